package com.lorvevia.qqeg.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.lorvevia.qqeg.BabySongApplication;
import com.lorvevia.qqeg.values.DownloadProgressEvent;
import com.lorvevia.qqeg.model.SongModel;

import de.greenrobot.event.EventBus;

public class DownloadTask {
	String url;
	DownloadEngine engine;
	/**
	 * Thread count handed to every engine this class creates.
	 */
	private static int maxThreads = 3;
	DownloadTaskListener listener;
	int totalSize;
	int downloadedSize;
	
	DownloadQueue queue=null;
	
	public DownloadTask(String saveDir, String fileName, String url){
		downloadedSize = 0;
		this.url = url;
		engine = new DownloadEngine(maxThreads, url, saveDir, fileName, progressListener);
	}
	
	public static DownloadTask fromSongModel(SongModel songModel)
	{
		DownloadTask downloadTask = null;
		if(songModel != null && songModel.getMap() != null)
		{
			// Unboxing throws if the type entry is missing. A type other than 1 or 2 leaves
			// saveDir null.
			int type = (Integer) songModel.getMap().get(SongModel.typeKey);
			String songName = (String) songModel.getMap().get(SongModel.nameKey);
			String songUrl = (String) songModel.getMap().get(SongModel.urlKey);
			// The URL hash keeps same-named songs from different URLs apart. A negative hash just
			// adds a minus sign to the name.
			String fileName = songName + String.valueOf(songUrl.hashCode());
			
			// 2: 音乐, 1: 视频
			String saveDir = null;
            if(type == 2)
            {
                saveDir = BabySongApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
            }

            if(type == 1)
            {
                saveDir = BabySongApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
            }
            downloadTask = new DownloadTask(saveDir, fileName, songUrl);
		}

		return downloadTask;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setQueue(DownloadQueue value)
	{
		queue = value;
	}
	
	/**
	 * Sizing runs off the main thread, and onPostExecute handles the result on it. A total size of
	 * zero or less counts as failure: the task is dropped and its rows deleted.
	 */
	public void start(){
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) { engine.initialize(); return null; }
			protected void onPostExecute(Void result) {
				totalSize = engine.getTotalSize();
				if(totalSize > 0){
					downloadedSize = engine.getDownloadedSize();
					Log.d("Tag","downloadedSize::"+downloadedSize);
					if(listener != null) listener.onTotalSize(totalSize);
					// Posted counts are 0 for started, -1 for failed, 100 for finished, and a
					// percentage in between.
					EventBus.getDefault().post(new DownloadProgressEvent(url, 0));
					engine.startDownload();
				}else{
					engine.close();
					if(listener != null) listener.onFailed();
					if(queue != null)
					{
						queue.removeTask(DownloadTask.this,false);
					}
					EventBus.getDefault().post(new DownloadProgressEvent(url, -1));
				}
			}
		}.execute();
	}
	
	private ProgressListener progressListener = new ProgressListener() {
		@Override
		public void onBytesRead(int threadId, String url, int bytes) {
			// Several download threads report bytes at once, so the sum is guarded and each call
			// goes on with the total that its own bytes made.
			int size;
			synchronized(DownloadTask.this){
				size = downloadedSize += bytes;
			}
			// Fires each time the total passes a multiple of 65536 bytes.
			if(size/(64*1024) != (size-bytes)/(64*1024) && listener != null){
				listener.onProgress(size);
			}
			
			// The 100L keeps the product in long range. For example, 512000 of 1024000 bytes posts
			// 50.
			EventBus.getDefault().post(new DownloadProgressEvent(url, (int) (size*100L/totalSize)));
			
			// Only the call whose bytes reach the total completes the task.
			if (size >= totalSize && size - bytes < totalSize) {
				engine.close();
				if(listener != null) listener.onFinished();
				if(queue != null)
				{
					queue.removeTask(DownloadTask.this,true);
				}
				EventBus.getDefault().post(new DownloadProgressEvent(url, 100));
			}
		}

		@Override
		public void onFailed(int threadId, String url) {
			// The first failing thread fails the task once, as a failed sizing does: the engine is
			// closed, which stops the other threads.
			synchronized(DownloadTask.this){
				if(engine.status != DownloadStatus.Downloading) return;
				engine.close();
			}
			if(listener != null) listener.onFailed();
			if(queue != null)
			{
				queue.removeTask(DownloadTask.this,false);
			}
			EventBus.getDefault().post(new DownloadProgressEvent(url, -1));
		}
	};
}

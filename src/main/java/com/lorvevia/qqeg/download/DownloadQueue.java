/*
 * Runs downloads one at a time: tasks wait in a FIFO queue, startNext starts the head, and a
 * finished or failed task calls removeTask. removeTask drops the task, marks or deletes its
 * SongDownloadInfo rows, then starts the next head. addTask and removeTask share the taskQueue
 * lock, and restoreTasks rebuilds the queue from unfinished rows at startup.
 */
package com.lorvevia.qqeg.download;

import com.lorvevia.qqeg.AppPreferences;
import com.lorvevia.qqeg.BabySongApplication;
import com.lorvevia.qqeg.util.DeviceUtils;
import com.lorvevia.qqeg.data.LocalDatabaseHelper;
import com.lorvevia.qqeg.data.SongDownloadInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 下载队列。一次只启动一个下载任务，下载任务完成后移除、 自动启动下一个。
 *
 */
public class DownloadQueue
{
	private static DownloadQueue instance = new DownloadQueue();
	public static DownloadQueue getInstance() { return instance; }
	
	private final Queue<DownloadTask> taskQueue = new LinkedList<DownloadTask>();
	
	private DownloadTask currentTask = null;
	
	private DownloadQueue()
	{
		instance = this;
	}
	
	private void startNext()
	{
		// A task starts only on Wi-Fi or when the Wi-Fi-only preference is off; otherwise
		// currentTask stays null and the next addTask tries again.
		if(DeviceUtils.isWifiConnected(BabySongApplication.getInstance()) || !AppPreferences.getInstance(BabySongApplication.getInstance()).isDownloadOnWifiOnly())
		{
			if(taskQueue.size() > 0)
			{
				// peek, not poll, keeps the running task at the head so addTask's url check still
				// sees it until removeTask removes it.
				currentTask = taskQueue.peek();
				currentTask.start();
			}
		}
	}
	
	public void removeTask(DownloadTask downloadTask,boolean isFinished)
	{
		synchronized(taskQueue)
		{
			taskQueue.remove(downloadTask);
			
			//目前关联一个url 对应一组数据
			Map<String,Object> conditions = new HashMap<String,Object>();
			conditions.put("song_url", downloadTask.getUrl());
			conditions.put("is_finished", false);
			LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
			List<SongDownloadInfo> list = helper.getSongDownloadInfoRuntimeDAO().queryForFieldValues(conditions); 
			if(list != null && list.size() > 0){
				for(SongDownloadInfo info : list){
					// On success the unfinished rows for this url become finished; on failure they
					// are deleted, so isStored no longer refuses a retry of that url.
					if(isFinished){
						info.setIs_finished(true);
						helper.getSongDownloadInfoRuntimeDAO().update(info);
					}else{
						helper.getSongDownloadInfoRuntimeDAO().delete(info);
					}
				}
			}
			// Cleared before startNext so a paused queue is not left holding a finished task.
			currentTask = null;
			startNext();
		}
	}
	
	public boolean addTask(DownloadTask downloadTask)
	{
		synchronized(taskQueue)
		{
			boolean isAdded = false;
			if(taskQueue.size() > 0)
			{
				Iterator<DownloadTask> taskItr = taskQueue.iterator();
				while(taskItr.hasNext())
				{
					DownloadTask task = taskItr.next();
					if(task.getUrl().equals(downloadTask.getUrl()))
					{
						return false;
					}
				}
			}
			// A url already in the song download table, finished or not, is refused as well as one
			// already queued.
			if(!isStored(downloadTask))
			{
				downloadTask.setQueue(this);
				taskQueue.add(downloadTask);
				
				if(currentTask == null)
				{
					startNext();
				}
				isAdded = true;
			}
			return isAdded;
		}
	}
	
	//用于启动恢复下载状态的下载信息。
	public void restoreTasks()
	{
		Map<String,Object> conditions = new HashMap<String,Object>();
		conditions.put("is_finished", false);
		LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
		List<SongDownloadInfo> list = helper.getSongDownloadInfoRuntimeDAO().queryForFieldValues(conditions); 
		if(list != null && list.size() > 0){
			for(SongDownloadInfo info : list){
				// Each unfinished row becomes a task built from its stored song model; no lock is
				// taken here.
				DownloadTask downloadTask = DownloadTask.fromSongModel(info.getSongModel());
				downloadTask.setQueue(this);
				taskQueue.add(downloadTask);
			}
			
			if(currentTask == null)
			{
				startNext();
			}
		}
	}
	
	public boolean isStored(DownloadTask task){
		Map<String,Object> conditions = new HashMap<String,Object>();
		conditions.put("song_url", task.getUrl());
		LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
		List<SongDownloadInfo> list = helper.getSongDownloadInfoRuntimeDAO().queryForFieldValues(conditions); 
		if(list != null && list.size() > 0){
			return true;
		}else{
			return false;
		}
	}
}

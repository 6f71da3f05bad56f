/*
 * Splits one URL's file into per-thread byte ranges and drives the threads that fill them.
 * initialize must run first: it learns the size with a GET, preallocates the file under saveDir,
 * and loads or creates the DownloadInfo rows through DownloadInfoDao. startDownload then gives
 * each unfinished range a DownloadThread, which receives the engine itself and so can reach
 * saveDir, fileName, progressListener and status. getDownloadedSize sums the rows' written counts,
 * and close sets status to Pause and deletes the rows.
 */
package com.lorvevia.qqeg.download;

import android.util.Log;

import com.lorvevia.qqeg.data.DownloadInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 多线程下载引擎: sizes the file, keeps one DownloadInfo row per thread range and runs a
 * DownloadThread for every range not yet complete.
 */
public class DownloadEngine {
	static final String TAG = "DownloadEngine";

	final String saveDir;
	final String fileName;
	final ProgressListener progressListener;
	/**
	 * Volatile so that a change made by startDownload or close on one thread is seen by the
	 * download threads holding this engine.
	 */
	volatile DownloadStatus status = DownloadStatus.Ready;

	private final int maxThreads;
	private final String url;
	private int totalSize = 0;
	/**
	 * Empty until initialize succeeds, so before then getDownloadedSize returns 0 and
	 * startDownload starts nothing.
	 */
	private List<DownloadInfo> infos = new ArrayList<DownloadInfo>();

	public DownloadEngine(int maxThreads, String url, String saveDir, String fileName, ProgressListener progressListener) {
		this.maxThreads = maxThreads;
		this.url = url;
		this.saveDir = saveDir;
		this.fileName = fileName;
		this.progressListener = progressListener;
	}

	/**
	 * Blocks on the network, so it runs off the main thread. A server that gives no size leaves
	 * totalSize 0 and creates nothing.
	 */
	public void initialize() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			int length = conn.getContentLength();
			// A non-2xx reply or an unknown length (getContentLength gives -1) aborts, because the
			// file cannot be split without a size.
			if (conn.getResponseCode() / 100 != 2 || length <= 0) {
				totalSize = 0;
				return;
			}
			totalSize = length;
		} catch (Exception e) {
			e.printStackTrace();
			totalSize = 0;
			return;
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		try {
			File dir = new File(saveDir);
			dir.mkdirs();
			// rwd mode writes content changes through to the device synchronously. setLength
			// preallocates the full size so each thread can seek straight to its own range.
			RandomAccessFile file = new RandomAccessFile(new File(dir, fileName), "rwd");
			file.setLength(totalSize);
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
			totalSize = 0;
			return;
		}

		// Rows left by an earlier run resume where they stopped; otherwise split the file into
		// inclusive ranges, the last one taking the remainder.
		infos = DownloadInfoDao.getInstance().queryByUrl(url);
		if (infos == null || infos.size() == 0) {
			infos = new ArrayList<DownloadInfo>();
			// Never more threads than bytes, so every range has at least one byte. Example: 10
			// bytes and 3 threads give block 3 and ranges 0-2, 3-5 and 6-9.
			int threads = Math.min(maxThreads, totalSize);
			int block = totalSize / threads;
			for (int i = 0; i < threads; i++) {
				int start = i * block;
				int end = (i == threads - 1) ? totalSize - 1 : start + block - 1;
				infos.add(new DownloadInfo(i, start, end, 0, url));
			}
			DownloadInfoDao.getInstance().saveOrUpdateAll(infos);
		}
		Log.d(TAG, "totalSize::" + totalSize + "    ranges::" + infos.size());
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getDownloadedSize() {
		int size = 0;
		for (DownloadInfo info : infos)
			size += info.getCompeleteSize();
		return size;
	}

	public void startDownload() {
		status = DownloadStatus.Downloading;
		for (DownloadInfo info : infos) {
			// A range is done when its written count reaches its inclusive length. For example,
			// range 6-9 needs 4 bytes, so a row already at 4 gets no thread.
			if (info.getCompeleteSize() < info.getEndPos() - info.getStartPos() + 1)
				new Thread(new DownloadThread(this, info)).start();
		}
	}

	/**
	 * Stops the threads. DownloadTask closes the engine once the download is whole or has failed,
	 * so its rows are no longer needed and the URL can be downloaded afresh later.
	 */
	public void close() {
		status = DownloadStatus.Pause;
		// Rows are read fresh from the database by url rather than taken from infos, so every row
		// stored for this url is deleted.
		for (DownloadInfo info : DownloadInfoDao.getInstance().queryByUrl(url))
			DownloadInfoDao.getInstance().delete(info);
	}
}

package com.lorvevia.qqeg.download;

/**
 * Called once per read; bytes is that chunk's length, not a running total. onFailed is called
 * when a thread's range stops on an error.
 */
public interface ProgressListener {
	void onBytesRead(int threadid, String url, int bytes);
	void onFailed(int threadid, String url);
}

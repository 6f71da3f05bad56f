package com.lorvevia.qqeg.download;

/**
 * Called once per read; bytes is that chunk's length, not a running total.
 */
public interface ProgressListener {
	void onBytesRead(int threadid, String url, int bytes);
}

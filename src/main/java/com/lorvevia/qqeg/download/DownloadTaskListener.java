/*
 * Callbacks a DownloadTask sends about one download's lifecycle.
 */
package com.lorvevia.qqeg.download;

public interface DownloadTaskListener {
	void onFailed();
	void onFinished();
	void onProgress(int downloadedSize);
	void onTotalSize(int totalSize);
}

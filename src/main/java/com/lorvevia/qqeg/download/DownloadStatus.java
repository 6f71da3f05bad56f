package com.lorvevia.qqeg.download;

/**
 * A thread keeps reading only while its engine's status is Downloading.
 */
enum DownloadStatus {
	Downloading, //下载中
	Pause,       //暂停
	Ready,       //准备
	Delete       //删除 
}

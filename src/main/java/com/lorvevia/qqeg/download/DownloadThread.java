/*
 * Downloads one byte range of a file with an HTTP Range request into the shared file at that
 * range's offset, resuming from the completed count saved in its DownloadInfo row. Each chunk read
 * is written, then reported to the engine's progress listener. The loop stops when the engine
 * leaves Downloading or the range is full. An exception reports onFailed, and the reached count is
 * saved back either way.
 */
package com.lorvevia.qqeg.download;

import android.util.Log;

import com.lorvevia.qqeg.data.DownloadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载的线程任务
 */
class DownloadThread implements Runnable {
    final DownloadEngine downloader;

    private int threadId;    //线程ID
    private int completed; //有多少数据已完成
    private int startPos;    //起始位置
    private int endPos;        //结束位置
    private int length;
    private String url;
    private DownloadInfo info = null;

    /**
     * 下载器
     *
     * @param downloader 引擎
     * @param info       下载信息
     */
    public DownloadThread(DownloadEngine downloader, DownloadInfo info) {
        this.downloader = downloader;
        this.info = info;
        this.threadId = info.getThreadId();
        this.startPos = info.getStartPos();
        this.endPos = info.getEndPos();
        // endPos is inclusive: startPos 0 and endPos 99 give a length of 100.
        length = endPos - startPos + 1;
        url = info.getUrl();
        completed = info.getCompeleteSize();
    }

    @Override
    public void run() {
        // A range already full makes no request and saves nothing.
        if (completed < length) {
            HttpURLConnection conn = null;
            RandomAccessFile randOut = null;
            InputStream inStream = null;
            try {
                randOut = new RandomAccessFile(downloader.saveDir + File.separator
                        + downloader.fileName, "rwd");
                // Seeking past the saved bytes lets a resumed thread continue where its last run
                // stopped.
                randOut.seek(startPos + completed);

                URL urlObj = new URL(this.url);
                conn = (HttpURLConnection) urlObj.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                // For example startPos 1000, completed 200 and endPos 1999 ask for
                // bytes=1200-1999.
                conn.setRequestProperty("Range",
                        "bytes=" + (startPos + completed) + "-"
                                + endPos);

                inStream = conn.getInputStream();
                byte[] buffer = new byte[8192];
                int offset = 0;
                while ((offset = inStream.read(buffer)) != -1) {
                    randOut.write(buffer, 0, offset);
                    completed += offset;

                    Log.d(DownloadEngine.TAG, "Threadid::" + threadId + "    compelete::" + completed + "    total::" + length);
                    if (downloader.progressListener != null)
                        downloader.progressListener.onBytesRead(threadId, url, offset);
                    // Status is checked after reporting, so a closed engine stops the loop only
                    // once the current chunk is written and counted.
                    if (downloader.status != DownloadStatus.Downloading)
                        break;
                    if (completed >= length)
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (downloader.progressListener != null)
                    downloader.progressListener.onFailed(threadId, url);
            } finally {
                try {
                    if (inStream != null)
                        inStream.close();
                    if (randOut != null)
                        randOut.close();
                    if (conn != null)
                        conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Saved in finally so the count survives failures and stops, and the next run
                // resumes from it.
                info.setCompeleteSize(completed);
                DownloadInfoDao.getInstance().update(info);
            }
        }
    }
}

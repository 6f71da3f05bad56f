/*
 * Immutable progress message keyed by the download's url rather than a song id.
 */
package com.lorvevia.qqeg.values;

/**
 * Download progress of the song at url: 0 started, -1 failed, 100 finished, a percentage in
 * between. Both fields are set once in the constructor.
 */
public class DownloadProgressEvent {
    public final String url;
    public final int percent;

    /**
     * Matching is by url, so two songs sharing a url would get the same progress.
     */
    public DownloadProgressEvent(String url, int percent) {
        this.url = url;
        this.percent = percent;
    }
}

package com.lorvevia.qqeg.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltetra.network.toolbox.NetworkImageView;
import com.lorvevia.qqeg.values.DownloadProgressEvent;
import com.lorvevia.qqeg.ui.view.CircleProgressBar;

/**
 * Holder for one VideoSongAdapter row. It also takes download progress for the song currently bound to
 * it, while the row is attached to a window.
 */
public class SongItemHolder implements View.OnAttachStateChangeListener {
    final VideoSongAdapter adapter;

    CircleProgressBar progressBar;
    ImageView downloadIcon;
    TextView finishedText;
    ImageView checkIcon;
    NetworkImageView cover;
    TextView titleText;
    TextView playCountText;

    String mediaUrl;

    SongItemHolder(VideoSongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    // A closed screen detaches its rows, so the bus lets go of them.
    @Override
    public void onViewDetachedFromWindow(View v) {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DownloadProgressEvent event){
        // Drops events for other songs, including the song a recycled row showed before. A count
        // of 100 or more switches the row to the finished look.
        if(event==null || mediaUrl==null || !event.url.equals(mediaUrl)){
            return;
        }
        progressBar.setProgress(event.percent);
        if(event.percent>=100) {
            progressBar.setVisibility(View.GONE);
            finishedText.setVisibility(View.VISIBLE);
            downloadIcon.setVisibility(View.GONE);
        }
    }
}

package com.lorvevia.qqeg.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.qqeg.values.DownloadProgressEvent;
import com.lorvevia.qqeg.ui.view.CircleProgressBar;

import de.greenrobot.event.EventBus;

/**
 * Holder for one song row. It also receives download progress events for that row, while the row
 * is attached to a window.
 */
public class SongViewHolder implements View.OnAttachStateChangeListener {

    TextView indexView;
    TextView nameView;
    TextView playCountView;
    CircleProgressBar progressBar;
    ImageView downloadButton;
    TextView finishedText;
    ImageView selectIcon;

    final SongAdapter adapter;

    String progressKey;

    SongViewHolder(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        EventBus.getDefault().register(this);
    }

    // A closed screen detaches its rows, so the bus lets go of them.
    @Override
    public void onViewDetachedFromWindow(View v) {
        EventBus.getDefault().unregister(this);
    }

    // Download progress for the song this row shows; 100 or more means finished.
    public void onEventMainThread(DownloadProgressEvent event) {
        if (event != null && progressKey != null) {
            // Only events whose label equals this row's current key update it. For example, a
            // count of 100 hides the bar and button and shows the finished label.
            if (event.url.equals(progressKey)) {
                progressBar.setProgress(event.percent);
                if (event.percent>=100) {
                    progressBar.setVisibility(View.GONE);
                    finishedText.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                }
            }
        }
    }

}

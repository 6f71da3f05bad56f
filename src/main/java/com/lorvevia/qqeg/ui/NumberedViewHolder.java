/*
 * Caches the index, title and selection-icon views and the song id for one numbered row. When
 * finalized, it also unregisters itself from the default EventBus.
 */
package com.lorvevia.qqeg.ui;

import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

class NumberedViewHolder {

    TextView indexView;
    TextView titleView;
    ImageView selectedIcon;
    int songId;

    final NumberedListAdapter adapter;

    NumberedViewHolder(NumberedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

}

/*
 * Caches the cover, title and count views of one album row, set by AlbumAdapter at inflation.
 */
package com.lorvevia.qqeg.ui;

import android.widget.TextView;

import com.taltetra.network.toolbox.NetworkImageView;

class AlbumViewHolder {

    NetworkImageView coverView;
    TextView titleView;
    TextView countView;

    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * ImageLoader calls load with the request URL as key before any network request, and store with
 * that same key once a fetch succeeds.
 */
package com.taltetra.network.toolbox;

import android.graphics.Bitmap;

/**
 * Where ImageLoader looks for a bitmap before asking the network, and keeps what it fetched.
 */
public interface BitmapCache {

    /** The bitmap stored under the key, or null. */
    Bitmap load(String key);

    void store(String key, Bitmap bitmap);
}

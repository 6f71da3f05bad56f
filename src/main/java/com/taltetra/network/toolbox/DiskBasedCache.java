package com.taltetra.network.toolbox;

import java.io.File;

/**
 * The queue's response cache, kept as files in one directory.
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {

    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }
}

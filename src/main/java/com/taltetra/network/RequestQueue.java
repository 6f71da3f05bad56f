package com.taltetra.network;

import com.android.volley.Cache;
import com.android.volley.Network;

/**
 * The app's request queue: Volley's dispatching queue over a cache and a network.
 */
public class RequestQueue extends com.android.volley.RequestQueue {

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}

package com.taltetra.network.toolbox;

import com.android.volley.Response;

/**
 * Receives image results. Failures arrive through the methods inherited from Response.ErrorListener.
 */
public interface ImageListener extends Response.ErrorListener {
    /**
     * Listens on a response to the request.
     * @param response Holds all information pertaining to the request, as well
     * as the bitmap (if it is loaded).
     * @param isImmediate Whether the response was delivered immediately.
     */
    void onResponse(ImageContainer response, boolean isImmediate);
}

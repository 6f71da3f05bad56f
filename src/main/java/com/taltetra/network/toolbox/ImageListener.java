package com.taltetra.network.toolbox;

import com.taltetra.network.ErrorListener;

/**
 * Receives image results. Failures arrive through the methods inherited from ErrorListener.
 */
public interface ImageListener extends ErrorListener {
    /**
     * Listens on a response to the request.
     * @param response Holds all information pertaining to the request, as well
     * as the bitmap (if it is loaded).
     * @param isImmediate Whether the response was delivered immediately.
     */
    void onResponse(ImageContainer response, boolean isImmediate);
}

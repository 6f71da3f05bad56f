/*
 * Groups every ImageContainer waiting on one Volley request, so ImageLoader sends it once and
 * later hands the same result to all of them. ImageLoader fills responseBitmap or error before
 * delivery.
 */
package com.taltetra.network.toolbox;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * One image request in flight together with every container waiting for its result.
 */
class BatchedImageRequest {

    private final Request<?> request;

    /** The bitmap the request delivered, or null. */
    Bitmap responseBitmap;

    /** The error the request ended with, or null. */
    VolleyError error;

    /**
     * Begins with the creating container, so the list is never empty right after construction.
     */
    final List<ImageContainer> containers = new ArrayList<ImageContainer>();

    BatchedImageRequest(Request<?> request, ImageContainer container) {
        this.request = request;
        containers.add(container);
    }

    void addContainer(ImageContainer container) {
        containers.add(container);
    }

    /**
     * Removes the container; when no container is left the request is cancelled.
     * @return true if the request was cancelled.
     */
    boolean removeContainerAndCancelIfNecessary(ImageContainer container) {
        // Example: with two containers, removing one returns false and keeps the request alive;
        // removing the second cancels it and returns true.
        containers.remove(container);
        if (containers.size() == 0) {
            request.cancel();
            return true;
        }
        return false;
    }
}

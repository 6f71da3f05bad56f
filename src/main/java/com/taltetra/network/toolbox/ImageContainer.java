package com.taltetra.network.toolbox;

import android.graphics.Bitmap;

/**
 * Handle for one image request. It holds the bitmap once one is available and lets the caller
 * withdraw its interest in the request.
 */
public class ImageContainer {
    /**
     * The most relevant bitmap for the container. If the image was in cache, the
     * Holder to use for the final bitmap (the one that pairs to the requested URL).
     */
    Bitmap bitmap;

    public Bitmap getBitmap() {
		return bitmap;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	private final String requestUrl;

    /** The cache key that was associated with the request */
    private final String cacheKey;

    /** Callback interface for delivering responses. */
    final ImageListener listener;

	/** The ImageLoader responsible for making the request. */
    final ImageLoader loader;
    
    /**
     * Constructs a ImageContainer object.
     * @param bitmap The final bitmap (if it exists).
     * @param requestUrl The requested URL for this container.
     * @param cacheKey The cache key that identifies the requested URL for this container.
     */
    public ImageContainer(ImageLoader loader, Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
    	 this.loader = loader;
        this.bitmap = bitmap;
        this.requestUrl = requestUrl;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    /**
     * Releases interest in the in-flight request (and cancels it if no one else is listening).
     */
    public void cancelRequest() {
        // With no listener there is no interest to release, so the loader's maps are left
        // untouched.
        if (listener == null) {
            return;
        }

        // The in-flight map is checked first. The batched-response map is consulted only when no
        // in-flight request exists for this key.
        BatchedImageRequest request = loader.inFlightRequests.get(cacheKey);
        if (request != null) {
            boolean canceled = request.removeContainerAndCancelIfNecessary(this);
            // The map entry is dropped only when the request was actually cancelled.
            if (canceled) {
            	loader.inFlightRequests.remove(cacheKey);
            }
        } else {
            // check to see if it is contained in the batch list
            // if it is, get it.
        	BatchedImageRequest batchedRequest = loader.batchedResponses.get(cacheKey);
            if (batchedRequest != null) {
                batchedRequest.removeContainerAndCancelIfNecessary(this);
                // A batch left with no containers is removed so nothing is delivered for it.
                if (batchedRequest.containers.size() == 0) {
                	loader.batchedResponses.remove(cacheKey);
                }
            }
        }
    }
}

/*
 * Serves a bitmap for a URL and uses the URL itself as the cache key. A cache hit is delivered
 * synchronously; otherwise the caller gets an empty container at once. The first miss for a key
 * starts one Volley ImageRequest, and later misses join it through inFlightRequests. When a
 * request ends, its entry moves to batchedResponses, and one Runnable posted to the main looper
 * delivers every pending result and empties the map. Neither map nor deliverBatch is synchronized,
 * so calls and callbacks must all run on the main thread.
 */
package com.taltetra.network.toolbox;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;

/**
 * Loads images by URL: from the BitmapCache when it holds them, else through the RequestQueue,
 * one request per cache key however many containers wait for it. Call from the main thread.
 */
public class ImageLoader {

    private final RequestQueue requestQueue;

    private final BitmapCache cache;

    /** Requests still running, by cache key. */
    final HashMap<String, BatchedImageRequest> inFlightRequests = new HashMap<String, BatchedImageRequest>();

    /** Finished requests whose results wait to be handed to their containers, by cache key. */
    final HashMap<String, BatchedImageRequest> batchedResponses = new HashMap<String, BatchedImageRequest>();

    /**
     * Bound to the main looper, so batched delivery runs there whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Non-null only while a delivery is posted but not yet run; results arriving in that window
     * just join batchedResponses.
     */
    private Runnable deliverBatch;

    public ImageLoader(RequestQueue requestQueue, BitmapCache cache) {
        this.requestQueue = requestQueue;
        this.cache = cache;
    }

    /**
     * Answers at once with the cached bitmap, or at once with an empty container and later with
     * the fetched bitmap (or the error).
     */
    public ImageContainer get(String requestUrl, ImageListener listener) {
        final String cacheKey = requestUrl;
        Bitmap cached = cache.load(cacheKey);
        if (cached != null) {
            // A cached container has no cache key and no listener, so it never joins a batch.
            ImageContainer container = new ImageContainer(this, cached, requestUrl, null, null);
            listener.onResponse(container, true);
            return container;
        }

        ImageContainer container = new ImageContainer(this, null, requestUrl, cacheKey, listener);
        // This callback carries a null bitmap, letting the caller show a placeholder before any
        // network work starts.
        listener.onResponse(container, true);

        BatchedImageRequest request = inFlightRequests.get(cacheKey);
        // Example: two views asking for one URL produce one network request holding both
        // containers.
        if (request != null) {
            request.addContainer(container);
            return container;
        }

        // Max width and height of 0 let Volley decode the image at full size.
        ImageRequest imageRequest = new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, 0, 0, ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
        requestQueue.add(imageRequest);
        inFlightRequests.put(cacheKey, new BatchedImageRequest(imageRequest, container));
        return container;
    }

    private void onGetImageSuccess(String cacheKey, Bitmap response) {
        // Stored before delivery, so a get for this key made before the batch runs already hits
        // the cache.
        cache.store(cacheKey, response);
        // Removed on success and on error. After an error, the next get for the key starts a fresh
        // request.
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.responseBitmap = response;
            batchResponse(cacheKey, request);
        }
    }

    private void onGetImageError(String cacheKey, VolleyError error) {
        BatchedImageRequest request = inFlightRequests.remove(cacheKey);
        if (request != null) {
            request.error = error;
            batchResponse(cacheKey, request);
        }
    }

    /** Results arriving in the same turn of the main loop are handed out together. */
    private void batchResponse(String cacheKey, BatchedImageRequest request) {
        batchedResponses.put(cacheKey, request);
        if (deliverBatch != null) {
            return;
        }
        deliverBatch = new Runnable() {
            @Override
            public void run() {
                // Successes and errors are handed out in one pass, and each container's own
                // listener is called.
                for (BatchedImageRequest batched : batchedResponses.values()) {
                    for (ImageContainer container : batched.containers) {
                        if (batched.error == null) {
                            // The bitmap is set on the container before onResponse runs, this time
                            // with isImmediate false.
                            container.bitmap = batched.responseBitmap;
                            container.listener.onResponse(container, false);
                        } else {
                            container.listener.onErrorResponse(batched.error);
                        }
                    }
                }
                // Clearing the map and resetting deliverBatch lets the next result post a new
                // Runnable.
                batchedResponses.clear();
                deliverBatch = null;
            }
        };
        handler.post(deliverBatch);
    }
}

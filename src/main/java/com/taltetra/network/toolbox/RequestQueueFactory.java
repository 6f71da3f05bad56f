package com.taltetra.network.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds a started RequestQueue backed by a disk cache and an HTTP stack.
 */
public class RequestQueueFactory {

	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, null);
	}

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param stack An {@link HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
        // Cache files live in a "volley" folder under the external cache directory, or under the
        // internal one while external storage is unavailable.
        File cacheDir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "volley");

        // Fallback used when the package lookup fails, since NameNotFoundException is swallowed.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // For example, package com.example.app at versionCode 3 gives "com.example.app/3".
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (stack == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                // HurlStack is built without the user agent above. Only the HttpClientStack branch
                // uses it.
                stack = new HurlStack();
            } else {
                // Older API levels fall back to the HttpClient-based stack.
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        
		BasicNetwork network = new BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        // Started before it is returned, so callers can add requests at once.
        queue.start();

        return queue;
    }
    
}

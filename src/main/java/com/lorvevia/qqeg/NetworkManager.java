/*
 * Holds the app's single Volley request queue; init must run first or getRequestQueue throws
 * IllegalStateException, and each init call replaces the queue.
 */
package com.lorvevia.qqeg;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.taltetra.network.toolbox.RequestQueueFactory;

public class NetworkManager {
	
	private static RequestQueue requestQueue;
	
	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			throw new IllegalStateException("Not initialized");
		}
		return requestQueue;
	}
	public static void init(Context context) {
		requestQueue = RequestQueueFactory.newRequestQueue(context);
	}
	
}

/*
 * Callbacks for a request starting and for failing with a VolleyError.
 */
package com.taltetra.network.toolbox;

import com.android.volley.VolleyError;

public interface ResponseListener {

	public void onStart();
	
	public void onError(VolleyError e);
	
}

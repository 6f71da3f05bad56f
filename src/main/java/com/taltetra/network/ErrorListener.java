package com.taltetra.network;

import com.android.volley.Response;

/**
 * Receives the error of a failed request.
 */
public interface ErrorListener extends Response.ErrorListener {
}

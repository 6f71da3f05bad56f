package com.taltetra.network;

import com.android.volley.VolleyError;

/**
 * A failed request, as Volley reports it.
 */
public class RequestError extends VolleyError {
}

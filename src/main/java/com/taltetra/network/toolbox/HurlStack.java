package com.taltetra.network.toolbox;

/**
 * HttpStack over HttpURLConnection.
 */
public class HurlStack extends com.android.volley.toolbox.HurlStack implements HttpStack {
}

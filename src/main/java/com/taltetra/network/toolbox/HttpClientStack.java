package com.taltetra.network.toolbox;

import org.apache.http.client.HttpClient;

/**
 * HttpStack over an Apache HttpClient.
 */
public class HttpClientStack extends com.android.volley.toolbox.HttpClientStack implements HttpStack {

    public HttpClientStack(HttpClient client) {
        super(client);
    }
}

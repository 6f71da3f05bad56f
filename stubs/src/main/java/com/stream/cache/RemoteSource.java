// Stand-in for the outside stream-cache library: the remote HTTP file a proxy streams from.
package com.stream.cache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemoteSource {
    final String url;

    public RemoteSource(String url) {
        this.url = url;
    }

    /** GETs the file from offset (a Range request when offset > 0); any answer but 2xx fails. */
    HttpURLConnection open(long offset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " from " + url);
        }
        return connection;
    }
}

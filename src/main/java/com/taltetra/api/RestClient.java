/*
 * Builds a GET URL from the stored base url, path and table, plus a query string holding only the
 * options that are set. It sends the URL with 15-second connect and read timeouts and every stored
 * header, and turns the answer's "record" array into a Records of nested maps and lists. Base url,
 * path and headers start empty and are read only when getRecords runs, so the setters must come
 * first. read drains a stream as UTF-8 and closes it, while toMap and toJava recurse into each
 * other through nested objects and arrays.
 */
package com.taltetra.api;

import com.taltetra.model.Records;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * REST client: GETs {baseUrl}{path}/{table} with the query's parameters, sends the headers set on
 * it and turns the answer's "record" array into Records.
 */
public class RestClient {

    /**
     * Insertion order is kept, and setting a name again replaces its value without moving it.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private String baseUrl = "";
    private String path = "";

    /** Sets a header sent with every request, e.g. the application name. */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Sets the base url, e.g. "http://host/rest". */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Sets the path under the base url, e.g. "/rds". */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Reads rows of a table. Null strings, negative numbers and false flags are left out of the
     * query. Throws on a non-2xx answer or an answer that is not a JSON object with a "record" array.
     */
    public Records getRecords(String table, String fields, String filter, int limit, int offset, String order,
                              String ids, boolean includeCount, boolean includeSchema, String idField, String group,
                              boolean continueOnError, String related) throws Exception {
        // Example: filter "a = 2", continueOnError true and everything else null, negative or
        // false gives "?filter=a+%3D+2&continue=true", with parameters always in this fixed order.
        StringBuilder query = new StringBuilder();
        param(query, "fields", fields);
        param(query, "filter", filter);
        // Only negative values are dropped, so 0 is still sent as "limit=0".
        param(query, "limit", limit >= 0 ? String.valueOf(limit) : null);
        param(query, "offset", offset >= 0 ? String.valueOf(offset) : null);
        param(query, "order", order);
        param(query, "ids", ids);
        param(query, "include_count", includeCount ? "true" : null);
        param(query, "include_schema", includeSchema ? "true" : null);
        param(query, "id_field", idField);
        param(query, "group", group);
        param(query, "continue", continueOnError ? "true" : null);
        param(query, "related", related);

        // Only query values go through URLEncoder; base url, path and table are joined as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path + "/" + table + query).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Accept is set before the stored headers, so a stored "Accept" header replaces it.
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // getResponseCode sends the request, so every header must already be set.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                InputStream error = connection.getErrorStream();
                // getErrorStream can be null when the server sent no error body, in which case
                // only the code and table appear in the message.
                throw new IOException("HTTP " + code + " for " + table + (error != null ? ": " + read(error) : ""));
            }
            // Throws a JSONException if the body is not a JSON object, has no "record" array, or
            // holds a row that is not an object.
            JSONArray rows = new JSONObject(read(connection.getInputStream())).getJSONArray("record");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < rows.length(); i++) {
                list.add(toMap(rows.getJSONObject(i)));
            }
            Records records = new Records();
            records.setRecord(list);
            return records;
        } finally {
            // disconnect runs on success and on every exception, including the error thrown above.
            connection.disconnect();
        }
    }

    private static void param(StringBuilder query, String name, String value) throws IOException {
        if (value != null) {
            // The first value added gets '?', later ones '&'; form encoding turns spaces into '+'
            // and '=' into %3D.
            query.append(query.length() == 0 ? '?' : '&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
    }

    /**
     * Bytes are gathered whole and decoded only at the end, so a multi-byte UTF-8 character split
     * across two 4096-byte reads stays intact; the stream is closed even if reading fails.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** org.json already reads whole numbers that fit as Integer; objects become maps, arrays lists, null null. */
    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, booleans and numbers pass through as
        // org.json parsed them.
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Keys are copied in the order the object's iterator gives them, and each value is converted
     * recursively.
     */
    private static Map<String, Object> toMap(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(object.get(key)));
        }
        return map;
    }
}

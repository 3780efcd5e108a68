// Stand-in for OkGo's HttpHeaders: put; applyTo copies them onto a request (used by Request.headers).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }

    public void applyTo(Request.Builder builder) {
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
    }
}

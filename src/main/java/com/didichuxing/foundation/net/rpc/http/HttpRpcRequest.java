/*
 * Mutable request that interceptors change between invoke building it and execute sending it.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP call as the interceptors see it: they may add headers before it goes out.
 */
public class HttpRpcRequest {

    public final String method;
    public final String url;
    /**
     * Insertion order is kept, so execute sets headers in the order they were added.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Null means execute uses JSON whenever a body exists.
     */
    public String contentType;
    public byte[] body;

    public HttpRpcRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        // A second put with the same exact name replaces the first; a null value is skipped when
        // sending.
        headers.put(name, value);
    }
}

/*
 * Static store of the app context and of the header name-value pairs that every intercepted call
 * shares, kept in insertion order.
 */
package com.didi.drivingrecorder.net.http;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers every intercepted call carries (package name, token, cookies), set by the app as it
 * learns them; HttpRpcInterceptor adds them to each request.
 */
public class InterceptorUtil {

    public static final Map<String, String> headers = new LinkedHashMap<>();
    public static Context appContext;

    /**
     * Keeps the app context. The signing settings (debug mode, signing on, the product id) have no
     * reader here: no interceptor of this app signs its calls.
     */
    public static void init(Context context, boolean debug, boolean sign, String productId) {
        InterceptorUtil.appContext = context;
    }

    /** A later value for the same name replaces the earlier one. */
    public static void appendHeader(String name, String value) {
        // Locks on the map itself, the same lock getHeaders uses, because LinkedHashMap is not
        // thread-safe.
        synchronized (headers) {
            headers.put(name, value);
        }
    }

    public static Map<String, String> getHeaders() {
        synchronized (headers) {
            // Returns a snapshot copy, so later appendHeader calls do not change a map that was
            // already returned.
            return new LinkedHashMap<>(headers);
        }
    }
}

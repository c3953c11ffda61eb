/*
 * Enum naming the two HTTP methods GET and POST.
 */
package com.didichuxing.foundation.net.http;

/**
 * The HTTP method of a request.
 */
public enum HttpMethod {
    GET,
    POST
}

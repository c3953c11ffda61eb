/*
 * Immutable result of execute; only 2xx replies are ever built.
 */
package com.didichuxing.foundation.net.rpc.http;

/**
 * The status and body of a reply.
 */
public class HttpRpcResponse {

    public final int code;
    /**
     * The fully buffered body the deserializer reads.
     */
    public final byte[] body;

    public HttpRpcResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}

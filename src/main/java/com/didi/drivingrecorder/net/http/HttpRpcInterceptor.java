/*
 * RPC interceptor that copies the current shared headers onto each outgoing HTTP request before
 * passing it down the chain.
 */
package com.didi.drivingrecorder.net.http;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.Map;

/**
 * Adds the headers kept in InterceptorUtil to each call of the interfaces that declare it.
 */
public class HttpRpcInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // getHeaders returns a copy, so appendHeader calls from other threads during this loop do
        // not change what is iterated.
        for (Map.Entry<String, String> header : InterceptorUtil.getHeaders().entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        // Headers must be added before proceed, because proceed sends the request on.
        return chain.proceed(request);
    }
}

package com.didi.security.wireless.adapter;

import com.didi.drivingrecorder.net.http.InterceptorUtil;
import com.didi.drivingrecorder.net.http.SignUtil;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's request-signing SDK's RPC adapter (not served by any registry): when
 * InterceptorUtil says signing is on, each request gets the header "sign" made by SignUtil from
 * its method, path and query or body, with the product id as source.
 */
public class SignInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        if (InterceptorUtil.sign) {
            URI uri = URI.create(request.url);
            boolean post = "POST".equalsIgnoreCase(request.method);
            String params = post ? (request.body == null ? "" : new String(request.body, StandardCharsets.UTF_8))
                    : (uri.getRawQuery() == null ? "" : uri.getRawQuery());
            request.addHeader("sign", SignUtil.getSign(uri.getRawPath(), params,
                    post ? HttpMethod.POST : HttpMethod.GET, !InterceptorUtil.debug, InterceptorUtil.productId));
        }
        return chain.proceed(request);
    }
}

/*
 * Hook that HttpRpcClient.Chain calls in order before the network call.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * Sees each request on its way out: it may change it, then hands it on through the chain.
 */
public interface RpcInterceptor<Request, Response> {

    /**
     * Sends only by calling chain.proceed; the response returned here is what earlier interceptors
     * and the deserializer see.
     */
    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    interface RpcChain<Request, Response> {

        Request getRequest();

        /**
         * The request passed here, changed or not, is the one later interceptors and the network
         * receive.
         */
        Response proceed(Request request) throws IOException;
    }
}

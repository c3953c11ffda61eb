/*
 * Marker that every service interface extends, so the factories accept it and HttpRpcClient can
 * find its callback.
 */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/**
 * A remote service: an interface whose annotated methods are made into calls by RpcServiceFactory.
 */
public interface RpcService {

    /**
     * The result of one call: the parsed reply, or the transport or HTTP failure.
     */
    interface Callback<T> {

        void onSuccess(T result);

        /**
         * Also receives non-2xx statuses, parse errors and wrapped runtime errors from
         * interceptors.
         */
        void onFailure(IOException e);
    }
}

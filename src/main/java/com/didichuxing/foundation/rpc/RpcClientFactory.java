package com.didichuxing.foundation.rpc;

/**
 * Makes the implementation of a service interface for one base URL.
 */
public interface RpcClientFactory {

    <T extends RpcService> T newRpcService(Class<T> service, String baseUrl);
}

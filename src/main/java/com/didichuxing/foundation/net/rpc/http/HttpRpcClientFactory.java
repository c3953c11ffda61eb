/*
 * Makes one JDK dynamic proxy per service object, loaded by the interface's class loader, and
 * sends each of its calls to a new HttpRpcClient's invoke.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcService;

import java.lang.reflect.Proxy;

/**
 * Makes a service interface into HTTP calls against one base URL.
 */
public class HttpRpcClientFactory implements RpcClientFactory {

    @Override
    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new HttpRpcClient(service, baseUrl)));
    }
}

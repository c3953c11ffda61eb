/*
 * Public entry that resolves a base URL through Hosts and gets a proxy service from the HTTP
 * client factory.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;

import app.config.Hosts;

/**
 * Entry point of the RPC layer: newRpcService(Api.class, baseUrl) gives an implementation whose
 * calls go over HTTP to the base URL, as app.config.Hosts maps it.
 */
public class RpcServiceFactory {

    public final Context context;
    /**
     * Each factory owns one HttpRpcClientFactory, and it makes a new proxy on every call.
     */
    public final RpcClientFactory clientFactory = new HttpRpcClientFactory();

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        // The given baseUrl goes through Hosts.url, and its result becomes the base that every
        // @Path is joined to.
        return clientFactory.newRpcService(service, Hosts.url(baseUrl));
    }
}

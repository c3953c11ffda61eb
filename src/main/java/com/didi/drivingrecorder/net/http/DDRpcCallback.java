/*
 * Default RPC callback that only logs: results at debug level and IOExceptions at warn level.
 */
package com.didi.drivingrecorder.net.http;

import android.util.Log;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * The callback of the dash-cam RPC calls; subclasses override what they handle and call super,
 * which logs the outcome.
 */
public class DDRpcCallback<T> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T result) {
        Log.d("DDRpcCallback", "onSuccess " + result);
    }

    @Override
    public void onFailure(IOException e) {
        Log.w("DDRpcCallback", "onFailure " + e);
    }
}

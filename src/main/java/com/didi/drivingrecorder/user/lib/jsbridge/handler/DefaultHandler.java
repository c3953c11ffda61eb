/*
 * Base handler that keeps the Context and JsBridge for its subclasses and, used directly, answers
 * every call with a fixed string while ignoring the data.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import android.content.Context;

import jsbridge.webview.ResponseCallback;
import jsbridge.webview.JsBridge;

public class DefaultHandler implements IHandler {
    public Context mContext;
    public JsBridge jsBridge;

    public DefaultHandler(Context context) {
        this.mContext = context;
    }

    public DefaultHandler(Context context, JsBridge jsBridge) {
        this.mContext = context;
        this.jsBridge = jsBridge;
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        // With a null callback nothing is returned to the page.
        if (callback != null) {
            callback.onResponse("DefaultHandler response data");
        }
    }
}

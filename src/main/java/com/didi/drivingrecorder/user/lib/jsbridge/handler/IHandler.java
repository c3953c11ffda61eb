package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import jsbridge.webview.ResponseCallback;

import java.io.Serializable;

/**
 * Contract for native handlers that the page invokes by registered name.
 */
public interface IHandler extends Serializable {
    public void handle(String data, ResponseCallback callback);
}

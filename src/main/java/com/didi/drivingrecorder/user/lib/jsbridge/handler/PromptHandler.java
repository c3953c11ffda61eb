/*
 * Shows a page-supplied message as a short toast and echoes it back: data is parsed with Gson into
 * MessageResponse and its msg is used, or the default failure text when parsing throws or yields
 * null.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import android.content.Context;
import android.widget.Toast;

import common.util.CommonUtils;

import app.util.Logger2;
import jsbridge.webview.ResponseCallback;
import jsbridge.webview.JsBridge;
import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

/**
 * 提示信息
 */
public class PromptHandler extends DefaultHandler {
    public PromptHandler(Context context, JsBridge jsBridge) {
        super(context, jsBridge);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        Logger2.logError("JsBridge", "data:" + data);
        MessageResponse response = null;
        String msg = "请求失败";
        try {
            Gson gson = new Gson();
            // Parse errors are swallowed, leaving response null so the default text is shown.
            response = Primitives.wrap(MessageResponse.class).cast(gson.fromJson(data, (Type) MessageResponse.class));
        } catch (Throwable e) {
        }
        if (response != null) {
            // The parsed msg may itself be null and is passed on as is.
            msg = response.getMsg();
        }
        CommonUtils.showToast(mContext, msg, Toast.LENGTH_SHORT);
        // The callback is optional; the toast is shown either way.
        if (callback != null) {
            callback.onResponse(msg);
        }
    }
}

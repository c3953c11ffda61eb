/*
 * Answers a page's signing request: reads the "post" or "get" string from the JSON data, signs it
 * with SignUtil using source "12", and returns a SignRequest serialized by Gson. Parse or signing
 * errors still produce a reply, with an empty sign.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.didi.drivingrecorder.net.http.SignUtil;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.google.gson.Gson;

import app.util.Logger2;
import jsbridge.webview.ResponseCallback;
import jsbridge.webview.JsBridge;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 发送签名
 */
public class GetSignHandler extends DefaultHandler {
    public GetSignHandler(Context context, JsBridge jsBridge) {
        super(context, jsBridge);
    }

    @Override
    public void handle(String data, ResponseCallback callback) {
        Logger2.logDebug("JsBridge", "data:" + data);
        String json = "";
        String sign = "";
        String post = "";
        String get = "";
        SignRequest request = new SignRequest();
        request.setSrc("12");
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Keys are matched case-insensitively, so "POST" and "post" both count and the one
            // iterated later wins.
            Iterator keyIter = jsonObject.keys();
            String key;
            while (keyIter.hasNext()) {
                key = (String) keyIter.next();
                Logger2.logDebug("JsBridge", "keys:" + key);
                if ("post".equalsIgnoreCase(key)) {
                    post = jsonObject.getString(key);
                }
                if ("get".equalsIgnoreCase(key)) {
                    get = jsonObject.getString(key);
                }
            }
            Logger2.logDebug("JsBridge", "get:" + get + ";post:" + post + "; BuildConfig.ONLINE:true");
            if (!TextUtils.isEmpty(post)) {
                sign = SignUtil.getSign("", post, HttpMethod.POST, true, "12");
            }
            // When both are present the GET signature replaces the POST one, e.g.
            // {"post":"a","get":"b"} returns the sign of "b".
            if (!TextUtils.isEmpty(get)) {
                sign = SignUtil.getSign("", get, HttpMethod.GET, true, "12");
            }
            Logger2.logDebug("JsBridge", "sign:" + sign);
        } catch (Throwable e) {
            Logger2.logError("JsBridge", Log.getStackTraceString(e));
        }
        request.setSign(sign);
        try {
            Gson gson = new Gson();
            json = gson.toJson(request);
        } catch (Throwable e) {
            // Builds the same two keys by hand when Gson fails.
            json = "{\"sign\":\"" + sign + "\",\"src\":\"12\"}";
        }
        Logger2.logDebug("JsBridge", "json:" + json);
        // Unlike the base class, callback has to be non-null here.
        callback.onResponse(json);
    }
}

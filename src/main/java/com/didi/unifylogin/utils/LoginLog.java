/*
 * Writes every message to logcat at info level under the given tag (TAG by default). When the app
 * has registered a LogListener, it also passes the message to it, as the tag, a space and the
 * message.
 */
package com.didi.unifylogin.utils;

import android.util.Log;

import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.log.LogListener;

/**
 * The module's log: logcat, and the app's LogListener when one is set.
 */
public class LoginLog {
    public static final String TAG = "OneLogin";

    public static void write(String msg) {
        write(TAG, msg);
    }

    public static void write(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        LogListener listener = BaseListenerContainer.getLogListener();
        if (listener != null) {
            listener.addLogWithTab(tag + " " + msg);
        }
    }
}

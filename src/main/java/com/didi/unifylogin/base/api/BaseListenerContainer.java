/*
 * Holds the listeners for the module's base layer as static fields. OneLoginFacade.init sets the
 * log listener, and the getters return whatever was stored last, or null.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * The listeners the app hands to the module's base layer (OneLoginFacade.init).
 */
public class BaseListenerContainer {
    private static LoginNetParamListener netParamListener;
    private static LogListener logListener;

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setLogListener(LogListener listener) {
        // This replaces any earlier listener; passing null clears it.
        logListener = listener;
    }
}

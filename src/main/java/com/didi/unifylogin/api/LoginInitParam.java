/*
 * Holds what the app passes to OneLoginFacade.init. Only appId is required by the constructor; the
 * listeners are optional.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * What the app hands to OneLoginFacade.init.
 */
public class LoginInitParam {
    public int appId;
    /**
     * OneLoginFacade.init copies this into ListenerManager, null included.
     */
    public LoginListeners.WebViewListener webViewListener;
    public LogListener logListener;
    public LoginNetModeListener netModeListener;

    public LoginInitParam(int appId) {
        this.appId = appId;
    }
}

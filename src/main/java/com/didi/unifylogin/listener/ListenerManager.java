/*
 * A static registry of the callbacks the app hands to the login module: lists for login and token
 * listeners, and single slots for the others. Readers get copies of the lists, so a listener may
 * register another while it is being notified without breaking the loop over the copy. All state
 * is static and so is shared by every flow.
 */
package com.didi.unifylogin.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners the app registers with the module.
 */
public class ListenerManager {
    private static final List<LoginListeners.LoginListener> loginListeners = new ArrayList<>();
    private static final List<LoginListeners.TokenListener> tokenListeners = new ArrayList<>();
    private static LoginListeners.BeforeLoginRegisterInterceptor beforeLoginRegisterInterceptor;
    private static LoginListeners.WebViewListener webViewListener;
    private static LoginListeners.FaceListener faceListener;
    private static LoginListeners.WhatsAppListener whatsAppListener;
    private static LoginListeners.ModifyPasswordListener modifyPasswordListener;

    public static void addLoginListener(LoginListeners.LoginListener listener) {
        // A null listener, or one already present by equals, is ignored, so each listener is
        // notified at most once per event.
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public static List<LoginListeners.LoginListener> getLoginListeners() {
        // Returns a new list on each call; changes made to it do not reach the registry.
        return new ArrayList<>(loginListeners);
    }

    public static void addTokenListener(LoginListeners.TokenListener listener) {
        if (listener != null && !tokenListeners.contains(listener)) {
            tokenListeners.add(listener);
        }
    }

    public static List<LoginListeners.TokenListener> getTokenListeners() {
        return new ArrayList<>(tokenListeners);
    }

    public static LoginListeners.BeforeLoginRegisterInterceptor getBeforeLoginRegisterInterceptor() {
        return beforeLoginRegisterInterceptor;
    }

    /**
     * Setting again replaces the previous interceptor, and passing null clears it.
     */
    public static void setBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor interceptor) {
        beforeLoginRegisterInterceptor = interceptor;
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void setWebViewListener(LoginListeners.WebViewListener listener) {
        webViewListener = listener;
    }

    public static LoginListeners.FaceListener getFaceListener() {
        return faceListener;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static LoginListeners.ModifyPasswordListener getModifyPasswordListener() {
        // May return null; onFlowFinish then tells no one when a password flow ends.
        return modifyPasswordListener;
    }

    public static void setModifyPasswordListener(LoginListeners.ModifyPasswordListener listener) {
        modifyPasswordListener = listener;
    }
}

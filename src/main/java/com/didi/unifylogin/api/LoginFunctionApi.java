/*
 * Forwards listener registration to the static ListenerManager, so listeners apply to the whole
 * process and not just this object.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

public class LoginFunctionApi implements ILoginFunctionApi {
    @Override
    public void addLoginListener(LoginListeners.LoginListener listener) {
        // Listeners are added, so repeated calls keep the earlier ones.
        ListenerManager.addLoginListener(listener);
    }

    @Override
    public void addTokenListener(LoginListeners.TokenListener listener) {
        ListenerManager.addTokenListener(listener);
    }

    @Override
    public void setBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor interceptor) {
        // There is a single interceptor slot, so a later call replaces the earlier interceptor.
        ListenerManager.setBeforeLoginRegisterInterceptor(interceptor);
    }
}

/*
 * Declares how the app hooks into login: it adds login and token listeners and sets a single
 * interceptor that runs before login or registration.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * Listeners the app adds to the login flows.
 */
public interface ILoginFunctionApi {
    void addLoginListener(LoginListeners.LoginListener listener);

    void addTokenListener(LoginListeners.TokenListener listener);

    void setBeforeLoginRegisterInterceptor(LoginListeners.BeforeLoginRegisterInterceptor interceptor);
}

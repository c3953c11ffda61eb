/*
 * Declares the flows the app starts from a context: sign-in, password change and account
 * cancellation (the last two report back through listeners), and sign-out.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * The login flows the app opens.
 */
public interface ILoginActionApi {
    void go2Login(Context context);

    void go2ModifyPassword(Context context, LoginListeners.ModifyPasswordListener listener);

    void go2CancellationAccount(Context context, LoginListeners.CancelAccFinishListener listener);

    void loginOut(Context context);
}

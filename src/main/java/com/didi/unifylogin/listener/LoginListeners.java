/*
 * Callback interfaces through which the host app and the login module exchange results and checks.
 * Where a request needs an answer, the app's listener gets a paired callback object to reply
 * through: BeforeInterceptorCallback for the interceptor, FaceCallback for face checks. In
 * LoginPhonePresenter, the interceptor receives the normalized number only after the number and
 * clause checks have passed.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;

import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.listener.pojo.WebViewModel;

/**
 * The callbacks between the app and the login module.
 */
public class LoginListeners {

    /**
     * Result of a login flow started by go2Login.
     */
    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    /**
     * Told each time a new token is stored.
     */
    public interface TokenListener {
        void onSuccess(String token);
    }

    /**
     * The app's check of a phone number before the module logs it in or registers it.
     */
    public interface BeforeLoginRegisterInterceptor {
        void onInterceptor(String phone, BeforeInterceptorCallback callback);
    }

    public interface BeforeInterceptorCallback {
        void onContinue();

        /**
         * LoginPhonePresenter hides its loading state here and shows msg, or the generic network
         * error text when msg is null or empty.
         */
        void onInterrupt(String msg);
    }

    public interface WebViewListener {
        void callWebView(WebViewModel model);
    }

    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface CancelAccFinishListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface FaceListener {
        void callFaceListener(FaceParam param, FaceCallback callback);
    }

    public interface FaceCallback {
        void onResult(int resultCode);
    }

    public interface WhatsAppListener {
        boolean supportWhatsAppVerificationCode();

        boolean whatsAppInstalled();
    }
}

/*
 * Abstract LinearLayout base for a one-key login view: callers inject the host Activity, a
 * LoginViewListener and the protocol name and URL through setters, which only store them in public
 * fields for subclasses to read. Subclasses render the operator, the phone and the error state
 * through the abstract methods.
 */
package com.didi.thirdpartylogin.base.onekey;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 一键登录控件
 */
public abstract class OneKeyLoginViewBase extends LinearLayout {
    public LoginViewListener mLoginViewListener;
    public Activity mActivity;
    public String mProtocolName;
    public String mProtocolUrl;

    public OneKeyLoginViewBase(Context context) {
        super(context);
    }

    public OneKeyLoginViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyLoginViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActivity(Activity activity){
        mActivity = activity;
    }

    public void setLoginViewListener(LoginViewListener loginViewListener) {
        mLoginViewListener = loginViewListener;
    }

    /**
     * Callbacks for the login button, the protocol link and closing; the base class stores the
     * listener but never calls it, so a subclass must invoke it.
     */
    public interface LoginViewListener {

        void onLoginClick();

        void onProtocolClick();

        void onClose();
    }

    public void setProtocolName(String protocolName) {
        mProtocolName = protocolName;
    }

    public void setProtocolUrl(String protocolUrl) {
        mProtocolUrl = protocolUrl;
    }

    public abstract void showError();

    public abstract void setOperator(String operator);

    public abstract void setPhone(String phoneStr);

}

/*
 * Adds no behaviour to LoginBasePresenter. The constructor only passes the view and context up, so
 * the messenger is taken from the view there.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * Base of the presenters that fill in the account after sign-in (password, profile).
 */
public abstract class LoginBaseFillerPresenter<V extends ILoginBaseFragment> extends LoginBasePresenter<V> {
    public LoginBaseFillerPresenter(V view, Context context) {
        super(view, context);
    }
}

/*
 * Adds goLogin, which LoginPhonePresenter runs once the login type is known.
 */
package com.didi.unifylogin.presenter.ability;

/**
 * The phone screen's presenter.
 */
public interface IInputPhonePresenter extends ILoginHomePresenter {
    void goLogin(int loginType);
}

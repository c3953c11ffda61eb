/*
 * Presenter contract whose setPassword receives the password string to set.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ISetPwdPresenter extends ILoginBasePresenter {
    void setPassword(String password);
}

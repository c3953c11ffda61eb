/*
 * Presenter contract adding a single getIdentity action to the base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IConfirmPhonePresenter extends ILoginBasePresenter {
    void getIdentity();
}

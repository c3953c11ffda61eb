/*
 * Presenter contract adding getEmailState and toActivate to the base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreSetEmailPresenter extends ILoginBasePresenter {
    void getEmailState();

    void toActivate();
}

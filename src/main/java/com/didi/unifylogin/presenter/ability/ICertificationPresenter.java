/*
 * Presenter contract adding one action, certification, to the base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICertificationPresenter extends ILoginBasePresenter {
    void certification();
}

/*
 * Presenter contract adding setCell with two boolean flags to the base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IConfirmSnatchPresenter extends ILoginBasePresenter {
    void setCell(boolean isRealNameBack, boolean checkChangeable);
}

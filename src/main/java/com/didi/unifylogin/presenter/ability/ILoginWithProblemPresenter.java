/*
 * Login-problem presenter contract with three navigation actions on top of the base presenter.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ILoginWithProblemPresenter extends ILoginBasePresenter {
    void gotoRetrievePhone();

    void gotoCertificationPage();

    void gotoProblemWeb();
}

/*
 * Actions shared by the home presenters. AbsLoginHomeBasePresenter implements both, returning the
 * supported third-party entries and switching to the login-problem state.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import ext.core.thirdparty.base.ThirdLoginEntry;

import java.util.List;

/**
 * A login home screen's presenter.
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {
    List<ThirdLoginEntry> getThirdPartyLoginList();

    void loginWithProblem();
}

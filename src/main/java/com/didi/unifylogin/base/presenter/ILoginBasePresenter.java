/*
 * LoginBasePresenter gives all of these empty defaults; transform switches from the screen's
 * current state to the state given.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.utils.LoginState;

/**
 * What a login screen asks of its presenter.
 */
public interface ILoginBasePresenter {
    void updateView();

    void nextOperate();

    void onResume();

    void transform(LoginState state);

    int getSceneNum();
}

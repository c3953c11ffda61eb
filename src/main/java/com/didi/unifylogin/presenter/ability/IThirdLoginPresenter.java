/*
 * Third-party home presenter contract adding loginTypeNotAvailable to the home actions.
 */
package com.didi.unifylogin.presenter.ability;

public interface IThirdLoginPresenter extends ILoginHomePresenter {
    void loginTypeNotAvailable();
}

/*
 * One-key home presenter contract adding editPhone and loginTypeNotAvailable to the home actions.
 */
package com.didi.unifylogin.presenter.ability;

public interface IOneKeyLoginPresenter extends ILoginHomePresenter {
    void editPhone();

    void loginTypeNotAvailable();
}

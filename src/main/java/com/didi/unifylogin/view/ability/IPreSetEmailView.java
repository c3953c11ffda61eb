/*
 * View contract that redraws by email status and activation time, and shows error or activation
 * UI.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IPreSetEmailView extends ILoginBaseFragment {
    void upDateByState(int emailStatus, String activationTime);

    void showErrorView();

    void showActivateDialog();
}

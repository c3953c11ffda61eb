/*
 * View contract for code entry: read or clear the code, show errors and dialogs, run the resend
 * countdown, and set the title.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IVerifyCodeView extends ILoginBaseFragment {
    String getCode();

    void showCodeError();

    void cleanCode();

    void showNoCodeDialog();

    void setCountDownTime(int second);

    void setNotReceiveVisibility(int visibility);

    void showIdentityAuthPromptInfo();

    void setTitle(String title);
}

/*
 * View contract giving the old and new passwords and showing a password error message.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IRestPwdView extends ILoginBaseFragment {
    String getOldPwd();

    String getNewPwd();

    void showPwdError(String msg);
}

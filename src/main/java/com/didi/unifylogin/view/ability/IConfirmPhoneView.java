/*
 * View contract for a screen that can show a phone error message.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IConfirmPhoneView extends ILoginBaseFragment {
    void showPhoneError(String msg);
}

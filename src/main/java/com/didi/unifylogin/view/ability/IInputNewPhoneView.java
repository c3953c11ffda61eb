/*
 * View contract giving the entered phone and letting the presenter set the top title and subtitle.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface IInputNewPhoneView extends ILoginBaseFragment {
    String getPhone();

    void setTopViewTitle(String title);

    void setTopViewSubTitle(String subTitle);
}

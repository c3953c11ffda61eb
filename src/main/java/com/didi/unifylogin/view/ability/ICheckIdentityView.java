/*
 * View contract exposing the entered user name and user ID to its presenter.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICheckIdentityView extends ILoginBaseFragment {
    String getUserName();

    String getUserId();
}

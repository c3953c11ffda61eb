/*
 * View contract that hands the typed first name, last name and ID number to its presenter.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ICertificationView extends ILoginBaseFragment {
    String getName();

    String getLastName();

    String getIdNum();
}

/*
 * Adds no methods to ILoginBaseFragment; the type alone marks this view.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ILoginWithProblemView extends ILoginBaseFragment {
}

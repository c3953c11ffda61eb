/*
 * Base login fragment contract plus an agreement-consent query and agreement tip display.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

public interface ILoginHomeView extends ILoginBaseFragment {

    boolean isAgreeLaw();

    /**
     * 显示协议提示
     */
    void showLawTip();

}

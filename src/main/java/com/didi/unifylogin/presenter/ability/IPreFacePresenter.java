/*
 * Face presenter contract: verifyFace, plus onOtherWayClick taking an int way.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPreFacePresenter extends ILoginBasePresenter {
    void verifyFace();

    void onOtherWayClick(int way);
}

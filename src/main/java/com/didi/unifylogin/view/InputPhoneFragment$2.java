package com.didi.unifylogin.view;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

import app.thirdlogin.onekey.OneKeyLogin;
import app.thirdlogin.onekey.OneKeyPhoneCallback;

/**
 * One-key phone callback that always requests the SCENE_ONE_KEY_INIT scene. Both success and
 * failure results are ignored.
 */
public class InputPhoneFragment$2 implements OneKeyPhoneCallback {
    // never assigned by the constructor
    public OneKeyLogin oneKeyLogin;
    public final InputPhoneFragment fragment;

    public InputPhoneFragment$2(InputPhoneFragment fragment, OneKeyLogin oneKeyLogin) {
        this.fragment = fragment;
    }

    public void onGetPhoneFinish() {
        // always fails with a NullPointerException
        throw null;
    }

    public RequestOneKeyScene onGetScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
    }

    public void onGetPhoneFail(String errorMsg) {
    }

    public void onGetPhoneSuccess(OneKeyPhoneModel oneKeyPhoneModel) {
    }
}

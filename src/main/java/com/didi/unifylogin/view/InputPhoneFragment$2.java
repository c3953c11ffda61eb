package com.didi.unifylogin.view;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

import ext.core.thirdparty.base.onekey.OneKeyLoginHandler;
import ext.core.thirdparty.base.onekey.FetchPhoneCallback;

/**
 * One-key phone callback that always requests the SCENE_ONE_KEY_INIT scene. Both success and
 * failure results are ignored.
 */
public class InputPhoneFragment$2 implements FetchPhoneCallback {
    // never assigned by the constructor
    public OneKeyLoginHandler oneKeyLogin;
    public final InputPhoneFragment fragment;

    public InputPhoneFragment$2(InputPhoneFragment fragment, OneKeyLoginHandler oneKeyLogin) {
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

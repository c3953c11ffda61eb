/*
 * Routes the result of a one-key phone fetch to the fragment held by a OneKeyPhoneLogin. Success
 * moves it to the one-key state; failure is logged and falls back to manual phone input with back
 * navigation re-enabled, the same steps startLogin takes. Unlike OneKeyLoginHelperCallback, it
 * acts on the calling thread and shows no loading or error UI.
 */
package com.didi.unifylogin.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;

public class OneKeyPhoneLoginCallback implements FetchPhoneCallback {

    public final OneKeyPhoneLogin oneKeyPhoneLogin;

    public OneKeyPhoneLoginCallback(OneKeyPhoneLogin oneKeyPhoneLogin) {
        this.oneKeyPhoneLogin = oneKeyPhoneLogin;
    }

    @Override
    public void onGetPhoneFail(String errMsg) {
        LoginLog.write(OneKeyPhoneLogin.TAG, " -> onGetPhoneFail:" + errMsg);
        LoginFragmentManager.transform(oneKeyPhoneLogin.fragment.getNowState(), LoginState.STATE_INPUT_PHONE, oneKeyPhoneLogin.fragment);
        oneKeyPhoneLogin.fragment.setForbidBack(false);

    }

    @Override
    public void onGetPhoneFinish() {
        LoginLog.write(OneKeyPhoneLogin.TAG,"onGetPhoneFinish");
    }

    @Override
    public void onGetPhoneSuccess(OneKeyPhoneModel model) {
        LoginFragmentManager.transform(oneKeyPhoneLogin.fragment.getNowState(), LoginState.STATE_ONE_KEY, oneKeyPhoneLogin.fragment);
    }

    @Override
    public RequestOneKeyScene onGetScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
    }
}

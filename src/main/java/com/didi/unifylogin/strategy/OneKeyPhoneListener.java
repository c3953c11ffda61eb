/*
 * Receives the result of a one-key phone lookup in the initial scene on behalf of the one-key
 * step. When the lookup finishes before the owner's timeout has fired, it cancels the shared timer
 * and lets the owner report its way. Once the timeout has set the owner's flag, the finish is
 * ignored, so the way is not reported twice.
 */
package com.didi.unifylogin.strategy;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;
import ext.core.thirdparty.base.onekey.OneKeyLoginHandler;

import java.util.Timer;

public class OneKeyPhoneListener implements FetchPhoneCallback {

    public final OneKeyRecommendStrategy owner;
    public final Timer timer;
    public OneKeyLoginHandler oneKeyLogin;

    public OneKeyPhoneListener(OneKeyRecommendStrategy owner, Timer timer, OneKeyLoginHandler oneKeyLogin) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public RequestOneKeyScene onGetScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
    }

    @Override
    public void onGetPhoneSuccess(OneKeyPhoneModel oneKeyPhoneModel) {

    }

    @Override
    public void onGetPhoneFail(String s) {

    }

    @Override
    public void onGetPhoneFinish() {
        if (owner.isTimeOut) {
            return;
        }
        // Stops the pending timeout task, so that only the strategy's next step reports a way.
        timer.cancel();
        owner.nextStrategy();
    }
}

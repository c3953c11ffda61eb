/*
 * Reacts to the outcome of a one-key phone-number fetch for a login screen. It hides the loading
 * indicator first; on success it moves the screen from its current state to the one-key state, and
 * on failure it shows a localized token error. The UI work is posted to the main thread so the
 * fetcher can invoke these callbacks from a background thread.
 */
package com.didi.unifylogin.onekey;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import ext.core.thirdparty.base.onekey.FetchPhoneCallback;
import app.channel2.ThreadHelper;

public final class OneKeyLoginHelperCallback implements FetchPhoneCallback {

    public final ILoginBaseFragment view;
    public final Context context;

    public OneKeyLoginHelperCallback(ILoginBaseFragment view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onGetPhoneSuccess(OneKeyPhoneModel oneKeyPhoneModel) {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                LoginFragmentManager.transform(view.getNowState(), LoginState.STATE_ONE_KEY, view);
            }
        });

    }

    @Override
    public void onGetPhoneFail(String s) {
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
            }
        });
    }

    /**
     * Needs no UI work, because success and failure already hide the loading view.
     */
    @Override
    public void onGetPhoneFinish() {
    }

    /**
     * Tags requests made through this callback as coming from the one-key entry page.
     */
    @Override
    public RequestOneKeyScene onGetScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
    }
}

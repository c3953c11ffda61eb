/*
 * Presents phone-number login as a ThirdLoginEntry with its own icon and localized label. Starting
 * it switches the hosting fragment from its current state to phone input and re-enables back
 * navigation. Its channel id is the fixed TAG, which OneKeyPhoneLoginCallback also uses as its log
 * tag.
 */
package com.didi.unifylogin.onekey;

import com.garmetro.fleetdriver.user.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import ext.core.thirdparty.base.ThirdLoginCallback;
import ext.core.thirdparty.base.ThirdLoginEntry;
import ext.core.thirdparty.base.onekey.OneKeyLoginHandler;

public class OneKeyPhoneLogin extends ThirdLoginEntry {
    public static final String TAG = "OneKeyPhoneLogin";

    public LoginBasePresenter presenter;

    public ILoginBaseFragment fragment;

    public OneKeyLoginHandler oneKeyLogin;

    public Context context;

    public OneKeyPhoneLogin(Context context, LoginBasePresenter presenter, ILoginBaseFragment fragment, OneKeyLoginHandler oneKeyLogin) {
        super("");
        this.context = context;
        this.fragment = fragment;
        this.presenter = presenter;
        // iconRes is inherited from ThirdLoginEntry, and setting it here gives this entry its
        // phone icon.
        iconRes = R.drawable.login_unify_icon_one_key_phone;
    }

    @Override
    public String getText() {
        return context.getString(R.string.login_unify_third_phone);
    }

    /**
     * The activity and callback are not used; login continues inside the fragment's own state
     * transitions rather than an external flow.
     */
    @Override
    public void startLogin(Activity activity, ThirdLoginCallback callback) {
        LoginFragmentManager.transform(fragment.getNowState(), LoginState.STATE_INPUT_PHONE, fragment);
        fragment.setForbidBack(false);
    }

    @Override
    public String getChannel() {
        return TAG;
    }

    @Override
    public void handleLoginResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Starts a third-party or one-key login from a ThirdLoginEntry. For a supported entry, it shows a
 * loading state and then hands off either to OneKeyLoginHelper or to toThirdPartyLogin. For an
 * unsupported entry, it shows an error message that depends on the entry kind. In both cases it
 * then sends a social-login click event.
 */
package com.didi.unifylogin.component;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.utils.LoginOmegaUtil;

import ext.core.thirdparty.base.ThirdLoginEntry;

public class ThirdPartLoginPresenter extends LoginBasePresenter<ILoginBaseFragment> {
    public ThirdPartLoginPresenter(ILoginBaseFragment loginBaseView, Context context) {
        super(loginBaseView, context);
    }

    public boolean isThirdCallBack;

    public void getThirdPartyToken(ThirdLoginEntry loginEntry, boolean btnLoading) {
        if (loginEntry == null) {
            return;
        }
        if (loginEntry.isSupport()) {
            // btnLoading chooses between a loading state on the button and a general loading view,
            // and the same flag is passed on to toThirdPartyLogin.
            if (!btnLoading) {
                view.showLoading(null);
            } else {
                view.showBtnLoading();
            }
            if (loginEntry.isOneKeyLogin()) {
                OneKeyLoginHelper.openOneKey(view, context);
            } else {
                toThirdPartyLogin(loginEntry, btnLoading);
            }
        } else {
            // An unsupported one-key entry also sends a failure event tagged with the error type
            // getphone.
            if (loginEntry.isOneKeyLogin()) {
                view.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new LoginOmegaUtil("tone_p_x_onekeylogin_fail").add("error_type", "getphone").send();
            } else {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        }
        // Sent for every non-null entry, supported or not, because a null entry returns before any
        // tracking.
        new LoginOmegaUtil("tone_p_x_login_social_ck",loginEntry).send();
    }

    public void onWindowVisibilityChanged(int i) {

    }
}

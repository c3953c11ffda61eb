/*
 * Signs in by identity using only the cell stored in the messenger, sent plain or RSA-encrypted by
 * config. Loading is hidden as soon as any reply arrives. errno 0 saves the business status and
 * hands the token on. 41010 shows a one-button dialog and logs that it was shown. Any other code
 * shows an error and is reported as not handled.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByIdentityResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.SignInServiceCallback;

import app.util.text.TextUtils2;

public class LoginIdentityPresenter extends LoginBasePresenter<ILoginBaseFragment> {

    public LoginIdentityPresenter(ILoginBaseFragment fragment, Context context) {
        super(fragment, context);
    }

    public void loginByIdentity() {
        view.showLoading(null);
        // Unlike the other sign-in requests, this one is built from the context alone, with no
        // scene number, code or clause ids.
        SignInByIdentityParam param = new SignInByIdentityParam(context);
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).signInByIdentity(param, new SignInServiceCallback<SignInByIdentityResponse>(view, this, false) {
            @Override
            public boolean handleResponse(SignInByIdentityResponse response) {
                // Hiding loading before the switch covers every errno, including success, before
                // handToken runs.
                LoginIdentityPresenter.this.view.hideLoading();
                switch (response.errno) {
                    case 0://登录成功
                        LoginStore.getInstance().setAndSaveBizStatus(response.getStatusData());
                        LoginIdentityPresenter.this.handToken(response);
                        break;
                    case 41010://身份校验失败，弹框提示
                        // The dialog shows the server message, or a default identity-check failure
                        // text when that message is empty.
                        LoginIdentityPresenter.this.view.showTitleDialog(TextUtils.isEmpty(response.error)
                                        ? context.getString(R.string.login_unify_check_identity_fail)
                                        : response.error,
                                context.getString(R.string.login_unify_str_know_btn),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The button handler only logs the click event.
                                        TextUtils2.sendLoginOmega("pub_validation_failed_pop_iknow_ck");
                                    }
                                });
                        // This event records that the dialog appeared; the button click is logged
                        // separately.
                        new LoginOmegaUtil("pub_validation_failed_pop_sw").send();
                        break;
                    default:
                        LoginIdentityPresenter.this.view.showError(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        // The error is shown here and false is still returned, marking the reply
                        // as not handled by this callback.
                        return false;
                }
                return true;
            }
        });
    }
}

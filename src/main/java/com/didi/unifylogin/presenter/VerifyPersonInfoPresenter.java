/*
 * Checks a six-digit code for a person-info verification. nextOperate sends the typed code with
 * the uid, verify session id and app id from LoginStore and the messenger's cell; errno 0 passes
 * the reply to handToken. Every other errno hides loading and shows the server error or a local
 * fallback text. response.remain is kept in the messenger as text for every reply and is passed to
 * setCountDownTime for errno 41073 and 53001. startCountDown does nothing here, and notReceiveCode
 * only shows the no-code dialog.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;


import java.io.IOException;

public class VerifyPersonInfoPresenter extends BaseCodePresenter {

    public VerifyPersonInfoPresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // The errno 0 branch does not hide this loading itself; it goes straight to handToken.
        view.showLoading(context.getString(R.string.login_unify_code_verifying));
        messenger.setCode(view.getCode());
        // The code length is fixed at 6 regardless of what the user typed.
        VerifyPersonInfoParam param = new VerifyPersonInfoParam(context, getSceneNum())
                .setUid(LoginStore.getInstance().getUid())
                .setVerifySessionId(LoginStore.getInstance().getVerifySessionId())
                .setDataLen(6)// 默认验证6位
                .setAppId(LoginStore.getInstance().getAppId())
                .setVerifyData(messenger.getCode());
        // The cell is sent encrypted or plain depending on the global sensitive-info switch.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).verifyPersonInfo(param, new RpcService.Callback<VerifyPersonInfoResponse>() {

            @Override
            public void onSuccess(VerifyPersonInfoResponse response) {
                // Saved before the switch so the remain value is kept whatever errno comes back.
                messenger.setTempData(String.valueOf(response.remain));
                switch (response.errno) {
                    case 0:
                        handToken(response);
                        break;
                    // Marks the code as wrong and passes remain to the countdown, with the timeout
                    // text as fallback when the server sends no error.
                    case 41073:
                        view.hideLoading();
                        LoginLog.write(TAG, "verify failed");
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_request_timeout) : response.error);
                        view.showCodeError();
                        view.setCountDownTime(response.remain);
                        break;
                    case 41072:// session过期
                        view.hideLoading();
                        LoginLog.write(TAG, "session overdue");
                        view.showError(TextUtils.isEmpty(response.error) ?
                                context.getString(R.string.login_unify_request_timeout) : response.error);
                        // omega
                        LoginOmegaUtil.trackEvent("pub_pas_login_authentication_overtime_sw");
                        // An expired session shows the not-received option and then leaves this
                        // screen with goBack, with no code-error mark.
                        view.setNotReceiveVisibility(View.VISIBLE);
                        view.goBack();
                        break;
                    // Handled like 41073 except for the fallback text and the tracking event.
                    case 53001:// 次数为0
                        view.hideLoading();
                        LoginLog.write(TAG, "times is 0");
                        view.showError(TextUtils.isEmpty(response.error) ?
                                context.getString(R.string.login_unify_frequent_operation) : response.error);
                        // omega
                        LoginOmegaUtil.trackEvent("pub_pas_login_authentication_fre_sw");
                        view.showCodeError();
                        view.setCountDownTime(response.remain);
                        break;
                    default:
                        // Unhandled errnos mark the code as wrong and log the errno, but do not
                        // touch the countdown.
                        view.hideLoading();
                        view.showError(TextUtils.isEmpty(response.error) ?
                                context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        view.showCodeError();
                        // omega
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure only shows the network error and logs the message; the typed
                // code is not marked wrong.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
                LoginLog.write(TAG + " verifyPersonInfo Failure msg: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    @Override
    public void startCountDown() {
        // do nothing
    }

    @Override
    public void notReceiveCode() {
        // Only shows the no-code dialog here; no new code is requested.
        view.showNoCodeDialog();
    }

}

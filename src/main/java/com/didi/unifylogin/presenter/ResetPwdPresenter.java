/*
 * Changes the password from an old one to a new one. resetPassword reads both passwords from the
 * view and builds a ResetPasswordParam with the stored token as ticket and the messenger's cell.
 * It sends the param through LoginModel's network layer. The cell and the passwords are each
 * RSA-encrypted or sent as they are, under two separate LoginPreferredConfig switches. Both
 * callbacks hide the loading indicator first, then show a generic network error, a server error
 * message or a password-field error, or end the flow.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.didichuxing.foundation.rpc.RpcService;


import java.io.IOException;

public class ResetPwdPresenter extends LoginBasePresenter<IRestPwdView> implements IResetPasswordPresenter {
    public ResetPwdPresenter(IRestPwdView iRestPwdView, Context context) {
        super(iRestPwdView, context);
    }

    @Override
    public void resetPassword() {
        this.view.showLoading(null);
        // The ticket comes from the LoginStore token, not from the view or the messenger.
        ResetPasswordParam param = new ResetPasswordParam(this.context, this.messenger.getSceneNum()).setTicket(LoginStore.getInstance().getToken());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
        } else {
            param.setCell(this.messenger.getCell());
        }
        if (LoginPreferredConfig.isPasswordEncrypt()) {
            // setPasswordEncrypt(1) is set only on this path, marking both old and new password
            // fields as RSA data; the plain path leaves it unset.
            param.setPassword(RsaEncryptUtil.getRSAData(this.context, this.view.getOldPwd())).setNewPassword(RsaEncryptUtil.getRSAData(this.context, this.view.getNewPwd())).setPasswordEncrypt(1);
        } else {
            param.setPassword(this.view.getOldPwd()).setNewPassword(this.view.getNewPwd());
        }
        LoginModel.getNet(this.context).resetPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                String message;
                ResetPwdPresenter.this.view.hideLoading();
                // A null body is treated like a network failure: generic message and no analytics
                // event.
                if (baseResponse == null) {
                    ResetPwdPresenter.this.view.showError(ResetPwdPresenter.this.context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                int errno = baseResponse.errno;
                if (errno != 0) {
                    // Errno 40005 and 40006 skip the generic error and the event and go to
                    // showPwdError with the server's text, which may be empty; every other nonzero
                    // errno takes the branch below.
                    if (!(errno == 40005 || errno == 40006)) {
                        IRestPwdView iRestPwdView = ResetPwdPresenter.this.view;
                        // Falls back to the local network-error string when the server sends no
                        // message.
                        if (TextUtils.isEmpty(baseResponse.error)) {
                            message = ResetPwdPresenter.this.context.getResources().getString(R.string.login_unify_net_error);
                        } else {
                            message = baseResponse.error;
                        }
                        iRestPwdView.showError(message);
                        // The error event carries the errno and is sent only from this
                        // generic-error branch.
                        new LoginOmegaUtil("tone_p_x_pswdchge_old_error_sw").add("errno", Integer.valueOf(baseResponse.errno)).send();
                        return;
                    }
                    ResetPwdPresenter.this.view.showPwdError(baseResponse.error);
                } else {
                    // Success ends the flow with -1 and then records the success event.
                    ResetPwdPresenter.this.view.onFlowFinish(-1);
                    new LoginOmegaUtil("tone_p_x_pswdchge_success_sw").send();
                }
            }

            @Override
            public void onFailure(IOException iOException) {
                ResetPwdPresenter.this.view.hideLoading();
                ResetPwdPresenter.this.view.showError(ResetPwdPresenter.this.context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}

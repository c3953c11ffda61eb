/*
 * Submits the verification code typed in the view to bind a new email. nextOperate stores the code
 * in the messenger, then builds a ResetEmailParam from that code, the messenger's new email, the
 * stored token and the code type. It adds the cell, RSA-encrypted or plain. On errno 0 it saves
 * the email returned by the server through LoginStore and shows an info dialog whose button ends
 * the flow; any other errno shows a code error and returns false.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.view.View;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;


public class SetEmailCodePresenter extends BaseCodePresenter {
    public SetEmailCodePresenter(IVerifyCodeView iVerifyCodeView, Context context) {
        super(iVerifyCodeView, context);
    }

    @Override
    public void nextOperate() {
        this.view.showLoading(null);
        // The code is written to the messenger before the param reads it back, so the messenger
        // keeps the last submitted code even if the request fails.
        this.messenger.setCode(this.view.getCode());
        ResetEmailParam param = new ResetEmailParam(this.context, getSceneNum()).setCode(this.messenger.getCode()).setNewEmail(this.messenger.getNewEmail()).setTicket(LoginStore.getInstance().getToken()).setCodeType(getCodeType());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
        } else {
            param.setCell(this.messenger.getCell());
        }
        LoginModel.getNet(this.context).resetEmail(param, new LoginServiceCallback<SetEmailResponse>(this.view) {
            @Override
            public boolean handleResponse(SetEmailResponse setEmailResponse) {
                if (setEmailResponse.errno != 0) {
                    SetEmailCodePresenter.this.view.showCodeError();
                    return false;
                }
                // The response's email is saved, not the messenger's new email.
                LoginStore.getInstance().setAndSaveHideEmail(setEmailResponse.email);
                SetEmailCodePresenter.this.view.showInfoDialog(context.getString(R.string.login_unify_activated_dialog_title), context.getString(R.string.login_unify_activated_dialog_msg), context.getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flow ends only when the user taps the dialog button, not as soon as
                        // the request succeeds.
                        SetEmailCodePresenter.this.view.onFlowFinish(-1);
                    }
                });
                return true;
            }
        });
    }
}

/*
 * Sets a new password for the account. setPassword builds a SetPasswordParam with the stored token
 * as ticket and the messenger's cell, encrypted or plain under the sensitive-info switch. The
 * given password is RSA-encrypted and flagged with setPasswordEncrypt(1) when password encryption
 * is on. Errno 0 ends the flow with -1; any other errno returns false to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ISetPwdView;

public class SetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {
    public SetPwdPresenter(ISetPwdView iSetPwdView, Context context) {
        super(iSetPwdView, context);
    }

    @Override
    public void setPassword(String password) {
        // Unlike the reset flow, no old password is sent and no loading indicator is shown here.
        SetPasswordParam param = new SetPasswordParam(this.context, getSceneNum()).setTicket(LoginStore.getInstance().getToken());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
        } else {
            param.setCell(this.messenger.getCell());
        }
        if (LoginPreferredConfig.isPasswordEncrypt()) {
            param.setNewPassword(RsaEncryptUtil.getRSAData(this.context, password)).setPasswordEncrypt(1);
        } else {
            param.setNewPassword(password);
        }
        LoginModel.getNet(this.context).setPassword(param, new LoginServiceCallback<BaseResponse>(this.view) {
            @Override
            public boolean handleResponse(BaseResponse baseResponse) {
                int errno = baseResponse.errno;
                if (errno != 0) {
                    // No view update happens here on error; the false result is the only signal.
                    return false;
                }
                SetPwdPresenter.this.view.onFlowFinish(-1);
                return true;
            }
        });
    }
}

/*
 * Submits a new email address for the current account. resetEmail copies the address from the view
 * onto messenger, then sends it with the login token and the cell from messenger, encrypted or
 * plain depending on config. On the expected reply it moves to the verification-code state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputEmailView;

import app.util.text.TextUtils2;

/**
 * 修改邮箱界面Presenter
 */
public class ResetInputEmailPresenter extends LoginBasePresenter<IInputEmailView> implements IInputEmailPresenter {

    public ResetInputEmailPresenter(IInputEmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void resetEmail() {
        view.showLoading(null);
        // The email is stored on messenger first, so the param reads the same value from there.
        messenger.setNewEmail(view.getNewEmail());
        ResetEmailParam resetEmailParam = new ResetEmailParam(context, getSceneNum())
                .setNewEmail(messenger.getNewEmail())
                .setTicket(LoginStore.getInstance().getToken());

        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            resetEmailParam.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            resetEmailParam.setCell(messenger.getCell());
        }
        LoginModel.getNet(context).resetEmail(resetEmailParam, new LoginServiceCallback<SetEmailResponse>(view) {
            @Override
            public boolean handleResponse(SetEmailResponse response) {
                // Errno 51002 sends an event but still returns false below, as every errno other
                // than 41000 does.
                if (response.errno == 51002){
                    TextUtils2.sendLoginOmega("tone_p_x_email_reg");
                }
                // Here 41000, not 0, is the reply that continues the flow: 41000 goes to
                // STATE_CODE, while 0 returns false.
                if (response.errno != 41000) {
                    return false;
                }
                ResetInputEmailPresenter.this.transform(LoginState.STATE_CODE);
                return true;
            }

        });
    }
}

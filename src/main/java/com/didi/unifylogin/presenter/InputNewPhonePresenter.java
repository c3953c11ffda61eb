/*
 * Starts a phone-number change. It stores the normalized new number in the messenger, builds a
 * set-cell request carrying the old and new numbers and the login token, and sends it. The old
 * number goes either as an encrypted cell already held by the messenger or as the messenger's
 * cell, sent plain or RSA-encrypted by config. errno 41000 moves to STATE_CODE and 41019 to
 * STATE_NEW_CODE; other codes are reported as not handled here.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;


public class InputNewPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {

    public InputNewPhonePresenter(IInputNewPhoneView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyPhone() {
        // The error is raised only when no encrypted cell is held and the stored cell is empty or
        // equals the normalized input; when an encrypted cell is present, this check is skipped.
        if (TextUtils.isEmpty(messenger.getEncryptedCell())
                && (TextUtils.isEmpty(messenger.getCell())
                || messenger.getCell().equals(PhoneUtils.toNormalPhone(view.getPhone())))) {
            view.showShortError(R.string.login_unify_old_new_cell_consistent);
            return;
        }
        view.showBtnLoading();
        getMessenger().setNewCell(PhoneUtils.toNormalPhone(view.getPhone()));
        SetCellParam param = new SetCellParam(context, getSceneNum())
                .setCheckSnatchable(true)
                .setTicket(LoginStore.getInstance().getToken());
        // Without an encrypted cell, the encrypted-cell field is blanked and the old cell is sent
        // plain or RSA-encrypted, following the config.
        if (TextUtils.isEmpty(messenger.getEncryptedCell())) {
            param.setEncryptedCell("");
            if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
                param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            } else {
                param.setCell(messenger.getCell());
            }
        } else {
            // With an encrypted cell, the plain cell is blanked and the RSA-encrypted cell is sent
            // as well, whatever the encryption setting.
            param.setEncryptedCell(messenger.getEncryptedCell());
            param.setCell("");
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        }
        // The new number follows the encryption setting on its own, however the old number was
        // sent.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setNewCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getNewCell()));
        } else {
            param.setNewCell(messenger.getNewCell());
        }
        LoginModel.getNet(context).setCell(param, new LoginServiceCallback<SetCellResponse>(view) {
            @Override
            public boolean handleResponse(SetCellResponse response) {
                // Loading is hidden for every errno; the two success codes then show button
                // loading again while the state changes.
                InputNewPhonePresenter.this.view.hideLoading();
                switch (response.errno) {
                    case 41000://验证成功，跳转到输入验证码页面
                        InputNewPhonePresenter.this.view.showBtnLoading();
                        InputNewPhonePresenter.this.transform(LoginState.STATE_CODE);
                        break;
                    case 41019:
                        InputNewPhonePresenter.this.view.showBtnLoading();
                        InputNewPhonePresenter.this.transform(LoginState.STATE_NEW_CODE);
                        break;
                    default:
                        // Returning false leaves loading hidden and marks the reply as not handled
                        // here.
                        return false;
                }
                return true;
            }
        });
    }
}

/*
 * Completes a phone-number change after an outside certification step. openCertification opens the
 * certification web page from the messenger's URL. checkResult submits a SetCellParam with
 * changeability checking off, the new cell, the new code and its type, and the stored token. On
 * errno 0 the new cell is saved through LoginStore and the flow ends. Errno 41000 moves the
 * presenter to the code state, 41033 is accepted with no further action, and any other errno
 * returns false to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.api.BaseListenerContainer;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreCertificationView;


public class SetPhoneCertificationPresenter extends LoginBasePresenter<IPreCertificationView> implements IPreCertificationPresenter {
    /**
     * Epoch milliseconds of the last accepted openCertification call; it starts at 0, so the first
     * tap always passes the 500 ms check.
     */
    public long lastOepnTime = 0L;

    public SetPhoneCertificationPresenter(IPreCertificationView iPreCertificationView, Context context) {
        super(iPreCertificationView, context);
    }

    @Override
    public void checkResult() {
        this.view.showLoading(null);
        SetCellParam param = new SetCellParam(this.context, getSceneNum()).setCheckChangeable(false);
        param.setNewCode(this.messenger.getNewCode()).setNewCodeType(this.messenger.getNewCodeType()).setTicket(LoginStore.getInstance().getToken());
        // With no encrypted cell in the messenger, encryptedCell is sent empty and the cell
        // follows the sensitive-info switch. Otherwise encryptedCell and an RSA-encrypted cell are
        // both sent and the plain cell is blanked, whatever the switch says.
        if (TextUtils.isEmpty(this.messenger.getEncryptedCell())) {
            param.setEncryptedCell("");
            if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
                param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
            } else {
                param.setCell(this.messenger.getCell());
            }
        } else {
            param.setEncryptedCell(this.messenger.getEncryptedCell());
            param.setCell("");
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
        }
        // The new cell follows the sensitive-info switch on its own, however the old cell was
        // sent.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setNewCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getNewCell()));
        } else {
            param.setNewCell(this.messenger.getNewCell());
        }
        LoginModel.getNet(this.context).setCell(param, new LoginServiceCallback<SetCellResponse>(this.view) {
            @Override
            public boolean handleResponse(SetCellResponse setCellResponse) {
                // Loading is hidden before any errno branch, so every path through handleResponse
                // clears it.
                SetPhoneCertificationPresenter.this.view.hideLoading();
                int errno = setCellResponse.errno;
                if (errno != 0) {
                    if (errno == 41000) {
                        SetPhoneCertificationPresenter.this.transform(LoginState.STATE_CODE);
                        return true;
                    } else if (errno == 41033) {
                        // 41033 returns true with no other action.
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // The new cell from the messenger is saved before the flow is closed.
                    LoginStore.getInstance().setAndSavePhone(SetPhoneCertificationPresenter.this.messenger.getNewCell());
                    SetPhoneCertificationPresenter.this.view.onFlowFinish(-1);
                    return true;
                }
            }
        });
    }

    @Override
    public void openCertification() {
        String webUrl = this.messenger.getWebUrl();
        if (TextUtils.isEmpty(webUrl)) {
            // An empty URL shows the generic network error, logs it, and leaves lastOepnTime
            // unchanged.
            this.view.showError(R.string.login_unify_net_error);
            LoginLog.write(this.TAG + "openCertification() url is empty");
            return;
        } else if (System.currentTimeMillis() - this.lastOepnTime < 500) {
            // ignore repeated taps within 500 ms
            return;
        } else {
            this.lastOepnTime = System.currentTimeMillis();
            LoginNetParamListener netParamListener = BaseListenerContainer.getNetParamListener();
            // With no net-param listener the language defaults to zh; a longer value such as zh-CN
            // (5 characters) is cut to its first two, zh.
            String language = netParamListener != null ? netParamListener.getLanguage() : "zh";
            if (!TextUtils.isEmpty(language) && language.length() > 2) {
                language = language.substring(0, 2);
            }
            // Passes LoginStore's temporary token, while checkResult sends the regular token as
            // its ticket.
            CertificationController.openCertification(this.view.getBaseActivity(), webUrl, LoginStore.getInstance().getTemporaryToken(), language, this.messenger.getCell());
        }
    }

    @Override
    public PromptPageData getPromptPageData() {
        return this.messenger.getPromptPageData();
    }

    @Override
    public void goFillNextInfo() {
    }
}

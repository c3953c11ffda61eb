/*
 * Drives the SMS code screen of the login flow. It builds the list of other ways to receive a
 * code, submits the entered code as a code sign-in request, and routes the reply. The choice list
 * is built once, from the WhatsApp listener, the messenger's voice support and whether a masked
 * email is known, and is then cached. The request carries the code, the code type, the cell (plain
 * or RSA-encrypted) and any configured clause ids. Every errno is handled inside the callback:
 * success hands the token on, two codes switch to a prompt or a screen, and the rest show an
 * error, mark the code wrong and log events.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.SignInServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import app.policy.model.PolicyIdList;

import java.util.ArrayList;
import java.util.List;

public class LoginCodePresenter extends BaseCodePresenter {

    public LoginCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }


    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // choiceItems is filled only on the first call; later calls return the same list even if
        // WhatsApp, voice or email support has changed.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            // WhatsApp is offered only when a listener is registered, supports WhatsApp codes and
            // reports WhatsApp as installed; the listener is fetched again for each check.
            if (ListenerManager.getWhatsAppListener() != null
                    && ListenerManager.getWhatsAppListener().supportWhatsAppVerificationCode()
                    && ListenerManager.getWhatsAppListener().whatsAppInstalled()) {
                // Inserting at index 0 keeps WhatsApp first; with all three options available the
                // order is WhatsApp, voice, email.
                choiceItems.add(0, new LoginChoicePopUtil.ChoiceItem(4,
                        context.getString(R.string.login_unify_choice_whatsapp)));
            }
            if (messenger.isVoiceSupport()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
            // The email option appears only when the messenger holds a non-empty masked email.
            if (!TextUtils.isEmpty(messenger.getHideEmail())) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(3,
                        context.getString(R.string.login_unify_choice_email_code)));
            }
        }
        return choiceItems;
    }

    @Override
    public void nextOperate() {
        view.showLoading(context.getString(R.string.login_unify_code_verifying));
        // The typed code is saved in the messenger before the request reads it back, so the stored
        // code matches the one sent.
        messenger.setCode(view.getCode());
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneNum())
                .setCodeType(messenger.getCodeType())
                .setCode(messenger.getCode());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }
        //获取儿童条款Id，为-1说明无需传此字段，反之，传此字段
        PolicyIdList policyIdList = new PolicyIdList();
        if (LoginPreferredConfig.getChildClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getChildClauseId());
        }
        //获取法务条款Id，为-1说明无需传此字段，反之，传此字段
        if (LoginPreferredConfig.getLawClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getLawClauseId());
        }
        // With both clause ids at -1, the list is empty but is still set on the request.
        param.setPolicy_id_list(policyIdList);
        LoginModel.getNet(context).signInByCode(param, new SignInServiceCallback<SignInByCodeResponse>(view, this, false) {
            @Override
            public boolean handleResponse(SignInByCodeResponse response) {
                switch (response.errno) {
                    case 0://登录成功
                        LoginStore.getInstance().setAndSaveBizStatus(response.getStatusData());
                        // The register-success toast appears only when sign-up is distinguished
                        // and the messenger's user type is 1; for other users handToken runs with
                        // loading still shown.
                        if (LoginPreferredConfig.isDistinguishSignup() && LoginCodePresenter.this.messenger.getUserType() == 1/*新用户*/) {
                            LoginCodePresenter.this.view.hideLoading();
                            LoginCodePresenter.this.view.showShortCompleted(R.string.login_unify_register_success);
                            new LoginOmegaUtil("pub_qj_login_success_toast_sw").send();
                        }
                        LoginCodePresenter.this.handToken(response);
                        break;
                    case 41015:
                        LoginCodePresenter.this.view.hideLoading();
                        LoginCodePresenter.this.view.showIdentityAuthPromptInfo();
                        break;
                    case 41012://邮箱验证
                        LoginCodePresenter.this.view.hideLoading();
                        // The email texts are stored as a string, or null when absent, before the
                        // switch to STATE_VERIFY_EMAIL.
                        LoginCodePresenter.this.messenger.setTempData(response.verifyEmailTexts == null ? null : response.verifyEmailTexts.toString());
                        LoginCodePresenter.this.transform(LoginState.STATE_VERIFY_EMAIL);
                        break;
                    default://登录错误
                        LoginCodePresenter.this.view.hideLoading();
                        LoginCodePresenter.this.view.showError(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);
                        // Besides showing the error message, the code field is marked as wrong.
                        LoginCodePresenter.this.view.showCodeError();
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();

                        LoginOmegaUtil util = new LoginOmegaUtil("pub_sms_result_sw")
                                .add("errno", response.errno);
                        // uid is added to the second event only when it is positive, so a uid of 0
                        // is not logged.
                        if (response.uid > 0) {
                            util.add("uid", response.uid);
                        }
                        util.send();
                        break;
                }
                // true is returned for every errno, including errors, so each reply is handled
                // entirely here.
                return true;
            }
        });

    }

    @Override
    public void notReceiveCode() {
        // Not receiving a code only opens a dialog; no request is sent from here.
        view.showNoCodeDialog();
    }

}

/*
 * Drives the verification-code step of forgot-password: it offers an extra retrieve choice,
 * submits the entered code with the cell, and routes the reply to the next state or a prompt.
 * getChoices extends the base choice list once and caches it. nextOperate stores the typed code in
 * messenger, builds a ForgetPasswordParam with the cell and the policy clause ids, and sends it
 * through LoginModel's forgetPassword. Because it uses a plain RpcService callback, this class
 * hides loading and handles null replies itself.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.view.View;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import android.text.TextUtils;
import app.policy.model.PolicyIdList;

import java.io.IOException;
import java.util.List;

public class ForgetPwdCodePresenter extends BaseCodePresenter {

    public ForgetPwdCodePresenter(IVerifyCodeView iBaseCodeView, Context context) {
        super(iBaseCodeView, context);
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built only on the first call and reused afterwards. The retrieve item
        // therefore reflects the login state and config at that moment, and later calls do not
        // re-check them.
        if (choiceItems == null) {
            choiceItems = super.getChoices();
            // The retrieve item (id 2) is added only when no one is logged in and retrieve is not
            // closed by config.
            if (!OneLoginFacade.getStore().isLoginNow() && !LoginPreferredConfig.isCloseRetrieve()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(2, context.getString(R.string.login_unify_choice_retrieve)));
            }
        }
        return choiceItems;
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        // The typed code is stored in messenger first, and the param then reads it back from
        // messenger; later steps that read getCode see the same value.
        messenger.setCode(view.getCode());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType());
        if ( LoginPreferredConfig.isSensitiveInfoEncrypt() ) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setCell(messenger.getCell());
        }

        PolicyIdList policyIdList = new PolicyIdList();
        // The same rule as the other forgot-password requests applies: a clause id of -1 is
        // skipped.
        if (LoginPreferredConfig.getChildClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getChildClauseId());
        }
        if (LoginPreferredConfig.getLawClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getLawClauseId());
        }
        param.setPolicy_id_list(policyIdList);

        LoginModel.getNet(context).forgetPassword(param, new RpcService.Callback<BaseLoginSuccessResponse>() {

            @Override
            public void onSuccess(BaseLoginSuccessResponse response) {
                view.hideLoading();
                if (response == null) {
                    view.showError(R.string.login_unify_net_error);
                    return;
                }
                switch (response.errno) {
                    case 41004:
                        // 正常获取到authCode
                        transform(LoginState.STATE_SET_PWD);
                        break;

                    case 41006:
                        showStatusExceptionPromptInfo();
                        break;

                    case 41012:
                        transform(LoginState.STATE_VERIFY_EMAIL);
                        break;

                    case 41015:
                        view.showIdentityAuthPromptInfo();
                        break;

                    // Any unlisted errno marks the code as wrong and shows the server message, or
                    // the network-error string when that message is empty.
                    default:
                        view.showCodeError();
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) : response.error);
                        break;
                }
                // This runs after the switch, so the fail event is sent for every non-null reply,
                // whatever the errno. A null reply or a network failure sends nothing.
                new LoginOmegaUtil("tone_p_x_login_fail_sw")
                        .add("errno", response.errno).send();
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(R.string.login_unify_net_error);
            }
        });
    }


    @Override
    public void notReceiveCode() {
        view.showNoCodeDialog();
    }

    private void showStatusExceptionPromptInfo() {
        // A one-button dialog; pressing the button ends the flow with 0.
        view.showInfoDialog(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.onFlowFinish(0);
                    }
                });
    }
}

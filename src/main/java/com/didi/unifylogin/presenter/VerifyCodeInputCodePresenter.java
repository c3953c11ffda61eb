/*
 * Drives the code-entry step for a new phone number. nextOperate stores the typed code in the
 * shared messenger and sends it, with the messenger's new cell, to the verify-code endpoint. On
 * errno 0 it keeps the returned access token in the messenger and finishes the flow with
 * RESULT_OK. The code type and phone come from the messenger's new-number fields, so an earlier
 * step must already have set the new cell. Error replies clear the code input so the user can type
 * it again.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 验证新号码的验证码，成功后保存返回的key
 */

public class VerifyCodeInputCodePresenter extends BaseCodePresenter {

    public VerifyCodeInputCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // Submitting goes straight to the server check; no local validation of the code happens
        // here.
        getKey();
    }

    @Override
    public void setCodeType(int letter) {
        // Saved under the new-number fields rather than the current cell's, so this screen's code
        // type leaves the one kept for the existing number untouched.
        messenger.setNewCodeType(letter);
    }

    @Override
    public int getCodeType() {
        return messenger.getNewCodeType();
    }

    @Override
    public String getPhone() {
        return messenger.getNewCell();
    }

    private void getKey() {
        // The code is written to the messenger first and then read back, so the value sent and the
        // value stored are the same.
        messenger.setNewCode(view.getCode());
        final String cell = messenger.getNewCell();
        final String code = messenger.getNewCode();

        view.showLoading(null);
        VerifyCodeParam param = new VerifyCodeParam(context, messenger.getSceneNum())
                .setCode(code);
        // Only one of the encrypted or plain cell is set on the request, chosen by the global
        // sensitive-info switch.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, cell));
        } else {
            param.setCell(cell);
        }
        LoginModel.getNet(context).verifyCode(param,
                new RpcService.Callback<VerifyCodeResponse>() {

                    @Override
                    public void onSuccess(VerifyCodeResponse response) {
                        view.hideLoading();
                        // A reply with no body is shown as the generic network error, the same as
                        // a transport failure.
                        if (response == null) {
                            view.showError(R.string.login_unify_net_error);
                            return;
                        }

                        if (response.errno == 0) {
                            // The token stays in the messenger for later steps, and onFlowFinish
                            // closes this flow as successful.
                            messenger.setVerifyCOdeKey(response.access_token);
                            view.onFlowFinish(Activity.RESULT_OK);
                        } else {
                            // Falls back to the generic network error text when the server's error
                            // message is empty.
                            view.showError(TextUtils.isEmpty(response.error)
                                    ? context.getString(R.string.login_unify_net_error)
                                    : response.error);
                            view.cleanCode();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        view.hideLoading();
                        view.showError(R.string.login_unify_net_error);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built once and cached in choiceItems, so later calls return the same list
        // even if voice support changes; the voice entry uses id 1.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceSupport()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
        }

        return choiceItems;
    }

    @Override
    public void updateView() {
        super.updateView();
        // The adapter's title replaces the base title only when it is non-empty.
        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputCodeTitle(context);
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }
    }
}

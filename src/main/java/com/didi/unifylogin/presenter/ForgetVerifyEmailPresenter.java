/*
 * Checks the email typed on the forgot-password email screen, then sends it as a forget-password
 * request together with the code, code type and cell stored in the shared messenger. The messenger
 * carries values from earlier steps, so the code and cell must already be stored there before
 * verifyEmail runs. A reply with errno 41004 moves the flow to STATE_SET_PWD, and any other reply
 * is reported as not handled by this callback.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

import android.text.TextUtils;
import app.policy.model.PolicyIdList;

public class ForgetVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView>
        implements IVerifyEmailPresenter {

    public ForgetVerifyEmailPresenter(IVerifyEmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyEmail() {
        // The check is minimal: an empty value or one without "@" is rejected, so "a@" passes,
        // while "abc" shows the error and nothing is sent.
        if (TextUtils.isEmpty(view.getEmail()) || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }
        view.showLoading(null);
        // The email is saved in the messenger first, so the request reads the code, code type and
        // email from the same place.
        messenger.setEmail(view.getEmail());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setEmail(messenger.getEmail());
        // With encryption on, only the RSA-encrypted cell is set; otherwise only the plain cell is
        // set.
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
        // Ids equal to -1 are skipped, so a child id of -1 and a law id of 5 give a list holding
        // only 5; if both are -1, an empty list is still set.
        param.setPolicy_id_list(policyIdList);
        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view) {
            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {
                //邮箱验证成功，进入设置密码
                if (response.errno != 41004) {
                    // Returning false marks every errno other than 41004 as not handled here.
                    return false;
                }
                ForgetVerifyEmailPresenter.this.transform(LoginState.STATE_SET_PWD);
                return true;
            }
        });
    }
}

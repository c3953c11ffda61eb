/*
 * Submits the user's name and ID number, together with the verification code, to the
 * forgot-password endpoint, and moves to setting a new password when the server accepts them.
 * certification first copies name, last name and ID number from the view into messenger, then
 * builds the ForgetPasswordParam entirely from messenger. The values therefore stay in messenger
 * for later steps that read the same getters, such as ForgetSetPwdPresenter. The reply goes to a
 * LoginServiceCallback whose handleResponse handles two errno values.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

import app.policy.model.PolicyIdList;

public class ForgetCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {

    public ForgetCertificationPresenter(ICertificationView ICertificationView, Context context) {
        super(ICertificationView, context);
    }

    @Override
    public void certification() {
        view.showLoading(null);
        // Copying into messenger must come before building the param, because the param reads
        // name, last name and ID number back from messenger.
        messenger.setName(view.getName()).setLastName(view.getLastName()).setIdNum(view.getIdNum());

        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName());

        // Cell and ID number switch together: both go through getRSAData when sensitive-info
        // encryption is on, and both go plain otherwise.
        if ( LoginPreferredConfig.isSensitiveInfoEncrypt() ) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            param.setIdNoEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getIdNum()));
        } else {
            param.setCell(messenger.getCell());
            param.setIdNum(messenger.getIdNum());
        }

        PolicyIdList policyIdList = new PolicyIdList();
        // A clause id of -1 is left out. With a child id of -1 and a law id of 7, the list sent is
        // just [7].
        if (LoginPreferredConfig.getChildClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getChildClauseId());
        }
        if (LoginPreferredConfig.getLawClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getLawClauseId());
        }
        param.setPolicy_id_list(policyIdList);
        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view) {

            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {

                switch (response.errno) {
                    case 41004:
                        // 身份证认证成功
                        transform(LoginState.STATE_SET_PWD);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                        return true;

                    case 41010:
                        // idNum 错误
                        view.showError(!TextUtils.isEmpty(response.error) ? response.error
                                : context.getResources().getString(R.string.login_unify_net_error));
                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        return true;

                    // Other codes return false and are not handled in this method.
                    default:
                        return false;
                }
            }
        });
    }
}

/*
 * Sends a code sign-in request that adds identity details to the code, code type and cell already
 * in the messenger: the name, last name and ID number typed on the certification screen. The
 * view's values are copied into the messenger first, and the request then reads them back from
 * there. On errno 0 the business status is saved and the token is handed on. On 41010 the server's
 * message is shown and a failure event is logged. Other codes hide loading and are reported as not
 * handled.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.SignInServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

import app.policy.model.PolicyIdList;

public class LoginCertificationPresenter extends LoginBasePresenter<ICertificationView>
        implements ICertificationPresenter {

    public LoginCertificationPresenter(ICertificationView view, Context context) {
        super(view, context);
    }

    @Override
    public void certification() {
        view.showLoading(null);
        // The messenger setters chain, so all three fields are written before the request is
        // built.
        messenger.setName(view.getName())
                .setLastName(view.getLastName())
                .setIdNum(view.getIdNum());

        SignInByCodeParam param = new SignInByCodeParam(context, getSceneNum())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName());
        // The encryption setting covers both the cell and the ID number; with it on, neither is
        // sent in plain form.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            param.setIdNoEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getIdNum()));
        } else {
            param.setCell(messenger.getCell());
            param.setIdNum(messenger.getIdNum());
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
        // Clause ids of -1 are left out, and an empty list is still set when both are -1.
        param.setPolicy_id_list(policyIdList);
        LoginModel.getNet(context).signInByCode(param, new SignInServiceCallback<SignInByCodeResponse>(view, this, false) {
            @Override
            public boolean handleResponse(SignInByCodeResponse response) {
                switch (response.errno) {
                    case 0:
                        // The business status is saved before handToken is called; loading stays
                        // shown on this path.
                        LoginStore.getInstance().setAndSaveBizStatus(response.getStatusData());
                        LoginCertificationPresenter.this.handToken(response);
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();

                        break;
                    case 41010: //身份认证失败
                        LoginCertificationPresenter.this.view.hideLoading();
                        // When the server sends no message, this falls back to the generic network
                        // error text.
                        LoginCertificationPresenter.this.view.showError(TextUtils.isEmpty(response.error)
                                ? context.getResources().getString(R.string.login_unify_net_error)
                                : response.error);

                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        break;
                    default:
                        LoginCertificationPresenter.this.view.hideLoading();
                        // Loading is hidden before returning false, so other errnos do not leave
                        // it shown.
                        return false;
                }
                return true;
            }
        });
    }
}

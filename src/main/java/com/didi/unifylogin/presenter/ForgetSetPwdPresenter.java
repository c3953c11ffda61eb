/*
 * Sends the new password for the forgot-password flow and passes the resulting login reply on when
 * the server accepts it. setPassword gathers code, code type, email, name, last name and ID number
 * from messenger, the stored token as the ticket, and the policy clause ids into one
 * ForgetPasswordParam, then posts it through LoginModel's forgetPassword. On errno 0 the returned
 * business status is saved before handToken processes the reply.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ISetPwdView;

import app.policy.model.PolicyIdList;

public class ForgetSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {

    public ForgetSetPwdPresenter(ISetPwdView iSetPwdView, Context context) {
        super(iSetPwdView, context);
    }

    @Override
    public void setPassword(String pwd) {
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setEmail(messenger.getEmail())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName())
                .setTicket(LoginStore.getInstance().getToken());
        // Cell and ID number follow the sensitive-info setting together. The password follows its
        // own, separate password-encryption setting below.
        if ( LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            param.setIdNoEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getIdNum()));
        } else {
            param.setCell(messenger.getCell());
            param.setIdNum(messenger.getIdNum());
        }

        if (LoginPreferredConfig.isPasswordEncrypt() ) {
            // When the password goes through getRSAData, the passwordEncrypt flag is set to 1
            // alongside it; the plain branch leaves the flag unset.
            param.setPasswordEncrypt(1).setNewPassword(RsaEncryptUtil.getRSAData(context, pwd));
        } else {
            param.setNewPassword(pwd);
        }

        PolicyIdList policyIdList = new PolicyIdList();
        // Clause ids of -1 are skipped; with both at -1, an empty list is still attached.
        if (LoginPreferredConfig.getChildClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getChildClauseId());
        }
        if (LoginPreferredConfig.getLawClauseId() != -1) {
            policyIdList.add(LoginPreferredConfig.getLawClauseId());
        }
        param.setPolicy_id_list(policyIdList);
        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(view,false) {

            @Override
            public boolean handleResponse(BaseLoginSuccessResponse response) {

                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().setAndSaveBizStatus(response.getStatusData());
                        handToken(response);
                        return true;

                    default:
                        // The fail event is sent only while no one is logged in. In every non-zero
                        // case loading is hidden here and false is returned, so the errno gets no
                        // further handling in this method.
                        if (!OneLoginFacade.getStore().isLoginNow()) {
                            new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                    .add("errno", response.errno).send();
                        }
                        view.hideLoading();
                        return false;
                }
            }
        });
    }
}

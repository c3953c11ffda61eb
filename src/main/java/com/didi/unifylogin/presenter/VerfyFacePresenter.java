/*
 * Signs in by face in two rounds. verifyFace sends a SignInByFaceParam with the messenger's
 * session id, the cell and any configured policy clause ids. Errno 41030 makes toVerifyFace store
 * the returned session id and call the face listener, whose callback runs verifyFace again for
 * results 0 to 9. Errno 0 saves the business status and passes the response to handToken. Errno
 * 41000 switches to the code state, and any other errno sends a fail-toast event and returns
 * false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.SignInServiceCallback;

import app.policy.model.PolicyIdList;

public class VerfyFacePresenter extends LoginBasePresenter<ILoginBaseFragment> {
    /**
     * Fixed business code set on every FaceParam that toVerifyFace builds.
     */
    public static final int LOGIN_BIZCODE = 30008;

    public VerfyFacePresenter(ILoginBaseFragment iLoginBaseFragment, Context context) {
        super(iLoginBaseFragment, context);
    }

    private void toVerifyFace(SignInByFaceResponse signInByFaceResponse) {
        // The session id goes into the messenger first because verifyFace reads it from there, not
        // from the response, on the retry.
        this.messenger.setSessionId(signInByFaceResponse.sessionId);
        FaceParam faceParam = new FaceParam();
        faceParam.setAccessToken(signInByFaceResponse.accessToken);
        faceParam.setSessionId(signInByFaceResponse.sessionId);
        faceParam.setBizCode(LOGIN_BIZCODE);
        ListenerManager.getFaceListener().callFaceListener(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int i) {
                // Only results 0 through 9 retry sign-in; a negative result or 10 and above just
                // sends the fail-toast event, so 10 logs and stops.
                if (i < 0 || i >= 10) {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                } else {
                    VerfyFacePresenter.this.verifyFace();
                }
            }
        });
    }

    public void verifyFace() {
        SignInByFaceParam param = new SignInByFaceParam(this.context, getSceneNum()).setSessionId(this.messenger.getSessionId());
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(this.context, this.messenger.getCell()));
        } else {
            param.setCell(this.messenger.getCell());
        }
        PolicyIdList policyIdList = new PolicyIdList();
        // -1 from either getter means that clause is left out, so the list can be empty, hold one
        // id, or hold both.
        if (LoginPreferredConfig.getChildClauseId() != -1) {
            policyIdList.add(Integer.valueOf(LoginPreferredConfig.getChildClauseId()));
        }
        if (LoginPreferredConfig.getLawClauseId() != -1) {
            policyIdList.add(Integer.valueOf(LoginPreferredConfig.getLawClauseId()));
        }
        param.setPolicy_id_list(policyIdList);
        // The button loading starts just before the request; nothing in this class hides it.
        this.view.showBtnLoading();
        LoginModel.getNet(this.context).signInByFace(param, new SignInServiceCallback<SignInByFaceResponse>(this.view, this, true) {
            @Override
            public boolean handleResponse(SignInByFaceResponse signInByFaceResponse) {
                int errno = signInByFaceResponse.errno;
                if (errno != 0) {
                    if (errno == 41000) {
                        VerfyFacePresenter.this.transform(LoginState.STATE_CODE);
                        return true;
                    } else if (errno != 41030) {
                        LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                        return false;
                    } else {
                        // 41030 starts the face round instead of failing; this response's access
                        // token and session id fill the FaceParam.
                        VerfyFacePresenter.this.toVerifyFace(signInByFaceResponse);
                        return true;
                    }
                } else {
                    LoginStore.getInstance().setAndSaveBizStatus(signInByFaceResponse.getStatusData());
                    VerfyFacePresenter.this.handToken(signInByFaceResponse);
                    return true;
                }
            }
        });
    }
}

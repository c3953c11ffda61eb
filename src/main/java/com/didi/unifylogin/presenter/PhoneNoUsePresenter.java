/*
 * Submits a change of phone number after an identity check. checkIdentity gathers the scene, new
 * code, session id, cells and verify type from messenger, the login token from LoginStore, and the
 * name and ID number from the view, then posts them through LoginModel's setCell. The server's
 * errno picks the outcome: 0 saves the new number and finishes the flow, 41030 starts face
 * verification, 41010 shows a dialog, and anything else shows an error. After a passing face
 * check, verifyFace stores the returned session id on messenger and calls checkIdentity again, so
 * the same request is resent with that session.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.presenter.ability.ICheckIdentityPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.view.ability.ICheckIdentityView;
import com.didichuxing.foundation.rpc.RpcService;

import app.util.text.TextUtils2;

import java.io.IOException;

/**
 * 设置手机号界面Presenter
 */
public class PhoneNoUsePresenter extends LoginBasePresenter<ICheckIdentityView> implements ICheckIdentityPresenter {
    /**
     * Business code set on the FaceParam for face checks started from this screen.
     */
    public static final int SET_PHONE_BIZCODE = 400001;

    public PhoneNoUsePresenter(ICheckIdentityView view, Context context) {
        super(view, context);
    }

    @Override
    public void checkIdentity() {
        // Both callbacks hide the loading again before they show any result.
        view.showBtnLoading();
        SetCellParam setCellParam = new SetCellParam(context, messenger.getSceneNum())
                .setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType())
                .setSessionId(messenger.getSessionId())
                .setTicket(LoginStore.getInstance().getToken())
                .setName(view.getUserName())
                .setVerifyType(messenger.getVerifyType());

        // Only 2 is passed through; any other verify type is sent as 1, so 0 or 3 becomes 1.
        if (messenger.getVerifyType() != 2) {
            setCellParam.setVerifyType(1);
        }

        // Depending on the global config flag, either the three encrypted fields or the three
        // plain ones are filled, never both.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            setCellParam.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            setCellParam.setNewCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getNewCell()));
            setCellParam.setIdNoEncrypted(RsaEncryptUtil.getRSAData(context, view.getUserId()));
        } else {
            setCellParam.setCell(messenger.getCell());
            setCellParam.setNewCell(messenger.getNewCell());
            setCellParam.setIdNo(view.getUserId());
        }
        LoginModel.getNet(context).setCell(setCellParam, new RpcService.Callback<SetCellResponse>() {
            @Override
            public void onSuccess(SetCellResponse response) {
                view.hideLoading();
                // A null body gets the same network-error text as a transport failure.
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                switch (response.errno) {
                    case 0:
                        // The new number is saved in LoginStore before the flow ends with
                        // RESULT_OK.
                        LoginStore.getInstance().setAndSavePhone(messenger.getNewCell());
                        view.onFlowFinish(Activity.RESULT_OK);
                        break;
                    case 41030:
                        // The face check uses the session id and access token carried by this
                        // response.
                        verifyFace(response.sessionId, response.accessToken);
                        break;
                    case 41010:
                        // Shows the server message when present, otherwise the default
                        // identity-failure text; the dialog's button only sends an event.
                        view.showTitleDialog(TextUtils.isEmpty(response.error) ?
                                        context.getString(R.string.login_unify_check_identity_fail) : response.error,
                                context.getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        TextUtils2.sendLoginOmega("pub_validation_failed_pop_iknow_ck");
                                    }
                                });
                        new LoginOmegaUtil("pub_validation_failed_pop_sw").send();
                        break;
                    default:
                        // Uses the same fallback: the server's error text if it is non-empty,
                        // otherwise the network-error text.
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) : response.error);
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    private void verifyFace(final String sessionId, String accessToken) {
        FaceParam faceParam = new FaceParam();
        faceParam.setSessionId(sessionId);
        faceParam.setAccessToken(accessToken);
        faceParam.setBizCode(SET_PHONE_BIZCODE);
        ListenerManager.getFaceListener().callFaceListener(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int code) {
                // Codes 0 through 9 count as a pass, so 3 resends the request; 10 or a negative
                // code only sends an event, and the screen stays as it is.
                if (code >= 0 && code < 10) {
                    //人脸验证通过，重新校验身份
                    messenger.setSessionId(sessionId);
                    // The session id from the 41030 response was just stored on messenger, so the
                    // rebuilt request carries it; if the server answers 41030 again, the face
                    // check runs again.
                    checkIdentity();

                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }
            }
        });
    }


}

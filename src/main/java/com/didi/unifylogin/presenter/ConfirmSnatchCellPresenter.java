/*
 * Submits a phone-number change (the current cell plus a new cell and its verification code) and
 * reacts to the server's answer, resubmitting after a face check or a confirm dialog. setCell
 * builds a SetCellParam from messenger and the stored token and sends it through LoginModel.
 * handleResponse then routes errno to a state transition, the four-element check, face
 * verification, a dialog or the end of the flow. openFace and showChangeDialog both end in
 * setCell(false, false), so a retry never asks for the changeable check and never counts as a
 * real-name return.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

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
import com.didi.unifylogin.presenter.ability.IConfirmSnatchPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.AbsPromptFragment;


public class ConfirmSnatchCellPresenter extends LoginBasePresenter<AbsPromptFragment> implements IConfirmSnatchPresenter {
    public ConfirmSnatchCellPresenter(AbsPromptFragment iBaseLoginView, Context context) {
        super(iBaseLoginView, context);
    }

    @Override
    public void setCell(final boolean isRealNameBack, boolean checkChangeable) {
        // Every call shows loading, retries included; handleResponse hides it before branching.
        view.showLoading(null);
        boolean isPhoneEncrypt = !TextUtils.isEmpty(messenger.getEncryptedCell());

        // Snatch checking is always switched off here; only the changeable check follows the
        // caller's flag.
        SetCellParam param = new SetCellParam(context, getSceneNum()).setCheckChangeable(checkChangeable)
                .setCheckSnatchable(false).setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType()).setSessionId(messenger.getSessionId())
                .setTicket(LoginStore.getInstance().getToken());
        // With an encrypted cell in messenger, that value is forwarded as is, the plain cell is
        // blanked and the getRSAData form of the cell is always added. Otherwise the cell goes out
        // in one form, chosen by the sensitive-info setting.
        if (isPhoneEncrypt) {
            param.setEncryptedCell(messenger.getEncryptedCell());
            param.setCell("");
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setEncryptedCell("");
            if (LoginPreferredConfig.isSensitiveInfoEncrypt() ) {
                param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            } else {
                param.setCell(messenger.getCell());
            }
        }


        // The new cell is handled independently of the branch above: whether it is encrypted or
        // plain follows the sensitive-info setting alone.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt() ) {
            param.setNewCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getNewCell()));
        } else {
            param.setNewCell(messenger.getNewCell());
        }
        final boolean finalIsPhoneEncrypt = isPhoneEncrypt;
        LoginModel.getNet(context).setCell(param, new LoginServiceCallback<SetCellResponse>(view) {

            @Override
            public boolean handleResponse(SetCellResponse response) {
                view.hideLoading();

                // The result event is sent only for calls returning from real-name authentication,
                // tagged with whatever errno came back.
                if (isRealNameBack) {
                    new LoginOmegaUtil("tone_p_x_real_name_auth_result_sw")
                            .add("errno", response.errno).send();
                }

                switch (response.errno) {
                    case 41000:
                        transform(LoginState.STATE_CODE);
                        return true;

                    case 41003:
                        // When the call already comes back from real-name authentication, the
                        // four-element flow is not started again, though the case still counts as
                        // handled. The encrypted cell is passed when it exists, and the boolean
                        // tells CertificationController which form it received.
                        if (!isRealNameBack) {
                            CertificationController.checkFourElements(((AbsPromptFragment) view).getBaseActivity(),
                                    finalIsPhoneEncrypt ? messenger.getEncryptedCell() : messenger.getCell(), finalIsPhoneEncrypt);// 进行4要素信息获取流程.
                            new LoginOmegaUtil("tone_p_x_real_name_auth_sw").send();
                        }
                        return true;

                    case 41017:
                        // The dialog body prefers response.text and falls back to response.error
                        // when text is empty.
                        showChangeDialog(TextUtils.isEmpty(response.text) ? response.error : response.text);
                        return true;

                    case 41030:
                        // 人脸识别
                        messenger.setSessionId(response.sessionId);
                        // The session id is stored before face verification opens, so the
                        // resubmitted setCell sends it.
                        openFace(response.sessionId, response.accessToken);
                        return true;

                    case 41033:
                        // 整改页
                        messenger.setWebUrl(response.prompt.getUrl());
                        messenger.setPromptPageData(response.prompt);
                        transform(LoginState.STATE_PRE_CERTIFICATION);
                        return true;

                    case 0:
                        // On success the new number is saved as the user's phone before the flow
                        // finishes with -1.
                        LoginStore.getInstance().setAndSavePhone(messenger.getNewCell());
                        view.onFlowFinish(-1);
                        return true;

                    // Any other errno returns false and gets no handling in this method.
                    default:
                        return false;
                }
            }
        });
    }

    private void openFace(final String sessionId, final String accessToken) {
        FaceParam param = new FaceParam();
        param.setSessionId(sessionId);
        param.setAccessToken(accessToken);
        param.setBizCode(VerifyNewCodePresenter.SET_PHONE_BIZCODE);
        ListenerManager.getFaceListener().callFaceListener(param, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int code) {
                // Result codes 0 to 9 lead to a resubmit. For example, code 3 restores the session
                // id and calls setCell(false, false), while code 10 or -1 only records a tracking
                // event.
                if (code >= 0 && code < 10) {
                    messenger.setSessionId(sessionId);
                    setCell(false, false);
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }
            }

        });
    }

    private void showChangeDialog(String error) {
        view.showInfoDialog(context.getString(R.string.login_unify_confirm_set_phone), error,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCell(false, false);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
    }
}

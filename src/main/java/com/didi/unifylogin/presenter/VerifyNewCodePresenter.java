/*
 * Submits the code for a new number to change the account's phone. setCell builds a request from
 * the messenger's old and new cell, code, code type and session id, plus the token held by
 * LoginStore, and the reply's errno picks the next move. Success saves the new number in
 * LoginStore and ends the flow; other handled codes switch the flow state, show a confirm dialog
 * or start face verification. Confirming the dialog or passing the face check calls setCell again
 * with checkChangeable false, and the face path keeps its session id. nextOperate makes the first
 * attempt and clears any earlier session id.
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
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import app.util.text.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class VerifyNewCodePresenter extends BaseCodePresenter {

    /**
     * Business code sent with every face-verification request that openFace starts.
     */
    public static final int SET_PHONE_BIZCODE = 400001;

    public VerifyNewCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // Clearing the session id keeps a fresh submission from reusing one left over from an
        // earlier face check.
        messenger.setSessionId(null);
        setCell(false, true);
    }

    @Override
    public void setCodeType(int letter) {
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

    @Override
    public void setCell(final boolean isRealNameBack, final boolean checkChangeable) {
        view.showLoading(null);
        messenger.setNewCode(view.getCode());
        // When the messenger already holds an encrypted cell, the first branch sends it with an
        // empty plain cell and also the RSA-encrypted old cell, whatever the global encryption
        // switch says.
        boolean hasEncrypt = !TextUtils.isEmpty(messenger.getEncryptedCell());
        SetCellParam param = new SetCellParam(context, getSceneNum())
                .setCheckChangeable(checkChangeable)
                .setCheckSnatchable(true) // 是否支持可抢再抢
                .setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType())
                .setSessionId(messenger.getSessionId())
                .setTicket(LoginStore.getInstance().getToken());

        if (hasEncrypt) {
            param.setEncryptedCell(messenger.getEncryptedCell());
            param.setCell("");
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
        } else {
            param.setEncryptedCell("");
            if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
                param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getCell()));
            } else {
                param.setCell(messenger.getCell());
            }
        }
        // The new cell is treated separately: encrypted or plain, decided only by the global
        // switch.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setNewCellEncrypted(RsaEncryptUtil.getRSAData(context, messenger.getNewCell()));
        } else {
            param.setNewCell(messenger.getNewCell());
        }
        LoginModel.getNet(context).setCell(
                param,
                new LoginServiceCallback<SetCellResponse>(view) {

                    @Override
                    public boolean handleResponse(SetCellResponse response) {
                        // Loading is hidden before any branch, so every errno, including unhandled
                        // ones, leaves the view idle.
                        view.hideLoading();

                        // omega
                        if (isRealNameBack) {
                            new LoginOmegaUtil("tone_p_x_real_name_auth_result_sw")
                                    .add("errno", response.errno)
                                    .send();
                        }
                        // 更换手机流程 resultOmega
                        new LoginOmegaUtil("pub_phoechange_new_sms_result_sw")
                                .add("errno", response.errno)
                                .send();
                        // Each handled errno returns true; the default case marks the code as
                        // wrong and returns false to LoginServiceCallback.
                        switch (response.errno) {
                            case 0:
                                LoginStore.getInstance()
                                        .setAndSavePhone(messenger.getNewCell());
                                view.onFlowFinish(Activity.RESULT_OK);
                                return true;
                            case 41017:
                                // The dialog message prefers response.text and falls back to
                                // response.error when the text is empty.
                                showChangeDialog(TextUtils.isEmpty(response.text)?response.error:response.text);
                                return true;
                            case 41000:
                                transform(LoginState.STATE_CODE);
                                return true;
                            case 41018:
                                messenger.setPromptPageData(response.prompt);
                                transform(LoginState.STATE_CONFIRM_SNATCH);
                                return true;
                            case 41023:
                                messenger.setPromptPageData(response.prompt);
                                transform(LoginState.STATE_SETCELL_ERROR);
                                return true;
                            case 41030:
                                // The session id is stored here and again in the face callback, so
                                // the retry through setCell sends it.
                                messenger.setSessionId(response.sessionId);
                                openFace(response.sessionId, response.accessToken);
                                return true;
                            case 41033:
                                messenger.setWebUrl(response.prompt.getUrl());
                                messenger.setPromptPageData(response.prompt);
                                transform(LoginState.STATE_PRE_CERTIFICATION);
                                return true;
                            case 41076:
                                transform(LoginState.STATE_CHECK_IDENTITY);
                                return true;
                            default:
                                view.showCodeError();
                                return false;
                        }
                    }
                });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (messenger.isVoiceSupport()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }

        return choiceItems;
    }

    private void openFace(final String sessionId, String accessToken) {
        FaceParam faceParam = new FaceParam();
        faceParam.setSessionId(sessionId);
        faceParam.setAccessToken(accessToken);
        faceParam.setBizCode(SET_PHONE_BIZCODE);
        ListenerManager.getFaceListener().callFaceListener(faceParam, new LoginListeners.FaceCallback() {
            @Override
            public void onResult(int resultCode) {
                // Only result codes 0 through 9 count as a finished check and trigger a retry; for
                // example, -1 or 10 only logs the failure event. In both cases the code input is
                // cleared afterwards.
                if (resultCode >= 0 && resultCode < 10) {
                    // 活体检测结果
                    messenger.setSessionId(sessionId);
                    setCell(false, false);
                } else {
                    LoginOmegaUtil.trackEvent("tone_p_x_login_face_failtoast");
                }
                view.cleanCode();
            }
        });
    }

    private void showChangeDialog(String msg) {
        view.showInfoDialog(context.getString(R.string.login_unify_confirm_set_phone),
                msg,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming resends the same code with checkChangeable false, while
                        // cancelling only clears the code input.
                        setCell(false, false);
                        new LoginOmegaUtil("pub_change_phone_number_popconfirmok_ck")
                                .send();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.cleanCode();
                        new LoginOmegaUtil("pub_change_phone_number_popconfirmcancel_ck")
                                .send();
                    }
                });
        // Sends the display event once each time the dialog is shown.
        TextUtils2.sendLoginOmega("pub_change_phone_number_popconfirm_sw");
    }
}

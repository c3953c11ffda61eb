/*
 * Common logic of the verification-code screens. The code channel and the phone number live in the
 * shared messenger. startCountDown drives the view's resend countdown, and sendCode asks for a new
 * code and restarts that countdown only when the server reports success. newSendCodeParam is
 * static so that other presenters, such as LoginPhonePresenter, build the same send request.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.garmetro.fleetdriver.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the code screens' presenters: the code channel, the resend countdown and sending the
 * code again; nextOperate checks the typed code.
 */
public abstract class BaseCodePresenter extends LoginBasePresenter<IVerifyCodeView> implements IVerifyCodePresenter {
    /**
     * Seconds before another code may be asked for; startCountDown turns this into a 60000 ms
     * timer.
     */
    public static final int COUNT_DOWN_SECONDS = 60;

    public List<LoginChoicePopUtil.ChoiceItem> choiceItems;
    /**
     * The running timer is kept so a restart can cancel it first; otherwise two timers would
     * update the same view at once.
     */
    private CountDownTimer countDownTimer;

    public BaseCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The base class always returns a new, empty list.
        return new ArrayList<>();
    }

    @Override
    public void setCodeType(int codeType) {
        messenger.setCodeType(codeType);
    }

    @Override
    public int getCodeType() {
        return messenger.getCodeType();
    }

    @Override
    public String getPhone() {
        return messenger.getCell();
    }

    public void setCell(boolean isRealNameBack, boolean checkChangeable) {
    }

    /**
     * Counts the seconds until the code may be sent again down to 0.
     */
    @Override
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A partial second rounds up. With 59001 ms left, (59001+999)/1000 gives 60, and
                // with 1 ms left it gives 1, so the 0 shown normally comes from onFinish.
                view.setCountDownTime((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                view.setCountDownTime(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * Sends the code to the phone again, over the chosen channel.
     */
    @Override
    public void sendCode() {
        view.showLoading(null);
        // The request uses the scene, cell and channel current at call time. A nonzero errno
        // returns false, leaving the response to LoginServiceCallback, and the countdown is not
        // restarted.
        LoginModel.getNet(context).sendCode(newSendCodeParam(context, getSceneNum(), getPhone(), getCodeType()),
                new LoginServiceCallback<BaseResponse>(view) {
                    @Override
                    public boolean handleResponse(BaseResponse response) {
                        if (response.errno != 0) {
                            return false;
                        }
                        view.cleanCode();
                        startCountDown();
                        view.showShortCompleted(R.string.login_unify_send_sms_code_success);
                        return true;
                    }
                });
    }

    @Override
    public void notReceiveCode() {
        view.showNoCodeDialog();
    }

    public static SendCodeParam newSendCodeParam(Context context, int scene, String cell, int codeType) {
        SendCodeParam param = new SendCodeParam(context, scene).setCodeType(codeType);
        // When sensitive-info encryption is on, the cell goes RSA-encrypted in its own field;
        // otherwise it goes in plain. Only one of the two fields is ever set.
        if (LoginPreferredConfig.isSensitiveInfoEncrypt()) {
            param.setCellEncrypted(RsaEncryptUtil.getRSAData(context, cell));
        } else {
            param.setCell(cell);
        }
        return param;
    }
}

/*
 * Contract of the code screens. BaseCodePresenter implements it, keeping the channel and phone in
 * the shared messenger, and the view calls sendCode and startCountDown for a resend.
 */
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;

import java.util.List;

/**
 * The code screen's presenter.
 */
public interface IVerifyCodePresenter extends ILoginBasePresenter {
    List<LoginChoicePopUtil.ChoiceItem> getChoices();

    void setCodeType(int codeType);

    int getCodeType();

    String getPhone();

    void startCountDown();

    void sendCode();

    void notReceiveCode();
}

/*
 * The contract a presenter uses to drive its screen. AbsLoginBaseFragment implements all of it
 * except getNowState, which each concrete screen supplies so that transform knows which state the
 * flow is leaving.
 */
package com.didi.unifylogin.base.view.ability;

import android.view.View;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/**
 * What a presenter asks of its login screen.
 */
public interface ILoginBaseFragment {
    LoginState getNowState();

    AbsLoginBaseActivity getBaseActivity();

    /**
     * Implementations return the host activity's shared messenger.
     */
    FragmentMessenger getMessager();

    void showLoading(String msg);

    void hideLoading();

    void showBtnLoading();

    void showError(String msg);

    void showError(int msgId);

    void showShortError(int msgId);

    void showShortCompleted(int msgId);

    void showInfoDialog(String title, String msg, String btn, View.OnClickListener listener);

    void showInfoDialog(String title, String msg, String positiveBtn, String negativeBtn,
                        View.OnClickListener positiveListener, View.OnClickListener negativeListener);

    void showTitleDialog(String title, String btn, View.OnClickListener listener);

    /**
     * It gates only the activity's onBackPressed; goBack itself does not check it.
     */
    void setForbidBack(boolean forbidBack);

    void goBack();

    void onFlowFinish(int result);
}

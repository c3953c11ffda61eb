/*
 * Code screen driven by its presenter. The previous scene picks both the state and the presenter.
 * updateView sets the title and the masked phone, resets the retry views and starts the countdown,
 * whose ticks come back through setCountDownTime. A complete code triggers nextOperate. The
 * not-received link either asks the presenter directly or opens a menu of other code channels, and
 * each choice sets the code type before resending.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.presenter.LoginCodePresenter;
import com.didi.unifylogin.presenter.VerifyNewCodePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.garmetro.fleetdriver.user.R;

import java.util.List;

/**
 * The code screen (STATE_CODE, STATE_NEW_CODE): the code sent to the phone is typed into codeInputView and the
 * presenter signs in with it; after the countdown the code can be sent again.
 */
public class VerifyCodeFragemnt extends AbsLoginBaseFragment<IVerifyCodePresenter> implements IVerifyCodeView {
    public View contentView;
    public CodeInputView codeInputView;
    public TextView notReceiveCodeTv;
    public TextView countDownTimeTv;
    public TextView retryCodeBtn;
    public TextView retryInfoText;

    @Override
    public LoginState getNowState() {
        // Uses the same test as bindPresenter, so STATE_NEW_CODE always pairs with
        // VerifyNewCodePresenter.
        return preScene == LoginScene.SCENE_OLD_PHONE_NO_USE ? LoginState.STATE_NEW_CODE : LoginState.STATE_CODE;
    }

    /**
     * The code of a new cell when the account's cell is being changed, else the login code.
     */
    @Override
    public IVerifyCodePresenter bindPresenter() {
        if (preScene == LoginScene.SCENE_OLD_PHONE_NO_USE) {
            return new VerifyNewCodePresenter(this, context);
        }
        return new LoginCodePresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        contentView = inflater.inflate(R.layout.login_unify_fragment_code, container, false);
        mLoginTopInfoView = contentView.findViewById(R.id.login_top_view);
        codeInputView = contentView.findViewById(R.id.code_input_view);
        notReceiveCodeTv = contentView.findViewById(R.id.tv_not_receive_code);
        countDownTimeTv = contentView.findViewById(R.id.tv_count_down);
        retryCodeBtn = contentView.findViewById(R.id.btn_retry_code);
        retryInfoText = contentView.findViewById(R.id.tv_retry_info);
        return contentView;
    }

    @Override
    public void initListener() {
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // The code argument is not forwarded, since nextOperate takes none; getCode
                // returns the same six characters from the boxes.
                LoginLog.write(TAG + " codeInputView onInputComplete, presenter nextOperate");
                presenter.nextOperate();
            }
        });
        // The retry button sets no code type, so it resends with whatever type the presenter
        // currently holds.
        retryCodeBtn.setOnClickListener(v -> presenter.sendCode());
        notReceiveCodeTv.setOnClickListener(v -> {
            // An empty choice list means there are no alternative channels to offer, so the
            // presenter handles the case alone.
            if (presenter.getChoices().isEmpty()) {
                presenter.notReceiveCode();
            } else {
                showChoicePopupMenu();
            }
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        // The text adapter may supply a custom title; null or "" falls back to the default string.
        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputCodeTitle(context);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.login_unify_input_verify_code) : title);
        mLoginTopInfoView.setLogoShow(false);
        // For example, the phone 13812345678 appears as 138****5678 in the format string.
        mLoginTopInfoView.setSubTitle(String.format(getString(R.string.login_unify_code_send_to),
                PhoneUtils.hideMiddleDigital(presenter.getPhone())));
        // The views are reset before the countdown starts, so each updateView shows the countdown
        // and hides the resend button and the retry info.
        resetCodeStatus();
        presenter.startCountDown();
        // The keyboard opens on the first box, where typing starts.
        showKeyBoardDelay(codeInputView.getCodeView(0));
    }

    @Override
    public void setTitle(String title) {
        mLoginTopInfoView.setTitle(title);
    }

    /**
     * Waiting for the code: the countdown shows, the resend button not.
     */
    public void resetCodeStatus() {
        countDownTimeTv.setVisibility(View.VISIBLE);
        retryCodeBtn.setVisibility(View.GONE);
        retryInfoText.setVisibility(View.GONE);
    }

    public void showRetryGetCode() {
        countDownTimeTv.setVisibility(View.GONE);
        // retryInfoText is left as it is, so a try-again message from showCodeError stays visible.
        retryCodeBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCountDownTime(int second) {
        // For example, values from 60 down to 1 are shown as countdown text, while 0 or less swaps
        // in the resend button.
        if (second > 0) {
            countDownTimeTv.setText(String.format(getString(R.string.login_unify_count_down_time), second));
        } else {
            showRetryGetCode();
        }
    }

    /**
     * The other code channels (voice, email, ...) the presenter offers.
     */
    public void showChoicePopupMenu() {
        final List<LoginChoicePopUtil.ChoiceItem> choices = presenter.getChoices();
        LoginChoicePopUtil.showPopMenu(baseActivity, choices, (parent, view, position, id) -> {
            // setCodeType runs before sendCode so the resend uses the chosen channel. A choice
            // with id 1 also shows the call-me dialog first.
            presenter.setCodeType(choices.get(position).id);
            if (choices.get(position).id == 1) {
                voiceDialog();
            }
            presenter.sendCode();
        }, null);
    }

    public void voiceDialog() {
        showInfoDialog(getString(R.string.login_unify_call_me), getString(R.string.login_unify_call_me_subtitle),
                getString(R.string.login_unify_str_know_btn), null);
    }

    @Override
    public String getCode() {
        return codeInputView.getCode();
    }

    @Override
    public void showCodeError() {
        // clearCode also refocuses the first box. The try-again hint stays until resetCodeStatus
        // hides it.
        codeInputView.clearCode();
        retryInfoText.setVisibility(View.VISIBLE);
        retryInfoText.setText(R.string.login_unify_verify_code_try_again);
    }

    @Override
    public void cleanCode() {
        codeInputView.clearCode();
    }

    @Override
    public void showNoCodeDialog() {
        showInfoDialog(getString(R.string.login_unify_not_receive_code_title), getString(R.string.login_unify_problem_no_code_content),
                getString(R.string.login_unify_str_know_btn), null);
    }

    @Override
    public void showIdentityAuthPromptInfo() {
        showInfoDialog(getString(R.string.login_unify_verify_dialog_identity_auth_title), null,
                getString(R.string.login_unify_verify_dialog_identity_auth_button), null);
    }

    @Override
    public void setNotReceiveVisibility(int visibility) {
        notReceiveCodeTv.setVisibility(visibility);
    }

    @Override
    public void hideKeyBoard() {
        // Only delegates to the base implementation.
        super.hideKeyBoard();
    }
}

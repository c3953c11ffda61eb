/*
 * Reuses the verification-code screen to check identity information instead of a code: the user
 * types into the code cells, and completing them hands the entry to a VerifyPersonInfoPresenter.
 * updateView strips the countdown, retry and help controls, and showCodeError brings the retry and
 * not-my-info controls back after a failed check. Several code-page hooks are overridden as
 * no-ops, so base-class voice, retry and menu UI does not appear here. The static showFailedToast
 * flag is reset to 1 in updateView and overwritten through setNotReceiveVisibility, and it decides
 * whether leaving with back shows a failure message.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.view.dialog.FreeDialogParam;
import com.didi.unifylogin.presenter.VerifyPersonInfoPresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.KeyboardHelper;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.CodeInputView;
import com.didi.unifylogin.utils.phone.PhoneUtils;

import app.channel2.ThreadHelper;
import app.dialog.free.FreeDialogFragment;

/**
 * 多身份校验页：复用验证码界面，输入身份信息进行验证
 */
public class MultiIdentityFragment extends VerifyCodeFragemnt {

    /**
     * This field is static, so one value is shared by every instance of this fragment. Only the
     * value 1 triggers the failure message in onBackPressed.
     */
    public static int showFailedToast = 1;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_MULTI_IDENTITY;
    }

    @Override
    public void hideKeyBoard() {
        KeyboardHelper.hideInputMethod(context, contentView);
    }

    @Override
    public void initListener() {
        // super.initListener is not called, so these listeners replace the base-class listeners
        // rather than adding to them.
        codeInputView.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // The previous scene is restored before nextOperate, so the presenter runs under
                // that scene and not under one set on this page.
                messenger.setScene(preScene);
                presenter.nextOperate();
                LoginLog.write(TAG + " codeInputView onInputComplete, " + "presenter nextOperate");
            }
        });

        notReceiveCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cells after notifying the presenter leaves the input empty if the
                // user stays on the page.
                presenter.notReceiveCode();
                codeInputView.clearCode();
                LoginLog.write(TAG + " onClickNotMyInfo");
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed runs first and the message follows. After
        // setNotReceiveVisibility(View.VISIBLE), which is 0, nothing is shown until the next
        // updateView sets the flag back to 1.
        if (showFailedToast == 1) {
            showError(getString(R.string.login_unify_login_failed));
			LoginOmegaUtil.trackEvent("pub_pas_login_invalid_sw");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateView() {
        super.updateView();

        mLoginTopInfoView.setSubTitleStyle(context, 3, 30.0F);
        mLoginTopInfoView.setLogoShow(false);
        mLoginTopInfoView.setTitle(getString(R.string.login_unify_login_authentication));
        // The subtitle template takes the verify comment stored in LoginStore as its single format
        // argument.
        mLoginTopInfoView.setSubTitle(String.format(getString(R.string.login_unify_login_authentication_subtitle), LoginStore.getInstance().getVerifyComment()));

        // All retry and help controls start hidden, and showCodeError reveals notReceiveCodeTv and
        // retryCodeBtn after a failed attempt.
        countDownTimeTv.setVisibility(View.GONE);
        retryCodeBtn.setVisibility(View.GONE);

        notReceiveCodeTv.setText(String.format("%s?", getString(R.string.login_unify_login_not_my_info)));
        notReceiveCodeTv.setVisibility(View.GONE);

        retryInfoText.setVisibility(View.GONE);


        // The phone input type plus a digits string limits each cell to the characters listed in
        // that resource.
        codeInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInputView.setDigists(getString(R.string.login_unify_str_verification_digits));


        showKeyBoardDelay(codeInputView.getCodeView(0));
        // Each fresh render re-arms the back-press failure message.
        showFailedToast = 1;
    }

    @Override
    public IVerifyCodePresenter bindPresenter() {
        return new VerifyPersonInfoPresenter(this, context);
    }

    @Override
    public void setCountDownTime(int second) {

        // retryCodeBtn can be null before the view is built, and the call is then ignored.
        if (retryCodeBtn == null) {
            return;
        }

        // Here second is the remaining attempt count. A value of 2 formats the failed text with 2.
        // A value of 0 or below shows the no-attempts text in grey, clears the messenger temp data
        // to an empty string and logs one event.
        if (second > 0) {
            //显示剩余次数
            retryCodeBtn.setText(String.format(getString(R.string.login_unify_login_verification_failed), second));
        } else {
            //显示剩余次数为0
            retryCodeBtn.setText(getString(R.string.login_unify_login_verification_failed_no_times));
            retryCodeBtn.setTextColor(Color.parseColor("#FF757575"));
            messenger.setTempData("");
            LoginOmegaUtil.trackEvent("pub_pas_login_authentication_notimes_sw");
        }
    }

    /**
     * These empty overrides stop the base class's reset, voice dialog, retry, menu and auth-prompt
     * behaviour from running on this page.
     */
    @Override
    public void resetCodeStatus() {
        // do nothing.
    }

    @Override
    public void voiceDialog() {
        // do nothing.
    }

    @Override
    public void showRetryGetCode() {
        // do nothing.
    }

    @Override
    public void showChoicePopupMenu() {
        // do nothing.
    }

    @Override
    public void showIdentityAuthPromptInfo() {
        // do nothing.
    }

    @Override
    public void setNotReceiveVisibility(int visibility) {
        // The int is stored as it is and is not applied to any view, and only the value 1 later
        // enables the back-press message.
        showFailedToast = visibility;
    }

    @Override
    public void showCodeError() {
		super.showCodeError();
        notReceiveCodeTv.setVisibility(View.VISIBLE);
        retryCodeBtn.setVisibility(View.VISIBLE);
		LoginOmegaUtil.trackEvent("pub_pas_login_authentication_invalid_sw");
    }

    @Override
    public void showNoCodeDialog() {
        // Builds a full-width dialog anchored to the bottom that back cannot dismiss, with a
        // cancel button and a call-service button.
        View view = LayoutInflater.from(context).inflate(R.layout
                .login_unify_dialog_not_my_information, null);

        TextView notMyInfoTitle = view.findViewById(R.id.dialog_not_my_information_title);
        Button cancel = view.findViewById(R.id.dialog_cancel);
        Button contractService = view.findViewById(R.id.contact_customer_service);

        Context context = this.context;

        FreeDialogParam.Options dialog = new FreeDialogParam.Options();
        dialog.context = context;
        dialog.background = getResources().getDrawable(R.drawable.login_unify_custom_dialog_round_bg);
        dialog.contentView = view;
        dialog.cancelable = false;
        FreeDialogParam.WindowOptions windowOptions = new FreeDialogParam.WindowOptions(null);

        windowOptions.gravity = Gravity.BOTTOM;
        windowOptions.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.windowOptions = windowOptions;

        final FreeDialogFragment freeDialogFragment = new FreeDialogFragment();
        freeDialogFragment.freeParam = new FreeDialogParam(dialog, freeDialogFragment);
        freeDialogFragment.paramItem = dialog;

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeDialogFragment.dismiss();
				LoginOmegaUtil.trackEvent("pub_pas_login_authentication_notme_cancel_ck");
            }
        });

        contractService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call is placed with the fragment context captured above, and then the dialog
                // closes.
                PhoneUtils.actionCall(context, "400 555 0100");
                freeDialogFragment.dismiss();
				LoginOmegaUtil.trackEvent("pub_pas_login_authentication_notme_cancel_service_ck");
            }
        });

        // show dialog delay, after keyboard disappeared.
        KeyboardHelper.hideInputMethod(MultiIdentityFragment.this.context, contentView);
        // The keyboard is hidden first and showing is delayed 100 ms, so the dialog opens after
        // the keyboard has gone. getFragmentManager is read only when the runnable runs.
        ThreadHelper.runDelayed(new Runnable() {
            @Override
            public void run() {
                freeDialogFragment.show(getFragmentManager(), null);
				LoginOmegaUtil.trackEvent("pub_pas_login_authentication_notme_sw");
            }
        }, 100);
    }
}

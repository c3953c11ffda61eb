/*
 * Collects the old and new password for ResetPwdPresenter. A click hides the previous error and
 * calls resetPassword with no arguments, while getOldPwd and getNewPwd expose the two fields.
 * Errors come back through showPwdError into the line under the fields, and the title bar shows
 * the change-password title.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ResetPwdPresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.garmetro.fleetdriver.user.R;

/**
 * The signed-in user's password change (STATE_RESET_PWD): the old and the new password; the
 * server's word on them shows under the fields.
 */
public class ResetPwdFragment extends AbsLoginBaseFragment<IResetPasswordPresenter> implements IRestPwdView {
    public EditText oldPwdEdit;
    public EditText newPwdEdit;
    public TextView pwdErrorText;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_RESET_PWD;
    }

    @Override
    public IResetPasswordPresenter bindPresenter() {
        return new ResetPwdPresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_reset_pwd, container, false);
        oldPwdEdit = view.findViewById(R.id.et_old_pwd);
        newPwdEdit = view.findViewById(R.id.et_new_pwd);
        pwdErrorText = view.findViewById(R.id.tv_pwd_error);
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(v -> {
            // INVISIBLE keeps the error line's space, so hiding it on each attempt does not move
            // the button.
            pwdErrorText.setVisibility(View.INVISIBLE);
            presenter.resetPassword();
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitleBarCenterMsg(getString(R.string.login_unify_confirm_change_password));
        setTitleBarCenterVisible(true);
    }

    @Override
    public String getOldPwd() {
        // Raw text with no trimming, so leading or trailing spaces count as part of the password.
        return oldPwdEdit.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return newPwdEdit.getText().toString();
    }

    @Override
    public void showPwdError(String msg) {
        pwdErrorText.setText(msg);
        // The text is set before the line is shown, so it never shows the previous message.
        pwdErrorText.setVisibility(View.VISIBLE);
    }
}

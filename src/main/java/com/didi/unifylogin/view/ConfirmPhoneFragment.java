/*
 * Asks for the account's cell and hands it to one of two presenters, chosen by the previous scene:
 * ConfirmIdentityPresenter when preScene is SCENE_CERTIFICATION_LOGIN, ConfirmPhonePresenter
 * otherwise. The same test picks the reported state and the title, so state, presenter and title
 * always match. A click hides the old error, normalizes the cell and stores it on the messenger,
 * shows the button's loading and calls getIdentity. Errors come back through showPhoneError.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ConfirmIdentityPresenter;
import com.didi.unifylogin.presenter.ConfirmPhonePresenter;
import com.didi.unifylogin.presenter.ability.IConfirmPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IConfirmPhoneView;
import com.garmetro.fleetdriver.user.R;

/**
 * The account's cell, typed in: entered for a login by name and ID number
 * (SCENE_CERTIFICATION_LOGIN: STATE_IDENTITY_PHONE, ConfirmIdentityPresenter) or for a cell no
 * longer in use (STATE_CONFIRM_PHONE, ConfirmPhonePresenter).
 */
public class ConfirmPhoneFragment extends AbsLoginBaseFragment<IConfirmPhonePresenter> implements IConfirmPhoneView {
    public EditText phoneEdit;
    public TextView phoneErrorText;

    private boolean forIdentity() {
        // preScene is read on every call, so it must already be set before bindPresenter,
        // getNowState or updateView runs.
        return preScene == LoginScene.SCENE_CERTIFICATION_LOGIN;
    }

    @Override
    public LoginState getNowState() {
        return forIdentity() ? LoginState.STATE_IDENTITY_PHONE : LoginState.STATE_CONFIRM_PHONE;
    }

    @Override
    public IConfirmPhonePresenter bindPresenter() {
        if (forIdentity()) {
            return new ConfirmIdentityPresenter(this, context);
        }
        return new ConfirmPhonePresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_confirm_phone, container, false);
        phoneEdit = view.findViewById(R.id.et_phone);
        phoneErrorText = view.findViewById(R.id.login_unify_phone_error_text);
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(v -> {
            // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
            // shift on each attempt.
            phoneErrorText.setVisibility(View.INVISIBLE);
            // For example, "+86 138 1234 5678" is stored as "13812345678". getIdentity takes no
            // argument, so the cell must be on the messenger before the call.
            messenger.setCell(PhoneUtils.toNormalPhone(phoneEdit.getText().toString()));
            showBtnLoading();
            presenter.getIdentity();
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitleBarCenterMsg(getString(forIdentity() ? R.string.login_unify_login_with_certification
                : R.string.login_unify_confirm_old_phone_title));
        setTitleBarCenterVisible(true);
    }

    @Override
    public void showPhoneError(String msg) {
        phoneErrorText.setText(msg);
        phoneErrorText.setVisibility(View.VISIBLE);
    }
}

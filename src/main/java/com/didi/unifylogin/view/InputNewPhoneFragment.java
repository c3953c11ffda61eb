/*
 * Screen for entering the account's new cell, backed by InputNewPhonePresenter. The next button
 * calls verifyPhone with no argument; getPhone is what exposes the typed number. The top view
 * hides the logo and shows a fixed title and subtitle, which the presenter can replace through
 * setTopViewTitle and setTopViewSubTitle.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.InputNewPhonePresenter;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;
import com.garmetro.fleetdriver.user.R;

/**
 * The new cell of the account (STATE_NEW_PHONE); the server sends it a code.
 */
public class InputNewPhoneFragment extends AbsLoginBaseFragment<IInputNewPhonePresenter> implements IInputNewPhoneView {
    public EditText phoneEdit;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_NEW_PHONE;
    }

    @Override
    public IInputNewPhonePresenter bindPresenter() {
        return new InputNewPhonePresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_new_phone, container, false);
        mLoginTopInfoView = view.findViewById(R.id.login_top_view);
        phoneEdit = view.findViewById(R.id.et_phone);
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(v -> presenter.verifyPhone());
    }

    @Override
    public void updateView() {
        // These are set before super.updateView, so anything the base does to the screen comes
        // after them.
        mLoginTopInfoView.setLogoShow(false);
        setTopViewTitle(getString(R.string.login_unify_set_new_phone));
        setTopViewSubTitle(getString(R.string.login_unify_input_new_phone_sub_title));
        super.updateView();
    }

    @Override
    public String getPhone() {
        // Returns the raw text, not normalized here, unlike ConfirmPhoneFragment, which runs
        // toNormalPhone.
        return phoneEdit.getText().toString();
    }

    @Override
    public void setTopViewTitle(String title) {
        // LoginTopInfoView stores the string in titleTextStr as well as showing it.
        mLoginTopInfoView.setTitle(title);
    }

    @Override
    public void setTopViewSubTitle(String subTitle) {
        mLoginTopInfoView.setSubTitle(subTitle);
    }
}

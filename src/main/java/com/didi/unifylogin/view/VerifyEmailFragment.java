/*
 * Builds the email step's screen, puts the server's hint text or a default subtitle over the
 * field, and sends Next clicks to the bound presenter, which can read the typed address back
 * through getEmail.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ForgetVerifyEmailPresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyEmailView;
import com.garmetro.fleetdriver.user.R;

/**
 * The email step (STATE_VERIFY_EMAIL): the account's email, typed in, is checked with the code
 * already given; the server's texts for the step (the messenger's temp data) show above it.
 */
public class VerifyEmailFragment extends AbsLoginBaseFragment<IVerifyEmailPresenter> implements IVerifyEmailView {
    /**
     * Takes the server's text for this step in updateView, or the default subtitle when there is
     * none.
     */
    public TextView hintText;
    /**
     * Holds the typed email; getEmail reads it on demand and nothing is cached.
     */
    public EditText emailEdit;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_VERIFY_EMAIL;
    }

    @Override
    public IVerifyEmailPresenter bindPresenter() {
        // Each call makes a new presenter, given this view and the fragment's context.
        return new ForgetVerifyEmailPresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_verify_email, container, false);
        hintText = view.findViewById(R.id.tv_verify_email_hint);
        emailEdit = view.findViewById(R.id.et_email);
        // mNextButton is inherited; initListener dereferences it, so it has to be assigned here
        // first.
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initListener() {
        // The click only calls the presenter; this view does no checking of its own.
        mNextButton.setOnClickListener(v -> presenter.verifyEmail());
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitleBarCenterMsg(getString(R.string.login_unify_verify_email_title));
        setTitleBarCenterVisible(true);
        // May be null or empty, and TextUtils.isEmpty covers both.
        String texts = messenger.getTempData();
        // Strips one leading "[" and one trailing "]", so "[Enter your email]" shows as "Enter
        // your email", while brackets inside the text stay.
        hintText.setText(TextUtils.isEmpty(texts) ? getString(R.string.login_unify_verify_email_sub_title)
                : texts.replaceAll("^\\[|\\]$", ""));
    }

    @Override
    public String getEmail() {
        return emailEdit.getText().toString().trim();
    }
}

/*
 * Handles typing in a new phone number. updateView applies an optional title and subtitle from the
 * text adapter. verifyPhone normalises the typed number and rejects it when it equals the
 * adapter's current-number text; otherwise it stores it as the messenger's new cell and moves the
 * flow to the new-code state, whose presenters read that cell.
 */
package com.didi.unifylogin.presenter;

import com.garmetro.fleetdriver.user.R;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ability.IInputNewPhonePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputNewPhoneView;


public class VerifyCodeInputPhonePresenter extends LoginBasePresenter<IInputNewPhoneView> implements IInputNewPhonePresenter {

    public VerifyCodeInputPhonePresenter(IInputNewPhoneView view, Context context) {
        super(view, context);
    }

    @Override
    public void updateView() {
        super.updateView();
        String title = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneTitle(context);
        if (!TextUtils.isEmpty(title)) {
            view.setTopViewTitle(title);
        }

        String subTitle = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneSubTitle(context);
        if (!TextUtils.isEmpty(subTitle)) {
            view.setTopViewSubTitle(subTitle);
        }
    }

    @Override
    public void verifyPhone() {
        // Normalising before the comparison lets two differently formatted inputs of the same
        // number count as equal.
        String phone = PhoneUtils.toNormalPhone(view.getPhone());
        String activePhone = LoginPreferredConfig.getTextAdapter(messenger).getInputNewPhoneTel(context);
        // The check is null-safe: if the adapter returns null, any number is accepted; a match
        // only shows a short message and keeps the user on this screen.
        if (activePhone != null && activePhone.equals(phone)) {
            BaseViewUtil.showShortInfo(context, context.getString(R.string.login_unify_str_input_new_phone));
        } else {
            getMessenger().setNewCell(phone);
            transform(LoginState.STATE_NEW_CODE);
        }
    }
}

/*
 * Password entry whose presenter is chosen once, when it is bound, by whether a user is signed in.
 * A click hands the raw field text straight to setPassword, with no check here. The title bar
 * shows the set-password title.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.presenter.ForgetSetPwdPresenter;
import com.didi.unifylogin.presenter.SetPwdPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.garmetro.fleetdriver.user.R;

/**
 * Setting a password (STATE_SET_PWD): a signed-in user's (SetPwdPresenter), or, signed out, the
 * last step of the code/email/ID steps before it (ForgetSetPwdPresenter), which signs them in.
 */
public class SetPwdFragment extends AbsLoginBaseFragment<ISetPwdPresenter> implements ISetPwdView {
    public EditText pwdEdit;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_SET_PWD;
    }

    @Override
    public ISetPwdPresenter bindPresenter() {
        // This is read only when the presenter is bound; signing in or out later does not switch
        // this fragment's presenter.
        if (OneLoginFacade.getStore().isLoginNow()) {
            return new SetPwdPresenter(this, context);
        }
        return new ForgetSetPwdPresenter(this, context);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_set_pwd, container, false);
        pwdEdit = view.findViewById(R.id.et_pwd);
        mNextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void initListener() {
        // For example, " abc " is passed with its spaces, and an empty field is passed as "".
        mNextButton.setOnClickListener(v -> presenter.setPassword(pwdEdit.getText().toString()));
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitleBarCenterMsg(getString(R.string.login_unify_set_password_title));
        setTitleBarCenterVisible(true);
    }
}

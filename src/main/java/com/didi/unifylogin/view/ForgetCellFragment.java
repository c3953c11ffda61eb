/*
 * Static page that only inflates its layout and keeps no view references. It uses the generic
 * LoginBasePresenter and reports STATE_FORGET_CELL as its state.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;


public class ForgetCellFragment extends AbsLoginBaseFragment {

    @Override
    public ILoginBasePresenter bindPresenter() {
        return new LoginBasePresenter<>(this, context);
    }

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_FORGET_CELL;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(
                R.layout.login_unify_fragment_forget_cell, container, false);
        return view;
    }

    /**
     * Left empty because initView binds no views, so there is nothing to attach listeners to.
     */
    @Override
    public void initListener() {

    }
}

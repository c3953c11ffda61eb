/*
 * Prompt page that confirms taking over a phone number already in use, built on AbsPromptFragment.
 * Tapping next records two events and calls the presenter's setCell(false, true). Returning after
 * a finished certification calls setCell(true, false) instead.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.view.View;

import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ConfirmSnatchCellPresenter;
import com.didi.unifylogin.presenter.ability.IConfirmSnatchPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;


/**
 * 确认被抢手机号页面
 */
public class ConfirmSnatchCellFragment extends AbsPromptFragment<IConfirmSnatchPresenter> {

    @Override
    public IConfirmSnatchPresenter bindPresenter() {
        return new ConfirmSnatchCellPresenter(this, context);
    }

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_CONFIRM_SNATCH;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("tone_p_x_phoechge_change_ck").send();
                new LoginOmegaUtil("pub_login_confirm_ck").send();
                // The confirm path passes the opposite flags to the certification-return path in
                // onResume.
                presenter.setCell(false, true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume while certification reports done, and logs the event before calling
        // the presenter.
        if (CertificationController.isAlreadyCheck()) {
            LoginLog.write(TAG + " onResume handleIdentityBack");
            presenter.setCell(true, false);
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        setTitleImageView(BaseViewUtil.getThemeDrawable(context,
                R.attr.login_unify_set_cell_icon));
    }
}

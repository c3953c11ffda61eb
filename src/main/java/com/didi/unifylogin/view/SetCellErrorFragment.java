/*
 * Shows a prompt screen for the set-cell error state: the shared prompt layout gets a themed icon
 * and a fixed title, and its next button only goes back and logs a confirm click.
 */
package com.didi.unifylogin.view;

import com.garmetro.fleetdriver.user.R;

import android.view.View;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;


public class SetCellErrorFragment extends AbsPromptFragment {

    @Override
    public ILoginBasePresenter bindPresenter() {
        // The generic LoginBasePresenter is used as-is, with no screen-specific presenter
        // attached.
        return new LoginBasePresenter<>(this, context);
    }

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_SETCELL_ERROR;
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
                // The click event is sent after goBack is called, on every tap.
                new LoginOmegaUtil("pub_login_confirm_ck").send();
            }
        });
    }

    @Override
    public void updateView() {
        // The base update runs first, so the icon and title set below are applied after it.
        super.updateView();
        // The icon is resolved from a theme attribute, so it follows the current theme.
        setTitleImageView(BaseViewUtil.getThemeDrawable(context, R.attr.login_unify_set_cell_icon));
        setTitle(getString(R.string.login_unify_unable_change_phone));
    }
}

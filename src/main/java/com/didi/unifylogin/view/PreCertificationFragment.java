/*
 * Prompt screen whose button opens certification through the presenter; the next onResume asks the
 * presenter to check the result. certificationOpened links the two: it is set on click and cleared
 * before checkResult, so each opening is checked once, and a resume without a click, such as the
 * first one, checks nothing.
 */
package com.didi.unifylogin.view;

import com.didi.unifylogin.presenter.SetPhoneCertificationPresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreCertificationView;
import com.garmetro.fleetdriver.user.R;

/**
 * The server's prompt to certify the real name first (STATE_PRE_CERTIFICATION): the button opens
 * its certification page; back from it, the change of cell is asked for again.
 */
public class PreCertificationFragment extends AbsPromptFragment<IPreCertificationPresenter> implements IPreCertificationView {
    private boolean certificationOpened;

    @Override
    public LoginState getNowState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }

    @Override
    public IPreCertificationPresenter bindPresenter() {
        return new SetPhoneCertificationPresenter(this, context);
    }

    @Override
    public void initListener() {
        mNextButton.setOnClickListener(v -> {
            certificationOpened = true;
            presenter.openCertification();
        });
    }

    @Override
    public void updateView() {
        super.updateView();
        // This runs after super.updateView, so it replaces any button text the prompt base set.
        mNextButton.setText(R.string.login_unify_str_pre_certification_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (certificationOpened) {
            certificationOpened = false;
            presenter.checkResult();
        }
    }
}

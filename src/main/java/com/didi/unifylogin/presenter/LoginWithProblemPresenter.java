/*
 * Routes the screen for people who have trouble logging in to one of three recovery paths. Each
 * goto method sets the login scene before it switches state, so the next screen runs under that
 * scene. Both state changes also send a click event. The web path only opens a help page in the
 * view's activity.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginWithProblemPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginWebUtil;
import com.didi.unifylogin.view.ability.ILoginWithProblemView;

/**
 * Login Flow - Presenter - 登录遇到问题界面presenter
 */
public class LoginWithProblemPresenter extends LoginBasePresenter<ILoginWithProblemView> implements ILoginWithProblemPresenter {
    /**
     * Help page that gotoProblemWeb opens.
     */
    public static final String PROBLEM_URL = "https://help.example/login-problem";

    public LoginWithProblemPresenter(ILoginWithProblemView view, Context context) {
        super(view, context);
    }

    @Override
    public void gotoRetrievePhone() {
        setScene(LoginScene.SCENE_OLD_PHONE_NO_USE);
        transform(LoginState.STATE_CONFIRM_PHONE);
        new LoginOmegaUtil("pub_no_longer_used_ck").send();
    }

    @Override
    public void gotoCertificationPage() {
        setScene(LoginScene.SCENE_CERTIFICATION_LOGIN);
        transform(LoginState.STATE_IDENTITY_PHONE);
        new LoginOmegaUtil("pub_mobile_phone_lost_ck").send();
    }

    @Override
    public void gotoProblemWeb() {
        LoginWebUtil.showWebView(view.getBaseActivity(), PROBLEM_URL, null,null, true);
    }
}

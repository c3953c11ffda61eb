/*
 * Drives the screen shown before an email is activated. getEmailState loads the current email
 * status with the login token and passes the status and activation time to the view. toActivate
 * asks the server to activate the email and shows a dialog on success. Both first show a loading
 * state and hand the response to a LoginServiceCallback built on the view.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreSetEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreSetEmailView;

import java.io.IOException;

/**
 * 激活邮箱前置界面Presenter
 */
public class PreSetEmailPresenter extends LoginBasePresenter<IPreSetEmailView> implements IPreSetEmailPresenter {

    public PreSetEmailPresenter(IPreSetEmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void getEmailState() {
        view.showLoading(null);
        SimpleParam simpleParam = new SimpleParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).getEmailInfo(simpleParam, new LoginServiceCallback<GetEmailInfoResponse>(view) {

            @Override
            public boolean handleResponse(GetEmailInfoResponse response) {
                // A non-zero errno shows the error view and returns false, leaving messenger and
                // the view's state unchanged.
                if (response.errno != 0) {
                    PreSetEmailPresenter.this.view.showErrorView();
                    return false;
                }
                // The email from the response is kept on messenger before the view is updated.
                messenger.setHideEmail(response.email);
                PreSetEmailPresenter.this.view.upDateByState(response.emailStatus, response.activationTime);
                return true;
            }


            @Override
            public void onFailure(IOException e) {
                // On a network failure the loading is hidden and the error view is shown, the same
                // screen as for a non-zero errno.
                PreSetEmailPresenter.this.view.hideLoading();
                PreSetEmailPresenter.this.view.showErrorView();
            }
        });
    }

    @Override
    public void toActivate() {
        view.showLoading(null);
        SimpleParam simpleParam = new SimpleParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).activateEmail(simpleParam, new LoginServiceCallback<BaseResponse>(view) {
            @Override
            public boolean handleResponse(BaseResponse response) {
                // Only errno 0 shows the activate dialog; unlike getEmailState, this callback has
                // no onFailure override.
                if (response.errno != 0) {
                    return false;
                }
                PreSetEmailPresenter.this.view.showActivateDialog();
                return true;
            }

        });

    }
}

/*
 * Splits sign-in answers by errno. At 0 the subclass may handle the response itself, and if it
 * doesn't, the presenter receives the token. Any other errno, or a null response, goes down the
 * parent's path.
 */
package com.didi.unifylogin.utils.simplifycode;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * The answer to a sign-in: a successful one (errno 0) that handleResponse leaves is handed to the
 * presenter's handToken; other errors as LoginServiceCallback.
 */
public abstract class SignInServiceCallback<T extends BaseLoginSuccessResponse> extends LoginServiceCallback<T> {
    final LoginBasePresenter<?> presenter;

    public SignInServiceCallback(ILoginBaseFragment view, LoginBasePresenter<?> presenter, boolean hideLoading) {
        super(view, hideLoading);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(T response) {
        if (response != null && response.errno == 0) {
            if (hideLoading) {
                view.hideLoading();
            }
            // Here a true return means the subclass took over, and false passes the response on to
            // handToken; no error is shown on this path.
            if (!handleResponse(response)) {
                presenter.handToken(response);
            }
            return;
        }
        // A non-zero errno still reaches handleResponse through the parent, so the subclass can
        // pick out specific errors before the generic error is shown.
        super.onSuccess(response);
    }
}

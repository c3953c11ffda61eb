/*
 * Connects an RPC callback to a login screen. A response goes to the subclass's handleResponse. A
 * null response, a transport failure, or a response the subclass declines ends the loading state
 * and shows an error message.
 */
package com.didi.unifylogin.utils.simplifycode;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcService;
import com.garmetro.fleetdriver.user.R;

import java.io.IOException;

/**
 * A server answer for a login screen: handleResponse takes what it knows and returns false for
 * the rest, which ends the loading and shows the server's error (or the network error).
 */
public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {
    // Package-private: inside a presenter's anonymous callback, "view" stays the presenter's view.
    final ILoginBaseFragment view;
    /**
     * Whether loading ends before handleResponse runs (else handleResponse ends it itself).
     */
    final boolean hideLoading;

    public LoginServiceCallback(ILoginBaseFragment view) {
        this(view, true);
    }

    public LoginServiceCallback(ILoginBaseFragment view, boolean hideLoading) {
        this.view = view;
        this.hideLoading = hideLoading;
    }

    public abstract boolean handleResponse(T response);

    @Override
    public void onSuccess(T response) {
        // A null body is treated like a network failure: loading ends and the generic network
        // error is shown.
        if (response == null) {
            onFailure(null);
            return;
        }
        if (hideLoading) {
            view.hideLoading();
        }
        // hideLoading runs here even if it already ran above, so a false return always takes the
        // screen out of loading.
        if (!handleResponse(response)) {
            view.hideLoading();
            // The server's error text is preferred; an error that is "" or null falls back to
            // login_unify_net_error.
            if (TextUtils.isEmpty(response.error)) {
                view.showError(R.string.login_unify_net_error);
            } else {
                view.showError(response.error);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The exception is not inspected; every failure shows the same message.
        view.hideLoading();
        view.showError(R.string.login_unify_net_error);
    }
}

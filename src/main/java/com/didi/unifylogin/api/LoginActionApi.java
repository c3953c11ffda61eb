/*
 * Starts the login flows. The sign-in and password flows launch the module's host activity.
 * Account cancellation calls the login server through LoginModel and reports to the caller's
 * listener. Sign-out clears the store and notifies every token listener. Each entry initializes
 * LoginStore itself, so none of them depends on an earlier call. go2CancellationAccount calls
 * loginOut on success, so token listeners hear about the sign-out before the cancel listener does.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.foundation.rpc.RpcService;
import com.garmetro.fleetdriver.user.R;

import java.io.IOException;

public class LoginActionApi implements ILoginActionApi {

    /**
     * Opens the module's host activity, which picks the first screen (LoginWayHelper).
     */
    @Override
    public void go2Login(Context context) {
        // The store is initialized here so that the host activity finds it ready.
        LoginStore.getInstance().init(context);
        Intent intent = new Intent(context, AbsLoginBaseActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the password change of the signed-in user; the listener hears how it ended.
     */
    @Override
    public void go2ModifyPassword(Context context, LoginListeners.ModifyPasswordListener listener) {
        LoginStore.getInstance().init(context);
        // The listener is stored in ListenerManager before the activity starts, so the screen can
        // find it when it opens.
        ListenerManager.setModifyPasswordListener(listener);
        // The enum's name is passed as a string extra. go2Login sends no state at all.
        Intent intent = new Intent(context, AbsLoginBaseActivity.class)
                .putExtra(AbsLoginBaseActivity.EXTRA_STATE, LoginState.STATE_RESET_PWD.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Cancels the signed-in user's account on the login server (the caller has had the user
     * confirm it). Once the server has, the user is forgotten here and the listener's onSuccess
     * gets the caller's activity; a refusal shows the server's error and ends as cancelled.
     */
    @Override
    public void go2CancellationAccount(final Context context, final LoginListeners.CancelAccFinishListener listener) {
        LoginStore.getInstance().init(context);
        // The request carries the current token as its ticket.
        SimpleParam param = new SimpleParam(context, -1).setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).cancelAccount(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // errno 0 is the only outcome treated as success. loginOut runs first, so the
                // store is already cleared when onSuccess receives the context cast to Activity.
                if (response != null && response.errno == 0) {
                    loginOut(context);
                    listener.onSuccess((Activity) context);
                    return;
                }
                // When there is no response or the server's error text is empty, the generic
                // network error string is shown instead.
                BaseViewUtil.showShortError(context, response == null || TextUtils.isEmpty(response.error)
                        ? context.getString(R.string.login_unify_net_error) : response.error);
                listener.onCancel();
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure ends in the same way as a refusal: an error message is shown
                // and onCancel is called.
                BaseViewUtil.showShortError(context, R.string.login_unify_net_error);
                listener.onCancel();
            }
        });
    }

    /**
     * Forgets the signed-in user and tells the token listeners (now "").
     */
    @Override
    public void loginOut(Context context) {
        LoginStore.getInstance().init(context);
        // clearUser runs before the loop, so each token listener reads the token from the already
        // cleared store.
        LoginStore.getInstance().clearUser();
        for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
            listener.onSuccess(LoginStore.getInstance().getToken());
        }
    }
}

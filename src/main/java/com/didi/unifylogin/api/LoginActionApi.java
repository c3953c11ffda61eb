package com.didi.unifylogin.api;

import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

public class LoginActionApi implements ILoginActionApi {

    /**
     * Opens the module's host activity, which picks the first screen (LoginWayHelper).
     */
    @Override
    public void go2Login(Context context) {
        LoginStore.getInstance().init(context);
        Intent intent = new Intent(context, AbsLoginBaseActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The password screens are not part of this build yet: the flow ends as cancelled.
     */
    @Override
    public void go2ModifyPassword(Context context, LoginListeners.ModifyPasswordListener listener) {
        LoginLog.write("LoginActionApi", "go2ModifyPassword: no password screen");
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * The cancellation screens are not part of this build yet: the flow ends as cancelled.
     */
    @Override
    public void go2CancellationAccount(Context context, LoginListeners.CancelAccFinishListener listener) {
        LoginLog.write("LoginActionApi", "go2CancellationAccount: no cancellation screen");
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void loginOut(Context context) {
        LoginStore.getInstance().init(context);
        LoginStore.getInstance().clearUser();
    }
}

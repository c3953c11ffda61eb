/*
 * Shared presenter base for login screens. It holds the screen, a context, and the flow's
 * messenger taken from the screen at construction, and it gives the lifecycle hooks empty bodies
 * for subclasses to override. A successful sign-in answer goes to handToken, which stores the
 * user, notifies the token listeners and then calls goFillNextInfo; a subclass can override
 * goFillNextInfo to continue the flow instead of ending it. Third-party login records the entry's
 * channel on the messenger before it starts, and failures come back through ThirdLoginListener.
 */
package com.didi.unifylogin.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.garmetro.fleetdriver.user.R;

import ext.core.thirdparty.base.ThirdLoginCallback;
import ext.core.thirdparty.base.ThirdLoginEntry;

/**
 * Base of the login presenters: the screen (view), the flow's messenger, moving to another state,
 * and storing the user once the server has signed them in (handToken).
 */
public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter {
    /**
     * TAG is the runtime subclass's simple name, so log lines name the concrete presenter rather
     * than this base.
     */
    public final String TAG = getClass().getSimpleName();

    public V view;
    public Context context;
    public FragmentMessenger messenger;

    public LoginBasePresenter(V view, Context context) {
        this.view = view;
        this.context = context;
        // The messenger is read only once, here, so the view must already return it when the
        // presenter is built. AbsLoginBaseFragment sets its messenger in onCreate before it calls
        // bindPresenter.
        this.messenger = view.getMessager();
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    @Override
    public void updateView() {
    }

    @Override
    public void nextOperate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void transform(LoginState state) {
        // The origin state comes from the screen's own getNowState, so each concrete screen must
        // report its state correctly for LoginFragmentManager to move from the right place.
        LoginFragmentManager.transform(view.getNowState(), state, view);
    }

    public void setScene(LoginScene scene) {
        messenger.setScene(scene);
    }

    @Override
    public int getSceneNum() {
        return messenger.getSceneNum();
    }

    /**
     * The server signed the user in: the token, uid and phone are stored, the token listeners
     * told, and the flow goes on (goFillNextInfo).
     */
    public void handToken(BaseLoginSuccessResponse response) {
        LoginLog.write(TAG, "handToken uid:" + response.uid);
        // The new-user flag is true only when the messenger's user type is 1. Storing happens
        // before any token listener runs.
        LoginStore.getInstance().setAndSaveUser(response.ticket, String.valueOf(response.uid), messenger.getUserType() == 1);
        LoginStore.getInstance().setAndSavePhone(messenger.getCell());
        // The loop runs over a copy returned by ListenerManager, so a listener that registers
        // another during onSuccess does not disturb it.
        for (LoginListeners.TokenListener listener : ListenerManager.getTokenListeners()) {
            listener.onSuccess(response.ticket);
        }
        goFillNextInfo();
    }

    /**
     * Nothing more to fill in: the flow ends signed in.
     */
    public void goFillNextInfo() {
        view.hideLoading();
        view.onFlowFinish(Activity.RESULT_OK);
    }

    public void toThirdPartyLogin(ThirdLoginEntry entry, boolean btnLoading) {
        // The channel is set before startLogin so that it is already on the messenger when the
        // callback runs.
        messenger.setChannel(entry.getChannel());
        entry.startLogin(view.getBaseActivity(), new ThirdLoginListener(entry));
    }

    /**
     * Result of a third-party authorization.
     */
    public class ThirdLoginListener implements ThirdLoginCallback {
        public final ThirdLoginEntry entry;

        public ThirdLoginListener(ThirdLoginEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onFailure(String msg) {
            // A null message falls back to the generic third-party token error string.
            view.hideLoading();
            view.showError(msg == null ? context.getString(R.string.login_unify_third_party_get_token_error) : msg);
        }
    }
}

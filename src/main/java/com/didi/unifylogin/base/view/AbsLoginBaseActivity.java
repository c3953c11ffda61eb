/*
 * Hosts the login flow in a single fragment container. onCreate either opens the state named in
 * the intent or lets LoginWayHelper choose one; transform swaps screens in the container;
 * onFlowFinish reports the outcome once and closes the activity. The FragmentMessenger lives here
 * and is shared by every screen's fragment and presenter. A state chosen while fragment state is
 * saved waits in pendingState until onPostResume commits it.
 */
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.strategy.LoginWayHelper;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.garmetro.fleetdriver.user.R;

import java.util.Map;

/**
 * The login module's host activity (go2Login opens it): it asks LoginWayHelper for the first
 * screen, shows the screens LoginFragmentManager makes, and reports the flow's end to the app's
 * LoginListeners. Started with EXTRA_STATE (go2ModifyPassword) it opens that screen for the
 * signed-in user instead and reports to the flow's own listener.
 */
public class AbsLoginBaseActivity extends FragmentActivity {
    public static final String TAG = "AbsLoginBaseActivity";
    public static final String EXTRA_STATE = "login_state";

    /**
     * Created with the activity, so all the screens of one flow read and write the same messenger.
     */
    public FragmentMessenger messenger = new FragmentMessenger();
    /**
     * Screens set this through setForbidBack; while it is true, onBackPressed returns at once.
     */
    public boolean forbidBack;
    private View defaultView;
    private View loadingLayout;
    private TextView loadingText;
    /**
     * Makes sure the listeners hear of a flow's end at most once, even if onFlowFinish is called
     * again.
     */
    private boolean flowReported;
    private LoginState firstState;
    /**
     * A state LoginWayHelper chose while no transaction could be committed; onPostResume commits
     * it later.
     */
    private LoginState pendingState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_unify_activity_base);
        defaultView = findViewById(R.id.login_unify_default_view);
        loadingLayout = findViewById(R.id.login_unify_loading_layout);
        loadingText = findViewById(R.id.login_unify_loading_text);
        LoginStore.getInstance().init(this);
        String state = getIntent().getStringExtra(EXTRA_STATE);
        // LoginState.valueOf throws IllegalArgumentException for a name that is not one of its
        // constants, so EXTRA_STATE must hold an exact enum name.
        firstState = state == null ? null : LoginState.valueOf(state);
        if (firstState != null) {
            // On the direct-state path, the stored phone becomes the flow's cell instead of being
            // asked for.
            messenger.setCell(LoginStore.getInstance().getPhone());
            setDefaultViewVisible(false);
            // On recreation the fragment manager restores the screen already shown; transforming
            // again would replace it with a fresh one.
            if (savedInstanceState == null) {
                transform(firstState, false);
            }
        } else if (getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container) == null) {
            new LoginWayHelper(this, new LoginWayHelper.RecommendBack() {
                @Override
                public void recommend(int loginWay, Map<String, Object> params) {
                    LoginLog.write(TAG, "recommend login way " + loginWay);
                    // For the third-party way, the stored channel is placed on the messenger
                    // before the screen is made.
                    if (loginWay == LoginWayHelper.WAY_THIRD) {
                        messenger.setRecommendThirdType(LoginStore.getInstance().getThirdLoginChannel());
                    }
                    pendingState = LoginWayHelper.getLoginState(loginWay);
                    // transform ignores calls once state is saved. The state is therefore parked
                    // here and committed from onPostResume instead of being lost.
                    if (!getSupportFragmentManager().isStateSaved()) {
                        transform(pendingState, false);
                        pendingState = null;
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The field is cleared before transform runs, so a parked state is committed at most once.
        if (pendingState != null) {
            LoginState state = pendingState;
            pendingState = null;
            transform(state, false);
        }
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    /**
     * Shows the screen of a state; with addToBackStack, back returns to the current one.
     */
    public void transform(LoginState state, boolean addToBackStack) {
        // Returns without change while finishing or after state is saved, because a commit would
        // throw IllegalStateException then. Callers that must not lose the state park it first, as
        // onCreate does.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Fragment fragment = LoginFragmentManager.newFragment(state);
        // newFragment may return null for a state that has no screen; the current screen then
        // stays.
        if (fragment == null) {
            LoginLog.write(TAG, "no screen for " + state);
            return;
        }
        // The fragment is tagged with the state's name, and with addToBackStack the back entry
        // takes that name too.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_unify_fragment_container, fragment, state.name());
        if (addToBackStack) {
            transaction.addToBackStack(state.name());
        }
        transaction.commit();
    }

    public void setDefaultViewVisible(boolean visible) {
        defaultView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoading(String msg) {
        loadingText.setText(msg == null ? getString(R.string.login_unify_loading) : msg);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Back goes to the screen before, or from the first screen ends the flow as cancelled.
     */
    @Override
    public void onBackPressed() {
        if (forbidBack) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.login_unify_fragment_container);
        if (current instanceof AbsLoginBaseFragment) {
            ((AbsLoginBaseFragment<?>) current).onBackPressed();
        } else {
            goBack();
        }
    }

    public void goBack() {
        hideLoading();
        // The loading overlay is hidden first, so none is left over the previous screen or during
        // finish.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onFlowFinish(Activity.RESULT_CANCELED);
        }
    }

    /**
     * Ends the flow: RESULT_OK with a user signed in tells the login listeners of them (the
     * password change: its listener of RESULT_OK), any other end that the flow was cancelled.
     */
    public void onFlowFinish(int result) {
        if (!flowReported) {
            flowReported = true;
            // A flow that started on STATE_RESET_PWD reports only to the modify-password listener;
            // if that listener is null, no one is told.
            if (firstState == LoginState.STATE_RESET_PWD) {
                LoginListeners.ModifyPasswordListener modifyListener = ListenerManager.getModifyPasswordListener();
                if (modifyListener != null && result == Activity.RESULT_OK) {
                    modifyListener.onSuccess(this);
                } else if (modifyListener != null) {
                    modifyListener.onCancel();
                }
            } else {
                // The loop runs over a copy of the registered login listeners, and each one gets
                // the same outcome.
                for (LoginListeners.LoginListener listener : ListenerManager.getLoginListeners()) {
                    // Success needs both RESULT_OK and a user signed in according to LoginStore;
                    // for example, RESULT_OK with no stored login still reports onCancel.
                    if (result == Activity.RESULT_OK && LoginStore.getInstance().isLoginNow()) {
                        listener.onSuccess(this, LoginStore.getInstance().getToken());
                    } else {
                        listener.onCancel();
                    }
                }
            }
        }
        // setResult and finish run on every call, even when the flow was already reported.
        setResult(result);
        finish();
    }
}

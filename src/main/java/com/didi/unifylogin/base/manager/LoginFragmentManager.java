/*
 * Maps login flow states to screen fragments and drives screen switches through the host activity.
 * transform logs each step first, then looks up the activity that hosts the calling screen and
 * asks it to show the target state. The second argument it passes tells the activity whether a
 * source state existed. newFragment is a plain factory that builds a fresh fragment on every call.
 * Both methods are static and share no state, so they can be called from any screen without setup.
 */
package com.didi.unifylogin.base.manager;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CheckIdentityFragment;
import com.didi.unifylogin.view.ConfirmPhoneFragment;
import com.didi.unifylogin.view.ConfirmQRCFragment;
import com.didi.unifylogin.view.ConfirmSnatchCellFragment;
import com.didi.unifylogin.view.ForgetCellFragment;
import com.didi.unifylogin.view.InputNewPhoneFragment;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.LoginWithProblemFragment;
import com.didi.unifylogin.view.MultiIdentityFragment;
import com.didi.unifylogin.view.OneKeyBindFragment;
import com.didi.unifylogin.view.OneKeyHalfScreenFragment;
import com.didi.unifylogin.view.OneKeyLoginFragment;
import com.didi.unifylogin.view.PreCertificationFragment;
import com.didi.unifylogin.view.RecommendThirdFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellErrorFragment;
import com.didi.unifylogin.view.SetPwdFragment;
import com.didi.unifylogin.view.VerifyCodeFragemnt;
import com.didi.unifylogin.view.VerifyEmailFragment;

/**
 * Turns a LoginState into its screen and shows it in the host activity.
 */
public class LoginFragmentManager {

    /**
     * From a screen (from != null) the new one goes on the back stack; without one it replaces
     * what is shown.
     */
    public static void transform(LoginState from, LoginState to, ILoginBaseFragment view) {
        // Logging comes before the null checks, so a switch that is later skipped for lack of an
        // activity still leaves a trace in the log.
        LoginLog.write("LoginFragmentManager", "transform " + from + " -> " + to);
        // A null view, or a view whose getBaseActivity returns null, leaves activity null. The
        // switch is then skipped with no error, and only the log line above records it.
        AbsLoginBaseActivity activity = view == null ? null : view.getBaseActivity();
        if (activity != null) {
            // The flag is true exactly when a source state was given. For example,
            // transform(STATE_INPUT_PHONE, STATE_CODE, v) passes true, while transform(null,
            // STATE_INPUT_PHONE, v) passes false.
            activity.transform(to, from != null);
        }
    }

    /**
     * The screen of a state; null for the states no flow here reaches (STATE_BIND_THIRD_PHONE).
     */
    public static Fragment newFragment(LoginState state) {
        // Switching on a null enum throws NullPointerException, so callers must not pass null.
        // Every case builds a new instance, so callers never get a reused fragment back.
        switch (state) {
            case STATE_INPUT_PHONE:
                return new InputPhoneFragment();
            case STATE_CODE:
            // Both code states map to the same fragment class. The returned instance carries no
            // hint of which of the two states it was created for.
            case STATE_NEW_CODE:
                return new VerifyCodeFragemnt();
            case STATE_VERIFY_EMAIL:
                return new VerifyEmailFragment();
            case STATE_SET_PWD:
                return new SetPwdFragment();
            case STATE_CONFIRM_PHONE:
            // Same as above: two states share one fragment class, and nothing here marks which
            // state the instance serves.
            case STATE_IDENTITY_PHONE:
                return new ConfirmPhoneFragment();
            case STATE_NEW_PHONE:
                return new InputNewPhoneFragment();
            case STATE_CHECK_IDENTITY:
                return new CheckIdentityFragment();
            case STATE_PRE_CERTIFICATION:
                return new PreCertificationFragment();
            case STATE_ONE_KEY:
                return new OneKeyLoginFragment();
            case STATE_ONE_KEY_HALF_SCREEN:
                return new OneKeyHalfScreenFragment();
            case STATE_THIRD_ONE_KEY_BIND:
                return new OneKeyBindFragment();
            case STATE_RECOMMEND_THIRD:
                return new RecommendThirdFragment();
            case STATE_CONFIRM_QRC:
                return new ConfirmQRCFragment();
            case STATE_CONFIRM_SNATCH:
                return new ConfirmSnatchCellFragment();
            case STATE_SETCELL_ERROR:
                return new SetCellErrorFragment();
            case STATE_FORGET_CELL:
                return new ForgetCellFragment();
            case STATE_LOGIN_PROBLEM:
                return new LoginWithProblemFragment();
            case STATE_MULTI_IDENTITY:
                return new MultiIdentityFragment();
            case STATE_RESET_PWD:
                return new ResetPwdFragment();
            // Any state without a case here yields null, so callers must check the result before
            // adding it.
            default:
                return null;
        }
    }
}

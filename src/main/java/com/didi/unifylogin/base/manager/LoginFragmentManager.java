package com.didi.unifylogin.base.manager;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.InputPhoneFragment;
import com.didi.unifylogin.view.VerifyCodeFragemnt;

/**
 * Turns a LoginState into its screen and shows it in the host activity.
 */
public class LoginFragmentManager {

    /**
     * From a screen (from != null) the new one goes on the back stack; without one it replaces
     * what is shown.
     */
    public static void transform(LoginState from, LoginState to, ILoginBaseFragment view) {
        LoginLog.write("LoginFragmentManager", "transform " + from + " -> " + to);
        AbsLoginBaseActivity activity = view == null ? null : view.getBaseActivity();
        if (activity != null) {
            activity.transform(to, from != null);
        }
    }

    public static Fragment newFragment(LoginState state) {
        switch (state) {
            case STATE_INPUT_PHONE:
                return new InputPhoneFragment();
            case STATE_CODE:
                return new VerifyCodeFragemnt();
            default:
                return null;
        }
    }
}

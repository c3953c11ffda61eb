/*
 * Entry point of the first-way selection. start hands this helper, with its activity and
 * RecommendBack, to IssuedRecommendStrategy, and getLoginState maps a way constant to the login
 * state to open.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

import java.util.Map;

/**
 * Picks the first login way through the strategy chain (IssuedRecommendStrategy first):
 * way 0 is the phone screen, 1 one-key, 2 the recommended third party.
 */
public class LoginWayHelper {
    public static final int WAY_PHONE = 0;
    public static final int WAY_ONE_KEY = 1;
    public static final int WAY_THIRD = 2;

    public final AbsLoginBaseActivity activity;
    public final RecommendBack recommendBack;

    public interface RecommendBack {
        void recommend(int loginWay, Map<String, Object> params);
    }

    public LoginWayHelper(AbsLoginBaseActivity activity, RecommendBack recommendBack) {
        this.activity = activity;
        this.recommendBack = recommendBack;
    }

    public void start() {
        new IssuedRecommendStrategy(this).doStrategy();
    }

    /**
     * Any value other than 1 or 2, including WAY_PHONE and unknown numbers, maps to the phone
     * input state.
     */
    public static LoginState getLoginState(int loginWay) {
        switch (loginWay) {
            case WAY_ONE_KEY:
                return LoginState.STATE_ONE_KEY;
            case WAY_THIRD:
                return LoginState.STATE_RECOMMEND_THIRD;
            default:
                return LoginState.STATE_INPUT_PHONE;
        }
    }
}

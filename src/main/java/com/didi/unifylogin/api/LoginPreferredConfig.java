/*
 * Holds the module's settings as process-wide static fields. The fields are package-private, so
 * only classes in this package, such as LoginConfigApi, can write them; everything else reads them
 * through the static getters. The defaults shown here apply until the app changes them.
 * getTextAdapter creates its fallback adapter once and keeps it in the same field that
 * setTextAdapter writes.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.garmetro.fleetdriver.user.R;

/**
 * The module's settings, set by the app through LoginConfigApi and read by the screens and
 * presenters.
 */
public class LoginPreferredConfig {
    static boolean sensitiveInfoEncrypt;
    static boolean passwordEncrypt;
    static boolean distinguishSignup;
    static boolean closeRetrieve;
    static boolean enableHalfScreenLogin;
    static boolean enablePrefetchRefresh;
    /**
     * This, isLawCbUseCache and canSwitchCountry start true, so the app has to turn them off
     * explicitly; every other flag starts false.
     */
    static boolean showLoginWithProblem = true;
    static boolean showRealNameEntrance;
    static boolean supportJump;
    static boolean homeCanBack;
    static boolean defLawSelected;
    static boolean isLawCbUseCache = true;
    static boolean canSwitchCountry = true;
    static boolean optLoginByCode;
    static String lawHint;
    /**
     * The resource ids and clause ids start at -1 and keep that value until something in the
     * package sets them.
     */
    static int lawHintResId = -1;
    static String lawUrl;
    static int lawClauseId = -1;
    static String childLawHint;
    static int childLawHintResId = -1;
    static String childLawUrl;
    static int childClauseId = -1;
    static String pisHint;
    static int pisHintResId = -1;
    static String pisUrl;
    static LoginTextAdapter textAdapter;

    public static boolean isSensitiveInfoEncrypt() {
        return sensitiveInfoEncrypt;
    }

    public static boolean isPasswordEncrypt() {
        return passwordEncrypt;
    }

    public static boolean isDistinguishSignup() {
        return distinguishSignup;
    }

    public static boolean isCloseRetrieve() {
        return closeRetrieve;
    }

    public static boolean isEnableHalfScreenLogin() {
        return enableHalfScreenLogin;
    }

    public static boolean isEnablePrefetchRefresh() {
        return enablePrefetchRefresh;
    }

    public static boolean isShowLoginWithProblem() {
        return showLoginWithProblem;
    }

    public static boolean isShowRealNameEntrance() {
        return showRealNameEntrance;
    }

    public static boolean isSupportJump() {
        return supportJump;
    }

    public static boolean isHomeCanBacke() {
        return homeCanBack;
    }

    public static boolean isDefLawSelected() {
        return defLawSelected;
    }

    public static boolean getIsLawCbUseCache() {
        return isLawCbUseCache;
    }

    public static String getLawHint() {
        return lawHint;
    }

    public static int getLawHintResId() {
        return lawHintResId;
    }

    public static String getLawUrl() {
        return lawUrl;
    }

    public static int getLawClauseId() {
        return lawClauseId;
    }

    public static String getChildLawHint() {
        return childLawHint;
    }

    public static int getChildLawHintResId() {
        return childLawHintResId;
    }

    public static String getChildLawUrl() {
        return childLawUrl;
    }

    public static int getChildClauseId() {
        return childClauseId;
    }

    public static String getPISHint() {
        return pisHint;
    }

    public static int getPISHintResId() {
        return pisHintResId;
    }

    public static String getPISUrl() {
        return pisUrl;
    }

    /**
     * Returns a fixed color resource that no setting can change.
     */
    public static int getLawHintTextColorId() {
        return R.color.login_unify_law_hint_color;
    }

    /**
     * Returns a fixed theme resource that no setting can change.
     */
    public static int getThemeResInt() {
        return R.style.LoginUnifyTheme;
    }

    /**
     * The app's text adapter, else the module's own (which keeps every default).
     */
    public static LoginTextAdapter getTextAdapter(FragmentMessenger messenger) {
        // The fallback is created on the first read and kept, so later calls return the same
        // object until setTextAdapter replaces it.
        if (textAdapter == null) {
            textAdapter = new LoginTextAdapter() {
            };
        }
        return textAdapter;
    }
}

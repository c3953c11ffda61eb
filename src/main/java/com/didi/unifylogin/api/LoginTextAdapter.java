/*
 * Lets the app replace login screen texts and the home logo. The class is abstract but has no
 * abstract methods, so a subclass overrides only what it needs. LoginPreferredConfig falls back to
 * an empty anonymous subclass.
 */
package com.didi.unifylogin.api;

import android.content.Context;

/**
 * Texts and logo the app gives the login screens; null (or 0) keeps the module's own.
 */
public abstract class LoginTextAdapter {

    /**
     * 0 is the "no logo" answer, and every text getter answers null, so by default the module
     * keeps its own.
     */
    public int getHomeLogoResId(Context context) {
        return 0;
    }

    public String getHomeNewUserTitle(Context context) {
        return null;
    }

    public String getHomeNewUserSubTitle(Context context) {
        return null;
    }

    public String getHomeNewTitle(Context context) {
        return null;
    }

    public String getHomeNewSubTitle(Context context) {
        return null;
    }

    public String getHomeOldTitle(Context context) {
        return null;
    }

    public String getHomeOldSubTitle(Context context) {
        return null;
    }

    public String getInputCodeTitle(Context context) {
        return null;
    }

    public String getInputNewPhoneTitle(Context context) {
        return null;
    }

    public String getInputNewPhoneSubTitle(Context context) {
        return null;
    }

    public String getInputNewPhoneTel(Context context) {
        return null;
    }
}

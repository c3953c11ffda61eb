/*
 * Static helpers that open clause and certification web pages through LoginWebUtil, plus a
 * one-shot flag for the four-element check. The flag is one static field shared by all callers:
 * checkFourElements sets it false, and isAlreadyCheck reads it and then clears it.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.net.Uri;

/**
 * Clause pages and the real-name (certification) pages of the login flows.
 */
public class CertificationController {
    private static boolean alreadyCheck;

    public static void loadLawStatus(Activity activity, String url) {
        LoginWebUtil.showWebView(activity, url, null, null, true);
    }

    /**
     * The four-element (name, ID, bank card, cell) check needs the real-name service, which this
     * app does not have: the check does not start, and isAlreadyCheck stays false.
     */
    public static void checkFourElements(Activity activity, String cell, boolean isEncrypted) {
        LoginLog.write("CertificationController", "four-element check not available");
        alreadyCheck = false;
    }

    /**
     * Whether a four-element check has finished since the last call; the mark is cleared.
     */
    public static boolean isAlreadyCheck() {
        boolean checked = alreadyCheck;
        alreadyCheck = false;
        return checked;
    }

    public static void openCertification(Activity activity, String url, String tempToken, String language, String cell) {
        // The temporary token, language and cell are appended as encoded query parameters after
        // any the url already has. For example, a url ending in ?a=1 becomes
        // ?a=1&token=…&lang=…&cell=….
        String pageUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("token", tempToken)
                .appendQueryParameter("lang", language)
                .appendQueryParameter("cell", cell)
                .build().toString();
        LoginWebUtil.showWebView(activity, pageUrl, null, null, true);
    }
}

package com.didi.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * Stand-in for the maker's common SDK's system helper (not served by any registry): answers from
 * this app's PackageManager data and TelephonyManager, with the Context WsgSecInfo holds.
 */
public final class SystemUtil {

    private SystemUtil() {
    }

    public static String getVersionName() {
        return WsgSecInfo.appVersionName();
    }

    /** The device IMEI, or "" where the app may not read it. */
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) WsgSecInfo.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}

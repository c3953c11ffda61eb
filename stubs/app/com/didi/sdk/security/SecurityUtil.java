package com.didi.sdk.security;

import android.content.Context;
import android.provider.Settings;

import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * Stand-in for the maker's security SDK's device id (not served by any registry): the device's
 * Android id (Settings), through WsgSecInfo's Context.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    public static String getDeviceId() {
        Context context = WsgSecInfo.appContext;
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

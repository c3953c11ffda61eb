package com.didi.sdk.security;

import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * Stand-in for the maker's security SDK's device id (not served by any registry): the device's
 * Android id, as WsgSecInfo reads it.
 */
public final class SecurityUtil {

    private SecurityUtil() {
    }

    public static String getDeviceId() {
        return WsgSecInfo.appContext == null ? "" : WsgSecInfo.androidId(WsgSecInfo.appContext);
    }
}

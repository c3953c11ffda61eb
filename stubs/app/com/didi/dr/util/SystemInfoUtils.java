package com.didi.dr.util;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.security.safecollector.WsgSecInfo;

/**
 * Stand-in for the maker's system-info helper (not served by any registry): the IMEI as
 * com.didi.sdk.util.SystemUtil reads it.
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    public static String getIMEI(Context context) {
        WsgSecInfo.packageName(context);
        return SystemUtil.getIMEI();
    }
}

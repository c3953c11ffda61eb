package com.didichuxing.security.safecollector;

import android.content.Context;

/**
 * Stand-in for the maker's security/device-info collector SDK (not served by any registry):
 * answers from this app's own PackageManager data.
 */
public final class WsgSecInfo {

    public static String packageName(Context context) {
        return context.getPackageName();
    }
}

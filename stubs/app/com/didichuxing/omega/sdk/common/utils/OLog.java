package com.didichuxing.omega.sdk.common.utils;

import android.util.Log;

/**
 * Stand-in (analytics SDK): the SDK's debug log.
 */
public final class OLog {

    private OLog() {
    }

    public static void d(String message) {
        Log.d("Omega", message);
    }
}

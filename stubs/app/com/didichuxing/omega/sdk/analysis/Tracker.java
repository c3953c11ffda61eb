package com.didichuxing.omega.sdk.analysis;

import android.util.Log;

/**
 * Stand-in (analytics SDK): the SDK's report of its own faults, written to the log.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void trackGood(String message, Throwable e) {
        Log.w("Omega", message, e);
    }
}

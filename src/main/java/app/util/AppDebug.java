/*
 * Holds the debuggable flag, read once from ApplicationInfo; before initDebugFlag runs,
 * isDebuggable reports false, and later calls to initDebugFlag change nothing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppDebug {

    public static Boolean debuggable;

    public static boolean isDebuggable() {
        return debuggable == null ? false : debuggable;
    }

    public static void initDebugFlag(Context context) {
        if (debuggable == null) {
            debuggable = context.getApplicationInfo() != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

}

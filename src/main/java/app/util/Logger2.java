/*
 * Writes log lines to Logcat; debug and info lines appear only when AppDebug reports a debuggable
 * build, while errors and exceptions are always logged.
 */
package app.util;

import android.util.Log;

public class Logger2 {
    public static void logDebug(String tag, String msg) {
        if (!AppDebug.isDebuggable()) return;
        // Appending an empty string turns a null tag into the text null.
        Log.d(tag + "", msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag + "", msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!AppDebug.isDebuggable()) return;
        Log.i(tag + "", msg);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        Log.e(tag + "", msg, throwable);
    }
}

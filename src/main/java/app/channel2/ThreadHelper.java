/*
 * Static helpers that move a Runnable onto the main looper.
 */
package app.channel2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public class ThreadHelper {
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        // The runnable is always queued, even from the main thread, so it never runs before
        // delayMillis has passed.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

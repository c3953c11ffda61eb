/*
 * Once checkRunnable is posted, it calls the listener every five seconds on the main looper and
 * reschedules itself until removed. So a 30-second timeout is noticed about 30 to 35 seconds after
 * sending.
 */
package app.channel.timeout;

import android.os.Handler;
import android.os.Looper;

public class TimeoutChecker extends PeriodicTask {
    public TimeoutListener listener;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout();
            }
            handler.postDelayed(checkRunnable, 5 * 1000);
        }
    };
}

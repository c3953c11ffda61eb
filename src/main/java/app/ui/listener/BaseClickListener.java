/*
 * Base for click handlers that ignore repeated taps, tracked separately for each listener
 * instance.
 */
package app.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that hands a tap to onViewClick, and drops a repeated tap that comes within
 * half a second of the last one, so a double tap does not run an action twice.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no tap yet. Only accepted taps update it, so taps at 1000,
        // 1300 and 1600 ms run the first, drop the second and run the third, which is 600 ms after
        // the first.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

/*
 * Detects foreground and background transitions by counting started activities in the monitor's
 * shared counter. When the count goes from 0 to 1 the listener's type is set to 1. When it drops
 * from 1 to 0 the type is set to 2 and queued events are sent right away. The other lifecycle
 * callbacks do nothing.
 */
package net.milevio.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didichuxing.omega.sdk.analysis.EventSendQueue;

import netkit.Platform;

public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    public final ForegroundMonitor monitor;

    public ForegroundCallbacks(ForegroundMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before the increment so that only the first started activity switches to
        // type 1. For example, the count is 0, the type is set, then the count becomes 1, and a
        // second activity sees 1 and skips the switch.
        if (monitor.activityCount.get() == 0) {
            // The listener stays null until ForegroundMonitor.getListener creates it. Transitions
            // before that only change the count.
            final Platform.AppState listener = monitor.listener;
            if (listener != null) {
                listener.setType(1);
            }
        }
        monitor.activityCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The counter is decremented first, so when the last started activity stops the count
        // reads 0, for example 1 becoming 0, and the background branch runs.
        monitor.activityCount.decrementAndGet();
        if (monitor.activityCount.get() == 0) {
            final Platform.AppState listener = monitor.listener;
            if (listener != null) {
                listener.setType(2);
            }
            // 在前后台切换的时候，立即触发一次日志发送
            EventSendQueue.sendAsyn();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

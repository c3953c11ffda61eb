/*
 * Runnable that, unless the splash activity is already finishing, launches MainActivity via
 * launchClearingTask and then finishes the splash.
 */
package app.login.check;

import com.garmetro.fleetdriver.user.ui.activity.MainActivity;
import com.garmetro.fleetdriver.user.ui.activity.SplashFleetActivity;

public class SplashFinishRunnable implements Runnable {
    public final SplashFleetActivity activity;

    public SplashFinishRunnable(SplashFleetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A splash that is already closing is left alone, so MainActivity is not started from it.
        if (activity.isFinishing()) {
            return;
        }

        MainActivity.launchClearingTask(activity);
        activity.finish();
    }

}

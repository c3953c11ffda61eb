/*
 * Runnable that moves from the splash screen to the main screen: it loads the connection mode,
 * starts MainActivity, finishes the splash and then marks the "launching" timer.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Intent;

import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import app.util.Logger2;
import app.connect.biz.ConnectBizManager;
import app.pririnia.LaunchTimer;

public class MainNavigationTask implements Runnable {
    public final SplashActivity activity;

    public MainNavigationTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the splash is already finishing, for example after an exit button, nothing runs,
        // including the timer mark.
        if (activity.isFinishing()) {
            return;
        }
        try {
            ConnectBizManager.getInstance().loadConnectMode();
            Logger2.logInfo("SplashActivityTag", "go MainActivity  connectp2pMode:" + ConnectBizManager.getInstance().isP2pMode);
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
        LaunchTimer.getInstance().mark("launching");
    }
}

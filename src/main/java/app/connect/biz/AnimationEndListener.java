/*
 * Logs the manager's progress when the connect progress animator ends, including the end() calls
 * made by connect, resetState and onConnectSuccess.
 */
package app.connect.biz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.Logger2;

public class AnimationEndListener extends AnimatorListenerAdapter {
    private final ConnectBizManager manager;

    public AnimationEndListener(ConnectBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger2.logError("ConnectBizManager", "onAnimationEnd:" + manager.progress);
    }
}

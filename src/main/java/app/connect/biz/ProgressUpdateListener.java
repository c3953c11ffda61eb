/*
 * Copies each animated value of the connect progress animator into the manager's progress field
 * and pushes it to the progress bar of each registered listener's fragment.
 */
package app.connect.biz;

import android.animation.ValueAnimator;

import app.device.media.list.ConnectionStateListener;
import app.util.Logger2;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ConnectBizManager manager;

    public ProgressUpdateListener(ConnectBizManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        manager.progress = (Float) animation.getAnimatedValue();
        Logger2.logInfo("ConnectBizManager", "progress:" + manager.progress);

        if (manager.progressListeners != null) {
            int size = manager.progressListeners.size();
            for (int i = 0; i < size; i++) {
                ConnectionStateListener listener = (ConnectionStateListener) manager.progressListeners.get(i);
                float progress = manager.progress;
                // The shown value stops at 98 while the field keeps the real value; for example,
                // 99.5 displays as 98 and 40.2 as 40.2.
                listener.fragment.progressBar.setProgress(progress >= 98 ? 98 : progress);
            }
        }
    }
}

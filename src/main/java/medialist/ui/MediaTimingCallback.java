/*
 * Logs how many milliseconds a MediaCache load took, measured from the startTime given at
 * construction to the moment onSuccess or onFail runs.
 */
package medialist.ui;

import com.didi.drivingrecorder.user.lib.ui.activity.media.MediaListActivity;

import app.util.Logger2;
import media.cache.MediaCache.LoadCallback;

public class MediaTimingCallback implements LoadCallback {
    public final long startTime;

    public MediaTimingCallback(MediaListActivity activity, long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onFail() {
        Logger2.logInfo("MediaListActivityTag", "fail:" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onSuccess() {
        Logger2.logInfo("MediaListActivityTag", "success:" + (System.currentTimeMillis() - startTime));
    }
}

/*
 * Receives the device's early-warning reply and hands it to the activity. The reply is stored on
 * the activity, then updateStates runs on the main thread. Errors are only logged and leave the
 * activity's stored reply unchanged.
 */
package fcw;

import android.os.Handler;
import android.os.Looper;

import com.didi.dr.message.communication.model.EarlyWarningResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.fcw.FcwMainActivity;

import app.channel.ResponseCallback;
import app.util.Logger2;

public final class EarlyWarningCallback implements ResponseCallback {
    public final FcwMainActivity activity;

    public EarlyWarningCallback(FcwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(long transId, Object o) {
        EarlyWarningResponse warningResponse = (EarlyWarningResponse) o;

        Logger2.logInfo("EARLY_WARNING", "onSuccess");
        activity.earlyWarningResponse = warningResponse;
        // The posted task reads activity.earlyWarningResponse when it runs, not the local, so if a
        // newer reply is stored first, both tasks show the newer one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.updateStates(activity.earlyWarningResponse);
            }
        });
    }

    @Override
    public void onErrorCode(long transId, int errorCode) {
        Logger2.logInfo("EARLY_WARNING", "onFailure:" + errorCode);
    }
}

/*
 * Receives the splash info request result for the splash activity. When the response and its data
 * are present, it hands the data and the source string given at construction to the activity's
 * splash image download.
 */
package app.ui.listeners;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.net.response.SplashInfoResponse;
import com.didi.drivingrecorder.user.lib.ui.activity.SplashActivity;

import java.io.IOException;

public class SplashInfoCallback extends DDRpcCallback<SplashInfoResponse> {
    public final SplashActivity activity;
    public final String source;

    public SplashInfoCallback(SplashActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onSuccess(SplashInfoResponse response) {
        super.onSuccess(response);

        if (response != null) {
            if (response.getData() != null) {
                SplashActivity.accessDownloadSplashImage(activity, response.getData(), source);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A failed request only runs the base handler, and nothing further happens here.
        super.onFailure(e);
    }

}

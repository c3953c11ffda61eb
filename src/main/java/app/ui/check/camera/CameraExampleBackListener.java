/*
 * Click listener for the camera detection example screen that handles a click by calling the
 * activity's onBackPressed, so the tapped view acts like the system back button.
 */
package app.ui.check.camera;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.check.camera.CameraDetectionExampleActivity;

import app.ui.listener.BaseClickListener;

public class CameraExampleBackListener extends BaseClickListener {
    public final CameraDetectionExampleActivity activity;

    public CameraExampleBackListener(CameraDetectionExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Opens the park monitoring instructions web page from the collision screen. Each click first
 * sends an analytics event through Omega, then starts the web view activity with the localized
 * title and the H5 URL built from the relative page path.
 */
package app.ui.listeners;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.CollisionActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.download.res.anim.StringIds;

public class ParkInstructionsClickListener implements View.OnClickListener {
    public final CollisionActivity activity;

    public ParkInstructionsClickListener(CollisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Omega.trackEvent("car_recorder_home_parkmonitor_instructions_ck");
        WebViewActivity.startWithTitle(
                activity, activity.getResources().getString(StringIds.dru_collision_title_h5), CommonUtils.getH5Url("h5/drivingRecorderUser/parkInstructions")
        );
    }
}

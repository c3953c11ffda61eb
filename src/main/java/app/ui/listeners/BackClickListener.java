/*
 * Click listener for the settings screen that turns a click into a back press on the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.SettingActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}

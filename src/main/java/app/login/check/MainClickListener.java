/*
 * On click, hands the activity's Application to SdkManager, then initialises SdkManager and
 * redirects to login through MainActivity; the application is set before init() is called.
 */
package app.login.check;

import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.MainActivity;

import app.privacy.SdkManager;

public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SdkManager.app = activity.getApplication();
        SdkManager.instance.init();
        MainActivity.redirectToLogin(activity);
    }
}

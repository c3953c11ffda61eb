/*
 * Click listener that finishes the InfoManagerActivity passed in, whichever view was clicked; the
 * activity reference is kept for the listener's lifetime.
 */
package app.login.check;

import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.InfoManagerActivity;

public class InfoManagerFinishListener implements View.OnClickListener {
    public final InfoManagerActivity activity;

    public InfoManagerFinishListener(InfoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

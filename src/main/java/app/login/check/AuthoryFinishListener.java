/*
 * Click listener that finishes the AuthoryManagerActivity passed in, whichever view was clicked;
 * the activity reference is kept for the listener's lifetime.
 */
package app.login.check;

import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.AuthoryManagerActivity;

public class AuthoryFinishListener implements View.OnClickListener {
    public final AuthoryManagerActivity activity;

    public AuthoryFinishListener(AuthoryManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

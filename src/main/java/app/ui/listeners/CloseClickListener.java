/*
 * Click listener for the collision screen that finishes the activity, closing the screen without
 * going through back-press handling.
 */
package app.ui.listeners;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.CollisionActivity;

public class CloseClickListener implements View.OnClickListener {
    public final CollisionActivity activity;

    public CloseClickListener(CollisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

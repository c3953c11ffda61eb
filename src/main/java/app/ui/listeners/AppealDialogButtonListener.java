/*
 * Closes the confirm dialog on the appeal screen and restarts the activity's progress polling.
 */
package app.ui.listeners;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.SpecialCarAppealActivity;

import app.ui.decor.ConfirmDialogFragment;

public class AppealDialogButtonListener implements ConfirmDialogFragment.ButtonClickListener {

    public final SpecialCarAppealActivity activity;

    public AppealDialogButtonListener(SpecialCarAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(ConfirmDialogFragment dialog, View view) {
        // Dismissing with state loss allowed avoids an exception when the activity has already
        // saved its state.
        dialog.dismissAllowingStateLoss();

        // Removing before posting leaves one pending poll run, which starts at once, instead of a
        // duplicate.
        activity.pollHandler.removeCallbacks(activity.progressPollRunnable);
        activity.pollHandler.post(activity.progressPollRunnable);
    }
}

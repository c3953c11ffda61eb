/*
 * Closes the revoke dialog through the activity's revokeHelper. The cast needs
 * revokeDialog.callback to be a RevokeManageActivity.RevokeCallback, or it throws
 * ClassCastException.
 */
package app.privacy;

import android.view.View;

import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;

public class RevokeCancelListener implements View.OnClickListener {
    public final RevokeDialog revokeDialog;

    public RevokeCancelListener(RevokeDialog revokeDialog) {
        this.revokeDialog = revokeDialog;
    }

    @Override
    public void onClick(View v) {
        RevokeManageActivity.RevokeCallback callback = (RevokeManageActivity
                .RevokeCallback) revokeDialog.callback;
        callback.activity.revokeHelper.dialog.dismiss();
    }
}

/*
 * When confirm is clicked with the checkbox checked, closes the revoke dialog and starts account
 * cancellation through the login SDK, and CancelAccountListener handles the success.
 */
package app.privacy;

import android.view.View;

import com.didi.unifylogin.api.OneLoginFacade;
import com.garmetro.fleetdriver.user.grant.RevokeManageActivity;

public class RevokeConfirmListener implements View.OnClickListener {

    public final RevokeDialog revokeDialog;

    public RevokeConfirmListener(RevokeDialog revokeDialog) {
        this.revokeDialog = revokeDialog;
    }

    @Override
    public void onClick(View v) {
        // Repeats the check that CheckedChangeListener enforces by disabling the button, so a
        // click while unchecked does nothing.
        if (revokeDialog.checkBox.isChecked()) {

            RevokeManageActivity.RevokeCallback callback = (RevokeManageActivity
                    .RevokeCallback) revokeDialog.callback;

            callback.activity.revokeHelper.dialog.dismiss();

            OneLoginFacade.getAction().go2CancellationAccount(callback.activity, new CancelAccountListener(callback));
        }
    }
}

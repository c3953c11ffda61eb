/*
 * Keeps the revoke dialog's confirm button enabled exactly while its checkbox is checked;
 * RevokeDialog.showDialog starts the button disabled.
 */
package app.privacy;

import android.widget.CompoundButton;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final RevokeDialog revokeDialog;

    public CheckedChangeListener(RevokeDialog revokeDialog) {
        this.revokeDialog = revokeDialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        revokeDialog.confirmView.setEnabled(revokeDialog.checkBox.isChecked());
    }
}

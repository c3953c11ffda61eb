/*
 * Dialog button callback that makes the given FcwMainActivity reconnect when clicked; the clicked
 * dialog itself is not used.
 */
package fcw;

import com.didi.drivingrecorder.user.lib.ui.activity.fcw.FcwMainActivity;

import app.ui.dialog.CommonDialog;

public final class FcwRefreshListener implements CommonDialog.ButtonCallback {

    public final FcwMainActivity activity;

    public FcwRefreshListener(FcwMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(CommonDialog dialog) {
        FcwRefreshListener.this.activity.reconnect();
    }
}

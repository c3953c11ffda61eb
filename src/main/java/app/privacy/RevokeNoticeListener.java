/*
 * Opens the first revoke notice page in WebViewActivity and then dismisses the revoke dialog, so
 * leaving the page returns to the activity rather than the dialog.
 */
package app.privacy;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;

public class RevokeNoticeListener implements View.OnClickListener {

    public final RevokeDialog revokeDialog;

    public RevokeNoticeListener(RevokeDialog revokeDialog) {
        this.revokeDialog = revokeDialog;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.startWithUrl(revokeDialog.context, "https://page.ride" +
                ".example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=22072915526");
        revokeDialog.dialog.dismiss();
    }
}

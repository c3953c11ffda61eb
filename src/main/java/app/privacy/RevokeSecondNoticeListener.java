/*
 * Works like RevokeNoticeListener but for the second notice page, which is also the page
 * PolicyClickListener opens from the logoff dialog; the revoke dialog is dismissed after the page
 * is launched.
 */
package app.privacy;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;

public class RevokeSecondNoticeListener implements View.OnClickListener {

    public final RevokeDialog revokeDialog;

    public RevokeSecondNoticeListener(RevokeDialog revokeDialog) {
        this.revokeDialog = revokeDialog;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.startWithUrl(revokeDialog.context, "https://page.ride" +
                ".example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=22072915527");
        revokeDialog.dialog.dismiss();
    }
}

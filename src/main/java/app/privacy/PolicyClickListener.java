/*
 * Opens the logoff statement page in WebViewActivity and leaves the dialog open, unlike the revoke
 * notice listeners. It is the same page that RevokeSecondNoticeListener opens.
 */
package app.privacy;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;

public class PolicyClickListener implements View.OnClickListener {

    public final LogoffDialog dialog;

    public PolicyClickListener(LogoffDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.startWithUrl(dialog.context, "https://page.ride" +
                ".example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=1&cnt_id=22072915527");
    }
}

/*
 * Link dialog button callback that opens the private authorization link, read from a string
 * resource, in WebViewActivity on the stored activity. It does not dismiss the dialog.
 */
package app.login.action;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.LinkDialog;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.garmetro.fleetdriver.user.R;

public final class PolicyAction implements LinkDialog.LinkDialogButtonCallback {
    public final FragmentActivity activity;
    public PolicyAction(FragmentActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onButtonClick(LinkDialog dialog) {


        String url = activity.getResources().getString(R.string.private_authorization_linkaddress);
        WebViewActivity.startWithUrl(activity, url);

    }
}

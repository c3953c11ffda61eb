/*
 * Back click handler: while the activity's WebView has history it steps back one page, and only
 * when there is none left does it finish the activity.
 */
package app.login.check;

import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.BaseActivity;

public class BackClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}

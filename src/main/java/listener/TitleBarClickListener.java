/*
 * One listener class serves both title-bar views, told apart by which; it holds the activity for
 * as long as the listener lives.
 */
package listener;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.solvador.SolvaDorListActivity;
import com.garmetro.fleetdriver.user.R;

import common.util.CommonUtils;

/**
 * The title bar of the one-key help history: 0 the back image, 1 the "introduce" text, which opens
 * the help instructions page like the screen's other instruction links.
 */
public final class TitleBarClickListener implements View.OnClickListener {
    public final int which;
    public final SolvaDorListActivity activity;

    public TitleBarClickListener(int which, SolvaDorListActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // which 0 goes back through onBackPressed so the activity's own back handling runs; any
        // value other than 0 or 1 does nothing.
        if (which == 0) {
            activity.onBackPressed();
        } else if (which == 1) {
            // The page title comes from a string resource, and the address is the path joined to
            // the app server's base URL.
            WebViewActivity.startWithTitle(activity, activity.getString(R.string.one_help_list_introduce),
                    CommonUtils.getH5Url("h5/drivingRecorderUser/oneHelpInstructions"));
        }
    }
}

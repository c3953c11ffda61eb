/*
 * One listener class serves all of the FCW main screen's views, chosen by which; the row cases
 * pass a type code string to the activity's checkAndOpen, and the others open the agreement page
 * or close the screen.
 */
package unnamed;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.WebViewActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.fcw.FcwMainActivity;
import com.garmetro.fleetdriver.user.R;

import common.util.CommonUtils;

/**
 * The FCW main screen's taps, by which: 0 the agreement text (its web page), 1 the back image,
 * 2 to 5 the rows front car ("1"), too close ("2"), front brake ("4") and front start ("5").
 */
public final class FcwClickListener implements View.OnClickListener {
    public final int which;
    public final FcwMainActivity activity;

    public FcwClickListener(int which, FcwMainActivity activity) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any which above 4, not just 5, falls to the default case and opens type "5"; a negative
        // value does too.
        switch (which) {
            case 0:
                // The page is titled with the service agreement string, and the address is the
                // path joined to the app server's base URL.
                WebViewActivity.startWithTitle(activity, activity.getString(R.string.dru_service_agreement),
                        CommonUtils.getH5Url("h5/drivingRecorderUser/fcwAgreement"));
                break;
            case 1:
                // The back image simply finishes the activity, with no extra back handling.
                activity.finish();
                break;
            case 2:
                activity.checkAndOpen("1");
                break;
            case 3:
                activity.checkAndOpen("2");
                break;
            case 4:
                activity.checkAndOpen("4");
                break;
            default:
                activity.checkAndOpen("5");
                break;
        }
    }
}

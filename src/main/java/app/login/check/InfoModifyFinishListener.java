/*
 * Click listener that finishes the InfoModifyActivity passed in, whichever view was clicked; the
 * activity reference is kept for the listener's lifetime.
 */
package app.login.check;

import android.view.View;

import com.garmetro.fleetdriver.user.ui.activity.InfoModifyActivity;

public class InfoModifyFinishListener implements View.OnClickListener {
    public final InfoModifyActivity activity;

    public InfoModifyFinishListener(InfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

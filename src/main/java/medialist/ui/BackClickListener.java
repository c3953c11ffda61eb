/*
 * Routes a click on the back control to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package medialist.ui;

import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.media.MediaListActivity;

/**
 * 点击返回按钮
 */
public class BackClickListener implements View.OnClickListener {

    public final MediaListActivity activity;

    public BackClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

/*
 * Clears the player's auto-scroll flag whenever the view it is attached to is touched.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import android.view.MotionEvent;
import android.view.View;

import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

public class PlayerTouchListener implements View.OnTouchListener {
    public final VideoPlayerActivity activity;

    public PlayerTouchListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.isAutoScroll = false;
        // The touch is not consumed, so the view still handles it normally.
        return false;
    }
}

/*
 * Clears the player's auto-scroll flag on any touch reaching the gallery RecyclerView, so scroll
 * callbacks then treat the movement as user-driven.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

public class PlayerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    public final VideoPlayerActivity activity;

    public PlayerItemTouchListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        this.activity.isAutoScroll = false;
        super.onInterceptTouchEvent(recyclerView, motionEvent);
        // Returning false never intercepts, so the event still reaches the child views and normal
        // scrolling.
        return false;
    }
}

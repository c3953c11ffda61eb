/*
 * Gallery adapter item click listener that holds the player activity it was built with, so it can
 * act on that screen.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import app.video.gallery.GalleryAdapter;

public class PlayerActivityCallback implements GalleryAdapter.ItemClickListener {
    public final VideoPlayerActivity activity;

    public PlayerActivityCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }
}

/*
 * Dialog button callback that passes the player activity and the media item it was built with to
 * the activity's static loadVideoAsync.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import app.ui.dialog.CommonDialog;

public class PlayerDeleteCallback implements CommonDialog.ButtonCallback {
    public final VideoPlayerActivity activity;
    public final MediaListBean mediaBean;

    public PlayerDeleteCallback(VideoPlayerActivity videoPlayerActivity, MediaListBean mediaListBean) {
        this.activity = videoPlayerActivity;
        this.mediaBean = mediaListBean;
    }

    @Override
    public void onButtonClick(CommonDialog commonDialog) {
        // The clicked dialog is not consulted; the bean captured at construction alone decides
        // which item is passed on.
        VideoPlayerActivity.loadVideoAsync(this.activity, this.mediaBean);
    }
}

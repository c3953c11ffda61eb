/*
 * Dialog button callback whose click handler takes no action, for a dialog button that must not
 * touch player state.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import app.ui.dialog.CommonDialog;

public class PlayerEmptyCallback implements CommonDialog.ButtonCallback {
    public PlayerEmptyCallback(VideoPlayerActivity videoPlayerActivity) {
    }

    @Override
    public void onButtonClick(CommonDialog commonDialog) {
    }
}

/*
 * Toggles multi-select from the title bar: the current right text decides the direction, the label
 * flips to the other state, and a new MediaListModel carrying the tab command is posted through
 * the activity's view model for the tabs to act on.
 */
package medialist.ui;

import android.view.View;

import app.download.res.anim.StringIds;

import com.didi.drivingrecorder.user.lib.ui.activity.media.MediaListActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

/**
 * 点击多选切换按钮
 */
public class SelectToggleListener implements View.OnClickListener {

    public final MediaListActivity activity;

    public SelectToggleListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Select mode is entered only if the label currently reads the select string; any other
        // text, such as cancel, is taken as a request to leave.
        boolean select = activity.getResources().getString(StringIds.medialist_text_select).equals(activity.titleBar.getRightText().getText());
        activity.titleBar.setRightText(select ? StringIds.medialist_text_cancel : StringIds.medialist_text_select);
        final MediaListModel model = new MediaListModel();
        // 1：进入多选，2：退出多选
        model.setCommandToTab(select ? 1 : 2);
        activity.viewModel.setModel(model);
    }
}

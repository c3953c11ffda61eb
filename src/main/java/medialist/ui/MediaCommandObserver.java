/*
 * Reacts to MediaListModel updates by reading getCommandToActivity and applying it to the
 * activity. Codes 1 to 3 set or reset the title bar's right text, 4 refreshes the tabs and the
 * downloaded list from MediaCache, and 5 rebinds the device list. Every code is logged, and
 * unknown codes do nothing else.
 */
package medialist.ui;

import androidx.lifecycle.Observer;

import app.util.Logger2;
import app.download.res.anim.StringIds;
import app.connect.biz.ConnectBizManager;
import media.cache.MediaCache;

import com.didi.drivingrecorder.user.lib.ui.activity.media.MediaListActivity;
import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

/**
 * VIEWMODEL命令观察者
 */
public class MediaCommandObserver implements Observer<MediaListModel> {

    public final MediaListActivity activity;

    public MediaCommandObserver(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(MediaListModel model) {
        Logger2.logInfo("MainViewModel", "activity:" + model.getCommandToActivity());
        switch (model.getCommandToActivity()) {
            case 1:{
                activity.titleBar.setRightText(StringIds.medialist_text_select);
                break;
            }
            case 2:{
                activity.titleBar.setRightText(StringIds.medialist_text_cancel);
                break;
            }
            case 3:{
                activity.titleBar.resetRightText();
                break;
            }
            case 4: {
                MediaListActivity.refreshTabs(activity);

                // The downloaded fragment gets the cached items only once it has loaded, so a
                // fragment that has not loaded is left alone.
                if (activity.downloadedFragment != null && activity.downloadedFragment.hasLoaded) {
                    activity.downloadedFragment.replaceMediaList(MediaCache.getInstance().getItems());
                }
                break;
            }
            case 5: {
                if (activity.deviceFragment != null && activity.deviceFragment.adapter != null) {
                    // 仅在设备已连接时刷新
                    if (ConnectBizManager.getInstance().connectState == 1) {
                        activity.deviceFragment.adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }
}

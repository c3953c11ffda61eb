/*
 * Deletes a batch of media, given as a map from local file path to bean, one entry at a time. Each
 * entry is removed from the shared cache list, from the database by id, and from disk. After the
 * loop it posts the UI refresh to the main looper, then records a tracking event with the batch
 * size on the current thread.
 */
package media.presenter;

import android.os.Handler;
import android.os.Looper;

import app.media.db.MediaDbManager;
import app.device.media.list.LocalMediaFragment;
import app.files.FileUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;

import media.cache.MediaCache;

import common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 删除指定的媒体(数据库，列表，本地文件)
 */
public class DeleteMediaTask implements Runnable {
    public final MediaListPresenterImpl presenter;
    public final Map paths;

    public DeleteMediaTask(MediaListPresenterImpl presenter, Map paths) {
        this.presenter = presenter;
        this.paths = paths;
    }

    @Override
    public void run() {
        Set<String> keys = paths.keySet();
        for (String key : keys) {
            MediaListBean bean = (MediaListBean) paths.get(key);
            MediaCache.getInstance().items.remove(bean);
            MediaDbManager.getInstance().deleteById(ApplicationDelegate.getAppContext(), bean.getId());
            FileUtils.deleteFile(key);
        }
        // The presenter's view must be a LocalMediaFragment for the cast below. getItems hands it
        // null if the cache never loaded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                presenter.view.dismissProgressDialog();
                LocalMediaFragment fragment = (LocalMediaFragment) presenter.view;
                fragment.replaceMediaList(MediaCache.getInstance().getItems());
                fragment.setLoadingState(false);
                if (null != fragment.viewModel) {
                    MediaListModel model = new MediaListModel();
                    model.setCommandToActivity(5);
                    fragment.viewModel.setModel(model);
                }

            }
        });
        // Runs right after the post, so this event may be recorded before the UI refresh happens.
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("page", "medialist");
        eventParams.put("size", paths.size());
        CommonUtils.trackEvent("iov_app_media_delete_video_ck", eventParams);
    }
}

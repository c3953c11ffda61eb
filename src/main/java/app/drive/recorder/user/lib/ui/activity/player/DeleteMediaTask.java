/*
 * Deletes one media item from the player and then tells the activity. A local item is removed from
 * the media cache list, from the database by id, from disk and from the activity's own list, and
 * the current index steps back. Any other item only loses the cached copy at the local path
 * derived from the bean. Both branches end by posting handler message 11 and tracking a delete
 * event of size 1.
 */
package app.drive.recorder.user.lib.ui.activity.player;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.player.VideoPlayerActivity;

import app.media.db.MediaDbManager;
import media.cache.MediaCache;
import app.files.FileUtils;

import common.util.CommonUtils;

import java.util.HashMap;

public class DeleteMediaTask implements Runnable {
    public final VideoPlayerActivity activity;
    public final MediaListBean mediaBean;

    public DeleteMediaTask(VideoPlayerActivity videoPlayerActivity, MediaListBean mediaListBean) {
        this.activity = videoPlayerActivity;
        this.mediaBean = mediaListBean;
    }

    @Override
    public void run() {
        if (this.activity.isLocal) {
            MediaCache.getInstance().items.remove(this.mediaBean);
            MediaDbManager.getInstance().deleteById(ApplicationDelegate.getAppContext(), this.mediaBean.getId());
            FileUtils.deleteFile(this.mediaBean.getPath());
            this.activity.mMedias.remove(this.mediaBean);
            // Stepping back keeps the index on a remaining neighbour; from 0 it becomes -1 and the
            // check below clamps it to 0.
            this.activity.currentIndex.decrementAndGet();
            if (this.activity.currentIndex.get() < 0) {
                this.activity.currentIndex.set(0);
            }
        } else {
            // The activity's list and index are left unchanged here, because only the local copy
            // of a non-local item is deleted.
            String localPath = FileUtils.getLocalPath(this.mediaBean, this.activity.getApplicationContext());
            MediaCache.getInstance().deleteMedia(localPath);
            FileUtils.deleteFile(localPath);
        }
        this.activity.mHandlerWeakRef.sendEmptyMessage(11);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", "videoplay");
        hashMap.put("size", Integer.valueOf(1));
        CommonUtils.trackEvent("iov_app_media_delete_video_ck", hashMap);
    }
}

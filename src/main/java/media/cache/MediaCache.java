/*
 * Keeps a process-wide in-memory list of locally saved media that is backed by the media database.
 * refresh queries the database on a background executor and filters the rows. It hands the result
 * to the main-looper CacheHandler, which replaces items and sets loaded, and then posts the
 * caller's callback on that same handler. Until that first swap, getItems returns null and
 * isDownloaded asks the database instead. addItem, deleteMedia and other classes edit items
 * directly, and the copy-on-write list lets readers iterate while those edits happen.
 */
package media.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.db.exception.QueryException;
import com.didi.drivingrecorder.user.lib.biz.model.MediaModel;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import app.media.db.MediaDbManager;
import app.driver.ThreadPools;
import app.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaCache {
    public static MediaCache instance;

    /**
     * Set only by CacheHandler after a successful refresh. getItems and isDownloaded treat false
     * as meaning there is no cache yet.
     */
    public boolean loaded;
    public int mode;
    public final List<MediaListBean> items = new CopyOnWriteArrayList<>();
    /**
     * List swaps and refresh callbacks run on the main thread, whichever thread builds the singleton.
     */
    public Handler handler = new CacheHandler(this);

    /**
     * Lazily creates the shared instance, and the inner null check stops two racing first callers
     * from both constructing one.
     */
    public static MediaCache getInstance() {
        if (instance == null) {
            synchronized (MediaCache.class) {
                if (instance == null) {
                    instance = new MediaCache();
                }
            }
        }
        return instance;
    }

    public void refresh(LoadCallback callback) {
        ThreadPools.getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = ApplicationDelegate.getAppContext();
                    ArrayList<MediaListBean> media = MediaDbManager.getInstance().queryAllMedia(context);
                    ArrayList<MediaListBean> validMedia = new ArrayList<>();
                    ArrayList<String> fullPaths = new ArrayList<>();
                    if (null != media) {
                        for (MediaListBean mediaListBean : media) {
                            if (null == mediaListBean) {
                                continue;
                            }
                            String fullPath = mediaListBean.getPath();
                            // Keeps the first bean for each non-empty path whose file exists. For
                            // example, rows A(/x), B(/x) and C(/gone) keep only A when /gone is
                            // absent.
                            if (!TextUtils.isEmpty(fullPath) && !fullPaths.contains(fullPath)) {
                                File f = new File(fullPath);
                                if (f.exists()) {
                                    fullPaths.add(fullPath);
                                    validMedia.add(mediaListBean);
                                }
                            }
                        }
                    }
                    // Code 1 is the only message CacheHandler acts on, and it swaps items and sets
                    // loaded on the main thread.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = validMedia;
                    handler.sendMessage(message);
                    // Posted after the message on the same main-looper queue, so onSuccess already
                    // sees the new list and loaded set to true.
                    if (null != callback) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess();
                            }
                        });
                    }
                } catch (QueryException e) {
                    // A failed query leaves items and loaded as they were, so a list from an
                    // earlier load stays visible.
                    e.printStackTrace();
                    if (null != callback) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Returns the live list rather than a copy, or null before the first completed refresh.
     * Callers read null as meaning a load is needed.
     */
    public List<MediaListBean> getItems() {
        if (!loaded) {
            return null;
        }
        return items;
    }

    public void deleteMedia(String localName) {
        MediaListBean mediaListBean = new MediaListBean();
        mediaListBean.setPath(localName);
        // Removal goes through MediaListBean.equals, so this probe, which carries only the path,
        // removes an entry only as far as that equals matches. The database row is deleted by path
        // either way.
        items.remove(mediaListBean);
        MediaDbManager.getInstance().deleteByPath(ApplicationDelegate.getAppContext(), localName);
    }

    public void addItem(MediaListBean item) {
        if (null == item) {
            return;
        }
        // A MediaModel is copied into a plain MediaListBean with id, path, create time, end time
        // and type, so the cache holds only the base type.
        if (item instanceof MediaModel) {
            // 转换为普通的 MediaListBean
            MediaListBean mediaListBean = new MediaListBean();
            mediaListBean.setId(item.getId());
            mediaListBean.setPath(item.getPath());
            mediaListBean.setCreateTime(item.getCreateTime());
            mediaListBean.setEndTime(item.getEndTime());
            mediaListBean.setType(item.getType());
            item = mediaListBean;
        }
        try {
            int insertIndex = -1;
            int len = items.size();
            MediaListBean bean;
            // Finds the first entry with an older create time, which keeps the list newest first.
            // With times 30, 20, 10, a new 20 gets index 2, so it goes after the equal entry. A
            // new 5 finds no such entry and is appended.
            for (int i = 0; i < len; i++) {
                bean = items.get(i);
                if (item.getCreateTime() > bean.getCreateTime()) {
                    insertIndex = i;
                    break;
                }
            }
            if (insertIndex < 0) {
                insertIndex = len;
            }
            items.add(insertIndex, item);
        } catch (Exception e) {
            // Any exception drops the item after it is printed. One example is an index past the
            // end, if another thread shrinks the list between the scan and the add.
            e.printStackTrace();
        }
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * 判断媒体文件是否已经下载
     */
    public boolean isDownloaded(MediaListBean mediaListBean) {
        if (null == mediaListBean) {
            return false;
        }
        // Matches on the local path that FileUtils derives for the bean, not on the bean's own
        // path.
        String videoPath = FileUtils.getLocalPath(mediaListBean, ApplicationDelegate.getAppContext());
        List<MediaListBean> mediaListBeans = getItems();
        // With a loaded cache, the result is true only when a cached entry has that path and its
        // file exists. The database is not consulted here.
        if (null != mediaListBeans) {
            // 在一个范围内如果能对比的话，直接对比记录的即可
            for (MediaListBean bean : mediaListBeans) {
                if (videoPath.equals(bean.getPath())) {
                    File f = new File(videoPath);
                    if (f.exists()) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return MediaDbManager.getInstance().isDownloaded(ApplicationDelegate.getAppContext(), videoPath);
        }
    }
}

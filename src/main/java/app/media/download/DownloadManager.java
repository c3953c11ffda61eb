/*
 * Starts media downloads through an external download engine and follows each until it finishes or
 * fails. startDownload registers the caller's listener and a MediaModel under the media URL built
 * from the bean path, and the engine reports back through DownloadCallback using that URL.
 * Progress, completion and failure reach the per-URL listener and every global listener on the
 * main thread through handler, while completion also registers the file with MediaStore, saves a
 * database row and adds the model to the media cache. Outcomes are sent as tracking events from a
 * background executor.
 */
package app.media.download;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.MediaModel;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import common.util.CommonUtils;

import app.connect.biz.ApWifiConnectManager;
import app.download.listener.ThreadListener;

import app.files.FileUtils;
import app.download.res.anim.util.ServiceLocator;
import app.driver.ThreadPools;
import app.media.db.MediaDbManager;
import app.rpc.MediaUrls;
import app.util.Logger2;
import media.cache.MediaCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {


    /**
     * Application context set by init; startDownload and onDownloadComplete use it, so init must
     * run first.
     */
    public Context context;
    // DownloadModel
    public final Map<String, MediaModel> models = new HashMap<>();
    // 监听
    public final Map<String, WeakReference<DownloadListener>> listeners = new HashMap<>();
    // 资源列表
    public final List<MediaListBean> mediaList = new CopyOnWriteArrayList<MediaListBean>();
    /**
     * One entry is appended per progress chunk and one occurrence is removed by each
     * ProgressNotifier, so the number of entries for a URL equals the progress posts still waiting
     * on the main thread.
     */
    public final List<String> completedPaths = new CopyOnWriteArrayList<>();
    // UI线程处理
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Called for every download; unlike the weak per-URL listeners these are held strongly, so
     * they stay registered until removed.
     */
    public final List<DownloadListener> globalListeners = new CopyOnWriteArrayList<DownloadListener>();
    //回调
    public DownloadCallback callback = new DownloadCallback();

    public static DownloadManager getInstance() {
        return ServiceLocator.get(DownloadManager.class);
    }

    /**
     * Stores the application context, then initializes the engine with it; an engine failure is
     * printed and swallowed.
     */
    public void init(Context context) {
        this.context = CommonUtils.getAppContext(context);
        try {
            app.data.DownloadManager.getInstance().init(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listener and model are stored under the URL built from the bean path; callbacks look them up
     * by the path the engine reports, so the engine must report this same URL.
     */
    public void startDownload(MediaListBean bean, final DownloadListener listener) {
        //添加监听
        String downloadUrl = MediaUrls.toMediaUrl(bean.getPath());
        if (listener != null) {
            // Held weakly, so if the caller keeps no other reference the listener can be collected
            // and later events for this URL are skipped.
            listeners.put(downloadUrl, new WeakReference<DownloadListener>(listener));
        }
        // Added on every call, so starting the same bean twice leaves two entries until
        // removeFromList clears all matches.
        mediaList.add(bean);
        // An existing model is kept, so a repeated start does not reset the progress already
        // recorded in it.
        if (!models.containsKey(downloadUrl)) {
            MediaModel model = new MediaModel(bean);
            models.put(downloadUrl, model);
        }

        String directory = FileUtils.getDownloadDir(this.context);
        Logger2.logInfo("", "directory====" + directory);
        boolean dirExsit = new File(directory).exists();
        if (!dirExsit) {
            new File(directory).mkdirs();
        }

        // Engine errors are printed and swallowed; the tracking event below is still sent.
        try {
            app.data.DownloadManager.getInstance().startDownload(downloadUrl,
                    directory,
                    FileUtils.getDestPath(bean),
                    null, 0, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("createTime", bean.getCreateTime());
        map.put("endTime", bean.getEndTime());
        map.put("type", bean.getType());
        map.put("videoId", bean.getId());
        map.put("", bean.getPath());
        CommonUtils.trackEvent("car_recorder_medialist_download_op", map);
    }

    /**
     * 判断下载列表中是否包含该路径
     */
    public boolean isInList(String url) {
        // Compares against bean device paths, not the download URLs used as map keys; null entries
        // are skipped.
        for (MediaListBean item : mediaList) {
            if (item != null && item.getPath().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every bean whose path equals url; removing inside the loop works because the
     * copy-on-write list iterates a snapshot. A null or empty url does nothing.
     */
    public final void removeFromList(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (MediaListBean item : mediaList) {
            if (url.equals(item.getPath())) {
                mediaList.remove(item);
            }
        }
    }

    //下载完成
    public void onDownloadComplete(final File target, final String key, final MediaModel model, boolean isReport) {
        Context context = this.context;
        try {
            // Registers the file in the external video MediaStore collection so the system media
            // index lists it; a failure is printed and does not stop the database and cache
            // updates.
            ContentValues contentValues = new ContentValues(3);
            contentValues.put(MediaStore.Video.Media.TITLE, "video");
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.Video.Media.DATA, target.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The device path is captured before setPath replaces it with the local file path, because
        // list removal and the listener callbacks below identify the download by the device path.
        final String path = model.getPath();
        model.setPath(target.getAbsolutePath());
        // The database row and cache entry therefore carry the local file path.
        MediaDbManager.getInstance().insertMedia(model, this.context);
        MediaCache.getInstance().addItem(model);

        // DownloadCallback.onFinish passes true, so every engine-reported completion sends a
        // success event.
        if (isReport) {
            trackResult(true, path, -1, null);
        }
        // Map changes and callbacks run on the main thread, the same thread where onFailure and
        // progress notifications touch these maps.
        handler.post(new Runnable() {
            @Override
            public void run() {
                removeFromList(path);
                // key is the download URL; the model is dropped while the per-URL listener entry
                // stays in listeners.
                models.remove(key);
                WeakReference<DownloadListener> listener = listeners.get(key);
                if (listener != null && listener.get() != null) {
                    listener.get().onFinish(path, target.getAbsolutePath());
                }
                // 执行全局监听
                for (DownloadListener globalListener : globalListeners) {
                    if (globalListener != null) {
                        globalListener.onFinish(path, target.getAbsolutePath());
                    }
                }
            }
        });
    }

    /**
     * Logs on the caller's thread; the event map is built and sent on a single-thread executor,
     * and failures add the connected and current SSIDs and the scanned SSID list.
     */
    public final void trackResult(final boolean success, final String path, final int errorCode, final String errorMsg) {
        Logger2.logInfo("DownLoadManager","trackResultEvent success:" + success + "   errorCode:" + errorCode + "   errorMsg:" + errorMsg);
        ThreadPools.getSecondSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("a_success", "" + success);
                map.put("", path);
                if (!success) {
                    map.put("errorCode", errorCode);
                    map.put("errorMsg", errorMsg);
                    String ssid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid();
                    String wifiName = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid();
                    map.put("ssid", "" + ssid);
                    map.put("wifiName", wifiName);
                    map.put("scanWifi", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                }
                CommonUtils.trackEvent("car_recorder_medialist_download_result_log", map);
            }
        });
    }

    /**
     * Receives engine events keyed by the download URL; only failure, chunk progress and finish do
     * work, the other hooks are empty.
     */
    public class DownloadCallback implements ThreadListener {

        /**
         * Lets same-package runnables such as CompletionNotifier reach the outer manager.
         */
        DownloadManager getManager() {
            return DownloadManager.this;
        }

        @Override
        public void onBegin(final String path) {

        }

        @Override
        public void onFailure(final int errorCode, final String errorMsg, final String path) {

            // The model's device path is read now for the tracking event; with no registered
            // model, null is reported.
            trackResult(false,models.get(path) == null ? null : models.get(path).getPath(),errorCode,errorMsg);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WeakReference<DownloadListener> listener = listeners.get(path);
                    // Read again on the main thread before the model is removed; listeners receive
                    // null as the url when no model is registered.
                    String modelPath = models.get(path) == null ? null : models.get(path).getPath();
                    removeFromList(modelPath); //从列表中删除下载失败的条目
                    models.remove(path);
                    if (listener != null && listener.get() != null) {
                        listener.get().onError(modelPath);
                    }
                    // 执行全局监听
                    for (DownloadListener globalListener : globalListeners) {
                        if (globalListener != null) {
                            globalListener.onError(modelPath);
                        }
                    }
                }
            });
        }

        @Override
        public void onChunkProgress(int hasDownloadedSize, int fileSize, String path) {
            // Adding before the post means a ProgressNotifier always finds its URL here, even when
            // several posts queue up before the main thread runs.
            completedPaths.add(path);
            MediaModel model = models.get(path);
            // The model is updated on this thread before the post, so it already holds the latest
            // numbers while the notification waits.
            if (model != null) {
                model.setProgress(hasDownloadedSize);
                model.setFileSize(fileSize);
            }
            // handle ui updates
            handler.post(
                    new ProgressNotifier(DownloadManager.this, hasDownloadedSize, fileSize, path)
            );
        }

        @Override
        public void onPause(final String path) {
        }

        @Override
        public void onCancel(final String path) {
        }

        @Override
        public void onStatus(final int fileSize, final String path) {
        }

        @Override
        public void onRetry(String msg, String path, int curRetry) {
        }

        @Override
        public void onFinish(String path, File file) {
            // The model for this path must still be registered, because onDownloadComplete reads
            // its path directly.
            onDownloadComplete(file, path, models.get(path), true);
        }
    }
}

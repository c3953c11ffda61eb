/*
 * Prepares a video for playback by reusing a valid downloaded copy, or by handing the item to the
 * download manager. startDownload drops null items and paths already pending, records the path,
 * and queues the work on a single-thread executor, so jobs run one at a time. Each job checks the
 * download path with isValidVideo. A valid file is copied to the cache path and reported complete
 * to DownloadManager. An invalid file or a failed copy falls back to saveToCache. The path leaves
 * pendingPaths when the job ends, so a later call for it runs again.
 */
package app.video.play;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.MediaModel;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import app.util.Logger2;
import app.util.text.TextUtils2;
import app.media.download.DownloadManager;
import app.driver.ThreadPools;
import app.rpc.MediaUrls;
import media.cache.MediaCache;


import app.files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayPresenterImpl implements VideoPlayPresenter {

    private static final String TAG = "VideoPlayPresenter";
    /**
     * Paths queued or running. Every access is synchronized on the list itself, because callers
     * and the worker thread both touch it.
     */
    public List<String> pendingPaths = new ArrayList<>();

    /**
     * Returns true only when the file exists and its duration metadata parses to a positive number
     * of milliseconds.
     */
    public final boolean isValidVideo(String destPath) {
        long time = System.currentTimeMillis();
        if (new File(destPath).exists()) {
            //需要判断下本地视频是否完好，未完好的直接删除 重新下载
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(destPath);
                String time1 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                Logger2.logDebug(TAG, "destPath:" + destPath + "   time:" + time1);
                // An empty or zero duration returns false but keeps the file. Only an exception,
                // such as an unreadable source or a non-numeric duration, deletes it.
                if (!TextUtils.isEmpty(time1) && Long.parseLong(time1) > 0) {
                    return true;
                }
            } catch (Exception e) {
                new File(destPath).delete();
                Logger2.logInfo(TAG, "DownLoadService  文件不完整，删除:" + destPath);
            } finally {
                try {
                    // Releasing in finally frees the retriever on every path, including the early
                    // true return.
                    retriever.release();
                } catch (Exception e) {
                    Logger2.logInfo(TAG, "retriever release failed:" + destPath);
                }
            }
        }
        // Elapsed time is logged only on the false path, because the true path returns before this
        // line.
        Logger2.logError(TAG, TextUtils2.newBuilder("mediaExist.time:").append(System.currentTimeMillis() - time).toString());
        return false;
    }

    public void startDownload(final MediaListBean mediaListBean) {
        if (mediaListBean == null) {
            return;
        }
        // Check and add happen under one lock, so two calls for the same path cannot both queue a
        // job.
        synchronized (pendingPaths) {
            if (pendingPaths.contains(mediaListBean.getPath())) {
                return;
            }
            pendingPaths.add(mediaListBean.getPath());
        }
        ThreadPools.getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Context context = ApplicationDelegate.getAppContext();
                // destPath is the downloaded copy checked for validity; cachePath is where that
                // copy is placed for DownloadManager.
                String destPath = FileUtils.getDownloadPath(mediaListBean, context);
                String cachePath = FileUtils.getCachePath(mediaListBean, ApplicationDelegate.getAppContext());

                long time = System.currentTimeMillis();
                //先检查local文件是否存在
                boolean validVideo = isValidVideo(destPath);
                //检查cache是否存在
                if (!validVideo) {
                    saveToCache(mediaListBean);
                } else {
                    boolean result = false;
                    try {
                        if (new File(destPath).exists()) {
                            InputStream inStream = new FileInputStream(destPath);
                            FileOutputStream fs = new FileOutputStream(cachePath);
                            // Copies in 1444-byte chunks; byteSum counts the bytes written so far
                            // and is printed after every chunk.
                            byte[] buffer = new byte[1444];
                            int byteread = 0;
                            int byteSum = 0;
                            while ((byteread = inStream.read(buffer)) != -1) {
                                byteSum += byteread;
                                System.out.println(byteSum);
                                fs.write(buffer, 0, byteread);
                            }
                            inStream.close();
                            fs.close();
                            // Set only after both streams close without error, so any exception
                            // leaves it false and leads to saveToCache.
                            result = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (result) {
                        Logger2.logError(TAG, TextUtils2.newBuilder("mediaExist copyFile.time:").append(System.currentTimeMillis() - time).toString());
                        String path = mediaListBean.getPath();
                        String mediaUrl = MediaUrls.toMediaUrl(path);
                        MediaModel mediaModel = new MediaModel(mediaListBean);
                        // Hands the copied cache file to DownloadManager's completion handler
                        // under the media URL derived from the item's path.
                        DownloadManager.getInstance().onDownloadComplete(new File(cachePath), mediaUrl, mediaModel, false);
                    } else {
                        saveToCache(mediaListBean);
                    }
                }
                // Reached after either branch; removing the path lets a new startDownload call for
                // it queue another job.
                synchronized (pendingPaths) {
                    pendingPaths.remove(mediaListBean.getPath());
                }
            }
        });
    }

    /**
     * Starts a download only when the item is neither already cached nor in DownloadManager's
     * list, passing null as the second argument.
     */
    public final void saveToCache(MediaListBean mediaListBean) {
        if (MediaCache.getInstance().isDownloaded(mediaListBean)) {
            return;
        }
        if (DownloadManager.getInstance().isInList(mediaListBean.getPath())) {
            return;
        }
        DownloadManager.getInstance().startDownload(mediaListBean, null);
    }
}

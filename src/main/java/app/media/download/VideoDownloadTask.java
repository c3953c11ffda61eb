/*
 * Downloads one recorded video to a local file through a URLConnection as an AsyncTask, reusing an
 * existing file when its metadata shows a positive duration. Static maps keyed by the bean's
 * device path link a task to its listener and serve as a cancel flag: the constructor adds the
 * bean to pendingTasks, and removing that key elsewhere stops the read loop and deletes the
 * partial file. doInBackground reports progress through publishProgress, and the main-thread
 * callbacks forward start, throttled progress, finish or error to the listener and queue a
 * tracking event.
 */
package app.media.download;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import app.config.Hosts;
import app.connect.biz.ApWifiConnectManager;
import app.util.Logger2;
import app.files.FileUtils;
import app.driver.ThreadPools;
import app.rpc.MediaUrls;

import common.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDownloadTask extends AsyncTask<MediaListBean, Integer, Boolean> {
    /**
     * Source of the download; the varargs passed to execute are not read.
     */
    public MediaListBean bean;
    // 等待表示待下载的Item
    public final static Map<String, MediaListBean> pendingTasks = new ConcurrentHashMap<>();
    /**
     * A listener must be stored under the bean's path before execute, since onPreExecute,
     * onProgressUpdate and onPostExecute call get on the entry without a null check.
     */
    public final static Map<String, WeakReference<DownloadListener>> listeners = new ConcurrentHashMap<>();
    public String destPath;
    public Context context;
    /**
     * Set only by the outer catch in doInBackground and read by trackResult for the failure event;
     * read-loop failures are reported through ErrorReporter instead and send an empty errorMsg
     * here.
     */
    public Exception error;
    /**
     * Static, so the 500 ms progress throttle is shared by every task rather than kept per
     * download.
     */
    public volatile static long lastProgressTime = 0;

    public VideoDownloadTask(MediaListBean bean, Context context) {
        this.bean = bean;
        this.context = CommonUtils.getAppContext(context);
        // Registering at construction lets doInBackground skip all work if the key is removed
        // before the task runs.
        pendingTasks.put(bean.getPath(), bean);
    }

    public final void trackStart(MediaListBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("createTime", bean.getCreateTime());
        map.put("endTime", bean.getEndTime());
        map.put("type", bean.getType());
        map.put("videoId", bean.getId());
        map.put("", bean.getPath());
        CommonUtils.trackEvent("car_recorder_videoplay_download_ck", map);
    }

    @Override
    public Boolean doInBackground(MediaListBean... urls) {
        Logger2.logInfo("MediaLoadingAsyncTask", "DownLoadService  download ========start=======");
        boolean isSuccess = false;
        // Without a bean, or with its key already removed, nothing runs and false is returned.
        if (bean != null && pendingTasks.containsKey(bean.getPath())) {
            try {
                trackStart(bean);

                String downlodPath = MediaUrls.toMediaUrl(bean.getPath());
                FileUtils.ensureDownloadDir(context);
                destPath = FileUtils.resolveDestPath(bean, context);
                boolean exsit = new File(destPath).exists();
                if (exsit) {
                    MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                    try {
                        metadataRetriever.setDataSource(destPath);
                        String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        Logger2.logDebug("MediaLoadingAsyncTask", "destPath:" + destPath + "   time:" + time);
                        // A positive duration counts as a complete earlier download and returns
                        // true with no network access; an extraction or parse failure deletes the
                        // file, and an empty or zero duration falls through to a fresh download.
                        if (!TextUtils.isEmpty(time) && Long.parseLong(time) > 0) {
                            return true;
                        }
                    } catch (Exception e) {
                        new File(destPath).delete();
                        Logger2.logInfo("MediaLoadingAsyncTask", "DownLoadService  文件不完整，删除:" + destPath);

                    }
                }
                URL url = new URL(Hosts.url(downlodPath));
                Logger2.logInfo("MediaLoadingAsyncTask", "DownLoadService  downlodPath====" + downlodPath);
                URLConnection conn = url.openConnection();
                // URLConnection gives -1 when the length is unknown; the value is passed on as the
                // total in progress updates.
                int length = conn.getContentLength();
                Logger2.logInfo("MediaLoadingAsyncTask", "DownLoadService  length====" + length);
                //获取字节数组
                byte[] result = new byte[4 * 1024];
                File localFile = new File(destPath);

                // Clears any leftover file, including one that failed the duration check, before
                // writing starts.
                if (localFile.exists()) {
                    localFile.delete();
                }


                FileOutputStream outputStream = null;
                InputStream inputStream = null;
                int total = 0;
                try {
                    outputStream = new FileOutputStream(destPath);

                    inputStream = conn.getInputStream();

                    while (true) {
                        //循环读取
                        int read = inputStream.read(result);

                        if (read == -1) {
                            break;
                        }

                        // Checked after each read but before the write, so on cancellation the
                        // chunk just read is discarded; otherwise total grows per read, e.g. reads
                        // of 4096 and 1200 bytes publish 4096, then 5296.
                        if (!pendingTasks.containsKey(bean.getPath())) {
                            break;
                        }
                        outputStream.write(result, 0, read);

                        total += read;
                        //更新显示进度条
                        publishProgress(total, length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is reported on the background executor and false returned; the
                    // finally below still closes both streams.
                    ThreadPools.getSecondSingleThreadExecutor().execute(new ErrorReporter(this, e));
                    Logger2.logDebug("MediaLoadingAsyncTask", "DowneLoad Exception." + e.toString());
                    return false;
                } finally {
                    //完毕，关闭所有链接
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                    }//写入完成
                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                    }
                }

                // A missing key means the download was cancelled during reading, so the partial
                // file is deleted and false returned.
                if (!pendingTasks.containsKey(bean.getPath())) {
                    File sdCardFile = new File(destPath);
                    if (sdCardFile.exists()) {
                        sdCardFile.delete();
                    }
                    isSuccess = false;
                } else {
                    isSuccess = true;
                }

            } catch (Exception e) {
                // Catches failures outside the read loop, such as URL or connection errors, and
                // keeps them for the failure event; isSuccess stays false.
                error = e;
                Logger2.logException("MediaLoadingAsyncTask", "download error", e);
            }
        }

        return isSuccess;

    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result != null && result) {
            if (pendingTasks.containsKey(bean.getPath())) {
                if (listeners.get(bean.getPath()).get() != null) {
                    listeners.get(bean.getPath()).get().onFinish(bean.getPath(), destPath);
                }
            }

            trackResult(true, bean == null ?"":bean.getPath());
        } else {
            if (pendingTasks.containsKey(bean.getPath())) {
                if (listeners.get(bean.getPath()).get() != null) {
                    listeners.get(bean.getPath()).get().onError(bean.getPath());
                }
            }
            pendingTasks.remove(bean.getPath());
            trackResult(false, bean == null ?"":bean.getPath());
        }
    }

    /**
     * Runs on the single-thread executor, so error is read when the runnable runs, not when it is
     * queued.
     */
    public final void trackResult(final boolean success, final String path) {
        ThreadPools.getSecondSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("a_success", "" + success);
                map.put("", path);
                if (!success) {

                    map.put("errorMsg", error != null ? error.toString() : "");
                    String ssid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid();
                    String wifiName = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid();
                    map.put("ssid", "" + ssid);
                    map.put("wifiName", wifiName);
                    map.put("scanWifi", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                }
                CommonUtils.trackEvent("car_recorder_videoplay_download_result_log", map);
            }
        });
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground and sends onStart.
        if (listeners.get(bean.getPath()).get() != null) {
            listeners.get(bean.getPath()).get().onStart(bean.getPath());
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // With the last delivery at 1000 ms, an update at 1500 passes the outer check but not the
        // inner one, so only updates from 1501 on are delivered and set the new time.
        if (lastProgressTime == 0 || (System.currentTimeMillis() - lastProgressTime >= 500)) {
            if (lastProgressTime == 0 || (System.currentTimeMillis() - lastProgressTime) > 500) {
                lastProgressTime = System.currentTimeMillis();
                // Progress is also dropped once the task's key leaves pendingTasks.
                if (listeners.get(bean.getPath()).get() != null && pendingTasks.containsKey(bean.getPath())) {
                    listeners.get(bean.getPath()).get().onProgress(values[0], values[1], bean.getPath());
                }
            }
        }
    }


}

/*
 * Sends update downloads to the app-wide DownloadManager singleton. The callback passed in
 * receives the saved path or the failure text.
 */
package update.manager.download;

import android.content.Context;

import com.didi.dr.update.param.NotificationConfig;

import app.common.util.download.DownloadManager;

/**
 * UpdateManager's downloader: hands each file to the app's DownloadManager (whose listener shows
 * the progress). The md5 is checked by UpdateManager once the file is saved; no notification is
 * shown.
 */
public class Downloader {

    public final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public void download(String url, String path, String md5, DownloadCallback callback, NotificationConfig notificationConfig) {
        // The singleton is fetched on each call with the stored context, so Downloader keeps no
        // download state between calls.
        DownloadManager.getInstance(context).download(url, path, callback);
    }
}

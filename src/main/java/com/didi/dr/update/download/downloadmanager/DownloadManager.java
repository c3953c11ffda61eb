/*
 * Wraps Android's system DownloadManager for one URL: the constructor resolves the target file, a
 * sibling ".tmp" file and the system service, and downloadReceiver reacts to
 * ACTION_DOWNLOAD_COMPLETE broadcasts whose id equals downloadId. On a successful status it
 * releases, renames the temp file onto the target and reports through DownloadCallback; on a
 * failed status it deletes the temp file, removes the system entry and the URL's saved id,
 * releases and reports the reason. A URL-to-download-id map is persisted as JSON in
 * SharedPreferences through loadDmgMap, saveDmgMapToSp and removeDownloadIdFromSp. release resets
 * downloadId to -1 and unregisters the receiver, so later broadcasts are ignored.
 */
package com.didi.dr.update.download.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.didi.dr.update.param.NotificationConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.Logger2;
import update.manager.download.DownloadCallback;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Title: 基于系统DownloadManager实现的下载框架<br>
 */
public class DownloadManager {

    /**
     * Application context, used for the SharedPreferences lookup and for unregistering
     * downloadReceiver in release.
     */
    public Context context;
    public android.app.DownloadManager systemDownloadManager;
    public SharedPreferences prefs;
    public String url;
    public DownloadCallback callback;
    public File targetFile;
    public File tempFile;
    public File parentDir;
    /**
     * Id of the system download this instance follows; -1 means none, and the receiver ignores any
     * broadcast while this is negative or differs from the broadcast id.
     */
    public long downloadId = -1;

    public NotificationConfig notificationConfig;

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Logger2.logInfo("DownloadManager", "收到ACTION_DOWNLOAD_COMPLETE广播");
                // A broadcast without the extra yields -1, which the check below never matches
                // because downloadId must be at least 0.
                long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (downloadId >= 0 && downloadId == id) {

                    // The broadcast carries no status, so the current row is read back from the
                    // system; a null result (no cursor or no row) ends handling without any
                    // callback.
                    DmgInfo dmgInfo = queryDmgInfo(id);

                    if (dmgInfo != null) {
                        switch (dmgInfo.status) {
                            // Pending, paused and running share one branch that only logs; no
                            // callback fires and the receiver stays registered.
                            case android.app.DownloadManager.STATUS_PENDING: {
                                // fall through
                            }
                            case android.app.DownloadManager.STATUS_PAUSED: {
                                // fall through
                            }
                            case android.app.DownloadManager.STATUS_RUNNING: {
                                float progress = 0;
                                // Guards against a total of 0; for 512 of 2048 bytes the logged
                                // progress value is 0.25.
                                if (dmgInfo.totalSize != 0) {
                                    progress = (1.0f * dmgInfo.bytesSoFar / dmgInfo.totalSize);
                                }
                                Logger2.logInfo("DownloadManager",
                                        new StringBuilder("status:")
                                                .append(dmgInfo.status).append(" 正在下载")
                                                .append(progress).append("%").append(" (")
                                                .append(dmgInfo.bytesSoFar).append("/")
                                                .append(dmgInfo.totalSize).append(") dmginfo:")
                                                .append(dmgInfo.toString()).toString()
                                );
                                break;
                            }

                            case android.app.DownloadManager.STATUS_SUCCESSFUL: {
                                Logger2.logInfo("DownloadManager",
                                        new StringBuilder("下载成功 dmginfo:")
                                                .append(dmgInfo.toString()).toString());

                                // release runs before the rename, so downloadId is already -1 and
                                // the receiver unregistered when the callback is invoked; a
                                // repeated broadcast for the same id is then ignored.
                                release();

                                // Moves tempFile onto targetFile; a false return from
                                // File.renameTo is reported as "rename failed" instead of a path.
                                if (tempFile.renameTo(targetFile)) {
                                    if (callback != null) {
                                        callback.onSuccess(targetFile.getAbsolutePath());
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.onFail("rename failed");
                                    }
                                }
                                break;
                            }

                            case android.app.DownloadManager.STATUS_FAILED: {

                                Logger2.logInfo("DownloadManager",
                                        new StringBuilder("下载失败 原因:")
                                                .append(dmgInfo.reason)
                                                .append(" dmginfo:")
                                                .append(dmgInfo.toString()).toString());

                                // Failure cleanup goes partial temp file first, then the system's
                                // record of the download, then the URL's saved id, so a later
                                // attempt for this URL starts without leftovers.
                                if (tempFile.exists()) {
                                    tempFile.delete();
                                }

                                systemDownloadManager.remove(id);

                                // 更新dmg info
                                removeDownloadIdFromSp(url);
                                release();

                                if (callback != null) {
                                    // The reason string comes from COLUMN_REASON as read by
                                    // queryDmgInfo.
                                    callback.onFail(dmgInfo.reason);
                                }

                                break;
                            }
                        }

                    }
                }

            }
        }
    };

    /**
     * tempFile is targetFile's name plus ".tmp" in the same directory, e.g. /data/app.apk gives
     * /data/app.apk.tmp; if targetFilePath has no parent, parentDir is null and tempFile resolves
     * as a bare relative name.
     */
    public DownloadManager(Context context, String url, DownloadCallback callback, String targetFilePath, NotificationConfig notificationConfig) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("com.didi.dr.update.dlmg", Context.MODE_PRIVATE);
        this.url = url;
        this.callback = callback;
        this.targetFile = new File(targetFilePath);
        this.notificationConfig = notificationConfig;
        this.parentDir = targetFile.getParentFile();
        this.tempFile = new File(parentDir, targetFile.getName() + ".tmp");
        this.systemDownloadManager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Can be called more than once: unregistering a receiver that is not registered throws
     * IllegalArgumentException, which the empty catch swallows, and downloadId is reset either
     * way.
     */
    public void release() {
        Logger2.logInfo("DownloadManager", "end");

        downloadId = -1;
        try {
            context.unregisterReceiver(downloadReceiver);
            Logger2.logInfo("DownloadManager", "注销downladmanager广播");
        } catch (Exception ex) {
        }
    }

    /**
     * Returns a fresh, mutable map of URL to download id read from the "dmg_info" key; a missing
     * key, a JSON null or a parse error all yield an empty map, and a parse error is also logged.
     */
    public final HashMap<String, Long> loadDmgMap() {

        HashMap<String, Long> ret = new HashMap<>();

        String dmgMapJson = prefs.getString("dmg_info", null);
        Log.i("DownloadManager", "getDmgMapFromSp dmgMapJson:" + dmgMapJson);
        if (dmgMapJson != null) {

            try {

                Gson json = new Gson();
                HashMap<String, Long> map = json.fromJson(dmgMapJson,
                        new TypeToken<HashMap<String, Long>>() {
                        }.getType());

                if (map != null) {
                    ret.putAll(map);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger2.logError("DownloadManager", ex.toString());
            }

        }


        return ret;

    }

    /**
     * Reads the single row for id into a new DmgInfo snapshot; returns null when the query gives
     * no cursor or no row, and closes the cursor whenever one was returned.
     */
    public final DmgInfo queryDmgInfo(long id) {
        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = systemDownloadManager.query(query);
        if (cursor == null) {
            return null;
        }

        DmgInfo dmgInfo = null;
        if (cursor.moveToFirst()) {
            dmgInfo = new DmgInfo();

            dmgInfo._id = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
            dmgInfo.bytesSoFar = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            dmgInfo.description = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_DESCRIPTION));
            dmgInfo.lastModifedTimestamp = cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP));
            dmgInfo.localUri = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
            dmgInfo.mediaproviderUri = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_MEDIAPROVIDER_URI));
            dmgInfo.mediaType = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_MEDIA_TYPE));
            dmgInfo.reason = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
            dmgInfo.status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            dmgInfo.title = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TITLE));
            dmgInfo.totalSize = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            dmgInfo.uri = cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_URI));

        }
        cursor.close();
        return dmgInfo;

    }

    /**
     * Read-modify-write of the whole persisted map; nothing is written when the key is absent.
     */
    public final void removeDownloadIdFromSp(String keyToRemove) {
        HashMap<String, Long> map = loadDmgMap();
        Log.i("DownloadManager", "removeDownloadIdFromSp url:" + keyToRemove);
        if (map.containsKey(keyToRemove)) {
            map.remove(keyToRemove);
            saveDmgMapToSp(map);
        }

    }

    /**
     * Serializes the whole map and replaces the stored "dmg_info" value; commit writes
     * synchronously, so the calling thread waits for the write to finish.
     */
    public final void saveDmgMapToSp(HashMap<String, Long> map) {

        Gson json = new Gson();
        String dmgMapJson = json.toJson(map);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("dmg_info", dmgMapJson);
        edit.commit();
        Log.i("DownloadManager", "setDmgMapToSp dmgMapJson:" + dmgMapJson);

    }

    /**
     * Snapshot of one system download row, filled by queryDmgInfo; as a non-static inner class it
     * needs an enclosing DownloadManager instance.
     */
    public class DmgInfo implements Serializable {

        public long _id;
        public long lastModifedTimestamp;
        public int bytesSoFar;
        public String description;
        public String localUri;
        public String mediaproviderUri;
        public int mediaType;
        public String reason;
        public int status;
        public String title;
        public int totalSize;

        public String uri;

        public DmgInfo() {

        }


        /**
         * Feeds the receiver's log messages with every field of the snapshot.
         */
        @Override
        public String toString() {
            return new StringBuilder("DmgInfo{")
                    .append("bytesSoFar=").append(bytesSoFar)
                    .append(", description='").append(description).append('\'')
                    .append(", _id=").append(_id)
                    .append(", lastModifedTimestamp=").append(lastModifedTimestamp)
                    .append(", localUri='").append(localUri).append('\'')
                    .append(", mediaproviderUri='").append(mediaproviderUri).append('\'')
                    .append(", mediaType=").append(mediaType)
                    .append(", reason='").append(reason).append('\'')
                    .append(", status=").append(status)
                    .append(", title='").append(title).append('\'')
                    .append(", totalSize=").append(totalSize)
                    .append(", uri='").append(uri).append('\'')
                    .append('}').toString();
        }
    }

}

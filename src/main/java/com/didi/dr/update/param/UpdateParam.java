/*
 * Bundles the inputs for one update run: the UpdateRequest to send, storage locations, whether to
 * show the default dialog, whether to use differential merging, a patch URL, notification settings
 * and the UpdateCallback. Values are set once in the constructor and read back through getters.
 */
package com.didi.dr.update.param;

import com.didi.dr.update.net.request.UpdateRequest;

import update.manager.UpdateCallback;
import update.manager.UpdateStateListener;

import java.io.Serializable;

public class UpdateParam implements Serializable {

    /**
     * 更新请求体
     */
    public UpdateRequest updateRequest;

    /**
     * 更新存放位置
     */
    public String localPath;

    /**
     * 更新回调
     */
    public UpdateCallback updateListener;

    /**
     * 是否展示默认更新对话框
     */
    public boolean showUpdateDialog;

    /**
     * 是否需要差分合并
     */
    public boolean needDiffMerge = true;

    /**
     * 下载保存路径
     */
    public String downloadPath;

    /**
     * 下载文件的目录
     */
    public String directoryName;

    /**
     * patch文件的下载地址
     */
    public String diffUrl;

    /**
     * 下载信息的监听者
     */
    public UpdateStateListener updateStateListener;

    /**
     * Passed through unchanged; DownloadManager's constructor takes the same NotificationConfig
     * type.
     */
    public NotificationConfig notificationConfig;

    /**
     * Stores every argument as given, with no null checks; isMerge always replaces the true
     * initializer of needDiffMerge, and callback lands in the field updateListener.
     */
    public UpdateParam(UpdateRequest updateRequest, String localPath,
                       UpdateCallback callback, boolean showUpdateDialog,
                       boolean isMerge, String downloadPath, String directoryName, String diffUrl
            , NotificationConfig notificationConfig) {
        this.updateRequest = updateRequest;
        this.localPath = localPath;
        this.updateListener = callback;
        this.showUpdateDialog = showUpdateDialog;
        this.needDiffMerge = isMerge;
        this.downloadPath = downloadPath;
        this.directoryName = directoryName;
        this.diffUrl = diffUrl;
        this.notificationConfig = notificationConfig;
    }

    public boolean isNeedDiffMerge() {
        return needDiffMerge;
    }

    public boolean isShowUpdateDialog() {
        return showUpdateDialog;
    }

    public String getDiffUrl() {
        return diffUrl;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public UpdateCallback getUpdateListener() {
        return updateListener;
    }

    public UpdateRequest getUpdateRequest() {
        return updateRequest;
    }

    public UpdateStateListener getUpdateStateListener() {
        return null;
    }

}

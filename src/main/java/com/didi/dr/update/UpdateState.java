package com.didi.dr.update;

/**
 * States reported while an update runs, in three groups: check and plain download, patch download
 * with MD5 check and merge, and the full-package path (差分转全量) with its own MD5 check. onSuccess
 * and onFail close the flow.
 */
public enum UpdateState {

    /* ****************** 基本更新状态 ****************** */
    /**
     * 开始检查更新
     */
    onBeginCheckUpdate,

    /**
     * 检查更新出错
     */
    onCheckUpdateFail,

    /**
     * 没有更新可用
     */
    onNoUpdate,

    /**
     * 需要更新
     */
    onNeedUpdate,

    /**
     * 显示更新对话框
     */
    showDialog,

    /**
     * 开始下载包
     */
    onStartDownload,

    /* ****************** 差分更新状态 ****************** */
    /**
     * 开始下载差分包
     */
    onStartPatchDownload,

    /**
     * 成功下载patch包
     */
    onDownloadPatchSuccess,

    /**
     * 下载patch包失败
     */
    onDownLoadPatchFail,

    /**
     * patch包Md5校验失败
     */
    onPatchMd5PatchFail,

    /**
     * patch包Md5校验成功
     */
    onPatchMd5PatchSuccess,

    /**
     * patch包合并失败
     */
    onPatchMergeFail,

    /**
     * patch包合并成功
     */
    onPatchMergeSuccess,

    /* ****************** 差分转全量状态 ****************** */
    /**
     * 开始全量下载
     */
    onStartFullDownload,

    /**
     * 全量下载失败
     */
    onFullDownloadFail,

    /**
     * 全量下载成功
     */
    onFullDownloadSuccess,

    /**
     * 全量Apk Md5校验失败
     */
    onFullMd5Fail,

    /**
     * 全量Apk Md5校验成功
     */
    onFullMd5Success,

    /**
     * 更新成功
     */
    onSuccess,

    /**
     * 更新失败
     */
    onFail
}

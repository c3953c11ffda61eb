/*
 * Extends a media list entry with download state. A copy constructor takes fields from a
 * MediaListBean, and two added fields hold total file size and download progress.
 */
package com.didi.drivingrecorder.user.lib.biz.model;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

public class MediaModel extends MediaListBean {
    /**
     * Copies only id, both times, path and type. fileSize and progress start at 0.
     */
    public MediaModel(MediaListBean bean){
        setId(bean.getId());
        setCreateTime(bean.getCreateTime());
        setEndTime(bean.getEndTime());
        setPath(bean.getPath());
        setType(bean.getType());
    }
    public MediaModel(){}

    public long fileSize;//单个文件总大小
    public long progress;//当前文件下载进度


    public long getFileSize() {
        return fileSize;
    }

    public long getProgress() {
        return progress;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}

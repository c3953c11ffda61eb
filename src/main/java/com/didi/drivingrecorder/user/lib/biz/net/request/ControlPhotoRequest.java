/*
 * Serializable request for device pictures that comes with defaults: context "csi", job type 105,
 * timeout 60, and a MediaInfo of one picture per second at quality 100 with timestamps -1. ts
 * reads 0 and userInfo reads null until set. userInfo takes a ControlUserInfo that holds a gvId.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * Each instance creates its own MediaInfo, so changing one request's picture settings never
 * touches another request.
 */
public class ControlPhotoRequest implements Serializable {


    /**
     * 背景，默认为csi
     */
    public String context = "csi";

    /**
     * 默认为105
     */
    public int jobType = 105;

    /**
     * 图片信息
     */
    public MediaInfo mediaInfo = new MediaInfo();

    /**
     * 超时时效
     */
    public int timeout = 60;

    public long ts;

    /**
     * 请求者信息
     */
    public ControlUserInfo userInfo;

    public String getContext() {
        return context;
    }

    public int getJobType() {
        return jobType;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getTimeout() {
        return timeout;
    }

    public long getTs() {
        return ts;
    }

    public ControlUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Overwrites the preset context; the same holds for the job type and timeout setters below.
     */
    public void setContext(String context) {
        this.context = context;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    /**
     * Passing null drops the default MediaInfo, so the request then has no picture settings at
     * all.
     */
    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUserInfo(ControlUserInfo userInfo) {
        this.userInfo = userInfo;
    }


    /**
     * 请求控车对象 userInfo 参数里面的对象
     **/
    public static class ControlUserInfo implements Serializable {
        /**
         * Reads 0 until setGvId is called.
         */
        public long gvId;

        public long getGvId() {
            return gvId;
        }

        public void setGvId(long gvId) {
            this.gvId = gvId;
        }
    }

    /**
     * 控车截图属性
     */
    public static class MediaInfo implements Serializable {

        /**
         * 每秒获取图片张数
         */
        public int picPerSec = 1;

        /**
         * 图片质量
         */
        public int quality = 100;

        /**
         * 时间戳
         */
        public long timestamps = -1;

        public int getPicPerSec() {
            return picPerSec;
        }

        public int getQuality() {
            return quality;
        }

        public long getTimestamps() {
            return timestamps;
        }

        /**
         * The setters accept any value. Quality is not clamped, so 150 is stored as 150.
         */
        public void setPicPerSec(int picPerSec) {
            this.picPerSec = picPerSec;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        /**
         * -1 is only the starting value, and any call here replaces it.
         */
        public void setTimestamps(long timestamps) {
            this.timestamps = timestamps;
        }
    }
}

/*
 * Serializable response that carries a list of media file entries in result. Its toString
 * delegates to ReflectToString.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

import app.download.res.anim.util.ReflectToString;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 媒体文件列表
 */

public class MediaListResponse extends BaseResponse implements Serializable{

    /**
     * Null until set, so callers must not assume there is an empty list here.
     */
    public ArrayList<MediaListBean> result;

    public ArrayList<MediaListBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<MediaListBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return ReflectToString.toStringOf(this);
    }
}

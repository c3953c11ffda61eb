/*
 * Splash-screen reply: the net.http BaseResponse envelope plus a data object whose imgUrl names
 * the image to show.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

import java.io.Serializable;

/**
 * 闪屏图: the URL of the current splash image.
 */
public class SplashInfoResponse extends BaseResponse {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holder of the image URL; both data and imgUrl stay null until a reply fills them.
     */
    public static class Data implements Serializable {
        public String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

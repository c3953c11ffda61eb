/*
 * Reply of the back-camera image check: the BaseResponse2 envelope (code and msg) plus a nested
 * data object holding an int result and a message.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 后摄图片检测结果: result 0 or 1 passes; resultMsg tells why another result failed.
 */
public class BackCameraPredictResponse extends BaseResponse2 {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Payload object; getData() returns null when nothing has filled data, so callers reading
     * result must check it first.
     */
    public static class Data implements Serializable {
        public int result;
        public String resultMsg;

        public int getResult() {
            return result;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}

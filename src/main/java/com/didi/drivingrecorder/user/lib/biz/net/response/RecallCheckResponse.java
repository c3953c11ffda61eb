/*
 * Recall-check response whose single int flag sits in a nested serializable RecallCheckData.
 * Callers reach it through getData, which returns null until data is set.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 召回核查
 */

public class RecallCheckResponse extends BaseResponse2 {

    public RecallCheckData data;

    public RecallCheckData getData() {
        return data;
    }

    public void setData(RecallCheckData data) {
        this.data = data;
    }

    public static class RecallCheckData implements Serializable {

        public int isRecall;// 是否需要召回核查

        public int getIsRecall() {
            return isRecall;
        }

        public void setIsRecall(int isRecall) {
            this.isRecall = isRecall;
        }
    }
}

/*
 * Reply of the one-click check request: the envelope plus a data object whose actionId identifies
 * the started check.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 一键检测发起结果: the actionId the result query polls with.
 */
public class CheckHelpActionResponse extends BaseResponse2 {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holder of the action id; it stays null until a reply fills it.
     */
    public static class Data implements Serializable {
        public String actionId;

        public String getActionId() {
            return actionId;
        }
    }
}

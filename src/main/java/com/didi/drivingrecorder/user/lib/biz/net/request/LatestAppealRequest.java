/*
 * Serializable request with a single field, jsUid, which stays null until set.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * Description:获取最新申诉
 */

public class LatestAppealRequest implements Serializable {
    public String jsUid;

    public String getJsUid() {
        return jsUid;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }
}

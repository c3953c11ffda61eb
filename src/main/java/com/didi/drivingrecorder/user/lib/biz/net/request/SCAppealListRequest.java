/*
 * Serializable request whose only content is a jsUid, null until setJsUid runs.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * Description:指控申诉
 */

public class SCAppealListRequest implements Serializable {
    public String jsUid;

    public String getJsUid() {
        return jsUid;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }
}

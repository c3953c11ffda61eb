/*
 * Serializable request holding the appeal ids to look up and a jsUid.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:申诉进度
 */

public class AppealsProgressRequest implements Serializable {

    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here.
     */
    public ArrayList<Long> appealIds;
    public String jsUid;

    public ArrayList<Long> getAppealIds() {
        return appealIds;
    }

    public String getJsUid() {
        return jsUid;
    }

    public void setAppealIds(ArrayList<Long> appealIds) {
        this.appealIds = appealIds;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }
}

/*
 * Serializable request carrying only a jsUid, which is null until setJsUid is called.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class CollisionConfigRequest implements Serializable {
   public String jsUid;

    public String getJsUid() {
        return jsUid;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }
}

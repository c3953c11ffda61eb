/*
 * Serializable report of one device's suspend-collision setting. It holds an on/off flag stored as
 * an int, a threshold, the user's jsUid and the device id.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * Description:是否开启配置
 */
public class CollisionConfigReport implements Serializable {
    /**
     * 智能配置-是否开启
     */
    public int isOpenSuspendCollision;

    /**
     * 智能配置-值
     */
    public int suspendCollisionThreshold;

    /**
     * jsUid and deviceId have no defaults and stay null unless set.
     */
    public String jsUid;

    public String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsOpenSuspendCollision() {
        return isOpenSuspendCollision;
    }

    public String getJsUid() {
        return jsUid;
    }

    public int getSuspendCollisionThreshold() {
        return suspendCollisionThreshold;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Any int is accepted here and in the threshold setter; neither value is range-checked.
     */
    public void setIsOpenSuspendCollision(int isOpenSuspendCollision) {
        this.isOpenSuspendCollision = isOpenSuspendCollision;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }

    public void setSuspendCollisionThreshold(int suspendCollisionThreshold) {
        this.suspendCollisionThreshold = suspendCollisionThreshold;
    }
}

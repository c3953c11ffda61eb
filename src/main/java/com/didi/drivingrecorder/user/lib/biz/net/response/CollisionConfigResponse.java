/*
 * Collision settings for one device, stored as a device id, a js uid and an int switch, each with
 * plain getters and setters.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

/**
 * 碰撞配置
 */

public class CollisionConfigResponse extends BaseResponse {
    public String deviceId;
    /**
     * Starts at 1, not 0, so an instance that never receives a value for this field still reads 1.
     */
    public int isOpenSuspendCollision = 1;
    public String jsUid;

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsOpenSuspendCollision() {
        return isOpenSuspendCollision;
    }

    public String getJsUid() {
        return jsUid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsOpenSuspendCollision(int isOpenSuspendCollision) {
        this.isOpenSuspendCollision = isOpenSuspendCollision;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }
}

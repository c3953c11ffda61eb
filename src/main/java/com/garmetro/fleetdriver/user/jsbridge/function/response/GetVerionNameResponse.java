/*
 * Holds a version name string as a JavaResponse subclass; the public field and its getter and
 * setter share one value.
 */
package com.garmetro.fleetdriver.user.jsbridge.function.response;

import com.didi.drivingrecorder.user.lib.jsbridge.response.JavaResponse;

/**
 * 查询版本号 Response
 */
public class GetVerionNameResponse extends JavaResponse {

    // 版本号字段
    public String versionName;

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}

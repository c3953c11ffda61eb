/*
 * Serializable record of four String fields: id, data, clientTime and deviceId. All are null until
 * set, and clientTime is stored as text, not parsed into a time value.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

public class SolvaDorListModel implements Serializable {
    public String id;
    public String data;
    public String clientTime;
    public String deviceId;

    public String getClientTime() {
        return clientTime;
    }

    public String getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }
}

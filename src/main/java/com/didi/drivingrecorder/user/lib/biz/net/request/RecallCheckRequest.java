/*
 * Request body for the recall check; it carries only the device id, which the caller sets before
 * sending.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * 召回核查
 */
public class RecallCheckRequest implements Serializable {

    public String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

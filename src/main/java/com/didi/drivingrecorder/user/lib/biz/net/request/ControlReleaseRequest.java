/*
 * Serializable release request holding a driver id, a reason string with a preset default, and a
 * recordId that the field comment calls the command id.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class ControlReleaseRequest implements Serializable {
    //司机DID
    public String driverId;

    /**
     * 原因
     */
    public String reason = "桔视自检通过";

    /**
     * recordId为指令id
     */
    public long recordId;

    public String getDriverId() {
        return driverId;
    }

    public String getReason() {
        return reason;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * Replaces the preset reason. A null argument is stored as given, with no fallback to the
     * default.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}

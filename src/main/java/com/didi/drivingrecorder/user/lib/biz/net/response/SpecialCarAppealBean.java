/*
 * One appeal record: its id, date, device id, progress, reason and failure reason, plus success,
 * fail and total counts. SpecialCarAppealResponse builds these beans field by field, and
 * SCAppealListResponse carries lists of them.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 单个申诉记录
 */

public class SpecialCarAppealBean implements Serializable {
    /**
     * SpecialCarAppealResponse.getResult treats 0 as meaning there is no record and returns null
     * instead of building a bean.
     */
    public long appealId;
    public long date;
    public String deviceId;
    /**
     * success, fail and total are each set separately, and this class keeps no link between them.
     */
    public int fail;
    public String failReason;
    public int progress;
    public String reason;
    public int success;
    public int total;

    public long getAppealId() {
        return appealId;
    }

    public long getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFail() {
        return fail;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getProgress() {
        return progress;
    }

    public String getReason() {
        return reason;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public void setAppealId(long appealId) {
        this.appealId = appealId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

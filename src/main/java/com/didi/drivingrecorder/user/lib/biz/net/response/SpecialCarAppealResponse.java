/*
 * Flat appeal fields whose values getResult copies into a SpecialCarAppealBean the first time it
 * is called, then caches. Setters change only the flat fields, so they must be called before the
 * first getResult, or the cached bean keeps the old values.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

/**
 * 特殊车辆申诉结果，字段平铺，由 getResult() 组装成 SpecialCarAppealBean
 */

public class SpecialCarAppealResponse extends BaseResponse {
    public long appealId;
    public long date;
    public String deviceId;
    public int fail;
    public String failReason;
    public int progress;
    public String reason;
    /**
     * Filled lazily by getResult; it starts out null.
     */
    public SpecialCarAppealBean result;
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

    public SpecialCarAppealBean getResult() {
        // An appealId of 0, which is also the default, means there is no appeal. In that case null
        // comes back even when the other fields are set, and nothing is cached.
        if (appealId == 0) {
            return null;
        }
        // The bean is built once; later calls return the same object, so setter changes made
        // afterwards do not reach it.
        if (result != null) {
            return result;
        }
        result = new SpecialCarAppealBean();
        result.setAppealId(appealId);
        result.setDate(date);
        result.setDeviceId(deviceId);
        result.setFail(fail);
        result.setFailReason(failReason);
        result.setProgress(progress);
        result.setReason(reason);
        result.setSuccess(success);
        result.setTotal(total);
        return result;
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

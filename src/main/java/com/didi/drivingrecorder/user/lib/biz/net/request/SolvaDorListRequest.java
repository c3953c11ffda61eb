/*
 * Serializable paged request that identifies its target by jsUid, plate number and device id, and
 * asks for one page by pageSize and pageNum.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class SolvaDorListRequest implements Serializable {
    public String jsUid;
    public String plateNumber;
    public String deviceId;
    /**
     * pageSize and pageNum read 0 until set. No bounds are checked, so values such as 0 or
     * negatives are kept exactly as given.
     */
    public int pageSize;
    public int pageNum;


    public String getDeviceId() {
        return deviceId;
    }

    public String getJsUid() {
        return jsUid;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}

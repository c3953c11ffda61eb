/*
 * Serializable request pairing a gvId with a job id; both are longs that read 0 until set.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class ControlCheckRequest implements Serializable {
    /**
     * 活动gvId
     */
    public long gvId;
    /**
     * 指令id
     */
    public long jobId;

    public long getGvId() {
        return gvId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setGvId(long gvId) {
        this.gvId = gvId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}

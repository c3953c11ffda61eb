/*
 * Response that adds a single job id to BaseResponse2's fields; the id reads 0 until something
 * sets it.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

public class ControlPhotoResponse extends BaseResponse2 {

    public long jobId;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}

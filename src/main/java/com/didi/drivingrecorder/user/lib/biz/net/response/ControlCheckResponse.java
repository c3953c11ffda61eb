/*
 * Response that adds a single exam id to BaseResponse2's fields; the id reads 0 until something
 * sets it.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

public class ControlCheckResponse extends BaseResponse2 {

    public long examId;

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }
}

/*
 * Common status and message of a reply, with getters and setters; a reply class extends it to
 * inherit both.
 */
package com.didi.drivingrecorder.net.http;

import java.io.Serializable;

/**
 * Envelope of the dash-cam server and device replies: {"status":0,"message":"..."}, status 0 is
 * success. Subclasses add their own fields beside these two.
 */
public class BaseResponse implements Serializable {

    public int status;
    public String message;

    /**
     * Callers compare this with 0 to test for success; no helper here does it for them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

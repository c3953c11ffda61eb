/*
 * Base class of the native-to-page bridge replies, holding a status string that subclasses extend
 * with their own fields.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.response;

import java.io.Serializable;

/**
 * Base of the native replies: status is "success" (until set) or "failed".
 */
public class JavaResponse implements Serializable {
    /**
     * Starts as "success", so a reply counts as successful unless setStatus changes it.
     */
    public String status = "success";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Payload a web page sends over the JS bridge, holding only the msg text.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import java.io.Serializable;

/**
 * The page's prompt: {"msg": "..."}.
 */
public class MessageResponse implements Serializable {
    public String msg;

    public String getMsg() {
        return msg;
    }
}

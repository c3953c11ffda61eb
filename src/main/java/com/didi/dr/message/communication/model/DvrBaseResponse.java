/*
 * Base fields of a reply, with a success test; any code other than 0 counts as failure.
 */
package com.didi.dr.message.communication.model;

import java.io.Serializable;

/**
 * Envelope of the device's channel replies: {"code":0,"msg":"..."}, code 0 is success.
 */
public class DvrBaseResponse implements Serializable {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}

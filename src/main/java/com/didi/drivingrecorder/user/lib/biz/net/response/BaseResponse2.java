/*
 * Common envelope that the self-check and device-control reply classes extend. isSuccess() and a()
 * both test the numeric code, while getMsg() and getMessage() both return the same msg field.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * Envelope of the self-check and control replies: {"code":0,"msg":"..."}, code 0 is success.
 * Subclasses add "data" or their own fields beside these two.
 */
public class BaseResponse2 implements Serializable {

    public int code;
    public String msg;

    /**
     * Any nonzero code, negative ones included, counts as failure; a freshly created object has
     * code 0 and so reads as success until a real code is set.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    /** Same as isSuccess(). */
    public boolean a() {
        return isSuccess();
    }

    public String getMsg() {
        return msg;
    }

    /** Same as getMsg(). */
    public String getMessage() {
        return msg;
    }
}

/*
 * Personal-data check answer: the shared login fields plus remain, which is 0 when the server
 * leaves it out.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

public class VerifyPersonInfoResponse extends BaseLoginSuccessResponse implements Serializable {
    /**
     * Attempts left.
     */
    public int remain;
}

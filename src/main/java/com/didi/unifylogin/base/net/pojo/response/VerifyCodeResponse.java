/*
 * Code check answer; the field access_token is named exactly as its JSON key.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

public class VerifyCodeResponse extends BaseResponse implements Serializable {
    public String access_token;
}

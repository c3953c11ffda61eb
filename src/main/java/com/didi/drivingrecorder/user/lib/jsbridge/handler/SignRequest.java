/*
 * Holds the reply of GetSignHandler; Gson uses the field names sign and src as the JSON keys.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.handler;

import java.io.Serializable;

public class SignRequest implements Serializable {
    public String sign;
    public String src;

    public String getSign() {
        return sign;
    }

    public String getSrc() {
        return src;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}

/*
 * Serializable holder for one encoded phone number; the public field and its accessors read and
 * write the same value.
 */
package com.garmetro.fleetdriver.user.net.request;

import java.io.Serializable;

/**
 * 请求检测用户信息的实体类
 */
public class CheckUserRequest implements Serializable {

    /**
     * 入参手机号
     */
    public String phoneEncode;

    public String getPhoneEncode() {
        return phoneEncode;
    }

    public void setPhoneEncode(String phoneEncode) {
        this.phoneEncode = phoneEncode;
    }
}

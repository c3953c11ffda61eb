/*
 * Serializable request describing a phone-to-device link. It holds an int connection mode, the
 * device serial number, the app package name, the phone's address and whether video transfer is
 * supported.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class WifiRequest implements Serializable {

    /**
     * 	连接传输方式
     */
    public int connectMode;

    /**
     *  sn号
     */
    public String deviceId;

    /**
     *  包名
     */
    public String packageName;

    /**
     *  手机地址
     */
    public String phoneAddress;

    /**
     * 是否支持视频传输
     * 默认false
     */
    public boolean videoMode;


    public int getConnectMode() {
        return connectMode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPhoneAddress() {
        return phoneAddress;
    }

    /**
     * The boolean getter uses a get prefix instead of is. videoMode stays false, and connectMode
     * 0, until set.
     */
    public boolean getVideoMode() {
        return videoMode;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The address is stored as given, with no format check.
     */
    public void setPhoneAddress(String phoneAddress) {
        this.phoneAddress = phoneAddress;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }


}

/*
 * Serializable request carrying an int action code, a device id and a plate number, each a public
 * field with a getter and setter.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

/**
 * 检查点亮求助
 */
public class CheckHelpActionRequest implements Serializable {
    /**
     * 求助操作类型
     */
    public int action;
    /**
     * 设备Id
     */
    public String deviceId;
    /**
     * 车牌号
     */
    public String plateNumber;

    /**
     * action reads 0, and the two strings read null, until set.
     */
    public int getAction() {
        return action;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}

/*
 * Serializable holder for one device's self-check result: device id, plate number, a device type
 * that starts at 2, and four pass/fail flags. Each is exposed both as a public field and through
 * getters and setters.
 */
package com.didi.drivingrecorder.user.lib.biz.model;

import java.io.Serializable;

/**
 * Because the fields are public, values can change without the setters. The boolean flags start
 * false, so a check that was never set reads as not normal.
 */
public class BlackBoxData implements Serializable {
    public String deviceId; // 设备id
    public String plateNumber; // 车牌号
    /**
     * Stays 2 unless setDeviceType or a direct field write changes it.
     */
    public int deviceType = 2;
    public boolean hardwareSuccess; // 硬件是否正常
    public boolean cameraInsideSuccess; //车内摄像头是否正常
    public boolean cameraOutsideSuccess; //车外摄像头是否正常
    public boolean solvaDorSuccess; // 一键求助是否正常

    public boolean isCameraInsideSuccess() {
        return cameraInsideSuccess;
    }

    public boolean isCameraOutsideSuccess() {
        return cameraOutsideSuccess;
    }

    public boolean isHardwareSuccess() {
        return hardwareSuccess;
    }

    public boolean isSolvaDorSuccess() {
        return solvaDorSuccess;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setCameraInsideSuccess(boolean cameraInsideSuccess) {
        this.cameraInsideSuccess = cameraInsideSuccess;
    }

    public void setCameraOutsideSuccess(boolean cameraOutsideSuccess) {
        this.cameraOutsideSuccess = cameraOutsideSuccess;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHardwareSuccess(boolean hardwareSuccess) {
        this.hardwareSuccess = hardwareSuccess;
    }

    public void setSolvaDorSuccess(boolean solvaDorSuccess) {
        this.solvaDorSuccess = solvaDorSuccess;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}

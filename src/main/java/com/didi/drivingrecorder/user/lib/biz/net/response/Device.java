/*
 * Record of one in-car device: version strings, front and rear video switch states, bind time, use
 * and online flags, plate number, model and role. All thirteen fields are public and are also
 * reached through plain getters and setters, so both styles read and write the same state. It is
 * Serializable, and it is Cloneable so that a caller can take a separate copy before editing one.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 设备信息
 */

public class Device implements Serializable, Cloneable {
    public String appVer;// 车载APP版本
    public int backVideoSwitch;// 后置实时视频状态
    public long bindTime;// 绑定时间
    public String deviceId;// 车机序列号
    public String deviceSystemVersion;// 车机系统版本
    public String form;// 车机型号
    public int frontVideoSwitch;// 前置实时视频状态
    public int isUse;// 设备是否使用状态
    public String model;// 车型
    public int online;// 是否在线状态
    public String plateNumber;// 车牌号
    public int role;// 设备类型
    public int showMarkVideo;

    public String getAppVer() {
        return appVer;
    }

    public int getBackVideoSwitch() {
        return backVideoSwitch;
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSystemVersion() {
        return deviceSystemVersion;
    }

    public String getForm() {
        return form;
    }

    public int getFrontVideoSwitch() {
        return frontVideoSwitch;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getModel() {
        return model;
    }

    public int getOnline() {
        return online;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getRole() {
        return role;
    }

    public int getShowMarkVideo() {
        return showMarkVideo;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBackVideoSwitch(int backVideoSwitch) {
        this.backVideoSwitch = backVideoSwitch;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setFrontVideoSwitch(int frontVideoSwitch) {
        this.frontVideoSwitch = frontVideoSwitch;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setShowMarkVideo(int showMarkVideo) {
        this.showMarkVideo = showMarkVideo;
    }

    /**
     * Every field is a primitive or a String, so the shallow copy from Object.clone gives a fully
     * separate Device: setting a field on the copy leaves the original unchanged.
     */
    @Override
    public Device clone() {
        try {
            return (Device) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}

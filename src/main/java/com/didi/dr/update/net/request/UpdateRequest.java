/*
 * Serializable set of update-check fields, filled through setters; only type has a getter as well.
 */
package com.didi.dr.update.net.request;

import java.io.Serializable;

/**
 * Body of the update check: who asks (device, package, platform 1 = Android), for what (type 3 = an
 * APK) and from which installed version.
 */
public class UpdateRequest implements Serializable {

    /**
     * The fields are public as well as having setters, so either way can fill them.
     */
    public String deviceId;
    public String imei;
    public String packageName;
    public int platform;
    public int type;
    public String versionName;
    /**
     * The installed build's number, alongside its display name in versionName.
     */
    public int versionCode;
    public String channel;
    public int forceUpdate;
    public String cityId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}

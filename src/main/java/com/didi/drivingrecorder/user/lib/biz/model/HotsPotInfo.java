/*
 * Serializable hotspot record keyed by a device serial number, carrying SSID, password, command id
 * and a delay before the password request. Equality and hash code use only sn and ssid. So two
 * records that differ only in password, command id or delay count as the same, for example in a
 * HashSet.
 */
package com.didi.drivingrecorder.user.lib.biz.model;

import java.io.Serializable;

/**
 * 热点信息
 */
public class HotsPotInfo implements Serializable{

    /**
     * 指令id
     */
    public String commandId;
    /**
     * sn 号
     */
    public String sn;

    /**
     * ssid 名称
     */
    public String ssid;

    /**
     * 登录设备端的wifi密码
     */
    public String pwd;

    /**
     * 请求密码延时
     */
    public long pwdRequestDelay;

    /**
     * commandId and pwdRequestDelay are not set here; they read null and 0 until their setters
     * run.
     */
    public HotsPotInfo(String sn, String ssid, String pwd) {
        this.sn = sn;
        this.ssid = ssid;
        this.pwd = pwd;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Checks for the exact class rather than using instanceof, so a subclass instance never
        // equals a HotsPotInfo.
        if (obj == null || HotsPotInfo.class != obj.getClass()) {
            return false;
        }

        HotsPotInfo hotsPotInfo = (HotsPotInfo) obj;

        // Null-safe comparison: two null sn values match, while null against non-null does not.
        // ssid below follows the same rule.
        if (sn != null ? !sn.equals(hotsPotInfo.sn) : hotsPotInfo.sn != null) {
            return false;
        }

        if (ssid != null ? !ssid.equals(hotsPotInfo.ssid) : hotsPotInfo.ssid != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal records share a hash. With both fields
        // null, the result is 31 * 0 + 0 = 0.
        int result = sn != null ? sn.hashCode() : 0;
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getPwd() {
        return pwd;
    }

    public long getPwdRequestDelay() {
        return pwdRequestDelay;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPwdRequestDelay(long pwdRequestDelay) {
        this.pwdRequestDelay = pwdRequestDelay;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}

/*
 * Serializable, cloneable settings for one early-warning entry: its type, on/off switch,
 * sensitivity, subtype and volume, with plain getters and setters.
 */
package com.didi.dr.message.communication.model;

import java.io.Serializable;

public class EarlyWarningInfo implements Serializable, Cloneable {
    /**
     * New instances start with type 2; the other fields start at false or 0.
     */
    public int warnType = 2;    //预警类型

    public boolean open;     //开关状态

    public int sensitivity;  //灵敏度

    public int subType;      //子类型

    public double volume;    //音量

    public boolean isOpen() {
        return open;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public int getSubType() {
        return subType;
    }

    public double getVolume() {
        return volume;
    }

    public int getWarnType() {
        return warnType;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setWarnType(int warnType) {
        this.warnType = warnType;
    }

    @Override
    public EarlyWarningInfo clone() {
        EarlyWarningInfo info = null;
        try {
            info = (EarlyWarningInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}

package com.didi.dr.message.communication.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of hardware trouble strings, stored and returned by reference.
 */
public class HardwareCheckInfo implements Serializable {
    public List<String> trouble;

    public List<String> getTrouble() {
        return trouble;
    }

    public void setTrouble(List<String> trouble) {
        this.trouble = trouble;
    }
}

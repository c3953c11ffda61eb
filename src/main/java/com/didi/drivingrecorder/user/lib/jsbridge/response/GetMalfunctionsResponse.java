/*
 * Native reply to the page's hardware-check query: the JavaResponse status, the list of
 * malfunction strings, and timeOut.
 */
package com.didi.drivingrecorder.user.lib.jsbridge.response;

import java.util.List;

/**
 * The device's malfunction list (hardware check); timeOut when the device did not answer.
 */
public class GetMalfunctionsResponse extends JavaResponse {
    public List<String> malfunctions;
    /**
     * Defaults to false, and malfunctions defaults to null, so a reply sent before either is set
     * says "no timeout" with no list.
     */
    public boolean timeOut;

    public List<String> getMalfunctions() {
        return malfunctions;
    }

    public void setMalfunctions(List<String> malfunctions) {
        this.malfunctions = malfunctions;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }
}

/*
 * Mutable value that holds an IP address string and a port number, with getters.
 */
package com.didi.dr.connection.model;

/**
 * The address of the device's channel: its IP and port.
 */
public class IpPortInfo {
    public String ipAddress;
    public int port;

    public IpPortInfo(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getPort() {
        return port;
    }
}

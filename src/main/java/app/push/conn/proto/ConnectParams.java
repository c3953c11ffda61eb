/*
 * Mutable holder of the phone, token and push server address for one connection, filled from a
 * Builder.
 */
package app.push.conn.proto;

/**
 * The address and credentials of one connect attempt. connType is set after construction.
 */
public class ConnectParams {

    public String phone;
    public String token;
    public String pushIp;
    public String pushPort;
    public int connType;

    /**
     * Copies the four builder fields; connType stays 0 until something assigns it.
     */
    public ConnectParams(Builder builder) {
        this.phone = builder.phone;
        this.token = builder.token;
        this.pushIp = builder.pushIp;
        this.pushPort = builder.pushPort;
    }

    public static class Builder {
        public String pushIp;
        public String pushPort;
        public String phone;
        public String token;
    }
}

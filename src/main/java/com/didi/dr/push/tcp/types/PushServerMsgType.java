/*
 * Wire protobuf enum of client-to-server message types; getValue gives the number written on the
 * wire.
 */
package com.didi.dr.push.tcp.types;

import com.squareup.wire.ProtoEnum;

/**
 * Message types the app sends to the push connection server. The heartbeat request shares the
 * wire number of the server's heartbeat (ServerMsgType.kMsgTypeHeartbeat).
 */
public enum PushServerMsgType implements ProtoEnum {
    /**
     * This number is the one encoded, so it must match the number the server expects.
     */
    kMsgTypeConnSvrHeartbeatReq(0x0);

    public final int value;

    PushServerMsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

package com.didi.dr.pushmessage;

import com.squareup.wire.ProtoEnum;

/**
 * Protobuf enum of server message types, each fixed to an integer value that getValue returns.
 */
public enum ServerMsgType implements ProtoEnum {
    kMsgTypeHeartbeat(0x0),
    kMsgTypeDNSFailed(0x1),

    /**
     * Values are far apart and not in declaration order, so a lookup must go by value, not by
     * ordinal.
     */
    kMsgTypeCommand(0x17D4),
    kMsgTypeUpdate(0x1838),
    kMsgTypeTokenTimeOut(0x0DFE),
    kMsgTypeNotify(0x189C),

    // 服务器内部心跳包
    kMsgTypeServerHeartbeat(0x0FF03);

    public final int value;
    
    ServerMsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}

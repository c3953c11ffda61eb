package com.didi.dr.push.tcp.types;

import com.squareup.wire.ProtoEnum;

/**
 * Protobuf enum of three coordinate systems, whose wire values 1, 2 and 4 are returned by
 * getValue.
 */
public enum CoordinateType implements ProtoEnum {
    BD_09(1),
    GCJ_02(2),
    WGS_84(4);

    public final int value;

    
    CoordinateType(int value) {
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
}

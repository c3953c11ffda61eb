package com.didi.dr.push.tcp.model;

import com.didi.dr.push.tcp.types.PushServerMsgType;
import com.didi.dr.pushmessage.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf heartbeat request with a required int32 type (tag 1) and an optional string msg
 * (tag 2). It is only created through Builder, whose build checks the required fields before
 * copying them into final fields. heartbeatReqType supplies the type value to use.
 */
public final class HeartBeatReqMessage extends Message {

    public static final long serialVersionUID=0L;

    /**
     * Looked up once, when the class initializes, from PushServerMsgType.
     */
    public static final Integer heartbeatReqType = PushServerMsgType.kMsgTypeConnSvrHeartbeatReq.getValue();


    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer type;


    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;

    private HeartBeatReqMessage(Builder builder) {
        super();
        this.type = builder.type;
        this.msg = builder.msg;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeartBeatReqMessage)) return false;
        HeartBeatReqMessage other = (HeartBeatReqMessage) o;
        // Wire's equals helper compares each pair of fields with null checks.
        return equals(type, other.type)
                && equals(msg, other.msg);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed; for example,
        // type 1 with a null msg gives 1*37+0=37.
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HeartBeatReqMessage> {
        
        public Integer type;

        
        public String msg;

        // Wire sets fields through these when it builds a message.
        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public HeartBeatReqMessage build() {
            // Fails when the required type is still null, so a message without a type is never
            // built.
            checkRequiredFields();
            return new HeartBeatReqMessage(this);
        }
    }
}

package com.didi.dr.pushmessage;

import java.io.Serializable;

/**
 * Abstract Wire message base that adds a public server message type and a raw sequence-id byte
 * array, both null until assigned.
 */
public abstract class Message extends com.squareup.wire.Message implements Serializable {

    public ServerMsgType msgType;

    public byte[] seqId;
}

package com.didi.dr.push.tcp.types;

/**
 * Plain enum with two constants, a message send and a response send, with no attached values.
 */
public enum SendMsgType {
    SEND_MESSAGE,
    SEND_MESSAGE_RESPONSE;

    SendMsgType() {
    }
}

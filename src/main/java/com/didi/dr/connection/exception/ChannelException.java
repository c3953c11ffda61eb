/*
 * Checked exception that carries only a text message.
 */
package com.didi.dr.connection.exception;

public class ChannelException extends Exception {
    public ChannelException(String msg) {
        super(msg);
    }
}

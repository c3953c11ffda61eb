package com.didichuxing.omega.sdk.common.transport;

import java.io.IOException;

/**
 * Stand-in (analytics SDK): a batch too large to send; it is dropped.
 */
public class FileTooLargeException extends IOException {

    public FileTooLargeException(String message) {
        super(message);
    }
}

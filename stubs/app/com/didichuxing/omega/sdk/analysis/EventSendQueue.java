package com.didichuxing.omega.sdk.analysis;

/**
 * Stand-in (analytics SDK): asks the send thread for a pass now instead of after its interval.
 */
public final class EventSendQueue {

    private EventSendQueue() {
    }

    public static void sendAsyn() {
        RecordFileSendThread.getInstance().wakeup();
    }
}

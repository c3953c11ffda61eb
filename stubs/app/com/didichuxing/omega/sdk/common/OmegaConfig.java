package com.didichuxing.omega.sdk.common;

/**
 * Stand-in (analytics SDK): the recording settings the SDK's threads read.
 */
public final class OmegaConfig {

    /** Events written to one batch file before it is closed and listed for sending. */
    public static int EVENT_SEND_QUEUE_MAX_NUMBER = 20;
    /** Debug mode flushes each drained group at once. */
    public static boolean DEBUG_MODEL = false;
    /** Pause of the send thread between passes, ms. */
    public static long SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL = 60 * 1000L;
    /** Largest packed batch, in characters. */
    public static int MAX_RECORD_SIZE = 512 * 1024;

    private OmegaConfig() {
    }
}

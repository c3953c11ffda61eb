package com.didichuxing.omega.sdk.common.backend;

import com.didichuxing.omega.sdk.common.record.EventsRecord;

import java.io.IOException;

/**
 * Stand-in (analytics SDK): there is no analytics backend here, so a send always fails and the
 * batch stays on disk.
 */
public final class UploadStrategy {

    private UploadStrategy() {
    }

    public static void sendRecord(EventsRecord record, String packed, String key) throws IOException {
        throw new IOException("no analytics backend: batch " + key + " kept on this device");
    }
}

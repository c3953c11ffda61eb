package com.didichuxing.omega.sdk.common.record;

/**
 * Stand-in (analytics SDK).
 */
public final class RecordFactory {

    private RecordFactory() {
    }

    public static EventsRecord createEventsRecord() {
        return new EventsRecord();
    }
}

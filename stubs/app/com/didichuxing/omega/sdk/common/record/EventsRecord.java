package com.didichuxing.omega.sdk.common.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (analytics SDK): one batch of events with its meta values (such as "seq").
 */
public class EventsRecord extends ChanceRecord {

    public final List<Event> events = new ArrayList<>();

    public EventsRecord() {
        put("events", events);
    }

    public void addEvent(Event event) {
        events.add(event);
    }
}

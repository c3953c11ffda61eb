package com.didichuxing.omega.sdk.common.record;

import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;

import java.util.Map;

/**
 * Stand-in (analytics SDK): one tracked event, stored as JSON.
 */
public class Event {

    public long seq;
    public String eventId;
    public String label;
    public Map<String, Object> attrs;
    public long time;

    public Event(String eventId, String label, Map<String, Object> attrs) {
        this.seq = PersistentInfoCollector.getSeqSafe();
        this.eventId = eventId;
        this.label = label;
        this.attrs = attrs;
        this.time = System.currentTimeMillis();
    }

    public long getSeq() {
        return seq;
    }

    public String toJson() {
        return JsonUtil.gson.toJson(this);
    }

    public static Event fromJson(String json) {
        return JsonUtil.gson.fromJson(json, Event.class);
    }
}

package com.didichuxing.omega.sdk.common.collector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in (analytics SDK): sequence numbers for events and records, and the upload switch.
 */
public final class PersistentInfoCollector {

    private static final AtomicLong seq = new AtomicLong();
    private static final Map<String, Long> recordSeqs = new HashMap<>();

    private PersistentInfoCollector() {
    }

    public static long getSeqSafe() {
        return seq.incrementAndGet();
    }

    public static synchronized long getRecordSeqSync(String name) {
        Long next = recordSeqs.containsKey(name) ? recordSeqs.get(name) + 1 : 1L;
        recordSeqs.put(name, next);
        return next;
    }

    /** Syncing with the analytics backend is off: there is none here, so batches stay on disk. */
    public static boolean getAppInSync() {
        return false;
    }
}

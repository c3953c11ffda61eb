/*
 * Static registry of the time each class name was first seen, kept in first-load order.
 */
package app.tracing;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records when traced classes were first loaded (milliseconds since boot), by name.
 */
public class ClassLoadTracer {
    public static final Map<String, Long> loadTimes = new LinkedHashMap<>();

    public static synchronized void onClassLoaded(String name) {
        // A repeat call for a name already recorded keeps the first time. The method is
        // synchronized because LinkedHashMap is not thread-safe.
        if (!loadTimes.containsKey(name)) {
            loadTimes.put(name, SystemClock.elapsedRealtime());
        }
    }
}

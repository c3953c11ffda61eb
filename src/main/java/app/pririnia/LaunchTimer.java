/*
 * Measures elapsed wall-clock milliseconds between a start and a mark call for named keys, through
 * one lazily created shared instance. Keys in LaunchTimerKeys.launchAndRenderKeys go to the launch
 * maps and all others to the general maps, so the two groups of results can be read apart. start
 * records the begin time for a key, and mark records the end time and stores the difference as a
 * string in the matching result map.
 */
package app.pririnia;

import app.tracing.ClassLoadTracer;

import java.util.HashMap;
import java.util.Map;

public class LaunchTimer {
    public static LaunchTimer instance;

    static {
        // Runs once when the class is initialized, handing the tracer the label "LogTimer".
        ClassLoadTracer.onClassLoaded("LogTimer");
    }

    public Map<String, TimerEntry> timers;// 其它类型点
    public Map<String, TimerEntry> launchTimers;// 应用启动和主Activity的render类型点
    public Map<String, String> timerResults;// 其它类型点的耗时
    public Map<String, String> launchResults;// 应用启动和主Activity的render类型点的耗时

    public LaunchTimer() {
        timers = new HashMap<>();
        launchTimers = new HashMap<>();
        timerResults = new HashMap<>();
        launchResults = new HashMap<>();
    }

    public static LaunchTimer getInstance() {
        if (instance == null) {
            instance = new LaunchTimer();
        }

        return instance;
    }

    public synchronized String start(String key) {
        Map<String, TimerEntry> timerMap;
        if (LaunchTimerKeys.launchAndRenderKeys.contains(key)) {
            timerMap = launchTimers;
        } else {
            timerMap = timers;
        }
        TimerEntry entry = timerMap.get(key);
        if (entry == null) {
            entry = new TimerEntry();
        }

        timerMap.put(key, entry);

        // Restarting a key that already has an entry keeps that entry and overwrites only its
        // start time.
        entry.span.startTime = System.currentTimeMillis();

        return "";
    }

    public synchronized String mark(String key) {

        Map<String, TimerEntry> timerMap;
        Map<String, String> resultMap;
        if (LaunchTimerKeys.launchAndRenderKeys.contains(key)) {
            timerMap = launchTimers;
            resultMap = launchResults;
        } else {
            timerMap = timers;
            resultMap = timerResults;
        }
        TimerEntry entry = timerMap.get(key);
        // Marking a key that was never started begins and ends the span at about the same moment,
        // so its result is near "0".
        if (entry == null) {
            entry = new TimerEntry();
            entry.span.startTime = System.currentTimeMillis();
        }

        entry.span.endTime = System.currentTimeMillis();
        timerMap.put(key, entry);

        // Example: start at 1000 ms and mark at 1350 ms stores "350"; a second mark without a new
        // start measures again from the same 1000.
        resultMap.put(key, entry.toString());
        return "";
    }

    public static class TimerSpan {
        public long startTime;
        public long endTime;
    }

    public static class TimerEntry {

        public TimerSpan span;

        public TimerEntry() {
            span = new TimerSpan();
        }

        @Override
        public String toString() {
            return String.valueOf(span.endTime - span.startTime);
        }
    }
}

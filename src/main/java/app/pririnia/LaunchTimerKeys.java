/*
 * Holds the key sets that route timers: launchAndRenderKeys holds the three launch keys plus
 * main_render_time, and LaunchTimer checks it to choose between its launch maps and its general
 * maps.
 */
package app.pririnia;

import java.util.HashSet;
import java.util.Set;

public class LaunchTimerKeys {
    public static final Set<String> launchKeys = new HashSet<>();
    public static final Set<String> launchAndRenderKeys = new HashSet<>();

    static {
        launchKeys.add("launching");
        launchKeys.add("main_launching");
        launchKeys.add("app_launch_time");

        launchAndRenderKeys.add("launching");
        launchAndRenderKeys.add("main_launching");
        launchAndRenderKeys.add("app_launch_time");
        launchAndRenderKeys.add("main_render_time");
    }
}

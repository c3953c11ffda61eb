/*
 * Called by TimeoutChecker on each periodic tick.
 */
package app.channel.timeout;

public interface TimeoutListener {
    void onTimeout();
}

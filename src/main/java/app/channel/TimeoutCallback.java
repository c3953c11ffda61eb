/*
 * Response callback that can set a per-request timeout; the default is 30 seconds.
 */
package app.channel;

public abstract class TimeoutCallback<T> implements ResponseCallback<T> {
    public long getTimeoutMillis() {
        return 30 * 1000;
    }
}

/*
 * Base class holding a running flag that ChannelManager sets and checks.
 */
package app.channel.timeout;

public abstract class PeriodicTask {
    public boolean running;
}

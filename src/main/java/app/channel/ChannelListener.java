/*
 * Receives connection events: connected, disconnected, or an error code with message.
 */
package app.channel;

public interface ChannelListener {
    void onConnected();
    void onDisconnected();
    void onError(int errorCode, String errorMessage);
}

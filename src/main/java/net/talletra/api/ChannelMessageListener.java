/*
 * Callback set for a message channel: delivered messages, ignored ones, timeouts, connection state
 * and a version mismatch between the two sides.
 */
package net.talletra.api;

public interface ChannelMessageListener {
    void dispatchMessage(boolean isSignal, String header, String body);

    void onIgnoredMessage(String header, String body);

    void handleTimeout(String header, String body);

    void notifyConnectionState(int errorCode);

    void onVersionMismatch(int serverVersion, int clientVersion);
}

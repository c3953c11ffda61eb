/*
 * Sending side of the transfer channel, with one call for raw messages and one for signals.
 */
package app.connection;

/**
 * Both calls hand the sender id through unchanged to the transfer channel.
 */
public interface ChannelSender {

    void sendMessage(String rawMsg, String senderClientId);

    void sendSignal(String identify, String senderClientId);
}

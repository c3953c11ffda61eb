package app.update;

/**
 * Holds the channel's version check listener.
 */
public class UpdateManager {

    /** Told when the device answers the channel handshake with another protocol version. */
    public interface VersionMismatchListener {
        void onVersionMismatch(int serverVersion, int clientVersion);
    }
}

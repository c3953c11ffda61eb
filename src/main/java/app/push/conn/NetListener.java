package app.push.conn;

/**
 * PushManager registers an implementation of this with its dispatcher: the connection to the
 * gateway came up or went down.
 */
public interface NetListener {
    void onConnectionChanged(boolean connected);
}

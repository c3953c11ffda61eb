package app.push.conn;

/**
 * PushManager registers an empty anonymous implementation of this with its dispatcher.
 */
public interface PushListener {
}

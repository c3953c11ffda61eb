package app.connection;

/**
 * Gives the folder where the channel saves received files.
 */
public interface ConnectionObserver {
    String getStoragePath();
}

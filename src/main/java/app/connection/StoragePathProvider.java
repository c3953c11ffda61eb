/*
 * Single-method source of the folder path used for received files.
 */
package app.connection;

/**
 * Gives the folder where the channel saves received files.
 */
public interface StoragePathProvider {
    String getStoragePath();
}

/*
 * Gets the result of one download: the saved path or an error text.
 */
package update.manager.download;

/**
 * End of one download: the saved file's path, or why it failed.
 */
public interface DownloadCallback {

    void onSuccess(String path);

    void onFail(String errorInfo);
}

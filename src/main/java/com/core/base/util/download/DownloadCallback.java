/*
 * Result listener for FileDownloadTask; onFail gets the same path, which may hold a partly written
 * file.
 */
package com.core.base.util.download;

/**
 * The end of a FileDownloadTask, on the main thread; both get the target path.
 */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFail(String path);
}

package app.download.listener;

import java.io.File;

/**
 * What the download engine reports of a task, by its url. TaskInfo keeps one in threadListener.
 */
public interface ThreadListener {
    void onBegin(String path);

    void onFailure(int errorCode, String errorMsg, String path);

    void onChunkProgress(int hasDownloadedSize, int fileSize, String path);

    void onPause(String path);

    void onCancel(String path);

    void onStatus(int fileSize, String path);

    void onRetry(String msg, String path, int curRetry);

    /** The whole file is in place. */
    void onFinish(String path, File file);
}

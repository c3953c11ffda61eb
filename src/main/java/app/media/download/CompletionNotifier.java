/*
 * Runnable that marks the download registered under a URL as fully transferred, then tells its
 * weak per-URL listener and every global listener, passing the model's path and its local file
 * path from FileUtils. It does nothing when no model is registered for the URL and leaves the
 * model and list entries in place.
 */
package app.media.download;

import com.didi.drivingrecorder.user.lib.biz.model.MediaModel;

import app.files.FileUtils;

import java.lang.ref.WeakReference;

/**
 * Runnable that marks a download as complete and notifies its listeners
 */

public class CompletionNotifier implements Runnable {
    public final DownloadManager.DownloadCallback owner;
    public final String path;

    public CompletionNotifier(DownloadManager.DownloadCallback callback, String path) {
        this.owner = callback;
        this.path = path;
    }

    @Override
    public void run() {
        DownloadManager manager = owner.getManager();
        MediaModel model = manager.models.get(path);
        if (model == null) {
            return;
        }
        // Progress equal to file size is the completed state; for a 2048-byte file, progress
        // becomes 2048.
        model.setProgress(model.getFileSize());
        WeakReference<DownloadListener> listener = manager.listeners.get(path);
        if (listener != null && listener.get() != null) {
            listener.get().onFinish(model.getPath(), FileUtils.getLocalPath(model, manager.context));
        }
        for (DownloadListener globalListener : manager.globalListeners) {
            if (globalListener != null) {
                globalListener.onFinish(model.getPath(), FileUtils.getLocalPath(model, manager.context));
            }
        }

    }
}

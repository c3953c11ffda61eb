/*
 * Posted to the main thread by DownloadCallback.onChunkProgress with one chunk's byte counts, it
 * calls the per-URL listener at most once, then every global listener, then removes one occurrence
 * of its URL from completedPaths.
 */
package app.media.download;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Runnable for notifying download listeners of the progress of a download
 */
public class ProgressNotifier implements Runnable {

    public final int progress, fileSize;
    public final String path;
    public final DownloadManager manager;

    public ProgressNotifier(DownloadManager downloadManager, int progress, int fileSize, String path) {
        this.manager = downloadManager;
        this.progress = progress;
        this.fileSize = fileSize;
        this.path = path;
    }

    @Override
    public void run() {
        // Tracks listeners already called, so a URL listed several times still yields one call;
        // with the URL listed twice, the first notifier calls once and leaves one entry, which the
        // second notifier consumes with its own numbers.
        Set<DownloadListener> visitedListeners = new HashSet<>();
        for (String path : manager.completedPaths) {
            WeakReference<DownloadListener> dl = manager.listeners.get(path);
            if (path.equals(this.path) && dl != null && dl.get() != null && !visitedListeners.contains(dl.get())) {
                visitedListeners.add(dl.get());
                dl.get().onProgress(progress, fileSize, this.path);
            }
        }

        for (DownloadListener globalListener : manager.globalListeners) {
            if (globalListener != null) {
                globalListener.onProgress(progress, fileSize, path);
            }
        }

        manager.completedPaths.remove(this.path);
        visitedListeners.clear();
    }
}

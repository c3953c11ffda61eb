package app.common.util.download;

/**
 * Listener of DownloadManager: start, error, finish and byte progress of each download (the same
 * events as the media downloads' listener).
 */
public interface DownloadListener extends app.media.download.DownloadListener {
}

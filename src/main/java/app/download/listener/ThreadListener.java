package app.download.listener;

/**
 * Marker interface with no methods. TaskInfo keeps one in threadListener.
 */
public interface ThreadListener {
}

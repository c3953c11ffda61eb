/*
 * A plain, mutable record of one download thread's byte range and its stop flags, read and written
 * across threads.
 */
package app.data.store;

/**
 * One byte range of a download task (a thread_info row): start is the next byte to fetch, end the
 * last byte of the range (-1 while the file's size is not known yet).
 */
public class ThreadInfo {
    public String id;
    public String baseUrl;
    public int start;
    /**
     * Together with start, it gives the bytes left as end - start + 1 once end is known: start 100
     * and end 199 leave 100 bytes.
     */
    public int end;
    /** Set by DownloadManager.stopTask: the thread stops and keeps its place. */
    public volatile boolean paused;
    /** Set when the task goes back to the queue: the thread stops and keeps its place. */
    public volatile boolean queued;
}

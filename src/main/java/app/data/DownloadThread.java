/*
 * Runs one range. It requests the range, learns the total length on the first request, then copies
 * the body into the file at the range's start, advancing note.start as it goes. Progress reaches
 * the task through onBytes. The run ends with one onThreadEnd call: code 0 means complete or
 * stopped by a flag, an HTTP status means the server refused, and 1 means any other failure.
 */
package app.data;

import app.config.Hosts;
import app.data.store.ThreadInfo;
import app.data.store.TaskInfo;
import app.download.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one byte range of a task with a ranged HTTP GET and writes it in place in the task's
 * file. It stops, keeping its place in the range, when the range is paused or sent back to the
 * queue.
 */
public class DownloadThread implements Runnable {
    public final String logTag = DownloadThread.class.getSimpleName();
    public final DownloadTask task;
    public final ThreadInfo note;

    public DownloadThread(DownloadTask task, ThreadInfo note) {
        this.task = task;
        this.note = note;
    }

    @Override
    public void run() {
        TaskInfo taskInfo = task.taskInfo;
        HttpURLConnection conn = null;
        int code = 0;
        String msg = null;
        try {
            // realUrl goes through Hosts, so a mapped host is reached over plain HTTP.
            conn = (HttpURLConnection) new URL(Hosts.url(taskInfo.realUrl)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Task headers are set first, so a header named Range is replaced by the line below.
            for (KeyValue header : taskInfo.headers) {
                conn.setRequestProperty(header.key, header.value);
            }
            // Example: start 1000 with end -1 sends "bytes=1000-", and start 1000 with end 1999
            // sends "bytes=1000-1999".
            conn.setRequestProperty("Range", "bytes=" + note.start + "-" + (note.end >= 0 ? note.end : ""));
            int status = conn.getResponseCode();
            // Statuses of 400 and above fail with their own code; anything below, including 200,
            // continues.
            if (status >= 400) {
                throw new HttpError(status, conn.getResponseMessage());
            }
            String contentRange = conn.getHeaderField("Content-Range");
            // A non-206 reply here carries the file from byte 0, so the bytes already counted for
            // this range are taken back off with a negative onBytes, and writing restarts at 0.
            if (status != HttpURLConnection.HTTP_PARTIAL && note.start > 0) {
                // The server sent the whole file: this range starts over.
                task.onBytes(-note.start);
                note.start = 0;
            }
            if (note.end < 0) {
                // Example: "Content-Range: bytes 0-999/1000" gives a total of 1000 and an end of
                // 999. Without that header, start plus Content-Length is used.
                int total = contentRange != null && contentRange.contains("/")
                        ? Integer.parseInt(contentRange.substring(contentRange.indexOf('/') + 1).trim())
                        : note.start + conn.getContentLength();
                note.end = total - 1;
                taskInfo.totalBytes = total;
                taskInfo.mimeType = conn.getContentType();
                taskInfo.eTag = conn.getHeaderField("ETag");
                taskInfo.disposition = conn.getHeaderField("Content-Disposition");
                // The length and reply headers are saved at once, so a resume sends a bounded
                // range.
                DataManager.getInstance().storePrimary(taskInfo);
                DataManager.getInstance().storeSecondary(note);
            }
            try (InputStream in = conn.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(taskInfo.file, "rw")) {
                // Seeking to start writes the range in place, so the file can be written from any
                // saved position.
                out.seek(note.start);
                byte[] buffer = new byte[8 * 1024];
                int read;
                // The stop flags are checked before each read, so a pause or requeue stops within
                // one buffer. The read length is capped at the bytes left: start 995 with end 999
                // reads at most 5.
                while ((note.end < 0 || note.start <= note.end) && !note.paused && !note.queued && !taskInfo.pausing
                        && (read = in.read(buffer, 0, note.end < 0 ? buffer.length
                                : Math.min(buffer.length, note.end - note.start + 1))) != -1) {
                    out.write(buffer, 0, read);
                    note.start += read;
                    task.onBytes(read);
                }
            }
            // Only a run that read to the end of the stream gets here with the end still unknown;
            // a stopped run keeps end -1.
            if (note.end < 0 && !note.paused && !note.queued && !taskInfo.pausing) {
                // The length was not given: the range ends where the stream ended.
                note.end = note.start - 1;
                taskInfo.totalBytes = note.start;
                DataManager.getInstance().storePrimary(taskInfo);
                DataManager.getInstance().storeSecondary(note);
            }
            // Ending before the range's end without a stop flag counts as a dropped connection and
            // is reported with code 1.
            if (note.start <= note.end && !note.paused && !note.queued && !taskInfo.pausing) {
                throw new IOException("connection closed at " + note.start + " of " + (note.end + 1));
            }
        } catch (HttpError e) {
            code = e.code;
            msg = e.getMessage();
        } catch (Exception e) {
            // Any other exception, including a malformed length header, becomes code 1 with the
            // exception's text as the message.
            Logger2.log(logTag, "download failed: " + e);
            code = 1;
            msg = String.valueOf(e);
        } finally {
            if (conn != null) {
                // The connection is closed on every path before the task is told.
                conn.disconnect();
            }
        }
        // Every Exception is caught above, so each thread reports to the task once, and the task's
        // running counter relies on that.
        task.onThreadEnd(note, code, msg);
    }

    /** An HTTP error status; its code is the one reported to the listener. */
    public static class HttpError extends IOException {
        /**
         * The HTTP status, for example 404, which the listener's onFailure gets as the task's
         * error code.
         */
        public final int code;

        public HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}

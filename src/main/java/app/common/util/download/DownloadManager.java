/*
 * Downloads a URL to a file path, using a new daemon thread for each call, and reports back on the
 * main looper. download starts the thread and fetch does the blocking HTTP work and file save.
 * post routes every event through one main-thread Handler, so the listener and the callback never
 * run at the same time. The listener is read again when each event runs, so a screen that swaps it
 * mid-download gets only the events that run after the swap.
 */
package app.common.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.Hosts;
import update.manager.download.DownloadCallback;

/**
 * The app's file downloader (the update's APK and patch files): each download is an HTTP GET on its
 * own worker thread into "path.tmp", renamed to path when complete. Events go to the one listener
 * the showing screen sets, the end of each download to its callback, both on the main thread.
 */
public class DownloadManager {

    /**
     * Set lazily by getInstance; the synchronized creation keeps one instance per process.
     */
    public static DownloadManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written by setListener and read by worker-posted runnables. While it
     * is null, events are dropped, but each download's callback still fires.
     */
    public volatile DownloadListener listener;

    public DownloadManager(Context context) {
        // Only the application context is kept, so the singleton never holds on to a screen's
        // context.
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once. When fetch returns normally, the listener gets onFinish and then the
     * callback gets onSuccess. When it throws an IOException, onError and then onFail run instead.
     * Both paths run on the main thread.
     */
    public void download(final String url, final String path, final DownloadCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(path));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadListener l = listener;
                            if (l != null) {
                                l.onFinish(url, path);
                            }
                            callback.onSuccess(path);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            DownloadListener l = listener;
                            if (l != null) {
                                l.onError(url);
                            }
                            // String.valueOf turns a null exception message into the text "null"
                            // instead of passing null.
                            callback.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "download");
        // Daemon, so an unfinished download does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    /** Downloads url into target (through Hosts, so a named host may point at this machine). */
    public final void fetch(final String url, File target) throws IOException {
        // Hosts.url may rewrite the scheme, host and port before connecting. Timeouts are 15 s to
        // connect and 30 s for each read.
        HttpURLConnection connection = (HttpURLConnection) new URL(Hosts.url(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        int code = connection.getResponseCode();
        // Only 2xx statuses pass: 304 gives 3 and 404 gives 4, and both throw before any temp file
        // is created.
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        // This is -1 when the server sends no length; it is passed unchanged to onProgress.
        final int total = connection.getContentLength();
        // Example: target /d/app.apk is written to /d/app.apk.tmp, so a partial file never sits at
        // the final path.
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        temp.getParentFile().mkdirs();
        // onStart is posted only after a 2xx status, so a request that fails gives onError without
        // onStart.
        post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = listener;
                if (l != null) {
                    l.onStart(url);
                }
            }
        });
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // The copy is needed because the runnable runs later, while done keeps growing.
                // One progress event is posted per read, covering up to 8192 bytes.
                final int progress = done;
                post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadListener l = listener;
                        if (l != null) {
                            l.onProgress(progress, total, url);
                        }
                    }
                });
            }
        } finally {
            // The connection is closed even when a read or write throws; the half-written temp
            // file stays on disk.
            connection.disconnect();
        }
        // Java precedence groups this as (exists and delete fails) or (rename fails). An old
        // target that cannot be deleted throws without trying the rename; otherwise a failed
        // rename throws.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
    }

    public final void post(Runnable runnable) {
        // All events go through the same main-looper Handler, so they run in the order they were
        // posted.
        handler.post(runnable);
    }
}

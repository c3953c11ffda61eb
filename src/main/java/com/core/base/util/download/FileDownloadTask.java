/*
 * AsyncTask that streams an HTTP GET response into a file on a worker thread and reports the
 * outcome on the main thread. doInBackground returns true only after the whole body is written.
 * Any status outside 2xx, or any exception, gives false, and onPostExecute turns the result into
 * onSuccess or onFail with the path.
 */
package com.core.base.util.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.Hosts;

/**
 * Downloads one URL into a file in the background; the callback hears of success or failure.
 */
public class FileDownloadTask extends AsyncTask<String, Void, Boolean> {
    public final String url;
    public final DownloadCallback callback;
    public final String path;

    public FileDownloadTask(String url, DownloadCallback callback, String path) {
        this.url = url;
        this.callback = callback;
        this.path = path;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            // The stored url goes through Hosts.url before use; the execute() arguments are not
            // read.
            HttpURLConnection connection = (HttpURLConnection) new URL(Hosts.url(url)).openConnection();
            try {
                // Integer division keeps only the status class: 200 or 206 give 2 and go on, while
                // 304 or 404 give 3 or 4 and return before the file is touched.
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                File file = new File(path);
                // Creates any missing parent folders. Its result is not checked, so a failure here
                // shows up when the output stream is opened.
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
                return true;
            } finally {
                // Runs on every way out of the method, the early false return included.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(path);
        } else {
            callback.onFail(path);
        }
    }
}

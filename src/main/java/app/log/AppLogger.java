/*
 * Process-wide logger that forwards debug messages to Logger2 one call at a time, since log is
 * synchronized. A null or empty tag is sent as an empty string.
 */
package app.log;

import android.text.TextUtils;

import app.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.logging.Logger;

public class AppLogger {
    public static AppLogger instance;
    public Logger logger;

    public SimpleDateFormat dateFormat;

    /**
     * Lazily creates the single instance with a double-checked class lock.
     */
    public static AppLogger getInstance() {
        if (instance == null) {
            synchronized (AppLogger.class) {
                if (instance == null) {
                    instance = new AppLogger();
                }
            }
        }
        return instance;
    }

    public AppLogger() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    public synchronized void log(String tag, String message) {
        if (TextUtils.isEmpty(tag)) {
            Logger2.logDebug("", message);
        } else {
            Logger2.logDebug(tag, message);
        }
    }

}

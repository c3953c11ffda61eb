/*
 * Formats epoch milliseconds as text in the default locale and time zone, and checks whether two
 * instants fall on the same calendar day.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the dash-cam screens; all times are epoch milliseconds in the phone's zone.
 */
public class DateUtils {
    /** Appeal list titles. */
    public static final String PATTERN = "yyyy-MM-dd";
    /** Time ranges of the device media list. */
    public static final String DEFAULT_FORMAT = "yyyy.MM.dd HH:mm";
    /** Upload file names, e.g. 20240131235959. */
    public static final String FILE_NAME_PATTERN = "yyyyMMddHHmmss";
    /** Day headers of the media grid. */
    public static final String TITLE_FORMAT = "yyyy-MM-dd";
    /** Clip times in the media grid. */
    public static final String TIME_FORMAT = "HH:mm:ss";
    /**
     * Shared SimpleDateFormat instances. SimpleDateFormat is not thread-safe, so these should be
     * used from one thread at a time.
     */
    public static final SimpleDateFormat MEDIA_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat on each call, so this can run on any thread; TIME_FORMAT gives
        // text such as 23:59:59.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /** The current time for logs, e.g. 2024-01-31 23:59:59.123. */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(millis1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(millis2);
        // Both the year and the day of the year must match, so the same day-of-year in two
        // different years counts as different days. Both calendars use the default zone, so the
        // answer can change with the phone's zone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}

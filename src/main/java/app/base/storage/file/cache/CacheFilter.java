/*
 * Tells a cache clear which folder paths to skip; TextUtils.isEmpty treats null and "" alike, so
 * both are excluded and every other path is cleared.
 */
package app.base.storage.file.cache;

import android.text.TextUtils;

/**
 * Which cache folders a clear leaves alone: a folder without a path.
 */
public class CacheFilter {
    public static boolean isExcluded(String path) {
        return TextUtils.isEmpty(path);
    }
}

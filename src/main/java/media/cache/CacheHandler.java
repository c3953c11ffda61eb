/*
 * Swaps the cache's item list for a freshly loaded one on the main looper, then marks the cache
 * loaded so that getItems stops returning null.
 */
package media.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import java.util.ArrayList;

/**
 * Applies a loaded media list to the cache on the main thread.
 */
public class CacheHandler extends Handler {
    public final MediaCache cache;

    public CacheHandler(MediaCache cache) {
        super(Looper.getMainLooper());
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 1, which MediaCache.refresh sends with its filtered list, is handled. A null
        // list still clears the items and sets loaded.
        if (msg.what == 1) {
            ArrayList<MediaListBean> media = (ArrayList<MediaListBean>) msg.obj;
            this.cache.items.clear();
            if (media != null) {
                this.cache.items.addAll(media);
            }
            cache.loaded = true;
        }
    }
}

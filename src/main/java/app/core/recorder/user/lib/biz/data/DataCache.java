/*
 * Process-wide holder for one media list, read and written through the shared instance.
 */
package app.core.recorder.user.lib.biz.data;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import java.util.List;

/**
 * Hands the media list of a grid to the video player it starts (and back after a recreation).
 */
public class DataCache {
    public static final DataCache instance = new DataCache();

    /**
     * Not synchronized here; assigning a new list replaces the old one.
     */
    public List<MediaListBean> mediaList;

    public static DataCache getInstance() {
        return instance;
    }
}

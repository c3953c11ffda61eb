/*
 * Contract shared by loaders and presenters: load(forceRefresh) starts fetching the list.
 */
package media.presenter;

import app.ui.host.HostTag;

/**
 * 媒体列表业务处理者
 */
public interface MediaSource extends HostTag {
    void load(boolean forceRefresh);
}

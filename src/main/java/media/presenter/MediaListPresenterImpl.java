/*
 * Loads the local media list through the shared MediaCache. A forced refresh, or a cache that has
 * not loaded yet, triggers a database reload with view callbacks; otherwise the cached list is
 * shown.
 */
package media.presenter;

import android.os.Handler;

import media.cache.MediaCache;

public class MediaListPresenterImpl implements MediaPresenter {
    public MediaListView view;

    public MediaListPresenterImpl(MediaListView view) {
        this.view = view;
    }

    @Override
    public void load(boolean refresh) {
        if (refresh || null == MediaCache.getInstance().getItems()) {
            MediaCache.getInstance().refresh(new MediaCache.LoadCallback() {
                @Override
                public void onSuccess() {
                    view.showList(MediaCache.getInstance().getItems());
                }

                @Override
                public void onFail() {
                    view.showError("获取失败");
                }
            });
        } else {
            // new Handler() binds to the calling thread's looper, so load must run on a looper
            // thread. Posting keeps showList asynchronous, as on the refresh path.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    view.showList(MediaCache.getInstance().getItems());
                }
            });
        }
    }
}

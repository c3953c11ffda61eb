/*
 * Shows media cached on the phone: a MediaListPresenterImpl loads the list, and showList copies it
 * into the fragment's list and the adapter. The menu action asks for confirmation, then shows a
 * progress dialog through the presenter's view and deletes the selected items on a worker thread
 * with a DeleteMediaTask. A MediaDeletedEvent from EventBus reloads the list, and the EventBus
 * registration lasts from onCreateView to onDestroyView.
 */
package app.device.media.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.util.CommonUtils;

import app.download.res.anim.StringIds;
import app.driver.ThreadPools;
import app.model.MediaDeletedEvent;
import app.ui.host.fragment.ToastTask;
import app.ui.dialog.CommonDialog;

import media.presenter.DeleteMediaTask;
import media.presenter.MediaListPresenterImpl;
import media.presenter.MediaListView;
import media.presenter.MediaPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalMediaFragment extends BaseMediaFragment implements MediaListView {


    public MediaPresenter presenter;
    public final ArrayList<MediaListBean> mediaList = new ArrayList<>();
    /**
     * Set by the first showList and never cleared in this class.
     */
    public boolean hasLoaded = false;


    /**
     * Copies nodes into mediaList, so later changes to the passed list do not show; null gives an
     * empty list and stops the base command.
     */
    public final void replaceMediaList(List<MediaListBean> nodes) {
        mediaList.clear();
        if (nodes != null) {
            mediaList.addAll(nodes);
        }
        adapter.setMediaList(mediaList);
        adapter.notifyDataSetChanged();
        setEmptyState(0, 0);
        if (mediaList.isEmpty()) {
            sendStopCommand();
        } else {
            sendStartCommand();
        }
        recyclerView.scrollBy(0, 0);
    }

    @Override
    public int getMediaType() {
        // 2 marks the local list; the device list returns 1.
        return 2;
    }


    @Override
    public void loadData() {
        // The normal load passes false, while pull-to-refresh passes true.
        presenter.load(false);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback is empty; only the delete callback acts.
                CommonUtils.showDialog(activity, StringIds.dialog_msg_delete_video, StringIds.dialog_btn_cancel, new CommonDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(CommonDialog dialog) {

                    }
                }, StringIds.dialog_btn_delete, new CommonDialog.ButtonCallback() {
                    @Override
                    public void onButtonClick(CommonDialog dialog) {
                        HashMap<String, MediaListBean> selectedPaths = adapter.selectedPaths;
                        // The cast relies on presenter being the MediaListPresenterImpl made in
                        // createContentView.
                        MediaListPresenterImpl presenterImpl = (MediaListPresenterImpl) presenter;
                        presenterImpl.view.showProgressDialog(StringIds.loading);
                        // The adapter's selection map itself is handed to the task, which runs on
                        // the fixed thread pool.
                        ThreadPools.getFixedThreadPool().execute(new DeleteMediaTask(presenterImpl, selectedPaths));
                    }
                });
            }
        });
    }


    @Override
    public void refreshData() {
        presenter.load(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same order as the device list: pending load, content view, created flag, then
        // tryLoadData.
        loadPending = true;
        View contentView = createContentView(inflater, container, savedInstanceState);
        viewCreated = true;
        tryLoadData();
        EventBus.getDefault().register(this);
        return contentView;
    }

    /** A clip was deleted in the player: the list shows the cache again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaDeleted(MediaDeletedEvent event) {
        // Reloads with false, as loadData does.
        presenter.load(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.createContentView(inflater, container, savedInstanceState);
        menuText.setText("删除");
        presenter = new MediaListPresenterImpl(this);
        return content;
    }

    @Override
    public void showList(List<MediaListBean> nodes) {
        hasLoaded = true;
        recyclerView.refreshComplete();
        // refreshComplete runs before the list is replaced, whether or not nodes is empty.
        replaceMediaList(nodes);
    }

    @Override
    public void showError(String message) {
        recyclerView.refreshComplete();
        // Only a toast appears; the current list stays as it is.
        activity.runOnUiThread(new ToastTask(this, message));
    }


}

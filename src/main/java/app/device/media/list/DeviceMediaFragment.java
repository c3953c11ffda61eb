/*
 * Shows the media list of the connected device. An overlay inflated from a view stub follows the
 * connection state, and once connected a MediaListRequester loads the list, which showList splits
 * into all beans and the supported-type beans before handing both to the adapter. A range seek bar
 * narrows the shown items by position, and a handler slides that bar in and out as the list
 * scrolls. The menu action queues downloads for the selected items, and download callbacks update
 * per-item progress in the adapter. Listeners added in onCreateView to EventBus, the connection
 * manager and the download manager are removed again in onDestroyView.
 */
package app.device.media.list;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.media.model.MediaListModel;
import com.didi.drivingrecorder.user.lib.widget.view.ArcProgress;
import com.didi.drivingrecorder.user.lib.widget.view.seekbar.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.garmetro.fleetdriver.user.R;
import app.download.res.anim.StringIds;
import app.connect.biz.ConnectBizManager;
import app.media.download.DownloadListener;
import app.model.ConnectStateEvent;
import app.media.download.DownloadManager;
import app.rpc.MediaUrls;
import app.ui.host.fragment.ToastTask;
import media.cache.MediaCache;
import media.presenter.MediaGridView;
import media.presenter.MediaListRequester;
import media.presenter.MediaLoader;
import app.util.DateUtils;
import app.widget.view.seekbar.OnRangeChangedListener;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceMediaFragment extends BaseMediaFragment implements MediaGridView {

    private static final String TAG = "DeviceMediaFragmentTag";

    /**
     * Views of the connection overlay; all are looked up in createContentView, which onCreateView
     * runs before tryLoadData and so before loadData can touch them.
     */
    public ViewGroup connectContainer;
    public TextView unconnectedText;

    public ImageView statusImage;

    public ArcProgress progressBar;

    public TextView connectButton;

    /**
     * Created in createContentView with whatever systemVersion holds at that point.
     */
    public MediaLoader presenter;

    public String systemVersion;


    /**
     * Every non-null bean of the last server response, in server order; the seek bar counts
     * positions in it from the end.
     */
    public final ArrayList<MediaListBean> mediaList = new ArrayList<>();

    /**
     * The supported-type subset of mediaList, handed to the adapter as emergencyList in showList.
     */
    public final ArrayList<MediaListBean> selectedList = new ArrayList();


    /**
     * Both animators are created lazily by the handler and reused; their values are set again
     * before each start because the bar's height may differ from when they were built.
     */
    public ObjectAnimator showSeekBarAnimator;

    public ObjectAnimator hideSeekBarAnimator;

    // message 1 slides the seek bar in, message 2 slides it out
    public Handler seekBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Ending the opposite animation first leaves the bar at that animation's end
                    // value, so the two never drive translationY at the same time.
                    if (hideSeekBarAnimator != null && hideSeekBarAnimator.isRunning()) {
                        hideSeekBarAnimator.end();
                    }
                    if (showSeekBarAnimator == null) {
                        Logger2.logInfo(TAG,"seekBarHide.getHeight:"+seekBarLayout.getHeight());
                        showSeekBarAnimator = ObjectAnimator.ofFloat(seekBarLayout, "translationY", seekBarLayout.getHeight(), 0);
                        showSeekBarAnimator.setDuration(300);
                    }
                    if (!showSeekBarAnimator.isRunning()) {
                        // A translationY of 0 means the bar is fully shown, so repeated show
                        // messages while scrolling up start nothing.
                        if (seekBarLayout.getTranslationY() !=0) {
                            Logger2.logInfo(TAG,"showSeekBarAnim:"+seekBarLayout.getTranslationY());
                            showSeekBarAnimator.setFloatValues(seekBarLayout.getHeight(), 0);
                            showSeekBarAnimator.start();
                        }
                    }
                    break;
                }
                case 2: {
                    if (showSeekBarAnimator != null && showSeekBarAnimator.isRunning()) {
                        showSeekBarAnimator.end();
                    }
                    if (hideSeekBarAnimator == null) {
                        Logger2.logInfo(TAG,"seekBarHide.getHeight:"+seekBarLayout.getHeight());
                        hideSeekBarAnimator = ObjectAnimator.ofFloat(seekBarLayout, "translationY", 0, seekBarLayout.getHeight());
                        hideSeekBarAnimator.setDuration(300);
                    }
                    if (!hideSeekBarAnimator.isRunning()) {
                        // A translationY equal to the bar's height means it is fully hidden, so
                        // repeated hide messages start nothing.
                        if (seekBarLayout.getTranslationY() != seekBarLayout.getHeight()) {
                            Logger2.logInfo(TAG,"seekBarHide");
                            hideSeekBarAnimator.setFloatValues(0, seekBarLayout.getHeight());
                            hideSeekBarAnimator.start();
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Kept so that onDestroyView removes the same instance it added to the connection manager.
     */
    public ConnectBizManager.ProgressListener connectListener;

    /**
     * Added to the download manager's global listeners for the view's lifetime; each callback
     * below returns early once the activity is null or finishing.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String path) {

        }

        @Override
        public void onError(String path) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The adapter keys progress by device path, so the base URL is stripped from the
            // download URL first.
            adapter.removeProgress(MediaUrls.stripBaseUrl(path));
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onProgress(int offset, int totalSize, String path) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A total of zero or less would divide by zero in the percentage below.
            if (totalSize <= 0 || TextUtils.isEmpty(path)) {
                return;
            }
            String devicePath = MediaUrls.stripBaseUrl(path);
            // Widening to long keeps offset * 100 from overflowing int: offset 50,000,000 of
            // 200,000,000 gives 5,000,000,000 / 200,000,000 = 25.
            int percent = (int) ((long) offset * 100 / totalSize);
            Logger2.logInfo(TAG, "onProgress.devicePath:" + devicePath + "  percent:" + percent);
            adapter.putProgress(devicePath, percent);
            adapter.updateProgress(path, percent, recyclerView);
        }

        @Override
        public void onFinish(String path, String pathRead) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A finished download first goes through sendCommandToActivity, then the row loses its
            // progress entry and its selection and the list is redrawn.
            sendCommandToActivity();
            adapter.removeProgress(MediaUrls.stripBaseUrl(path));
            adapter.selectedPaths.remove(path);
            adapter.notifyDataSetChanged();
        }


    };


    /**
     * Always bumps MediaCache.mode; command 4 reaches the activity through the shared view model.
     */
    public final void sendCommandToActivity() {
        MediaCache mediaCache = MediaCache.getInstance();
        mediaCache.mode++;
        if (viewModel != null) {
            MediaListModel mediaListModel = new MediaListModel();
            mediaListModel.setCommandToActivity(4);
            viewModel.setModel(mediaListModel);
        }
    }

    /**
     * Starts or stops the base class command depending on whether the device list is empty; the
     * menu click calls it after queuing downloads.
     */
    public final void updateEmptyState() {
        if (mediaList.isEmpty()) {
            sendStopCommand();
        } else {
            sendStartCommand();
        }
    }

    @Override
    public int getMediaType() {
        // 1 marks the device list; the local list returns 2.
        return 1;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // Stored for createContentView, which passes it to the requester.
        systemVersion = arguments.getString("systemVersion");
    }

    @Override
    public void refreshData() {
        // Pull-to-refresh loads with true, as loadData does for a connected device.
        presenter.load(true);
    }

    @Override
    public void showError(String message) {
        // Ends the pull-to-refresh spinner in every case.
        recyclerView.refreshComplete();
        // Only when nothing has been loaded is the adapter reset to the empty list with
        // hasEmergency set; a list already on screen stays and only the toast appears.
        if (mediaList.isEmpty() && selectedList.isEmpty()) {
            setEmptyState(0, 0);
            adapter.hasEmergency = true;
            adapter.setMediaList(mediaList);
            adapter.notifyDataSetChanged();
        }
        // The toast is run through the activity's runOnUiThread.
        activity.runOnUiThread(new ToastTask(this, message));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A load is marked pending before the views exist and the view marked created after, then
        // tryLoadData is asked to run the pending load.
        loadPending = true;
        View contentView = createContentView(inflater, container, savedInstanceState);
        viewCreated = true;
        tryLoadData();
        EventBus.getDefault().register(this);
        // A new listener is made on each view creation and kept in connectListener.
        connectListener = new ConnectionStateListener(this);
        ConnectBizManager connectBizManager = ConnectBizManager.getInstance();
        // The manager's listener list may not exist yet, so it is created before the first add.
        if (connectBizManager.progressListeners == null) {
            connectBizManager.progressListeners = new ArrayList<>();
        }
        connectBizManager.progressListeners.add(connectListener);

        // Paired with the removal in onDestroyView, so download callbacks stop reaching this
        // fragment's views once they are destroyed.
        DownloadManager.getInstance().globalListeners.add(downloadListener);
        return contentView;
    }

    /** The connection state changed: the overlay follows it, and a connected device's list is loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectStateEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration made in onCreateView is undone here.
        EventBus.getDefault().unregister(this);
        ConnectBizManager.getInstance().removeProgressListener(connectListener);
        DownloadManager.getInstance().globalListeners.remove(downloadListener);
    }

    @Override
    public void loadData() {
        // State 1 hides the overlay, states 2 and 3 show it with their own image, text and button
        // state, and any other value leaves the overlay unchanged.
        int connectState = ConnectBizManager.getInstance().connectState;
        switch (connectState) {
            case 1/*connected*/: {
                connectContainer.setVisibility(View.GONE);
                break;
            }
            case 2/*unconnected*/: {
                connectContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusImage.setImageResource(R.drawable.medialist_unconnected);
                unconnectedText.setVisibility(View.VISIBLE);
                connectButton.setEnabled(true);
                connectButton.setText(StringIds.medialist_to_connect);
                // Without a connected device the base command is stopped and the loading state
                // cleared.
                sendStopCommand();
                setLoadingState(false);
                break;
            }
            case 3/*connecting*/: {
                connectContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.medialist_connecting);
                unconnectedText.setVisibility(View.GONE);
                // A disabled button receives no taps, so the click listener does nothing while
                // connecting.
                connectButton.setEnabled(false);
                connectButton.setText(StringIds.medialist_to_disconnect);
                sendStopCommand();
                setLoadingState(false);
                break;
            }
        }
        // The state is read again rather than reused; only when connected does the empty view show
        // the loading text while the list is requested.
        if (ConnectBizManager.getInstance().connectState == 1/*connected*/) {
            setEmptyState(0, StringIds.loading);
            presenter.load(true);
        }
    }

    @Override
    public boolean shouldShowMenu() {
        // More than 20 items shows the menu and the seek bar; 20 or fewer hides the bar in
        // showList.
        return mediaList.size() > 20;
    }

    @Override
    public void setListeners() {
        super.setListeners();
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Item positions counted from the newest item, set in onRangeChanged and read in
            // onStopTrackingTouch.
            public int left;
            public int right;

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Logger2.logInfo(TAG, "onRangeChanged.leftValue:" + leftValue + "  rightValue:" + rightValue);
                try {
                    // The thumbs may cross, so the smaller value becomes left.
                    left = Math.round(Math.min(leftValue, rightValue));
                    right = Math.round(Math.max(leftValue, rightValue));

                    float tmpSize = mediaList.size();
                    // Only right is rescaled from progress to item position, with the minimum
                    // interval taken off both sides: with 30 items, maxProgress 40 and minInterval
                    // 10, right 40 gives 30 * 30 / 30 = 30, clamped below to 29, and right 25
                    // gives 15. left stays the rounded thumb value.
                    tmpSize = (right - rangeSeekBar.getMinInterval()) * tmpSize / (rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinInterval());
                    right = (int) tmpSize;
                    if (left < 0) {
                        left = 0;
                    }
                    if (right >= mediaList.size()) {
                        right = mediaList.size() - 1;
                    }
                    // A left past right collapses the range to the single item at right.
                    if (left >= right) {
                        left = right;
                    }
                    Logger2.logInfo(TAG, "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014onRangeChanged.left:" + left + "  right:" + right);
                    // Any index error here is caught below, leaving the time text as it was.
                    MediaListBean leftBean = getBean(left);
                    MediaListBean rightBean = getBean(right);
                    // The text runs from the left item's create time to the right item's end time.
                    rangeTimeText.setText(String.format("%s至%s", DateUtils.format(leftBean.getCreateTime(), DateUtils.DEFAULT_FORMAT),
                            DateUtils.format(rightBean.getEndTime(), DateUtils.DEFAULT_FORMAT)));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // seek bar positions count from the newest item at the end of the list
            public final MediaListBean getBean(int index) {
                // Position 0 maps to the last element, so with 30 items position 29 maps to
                // element 0.
                MediaListBean leftBean = mediaList.get(mediaList.size() - index - 1);
                return leftBean;
            }


            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Logger2.logInfo(TAG, "onStartTrackingTouch.isLeft:" + isLeft);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Logger2.logInfo(TAG, "onStopTrackingTouch.isLeft:" + isLeft);
                try {
                    // Builds a new adapter list from positions left to right inclusive, walking
                    // mediaList from its end; mediaList itself is untouched, so a later wider
                    // range can bring items back.
                    ArrayList<MediaListBean> dataList = new ArrayList<>();
                    int sizeLength = mediaList.size();
                    for (int i = 0; i < sizeLength; i++) {
                        if (i >= left && i <= right) {
                            MediaListBean item = getBean(i);
                            dataList.add(item);
                        }
                    }
                    adapter.setMediaList(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Queues a download for each selected item that is neither cached as downloaded nor
        // already in the download list, so repeated taps add no duplicates.
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                HashMap<String, MediaListBean> urls = adapter.selectedPaths;
                if (urls != null && !urls.isEmpty()) {
                    for (String filePath : urls.keySet()) {
                        MediaListBean meidaBean = urls.get(filePath);
                        if (!MediaCache.getInstance().isDownloaded(meidaBean) && DownloadManager.getInstance().isInList(meidaBean.getPath()) != true) {
                            DownloadManager.getInstance().startDownload(meidaBean, null);
                        }
                    }
                    // Loading and empty state are refreshed only when something was selected.
                    setLoadingState(false);
                    updateEmptyState();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The bar reappears 1300 ms after scrolling stops,
                // and any new scroll state cancels the pending show.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger2.logError(TAG, "stop");
                    seekBarHandler.removeMessages(1);
                    seekBarHandler.sendEmptyMessageDelayed(1, 1300);

                } else {
                    seekBarHandler.removeMessages(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down (dy > 0) hides the bar at once and scrolling up shows it; pending
                // messages of the same kind are dropped first so at most one stays queued.
                if (dy > 0) {
                    seekBarHandler.removeMessages(2);
                    seekBarHandler.sendEmptyMessage(2);

                } else if (dy < 0) {
                    seekBarHandler.removeMessages(1);
                    seekBarHandler.sendEmptyMessage(1);
                }
            }
        });
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The base view comes first, so menuText, the seek bar and the recycler view exist before
        // the overlay is added.
        View contentView = super.createContentView(inflater, container, savedInstanceState);
        setEmptyState(0, 0);
        // The view stub is inflated once here, and its root becomes connectContainer.
        connectContainer = ((ViewGroup) ((ViewStub) contentView.findViewById(R.id.viewstub_connect)).inflate());
        // Setting a listener, even null, makes the container clickable, so taps on the overlay do
        // not reach the list beneath it.
        connectContainer.setOnClickListener(null);
        progressBar = connectContainer.findViewById(R.id.progressbar);
        statusImage = connectContainer.findViewById(R.id.image_connect);
        unconnectedText = connectContainer.findViewById(R.id.text_unconnected);
        connectButton = connectContainer.findViewById(R.id.text_connect);
        connectButton.setOnClickListener(new ConnectButtonClickListener(this));

        menuText.setText("下载");
        presenter = new MediaListRequester(this, systemVersion);
        return contentView;
    }

    @Override
    public void showList(List<MediaListBean> serverList) {
        recyclerView.refreshComplete();
        setEmptyState(0, 0);
        // Both lists are cleared before refilling, so a null or empty response leaves them empty.
        mediaList.clear();
        selectedList.clear();

        if (serverList != null && !serverList.isEmpty()) {
            for (MediaListBean bean : serverList) {
                if (bean == null) {
                    continue;
                }
                // Supported beans go into both lists, the rest only into mediaList.
                if (MediaListBean.isMediaTypeSupported(bean)) {
                    selectedList.add(bean);
                }
                mediaList.add(bean);
            }
        }
        // Cleared here, while showError sets it for an empty list.
        adapter.hasEmergency = false;
        adapter.emergencyList = selectedList;
        adapter.setMediaList(mediaList);
        adapter.notifyDataSetChanged();
        boolean showMenu = shouldShowMenu();
        if (showMenu) {
            seekBarLayout.setVisibility(View.VISIBLE);
            int maxThumbWidth = rangeSeekBar.getMaxThumbWidth();
            // Uses the mean of the largest and smallest thumb widths.
            int thumbWidth = (maxThumbWidth + rangeSeekBar.getMinThumbWidth()) / 2;
            int seekbarWidth = rangeSeekBar.getProgressWidth();
            // enlarge the range so that the thumbs' width still leaves room for every item
            int maxRange = mediaList.size() * seekbarWidth / (rangeSeekBar.getProgressWidth() - thumbWidth);
            // Never fewer range steps than items.
            if (maxRange < mediaList.size()) {
                maxRange = mediaList.size();
            }
            int thumbInterval = maxRange - mediaList.size();
            rangeSeekBar.setRange(0f, maxRange, thumbInterval >= 0 ? thumbInterval : 0f);
            // Both thumbs start at the ends, so the whole list is in range.
            rangeSeekBar.setValue(0f, maxRange);
            Logger2.logError(TAG, "data.size:" + mediaList.size() + "   interval:" + thumbInterval);

        } else {
            seekBarLayout.setVisibility(View.GONE);
        }
        // Same choice as updateEmptyState.
        if (mediaList.isEmpty()) {
            sendStopCommand();
        } else {
            sendStartCommand();
        }
    }


}

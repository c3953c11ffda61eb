/*
 * Shows and plays one entry at a time from the media list held in DataCache, with a horizontal
 * thumbnail gallery for choosing entries in portrait and a fullscreen layout in landscape. Remote
 * entries play from a local copy when MediaCache reports them downloaded; otherwise a
 * VideoDownloadTask fetches the file and mLoadingCallback hands it to the MediaPlayer. Local
 * entries play straight from their path. A single int state, mIsPlay, is set only through
 * setPlayState and decides which controls, cover and spinner are shown. A 500 ms runnable on the
 * main handler moves the timeline, while a weakly held PlayerHandler schedules the fade between
 * the full controls and a thin progress bar. currentIndex is shared by the gallery callbacks, the
 * previous/next buttons and the download listeners, which all act on the entry at that index.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;
import com.didi.drivingrecorder.user.lib.ui.activity.ConnectedBaseActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.drivingrecorder.user.lib.widget.view.rvgallery.GravitySnapRecyclerView;

import common.util.CommonUtils;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.core.recorder.user.lib.biz.data.DataCache;
import app.config.Hosts;
import app.connect.biz.ApConnectManager;
import app.connect.biz.ApWifiConnectManager;
import app.media.download.DownloadListener;
import app.media.download.DownloadManager;
import app.media.download.VideoDownloadTask;
import app.model.MediaDeletedEvent;
import app.rpc.MediaUrls;
import app.driver.ThreadPools;
import media.cache.MediaCache;
import app.drive.recorder.user.lib.ui.activity.player.DeleteMediaTask;
import app.drive.recorder.user.lib.ui.activity.player.PlayerActivityCallback;
import app.drive.recorder.user.lib.ui.activity.player.PlayerDeleteCallback;
import app.drive.recorder.user.lib.ui.activity.player.PlayerEmptyCallback;
import app.drive.recorder.user.lib.ui.activity.player.PlayerItemTouchListener;
import app.drive.recorder.user.lib.ui.activity.player.PlayerScrollListener;
import app.drive.recorder.user.lib.ui.activity.player.PlayerTouchListener;
import app.video.gallery.GalleryAdapter;
import app.video.play.VideoPlayPresenter;
import app.video.play.VideoPlayPresenterImpl;

import app.util.DateUtils;
import app.files.FileUtils;
import app.ui.dialog.CommonDialog;
import app.ui.spacing.GallerySnapHelper;
import app.ui.spacing.SpacingItemDecoration;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Click handling for every control is routed through onClick, which tells the views apart by
 * identity.
 */
public class VideoPlayerActivity extends ConnectedBaseActivity implements
        View.OnClickListener {

    public TitleBar mTitleBar;

    public ImageView mCoverView;
    public SurfaceView mSurfaceView;

    public ImageView mPre;
    public ImageView mPlay;
    public ImageView mNext;

    public TextView mMediaPlayed;
    public TextView mMediaPlayRemain;
    public SeekBar mTimeline;
    public ProgressBar mProgressBar;
    public ProgressBar mSeekProgress;

    public ViewGroup mTop;
    public ViewGroup mBottom;

    public TextView mTextDate;
    public TextView mTextTagEmergency;
    public TextView mTextTagDownload;
    public TextView mTextGalleryTime;
    public TextView mTextScrollTip;
    public ViewGroup mGalleryLayout;

    public ImageView mImageChangeScreen;
    public ImageView mImageBackLandscape;
    public TextView mTextDataLandscape;
    public TextView mTextTagEmergencyLandscape;
    public TextView mTextTagDownloadLandscape;
    public TextView mTextDownloadLandscape;
    public RelativeLayout mLayoutTimeLandscape;

    /**
     * Taken from DataCache in onCreate and written back in onSaveInstanceState. The same reference
     * is passed to GalleryAdapter, so a deletion that shrinks it affects both the gallery and
     * getCurrentMedia.
     */
    public ArrayList<MediaListBean> mMedias;

    public GravitySnapRecyclerView mGalleryRecyclerView;
    public GalleryAdapter mGalleryAdapter;

    public MediaPlayer mMediaPlayer;

    /**
     * Set by startPlayback for a remote entry with no usable local copy. stopPlayback and
     * onDestroy cancel it. togglePlayPause checks its status so that a tap during a running fetch
     * shows a wait toast instead of starting a second one.
     */
    public VideoDownloadTask mDownloadTask;

    /**
     * Declared as the interface, but the download button casts it to VideoPlayPresenterImpl to
     * call startDownload.
     */
    public VideoPlayPresenter mDeleter;

    /**
     * When true, each entry's getPath() is a local file played directly, and download tags always
     * read as downloaded.
     */
    public boolean isLocal = false;
    /**
     * Index of the shown entry in mMedias. onCreate clamps it into range, and getCurrentMedia
     * returns null when it falls outside the list, for example after a deletion shrinks it.
     */
    public AtomicInteger currentIndex = new AtomicInteger(0);
    /** Cleared by a touch or tap on the gallery: its scrolls are the user's from then on. */
    public boolean isAutoScroll;

    /**
     * Runs progressUpdater on the main thread. stopProgressTimer removes only that runnable from
     * it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries the delayed messages 10 (toggle the thin bar) and 11 (refresh after delete). Its
     * weak reference lets a finished activity be collected while a message is still pending.
     */
    public PlayerHandler mHandlerWeakRef;

    /** 视频未播放/播放遇到异常错误 */
    private static final int STATE_PAUSE = 1;
    /** 视频播放中 */
    public static final int STATE_PLAY = 2;
    /** 视频暂停中 */
    public static final int STATE_PAUSED = 3;
    /** 视频异步加载中 */
    public static final int STATE_LOADING = 4;

    /**
     * Always one of the four STATE_ constants. It starts at STATE_PAUSE, the idle state in which
     * the cover image is shown.
     */
    public int mIsPlay = STATE_PAUSE;

    public class PlayerSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger2.logInfo("ljx", "surfaceChanged=====");
        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            Logger2.logInfo("ljx", "surfaceCreated=====");
            try {
                // 必须调用这个属性，否则不会显示视频
                mMediaPlayer.setDisplay(arg0);
                //暂停的时候再创建surfaceView要重新读一下播放位置
                if (isPrepared) {
                    // Seeking to the position just read makes the player draw that frame on the
                    // new surface. For example, if the video was paused at 42.5 s, the bar shows
                    // 42 and the player seeks to 42500 ms.
                    int currentPosition = mMediaPlayer.getCurrentPosition();
                    updateProgress(mMediaPlayer.getDuration() / 1000, currentPosition / 1000);
                    mMediaPlayer.seekTo(currentPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
                logError("surfaceCreated", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger2.logInfo("ljx", "surfaceDestroyed=====");
        }
    }

    public static class PlayerHandler extends Handler {

        public WeakReference<VideoPlayerActivity> mActivityReference;

        public PlayerHandler(VideoPlayerActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages may be delayed by up to 3.3 s, so by the time one arrives the activity may
            // be collected or finishing; such messages are dropped.
            if (mActivityReference == null || mActivityReference.get() == null
                    || mActivityReference.get().isFinishing()) {
                return;
            }
            VideoPlayerActivity activity = mActivityReference.get();
            switch (msg.what) {
                // 切换进度条显隐
                case 10:
                    toggleSeekBarOf(activity);
                    break;
                // 删除后刷新
                case 11:
                    refreshAfterDelete(activity);
                    break;
            }
        }
    }

    /** A tap on a thumbnail is ignored while the gallery is still moving. */
    public static boolean isBusy(VideoPlayerActivity activity) {
        return activity.mGalleryRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /** In landscape the gallery is hidden, so its scrolls select nothing. */
    public static boolean shouldIgnoreScroll(VideoPlayerActivity activity) {
        return activity.isLandscape();
    }

    public static void toggleSeekBarOf(VideoPlayerActivity activity) {
        activity.toggleSeekBarVisibility();
    }

    /**
     * True for both playing and paused, since in both states a prepared video is loaded and the
     * controls/thin-bar toggle applies.
     */
    public static boolean isPlayingOf(VideoPlayerActivity activity) {
        return activity.mIsPlay == STATE_PLAY || activity.mIsPlay == STATE_PAUSED;
    }

    public static void stopProgressTimerOf(VideoPlayerActivity activity) {
        activity.stopProgressTimer();
    }

    public static MediaListBean getCurrentMediaOf(VideoPlayerActivity activity) {
        return activity.getCurrentMedia();
    }

    public static boolean isLandscapeOf(VideoPlayerActivity activity) {
        return activity.isLandscape();
    }

    public static void applyPlayState(VideoPlayerActivity activity, int state) {
        activity.setPlayState(state);
    }

    /**
     * Callers must place the list in DataCache.getInstance().mediaList first. position indexes
     * into that list and is clamped in onCreate.
     */
    public static void start(Context context, int position, boolean isLocal) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("islocal", isLocal);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving. onConfigurationChanged then
        // rebuilds the portrait layout.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videoplayer);

        mHandlerWeakRef = new PlayerHandler(this);

        Intent intent = getIntent();

        // Everything below, including the index clamp, runs only for a non-empty list. Saved state
        // overrides the intent extras so that a recreated activity returns to the entry it showed.
        // Clamping example: with 5 entries, position 7 becomes 4 and -2 becomes 0.
        mMedias = (ArrayList) DataCache.getInstance().mediaList;
        if (mMedias != null && !mMedias.isEmpty()) {
            currentIndex.set(intent.getIntExtra("position", 0));
            isLocal = intent.getBooleanExtra("islocal", false);
            if (savedInstanceState != null) {
                currentIndex.set(savedInstanceState.getInt("position", currentIndex.get()));
                isLocal = savedInstanceState.getBoolean("islocal", isLocal);
            }
            // 判断传个下标是否大于列表长度
            if (currentIndex.get() >= mMedias.size()) {
                // 设置为最后一条
                currentIndex.set(mMedias.size() - 1);
            }
            // 判断下标是否已经小于0
            if (currentIndex.get() < 0) {
                // 设置着第一条
                currentIndex.set(0);
            }
        }

        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitleText("查看视频");

        mCoverView = findViewById(R.id.surfaceview_cover);
        mSurfaceView = findViewById(R.id.surfaceview);
        mPre = findViewById(R.id.pre);
        mPlay = findViewById(R.id.play);
        mNext = findViewById(R.id.next);
        mMediaPlayed = findViewById(R.id.media_played);
        mMediaPlayRemain = findViewById(R.id.media_play_remain);
        mTimeline = findViewById(R.id.timeline);
        mProgressBar = findViewById(R.id.progressbar);
        mSeekProgress = findViewById(R.id.progress_bar_seek);
        mTop = findViewById(R.id.menu);
        mBottom = findViewById(R.id.layout_seekbar);
        mTextDate = findViewById(R.id.text_date);
        mTextTagEmergency = findViewById(R.id.text_tag_emergency);
        mTextTagDownload = findViewById(R.id.text_tag_download);
        mTextGalleryTime = findViewById(R.id.text_gallery_time);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "dinalternatebold.ttf");
        mTextGalleryTime.setTypeface(typeFace);
        mTextScrollTip = findViewById(R.id.text_scroll_tip);
        LinearLayout layoutDateData = findViewById(R.id.layout_date_tag);
        mGalleryLayout = findViewById(R.id.layout_gallery);
        mImageChangeScreen = findViewById(R.id.image_change_screen);
        mImageBackLandscape = findViewById(R.id.image_back_landscape);
        mTextDataLandscape = findViewById(R.id.text_date_landscape);
        mTextTagEmergencyLandscape = findViewById(R.id.text_tag_emergency_landscape);
        mTextTagDownloadLandscape = findViewById(R.id.text_tag_download_landscape);
        mTextDownloadLandscape = findViewById(R.id.text_download_landscape);
        mLayoutTimeLandscape = findViewById(R.id.layout_time_landscape);

        // The player must exist before surfaceCreated runs, because that callback calls setDisplay
        // on it without a null check.
        mMediaPlayer = new MediaPlayer();

        mSurfaceView.getHolder().addCallback(new PlayerSurfaceCallback());

        // Prepared starts playback, completion and error return to STATE_PAUSE, and info only
        // logs.
        mMediaPlayer.setOnInfoListener(infoListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnErrorListener(errorListener);

        mGalleryRecyclerView = findViewById(R.id.gallery_recyclerview);
        mGalleryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        int screenWidth = CommonUtils.getScreenWidth(this);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.videoplay_gallery_image_width);
        // Equal padding on both ends lets the first and last thumbnails sit centred. For example,
        // a 1080 px screen with 300 px items gives (1080 - 300) / 2 = 390 px on each side.
        int horizontalPadding = (screenWidth - itemWidth) / 2;
        int space = getResources().getDimensionPixelSize(R.dimen.videoplay_gallery_image_space);

        mGalleryRecyclerView.addItemDecoration(new SpacingItemDecoration(
                horizontalPadding, horizontalPadding, space, 0, false));
        mGalleryAdapter = new GalleryAdapter(this, mMedias, isLocal);
        mGalleryRecyclerView.setAdapter(mGalleryAdapter);

        mTitleBar.setLeftImageClick(this);
        // The touch, item-touch and scroll listeners and the adapter callback all receive this
        // activity, and use its public fields and static helpers to select entries from the
        // gallery.
        mGalleryRecyclerView.setOnTouchListener(new PlayerTouchListener(this));
        mGalleryRecyclerView.addOnItemTouchListener(new PlayerItemTouchListener(this));
        mTextGalleryTime.setVisibility(View.GONE);
        GallerySnapHelper snapHelper = mGalleryRecyclerView.getSnapHelper();
        mGalleryRecyclerView.addOnScrollListener(new PlayerScrollListener(this, snapHelper));
        mGalleryAdapter.listener = new PlayerActivityCallback(this);

        mImageBackLandscape.setOnClickListener(this);
        mPre.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mTitleBar.setRightTextClick(this);
        mTextDownloadLandscape.setOnClickListener(this);

        mTimeline.setOnSeekBarChangeListener(seekBarListener);

        mTop.setOnClickListener(this);
        mImageChangeScreen.setOnClickListener(this);

        mDeleter = new VideoPlayPresenterImpl();
        // With an empty or missing list, the views above are still bound, but no download listener
        // is added and the activity finishes. Otherwise refreshUi binds the current entry and
        // leaves it paused on its cover, so playback waits for a tap.
        if (mMedias != null && !mMedias.isEmpty()) {
            DownloadManager.getInstance().globalListeners.add(mDownloadCallback);
            refreshUi();
            applyOrientationLayout();
            ApWifiConnectManager.getInstance(this).startScan();
            Logger2.logInfo("VideoPlayerActivityTag", "onCreate");
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        Logger2.logInfo("VideoPlayerActivityTag", "onDestroy");
        // Removing the timer first stops progressUpdater from reading a player that is about to be
        // released.
        stopProgressTimer();
        super.onDestroy();
        DownloadManager.getInstance().globalListeners.remove(mDownloadCallback);
        if (mDownloadTask != null && !mDownloadTask.isCancelled()) {
            mDownloadTask.cancel(true);
            mDownloadTask = null;
        }
        if (mMediaPlayer != null) {
            try {
                // stop and reset run only while playing, but release runs either way. The field is
                // then nulled, so later null checks in onPause, stopPlayback and togglePlayPause
                // skip the released player.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
                logError("onDestroy", e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.logInfo("VideoPlayerActivityTag", "onSaveInstanceState");

        // The Bundle carries only the index and the local flag, so the list itself is put back in
        // DataCache for onCreate to find after recreation.
        DataCache.getInstance().mediaList = mMedias;
        outState.putInt("position", currentIndex.get());
        outState.putBoolean("islocal", isLocal);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.logInfo("VideoPlayerActivityTag", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.logInfo("VideoPlayerActivityTag", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.logInfo("VideoPlayerActivityTag", "onPause");
        Logger2.logInfo("ljx", "onPause");
        try {
            // 停止播放
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                stopProgressTimer();
                setPlayState(STATE_PAUSED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("playPause", e);
        }
    }

    @Override
    public void onStop() {
        Logger2.logInfo("VideoPlayerActivityTag", "onStop");
        super.onStop();
    }

    /**
     * Reschedules itself every 500 ms until stopProgressTimer removes it. The repost sits inside
     * the try block, so any exception from the player also ends the loop.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            try {
                // Both values are whole seconds, matching the seek bar's units. For example, 65400
                // ms and 20900 ms become 65 and 20.
                int totalDuration = mMediaPlayer.getDuration() / 1000;
                int secondPos = mMediaPlayer.getCurrentPosition() / 1000;
                updateProgress(totalDuration, secondPos);
                mHandler.postDelayed(progressUpdater, 500);
            } catch (Exception e) {
                e.printStackTrace();
                logError("timeRunable", e);
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mIsLandscapeBeforePortrait becomes true on a switch from landscape back to portrait and
        // is not cleared in this method.
        boolean isLandscape = isLandscape();
        if (isLandscape) {
            mIsLandscape = true;
        } else {
            if (mIsLandscape) {
                mIsLandscapeBeforePortrait = true;
            }
            mIsLandscape = false;
        }
        Logger2.logInfo("VideoPlayerActivityTag", "onConfigurationChanged："
                + isLandscape);
        applyOrientationLayout();
    }

    /** true: current orientation is landscape; */
    public boolean mIsLandscape = false;
    /**
     * true: previous orientation is landscape, then be portrait;
     */
    public boolean mIsLandscapeBeforePortrait = false;

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Rebuilds the whole layout for the current orientation. It is called from onCreate and on
     * every configuration change, and finishes the activity if the list has become empty.
     */
    public final void applyOrientationLayout() {
        if (mMedias == null || mMedias.isEmpty()) {
            finish();
            return;
        }

        boolean isLandscape = isLandscape();
        if (isLandscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleBar.setVisibility(View.GONE);
            mGalleryLayout.setVisibility(View.GONE);
            mTextScrollTip.setVisibility(View.GONE);
            mLayoutTimeLandscape.setVisibility(View.VISIBLE);
            mLayoutTimeLandscape.setAlpha(1);
            // set landscape
            mImageChangeScreen.setImageResource(R.drawable.video_play_ori_hengping);

            mBottom.setPadding(CommonUtils.dp2px(this, 4f), 0,
                    CommonUtils.dp2px(this, 4f), 0);
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) mBottom.getLayoutParams();
            if (bottomParams != null) {
                bottomParams.bottomMargin = CommonUtils.dp2px(this, 12f);
            }
            mMediaPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.videoplay_seekbar_time_size_hengping));
            mMediaPlayRemain.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.videoplay_seekbar_time_size_hengping));
            mTimeline.setSelected(true);

            int buttonSize = CommonUtils.dp2px(this, 68f);
            setViewSize(mPlay, buttonSize, buttonSize);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mTitleBar.setVisibility(View.VISIBLE);
            mGalleryLayout.setVisibility(View.VISIBLE);
            mTextScrollTip.setVisibility(View.VISIBLE);
            mLayoutTimeLandscape.setVisibility(View.GONE);
            mImageChangeScreen.setImageResource(R.drawable.video_play_ori_shuping);

            // The gallery was hidden in landscape while previous/next may have moved the index, so
            // it is scrolled back to the current entry.
            if (currentIndex.get() >= 0 && currentIndex.get() < mMedias.size()) {
                mGalleryRecyclerView.getSnapHelper().scrollToPosition(currentIndex.get());
            }

            mBottom.setPadding(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) mBottom.getLayoutParams();
            if (bottomParams != null) {
                bottomParams.bottomMargin = CommonUtils.dp2px(this, 0f);
            }
            mMediaPlayed.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.videoplay_seekbar_time_size_shuping));
            mMediaPlayRemain.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.videoplay_seekbar_time_size_shuping));
            mTimeline.setSelected(false);

            int buttonSize = CommonUtils.dp2px(this, 52f);
            setViewSize(mPlay, buttonSize, buttonSize);
        }
        // setControlsVisible depends on orientation, so re-applying the current state shows or
        // hides the previous/next buttons for the new layout.
        setPlayState(mIsPlay);
        if (isLandscape) {
            setViewSize(mSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            int screenWidth = CommonUtils.getScreenWidth(this);
            // Portrait keeps a 375:211 frame. For example, a 1080 px wide screen gives 1080 * 211
            // / 375 = 607 px after integer division.
            setViewSize(mSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 211 / 375);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mImageBackLandscape || v == mTitleBar.getLeftImageView()) {
            onBackPressed();
        } else if (v == mPre) {
            // When the controls have faded to alpha 0, a tap on where they sit is treated as a tap
            // on the screen, bringing the controls back instead of changing the entry.
            if (mPre.getAlpha() == 0f) {
                onScreenTapped();
                return;
            }
            if (!mMedias.isEmpty()) {
                if (currentIndex.get() <= 0) {
                    // 已经是第一个
                    CommonUtils.showToast(this, "已经是第一个了", Toast.LENGTH_SHORT);
                } else {
                    currentIndex.decrementAndGet();
                    bindMediaInfo();
                    startPlayback();
                    MediaListBean current = getCurrentMedia();
                    if (current != null) {
                        updateDownloadTags(current);
                    }
                }
                // The tracking event is sent on every press, including the one that only shows the
                // first-item toast.
                CommonUtils.trackEvent("iov_app_player_pre_ck", "landscape", "" + isLandscape());
            }
            // For local media that is playing, any pending hide is replaced by a fresh 3.3 s one,
            // so the controls stay visible after the press.
            if (isLocal) {
                if (mIsPlay == STATE_PLAY) {
                    mHandlerWeakRef.removeMessages(10);
                    mHandlerWeakRef.sendEmptyMessageDelayed(10, 3300L);
                }
            }
        } // if (v == mPre)
        else if (v == mNext) {
            if (mNext.getAlpha() == 0f) {
                onScreenTapped();
                return;
            }
            // With an empty list, size - 1 is -1, so any index takes the toast branch rather than
            // incrementing.
            if (currentIndex.get() >= mMedias.size() - 1) {
                // 已经是最后一个了
                CommonUtils.showToast(this, "已经是最后一个了", Toast.LENGTH_SHORT);
            } else {
                currentIndex.incrementAndGet();
                bindMediaInfo();
                startPlayback();
                MediaListBean current = getCurrentMedia();
                if (current != null) {
                    updateDownloadTags(current);
                }
            }
            CommonUtils.trackEvent("iov_app_player_next_ck", "landscape", "" + isLandscape());
            if (isLocal) {
                if (mIsPlay == STATE_PLAY) {
                    mHandlerWeakRef.removeMessages(10);
                    mHandlerWeakRef.sendEmptyMessageDelayed(10, 3300L);
                }
            }
        } // else if (v == mNext)
        else if (v == mPlay) {

            if (mPlay.getAlpha() == 0f) {
                onScreenTapped();
                return;
            }
            togglePlayPause();
        } // else if (v == mPlay)
        else if (v == mTitleBar.getRightText() || v == mTextDownloadLandscape) {
            // Download and delete share this button. A warning dialog comes first, and only its
            // confirm button decides between the two actions.
            CommonUtils.showDialog(this, R.string.illegal_warning, R.string.dialog_btn_cancel,
                    new CommonDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(CommonDialog dialog) {
                        }
                    }, R.string.keep_on_download,
                    new CommonDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(CommonDialog dialog) {
                            if (mMedias.isEmpty()) {
                                return;
                            }
                            final MediaListBean current = getCurrentMedia();
                            if (current == null) {
                                return;
                            }
                            // An already downloaded entry gets a delete confirmation, which
                            // PlayerDeleteCallback handles. Otherwise a download starts and the
                            // tags are refreshed; they show downloading once DownloadManager lists
                            // the path.
                            if (MediaCache.getInstance().isDownloaded(current)) {
                                CommonUtils.showDialog(VideoPlayerActivity.this,
                                        R.string.dialog_msg_delete_video, R.string.dialog_btn_cancel,
                                        new PlayerEmptyCallback(VideoPlayerActivity.this),
                                        R.string.dialog_btn_delete,
                                        new PlayerDeleteCallback(VideoPlayerActivity.this, current));
                            } else {
                                ((VideoPlayPresenterImpl) mDeleter).startDownload(current);
                                updateDownloadTags(current);
                            }
                        }
                    });
        } else if (v == mTop) {
            onScreenTapped();
        } else if (v == mImageChangeScreen) {
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            CommonUtils.trackEvent("iov_app_player_change_orientation_ck", "current_landscape", "" + isLandscape());
        }
    }

    /**
     * From idle, a tap starts or loads playback. In the playing and paused states, it toggles
     * between the full controls and the thin progress bar.
     */
    public final void onScreenTapped() {
        if (mIsPlay == STATE_PAUSE) {
            togglePlayPause();
        } else {
            // 暂停中或者播放中，单击切换seekbar显隐
            boolean wasHidden = mSeekProgress.getAlpha() == 1;
            toggleSeekBarVisibility();
            if (mIsPlay == STATE_PLAY && wasHidden) {
                mHandlerWeakRef.sendEmptyMessageDelayed(10, 3300L);
            }
        }
    }

    /**
     * Cleared while the user drags the seek bar, so the 500 ms poll does not pull the thumb back.
     * The time texts still update during the drag.
     */
    public boolean updateProgressEnabled = true;
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            updateProgressEnabled = true;
            // Before the player is prepared, a release of the seek bar only puts back the 30 s
            // placeholder scale at position 0.
            if (!isPrepared) {
                updateProgress(30, 0);
                return;
            }
            try {
                int position = seekBar.getProgress();
                // Progress is in seconds, with 300 ms added. For example, a release at 12 gives
                // seekTo(12300), and the remaining time uses the real duration minus 12000 ms.
                mMediaPlayer.seekTo(position * 1000 + 300);
                mMediaPlayed.setText(DateUtils.formatTime(position * 1000,
                        new SimpleDateFormat("mm:ss", Locale.getDefault())));
                mMediaPlayRemain.setText(DateUtils.formatTime(mMediaPlayer.getDuration() - position * 1000,
                        new SimpleDateFormat("mm:ss", Locale.getDefault())));

            } catch (Exception e) {
                e.printStackTrace();
                logError("onStopTrackingTouch", e);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            Logger2.logInfo("ljx", "onStartTrackingTouch=====");
            updateProgressEnabled = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Logger2.logInfo("ljx", "onProgressChanged=====" + progress);
            // The thin bar mirrors every timeline change, so it is in step whenever the fade shows
            // it.
            mSeekProgress.setProgress(progress);
        }
    };

    public static void logErrorOf(VideoPlayerActivity player, String location, Throwable e) {
        player.logError(location, e);
    }

    public final void logError(String location, Throwable e) {
        String msg;
        msg = e.getClass().getName();
        String desc = e.getLocalizedMessage();
        if (desc != null) {
            msg += ": " + desc;
        }

        Map<String, String> args = new HashMap<>();
        args.put("location", location);
    }

    /**
     * Existing layout params are changed in place. A view without params gets new plain ViewGroup
     * params, and setLayoutParams triggers the relayout in both cases.
     */
    public final void setViewSize(View v, int w, int h) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            params.width = w;
            params.height = h;
        } else {
            params = new ViewGroup.LayoutParams(w, h);
        }
        v.setLayoutParams(params);
    }

    /**
     * Both arguments are in seconds. For example, duration 65 and pos 20 set both bars' max to 65,
     * move the timeline to 20 unless a drag is in progress, and format 20000 ms played and 45000
     * ms remaining with an mm:ss pattern.
     */
    public final void updateProgress(int duration, int pos) {
        mTimeline.setMax(duration);
        mSeekProgress.setMax(duration);
        if (updateProgressEnabled) {
            mTimeline.setProgress(pos);
        }
        mMediaPlayed.setText(DateUtils.formatTime(pos * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
        mMediaPlayRemain.setText(DateUtils.formatTime((duration - pos) * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
    }

    /**
     * 设置播放状态
     *
     * @param isPlay
     */
    public final void setPlayState(int isPlay) {
        // The only place mIsPlay is assigned. Each case sets the play icon, the controls, the
        // bottom bar, the thin bar, the spinner and the cover together, so they always match the
        // state.
        mIsPlay = isPlay;

        switch (isPlay) {
            case STATE_PLAY:
                mPlay.setImageResource(R.drawable.icon_stop);
                setControlsVisible(true);
                mBottom.setVisibility(View.VISIBLE);
                mBottom.setAlpha(1f);
                mSeekProgress.setVisibility(View.VISIBLE);
                mSeekProgress.setAlpha(0f);
                // Three seconds after play starts, message 10 fades the controls out and the thin
                // bar in, because the thin bar's alpha was just set to 0.
                mHandlerWeakRef.sendEmptyMessageDelayed(10, 3000L);

                mProgressBar.setVisibility(View.GONE);
                mCoverView.setVisibility(View.GONE);
                break;
            case STATE_PAUSE:
                mPlay.setImageResource(R.drawable.icon_play);
                setControlsVisible(true);
                mBottom.setVisibility(View.GONE);
                mSeekProgress.setVisibility(View.GONE);
                // mIsPlay is already PAUSE here, so ending a running fade lets its end listener
                // put every faded view back to alpha 1.
                if (mSeekAnimator != null && mSeekAnimator.isRunning()) {
                    mSeekAnimator.end();
                }

                mProgressBar.setVisibility(View.GONE);
                mCoverView.setVisibility(View.VISIBLE);
                break;
            case STATE_PAUSED:
                mPlay.setImageResource(R.drawable.icon_play);
                setControlsVisible(true);
                mBottom.setVisibility(View.VISIBLE);
                mBottom.setAlpha(1f);
                mSeekProgress.setVisibility(View.VISIBLE);
                mSeekProgress.setAlpha(0f);
                // Dropping the pending hide keeps the controls on screen for as long as playback
                // is paused.
                mHandlerWeakRef.removeMessages(10);

                mProgressBar.setVisibility(View.GONE);
                mCoverView.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                setControlsVisible(false);
                mBottom.setVisibility(View.GONE);
                mSeekProgress.setVisibility(View.GONE);
                if (mSeekAnimator != null && mSeekAnimator.isRunning()) {
                    mSeekAnimator.end();
                }

                mProgressBar.setVisibility(View.VISIBLE);
                mCoverView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Portrait shows only the play button, while landscape also shows previous and next. Showing
     * restores alpha 1, because the fade may have left the buttons at 0.
     */
    public final void setControlsVisible(boolean visible) {
        if (visible) {
            boolean isLandscape = isLandscape();
            if (isLandscape) {
                mPlay.setVisibility(View.VISIBLE);
                mPre.setVisibility(View.VISIBLE);
                mNext.setVisibility(View.VISIBLE);
                mPlay.setAlpha(1f);
                mPre.setAlpha(1f);
                mNext.setAlpha(1f);
            } else {
                mPlay.setVisibility(View.VISIBLE);
                mPre.setVisibility(View.GONE);
                mNext.setVisibility(View.GONE);
                mPlay.setAlpha(1f);
            }
            if (mIsPlay == STATE_PLAY && isLandscape) {
                mLayoutTimeLandscape.setAlpha(1f);
            }
        } else {
            mPlay.setVisibility(View.GONE);
            mPre.setVisibility(View.GONE);
            mNext.setVisibility(View.GONE);
        }
    }

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                // Reached after prepareAsync from playLocalPath or mLoadingCallback. Playback
                // starts at once from 0 without looping, and the timer is started here.
                isPrepared = true;
                int totalDuration = mMediaPlayer.getDuration() / 1000;
                updateProgress(totalDuration, 0);
                mMediaPlayer.setLooping(false);
                mMediaPlayer.start();
                setPlayState(STATE_PLAY);
                // Removing any queued updater first makes sure only one 500 ms chain runs.
                mHandler.removeCallbacks(progressUpdater);
                mHandler.postDelayed(progressUpdater, 500);
            } catch (Exception e) {
                e.printStackTrace();
                logError("onPrepared", e);
            }
        }
    };

    public boolean isPrepared = false;
    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger2.logInfo("ljx", "WHAT========" + what + "=====extra====" + extra);
            Toast.makeText(VideoPlayerActivity.this, "播放视频出错，请重试", Toast.LENGTH_SHORT).show();

            stopProgressTimer();
            isPrepared = false;
            setPlayState(STATE_PAUSE);

            return true;
        }
    };

    public MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logger2.logInfo("ljx", "onInfo=====" + what);
            // Returning false leaves info events unhandled; they are only logged.
            return false;
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            try {
                Logger2.logInfo("ljx", "onCompletionListener====================");
                stopProgressTimer();
                // The bar resets to 0 while isPrepared stays true. The next tap then goes through
                // togglePlayPause's rewind branch instead of reloading.
                updateProgress(mMediaPlayer.getDuration() / 1000, 0);
                setPlayState(STATE_PAUSE);
            } catch (Exception e) {
                e.printStackTrace();
                logError("onCompletion", e);
            }
        }
    };

    public final void stopProgressTimer() {
        mHandler.removeCallbacks(progressUpdater);
    }

    /**
     * For remote entries there are three cases. Downloaded shows a delete action and a downloaded
     * tag. Queued in DownloadManager hides the action and shows a downloading tag. Anything else
     * offers download and hides the tags. Local entries always count as downloaded and return
     * true.
     */
    public final boolean updateDownloadTags(MediaListBean current) {
        if (isLocal) {
            setDownloadAction(R.string.videoplay_action_delete);
            mTextTagDownload.setVisibility(View.VISIBLE);
            mTextTagDownloadLandscape.setVisibility(View.VISIBLE);
            mTextTagDownload.setText(R.string.medialist_tag_downloaded);
            mTextTagDownloadLandscape.setText(R.string.medialist_tag_downloaded);
            return true;
        } else {
            boolean isdownloaded = MediaCache.getInstance().isDownloaded(current);
            if (isdownloaded) {
                setDownloadAction(R.string.videoplay_action_delete);
                mTextTagDownload.setVisibility(View.VISIBLE);
                mTextTagDownloadLandscape.setVisibility(View.VISIBLE);
                mTextTagDownload.setText(R.string.medialist_tag_downloaded);
                mTextTagDownloadLandscape.setText(R.string.medialist_tag_downloaded);
            } else if (DownloadManager.getInstance().isInList(current.getPath())) {
                setDownloadAction(0);
                mTextTagDownload.setVisibility(View.VISIBLE);
                mTextTagDownloadLandscape.setVisibility(View.VISIBLE);
                mTextTagDownload.setText(R.string.medialist_tag_downloading);
                mTextTagDownloadLandscape.setText(R.string.medialist_tag_downloading);
            } else {
                setDownloadAction(R.string.videoplay_action_download);
                mTextTagDownload.setVisibility(View.GONE);
                mTextTagDownloadLandscape.setVisibility(View.GONE);
            }
            return isdownloaded;
        }
    }

    /**
     * 加载异步任务
     *
     * @param mediaListBean
     */
    public static void loadVideoAsync(VideoPlayerActivity player, MediaListBean mediaListBean) {
        player.showLoading(R.string.loading);
        final long start = System.currentTimeMillis();
        ThreadPools.getSingleThreadExecutor().execute(new DeleteMediaTask(player, mediaListBean));
    }

    /**
     * 进度条显隐动画
     */
    public ValueAnimator mSeekAnimator;

    // 进度条与控制栏的淡入淡出切换
    public final void cancelAnim(boolean showSeekProgressBar) {
        mHandlerWeakRef.removeMessages(10);
        Logger2.logError("mSeekAnimator",
                "seekMenuAnim.showSeekProgressBar:" + showSeekProgressBar);
        if (mSeekAnimator == null) {
            mSeekAnimator = new ValueAnimator();
            mSeekAnimator.setDuration(300);
            mSeekAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Logger2.logError("mSeekAnimator", "seekMenuAnim.end");
                    // The end listener is also reached when setPlayState ends a fade for the idle
                    // or loading states. In those states, every faded view is put back to full
                    // opacity.
                    if (!isPlayingOf(VideoPlayerActivity.this)){
                        mSeekProgress.setAlpha(1f);
                        mBottom.setAlpha(1f);
                        mLayoutTimeLandscape.setAlpha(1f);
                        mPlay.setAlpha(1f);
                        mPre.setAlpha(1f);
                        mNext.setAlpha(1f);
                    }
                }
            });
            mSeekAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // One animated value drives both sides. At 0.25, for example, the thin bar is
                    // at 0.25 and the controls and time layout are at 0.75.
                    float value = (float) animation.getAnimatedValue();
                    Logger2.logInfo("mSeekAnimator", "value:" + value);
                    mSeekProgress.setAlpha(value);
                    mBottom.setAlpha(1 - value);
                    mLayoutTimeLandscape.setAlpha(1 - value);
                    mPlay.setAlpha(1 - value);
                    mPre.setAlpha(1 - value);
                    mNext.setAlpha(1 - value);
                }
            });
        }
        // A fade still running is jumped to its end values before the new direction starts, so the
        // two never overlap.
        if (mSeekAnimator.isRunning()) {
            mSeekAnimator.end();
        }
        if (showSeekProgressBar) {
            mSeekAnimator.setFloatValues(0, 1);
        } else {
            mSeekAnimator.setFloatValues(1, 0);
        }
        mSeekAnimator.start();
    }

    /**
     * A value of 0 hides both the title-bar action and the landscape action. Any other value is
     * used as a string resource for both.
     */
    public final void setDownloadAction(int string) {
        if (string == 0) {
            mTitleBar.hideRightText();
            mTextDownloadLandscape.setVisibility(View.GONE);
        } else {
            mTitleBar.setRightText(string);
            mTextDownloadLandscape.setVisibility(View.VISIBLE);
            mTextDownloadLandscape.setText(string);
        }
    }

    /**
     * 退出播放
     */
    public final void stopPlayback() {
        // Returns the player to the unprepared state and shows a 30 s placeholder scale. Calling
        // it more than once is harmless: each step checks its own precondition, and errors are
        // only logged.
        try {
            if (mDownloadTask != null && !mDownloadTask.isCancelled()) {
                mDownloadTask.cancel(true);
                mDownloadTask = null;
            }
            stopProgressTimer();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }

            mProgressBar.setVisibility(View.GONE);
            isPrepared = false;
            mMediaPlayer.reset();
            updateProgress(30, 0);
        } catch (Exception e) {
            e.printStackTrace();
            logError("stopVideo", e);
        }
    }

    /**
     * reset puts the player back to idle, which is required before setDataSource. prepareAsync
     * then finishes in preparedListener, which starts playback.
     */
    public final void playLocalPath(String pathToPlay) {
        try {
            mMediaPlayer.reset();
            Logger2.logDebug("ljx", "pathToPlay,,path====" + pathToPlay);
            FileInputStream fis = new FileInputStream(new File(pathToPlay));
            mMediaPlayer.setDataSource(fis.getFD());
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            Logger2.logException("ljx", "mediaPlayer exception", e);
            logError("pathToPlay", e);
        }
    }

    /**
     * Returns null instead of throwing when the index is outside the list, so every caller
     * null-checks the result.
     */
    public final MediaListBean getCurrentMedia() {
        if (currentIndex.get() >= 0 && currentIndex.get() < mMedias.size()) {
            return mMedias.get(currentIndex.get());
        }
        return null;
    }

    /**
     * Fills in the date, the tags and the cover for the current entry without touching the player.
     * Remote covers load from a thumbnail URL built from MediaUrls.baseUrl with the entry path and
     * kind=1.
     */
    public final void bindMediaInfo() {
        MediaListBean currentMedia = getCurrentMedia();
        if (currentMedia != null) {
            long millis = currentMedia.getCreateTime();
            String dateStr = DateUtils.DATE_TIME_FORMAT.format(new Date(millis));
            mTextDate.setText(dateStr);
            mTextDataLandscape.setText(dateStr);
            mTextTagEmergency.setVisibility(MediaListBean.isMediaTypeSupported(currentMedia) ? View.VISIBLE : View.GONE);
            mTextTagEmergencyLandscape.setVisibility(MediaListBean.isMediaTypeSupported(currentMedia) ? View.VISIBLE : View.GONE);
            updateDownloadTags(currentMedia);

            String pathUrl = isLocal ? currentMedia.getPath() :
                    MediaUrls.baseUrl + "file/mediapic?path=" + currentMedia.getPath() + "&kind=1";
            com.bumptech.glide.Glide.with(getApplicationContext()).load(Hosts.url(pathUrl))
                    .placeholder(R.drawable.placeholder_big)
                    .error(R.drawable.placeholder_big)
                    .into(mCoverView);
        }
    }

    /**
     * 开始加载视频
     */
    public final void startPlayback() {
        // stopPlayback always runs first, so a previous download task is cancelled and the player
        // is reset to idle before a new source is set.
        stopPlayback();

        MediaListBean currentMedia = getCurrentMedia();
        if (currentMedia != null) {
            if (!isLocal) {
                String localPath = FileUtils.getLocalPath(currentMedia, getApplicationContext());
                boolean downloaded = MediaCache.getInstance().isDownloaded(currentMedia);//是否已经下载过了
                // A cached copy is used only when the file exists and MediaCache also records it
                // as downloaded; either check failing triggers a fresh fetch.
                if (FileUtils.exists(localPath) && downloaded) {
                    Logger2.logInfo("ljx", "online  downloaded,mediaListBean.getPath()===" + currentMedia.getPath());
                    playLocalPath(localPath);
                } else {
                    mDownloadTask = new VideoDownloadTask(currentMedia, getApplicationContext());
                    VideoDownloadTask task = mDownloadTask;
                    // The listener is registered under the entry path through a weak reference.
                    // The activity field holds the only strong link shown here, so the callback
                    // lives as long as this activity.
                    VideoDownloadTask.listeners.put(task.bean.getPath(), new WeakReference<>(mLoadingCallback));
                    mDownloadTask.execute();
                }
            } else {
                if (FileUtils.exists(currentMedia.getPath())) {
                    Logger2.logInfo("ljx", "local exist,mediaListBean.getPath()===" + currentMedia.getPath());
                    playLocalPath(currentMedia.getPath());
                } else {
                    CommonUtils.showIconToast(VideoPlayerActivity.this, 0, "视频文件不存在了");
                }
            }
        }
    }

    /**
     * Added to DownloadManager's global listeners in onCreate and removed in onDestroy. Each event
     * changes the tags only when its path matches the entry on screen, so downloads of other
     * entries leave the shown tags alone.
     */
    public DownloadListener mDownloadCallback = new DownloadListener() {
        @Override
        public void onStart(String path) {
            Logger2.logInfo("VideoPlayerActivityTag", "onStart:" + path);
            MediaListBean currentMedia = getCurrentMedia();
            if (currentMedia != null && path != null && path.equals(currentMedia.getPath())) {
                updateDownloadTags(currentMedia);
            }
        }

        @Override
        public void onError(String path) {
            Logger2.logInfo("VideoPlayerActivityTag", "onFailure:" + path);
            MediaListBean currentMedia = getCurrentMedia();
            if (currentMedia != null && path != null && path.equals(currentMedia.getPath())) {
                updateDownloadTags(currentMedia);
                CommonUtils.showIconToast(VideoPlayerActivity.this, R.drawable.icon_toast_hint, "视频下载失败,请重试");
            }
        }

        @Override
        public void onFinish(String path, String targetFilePath) {
            Logger2.logInfo("VideoPlayerActivityTag", "onSuccess:" + path);
            MediaListBean currentMedia = getCurrentMedia();
            if (currentMedia != null && path != null && path.equals(currentMedia.getPath())) {
                updateDownloadTags(currentMedia);
            }
        }

        @Override
        public void onProgress(int downloaded, int max, String path) {
        }
    };

    /**
     * 视频加载回调
     */
    public DownloadListener mLoadingCallback = new DownloadListener() {
        // Receives events from the VideoDownloadTask that startPlayback creates. A start event
        // switches the screen to the loading state.
        @Override
        public void onStart(String path) {
            VideoPlayerActivity.applyPlayState(VideoPlayerActivity.this, STATE_LOADING);
        }

        @Override
        public void onProgress(int downloaded, int max, String path) {
        }

        @Override
        public void onFinish(String path, String targetFilePath) {
            Logger2.logInfo("ljx", "success  path===" + targetFilePath);
            if (isFinishing()) {
                return;
            }
            MediaListBean currentMedia = getCurrentMedia();
            // The path check drops results for an entry the user has already moved away from. The
            // player was reset by stopPlayback at the start of startPlayback, so it is idle and
            // can take the new source.
            if (currentMedia != null && path != null && path.equals(currentMedia.getPath())) {
                try {
                    FileInputStream fis = new FileInputStream(new File(targetFilePath));
                    mMediaPlayer.setDataSource(fis.getFD());
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    setPlayState(STATE_PAUSE);
                    showToastMessage("播放失败");
                    logError("loadingCallback.播放失败", e);
                }
            }
        }

        @Override
        public void onError(String path) {
            Logger2.logInfo("ljx", "==========onFailure==========");
            if (isFinishing()) {
                return;
            }
            MediaListBean currentMedia = getCurrentMedia();
            if (currentMedia != null && path != null && path.equals(currentMedia.getPath())) {
                setPlayState(STATE_PAUSE);

                // The saved-hotspot lookup runs on a pool thread, and the toast is posted back to
                // the main looper. With no saved hotspot the toast reports not connected;
                // otherwise it reports that the video failed.
                ThreadPools.getFixedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final HotsPotInfo hotspot = ApConnectManager.getInstance().findSavedHotspot();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtils.showToast(VideoPlayerActivity.this, hotspot == null ?
                                        R.string.dru_connect_not : R.string.dru_video_fail);
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Pauses when playing. Otherwise it either loads the entry, if nothing is prepared, or resumes
     * it. Resuming goes through setPlayState so the controls and timer follow the new state.
     */
    public final void togglePlayPause() {
        if (mMedias.isEmpty()) {
            return;
        }
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    Logger2.logInfo("ljx", "pauseClickListener=========== pause");
                    mMediaPlayer.pause();
                    setPlayState(STATE_PAUSED);
                    stopProgressTimer();
                } else {
                    Logger2.logInfo("ljx", "pauseClickListener=========== start");
                    if (!isPrepared) {
                        // A load starts only when no download task exists or the last one has
                        // finished. While a fetch is still running, the tap only shows a wait
                        // toast.
                        if (mDownloadTask == null || mDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            startPlayback();
                        } else {
                            Toast.makeText(VideoPlayerActivity.this, "视频获取中，请稍后", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Logger2.logInfo("ljx", " mediaPlayer.getDuration()=====" + mMediaPlayer.getDuration() + "     " + mMediaPlayer.getCurrentPosition());
                    // After completion the position equals the duration, so the video is rewound
                    // to 0 and the bar reset before start() plays it again.
                    if (mMediaPlayer.getCurrentPosition() >= mMediaPlayer.getDuration()) {
                        mMediaPlayer.seekTo(0);
                        updateProgress(mMediaPlayer.getDuration() / 1000, 0);
                    }
                    mMediaPlayer.start();
                    setPlayState(STATE_PLAY);
                    mHandler.removeCallbacks(progressUpdater);
                    mHandler.postDelayed(progressUpdater, 500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logError("onPauseClick", e);
        }
        CommonUtils.trackEvent("iov_app_player_play_ck", "landscape", "" + isLandscape());
    }

    public final void toggleSeekBarVisibility() {
        boolean isMediaPlaying = mIsPlay == STATE_PLAY || mIsPlay == STATE_PAUSED;
        if (isMediaPlaying) {
            // Only exact opacities of 0 or 1 count, so a tap during a fade, when the alpha is in
            // between, is ignored.
            if (mSeekProgress.getAlpha() == 0) {
                cancelAnim(true);
            } else if (mSeekProgress.getAlpha() == 1) {
                cancelAnim(false);
            }
        }
    }

    /**
     * Handles message 11 after a delete. The gallery is refreshed only for local lists, and
     * MediaDeletedEvent is posted so other screens can reload.
     */
    public static void refreshAfterDelete(VideoPlayerActivity activity) {
        activity.hideLoading();
        if (activity.isLocal) {
            activity.mGalleryAdapter.notifyDataSetChanged();
        }
        activity.refreshUi();
        // delete file,then send mark to fresh
        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaDeletedEvent());
        // Only a local list that is now empty closes the player. A remote list, or one with
        // entries left, stays on screen.
        if (!activity.isLocal || !activity.mMedias.isEmpty()) {
            return;
        }
        activity.finish();
    }

    /*
     * 加载预览数据
     */
    public final void refreshUi() {
        if (isFinishing()) {
            return;
        }
        if (mMedias.isEmpty()) {
            setPlayState(STATE_PAUSE);
            mTextDate.setText("");
            mTextDataLandscape.setText("");
            mTextTagEmergency.setVisibility(View.GONE);
            mTextTagEmergencyLandscape.setVisibility(View.GONE);
            mTextTagDownload.setVisibility(View.GONE);
            mTextTagDownloadLandscape.setVisibility(View.GONE);
            setDownloadAction(0);
            mCoverView.setImageResource(R.drawable.placeholder_big);
            mTextScrollTip.setVisibility(View.INVISIBLE);
            mGalleryLayout.setVisibility(View.INVISIBLE);
        } else {
            bindMediaInfo();
            // The idle state is set before stopPlayback, so the screen shows the cover and play
            // button while any running fetch or playback is cancelled.
            setPlayState(STATE_PAUSE);
            stopPlayback();
        }
    }
}

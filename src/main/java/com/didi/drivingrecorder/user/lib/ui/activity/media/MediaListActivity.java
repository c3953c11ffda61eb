/*
 * Hosts two media pages in a ViewPager under a sliding tab strip: device media, which receives the
 * intent's "systemVersion" as an argument, and downloaded media. Back, the select toggle, page
 * changes and view-model commands are delegated to helper listener and observer classes, each
 * given this activity. After wiring, a tab is selected from the cache's mode. The media cache is
 * then refreshed with a callback stamped with the current time.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.media;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.didi.drivingrecorder.user.lib.ui.activity.ConnectActionBaseActivity;
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar;
import com.didi.drivingrecorder.user.lib.widget.view.slidingtablayout.SlidingTabLayout;

import androidx.lifecycle.ViewModelProvider;
import common.util.CommonUtils;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import medialist.ui.BackClickListener;
import medialist.ui.MediaCommandObserver;
import medialist.ui.MediaTimingCallback;
import medialist.ui.SelectToggleListener;
import medialist.ui.TabPageChangeListener;
import medialist.adapter.MediaPagerAdapter;
import media.cache.MediaCache;
import app.device.media.list.BaseMediaFragment;
import app.device.media.list.DeviceMediaFragment;
import app.device.media.list.LocalMediaFragment;
import media.viewmodel.MediaListViewModel;

import java.util.ArrayList;

public class MediaListActivity extends ConnectActionBaseActivity {
    public ViewPager viewPager;
    public TitleBar titleBar;
    public MediaListViewModel viewModel;
    /**
     * Order must match tabTitles: index 0 is the device fragment, index 1 the downloaded one.
     */
    public ArrayList<BaseMediaFragment> fragments = new ArrayList<>();
    public SlidingTabLayout tabLayout;

    public static final String[] tabTitles = new String[]{"设备视频", "已下载"};

    /**
     * Set to 0 in onCreate and read by selectDefaultTab to decide whether to reset the cache mode.
     */
    public int currentTab;

    public LocalMediaFragment downloadedFragment;
    public DeviceMediaFragment deviceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medialist2);

        viewModel = new ViewModelProvider(this).get(MediaListViewModel.class);

        viewPager = findViewById(R.id.viewpager);
        titleBar = findViewById(R.id.title_bar);
        tabLayout = this.findViewById(R.id.slidingtablayout);

        titleBar.setTitleText("视频");

        // Tabs share CommonUtils.getScreenWidth(this) evenly, with no padding, e.g. 1000 / 2 = 500 px each.
        int pagerWidth = CommonUtils.getScreenWidth(this) / tabTitles.length;
        tabLayout.setTabPadding(0);
        tabLayout.setTabWidthPx(pagerWidth);

        String systementVersion = getIntent().getStringExtra("systemVersion");
        DeviceMediaFragment fragment = new DeviceMediaFragment();
        Bundle arguments = new Bundle();
        // Passed through fragment arguments; the value is null when the intent carries no
        // "systemVersion".
        arguments.putString("systemVersion", systementVersion);
        fragment.setArguments(arguments);
        deviceFragment = fragment;
        downloadedFragment = new LocalMediaFragment();
        fragments.add(deviceFragment);
        fragments.add(downloadedFragment);

        MediaPagerAdapter mediaPagerAdapter = new MediaPagerAdapter(this.getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(mediaPagerAdapter);
        // A limit of 2 keeps both pages attached while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        currentTab = 0;
        titleBar.setLeftImageClick(new BackClickListener(this));
        titleBar.setRightTextClick(new SelectToggleListener(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        Logger2.logInfo("MainViewModel", "activity.addObserve");
        viewModel = new ViewModelProvider(this).get(MediaListViewModel.class);
        viewModel.observe(this, new MediaCommandObserver(this));
        selectDefaultTab();

        MediaTimingCallback mediaTimingCallback = new MediaTimingCallback(this, System.currentTimeMillis());
        MediaCache.getInstance().refresh(mediaTimingCallback);
    }

    /**
     * When currentTab is 1 the cache mode is reset to 0 first; setCurrentTab is then called with
     * index 1 and the cache's current mode.
     */
    public final void selectDefaultTab() {
        if (this.currentTab == 1) {
            MediaCache.getInstance().mode = 0;
        }
        this.tabLayout.setCurrentTab(1, MediaCache.getInstance().mode);
    }

    /**
     * Static entry point for helper classes to rerun selectDefaultTab on a given activity.
     */
    public static void refreshTabs(MediaListActivity activity) {
        activity.selectDefaultTab();
    }
}

/*
 * Lists parking-collision records page by page and lets the user switch parking collision
 * monitoring and its sensitivity. On create it asks the server for the collision config through
 * CollisionConfigCallback and loads the first page; further pulls go through onLoadMore, which
 * builds a paged request for requestList, whose callback appends items to the shared list the
 * adapter renders. Switch and sensitivity changes rewrite or clear the config kept in
 * CollisionPrefs and then push the stored config to the server with reportConfig.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.Toast;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.collision.CollisionItem;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionConfigReport;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionConfigRequest;
import com.didi.drivingrecorder.user.lib.biz.net.request.CollisionListRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionConfigResponse;
import com.didi.drivingrecorder.user.lib.biz.net.response.CollisionListResponse;
import com.didi.drivingrecorder.user.lib.ui.view.PullRecyclerView;
import com.didi.drivingrecorder.user.lib.ui.view.ThirdSwitchSeekBar;
import com.didi.drivingrecorder.user.lib.ui.view.Titlebar;
import com.didi.sdk.view.SwitchBar;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didichuxing.omega.sdk.Omega;

import common.util.CommonUtils;

import app.util.Logger2;
import com.garmetro.fleetdriver.user.R;
import app.rpc.RecordApi;
import app.prefs.store.CollisionPrefs;
import app.appeal.list.CollisionAdapter;
import app.ui.listeners.CloseClickListener;
import app.ui.listeners.CollisionConfigCallback;
import app.ui.listeners.ParkInstructionsClickListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollisionActivity extends BaseActivity
        implements PullRecyclerView.OnPullLoadListener,
        SwitchBar.OnCheckedChangeListener,
        ThirdSwitchSeekBar.OnSwitchListener,
        CollisionAdapter.ItemClickListener {

    /**
     * Local copy of the collision config, read by reportConfig and by the switch handler.
     */
    public CollisionPrefs configStore;

    public PullRecyclerView recyclerView;

    /**
     * Last page number loaded; 0 means none yet, so the first request asks for page 1.
     */
    public int pageCurrent = 0;
    /**
     * Starts at 1 so the first load is allowed; both counters are overwritten from each successful
     * response.
     */
    public int pageTotal = 1;
    public int pageSize = 10;//每页加载条数

    /**
     * Shared with the adapter, which reads it as its items; requestList appends to this same list.
     */
    public List<CollisionItem> items = new ArrayList<>();

    public Titlebar titlebar;
    public Handler mainHandler;//主线程handler

    public CollisionAdapter adapter;

    /**
     * Guards against overlapping page requests; set in onLoadMore and cleared only in the request
     * callbacks or the delayed end-of-list runnable.
     */
    public boolean loading = false;

    private final static String TAG = "zcj";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collision_activity);

        recyclerView = findViewById(R.id.collision_pull_recycler_view);
        recyclerView.setOnPullLoadListener(this);

        configStore = CollisionPrefs.getInstance(this);

        titlebar = findViewById(R.id.titlebar);
        titlebar.setLeftBtnClk(new CloseClickListener(this));
        titlebar.setRightTextClick(new ParkInstructionsClickListener(this));

        mainHandler = new Handler(Looper.getMainLooper());

        adapter = new CollisionAdapter(items);
        // The header shows as checked until the first list response or failure sets it back to
        // false.
        adapter.headerChecked = true;
        recyclerView.setAdapter(adapter);

        adapter.switchListener = this;
        adapter.seekListener = this;
        adapter.itemClickListener = this;

        //获取停车碰撞配置
        CollisionConfigRequest request = new CollisionConfigRequest();
        request.setJsUid(OneLoginFacade.getStore().getUid());
        CommonUtils.createService(RecordApi.class,
                getApplicationContext(), request,
                false).getCollisionConfig(request,new CollisionConfigCallback(this));

        // Starts the first page load at once, alongside the config request above.
        onLoadMore();

        Omega.trackEvent("car_recorder_home_parkmonitor_sw");
    }

    @Override
    public void onCheckedChanged(SwitchBar switchBar, boolean isChecked) {
        // Starts from the stored config so its other fields, such as the device id, are kept; a
        // fresh object is used when nothing is stored.
        CollisionConfigResponse config = configStore.getConfig();
        if (config == null) {
            config = new CollisionConfigResponse();
        }
        // Server flag: 1 for on, 0 for off.
        config.setIsOpenSuspendCollision(isChecked ? 1 : 0);
        configStore.saveConfig(new Gson().toJson(config));
        adapter.notifyDataSetChanged();

        //提交开关和调节后的配置给服务器
        reportConfig();

        Omega.trackEvent("car_recorder_home_parkmonitor_switch_ck");
    }

    public void reportConfig() {
        CollisionConfigResponse config = configStore.getConfig();
        // Without a stored config there is no device id to send, so the report is skipped.
        if (config == null) {
            return;
        }
        CollisionConfigReport request = new CollisionConfigReport();
        request.setJsUid(OneLoginFacade.getStore().getUid());
        request.setIsOpenSuspendCollision(config.getIsOpenSuspendCollision());
        request.setDeviceId(config.getDeviceId());
        // The result is only logged; the local config is not changed on success or failure.
        CommonUtils.createService(RecordApi.class,
                getApplicationContext(), request,
                false).reportCollisionConfig(request, new DDRpcCallback<BaseResponse>() {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                Logger2.logError(TAG, "report:failure");
            }

            @Override
            public void onSuccess(BaseResponse scanResponse) {
                super.onSuccess(scanResponse);
                Logger2.logDebug(TAG, new StringBuilder("report:")
                        .append(new Gson().toJson(scanResponse))
                        .toString()
                );
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        List<CollisionItem> parkItems = adapter.items;

        // Ignores taps while the adapter list is empty.
        if (null == parkItems || parkItems.size() <= 0) {
            return;
        }

        Omega.trackEvent("car_recorder_home_parkmonitor_detail_ck");

        CollisionItem item = parkItems.get(position);

        // For example, a behaviorId of 42 gives the parkMonitor H5 URL followed by
        // "?behaviorId=42".
        String path = CommonUtils.getH5Url("h5/drivingRecorderUser/parkMonitor")
                + "?behaviorId=" + item.getBehaviorId();
        Logger2.logDebug(TAG, "path:" + path);
        WebViewActivity.startWithTitle(this, getResources().getString(R.string.dru_collision_title_h5_detail), path);
    }

    @Override
    public synchronized void onLoadMore() {
        // A second pull while a request is in flight is dropped.
        if (loading) {
            return;
        }
        loading = true;
        // With pageCurrent 3 and pageTotal 3 no request is sent; loading stays true through the
        // 500 ms delay so pulls in that window are dropped too, then the end-of-list toast shows
        // and the footer hides.
        if (pageCurrent == pageTotal) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                    CommonUtils.showToast(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT);
                    recyclerView.hideFooter();
                }
            }, 500);
            return;
        }

        Logger2.logError(TAG, "OneLoginFacade.getStore().getUid():" + OneLoginFacade.getStore().getUid());

        CollisionListRequest request = new CollisionListRequest();
        request.setJsUid(OneLoginFacade.getStore().getUid());
        // Asks for the page after the last one loaded, e.g. page 2 after page 1.
        request.setPageNo(pageCurrent + 1);
        request.setPageSize(pageSize);

        requestList(request);
    }

    /**
     * 获取列表数据
     */
    public void requestList(CollisionListRequest request) {

        CommonUtils.createService(RecordApi.class,
                getApplicationContext(), request,
                false).getCollisionList(request, new DDRpcCallback<CollisionListResponse>() {
            @Override
            public void onSuccess(CollisionListResponse value) {
                super.onSuccess(value);
                // Cleared first so the next pull works whatever the response holds.
                loading = false;
                recyclerView.hideFooter();
                List<CollisionItem> list = null;
                // A null body or any non-zero status counts as failure: the server message is
                // shown if there is a body, otherwise a network-error toast, and the page counters
                // stay unchanged.
                if (null == value || value.getStatus() != 0) {
                    if (null != value) {
                        Toast.makeText(getApplicationContext(), new StringBuilder("")
                                .append(value.getMessage())
                                .toString(), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger2.logDebug(TAG, new StringBuilder("value:")
                            .append(new Gson().toJson(value))
                            .toString());

                    list = value.getList();
                    // Paging state comes from the server; once it reports pageCurrent equal to
                    // pageTotal, the next onLoadMore stops without a request.
                    pageCurrent = value.getPageCurrent();
                    pageTotal = value.getPageTotal();
                    // An empty page only toasts when it is past the first page; an empty first
                    // page stays silent.
                    if (null != list && list.size() == 0) {
                        if (pageCurrent > 1) {
                            Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                if (null != adapter) {
                    adapter.headerChecked = false;
                    if (list != null) {
                        // Appends rather than replaces, so pages accumulate in load order.
                        adapter.items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                // Clearing loading lets the user pull again to retry the same page, since
                // pageCurrent did not advance.
                loading = false;
                Logger2.logError(TAG, "onFailure:" + e);
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                recyclerView.hideFooter();
                if (null != adapter) {
                    adapter.headerChecked = false;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onSwitchChanged(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        Logger2.logDebug(TAG, "touchStopProgress:" + progress);
        // Maps the bar into three bands: below 25 is high, 75 and up is low, the rest is medium;
        // e.g. 50 is medium and 75 is low.
        if (progress < 25) {//高
            Omega.trackEvent("car_recorder_home_parkmonitor_sensitivity_high_ck");
            configStore.clear();
        } else if (progress >= 75) {//低
            Omega.trackEvent("car_recorder_home_parkmonitor_sensitivity_low_ck");
            configStore.clear();
        } else {//中
            Omega.trackEvent("car_recorder_home_parkmonitor_sensitivity_medium_ck");
            configStore.clear();
        }
        //提交开关和调节后的配置给服务器
        reportConfig();
    }
}

/*
 * Base activity for the screens that talk to the dash cam. On creation it reads the reconnect and
 * hasRes extras, snapshots the connection state from ConnectBizManager and registers on the
 * EventBus. Each ConnectStateEvent then refreshes that snapshot, and connectDevice() relies on it.
 * A first-time home screen is redirected to the guide before any reconnect happens. The loading
 * and toast wrappers give presenters one fixed set of calls into the screen.
 */
package com.didi.drivingrecorder.user.lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.drivingrecorder.user.lib.biz.net.response.Device;
import com.didi.drivingrecorder.user.lib.ui.activity.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.connect.biz.ConnectBizManager;
import app.connect.biz.DeviceHolder;
import app.model.ConnectStateEvent;
import app.prefs.store.LogPrefs;

/**
 * Base of the dash-cam screens that work with the device: the held device and its connect state
 * (ConnectBizManager, which posts a ConnectStateEvent on every change), connect/reconnect, and the loading and
 * toast calls of the screens and their presenters.
 */
public class ConnectedBaseActivity extends BaseActivity {
    // extra "reconnect": connect to the held device again when the screen opens
    public boolean reconnect;
    // extra "hasRes": the home was opened by the guide, which is then not shown again
    public boolean hasRes;
    // 1 connected, 2 not connected, 3 connecting (ConnectBizManager.connectState)
    public int connectState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        reconnect = intent.getBooleanExtra("reconnect", false);
        hasRes = intent.getBooleanExtra("hasRes", false);
        // Snapshot taken before registering; after this it changes only when a ConnectStateEvent
        // arrives.
        connectState = ConnectBizManager.getInstance().connectState;
        // Registration comes before the guide redirect, so the unconditional unregister in
        // onDestroy always matches it, even when the screen finishes at once.
        EventBus.getDefault().register(this);
        // The home opened for the first time shows the guide first; the guide's last page opens
        // the home again with hasRes.
        if (this instanceof MainActivity && !hasRes
                && !LogPrefs.getInstance().prefs.getBoolean("guide_showed", false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            // Returning here skips the reconnect, because the finished screen must not start a
            // connection.
            return;
        }
        if (reconnect) {
            connectDevice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public Device getDevice() {
        return DeviceHolder.getInstance().device;
    }

    /**
     * Connects to the held device unless it is connected or connecting. Without a device nothing
     * happens (ConnectBizManager ignores it).
     */
    public void connectDevice() {
        // Only state 2 (not connected) starts a connection, so states 1 and 3 are left alone and a
        // second connect never overlaps one already under way. The test uses the cached snapshot,
        // not a fresh read from the manager.
        if (connectState == 2) {
            ConnectBizManager.getInstance().connect(this, getDevice());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectStateEvent event) {
        // The new state is read from the manager, not from the event object, so the snapshot
        // always matches the manager's current value.
        connectState = ConnectBizManager.getInstance().connectState;
    }

    public void showLoading(int resId) {
        showProgressDialog(resId);
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public Context getHostContext() {
        return this;
    }
}

/*
 * Turns the four Wi-Fi Direct system broadcasts into calls on a listener, which the code always
 * casts to P2pConnectHelper.P2pListener, so any other listener type fails with ClassCastException.
 * State changes and this-device changes are forwarded straight from the intent extras. Peer
 * changes and connections instead start asynchronous requests through manager and channel, and the
 * results arrive later in callbacks. On a connection, the callback writes into the helper's
 * logBuffer, clears its pendingList and calls onConnectSuccess only when this device joined as a
 * client. createIntentFilter supplies the actions to register this receiver for.
 */
package com.didi.dr.connection.p2p.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import app.connect.biz.P2pConnectHelper;
import app.connect.biz.P2pConnectHelper.P2pListener;
import net.talletra.p2p.listener.P2pChannelListener;

import java.util.ArrayList;

public class DirectBroadcastReceiver extends BroadcastReceiver {
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public P2pChannelListener listener;

    /**
     * manager and channel are used together in requestPeers and requestConnectionInfo, so the
     * channel has to belong to the same manager.
     */
    public DirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel,
                                   P2pChannelListener listener) {
        this.manager = manager;
        this.channel = channel;
        this.listener = listener;
    }

    /**
     * 创建一个由此广播接收器处理的意图过滤器
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // These strings equal the WifiP2pManager action constants matched in onReceive; if one
        // differs, its case never fires.
        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Switching on a null String would throw NullPointerException, so an intent without an
        // action is dropped.
        if (action == null) {
            return;
        }
        switch (action) {
            case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION:
                // 检查Wi-Fi Direct是否已启用
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -100);
                // The -100 default means a missing state extra is treated as disabled.
                if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                    ((P2pListener) listener).onP2pEnabledChanged(true);
                } else {
                    ((P2pListener) listener).onP2pEnabledChanged(false);
                    // An empty list is pushed on disable so the listener drops the peers it
                    // already holds.
                    ArrayList<WifiP2pDevice> deviceList = new ArrayList<>();
                    ((P2pListener) listener).onPeersChanged(deviceList);
                }
                break;
            // The peer list is not read from this intent; requestPeers delivers it later in
            // onPeersAvailable.
            case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                //P2P对等网络列表发生了改变
                // 通过PeerListListener获得新的设备列表
                manager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
                    @Override
                    public void onPeersAvailable(WifiP2pDeviceList peersList) {
                        ((P2pListener) listener).onPeersChanged(peersList.getDeviceList());
                    }
                });
                break;
            case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                // 筛选Intent中的额外信息以直接检测连接情况的更改
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                // A missing NetworkInfo takes the disconnected branch, which then passes null for
                // both reason and extra info.
                if (networkInfo != null && networkInfo.isConnected()) {
                    // 已连接到另一个设备，请求连接信息以获取组主机的地址
                    manager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
                        @Override
                        public void onConnectionInfoAvailable(WifiP2pInfo info) {
                            // The helper is read from the listener when the callback runs, not
                            // when the request was made.
                            P2pConnectHelper helper = ((P2pListener) listener).helper;
                            helper.logBuffer.append("|onConnectionInfoAvailable");
                            // pendingList is cleared on every connection-info callback, even when
                            // the success check below fails.
                            helper.pendingList.clear();
                            Log.e("P2pConnectManager", "连接成功 onConnectionInfoAvailable");
                            // groupOwnerAddress can be null, and getHostAddress would then throw;
                            // the catch keeps that from skipping the success check below.
                            try {
                                StringBuilder builder = new StringBuilder();
                                if (helper.connectingDevice != null) {
                                    builder.append("连接的设备名:");
                                    builder.append(helper.connectingDevice.deviceName);
                                    builder.append(",");
                                    builder.append("deviceAddress:");
                                    builder.append(helper.connectingDevice.deviceAddress);
                                }
                                // When connectingDevice is null, the logged text starts with a
                                // bare comma.
                                builder.append(",");
                                builder.append("isGroupOwner:");
                                builder.append(info.isGroupOwner);
                                builder.append(",");
                                builder.append("groupOwnerAddress:");
                                builder.append(info.groupOwnerAddress.getHostAddress());
                                Log.i("P2pConnectManager", builder.toString());
                                helper.logBuffer.append(",").append(builder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 仅在本设备作为客户端加入已建立的组时视为连接成功
                            if (info != null && info.groupFormed && !info.isGroupOwner
                                    && info.groupOwnerAddress != null) {
                                // Reached only when a group is formed, this device is not the
                                // group owner and the owner's address is known; as group owner
                                // there is no success callback.
                                helper.logBuffer.append(",connectSuccess");
                                P2pConnectHelper.onConnectSuccess(helper, info);
                            }
                        }
                    });
                    // Logged as soon as the request is sent, before onConnectionInfoAvailable
                    // runs.
                    Log.e("DirectBroadcastReceiver", "已连接p2p设备");
                } else {
                    ((P2pListener) listener).onDisconnected(networkInfo != null ? networkInfo.getReason() : null,
                            networkInfo != null ? networkInfo.getExtraInfo() : null);
                    // This device is not connected
                    Log.e("DirectBroadcastReceiver", "与p2p设备已断开连接");
                }
                break;
            // The device extra is forwarded unchecked and may be null.
            case WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION:
                // 从Intent中返回该设备的WifiP2pDevice
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                ((P2pListener) listener).onThisDeviceChanged(device);
                break;
        }
    }
}

/*
 * Coordinates a hotspot connection attempt and reports each state change to the ConnectObserver
 * listeners. A password result enters through connectAfterPassword, which records the hotspot in
 * the saved history and runs ConnectedCheckTask off the main thread. That task either sends a
 * heartbeat or calls scheduleConnect, which posts a delayed start message to connectHandler.
 * connectHandler runs on the main looper and turns message codes from ConnectListener and
 * HeartBeatCallback into notify calls, which update currentInfo and connecting under the instance
 * lock. A registered network-state receiver rechecks the link on each change, and the quit flag
 * silences later messages and password results.
 */
package app.connect.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.WifiResponse;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import common.util.CommonUtils;

import app.util.Logger2;
import app.driver.ThreadPools;
import app.model.ApLostEvent;
import app.prefs.store.LogPrefs;
import app.rpc.MediaApi;
import app.rpc.MediaUrls;
import app.download.res.anim.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives one hotspot connection: password result, a connected check, then either a heartbeat or a
 * delayed Wi-Fi connect, and reports each state change to the listeners.
 */
public class ApConnectManager {
    /**
     * Singleton slot filled by getInstance; the shared listener list, state flags and logBuffer
     * all live on this one object.
     */
    public static ApConnectManager instance;
    /**
     * Application context, used for the receiver, ApWifiConnectManager lookups, string resources
     * and the heartbeat service.
     */
    public Context context = ApplicationDelegate.getAppContext();
    /**
     * Most recent password response; PasswordCallback stamps its arrival time and may reuse it
     * when a later request fails with authorization required.
     */
    public WifiResponse response;

    /**
     * Creates the instance lazily, checking once without the lock and again inside it so that
     * concurrent first calls build only one.
     */
    public static ApConnectManager getInstance() {
        if (instance == null) {
            synchronized (ApConnectManager.class) {
                if (instance == null) {
                    instance = new ApConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Observers told of every state change; they are added under the instance lock and iterated
     * only inside synchronized (this) blocks.
     */
    public List<ConnectObserver> listeners = new ArrayList<>();
    /**
     * Cleared by notifyConnecting, notifyConnectError, notifyConnectFailed and notifyApLost;
     * notifyConnected and notifyApLost compare against it so observers hear each change once.
     */
    public HotsPotInfo currentInfo; // 当前已经连接上的热点信息
    /**
     * True from notifyConnecting until a connected, error, failed or lost notification clears it.
     */
    public boolean connecting = false;
    /**
     * When true, connectHandler drops every message, connectAfterPassword and
     * PasswordCallback.onError return early, notifyConnecting is ignored and notifyConnectError
     * reports nothing.
     */
    public boolean quit = false;
    public boolean canceled;
    public boolean receiverRegistered;

    /** Starts an attempt for the device (observers hear it is connecting); the first one registers the Wi-Fi receiver. */
    public void initConnect(String deviceId) {
        logBuffer.append("initConnect:").append(deviceId);
        if (!receiverRegistered) {
            receiverRegistered = true;
            // Each network-state change runs wifiReceiver; the flag keeps a second initConnect
            // from registering the same receiver again.
            context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
        // The device id is passed where observers expect an SSID.
        notifyConnecting(deviceId);
    }

    /**
     * Synchronized on this, the same monitor the notify methods hold, so a listener cannot be
     * added while observers are being iterated.
     */
    public synchronized void addListener(ConnectObserver listener) {
        listeners.add(listener);
    }

    /**
     * Reads the saved hotspot list, which connectAfterPassword keeps newest first.
     */
    public List<HotsPotInfo> getHistory() {
        List<HotsPotInfo> infos = LogPrefs.getInstance().getHotspotHistory();
        return infos;
    }

    /**
     * StringBuffer's synchronized appends keep entries written from the main thread, pool threads
     * and callbacks from interleaving within a single append.
     */
    public StringBuffer logBuffer = new StringBuffer();

    /**
     * Sends a heartbeat through MediaApi; HeartBeatCallback posts message 2 on success or falls
     * back to scheduleConnect on failure.
     */
    public static void startHeartBeat(final ApConnectManager connectManager, final HotsPotInfo info) {
        CommonUtils.createService(MediaApi.class, connectManager.context, null, true).sendHeartbeat(new HeartBeatCallback(connectManager, info));
    }

    /**
     * Main-thread landing point for message 2. It ends the connecting state and reports success
     * only when the hotspot differs from currentInfo, so repeated heartbeat successes for the same
     * hotspot notify once.
     */
    public final void notifyConnected(final HotsPotInfo info) {
        synchronized (this) {
            // Media requests are pointed at the hotspot host before observers learn of the
            // connection.
            MediaUrls.setHost("192.168.43.1");

            connecting = false;

            if (!info.equals(currentInfo)) {
                currentInfo = info;
                for (ConnectObserver observer : listeners) {
                    observer.onConnectSuccess(info, 0);
                }
            }
        }
    }

    /**
     * Returns the first saved hotspot, in history order, whose SSID equals the currently connected
     * SSID. Returns null when nothing is connected or no saved entry matches.
     */
    public HotsPotInfo findSavedHotspot() {
        List<HotsPotInfo> hotspotHistory = ApConnectManager.getInstance().getHistory();

        String connectedSsid = ApWifiConnectManager.getInstance(this.context).getConnectedSsid();
        if (!TextUtils.isEmpty(connectedSsid)) {
            for (HotsPotInfo info : hotspotHistory) {
                if (info.getSsid().equals(connectedSsid)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Clears state and tells observers of the disconnect only if a hotspot was current, so
     * repeated loss broadcasts notify once.
     */
    public final void notifyApLost() {
        synchronized (this) {
            connecting = false;
            if (currentInfo != null) {
                currentInfo = null;
                for (ConnectObserver observer : listeners) {
                    observer.onDisconnected(0);
                }
            }
        }
    }


    /**
     * Starts a connecting phase: it marks connecting, forgets the current hotspot so the next
     * notifyConnected always reports, and tells observers. It is ignored after quit.
     */
    public final void notifyConnecting(String ssid) {
        synchronized (this) {
            if (quit) {
                return;
            }

            connecting = true;
            currentInfo = null;
            for (ConnectObserver observer : listeners) {
                observer.onConnecting(ssid, 0);
            }
        }
    }

    /**
     * Clears state even after quit but tells observers only when not quitting; code and msg reach
     * onConnectFailed as its reason and commandId arguments.
     */
    public final void notifyConnectError(String ssid, String code, String msg) {
        synchronized (this) {
            connecting = false;
            currentInfo = null;
            if (quit) {
                return;
            }

            for (ConnectObserver observer : listeners) {
                observer.onConnectFailed(ssid, code, msg, 0);
            }
        }
    }

    /**
     * Handles message 3, a failed or timed-out Wi-Fi connect, by clearing state and calling
     * onConnectOverTime on each observer.
     */
    public final void notifyConnectFailed(HotsPotInfo info) {
        synchronized (this) {
            connecting = false;
            currentInfo = null;
            for (ConnectObserver observer : listeners) {
                observer.onConnectOverTime(info, 0);
            }
        }
    }

    /**
     * Runs on the main looper and maps message codes to actions: 1 starts the Wi-Fi connect, 2
     * reports success, 3 reports a failed connect, 4 reports the hotspot lost and 5 reports that
     * permission is required. For 1, 2, 3 and 5, msg.obj carries the HotsPotInfo.
     */
    public Handler connectHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (quit) {
                return;
            }

            switch (msg.what) {
                // Hands the hotspot to ApWifiConnectManager: it clears the finished flag, stops
                // any running heartbeat, and sets the SSID and password to join.
                case 1: {
                    HotsPotInfo info = (HotsPotInfo) msg.obj;
                    logBuffer.append("|connectWifi.start");
                    ApWifiConnectManager wifiConnectManager = ApWifiConnectManager.getInstance(context);
                    wifiConnectManager.finished = false;
                    wifiConnectManager.heartBeatManager.stop();
                    wifiConnectManager.heartBeatManager.hotspotInfo = info;
                    wifiConnectManager.apSsid = info.getSsid();
                    wifiConnectManager.apPassword = info.getPwd();
                    Log.d("ApWifiConnectManager", "connectApWifi:ssid=" + wifiConnectManager.apSsid + " password=***"
                            + "  CONNECT_TIME_OUT:" + ApWifiConnectManager.connectTimeoutMs
                            + "  CONNECT_TIME_CONNECT:" + ApWifiConnectManager.retryIntervalMs);
                    // The worker thread and its ApWifiHandler are created on the first connect and
                    // reused afterwards.
                    if (wifiConnectManager.handler == null) {
                        HandlerThread thread = new HandlerThread("connect");
                        thread.start();
                        wifiConnectManager.handler = new ApWifiHandler(wifiConnectManager, thread.getLooper());
                    }
                    // Queues three messages to the worker: what 1 after connectTimeoutMs, what 2
                    // at once and what 3 after 2000 ms.
                    wifiConnectManager.handler.sendEmptyMessageDelayed(1, ApWifiConnectManager.connectTimeoutMs);
                    wifiConnectManager.handler.sendEmptyMessage(2);
                    wifiConnectManager.handler.sendEmptyMessageDelayed(3, 2000L);
                    return;
                }

                case 2: {
                    HotsPotInfo info = (HotsPotInfo) msg.obj;
                    notifyConnected(info);
                    return;
                }

                case 3: {
                    HotsPotInfo info = (HotsPotInfo) msg.obj;
                    notifyConnectFailed(info);
                    return;
                }

                case 4: {
                    // An ApLostEvent goes to the default EventBus before observers hear
                    // onDisconnected.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ApLostEvent());

                    notifyApLost();
                    return;
                }

                case 5: {
                    HotsPotInfo info = (HotsPotInfo) msg.obj;
                    // A null hotspot yields an empty serial and command id instead of failing.
                    String sn = info != null ? info.getSn() : "";
                    String commandId = info != null ? info.getCommandId() : "";
                    // Observers receive the localized permission-request string as the failure
                    // reason.
                    String requestPermission = context.getResources().getString(StringIds.connect_request_permission);
                    notifyConnectError(sn, requestPermission, commandId);
                    return;
                }

                default: {
                }
            }
        }
    };

    /**
     * Prepares a delayed connect. It registers a new ConnectListener for this hotspot with
     * ApWifiConnectManager, then posts message 1 so the connect starts about six seconds after the
     * password request began.
     */
    public static void scheduleConnect(ApConnectManager connectManager, HotsPotInfo info) {
        HotsPotInfo hotsPotInfo = info;

        connectManager.logBuffer.append("|notConnected.startConnect");
        // A new listener is added on each call; ConnectListener removes itself after a success or
        // timeout result.
        ApWifiConnectManager.getInstance(connectManager.context).addListener(new ConnectListener(connectManager, info));
        Message message = Message.obtain();
        message.what = 1;
        message.obj = hotsPotInfo;
        // Worked example: a password request that took 2500 ms gives a 3500 ms delay, and one that
        // took exactly 6000 ms gives 0 and starts at once. One that took 7000 ms gives -1000,
        // which is replaced by 1000.
        long delayMs = 6000 - hotsPotInfo.getPwdRequestDelay();
        if (delayMs < 0) {
            delayMs = 1000; // 请求密码已超过6秒时只延迟1秒
        }
        connectManager.connectHandler.sendMessageDelayed(message, delayMs);
    }

    // 请求到密码后，回调的处理
    public static void connectAfterPassword(ApConnectManager connectManager, String ssid, WifiResponse response, long pwdRequestDelay) {
        // A password result that arrives after quit is dropped before any history or connect work
        // starts.
        if (connectManager.quit) {
            connectManager.logBuffer.append("|connectAfterPassword.quit");
            return;
        }

        // Pairs the requested SSID with the returned account and password; the command id and
        // request delay ride along for the permission error and the connect timing.
        HotsPotInfo hotsPotInfo = new HotsPotInfo(ssid, response.getAccount(), response.getPassword());
        hotsPotInfo.setCommandId(response.getCommandId());

        hotsPotInfo.setPwdRequestDelay(pwdRequestDelay);
        // Moves this hotspot to the front of the saved history and caps the list at 10. For
        // example, a full list of 10 that lacks it grows to 11 and drops its last entry; an
        // existing equal entry is removed first, so the size stays the same.
        List<HotsPotInfo> hotspotHistory = LogPrefs.getInstance().getHotspotHistory();
        if (hotspotHistory.contains(hotsPotInfo)) {
            hotspotHistory.remove(hotsPotInfo);
        }
        hotspotHistory.add(0, hotsPotInfo);
        if (hotspotHistory.size() > 10) {
            hotspotHistory.remove(hotspotHistory.size() - 1);
        }
        LogPrefs.getInstance().saveHotspotHistory(hotspotHistory);

        // The connected check runs on the shared pool rather than the calling thread and ends in
        // either a heartbeat or scheduleConnect.
        ThreadPools.getFixedThreadPool().execute(new ConnectedCheckTask(connectManager, hotsPotInfo));
    }

    /**
     * Picks the saved hotspot matching the connected SSID, or else the newest history entry, and
     * removes its Wi-Fi configurations through the connector; it does not start a new connection.
     * Nothing happens when the history is empty or there is no connector.
     */
    public void reconnectLastHotspot() {
        HotsPotInfo lastInfo = findSavedHotspot();
        if (lastInfo == null) {
            List<HotsPotInfo> hotspotHistory = ApConnectManager.getInstance().getHistory();
            if (hotspotHistory == null || hotspotHistory.isEmpty()) {
                lastInfo = null;
            } else {
                lastInfo = hotspotHistory.get(0);
            }
        }

        if (lastInfo != null) {
            String ssid = lastInfo.getSsid();
            WirelessHotspotConnector connector = ApWifiConnectManager.getInstance(context).connector;
            if (connector != null) {
                // 断开当前网络，并移除已保存的同名热点配置
                int currentNetworkId = connector.networkId;
                // Network ids above 0 are treated as set; the current one is disabled, removed and
                // saved before the SSID lookup.
                if (currentNetworkId > 0) {
                    Logger2.logDebug("WirelessHotspotConnector", "disableNetwork success? --> " + connector.wifiManager.disableNetwork(currentNetworkId));
                    connector.wifiManager.removeNetwork(connector.networkId);
                    connector.wifiManager.saveConfiguration();
                }
                boolean empty = TextUtils.isEmpty(ssid);
                int networkId = -1;
                if (!empty) {
                    connector.wifiManager.saveConfiguration();
                    // Finds the first configured network whose SSID text contains the hotspot
                    // name, which also covers the quoted form Android stores, and removes it the
                    // same way.
                    List<WifiConfiguration> configuredNetworks = connector.wifiManager.getConfiguredNetworks();
                    if (configuredNetworks != null && !configuredNetworks.isEmpty()) {
                        for (WifiConfiguration configuration : configuredNetworks) {
                            if (configuration != null) {
                                String configSsid = configuration.SSID;
                                if (configSsid != null && configSsid.contains(ssid)) {
                                    networkId = configuration.networkId;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (networkId > 0) {
                    Logger2.logDebug("WirelessHotspotConnector", "disableNetwork success? --> " + connector.wifiManager.disableNetwork(networkId));
                    connector.wifiManager.removeNetwork(networkId);
                    connector.wifiManager.saveConfiguration();
                }
                // The connector then drops any remaining configurations with this SSID.
                connector.removeOldNetworksBySsid(ssid);
            }
        }
    }

    /**
     * On each network-state broadcast, rechecks on a pool thread. A connected saved hotspot
     * triggers a heartbeat, and no saved match posts message 4 so observers hear of the loss. A
     * saved hotspot that is not connected is left alone.
     */
    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            ThreadPools.getFixedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    HotsPotInfo info = findSavedHotspot();
                    if (info != null) {
                        boolean isApConnected = ApWifiConnectManager.getInstance(ApConnectManager.this.context)
                                .isApConnected(info.getSsid());
                        if (isApConnected) {
                            logBuffer.append("|receiver");
                            logBuffer.append("|startHeartBeat");
                            startHeartBeat(ApConnectManager.this, info);
                        }
                    } else {
                        // No saved hotspot matches the current SSID, so the loss is reported
                        // through the main-thread handler.
                        connectHandler.sendEmptyMessage(4);
                        Logger2.logError("BroadcastReceiverTag", "off");
                    }
                }
            });
        }
    };
}

/*
 * Connects the phone to a device either over Wi-Fi P2P (mode 1) or through the device's access
 * point. One lazily created instance holds the chosen mode, the failure count for each mode, the
 * connection state and the connected device. connect() checks the device and the GPS setting,
 * picks the mode from remote config and failure counts, starts the P2P helper or the AP manager,
 * and restarts a progress animator. Both connection paths report back through the shared
 * ConnectListener, which updates state, posts ConnectStateEvent on EventBus, handles heartbeat
 * message 99 and sends a connection log. disconnect() notifies the device and then runs
 * DisconnectTask.
 */
package app.connect.biz;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.didi.dr.connection.p2p.broadcast.DirectBroadcastReceiver;
import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;
import com.didi.drivingrecorder.user.lib.biz.net.response.Device;

import common.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import com.garmetro.fleetdriver.user.R;
import connect.config.ConnectConfigManager;
import app.data.DownloadManager;
import app.driver.DriverConfig;
import app.driver.ThreadPools;
import app.model.ConnectStateEvent;
import e.d.d.d.a.k.heartbeat.HeartBeatLoop;
import app.prefs.store.LogPrefs;
import app.ui.dialog.CommonDialog;
import app.ui.dialog.location.LocationDialogParams;

import app.util.JsonUtils;
import app.channel.ChannelManager;
import app.util.Logger2;
import remote.config.sdk.core.ConfigCenter;
import remote.config.sdk.core.ConfigItem;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConnectBizManager {
    public static ConnectBizManager instance;
    /**
     * Used as the progress animator's duration: three seconds longer than the AP Wi-Fi connect
     * timeout.
     */
    public static final long connectTimeoutMs = ApWifiConnectManager.connectTimeoutMs + 3000;
    /**
     * The constructor registers this one instance with both the AP manager and the P2P helper, so
     * both paths update the same state.
     */
    public ConnectObserver connectListener = new ConnectListener();

    /**
     * Receives callbacks from both connection paths. A connectMode of 1 means P2P and any other
     * value means AP, which matches how loadConnectMode reads the stored mode.
     */
    public class ConnectListener implements ConnectObserver {
        final ConnectBizManager manager = ConnectBizManager.this;
        /**
         * Set when an AP timeout starts HotspotCheckTask, which logs how long the check took.
         */
        public long lastConnectTime;

        @Override
        public void onConnecting(String ssid, int connectMode) {

            // State 3 marks an attempt in progress, and the posted event lets subscribers update.
            connectState = 3;
            EventBus.getDefault().post(new ConnectStateEvent(connectState));
        }

        @Override
        public void onConnectOverTime(HotsPotInfo hotspotInfo, int connectMode) {
            // A P2P timeout counts a failure and ends at once. An AP timeout first runs
            // HotspotCheckTask in the background, which updates apConnectTimes before it calls
            // onConnectTimeout.
            if (connectMode == 1) {
                p2pConnectTimes++;
                onConnectTimeout(false, hotspotInfo, connectMode);
            } else {
                lastConnectTime = System.currentTimeMillis();
                new HotspotCheckTask(this, hotspotInfo, connectMode).execute();
            }

        }

        @Override
        public void onConnectSuccess(HotsPotInfo hotspotInfo, int connectMode) {
            // resetState may have cleared connectedDevice. In that case the last saved device is
            // restored from prefs; otherwise the current device is saved as history for later
            // restores.
            if (connectedDevice == null) {
                connectedDevice = JsonUtils.fromJson(LogPrefs.getInstance().prefs.getString("history_connected_device", ""), Device.class);
            } else {
                LogPrefs.getInstance().saveConnectedDevice(connectedDevice);
            }
            // A success zeroes only the failure counter of the mode that worked, so the other mode
            // keeps its count toward a switch.
            if (connectMode == 1) {
                p2pConnectTimes = 0;
            } else {
                apConnectTimes = 0;
            }
            // Storing the mode that worked makes loadConnectMode pick it next time, unless a newer
            // first_mode_version overrides it.
            LogPrefs.getInstance().editor.putInt("last_next_connect_mode", connectMode).commit();
            connectState = 1;
            // restart the heart beat loop
            if (timeoutHandler.handler.hasMessages(99)) {
                timeoutHandler.handler.removeMessages(99);
            }
            timeoutHandler.handler.sendEmptyMessage(99);
            EventBus.getDefault().post(new ConnectStateEvent(connectState));
            // end() jumps the animator to 100 and fires AnimationEndListener.
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.end();
            }

            Logger2.logError("onConnectWifiListener", "onConnectSuccess.getConnectBizDevice:" + connectedDevice + "   device:" + DeviceHolder.getInstance().device);
            String sn = "";
            String commandId = "";
            if (hotspotInfo != null) {
                sn = hotspotInfo.getSn();
                commandId = hotspotInfo.getCommandId();
            }
            // When hotspotInfo is null, the log is sent with an empty sn and commandId.
            reportConnectLog(sn, commandId, false, "success", null, connectMode);
        }

        @Override
        public void onConnectFailed(String sn, String reason,String commandId, int connectMode) {
            // resetState runs first so the posted event carries state 2. An empty reason is
            // replaced with the localized connect-failed text before the log is sent.
            resetState();
            ConnectStateEvent message = new ConnectStateEvent(connectState);
            if (TextUtils.isEmpty(reason)) {
                reason = ApplicationDelegate.getAppContext().getString(R.string.dru_text_connect_failed);
            }
            EventBus.getDefault().post(message);
            reportConnectLog(sn,commandId, true, "失败", reason, connectMode);
        }

        /**
         * Shared end point for timeouts: P2P calls it directly and AP calls it through
         * HotspotCheckTask. The report uses the timeout label and no message.
         */
        public final void onConnectTimeout(boolean hotspotValid, HotsPotInfo hotspotInfo, int connectMode) {
            if (connectedDevice != null) {
                connectedDevice.clone();
            }
            resetState();
            EventBus.getDefault().post(new ConnectStateEvent(connectState));
            String sn = "";
            String commandId = "";
            if (hotspotInfo != null) {
                sn = hotspotInfo.getSn();
                commandId = hotspotInfo.getCommandId();
            }
            reportConnectLog(sn,commandId, true, "超时", null, connectMode);
        }

        @Override
        public void onDisconnected(int connectMode) {
            resetState();
            EventBus.getDefault().post(new ConnectStateEvent(connectState));
            // Removes any pending message 99, so the heartbeat message queued on success is not
            // handled after the disconnect.
            timeoutHandler.handler.removeMessages(99);
        }
    }

    /**
     * Set to 1 only on success and to 3 while connecting; it is 2 at start and after every reset.
     */
    public int connectState = 2;
    /**
     * Last animated value, from 0 to 100. ProgressUpdateListener writes it and resetState sets it
     * back to 0.
     */
    public float progress = 0;
    /**
     * Null whenever empty: removeProgressListener drops the list when its last entry goes, and
     * ProgressUpdateListener skips its loop when the list is null.
     */
    public ArrayList<ProgressListener> progressListeners = null;
    public ValueAnimator progressAnimator;
    public P2pConnectHelper p2pManager;
    public HeartBeatLoop timeoutHandler;
    /**
     * Set by disconnect so DisconnectTask can log how long teardown took.
     */
    public long startTime;
    public Device connectedDevice;
    public boolean isP2pMode;
    /**
     * Set when connect starts an attempt. reportConnectLog turns it into totalTime and zeroes it,
     * so each attempt is timed once.
     */
    public long connectStartTime;
    /**
     * Consecutive failures for each mode. connect switches mode once a count reaches its maximum,
     * and a success zeroes that mode's count.
     */
    public int apConnectTimes = 0;
    public int p2pConnectTimes = 0;

    public ConnectBizManager() {
        // The shared listener is registered here for both paths, so later callbacks from either
        // manager reach this instance; the heartbeat loop and the P2P helper get the application
        // context.
        ApConnectManager.getInstance().addListener(connectListener);
        timeoutHandler = new HeartBeatLoop(ApplicationDelegate.getAppContext());
        p2pManager = new P2pConnectHelper(ApplicationDelegate.getAppContext());
        p2pManager.addListener(connectListener);

    }

    /**
     * Returns true only if the P2P config is enabled, has params, and sets the
     * ap_success_connect_fail flag; a missing piece gives false.
     */
    public static boolean isApConnectFailEnabled(ConnectBizManager manager) {
        ConfigItem config = manager.getP2pModeConfig();
        return config.isEnabled() && config.getParams() != null
                ? config.getParams().get("ap_success_connect_fail", false)
                : false;
    }

    /**
     * Lazily creates the shared manager, checking for null again under the class lock after the
     * first check.
     */
    public static ConnectBizManager getInstance() {
        if (instance == null) {
            synchronized (ConnectBizManager.class) {
                if (instance == null) {
                    instance = new ConnectBizManager();
                }
            }
        }
        return instance;
    }


    /**
     * Falls back to 3 when the config is disabled, has no params or gives a non-positive value.
     * For example, a configured 0 becomes 3 while a configured 5 stays 5.
     */
    public final int getMaxP2pFailTimes() {
        ConfigItem config = getP2pModeConfig();
        int p2pMaxFailTimes = 0;
        if (config.isEnabled() && config.getParams() != null) {
            p2pMaxFailTimes = config.getParams().get("max_fail_time_p2p", 3);
        }
        if (p2pMaxFailTimes <= 0) {
            p2pMaxFailTimes = 3;
        }
        return p2pMaxFailTimes;
    }

    /**
     * Same rule as getMaxP2pFailTimes with a default of 2: a disabled config or a value such as -1
     * both give 2.
     */
    public final int getMaxApFailTimes() {
        ConfigItem config = getP2pModeConfig();
        int apMaxFailTimes = 0;
        if (config.isEnabled() && config.getParams() != null) {
            apMaxFailTimes = config.getParams().get("max_fail_time_ap", 2);
        }
        if (apMaxFailTimes <= 0) {
            apMaxFailTimes = 2;
        }
        return apMaxFailTimes;
    }

    /**
     * 初始化连接模式
     */
    public void loadConnectMode() {
        // A first_mode_version newer than the stored one forces first_mode as the next mode once.
        // For example, stored version 2 and config version 3 with first_mode 1 write mode 1 and
        // version 3; later calls with version 3 keep whatever onConnectSuccess recorded.
        ConfigItem config = getP2pModeConfig();
        if (config.isEnabled() && config.getParams() != null) {
            int firstModeVersion = config.getParams().get("first_mode_version", 0);
            int firstMode = config.getParams().get("first_mode", 0);
            if (firstModeVersion > LogPrefs.getInstance().prefs.getInt("connect_mode_first_version", 0)) {
                LogPrefs.getInstance().putInt("last_next_connect_mode", firstMode);
                LogPrefs.getInstance().putInt("connect_mode_first_version", firstModeVersion);
            }
        }
        // Only a stored value of exactly 1 selects P2P; a missing key reads as 0, the AP path.
        isP2pMode = LogPrefs.getInstance().prefs.getInt("last_next_connect_mode", 0) == 1;
    }

    public boolean isConnecting() {
        // True only for state 1, which onConnectSuccess sets, and not for the in-progress state 3.
        return connectState == 1;
    }

    public final ConfigItem getP2pModeConfig() {
        return ConfigCenter.getItem("android_p2p_mode");
    }


    public final void resetState() {
        // While the android_connectbiz_unclear_device switch is on, the last device survives a
        // reset. Otherwise it is cleared, and onConnectSuccess falls back to the saved history.
        ConfigItem config = ConfigCenter.getItem("android_connectbiz_unclear_device");
        boolean enabled = config.isEnabled();
        if (!enabled) {
            connectedDevice = null;
        }
        connectState = 2;
        // Ending a running animator pushes a final update of 100 into progress, so progress is
        // zeroed only after that.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }
        progress = 0;
        Logger2.logError("onConnectWifiListener", "resetState:" + connectState);
    }


    public void disconnect() {
        startTime = System.currentTimeMillis();
        resetState();
        EventBus.getDefault().post(new ConnectStateEvent(connectState));
        timeoutHandler.handler.removeMessages(99);
        // Queued and active downloads are dropped before the link goes. Each teardown step has its
        // own try, so a failing download stop does not skip notifying the device.
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.prepareTasks.clear();
        downloadManager.downloadingTasks.clear();
        try {
            DownloadManager.getInstance().stopAllTasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ChannelManager channelManager = ChannelManager.getInstance(ApplicationDelegate.getAppContext());

            // ask the device to close its network and the connection
            int code = channelManager.send(6, null, new FinishCallback(this));
            // On -1 the local teardown runs at once. For any other code, FinishCallback starts it
            // when the device answers or reports an error.
            if (code == -1) {
                Logger2.logError("FinishHandler", "连接不存在，主动关闭");
                ThreadPools.getFixedThreadPool().execute(new DisconnectTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disconnectInBackground() {
        ThreadPools.getFixedThreadPool().execute(new DisconnectTask(this));
    }

    public void connect(final FragmentActivity activity, Device device) {
        // A missing device or an empty id returns silently, with no dialog and no state change.
        if (device == null || TextUtils.isEmpty(device.getDeviceId())) {
            return;
        }
        // Any online value other than 1 shows the offline dialog, tracks an event and returns
        // before connectedDevice is replaced.
        if (device.getOnline() != 1) {
            // 设备未上线
            final CommonDialog.DialogParams params = new CommonDialog.DialogParams();
            params.iconRes = R.drawable.wifi_device_offline;
            params.setTitle(activity, R.string.dialog_title_device_offline);
            params.setMessage(activity, R.string.dialog_msg_device_offline);
            int exitText = R.string.dialog_btn_know;
            params.cancelCallback = null;
            params.cancelText = activity.getResources().getString(exitText);
            CommonDialog alertDialog = params.build();
            alertDialog.showSafely(activity);
            reportPageEvent("iov_app_dialog_connect_offline_sw", activity);
            return;
        }
        // Stored before the GPS check and the mode choice, because isDeviceVersionSupported reads
        // connectedDevice.
        connectedDevice = device.clone();
        LocationManager locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS是否开启
        if (null != locationManager && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // With GPS off, the confirm button opens the system location settings and this attempt
            // ends, so connect has to be called again.
            CommonDialog.ButtonCallback settingCallback = new CommonDialog.ButtonCallback() {
                @Override
                public void onButtonClick(final CommonDialog dialog) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                }
            };
            CommonDialog.DialogParams params = new LocationDialogParams();
            params.iconRes = R.drawable.wifi_fail_location;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Dialog width scales the screen width by 335/375 using integer math; a 1080 px screen
            // gives 1080*335/375 = 964.
            params.width = dm.widthPixels * 335 / 375;
            int titleResId = R.string.dialog_title_connect_location;
            params.setTitle(activity, titleResId);
            int msgResId = R.string.dialog_msg_connect_location;
            params.setMessage(activity, msgResId);
            int cancelResId = R.string.dru_cancel;
            params.cancelCallback = null;
            params.cancelText = activity.getResources().getString(cancelResId);
            int textResId = R.string.dialog_btn_settting;
            params.confirmCallback = settingCallback;
            params.confirmText = activity.getResources().getString(textResId);
            CommonDialog alertDialog = params.build();
            alertDialog.showSafely(activity);
            reportPageEvent("iov_app_dialog_connect_location_sw", activity);
            return;
        }
        String deviceId = device.getDeviceId();
        // The previous mode is kept so a switch below can be detected and tracked.
        boolean pastMode = isP2pMode;
        // Switching modes needs both the P2P config and a supported device. Otherwise this attempt
        // is forced to AP without changing the stored mode.
        if (getP2pModeConfig().isEnabled() && isDeviceVersionSupported()) {
            // For example, in P2P with p2pConnectTimes 3 and a maximum of 3, this attempt moves to
            // AP, stores mode 0 and zeroes the P2P count. AP flips to P2P the same way when it
            // reaches its own maximum.
            if (isP2pMode && p2pConnectTimes >= getMaxP2pFailTimes()) {
                isP2pMode = false;
                LogPrefs.getInstance().putInt("last_next_connect_mode", 0);
                p2pConnectTimes = 0;

            } else if (!isP2pMode && apConnectTimes >= getMaxApFailTimes()) {
                isP2pMode = true;
                LogPrefs.getInstance().putInt("last_next_connect_mode", 1);
                apConnectTimes = 0;
            }
        } else {
            isP2pMode = false;
        }
        if (pastMode != isP2pMode) {
            Map<String, Object> params = new HashMap<>();
            params.put("change_to_mode", isP2pMode ? "p2p" : "ap");
            // On a move to AP the event records the P2P failure limit; on a move to P2P it records
            // the scan Wi-Fi times from ConnectConfigManager.
            if (!isP2pMode) {
                params.put("max_fail_times", getMaxP2pFailTimes());
            } else {
                params.put("max_fail_times", ConnectConfigManager.getInstance().getScanWifiTimes());
            }
            CommonUtils.trackEvent("tech_jushi_connect_mode_changed", params);
        }

        connectStartTime = System.currentTimeMillis();
        if (isP2pMode) {
            P2pConnectHelper helper = this.p2pManager;
            helper.deviceId = deviceId;
            helper.canceled = false;
            // Log text from attempts not yet reported is kept and separated by '|';
            // reportConnectLog empties the buffer.
            if (helper.logBuffer.length() > 0) {
                helper.logBuffer.append("|");
            }
            helper.logBuffer.append("connect***");
            helper.initConnect(deviceId);
            helper.wifiManager.isWifiEnabled();
            helper.stopDiscovery();
            Log.i("P2pConnectManager", "registerReceiver 111111");
            helper.context.registerReceiver(helper.receiver, DirectBroadcastReceiver.createIntentFilter());
            helper.peerFound = false;
            Log.e("P2pConnectManager", "discoverPeers.start");
            helper.peers.clear();
            // The Wi-Fi password is requested only while the state is not 1. The callback carries
            // the serial and the request time.
            if (!getInstance().isConnecting()) {
                String sn = helper.deviceId;
                String selfAddress = LogPrefs.getInstance().prefs.getString("p2p_self_address", "mac_null");
                Log.i("P2pConnectManager", "requestWifiPassword  " + selfAddress);
                helper.logBuffer.append(",requestPwd:sn=").append(sn).append(",phoneAddr=").append(selfAddress);
                long requestTime = System.currentTimeMillis();
                CommonUtils.requestWifiPassword(sn, selfAddress, new P2pPasswordCallback(helper, sn, requestTime));
            }
            helper.logBuffer.append(",startSearch#discoverPeers");
            helper.discoverPeers();
            // Any pending search timeout (message 3) is removed first, so this call leaves only
            // the new one, due after searchTimeoutMs.
            helper.handler.removeMessages(3);
            helper.handler.sendEmptyMessageDelayed(3, P2pConnectHelper.searchTimeoutMs);
        } else {
            ApConnectManager apManager = ApConnectManager.getInstance();
            apManager.canceled = false;
            // A second AP attempt while one is running is only logged; the progress animation
            // below still restarts.
            if (apManager.connecting) {
                Logger2.logError("ConnectWifiManager", "已经有一个热点正在连接中 不能再次连接");
            } else {
                if (apManager.logBuffer.length() > 0) {
                    apManager.logBuffer.append("|");
                }
                apManager.logBuffer.append("connect***");
                apManager.initConnect(deviceId);
                long requestTime = System.currentTimeMillis();
                // The AP request passes null as the phone address, while the P2P path sends the
                // stored p2p_self_address.
                CommonUtils.requestWifiPassword(deviceId, null, new PasswordCallback(apManager, deviceId, requestTime));
            }
        }

        // Built once and reused: it animates from 0 to 100 over connectTimeoutMs with deceleration
        // and feeds ProgressUpdateListener and AnimationEndListener.
        if (progressAnimator == null) {
            progressAnimator = ValueAnimator.ofFloat(0f, 100);
            progressAnimator.setDuration(connectTimeoutMs);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
            progressAnimator.addListener(new AnimationEndListener(this));
        }
        // A running animation is ended first, which fires its end listener, and then each attempt
        // restarts the bar from 0.
        if (progressAnimator.isRunning()) {
            progressAnimator.end();
        }
        progressAnimator.start();
    }


    /**
     * Returns null when there is no link. In P2P it gives the group owner's address from the last
     * connection info. In AP it gives the DHCP gateway as dotted IPv4, and only while connected to
     * the stored AP SSID.
     */
    public String getGatewayAddress() {
        String address = null;
        if (isP2pMode) {
            WifiP2pInfo connectionInfo = this.p2pManager.connectionInfo;
            if (connectionInfo != null) {
                InetAddress groupOwnerAddress = connectionInfo.groupOwnerAddress;
                if (groupOwnerAddress != null) {
                    address = groupOwnerAddress.getHostAddress();
                }
            }
        } else {
            ApWifiConnectManager apWifiManager = ApWifiConnectManager.getDefaultInstance();
            if (apWifiManager.isApConnected(apWifiManager.apSsid)) {
                address = Formatter.formatIpAddress(apWifiManager.wifiManager.getDhcpInfo().gateway);
            }
        }
        return address;
    }

    /**
     * Entry type of progressListeners; ProgressUpdateListener casts each entry to
     * ConnectionStateListener.
     */
    public interface ProgressListener {
    }

    public void removeProgressListener(ProgressListener progressListener) {
        if (progressListener == null) {
            return;
        }
        if (progressListeners == null) {
            return;
        }
        progressListeners.remove(progressListener);
        if (progressListeners.size() == 0) {
            progressListeners = null;
        }
    }

    public final void reportPageEvent(String eventId, Activity activity) {
        // Tracks eventId with the activity's simple class name as the page; a null activity tracks
        // nothing.
        if (activity != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", activity.getClass().getSimpleName());
            CommonUtils.trackEvent(eventId, params);
        }
    }

    /**
     * Both checks must pass. The firmware suffix must reach the minimum for its family, and the
     * device app version must match the one from getDvrVersion. A null device, an empty system
     * version, or a version that neither starts with RC nor contains B200 is unsupported.
     */
    public final boolean isDeviceVersionSupported() {
        boolean dddVersionSupport = false;
        if (connectedDevice != null && !TextUtils.isEmpty(connectedDevice.getDeviceSystemVersion())) {
            try {
                String systemVersion = connectedDevice.getDeviceSystemVersion();
                if (systemVersion.startsWith("RC")) {
                    // For RC firmware, the suffix after the last _S is compared as a string. For
                    // example, _S105 gives 105, which passes a minimum of 103, but string order
                    // puts 99 after 100. With no _S, the index becomes 1 and the suffix is
                    // everything but the first character.
                    int lastsStartIndex = systemVersion.lastIndexOf("_S") + "_S".length();
                    String systemSuffixVersion = systemVersion.substring(lastsStartIndex);
                    if (systemSuffixVersion.compareTo(DriverConfig.getInstance().getSysB100Version()) >= 0) {
                        dddVersionSupport = true;
                    }
                } else if (systemVersion.contains("B200")) {
                    // For B200 firmware, the suffix after the last underscore is used; with no
                    // underscore, the whole version string is compared.
                    int lastsStartIndex = systemVersion.lastIndexOf("_") + 1;
                    String systemSuffixVersion = systemVersion.substring(lastsStartIndex);
                    if (systemSuffixVersion.compareTo(DriverConfig.getInstance().getSysB200Version()) >= 0) {
                        dddVersionSupport = true;
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing leaves the firmware check false.
                e.printStackTrace();
            }
        }
        boolean appVersionSupported = false;
        if (dddVersionSupport) {
            appVersionSupported = true;
            String dvrVersion = DriverConfig.getInstance().getDvrVersion();
            String deviceAppVersion = connectedDevice != null ? connectedDevice.getAppVer() : null;
            if (!CommonUtils.isVersionMatch(deviceAppVersion, dvrVersion)) {
                appVersionSupported = false;
            }
        }
        return appVersionSupported;
    }

    /**
     * Takes the text from the chosen mode's buffer and empties it. An empty buffer reports nothing
     * and leaves connectStartTime set.
     */
    public void reportConnectLog(final String sn, final String commandId, final boolean isFailed, String where, String msg, int connectMode) {
        String log;
        if (connectMode == 1) {
            P2pConnectHelper helper = this.p2pManager;
            log = helper.logBuffer.toString();
            helper.logBuffer.delete(0, helper.logBuffer.length());
        } else {
            ApConnectManager apManager = ApConnectManager.getInstance();
            log = apManager.logBuffer.toString();
            apManager.logBuffer.delete(0, apManager.logBuffer.length());
        }
        if (!TextUtils.isEmpty(log)) {
            final Map<String, Object> params = new HashMap<>();
            params.put("a_where", where);
            params.put("deviceid", sn);
            params.put("commandId", commandId);
            // The hotspot SSID comes from the path that connectMode names, and it is left out when
            // that path has no current info.
            HotsPotInfo currentInfo = connectMode == 1 ? this.p2pManager.hotspotInfo :
                    ApConnectManager.getInstance().currentInfo;
            if (currentInfo != null) {
                params.put("hotspot_ssid", currentInfo.getSsid());
            }
            params.put("log", log);
            if (connectStartTime > 0) {
                long current = System.currentTimeMillis();
                params.put("totalTime", current - connectStartTime);
                connectStartTime = 0;
            }
            if (msg != null) {
                params.put("msg", msg);
            }
            params.put("connectMode", connectMode);
            // Wi-Fi and location details are gathered on the secondary single-thread executor and
            // added to the map before tracking. Failures add the connected, current and scanned
            // SSIDs; successes add only the scan list.
            ThreadPools.getSecondSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (isFailed) {
                        params.put("ssid", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getConnectedSsid());
                        params.put("wifiName", ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid());
                        params.put("scanWifi", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                    } else {
                        params.put("successScanList", "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getScanSsids());
                    }
                    LocationManager locationManager =
                            (LocationManager) ApplicationDelegate.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        boolean net = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        params.put("gps_enable", "" + gps);
                        params.put("netLocationEnabled", "" + net);
                    }
                    WifiManager mWifiManager = (WifiManager) ApplicationDelegate.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (mWifiManager != null) {
                        boolean enabled = mWifiManager.isWifiEnabled();
                        params.put("wifi_enable", "" + enabled);
                    }
                    CommonUtils.trackEvent("log_car_recorder_connect", params);
                }
            });

        }
    }

}

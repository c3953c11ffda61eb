/*
 * Drives one Wi-Fi Direct connection attempt on the main looper. initConnect resets the attempt
 * and discoverPeers starts the search. connectPeer fires once both the password reply in
 * hotspotInfo and a matching peer are present, whichever arrives last. Every ConnectObserver hears
 * the outcome: success through onConnectSuccess, failure through handler messages 3 and 4 or the
 * password callback, and later drops through P2pListener.onDisconnected. The fields are public and
 * are updated directly by P2pPasswordCallback and RemoveGroupListener.
 */
package app.connect.biz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.dr.connection.p2p.broadcast.DirectBroadcastReceiver;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

import app.prefs.store.LogPrefs;
import app.util.Logger2;
import connect.config.ConnectConfigManager;
import net.talletra.p2p.listener.P2pChannelListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Connects to the device over Wi-Fi Direct (connect mode 1): discovers peers, and once the password
 * reply names the device (its account), connects to that peer as a client of the device's group.
 * Without Wi-Fi Direct on the phone the attempt ends at once as timed out, which counts toward the
 * switch back to AP mode.
 */
public class P2pConnectHelper {
    private static final String TAG = "P2pConnectManager";

    /**
     * Read once, when the class is loaded, from the connect configuration.
     */
    public static long searchTimeoutMs = ConnectConfigManager.getInstance().getConnectTimeout();

    public Context context;
    public WifiManager wifiManager;
    public WifiP2pManager wifiP2pManager;
    public WifiP2pManager.Channel channel;
    public DirectBroadcastReceiver receiver;
    /**
     * Non-null from onConnectSuccess until a disconnect. While it is set, the handler treats the
     * attempt as connected and ignores messages 3 and 4.
     */
    public WifiP2pInfo connectionInfo;
    public String deviceId;
    /**
     * Set once the attempt ends by timeout, P2P failure or password error; after that connectPeer
     * does nothing and no second failure is reported.
     */
    public boolean canceled;
    public boolean peerFound;
    public HotsPotInfo hotspotInfo;
    /**
     * The peer a connect was issued to; while it is non-null, further connectPeer calls in the
     * same attempt return at once.
     */
    public WifiP2pDevice connectingDevice;
    /**
     * peers mirrors the latest list from onPeersChanged; pendingList collects the peers that a
     * connect was started for.
     */
    public List<WifiP2pDevice> peers = new ArrayList<>();
    public List<WifiP2pDevice> pendingList = new ArrayList<>();
    /**
     * Each step appends a comma-led tag here, building one running log of the attempt.
     */
    public StringBuffer logBuffer = new StringBuffer();
    /**
     * Observers are always notified over a copy of this list, so an observer may add or remove
     * itself during a callback.
     */
    public List<ConnectObserver> listeners = new ArrayList<>();

    /**
     * Main looper. what 3: the search timed out; 4: Wi-Fi Direct is unavailable or refused the
     * request. Both end the attempt as timed out unless it is already connected.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // connectionInfo set means success already arrived, and canceled means the attempt
            // already ended. Late or repeated messages are therefore dropped, and the timeout
            // report fires at most once per attempt.
            if ((msg.what == 3 || msg.what == 4) && connectionInfo == null && !canceled) {
                // Also clears a search timeout that is still queued when a P2P failure ends the
                // attempt first.
                removeMessages(3);
                canceled = true;
                stopDiscovery();
                logBuffer.append(msg.what == 3 ? ",searchTimeout" : ",p2pFailed");
                for (ConnectObserver observer : new ArrayList<>(listeners)) {
                    observer.onConnectOverTime(hotspotInfo, 1);
                }
            }
        }
    };

    public P2pConnectHelper(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // Without the Wi-Fi Direct feature, wifiP2pManager and channel stay null, and
        // discoverPeers then ends the attempt through message 4.
        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT)) {
            wifiP2pManager = (WifiP2pManager) this.context.getSystemService(Context.WIFI_P2P_SERVICE);
        }
        P2pListener listener = new P2pListener(this);
        if (wifiP2pManager != null) {
            channel = wifiP2pManager.initialize(this.context, Looper.getMainLooper(), listener);
        }
        // The receiver is built even when the manager and channel are null, and it gets the same
        // listener as the channel.
        receiver = new DirectBroadcastReceiver(wifiP2pManager, channel, listener);
    }

    public void addListener(ConnectObserver observer) {
        listeners.add(observer);
    }

    /** Starts an attempt for the device: forgets the previous one's peer, group and password. */
    public void initConnect(String deviceId) {
        hotspotInfo = null;
        connectingDevice = null;
        connectionInfo = null;
        pendingList.clear();
        // Observers hear onConnecting before any discovery runs.
        for (ConnectObserver observer : new ArrayList<>(listeners)) {
            observer.onConnecting(deviceId, 1);
        }
    }

    public void discoverPeers() {
        if (channel != null) {
            // The system call may throw when no P2P service is behind the manager. The channel is
            // then dropped, so the check below reports P2P as unavailable.
            try {
                wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        logBuffer.append(",discoverPeers.success");
                    }

                    @Override
                    public void onFailure(int reason) {
                        logBuffer.append(",discoverPeers.fail:").append(reason);
                        // A refused discovery ends the attempt through message 4, the same way as
                        // a timeout.
                        handler.sendEmptyMessage(4);
                    }
                });
            } catch (RuntimeException e) {
                // no Wi-Fi Direct service behind the manager
                channel = null;
            }
        }
        // Reached with a null channel either from the start or after the exception above; message
        // 4 then ends the attempt at once.
        if (channel == null) {
            logBuffer.append(",p2pUnavailable");
            handler.sendEmptyMessage(4);
        }
    }

    public void stopDiscovery() {
        if (channel != null) {
            try {
                // A null listener is passed because the result of stopping is not needed.
                wifiP2pManager.stopPeerDiscovery(channel, null);
            } catch (RuntimeException e) {
                channel = null;
            }
        }
    }

    /** Connects to the peer named by the password reply, once both are known. */
    public void connectPeer() {
        // Called on every peer list change and on the password reply. It goes ahead only when the
        // reply is there, no connect has been issued, the attempt is still live and a channel
        // exists.
        if (hotspotInfo == null || connectingDevice != null || canceled || channel == null) {
            return;
        }
        for (WifiP2pDevice device : peers) {
            // Matching is an exact, case-sensitive comparison of the reply's SSID with the peer's
            // device name; the first match wins and the loop returns.
            if (hotspotInfo.getSsid() != null && hotspotInfo.getSsid().equals(device.deviceName)) {
                peerFound = true;
                connectingDevice = device;
                pendingList.add(device);
                WifiP2pConfig config = new WifiP2pConfig();
                config.deviceAddress = device.deviceAddress;
                // the device owns the group; the phone joins it as a client
                config.groupOwnerIntent = 0;
                logBuffer.append(",connect:").append(device.deviceAddress);
                wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        logBuffer.append(",connect.success");
                    }

                    @Override
                    public void onFailure(int reason) {
                        logBuffer.append(",connect.fail:").append(reason);
                        // A refused connect also ends the attempt through message 4.
                        handler.sendEmptyMessage(4);
                    }
                });
                return;
            }
        }
    }

    /**
     * Setting info first makes any later message 3 or 4 a no-op; the queued search timeout is
     * removed as well.
     */
    public static void onConnectSuccess(P2pConnectHelper helper, WifiP2pInfo info) {
        helper.connectionInfo = info;
        helper.handler.removeMessages(3);
        helper.stopDiscovery();
        for (ConnectObserver observer : new ArrayList<>(helper.listeners)) {
            observer.onConnectSuccess(helper.hotspotInfo, 1);
        }
    }

    /** Wi-Fi Direct events from DirectBroadcastReceiver. */
    public static class P2pListener implements P2pChannelListener {
        public final P2pConnectHelper helper;

        public P2pListener(P2pConnectHelper helper) {
            this.helper = helper;
        }

        public void onP2pEnabledChanged(boolean enabled) {
            helper.logBuffer.append(",p2pEnabled:").append(enabled);
        }

        /**
         * The list is replaced rather than merged, then the connect is retried, because the
         * matching peer may only now be visible.
         */
        public void onPeersChanged(Collection<WifiP2pDevice> devices) {
            helper.peers.clear();
            helper.peers.addAll(devices);
            helper.connectPeer();
        }

        public void onDisconnected(String reason, String extra) {
            // Only a connection that had succeeded is reported, and only once, because
            // connectionInfo is cleared first.
            if (helper.connectionInfo != null) {
                helper.connectionInfo = null;
                Logger2.logInfo(TAG, "p2p disconnected:" + reason + " " + extra);
                for (ConnectObserver observer : new ArrayList<>(helper.listeners)) {
                    observer.onDisconnected(1);
                }
            }
        }

        /** Keeps the phone's own P2P address, which the password request sends. */
        public void onThisDeviceChanged(WifiP2pDevice device) {
            if (device != null) {
                // Stored in LogPrefs under "p2p_self_address", overwriting any earlier value.
                LogPrefs.getInstance().putString("p2p_self_address", device.deviceAddress);
            }
        }

        @Override
        public void onChannelDisconnected() {
            // Only logged; the attempt continues.
            helper.logBuffer.append(",channelDisconnected");
        }
    }
}

/*
 * Process-wide singleton that connects the phone to a device's Wi-Fi hotspot and reports the
 * outcome to registered listeners. It holds the target SSID and password, the hotspot connector,
 * the system Wi-Fi and connectivity services, and a heartbeat manager. ApWifiHandler reads those
 * fields on its looper and calls stopAll or resetAll, while the heartbeat's success callback calls
 * notifyListeners(true). Each of these three paths first clears pending messages 1 to 3 on the
 * shared handler, then tells the listeners while holding the instance lock. Helpers read the
 * connected SSID with its surrounding quotes removed, list scanned SSIDs, and return and clear the
 * accumulated diagnostic text.
 */
package app.connect.biz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

import app.util.text.TextUtils2;
import app.util.AppDebug;
import app.util.JsonUtils;
import connect.config.ConnectConfigManager;
import e.d.d.d.a.k.heartbeat.HeartBeatManager;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ApWifiConnectManager {
    /**
     * Both values are read once from the config singleton when the class loads, so later config
     * changes are not seen; the handler waits retryIntervalMs between connect attempts.
     */
    public final static long connectTimeoutMs = ConnectConfigManager.getInstance()
            .getConnectTimeout();

    public final static long retryIntervalMs = ConnectConfigManager.getInstance()
            .getConnectDuration();

    public Context context;

    public WirelessHotspotConnector connector;
    public WifiManager wifiManager;

    public HeartBeatManager heartBeatManager;

    public static ApWifiConnectManager instance;

    /**
     * Set by ApConnectManager before the first attempt (an ApWifiHandler on the "connect" thread).
     */
    public Handler handler;

    public List<WifiConnectListener> listeners;

    /**
     * While this is true, ApWifiHandler ignores every message, including ones already queued.
     */
    public boolean finished = false;

    /**
     * Target hotspot credentials, read by ApWifiHandler when it runs a connect attempt (message 2)
     * and when it polls (message 3).
     */
    public String apSsid;

    public String apPassword;


    public ConnectivityManager connectivityManager;

    /**
     * Heartbeat callbacks append "|hb.s" or "|hb.f" here; drainLog returns the text and empties
     * it.
     */
    public StringBuffer logEagle = new StringBuffer();

    /**
     * Only the first call's context is used; later calls ignore the argument and return the
     * existing instance.
     */
    public static ApWifiConnectManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ApWifiConnectManager.class) {
                if (instance == null) {
                    instance = new ApWifiConnectManager(context);
                }
            }
        }
        return instance;
    }

    public static ApWifiConnectManager getDefaultInstance() {
        Context context = ApplicationDelegate.getAppContext();
        return getInstance(context);
    }

    public ApWifiConnectManager(Context context) {
        // Keeping the application context means the long-lived singleton does not hold on to a
        // shorter-lived context passed by the caller.
        this.context = context.getApplicationContext();
        listeners = new ArrayList<WifiConnectListener>();

        connector = new WirelessHotspotConnector(this.context);
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

        connectivityManager = (ConnectivityManager) this.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // heartBeatListener is a field initializer, so it has already run and is non-null when the
        // constructor body reaches this line.
        heartBeatManager = new HeartBeatManager(this.context, heartBeatListener);
    }

    /**
     * Exact, case-sensitive match against the quote-stripped SSID from getConnectedSsid; a null or
     * empty apSsid, or no Wi-Fi connection (null current SSID), gives false.
     */
    public boolean isApConnected(String apSsid) {
        String currSsid = getConnectedSsid();
        String message = "isApConnected " + " ssid [" + apSsid
                + "] current ssid [" + currSsid + "]";
        if (AppDebug.isDebuggable()) {
            Log.v("ApWifiConnectManager", message);
        }
        return !TextUtils.isEmpty(apSsid) && apSsid.equals(currSsid);
    }

    /**
     * Returns "" rather than null when Wi-Fi is off, there is no connection info, the supplicant
     * state is neither CONNECTED nor OBTAINING_IPADDR, or any exception occurs. An empty SSID or
     * "<unknown ssid>" falls back to the active network's extra info.
     */
    public String getCurrentSsid() {
        String ssid = "";
        try {
            WifiManager wifiManager = this.wifiManager;
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo
                            .getSupplicantState());
                    if (state == NetworkInfo.DetailedState.CONNECTED
                            || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                        String ssidStr = wifiInfo.getSSID();
                        if (TextUtils.isEmpty(ssidStr)
                                || "<unknown ssid>".equals(ssidStr)) {
                            try {
                                NetworkInfo networkInfo = connectivityManager
                                        .getActiveNetworkInfo();
                                if (networkInfo != null && networkInfo.isConnected()
                                        && networkInfo.getExtraInfo() != null) {
                                    ssidStr = networkInfo.getExtraInfo();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(ssidStr)) {
                            // Android reports UTF-8 SSIDs wrapped in double quotes; one leading
                            // and one trailing quote are removed, so "\"CarCam\"" becomes
                            // "CarCam".
                            if (ssidStr.startsWith("\"")) {
                                ssidStr = ssidStr.substring(1);
                            }
                            if (ssidStr.endsWith("\"")) {
                                ssidStr = ssidStr.substring(0, ssidStr.length() - 1);
                            }
                        }
                        ssid = ssidStr;
                    }
                }
            }
        } catch (Exception e) {
        }
        return ssid;
    }

    /**
     * Cancels the timeout (1), retry (2) and poll (3) messages, reports a timeout to each listener
     * and stops the heartbeat, which also clears its hotspotInfo. The lock is the same monitor
     * used by addListener and removeListener, so the list cannot change during the loop.
     */
    public final void stopAll() {
        synchronized (this) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            for (WifiConnectListener listener : listeners) {
                ((ConnectListener) listener).onConnectTimeout();
            }
            heartBeatManager.stop();
        }
    }

    /**
     * Same teardown as stopAll, but listeners get onAuthRequired; the handler takes this path when
     * a connect attempt fails over the CHANGE_NETWORK_STATE permission.
     */
    public final void resetAll() {
        synchronized (this) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            for (WifiConnectListener listener : listeners) {
                ((ConnectListener) listener).onAuthRequired();
            }
            heartBeatManager.stop();
        }
    }

    /**
     * Returns the last scan's non-empty SSIDs, without duplicates and in scan order, as JSON with
     * double quotes turned into single quotes, or null if there are none. For example, scan SSIDs
     * A, B, A give ['A','B'] when toJson yields ["A","B"].
     */
    public String getScanSsids() {
        List<ScanResult> list = wifiManager.getScanResults();
        List<String> ssids = null;
        if (list != null && !list.isEmpty()) {
            ssids = new ArrayList<String>();
            for (ScanResult scanResult : list) {
                if (scanResult != null && !TextUtils.isEmpty(scanResult.SSID)
                        && !ssids.contains(scanResult.SSID)) {
                    ssids.add(scanResult.SSID);
                }
            }
        }
        String json = null;
        if (ssids != null && !ssids.isEmpty()) {
            String ssid = JsonUtils.toJson(ssids);
            if (ssid != null) {
                json = ssid.replaceAll("\"", "'");
            }
        }
        return json;
    }

    /**
     * Returns false when there is no WifiManager, otherwise the platform's answer; results are
     * read later through getScanSsids or isSsidVisible.
     */
    public boolean startScan() {
        if (wifiManager == null) {
            return false;
        }
        return wifiManager.startScan();

    }

    /**
     * Unlike getCurrentSsid, this returns null rather than "", and it requires the Wi-Fi
     * NetworkInfo to be connected rather than checking the supplicant state. The active network's
     * extra info is used only when the WifiInfo SSID is empty.
     */
    public String getConnectedSsid() {
        NetworkInfo netInfo = null;
        try {
            netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Wi-Fi network info is null, or its lookup threw, so there is no SSID to report.
        if (netInfo == null) {
            return null;
        }
        String ssid = null;
        if (netInfo.isConnected()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID();
            }
        }
        if (TextUtils.isEmpty(ssid) && netInfo.isConnected()) {
            netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected() && netInfo.getExtraInfo() != null) {
                ssid = netInfo.getExtraInfo();
                String message = TextUtils2.joinStrings(
                        "getCurrentConnectedWifiSSID:networkInfo.333.ssid=", ssid);
                if (AppDebug.isDebuggable()) {
                    Log.w("drivingrecorder_user_" + "ApWifiConnectManager", message);
                }
            }
        }
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1);
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            return ssid;
        }
        return null;
    }

    /**
     * Uses the same monitor as the notify paths, so registering a listener cannot interleave with
     * a notification.
     */
    public synchronized void addListener(WifiConnectListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(WifiConnectListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Reached from a heartbeat success, after the heartbeat has already paused itself; this clears
     * the pending connect messages and passes the result to each listener.
     */
    public final void notifyListeners(boolean result) {
        synchronized (this) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            for (WifiConnectListener listener : listeners) {
                ((ConnectListener) listener).onConnected(result);
            }


        }
    }

    /**
     * Created before the constructor body runs, so the constructor can hand it to
     * HeartBeatManager.
     */
    public HeartBeatManager.HeartBeatCallback heartBeatListener = new WifiHeartBeatCallback();

    // Heartbeat callback; gives the heartbeat manager access to this manager's log and listeners
    public class WifiHeartBeatCallback implements HeartBeatManager.HeartBeatCallback {
        public final ApWifiConnectManager manager = ApWifiConnectManager.this;
    }

    /**
     * Substring match on the last scan results without starting a new scan: "Cam" matches
     * "CarCam_5G"; a null ssid gives false.
     */
    public boolean isSsidVisible(String ssid) {
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        if (scanResultList != null && !scanResultList.isEmpty()) {
            for (ScanResult result : scanResultList) {
                if (result != null && ssid != null && result.SSID != null && result
                        .SSID
                        .contains(ssid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the connector's log followed by logEagle and clears both, so each entry is returned
     * only once.
     */
    public String drainLog() {
        String apLog = "";
        if (connector != null) {
            apLog = connector.log.toString();
            connector.log.delete(0, connector.log.length());
        }
        String eagleLog = logEagle.toString();
        logEagle.delete(0, logEagle.length());
        return apLog + eagleLog;
    }

    /**
     * Every registered listener must also be a ConnectListener, because stopAll, resetAll and
     * notifyListeners cast each one before calling it.
     */
    public interface WifiConnectListener {
        void onConnected(boolean success);

        void onAuthRequired();

        void onConnectTimeout();
    }
}

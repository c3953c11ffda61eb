/*
 * Decides how an AP timeout counts. Off the main thread, it checks whether the current Wi-Fi SSID
 * contains the hotspot SSID and whether the hotspot is visible, updates the manager's
 * apConnectTimes, and computes a flag. onPostExecute then passes that flag to onConnectTimeout on
 * the main thread.
 */
package app.connect.biz;

import android.os.AsyncTask;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

import connect.config.ConnectConfigManager;
import app.util.Logger2;

public class HotspotCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final ConnectBizManager.ConnectListener listener;
    private final HotsPotInfo hotspotInfo;
    private final int connectMode;

    public HotspotCheckTask(ConnectBizManager.ConnectListener listener, HotsPotInfo hotspotInfo, int connectMode) {
        this.listener = listener;
        this.hotspotInfo = hotspotInfo;
        this.connectMode = connectMode;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean appetedHotspotIsWifiName = false;
        String currentSsid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).getCurrentSsid();
        if (currentSsid != null && hotspotInfo != null) {
            appetedHotspotIsWifiName = currentSsid.contains(hotspotInfo.getSsid());
        }
        boolean hotspotValid = false;
        if (hotspotInfo != null) {
            hotspotValid = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).isSsidVisible(hotspotInfo.getSsid());
        }
        // With ap_success_connect_fail on, only timeouts with a visible hotspot count, and an
        // invisible hotspot resets the count to 0. With it off, every timeout counts.
        if (ConnectBizManager.isApConnectFailEnabled(listener.manager)) {
            if (hotspotValid) {
                listener.manager.apConnectTimes++;
            } else {
                listener.manager.apConnectTimes = 0;
            }
        } else {
            listener.manager.apConnectTimes++;
        }
        Logger2.logInfo("ConnectBizManager", "hotspotValid:" + hotspotValid + "   connectActionTimesAp：" + listener.manager.apConnectTimes);
        if (listener.manager.getP2pModeConfig().isEnabled() && listener.manager.isDeviceVersionSupported()) {
            // Reaching the AP limit gives false; for example, a count of 2 with a limit of 2.
            if (listener.manager.apConnectTimes >= listener.manager.getMaxApFailTimes()) {
                return false;
            }
        }

        // Also false while the phone is not on the hotspot's network and the count is below the
        // scan Wi-Fi times. A null SSID or a null hotspotInfo counts as not on it.
        if (!appetedHotspotIsWifiName && listener.manager.apConnectTimes < ConnectConfigManager.getInstance().getScanWifiTimes()) {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        boolean hotspotValid = result == null ? false : result.booleanValue();
        Logger2.logDebug("ConnectBizManager", "parseWifiName.time:" + (System.currentTimeMillis() - listener.lastConnectTime));
        listener.onConnectTimeout(hotspotValid, hotspotInfo, connectMode);
    }


}

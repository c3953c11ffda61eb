/*
 * Runs on a pool thread after a password arrives and decides the next step. If the hotspot's SSID
 * is already connected it sends a heartbeat; otherwise it schedules a delayed Wi-Fi connect. Both
 * outcomes are traced in the manager's logBuffer.
 */
package app.connect.biz;

import android.os.Looper;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

import app.log.AppLogger;

public class ConnectedCheckTask implements Runnable {

    public final HotsPotInfo info;
    public final ApConnectManager manager;

    public ConnectedCheckTask(ApConnectManager manager, HotsPotInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        boolean apConnected = ApWifiConnectManager.getInstance(manager.context).isApConnected(info.getSsid());
        AppLogger.getInstance().log("ConnectWifiManager", "apConnected:" + apConnected + "  mainThread:" + (Looper.getMainLooper() == Looper.myLooper()));
        manager.logBuffer.append("|connectWifi.apConnected:").append(apConnected);
        if (apConnected) {
            manager.logBuffer.append("|connected");
            manager.logBuffer.append("|startHeartBeat");
            manager.startHeartBeat(manager, info);
        } else {
            manager.scheduleConnect(manager, info);
        }

    }
}

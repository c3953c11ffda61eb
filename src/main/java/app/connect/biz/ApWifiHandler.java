/*
 * Drives the connect cycle on the manager's handler looper using fields of the shared manager
 * instead of message payloads. Message 1 ends the attempt as a timeout. Message 2 tries to connect
 * and queues itself again every retryIntervalMs. Message 3 polls every 2 s until the target SSID
 * is connected, then starts the heartbeat.
 */
package app.connect.biz;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.Logger2;

public class ApWifiHandler extends Handler {
    public final ApWifiConnectManager manager;

    public ApWifiHandler(ApWifiConnectManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (manager.finished) {
            return;
        }

        switch (msg.what) {
            // connect timeout
            case 1: {

                Logger2.logInfo("ApWifiConnectManager", "connect timeout ");
                manager.stopAll();
            }
            break;
            // (re)try connecting to the hotspot
            case 2: {

                // Drops any pending retry so that only one retry chain runs at a time.
                removeMessages(2);
                Logger2.logInfo("ApWifiConnectManager", "connect action start *********************** apSsid=" + manager.apSsid);
                try {
                    manager.connector.connectHotspotSafely(manager.apSsid, manager.apPassword);
                    // The next retry is queued only after connectHotspotSafely returns; if it
                    // throws, no further attempt is scheduled.
                    sendEmptyMessageDelayed(2, ApWifiConnectManager.retryIntervalMs);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    // A SecurityException that names CHANGE_NETWORK_STATE turns into an
                    // auth-required reset; any other SecurityException is rethrown on the looper
                    // thread.
                    if (e.toString() != null && e.toString().contains("android.permission" + "" +
                            ".CHANGE_NETWORK_STATE")) {
                        manager.resetAll();
                    } else {
                        throw e;
                    }
                }
            }
            break;
            // poll until the hotspot is connected, then start the heartbeat
            case 3: {
                String ssid = manager.apSsid;
                manager.handler.removeMessages(3);
                if (manager.isApConnected(ssid)) {
                    manager.handler.removeMessages(3);
                    manager.heartBeatManager.start();
                } else {
                    // The hotspot is not connected yet, so the poll repeats in 2000 ms until it
                    // is, or until stopAll or notifyListeners removes message 3.
                    manager.handler.sendEmptyMessageDelayed(3, 2000);
                }
            }
            break;
            default:
                break;
        }
    }
}

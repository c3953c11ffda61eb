/*
 * Receives the outcome of one Wi-Fi connect attempt from ApWifiConnectManager and forwards it to
 * ApConnectManager.connectHandler as a message code carrying the hotspot. Success maps to 2, a
 * failed connect or timeout to 3, and an authorization demand to 5. For the first two outcomes it
 * also copies the connect log into the manager's logBuffer and unregisters itself.
 */
package app.connect.biz;

import android.os.Message;

import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

public class ConnectListener implements ApWifiConnectManager.WifiConnectListener {

    public final HotsPotInfo info;
    public final ApConnectManager manager;

    public ConnectListener(ApConnectManager manager, HotsPotInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onConnected(boolean success) {
        String connectLog = ApWifiConnectManager.getInstance(manager.context).drainLog();
        manager.logBuffer.append("|conn.onSuccess.connectLog:").append(connectLog);

        // Removal happens on a separate thread, so it does not run on the thread delivering this
        // callback.
        final ApWifiConnectManager.WifiConnectListener listener = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApWifiConnectManager.getInstance(manager.context).removeListener(listener);
            }
        }).start();


        Message message = Message.obtain();
        // A false result is reported the same way as a timeout.
        message.what = success ? 2 : 3;
        message.obj = info;
        manager.connectHandler.sendMessage(message);
    }

    @Override
    public void onAuthRequired() {
        // Unlike the other two outcomes, this one leaves the listener registered.
        Message message = Message.obtain();
        message.what = 5;
        message.obj = info;
        manager.connectHandler.sendMessage(message);
    }

    @Override
    public void onConnectTimeout() {
        String connectLog = ApWifiConnectManager.getInstance(manager.context).drainLog();
        manager.logBuffer.append("|conn.onConnectTimeOut.connectLog:").append(connectLog);

        final ApWifiConnectManager.WifiConnectListener listener = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApWifiConnectManager.getInstance(manager.context).removeListener(listener);
            }
        }).start();

        Message message = Message.obtain();
        message.what = 3;
        message.obj = info;
        manager.connectHandler.sendMessage(message);
    }
}

/*
 * Handles the heartbeat reply that shows whether the hotspot link already works. Success posts
 * message 2 so the manager reports the connection on the main thread. A network failure falls back
 * to scheduleConnect, which starts a fresh Wi-Fi connect after the password-based delay. The base
 * class's handling runs first in both cases.
 */
package app.connect.biz;

import android.os.Message;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

import java.io.IOException;

import app.log.AppLogger;

public class HeartBeatCallback extends DDRpcCallback<BaseResponse> {

    public final HotsPotInfo info;
    public final ApConnectManager manager;

    public HeartBeatCallback(ApConnectManager manager, HotsPotInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onFailure(IOException exception) {
        super.onFailure(exception);
        AppLogger.getInstance().log("ConnectWifiManager", "heartBeatFail");
        manager.logBuffer.append("|heartBeatFail");
        manager.scheduleConnect(manager, info);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        AppLogger.getInstance().log("ConnectWifiManager", "heartBeatSuccess");
        manager.logBuffer.append("|heartBeatSuccess");

        Message message = Message.obtain();
        message.what = 2;
        message.obj = info;
        manager.connectHandler.sendMessage(message);
    }
}

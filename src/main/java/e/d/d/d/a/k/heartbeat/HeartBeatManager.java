/*
 * Confirms the hotspot link by sending heartbeat requests through MediaApi on the main looper.
 * start() posts message 99 at once. A failure retries after one second until a request succeeds or
 * stop() is called. A success pauses the loop and, if hotspotInfo is set, appends "|hb.s" to the
 * manager's log and calls notifyListeners(true). Both callbacks check stopped, so a response that
 * arrives after stop or pause changes nothing.
 */
package e.d.d.d.a.k.heartbeat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.user.lib.biz.model.HotsPotInfo;

import app.util.Logger2;
import app.connect.biz.ApWifiConnectManager;
import app.rpc.MediaApi;
import common.util.CommonUtils;

import java.io.IOException;

public class HeartBeatManager {
    public Context context;

    public HeartBeatManager(Context context, HeartBeatCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface HeartBeatCallback {}

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each 99 message sends exactly one request; only the failure callback schedules
                // the next one.
                case 99:
                    CommonUtils.createService(MediaApi.class, context, null, true).sendHeartbeat(callback);
                    break;
                default:
                    break;
            }
        }
    };

    public HeartBeatCallback listener;
    public boolean stopped;

    public DDRpcCallback<BaseResponse> callback = new DDRpcCallback<BaseResponse>() {
        @Override
        public void onFailure(IOException ex) {
            super.onFailure(ex);
            Logger2.logInfo("ConnectHeartBeatManager", "心跳fail");

            if (stopped) {
                return;
            }

            // The listener must be an ApWifiConnectManager.WifiHeartBeatCallback, because this
            // cast is how the callback reaches the owning manager.
            if (listener != null) {
                ((ApWifiConnectManager.WifiHeartBeatCallback) listener).manager.logEagle.append("|hb.f");
            }

            // Retry the heartbeat after a short delay
            handler.removeMessages(99);
            handler.sendEmptyMessageDelayed(99, 1000);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            super.onSuccess(response);
            Logger2.logInfo("ConnectHeartBeatManager", "心跳success");

            if (stopped) {
                return;
            }

            // Setting stopped here means that a late failure response cannot re-arm the retry.
            pause();

            // With hotspotInfo null, a success still pauses the loop but reports nothing to the
            // manager.
            if (listener != null && hotspotInfo != null) {
                ((ApWifiConnectManager.WifiHeartBeatCallback) listener).manager.logEagle.append("|hb.s");
                ((ApWifiConnectManager.WifiHeartBeatCallback) listener).manager.notifyListeners(true);
            }
        }
    };

    public HotsPotInfo hotspotInfo;

    /**
     * Unlike pause, this also clears hotspotInfo, so a later start() will not notify listeners
     * until hotspotInfo is set again.
     */
    public void stop() {
        Logger2.logInfo("ConnectHeartBeatManager", "stop");
        stopped = true;
        handler.removeMessages(99);
        hotspotInfo = null;
    }

    /**
     * Clears any pending 99 and resets stopped so that the callbacks act again, then sends the
     * first heartbeat at once.
     */
    public void start() {
        Logger2.logInfo("ConnectHeartBeatManager", "start");
        if (handler.hasMessages(99)) {
            handler.removeMessages(99);
        }
        stopped = false;
        handler.sendEmptyMessage(99);
    }

    public void pause() {
        Logger2.logInfo("ConnectHeartBeatManager", "stop");
        stopped = true;
        handler.removeMessages(99);
    }
}

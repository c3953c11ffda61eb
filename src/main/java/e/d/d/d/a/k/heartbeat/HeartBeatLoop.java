/*
 * Sends a heartbeat request through MediaApi on the main looper each time message 99 is handled,
 * then queues 99 again five seconds later. Once a 99 message has been handled, the loop repeats
 * every five seconds whether the requests succeed or fail, because its callback only logs the
 * outcome.
 */
package e.d.d.d.a.k.heartbeat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.net.http.DDRpcCallback;

import app.rpc.MediaApi;
import app.util.Logger2;
import common.util.CommonUtils;

import java.io.IOException;

public class HeartBeatLoop {
    public Context context;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    // A new service proxy is created on every tick; the removeMessages call below
                    // keeps at most one 99 pending.
                    CommonUtils.createService(MediaApi.class, context, null, true).sendHeartbeat(callback);

                    // Send the next heartbeat in five seconds
                    handler.removeMessages(99);
                    handler.sendEmptyMessageDelayed(99,  5000);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only logs the result; success or failure has no effect on the five-second schedule.
     */
    public DDRpcCallback<BaseResponse> callback = new DDRpcCallback<BaseResponse>() {
        @Override
        public void onFailure(IOException ex) {
            super.onFailure(ex);
            Logger2.logDebug("xyz", "心跳fail");
        }

        @Override
        public void onSuccess(BaseResponse response) {
            super.onSuccess(response);
            Logger2.logDebug("xyz", "心跳success");
        }
    };

    public HeartBeatLoop(Context context) {
        this.context = context;
    }
}

/*
 * Sends heartbeat requests over the long connection on a main-looper timer that reschedules
 * itself. PushManager posts message 1 when the connection comes up. Each run first re-arms the
 * timer for 30 s when accOn is set, or 120 s otherwise. Then, only if Push reports a live
 * connection, it serializes an empty heartbeat request and sends it with push.request.
 */
package app.push.conn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.dr.push.tcp.model.HeartBeatReqMessage;
import com.didi.dr.push.tcp.types.PushServerMsgType;
import com.didi.dr.push.tcp.types.SendMsgType;
import com.didi.sdk.push.tencent.Push;

import app.util.Logger2;

public class HeartbeatManager {

    public Push push;
    public boolean accOn;
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                handler.removeMessages(1);
                // The timer is re-armed before the connection check, so it keeps running across
                // drops and beats resume without a new trigger.
                handler.sendEmptyMessageDelayed(1, accOn ? 30000 : 120000);
                if (!isConnected()) {
                    Logger2.logDebug("ConnectionManager", "连接未建立 心跳失败");
                    return;
                }
                HeartBeatReqMessage.Builder builder = new HeartBeatReqMessage.Builder();
                builder.type = HeartBeatReqMessage.heartbeatReqType;
                builder.msg = "";
                com.squareup.wire.Message msg = builder.build();
                PushServerMsgType msgType = PushServerMsgType.kMsgTypeConnSvrHeartbeatReq;
                SendMsgType sendMsgType = SendMsgType.SEND_MESSAGE;
                byte[] buffer = new byte[8];
                if (!isConnected()) {
                    Logger2.logDebug("Push", "sendMessage failed tcp is not connected");
                    return;
                }
                try {
                    int ret;
                    // 按发送类型的序号选择请求方式
                    switch (sendMsgType.ordinal()) {
                        case 0:
                            ret = push.request(msgType.getValue(), msg.toByteArray(), 2, buffer, false);
                            break;
                        case 1:
                            ret = push.request(msgType.getValue(), msg.toByteArray(), 2, buffer, true);
                            break;
                        default:
                            ret = 0;
                    }
                    Logger2.logDebug("Push", "sendMessage retCode=" + ret + " msgType=" + msgType);
                } catch (UnsatisfiedLinkError e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public HeartbeatManager(Push push) {
        this.push = push;
    }

    public boolean isConnected() {
        return this.push.isConnected();
    }
}

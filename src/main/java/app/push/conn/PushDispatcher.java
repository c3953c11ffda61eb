package app.push.conn;

import android.os.Handler;
import android.os.Looper;

import com.didi.dr.pushmessage.Message;
import com.didi.dr.pushmessage.ServerMsgType;
import com.didi.sdk.push.tencent.Push;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PushManager installs this as the dispatcher of the shared push instance. The push loop thread
 * reports here; each report reaches the listeners on the main looper.
 */
public final class PushDispatcher implements Push.Callback {

    public final Handler handler;
    public final List<NetListener> netListeners = new CopyOnWriteArrayList<>();
    public final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();

    public PushDispatcher() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void addNetListener(NetListener listener) {
        netListeners.add(listener);
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    @Override
    public void onConnectionChanged(final boolean connected) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (NetListener listener : netListeners) {
                    listener.onConnectionChanged(connected);
                }
            }
        });
    }

    /**
     * The message carries the server type and the sequence id; a type the app does not know has
     * a null msgType.
     */
    @Override
    public void onMessage(int msgType, byte[] seqId, byte[] body) {
        final Message message = new Message() {
        };
        for (ServerMsgType type : ServerMsgType.values()) {
            if (type.getValue() == msgType) {
                message.msgType = type;
            }
        }
        message.seqId = seqId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PushListener listener : pushListeners) {
                    listener.onMessage(message);
                }
            }
        });
    }
}

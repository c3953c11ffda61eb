package app.push.conn;

import android.os.Handler;
import android.os.Looper;

/**
 * PushManager installs this as the dispatcher of the shared push instance.
 */
public final class PushDispatcher {

    public PushDispatcher() {
        new Handler(Looper.getMainLooper());
    }

    public void addNetListener(NetListener listener) {

    }

    public void addPushListener(PushListener listener) {

    }
}

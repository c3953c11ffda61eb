/*
 * Owns the push long connection for the process. It builds a connection manager, a heartbeat, a
 * dispatcher and an observer list around the shared Push instance, and installs the dispatcher on
 * it. Connection reports from the dispatcher go to every connection listener, then either start
 * the heartbeat or schedule a reconnect. Incoming messages go to the registered observers.
 * setAuthParamProvider must be called before any connect can succeed. destroy stops the channels,
 * cancels pending timers and drops the singleton, so a later getInstance builds a fresh manager.
 */
package app.push;

import com.didi.dr.pushmessage.Message;
import com.didi.sdk.push.tencent.Push;

import app.push.conn.ConnectionManager;
import app.push.conn.HeartbeatManager;
import app.push.conn.NetListener;
import app.push.conn.ObserverList;
import app.push.conn.PushDispatcher;
import app.push.conn.PushListener;
import app.util.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    public static PushManager instance;
    public ConnectionManager connectionManager;
    public PushDispatcher dispatcher;
    public NetListener netListener;
    public PushListener pushListener;
    public HeartbeatManager heartbeat;
    public ObserverList<Message> observers;
    public List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    public boolean initialized = false;
    public boolean connected = false;

    public PushManager() {
        netListener = new NetListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                // Reports of a destroyed manager's connection are dropped.
                if (connectionManager == null) {
                    return;
                }
                // Listeners hear about every up or down report before the heartbeat or reconnect
                // logic runs.
                for (ConnectionListener listener : connectionListeners) {
                    listener.onConnectionChanged(isConnected);
                }
                if (isConnected) {
                    // Message 1 makes the heartbeat handler send one beat and re-arm itself for
                    // the next one.
                    heartbeat.handler.sendEmptyMessage(1);
                } else if (initialized) {
                    // After a loss, a reconnect is scheduled only while initialized is true.
                    connectionManager.scheduleReconnect();
                }
            }
        };
        pushListener = new PushListener() {
            @Override
            public void onMessage(Message message) {
                if (observers != null) {
                    observers.notifyObservers(message);
                }
            }
        };
        connectionManager = new ConnectionManager(Push.instance);
        dispatcher = new PushDispatcher();
        heartbeat = new HeartbeatManager(Push.instance);
        observers = new ObserverList<>();
        // Both listeners are registered before the dispatcher is installed on Push, so no report
        // can arrive with no listener in place.
        dispatcher.addNetListener(netListener);
        dispatcher.addPushListener(pushListener);
        Push.instance.setDispatcher(dispatcher);
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    public void setAuthParamProvider(AuthProvider authProvider) {
        if (authProvider == null) {
            throw new NullPointerException("setAuthParamProvider authParamProvider is null");
        }
        // The connection manager reads phone, token and gateway address from this provider on
        // every connect; without a provider, connect returns -1.
        connectionManager.authProvider = authProvider;
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void onNetStateChanged(boolean isConnect) {
        Logger2.logError("PushManager", "notifyNetStateChanged isConnect=" + isConnect + " hasInit=" + initialized);
        connected = isConnect;
        // Only a network that comes up while initialized is true triggers a reconnect; a drop just
        // records connected as false.
        if (initialized && isConnect && initialized && connected) {
            connectionManager.scheduleReconnect();
        }
    }

    public void destroy() {
        // Clearing the static first makes the next getInstance build a new manager. The
        // netListener's null check on connectionManager then ignores late reports for this one.
        instance = null;
        observers.clear();
        observers = null;

        connectionManager.push.stopConnChannel();
        connectionManager.push.stopFileChannel();
        // Removing pending message 1 cancels any scheduled reconnect attempt.
        connectionManager.handler.removeMessages(1);
        connectionManager = null;

        // The heartbeat re-arms itself on each run, so its pending message must be removed to stop
        // it.
        heartbeat.handler.removeMessages(1);
        heartbeat = null;

        dispatcher = null;
    }

    public interface ConnectionListener {
        void onConnectionChanged(boolean connected);
    }
}

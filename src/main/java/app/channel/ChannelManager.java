/*
 * Coordinates request and reply messaging over a single client connection. send gives each
 * outgoing message a new send id, records its callback with the send time, and writes a JSON
 * header plus body through the sender. MessageHandler matches incoming replies by reply id and
 * passes them to the callback, directly or through dispatchBody; either way the callback and its
 * time are removed. connectTransport must run before send returns anything but -1; it also starts
 * a TimeoutChecker whose periodic pass fails callbacks that waited too long. disconnect stops that
 * checker and clears the pending tables. The callbacks and callbackTimes tables are shared by
 * send, MessageHandler and the timeout pass, and are kept in step by send id.
 */
package app.channel;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import app.channel.reply.ReplyBuilder;
import app.channel.storage.StoragePathResolver;
import app.channel.timeout.TimeoutChecker;
import app.channel.timeout.TimeoutListener;
import app.connection.ClientConnection;
import app.connection.ChannelSender;
import app.connection.StoragePathProvider;
import app.json.Counter;
import app.json.JsonUtils;

import com.didi.dr.connection.exception.ChannelException;
import com.didi.dr.connection.model.IpPortInfo;
import com.didi.dr.message.model.Header;

import common.util.CommonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class ChannelManager {
    /**
     * Set only by getInstance; volatile so that the unlocked first null check sees a fully built
     * instance.
     */
    public static volatile ChannelManager instance;
    /**
     * Non-null between connectTransport and disconnect; both methods test and change it under the
     * class lock.
     */
    public ClientConnection transport;

    public StoragePathResolver storageHelper;

    public Context context;

    /**
     * Writes both requests and replies; it is set to transport on connect and cleared on
     * disconnect, so null makes send return -1 and leaves incoming requests unanswered.
     */
    public ChannelSender sender;
    public ConnectionStateListener connectionListener;
    public Counter idGenerator;
    /**
     * Request handlers keyed by message type; MessageHandler answers an incoming non-reply message
     * only when a builder is registered for its type.
     */
    public SparseArray<ReplyBuilder> parsers;
    /**
     * Pending callbacks keyed by send id; callbackTimes holds the matching send time in
     * milliseconds, which the timeout pass compares against now.
     */
    public Hashtable<Integer, ResponseCallback> callbacks;
    public Hashtable<Integer, Long> callbackTimes;

    /**
     * Guarded by its own monitor; MessageHandler copies it under that lock before notifying.
     */
    public List<ChannelListener> listeners;

    public TimeoutChecker timeoutChecker;
    public TimeoutListener timeoutListener = new ManagerTimeoutListener();

    /**
     * Handed to the transport's storage config; it creates the resolver on first use and resolves
     * the directory again on every call.
     */
    public StoragePathProvider pathProvider = new StoragePathProvider() {
        @Override
        public String getStoragePath() {
            if (storageHelper == null) {
                storageHelper = new StoragePathResolver();
            }
            return storageHelper.resolvePath(context);
        }
    };

    /**
     * Runs on each TimeoutChecker tick. For each pending send id it picks a timeout (30 seconds,
     * or a positive getTimeoutMillis from a TimeoutCallback); once the wait reaches it, reports
     * error 9001 and drops the entry. Example: sent at 1000 ms and checked at 31000 ms with the
     * default, the elapsed 30000 is not below 30000, so it expires.
     */
    class ManagerTimeoutListener implements TimeoutListener {
        @Override
        public void onTimeout() {
            if (callbackTimes.size() > 0) {
                long now = System.currentTimeMillis();
                Enumeration<Integer> enumeration = callbackTimes.keys();
                int currentSendId;
                while (enumeration.hasMoreElements()) {
                    currentSendId = enumeration.nextElement();
                    ResponseCallback callback = callbacks.get(currentSendId);
                    // A send time with no callback is stale, so only the time is dropped.
                    if (callback == null) {
                        callbackTimes.remove(currentSendId);
                        continue;
                    }
                    // 默认超时时间30秒
                    long timeout = 30 * 1000;
                    if (callback instanceof TimeoutCallback) {
                        long customTimeout = ((TimeoutCallback) callback).getTimeoutMillis();
                        if (customTimeout > 0) {
                            timeout = customTimeout;
                        }
                    }
                    // If the time vanished after the callback lookup, both entries are dropped
                    // instead of computing an age.
                    Long diff = callbackTimes.get(currentSendId);
                    if (diff == null) {
                        callbacks.remove(currentSendId);
                        callbackTimes.remove(currentSendId);
                        continue;
                    }
                    // Keep waiting only while the age is within the timeout; a negative age, as
                    // when the clock moves back, is treated as expired.
                    if (now - diff < timeout && now - diff >= 0) continue;
                    ResponseCallback expired = callbacks.get(currentSendId);
                    if (expired == null) {
                        Log.e("tmk", "time  exist but callback not exist");
                    } else {
                        expired.onErrorCode(currentSendId, 9001);
                        callbacks.remove(currentSendId);
                    }
                    callbackTimes.remove(currentSendId);
                }
            }
        }
    }


    /**
     * Double-checked lazy creation; the context matters only on the first call, and later calls
     * return the existing manager.
     */
    public static ChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context);
                }
            }
        }

        return instance;
    }

    public ChannelManager(Context context) {
        this.context = CommonUtils.getAppContext(context);
        idGenerator = new Counter();
        parsers = new SparseArray<>();
        callbacks = new Hashtable<>();
        callbackTimes = new Hashtable<>();
        listeners = new ArrayList<>();

        timeoutChecker = new TimeoutChecker();
        // The checker is only wired here. connectTransport starts it.
        timeoutChecker.listener = timeoutListener;
    }

    /**
     * True only when the sender is the ClientConnection transport and its channel reports
     * connected, so false before connectTransport and after disconnect.
     */
    public boolean isConnected() {
        if (sender != null && sender instanceof ClientConnection) {
            return transport.channel.isConnected();
        }
        return false;
    }

    public void setListener(ConnectionStateListener listener) {
        this.connectionListener = listener;
    }

    /**
     * Rejects null and ignores a listener already present, so each listener is notified once per
     * event.
     */
    public void addListener(ChannelListener listener) {
        if (listener == null) {
            throw new RuntimeException("Parameter cannot be null.");
        }

        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }

    }

    /**
     * Null is rejected as in addListener; removing a listener that is not present changes nothing.
     */
    public void removeListener(ChannelListener listener) {
        if (listener == null) {
            throw new RuntimeException("Parameter cannot be null.");
        }

        synchronized (listeners) {
            listeners.remove(listener);
        }

    }

    /**
     * Builds the one transport, routes its incoming traffic and channel events to a new
     * MessageHandler, and gives it the storage path provider before connecting. The sender check
     * throws if a different sender is already in place, and the timeout checker is started only if
     * it is not running.
     */
    public void connectTransport(IpPortInfo info) throws ChannelException {
        // Double-checked under the class lock, so a second connectTransport while connected does nothing.
        if (transport != null) {
            return;
        }

        synchronized (ChannelManager.class) {
            if (transport != null) {
                return;
            }

            transport = new ClientConnection();
            transport.callback = new MessageHandler(this);
            transport.channel.listener = transport.callback;
            transport.channel.storageConfig.setPathProvider(pathProvider);
            transport.connect(info);

            if (sender == null) {
                sender = transport;
            } else if (sender != transport) {
                throw new RuntimeException("can not use connect() and startServer() at the same time");
            }
            // Removing before posting keeps at most one pending check in the handler queue, so
            // ticks do not double up.
            if (!timeoutChecker.running) {
                timeoutChecker.running = true;
                timeoutChecker.handler.removeCallbacks(timeoutChecker.checkRunnable);
                timeoutChecker.handler.post(timeoutChecker.checkRunnable);
            }
        }
    }

    /**
     * Public alias for connectTransport.
     */
    public void connect(IpPortInfo info) throws ChannelException {
        connectTransport(info);
    }

    /**
     * Stops the timeout checker and drops every pending callback without notifying it, then clears
     * transport and sender under the same lock that connectTransport uses.
     */
    public void disconnect() {
        if (transport == null) {
            return;
        }

        synchronized (ChannelManager.class) {
            if (transport == null) {
                return;
            }

            timeoutChecker.running = false;
            if (timeoutChecker.handler != null) {
                timeoutChecker.handler.removeCallbacks(timeoutChecker.checkRunnable);
            }
            callbacks.clear();
            callbackTimes.clear();

            transport.startConnecting();
            // With transport and sender cleared, send returns -1 and a later connectTransport builds a new
            // connection.
            transport = null;
            sender = null;
        }

    }

    /**
     * Delivers a non-signal reply to the callback registered for sendId, and any exception from
     * parsing or delivery becomes error 9002. The entry is removed either way; an unknown sendId
     * is ignored.
     */
    public final void dispatchBody(int sendId, String body) {
        Log.i("tmk", "body ===" + body);
        if (callbacks.containsKey(sendId)) {
            ResponseCallback callback = callbacks.get(sendId);
            try {
                parseAndDeliver(callback, sendId, body);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("tmk", "parse error body is===" + body);
                callback.onErrorCode(sendId, 9002);
            }
            callbacks.remove(sendId);
            callbackTimes.remove(sendId);
        }
    }

    /**
     * 利用反射，获取泛型的参数类型，并将body解析成对于的类。
     * 如果泛型为基本数据类型，则直接基本数据类型的值返回。
     *
     * @param callback 用户自定义的接口的实现类类
     */
    public final void parseAndDeliver(ResponseCallback callback, int sendId, String body) throws Exception {
        // Reads the first type argument of the first interface that the callback's own class
        // declares, so that class must directly implement a parameterized interface such as
        // ResponseCallback<Long>; with no interfaces it reports 9002. Wrapper types and String are
        // parsed directly, anything else through JSON. Example: a ResponseCallback<Long> given
        // body "42" receives 42L.
        Class clazz = callback.getClass();
        Type[] types = clazz.getGenericInterfaces();
        if (types == null || types.length <= 0) {
            callback.onErrorCode(sendId, 9002);
            return;
        }

        // If the first interface is not parameterized, this cast throws and dispatchBody turns the
        // exception into 9002.
        ParameterizedType pType = (ParameterizedType) types[0];
        Type[] p5Type = pType.getActualTypeArguments();
        Class typeClazz = (Class) p5Type[0];

        if (typeClazz == Integer.TYPE || typeClazz == Integer.class) {
            callback.onResult(sendId, Integer.valueOf(body));
        } else if (typeClazz == Float.TYPE || typeClazz == Float.class) {
            callback.onResult(sendId, Float.valueOf(body));
        } else if (typeClazz == Double.TYPE || typeClazz == Double.class) {
            callback.onResult(sendId, Double.valueOf(body));
        } else if (typeClazz == Long.TYPE || typeClazz == Long.class) {
            callback.onResult(sendId, Long.valueOf(body));
        } else if (typeClazz == Byte.TYPE || typeClazz == Byte.class) {
            callback.onResult(sendId, Byte.valueOf(body));
        } else if (typeClazz == Short.TYPE || typeClazz == Short.class) {
            callback.onResult(sendId, Short.valueOf(body));
        } else if (typeClazz == Character.TYPE || typeClazz == Character.class) {
            // Only the first character is kept; an empty body throws here, which dispatchBody
            // reports as 9002.
            callback.onResult(sendId, Character.valueOf(body.charAt(0)));
        } else if (typeClazz == String.class) {
            callback.onResult(sendId, body);
        } else {
            Object object = JsonUtils.fromJson(body, typeClazz);
            callback.onResult(sendId, object);
        }
    }

    /**
     * Returns the new send id, or -1 with nothing sent when there is no sender. Only a non-null
     * callback is recorded, together with its send time, for reply matching and timeouts.
     */
    public int send(int type, String body, ResponseCallback callback) {
        if (sender == null) {
            return -1;
        }

        int sendId = idGenerator.increment();
        if (callback != null) {
            callbacks.put(sendId, callback);
            callbackTimes.put(sendId, System.currentTimeMillis());
        }

        String head = buildHeader(type, sendId, -1);
        sender.sendMessage(head, body);

        return sendId;
    }

    /**
     * Serializes a Header with the shared Gson instance; MessageHandler builds its replies with
     * this too, passing the request's send id as replyId.
     */
    public final String buildHeader(int type, int sendId, int replyId) {
        Header header = new Header(type, sendId, replyId);
        return JsonUtils.gson.toJson(header);
    }

}

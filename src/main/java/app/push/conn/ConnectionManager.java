/*
 * Opens the long connection through the shared Push instance. connect checks the provider's phone
 * and token, initializes and configures the push channels, and starts the native loop thread once.
 * startConnection then builds connection parameters and a handshake describing the device and
 * network, and passes them to startConnChannel. Handler message 1 drives retries: each failed
 * connect schedules the next attempt, with a delay that grows by 5 s when accOn is set and by 10 s
 * otherwise. authProvider must be set before connect runs.
 */
package app.push.conn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.didi.dr.push.tcp.types.CoordinateType;
import com.didi.sdk.push.tencent.Push;
import com.didichuxing.security.safecollector.WsgSecInfo;

import common.util.CommonUtils;
import app.log.AppLogger;
import app.push.AuthProvider;
import app.push.conn.proto.ConnectParams;
import app.push.conn.proto.HandshakeMessage;
import app.util.AppInfo;
import app.util.Logger2;

public class ConnectionManager {
    public Push push;
    /**
     * The flag is static and volatile, so it is shared by every instance. A loop thread started by
     * one manager is not started again by a later one; only a failing loop clears it.
     */
    public volatile static boolean initialized = false;
    /**
     * Picks the shorter timings: 30 rather than 60 and 5 rather than 20 in config, and a 5 s
     * rather than 10 s reconnect step.
     */
    public boolean accOn;
    public AuthProvider authProvider;
    /**
     * Multiplies the reconnect delay before it is incremented, so the first retry in each cycle
     * fires with no delay.
     */
    public int retryCount = 0;
    public Thread thread;

    public ConnectParams connectParams;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (1 == message.what) {
                // Drops any other queued attempts, so several scheduled reconnects collapse into
                // one connect.
                removeMessages(1);
                // Trace: delays of 0 to 5 steps raise retryCount to 6. The next message resets it
                // to 0, so the cycle restarts at zero delay.
                if (6 <= retryCount) {
                    retryCount = 0;
                }
                int ret = connect();
                if (ret != 0) {
                    // The failure is logged only once per retry cycle, on its first attempt.
                    if (retryCount == 0) {
                        AppLogger.getInstance().log("长连接", "长连接创建调用失败ret：" + ret);
                    }
                    scheduleReconnect();
                }
            }
        }
    };

    public ConnectionManager(Push push) {
        this.push = push;
    }

    /**
     * Synchronized with scheduleReconnect, so a connect and a retry-count update never interleave.
     */
    public final synchronized int connect() {
        if (authProvider == null
                || TextUtils.isEmpty(authProvider.getPhone())
                || TextUtils.isEmpty(authProvider.getToken())) {
            AppLogger.getInstance().log("长连接", "长连接创建：参数初始化失败!");
            return -1;
        } else {
            // init and configChannels run on every attempt; only the loop thread is guarded by the
            // flag.
            push.init(authProvider.getContext());
            configChannels();
            if (!initialized) {
                initialized = true;
                startLoopThread();
            }
            // Returns the native result; any nonzero value makes the handler schedule another
            // attempt.
            return startConnection();
        }

    }

    /**
     * If startLoop throws, the flag is cleared so the next
     * connect() starts a new loop thread.
     */
    public final synchronized void startLoopThread() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    push.startLoop();
                } catch (Exception e) {
                    initialized = false;
                    e.printStackTrace();
                }
            }
        });
        thread.setName("push_jni_core_looper");
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public final int startConnection() {
        if (TextUtils.isEmpty(authProvider.getPhone())
                || TextUtils.isEmpty(authProvider.getToken())) {
            throw new NullPointerException("phone or token is empty: phone=" + authProvider.getPhone()
                    + " token=" + authProvider.getToken());
        }

        ConnectParams.Builder builder = new ConnectParams.Builder();
        builder.pushIp = authProvider.getPushIp();
        authProvider.getPushPort();
        // 推送端口固定为25264
        builder.pushPort = "25264";
        builder.phone = authProvider.getPhone();
        builder.token = authProvider.getToken();
        // The builder's phone and token are written again afterwards, and connType is set only on
        // the built object.
        connectParams = new ConnectParams(builder);

        connectParams.phone = authProvider.getPhone();
        connectParams.token = authProvider.getToken();
        connectParams.connType = authProvider.getConnType();

        // An empty gateway IP also ends the attempt with -1, which the handler treats as a failure
        // to retry.
        if ((this.connectParams == null) || (TextUtils.isEmpty(this.connectParams.phone)) || (TextUtils.isEmpty(this.connectParams.token)) || (TextUtils.isEmpty(this.connectParams.pushIp)) || (TextUtils.isEmpty(this.connectParams.pushPort))) {
            Logger2.logError("ConnectionManager", new StringBuilder()
                    .append("phone or token is empty: phone=")
                    .append(this.connectParams.phone)
                    .append(" token=")
                    .append(TextUtils.isEmpty(this.connectParams.token) ? this.connectParams.token : "***")
                    .toString());
            return -1;
        }
        int port;
        try {
            // A non-numeric port falls back to 0 instead of failing the attempt.
            port = Integer.valueOf(this.connectParams.pushPort);
        } catch (Exception e) {
            e.printStackTrace();
            port = 0;
        }
        String release = CommonUtils.safeString(Build.VERSION.RELEASE);
        String model = CommonUtils.safeString(WsgSecInfo.model());
        String versionName = CommonUtils.safeString(AppInfo.getVersionName(authProvider.getContext()));

        // The coordinates stay at 0.0, so the location string is the GCJ-02 type value followed by
        // ",0.00000,0.00000".
        Double x = 0.0;
        Double y = 0.0;

        Context context = authProvider.getContext();
        // [0]: 网络附加信息, [1]: 网络类型名
        String[] netInfo = new String[2];
        // "connectivity" is the ConnectivityManager system service name.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Mobile networks report extra info plus a subtype name such as LTE. Wi-Fi reports
                // only its type name. Any other type leaves both entries null, and they become
                // empty strings below.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netInfo[0] = activeNetworkInfo.getExtraInfo();
                    netInfo[1] = activeNetworkInfo.getSubtypeName();
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netInfo[0] = null;
                    netInfo[1] = activeNetworkInfo.getTypeName();
                }
            }
        }
        String netTypeName = netInfo[1] == null ? "" : netInfo[1];
        String extraInfo = netInfo[0] != null ? netInfo[0] : "";

        HandshakeMessage.Builder handshakeBuilder = new HandshakeMessage.Builder();
        handshakeBuilder.platform = "android";
        handshakeBuilder.osVersion = release;
        handshakeBuilder.model = model;
        handshakeBuilder.appVersion = versionName;
        handshakeBuilder.netType = netTypeName;
        handshakeBuilder.location = String.format("%d,%3.5f,%3.5f", Integer.valueOf(CoordinateType.GCJ_02.getValue()), x, y);
        handshakeBuilder.extraInfo = extraInfo;
        // The serialized handshake bytes travel with the connect request as its last argument.
        com.squareup.wire.Message request = handshakeBuilder.build();
        Logger2.logDebug("TPush", new StringBuilder().append("pushIp=").append(this.connectParams.pushIp).append(" pushPort=").append(port).append("phone=").append(this.connectParams.phone).toString());
        Logger2.logDebug("TPush", "token=" + (TextUtils.isEmpty(this.connectParams.token) ? "" : "***"));
        return this.push.startConnChannel(this.connectParams.pushIp, port, this.connectParams.connType, this.connectParams.phone, this.connectParams.token, request.toByteArray());
    }

    public final void configChannels() {
        AppLogger.getInstance().log("长连接", "配置连接参数 ACC ON: " + this.accOn);
        // accOn switches only the fifth argument between 30 and 60 and the seventh between 5 and
        // 20; every other argument is fixed.
        this.push.config(1024, 1024, 5, 5, this.accOn ? 30 : 60, 3, this.accOn ? 5 : 20, 102400, 1024, 1, 5, 5, 15, 16, 120, 30, 16, 128);
        String pushIp = this.authProvider.getPushIp();
        this.authProvider.getPushPort();
        // 文件通道端口固定为25264
        this.push.setFileChannel(pushIp, Integer.parseInt("25264"));
    }

    /**
     * The delay is the step times retryCount before it is incremented. With accOn off, successive
     * calls wait 0, 10, 20, 30, 40 and 50 s.
     */
    public synchronized void scheduleReconnect() {
        int j;
        if (this.accOn) {
            j = 5000;
        } else {
            j = 10000;
        }
        handler.sendEmptyMessageDelayed(1, j * this.retryCount++);
    }


}

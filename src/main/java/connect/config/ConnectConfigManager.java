/*
 * Holds connection timing values and a Wi-Fi scan count, each with a built-in default that the
 * remote config item "connect_config_android" can override. refresh() pulls all the timeout values
 * in one pass and logs them, while getScanWifiTimes() re-reads its own key on every call. Every
 * param lookup passes the field's current value as its fallback, so a missing key keeps the
 * previous value. The fields are public and mutable and are shared through one lazily created
 * instance.
 */
package connect.config;

import remote.config.sdk.core.ConfigCenter;
import remote.config.sdk.core.ConfigItem;
import remote.config.sdk.core.ConfigParams;
import app.util.Logger2;

public class ConnectConfigManager {

    public static ConnectConfigManager instance = null;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ConnectConfigManager getInstance() {
        if (null == instance) {
            synchronized (ConnectConfigManager.class) {
                if (null == instance) {
                    instance = new ConnectConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * These defaults stay in effect until refresh() finds the remote item enabled and carrying
     * params.
     */
    public long connectTimeout = 30000L;
    public long connectDuration = 15000L;
    public long hardwareTimeout = 30000L;
    public long cameraDetectTimeout = 15000L;

    public int scanWifiTimes = 8;

    public void refresh() {
        ConfigItem item = ConfigCenter.getConfig("connect_config_android");
        // A disabled item or one without params leaves every field unchanged, but the values are
        // still logged below either way.
        if (item.isEnabled() && item.getParams() != null) {
            ConfigParams params = item.getParams();
            // The current field value is the fallback, so a key absent from the params keeps
            // whatever an earlier refresh or the default set.
            connectTimeout  = params.getParam("connect_timeout", connectTimeout).longValue();
            connectDuration = params.getParam("connect_duration", connectDuration).longValue();
            hardwareTimeout = params.getParam("hardware", hardwareTimeout).longValue();
            cameraDetectTimeout = params.getParam("camera_detect", cameraDetectTimeout).longValue();
            close4gRequestPwdSecond = params.getParam("close_4g_request_pwd_second", close4gRequestPwdSecond).longValue();
            close4gReconnectSecond = params.getParam("close_4g_reconnect_second", close4gReconnectSecond).longValue();
        }
        Logger2.logInfo(TAG, "connectTimeoutConnect:" + connectTimeout);
        Logger2.logInfo(TAG, "connectDuration:" + connectDuration);
        Logger2.logInfo(TAG, "hardwareTimeout:" + hardwareTimeout);
        Logger2.logInfo(TAG, "cameraDetectTimeout:" + cameraDetectTimeout);
        Logger2.logInfo(TAG, "close4gRequestPwdSecond:" + close4gRequestPwdSecond);
        Logger2.logInfo(TAG, "close4gReconnectSecond:" + close4gReconnectSecond);
    }

    private static final String TAG = "ConnectConfigManager";

    public long getConnectTimeout() {
        Logger2.logInfo(TAG, "getConnectTimeoutConnect *******:" + connectTimeout);
        return connectTimeout;
    }

    public long getConnectDuration() {
        Logger2.logInfo(TAG, "getConnectDuration *******:" + connectDuration);
        return connectDuration;
    }

    public long getHardwareTimeout() {
        return hardwareTimeout;
    }

//=====扫描wifi =====

    public int getScanWifiTimes() {
        // Reads the remote value on each call rather than in refresh(), so this count follows the
        // latest config without a refresh.
        ConfigItem item = ConfigCenter.getConfig("connect_config_android");
        if (item.isEnabled() && item.getParams() != null) {
            ConfigParams params = item.getParams();
            scanWifiTimes = params.getParam("scanwifi_times", scanWifiTimes).intValue();
        }
        Logger2.logInfo(TAG, "scanwifi_times:" + scanWifiTimes);
        return scanWifiTimes;
    }

//=====扫描wifi end =====

//=====关闭流量需要的时间=====

    public long close4gRequestPwdSecond = 3 * 60;
    /**
     * The two close-4G values are only changed by refresh(); no getter re-reads them.
     */
    public long close4gReconnectSecond = 260;

}

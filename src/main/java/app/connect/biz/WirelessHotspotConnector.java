/*
 * Connects the device to a Wi-Fi network, given its SSID and pre-shared key, and appends a trace
 * of each step to the shared log buffer. connectHotspot removes stored configurations whose SSID
 * contains the name, then adds a new configuration with a priority above all others. If adding
 * fails, it looks up the id of a stored configuration instead. It then connects in one of two
 * ways, chosen by the boolean for key "wifi_connect_all_method": reflection and enableNetwork
 * together, or reflection with enableNetwork only as a fallback. connectHotspotSafely wraps this
 * so that exceptions end up in the log. The log and networkId fields persist across calls on one
 * instance.
 */
package app.connect.biz;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.Logger2;
import common.util.CommonUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 连接无线热点，并把连接过程记录到 log
 */
public class WirelessHotspotConnector {

    private static final String TAG = "WirelessHotspotConnector";

    public Context appContext;
    /**
     * Looked up from the context passed to the constructor, not from appContext; every step below
     * goes through this instance.
     */
    public WifiManager wifiManager;
    /**
     * Id handed to both connect paths; it is set by addNetwork or by the stored-configuration
     * lookup in connectHotspot.
     */
    public int networkId;

    /** 连接日志 */
    public StringBuffer log = new StringBuffer();

    /**
     * Keeps the application context, which is used for the scan manager and the toast; the Wi-Fi
     * service comes from the given context.
     */
    public WirelessHotspotConnector(Context context) {
        this.appContext = context.getApplicationContext();
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void connectHotspot(String sn, String password) {
        // Successive attempts share one buffer and are separated by ';', so the first entry has no
        // leading separator.
        if (log.length() != 0) {
            log.append(";");
        }
        // The password is masked, so neither the trace nor the debug log ever holds it.
        log.append("WirelessHotspotConnector.start.ssid=").append(sn).append(",pwd=").append("***");

        Logger2.logDebug(TAG, "connectWirelessHotspot sn:" + sn + " pwd:***");
        // Only records that Wi-Fi is off; nothing tries to enable it, and the attempt continues
        // anyway.
        if (!wifiManager.isWifiEnabled()) {
            log.append(",setWifiEnabled(no support)");
        }

        //刷新一次热点列表
        boolean scanRet = ApWifiConnectManager.getInstance(appContext).startScan();
        log.append(",startScan=" + scanRet);
        Logger2.logDebug(TAG, "startScan:" + scanRet);

        //连接方案：1.删除旧信息，2.更新最高优先级，3.反射
        //1、重要：wifi 网络去掉之前的连接
        removeOldNetworksBySsid(sn);
        // Closes the removal segment of the trace before the add step writes to it.
        log.append(";");
        //2、重要：更新最高连接优先级
        WifiConfiguration apFiConfig = new WifiConfiguration();
        // WifiConfiguration expects an ASCII SSID and passphrase wrapped in double quotes; for
        // example, sn Cam01 becomes "Cam01" with the quotes included.
        apFiConfig.SSID = String.format("\"%s\"", sn);
        apFiConfig.preSharedKey = String.format("\"%s\"", password);

        // 优先级最高取 999999
        apFiConfig.priority = getMaxPriority() + 1 <= 999999 ? getMaxPriority() + 1 : 999999;

        //3.重要：连接
        try {
            // The priority set above is one more than the highest stored priority, capped at
            // 999999. For example, a highest of 5 gives 6, and a null list gives 999999 from
            // getMaxPriority, which stays at the cap. addNetwork returns -1 when it fails.
            networkId = wifiManager.addNetwork(apFiConfig);
        } catch (SecurityException e) {
            log.append("addNetwork fail:" + e.toString());
            e.printStackTrace();
            // Only this particular SecurityException message triggers the prompt asking the user
            // to check the Wi-Fi permission.
            if (e.toString().contains("Could not create wifi service messenger")) {
                CommonUtils.showToast(appContext, "请检查您的wifi权限是否开启？", Toast.LENGTH_SHORT);
            }
        }
        if (networkId >= 0) {
            apFiConfig.status = WifiConfiguration.Status.ENABLED;
            Logger2.logDebug(TAG, "use new netId:" + networkId);
            log.append("use new netId:" + networkId);

            // Persists the newly added configuration before connecting.
            wifiManager.saveConfiguration();
        } else {
            //查询connect的netId
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            WifiConfiguration existApConfig = null;
            if (configs != null && !configs.isEmpty()) {
                for (WifiConfiguration configuration : configs) {
                    if (configuration == null) {
                        continue;
                    }
                    if (configuration.SSID == null) {
                        continue;
                    }
                    // Substring match on the quoted SSID, and the first hit wins; sn Cam would
                    // also match "Cam01".
                    if (configuration.SSID.contains(sn)) {
                        existApConfig = configuration;
                        break;
                    }
                }
            }
            if (existApConfig != null) {
                networkId = existApConfig.networkId;
                Logger2.logDebug(TAG, "use exist netId:" + networkId);
                log.append("use exist netId:" + networkId);
            } else {
                log.append("exist config null.netId:" + networkId);
            }
        }

        // true runs the reflective connect and then always enableNetwork. false calls
        // enableNetwork only when connectByReflection returns null, which happens when no method
        // was found or the invoke threw.
        boolean allMethod = e.e.a.a.a.a("wifi_connect_all_method").b();
        Logger2.logDebug(TAG, "wifi_connect_all_method:" + allMethod);
        if (allMethod) {
            //反射
            log.append(",allMethod.start");
            connectByReflection(networkId, wifiManager);
            // Only this branch catches enableNetwork failures; in the other branch they propagate
            // to the caller.
            try {
                boolean enableNetwork = wifiManager.enableNetwork(networkId, true);
                Logger2.logDebug(TAG, "wifiManager.enableNetwork() return " + enableNetwork);
                log.append(",wifiManager.enableNetwork() return ").append(enableNetwork);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            log.append(",invokeFirst.start");
            Method method0 = connectByReflection(networkId, wifiManager);
            if (method0 == null) {
                boolean enableNetwork = wifiManager.enableNetwork(networkId, true);
                Logger2.logDebug(TAG, "wifiManager.enableNetwork() return " + enableNetwork);
                log.append(",wifiManager.enableNetwork() return ").append(enableNetwork);
            }
        }

        //是否有wifi
        boolean wifi = ApWifiConnectManager.getInstance(appContext).isSsidVisible(sn);
        // Records whether the scan manager reports sn as visible after the connect call.
        log.append(",hasWifi=")
                .append(wifi);
    }

    /**
     * 保底：失败则记录异常
     */
    public void connectHotspotSafely(String sn, String pwd) {
        // Exceptions that escape connectHotspot, such as one from enableNetwork in the fallback
        // branch, are added to the log instead of being thrown.
        try {
            connectHotspot(sn, pwd);
        } catch (Exception e) {
            e.printStackTrace();
            log.append("WirelessHotspotConnector.exception:").append(e.toString());
        }
    }

    //返回已配置网络中的最高优先级
    public final int getMaxPriority() {
        // A null list returns 999999, so the caller's priority stays at the cap. An empty list
        // returns 0, giving a new priority of 1. Negative priorities never raise the result above
        // 0.
        List<WifiConfiguration> macrs = wifiManager.getConfiguredNetworks();
        int maxPri = 0;
        if (macrs == null) {
            return 999999;
        }
        for (final WifiConfiguration config : macrs) {
            if (config == null) {
                continue;
            }
            if (config.priority > maxPri) {
                maxPri = config.priority;
            }
        }
        return maxPri;
    }

    /**
     * 根据ssid 删除之前的 wifi 网络
     */
    public final void removeOldNetworksBySsid(String ssid) {
        // An empty name skips removal entirely and writes nothing to the log.
        if (TextUtils.isEmpty(ssid)) {
            return;
        }
        log.append(";removeOldNetworkBySSID.start");
        try {
            long startTime = System.currentTimeMillis();
            // Saves before reading the list, and logs how long the save took.
            wifiManager.saveConfiguration();
            long endTime = System.currentTimeMillis();
            log.append(",saveConfiguration.time:").append(endTime - startTime);
            List<WifiConfiguration> configNetworks = wifiManager.getConfiguredNetworks();
            if (configNetworks == null || configNetworks.isEmpty()) {
                log.append(",configNetworks.size:")
                        .append("null");
                return;
            }
            log.append(",configNetworks.size:")
                    .append(configNetworks.size());
            for (WifiConfiguration item : configNetworks) {
                if (item == null) {
                    continue;
                }
                if (item.SSID == null) {
                    continue;
                }
                // Every matching entry is removed, not only the first, because the loop keeps
                // going after a hit. Each one is disabled before it is removed.
                if (item.SSID.contains(ssid)) {
                    wifiManager.disableNetwork(item.networkId);
                    boolean ret = wifiManager.removeNetwork(item.networkId);
                    log.append(",removeNetwork.success");
                    // The removeNetwork result appears only in the debug log.
                    Logger2.logDebug(TAG, "remove " + ssid + " success? -->" + ret);

                    // Saves after each removal, so earlier removals are kept even if a later one
                    // throws.
                    wifiManager.saveConfiguration();
                }
            }
        } catch (Exception e) {
            // Any exception stops removal of the remaining entries; connectHotspot still goes on
            // to add the new configuration.
            e.printStackTrace();
            log.append(",exception:").append(e.toString());
        }
    }

    /**
     * Searches the declared methods of the given WifiManager for one named connect
     * (case-insensitive) whose first parameter is int; if several match, the last one wins. It
     * returns that method after a successful invoke, or null when none is found or the invoke
     * throws.
     */
    public final Method connectByReflection(final int netId, WifiManager wifiManager) {
        log.append(";connectWifiByReflectMethod.start");
        final int currentapiVersion = Build.VERSION.SDK_INT;
        Method connectMethod = null;
        Method[] methods = wifiManager.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if ("connect".equalsIgnoreCase(method.getName())) {
                Class<?>[] types = method.getParameterTypes();
                // The Class name of the primitive int type is "int", so this matches int but not
                // Integer.
                if ((types != null) && types.length > 0 && "int".equalsIgnoreCase(types[0].getName())) {
                    connectMethod = method;
                }
            }
        }

        if (connectMethod != null) {
            try {
                // Always passes exactly two arguments, the second being null; a matched method
                // with a different parameter count makes invoke throw, so null is returned.
                connectMethod.invoke(wifiManager, netId, null);
                Logger2.logDebug(TAG, "connect invoke");
                log.append(",invoke success");
            } catch (final Exception e) {
                Logger2.logError(TAG, "connect invoke error:" + e.toString());
                log.append(",invoke fail.e:").append(e.toString());
                e.printStackTrace();
                return null;
            }
        } else {
            log.append(",connectMethod=null");
        }
        return connectMethod;
    }


}

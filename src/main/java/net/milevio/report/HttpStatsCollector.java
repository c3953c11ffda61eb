/*
 * Gathers a flat map of statistics for one finished HTTP call. It records the URL, response code,
 * byte counts, connection reuse and protocol, local and remote addresses, proxy and VPN details,
 * timings, retries, push transport fields and the root cause of any error. The values come from
 * the call's RequestMetrics and StatisticalContext. Optional fields are added only when they are
 * present or positive, so a missing key means the field did not apply. Non-null platform options
 * gate the dcs and oss, system proxy and VPN fields.
 */
package net.milevio.report;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.util.text.TextUtils2;

import didihttp.Protocol;
import didihttp.StatisticalContext;

import httpcore.HttpCall;
import httpcore.HttpRequest;
import httpcore.RequestMetrics;
import httpcore.StatsCollector;

import netkit.Platform;
import netkit.PlatformOptions;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * HTTP通用的数据采集器
 */
public final class HttpStatsCollector implements StatsCollector {
    @Override
    public void collect(StatisticalContext context) {
        Map<String, Object> params = new HashMap<>();
        HttpRequest request = context.request;
        // Falls back to the call's original request when the context holds no request.
        params.put("url", (request == null ? ((HttpCall) context.call).originalRequest : request).url.urlString);

        RequestMetrics metrics = context.getMetrics();

        params.put("stateCode", metrics.responseCode);

        params.put("up", metrics.upBytes);
        long downBytes = metrics.downBytes;
        // A new HTTPS connection also counts handshake traffic as downstream. For example,
        // downBytes 1000, tlsHandshakeBytes 300 and 200 tlsBytes give 1500, while a reused
        // connection reports 1000.
        if ("https".equals(metrics.scheme) && !metrics.connectionReused) {
            downBytes += metrics.tlsHandshakeBytes + (metrics.tlsBytes != null ? metrics.tlsBytes.length : 0);
        }
        params.put("down", downBytes);
        params.put("traceid", metrics.traceId);
        params.put("method", metrics.method);
        params.put("reuseCon", metrics.connectionReused ? 1 : 0);
        params.put("conState", metrics.connectionState());
        Protocol proto = metrics.protocol;
        // Reports -1 for an unknown protocol and otherwise the enum ordinal, so reordering the
        // Protocol constants changes the reported values.
        params.put("proto", proto == null ? -1 : proto.ordinal());
        params.put("conTimeStamp", metrics.connectionTimestamps());

        params.put("httpdns", metrics.httpDns ? 1 : 0);

        InetAddress localIp = metrics.localAddress;
        if (localIp != null) {
            params.put("localIp", TextUtils2.newBuilder("").append(localIp.getHostAddress()).toString());
        }
        InetAddress ip = metrics.remoteAddress;
        if (ip != null) {
            // remote ip address
            params.put("ip", TextUtils2.newBuilder("").append(ip.getHostAddress()).toString());
        }
        if (metrics.requestCookieSize > 0) {
            params.put("reqCkSz", metrics.requestCookieSize);
        }
        if (metrics.responseCookieSize > 0) {
            params.put("rspCkSz", metrics.responseCookieSize);
        }
        // Direct connections are omitted, and any other proxy is recorded through its string form.
        if (metrics.proxy != null && metrics.proxy.type() != Proxy.Type.DIRECT) {
            params.put("pxy", "" + metrics.proxy);
        }
        if (!TextUtils.isEmpty(metrics.config)) {
            params.put("cfg", metrics.config);
        }

        params.put("appState", metrics.appState);

        if (metrics.backgroundDuration > 0) {
            params.put("bkgDur", metrics.backgroundDuration);
        }
        params.put("bootStatus", metrics.bootStatus);

        params.put("netLib", "v1");
        params.put("redirectNum", context.redirectCount);
        // 有没有重试httpdns的
        params.put("retryHDns", context.retryHttpDns);
        // 有没有重试的
        params.put("retry", context.retryCount);
        // 链路嗅探数据
        params.put("llstate", context.linkState);
        params.put("transDGCode", context.transDgCode.getValue());
        // Ack time minus start time, with zero or negative results reported as 0. For example,
        // transAckTime 0 and transStartTime 1500 give -1500, which is reported as 0.
        long transAckMs = context.transAckTime - context.transStartTime;
        params.put("transAckMs", transAckMs <= 0 ? 0 : transAckMs);
        if (!TextUtils.isEmpty(context.ipStack)) {
            params.put("ipStack", context.ipStack);
        }

        PlatformOptions platformOptions = Platform.Holder.INSTANCE.options;
        if (platformOptions != null) {
            // dcs and oss are recorded only when the options differ from the defaults.
            if (!platformOptions.isDefault()) {
                params.put("dcs", platformOptions.dcs);
                params.put("oss", platformOptions.oss);
            }
            String proxyHost = System.getProperty("http.proxyHost");
            String proxyPortValue = System.getProperty("http.proxyPort");
            // A missing port property becomes -1. A non-numeric value would make parseInt throw
            // here, outside the try block below.
            int proxyPort = Integer.parseInt(proxyPortValue == null ? "-1" : proxyPortValue);
            Log.d("NetworkStateManager", "getHttpProxyInfo() proxy Host: " + proxyHost + ", port:" + proxyPort);
            String proxy;
            // Needs both a non-empty host and a port, so "h" with 8080 gives "h:8080" and a host
            // without a port gives no proxy field.
            if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                proxy = proxyHost + ":" + proxyPort;
            } else {
                proxy = null;
            }
            if (!TextUtils.isEmpty(proxy)) {
                params.put("proxy", proxy);
            }
            String vpn = null;
            try {
                // Scans the network interfaces and takes the first one that is up, has at least
                // one address and is named tun0 or ppp0. Its details come from platformOptions.
                // Any throwable during the scan is logged, and vpn stays null.
                Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
                if (enumeration != null) {
                    List<NetworkInterface> list = Collections.list(enumeration);
                    for (NetworkInterface networkInterface : list) {
                        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                            if ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName())) {
                                Log.d("NetworkStateManager", "getVpnInfo() NetworkInterface Name: " + networkInterface.toString());
                                vpn = platformOptions.getInterfaceInfo(networkInterface);
                                break;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Log.e("NetworkStateManager", TextUtils2.newBuilder("error occur => ").append(e.getLocalizedMessage()).toString());
            }
            if (!TextUtils.isEmpty(vpn)) {
                params.put("vpn", vpn);
            }
        }
        params.put("time", context.endTime - context.startTime);
        // Queue wait is counted only when dispatch came after start. For example, start 100 and
        // dispatch 130 give 30, and any other order gives 0.
        params.put("waitTime", context.dispatchTime > context.startTime ? (context.dispatchTime - context.startTime) : 0L);
        if (!"".equals(context.rawData.toString())) {
            // Encodes the raw data as single-line Base64 with NO_WRAP, using the platform default
            // charset for the bytes.
            params.put("rawData", Base64.encodeToString(context.rawData.toString().getBytes(), Base64.NO_WRAP));
        }

        if (context.urlConfigVersion != 0) {
            params.put("urlConfVer", context.urlConfigVersion);
        }
        try {
            // Failed IPs are stored as the string form of a JSON array, for example ["a","b"]. If
            // building it throws, the field is simply left out.
            if (!context.failedIps.isEmpty()) {
                JSONArray tryIps = new JSONArray();
                for (String ipString : context.failedIps) {
                    tryIps.put(ipString);
                }
                params.put("failIPs", "" + tryIps);
            }
        } catch (Exception ignored) {
        }
        if (context.hasError()) {
            params.put("errorCode", -1);
            Throwable err = context.error;
            // Walks the cause chain to the deepest cause. For example, an IOException caused by a
            // SocketTimeoutException reports the SocketTimeoutException.
            while (err != null && err.getCause() != null) {
                err = err.getCause();
            }
            params.put("e", err);
        } else {
            params.put("errorCode", 0);
        }
        params.put("pushStat", context.pushStat);
        // The push fields are added only when a transport address is set. pushTLS is 2 with TLS
        // and 1 without.
        if (!TextUtils.isEmpty(context.transAddress)) {
            params.put("transAddr", context.transAddress);
            if (!TextUtils.isEmpty(context.pushVersion)) {
                params.put("pushVer", context.pushVersion);
            }
            params.put("pushTLS", context.pushTls ? 2 : 1);
            params.put("is_multi", context.multiPush);
            params.put("conf_ver", context.confVersion);
        }
        if (context.interceptorCost != null) {
            String icpCost = context.interceptorCost.summary();
            if (!TextUtils.isEmpty(icpCost)) {
                params.put("icpCost", icpCost);
            }
        }
        // 获取ssl protocol
        String protocol = StatisticalContext.sslProtocols;
        // Uses this fixed protocol list when the static sslProtocols is unset.
        if (protocol == null) {
            protocol = "[TLSv1.3, TLSv1.2, TLSv1.1, TLSv1]";
        }
        params.put("ssl_proto", protocol);
    }
}

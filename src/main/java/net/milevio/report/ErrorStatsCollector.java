/*
 * Assembles a map of statistics for one HTTP call. On error it writes the full request metrics,
 * the stack trace and the link state. On success it writes only the HttpDNS flag, the response
 * code and the link state. The request URL is then added to the map.
 */
package net.milevio.report;

import android.util.Log;

import didihttp.StatisticalContext;

import httpcore.HttpCall;
import httpcore.HttpRequest;
import httpcore.RequestMetrics;
import httpcore.StatsCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误上报器
 */
public final class ErrorStatsCollector implements StatsCollector {
    @Override
    public void collect(StatisticalContext context) {
        Map<String, Object> params = new HashMap<>();
        if (context.hasError()) {
            RequestMetrics metrics = context.getMetrics();
            metrics.writeTo(params);
            params.put("e", Log.getStackTraceString(context.error));
            params.put("llstate", context.linkState);
        } else {
            RequestMetrics metrics = context.getMetrics();
            params.put("HttpDNS", metrics.httpDns);
            params.put("responseCode", metrics.responseCode);
            params.put("llstate", context.linkState);
        }
        if (!params.isEmpty()) {
            HttpRequest request = context.request;
            // When the context holds no request, the URL is taken from the call's original
            // request, and the cast assumes the call is an HttpCall.
            params.put("url", (request == null ? ((HttpCall) context.call).originalRequest : request).url.urlString);
        }
    }
}

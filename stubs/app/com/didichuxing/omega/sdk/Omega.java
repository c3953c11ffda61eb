package com.didichuxing.omega.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.analysis.EventCollectThread;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's analytics SDK (not served by any registry). It records events on this
 * device only: each tracked event goes to the SDK's own EventCollectThread, which writes batches
 * under files/omega; nothing is ever sent (there is no analytics backend here).
 */
public final class Omega {

    public static Context context;
    /** Kept as given; never contacted. */
    public static String uploadHost;
    public static String omegaId;

    private Omega() {
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    /** Starts local recording once; events tracked before this wait in memory. */
    public static synchronized void init(Context ctx) {
        if (context != null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        EventCollectThread.init(context);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, Object> attrs) {
        EventCollectThread.add(new Event(eventId, label, attrs));
    }

    /** This install's analytics id, made once per process run. */
    public static synchronized String getOmegaId() {
        if (omegaId == null) {
            omegaId = UUID.randomUUID().toString().replace("-", "");
        }
        return omegaId;
    }

    /** Lets the page track events too: window.Omega.trackEvent(id). */
    public static void addJsOmegaSDK(WebView webView) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void trackEvent(String eventId) {
                Omega.trackEvent(eventId);
            }
        }, "Omega");
    }
}

/*
 * Idle handler that creates a WebView once on the main thread and destroys it, catching anything
 * that throws.
 */
package com.core.recorder.user.lib.view.web;

import android.os.MessageQueue;
import android.util.Log;
import android.webkit.WebView;

import com.garmetro.fleetdriver.user.application.ApplicationDelegate;

/**
 * Runs once when the main queue is idle: makes and drops a WebView, so the first web page opens
 * without loading the web engine.
 */
public class WebViewWarmupHandler implements MessageQueue.IdleHandler {
    @Override
    public boolean queueIdle() {
        try {
            new WebView(ApplicationDelegate.getAppContext()).destroy();
        } catch (Throwable th) {
            Log.e("WebViewWarmupHandler", "warmup", th);
        }
        // Returning false removes this handler from the queue after its first run.
        return false;
    }
}

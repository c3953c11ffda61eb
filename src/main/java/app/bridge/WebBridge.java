/*
 * Defines the base for a web bridge: subclasses decide which URLs to handle, initialize with a
 * context and process call data. The defaults give an empty tag, a disabled state, unchanged URLs,
 * no headers, a fresh Options config and a release that does nothing. DefaultWebBridge handles
 * nothing and reports every call as unhandled.
 */
package app.bridge;

import android.content.Context;

import app.storage2.Options;

import java.util.Map;

public abstract class WebBridge {
    public WebBridge(Context context) {
        // A null context throws a NullPointerException here, and the returned application context
        // is not stored.
        context.getApplicationContext();
    }

    public String getTag() {
        return "";
    }

    public boolean isEnabled() {
        return false;
    }

    public String transformUrl(String url) {
        return url;
    }

    public abstract boolean shouldHandle(Context context, String url);

    public abstract void init(Context context);

    public abstract boolean handleCall(Context context, String data);

    public Map<String, String> getHeaders() {
        return null;
    }

    public Options createConfig() {
        return new Options();
    }

    public void release() {
    }

    public static class DefaultWebBridge extends WebBridge {
        public DefaultWebBridge(Context context) {
            super(context);
        }

        @Override
        public boolean shouldHandle(Context context, String url) {
            return false;
        }

        @Override
        public void init(Context context) {

        }

        @Override
        public boolean handleCall(Context context, String data) {
            return false;
        }
    }
}

/*
 * Keeps static bridge state: getBridge lazily creates a default bridge when none was assigned, and
 * getExtra reads the optional extras map, giving null when it is unset.
 */
package app.bridge;

import android.app.Application;

import java.util.Map;

public class BridgeRegistry {
    public static Application application;
    public static WebBridge bridge;
    public static Map<String, Object> extras;

    public static WebBridge getBridge() {
        if (bridge == null) {
            // The application field must be set before this point, because the constructor calls
            // getApplicationContext on it.
            bridge = new WebBridge.DefaultWebBridge(application);
        }
        return bridge;
    }

    public static Object getExtra(String key) {
        if (extras == null) {
            return null;
        }
        return extras.get(key);
    }
}

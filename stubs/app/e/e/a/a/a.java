package e.e.a.a;

import android.content.Context;

import remote.config.sdk.core.ConfigCenter;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * a(Context) starts it; a(name) gives an item.
 */
public final class a {

    public static b a;

    private a() {
    }

    public static void a(Context context) {
        ConfigCenter.init(context);
        a = new b();
    }

    public static k_2 a(String name) {
        return new k_2(ConfigCenter.getItem(name));
    }
}

package e.e.a.a;

import remote.config.sdk.core.ConfigItem;
import remote.config.sdk.core.ConfigParams;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * One item: b() is on, a() its parameters (null when off).
 */
public class k_2 {

    public final ConfigItem item;

    public k_2(ConfigItem item) {
        this.item = item;
    }

    public boolean b() {
        return item.isEnabled();
    }

    public Params a() {
        ConfigParams params = item.getParams();
        return params == null ? null : new Params(params);
    }

    public static class Params {
        public final ConfigParams params;

        public Params(ConfigParams params) {
            this.params = params;
        }

        public <T> T a(String key, T defaultValue) {
            return params.get(key, defaultValue);
        }
    }
}

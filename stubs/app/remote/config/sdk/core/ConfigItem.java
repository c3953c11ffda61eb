package remote.config.sdk.core;

import android.content.SharedPreferences;

/**
 * Stand-in (remote-config SDK): one named switch with its parameters (see ConfigCenter).
 */
public class ConfigItem {

    public final String name;
    public final SharedPreferences settings;

    public ConfigItem(String name, SharedPreferences settings) {
        this.name = name;
        this.settings = settings;
    }

    public boolean isEnabled() {
        return settings != null && settings.getBoolean(name, false);
    }

    public boolean isAllowed() {
        return isEnabled();
    }

    /** The parameters of an item that is on; null when it is off. */
    public ConfigParams getParams() {
        return isEnabled() ? new ConfigParams(name, settings) : null;
    }

    public ConfigParams getConfig() {
        return getParams();
    }

    public ConfigParams getExperiment() {
        return getParams();
    }
}

package remote.config.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's remote-config SDK (not served by any registry). Nothing is fetched:
 * every item is answered from a local settings file, the SharedPreferences "remote_config".
 * An item is on when the boolean setting "<name>" is true; its parameters are the settings
 * "<name>.<param>". With no setting an item is off, so the code's own defaults apply.
 */
public final class ConfigCenter {

    public static final String SETTINGS = "remote_config";

    public static SharedPreferences settings;

    private ConfigCenter() {
    }

    public static void init(Context context) {
        settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static ConfigItem getItem(String name) {
        return new ConfigItem(name, settings);
    }

    public static ConfigItem getConfig(String name) {
        return getItem(name);
    }

    public static ConfigItem get(String name) {
        return getItem(name);
    }
}

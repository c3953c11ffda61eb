package remote.config.sdk.core;

import android.content.SharedPreferences;

/**
 * Stand-in (remote-config SDK): the parameters of one item, read from the settings
 * "<item>.<param>" and given the type of the default; a missing or unreadable one gives the
 * default.
 */
public class ConfigParams {

    public final String item;
    public final SharedPreferences settings;

    public ConfigParams(String item, SharedPreferences settings) {
        this.item = item;
        this.settings = settings;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = settings.getAll().get(item + "." + key);
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : (T) value;
        }
        String text = String.valueOf(value);
        try {
            if (defaultValue instanceof String) {
                return (T) text;
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(new java.math.BigDecimal(text).intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(new java.math.BigDecimal(text).longValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(text);
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(text);
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    public <T> T getParam(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }
}

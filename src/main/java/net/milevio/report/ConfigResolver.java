/*
 * Adapts the remote ConfigCenter to the network kit's FeatureFlagProvider. getFlag looks up an
 * item by key and wraps it in ConfigNode, and a node's params are wrapped in turn in ConfigValue.
 * A missing item or missing params become the EMPTY constants, so callers always get an object
 * back and never null. The enabled state and parameter lookups are delegated straight to the
 * underlying config objects.
 */
package net.milevio.report;

import netkit.FeatureFlagProvider;
import netkit.FeatureFlagProvider.FeatureFlag;
import netkit.FeatureFlagProvider.FlagParams;

import remote.config.sdk.core.ConfigCenter;
import remote.config.sdk.core.ConfigItem;
import remote.config.sdk.core.ConfigParams;

public class ConfigResolver implements FeatureFlagProvider {
    @Override
    public FeatureFlag getFlag(String key) {
        ConfigItem configure = ConfigCenter.getItem(key);
        // An unknown key yields FeatureFlag.EMPTY rather than null.
        return configure == null ? FeatureFlag.EMPTY : new ConfigNode(configure);
    }

    public static class ConfigNode implements FeatureFlag {

        public ConfigItem config;

        public ConfigNode(ConfigItem config) {
            super();
            this.config = config;
        }

        @Override
        public FlagParams getParams() {
            ConfigParams json = config.getParams();
            // Missing params map to FlagParams.EMPTY, so callers can call get without a null
            // check.
            return json == null ? FlagParams.EMPTY : new ConfigValue(json);
        }

        @Override
        public boolean isEnabled() {
            return config.isEnabled();
        }
    }

    public static class ConfigValue implements FlagParams {

        public ConfigParams jsonConfig;

        public ConfigValue(ConfigParams jsonConfig) {
            super();
            this.jsonConfig = jsonConfig;
        }

        @Override
        public <T> T get(String key, T defaultValue) {
            // The underlying ConfigParams decides the returned value and when the default applies.
            return jsonConfig.get(key, defaultValue);
        }
    }
}

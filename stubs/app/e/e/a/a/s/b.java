package e.e.a.a.s;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * A state listener, told when the settings are ready.
 */
public interface b {

    void onStateChanged();
}

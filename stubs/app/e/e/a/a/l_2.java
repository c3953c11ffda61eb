package e.e.a.a;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * The SDK's callback.
 */
public interface l_2 {
}

package e.e.a.a.n;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * The network handler (none here: nothing is fetched).
 */
public interface e_2 {
}

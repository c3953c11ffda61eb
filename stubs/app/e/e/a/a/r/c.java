package e.e.a.a.r;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * The config server URL (kept as given; never contacted).
 */
public final class c {

    public static String a;

    private c() {
    }
}

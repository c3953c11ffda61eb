package e.e.a.a.p;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * The global log callback.
 */
public final class g_2 {

    public static c b;

    private g_2() {
    }
}

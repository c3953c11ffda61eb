package e.e.a.a.n;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * A network handler with its report listener.
 */
public class d_2 implements e_2 {

    public e.e.a.a.r.e_2 d;
}

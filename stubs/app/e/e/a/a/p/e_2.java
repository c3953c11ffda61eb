package e.e.a.a.p;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * A log handler over the log callback.
 */
public class e_2 {

    public final c callback;

    public e_2(c callback) {
        this.callback = callback;
    }
}

package e.e.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote-config SDK under the obfuscated names its callers use
 * (app.driver.DriverConfig, ControlCheckFlow, WirelessHotspotConnector); it answers from
 * remote.config.sdk.core.ConfigCenter.
 * The settings object: namespace (i), a flag (j), refresh interval ms (k), log handler (e_4),
 * callbacks (f, h), network handler (g); d() loads, a() tells the state listeners.
 */
public class b {

    public String i;
    public boolean j;
    public long k;
    public Object e_4;
    public l_2 f;
    public e.e.a.a.r.e_2 h;
    public e.e.a.a.n.e_2 g;
    public final List<e.e.a.a.s.b> stateListeners = new ArrayList<>();

    public k_2 a(String name) {
        return e.e.a.a.a.a(name);
    }

    public void a(e.e.a.a.s.b listener) {
        stateListeners.add(listener);
    }

    /** Nothing to load ahead: the settings are read on each query. */
    public void d() {
    }

    public void a() {
        for (e.e.a.a.s.b listener : stateListeners) {
            listener.onStateChanged();
        }
    }
}

package host.stub;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the server stand-ins on loopback ports and points the hosts the code names at them by
 * setting the system property app.hosts (read by app.config.Hosts); stop() ends them. Any other
 * host goes to a closed loopback port, so nothing leaves this machine.
 */
public final class Stubs {

    /** A loopback port nothing listens on. */
    public static final String CLOSED = "127.0.0.1:9";

    /** The app's API servers, as the code names them; all are answered by ApiStub. */
    public static final String[] API_HOSTS = {
            "api.ridehail.example", "api.ride.example", "api.fleet.example", "api.example",
            "api-pre.example", "203.0.113.7", "config.service.example", "passport.fleet.example"};

    /** The push gateway's host names; port 25264 of the address HTTP-DNS gives is the gateway too. */
    public static final String[] PUSH_HOSTS = {"push-gateway.example", "203.0.113.10", "127.0.0.1:25264"};

    public static ApiStub api;
    /** The dash-cam (HTTP 192.168.43.1:8999, channel 192.168.43.1:8080). */
    public static DeviceStub device;
    public static PushStub push;

    private Stubs() {
    }

    public static synchronized void start() throws IOException {
        Map<String, String> hosts = new LinkedHashMap<>();
        if (api == null) {
            api = new ApiStub();
            api.start();
        }
        if (device == null) {
            device = new DeviceStub();
            device.start();
        }
        hosts.put("192.168.43.1:8999", device.httpAddress());
        hosts.put("192.168.43.1:8080", device.tcpAddress());
        if (push == null) {
            push = new PushStub();
            push.start();
        }
        for (String host : PUSH_HOSTS) {
            hosts.put(host, push.address());
        }
        for (String host : API_HOSTS) {
            hosts.put(host, api.address());
        }
        hosts.put("*", CLOSED);
        StringBuilder setting = new StringBuilder();
        for (Map.Entry<String, String> entry : hosts.entrySet()) {
            setting.append(setting.length() > 0 ? "," : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        System.setProperty("app.hosts", setting.toString());
    }

    public static synchronized void stop() {
        if (api != null) {
            api.stop();
            api = null;
        }
        if (device != null) {
            device.stop();
            device = null;
        }
        if (push != null) {
            push.stop();
            push = null;
        }
        System.setProperty("app.hosts", "*=" + CLOSED);
    }
}

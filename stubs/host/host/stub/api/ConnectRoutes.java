package host.stub.api;

import host.stub.ApiStub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cloud's dash-cam Wi-Fi endpoint: POST /admin/wifi {deviceId, phoneAddress, connectMode, packageName} answers the
 * Wi-Fi account (SSID) and password of a registered device with a new commandId (BaseResponse envelope); an unknown
 * device gets status 1.
 */
public final class ConnectRoutes {

    /** deviceId -> {account, password} (tests register their device). */
    public final Map<String, String[]> devices = new ConcurrentHashMap<>();
    /** The requests received, as their JSON bodies. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private int commandId;

    public void register(ApiStub api) {
        api.route("POST", "/admin/wifi", call -> {
            requests.add(call.body);
            String[] wifi = devices.get(String.valueOf(call.param("deviceId")));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", wifi == null ? 1 : 0);
            reply.put("message", wifi == null ? "unknown device" : "");
            if (wifi != null) {
                reply.put("account", wifi[0]);
                reply.put("password", wifi[1]);
                reply.put("commandId", String.valueOf(nextCommandId()));
            }
            return reply;
        });
    }

    private synchronized int nextCommandId() {
        return ++commandId;
    }
}

package host.stub.device;

import host.stub.DeviceStub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The camera's connection endpoint: GET /api/heartbeat answers {"status":0,"message":"ok"} while the
 * device is up (DeviceStub.calls records each one).
 */
public final class ConnectRoutes {

    public void register(DeviceStub device) {
        device.route("GET", "/api/heartbeat", call -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", 0);
            reply.put("message", "ok");
            return reply;
        });
    }
}

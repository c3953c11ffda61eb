package host.stub.api;

import host.stub.ApiStub;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fleet server's driver info (GET /motorcadeApp/driver/driverInfo): it holds driver profiles
 * (name, company) by phone and answers the profile of the driver whose login token the request
 * carries. Envelope {"success","status","message","error","data"}.
 */
public final class FleetRoutes {

    private final Map<String, String[]> profiles = new HashMap<>();

    public void register(ApiStub api) {
        api.route("GET", "/motorcadeApp/driver/driverInfo", this::driverInfo);
    }

    public synchronized void profile(String cell, String driverName, String companyName) {
        profiles.put(cell, new String[]{driverName, companyName});
    }

    private synchronized Object driverInfo(ApiStub.Call call) {
        LoginRoutes.User user = LoginRoutes.current == null ? null : LoginRoutes.current.userByToken(call.header("token"));
        String[] profile = user == null ? null : profiles.get(user.cell);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", profile != null);
        reply.put("status", user == null ? 401 : profile == null ? 404 : 0);
        reply.put("message", user == null ? "not signed in" : profile == null ? "no such driver" : "");
        if (profile != null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("driverName", profile[0]);
            data.put("companyName", profile[1]);
            reply.put("data", data);
        }
        return reply;
    }
}

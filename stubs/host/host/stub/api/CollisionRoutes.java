package host.stub.api;

import host.stub.ApiStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parking-monitor API under /app/: per user (jsUid) it keeps the monitor config (GET reads it,
 * POST stores it) and the parking collisions a test adds, listed a page at a time. Envelope
 * {"status","message"} plus the reply's own fields; status 1 when jsUid is missing.
 */
public final class CollisionRoutes {

    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> collisions = new HashMap<>();
    private long nextBehaviorId = 1;

    public void register(ApiStub api) {
        api.route("GET", "/app/park-monitor/config", this::getConfig);
        api.route("POST", "/app/park-monitor/config", this::saveConfig);
        api.route("GET", "/app/park-monitor-list", this::list);
    }

    /** Adds a collision to the user's list (the newest first); returns its behaviorId. */
    public synchronized long addCollision(String jsUid, String address, String date) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("behaviorId", nextBehaviorId);
        item.put("address", address);
        item.put("date", date);
        collisions.computeIfAbsent(jsUid, k -> new ArrayList<>()).add(0, item);
        return nextBehaviorId++;
    }

    /** The user's stored config (null before any): deviceId, isOpenSuspendCollision, suspendCollisionThreshold, jsUid. */
    public synchronized Map<String, Object> config(String jsUid) {
        return configs.get(jsUid);
    }

    private synchronized Object getConfig(ApiStub.Call call) {
        String uid = call.param("jsUid");
        if (uid == null || uid.isEmpty()) {
            return reply(1, "jsUid required");
        }
        Map<String, Object> reply = reply(0, "");
        Map<String, Object> config = configs.get(uid);
        // A user without a stored config has parking monitoring on.
        reply.put("isOpenSuspendCollision", 1);
        reply.put("jsUid", uid);
        if (config != null) {
            reply.putAll(config);
        }
        return reply;
    }

    private synchronized Object saveConfig(ApiStub.Call call) {
        String uid = call.param("jsUid");
        if (uid == null || uid.isEmpty()) {
            return reply(1, "jsUid required");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("deviceId", call.param("deviceId"));
        config.put("isOpenSuspendCollision", Integer.parseInt(call.param("isOpenSuspendCollision")));
        config.put("suspendCollisionThreshold", Integer.parseInt(call.param("suspendCollisionThreshold")));
        config.put("jsUid", uid);
        configs.put(uid, config);
        return reply(0, "");
    }

    private synchronized Object list(ApiStub.Call call) {
        String uid = call.param("jsUid");
        if (uid == null || uid.isEmpty()) {
            return reply(1, "jsUid required");
        }
        List<Map<String, Object>> all = collisions.getOrDefault(uid, new ArrayList<>());
        int pageNo = Math.max(1, Integer.parseInt(call.param("pageNo")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize")));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> reply = reply(0, "");
        reply.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        reply.put("pageCurrent", pageNo);
        reply.put("pageTotal", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        return reply;
    }

    private static Map<String, Object> reply(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}

package host.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import host.stub.ApiStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The special-car appeal API under /app/: per user (jsUid) the appeals a test adds, each waiting for
 * its total videos. Each progress poll of an appeal advances it: not begun (0) starts uploading (1),
 * an uploading appeal gets one more video (a failing one counts a failure), and when all are in it
 * ends uploaded (2), or failed (3) with its reason if any video failed. Envelope {"status","message"}.
 */
public final class AppealRoutes {

    private final Map<String, List<Map<String, Object>>> appeals = new HashMap<>();
    private final Map<Long, Integer> failing = new HashMap<>();
    private long nextAppealId = 1;

    public void register(ApiStub api) {
        api.route("GET", "/app/appeal-list", this::list);
        api.route("GET", "/app/appeals-progress", this::progress);
        api.route("GET", "/app/latest-appeal", this::latest);
    }

    /** Adds an appeal with total videos, of which failures will fail (their reason: failReason); returns its id. */
    public synchronized long addAppeal(String jsUid, String deviceId, String reason, int total, int failures, String failReason) {
        Map<String, Object> appeal = new LinkedHashMap<>();
        long id = nextAppealId++;
        appeal.put("appealId", id);
        appeal.put("date", System.currentTimeMillis());
        appeal.put("deviceId", deviceId);
        appeal.put("reason", reason);
        appeal.put("progress", 0);
        appeal.put("total", total);
        appeal.put("success", 0);
        appeal.put("fail", 0);
        appeal.put("failReason", failReason);
        appeals.computeIfAbsent(jsUid, k -> new ArrayList<>()).add(0, appeal);
        failing.put(id, failures);
        return id;
    }

    private synchronized Object list(ApiStub.Call call) {
        Map<String, Object> reply = reply(0, "");
        reply.put("list", appeals.getOrDefault(call.param("jsUid"), new ArrayList<>()));
        return reply;
    }

    private synchronized Object progress(ApiStub.Call call) {
        List<Map<String, Object>> polled = new ArrayList<>();
        String ids = call.param("appealIds");
        for (JsonElement id : JsonParser.parseString(ids == null ? "[]" : ids).getAsJsonArray()) {
            for (Map<String, Object> appeal : appeals.getOrDefault(call.param("jsUid"), new ArrayList<>())) {
                if (((Long) appeal.get("appealId")) == id.getAsLong()) {
                    advance(appeal);
                    polled.add(appeal);
                }
            }
        }
        Map<String, Object> reply = reply(0, "");
        reply.put("list", polled);
        return reply;
    }

    private synchronized Object latest(ApiStub.Call call) {
        List<Map<String, Object>> mine = appeals.getOrDefault(call.param("jsUid"), new ArrayList<>());
        Map<String, Object> reply = reply(0, "");
        if (!mine.isEmpty()) {
            reply.putAll(mine.get(0));
        }
        return reply;
    }

    private void advance(Map<String, Object> appeal) {
        int progress = (Integer) appeal.get("progress");
        if (progress == 0) {
            appeal.put("progress", 1);
        } else if (progress == 1) {
            int total = (Integer) appeal.get("total");
            int fail = (Integer) appeal.get("fail");
            int success = (Integer) appeal.get("success");
            if (fail < failing.get((Long) appeal.get("appealId"))) {
                appeal.put("fail", ++fail);
            } else if (success + fail < total) {
                appeal.put("success", ++success);
            }
            if (success + fail >= total) {
                appeal.put("progress", fail > 0 ? 3 : 2);
            }
        }
    }

    private static Map<String, Object> reply(int status, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        return reply;
    }
}

package host.stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import host.stub.ApiStub;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The privacy API under /gulfstream/confucius/: it holds the policy documents (one per publish,
 * per scene) and the signings. popList answers, for each asked scene, the scene's latest document
 * with status 1 when the caller's token signed it (or the caller lists it in signed_doc_list),
 * else 0; sign records the token's signing of a document. Envelope {"errno","errmsg","data"}.
 */
public final class PrivacyRoutes {

    public static final String BASE = "/gulfstream/confucius/";

    private final Map<Integer, Map<String, Object>> documents = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> signed = new HashMap<>();

    public PrivacyRoutes() {
        publish("app", "隐私政策", "在使用本应用前，请阅读并同意隐私政策。", "https://policy.example/privacy");
    }

    public void register(ApiStub api) {
        api.route("GET", BASE + "api/privacy/app/popList", this::popList);
        api.route("POST", BASE + "api/privacy/app/sign", this::sign);
    }

    /** Adds a new version of a scene's document; it becomes the scene's latest. */
    public synchronized int publish(String scene, String title, String content, String linkUrl) {
        int docId = documents.size() + 1;
        Map<String, Object> doc = new LinkedHashMap<>();
        doc.put("doc_id", docId);
        doc.put("scene", scene);
        doc.put("title", title);
        doc.put("content", content);
        doc.put("link_text", "《" + title + "》");
        doc.put("link_url", linkUrl);
        doc.put("agree_btn_text", "同意");
        doc.put("disagree_btn_text", "不同意");
        documents.put(docId, doc);
        return docId;
    }

    private synchronized Object popList(ApiStub.Call call) {
        if (call.param("appid") == null || call.param("caller") == null) {
            return reply(10001, "appid and caller required", null);
        }
        Set<Integer> mine = new HashSet<>(signedBy(call.param("token")));
        for (JsonElement id : array(call.param("signed_doc_list"), "[]")) {
            mine.add(id.getAsInt());
        }
        Map<String, Object> docMap = new LinkedHashMap<>();
        Map<String, String> sceneMap = new LinkedHashMap<>();
        for (JsonElement scene : array(call.param("scene_list"), "[\"app\"]")) {
            Map<String, Object> latest = null;
            for (Map<String, Object> doc : documents.values()) {
                if (doc.get("scene").equals(scene.getAsString())) {
                    latest = doc;
                }
            }
            if (latest != null) {
                Map<String, Object> entry = new LinkedHashMap<>(latest);
                entry.put("status", mine.contains(latest.get("doc_id")) ? 1 : 0);
                docMap.put(String.valueOf(latest.get("doc_id")), entry);
                sceneMap.put(scene.getAsString(), String.valueOf(latest.get("doc_id")));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("doc_map", docMap);
        data.put("scene_map", sceneMap);
        return reply(0, "ok", data);
    }

    private synchronized Object sign(ApiStub.Call call) {
        String token = call.param("token");
        String docId = call.param("doc_id");
        Map<String, Object> doc = docId == null ? null : documents.get(Integer.parseInt(docId));
        if (token == null || token.isEmpty()) {
            return reply(10002, "token required", null);
        }
        if (doc == null) {
            return reply(10003, "unknown doc_id " + docId, null);
        }
        if (call.param("scene") != null && !doc.get("scene").equals(call.param("scene"))) {
            return reply(10004, "doc " + docId + " is not in scene " + call.param("scene"), null);
        }
        signed.computeIfAbsent(token, k -> new HashSet<>()).add((Integer) doc.get("doc_id"));
        return reply(0, "ok", null);
    }

    private Set<Integer> signedBy(String token) {
        Set<Integer> ids = token == null ? null : signed.get(token);
        return ids == null ? new HashSet<>() : ids;
    }

    private static Iterable<JsonElement> array(String json, String fallback) {
        return JsonParser.parseString(json == null || json.isEmpty() ? fallback : json).getAsJsonArray();
    }

    private static Map<String, Object> reply(int errno, String errmsg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errno", errno);
        reply.put("errmsg", errmsg);
        reply.put("data", data);
        return reply;
    }
}

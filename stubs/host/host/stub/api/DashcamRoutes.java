package host.stub.api;

import host.stub.ApiStub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dash-cam screens' API: the splash image. It holds the splash images set with setSplash (the
 * last one set is the current one): GET /app/index/img answers the current image's address on this
 * server ("" when there is none), GET /app/index/img/file?name= serves an image's bytes.
 * Envelope {"status","message"} (status 0 = ok).
 */
public final class DashcamRoutes {

    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private String current;

    public void register(ApiStub api) {
        api.route("GET", "/app/index/img", this::splashInfo);
        api.route("GET", "/app/index/img/file", this::splashFile);
    }

    /** Keeps an image under its name and makes it the current splash; null bytes: no current splash. */
    public synchronized void setSplash(String name, byte[] bytes) {
        if (bytes == null) {
            current = null;
            return;
        }
        images.put(name, bytes);
        current = name;
    }

    private synchronized Object splashInfo(ApiStub.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", current == null ? "" : "http://" + call.header("host") + "/app/index/img/file?name=" + current);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("message", "");
        reply.put("data", data);
        return reply;
    }

    private synchronized Object splashFile(ApiStub.Call call) {
        byte[] bytes = images.get(call.param("name"));
        if (bytes == null) {
            throw new ApiStub.Failure(404, "no image " + call.param("name"));
        }
        return bytes;
    }
}

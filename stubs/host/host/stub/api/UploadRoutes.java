package host.stub.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.stub.ApiStub;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The file-upload endpoint the upload SDK stand-in (GiftFileUploadService) posts to: it reads the
 * multipart body, keeps each file under its name and answers a FileUploadResponse
 * ({"status":0,"message":"","url","resourcekey","fileType","sourceId"}); no file part gives
 * status 1.
 */
public final class UploadRoutes {

    /** Uploaded files by name, for other routes to look up. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final AtomicLong sourceIds = new AtomicLong();

    public void register(ApiStub api) {
        api.route("POST", "/gift/file/upload", call -> {
            String type = call.header("content-type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            Map<String, byte[]> parts = at < 0 ? new LinkedHashMap<>() : parts(call.raw, type.substring(at + 9));
            Map<String, Object> reply = new LinkedHashMap<>();
            byte[] file = parts.get("file");
            if (file == null) {
                reply.put("status", 1);
                reply.put("message", "no file");
                return reply;
            }
            String name = parts.containsKey("fileName")
                    ? new String(parts.get("fileName"), StandardCharsets.UTF_8) : "upload-" + sourceIds.get();
            files.put(name, file);
            JsonObject params = parts.containsKey("params")
                    ? JsonParser.parseString(new String(parts.get("params"), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            reply.put("status", 0);
            reply.put("message", "");
            reply.put("url", "http://" + call.header("host") + "/gift/file/" + name);
            reply.put("resourcekey", name);
            reply.put("fileType", params.has("fileType") ? params.get("fileType").getAsInt() : 0);
            reply.put("sourceId", sourceIds.incrementAndGet());
            return reply;
        });
    }

    /** The parts of a multipart body by their form name. */
    static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

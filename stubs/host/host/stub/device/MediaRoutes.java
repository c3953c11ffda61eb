package host.stub.device;

import host.stub.ApiStub;
import host.stub.DeviceStub;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera's media endpoints, answered from the files in DeviceStub.folder:
 * GET /api/medialist lists the clips (*.mp4) in the folder, /api/medialist/all those and the
 * emergency clips in its subfolder "emergency" (type 1), newest first, as {status, message,
 * result:[{id, createTime, path, type, endTime}]} (createTime = the file's modification time, path =
 * its path under the folder); GET /file/media?path= sends the clip (Range honoured); GET
 * /file/mediapic?path=&kind=1 sends its thumbnail, the image beside it named clip.mp4.jpg.
 */
public final class MediaRoutes {
    /** The length given to every clip: endTime = createTime + this. */
    public static final long CLIP_MILLIS = 60_000;

    public void register(DeviceStub device) {
        device.route("GET", "/api/medialist", call -> list(device, false));
        device.route("GET", "/api/medialist/all", call -> list(device, true));
        device.route("GET", "/file/media", call -> file(device, call.param("path")));
        device.route("GET", "/file/mediapic", call -> file(device, call.param("path") + ".jpg"));
    }

    private static Map<String, Object> list(DeviceStub device, boolean all) {
        List<Map<String, Object>> result = new ArrayList<>();
        add(result, device.folder, "/", 0);
        if (all) {
            add(result, new File(device.folder, "emergency"), "/emergency/", 1);
        }
        result.sort((a, b) -> Long.compare((Long) b.get("createTime"), (Long) a.get("createTime")));
        for (int i = 0; i < result.size(); i++) {
            result.get(i).put("id", i + 1);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("message", "ok");
        reply.put("result", result);
        return reply;
    }

    private static void add(List<Map<String, Object>> result, File dir, String prefix, int type) {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".mp4"));
        if (files == null) {
            return;
        }
        for (File clip : files) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("createTime", clip.lastModified());
            item.put("path", prefix + clip.getName());
            item.put("type", type);
            item.put("endTime", clip.lastModified() + CLIP_MILLIS);
            result.add(item);
        }
    }

    private static File file(DeviceStub device, String path) {
        File file = device.folder == null || path == null || path.contains("..") ? null : new File(device.folder, path);
        if (file == null || !file.isFile()) {
            throw new ApiStub.Failure(404, "no file " + path);
        }
        return file;
    }
}

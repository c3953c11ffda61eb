package host.stub.api;

import host.stub.ApiStub;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the self-check endpoints of the app server (envelope {"code":0,"msg":""} + data or
 * own fields): order/online state, recall, remote control (job, device check, exam polled step by
 * step, release), the inside-photo check of an uploaded picture, one-key help (action, result
 * polled until done) and its history. It answers from the state it keeps; tests set that state
 * through the static fields.
 */
public final class CheckRoutes {

    /** Plates that are serving an order (orderStatus 1). */
    public static final Set<String> platesOnOrder = ConcurrentHashMap.newKeySet();
    /** Devices under recall (isRecall 1). */
    public static final Set<String> recalledDevices = ConcurrentHashMap.newKeySet();
    /** Remote-control records by device id: gvid, driverId, status, code, id (code 4 + status 1 = active). */
    public static final Map<String, Map<String, Object>> controlRecords = new ConcurrentHashMap<>();
    /** Exam polls answered with step 0 before the exam finishes. */
    public static volatile int examRunningPolls = 2;
    /** Help-result polls answered with result 0 before the help action is done. */
    public static volatile int helpRunningPolls = 1;
    /** One-key help history, newest last: id, data (1 on order, 2 off), clientTime, deviceId. */
    public static final List<Map<String, Object>> helpRecords = new CopyOnWriteArrayList<>();

    private static final AtomicLong ids = new AtomicLong(1000);
    /** jobId -> gvId */
    private static final Map<Long, Long> jobs = new ConcurrentHashMap<>();
    /** examId -> polls so far, and the gvId it checks */
    private static final Map<Long, int[]> examPolls = new ConcurrentHashMap<>();
    private static final Map<Long, Long> examGvIds = new ConcurrentHashMap<>();
    /** actionId -> polls so far (absent once ended) */
    private static final Map<String, int[]> actions = new ConcurrentHashMap<>();

    public static void reset() {
        platesOnOrder.clear();
        recalledDevices.clear();
        controlRecords.clear();
        helpRecords.clear();
        jobs.clear();
        examPolls.clear();
        examGvIds.clear();
        actions.clear();
        examRunningPolls = 2;
        helpRunningPolls = 1;
    }

    public void register(ApiStub api) {
        api.route("POST", "/app/self-test/help/orderOrOnline", call ->
                ok("data", map("orderStatus", platesOnOrder.contains(String.valueOf(call.param("plateNumber"))) ? 1 : 0)));
        api.route("GET", "/app/recall/device/judge", call ->
                ok("data", map("isRecall", recalledDevices.contains(String.valueOf(call.param("deviceId"))) ? 1 : 0)));
        api.route("GET", "/app/control/latest-record", call -> {
            Map<String, Object> record = controlRecords.get(String.valueOf(call.param("deviceId")));
            return record == null ? ok() : ok("data", record);
        });
        api.route("POST", "/openapi/job", call -> {
            String gvId = call.json().has("userInfo") ? call.json().getAsJsonObject("userInfo").get("gvId").getAsString() : null;
            if (gvId == null || call.param("ts") == null) {
                return fail("no user or time");
            }
            long jobId = ids.incrementAndGet();
            jobs.put(jobId, Long.parseLong(gvId));
            return ok("jobId", jobId);
        });
        api.route("POST", "/openapi/device/check", call -> {
            Long gvId = jobs.remove(Long.parseLong(call.param("jobId")));
            if (gvId == null || gvId != Long.parseLong(call.param("gvId"))) {
                return fail("unknown job");
            }
            long examId = ids.incrementAndGet();
            examPolls.put(examId, new int[1]);
            examGvIds.put(examId, gvId);
            return ok("examId", examId);
        });
        api.route("GET", "/openapi/device/exam", call -> {
            long examId = Long.parseLong(call.param("examId"));
            int[] polls = examPolls.get(examId);
            if (polls == null) {
                return ok("step", -1, "image", 0);
            }
            boolean done = ++polls[0] > examRunningPolls;
            // The exam passes the picture of a device whose control record is still active.
            boolean active = controlRecords.values().stream().anyMatch(r -> String.valueOf(examGvIds.get(examId)).equals(String.valueOf(r.get("gvid")))
                    && "4".equals(String.valueOf(r.get("code"))) && "1".equals(String.valueOf(r.get("status"))));
            return ok("gvid", examGvIds.get(examId), "step", done ? 1 : 0, "image", done && active ? 1 : 0, "health", done ? 1 : 0);
        });
        api.route("POST", "/app/control/release", call -> {
            long recordId = Long.parseLong(call.param("recordId"));
            for (Map<String, Object> record : controlRecords.values()) {
                if (String.valueOf(recordId).equals(String.valueOf(record.get("id"))) && String.valueOf(call.param("driverId")).equals(record.get("driverId"))) {
                    record.put("status", 0);
                    return ok();
                }
            }
            return fail("no such control record");
        });
        api.route("POST", "/app/inner/img/check", call -> {
            String img = call.param("img");
            int at = img == null ? -1 : img.indexOf("/gift/file/");
            byte[] file = at < 0 ? null : UploadRoutes.files.get(img.substring(at + "/gift/file/".length()));
            if (file == null) {
                return fail("image not uploaded");
            }
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                return ok("data", map("result", 3, "resultMsg", "The picture cannot be read"));
            }
            // A view that is almost black means a covered or unplugged camera.
            long sum = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    sum += ((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114;
                }
            }
            long luminance = sum / 1000 / ((long) image.getWidth() * image.getHeight());
            return luminance < 20 ? ok("data", map("result", 2, "resultMsg", "The camera view is dark or covered"))
                    : ok("data", map("result", 0, "resultMsg", ""));
        });
        api.route("POST", "/app/self-test/help/action", call -> {
            String deviceId = call.param("deviceId");
            if (deviceId == null) {
                return fail("no device");
            }
            if ("0".equals(call.param("action"))) {
                return ok("data", map("actionId", ""));
            }
            String actionId = String.valueOf(ids.incrementAndGet());
            actions.put(actionId, new int[1]);
            helpRecords.add(map("id", actionId, "data", platesOnOrder.contains(String.valueOf(call.param("plateNumber"))) ? "1" : "2",
                    "clientTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "deviceId", deviceId));
            return ok("data", map("actionId", actionId));
        });
        api.route("GET", "/app/self-test/help/result", call -> {
            int[] polls = actions.get(String.valueOf(call.param("actionId")));
            if (polls == null) {
                return fail("unknown action");
            }
            return ok("data", map("result", ++polls[0] > helpRunningPolls ? 1 : 0));
        });
        api.route("GET", "/app/click-help/list", call -> {
            String deviceId = call.param("deviceId");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> record : helpRecords) {
                if (deviceId == null || deviceId.equals(record.get("deviceId"))) {
                    mine.add(0, record);
                }
            }
            int size = Math.max(1, Integer.parseInt(call.param("pageSize")));
            int page = Math.max(1, Integer.parseInt(call.param("pageNum")));
            int pages = Math.max(1, (mine.size() + size - 1) / size);
            List<Map<String, Object>> list = mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size));
            return ok("data", map("list", new ArrayList<>(list), "pageNum", page, "nextPage", page + 1, "pages", pages));
        });
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> reply = map("code", 0, "msg", "");
        reply.putAll(map(pairs));
        return reply;
    }

    private static Map<String, Object> fail(String msg) {
        return map("code", 1, "msg", msg);
    }
}

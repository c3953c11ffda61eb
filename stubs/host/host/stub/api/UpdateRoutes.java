package host.stub.api;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import host.stub.ApiStub;

/**
 * Stand-in for the app update server. It is given releases (package, version code and name,
 * description, APK bytes) and the APKs of versions that run out there; the check (POST of the
 * UpdateRequest JSON to the base URL + "SignParam=...") answers, for the asking package, the newest
 * release above the asking version code: the full APK's URL and md5, and when the asking version's
 * APK is known a patch from it (strategy 1; the plain format of the app's ApkPatchLibrary
 * stand-in, not bsdiff). No newer release: updateAble 0. The URLs handed out point at this server,
 * which serves the files.
 */
public final class UpdateRoutes {

    public static final String FILES = "/update/file/";

    /** Released versions: package -> version code -> [versionName, description, file name]. */
    private final Map<String, Map<Integer, String[]>> releases = new ConcurrentHashMap<>();
    /** The APK each known version shipped with: "package:versionCode" -> bytes. */
    private final Map<String, byte[]> apks = new ConcurrentHashMap<>();
    /** Served files by name (public: a test may damage one to see the app refuse it). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public void register(ApiStub api) {
        api.route("POST", "/SignParam=*", this::check);
        api.route("GET", FILES + "*", call -> {
            byte[] file = files.get(call.path.substring(FILES.length()));
            if (file == null) {
                throw new ApiStub.Failure(404, "no file " + call.path);
            }
            return file;
        });
    }

    public synchronized void publish(String packageName, int versionCode, String versionName, String description, byte[] apk) {
        String name = packageName + "-" + versionCode + ".apk";
        files.put(name, apk);
        apks.put(packageName + ":" + versionCode, apk);
        releases.computeIfAbsent(packageName, p -> new ConcurrentHashMap<>())
                .put(versionCode, new String[]{versionName, description, name});
    }

    /** The APK that an installed version shipped with, so that a patch from it can be made. */
    public void installed(String packageName, int versionCode, byte[] apk) {
        apks.put(packageName + ":" + versionCode, apk);
    }

    private Object check(ApiStub.Call call) throws IOException {
        JsonObject request = call.json();
        String packageName = request.has("packageName") ? request.get("packageName").getAsString() : "";
        int versionCode = request.has("versionCode") ? request.get("versionCode").getAsInt() : 0;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("message", "");
        int newest = versionCode;
        Map<Integer, String[]> versions = releases.getOrDefault(packageName, new LinkedHashMap<>());
        for (int code : versions.keySet()) {
            newest = Math.max(newest, code);
        }
        if (newest == versionCode) {
            reply.put("updateAble", 0);
            return reply;
        }
        String[] release = versions.get(newest);
        byte[] apk = apks.get(packageName + ":" + newest);
        String base = "http://" + call.header("host") + FILES;
        reply.put("updateAble", 1);
        reply.put("versionName", release[0]);
        reply.put("versionCode", newest);
        reply.put("description", release[1]);
        reply.put("originUrl", base + release[2]);
        reply.put("originMd5", md5(apk));
        reply.put("newSize", apk.length);
        byte[] old = apks.get(packageName + ":" + versionCode);
        reply.put("strategy", old != null ? 1 : 0);
        if (old != null) {
            byte[] patch = patch(old, apk);
            String name = packageName + "-" + versionCode + "-" + newest + ".diff";
            files.putIfAbsent(name, patch);
            reply.put("diffUrl", base + name);
            reply.put("diffMd5", md5(patch));
        }
        return reply;
    }

    /** The plain patch: copy the common head from the old file, add the new middle, copy the common tail. */
    static byte[] patch(byte[] old, byte[] now) throws IOException {
        int head = 0;
        while (head < old.length && head < now.length && old[head] == now[head]) {
            head++;
        }
        int tail = 0;
        while (tail < old.length - head && tail < now.length - head
                && old[old.length - 1 - tail] == now[now.length - 1 - tail]) {
            tail++;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write("PLAINPATCH1".getBytes(StandardCharsets.US_ASCII));
        out.write('C');
        out.writeLong(0);
        out.writeInt(head);
        out.write('A');
        out.writeInt(now.length - head - tail);
        out.write(now, head, now.length - head - tail);
        out.write('C');
        out.writeLong(old.length - tail);
        out.writeInt(tail);
        return bytes.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

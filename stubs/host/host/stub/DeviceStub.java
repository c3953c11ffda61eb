package host.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import host.stub.device.ConnectRoutes;
import host.stub.device.MediaRoutes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the dash-cam device (a host that is not rebuilt), on loopback ports:
 * an HTTP server (the camera's port 8999: heartbeat here, other areas add routes from
 * host.stub.device.&lt;Area&gt;Routes, one line each in the constructor) and the TCP channel (the
 * camera's port 8080): handshake int 1, then frames [version, type, md5 header, JSON header
 * {a,b,c}, md5 body, 8-byte length, body] answered from the state it keeps: settings (the
 * early-warning list, types 10/11, test 12), photos from its folder (types 4/5), the fault list (type 2),
 * disconnect requests (type 6).
 */
public final class DeviceStub {

    /** One channel frame as read or about to be written (a test may change it in {@link #tamper}). */
    public static final class Frame {
        public int dataType;
        public String header;
        public String headerSign;
        public String bodySign;
        public byte[] body;

        public JsonObject json() {
            return JsonParser.parseString(header).getAsJsonObject();
        }

        public String text() {
            return body == null ? null : new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer http;
    private final ServerSocket tcp;
    private final Map<String, ApiStub.Route> routes = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    /** The media folder: photos front.jpg (type 4) and inside.jpg (type 5); media routes list it. */
    public volatile File folder;
    /** Hardware faults the type-2 check reports. */
    public final List<String> faults = new CopyOnWriteArrayList<>();
    /** Early-warning settings (EarlyWarningInfo JSON), one per subType, read by type 10 and changed by 11. */
    public final List<JsonObject> warnings = new CopyOnWriteArrayList<>();
    /** Request frames received on the channel, in order. */
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    /** Types the device leaves unanswered. */
    public final Set<Integer> silent = ConcurrentHashMap.newKeySet();
    /** Called on each reply before it is written (tests use it to spoil a sign or an id). */
    public volatile Consumer<Frame> tamper;
    /** HTTP calls received ("GET /api/heartbeat"), in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The version the handshake answers. */
    public volatile int version = 1;
    private int sendId;

    public DeviceStub() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        tcp = new ServerSocket(0, 50, loopback);
        for (int subType : new int[]{1, 2, 4, 5}) {
            warnings.add(JsonParser.parseString("{\"warnType\":2,\"open\":true,\"sensitivity\":1,\"subType\":"
                    + subType + ",\"volume\":0.5}").getAsJsonObject());
        }
        new ConnectRoutes().register(this);
        new MediaRoutes().register(this);
    }

    /** Registers an HTTP route; the reply object is written as JSON, a byte[] or File as raw bytes (File honours Range). */
    public void route(String method, String path, ApiStub.Route route) {
        routes.put(method + " " + path, route);
    }

    public void start() {
        http.start();
        Thread accept = new Thread(this::accept, "device-stub-tcp");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        http.stop(0);
        closeQuietly(tcp);
        dropConnections();
    }

    /** Closes the open channel connections (as a camera that went away). */
    public void dropConnections() {
        for (Socket socket : sockets) {
            closeQuietly(socket);
        }
        sockets.clear();
    }

    public int connections() {
        return sockets.size();
    }

    /** "127.0.0.1:port" of the HTTP server. */
    public String httpAddress() {
        return http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    /** "127.0.0.1:port" of the channel. */
    public String tcpAddress() {
        return tcp.getInetAddress().getHostAddress() + ":" + tcp.getLocalPort();
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(exchange.getRequestMethod() + " " + path);
        int code = 200;
        Object reply;
        try {
            ApiStub.Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                throw new ApiStub.Failure(404, "no route " + exchange.getRequestMethod() + " " + path);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            reply = route.handle(new ApiStub.Call(exchange.getRequestMethod(), path,
                    ApiStub.parseQuery(exchange.getRequestURI().getRawQuery()), headers, ApiStub.read(exchange.getRequestBody())));
        } catch (ApiStub.Failure f) {
            code = f.code;
            reply = f.getMessage();
        } catch (Exception e) {
            code = 500;
            reply = String.valueOf(e);
        }
        byte[] bytes;
        if (reply instanceof File) {
            File file = (File) reply;
            long start = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                String from = range.substring(6, range.indexOf('-'));
                start = from.isEmpty() ? 0 : Math.min(Long.parseLong(from), file.length());
                code = 206;
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (file.length() - 1) + "/" + file.length());
            }
            bytes = new byte[(int) (file.length() - start)];
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                in.seek(start);
                in.readFully(bytes);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            bytes = reply instanceof byte[] ? (byte[]) reply
                    : (reply instanceof String && code != 200 ? (String) reply : ApiStub.GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- TCP channel

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                sockets.add(socket);
                Thread session = new Thread(() -> session(socket), "device-stub-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            in.readInt();
            out.writeInt(version);
            out.flush();
            while (true) {
                Frame request = readFrame(in);
                received.add(request);
                JsonObject header = request.json();
                int type = header.get("a").getAsInt();
                if (silent.contains(type) || header.get("c").getAsInt() > 0) {
                    continue;
                }
                Frame reply = answer(type, request);
                if (reply != null) {
                    JsonObject replyHeader = new JsonObject();
                    replyHeader.addProperty("a", type);
                    replyHeader.addProperty("b", nextSendId());
                    replyHeader.addProperty("c", header.get("b").getAsInt());
                    reply.header = replyHeader.toString();
                    reply.headerSign = md5(reply.header.getBytes(StandardCharsets.UTF_8));
                    reply.bodySign = md5(reply.body == null ? new byte[0] : reply.body);
                    Consumer<Frame> change = tamper;
                    if (change != null) {
                        change.accept(reply);
                    }
                    synchronized (out) {
                        writeFrame(out, reply);
                    }
                }
            }
        } catch (IOException e) {
            // the phone closed the channel (or sent a frame the device cannot read)
        } finally {
            sockets.remove(socket);
            closeQuietly(socket);
        }
    }

    private synchronized int nextSendId() {
        return ++sendId;
    }

    /** The device's work for one request; null leaves it unanswered. */
    private Frame answer(int type, Frame request) throws IOException {
        Frame reply = new Frame();
        reply.dataType = 2;
        JsonObject body = new JsonObject();
        switch (type) {
            case 2: {
                JsonArray trouble = new JsonArray();
                faults.forEach(trouble::add);
                body.add("trouble", trouble);
                break;
            }
            case 4:
            case 5: {
                File photo = folder == null ? null : new File(folder, type == 4 ? "front.jpg" : "inside.jpg");
                reply.dataType = 1;
                reply.body = photo != null && photo.isFile() ? Files.readAllBytes(photo.toPath()) : new byte[0];
                return reply;
            }
            case 6:
                body.addProperty("response", 0);
                break;
            case 10: {
                JsonArray list = new JsonArray();
                warnings.forEach(list::add);
                body.addProperty("code", 0);
                body.addProperty("msg", "");
                body.add("list", list);
                break;
            }
            case 11: {
                JsonObject change = JsonParser.parseString(request.text()).getAsJsonObject();
                JsonObject found = null;
                for (JsonObject warning : warnings) {
                    if (warning.get("subType").getAsInt() == change.get("subType").getAsInt()) {
                        found = warning;
                    }
                }
                if (found != null) {
                    for (String key : change.keySet()) {
                        found.add(key, change.get(key));
                    }
                }
                body.addProperty("code", found != null ? 0 : 1);
                body.addProperty("msg", found != null ? "" : "unknown subType");
                break;
            }
            case 12: {
                // fcw: the warning of a subType it has is played once
                int subType = JsonParser.parseString(request.text()).getAsJsonObject().get("subType").getAsInt();
                boolean known = warnings.stream().anyMatch(w -> w.get("subType").getAsInt() == subType);
                body.addProperty("code", known ? 0 : 1);
                body.addProperty("msg", known ? "" : "unknown subType");
                break;
            }
            default:
                return null;
        }
        reply.body = body.toString().getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    private static Frame readFrame(DataInputStream in) throws IOException {
        if (in.readInt() != 1) {
            throw new IOException("version");
        }
        Frame frame = new Frame();
        frame.dataType = in.readInt();
        frame.headerSign = new String(readBytes(in, in.readInt()), StandardCharsets.UTF_8);
        frame.header = new String(readBytes(in, in.readInt()), StandardCharsets.UTF_8);
        frame.bodySign = new String(readBytes(in, in.readInt()), StandardCharsets.UTF_8);
        frame.body = readBytes(in, (int) in.readLong());
        if (!frame.headerSign.equals(md5(frame.header.getBytes(StandardCharsets.UTF_8)))
                || !frame.bodySign.equals(md5(frame.body))) {
            throw new IOException("sign");
        }
        return frame;
    }

    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    private static void writeFrame(DataOutputStream out, Frame frame) throws IOException {
        byte[] body = frame.body == null ? new byte[0] : frame.body;
        out.writeInt(1);
        out.writeInt(frame.dataType);
        writeBytes(out, frame.headerSign.getBytes(StandardCharsets.UTF_8));
        writeBytes(out, frame.header.getBytes(StandardCharsets.UTF_8));
        writeBytes(out, frame.bodySign.getBytes(StandardCharsets.UTF_8));
        out.writeLong(body.length);
        out.write(body);
        out.flush();
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /** Lowercase hex MD5, the sign the channel's frames carry. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}

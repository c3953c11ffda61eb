package host.stub;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the push gateway (the app's long connection, through the push client stand-in):
 * a TCP server on a loopback port speaking its frames (int32 length of the rest, int32 type,
 * 8-byte sequence id, body). A connection is accepted when its first frame is a connect frame
 * (type -1: phone, token, int32 connection type, int32 length and the handshake protobuf) with a
 * phone and a token, and is then recorded with the handshake's fields; each heartbeat (type 0) is
 * answered with a heartbeat carrying its sequence id. send() pushes a message to every open
 * connection, drop() closes them all.
 */
public final class PushStub {

    public static final int CONNECT = -1;
    public static final int HEARTBEAT = 0;

    /** One accepted connection. */
    public static final class Session {
        public final String phone;
        public final String token;
        public final int connType;
        /** The handshake's string fields by tag. */
        public final Map<Integer, String> handshake;
        public final AtomicInteger heartbeats = new AtomicInteger();
        final Socket socket;
        final DataOutputStream out;

        Session(String phone, String token, int connType, Map<Integer, String> handshake, Socket socket) throws IOException {
            this.phone = phone;
            this.token = token;
            this.connType = connType;
            this.handshake = handshake;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void write(int type, byte[] seqId, byte[] body) throws IOException {
            out.writeInt(12 + body.length);
            out.writeInt(type);
            out.write(seqId);
            out.write(body);
            out.flush();
        }
    }

    /** The accepted connections, oldest first. */
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicInteger seq = new AtomicInteger();
    private ServerSocket server;

    public void start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread reader = new Thread(() -> serve(socket), "push-stub-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException ignored) {
                }
            }
        }, "push-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public void stop() {
        drop();
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** Sends one message of the given type to every open connection. */
    public void send(int type, byte[] body) throws IOException {
        byte[] seqId = ByteBuffer.allocate(8).putLong(seq.incrementAndGet()).array();
        for (Session session : sessions) {
            if (!session.socket.isClosed()) {
                session.write(type, seqId, body);
            }
        }
    }

    /** Closes every connection, as a gateway that goes away. */
    public void drop() {
        for (Session session : sessions) {
            try {
                session.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            Session session = null;
            while (true) {
                int length = in.readInt();
                int type = in.readInt();
                byte[] seqId = new byte[8];
                in.readFully(seqId);
                byte[] body = new byte[length - 12];
                in.readFully(body);
                if (session == null) {
                    session = accept(type, body, socket);
                    if (session == null) {
                        break;
                    }
                    sessions.add(session);
                } else if (type == HEARTBEAT) {
                    session.heartbeats.incrementAndGet();
                    session.write(HEARTBEAT, seqId, new byte[0]);
                }
            }
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** The session for a valid connect frame, else null. */
    private static Session accept(int type, byte[] body, Socket socket) throws IOException {
        if (type != CONNECT) {
            return null;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        String phone = in.readUTF();
        String token = in.readUTF();
        int connType = in.readInt();
        byte[] handshake = new byte[in.readInt()];
        in.readFully(handshake);
        if (phone.isEmpty() || token.isEmpty()) {
            return null;
        }
        return new Session(phone, token, connType, strings(handshake), socket);
    }

    /** The length-delimited fields of a protobuf message as UTF-8 strings by tag (others skipped). */
    private static Map<Integer, String> strings(byte[] message) {
        Map<Integer, String> fields = new HashMap<>();
        int[] pos = {0};
        while (pos[0] < message.length) {
            long key = varint(message, pos);
            int wireType = (int) (key & 7);
            if (wireType == 2) {
                int size = (int) varint(message, pos);
                fields.put((int) (key >>> 3), new String(message, pos[0], size, StandardCharsets.UTF_8));
                pos[0] += size;
            } else if (wireType == 0) {
                varint(message, pos);
            } else {
                pos[0] += wireType == 1 ? 8 : 4;
            }
        }
        return fields;
    }

    private static long varint(byte[] bytes, int[] pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes[pos[0]++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }
}

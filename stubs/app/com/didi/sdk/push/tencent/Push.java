package com.didi.sdk.push.tencent;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import app.config.Hosts;

/**
 * Stand-in for the maker's native push client (not served by any registry): a plain TCP client.
 * startConnChannel asks the loop thread (startLoop) to connect to the host and port (through
 * app.config.Hosts) and send a connect frame; request sends a message frame; the loop reads
 * frames and hands each, and each change of the connection, to the dispatcher when it is a
 * Push.Callback.
 * A frame is: int32 length of the rest, int32 message type, 8-byte sequence id, body (big-endian).
 * The connect frame has type CONNECT and the body: phone (UTF), token (UTF), int32 connection
 * type, int32 handshake length, handshake bytes.
 */
public class Push {

    public static final int CONNECT = -1;

    public interface Callback {
        void onMessage(int msgType, byte[] seqId, byte[] body);

        void onConnectionChanged(boolean connected);
    }

    public static final Push instance = new Push();

    public Object dispatcher;
    public Context context;
    public int[] settings;
    public String fileHost;
    public int filePort;

    private final AtomicLong seq = new AtomicLong();
    private final Object lock = new Object();
    private Socket socket;
    private DataOutputStream out;
    private InetSocketAddress target;
    private byte[] connectBody;

    public void setDispatcher(Object dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The channel settings as the app gives them (buffer sizes, timeouts, counts); kept. */
    public void config(int... settings) {
        this.settings = settings;
    }

    /** The file channel's address; kept (nothing here sends files). */
    public void setFileChannel(String host, int port) {
        fileHost = host;
        filePort = port;
    }

    public void stopFileChannel() {
        fileHost = null;
    }

    /**
     * Starts the connection channel to host:port (through app.config.Hosts), replacing the one
     * open: the loop thread connects and sends the connect frame, then reports the outcome to the
     * dispatcher. 0 when the request is taken, -1 without a host.
     */
    public int startConnChannel(String host, int port, int connType, String phone, String token, byte[] handshake) {
        if (host == null) {
            return -1;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            body.writeUTF(phone);
            body.writeUTF(token);
            body.writeInt(connType);
            body.writeInt(handshake.length);
            body.write(handshake);
            synchronized (lock) {
                close();
                target = InetSocketAddress.createUnresolved(Hosts.host(host, port), Hosts.port(host, port));
                connectBody = bytes.toByteArray();
                lock.notifyAll();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Closes the connection channel; the app asked for it, so no change is reported. */
    public void stopConnChannel() {
        synchronized (lock) {
            target = null;
            connectBody = null;
            close();
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return socket != null && !socket.isClosed();
        }
    }

    /**
     * Sends one message; its sequence id is written into seqId (8 bytes). 0 when sent, -1 when
     * not connected or the write fails. Frames go out in call order whatever the priority.
     */
    public int request(int msgType, byte[] body, int priority, byte[] seqId, boolean needResponse) {
        synchronized (lock) {
            if (out == null) {
                return -1;
            }
            try {
                writeFrame(msgType, nextSeqId(seqId), body);
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }

    /**
     * Runs for the life of the process: makes each requested connection and reads its frames,
     * reporting a connection that fails or drops unasked.
     */
    public void startLoop() throws InterruptedException {
        while (true) {
            InetSocketAddress address;
            byte[] connect;
            synchronized (lock) {
                while (target == null) {
                    lock.wait();
                }
                address = target;
                connect = connectBody;
                target = null;
            }
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(address.getHostString(), address.getPort()), 15000);
                synchronized (lock) {
                    if (target != null || connectBody != connect) {
                        s.close();
                        continue;
                    }
                    socket = s;
                    out = new DataOutputStream(s.getOutputStream());
                    writeFrame(CONNECT, nextSeqId(new byte[8]), connect);
                }
                changed(true);
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int length = in.readInt();
                    int type = in.readInt();
                    byte[] seqId = new byte[8];
                    in.readFully(seqId);
                    byte[] body = new byte[length - 12];
                    in.readFully(body);
                    if (dispatcher instanceof Callback) {
                        ((Callback) dispatcher).onMessage(type, seqId, body);
                    }
                }
            } catch (IOException | RuntimeException e) {
                boolean unasked;
                synchronized (lock) {
                    unasked = connectBody == connect && target == null && (socket == s || socket == null);
                    if (socket == s) {
                        socket = null;
                        out = null;
                    }
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                if (unasked) {
                    changed(false);
                }
            }
        }
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    private byte[] nextSeqId(byte[] seqId) {
        ByteBuffer.wrap(seqId).putLong(seq.incrementAndGet());
        return seqId;
    }

    private void writeFrame(int type, byte[] seqId, byte[] body) throws IOException {
        out.writeInt(12 + body.length);
        out.writeInt(type);
        out.write(seqId, 0, 8);
        out.write(body);
        out.flush();
    }

    private void changed(boolean connected) {
        if (dispatcher instanceof Callback) {
            ((Callback) dispatcher).onConnectionChanged(connected);
        }
    }
}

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
 * startConnChannel connects to the host and port (through app.config.Hosts) and sends a connect
 * frame; request sends a message frame; startLoop reads frames and hands each to the dispatcher
 * when it is a Push.Callback.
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

    /** 0 when connected and the connect frame is sent, else -1. */
    public int startConnChannel(String host, int port, int connType, String phone, String token, byte[] handshake) {
        stopConnChannel();
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(Hosts.host(host, port), Hosts.port(host, port)), 15000);
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream body = new DataOutputStream(bytes);
            body.writeUTF(phone);
            body.writeUTF(token);
            body.writeInt(connType);
            body.writeInt(handshake.length);
            body.write(handshake);
            synchronized (lock) {
                socket = s;
                out = o;
                writeFrame(CONNECT, nextSeqId(new byte[8]), bytes.toByteArray());
                lock.notifyAll();
            }
            changed(true);
            return 0;
        } catch (IOException e) {
            stopConnChannel();
            return -1;
        }
    }

    public void stopConnChannel() {
        Socket s;
        synchronized (lock) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            changed(false);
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

    /** Runs for the life of the process: reads the frames of each connection in turn. */
    public void startLoop() throws InterruptedException {
        while (true) {
            Socket s;
            synchronized (lock) {
                while (socket == null) {
                    lock.wait();
                }
                s = socket;
            }
            try {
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
                synchronized (lock) {
                    if (socket == s) {
                        socket = null;
                        out = null;
                    }
                }
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                changed(false);
            }
        }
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

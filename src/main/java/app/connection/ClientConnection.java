/*
 * Runs a client TCP connection from a background HandlerThread. connect() stores the address,
 * raises the shared connected flag and posts CONNECT; the worker's handler opens a socket, trades
 * a version int with the server and, on a match, installs the socket in the TransferWrapper and
 * starts its send and receive threads. A failed attempt is reported to the callback and retried
 * every RETRY_INTERVAL while the flag stays raised. startConnecting() lowers the flag and posts
 * CLOSE, which closes the channel on that same thread, and outgoing messages and signals go
 * straight to the channel.
 */
package app.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.config.Hosts;
import app.util.Logger2;
import app.channel.MessageHandler;
import net.talletra.api.ChannelMessageListener;

import com.didi.dr.connection.exception.ChannelException;
import com.didi.dr.connection.model.IpPortInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClientConnection implements ChannelSender {
    private static final int CONNECT = 1;
    private static final int CLOSE = 2;
    /**
     * Milliseconds before a failed attempt is retried, counted from when the failing attempt
     * returns.
     */
    private static final long RETRY_INTERVAL = 5000L;

    public ChannelMessageListener callback;//指向MessageHandler
    public TransferWrapper channel;
    public IpPortInfo ipPortInfo;
    public ConnectWorker connectWorker;
    public TransferWrapper.TransferListener stateCallback = new Listener();

    /** The channel's error listener: a receive or send failure reconnects the outer connection. */
    public class Listener implements TransferWrapper.TransferListener {
        public final ClientConnection outer = ClientConnection.this;
    }

    /**
     * Returns the live flag object, not a snapshot; connect() raises it before any socket exists,
     * so true means a connection was requested rather than established.
     */
    public static AtomicBoolean isConnected(ClientConnection connection) {
        return connection.connected;
    }

    public AtomicBoolean connected;

    public ClientConnection() {
        channel = new TransferWrapper("client");
        channel.errorListener = stateCallback;
        connected = new AtomicBoolean(false);
    }

    /**
     * The channel and callback are fixed at construction. The address is refreshed by
     * scheduleConnect() before each scheduled attempt.
     */
    public final class AuthenticateWorker {
        public ChannelMessageListener callback;
        public TransferWrapper channel;
        public IpPortInfo ipPortInfo;

        public AuthenticateWorker(TransferWrapper channel, ChannelMessageListener callback, IpPortInfo ipPortInfo) {
            this.channel = channel;
            this.callback = callback;
            this.ipPortInfo = ipPortInfo;
        }
        public void authenticate() throws IOException, IllegalArgumentException, ChannelException {
            if (ipPortInfo == null) {
                throw new IllegalArgumentException("mIpPortInfo is null");
            }
            // The handshake is one int each way: the client writes its version, then blocks for
            // the server's, and only an equal value succeeds.
            int version = 1;
            boolean result = false;

            // step 1:
            Socket socket = new Socket();
            InetSocketAddress remoteAddr = new InetSocketAddress(Hosts.host(ipPortInfo.getIpAddress(), ipPortInfo.getPort()),
                    Hosts.port(ipPortInfo.getIpAddress(), ipPortInfo.getPort()));
            try {
                // Zero disables the read timeout and connect() gets no timeout either, so an
                // unresponsive host can hold the worker thread indefinitely.
                socket.setSoTimeout(0);
                socket.connect(remoteAddr);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());

                // step 2: authenticate
                out.writeInt(version);

                try {
                    int serverVersion = in.readInt();
                    if (serverVersion != version) {
                        ((MessageHandler) callback).onVersionMismatch(serverVersion, version);
                    } else {
                        Logger2.logDebug("ChannelImpl", "client authenticate succ");
                        result = true;
                    }
                } catch (EOFException e) {
                    // A server closing before it replies becomes an IOException, so the outer
                    // catch closes the socket and the worker retries.
                    throw new IOException(e);
                }
            } catch (IOException e) {
                socket.close();
                throw e;
            }

            // A version mismatch returns without an exception, so the CONNECT handler schedules no
            // retry.
            if (!result) {
                socket.close();
                Logger2.logError("ChannelImpl", "client authenticate failed");
                return;
            }
            channel.channel.socket = socket;
            try {
                // DataInputStream keeps no buffer, so the handshake consumed exactly four bytes
                // and these new streams start at the next byte.
                channel.channel.inputStream = new DataInputStream(channel.channel.socket.getInputStream());
                channel.channel.outputStream = new DataOutputStream(channel.channel.socket.getOutputStream());
            } catch (IOException e) {
                throw new ChannelException("socket io exception");
            }
            // Live threads are reused across attempts; the receive thread is also replaced once
            // interrupted.
            if (channel.sendThread == null || !channel.sendThread.isAlive()) {
                Logger2.logDebug(channel.tag, "create HandlerThread");
                channel.sendThread = channel.new SendThread("tcp_sender_thread", channel.writer);
                channel.sendThread.start();
            }
            if (channel.receiveThread == null || channel.receiveThread.isInterrupted() || !channel.receiveThread.isAlive()) {
                channel.receiveThread = channel.new ReceiveThread("tcp_receiver_thread", channel.reader);
                channel.receiveThread.start();
            }

            Logger2.logDebug("ClientConnection", " connect to server succ");
            ((MessageHandler) callback).notifyConnectionState(0);
        }
    }

    public final class ConnectWorker extends HandlerThread {
        public Handler handler;
        public AuthenticateWorker authWorker;
        public ChannelMessageListener callback;

        public ConnectWorker(String name, TransferWrapper channel, ChannelMessageListener cb, IpPortInfo ipPortInfo) {
            super(name);
            authWorker = new AuthenticateWorker(channel, cb, ipPortInfo);
            callback = cb;
        }

        public final void sendDelayed(int what, long delayMillis) {
            // Messages sent before start() or after the thread ends are dropped with a log line,
            // not queued.
            if (handler == null || !this.isAlive() || this.isInterrupted()) {
                Logger2.logError("ClientConnection", "ConnectWorker is not run");
                return;
            }
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }

        @Override
        public synchronized void start() {
            // getLooper() waits until the new thread has a looper, so the handler exists when
            // start() returns and every message runs on this thread.
            super.start();
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    switch (message.what) {
                        case CONNECT:
                            // Dropping queued CONNECT messages lets only one attempt run per burst
                            // of requests, and the flag check lets startConnecting() cancel queued
                            // attempts and retries.
                            removeMessages(CONNECT);
                            if (!connected.get()) {
                                return;
                            }
                            try {
                                authWorker.authenticate();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((MessageHandler) callback).notifyConnectionState(1);
                                // Every failure, a missing address included, reports state 1 and
                                // retries: an unreachable host is tried at 0 ms, then again 5000
                                // ms after each failure, until the flag is lowered.
                                sendDelayed(CONNECT, RETRY_INTERVAL);
                            }
                            break;
                        case CLOSE:
                            removeMessages(CLOSE);
                            // Closing shares the thread with connecting, so it waits for an
                            // attempt in progress to return.
                            authWorker.channel.close();
                            ((MessageHandler) authWorker.callback).notifyConnectionState(4);
                            break;
                    }
                }
            };
        }
    }

    public synchronized void startConnecting() {
            // Lowering the flag before posting CLOSE makes any CONNECT already queued, or retried
            // later, return without connecting.
            connected.set(false);
            if (connectWorker == null || connectWorker.isInterrupted() || !connectWorker.isAlive()) {
                connectWorker = new ConnectWorker("Connect Worker", channel, callback, ipPortInfo);
                connectWorker.start();
            }
            connectWorker.sendDelayed(CLOSE, 0);
    }

    public synchronized void connect(IpPortInfo ipPortInfo) throws ChannelException {
        Logger2.logDebug("ClientConnection", "the client starts connecting");
        // While the flag is raised or the channel reports itself connected, a call only logs, so
        // repeats during a retry loop do nothing.
        if (!connected.get() && !channel.isConnected()) {
            // The field is replaced before the null check, so a null argument also clears the
            // stored address.
            this.ipPortInfo = ipPortInfo;
            if (ipPortInfo == null) {
                throw new ChannelException("IpPortInfo is null.");
            }
            connected.set(true);
            scheduleConnect(0L);
        } else {
            Logger2.logError("ClientConnection", "the client has been connected successfully " +
                    "without having to connect again");
        }
    }

    @Override
    public void sendMessage(String rawMsg, String senderClientId) {
        channel.sendMessage(false, rawMsg, senderClientId);
    }

    @Override
    public void sendSignal(String key, String senderClientId) {
        channel.sendSignal(key, senderClientId);
    }

    /**
     * This does nothing unless connect() has set the flag. A dead or interrupted worker is
     * replaced, and every attempt takes the current address.
     */
    public final void scheduleConnect(long delay) {
        if (!connected.get()) {
            return;
        }

        if (connectWorker == null || connectWorker.isInterrupted() || !connectWorker.isAlive()) {
            connectWorker = new ConnectWorker("Connect Worker", channel, callback, ipPortInfo);
            connectWorker.start();
        }
        // Retries inside the worker skip this method and keep the address set here, so a new
        // address applies from the next scheduled attempt.
        connectWorker.authWorker.ipPortInfo = ipPortInfo;
        connectWorker.sendDelayed(CONNECT, delay);
    }
}

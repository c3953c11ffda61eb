/*
 * Takes decoded traffic and connection events from the client channel and applies them to the
 * ChannelManager it was built with. A reply is matched to its pending callback by reply id, and a
 * request is answered through the ReplyBuilder registered for its type. Timeouts and connection
 * changes become callback errors or listener calls. It reads and edits the manager's callbacks,
 * callbackTimes, parsers, listeners and sender directly.
 */
package app.channel;

import app.channel.reply.ReplyBuilder;
import app.json.JsonUtils;
import app.update.AppUpdateManager.VersionMismatchListener;
import app.util.Logger2;

import com.didi.dr.message.model.Header;

import net.talletra.api.ChannelMessageListener;

import java.util.ArrayList;
import java.util.List;

public class MessageHandler implements ChannelMessageListener {
    public final ChannelManager manager;

    public MessageHandler(ChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(boolean isSignal, String headerStr, String body) {
        Logger2.logInfo("tmk", "headerStr===" + headerStr + "    body====" + body);
        Header header = JsonUtils.fromJson(headerStr, Header.class);
        if (header == null) {
            return;
        }

        if (header.hasReplyId()) {
            // 本条消息为一条回包消息
            if (isSignal) {
                int replyId = header.getReplyId();
                if (manager.callbacks.containsKey(replyId)) {
                    manager.callbacks.get(replyId).onResult(replyId, body);
                    manager.callbacks.remove(replyId);
                    manager.callbackTimes.remove(replyId);
                }
            } else {
                manager.dispatchBody(header.getReplyId(), body);
            }
        } else {

            // A request: it is answered only if a builder is registered for its type.
            ReplyBuilder builder = manager.parsers.get(header.getType());
            if (builder == null) {
                // not found parser, ignore
                return;
            }

            String reply = builder.buildReply(manager.context, header, body);
            // The answer returns the same way the request came, as a signal or a message, with a
            // fresh send id and the request's send id as its reply id; with no sender the built
            // reply is dropped.
            if (isSignal) {
                if (manager.sender != null) {
                    int sendId = manager.idGenerator.increment();
                    String replyHead = manager.buildHeader(header.getType(), sendId, header.getSendId());
                    manager.sender.sendSignal(replyHead, reply);
                }
            } else {
                if (manager.sender != null) {
                    int sendId = manager.idGenerator.increment();
                    String replyHead = manager.buildHeader(header.getType(), sendId, header.getSendId());
                    manager.sender.sendMessage(replyHead, reply);
                }

            }
        }

    }

    @Override
    public void onIgnoredMessage(String typeName, String side) {
    }

    /**
     * Fails the pending callback for the header's send id with error 9003 and removes its entries;
     * unknown ids are ignored.
     */
    @Override
    public void handleTimeout(String headerStr, String body) {
        Header header = JsonUtils.fromJson(headerStr, Header.class);
        if (header == null) {
            return;
        }
        int sendId = header.getSendId();
        ResponseCallback callback = manager.callbacks.get(sendId);
        if (callback == null) return;
        callback.onErrorCode(sendId, 9003);
        manager.callbacks.remove(sendId);
        manager.callbackTimes.remove(sendId);
    }

    @Override
    public void notifyConnectionState(int errorCode) {
        // The list is copied under its lock so listener code runs without holding it. Code 0 means
        // connected, 4 means disconnected, and any other code goes to onError with an empty
        // message.
        List<ChannelListener> listeners;
        synchronized (manager.listeners) {
            listeners = new ArrayList<>(manager.listeners);
        }
        for (ChannelListener listener : listeners) {
            if (listener == null) return;
            if (errorCode == 0)
                listener.onConnected();
            else if (errorCode == 4)
                listener.onDisconnected();
            else
                listener.onError(errorCode, "");
        }
    }

    /**
     * The listener given to setListener must also implement VersionMismatchListener, or this cast
     * throws.
     */
    @Override
    public void onVersionMismatch(int serverVersion, int clientVersion) {
        android.util.Log.e("", "onVersionMatchFailed: serverVersion=" + serverVersion + " clientVersion=" + clientVersion);
        ConnectionStateListener listener = manager.connectionListener;
        if (listener != null)
            ((VersionMismatchListener) listener).onVersionMismatch(serverVersion, clientVersion);
    }
}

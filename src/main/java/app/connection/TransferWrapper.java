/*
 * Wraps one socket channel with a background send queue and a receive loop, and reports every
 * outcome to a ChannelMessageListener. sendMessage and sendSignal check the channel on the
 * caller's thread and then queue an Android Message on SendThread, whose MessageHandler writes it
 * with MessageSender on that thread's looper. ReceiveThread reads headers and bodies through
 * MessageReceiver, verifies them and dispatches them to the listener. SendThread and
 * MessageHandler share the pending list under its own lock, so a queued message is either written
 * or reported through handleTimeout, not both. Send and receive errors call reconnect, which may
 * schedule a retry through the ClientConnection behind errorListener.
 */
package app.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.didi.dr.connection.exception.ChannelException;

import app.channel.ChannelConfig;

import common.util.CommonUtils;

import app.util.Logger2;

import net.talletra.api.ChannelMessageListener;
import net.talletra.message.FileMessage;
import net.talletra.message.MessageHeader;
import net.talletra.message.TextMessage;
import net.talletra.receive.MessageReceiver;
import net.talletra.send.MessageSender;
import net.talletra.socket.SocketChannel;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TransferWrapper implements ChannelSender {

    /**
     * The constructor appends the id to this prefix, so with id "A" every log line from this
     * instance is tagged "TransferWrapperA".
     */
    public String tag = "TransferWrapper";

    public interface TransferListener {

    }

    /**
     * The channel, writer and reader all share this one SocketChannel, so closing its streams in
     * close affects both directions.
     */
    public SocketChannel channel;
    public MessageSender writer;
    public MessageReceiver reader;

    /**
     * None of the thread fields or the listener fields are assigned in this class. They must be
     * set, and SendThread started, before sendMessage or a receive loop can run.
     */
    public ReceiveThread receiveThread;
    public SendThread sendThread;
    public ChannelMessageListener listener;

    /**
     * reconnect casts this to ClientConnection.Listener, so any other implementation passed here
     * makes reconnect throw ClassCastException.
     */
    public TransferListener errorListener;

    public ChannelConfig storageConfig;

    public TransferWrapper(String id) {
        tag = tag + id;
        channel = new SocketChannel();
        writer = new MessageSender(channel);
        reader = new MessageReceiver(channel);
        storageConfig = new ChannelConfig(reader);
    }

    @Override
    public void sendMessage(String header, String text) {
        sendMessage(false, header, text);
    }

    @Override
    public void sendSignal(String header, String path) {
        sendMessage(true, header, path);
    }

    /**
     * A closed, unconnected or output-shutdown channel, or a ChannelException from those checks,
     * is reported at once through handleTimeout on the caller's thread and nothing is queued.
     * Otherwise the what code 1 (file) or 2 (text) chooses the branch later taken in
     * MessageHandler.handleMessage.
     */
    public final void sendMessage(boolean isFile, String header, String content) {
        Logger2.logDebug(tag,"sendMessage header="+header+" content="+content);
        try {
            if (channel.isClosed() || !channel.isConnected() || channel.isOutputShutdown()) {
                Logger2.logError(tag, "onSendFailed header=" + header + " content=" + content);
                listener.handleTimeout(header, content);
                return;
            }
        } catch (ChannelException e) {
            e.printStackTrace();
            listener.handleTimeout(header, content);
            return;
        }
        Message message = new Message();
        if (isFile) {
            FileMessage fileMessage = new FileMessage();
            fileMessage.header = header;
            fileMessage.filePath = content;
            message.obj = fileMessage;
            message.what = 1;
        } else {
            TextMessage textMessage = new TextMessage();
            textMessage.header = header;
            textMessage.text = content;
            message.obj = textMessage;
            message.what = 2;
        }
        sendThread.enqueue(message);
    }

    /**
     * A ChannelException from the underlying check is printed and treated as not connected.
     */
    public boolean isConnected(){
        try {
            return channel.isConnected();
        } catch (ChannelException e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The sender quits safely first, so its failPending reports queued messages before the streams
     * go away. The output stream, input stream and socket are then closed in that order, and each
     * field is nulled. An exception at any step is logged and skips the remaining steps.
     */
    public void close() {
        try {
            if (sendThread != null) {
                sendThread.quitSafely();
                sendThread = null;
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
                receiveThread = null;
            }
            SocketChannel socketChannel = channel;
            DataOutputStream outputStream = socketChannel.outputStream;
            if (outputStream != null) {
                outputStream.close();
                socketChannel.outputStream = null;
            }
            DataInputStream inputStream = socketChannel.inputStream;
            if (inputStream != null) {
                inputStream.close();
                socketChannel.inputStream = null;
            }
            Socket socket = socketChannel.socket;
            if (socket != null) {
                socket.close();
                socketChannel.socket = null;
            }
            Logger2.logError("jdoe","关闭流");
        } catch (Exception e) {
            Logger2.logError(tag, Log.getStackTraceString(e));
        }

    }

    public class ReceiveThread extends Thread {

        public MessageReceiver reader;

        public ReceiveThread(String name, MessageReceiver reader) {
            super(name);
            this.reader = reader;
        }


        /**
         * The interrupt flag is only checked between messages, so a call to interrupt from close
         * stops the loop only after the current header or body read returns.
         */
        @Override
        public void run() {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    Logger2.logDebug(tag,"开始接收数据");
                    // Each pass reads one header, verifies it, and then reads a body only for
                    // dataType 2 (text) or 1 (file). For any other type the loop goes straight
                    // back to reading the next header.
                    MessageHeader header = reader.receiveHeader();
                    //校验消息头部
                    if (!CommonUtils.verifyHeader(header)) {
                        throw new ChannelException("Header sign error");
                    }
                    //接收文本内容
                    if (header.dataType == 2) {
                        TextMessage text = reader.receiveText(header);
                        if (!CommonUtils.verifyContent(header, text)) {
                            throw new ChannelException("TextMessage content sign failed.");
                        }
                        listener.dispatchMessage(false,text.header, text.text);
                    }
                    //接收文件
                    if (header.dataType == 1) {
                        FileMessage file = reader.receiveFile(header);
                        if (!CommonUtils.verifyContent(header, file)) {
                            throw new ChannelException("FileMessage content sign failed.");
                        }
                        listener.dispatchMessage(true,file.header, file.filePath);
                    }
                }
            } catch (IOException e) {
                Logger2.logError(tag, "接收过程异常:" + Log.getStackTraceString(e));
                reconnect(TransferWrapper.this);
            } catch (ChannelException e) {
                Logger2.logError(tag, "通道异常:" + Log.getStackTraceString(e));
                reconnect(TransferWrapper.this);
            } catch (Exception e) {
                Logger2.logError(tag, "接收过程异常:" + Log.getStackTraceString(e));
                reconnect(TransferWrapper.this);
            }
        }
    }

    /**
     * A retry is scheduled, 5000 ms later, only when ClientConnection.isConnected for the
     * listener's outer connection reports true. With a null errorListener nothing happens.
     */
    public static void reconnect(TransferWrapper wrapper){
        if (wrapper.errorListener != null) {

             if(ClientConnection.isConnected(((ClientConnection.Listener)(wrapper.errorListener)).outer).get()){
                ((ClientConnection.Listener)(wrapper.errorListener)).outer.scheduleConnect(5000L);
            }
        }
    }

    public class SendThread extends HandlerThread {

        public MessageSender writer;
        public List<Message> pending;
        public MessageHandler handler;

        public SendThread(String name, MessageSender sender) {
            super(name);
            writer = sender;
            pending = new ArrayList<>();
        }

        /**
         * Holding the pending lock across both the add and the post keeps failPending from running
         * between them. That way a message is never posted without first being tracked. handler
         * exists only after start, so this must not run earlier.
         */
        public void enqueue(Message message) {
            //监视头对象，当前线程监视对象cache
            synchronized (pending) {
                pending.add(message);
                handler.sendMessage(message);
            }
        }

        /**
         * Both quit variants report and clear pending messages before the looper stops. Any
         * message still in the looper queue is then skipped by handleMessage, because remove
         * returns false.
         */
        @Override
        public boolean quit() {
            failPending();
            return super.quit();
        }

        @Override
        public boolean quitSafely() {
            failPending();
            return super.quitSafely();
        }

        @Override
        public void start() {
            super.start();
            handler = new MessageHandler(writer, getLooper(), pending);
        }

        /**
         * Each still-pending text or file message is passed to handleTimeout with its header and
         * text or path. Entries with a null or other obj are dropped without a report.
         */
        public final void failPending() {
            synchronized (pending) {
                for (Message message : pending) {
                    Logger2.logDebug(tag,"quitCacheMessages");
                    if (message != null && message.obj != null && message.obj instanceof TextMessage) {
                        TextMessage msg = (TextMessage) message.obj;
                        listener.handleTimeout(msg.header, msg.text);
                    } else if (message != null && message.obj != null && message.obj instanceof FileMessage) {
                        FileMessage msg = (FileMessage) message.obj;
                        listener.handleTimeout(msg.header, msg.filePath);

                    }
                }
                pending.clear();
            }

        }
    }

    public class MessageHandler extends Handler {

        public MessageSender writer;
        /**
         * This is the same list instance as SendThread.pending, so both sides lock the same
         * object.
         */
        public List<Message> pending;

        public MessageHandler(MessageSender sender, Looper looper, List<Message> messages) {
            super(looper);
            writer = sender;
            pending = messages;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (pending) {
                // Removing the message first keeps a later failPending from reporting it as failed
                // while it is being written. A message that failPending already reported is skipped.
                if (!pending.remove(msg)) {
                    return;
                }
            }
            Logger2.logError(tag, "handleMessage");
            // Any what value other than 1 or 2 has already been removed from pending and is
            // dropped silently.
            switch (msg.what) {
                case 1:
                    Logger2.logError(tag, "handleMessage MSG_TYPE_FILE");
                    FileMessage fileMessage = (FileMessage) msg.obj;
                    try {
                        writer.sendFile(fileMessage);
                        // A completed write is reported through onIgnoredMessage with the header
                        // and path.
                        listener.onIgnoredMessage(fileMessage.header, fileMessage.filePath);
                    } catch (IOException e) {
                        Logger2.logError(tag, "TextMessage send failed:" + fileMessage.header + fileMessage.filePath);
                        e.printStackTrace();
                        listener.handleTimeout(fileMessage.header, fileMessage.filePath);
                        reconnect(TransferWrapper.this);
                    } catch (ChannelException e) {
                        Logger2.logError(tag, "TextMessage send failed:" + fileMessage.header + fileMessage.filePath);
                        e.printStackTrace();
                        listener.handleTimeout(fileMessage.header, fileMessage.filePath);
                        reconnect(TransferWrapper.this);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        listener.handleTimeout(fileMessage.header, fileMessage.filePath);
                    }
                    break;
                case 2:
                    Logger2.logError(tag, "handleMessage MSG_TYPE_TEXT");
                    TextMessage textMessage = (TextMessage) msg.obj;
                    try {
                        // Text follows the same outcome rules as files: success goes to
                        // onIgnoredMessage, and an I/O or channel error goes to handleTimeout
                        // followed by reconnect.
                        writer.sendText(textMessage);
                        listener.onIgnoredMessage(textMessage.header, textMessage.text);
                    } catch (IOException e) {
                        Logger2.logError(tag, "TextMessage send failed:" + textMessage.header);
                        e.printStackTrace();
                        listener.handleTimeout(textMessage.header, textMessage.text);
                        reconnect(TransferWrapper.this);
                    } catch (ChannelException e) {
                        Logger2.logError(tag, "TextMessage send failed:" + textMessage.header);
                        e.printStackTrace();
                        listener.handleTimeout(textMessage.header, textMessage.text);
                        reconnect(TransferWrapper.this);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        listener.handleTimeout(textMessage.header, textMessage.text);
                    }
                    break;
            }


        }
    }

}

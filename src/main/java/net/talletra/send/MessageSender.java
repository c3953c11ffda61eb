/*
 * Sends text and file messages over a socket channel as frames: a binary header, then a long
 * payload length, then the payload bytes. sendText and sendFile first check their arguments and
 * the channel state. Each then fills a MessageHeader with version 1, a data type (2 for text, 1
 * for file) and digests of the header string and content from CommonUtils, and calls sendHeader
 * before writing the body. All three methods share the public channel field, which the constructor
 * stores without a null check.
 */
package net.talletra.send;

import android.text.TextUtils;

import com.didi.dr.connection.exception.ChannelException;

import net.talletra.message.FileMessage;
import net.talletra.message.MessageHeader;
import net.talletra.message.TextMessage;
import net.talletra.socket.SocketChannel;
import app.util.Logger2;

import common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 该类负责发送各种类型的message
 */
public class MessageSender {
    private static final String TAG = "MessageSender";

    //持有的数据流通道
    public SocketChannel channel;

    public MessageSender(SocketChannel channel) {
        //暂时不判断是否为null
        this.channel = channel;
    }

    public boolean sendText(TextMessage message) throws IOException, ChannelException, IllegalArgumentException {
        // The header string must be non-empty, but the text may be null or empty; that case sends
        // a zero length and no payload bytes.
        if (message == null || channel == null || TextUtils.isEmpty(message.header)) {
            throw new IllegalArgumentException("MessageSender: message or channel is null");
        }

        // Unlike sendFile, this also requires the channel to be connected.
        if (channel.isClosed() || channel.isOutputShutdown() || !channel.isConnected()) {
            throw new ChannelException("channel is closed or shutdown");
        }

        Logger2.logError(TAG, "send TextMessage start:" + message.header + message.text);
        // create header
        MessageHeader header = new MessageHeader();
        header.version = 1;
        header.dataType = 2;
        // One expression stores the caller's header string in the MessageHeader and its digest in
        // headerSign.
        header.headerSign = CommonUtils.md5Of(header.header = message.header);
        header.contentSign = CommonUtils.md5Of(message.text);
        sendHeader(header);
        if (!TextUtils.isEmpty(message.text)) {
            // The length is the byte count from getBytes() in the default charset, not the
            // character count; for example, "héllo" in UTF-8 gives 6.
            channel.writeLong(message.text.getBytes().length);
            channel.write(message.text.getBytes());
        } else {
            channel.writeLong(0);
        }

        // The flush runs only when the channel exposes an output stream.
        if (channel.outputStream != null) {
            channel.outputStream.flush();
            Logger2.logError("dev","flush流");
        }

        Logger2.logError(TAG, "send TextMessage end:" + message.header + message.text);

        return true;
    }

    public boolean sendFile(FileMessage message) throws IOException, ChannelException, IllegalArgumentException {
        if (channel == null || message == null || message.header == null || message.filePath == null) {
            throw new IllegalArgumentException("MessageSender: message or channel is null");
        }

        if (channel.isClosed() || channel.isOutputShutdown()) {
            throw new ChannelException("channel is closed or shutdown");
        }
        Logger2.logError(TAG, "send FileMessage start:" + message.header + message.filePath);
        File file = new File(message.filePath);
        // This check comes before any header is written, so a missing file fails without sending
        // anything.
        if (!file.exists() || !file.isFile()) {
            Logger2.logError("PackageFactory", "MessageSender:file is not exist or is not a file path=" + message.filePath);
            throw new IllegalArgumentException("MessageSender:file is not exist or is not a file path=" + message.filePath);
        }

        MessageHeader header = new MessageHeader();
        header.version = 1;
        header.dataType = 1;
        header.headerSign = CommonUtils.md5Of(header.header = message.header);
        // The content digest is computed over the whole file before streaming, so the file is read
        // twice.
        header.contentSign = CommonUtils.md5OfFile(message.filePath);
        sendHeader(header);

        // Each read fills up to 102400 bytes.
        int readBufferSize = 100 * 1024;
        byte[] buffer = new byte[readBufferSize];
        int alreadyWrite = 0;
        FileInputStream inputStream = null;

        long fileLength = file.length();
        channel.writeLong(fileLength);

        inputStream = new FileInputStream(file);
        // a failed read or write closes the file before the error goes up
        try {
            out_loop:
            while (true) {
                // a reopened stream only serves the current chunk; each chunk starts again from the original stream
                FileInputStream readStream = inputStream;
                // Each chunk gets up to three read attempts. A failed read closes the stream, and
                // the next attempt reopens the file and skips alreadyWrite bytes; after 204800
                // bytes have been sent, for example, it skips 204800. If all three attempts fail,
                // the method throws at the end of the loop.
                for (int i = 0; i < 3; i++) {
                    int read;
                    try {
                        if (readStream == null) {
                            Logger2.logError("FileUtils", "readFile new inputStream and skip:" + alreadyWrite);
                            readStream = new FileInputStream(file);
                            readStream.skip(alreadyWrite);
                        }

                        read = readStream.read(buffer);
                    } catch (FileNotFoundException e1) {
                        // If the file has vanished when it is reopened, the method does not retry;
                        // the error goes up as an IOException.
                        throw new IOException(e1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (readStream != null) {
                            readStream.close();
                        }
                        readStream = null;
                        continue;
                    }
                    if (read == -1) {
                        // End of file leaves both loops and skips the failure throw.
                        break out_loop;
                    }
                    channel.write(buffer, 0, read);
                    alreadyWrite += read;
                    // A successful chunk restarts the outer loop, which resets readStream to the
                    // original stream and the attempt count to zero.
                    continue out_loop;
                }
                throw new IOException("read file failed:" + file.getPath());
            }
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }

        if (channel.outputStream != null) {
            channel.outputStream.flush();
            Logger2.logError("dev","flush流");
        }

        // A close failure after the data has gone out is only printed, and the send still returns
        // true.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger2.logError(TAG, "send FileMessage end:" + message.header + message.filePath);

        return true;
    }

    //发送header
    public void sendHeader(MessageHeader header) throws IOException {
        Logger2.logDebug(TAG, "send header start");
        //二进制转换
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        //写入头
        dos.writeInt(header.version);
        dos.writeInt(header.dataType);
        dos.writeInt(header.headerSign.getBytes().length);
        dos.write(header.headerSign.getBytes());
        dos.writeInt(header.header.getBytes().length);
        dos.write(header.header.getBytes());
        dos.writeInt(header.contentSign.getBytes().length);
        dos.write(header.contentSign.getBytes());

        //send
        channel.write(bos.toByteArray());
        Logger2.logDebug(TAG, "send header end : " + header.header);
    }
}

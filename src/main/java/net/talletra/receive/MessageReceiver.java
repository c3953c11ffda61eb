/*
 * Reads one message at a time from a SocketChannel, in the layout MessageSender writes.
 * receiveHeader must be called first. Its dataType, which MessageSender sets to 1 for a file and 2
 * for text, decides whether receiveFile or receiveText is called next with the returned header.
 * Header fields arrive as big-endian int byte counts, each followed by that many UTF-8 bytes. The
 * body arrives as a long byte count followed by raw bytes, read in chunks of at most 100 KB. An
 * EOFException during any read is rethrown as ChannelException.
 */
package net.talletra.receive;

import com.didi.dr.connection.exception.ChannelException;

import app.channel.ChannelConfig.PathConfigProvider;
import app.connection.StoragePathProvider;
import net.talletra.message.FileMessage;
import net.talletra.message.MessageHeader;
import net.talletra.message.TextMessage;
import net.talletra.socket.SocketChannel;
import app.util.Logger2;

import common.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 该类负责接收各种类型的message
 * 1、reconnect测试的时候是否会close掉socket，close的话，这个类应该怎么修改？
 * 2、这个类从主类拿到了一个channel，如果同时持有两个relay的模块，需要别的辅助头文件来区分吗？
 */
public class MessageReceiver {
    private static final String TAG = "MessageReceiver";

    //持有的数据流通道
    public SocketChannel channel;
    /**
     * Supplies the destination directory for receiveFile and is cast to PathConfigProvider on
     * every use, so it must be one. The constructor does not set it.
     */
    public StoragePathProvider config;

    public MessageReceiver(SocketChannel channel) {
        //暂时不判断是否为null
        this.channel = channel;
    }

    /**
     * set配置信息
     *
     * @param observer
     */
    public void setConfig(StoragePathProvider observer) throws IllegalArgumentException {
        // Rejects a null provider or one with no file path. A provider that is not a
        // PathConfigProvider fails the cast here with ClassCastException.
        if (observer == null || ((PathConfigProvider) observer).getFilePath() == null) {
            throw new IllegalArgumentException("configProvider is null or file path is null");
        }

        this.config = observer;
    }

    //接收文本信息
    public TextMessage receiveText(MessageHeader header) throws IOException, ChannelException {
        // Reads the text body after a type-2 header: a long byte count, then that many bytes
        // decoded as UTF-8. A count of zero returns the message with text left null.
        int textSize;
        byte[] buffer;
        TextMessage message = new TextMessage();

        message.header = header.header;
        try {
            long textLength = channel.readLong();
            // The long must fit an int because the chunk loop counts with ints. A negative or
            // larger value throws IOException before any body byte is consumed.
            if (textLength < 0 || textLength > Integer.MAX_VALUE) {
                throw new IOException("invalid text length: " + textLength);
            }
            textSize = (int) textLength;
            Logger2.logDebug(TAG, "text length = " + textSize);
            if (textSize != 0) {
                ByteArrayOutputStream textBytes = new ByteArrayOutputStream();
                // The buffer is sized by the first chunk, which is never smaller than later ones.
                // For 250,000 bytes the buffer is 102,400 and the reads are 102,400, 102,400 and
                // 45,200.
                buffer = new byte[byteToReadForFile(0, textSize)];
                int len;
                for (int alreadyReaded = 0; alreadyReaded < textSize; alreadyReaded += len) {
                    len = byteToReadForFile(alreadyReaded, textSize);
                    channel.readFully(buffer, 0, len);
                    textBytes.write(buffer, 0, len);
                }
                message.text = new String(textBytes.toByteArray(), "utf-8");

                Logger2.logDebug(TAG, "text content = " + message.text);
            }
            return message;
        } catch (EOFException e) {
            throw new ChannelException("Receive text message failed:" + e.getMessage());
        }
    }

    //接收头信息
    public MessageHeader receiveHeader() throws IOException, ChannelException {
        // Reads the fields in exactly the order sendHeader writes them. Any rejected value throws
        // IOException and leaves the stream positioned partway through the header.
        MessageHeader header = new MessageHeader();
        int version;
        int dataType;
        int messageHeaderSize;
        byte[] headerbuffer;
        int headerSignSize;
        int contentSignSize;
        byte[] headerSignbuffer;
        byte[] contentSignbuffer;

        try {
            //check version
            version = channel.readInt();
            // Only version 1 is accepted, which is the value MessageSender always writes.
            if (version != 1) {
                throw new IOException("Unsupported protocol version: " + version);
            }
            header.version = version;
            //check dataType
            dataType = channel.readInt();
            if (dataType != 1 && dataType != 2) {
                throw new IOException("Unsupported data type");
            }
            header.dataType = dataType;
            //receive
            headerSignSize = channel.readInt();
            // Both sign lengths are bounded to 0..35 bytes and the header string to 100 KB, so a
            // corrupt length cannot force a huge allocation.
            if (headerSignSize < 0 || headerSignSize > 35) {
                throw new IOException("invalid md5 length");
            }
            headerSignbuffer = new byte[headerSignSize];
            channel.readFully(headerSignbuffer);
            header.headerSign = new String(headerSignbuffer, "utf-8");
            messageHeaderSize = channel.readInt();
            if (messageHeaderSize < 0 || messageHeaderSize > 100 * 1024) {
                throw new IOException("header length too long");
            }
            headerbuffer = new byte[messageHeaderSize];
            channel.readFully(headerbuffer, 0, messageHeaderSize);
            header.header = new String(headerbuffer, "utf-8");

            contentSignSize = channel.readInt();
            if (contentSignSize < 0 || contentSignSize > 35) {
                throw new IOException("invalid md5 length");
            }
            contentSignbuffer = new byte[contentSignSize];
            channel.readFully(contentSignbuffer);
            header.contentSign = new String(contentSignbuffer, "utf-8");

            Logger2.logDebug(TAG, "version = " + version + " dataType = " + dataType + "\n "
                    + "header signKey length= " + headerSignSize + " header signKey = " + header.headerSign + "\n "
                    + "headerSize = " + messageHeaderSize + " header content = " + header.header + "\n "
                    + "content signKey length= " + contentSignSize + " content signKey = " + header.contentSign);
            return header;
        } catch (EOFException e) {
            throw new ChannelException("Receive receiveHeader failed:" + e.getMessage());
        }
    }

    //接收文件信息
    public FileMessage receiveFile(MessageHeader header) throws IOException, ChannelException {
        // Reads a long byte count, then streams that many bytes into a file named by the current
        // time in milliseconds under the configured directory. A count of zero creates nothing and
        // returns a FileMessage whose header and filePath are both null.
        Logger2.logDebug(TAG, "receive file message start");
        int fileSize = (int) channel.readLong();
        byte[] buffer;
        String destPath = null;
        int alreadyReaded, len;
        FileOutputStream out;
        File file;
        FileMessage message = new FileMessage();

        if (fileSize == 0) {
            return message;
        }

        // Creates the configured directory, including any missing parents, on first use.
        if (!new File(((PathConfigProvider) config).getFilePath()).exists()) {
            new File(((PathConfigProvider) config).getFilePath()).mkdirs();
        }

        destPath = ((PathConfigProvider) config).getFilePath() + File.separator + System.currentTimeMillis();
        file = new File(destPath);
        //append模式
        out = new FileOutputStream(file, true);

        try {
            buffer = new byte[100 * 1024];
            // Each pass reads exactly len bytes, never more than 100 KB, so the 100 KB buffer
            // always has room. The running offset alreadyReaded is passed to writeChunk with each
            // chunk.
            for (alreadyReaded = 0; alreadyReaded < fileSize; alreadyReaded += len) {
                len = byteToReadForFile(alreadyReaded, fileSize);
                channel.readFully(buffer, 0, len);
                CommonUtils.writeChunk(out, file, alreadyReaded, buffer, 0, len);
            }
            out.flush();
        } catch (EOFException e) {
            throw new ChannelException("Receive file message failed:" + e.getMessage());
        } finally {
            // Closing in finally releases the file even when a read fails, but the partly written
            // file stays on disk.
            out.close();
        }

        message.filePath = destPath;
        message.header = header.header;
        Logger2.logDebug(TAG, "receive file message end");
        return message;
    }

    /**
     * Returns the size of the next chunk: the bytes still owed, capped at 100 KB. For dataLengh
     * 250,000 and alreadyReadLen 204,800 it returns 45,200.
     */
    private int byteToReadForFile(int alreadyReadLen, int dataLengh) {
        int bytesToRead = dataLengh - alreadyReadLen;
        if (bytesToRead > 100 * 1024) {
            bytesToRead = 100 * 1024;   // read at most 100KB
        }
        return bytesToRead;
    }
}

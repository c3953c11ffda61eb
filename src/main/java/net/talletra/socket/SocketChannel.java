/*
 * Adapts a Socket and its data streams to DataInput and DataOutput, so MessageSender and
 * MessageReceiver can read and write typed values without holding the socket. socket, inputStream
 * and outputStream are public and assigned from outside; the class never opens, wraps or closes
 * them. Each read or write first checks that its stream is set, throws IOException if not, and
 * otherwise delegates unchanged, so ints and longs travel big-endian. The state queries look only
 * at the socket and treat a missing one as closed, shut down and not connected.
 */
package net.talletra.socket;

import com.didi.dr.connection.exception.ChannelException;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketChannel implements DataOutput, DataInput {

    /**
     * Used only by the state queries. Reads and writes go through the two streams, which are not
     * checked against it.
     */
    public Socket socket;

    /**
     * Must be set before any read; while it is null every read method throws IOException.
     */
    public DataInputStream inputStream;
    /**
     * Must be set before any write. MessageSender also flushes it directly after each message.
     */
    public DataOutputStream outputStream;

    /**
     * Returns true when no socket is set, so sends refuse a channel that was never given one.
     * ChannelException is declared, but the shown body never throws it.
     */
    public boolean isClosed() throws ChannelException {
        if (socket != null) {
            return socket.isClosed();
        } else {
            return true;
        }
    }

    /**
     * Returns false when no socket is set. Socket.isConnected stays true after a once-connected
     * socket is closed, which is why sendText also checks isClosed.
     */
    public boolean isConnected() throws ChannelException {
        if (socket != null) {
            return socket.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Returns true when no socket is set, matching isClosed so that a missing socket counts as
     * unusable for output.
     */
    public boolean isOutputShutdown() throws ChannelException {
        if (socket != null) {
            return socket.isOutputShutdown();
        } else {
            return true;
        }
    }

    @Override
    public boolean readBoolean() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readByte();
    }

    @Override
    public char readChar() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readChar();
    }

    @Override
    public double readDouble() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readDouble();
    }

    @Override
    public float readFloat() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readFloat();
    }

    /**
     * Blocks until the whole buffer is filled. If the stream ends first it raises EOFException,
     * which MessageReceiver turns into ChannelException.
     */
    @Override
    public void readFully(byte[] buffer) throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        inputStream.readFully(buffer);
    }

    /**
     * Reads four bytes as a big-endian int; the receiver uses this for the version, the type and
     * every field length.
     */
    @Override
    public int readInt() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readInt();
    }

    /**
     * Delegates to DataInputStream.readLine, which reads bytes as characters up to a line
     * terminator and returns null at end of stream.
     */
    @Override
    public String readLine() throws IOException {
        if (null == inputStream) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readLine();
    }

    /**
     * Reads eight bytes as a big-endian long, the width used for every body length.
     */
    @Override
    public long readLong() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readLong();
    }

    @Override
    public short readShort() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readShort();
    }

    /**
     * Expects a two-byte length followed by modified UTF-8, the format that writeUTF produces.
     */
    @Override
    public String readUTF() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readUTF();
    }

    @Override
    public int readUnsignedByte() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readUnsignedByte();
    }

    @Override
    public int readUnsignedShort() throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.readUnsignedShort();
    }

    /**
     * May skip fewer than count bytes; the return value tells how many were skipped.
     */
    @Override
    public int skipBytes(int count) throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        return inputStream.skipBytes(count);
    }

    /**
     * Writes the whole array; the shown senders use it for serialized headers and text bodies.
     */
    @Override
    public void write(byte[] buffer) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.write(buffer);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeBoolean(value);
    }

    @Override
    public void writeByte(int value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeByte(value);
    }

    /**
     * Writes only the low byte of each char, so the upper eight bits of every character are
     * dropped.
     */
    @Override
    public void writeBytes(String value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeBytes(value);
    }

    @Override
    public void writeChar(int value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeChar(value);
    }

    /**
     * Writes each char as two big-endian bytes.
     */
    @Override
    public void writeChars(String value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeChars(value);
    }

    @Override
    public void writeDouble(double value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeDouble(value);
    }

    @Override
    public void writeFloat(float value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeFloat(value);
    }

    @Override
    public void writeInt(int value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeInt(value);
    }

    /**
     * MessageSender writes each body length with this just before the body bytes.
     */
    @Override
    public void writeLong(long value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeLong(value);
    }

    @Override
    public void writeShort(int value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeShort(value);
    }

    /**
     * Throws UTFDataFormatException when the encoded form exceeds 65,535 bytes, since the length
     * prefix is only two bytes.
     */
    @Override
    public void writeUTF(String value) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.writeUTF(value);
    }

    /**
     * Fills length bytes starting at offset; MessageReceiver passes at most 100 KB per call for
     * message bodies.
     */
    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        if (inputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        inputStream.readFully(buffer, offset, length);
    }

    /**
     * Writes length bytes starting at offset; MessageSender uses it for each file chunk.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.write(buffer, offset, length);
    }

    /**
     * Writes only the low eight bits of oneByte.
     */
    @Override
    public void write(int oneByte) throws IOException {
        if (outputStream == null) {
            throw new IOException("Socket has not been created.");
        }
        outputStream.write(oneByte);
    }
}

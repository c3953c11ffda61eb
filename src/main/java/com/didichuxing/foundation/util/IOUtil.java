/*
 * Stream and reader helpers that copy data in 8 KB chunks and read a whole file, stream or reader
 * into a byte array or String. The File and path overloads open the file, pass it to the
 * InputStream or Reader overload, and close it in finally. Those overloads copy into an in-memory
 * sink and leave their input open for the caller to close.
 */
package com.didichuxing.foundation.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * IOUtil
 *
 * <p>IO工具类</p>
 */
@Deprecated
public abstract class IOUtil {

    public static final void close(Closeable close) {
        if (close != null) {
            try {
                // Any IOException from close is swallowed, so closing in a finally block never
                // throws one to the caller.
                close.close();
            } catch (IOException e) {
            }
        }
    }

    public static long copy(Reader input, Writer output) throws IOException {
        char[] buffer = new char[1024 * 8];
        long count = 0;
        int n = 0;
        // Reads at most 8192 chars per call until read returns -1; e.g. a 20000-char input may
        // arrive as 8192, 8192 and 3616, giving 20000. This overload does not flush the writer.
        while (-1 != (n = input.read(buffer))) {
            count += n;
            output.write(buffer, 0, n);
        }
        return count;
    }

    public static byte[] readAsByteArray(String pathName) throws IOException {
        return readAsByteArray(new File(pathName));
    }

    public static String readAsString(String pathName) throws IOException {
        return readAsString(new File(pathName));
    }

    public static byte[] readAsByteArray(File file) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            return readAsByteArray(fin);
        } finally {
            close(fin);
        }
    }

    public static String readAsString(File file) throws IOException {
        // FileReader decodes with the platform default charset, so the same file can give
        // different strings on different devices.
        FileReader reader = new FileReader(file);
        try {
            return readAsString(reader);
        } finally {
            close(reader);
        }
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024 * 8];
        long count = 0;
        int n = 0;
        try {
            while (-1 != (n = input.read(buffer))) {
                count += n;
                output.write(buffer, 0, n);
            }
        } finally {
            // Flushes even when a read or write fails; the exception then continues to the caller.
            output.flush();
        }

        return count;
    }

    public static byte[] readAsByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            copy(input, output);
            return output.toByteArray();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the array returned above stays
            // valid.
            close(output);
        }
    }

    public static String readAsString(Reader input) throws IOException {
        final StringWriter writer = new StringWriter();
        try {
            copy(input, writer);
            return writer.toString();
        } finally {
            close(writer);
        }
    }

}

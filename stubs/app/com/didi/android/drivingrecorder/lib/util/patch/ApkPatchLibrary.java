package com.didi.android.drivingrecorder.lib.util.patch;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * STAND-IN for the native patch library libApkPatchLibrary.so (PatchUtils.patch), which cannot load
 * on this host. It is NOT bsdiff: it applies a plain patch format of its own, which the update
 * server's stand-in (host.stub.api.UpdateRoutes) writes:
 * <pre>
 *   "PLAINPATCH1"                                  magic, ASCII
 *   then operations until the end of the file:
 *   'C' int64 offset, int32 length                 copy length bytes of the old file from offset
 *   'A' int32 length, length bytes                 append these bytes
 * </pre>
 * (big-endian numbers). The new file is the operations' output in order.
 * Returns 0 when the new file is written, 1 for a malformed patch, 2 for an I/O failure.
 */
public class ApkPatchLibrary {

    public static final String MAGIC = "PLAINPATCH1";

    public static int patch(String oldPath, String patchPath, String newPath) {
        try (DataInputStream patch = new DataInputStream(new FileInputStream(patchPath));
             RandomAccessFile old = new RandomAccessFile(oldPath, "r");
             OutputStream out = new FileOutputStream(new File(newPath))) {
            byte[] magic = new byte[MAGIC.length()];
            patch.readFully(magic);
            if (!MAGIC.equals(new String(magic, "US-ASCII"))) {
                return 1;
            }
            for (int op; (op = patch.read()) != -1; ) {
                byte[] bytes;
                if (op == 'C') {
                    long offset = patch.readLong();
                    bytes = new byte[patch.readInt()];
                    old.seek(offset);
                    old.readFully(bytes);
                } else if (op == 'A') {
                    bytes = new byte[patch.readInt()];
                    patch.readFully(bytes);
                } else {
                    return 1;
                }
                out.write(bytes);
            }
            return 0;
        } catch (EOFException e) {
            return 1;
        } catch (IOException | RuntimeException e) {
            return 2;
        }
    }
}

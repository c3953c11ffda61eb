package com.didichuxing.omega.sdk.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in (analytics SDK): helpers of the recording threads.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** The key the stored events are encrypted with: this app's own, per package. */
    public static String getKey() {
        return "omega." + (com.didichuxing.omega.sdk.Omega.context != null
                ? com.didichuxing.omega.sdk.Omega.context.getPackageName() : "");
    }

    public static byte[] stream2ByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.didi.drivingrecorder.net.http;

import com.didichuxing.foundation.net.http.HttpMethod;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's request-signing SDK (not served by any registry): the sign is the
 * lowercase hex SHA-256 of method, path, parameters, online flag and source, joined by newlines,
 * so a server stand-in can check it by computing the same.
 */
public final class SignUtil {

    private SignUtil() {
    }

    public static String getSign(String path, String params, HttpMethod method, boolean online, String src) {
        String text = method + "\n" + path + "\n" + params + "\n" + online + "\n" + src;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

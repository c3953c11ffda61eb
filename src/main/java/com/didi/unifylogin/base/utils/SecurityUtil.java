/*
 * Hashes text with SHA-1 and renders the digest as lowercase hex through byte2hex; null or empty
 * input returns an empty string before any digest is created.
 */
package com.didi.unifylogin.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtil {
    public static final String PREFIX_X = "";
    public static String deviceId = "";
    public static String sUUID;


    public static final String PREFIX = "";

    /**
     * 字节数组转16进制字符串
     */
    public static String byte2hex(final byte[] b) {
        String hs = "";
        String stmp;
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF makes negative bytes positive, so toHexString yields one or two
            // characters; e.g. -1 becomes ff.
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1) {
                hs += "" + stmp;
            } else {
                hs += stmp;
            }
        }
        return hs;
    }

    /**
     * sha1算法
     */
    public static String sha1(String info) throws NoSuchAlgorithmException {
        if (info == null || info.length() == 0) {
            return "";
        }
        MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
        sha1Digest.update(info.getBytes());
        return byte2hex(sha1Digest.digest());
    }
}

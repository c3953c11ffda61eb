/*
 * Supplies device identifiers: the IMEI comes straight from SystemUtil, and a cached hex digest
 * string is built from the last-modified time of /system/build.prop. getLastModifiedMD5Str passes
 * that timestamp's decimal text to md5, which hashes it and writes each digest byte as two
 * uppercase hex characters through getHexchar.
 */
package com.didi.unifylogin.base.utils;

import com.didi.sdk.util.SystemUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取设备相关信息
 */
public class LoginDeviceUtil {
    /**
     * Shared cache: null means not yet computed, while an empty string records a failed attempt,
     * so that attempt is not retried.
     */
    public static volatile String sMD5;

    public static String getIMEI() {
        return SystemUtil.getIMEI();
    }

    public static final String getLastModifiedMD5Str() {
        if (sMD5 != null)
            return sMD5;
        try {
            char[] hexChars = md5(Long.valueOf((new File("/system/build.prop"))
                    .lastModified()).toString());
            sMD5 = hexChars == null ? "" : new String(hexChars);

        } catch (Exception e) {
            sMD5 = "";
        }
        return sMD5;
    }

    public static final char[] md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(input.getBytes());
            byte[] dst = md.digest();
            int j = dst.length << 1;
            char[] hexChars = new char[j];
            int k = 0;
            for (int i = 0; i < j; i += 2) {
                int value = dst[k] & 0xFF;
                k++;
                k = (byte) k;
                // Values below 16 have a zero high nibble, so a '0' comes first; e.g. 10 gives
                // '0','A'.
                if (value < 16) {
                    hexChars[i] = '0';
                    hexChars[i + 1] = getHexchar(value);
                } else {
                    hexChars[i] = getHexchar(value >> 4);
                    hexChars[i + 1] = getHexchar(value & 0xF);
                }
            }
            return hexChars;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final char getHexchar(int value) {
        // Maps 0-9 to '0'-'9' and 10-15 to 'A'-'F'; e.g. 11 gives 65+1, which is 'B'.
        if (value < 10) {
            return (char) (value + 48);
        }
        return (char) (value + 65 - 10);
    }


}

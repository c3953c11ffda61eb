/*
 * Encrypts text with DES under a key built from a string and carries the ciphertext as Base64.
 * encode turns UTF-8 text into Base64 ciphertext and decode reverses it, both going through getKey
 * and the Cipher helpers. Every failure is printed and turned into null rather than thrown.
 */
package com.didi.unifylogin.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptUtils {

    public static String decode(String str, String str2) {
        String str3 = null;
        try {
            // If decryption fails, getDesCode returns null, the String constructor then throws,
            // and the catch returns null.
            str3 = new String(getDesCode(str, Base64.decode(str2, Base64.DEFAULT)));
            return str3;
        } catch (Exception e) {
            e.printStackTrace();
            return str3;
        }
    }

    public static String encode(String str, String str2) {
        // A null plaintext gives an empty string, while a failed encryption gives null.
        if (str2 == null) {
            return "";
        }
        String str3 = null;
        try {
            str3 = Base64.encodeToString(getEncCode(str, str2.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str3;
    }

    public static byte[] getDesCode(String str, byte[] bArr) {
        try {
            Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, getKey(str));
            return instance.doFinal(bArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] getEncCode(String str, byte[] bArr) {
        try {
            Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.ENCRYPT_MODE, getKey(str));
            return instance.doFinal(bArr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Key getKey(String str) throws Exception {
        // DESKeySpec uses only the first 8 key bytes and throws for fewer, so the keys "abcdefgh"
        // and "abcdefgh99" give the same key.
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(str.getBytes()));
    }
}

/*
 * Turns a plaintext field into the form the login server expects. On each call the embedded X.509
 * public key is decoded and parsed, the UTF-8 bytes are encrypted as one block, and the result
 * comes back as Base64 text.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts sensitive fields (cell, ID number, password) for the login server: RSA/ECB/PKCS1 with
 * the server's public key, Base64 without line breaks. Returns "" when the data is empty or the
 * encryption fails.
 */
public class RsaEncryptUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDL2JhTJDtUYEXcg4FXniTADbkc7JoDOGDWEHXORzIXmaztGEW1kmp8FxFL5HnuTjiyeaTYnCt6R7p80Wh2KWx8gNdNOvlHi3y6Awv22hZvq2efC2baZNEpCkOyWnofB13KCN4TNa6gcQp/LFtUwU3UbUozBba9xOlO2RXl2mRRswIDAQAB";

    public static String getRSAData(Context context, String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        try {
            // The key is parsed again on every call; nothing is cached between calls.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // doFinal encrypts the whole input as a single RSA block, so input longer than the
            // key's block size minus the padding fails and falls into the catch below.
            return Base64.encodeToString(cipher.doFinal(data.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);
        } catch (Exception e) {
            LoginLog.write("RsaEncryptUtil", "encrypt failed " + e.getMessage());
            return "";
        }
    }
}

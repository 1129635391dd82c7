package com.alsalor.misio.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The session key of the encrypted API and the decryption of replies sent with Alsalor-App-Encrypt: 1.
 */
public class SecurityUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * A 32-character key (hex MD5 of raw), used as the 256-bit AES key.
     */
    public static String deriveKey(String raw) {
        try {
            return Md5Utils.md5(raw);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding of the Base64 value with the key and iv.
     */
    public static String decrypt(String key, String value, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"), new IvParameterSpec(iv));
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), UTF8);
    }
}

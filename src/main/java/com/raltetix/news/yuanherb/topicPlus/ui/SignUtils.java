package com.raltetix.news.yuanherb.topicPlus.ui;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and field encryption. sign is HMAC-SHA256 of the data under the key (the API's
 * sign key or URL), Base64 without wrapping. encrypt/decrypt are AES/ECB/PKCS5Padding with the
 * MD5 of the key string as the AES key, the cipher text in Base64 without wrapping. Failures throw
 * GeneralSecurityException.
 */
public abstract class SignUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String sign(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(key).getBytes(UTF8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(String.valueOf(data).getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String signRequest(String key, String data) throws GeneralSecurityException {
        return sign(key, data);
    }

    private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(UTF8)), "AES");
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
        return Base64.encodeToString(cipher.doFinal(String.valueOf(text).getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
        return new String(cipher.doFinal(decode(text)), UTF8);
    }

    private static byte[] decode(String text) throws GeneralSecurityException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
    }
}

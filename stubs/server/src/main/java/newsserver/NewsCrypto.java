// Stand-in for the news server: the server side of the app's request signing and response encryption.
package newsserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The same rules as the app's topicPlus.ui.SignUtils and StringUtils.decrypt: a sign is
 * HMAC-SHA256 of the text under the key, Base64; a response body is AES/ECB/PKCS5Padding under the
 * MD5 of (nonce + device id), Base64; a tenant is the MD5 hex of the MD5 hex of its site id. The
 * login form's sign and its encrypted fields are SignUtils.encrypt: the same AES under the MD5 of
 * the key alone.
 */
final class NewsCrypto {

    private NewsCrypto() {
    }

    static String sign(String key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Compares in constant time, so a sign can't be guessed a character at a time. */
    static boolean signMatches(String key, String text, String sign) throws GeneralSecurityException {
        return sign != null && MessageDigest.isEqual(sign(key, text).getBytes(StandardCharsets.UTF_8),
                sign.getBytes(StandardCharsets.UTF_8));
    }

    static String encrypt(String nonce, String deviceId, String body) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("MD5").digest((nonce + deviceId).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(body.getBytes(StandardCharsets.UTF_8)));
    }

    /** A field or sign encrypted with SignUtils.encrypt(key, text) turned back into text. */
    static String decrypt(String key, String text) throws GeneralSecurityException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5, "AES"));
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
    }

    /** Whether sign is SignUtils.encrypt(key, text), compared in constant time. */
    static boolean encryptedSignMatches(String key, String text, String sign) throws GeneralSecurityException {
        return sign != null && MessageDigest.isEqual(encrypt(key, "", text).getBytes(StandardCharsets.UTF_8),
                sign.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(String text) {
        return hex("MD5", text);
    }

    static String sha256Hex(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tenantOf(String sid) {
        return md5Hex(md5Hex(sid));
    }
}

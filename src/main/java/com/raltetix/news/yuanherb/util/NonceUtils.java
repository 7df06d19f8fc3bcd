package com.raltetix.news.yuanherb.util;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Random one-time values: a request nonce (16 letters and digits), or with longForm a 32-digit hex
 * value (a random UUID without dashes) that stands in for a device id before privacy consent.
 */
public class NonceUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateNonce(boolean longForm) {
        if (longForm) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String generate(boolean longForm) {
        return generateNonce(longForm);
    }
}

package com.raltetix.news.yuanherb.util;

import java.security.GeneralSecurityException;

/**
 * Decryption of an encrypted assets/config.json. This build reads only the plain JSON config, so
 * decrypt always refuses; ReaderApplication.initConfigBean catches the exception and goes on
 * with the text as it is.
 */
public class ConfigDecryptor {

    public static String decrypt(String text, String key) throws GeneralSecurityException {
        throw new GeneralSecurityException("encrypted config is not supported");
    }
}

package com.raltetix.news.yuanherb.util;

/** The MD5 hex digest of a text (Md5Util). */
public class DigestUtils {

    public static String digest(String text) {
        return Md5Util.md5(text);
    }
}

/*
 * Hashing and random-code helpers: MD5 digests as lowercase hex, the hex encoder itself, and
 * strings of random decimal digits.
 */
package com.raltetix.news.yuanherb.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public abstract class Md5Util
{

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * md5加密
     */
    public static String md5(String s)
    {
        MessageDigest md5 = null;
        try
        {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it. A null s throws NullPointerException, which the catch below does not handle.
            md5.update(s.getBytes());
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
        byte[] digest = md5.digest();
        // An MD5 digest is 16 bytes, so the result is 32 hex characters.
        return toHex(digest);
    }

    /**
     * 字节数组转小写十六进制字符串
     */
    public static String toHex(byte[] bytes)
    {
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for(int i = 0; i < bytes.length; i++)
        {
            // The mask comes before the unsigned shift because bytes are signed. For example, 0xAB
            // gives index 10 for the high nibble and 11 for the low one, producing "ab".
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[(bytes[i] & 0xf)]);
        }
        return ret.toString();
    }

    /**
     * 生成指定长度的随机数字串，长度不大于0时返回1234
     */
    public static String randomDigits(int length)
    {

        String code = "1234";

        if(length > 0)
        {

            StringBuilder randomCode = new StringBuilder(length);
            final String candiCodes = "0123456789";

            for(int i = 0; i < length; i++)
            {
                // Each position draws nextInt(10) over "0123456789", so leading zeros can occur
                // and the string keeps exactly length characters.
                Random random = new Random();
                randomCode.append(candiCodes.charAt(random.nextInt(10)));
            }

            code = randomCode.toString();

        }

        return code;

    }

}

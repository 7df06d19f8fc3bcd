/*
 * Shared settings: two mutable static timeout values and two label arrays, the shorter holding the
 * first two labels of the longer.
 */
package com.raltetix.news.yuanherb.common;

public abstract class ReaderConstants
{
    public static int shortTimeout = 1500;
    public static int longTimeout = 3000;

    public static final String articleTypeNamesFull[] = {
        "标准图文", "大图发布", "三张标题图"
    };
    public static final String articleTypeNames[] = {
        "标准图文", "大图发布"
    };
}

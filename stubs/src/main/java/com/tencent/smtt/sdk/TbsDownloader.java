// Stand-in for Tencent X5 com.tencent.smtt.sdk.TbsDownloader: the stand-in never downloads an X5 core.
package com.tencent.smtt.sdk;

public class TbsDownloader {
    private static boolean stopped;

    public static void stopDownload() {
        stopped = true;
    }
}

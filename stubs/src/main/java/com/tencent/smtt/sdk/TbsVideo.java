// Stand-in for Tencent X5 com.tencent.smtt.sdk.TbsVideo: the X5 video player is never available.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TbsVideo {
    public static boolean canUseTbsPlayer(Context context) {
        return QbSdk.canLoadX5(context);
    }

    /** Opens the video in whatever app plays it, there being no X5 player. */
    public static void openVideo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*");
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

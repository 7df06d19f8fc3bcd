// Stand-in for com.zzhoujay.richtext.RichText: setup of the rich text renderer (see d_2 for the rendering).
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    private static File cacheDir;

    /** The folder for the renderer's cached pictures. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
        cacheDir.mkdirs();
    }
}

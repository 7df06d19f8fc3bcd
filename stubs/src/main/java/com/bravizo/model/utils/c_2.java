// Stand-in for the Aliyun player view kit's obfuscated com.bravizo.model.utils.c_2: sets up the player's cache directory.
package com.bravizo.model.utils;

import android.content.Context;

import java.io.File;

public class c_2 {
    private final File dir;

    public c_2(Context context) {
        dir = new File(context.getCacheDir(), "player_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            android.util.Log.w("c_2", "cannot create " + dir);
        }
    }
}

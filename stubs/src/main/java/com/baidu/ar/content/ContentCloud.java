// Stand-in for Baidu DuMix AR's com.baidu.ar.content.ContentCloud: the AR case cloud (no cloud behind the stand-in).
package com.baidu.ar.content;

import android.content.Context;

public class ContentCloud {
    private final Context context;

    public ContentCloud(Context context) {
        this.context = context;
    }
}

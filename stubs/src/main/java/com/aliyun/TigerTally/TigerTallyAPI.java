// Stand-in for Aliyun risk control's com.aliyun.TigerTally.TigerTallyAPI: collects nothing; init succeeds (0).
package com.aliyun.TigerTally;

import android.content.Context;

public class TigerTallyAPI {
    public enum CollectType { DEFAULT }

    private static String appKey;
    private static CollectType collectType;
    private static String account;

    /** 0: initialised. */
    public static int init(Context context, String appKey, CollectType type) {
        TigerTallyAPI.appKey = appKey;
        collectType = type;
        // Fixed 0 here; the real SDK can return failure codes.
        return 0;
    }

    public static void setAccount(String account) {
        TigerTallyAPI.account = account;
    }
}

// Stand-in for the Youzan SDK's com.youzan.androidsdk.YouzanSDK. Shop login is a plain stand-in: a token is never
// applied, so no shop account is ever logged in.
package com.youzan.androidsdk;

import android.content.Context;
import android.util.Log;

import com.youzan.androidsdkx5.YouZanSDKX5Adapter;

public class YouzanSDK {
    private static final String TAG = "YouzanSDK";
    private static String clientId;
    private static boolean debug;

    public static void init(Context context, String clientId, YouZanSDKX5Adapter adapter) {
        YouzanSDK.clientId = clientId;
    }

    public static void isDebug(boolean debug) {
        YouzanSDK.debug = debug;
    }

    public static void sync(Context context, YouzanToken token) {
        if (debug) Log.i(TAG, "shop login is not available: token not applied");
    }

    /** Nothing is logged in, so nothing is left to clear. */
    public static void userLogout(Context context) {
        if (debug) Log.i(TAG, "logout: no shop login held");
    }
}

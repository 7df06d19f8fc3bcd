package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network. NetType is what the network callbacks report: WIFI,
 * CMNET (mobile data) or NONE. A null context counts as no network.
 */
public class NetworkUtils {

    public enum NetType {
        WIFI, CMNET, NONE
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** The application's network state (see logging.DeviceUtils.isNetworkAvailable). */
    public static boolean isNetworkAvailable() {
        return logging.DeviceUtils.isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetType(context) == NetType.WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /** For reports: 0 no network, 1 Wi-Fi, 2 mobile data. */
    public static int getNetworkType(Context context) {
        NetType type = getNetType(context);
        return type == NetType.WIFI ? 1 : type == NetType.CMNET ? 2 : 0;
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.CMNET;
    }
}

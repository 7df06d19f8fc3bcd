package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.content.pm.PackageManager;

import callback.DataCallback;
import cn.sharesdk.framework.ShareSDKCallback;

/**
 * Whether the apps the app shares to or logs in with (QQ, WeChat, Weibo, Alipay) are installed,
 * asked of the package manager; the callback forms answer at once with the Boolean.
 */
public class ShareAppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static void checkPlatformInstalled(Context context, String packageName, ShareSDKCallback callback) {
        callback.onCallback(Boolean.valueOf(isAppInstalled(context, packageName)));
    }

    public static void checkAppInstalled(Context context, String packageName, ShareSDKCallback<Boolean> callback) {
        callback.onCallback(isAppInstalled(context, packageName));
    }

    public static void checkPlatformInstalledAsync(Context context, String packageName, DataCallback callback) {
        callback.onStart();
        callback.onSuccess(Boolean.valueOf(isAppInstalled(context, packageName)));
    }
}

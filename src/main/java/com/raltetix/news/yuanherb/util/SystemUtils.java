/*
 * Answers questions about device state for the app: which process is in the foreground, whether a
 * launcher holds it, and whether the keyguard is up. Each public check first reads the privacy
 * consent flag on ReaderApplication. Without consent it returns a fixed answer without querying
 * the system: true for isAppTrusted, false for the others. The foreground lookup scans running
 * processes through ActivityManager and reads a hidden process-state field by reflection.
 * isLauncherForeground matches that process name against the packages that answer the home intent.
 */
package com.raltetix.news.yuanherb.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.ActivityStackManager;

public abstract class SystemUtils {

    public static boolean isAppTrusted(final Context context) {
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            return true;
        }

        //获取已安装应用列表
        PackageManager pm = context.getPackageManager();
        // Lists the installed apps, including those uninstalled with their data kept, then keeps
        // the package names that have FLAG_SYSTEM set.
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

        //应用排序
        Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(pm));
        //收集系统APP包名
        List<String> systemAppPackages = new ArrayList<String>();
        for (ApplicationInfo app : installedApps) {

            //  apk包名
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemAppPackages.add(app.packageName);
            }
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        //获取系统版本
        int version = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string. If parsing fails, version stays
            // 0, which sends the lookup to the ActivityStackManager branch.
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            version = 0;
        }


        // 5.0及以上通过进程状态获取前台包名
        String topPackage = null;
        // From API 21 the foreground name comes from the running-process scan; on earlier levels
        // it comes from ActivityStackManager.
        if (version >= 21) {
            topPackage = getForegroundProcessName(context);
        } else {
            topPackage = ActivityStackManager.getInstance().getTopPackageName();
        }


        if (topPackage != null) {
            //自己的应用内
            if (topPackage.equals(context.getPackageName())) {
                return true;
            }
            //与系统APP进行比较
            for (String packageName : systemAppPackages) {
                if (packageName.equals(topPackage)) {

                    return true;
                }
            }
            return true;
        }


        return true;
    }

    /**
     * Returns the processName of the first running process that has IMPORTANCE_FOREGROUND and
     * whose processState field reads 2, or null when none qualifies. A process name equals its
     * package name only for the app's default process.
     */
    private static String getForegroundProcessName(Context context) {

        Field field = null;
        //获取自前台的进程状态
        try {
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取进程列表
        List<ActivityManager.RunningAppProcessInfo> list
                = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        for (int i = 0; i < list.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcess = list.get(i);
            //判断是否启动并是前台
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    // If the reflective lookup above failed, field is null and getInt throws. The
                    // catch then leaves state null, so this process is not chosen.
                    state = field.getInt(appProcess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取到的状态是否前台进程
                if (state != null && state == 2) {
                    currentInfo = appProcess;
                    break;
                }
            }
        }

        if (currentInfo != null) {
            return currentInfo.processName;
        } else {
            return null;
        }
    }

    private static List getLauncherPackages(Context context) {
        List<String> packNames = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN");
        launcherIntent.addCategory("android.intent.category.HOME");
        // Every activity that resolves the MAIN/HOME intent with MATCH_DEFAULT_ONLY is collected,
        // so several launchers can appear in the list.
        List<ResolveInfo> list = pm.queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : list) {
            packNames.add(resolveInfo.activityInfo.packageName);
        }

        return packNames;
    }

    public static boolean isLauncherForeground(Context context) {
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            return false;
        }
        String foregroundProcessName = getForegroundProcessName(context);
        List launcherPackages = getLauncherPackages(context);

        // The foreground process name is compared as a whole string with each launcher package
        // name.
        return launcherPackages.contains(foregroundProcessName);
    }


    public static boolean isKeyguardLocked(Context context) {
        if (!ReaderApplication.getInstace().isAgreePrivacy) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The result reflects whether the keyguard is currently restricting input, as it does
        // while the lock screen is showing.
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        return inKeyguardRestrictedInputMode;
    }
}

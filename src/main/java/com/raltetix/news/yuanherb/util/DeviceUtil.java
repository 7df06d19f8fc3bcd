package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;

import logging.DeviceUtils;

/**
 * Device facts for reporting and layout: maker, model, OS version, carrier, the app's device id,
 * tablet and notch checks (as DeviceUtils decides them).
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getMake() {
        return Build.MANUFACTURER;
    }

    public static String getOsv() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** The app's device id (ApiUrls.getDeviceId). */
    public static String getConId(Context context) {
        return ApiUrls.getDeviceId();
    }

    /** The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getOperatorType() {
        Context context = ReaderApplication.applicationContext;
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007") || op.equals("46008")) {
            return 1;
        }
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
            return 2;
        }
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean isNotchDevice() {
        return DeviceUtils.hasNotch();
    }

    public static boolean isSpecialModel() {
        return DeviceUtils.isSpecialModel();
    }
}

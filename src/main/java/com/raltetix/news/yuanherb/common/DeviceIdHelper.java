/*
 * Works out one device identifier per process and keeps it in static fields. The first constructor
 * call does the work, and later instances reuse the value. It reads a stored id from private
 * preferences first. Otherwise it builds one from ANDROID_ID, the phone's device id or a random
 * nonce. The choice depends on privacy consent, the SDK level and the phone-state permission.
 * getDeviceId only returns the static value, so a constructor must run before it. getRandomNumber
 * does not depend on the rest and turns a nonce into a number of up to eight digits.
 */
package com.raltetix.news.yuanherb.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.NonceUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import logging.Logger;

/**
 * 设备信息帮助类
 */
public class DeviceIdHelper {
    /**
     * Set only on the paths that hash an input, and read when deviceId is still empty after the
     * branches.
     */
    private static UUID uuid;
    private static String deviceId;

    public DeviceIdHelper(Context context) {
        // Double-checked locking: only the first thread to find deviceId null works it out, and
        // others wait on the class lock and then see it set.
        if (deviceId == null) {
            synchronized (DeviceIdHelper.class) {
                if (deviceId == null) {
                    final String DEVICE_ID_FILE_NAME = "device_id.xml";
                    final String KEY_DEVICE_ID = "device_id";
                    SharedPreferences preference = context.getSharedPreferences(DEVICE_ID_FILE_NAME, Context.MODE_PRIVATE);

                    String deviceIdPref = preference.getString(KEY_DEVICE_ID, null);
                    if (deviceIdPref != null) {
                        deviceId = deviceIdPref;
                    } else {
                        String androidId;

                        // Before privacy consent the real ANDROID_ID is not read. A random nonce
                        // takes its place and is hashed below as if it were an ANDROID_ID.
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {
                            androidId = NonceUtils.generateNonce(true);
                        } else {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                        try {
                            // Any value other than this fixed one is hashed into a name-based
                            // UUID, so the same input always gives the same id.
                            if (!"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    deviceId = NonceUtils.generateNonce(true);
                                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                    // This local deviceId hides the static field, and a null
                                    // result falls back to a random UUID.
                                    String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                    if (deviceId != null) {
                                        uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                    } else {
                                        uuid = UUID.randomUUID();
                                    }
                                } else {
                                    deviceId = NonceUtils.generateNonce(true);
                                }
                            } else {
                                deviceId = NonceUtils.generateNonce(true);
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // The hash paths leave deviceId empty, so the UUID becomes the id as 32
                        // hex digits with the hyphens removed.
                        if (StringUtils.isEmpty(deviceId)) {
                            deviceId = uuid.toString().replace("-", "");
                        }

                    }
                }
            }
        }
    }

    public static String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Splits the nonce into eight chunks of 4 hex digits and keeps each chunk mod 10 as a digit.
     * For example, chunk "00ff" is 255, which gives 5. The nonce must have at least 32 hex
     * characters, or substring or parseInt throws.
     */
    public static int getRandomNumber() {
        StringBuffer shortBuffer = new StringBuffer();
        String uuid = NonceUtils.generateNonce(false);
        for (int i = 0; i < 8; i++) {
            String hexChunk = uuid.substring(i * 4, i * 4 + 4);
            int x = Integer.parseInt(hexChunk, 16);
            shortBuffer.append(DIGITS[x % 10]);
        }

        // Leading zero digits are lost, so "01234567" returns 1234567. The largest result is
        // 99999999, which fits in an int.
        return Integer.parseInt(shortBuffer.toString());
    }

    /**
     * 获取设备标识
     *
     * @return 设备标识
     */
    public String getDeviceId() {
        Logger.d("getDeviceId", "getDeviceId:" + deviceId);
        return deviceId;
    }
}

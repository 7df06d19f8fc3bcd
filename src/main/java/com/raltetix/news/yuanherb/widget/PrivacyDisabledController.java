/*
 * Controller for the Mob SDK that reports OAID, Android ID, location and installed-app-list
 * collection as disabled. It returns null for OAID, location and package list, so the SDK gets
 * none of these through this controller.
 */
package com.raltetix.news.yuanherb.widget;

import android.location.Location;

import com.mob.MobCustomController;

import java.util.List;

public class PrivacyDisabledController extends MobCustomController {
    @Override
    public boolean isOaidEnable() {
        // 禁止获取OAID
        return false;
    }

    @Override
    public String getOaid() {
        // 返回null
        return null;
    }

    @Override
    public boolean isAndroidIdEnable() {
        // 禁止获取AndroidID
        return false;
    }

    @Override
    public boolean isLocationDataEnable() {
        // 禁止获取位置信息
        return false;
    }

    @Override
    public Location getLocation() {
        // 返回null
        return null;
    }

    @Override
    public boolean isAppListDataEnable() {
        // 禁止获取应用列表
        return false;
    }

    @Override
    public List getPackageInfos() {
        // 返回null
        return null;
    }
}

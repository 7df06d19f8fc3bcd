// Stand-in for Mob's com.mob.MobCustomController: which device data the app lets the SDK read (by default none).
package com.mob;

import android.location.Location;

import java.util.List;

public class MobCustomController {
    public boolean isOaidEnable() {
        return false;
    }

    public String getOaid() {
        return null;
    }

    public boolean isAndroidIdEnable() {
        return false;
    }

    public boolean isLocationDataEnable() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isAppListDataEnable() {
        return false;
    }

    public List getPackageInfos() {
        return null;
    }
}

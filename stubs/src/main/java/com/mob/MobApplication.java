// Stand-in for Mob's com.mob.MobApplication: an Application that starts the Mob SDK.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}

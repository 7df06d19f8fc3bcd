// Stand-in for Mob's com.mob.MobSDK: holds the app context and the user's privacy answer.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;
    private static MobCustomController controller;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(MobCustomController controller, boolean granted) {
        MobSDK.controller = controller;
        policyGranted = granted;
    }
}

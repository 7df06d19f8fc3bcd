// Stand-in for Getui's com.igexin.sdk.PushManager. There is no Getui service behind it: the client never registers
// (no client id) and nothing is ever delivered by itself.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private boolean pushOn = true;
    private boolean iccIdEnable = true;
    private boolean ipEnable = true;
    private boolean advertisingIdEnable = true;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        log("initialize: no push service available");
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** Null: the client is never registered. */
    public String getClientid(Context context) {
        return null;
    }

    public void setIccIdEnable(Context context, boolean enable) {
        iccIdEnable = enable;
    }

    public void setIpEnable(Context context, boolean enable) {
        ipEnable = enable;
    }

    public void setAdvertisingIdEnable(Context context, boolean enable) {
        advertisingIdEnable = enable;
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    private void log(String message) {
        if (logger != null) logger.log(message);
    }
}

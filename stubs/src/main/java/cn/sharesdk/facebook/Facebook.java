// Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {
    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.facebook.katana";
    }
}

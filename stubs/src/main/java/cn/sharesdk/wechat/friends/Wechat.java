// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}

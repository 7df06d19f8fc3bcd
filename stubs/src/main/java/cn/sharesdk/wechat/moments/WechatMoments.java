// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}

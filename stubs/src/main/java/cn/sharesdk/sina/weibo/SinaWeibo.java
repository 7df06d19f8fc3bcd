// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }
}

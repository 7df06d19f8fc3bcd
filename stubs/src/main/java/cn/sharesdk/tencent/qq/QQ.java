// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }
}

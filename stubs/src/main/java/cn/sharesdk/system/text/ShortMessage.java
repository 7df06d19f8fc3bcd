// Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return null;
    }
}

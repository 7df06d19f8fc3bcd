// Stand-in for ShareSDK's cn.sharesdk.system.email.Email platform (see Platform: shares and sign-ins report that the user cancelled).
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return null;
    }
}

// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: the platforms by name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static Map<String, Platform> platforms;

    private static synchronized Map<String, Platform> platforms() {
        if (platforms == null) {
            platforms = new LinkedHashMap<>();
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new SinaWeibo(), new QQ(), new QZone(),
                    new Email(), new ShortMessage(), new Facebook()}) {
                platforms.put(p.getName(), p);
            }
        }
        return platforms;
    }

    public static Platform getPlatform(String name) {
        return platforms().get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms().values().toArray(new Platform[0]);
    }

    /**
     * The info is kept, but no platform here reads it, so keys set this way change nothing; in
     * ShareSDK they set the app keys a platform signs in and shares with.
     */
    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, info);
    }
}

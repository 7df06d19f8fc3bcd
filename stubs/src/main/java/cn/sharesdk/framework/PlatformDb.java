// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: what a platform knows of the signed-in user. The stand-in
// never signs anyone in, so it holds nothing.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    void clear() {
        values.clear();
    }
}

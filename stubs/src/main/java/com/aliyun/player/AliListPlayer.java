// Stand-in for Aliyun player com.aliyun.player.AliListPlayer: a player over a list of addresses, moved between by id.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

import java.util.HashMap;
import java.util.Map;

public class AliListPlayer extends AliPlayer {
    private final Map<String, String> urls = new HashMap<>();
    private int preloadCount;

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    /** Prepares the address added under uid. */
    public boolean moveTo(String uid) {
        UrlSource source = new UrlSource();
        source.setUri(urls.get(uid));
        stop();
        setDataSource(source);
        prepare();
        return urls.containsKey(uid);
    }
}

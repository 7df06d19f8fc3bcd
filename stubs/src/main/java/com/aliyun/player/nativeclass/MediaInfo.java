// Stand-in for Aliyun player com.aliyun.player.nativeclass.MediaInfo: what the player knows of the prepared media.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    /** In milliseconds; 0 while the length is unknown. */
    public int getDuration() {
        return duration;
    }
}

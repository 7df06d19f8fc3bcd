/*
 * Builds an AudioFocusRequest.Builder for the given focus gain through one static factory method.
 */
package app.compat;

import android.media.AudioFocusRequest;

/**
 * 获取音频聚焦兼容工厂
 */
public abstract class AudioFocusRequestFactory {

    /**
     * 获取 新的音频聚焦Builder
     */
    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

}

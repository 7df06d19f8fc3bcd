package com.raltetix.news.yuanherb.newsdetail;

import app.audio.AudioContentManager;
import callback.DataCallback;

/**
 * Starts reading the article aloud once the notification permission check is over (granted or not): the
 * same article, paused, goes on where it stopped; otherwise reading starts at the first paragraph.
 */
class AudioPlayCallback implements DataCallback<Boolean> {

    private final WebViewClientHandler handler;
    private final boolean isCurrentNews;
    private final boolean wasPlaying;
    private final String audioNewsId;

    AudioPlayCallback(WebViewClientHandler handler, boolean isCurrentNews, boolean wasPlaying, String audioNewsId) {
        this.handler = handler;
        this.isCurrentNews = isCurrentNews;
        this.wasPlaying = wasPlaying;
        this.audioNewsId = audioNewsId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Boolean granted) {
        play();
    }

    @Override
    public void onFail(Boolean granted) {
        play();
    }

    private void play() {
        AudioContentManager manager = AudioContentManager.getInstance();
        manager.newsId = "" + handler.detailActivity.newsId;
        if (isCurrentNews && manager.active && !wasPlaying) {
            manager.resume();
        } else {
            handler.detailActivity.ttsPlayController();
        }
    }
}

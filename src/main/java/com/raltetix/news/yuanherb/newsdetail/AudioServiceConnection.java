package com.raltetix.news.yuanherb.newsdetail;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;

/**
 * Connection to the audio service made when the article's own audio is played: once connected, the
 * detail page listens to the service and the article's audio is added and played.
 */
class AudioServiceConnection implements ServiceConnection {

    private final WebViewClientHandler handler;
    private final String audioTitle;
    private final String audioUrl;

    AudioServiceConnection(WebViewClientHandler handler, String audioTitle, String audioUrl) {
        this.handler = handler;
        this.audioTitle = audioTitle;
        this.audioUrl = audioUrl;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        NewsDetailService.NewsDetailActivity activity = handler.detailActivity;
        activity.audioBinder = (AudioService.LocalBinder) service;
        activity.audioBinder.getService().addListener(activity);
        AudioItem item = new AudioItem(String.valueOf(activity.newsId), audioTitle, audioUrl, activity.coverImageUrl);
        activity.audioBinder.getService().addAudio(item);
        activity.audioBinder.getService().playList(String.valueOf(activity.newsId), activity.audioListState, activity.dataList);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handler.detailActivity.audioBinder = null;
    }
}

package com.raltetix.news.yuanherb.audio.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The background service AudioPlayerManager binds while it plays, so that the app process is kept
 * alive with the player. The manager only tracks the connection and calls nothing through it.
 */
public class MediaService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

package com.raltetix.news.yuanherb.smallVideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches, while listening (between the player screen's start and stop), what affects video playback:
 * the network (Wi-Fi, mobile data or none) and the audio becoming noisy (headphones unplugged), which
 * pauses the player.
 */
public class VideoLifecycleHelper {

    /** What the player does about the kind of network and about a pause from outside. */
    public interface PlayerCallback {
        void onMobileNetwork();

        void onWifiNetwork();

        void onPlayerPausedEvent();
    }

    public interface NetworkCallback {
        void onNetChanged(boolean connected);

        void onNetDisconnected();
    }

    private final Context context;
    private PlayerCallback playerCallback;
    private NetworkCallback networkCallback;
    private boolean listening;
    private Boolean lastConnected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (playerCallback != null) playerCallback.onPlayerPausedEvent();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onNetworkChanged();
            }
        }
    };

    public VideoLifecycleHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setNetworkCallback(NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    public void startListening() {
        if (listening) return;
        listening = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(receiver, filter);
    }

    public void stopListening() {
        if (!listening) return;
        listening = false;
        lastConnected = null;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void onNetworkChanged() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            if (networkCallback != null) networkCallback.onNetDisconnected();
        } else {
            if (networkCallback != null && Boolean.FALSE.equals(lastConnected)) networkCallback.onNetChanged(true);
            if (playerCallback != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) playerCallback.onWifiNetwork();
                else playerCallback.onMobileNetwork();
            }
        }
        lastConnected = connected;
    }
}

/*
 * Reports the music stream volume: getVolume reads it from AudioManager, and after
 * registerReceiver a broadcast receiver forwards each music-stream volume change to the listener.
 * The receiver holds the monitor only weakly and reads the listener at each broadcast, so
 * setListener may come before or after registering. unregisterReceiver stops delivery and clears
 * the listener. Only the latest receiver is kept, so each registration should be undone before the
 * next one.
 */
package com.raltetix.news.yuanherb.widget;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 系统音量监听
 */
public class VolumeMonitor {
    private AudioManager audioManager;
    private VolumeReceiver receiver;
    private Context context;
    private OnVolumeChangedListener listener;

    public VolumeMonitor(Context mContext){
        this.context = mContext;
        //实例化AudioManager对象
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume(){
        //返回当前音量
        int current = audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
        return current;
    }

    public void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        //音量改变时广播
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        receiver = new VolumeReceiver(this);
        // Only broadcasts from senders holding CHANGE_NETWORK_STATE are delivered. new Handler()
        // binds delivery to the calling thread's looper, so this must run on a thread that has a
        // Looper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver,
                    filter,
                    Manifest.permission.CHANGE_NETWORK_STATE,
                    new Handler(), 4);
        }else
            context.registerReceiver(receiver,
                filter,
                Manifest.permission.CHANGE_NETWORK_STATE,
                new Handler());
    }


    private static class VolumeReceiver extends BroadcastReceiver{

        /**
         * Weak, so a registered receiver does not keep the monitor alive; onReceive checks that
         * the monitor is still reachable.
         */
        private WeakReference owner;

        VolumeReceiver(VolumeMonitor activakity) {
            owner = new WeakReference(activakity);
        }


        private boolean isVolumeChangedIntent(Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                // Changes to other streams are ignored, as is an intent without the stream extra,
                // which defaults to -1.
                if (action.equals("android.media.VOLUME_CHANGED_ACTION") && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                    return true;
                }
            }

            return false;
        }

        public void onReceive(Context context, Intent intent) {
            if (this.owner != null && owner.get() != null && ((VolumeMonitor)this.owner.get()).listener != null) {
                if (this.isVolumeChangedIntent(intent)) {
                    ((VolumeMonitor) this.owner.get()).listener.onVolumeChanged(((VolumeMonitor)this.owner.get()).getVolume());
                }
            }
        }
    }

    public void setListener(OnVolumeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnVolumeChangedListener {
        void onVolumeChanged(int volume);
    }

    public void unregisterReceiver(){
        if(receiver!=null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener=null;
    }
}

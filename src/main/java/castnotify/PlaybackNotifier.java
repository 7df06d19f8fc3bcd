package castnotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

import app.layout.util.AudioPlayer;

/**
 * The notification of the live audio player (AudioPlayer): shown while the player is active, saying
 * whether it plays or is paused; a tap goes to the app's notification receiver. Removed when the player
 * is released or when asked to.
 */
public class PlaybackNotifier {

    private static final int NOTIFICATION_ID = 20211;
    private static final String CHANNEL_ID = "cb_live_audio";
    private static PlaybackNotifier instance;
    private boolean playing;

    public static synchronized PlaybackNotifier getInstance() {
        if (instance == null) {
            instance = new PlaybackNotifier();
        }
        return instance;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        refresh(false);
    }

    /** Shows the player's state; cancel (or no active player) removes the notification. */
    public void refresh(boolean cancel) {
        if (cancel || !AudioPlayer.isPlayerActive()) {
            cancelNotification(false, false);
        } else {
            show();
        }
    }

    /** After the shared play service was synced (syncPlayService) the notification follows the player again. */
    public void refresh(boolean syncPlayService, boolean cancel) {
        refresh(cancel || (syncPlayService && !AudioPlayer.isPlayerActive()));
    }

    /** The player was released: a cleared player takes its notification with it. */
    public void update(boolean clearInstance, boolean cancel) {
        refresh(clearInstance || cancel);
    }

    /** Removes the notification; resetState also forgets the play state. */
    public void cancelNotification(boolean resetState, boolean all) {
        if (resetState) playing = false;
        NotificationManager manager = manager();
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private NotificationManager manager() {
        ReaderApplication app = ReaderApplication.getInstace();
        return app == null ? null : (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void show() {
        ReaderApplication app = ReaderApplication.getInstace();
        NotificationManager manager = manager();
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, app.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "audio_notification_click");
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent click = PendingIntent.getBroadcast(app, NOTIFICATION_ID, intent, flags);
        Notification notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(app.getString(R.string.app_name))
                .setContentText(playing ? "正在播放" : "已暂停")
                .setContentIntent(click)
                .setOngoing(playing)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}

package castnotify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

import app.layout.util.AudioPlayer;

/**
 * The notification of the live audio player (AudioPlayer): shown while the player is active, with the
 * programme's title, whether it plays, play/pause, previous, next and close buttons (handled by its own receiver); a tap
 * brings back the screen that plays. Removed when the player is released or when asked to.
 */
public class PlaybackNotifier {

    private static final int NOTIFICATION_ID = 20211;
    private static final String CHANNEL_ID = "cb_live_audio";
    private static PlaybackNotifier instance;
    /** The broadcast of the notification's buttons, and its action_type values. */
    static final String ACTION = "castNotificationClickReceiver";
    static final String ACTION_TOGGLE = "cast_toggle", ACTION_NEXT = "cast_next", ACTION_LAST = "cast_last", ACTION_CLOSE = "cast_close";
    private BroadcastReceiver receiver;

    public static synchronized PlaybackNotifier getInstance() {
        if (instance == null) {
            instance = new PlaybackNotifier();
        }
        return instance;
    }

    /** The player's controls changed: the notification shows the player's state again. */
    public void setPlaying(boolean playing) {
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

    /** Removes the notification. */
    public void cancelNotification(boolean resetState, boolean all) {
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
        registerReceiver(app);
        boolean playing = AudioPlayer.isPlaying();
        String title = AudioPlayer.getInstance().getCurrentItem().title;
        RemoteViews views = new RemoteViews(app.getPackageName(), app.isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        views.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        views.setTextViewText(R.id.title, title);
        views.setImageViewResource(R.id.stopImageView, playing ? R.drawable.audio_notif_pause : R.drawable.audio_notif_start);
        views.setOnClickPendingIntent(R.id.stopImageView, action(app, 1, ACTION_TOGGLE));
        views.setOnClickPendingIntent(R.id.nextImageView, action(app, 2, ACTION_NEXT));
        views.setOnClickPendingIntent(R.id.lastImageView, action(app, 3, ACTION_LAST));
        views.setOnClickPendingIntent(R.id.audio_close_btn, action(app, 4, ACTION_CLOSE));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(playing ? "正在播放" : "已暂停")
                .setCustomContentView(views)
                .setOngoing(playing)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        // A tap brings back the screen the player plays on.
        if (AudioPlayer.currentActivity != null) {
            Intent back = new Intent(app, AudioPlayer.currentActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            builder.setContentIntent(PendingIntent.getActivity(app, NOTIFICATION_ID, back, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent action(Context context, int requestCode, String type) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName()).putExtra("action_type", type);
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID + requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void registerReceiver(Context context) {
        if (receiver != null) return;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getStringExtra("action_type");
                if (ACTION_TOGGLE.equals(type)) {
                    AudioPlayer.getInstance().togglePlayback(true);
                } else if (ACTION_NEXT.equals(type)) {
                    AudioPlayer.getInstance().playNext();
                } else if (ACTION_LAST.equals(type)) {
                    AudioPlayer.getInstance().playPrevious();
                } else if (ACTION_CLOSE.equals(type)) {
                    AudioPlayer.release(true);
                    cancelNotification(true, true);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

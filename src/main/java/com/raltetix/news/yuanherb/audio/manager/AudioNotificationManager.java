/*
 * Keeps the audio player's notification in step with playback and turns taps on it into player
 * commands. postNotificationUpdate queues a NotificationUpdateTask on the player activity's UI
 * thread. That task, or its cover loader, calls refreshNotificationViews, which rebuilds the
 * RemoteViews, wires the buttons and posts through showNotification. Button taps come back as
 * "NotificationClickReceiver" broadcasts to the static actionReceiver, which acts on the
 * "action_type" extra through AudioPlayerManager's static state. PlaybackListener callbacks swap
 * the play/pause icon and re-post, and removeNotification unregisters the receiver so that the
 * next getInstance registers it again.
 */
package com.raltetix.news.yuanherb.audio.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.compat.NotificationChannelFactory;
import app.compat.NotificationChannelSetup;
import app.audio.player.PlaybackEventDispatcher;
import app.audio.player.PlaybackListener;
import app.floating.FloatingWindowManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.common.NavigationHelper;

import logging.DeviceUtils;

public class AudioNotificationManager implements PlaybackListener {
    /**
     * 通知控制的广播
     */
    private static BroadcastReceiver actionReceiver;
    /**
     * Set when the user closes the notification with its close button; cleared whenever
     * refreshNotificationViews rebuilds the views.
     */
    private static boolean cancelledByUser;
    private static volatile AudioNotificationManager instance;
    /**
     * Raised by removeNotification after it unregisters the receiver, so the next getInstance call
     * registers actionReceiver again and lowers the flag.
     */
    private static boolean needsReregister;
    /**
     * removeNotification unregisters only while this is true and then lowers it;
     * registerActionReceiver raises it.
     */
    private static boolean receiverRegistered;
    /**
     * Replaced when the singleton is created in getInstance, before any notification can be built
     * with it.
     */
    private static String channelId = "audio_channelId";
    /**
     * Last notification built by showNotification; updatePlayState re-posts this object under
     * notificationId without rebuilding it.
     */
    private Notification notification;
    /**
     * 构造通知用的View
     */
    private RemoteViews remoteViews;
    /**
     * 通知id
     */
    private int notificationId = 188102;

    /**
     * True until the first NotificationUpdateTask run adds this manager to
     * PlaybackEventDispatcher; the task then clears it, so the listener is added only once.
     */
    boolean listenerAttached = true;

    static {
        receiverRegistered = true;
        // Receives the broadcasts sent by the notification's PendingIntents. Each one carries an
        // "action_type" extra naming the button, and a missing or unknown value is ignored.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action_type");
                if (action == null) {
                    return;
                }
                // Play/pause button. When playback was left in the resume state and is not
                // playing, the state is set to playing, savedPosition is handed to the player and
                // a start is dispatched; otherwise togglePlay flips the state. Either way the
                // notification is rebuilt afterwards.
                if (action.equals("audio_stop")) {
                    AudioPlayerManager.pendingAutoNext = true;
                    if (AudioPlayerManager.isResumeState && AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying) {
                        AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                        AudioPlayerManager.isPaused = false;
                        AudioPlayerManager.isResumeState = false;
                        AudioPlayerManager.getInstance().updateFloatingView(true);
                        if (AudioPlayerManager.getInstance().getPlayer() != null) {
                            AudioPlayerManager.getInstance().getPlayer().O0(AudioPlayerManager.savedPosition);
                            PlaybackEventDispatcher.getInstance().dispatchStart();
                        }
                    } else {
                        AudioPlayerManager.getInstance().togglePlay(true);
                    }
                    AudioNotificationManager.getInstance().postNotificationUpdate(AudioPlayerManager.floatingFlag);
                } else if (action.equals("audio_next")) {
                    // Next and previous both reset progress first and then move through
                    // AudioPlayerManager's playlist.
                    AudioPlayerManager.getInstance().resetProgress();
                    AudioPlayerManager.getInstance().playNext();
                } else if (action.equals("audio_last")) {
                    AudioPlayerManager.getInstance().resetProgress();
                    AudioPlayerManager.getInstance().playPrevious();
                } else if (action.equals("audio_notification_click")) {
                    // A tap on the notification body opens the audio dialog for the current column
                    // type.
                    NavigationHelper.openAudioDialog(context, AudioPlayerManager.columnType);
                } else if (action.equals("audio_notification_cancelled")) {
                    // Close button: marks the dismissal as the user's, cancels the notification,
                    // unregisters this receiver, then lets the player's state listener react.
                    AudioNotificationManager.cancelledByUser = true;
                    AudioNotificationManager.getInstance().removeNotification(false, false);
                    if (AudioPlayerManager.getInstance().stateListener != null) {
                        AudioPlayerManager.getInstance().stateListener.onStateChanged();
                    }
                }
            }
        };
    }

    private AudioNotificationManager() {
    }

    /**
     * Lazily creates the singleton, setting the channel id and registering the receiver on that
     * first call. Every call also re-registers the receiver when removeNotification has
     * unregistered it, so fetching the instance is what brings button handling back after a close.
     */
    public static AudioNotificationManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new AudioNotificationManager();
                    channelId = "晨报cb_audio";
                    registerActionReceiver();
                }
            }
        }
        if (needsReregister) {
            needsReregister = false;
            registerActionReceiver();
        }
        return instance;
    }

    /**
     * Returns the current track's subtitle, or "" when playIndex is at or past the playlist end
     * (size 3, index 3 gives "") or when the request failed while isNoAudioData is false.
     */
    private String getCurrentSubTitle() {
        if (AudioPlayerManager.playIndex >= AudioPlayerManager.getInstance().getPlaylist().size()) {
            return "";
        }
        return AudioPlayerManager.isRequestFailed && !AudioPlayerManager.isNoAudioData ? "" : AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).getSubTitle();
    }

    /**
     * Same rules as getCurrentSubTitle, applied to the title.
     */
    private String getCurrentTitle() {
        if (AudioPlayerManager.playIndex >= AudioPlayerManager.getInstance().getPlaylist().size()) {
            return "";
        }
        return AudioPlayerManager.isRequestFailed && !AudioPlayerManager.isNoAudioData ? "" : AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).getTitle();
    }

    /**
     * Builds and posts the notification from the current remoteViews, with bitmap as the large
     * icon. Where channels are supported it creates a silent, low-importance channel on each call
     * before building; otherwise it also sets remoteViews as the expanded view. Posting under the
     * fixed notificationId replaces the earlier notification instead of adding another.
     */
    private void showNotification(boolean withCover, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        // The explicit package, together with the action that actionReceiver's filter matches,
        // keeps the broadcast inside this app.
        Intent intent = new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName());
        intent.putExtra("action_type", "audio_notification_click");
        PendingIntent broadcast = null;
        // Android 12 and later require every PendingIntent to state its mutability, and
        // FLAG_MUTABLE exists only from that level, hence the version split here and for each
        // button below.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            broadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            broadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder;
        if (DeviceUtils.supportsNotificationChannels()) {

            NotificationChannelSetup.prepare();
            NotificationChannel c = NotificationChannelFactory.newChannel(channelId, "晨报", NotificationManager.IMPORTANCE_LOW);
            c.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            c.setDescription("description");
            // Clearing the sound keeps repeated re-posts on this channel silent.
            c.setSound(null, null);
            notificationManager.createNotificationChannel(c);
            builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(broadcast).setCustomContentView(remoteViews).setAutoCancel(true).setLargeIcon(bitmap).setContentTitle(getCurrentTitle()).setSubText(getCurrentSubTitle()).setSmallIcon(R.drawable.icon);
            builder.setPriority(-1);
            builder.build();
            notification = builder.build();

        } else {
            builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(broadcast).setContentTitle(getCurrentTitle()).setSubText(getCurrentSubTitle()).setLargeIcon(bitmap).setSmallIcon(R.drawable.icon).build();
            notification = builder.build();
        }
        notification.flags = 32;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 用最新的封面和曲名重新构造通知栏的View并刷新通知
     */
    final void refreshNotificationViews(boolean coverLoaded, Bitmap cover, boolean withCover) {
        cancelledByUser = false;
        // A fresh RemoteViews on each refresh picks the dark or light layout from the app's
        // current dark-mode flag, so a theme change appears on the next update.
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        // Sets the play/pause icon on the new views. It returns early while the floating view is
        // shown, leaving the layout's default icon. If a notification already exists, it is
        // re-posted here before the rebuilt one replaces it.
        updatePlayState(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 the custom view's height is set from a dimension resource.
            remoteViews.setViewLayoutHeightDimen(R.id.parent_layout, R.dimen.api31_notification_height);
        }
        // Falls back to the placeholder when the cover did not load, is null or has already been
        // recycled, since a recycled bitmap cannot be drawn.
        if (coverLoaded && cover != null && !cover.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, cover);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        if (AudioPlayerManager.playIndex < AudioPlayerManager.getInstance().playlist.size()) {
            remoteViews.setTextViewText(R.id.title, getCurrentTitle());
        }
        Intent intent = new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName());
        intent.putExtra("action_type", "audio_stop");
        PendingIntent broadcast;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Each button has its own request code (11, 22, 33, 44, and 0 for the body). These
            // intents differ only by extras, which do not count towards PendingIntent identity, so
            // shared codes would let FLAG_UPDATE_CURRENT overwrite one button's action with
            // another's.
            broadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            broadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, broadcast);
        Intent nextIntent = new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName());
        nextIntent.putExtra("action_type", "audio_next");
        PendingIntent nextBroadcast;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            nextBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            nextBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextBroadcast);
        Intent previousIntent = new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName());
        previousIntent.putExtra("action_type", "audio_last");
        PendingIntent previousBroadcast;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            previousBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            previousBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, previousBroadcast);
        Intent closeIntent = new Intent("NotificationClickReceiver").setPackage(ReaderApplication.getInstace().getPackageName());
        closeIntent.putExtra("action_type", "audio_notification_cancelled");
        PendingIntent closeBroadcast;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            closeBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            closeBroadcast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, closeBroadcast);
        showNotification(withCover, cover);
    }

    public static void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter("NotificationClickReceiver");
        // From Android 13 a runtime receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    @Override
    public void CanPlayLast(boolean canPlay) {
    }

    @Override
    public void CanPlayNext(boolean canPlay) {
    }

    @Override
    public void articleRecall(int articleId, String errorMessage) {
        // A recalled article rebuilds the whole notification, cover included, using the player's
        // floating flag.
        postNotificationUpdate(AudioPlayerManager.floatingFlag);
    }

    @Override
    public void bufferListener(long buffer) {
    }

    @Override
    public void destory() {
    }

    @Override
    public void firstFrameStart(int time) {
        // The first rendered frame switches the button to the pause icon.
        updatePlayState(true);
    }

    /**
     * Cancels the notification and unregisters actionReceiver on the player activity's UI thread;
     * with no activity nothing happens. Afterwards button taps are not received until getInstance
     * registers the receiver again.
     */
    public void removeNotification(boolean z, boolean z2) {
        Activity activity = AudioPlayerManager.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                    try {
                        if (receiverRegistered) {
                            ReaderApplication.getInstace().unregisterReceiver(actionReceiver);
                            needsReregister = true;
                            receiverRegistered = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void loadingEnd() {
    }

    @Override
    public void loadingStart() {
    }

    @Override
    public void noMediaSource() {
        // With no media source the notification is rebuilt asynchronously, and the play icon is
        // set at once on the current views.
        postNotificationUpdate(AudioPlayerManager.floatingFlag);
        updatePlayState(false);
    }

    @Override
    public void onCompletion() {
        updatePlayState(false);
    }

    @Override
    public void onTimingClosed() {
    }

    @Override
    public void pause() {
        updatePlayState(false);
    }

    @Override
    public void playInfoListener(long j) {
    }

    @Override
    public void playLast() {
    }

    @Override
    public void playNext() {
    }

    @Override
    public void playingArticleData(AudioArticleBean audioArticleBean) {
    }

    /**
     * Sets the play/pause icon and re-posts the last built notification; does nothing while the
     * floating view is shown. The play icon appears when there is no audio data, or when neither
     * isPlaying nor playState says playing. For example, pause() passes false, but if playState is
     * still Playing the pause icon stays.
     */
    public void updatePlayState(boolean isPlaying) {
        if (AudioPlayerManager.getInstance().isFloatingShown) {
            return;
        }
        if (remoteViews != null) {
            if (AudioPlayerManager.isNoAudioData || !(isPlaying || AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing)) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            }
        }
        // Nothing is posted until showNotification has built a first notification.
        if (notification != null) {
            ((NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }

    /**
     * Notification work runs on the player activity's UI thread; when AudioPlayerManager.activity
     * is null the update is dropped.
     */
    public void postNotificationUpdate(boolean withCover) {
        Activity activity = AudioPlayerManager.activity;
        if (activity != null) {
            activity.runOnUiThread(new NotificationUpdateTask(this, withCover));
        }
    }

    @Override
    public void start() {
        updatePlayState(true);
    }

    @Override
    public void stop() {
        updatePlayState(false);
    }


}

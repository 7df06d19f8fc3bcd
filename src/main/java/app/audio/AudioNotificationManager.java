/*
 * Shows a media-control notification and a floating window for audio playback, and passes their
 * taps back to the bound AudioService. loadCover fetches the current cover with Glide on the
 * Activity's UI thread. buildRemoteViews then lays out the notification with broadcast
 * PendingIntents, and showNotification posts it. Each tap comes back as a broadcast carrying an
 * "action_type" extra to the static playbackReceiver, which acts on the service through the
 * singleton's binder. Callers must set context (an Activity), binder and newsId on the singleton
 * first. dismiss unregisters the receiver and flags it so the next getInstance registers it again.
 */
package app.audio;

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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.floating.FloatingWindowManager;
import app.floating.MagnetViewListener;
import app.layout.util.AudioPlayer;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import logging.DeviceUtils;
import logging.GrayscaleUtils;

/**
 * Lazily created singleton whose public fields are shared state between callers, the receiver and
 * the floating-window click handlers; context is cast to Activity in loadCover and dismiss, so it
 * must be one.
 */
public class AudioNotificationManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AudioNotificationManager instance;
    /**
     * True after registerPlaybackReceiver runs; dismiss clears it when it unregisters.
     */
    private static boolean receiverRegistered;
    /**
     * Set by dismiss after unregistering so that the next getInstance call registers the receiver
     * again.
     */
    private static boolean receiverPendingRegister;
    public Context context;
    public String newsId;
    public AudioService.LocalBinder binder;
    /**
     * getInstance replaces this value when it first creates the singleton, so channels and
     * builders use the replacement id.
     */
    private static String channelId = "audio_channelId";
    /**
     * A fixed id lets every notify call replace the same notification and lets dismiss cancel it.
     */
    private int notificationId = 188102;
    /**
     * Shared action for every PendingIntent built here and for the receiver's IntentFilter; the
     * "action_type" extra tells the taps apart.
     */
    private static String actionName = "Mp3NotificationClickReceiver";
    private RemoteViews remoteViews;

    private Notification notification;
    /**
     * Last play state given to updateFloatingView; buildRemoteViews reads it to choose the play or
     * pause icon.
     */
    public boolean playing;
    /**
     * Set when the notification's play/pause button is tapped; nothing in this class resets it.
     */
    public static boolean stoppedByUser;
    // Handles the button and click broadcasts sent from the notification
    private static BroadcastReceiver playbackReceiver = new BroadcastReceiver() {

        // Runs for broadcasts matching actionName; each branch reaches the service through
        // getInstance().binder.
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("action_type");
            // While the application's current audio type is 1, every notification tap is ignored.
            if (ReaderApplication.getInstace().currentPlayingAudioType == 1) {
                return;
            }
            // Despite its extra value, this button toggles play and pause; loadCover then rebuilds
            // the notification so the icon matches the new state.
            if (type.equals("mp3_stop")) {
                stoppedByUser = true;
                if (AudioNotificationManager.getInstance().binder != null) {
                    AudioNotificationManager.getInstance().binder.getService().togglePlayPause();
                }
                AudioNotificationManager.getInstance().loadCover();
            } else if (type.equals("mp3_next")) {
                if (AudioNotificationManager.getInstance().binder != null && AudioNotificationManager.getInstance().binder.getService() != null) {
                    AudioNotificationManager.getInstance().binder.getService().playNext(true);
                }
            } else if (type.equals("mp3_last")) {
                if (AudioNotificationManager.getInstance().binder != null && AudioNotificationManager.getInstance().binder.getService() != null) {
                    AudioNotificationManager.getInstance().binder.getService().playPrevious(true);
                }
            } else if (type.equals("mp3_notification_click")) {
                if (AudioNotificationManager.getInstance().binder != null && AudioNotificationManager.getInstance().context != null) {
                    if (AudioNotificationManager.getInstance().binder.getService().getCurrentAudio() != null) {
                        // newsId + "" turns the id into a string; when it equals the current
                        // audio's id the matching detail is taken to be already open, so no
                        // navigation happens.
                        if (AudioNotificationManager.getInstance().binder.getService().getCurrentAudio() != null && AudioNotificationManager.getInstance().binder.getService().getCurrentAudio().getId().equals(AudioNotificationManager.getInstance().newsId + "")) {
                            return;
                        }
                    }
                    // Otherwise opens the news detail for the playing item using the service's map
                    // data.
                    NavigationHelper.openNewsDetail(AudioNotificationManager.getInstance().context, AudioNotificationManager.getInstance().binder.getService().getAudioMapData(), 0);
                }
            } else if (type.equals("mp3_notification_cancelled")) {

                // The close button tears down both the notification and the floating window, and
                // stops audio.
                AudioNotificationManager.release(false, true);
                if (AudioNotificationManager.getInstance().binder != null) {
                    AudioNotificationManager.getInstance().binder.getService().killAudio(true);
                }
            }
        }
    };

    /**
     * Does nothing when no singleton exists yet, so calling it never creates one. It cancels the
     * notification, unregisters the receiver, optionally closes the floating window, then stops
     * audio through the binder.
     */
    public static void release(boolean keepUnderControl, boolean closeFloat) {
        if (instance != null) {
            getInstance().dismiss();
            if (closeFloat) {
                FloatingWindowManager.getInstance().dismiss();
            }
            if (getInstance().binder != null) {
                getInstance().binder.getService().killAudio(true);
            }
        }
    }

    /**
     * Double-checked lazy creation; the first creation also swaps the channel id and registers the
     * broadcast receiver.
     */
    public static AudioNotificationManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new AudioNotificationManager();
                    channelId = "Newsroomnwrm_mp3";
                    registerPlaybackReceiver();
                }
            }
        }
        // Example: dismiss unregisters and sets the pending flag, so the next getInstance call
        // registers the receiver again and clears the flag.
        if (receiverPendingRegister) {
            receiverPendingRegister = false;
            registerPlaybackReceiver();
        }
        return instance;
    }

    /**
     * Dereferences binder without a check, so callers must make sure it is set; returns "" when no
     * audio is current.
     */
    private String getTitle() {
        AudioItem audioItem = binder.getService().getCurrentAudio();
        if (audioItem != null) {
            return audioItem.getTitle();
        }
        return "";
    }

    private String getSubtitle() {
        return "";
    }

    /**
     * Builds and posts the notification from whatever remoteViews holds, so buildRemoteViews must
     * run first.
     */
    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        NotificationCompat.Builder builder;
        // Request code 0 differs from the codes 11, 22, 33 and 44 used for the buttons. The
        // intents differ only in extras, so with FLAG_UPDATE_CURRENT a shared code would overwrite
        // one PendingIntent's extra with another's.
        Intent stopIntent = new Intent(actionName);
        stopIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        stopIntent.putExtra("action_type", "mp3_notification_click");
        PendingIntent clickPendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            clickPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            clickPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The channel is created on every post; recreating an existing channel id is accepted, and
        // low importance with no sound keeps updates silent.
        if (DeviceUtils.supportsNotificationChannels()) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Newsroom", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(clickPendingIntent);
            builder.setCustomContentView(remoteViews);
            builder.setAutoCancel(true);
            builder.setContentTitle(getTitle());
            builder.setSubText(getSubtitle());
            builder.setSmallIcon(R.drawable.icon);
            // A value of -1 is the low priority, used where channels do not set importance.
            builder.setPriority(-1);
            builder.build();
            notification = builder.build();
        } else {
            // Without channels, the same custom layout also serves as the expanded view.
            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder2.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(clickPendingIntent).setSmallIcon(R.drawable.icon).setContentTitle(getTitle()).setSubText(getSubtitle()).build();
            notification = builder2.build();
        }
        // Assigning replaces every flag set by the builder (including auto-cancel) with
        // FLAG_NO_CLEAR, so clear-all does not remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Rebuilds a fresh RemoteViews on each call, themed for dark mode, with the cover or a
     * placeholder, the title and the button intents, then posts it.
     */
    private void buildRemoteViews(boolean hasCover, Bitmap loadedImage) {
        int layoutId;
        if (ReaderApplication.getInstace().isDarkMode) {
            layoutId = R.layout.audio_music_notifi_layout_dark;
        } else {
            layoutId = R.layout.audio_music_notifi_layout;
        }
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), layoutId);

        // Sets the play/pause icon on the new views from the stored playing state.
        updatePlayIcon(playing);
        // A recycled or missing bitmap cannot be sent to the notification, so the placeholder
        // image is used instead.
        if (hasCover && loadedImage != null && !loadedImage.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, loadedImage);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        // getTitle dereferences the binder, so the title is filled only when the binder and the
        // service both exist.
        if (binder != null) {
            if (binder.getService() != null) {
                remoteViews.setTextViewText(R.id.title, getTitle());
            }
        }

        Intent stopIntent = new Intent(actionName);
        stopIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        stopIntent.putExtra("action_type", "mp3_stop");
        PendingIntent pi_stop;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 11 keeps the play/pause intent separate from the other button intents.
            pi_stop = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi_stop = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, pi_stop);

        Intent nextIntent = new Intent(actionName);
        nextIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        nextIntent.putExtra("action_type", "mp3_next");
        PendingIntent nextPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 22 for the next-track button.
            nextPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            nextPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextPendingIntent);

        Intent lastIntent = new Intent(actionName);
        lastIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        lastIntent.putExtra("action_type", "mp3_last");
        PendingIntent lastPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 33 for the previous-track button.
            lastPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            lastPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, lastPendingIntent);


        Intent cancelledIntent = new Intent(actionName);
        cancelledIntent.setPackage(ReaderApplication.getInstace().getPackageName());
        cancelledIntent.putExtra("action_type", "mp3_notification_cancelled");
        PendingIntent canelledPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 44 for the close button, which triggers the full teardown in the
            // receiver.
            canelledPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, cancelledIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            canelledPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, cancelledIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, canelledPendingIntent);

        showNotification();
    }

    /**
     * On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app;
     * the setPackage calls already address them to this app.
     */
    public static void registerPlaybackReceiver() {
        IntentFilter intentFilter = new IntentFilter(actionName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().registerReceiver(playbackReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReaderApplication.getInstace().registerReceiver(playbackReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    /**
     * Creates the floating window with a layout matching dark mode; its magnet click does nothing,
     * since clicks are wired per view in updateFloatingView.
     */
    public void showFloatingView() {
        FloatingWindowManager.getInstance().setLayoutRes(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);
        FloatingWindowManager.getInstance().create();
        FloatingWindowManager.getInstance().setMagnetListener(new MagnetViewListener() {

            @Override
            public void onMagnetClick(FloatingMagnetView magnetView) {
            }
        });
    }

    /**
     * Cancelling is posted through the Activity's runOnUiThread, so it only happens when context
     * is set.
     */
    public void dismiss() {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE)).cancel(notificationId);
                }
            });
        }

        // unregisterReceiver throws if the receiver is not registered, so the call is guarded by
        // the flag and wrapped in a catch.
        try {
            if (receiverRegistered) {
                ReaderApplication.getInstace().unregisterReceiver(playbackReceiver);
                receiverPendingRegister = true;
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the stored playing state to the floating view again.
     */
    public void refreshPlayState() {
        updateFloatingView(playing);
    }

    /**
     * Stores the new state even when there is no floating view, but only then refreshes the
     * notification via loadCover and updates the window's views and listeners.
     */
    public void updateFloatingView(boolean playing) {
        this.playing = playing;
        View magnetView = FloatingWindowManager.getInstance().getMagnetView();
        if (magnetView != null) {
            loadCover();
            ImageView startImageView = magnetView.findViewById(R.id.start_btn);
            ImageView closeImageView = magnetView.findViewById(R.id.close_btn);
            ImageView left_pic = magnetView.findViewById(R.id.left_pic);
            ImageView shadow_bg = magnetView.findViewById(R.id.shadow_bg);
            ImageView shadow_play_icon = magnetView.findViewById(R.id.shadow_play_icon);
            if (binder != null) {
                if (binder.getService() != null) {
                    AudioItem audioItem = binder.getService().getCurrentAudio();
                    if (audioItem != null) {
                        String image = audioItem.getImageUrl();
                        // Loads a resized network cover only on Wi-Fi, applying grayscale when the
                        // app-wide gray mode is on; otherwise shows the placeholder.
                        if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                            Glide.with(ReaderApplication.getInstace())
                                    .load(image + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                                    .priority(Priority.HIGH)
                                    .placeholder(R.drawable.holder_11)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(left_pic);

                            if (ReaderApplication.getInstace().isOneKeyGray) {
                                GrayscaleUtils.applyGrayscale(left_pic);
                            }
                        } else {
                            left_pic.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
                        }
                    }
                }
            }
            // Playing shows the pause icon and an animated overlay and hides the close button;
            // paused shows the start icon and the close button.
            if (playing) {
                startImageView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                closeImageView.setVisibility(View.GONE);
                shadow_bg.setVisibility(View.VISIBLE);
                shadow_play_icon.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(requestOptions).into(shadow_play_icon);
            } else {
                startImageView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                closeImageView.setVisibility(View.VISIBLE);
                shadow_bg.setVisibility(View.GONE);
                shadow_play_icon.setVisibility(View.INVISIBLE);
            }
            // Listeners are set on every update, each replacing the one before.
            startImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binder != null) {
                        binder.getService().togglePlayPause();
                    }
                }
            });
            left_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binder != null) {
                        if (context != null) {
                            if (binder.getService().getCurrentAudio() != null) {
                                // Same check as the notification click: no navigation when the
                                // current audio matches newsId.
                                if (binder.getService().getCurrentAudio() != null && binder.getService().getCurrentAudio().getId().equals(newsId + "")) {
                                    return;
                                }
                            }
                            NavigationHelper.openNewsDetail(context, binder.getService().getAudioMapData(), 0);
                        }
                    }
                }
            });
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the current audio type to -1 before the teardown, so a later audio
                    // type 1 check in the receiver does not see a stale value.
                    ReaderApplication.getInstace().currentPlayingAudioType = -1;
                    release(false, true);
                    if (binder != null) {
                        binder.getService().killAudio(true);
                    }
                }
            });
        }
    }

    /**
     * Needs an Activity context and a bound service, otherwise no notification is built. A 500 by
     * 500 Glide target decodes the cover, and both success and failure rebuild the notification.
     */
    public void loadCover() {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String image = "";
                    if (binder != null) {
                        if (binder.getService() != null) {
                            AudioItem audioItem = binder.getService().getCurrentAudio();
                            if (audioItem != null) {
                                image = audioItem.getImageUrl();
                            }

                            // With no image URL the notification is built at once with the
                            // placeholder, skipping Glide.
                            if (StringUtils.isEmpty(image)) {
                                buildRemoteViews(false, null);
                            } else {
                                Glide.with(ReaderApplication.getInstace()).asBitmap().load(image)
                                        .into(new SimpleTarget<Bitmap>(500, 500) {
                                            @Override
                                            public void onResourceReady(Bitmap loadedImage, Transition transition) {
                                                buildRemoteViews(true, loadedImage);
                                            }

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                buildRemoteViews(false, null);
                                            }
                                        });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Skipped entirely while AudioPlayer reports a user stop. It otherwise updates the button icon
     * on the current views and posts the last built notification again under the same id.
     */
    public void updatePlayIcon(boolean playingT) {
        if (AudioPlayer.getInstance().userStopped) {
            return;
        }
        if (remoteViews != null) {
            if (playingT) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        if (notification != null) {
            ((NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }
}

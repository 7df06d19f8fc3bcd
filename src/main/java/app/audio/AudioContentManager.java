/*
 * Reads a news article's paragraphs aloud with a speech synthesizer through one shared instance,
 * and shows the play state in a floating window and an ongoing custom notification. setData stores
 * the context, title, cover URL and paragraph list and creates the synthesizer on first use.
 * playCurrent speaks texts[queueIndex], and the listener's onCompleted moves the index on and
 * speaks the next paragraph until the list runs out, then stops. Notification buttons send
 * broadcasts to a receiver registered by getInstance, which toggles playback, opens the article or
 * releases everything. State lives in public fields shared by the listener, the receiver and the
 * UI callbacks, so setData must run before playback or notification calls, because they read
 * context and texts.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.compat.NotificationChannelFactory;
import app.compat.NotificationChannelSetup;

import app.floating.FloatingWindowManager;
import app.floating.MagnetViewListener;
import app.layout.util.AudioPlayer;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.floatingView.FloatingMagnetView;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import toast.ToastUtils;

/**
 * Singleton that holds both the playback state and the UI state of one read-aloud session; static
 * helpers reach the single instance through getInstance.
 */
public class AudioContentManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile AudioContentManager instance;

    /**
     * Default voice, replaced by the saved voice preference whenever applyParameters runs with the
     * cloud engine.
     */
    public String voiceName = "vixm";

    public String tag = "AudioContentManager";

    // 获取语音配置对象
    public SharedPreferences preferences;
    public boolean enabled = false;
    public boolean playing = false; // 是否正在播放
    /**
     * True from onSpeakBegin until stop or onCompleted; togglePlayPause uses it to choose between
     * pausing or resuming and restarting from the first paragraph.
     */
    public boolean active;
    /**
     * togglePlayPause ignores every request while this is false.
     */
    public boolean ready; // 是否初始化了语音播放器
    public boolean dismissed; // 是否外部调用dismiss了，悬浮框消失了的情况

    /**
     * Replaced with a fixed suffixed id when the instance is first created, before any channel is
     * made with it.
     */
    public static String channelId = "audio_channelId";

    /**
     * Every notify and cancel uses this id, so each rebuild replaces the same notification instead
     * of adding a new one.
     */
    public int notificationId = 188102;

    public Context context;

    /**
     * Created once in setData and destroyed and nulled in release; the playback methods check it
     * for null before use.
     */
    public SpeechSynthesizer synthesizer;


    /**
     * Returns early when no instance exists, so releasing never creates one. Otherwise it cancels
     * the notification and unregisters the receiver through dismiss, optionally closes the
     * floating window, then stops and destroys the synthesizer. Nulling the field lets the next
     * setData create a fresh synthesizer.
     */
    public static void release(boolean dismiss, boolean floatingClose) {
        if (instance != null) {
            AudioContentManager.getInstance().dismiss();
            if (floatingClose) {
                FloatingWindowManager.getInstance().dismiss();
            }

            // With no synthesizer there is nothing to stop or destroy.
            if (AudioContentManager.getInstance().synthesizer == null) {
                return;
            }
            AudioContentManager.getInstance().stop();
            // Exceptions from the engine are swallowed so the field below is still cleared.
            try {
                AudioContentManager.getInstance().synthesizer.stopSpeaking();
                AudioContentManager.getInstance().synthesizer.destroy();
            } catch (Exception e) {
            }
            AudioContentManager.getInstance().synthesizer = null;
        }
    }

    /**
     * Lazily creates the instance with double-checked locking and registers the notification
     * receiver once at creation.
     */
    public static AudioContentManager getInstance() {

        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new AudioContentManager();
                    channelId = "示例demo" + "_content";

                    AudioContentManager.registerActionReceiver();
                }
            }
        }

        // dismiss unregisters the receiver and sets this flag, so the first getInstance after a
        // dismiss registers it again and notification buttons work for the next session.
        if (receiverUnregistered) {
            receiverUnregistered = false;
            AudioContentManager.registerActionReceiver();
        }

        return instance;
    }

    public Notification notification;
    public String[] pendingTexts;
    public RemoteViews notificationViews;

    /**
     * A non-zero init code means the synthesizer failed to start; the code is added to the toast
     * text. context is already set, because setData assigns it before creating the synthesizer.
     */
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.info(tag, "InitListener init() code = " + code);
            if (code != 0) {
                ToastUtils.showToast(context.getResources().getString(R.string.live_init_error) + code);
            }
        }
    };


    /**
     * "cloud" selects the online voice, speed, pitch and volume settings in applyParameters; any
     * other value selects the local engine with an empty voice.
     */
    public String engineType = "cloud"; // 引擎类型


    /**
     * Set only after dismiss has unregistered the receiver; getInstance reads and clears it.
     */
    private static boolean receiverUnregistered;
    /**
     * Guards dismiss so unregisterReceiver runs only while the receiver is registered, since the
     * platform throws for a receiver that is not registered.
     */
    private static boolean receiverRegistered;

    /**
     * Shared by the receiver's filter and every PendingIntent built below, so all notification
     * buttons reach actionReceiver.
     */
    private static String receiverAction = "audioContentNotificationClickReceiver";

    public static boolean playbackStopped;

    /**
     * Acts on the "action_type" extra; a broadcast without it is ignored.
     */
    public static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action_type");
            if (action == null) {
                return;
            }
            // Rebuilds and reposts the notification through loadCoverImage, then pauses, resumes
            // or restarts playback.
            if (action.equals("content_stop")) {
                playbackStopped = true;
                AudioContentManager.getInstance().loadCoverImage();
                AudioContentManager.getInstance().togglePlayPause();
            } else if (action.equals("content_next") || action.equals("content_last")) {

            } else if (action.contains("notification_click")) {
                AudioContentManager.getInstance().openNewsDetail();
            } else if (action.equals("content_notification_cancelled")) {
                // Stops everything and closes the floating window.
                AudioContentManager.release(false, true);
            }
        }
    };


    public String newsId;
    public String previousNewsId;

    /**
     * Opens the detail screen for newsId, except when there is no context, the id is blank, it
     * equals previousNewsId, or the current audio type is 2. Integer.valueOf throws
     * NumberFormatException if newsId is not numeric.
     */
    private void openNewsDetail() {
        if (AudioContentManager.getInstance().context == null) return;

        if (StringUtils.isBlank(newsId)) {
            return;
        }
        if (newsId.equals(previousNewsId)) return;
        if (ReaderApplication.getInstace().currentPlayingAudioType == 2) {
            return;
        }
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("news_title", AudioContentManager.getInstance().newsTitle);
        data.putInt("news_id", Integer.valueOf(AudioContentManager.getInstance().newsId));
        data.putInt("column_id", 0);
        intent.setClass(AudioContentManager.getInstance().context, NewsDetailService.NewsDetailActivity.class);
        intent.putExtras(data);
        AudioContentManager.getInstance().context.startActivity(intent);
    }


    /**
     * With a session active it pauses or resumes according to playing. Otherwise it restarts from
     * paragraph 0. For example, with three texts queueIndex becomes 0 and playCurrent speaks
     * texts[0]; with an empty list it stops and shows the no-content toast.
     */
    private void togglePlayPause() {
        if (AudioContentManager.getInstance().ready) {
            if (AudioContentManager.getInstance().active) {
                if (AudioContentManager.getInstance().playing) {
                    AudioContentManager.getInstance().pause();
                } else {
                    AudioContentManager.getInstance().resume();
                }
            } else {
                AudioContentManager.getInstance().queueIndex = 0;
                if (AudioContentManager.getInstance().queueIndex <= AudioContentManager.getInstance().texts.size() && AudioContentManager.getInstance().texts.size() > 0) {
                    AudioContentManager.getInstance().playCurrent();
                } else {
                    AudioContentManager.getInstance().stop();
                    ToastUtils.showToast(context.getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so only broadcasts from
     * this app, such as the PendingIntents below, reach it.
     */
    public static void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter(receiverAction);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ReaderApplication.getInstace().registerReceiver(actionReceiver, intentFilter);
        }


        AudioContentManager.receiverRegistered = true;
    }

    /**
     * Needs context to be an Activity, because the work is posted to its UI thread. With no URL
     * the notification is built with the placeholder image. Otherwise Glide loads a 500x500 bitmap
     * for it, and a failed load also falls back to the placeholder. Each path ends in
     * updateNotificationViews, which posts the notification.
     */
    public void loadCoverImage() {
        if (context == null) return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(imageUrl)) {
                    updateNotificationViews(false, null);
                } else {
                    Glide.with(ReaderApplication.getInstace()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(500, 500) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            applyBitmap(resource, transition);
                        }

                        private void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                            updateNotificationViews(true, resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            updateNotificationViews(false, null);

                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing once the user has stopped the other audio player. Otherwise it switches the
     * button icon on the cached views and reposts the current notification object, if one exists.
     */
    public void updatePlayIcon(boolean isPlaying) {
        if (AudioPlayer.getInstance().userStopped) {
            return;
        }

        RemoteViews audioNotificationViews = notificationViews;
        if (audioNotificationViews != null) {
            if (isPlaying)
                audioNotificationViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            else
                audioNotificationViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
        }

        if (notification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Resets the paragraph index and all offsets, so the next play starts from the first
     * paragraph. context is read only when a synthesizer exists.
     */
    public void stop() {
        active = false;
        queueIndex = 0;
        queueOffset = 0;
        speakOffset = 0;
        resumeOffset = 0;
        playing = false;

        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            playing = false;

            updateStatus(context.getResources().getString(R.string.detail_playing));
        }
    }

    /**
     * The refresh call redraws the floating window with the start icon, because playing is already
     * false.
     */
    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            playing = false;
            AudioContentManager.getInstance().refreshPlayState();
            updateStatus(context.getResources().getString(R.string.detail_going));
        }
    }

    /**
     * Html.fromHtml strips markup, so "<b>Hi</b> &amp; bye" is spoken as "Hi & bye". Only a return
     * code of 0 means the engine accepted the text; any other code leaves playing and the floating
     * view unchanged.
     */
    public void startSpeaking(String text) {
        if (synthesizer != null) {
            text = Html.fromHtml(text).toString();
            int code = synthesizer.startSpeaking(text, synthesizerListener);

            if (code == 0) {
                playing = true;
                AudioContentManager.getInstance().refreshPlayState();
            }
        } else {
            ToastUtils.showToast(context.getResources().getString(R.string.detail_notsuccess_playvoice));
        }
    }

    /**
     * Sets playing before the refresh so the floating window shows the pause icon right away,
     * before onSpeakResumed arrives.
     */
    public void resume() {
        if (synthesizer != null) {
            synthesizer.resumeSpeaking();
            playing = true;
            AudioContentManager.getInstance().refreshPlayState();
            updateStatus(context.getResources().getString(R.string.detail_pause));
        }
    }

    /**
     * The layout must be set before create, and it follows the app's dark mode.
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
     * dismissed is recorded even without a context. The notification cancel and the receiver
     * unregistration run on the UI thread. Both flags are updated so getInstance registers the
     * receiver again later.
     */
    public void dismiss() {
        dismissed = true;
        if (context == null) return;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NotificationManager notificationManager =
                        (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);

                try {
                    if (receiverRegistered) {
                        ReaderApplication.getInstace().unregisterReceiver(actionReceiver);
                        receiverUnregistered = true;
                        receiverRegistered = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Speaks texts[queueIndex]. Whitespace-only paragraphs are skipped by recursion: with texts
     * ["A", " ", "B"] and queueIndex 1, index 1 is skipped and "B" at index 2 is spoken. Past the
     * end it stops and shows the no-content toast.
     */
    public void playCurrent() {

        if (queueIndex <= texts.size() - 1) {

            currentText = (String) texts.get(queueIndex);

            // 跳过空白段落
            if (currentText != null && StringUtils.isEmpty(currentText.trim())) {
                queueIndex++;
                playCurrent();
                return;
            }


            Logger.debug(tag, tag + "-TTS-Play-Text:" + currentText);

            startSpeaking(currentText);
        } else {
            stop();
            ToastUtils.showToast(context.getResources().getString(R.string.detail_nothave_playcontent));

        }
    }


    /**
     * An empty value makes loadCoverImage use the placeholder image.
     */
    public String imageUrl = "";
    public String newsTitle = "";

    private String getNewsTitle() {
        return newsTitle;
    }

    private String getContentText() {
        return "";
    }

    public boolean unusedFlag = false;
    public int speakOffset = 0;
    public String currentText = null;
    public int queueOffset = 0;
    /**
     * Index into texts of the paragraph being spoken; onCompleted moves it on, and stop and
     * setData reset it.
     */
    public int queueIndex = 0;
    /**
     * Raw list whose items playCurrent casts to String; it is replaced wholesale by setData.
     */
    public List texts = new ArrayList();
    public List cachedTexts = new ArrayList();
    public List paragraphs = new ArrayList();
    public int segmentCount = 0;

    public int retryCount = 0;

    public int volumeLevel = 100;

    public int speedLevel = 0;

    /**
     * Latest percentages reported by the synthesizer listener.
     */
    public int bufferProgress = 0;

    public int speakProgress = 0;

    public int resumeOffset = 0;

    /**
     * Keeps playing and active in step with the engine, and chains the paragraphs together.
     */
    public SynthesizerListener synthesizerListener = new SynthesizerListener() {

        @Override
        public void onSpeakResumed() {

            Logger.debug(tag, tag + "--tts - start - resume-mTtsListener");

            playing = true;
            updateStatus(context.getResources().getString(R.string.detail_pause));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

            speakProgress = percent;
        }

        @Override
        public void onSpeakPaused() {
            Logger.debug(tag, tag + "--tts - start - pause-mTtsListener");
            playing = false;
            updateStatus(context.getResources().getString(R.string.detail_going));
        }

        // Marks a session as running, so togglePlayPause pauses or resumes instead of restarting.
        @Override
        public void onSpeakBegin() {
            Logger.debug(tag, tag + "--tts - start - play-mTtsListener");

            active = true;

            playing = true;

            updateStatus(context.getResources().getString(R.string.detail_pause));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
            bufferProgress = progress;
        }

        // On success it moves to the next paragraph. With two texts, finishing index 0 gives 1 <=
        // 1 and plays texts[1]; finishing index 1 gives 2 > 1, so it resets, stops and shows the
        // idle floating view. On error it shows the engine's message and leaves queueIndex
        // unchanged.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {

                queueIndex++;
                if (queueIndex <= texts.size() - 1) {
                    playCurrent();
                } else {
                    active = false;
                    speakOffset = 0;
                    resumeOffset = 0;

                    updateStatus(context.getResources().getString(R.string.detail_playing));
                    stop();

                    updateFloatingView(false);

                }

            } else {
                ToastUtils.showToast(error.getPlainDescription(true));
                updateFloatingView(false);
            }

            // Also runs when another paragraph was just queued; that paragraph's onSpeakBegin sets
            // active back to true.
            active = false;
        }
    };

    public void updateStatus(String status) {
    }

    /**
     * Must be called before any playback. If sequential is false, progress and the index are reset
     * so reading starts at paragraph 0; if it is true, queueIndex is kept so reading continues.
     * Parameters are applied only when the synthesizer is first created, so changed preferences
     * take effect only after a release.
     */
    public void setData(Context context, boolean sequential, String newsTitle, String imageUrl, List texts) {
        this.context = context;
        this.newsTitle = newsTitle;
        this.imageUrl = imageUrl;

        this.texts = texts;
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
            applyParameters();
        }
        if (!sequential) {
            speakProgress = 0;
            queueIndex = 0;
            queueOffset = 0;
        }
    }

    /**
     * Clears the earlier parameters with a null "params", then sets them again. It reads
     * preferences without a null check, so that field must be set first. Speed, pitch and volume
     * default to "50" and the stream type to "3". The synthesized audio is also written as WAV to
     * external storage.
     */
    public void applyParameters() {
        if (synthesizer != null) {
            synthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                synthesizer.setParameter("engine_type", "cloud");
                voiceName = preferences.getString("voice_name_preference", voiceName);

                Logger.debug(tag, tag + "-voicer:" + voiceName);

                synthesizer.setParameter("voice_name", voiceName);
                synthesizer.setParameter("speed", preferences.getString("speed_preference", "50"));
                synthesizer.setParameter("pitch", preferences.getString("pitch_preference", "50"));
                synthesizer.setParameter("volume", preferences.getString("volume_preference", "50"));
            } else {
                synthesizer.setParameter("engine_type", "local");
                synthesizer.setParameter("voice_name", "");
            }
            synthesizer.setParameter("stream_type", preferences.getString("stream_preference", "3"));
            // 设置播放器音频焦点策略
            synthesizer.setParameter("request_audio_focus", "true");
            // 设置音频保存路径
            synthesizer.setParameter("audio_format", "wav");
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    /**
     * Redraws the floating window from the current playing flag.
     */
    public void refreshPlayState() {
        updateFloatingView(playing);
    }


    /**
     * Does nothing when the floating window has no view. Otherwise it also calls loadCoverImage,
     * so every floating update rebuilds and reposts the notification. The click listeners are
     * attached again on each call.
     */
    public void updateFloatingView(boolean isPlaying) {
        playing = isPlaying;
        View view = FloatingWindowManager.getInstance().getMagnetView();

        if (view != null) {
            loadCoverImage();
            ImageView start_btn = view.findViewById(R.id.start_btn);
            ImageView close_btn = view.findViewById(R.id.close_btn);
            ImageView left_pic = view.findViewById(R.id.left_pic);

            ImageView shadowBg = view.findViewById(R.id.shadow_bg);
            ImageView shadowPlayIcon = view.findViewById(R.id.shadow_play_icon);

            // On Wi-Fi the cover loads with resize parameters added to the URL and is greyed when
            // one-key grey mode is on; on other networks only the placeholder is shown.
            if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(imageUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp").
                        priority(Priority.HIGH).placeholder(R.drawable.holder_11).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(left_pic);

                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.toGrayscale(left_pic);
                }
            } else {
                left_pic.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
            }
            // While playing it shows the pause icon and the animated overlay and hides the close
            // button; when not playing it does the reverse.
            if (isPlaying) {
                start_btn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                close_btn.setVisibility(View.GONE);
                shadowBg.setVisibility(View.VISIBLE);
                shadowPlayIcon.setVisibility(View.VISIBLE);

                RequestOptions myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(myOptions).into(shadowPlayIcon);
            } else {
                start_btn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                close_btn.setVisibility(View.VISIBLE);
                shadowBg.setVisibility(View.GONE);
                shadowPlayIcon.setVisibility(View.INVISIBLE);
            }
            start_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayPause();
                }
            });

            left_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewsDetail();
                }
            });
            // Releases the session and closes the window, then clears the app's current audio
            // type.
            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioContentManager.release(false, true);
                    ReaderApplication.getInstace().currentPlayingAudioType = -1;
                }
            });
        }
    }


    /**
     * Reuses the notification field as the object that updatePlayIcon reposts, and builds a new
     * notification from the current views on each call.
     */
    public void showNotification(Bitmap bitmap) {
        NotificationManager notificationManager =
                (NotificationManager) ReaderApplication.getInstace().getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);

        if (notification == null) {
            notification = new Notification();

        }

        // Tapping the notification body sends a click broadcast, which actionReceiver turns into
        // openNewsDetail.
        Intent pendingIntent = new Intent(receiverAction);
        pendingIntent.putExtra("action_type", "content_notification_click");
        PendingIntent contentIntent;

        // Android 12 and later require PendingIntents to state their mutability, so FLAG_IMMUTABLE
        // is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0,
                            pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0,
                            pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        }


        // From Android 8 a channel is needed. Creating it again with the same id leaves the
        // existing channel in place, and the low importance and null sound keep updates silent.
        if (DeviceUtils.isOreoOrLater()) {
            NotificationChannelSetup.ensureSetup();
            NotificationChannel channel = NotificationChannelFactory.newChannel(channelId, "示例", NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            channel.setDescription("description");
            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(contentIntent)
                    .setCustomContentView(notificationViews)
                    .setAutoCancel(true)
                    .setContentTitle(getNewsTitle())
                    .setSubText(getContentText())
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.icon);

            builder.setPriority(-1);
            builder.build();
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setCustomBigContentView(notificationViews)
                    .setCustomContentView(notificationViews)
                    .setContentIntent(contentIntent)
                    .setContentTitle(getNewsTitle())
                    .setSubText(getContentText())
                    .setSmallIcon(R.drawable.icon)
                    .build();
            notification = builder.build();


        }

        // Assignment replaces every flag the builder set with FLAG_NO_CLEAR, so clear-all does not
        // remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Builds fresh views for each update: dark or light layout, play icon, height on Android 12
     * and later, the cover bitmap or the placeholder, the title, and four button broadcasts. It
     * then posts them through showNotification.
     */
    public void updateNotificationViews(boolean hasImage, Bitmap bitmap) {
        notificationViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(),
                (ReaderApplication.getInstace()).isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        updatePlayIcon(playing);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            notificationViews.setViewLayoutHeightDimen(R.id.parent_layout, R.dimen.api31_notification_height);
        }


        // A recycled bitmap cannot be drawn, so it is replaced by the placeholder.
        if (hasImage && bitmap != null && !bitmap.isRecycled()) {
            notificationViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            notificationViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }

        notificationViews.setTextViewText(butterknife.R.id.title, newsTitle);
        Intent intent = new Intent(receiverAction);
        intent.putExtra("action_type", "content_stop");
        PendingIntent pendingIntent;
        // Each button uses its own request code (11, 22, 33, 44), because intents that differ only
        // by extras would otherwise share one PendingIntent and FLAG_UPDATE_CURRENT would give
        // every button the last action.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

        }
        notificationViews.setOnClickPendingIntent(R.id.stopImageView, pendingIntent);

        intent = new Intent(receiverAction);
        intent.putExtra("action_type", "content_next");

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

        }

        notificationViews.setOnClickPendingIntent(R.id.nextImageView, pendingIntent);

        intent = new Intent(receiverAction);
        intent.putExtra("action_type", "content_last");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

        }
        notificationViews.setOnClickPendingIntent(R.id.lastImageView, pendingIntent);


        intent = new Intent(receiverAction);
        intent.putExtra("action_type", "content_notification_cancelled");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =
                    PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

        }

        notificationViews.setOnClickPendingIntent(R.id.audio_close_btn, pendingIntent);

        showNotification(bitmap);
    }
}

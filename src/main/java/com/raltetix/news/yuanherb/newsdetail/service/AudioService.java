/*
 * Runs article audio playback as an Android service that clients bind to through LocalBinder,
 * register AudioListener callbacks on, and feed a list of AudioItem entries. They then start an
 * item by id with playList or playById. playAudio resets one static MediaPlayer, prepares it
 * asynchronously and starts it in onPrepared. A Runnable on a background HandlerThread then pushes
 * position and duration to listeners every 100 ms. Completion moves to the next list entry, and
 * the last entry ends in killAudio. onCreate must run before any playback call because it creates
 * the player, thread, handler and lists, and onStartCommand promotes the service to the foreground
 * with a low-importance notification.
 */
package com.raltetix.news.yuanherb.newsdetail.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.util.DateUtils;
import logging.Logger;
import audio.AudioListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Implements both player callbacks so that completion and errors come back to this instance;
 * onCreate registers it on the player.
 */
public class AudioService extends JobIntentService implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public static String TAG = "newsdetail.service." + AudioService.class.getSimpleName();
    private final IBinder binder = new LocalBinder();
    /**
     * Static, so the prepared callbacks reach it as AudioService.mediaPlayer; it is created in
     * onCreate, reset for each item and released in onDestroy.
     */
    private static MediaPlayer mediaPlayer; // The MediaPlayer instance
    /**
     * addListener, removeListener and progressUpdater all synchronize on this service around the
     * list; addListener drops duplicates.
     */
    private volatile LinkedList < AudioListener > listeners; // A list of listeners
    /**
     * Order here defines next and previous; items are matched by getId() with equals, and addAudio
     * keeps ids unique.
     */
    private ArrayList < AudioItem > audioList; // A list of audio items (the playlist)
    private ArrayList < String > pendingList;
    public AudioItem currentAudio; // The current audio item
    /**
     * Local copy of the map that setAudioMapData also stores on ReaderApplication; getAudioMapData
     * falls back to the application copy while this is null.
     */
    private HashMap < String, String > audioMapData;
    private boolean pausedByUser = false; // Whether pausePlayback() paused a playing audio.
    private boolean sourceFailed = false; // Whether the last playAudio() call failed to set up the source.
    private HandlerThread handlerThread; // a background thread for the progress updates
    public static NewsDetailResponse detailResponse;
    private Handler handler; // handler of the thread
    /**
     * Lets onDestroy call stopForeground only after onStartCommand has called startForeground.
     */
    private boolean foregroundStarted = false;
    /**
     * Formatted length of the last prepared item; it keeps its old value when the formatter
     * returns null or the text "null".
     */
    public static String duration;
    /**
     * Uses startService rather than enqueueing work, so the overridden onStartCommand runs and
     * moves the service to the foreground.
     */
    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * Nothing is processed from queued intents; playback is driven through the bound service
     * methods.
     */
    @Override
    protected void onHandleWork(Intent intent) {

    }

    /**
     * Gives in-process clients a direct reference to this service so they can call its public
     * methods.
     */
    public class LocalBinder extends Binder {
        public AudioService getService() {

            return AudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The result of the superclass is discarded and the local binder is returned instead.
        super.onBind(intent);
        return this.binder;
    }

    /**
     * Passes fromUser as false, so finishing the last list entry calls killAudio(true) and stops
     * the service.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // When an audio ends, auto play the Next audio.
        this.playNext(false);
    }

    /**
     * Called on our service is created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before buildNotification uses its id on Android O and later.
        createNotificationChannel();

        // Initialize the background thread
        this.handlerThread = new HandlerThread("AudioHandlerThread");
        this.handlerThread.start();
        // Get the handler of the thread.
        // Progress updates are posted on that handler to run on the background thread
        this.handler = new Handler(this.handlerThread.getLooper());
        this.listeners = new LinkedList < > ();
        this.audioList = new ArrayList < > ();
        this.pendingList = new ArrayList < > ();
        // Configured once here; playAudio resets and re-sources it for every item.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

    }

    private void createNotificationChannel() {
        // Channels only exist from Android O; the id must match the one in buildNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "AudioServiceChannel";
            CharSequence channelName = "Audio Service Channel";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * On Android O and later the notification is tied to the low-importance channel; earlier
     * versions use the compat builder without a channel.
     */
    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "AudioServiceChannel";
            return new Notification.Builder(this, channelId)
                    .setContentTitle("Audio Service")
                    .setContentText("Playing audio...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        } else {
            return new NotificationCompat.Builder(this)
                    .setContentTitle("Audio Service")
                    .setContentText("Playing audio...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        }
    }

    /**
     * Called when the service is started; moves it to the foreground.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android Q the media playback foreground type is declared; both branches use
        // notification id 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1000, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1000, buildNotification());
        }
        foregroundStarted = true;
        // After the system kills the service it is not recreated automatically.
        return START_NOT_STICKY;
    }

    /**
     * This method is called when current AudioService is killed.
     */
    @Override
    public void onDestroy() {
        // Exceptions are caught so that the lists are still cleared and the foreground state is
        // still dropped.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    mediaPlayer.reset();
                }
                mediaPlayer.release();
            }
            if (handler != null) {
                // A null token removes every pending progressUpdater post before the thread quits.
                handler.removeCallbacksAndMessages(null);
            }
            if (handlerThread != null) {
                handlerThread.quitSafely();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listeners.clear();
        this.audioList.clear();
        if (foregroundStarted) {
            stopForeground(true);
            foregroundStarted = false;
        }
        super.onDestroy();
    }

    /**
     * The parameter shadows the static field; it is the same player because this listener is only
     * registered on that player.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The MediaPlayer has moved to the Error state, must be reset!
        if (mediaPlayer != null) {
            // reset() returns the player to the Idle state, so the next playAudio can call
            // setDataSource.
            mediaPlayer.reset();
        }
        handler.removeCallbacks(progressUpdater);
        for (AudioListener serviceListener : listeners) {
            // False is the paused state, matching what togglePlayPause sends after pausing.
            serviceListener.setPlayerPause(false);
        }
        // Returning true marks the error as handled, so onCompletion is not called and the next
        // item is not started.
        return true;
    }

    /**
     * This method plays audio from the given source.
     * When the audio is prepared, the Progress Bar gets the duration and the duration text is set.
     */
    private void playAudio(String targetSrc, int position) {
        // The index is stored and the failure flag cleared before the null check, so a null player
        // returns with sourceFailed still false.
        currentIndex = position;
        sourceFailed = false;
        if (mediaPlayer == null) return;
        try {
            // After stop(), isPlaying() is false, so the reset-and-prepare path below runs.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (!mediaPlayer.isPlaying()) {
                // Progress polling stops before reset so the updater does not query a player that
                // is being reset.
                handler.removeCallbacks(progressUpdater);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(targetSrc); // Set the audio source
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Playback starts only in this callback, after prepareAsync has finished;
                // listeners get the maximum before start().
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The duration is in milliseconds. For example, 125000 is formatted as
                        // "02:05" (mm:ss, or HH:mm:ss from an hour up).
                        int duration1 = AudioService.mediaPlayer.getDuration();
                        for (AudioListener serviceListener : listeners) {
                            serviceListener.setAudioProgressBarMax(duration1);
                        }
                        String formatted = DateUtils.formatDuration(duration1 / 1000);
                        if (formatted != null && !"null".equalsIgnoreCase(formatted)) {
                            duration = formatted;
                        }

                        mp.start();
                        // This first post starts the 100 ms progress loop.
                        handler.post(progressUpdater);
                    }
                });
                // Returns immediately; preparation errors arrive later in onError, while
                // setDataSource exceptions are caught below.
                mediaPlayer.prepareAsync();

            } else {
                handler.removeCallbacks(progressUpdater);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(targetSrc); // Set the audio source
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        int duration2 = AudioService.mediaPlayer.getDuration();
                        for (AudioListener serviceListener : listeners) {
                            serviceListener.setAudioProgressBarMax(duration2);
                        }
                        String formatted = DateUtils.formatDuration(duration2 / 1000);
                        if (formatted != null && !"null".equalsIgnoreCase(formatted)) {
                            duration = formatted;
                        }
                        mp.start();
                        handler.post(progressUpdater);
                        return false;
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int duration3 = AudioService.mediaPlayer.getDuration();
                        for (AudioListener serviceListener : listeners) {
                            serviceListener.setAudioProgressBarMax(duration3);
                        }
                        String formatted = DateUtils.formatDuration(duration3 / 1000);
                        if (formatted != null && !"null".equalsIgnoreCase(formatted)) {
                            duration = formatted;
                        }
                        mp.start();
                        handler.post(progressUpdater);
                    }
                });
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // playList and playById read this right after the call and report
            // setPlayerPause(false) to listeners.
            sourceFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * This method plays next audio according to the current audio Id.
     * If there is no Next audio and the request is not from the user, the playback is stopped.
     */
    public void playNext(boolean fromUser) {
        // Finds currentAudio by id and plays the entry after it. For example, with [a, b, c] and
        // current b, index 1 matches and c plays; with current c, index 2 matches but 3 is not
        // below the size, so the loop ends without playing.
        for (int i = 0; i < this.audioList.size(); i++) {
            if (this.currentAudio == null || !this.audioList.get(i).getId().equals(this.currentAudio.getId()) || (i + 1) >= this.audioList.size())
                continue;
            playById(this.audioList.get(i + 1).getId());
            return;
        }
        // When the user asks for next on the last entry nothing happens; automatic advance stops
        // the service.
        if (!fromUser) this.killAudio(true);
    }

    /**
     * This method plays previous audio according to the current audio Id.
     * If there is no previous audio and the request is not from the user, the playback is stopped.
     */
    public void playPrevious(boolean fromUser) {
        // A match at index 0 breaks out of the loop, so there is no wrap-around; only automatic
        // calls then kill playback.
        for (int i = 0; i < this.audioList.size(); i++) {
            if (this.currentAudio != null && this.audioList.get(i).getId().equals(this.currentAudio.getId())) {
                if ((i - 1) >= 0) {
                    this.playById(this.audioList.get(i - 1).getId());
                    return;
                }
                break;
            }
        }
        if (!fromUser) this.killAudio(true);
    }

    /**
     * A runnable instance that is run every 100 milliseconds to update the Progress bar of audio view.
     */
    Runnable progressUpdater = new Runnable() {
        // Runs on the handler thread, not the main thread, so listeners get progress callbacks off
        // the UI thread. It reschedules itself every 100 ms until removeCallbacks() is called in
        // playAudio(), onError() or killAudio().
        @Override
        public void run() {
            // Holds the same lock as addListener and removeListener, so the listener list does not
            // change during iteration.
            try {
                synchronized (AudioService.this) {
                    for (AudioListener serviceListener : listeners) {
                        serviceListener.setAudioProgressBar(mediaPlayer.getCurrentPosition());
                        serviceListener.setAudioProgressBarMax(mediaPlayer.getDuration());
                    }
                }
            } catch (Exception e) {
                // An exception is logged and the loop is still rescheduled; the loop stops only if
                // logging itself throws.
                try {
                    Logger.error("updateThread", "updateThread，exception:" + e.getMessage());
                } catch (Exception e1) {
                    Logger.error("seekBar1", "error");
                    return;
                }
            }
            try {
                // Reschedules itself, so one post keeps the loop running until removeCallbacks is
                // called.
                handler.postDelayed(progressUpdater, 100);
            } catch (Exception e) {
                Logger.error("seekBar1", "error");
            }
        }
    };

    /**
     * This method pause and play the audio player.
     */
    public void togglePlayPause() {
        // Ignored until the position passes 3 ms, for example before onPrepared has started
        // playback; getCurrentPosition returns 0 when there is no player.
        if (getCurrentPosition() > 3) {
            if (mediaPlayer.isPlaying()) {
                if (currentAudio != null) {
                    mediaPlayer.pause();
                    for (AudioListener serviceListener : listeners) {
                        serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
                        // setPlayerPause(false) after pausing and true after starting, so the flag
                        // tells listeners whether audio is playing.
                        serviceListener.setPlayerPause(false);
                    }
                }
            } else {
                if (currentAudio != null) {
                    mediaPlayer.start();
                    for (AudioListener serviceListener : listeners) {
                        serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
                        serviceListener.setPlayerPause(true);
                    }
                }
            }
        }
    }

    /**
     * Pause and play the mediaplayer from activity.
     */
    public void pauseIfPlaying(boolean toggle) {
        // With toggle true it only pauses; with toggle false it hands off to togglePlayPause,
        // which flips the state.
        if (mediaPlayer.getCurrentPosition() > 3) {
            if (toggle) {
                if (currentAudio != null) {
                    mediaPlayer.pause();
                    for (AudioListener serviceListener : listeners) {
                        serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
                        serviceListener.setPlayerPause(false);
                    }
                }
            } else {
                togglePlayPause();
            }
        }
    }

    /**
     * Stored by playList and passed to listeners again by playById; the service itself steps
     * through audioList, not this list.
     */
    ArrayList < AudioItem > playlist;
    boolean loopAll;
    /**
     * The audioList index passed to the last playAudio call.
     */
    private int currentIndex = 0;

    /**
     * Looks up id in audioList, not in list, which only goes to listeners. If the id is absent
     * nothing plays, but loopAll and playlist are still replaced.
     */
    public void playList(String id, boolean loopall, ArrayList < AudioItem > list) {
        loopAll = loopall;
        playlist = list;
        for (int i = 0; i < audioList.size(); i++) {
            if (!audioList.get(i).getId().equals(id)) continue;
            currentAudio = audioList.get(i);
            playAudio(currentAudio.getSrc(), i);
            for (AudioListener serviceListener : listeners) {
                serviceListener.initAudioList(loopall, list);
                serviceListener.setAudioProgressBar(0);
                serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
                // True once the source has been set, although playback only begins after
                // asynchronous preparation.
                serviceListener.setPlayerPause(!sourceFailed);
            }
            break;
        }
    }

    /**
     * Used by playNext and playPrevious; it reuses loopAll and playlist from the last playList
     * call, which are false and null before any such call.
     */
    public void playById(String id) {
        for (int i = 0; i < audioList.size(); i++) {
            if (!audioList.get(i).getId().equals(id)) continue;
            currentAudio = audioList.get(i);
            playAudio(currentAudio.getSrc(), i);
            for (AudioListener serviceListener : listeners) {
                serviceListener.initAudioList(loopAll, playlist);
                serviceListener.setAudioProgressBar(0);
                serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
                serviceListener.setPlayerPause(!sourceFailed);
            }
            break;
        }
    }

    /**
     * This method pauses the media player, clears the audio list and stops the service.
     * If empty is true, the listeners are also told to stop and kill the audio.
     */

    public void killAudio(boolean empty) {
        try {
            // Clears only the application copy; this service's audioMapData field is left
            // unchanged.
            ReaderApplication.getInstace().audioMapData = null;
            if (mediaPlayer != null) {
                // Pauses rather than releases, so the same player can be re-sourced later.
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
            }
            handler.removeCallbacks(progressUpdater);
            for (AudioListener serviceListener : listeners) {
                serviceListener.setPlayerPause(false);
                // With empty true, listeners are also told to stop and remove their audio view.
                if (empty) serviceListener.stopandKillAudio();
            }
            currentAudio = null;
            // With the list cleared, playNext, playPrevious and playById find nothing until a new
            // list is set.
            audioList.clear();
            // A service that is still bound stays alive until its clients unbind.
            stopSelf();
        } catch (Exception e) {
            Logger.error("killAudio", "audio exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * This method only pause the mediaplayer.
     */
    public void pausePlayback() {

        // pausedByUser records whether this call actually paused playing audio.
        if (mediaPlayer.isPlaying()) {
            pausedByUser = true;
            mediaPlayer.pause();
        } else {
            pausedByUser = false;
        }
    }

    /**
     * This method reset the mediaPlayer if it is not null.
     */
    public void resetPlayer() {
        // Puts the player back to Idle; it needs a new data source before it can play.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * If AudioItem does not exist in audioList then add it.
     */
    public void addAudio(AudioItem audio) {
        // Linear scan by id; a duplicate id is ignored and the entry already in the list is kept.
        for (int i = 0; i < this.audioList.size(); i++)
            if (this.audioList.get(i).getId().equals(audio.getId())) return;

        this.audioList.add(audio);
    }

    /**
     * Adds a listener for service communication
     */
    public synchronized void addListener(AudioListener serviceListener) {
        // Membership uses the listener's equals, so an equal listener is not added twice.
        if (!this.listeners.contains(serviceListener)) {
            this.listeners.add(serviceListener);
        }
    }

    /**
     * Removes a listener.
     */
    public synchronized void removeListener(AudioListener serviceListener) {
        this.listeners.remove(serviceListener);
    }

    public AudioItem getCurrentAudio() {
        return this.currentAudio;
    }

    public void setAudioList(ArrayList < AudioItem > audios) {
        // Copies the references into the service's own list, so later changes to the caller's list
        // do not affect playback order.
        this.audioList.clear();
        this.audioList.addAll(audios);
    }

    public void setAudioMapData(HashMap < String, String > audios) {
        // Stored in both places, so the map is still available from ReaderApplication if a new
        // service instance starts.
        ReaderApplication.getInstace().audioMapData = audios;
        this.audioMapData = audios;
    }

    public HashMap < String, String > getAudioMapData() {
        // Prefers the local copy; after killAudio the application copy is null but the local one
        // is still returned.
        if (this.audioMapData == null) {
            return ReaderApplication.getInstace().audioMapData;
        } else
            return this.audioMapData;
    }

    public int getCurrentPosition() {
        // Returning 0 when there is no player also keeps togglePlayPause inactive.
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    public void refreshUi() {
        // Without a current item there is nothing to show; otherwise listeners get the title and
        // the player's actual playing state.
        if (currentAudio == null) return;
        for (AudioListener serviceListener : listeners) {
            serviceListener.showAudio(currentAudio.getTitle(), currentAudio.getSubtitle());
            serviceListener.setPlayerPause(mediaPlayer.isPlaying());
        }
    }
}

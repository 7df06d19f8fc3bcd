package timer;

import android.os.CountDownTimer;

import app.audio.player.PlaybackEventDispatcher;

/**
 * The audio sleep timer: after the chosen number of minutes the players are told that timing has
 * closed (PlaybackEventDispatcher.dispatchTimingClosed), and they stop. One timer at a time; a new
 * init replaces the running one.
 */
public class SleepTimer {

    public static boolean isCounting;
    public static boolean isRunning;
    /** Time left on the running timer, in milliseconds. */
    public static long millisLeft;
    private static SleepTimer current;

    private final CountDownTimer timer;

    private SleepTimer(long millis, long interval) {
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunning = true;
                millisLeft = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                finished();
            }
        };
    }

    public static synchronized SleepTimer init(int minutes, long intervalMillis) {
        stop();
        current = new SleepTimer(minutes * 60000L, intervalMillis);
        millisLeft = minutes * 60000L;
        return current;
    }

    public SleepTimer start() {
        timer.start();
        return this;
    }

    private void finished() {
        isCounting = false;
        isRunning = false;
        millisLeft = 0;
        synchronized (SleepTimer.class) {
            if (current == this) {
                current = null;
            }
        }
        PlaybackEventDispatcher.getInstance().dispatchTimingClosed();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.timer.cancel();
            current = null;
        }
        isRunning = false;
        millisLeft = 0;
    }

    public static void cancel() {
        stop();
    }
}

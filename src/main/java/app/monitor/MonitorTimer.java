/*
 * Process-wide holder for one MonitorCountDown, driven by messages to a Handler. start posts
 * message 0, whose handling sets running and starts the countdown. reset posts message 1 while
 * running, which clears running and cancels it, and destroy cancels at once and drops the
 * instance. The countdown's finish clears running, so start can run it again.
 */
package app.monitor;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import logging.Logger;

/**
 * 监测计时器，计时完成后发送刷新栏目数据的事件
 */
public class MonitorTimer {
    static final String TAG = "monitorTimer";

    private static volatile MonitorTimer instance = null;

    private static MonitorCountDown timer;
    public static volatile boolean running;
    public static volatile boolean enabled = true;

    private static Handler handler;

    /**
     * 第一个参数：总时长
     * 第二个参数：回调的时间间隔
     */
    public static MonitorTimer getInstance(long millisInFuture, long countDownInterval) {
        if (instance == null) {
            synchronized (MonitorTimer.class) {
                if (instance == null) {
                    instance = new MonitorTimer();
                    // Durations come only from the first call; later calls return the same
                    // instance and ignore their arguments until destroy clears it.
                    timer = new MonitorCountDown(millisInFuture, countDownInterval);
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        if (timer != null) {
            timer.cancel();
        }
        running = false;
        instance = null;
    }

    public void reset() {
        if (running) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1));
            }
            Logger.log(TAG, "reset重置");
        } else {
            Logger.log(TAG, "没有启动");
        }
    }

    public void start() {
        if (running || !enabled) {
            Logger.log(TAG, "已经启动");
        } else {
            // The Handler binds to the looper of the thread that calls start, so start must run on
            // a thread that has one; reset before any start finds no handler and only logs.
            handler = new TimerHandler();
            handler.sendMessage(handler.obtainMessage(0));
            Logger.log(TAG, "start启动");
        }
    }

    private class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Logger.log(TAG, "handler 0 启动，开始计时");
                    running = true;
                    timer.start();
                    break;
                case 1:
                    Logger.log(TAG, "handler 1 重置");
                    running = false;
                    timer.cancel();
                    break;
            }
        }
    }
}

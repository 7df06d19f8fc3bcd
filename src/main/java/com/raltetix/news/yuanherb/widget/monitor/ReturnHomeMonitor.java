package com.raltetix.news.yuanherb.widget.monitor;

import app.monitor.MonitorTimer;

/**
 * The return-home countdown (app.monitor.MonitorTimer) as the list adapters start it: when it runs
 * out, the home columns are refreshed. getInstance reuses the running countdown; create replaces
 * it with a fresh one of the given length.
 */
public class ReturnHomeMonitor {

    /** Set once a countdown has been started. */
    public static volatile boolean isStarted = false;
    /** Whether the last countdown ran out; cleared when a new one starts. */
    public static volatile boolean isTimeout = false;

    private final MonitorTimer timer;

    private ReturnHomeMonitor(MonitorTimer timer) {
        this.timer = timer;
    }

    /**
     * @param millisInFuture    length of the countdown in ms
     * @param countDownInterval tick interval in ms
     */
    public static ReturnHomeMonitor getInstance(long millisInFuture, long countDownInterval) {
        return new ReturnHomeMonitor(MonitorTimer.getInstance(millisInFuture, countDownInterval));
    }

    /** Drops the current countdown and makes a new one. */
    public static ReturnHomeMonitor create(long millisInFuture, long countDownInterval) {
        MonitorTimer.destroy();
        return getInstance(millisInFuture, countDownInterval);
    }

    /** Enables and starts the countdown (a running one keeps running). */
    public void start() {
        MonitorTimer.enabled = true;
        isStarted = true;
        isTimeout = false;
        timer.start();
    }
}

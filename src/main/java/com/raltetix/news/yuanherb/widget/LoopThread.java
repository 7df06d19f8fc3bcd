package com.raltetix.news.yuanherb.widget;

/**
 * Worker thread that calls tick() over and over until quit() is called (from tick or from outside),
 * then onFinish() once on the same thread.
 */
public abstract class LoopThread extends Thread {

    private volatile boolean running = true;

    public LoopThread(String name) {
        super(name);
    }

    /** One unit of work; called repeatedly while the thread runs. */
    protected abstract void tick();

    /** Called once after the loop ends. */
    protected abstract void onFinish();

    /** Ends the loop after the current tick. */
    public void quit() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        try {
            while (running && !isInterrupted()) {
                tick();
            }
        } finally {
            onFinish();
        }
    }
}

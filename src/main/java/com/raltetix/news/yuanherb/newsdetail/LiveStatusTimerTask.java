/*
 * Timer task that, when fired, posts a LiveStatusUpdater to the activity's UI thread, then stops
 * the activity's refresh timer and task.
 */
package com.raltetix.news.yuanherb.newsdetail;

import java.util.List;
import java.util.TimerTask;

class LiveStatusTimerTask extends TimerTask {

    final LivingListItemDetailActivity activity;

    final List streams;

    LiveStatusTimerTask(LivingListItemDetailActivity livingListItemDetailActivity, List arraylist) {
        super();
        activity = livingListItemDetailActivity;
        streams = arraylist;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LiveStatusUpdater(this));
        // The update is posted before the cancels, so it still runs once the timer is stopped.
        activity.refreshTimer.cancel();
        activity.refreshTimer = null;
        activity.refreshTask.cancel();
        activity.refreshTask = null;
    }
}

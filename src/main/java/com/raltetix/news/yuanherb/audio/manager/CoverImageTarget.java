package com.raltetix.news.yuanherb.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverImageTarget extends SimpleTarget {
    final NotificationUpdateTask task;

    CoverImageTarget(NotificationUpdateTask task, int i, int i2) {
        super(i, i2);
        this.task = task;
    }

    public void onCoverLoaded(Bitmap bitmap, Transition transition) {
        task.manager.refreshNotificationViews(true, bitmap, task.withCover);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        task.manager.refreshNotificationViews(false, null, task.withCover);
    }

    @Override
    public void onResourceReady(Object obj, Transition transition) {
        onCoverLoaded((Bitmap) obj, transition);
    }
}

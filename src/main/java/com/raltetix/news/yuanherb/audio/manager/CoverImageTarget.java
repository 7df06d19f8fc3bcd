/*
 * Glide target that hands a NotificationUpdateTask's cover back to its manager. It rebuilds the
 * notification with the loaded bitmap, or with the placeholder on failure, and passes the task's
 * withCover flag through unchanged.
 */
package com.raltetix.news.yuanherb.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverImageTarget extends SimpleTarget {
    final NotificationUpdateTask task;

    CoverImageTarget(NotificationUpdateTask task, int width, int height) {
        super(width, height);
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
    public void onResourceReady(Object resource, Transition transition) {
        // The request is made with asBitmap, so the resource arrives as a Bitmap.
        onCoverLoaded((Bitmap) resource, transition);
    }
}

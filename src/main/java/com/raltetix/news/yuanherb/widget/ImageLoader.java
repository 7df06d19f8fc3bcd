/*
 * Starts a Glide request bound to the application context and reports the outcome through
 * DrawableCallback, passing the URL back so the caller can match a result to the view it asked
 * for.
 */
package com.raltetix.news.yuanherb.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * Loads an image from a URL in the background and hands the drawable to a callback (null when
 * loading failed).
 */
public class ImageLoader {

    public interface DrawableCallback {
        void onDrawableLoaded(Drawable drawable, String imageUrl);
    }

    public void loadDrawable(final String imageUrl, final DrawableCallback callback) {
        // Glide calls the target's methods on the main thread, so the callback may touch views.
        Glide.with(ReaderApplication.applicationContext).load(imageUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onDrawableLoaded(resource, imageUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still calls back, with a null drawable, so callbacks must handle
                // null.
                callback.onDrawableLoaded(null, imageUrl);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}

/*
 * Loads images with Glide for the picture selector's ImageEngine, served as one shared instance.
 * Every load first calls canLoad, so no request starts for an activity that is finishing or
 * destroyed, which Glide would reject. The bitmap variant reports its result through a callback,
 * and the album and grid variants crop to fixed sizes with a placeholder.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltetix.news.yuanherb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;

public class GlideImageLoader implements ImageEngine {
    private static GlideImageLoader instance = null;
    private GlideImageLoader() { }

    /**
     * Checks the context itself, then one level of wrapping, so a theme wrapper around a dying
     * activity also returns false. Any other context, such as the application, returns true.
     */
    public static boolean canLoad(Context context) {
        if (context instanceof Activity) {
            return !isActivityGone((Activity)context);
        }

        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper)context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityGone((Activity)contextWrapper.getBaseContext());
            }
        }

        return true;
    }

    /**
     * Creates the instance lazily and takes the class lock only while it is still null.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A null activity counts as gone.
     */
    private static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void pauseRequests(Context context) {
        // Pausing and resuming act on every request tied to the context's Glide lifecycle and do
        // not go through canLoad.
        Glide.with(context).pauseRequests();
    }

    /**
     * The callback receives the decoded bitmap, limited to maxWidth by maxHeight, or null when
     * loading fails. It is not called at all when canLoad is false.
     */
    public void loadImageBitmap(final Context context, String url, int maxWidth, int maxHeight, final OnCallbackListener<Bitmap> callback) {
        if (canLoad(context)) {
            Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (callback != null) {
                        callback.onCall(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onCall(null);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Preview load: decodes at most maxWidth by maxHeight straight into the view.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (canLoad(context)) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(final Context context, String url, final ImageView imageView) {
        if (canLoad(context)) {
            // Requests 180 by 180 center-cropped, and sizeMultiplier 0.5 halves that to a 90 by 90
            // decode. The result is drawn with rounded corners of 8 pixels.
            Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5F).placeholder(R.drawable.ps_image_placeholder).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCornerRadius(8.0F);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // Grid cells decode at 200 by 200, center-cropped, with the placeholder shown while
            // loading.
            Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(imageView);
        }
    }
}

/*
 * Contract for loading an image path into an ImageView for an Activity, with separate normal and
 * preview calls and a cache hook; it extends Serializable.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    //清除缓存
    void clearMemoryCache();

}

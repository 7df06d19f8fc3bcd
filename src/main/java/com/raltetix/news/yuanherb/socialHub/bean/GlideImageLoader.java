/*
 * Glide-backed ImageLoader that treats path as a local file. Both display methods load new
 * File(path) into the ImageView with Glide bound to the given Activity and ignore width and
 * height, so previews and normal displays behave the same.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {//width, height 这个没用到
        Glide.with(activity)                             //配置上下文
                .load(new File(path))      //设置图片路径
                .into(imageView);
    }
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {//width, height 这个没用到
        Glide.with(activity)                             //配置上下文
                .load(new File(path))      //设置图片路径
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}

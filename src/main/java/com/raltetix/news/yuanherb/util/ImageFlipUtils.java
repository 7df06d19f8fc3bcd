/*
 * Rotates an ImageView half a turn in its own plane about its centre, starting at 0 or 180
 * degrees, and keeps the final angle when the animation ends.
 */
package com.raltetix.news.yuanherb.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public abstract class ImageFlipUtils {
    public static void flip(ImageView imageView, boolean showBack, int animDuration) {
        // 获取View的中心点坐标
        float centerX = imageView.getWidth() / 2.0f;
        // Width and height are 0 before layout, which would put the pivot at the top-left corner.
        float centerY = imageView.getHeight() / 2.0f;

        // 根据showBack决定旋转区间：180°->360° 或 0°->180°
        float fromDegrees = showBack ? 180.0f : 0.0f;
        // Calling with false and then with true gives one full turn in two steps, ending at 360,
        // which looks the same as upright.
        float toDegrees = showBack ? 360.0f : 180.0f;

        // 创建旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, centerX, centerY);
        // The duration is in milliseconds.
        rotateAnimation.setDuration(animDuration);
        rotateAnimation.setFillAfter(true);

        // 启动动画
        imageView.startAnimation(rotateAnimation);
    }
}

/*
 * An image button drawn on a white oval background, with its image scaled down to fit inside the
 * circle.
 */
package com.raltetix.news.yuanherb.floatingAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Round floating action button: an image button on a white circle with elevation.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        setBackground(circle);
        setScaleType(ScaleType.CENTER_INSIDE);
        // setElevation exists only from Lollipop on; the 6 dp are turned into pixels by the
        // display density, so 12 pixels at density 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(6 * getResources().getDisplayMetrics().density);
        }
    }
}

/*
 * Gives the view a touch ripple over a solid fill or over its current background. setRippleColor
 * builds the new background, and applyThemeColor only forwards to it. On Lollipop and later the
 * ripple is a RippleDrawable with a white mask that limits it to the view's bounds; on older
 * versions only the fill is set.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Clickable container that shows a touch ripple in a theme color.
 */
public class RippleView extends FrameLayout {

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * @param rippleColor     color of the touch ripple
     * @param backgroundColor fill behind the content; 0 keeps the current background
     */
    public void setRippleColor(int rippleColor, int backgroundColor) {
        // A backgroundColor of 0 means the current background is reused, so a fully transparent
        // fill can't be asked for this way.
        Drawable content = backgroundColor != 0 ? new ColorDrawable(backgroundColor) : getBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps only the RGB of rippleColor and forces alpha to 0x40, so the ripple is
            // translucent whatever alpha the caller passed; for example 0xFFFF0000 becomes
            // 0x40FF0000.
            int alphaColor = Color.argb(0x40, Color.red(rippleColor), Color.green(rippleColor), Color.blue(rippleColor));
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(Color.WHITE);
            // After an earlier call the background is already a RippleDrawable, so its first layer
            // is unwrapped to keep ripples from nesting; an empty ripple leaves no content.
            if (content instanceof RippleDrawable) {
                content = ((RippleDrawable) content).getNumberOfLayers() > 0 ? ((RippleDrawable) content).getDrawable(0) : null;
            }
            setBackground(new RippleDrawable(ColorStateList.valueOf(alphaColor), content, mask));
        } else if (content != null) {
            setBackground(content);
        }
    }

    public void applyThemeColor(int rippleColor, int backgroundColor) {
        setRippleColor(rippleColor, backgroundColor);
    }
}

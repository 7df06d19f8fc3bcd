/*
 * Wraps SeekBar so callers get an OnProgressChangeListener typed with this class. The constructor
 * installs one OnSeekBarChangeListener that forwards each event. On Lollipop and newer it also
 * swaps the thumb tint between the pressed and resting colours stored by setThumbColor. The colour
 * setters apply tint lists on Lollipop and newer and leave the look unchanged on older versions.
 */
package com.raltetix.news.yuanherb.widget.discreteSeekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar with theme-colored track (scrubber), thumb and touch ripple, reporting to an
 * OnProgressChangeListener.
 */
public class DiscreteSeekBar extends SeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private OnProgressChangeListener listener;
    private int thumbColor;
    private int thumbPressedColor;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed once here; listener is read at each event, so it may be set or replaced later.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A stored colour of 0 means none was given, so the tint is left as it is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && thumbPressedColor != 0) {
                    setThumbTintList(ColorStateList.valueOf(thumbPressedColor));
                }
                if (listener != null) listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && thumbColor != 0) {
                    setThumbTintList(ColorStateList.valueOf(thumbColor));
                }
                if (listener != null) listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    /** Color of the played part of the track. */
    public void setScrubberColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setProgressTintList(ColorStateList.valueOf(color));
        }
    }

    /** Color of the ripple shown while the thumb is touched. */
    public void setRippleColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the colour's red, green and blue but sets alpha to 0x40, about a quarter
            // opacity.
            int rippleColor = Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color));
            // The ripple replaces the bar's background.
            setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), null, null));
        }
    }

    /** Thumb color at rest and while pressed. */
    public void setThumbColor(int color, int pressedColor) {
        // Stored even before Lollipop, where the tracking callbacks never apply them.
        this.thumbColor = color;
        this.thumbPressedColor = pressedColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setThumbTintList(ColorStateList.valueOf(color));
        }
    }
}

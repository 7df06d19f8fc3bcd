/*
 * Builds a centered horizontal row in code: a small spinning progress indicator, then a grey text
 * label. Callers set the label text and the indicator's visibility. Every color setter goes
 * through applyTheme, which tints the indicator and picks the text color for light or dark mode.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer: a small progress indicator and a "loading more" text, tinted with the theme color.
 */
public class FooterView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; it sets the vertical padding and also sizes the indicator and
        // the text gap, e.g. 24 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // The indicator is a square one and a half pads wide (18 dp); at density 2 that is 36 px.
        addView(progressBar, new LayoutParams(pad * 3 / 2, pad * 3 / 2));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        // Half a pad of left padding keeps the text off the indicator.
        textView.setPadding(pad / 2, 0, 0, 0);
        addView(textView);
    }

    public void setTextView(String text) {
        textView.setText(text);
    }

    public void setProgressVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    /**
     * Tints the progress indicator with color; dark mode uses a light text color.
     */
    public void applyTheme(int color, boolean darkMode) {
        // Tinting the spinning indicator exists from API 21; on older versions only the text color
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        textView.setTextColor(darkMode ? Color.LTGRAY : Color.GRAY);
    }

    /**
     * Same effect as applyTheme, as are setTheme, setStyle, setColor and setColors below.
     */
    public void setThemeColor(int color, boolean darkMode) {
        applyTheme(color, darkMode);
    }

    public void setTheme(int color, boolean darkMode) {
        applyTheme(color, darkMode);
    }

    public void setStyle(int color, boolean darkMode) {
        applyTheme(color, darkMode);
    }

    public void setColor(int color, boolean darkMode) {
        applyTheme(color, darkMode);
    }

    public void setColors(int color, boolean darkMode) {
        applyTheme(color, darkMode);
    }
}

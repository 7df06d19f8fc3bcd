/*
 * Builds a centred footer in code: 12dp of vertical padding around a 13sp TextView whose text
 * starts as the map_no_data string and can be replaced with setText.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List footer shown when no more data is available; grey or normal text by theme.
 */
public class FooterNoDataView extends LinearLayout {

    private final TextView textView;

    public FooterNoDataView(Context context) {
        this(context, null);
    }

    public FooterNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setText(context.getString(com.raltetix.news.yuanherb.R.string.map_no_data));
        addView(textView);
        // Sets the initial colour; without this call the text would keep the TextView's default
        // colour.
        setGrayView(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setGrayView(boolean gray) {
        // Only the colour changes here: true picks the lighter grey, false the darker one, and the
        // text and size stay as built.
        textView.setTextColor(gray ? Color.parseColor("#999999") : Color.parseColor("#666666"));
    }
}

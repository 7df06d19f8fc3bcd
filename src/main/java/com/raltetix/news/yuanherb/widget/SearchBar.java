package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * List header with a rounded search box; tapping it is handled by the click listener. It can be
 * collapsed (showSearchBar(false)) when the list scrolls away from the top.
 */
public class SearchBar extends LinearLayout {

    private final TextView hint;
    private final int expandedHeight;

    /**
     * @param hasTopBanner the list also shows a top banner, so the bar gets less top space
     */
    public SearchBar(Context context, boolean hasTopBanner) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, hasTopBanner ? pad / 2 : pad, pad, pad / 2);
        hint = new TextView(context);
        hint.setText("\uD83D\uDD0D 搜索");
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(Color.GRAY);
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(18 * density);
        box.setColor(ReaderApplication.getInstace().isDarkMode ? Color.parseColor("#333333") : Color.parseColor("#f2f2f2"));
        hint.setBackground(box);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (36 * density)));
        expandedHeight = (int) (36 * density) + getPaddingTop() + getPaddingBottom();
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, expandedHeight));
        setOlderView(false);
    }

    /** Shows the bar at full height, or collapses it to nothing. */
    public void showSearchBar(boolean show) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = show ? expandedHeight : 1;
        setLayoutParams(lp);
        hint.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** Larger hint text in the older-reader mode. */
    public void setOlderView(boolean older) {
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, older ? 17 : 14);
    }
}

package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;

/**
 * List header showing the chosen city and offering to switch it; tapping it is handled by the
 * click listener. It collapses once the list scrolls away from the top.
 */
public class LocationBar extends LinearLayout {

    private final TextView label;
    private final int expandedHeight;

    public LocationBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad / 2, pad, pad / 2);
        label = new TextView(context);
        label.setText("\uD83D\uDCCD " + context.getString(R.string.map_change_city_title));
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(label);
        expandedHeight = (int) (40 * density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, expandedHeight));
    }

    /** Shows the chosen city (a column name) before the offer to switch; none: the offer only. */
    public void setCity(String city) {
        String change = getContext().getString(R.string.map_change_city_title);
        label.setText("\uD83D\uDCCD " + (city == null || city.isEmpty() ? change : city + " · " + change));
    }

    /** Collapses the bar to nothing, or shows it again. */
    public void setCollapsed(boolean collapsed) {
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = collapsed ? 1 : expandedHeight;
        setLayoutParams(lp);
        label.setVisibility(collapsed ? INVISIBLE : VISIBLE);
    }
}

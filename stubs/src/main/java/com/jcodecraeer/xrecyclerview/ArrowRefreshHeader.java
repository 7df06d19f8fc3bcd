// Stand-in for XRecyclerView's com.jcodecraeer.xrecyclerview.ArrowRefreshHeader: the pull-to-refresh row at the top of the list.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    private final LinearLayout body;
    private final ProgressBar progress;
    private final TextView title;
    private final TextView time;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad / 2, 0, 0, 0);
        title = new TextView(context);
        time = new TextView(context);
        time.setTextSize(12);
        texts.addView(title);
        texts.addView(time);
        body.addView(progress);
        body.addView(texts);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Height at which letting go starts a refresh. */
    int getRefreshHeight() {
        body.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return body.getMeasuredHeight();
    }

    void setVisibleHeight(int height) {
        getLayoutParams().height = Math.max(0, height);
        requestLayout();
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void onMove(int height, long lastRefresh) {
        setVisibleHeight(height);
        progress.setVisibility(GONE);
        title.setText(height >= getRefreshHeight() ? "释放立即刷新" : "下拉刷新");
        time.setVisibility(lastRefresh > 0 ? VISIBLE : GONE);
        if (lastRefresh > 0) time.setText("上次更新 " + friendlyTime(new Date(lastRefresh)));
    }

    void onRefreshing() {
        setVisibleHeight(getRefreshHeight());
        progress.setVisibility(VISIBLE);
        title.setText("正在刷新...");
    }

    void reset() {
        setVisibleHeight(0);
    }

    void setTheme(int color, boolean dark) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
        int text = dark ? Color.LTGRAY : Color.DKGRAY;
        title.setTextColor(text);
        time.setTextColor(text);
    }

    /** The time as people say it: just now, minutes, hours or days ago, else the date. */
    public static String friendlyTime(Date time) {
        if (time == null) return "";
        long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (seconds < 60) return "刚刚";
        if (seconds < 3600) return seconds / 60 + "分钟前";
        if (seconds < 86400) return seconds / 3600 + "小时前";
        if (seconds < 86400 * 30) return seconds / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}

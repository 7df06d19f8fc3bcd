// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.ClassicsHeader: a spinner and a state line above the content.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    private final ProgressBar progress;
    private final TextView title;
    private final TextView lastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        // Reads none of the library's srl attributes such as srlAccentColor, because attrs only
        // reach LinearLayout. It also has no arrow image.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(pad / 2, 0, 0, 0);
        title = new TextView(context);
        lastUpdate = new TextView(context);
        lastUpdate.setTextSize(12);
        texts.addView(title);
        texts.addView(lastUpdate);
        addView(texts);
        onPull(false);
    }

    /** Colours the state text and the spinner. */
    public void setAccentColor(int color) {
        title.setTextColor(color);
        lastUpdate.setTextColor(color);
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** While the user pulls: whether letting go now starts a refresh. */
    public void onPull(boolean releaseToRefresh) {
        progress.setVisibility(GONE);
        title.setText(releaseToRefresh ? "释放立即刷新" : "下拉可以刷新");
        showLastUpdate();
    }

    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        title.setText("正在刷新...");
    }

    public void onFinish() {
        progress.setVisibility(GONE);
        // Never stores the refresh time, so the last-update line changes only if other code writes
        // it. The library's header updates that time after a successful refresh.
        title.setText("刷新完成");
    }

    /** The pages store the time of their last refresh under "ClassicsHeader" / "LAST_UPDATE_TIME". */
    private void showLastUpdate() {
        long time = getContext().getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE).getLong("LAST_UPDATE_TIME", 0);
        lastUpdate.setVisibility(time > 0 ? VISIBLE : GONE);
        if (time > 0) {
            lastUpdate.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
        }
    }
}

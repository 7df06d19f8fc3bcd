/*
 * Feeds a ListView with rows built in code, one row per MySourceReplyListResponse in the list.
 * getView builds a vertical LinearLayout holding a bold topic line and a gray content line, keeps
 * both TextViews in a Holder stored as the view's tag, and on reuse only rebinds the text, the
 * topic's visibility and the click handler. Tapping a row passes the activity and that item to
 * NavigationHelper.openBaoliaoDetail.
 */
package com.raltetix.news.yuanherb.baoliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.common.NavigationHelper;

import java.util.List;

/**
 * The reader's news tips that received replies: topic and text of each tip; a tip opens its page.
 */
public class MyNewsSourceReplyListAdatper extends BaseAdapter {

    private final Activity activity;
    private final Context context;
    private final List dataList;

    public MyNewsSourceReplyListAdatper(Activity activity, Context context, List dataList) {
        this.activity = activity;
        this.context = context;
        this.dataList = dataList;
    }

    public List getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id, so every element must be a MySourceReplyListResponse or
        // this cast throws.
        return ((MySourceReplyListResponse) dataList.get(position)).getId();
    }

    private static class Holder {
        TextView topic, content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            float density = context.getResources().getDisplayMetrics().density;
            // Converts 14 dp to pixels. At density 2.0 this gives 28 px on each side, and the
            // content line gets 14 px above it.
            int pad = (int) (14 * density);
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder.topic = new TextView(activity);
            holder.topic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.topic.setTypeface(null, Typeface.BOLD);
            // The color is chosen once, when the row is created, so a recycled row keeps the
            // dark-mode color it was built with.
            holder.topic.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
            holder.content = new TextView(activity);
            holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.content.setTextColor(Color.GRAY);
            holder.content.setMaxLines(3);
            holder.content.setPadding(0, pad / 2, 0, 0);
            row.addView(holder.topic);
            row.addView(holder.content);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The click lambda captures this item, so a recycled row always opens the item it was
        // bound to last.
        MySourceReplyListResponse item = (MySourceReplyListResponse) dataList.get(position);
        holder.topic.setText(item.getTopic());
        // Visibility is set on every bind because a reused row may still be hidden from an earlier
        // item with no topic.
        holder.topic.setVisibility(TextUtils.isEmpty(item.getTopic()) ? View.GONE : View.VISIBLE);
        holder.content.setText(item.getContent());
        // A row opens the tip-off's page.
        convertView.setOnClickListener(v -> NavigationHelper.openBaoliaoDetail(activity, item, ""));
        return convertView;
    }
}

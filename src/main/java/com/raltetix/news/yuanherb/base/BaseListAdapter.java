package com.raltetix.news.yuanherb.base;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.yuanherb.ReaderApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the news list adapters. A row whose item is null is the list's header row
 * (getHeaderView()); any other row shows the item's title, one line per news map, and a tap on it
 * goes to the adapter's onItemClick.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    /** The header row's view, or null when the list has none. */
    public abstract View getHeaderView();

    /** A tap on an item's row: itemKey is the row's title view, extra the item's map. */
    public abstract void onItemClick(TextView itemKey, HashMap<String, String> extra);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item == null) {
            View header = getHeaderView();
            if (header != null) {
                return header;
            }
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            return empty;
        }
        final TextView row = convertView instanceof TextView ? (TextView) convertView : createRow(parent);
        Object title = item instanceof Map ? ((Map) item).get("title") : item;
        row.setText(title == null ? "" : String.valueOf(title));
        row.setOnClickListener(item instanceof HashMap ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(row, (HashMap<String, String>) item);
            }
        } : null);
        return row;
    }

    private TextView createRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
        return row;
    }
}

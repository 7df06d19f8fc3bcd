/*
 * Lists sections as rows: a bold title with a theme-colored bar drawn to its left, above a
 * three-column grid of the section's channels. The outer adapter keeps its own copy of the
 * sections and reuses row views through a Holder. Each bind hands the grid a fresh inner adapter,
 * which builds a logo-and-name cell per channel. A channel tap opens the cast detail through
 * NavigationHelper, passing a copy of the section's channel list, the section id and the tapped
 * index.
 */
package tvcast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * TV and radio sections: each row is a section title (with a theme-colored mark) above a grid of
 * its channels. A tapped channel opens the TV-cast detail with its section's channel list.
 */
public class ColumnsAdapter extends BaseAdapter {

    private static final int GRID_COLUMNS = 3;

    private final Context context;
    /**
     * A private list: setData copies entries in, so later changes to the caller's list don't show
     * until setData runs again.
     */
    private final List columns = new ArrayList();
    private final int themeColor;

    public ColumnsAdapter(Context context, List columns, int themeColor) {
        this.context = context;
        this.themeColor = themeColor;
        setData(columns);
    }

    public void clear() {
        columns.clear();
        notifyDataSetChanged();
    }

    public void setData(List sections) {
        // If this adapter's own list is passed back, the clear is skipped, since clearing first
        // would empty the very list about to be copied. A null argument leaves the list empty.
        if (sections != columns) {
            columns.clear();
            if (sections != null) columns.addAll(sections);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every element must be a ColumnsBean; the cast fails on any other type.
        return ((ColumnClassifyResponse.ColumnsBean) columns.get(position)).getColumnID();
    }

    private static class Holder {
        TextView title;
        MyGridView grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Row views are built in code once and then reused through the Holder kept in their tag.
        // The binding below runs for new and reused rows alike.
        if (convertView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            holder = new Holder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, 0);
            holder.title = new TextView(context);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            holder.title.setTypeface(null, Typeface.BOLD);
            holder.title.setCompoundDrawablePadding(pad / 2);
            holder.grid = new MyGridView(context);
            holder.grid.setNumColumns(GRID_COLUMNS);
            holder.grid.setHorizontalSpacing(pad);
            holder.grid.setVerticalSpacing(pad);
            holder.grid.setPadding(0, pad, 0, 0);
            row.addView(holder.title);
            row.addView(holder.grid);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ColumnClassifyResponse.ColumnsBean section = (ColumnClassifyResponse.ColumnsBean) columns.get(position);
        holder.title.setText(section.getColumnName());
        holder.title.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
        // A new bar drawable is made on every bind; at density 2 it measures 6 by 32 px.
        android.graphics.drawable.GradientDrawable mark = new android.graphics.drawable.GradientDrawable();
        mark.setColor(themeColor);
        float density = context.getResources().getDisplayMetrics().density;
        mark.setSize((int) (3 * density), (int) (16 * density));
        holder.title.setCompoundDrawablesWithIntrinsicBounds(mark, null, null, null);
        // A section without channels gets an empty grid instead of a null list.
        final List children = section.getColumns() == null ? new ArrayList() : section.getColumns();
        holder.grid.setAdapter(new ChannelAdapter(children));
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                // Live is true only when the section style is exactly 电视 or 广播; every other style
                // opens the detail as not live.
                boolean isLive = "电视".equals(section.getColumnStyle()) || "广播".equals(section.getColumnStyle());
                // A new ArrayList of the channels is passed, so adding or removing entries there
                // does not touch the list this grid draws from.
                NavigationHelper.openTvCastWithChildren(context, (ColumnClassifyResponse.ColumnBean) children.get(childPosition),
                        new ArrayList(children), section.getColumnID(), childPosition, isLive);
            }
        });
        return convertView;
    }

    /** Channels of one section: logo above the channel name. */
    private class ChannelAdapter extends BaseAdapter {
        private final List channels;

        ChannelAdapter(List channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No view reuse: every call builds a new cell, and Glide loads the logo into a
            // center-cropped box 64 dp high.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView logo = new ImageView(context);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (64 * density)));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setSingleLine(true);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
            cell.addView(name);
            ColumnClassifyResponse.ColumnBean channel = (ColumnClassifyResponse.ColumnBean) channels.get(position);
            name.setText(channel.getColumnName());
            Glide.with(context).load(channel.getImgUrl()).centerCrop().into(logo);
            return cell;
        }
    }
}

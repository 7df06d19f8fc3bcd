package lifemore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.NewColumn;

import java.util.List;

import logging.GrayscaleUtils;

/**
 * Grid of "more" columns of a section: icon above the column name (style 1 shows the name only).
 * A collapsible grid shows two rows until it is expanded.
 */
public class LifeMoreAdapter extends BaseAdapter {

    private static final int COLLAPSED_ROWS = 2;

    private final List items;
    private final Context context;
    private final boolean collapsible;
    private final ThemeData theme;
    private int style;
    private int columnCount;
    private boolean expanded = false;

    public LifeMoreAdapter(List items, Context context, int style, int columnCount, boolean collapsible, ThemeData theme) {
        this.items = items;
        this.context = context;
        this.style = style;
        // Clamped to at least 1 so that the collapsed limit columnCount * COLLAPSED_ROWS is never
        // zero. For example, 0 becomes 1, so a collapsed grid shows 2 cells.
        this.columnCount = Math.max(1, columnCount);
        this.collapsible = collapsible;
        this.theme = theme;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        notifyDataSetChanged();
    }

    public void setStyle(int style) {
        this.style = style;
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = items == null ? 0 : items.size();
        // For example, 11 items in 4 columns give min(11, 8) = 8 while collapsed. The same items
        // give all 11 when expanded or when the grid is not collapsible. A null list counts as 0.
        return collapsible && !expanded ? Math.min(size, columnCount * COLLAPSED_ROWS) : size;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView icon;
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Sizes are dp values converted to pixels by density: on a density-2 screen the icon
            // is 80×80 px and the name's top padding is 8 px.
            float density = context.getResources().getDisplayMetrics().density;
            holder = new Holder();
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            holder.icon = new ImageView(context);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(holder.icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setSingleLine(true);
            holder.name.setPadding(0, (int) (4 * density), 0, 0);
            cell.addView(holder.name);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each item must be a NewColumn, since the raw List is cast cell by cell.
        NewColumn column = (NewColumn) items.get(position);
        holder.name.setText(column.columnName);
        // The colour is set on every bind because a reused cell may still hold the other theme's
        // colour.
        holder.name.setTextColor(theme != null && theme.isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
        // Visibility is reset on every bind because a recycled cell may have been laid out for the
        // other style.
        holder.icon.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
        if (style != 1) {
            Glide.with(context).load(column.imgUrl).into(holder.icon);
            // The grey filter is applied only when themeGray is 1.
            if (theme != null && theme.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.icon);
            }
        }
        return convertView;
    }
}

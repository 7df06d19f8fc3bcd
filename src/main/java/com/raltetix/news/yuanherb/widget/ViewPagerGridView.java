/*
 * Turns a list of column entries into pages of icon cells inside a ViewPager. The constructor
 * converts every item to NewColumn. The inner adapter slices that list into pages of columnCount *
 * rowCount cells built by cell(). onMeasure sizes the pager to the rows the first page can fill,
 * at 80dp a row. The second constructor also keeps a channel name and a position that callers read
 * back through the getters.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sub columns of a column as icon grids that page sideways: columnCount icons a row, rowCount rows a
 * page. Each cell shows the column's icon and name and opens the column. Items are NewColumn, or maps of
 * a column's fields (columnID, columnName, imgUrl, ...).
 */
public class ViewPagerGridView extends ViewPager {

    private final Activity activity;
    private final List<NewColumn> columns = new ArrayList<>();
    private final int columnCount;
    private final int rowCount;
    private String channelName;
    /**
     * Stays -1 unless set by the quick-entry constructor; channelName likewise stays null for the
     * grid constructor.
     */
    private int lastQuickPosition = -1;

    public ViewPagerGridView(Activity activity, Context context, List items, int columnCount, int rowCount) {
        super(context);
        this.activity = activity;
        // Clamped to at least 1 so the page-count and row divisions below never divide by zero.
        this.columnCount = Math.max(1, columnCount);
        this.rowCount = Math.max(1, rowCount);
        if (items != null) {
            Gson gson = new Gson();
            for (Object item : items) {
                if (item instanceof NewColumn) {
                    columns.add((NewColumn) item);
                } else if (item instanceof Map) {
                    // Maps become NewColumn by a Gson round trip through JSON; entries that parse
                    // to null, and items of any other type, are dropped.
                    NewColumn column = NewColumn.objectFromData(gson.toJson(item));
                    if (column != null) columns.add(column);
                }
            }
        }
        setAdapter(new GridPagerAdapter());
    }

    /** The quick-entry row of a channel: one row of columnCount icons a page. */
    public ViewPagerGridView(Activity activity, Context context, List items, int columnCount, String channelName, int lastQuickPosition) {
        this(activity, context, items, columnCount, 1);
        this.channelName = channelName;
        this.lastQuickPosition = lastQuickPosition;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getLastQuickPosition() {
        return lastQuickPosition;
    }

    /**
     * The same 80dp is used for each cell and for the pager height, so the measured rows and the
     * cells line up.
     */
    private int cellHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows shown = min(rowCount, ceil(items / columnCount)): 7 items, 4 columns and rowCount 2
        // give 2 rows (160dp), while 3 items give 1 row. An empty list still gets one row, and the
        // height is forced EXACTLY whatever the parent asks.
        int rows = Math.min(rowCount, (columns.size() + columnCount - 1) / columnCount);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(1, rows) * cellHeight(), MeasureSpec.EXACTLY));
    }

    private View cell(final NewColumn column, int width) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int icon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new LinearLayout.LayoutParams(icon, icon));
        Glide.with(getContext()).load(column.imgUrl).placeholder(R.drawable.holder_11).into(image);
        TextView name = new TextView(getContext());
        name.setText(column.columnName);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Dark mode is read when the cell is made, so a theme change shows only in cells built
        // afterwards.
        name.setTextColor(ReaderApplication.getInstace().isDarkMode ? Color.WHITE : Color.parseColor("#333333"));
        cell.addView(name);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openColumnItem(activity, getContext(), column);
            }
        });
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = width;
        params.height = cellHeight();
        cell.setLayoutParams(params);
        return cell;
    }

    private class GridPagerAdapter extends PagerAdapter {
        private int perPage() {
            return columnCount * rowCount;
        }

        @Override
        public int getCount() {
            // Ceiling division: 11 items at 8 a page give 2 pages; no items give 0 pages.
            return (columns.size() + perPage() - 1) / perPage();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the GridLayout itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(columnCount);
            // Before the container is laid out its width is 0, so the screen width is used
            // instead; each cell gets an equal share.
            int width = (container.getWidth() > 0 ? container.getWidth() : getResources().getDisplayMetrics().widthPixels) / columnCount;
            // A page covers indexes from position * perPage up to, but not including, end; with 11
            // items and 8 a page, page 1 holds indexes 8 to 10.
            int end = Math.min(columns.size(), (position + 1) * perPage());
            for (int i = position * perPage(); i < end; i++) {
                grid.addView(cell(columns.get(i), width));
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows news columns as a two-row grid that scrolls horizontally, with a special marker entry that
 * opens column editing. setUp must be called before the bar is usable. On the first non-empty list
 * it creates the ColumnAdapter and CenterLayoutManager; on later calls it only refreshes the
 * adapter. A column tap is posted to the tapped view and then either hands off to HomeActivityNew
 * for editing, or scrolls the grid to the column, marks it selected in the adapter and tells the
 * fragment its new position. moveMarkerToEnd prepares a column list so that the marker appears
 * exactly once, at the end.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;

import java.util.ArrayList;

import logging.Logger;

public class TwoLineColumnRecyclerView extends RecyclerView {
    private String logTag = "TwoLineColumnHorScrollView";
    public ColumnAdapter columnAdapter;

    private CenterLayoutManager layoutManager;
    private ArrayList columns = new ArrayList();
    private int currentIndex = 0;
    /**
     * Read once from the application singleton when the view is constructed.
     */
    private int screenWidth = ReaderApplication.getInstace().screenWidth;

    private TwoLineColumnRecyclerView ownerView;
    private NewsViewPagerFragment fragment;

    public int offsetX = 0;
    public int offsetY = 0;
    public int scrollState = 0;
    public float textSize;
    public float selectedTextSize;
    /** Tab colours the home screen gives this bar: selected text, unselected text, indicator. */
    public int selectedColor;
    public int unselectedColor;
    public int indicatorColor;
    public static int counter = 0;
    /**
     * Sentinel column name: entries whose columnName equals it are treated as the edit marker
     * rather than as a real column.
     */
    public static String customColumnTitle = "栏目编辑"+ "_hyrb";

    /**
     * Works on the given list in place and returns the same reference. Null or empty input comes
     * back unchanged. Example: [A, M, B, M] becomes [A, B] after the loop and [A, B, M] after the
     * append. Every element must be a NewColumn or the cast throws.
     */
    public static ArrayList moveMarkerToEnd(ArrayList columns) {
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                NewColumn newColumn = (NewColumn) columns.get(i);
                if (customColumnTitle.equals(newColumn.columnName)) {
                    columns.remove(i);
                    // Stepping back after a removal keeps the element that shifted into slot i
                    // from being skipped.
                    i--;
                }
            }
            // A list of marker entries only is empty now; it gets the single marker.
            NewColumn newColumn = columns.isEmpty() ? null : (NewColumn) columns.get(columns.size()-1);
            if(newColumn == null || !customColumnTitle.equals(newColumn.columnName)){
                NewColumn  markNewColumn = new NewColumn();
                markNewColumn.columnName = customColumnTitle;
                columns.add(markNewColumn);
            }

        }

        return columns;
    }

    /**
     * Both branches give 17, so textSize and selectedTextSize are 17 whatever olderVersion holds.
     */
    private void initTextSizes() {
        if(ReaderApplication.getInstace().olderVersion){
            textSize = 17;
        }else{
            textSize = 17;
        }
        if(ReaderApplication.getInstace().olderVersion){
            selectedTextSize = 17;
        }else{
            selectedTextSize = 17;
        }

    }


    public TwoLineColumnRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSizes();
    }

    public TwoLineColumnRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextSizes();
    }

    public void notifyAdapterChanged() {
        if (columnAdapter != null) {
            columnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolling only happens once setUp has created the layout manager. The adapter is then told
     * the new selection and rebinds every item, so the old and the new selected cells both redraw.
     */
    public void scrollToColumn(View view, int position, NewColumn newColumn) {
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(this, new State(), position);
        }

        if (columnAdapter != null) {
            columnAdapter.setSelectedColumn(position, newColumn);
            notifyAdapterChanged();
        }
    }

    public void setUp(final ArrayList columns, final TwoLineColumnRecyclerView
            owner, final NewsViewPagerFragment fragment) {
        // The list is kept by reference, not copied.
        this.columns = columns;
        this.ownerView = owner;
        this.fragment = fragment;
        if (columns != null && columns.size() > 0) {
            if (columnAdapter == null) {
                // Without a fragment, the adapter starts with an empty NewColumn as its current
                // column.
                columnAdapter = new ColumnAdapter(this.columns, getContext(), this, fragment!=null?fragment.currentColumn:new NewColumn());
                // two rows, scrolling horizontally
                layoutManager = new CenterLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);


                this.setLayoutManager(layoutManager);
                this.setAdapter(columnAdapter);

            } else {
                notifyAdapterChanged();
            }
            // Only logs scroll state and offsets. A new listener is registered on every setUp call
            // that has columns.
            this.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Logger.info(logTag, "onScrollStateChanged  newState:" + newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    Logger.info(logTag, "onScrolled dx:" + dx+"  dy:"+dy);

                }
            });
            columnAdapter.setColumnClickListener(new ColumnAdapter.ColumnClickListener() {
                @Override
                public void onColumnClick(View view, int position, NewColumn newColumn) {
                    if(view != null){
                        // Posting defers the work until after the current click has been handled.
                        view.post(new Runnable() {
                            @Override
                            public void run() {

                                if (fragment!=null) {
                                    // A match on the marker name leads to column editing, but only
                                    // when the host activity is a HomeActivityNew. A column with a
                                    // null name would throw here.
                                    if(newColumn.columnName.equals(TwoLineColumnRecyclerView.customColumnTitle)){
                                        if(fragment.activity instanceof HomeActivityNew){
                                            ((HomeActivityNew)fragment.activity).columnCustom();
                                        }
                                    }else{
                                        scrollToColumn(view, position, newColumn);
                                        fragment.setCurrentPosition(position);

                                    }

                                }

                            }
                        });

                    }

                }
            });
        }

    }
}

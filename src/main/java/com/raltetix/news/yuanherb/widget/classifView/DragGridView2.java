package com.raltetix.news.yuanherb.widget.classifView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.widget.MyNestedScrollView;

import selectedtag.SelectedTagAdapter;

/**
 * Grid of the chosen tags (four per row) whose items can be reordered by long-press and drag.
 * While a tag is dragged the surrounding scroll view stops scrolling.
 */
public class DragGridView2 extends RecyclerView {

    private static final int COLUMNS = 4;

    /** Height the grid takes in its screen (measured height plus the bars above it). */
    public int totalHeight;
    private MyNestedScrollView nestedScrollView;

    public DragGridView2(Context context) {
        this(context, null);
    }

    public DragGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, COLUMNS));
        setNestedScrollingEnabled(false);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                if (getAdapter() instanceof SelectedTagAdapter) {
                    ((SelectedTagAdapter) getAdapter()).moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (nestedScrollView != null) {
                    nestedScrollView.setScrollingEnabled(actionState != ItemTouchHelper.ACTION_STATE_DRAG);
                }
            }
        }).attachToRecyclerView(this);
    }

    /** The scroll view around the grid; it is held still while a tag is dragged. */
    public void setNestedScrollView(MyNestedScrollView scrollView) {
        this.nestedScrollView = scrollView;
    }
}

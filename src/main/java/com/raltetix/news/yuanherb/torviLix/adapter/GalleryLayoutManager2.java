package com.raltetix.news.yuanherb.torviLix.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery of the column tabs: a horizontal (orientation 0) or vertical row whose items snap to the
 * centre. The adapter wraps positions, so the row starts at INITIAL_POSITION, far from both ends. While
 * it scrolls, each item is handed to the ItemTransformer with its distance from the centre (in items);
 * when a new item settles in the centre the listeners are told.
 */
public class GalleryLayoutManager2 extends LinearLayoutManager {

    /** The middle of the wrapped adapter (Integer.MAX_VALUE items), where the row starts. */
    public static final int u = Integer.MAX_VALUE / 2;
    public static final int INITIAL_POSITION = u;

    /** Changes an item's look by its distance from the centre: 0 centred, -1/1 one item to the left/right. */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction);
    }

    /**
     * Told when the scrolling row settles on a new centre item, and with every scroll step of the
     * row: dScrollPosition is the step along the row in pixels (dx or dy by orientation, negative
     * towards the start), and 0 once the row comes to rest.
     */
    public abstract static class OnItemSelectedListener extends RecyclerView.OnScrollListener {
        public abstract void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isLeftDirection);

        public abstract void onItemScrolled(RecyclerView recyclerView, View item, int dx, int dScrollPosition, boolean isDirectionLeft);
    }

    public interface OnCenterChangedListener {
        void onCenterChanged(int selectItemPosition, int selectItemId);
    }

    /** Adapter position of the centre item. */
    public int currentPosition = INITIAL_POSITION;
    private final int itemCount;
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private OnCenterChangedListener onCenterChangedListener;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    public GalleryLayoutManager2(int orientation, int itemCount) {
        super(null, orientation == 0 ? HORIZONTAL : VERTICAL, false);
        this.itemCount = itemCount;
    }

    /** Puts the gallery on the RecyclerView and centres the item at position. */
    public void attach(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.currentPosition = position;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (onItemSelectedListener != null) onItemSelectedListener.onScrollStateChanged(rv, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settle();
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemScrolled(rv, getCenterView(), 0, 0, false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onScrolled(rv, dx, dy);
                    int step = getOrientation() == HORIZONTAL ? dx : dy;
                    if (step != 0) {
                        onItemSelectedListener.onItemScrolled(rv, getCenterView(), dx, step, step < 0);
                    }
                }
            }
        });
        centerOn(position);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnCenterChangedListener(OnCenterChangedListener listener) {
        this.onCenterChangedListener = listener;
    }

    /** The child nearest to the centre, or null when the row is empty. */
    public View getCenterView() {
        return snapHelper.findSnapView(this);
    }

    private void centerOn(final int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View child = getChildCount() > 0 ? getChildAt(0) : null;
                int size = child == null ? 0 : (getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight());
                int space = getOrientation() == HORIZONTAL ? getWidth() : getHeight();
                scrollToPositionWithOffset(position, (space - size) / 2);
            }
        });
    }

    private void settle() {
        View center = getCenterView();
        if (center == null) return;
        int position = getPosition(center);
        if (position == currentPosition) return;
        boolean isLeftDirection = position < currentPosition;
        currentPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(recyclerView, center, position, isLeftDirection);
        }
        if (onCenterChangedListener != null) {
            onCenterChangedListener.onCenterChanged(position, itemCount > 0 ? position % itemCount : position);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** Scrolls so that the item at position ends in the centre. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private void transformChildren() {
        if (itemTransformer == null) return;
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size <= 0) continue;
            float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float fraction = (childCenter - center) / size;
            itemTransformer.transformItem(this, child, Math.max(-1f, Math.min(1f, fraction)));
        }
    }
}

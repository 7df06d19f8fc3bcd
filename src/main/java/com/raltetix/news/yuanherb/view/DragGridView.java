package com.raltetix.news.yuanherb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.raltetix.news.yuanherb.widget.MyGridView;

import java.util.ArrayList;

import app.adapter.ChannelGridAdapter;
import app.adapter.ChannelItemAdapter;

/**
 * Full-height channel grid whose items can be reordered by long-press and drag. A tap reports the
 * position to the DragGridItemClickListener; a drag reports every move to the OnChangeListener,
 * which reorders the data.
 */
public class DragGridView extends MyGridView {

    public interface DragGridItemClickListener {
        void OnDragGridViewItemClick(int position);
    }

    public interface OnChangeListener {
        /** A long press started (true) or the drag it began ended (false). */
        void onLongClick(boolean isLongClick);

        /** The dragged item moved from one position to another. */
        void onChange(int from, int to);
    }

    /** Set while the channel adapters draw their delete buttons (ChannelGridAdapter). */
    public static boolean editMode = false;

    /** Whether touches may drag items (edit panel open). */
    public boolean dragEnabled = false;
    /** Whether the grid is in edit (delete) mode. */
    public boolean editing = false;
    /** Whether items show as removable. */
    public boolean isRemoveMode = false;

    private boolean isLongClick = false;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private View dragView;
    private DragGridItemClickListener itemClickListener;
    private OnChangeListener changeListener;
    private ChannelGridAdapter aboveAdapter;
    private ChannelItemAdapter underAdapter;
    private ArrayList columns;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isLongClick && itemClickListener != null) {
                    itemClickListener.OnDragGridViewItemClick(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                isLongClick = true;
                dragEnabled = true;
                startDrag(view, position);
                if (changeListener != null) {
                    changeListener.onLongClick(true);
                }
                return true;
            }
        });
    }

    public void setDragGridViewItemClickListener(DragGridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * The channel panel's adapters: this grid's own (above) and the one of the other channels.
     */
    public void bindAdapters(ChannelGridAdapter above, ChannelItemAdapter under, ArrayList columns) {
        this.aboveAdapter = above;
        this.underAdapter = under;
        this.columns = columns;
    }

    public void setIsLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
    }

    /**
     * Turns item dragging on or off; off also ends a drag in progress.
     */
    public void setPatternTouchListener(boolean enabled) {
        dragEnabled = enabled;
        if (!enabled) {
            stopDrag();
        }
    }

    /**
     * Mode 2 enters edit mode (delete buttons shown); any other mode leaves it.
     */
    public void setMode(int mode) {
        editing = mode == 2;
        ChannelGridAdapter.deleteMode = editing;
        refreshColumns();
    }

    /** Leaves edit mode: no dragging, no delete buttons. */
    public void exitEditMode() {
        editing = false;
        editMode = false;
        isLongClick = false;
        ChannelGridAdapter.deleteMode = false;
        setPatternTouchListener(false);
        refreshColumns();
    }

    /** Shows the delete buttons as isRemoveMode says. */
    public void refreshRemoveState() {
        ChannelGridAdapter.deleteMode = isRemoveMode;
        refreshColumns();
    }

    /** Redraws both channel grids after the columns changed. */
    public void refreshColumns() {
        if (aboveAdapter != null) {
            aboveAdapter.notifyDataSetChanged();
        } else if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        if (underAdapter != null) {
            underAdapter.notifyDataSetChanged();
        }
    }

    private void startDrag(View view, int position) {
        stopDrag();
        dragPosition = position;
        dragView = view;
        if (dragView != null) {
            dragView.setAlpha(0.5f);
            dragView.setScaleX(1.1f);
            dragView.setScaleY(1.1f);
        }
    }

    private void stopDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
        }
        dragView = null;
        dragPosition = AdapterView.INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != AdapterView.INVALID_POSITION && dragEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (to != AdapterView.INVALID_POSITION && to != dragPosition) {
                        int from = dragPosition;
                        if (changeListener != null) {
                            changeListener.onChange(from, to);
                        }
                        refreshColumns();
                        View target = getChildAt(to - getFirstVisiblePosition());
                        startDrag(target, to);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    if (changeListener != null) {
                        changeListener.onLongClick(false);
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager: a PagerSnapHelper snaps each scroll
 * to a single child, and page events go to an OnItemActionListener. Attaching to a RecyclerView
 * installs the snap helper, a child attach listener, this class as touch listener and a scroll
 * listener; detaching removes the attach and scroll listeners. The scroll overrides record the
 * last delta so that a child leaving the window can be reported with its direction. onItemClick
 * fires when scrolling goes idle with one snapped child laid out, or when a finger lifts on page 0
 * after the last scroll had a negative dy.
 */
package com.raltetix.news.yuanherb.smallVideo.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.listener.OnItemActionListener;

/**
 * @description 自定义列表布局
 */
public class PagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener{

    /**
     * Written on every scroll state change and read only inside that same callback.
     */
    private int scrollState;//滑动的状态
    private PagerSnapHelper snapHelper;//吸附定位帮助类
    private OnItemActionListener pageChangeListener;//接口回调
    /**
     * Last dy passed to onScrolled; onTouch reads it to tell whether the list was just pulled
     * toward its top while on page 0.
     */
    private int scrollDy;//滑动距离
    /**
     * Last delta handed to scrollVerticallyBy or scrollHorizontallyBy, whichever axis scrolled;
     * its sign picks the direction flag sent when a child detaches.
     */
    private int scrollDelta;
    private RecyclerView.OnScrollListener scrollListener;//滚动监听


    /**
     * 监听列表子view状态
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // getChildCount() is 1 only when the attached view is the sole child, e.g. the first
            // page laid out into an empty list; while a neighbour page slides in there are two
            // children and nothing is sent.
            if (pageChangeListener!=null&&getChildCount() == 1){
                pageChangeListener.onDismiss();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 根据最近一次滚动方向回调被移出的子view
            if (scrollDelta>=0){
                if (pageChangeListener!=null){
                    // true when the last delta was zero or positive, i.e. scrolling toward later
                    // positions; the branch below sends false for a negative delta.
                    pageChangeListener.onItemLongClick(true,getPosition(view),view);
                }
            }else {
                if (pageChangeListener!=null){
                    pageChangeListener.onItemLongClick(false,getPosition(view),view);
                }
            }
        }
    };



    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }
    /**
     *
     * 初始化吸附定位帮助类
     */
    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageChangeListener(OnItemActionListener listener) {
        this.pageChangeListener = listener;
    }

    public boolean hasNoListener(){
        return pageChangeListener==null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Done here, not in the constructor, because the snap helper needs the RecyclerView to
        // hook into its flings.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(childAttachListener);
        // Replaces any touch listener already set on the RecyclerView; onTouch always returns
        // false so normal scrolling still gets the events.
        view.setOnTouchListener(this);
        // A new listener is built on each attach and kept in the field so onDetachedFromWindow can
        // remove that same instance.
        scrollListener = new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(PagerLayoutManager.this);
                    if (view == null){
                        return;
                    }
                    int position = getPosition(view);
                    if (null != pageChangeListener) {
                        // Only when exactly one child is laid out, i.e. the page has fully
                        // settled; isBottom is true for the last item, e.g. position 9 of 10
                        // items.
                        if (getChildCount() == 1) {
                            boolean isBottom = position == getItemCount() - 1;
                            pageChangeListener.onItemClick(position, isBottom, view);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy = dy;
            }
        };
        view.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e){
            // 忽略布局时的越界异常
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指抬起时停在第一项且向下拉动，回调当前项
        if (event.getAction() == MotionEvent.ACTION_UP && snapHelper != null) {
            // findSnapView returns the child closest to the snap point, or null when nothing is
            // laid out.
            View view = snapHelper.findSnapView(PagerLayoutManager.this);
            if(view==null){
                return false;
            }
            int position = getPosition(view);
            if (position == 0) {
                if (scrollDy<0){
                    if (null != pageChangeListener) {
                        if (getChildCount() == 1) {
                            pageChangeListener.onItemClick(position, false, view);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so children detached during this scroll see its sign.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the horizontal case; a positive dy means moving toward later items.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PagerSmoothScroller scroller = new PagerSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);

    }

    private class PagerSmoothScroller extends LinearSmoothScroller {

        public PagerSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 15 / densityDpi ms per pixel is 15 ms per inch of screen; at 480 dpi a 1920 px jump
            // takes 1920 × 0.03125 = 60 ms.
            return 15f / displayMetrics.densityDpi;
        }

    }

}

// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout: a layout around one content view that
// refreshes on pull-down, loads more on pull-up or on reaching the end, and finishes when told.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * This stub does far less than the library. It has no nested scrolling and takes no custom footer.
 * Pulling up does not move the content, and the footer is a bare spinner shown only while loading.
 * Its setters return void rather than the layout, so calls cannot be chained as they can with the
 * library.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private ClassicsHeader header;
    private View content;
    private final ProgressBar footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, autoLoadMore = true;
    private int state = IDLE;
    private int offset;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footer.setVisibility(GONE);
        getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Auto load more: the content has been scrolled to its end.
            if (autoLoadMore && content != null && canScroll(content, -1) && !canScroll(content, 1)) {
                startLoadMore();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && child != header && child != footer && !(child instanceof ClassicsHeader) && header != null) {
            content = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == content) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height
                : resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), width = r - l - left - getPaddingRight();
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            int ct = top + lp.topMargin + offset;
            content.layout(left + lp.leftMargin, ct, left + lp.leftMargin + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            int hl = left + (width - header.getMeasuredWidth()) / 2;
            header.layout(hl, top + offset - header.getMeasuredHeight(), hl + header.getMeasuredWidth(), top + offset);
        }
        int fl = left + (width - footer.getMeasuredWidth()) / 2, fb = b - t - getPaddingBottom();
        footer.layout(fl, fb - footer.getMeasuredHeight(), fl + footer.getMeasuredWidth(), fb);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                dragging = 1;
            } else if (dy < -touchSlop && enableLoadMore && !canScroll(content, 1)) {
                dragging = -1;
            }
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    setOffset((int) Math.max(0, dy / 2));
                    header.onPull(offset >= header.getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1 && offset >= header.getHeight() && header.getHeight() > 0) {
                    startRefresh();
                } else if (dragging == 1) {
                    animateOffset(0);
                } else if (dy < -touchSlop) {
                    startLoadMore();
                }
                dragging = 0;
                return true;
        }
        return true;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) return true;
            }
        }
        return false;
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    private void animateOffset(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void startRefresh() {
        if (state != IDLE || refreshListener == null) {
            animateOffset(0);
            return;
        }
        state = REFRESHING;
        header.onRefreshing();
        animateOffset(header.getMeasuredHeight());
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (state != IDLE || !enableLoadMore || loadMoreListener == null) return;
        state = LOADING;
        footer.setVisibility(VISIBLE);
        loadMoreListener.onLoadMore(this);
    }

    /** autoRefresh */
    public void s() {
        startRefresh();
    }

    @Override
    public void autoRefresh() {
        startRefresh();
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }


    /** Load more as soon as the content is scrolled to its end. */
    public void setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) state = IDLE;
        if (header != null) header.onFinish();
        // Closes the header at once. The library keeps the finished header showing briefly first,
        // and it also has finishRefresh overloads that take a delay or a success flag.
        animateOffset(0);
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING) state = IDLE;
        footer.setVisibility(GONE);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

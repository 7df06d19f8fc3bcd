/*
 * A ListView that registers itself as its own scroll listener and adds a hidden header row.
 * onTouchEvent moves the header through pull, release and refreshing states by changing its top
 * padding. updateHeader redraws the tip and the last refresh time from SharedPreferences for the
 * current key. A listener passed to setOnScrollListener is stored apart and called after the
 * list's own handling. After onRefresh the caller must end with onRefreshComplete or an alias;
 * after onGetBottom it must call onLoadComplete, or no further bottom callbacks come.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * News list with a pull-down refresh header, a bottom-reached callback and scroll-direction
 * detection. The header shows the last refresh time, kept per column (setDateByColumnId).
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetBottomListener {
        void onGetBottom();
    }

    /**
     * Scroll callbacks; a listener overrides the ones it needs.
     */
    public interface ScrollDetectListener {
        default void onScrollUp(int dy) {
        }

        default void onScrollDown(int dy) {
        }

        default void onScrollTop() {
        }

        default void onScrollBottom() {
        }

        default void onScrollStarted(int offset) {
        }

        default void onScrollStopped() {
        }

        default void onScrollResumed(int offset) {
        }

        default void onScrollFinished() {
        }
    }

    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /**
     * Finger travel is divided by this to get the header pull, e.g. a 150 px drag reveals 60 px.
     */
    private static final float RATIO = 2.5f;
    private static final String PREFS = "list_refresh_time";

    private LinearLayout headerView;
    private ProgressBar headerProgress;
    private TextView headerTip;
    private TextView headerTime;
    /**
     * Measured once in init; the hidden position and the release threshold are based on it.
     */
    private int headerHeight;
    private int state = STATE_DONE;
    private boolean refreshable = true;
    private boolean loading = false;
    /**
     * Y where the pull started; -1 means no pull is being tracked.
     */
    private float startY = -1;
    /**
     * Used until setDateByColumnId picks a column's key.
     */
    private String timeKey = "time_default";

    private OnRefreshListener refreshListener;
    private OnGetBottomListener getBottomListener;
    private ScrollDetectListener scrollDetectListener;
    /**
     * Holds the caller's listener, because the list itself is the registered OnScrollListener.
     */
    private OnScrollListener outerScrollListener;

    /**
     * First visible item and its top from the previous onScroll, used to compute dy.
     */
    private int lastFirstItem;
    private int lastFirstTop;
    /**
     * Running sum of dy values, passed to onScrollStarted and onScrollResumed.
     */
    private int scrollOffset;
    private boolean scrolling;

    public ListViewOfNews(Context context) {
        super(context);
        init(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewOfNews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int pad = dp(10);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(0, pad, 0, pad);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(View.GONE);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(pad, 0, 0, 0);
        headerTip = new TextView(context);
        headerTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerTip.setTextColor(Color.GRAY);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        headerTime.setTextColor(Color.GRAY);
        texts.addView(headerTip);
        texts.addView(headerTime);
        headerView.addView(texts);
        // Measuring unspecified gives the header's natural height before any layout pass.
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        // A top padding of minus the height pushes the header content out of sight.
        setHeaderPadding(-headerHeight);
        // Added as not selectable, so the header is not treated as a list item.
        addHeaderView(headerView, null, false);
        // Goes to super because this class's setOnScrollListener only stores the outer listener.
        super.setOnScrollListener(this);
        updateHeader();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void setHeaderPadding(int top) {
        // Only the top changes; the bottom is always set back to 10 dp.
        headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(), dp(10));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void updateHeader() {
        switch (state) {
            case STATE_PULL:
                headerProgress.setVisibility(View.GONE);
                headerTip.setText("下拉刷新");
                break;
            case STATE_RELEASE:
                headerProgress.setVisibility(View.GONE);
                headerTip.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                headerProgress.setVisibility(View.VISIBLE);
                headerTip.setText("正在刷新...");
                break;
            default:
                headerProgress.setVisibility(View.GONE);
                headerTip.setText("下拉刷新");
                break;
        }
        // 0 means no refresh was saved for this key, so the time line is left blank; otherwise it
        // shows month-day hour:minute.
        long time = prefs().getLong(timeKey, 0);
        headerTime.setText(time == 0 ? "" : "上次更新：" + DateFormat.format("MM-dd HH:mm", time));
    }

    /**
     * The last-refresh time shown in the header is kept per column.
     */
    public void setDateByColumnId(int columnId) {
        // Column 7, for example, uses key time_7, so each column keeps its own time.
        timeKey = "time_" + columnId;
        updateHeader();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnGetBottomListener(OnGetBottomListener listener) {
        getBottomListener = listener;
    }

    public void setOnDetectScrollListener(ScrollDetectListener listener) {
        scrollDetectListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Tints the header's progress indicator.
     */
    public void setLoadingColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public void setHeaderBgColor(int color) {
        headerView.setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handled only while refresh is enabled and a listener exists; otherwise events go
        // straight to ListView.
        if (refreshable && refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pull tracking begins only when the first row is visible.
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower starts tracking once the list reaches the top row.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0 && state != STATE_REFRESHING) {
                        // With a 60 px header, a 150 px drag gives 60 and reaches the release
                        // state; a 90 px drag gives 36 and stays in the pull state.
                        int pull = (int) ((ev.getY() - startY) / RATIO);
                        if (pull > 0 && getFirstVisiblePosition() == 0) {
                            // At pull 0 the header is hidden, at its full height it is fully
                            // shown, and beyond that extra space appears above it.
                            setHeaderPadding(pull - headerHeight);
                            int newState = pull >= headerHeight ? STATE_RELEASE : STATE_PULL;
                            if (newState != state) {
                                state = newState;
                                updateHeader();
                            }
                            // Pins the list to the top and consumes the move, so ListView does not
                            // scroll while the header is pulled.
                            setSelection(0);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // Release starts a refresh and a partial pull snaps back; the done and
                    // refreshing states are left alone.
                    if (state == STATE_RELEASE) {
                        autoRefresh();
                    } else if (state == STATE_PULL) {
                        resetState();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Shows the refreshing header while the caller's load runs.
     */
    public void startRefreshing() {
        // Does not call the refresh listener; a top padding of 0 shows the header at exactly its
        // height.
        state = STATE_REFRESHING;
        setHeaderPadding(0);
        updateHeader();
        setSelection(0);
    }

    /**
     * Shows the refreshing header and calls the refresh listener, as a pull does.
     */
    public void autoRefresh() {
        startRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Hides the header; a finished refresh records the refresh time for the column.
     */
    public void onRefreshComplete() {
        // Only a refresh that was showing stores the time, so calling this in another state just
        // hides the header.
        if (state == STATE_REFRESHING) {
            prefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
        }
        resetState();
    }

    /**
     * finishRefresh, completeRefresh and stopRefresh behave exactly as onRefreshComplete.
     */
    public void finishRefresh() {
        onRefreshComplete();
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    public void stopRefresh() {
        onRefreshComplete();
    }

    public void resetState() {
        state = STATE_DONE;
        setHeaderPadding(-headerHeight);
        updateHeader();
    }

    public void startLoading() {
        // Blocks the bottom callback until onLoadComplete or one of its aliases is called.
        loading = true;
    }

    /**
     * Ends a bottom load so the next bottom reach calls the listener again.
     */
    public void onLoadComplete() {
        loading = false;
    }

    /**
     * loadComplete, stopLoading and finishLoading behave exactly as onLoadComplete.
     */
    public void loadComplete() {
        onLoadComplete();
    }

    public void stopLoading() {
        onLoadComplete();
    }

    public void finishLoading() {
        onLoadComplete();
    }

    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The stop callbacks fire once per run of scrolling, and only if a non-idle state came
            // first.
            if (scrolling && scrollDetectListener != null) {
                scrollDetectListener.onScrollStopped();
                scrollDetectListener.onScrollFinished();
            }
            scrolling = false;
            // Checked only when scrolling comes to rest: no load in progress, no refresh, a
            // non-empty list and the last position visible.
            if (getBottomListener != null && !loading && state != STATE_REFRESHING
                    && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                // Set before the call, so another idle state during the load does not call again.
                loading = true;
                getBottomListener.onGetBottom();
            }
        } else if (!scrolling) {
            scrolling = true;
            if (scrollDetectListener != null) {
                scrollDetectListener.onScrollStarted(scrollOffset);
                scrollDetectListener.onScrollResumed(scrollOffset);
            }
        }
        // The outer listener always runs after the list's own handling.
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollDetectListener != null && getChildCount() > 0) {
            int top = getChildAt(0).getTop();
            int dy;
            // Same first item: dy is how far its top moved, e.g. a top going from -20 to -50 gives
            // dy 30, reported as onScrollUp(30).
            if (firstVisibleItem == lastFirstItem) {
                dy = lastFirstTop - top;
            } else {
                // When the first item changes only the direction is known, counted as 1 or -1.
                dy = firstVisibleItem > lastFirstItem ? 1 : -1;
            }
            lastFirstItem = firstVisibleItem;
            lastFirstTop = top;
            scrollOffset += dy;
            if (dy > 0) {
                scrollDetectListener.onScrollUp(dy);
            } else if (dy < 0) {
                scrollDetectListener.onScrollDown(-dy);
            }
            // Top is reported while item 0 starts at or below the list top, bottom when the last
            // item is visible; either fires on each onScroll call that meets it.
            if (firstVisibleItem == 0 && top >= 0) {
                scrollDetectListener.onScrollTop();
            } else if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                scrollDetectListener.onScrollBottom();
            }
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Shows a list of TV-cast columns taken from a column response in the fragment arguments. Before
 * handing them to a ColumnsAdapter, it drops hidden sub-columns and the non-broadcast columns that
 * have no sub-columns. Pull-to-refresh and the error layout reload the same column through a
 * lazily created ColumnPresenter, which is given this fragment as its SunColumnsView.
 * getSunColumnsX parses a response string, filters it the same way and replaces the adapter's
 * data. When the fragment gets the home toolbar and header views and the app config enables
 * scrolling, vertical drags on the list slide those headers away or back. A shared isZoom flag on
 * the application records which state the headers are in, and onVisible reads it together with
 * atTop.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import logging.DeviceUtils;

import tvcast.ColumnsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TvCastFragment  extends BaseFragment implements SunColumnsView, ListViewOfNews.OnRefreshListener, ListViewOfNews.OnGetBottomListener {


    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.listView)
    ListViewOfNews listView;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    /**
     * Created on the first loadColumn call, then cancelled and dropped in onDestroy.
     */
    private ColumnPresenter presenter;

    //是否滑到了顶部
    boolean atTop=true;

    /**
     * Raw List of ColumnClassifyResponse.ColumnsBean, so every read casts the element.
     * setupColumns refills this same list object, and the adapter is built on it.
     */
    private List columns = new ArrayList();
    private ColumnsAdapter adapter;
    /**
     * Stays -1 unless the arguments hold a column. A negative id makes onRefresh finish at once,
     * and the error layout only reloads for ids above zero.
     */
    private int columnId = -1;
    private ColumnClassifyResponse columnResponse;

    /**
     * Header views owned by the hosting screen. They are set only when the constructor gets a
     * non-null toolbar, and they stay null with the no-argument constructor, so each use of them
     * sits behind a toolbar null check.
     */
    LinearLayout bottomLayout;
    LinearLayout topLayout;
    View statusView, extraView, splitterView;
    Toolbar toolbar;
    /**
     * Header layout mode from the host; header sliding and the onVisible offset apply only when it
     * is 0.
     */
    int headerMode;
    /**
     * Latest touch coordinates during ACTION_MOVE, compared with lastMoveY and lastMoveX from the
     * previous event.
     */
    int moveY;
    int moveX;
    /**
     * Read from the arguments. When false, the list keeps its layout padding, no touch listener is
     * installed and onVisible does nothing.
     */
    boolean isHomeScroll;
    public TvCastFragment() {
    }
    public TvCastFragment(Toolbar toolbar, LinearLayout topLayout, View statusView, LinearLayout bottomLayout, View extraView, int headerMode, View splitterView) {
        if (toolbar!=null){
            this.bottomLayout = bottomLayout;
            this.topLayout = topLayout;
            this.statusView = statusView;
            this.toolbar = toolbar;
            this.extraView = extraView;
            this.headerMode = headerMode;
            this.splitterView = splitterView;
        }
    }
    private float downY = 0;
    private float lastY = 0;
    /**
     * Coordinates of the previous touch event. ACTION_DOWN resets them, so the first move is
     * measured from the touch-down point.
     */
    int lastMoveY = 0;
    int lastMoveX = 0;
    //设置动画
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator topLayoutAnimator = null;
    ValueAnimator scrollAnimator;

    /**
     * Set while a pull-to-refresh reload is in flight, and cleared on both paths of
     * getSunColumnsX.
     */
    private boolean refreshing = false;

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments.containsKey("column")) {
            columnResponse = (ColumnClassifyResponse) arguments.getSerializable("column");
            columnId = columnResponse.getColumn().getColumnID();
            columns = columnResponse.getColumns();
            isHomeScroll = arguments.getBoolean("isHomeScroll",false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_fragment_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        listView.setLoadingColor(themeColor);
        avloadingprogressbar.setIndicatorColor(themeColor);
        setupColumns();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the scrolled distance with the header-mode top padding of 40dp plus the
                // toolbar top height plus the status bar height. Example: 120px + 60 + 72 = 252,
                // and a first row whose top sits at 252 gives a distance of -252, whose magnitude
                // matches, so atTop becomes true.
                int moveH = getScrolledDistance();
                if (firstVisibleItem==0&& Math.abs((DensityUtils.dp2px(context,40f)+ ReaderApplication.getInstace().homeToolbarTopHeight+app.staBarHeight))== Math.abs(moveH)){
                    atTop = true;
                }else {
                    atTop =false;
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops on the first row, atTop is recomputed from whether the
                // first child sits exactly at the top padding. In other scroll states or
                // positions, it keeps the value set by onScroll.
                if (scrollState== SCROLL_STATE_IDLE&&listView.getFirstVisiblePosition()==0){
                    View firstVisibleItemView =  listView.getChildAt(0);
                    if (firstVisibleItemView !=null&&firstVisibleItemView.getTop()==listView.getPaddingTop()){
                        atTop = true;
                    }else {
                        atTop = false;
                    }
                }
            }
        });
        // Header hiding needs all of these: home scrolling in the arguments, scrolling enabled in
        // the fence settings, a toolbar with headerMode 0, and the show-header flag equal to "1".
        // The other combinations under an enabled fence setting only pad the list by 46dp plus the
        // status bar.
        if (isHomeScroll){
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null&&headerMode==0) {
                    if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        // The top padding equals the height of the stacked header views, so the
                        // first row starts below them; onScroll tests against the same sum.
                        listView.setPadding(0,DensityUtils.dp2px(context,40f)+ReaderApplication.getInstace().homeToolbarTopHeight+app.staBarHeight,0,0);
                        listView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returns false for every event, so the list still receives the
                                // touch and scrolls normally; this listener only watches the
                                // motion.
                                float y = event.getY();
                                float tranlationY = toolbar.getTranslationY();
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchDownY = (int) event.getY();
                                        touchDownX = (int) event.getX();
                                        lastY = touchDownY;
                                        lastMoveY = touchDownY;
                                        lastMoveX = touchDownX;
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        moveY = (int) event.getY();
                                        moveX = (int) event.getX();
                                        // Headers only move with more than three columns, and only
                                        // for a mostly vertical step between consecutive move
                                        // events: under 20px sideways and over 20px vertically.
                                        // Example: from (100,300) to (105,270) gives dx 5 and dy
                                        // -30, so the headers slide up.
                                        if (columns.size() > 3) {
                                            if (Math.abs(moveX - lastMoveX) < 20 && Math.abs(moveY - lastMoveY) > 20) {
                                                animateHeaders(0, moveY, lastMoveY);
                                            }
                                        }
                                        lastY = y;
                                        lastMoveY = moveY;
                                        lastMoveX = moveX;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        break;
                                }
                                return false;
                            }
                        });
                    }else {
                        listView.setPadding(0,DensityUtils.dp2px(context,46f) + app.staBarHeight, 0, 0);
                    }
                }
                else {
                    listView.setPadding(0,DensityUtils.dp2px(context,46f) + app.staBarHeight, 0, 0);
                }
            }
        }
    }

    /**
     * Cancels any running header animations, then picks a direction from dy = currentY - lastY: a
     * negative dy, with the finger moving up, hides the headers, and anything else shows them. The
     * toolbar animates only on a change of state, up when isZoom is false and down when it is
     * true. topLayout animates toward its target on every call.
     */
    private void animateHeaders(int key, int currentY, int lastY) {
        if (toolbar == null)
            return;
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }
        // Cleared so that the null check before starting passes only when one of the branches
        // below created a new animator.
        toolbarAnimator = null;
        if (topLayoutAnimator != null && topLayoutAnimator.isRunning()) {
            topLayoutAnimator.cancel();
        }
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
        int dy = currentY - lastY;
        if (dy < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                // Slides the toolbar from its current offset to 46dp above its place. When the
                // animation ends, the splitter becomes visible and, where the device allows, the
                // status bar switches to the light-status-bar style.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                statusView.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        splitterView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.canUseLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        } else {
            statusView.getLayoutParams();
            if (ReaderApplication.getInstace().isZoom) {
                // Returns the toolbar to offset 0. When the animation ends, the splitter hides
                // and, where supported, the system UI flags are reset to LAYOUT_STABLE alone.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        splitterView.setVisibility(View.GONE);
                        if (DeviceUtils.canResetStatusBarStyle()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        if (toolbarAnimator != null) {
            // Both animators take their duration from the ScrollAnimatorTime integer resource and
            // use the platform linear interpolator.
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }

            // isZoom is written here, after the toolbar branch above has read it, so the toolbar
            // check always sees the state from before this gesture.
            if (dy < 0) {
                ReaderApplication.getInstace().isZoom = true;
                topLayoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));

            } else {
                topLayoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (topLayoutAnimator != null) {
                topLayoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                topLayoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                topLayoutAnimator.start();
            }
        }

    int touchDownY;
    int touchDownX;

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
        if (isHomeScroll){
            if (toolbar!=null&&headerMode==0){
                if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                    if (atTop){
                        if (ReaderApplication.getInstace().isZoom){
                            listView.scrollBy(0,DensityUtils.dp2px(context,46f));
                            atTop = false;
                        }
                    }
                }
            }
        }
    }
    /**
     * Only the 电视 and 广播 columns get by with a non-null sub-column list; every other style needs a
     * non-empty one, and "hidden" means a non-zero isHide. After filtering, it builds the adapter,
     * registers the refresh and bottom listeners, shows the error view if nothing is left, and
     * makes the error layout retry loadColumn.
     */
    private void setupColumns() {
        //电视和广播栏目保留，其余栏目需有子栏目；移除隐藏的子栏目
        List<ColumnClassifyResponse.ColumnsBean> tvCastColumns = new ArrayList<>();

        for (int i = 0; i < columns.size(); i++) {
            if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("电视") || ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("广播")) {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns() != null) {
                    for (int j = 0; j < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); j++) {
                        // Iterator.remove deletes hidden entries from the bean's own list while
                        // walking it, which avoids the index shift that removal by position would
                        // have to correct.
                        ListIterator<ColumnClassifyResponse.ColumnBean> iterator = ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                        while (iterator.hasNext()) {
                            int status = iterator.next().getIsHide();
                            if (status != 0) {
                                iterator.remove();
                            }
                        }
                    }
                    if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns() != null)
                        tvCastColumns.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                }
            }else {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns() != null&&((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size()>0) {
                    for (int j = 0; j < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); j++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> iterator = ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                        while (iterator.hasNext()) {
                            int status = iterator.next().getIsHide();
                            if (status != 0) {
                                iterator.remove();
                            }
                        }
                    }
                    tvCastColumns.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                }
            }
        }
        // Clear followed by addAll keeps the same list object, so the adapter built next shares
        // the filtered contents.
        columns.clear();
        columns.addAll(tvCastColumns);

        adapter = new ColumnsAdapter(context, columns, themeColor);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnGetBottomListener(this);
        // An empty result shows the error layout at once, since no request is made here.
        if (columns.size() <= 0) {
            showError("");
        }

        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when a real column id came in with the arguments.
                if (columnId > 0) {
                    loadColumn(columnId);
                }
            }
        });
    }

    @Override
    public void getSunColumnsX(String sunColumnsX) {
        if (sunColumnsX != null && !sunColumnsX.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(sunColumnsX);
            columns = response.getColumns();
            adapter.clear();
            for (int i = 0; i < columns.size(); i++) {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getIsHide() != 0) {
                    // Removing by index shifts the rest of the list left, so i-- makes the next
                    // pass check the element that moved into slot i. Example: with [A visible, B
                    // hidden, C visible], removing B at 1 sets i to 0, and the increment brings it
                    // back to 1, so C is checked.
                    columns.remove(i);
                    i--;
                }
            }
            List<ColumnClassifyResponse.ColumnsBean> tvCastColumns = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("电视") || ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("广播")) {
                    for (int j = 0; ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns() != null && j < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); j++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> iterator = ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                        while (iterator.hasNext()) {
                            int status = iterator.next().getIsHide();
                            if (status != 0) {
                                iterator.remove();
                            }
                        }
                    }
                    tvCastColumns.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                }else {
                    if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns() != null&&((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size()>0) {
                        for (int j = 0; j < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); j++) {
                            ListIterator<ColumnClassifyResponse.ColumnBean> iterator = ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                            while (iterator.hasNext()) {
                                int status = iterator.next().getIsHide();
                                if (status != 0) {
                                    iterator.remove();
                                }
                            }
                        }
                        tvCastColumns.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                    }
                }
            }
            columns.clear();
            columns.addAll(tvCastColumns);
            // The adapter was cleared above and now receives the filtered list; both
            // refresh-ending calls then stop the pull indicator.
            adapter.setData(columns);
            refreshing = false;
            listView.onRefreshComplete();
        } else {
            refreshing = false;
            listView.onRefreshComplete();
        }

        // Chooses between the error view and the list by the final size; a non-empty list also
        // undoes an earlier showError.
        if (columns.size() <= 0) {
            showError("");
        } else {
            if (listView.getVisibility() != View.VISIBLE){
                listView.setVisibility(View.VISIBLE);
            }
            if (layout_error.getVisibility() != View.GONE){
                layout_error.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Empty: reaching the bottom of the list loads nothing more.
     */
    @Override
    public void onGetBottom() {

    }

    @Override
    public void onRefresh() {
        if ( columnId < 0) {
            refreshing = false;
            listView.onRefreshComplete();
        } else {
            refreshing = true;
            loadColumn(columnId);
        }
    }

    @Override
    public void showError(String msg) {
        avloadingprogressbar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }

    private void loadColumn(int columnId) {
        // The presenter is created on first use with this fragment as its view and reused
        // afterwards; the id is passed as a decimal string.
        if (presenter == null)
            presenter = new ColumnPresenter(this);
        presenter.loadColumns(columnId + "");
    }

    /**
     * Estimates the scrolled pixels by assuming every row has the height of the first visible one:
     * first visible position times that height, plus how far that row's top sits above the list
     * top. Example: position 2, row height 100 and top -30 give 200 + 30 = 230. When the first row
     * sits below the top, as with padding, the result is negative; with no children it is 0.
     */
    public int getScrolledDistance(){
        View c = listView.getChildAt(0); //this is the first visible row

        if(c == null){
            return 0;
        }

        int firstVisiblePostion = listView.getFirstVisiblePosition();
        int top = - c.getTop();
        int gap = firstVisiblePostion * c.getHeight() + top;
        return gap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
    }
}

/*
 * Shows a vertical list of column groups passed in through the fragment arguments, after dropping
 * hidden groups and hidden child columns. It reloads them through a ColumnPresenter on
 * pull-to-refresh or on a tap on the error view. The initial list and each reload go through the
 * same pruning rules before the adapter sees them, and an empty result switches to the error
 * layout. With home scrolling enabled and a toolbar supplied, vertical drags on the list slide the
 * shared toolbar and bottom bar in or out. The resulting state is kept in the application-wide
 * isZoom flag, which onVisible also reads.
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
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import tvcast.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import logging.DeviceUtils;
import logging.Logger;

public class TvCastGonggeFragment extends AppBaseFragment implements SunColumnsView {
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.tv_recyclerView)
    XRecyclerView tvRecyclerView;
    /**
     * Set when scrolling settles with the list unable to scroll up, cleared otherwise. onVisible
     * reads it to decide whether to shift the list.
     */
    boolean isAtTop=true;
    private ColumnClassifyResponse columnResponse;
    private ColumnPresenter presenter;
    /**
     * Holds ColumnsBean items. It starts empty so the pruning and size checks still work when no
     * column argument was given.
     */
    private List columns = new ArrayList<>();
    /**
     * Stays -1 without a column argument, which makes refresh end at once and makes a tap on the
     * error view do nothing.
     */
    private int columnId = -1;
    LinearLayout headerLayout;
    LinearLayout bottomLayout;
    View barView;
    Toolbar toolbar;
    View footerView;//本页面无用
    /**
     * Drag-driven bar hiding and the header-sized top padding are set up only when this is 0.
     */
    int mode;
    private float touchY = 0;
    private float lastTouchY = 0;
    int downX;
    int downY;
    int lastY = 0;
    int lastX = 0;
    int moveY;
    int moveX;

    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    ValueAnimator valueAnimator;
    View hideView;
    boolean isHomeScroll;
    ColumnGridAdapter adapter;

    /**
     * Slides the toolbar and bottom bar by drag direction. If scorllY is below lastY (the finger
     * moving up), they are hidden by translating up 46dp; anything else brings them back to 0.
     * Running animators are cancelled first so the new one starts from the current translation.
     * Example: scorllY 300 and lastY 330 give -30, which takes the hide branch.
     */
    private void animateToolbars(int translationX, int scorllY, int lastY) {

        // Without a toolbar from the second constructor there is nothing to move, and the bottom
        // bar and the flag are left untouched too.
        if (toolbar == null)
            return;

        new StringBuilder().append(scorllY).append("<==========>").append(lastY);

        if (toolbarAnimator != null && toolbarAnimator.isRunning())
            toolbarAnimator.cancel();
        toolbarAnimator = null;

        if (bottomAnimator != null && bottomAnimator.isRunning()) {
            bottomAnimator.cancel();
        }
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        if (scorllY - lastY < 0) {
            // The toolbar hide animation is built only when the bars are not already hidden.
            // Otherwise toolbarAnimator stays null and only the bottom bar animates.
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(context, 46.0F));
                barView.getLayoutParams();

                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the toolbar is out of view, hideView is shown, and devices with a
                        // notch switch to a light status bar.
                        hideView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.hasNotch()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        } else {
            barView.getLayoutParams();
            // The toolbar is brought back only if it was hidden.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hideView.setVisibility(View.GONE);
                        if (DeviceUtils.hasNavigationBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }

        if (toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources()
                    .getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }

        // The global flag is updated whichever branch ran above, so the next call and onVisible
        // see the new state.
        if (scorllY - lastY < 0) {
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), -DensityUtils.dpToPx(context, 46.0F));
        } else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }

        if (bottomAnimator != null) {
            bottomAnimator.setDuration(context.getResources()
                    .getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            bottomAnimator.start();
        }

    }

    /**
     * Reads the column tree from the fragment arguments and the home-scroll switch from the passed
     * bundle. On any exception the trace is printed, and fields not yet assigned keep their
     * defaults.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            if (getArguments().containsKey("column")) {
                columnResponse = (ColumnClassifyResponse) getArguments().getSerializable("column");
                columnId = columnResponse.getColumn().getColumnID();
                columns = columnResponse.getColumns();
                isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prunes the argument columns, installs the adapter, and wires the error-tap and refresh
     * listeners. It needs the bound views, since it touches tvRecyclerView and layout_error.
     */
    private void initColumns() {
        List list = new ArrayList();
        for (int j = 0; j < columns.size(); j++) {
            final int i = j;
            // Removing an item shifts the next one into slot j, so j is stepped back to test that
            // slot again. For example, if items 0 and 1 are both hidden, both are removed.
            if (((ColumnClassifyResponse.ColumnsBean)columns.get(i)).getIsHide() != 0) {
                columns.remove(j);
                j--;
            }
        }
        for (int i = 0; i < columns.size(); i++) {

            // Groups of either of these two styles are kept even with no visible children. Other
            // styles need a non-null, non-empty child list, and that check runs before hidden
            // children are pruned.
            if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("电视")||((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("广播")){
                for (int k = 0; k < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); k++) {
                    // Hidden children are removed through the iterator, which avoids the
                    // ConcurrentModificationException a direct list remove during iteration would
                    // raise.
                    ListIterator<ColumnClassifyResponse.ColumnBean> it= ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                    while (it.hasNext()) {

                        if (it.next().getIsHide() != 0) {
                            it.remove();
                        }
                    }
                }
                list.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
            }else {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns()!=null&&((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size() > 0) {

                    for (int k = 0; k < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); k++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> it= ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                        while (it.hasNext()) {
                            if (it.next().getIsHide() != 0) {
                                it.remove();
                            }
                        }
                    }
                    list.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                }
            }

        }

        // The same list object is refilled rather than reassigned, and that object is what the
        // adapter receives next. Example: groups A (visible, other style, three children with one
        // hidden), B (hidden) and C (other style, no children) leave just A, with two children.
        columns.clear();
        columns.addAll(list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        tvRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ColumnGridAdapter(context, columns,dialogColor);
        tvRecyclerView.setAdapter(adapter);

        if (columns.size() > 0) {
            tvRecyclerView.setVisibility(View.VISIBLE);
        } else {
            showError("");
        }

        // A tap on the error view reloads only for a positive column id.
        layout_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (columnId > 0) {
                    loadColumn(columnId);
                }
            }
        });

        tvRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With no column id there is nothing to fetch, so the refresh spinner is closed
                // straight away.
                isRefreshing = true;
                if (columnId < 0) {
                    isRefreshing = false;
                    tvRecyclerView.refreshComplete();
                } else {
                    isRefreshing = true;
                    loadColumn(columnId);
                }
            }

            @Override
            public void onLoadMore() {
                Logger.debug("NewsColumnRvListFragment", "onLoadMore====");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_gongge_fragment_layout;
    }

    /**
     * Creates the presenter on first use with this fragment as its view, then requests the column
     * id as a string.
     */
    private void loadColumn(int columnId) {
        if (presenter == null) {
            presenter = new ColumnPresenter(this);
        }
        presenter.loadColumns(""+columnId);
    }

    @Override
    protected void initViews() {
        tvRecyclerView.y(dialogColor,app.isDarkMode);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        initColumns();
        // Only the state change is used: when scrolling settles, canScrollVertically(-1) returning
        // false means the list is at its top.
        tvRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //判断是否滚动到顶部(是否向上不可以滚动)
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                isAtTop=!canScrollUp;
                new StringBuilder().append("-------> ???").append(canScrollUp);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                new StringBuilder().append("-------> ???").append(dy);

            }
        });
        // Drag hiding needs both the home-scroll argument and the scroll switch in the app config.
        if (isHomeScroll&&app.configBean.FenceSetting.isScroll) {
            if(toolbar!=null&&mode==0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // The top padding leaves room for the overlaid header: 40dp plus the home toolbar
                // height plus the status bar height.
                tvRecyclerView.setPadding(0, DensityUtils.dpToPx(context, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight+app.staBarHeight, 0, 0);
                tvRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        float currentY = motionEvent.getY();
                        toolbar.getTranslationY();
                        // ACTION_DOWN seeds lastY, and each ACTION_MOVE is compared with the
                        // previous move. The 20px thresholds therefore apply per event, not to the
                        // whole drag. For example, a move of 25px vertically with under 20px
                        // sideways triggers animateToolbars.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) motionEvent.getY();
                                downX = (int) motionEvent.getX();
                                lastTouchY = downY;
                                lastY = downY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) motionEvent.getY();
                                moveX = (int) motionEvent.getX();

                                new StringBuilder().append(lastY).append("Action_up").append(moveY).append("<==========>").append(moveY - lastY);
                                if (Math.abs(moveX - lastX) < 20) {
                                    if (Math.abs(moveY - lastY) > 20) {
                                        animateToolbars(0, moveY, lastY);
                                    }

                                }
                                lastTouchY = currentY;
                                lastY = moveY;
                                lastX = moveX;
                                break;
                        }
                        // Returning false leaves the event to the RecyclerView, so normal
                        // scrolling still happens.
                        return false;
                    }
                });
            }else {
                // Without the toolbar header, a fixed 46dp plus the status bar height is reserved.
                tvRecyclerView.setPadding(0, DensityUtils.dpToPx(context, 46.0F)+app.staBarHeight, 0, 0);
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        // When the page becomes visible at the top while the bars are hidden, the list is scrolled
        // by 46dp, the toolbar slide distance. isAtTop is then cleared so this runs only once
        // until the list returns to the top.
        if (isHomeScroll&&toolbar!=null&&mode==0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if(isAtTop&&ReaderApplication.getInstace().isZoom){
                tvRecyclerView.scrollBy(0,DensityUtils.dpToPx(context,46.0F));
                isAtTop=false;
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Receives the column tree as a string. A null or empty string ends the refresh and keeps the
     * previous columns. Otherwise the parsed groups are pruned exactly as in initColumns and
     * replace the adapter contents.
     */
    @Override
    public void getSunColumnsX(String s) {
        if(s!=null&&!s.equals("")) {
            ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(s);
            columns = columnClassifyResponse.getColumns();
            // The adapter is emptied before pruning and refilled afterwards with addItems.
            adapter.clear();

            for (int j = 0; j < columns.size(); j++) {
                final int i = j;
                if (((ColumnClassifyResponse.ColumnsBean)columns.get(i)).getIsHide() != 0) {
                    columns.remove(j);
                    j--;
                }
            }
            List list = new ArrayList();
            for (int i = 0; i < columns.size(); i++) {
                if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("电视")||((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumnStyle().equals("广播")){
                    for (int k = 0; k < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); k++) {
                        ListIterator<ColumnClassifyResponse.ColumnBean> it= ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                        while (it.hasNext()) {

                            if (it.next().getIsHide() != 0) {
                                it.remove();
                            }
                        }
                    }
                    list.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                }else {
                    if (((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns()!=null&&((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size() > 0) {

                        for (int k = 0; k < ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().size(); k++) {
                            ListIterator<ColumnClassifyResponse.ColumnBean> it= ((ColumnClassifyResponse.ColumnsBean) columns.get(i)).getColumns().listIterator();
                            while (it.hasNext()) {
                                if (it.next().getIsHide() != 0) {
                                    it.remove();
                                }
                            }
                        }
                        list.add((ColumnClassifyResponse.ColumnsBean) columns.get(i));
                    }
                }
            }
            columns.clear();
            columns.addAll(list);
            adapter.addItems(columns);
            isRefreshing = false;
            tvRecyclerView.refreshComplete();
        }else {
            isRefreshing = false;
            tvRecyclerView.refreshComplete();
        }
        // An empty result, including one kept from before, shows the error layout. Otherwise the
        // list is shown again and the error view hidden.
        if (columns.size() <= 0) {
            showError( "");
        } else {
            if (tvRecyclerView.getVisibility() != View.VISIBLE) {
                tvRecyclerView.setVisibility(View.VISIBLE);
            }

            if (layout_error.getVisibility() != View.GONE) {
                layout_error.setVisibility(View.GONE);
            }
        }

    }

    /** Stops the column request before the holder (TvCastParentFragment's host) removes this page. */
    public void release() {
        // Cancelling and nulling the presenter lets onDestroy or a later release run without
        // cancelling twice.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
    }

    /**
     * The message is not shown. The call only replaces the loading views and the list with the
     * error layout.
     */
    @Override
    public void showError(String s) {
        avloadingprogressbar.setVisibility(View.GONE);
        tvRecyclerView.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
    }
    /**
     * Leaves toolbar null, so all bar animation and drag handling stay off.
     */
    public TvCastGonggeFragment(){};
    /**
     * The host's bar views, mode and hideView are stored only when a toolbar is given. A null
     * toolbar therefore disables bar animation and drag handling.
     */
    public TvCastGonggeFragment(Toolbar toolbar, LinearLayout bottomLayout, View barView,LinearLayout headerLayout,View footerView,int mode,View hideView) {
        if(toolbar!=null) {
            this.headerLayout=headerLayout;
            this.bottomLayout = bottomLayout;
            this.barView = barView;
            this.toolbar = toolbar;

            this.footerView = footerView;
            this.mode = mode;
            this.hideView = hideView;
        }
    }
    /**
     * Set while a pull-to-refresh reload is pending. It is cleared in getSunColumnsX and when a
     * refresh ends early for lack of a column id.
     */
    private boolean isRefreshing = false;
}

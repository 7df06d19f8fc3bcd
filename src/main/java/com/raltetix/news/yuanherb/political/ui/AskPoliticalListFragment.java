/*
 * Shows a pull-to-refresh, paged list of political question items, either a column's public list
 * or the signed-in user's own list when the isMyPolitical argument is set. initData fills the
 * column, category and mode fields from the arguments, and initViews reads them to pick one of two
 * adapters sharing dataList, build a PoliticalPresenter, and wire refresh, load-more and the error
 * layout to it. The presenter answers through the PoliticalView callbacks, where isRefreshing,
 * isFirstLoad and isEmptyError decide whether a page replaces or extends the list, and lastFileId
 * and totalCount become the cursor for the next load-more. When hosted under a scrolling home
 * header, top padding and scroll listeners keep isTopVisible current, and onFirstHide uses it to
 * shift the list. The ask button either opens MyPoliticalListActivity after a shut-up check or
 * starts a one-key login.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCollectFragment;
import com.raltetix.news.yuanherb.political.adapter.MyPoliticalListAdatper;
import com.raltetix.news.yuanherb.political.adapter.PoliticalListAdatper;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.political.PoliticalPresenter;
import app.view.PoliticalView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import logging.Logger;

import toast.ToastUtils;

public class AskPoliticalListFragment extends BaseFragment implements View.OnClickListener, PoliticalView {
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;
    @BindView(R.id.comment_list)
    ListView lvPolitical;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    /**
     * Host header views; these four fields, toolbar and bottomView are set only by the
     * seven-argument constructor and stay null otherwise.
     */
    LinearLayout headerLayout;
    LinearLayout searchLayout;
    View bottomView;
    View statusBarView;
    private String columnName;
    private boolean isAskPolitical;
    private boolean isMyPolitical;
    private String columnId;
    private String uid;
    private String politicsType;
    private boolean isShowAskButton;
    private PoliticalListAdatper adapter;
    private MyPoliticalListAdatper myAdapter;
    private PoliticalPresenter presenter;
    /**
     * Paging cursor: the file id of the last loaded item, sent with each load-more request.
     */
    private int lastFileId;
    /**
     * Item count sent with load-more; set from the server's total when positive, otherwise from
     * the adapter's current size.
     */
    private int totalCount;
    /**
     * Backing list handed to whichever adapter initViews creates.
     */
    private ArrayList dataList = new ArrayList();
    /**
     * True from a pull-to-refresh until the next load-more; while true, every result replaces the
     * list instead of appending.
     */
    private boolean isRefreshing = false;
    private boolean isLoadMore = false;
    /**
     * Relies on the application context being a ThemeData instance, since the cast fails
     * otherwise.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    private PoliticalColumnsResponse columnsResponse;
    private NewColumn column;
    boolean isHomeScroll = false;
    /**
     * Set when a tap on the ask button starts a login redirect.
     */
    private boolean isAskClicked = false;
    Toolbar toolbar;
    /**
     * Only state 0 enables the header padding and touch tracking in initViews and the shift in
     * onFirstHide.
     */
    int toolbarState = 0;


    int downX;// 按下的x坐标
    int downY;// 按下的y坐标
    int moveX; // 移动时x坐标
    int moveY; // 移动时y坐标

    ObjectAnimator toolbarHideAnimator = null;
    ObjectAnimator toolbarShowAnimator = null;


    private float scrollOffsetX = 0.0F;
    /**
     * Written by the touch listener with the latest down or move y position.
     */
    private float lastTranslationY = 0.0F;

    int lastY = 0;
    int lastX = 0;


    /**
     * Whether the list rests at its top; kept by the scroll listener and read by onFirstHide.
     */
    boolean isTopVisible = true;
    View toolbarBackground;
    /**
     * 是否允许加载首页数据
     */
    private boolean isFirstLoad = true;
    /**
     * Set when a first or refresh load comes back empty, so the next result also replaces the
     * list; any appended page clears it.
     */
    private boolean isEmptyError = false;
    /**
     * Guards loadDataIfVisible so columns and the first page are requested once per view;
     * onDestroyView resets it.
     */
    private boolean isListRequested = false;


    /**
     * With this constructor toolbar stays null, so the scroll-header branches in initViews and
     * onFirstHide are skipped.
     */
    public AskPoliticalListFragment() {
    }

    /**
     * All host views are stored only when toolbar is non-null; a null toolbar leaves every one of
     * them null even if the others were passed.
     */
    public AskPoliticalListFragment(Toolbar toolbar, LinearLayout searchLayout, View toolbarBackground, LinearLayout headerLayout, View statusBarView, int toolbarState, View bottomView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.searchLayout = searchLayout;
            this.toolbarBackground = toolbarBackground;
            this.toolbar = toolbar;
            this.statusBarView = statusBarView;
            this.toolbarState = toolbarState;
            this.bottomView = bottomView;
        }
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }

    /**
     * Fills the mode and column fields that initViews reads; column must be present, because
     * initViews passes column.columnID to either adapter.
     */
    @Override
    protected void initData(Bundle bundle) {
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        columnName = bundle.getString("columnName");
        columnId = bundle.getString("columnId");
        politicsType = bundle.getString("politicsType");
        isMyPolitical = bundle.getBoolean("isMyPolitical", false);
        isShowAskButton = bundle.getBoolean("isShowAskPoliticalButton", false);
        isAskPolitical = bundle.getBoolean("isAskPolitical", false);

        column = (NewColumn) bundle.getSerializable("column");
        // For a public list with no politicsType argument, the category comes from the column,
        // e.g. column.politicsType 3 becomes "3", and a columnId of "0" becomes "" so no column
        // filter is sent.
        if (!isMyPolitical && column != null) {
            if (StringUtils.isNullOrEmpty(politicsType)) {
                politicsType = column.politicsType + "";
                if ("0".equals(columnId)) {
                    columnId = "";
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_list;
    }

    /**
     * Approximates how far the list has scrolled, in pixels, assuming every row has the first
     * visible row's height: first position 2, child top -30, height 100 gives 30 + 200 = 230;
     * returns 0 when the list has no children.
     */
    public int computeScrollOffset() {
        View firstChild = lvPolitical.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = lvPolitical.getFirstVisiblePosition();
        int top = firstChild.getTop();
        return -top + firstVisiblePosition * firstChild.getHeight();
    }

    /**
     * SmartRefreshLayout.autoRefresh plays the header animation and fires the onRefresh listener
     * below, which reloads page one.
     */
    public void scrollToTopAndRefresh() {
        lvPolitical.smoothScrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Header padding and touch tracking apply only when the arguments request home scrolling
        // and the config enables it.
        if (isHomeScroll && readerApp.configBean.FenceSetting.isScroll) {//头部样式对应的显示不同
            if (toolbar != null && toolbarState == 0 && readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (!isAskPolitical) {
                    // Top padding of 40dp plus the home toolbar height plus the status bar height
                    // keeps the first row below the overlaid header; ask-political lists keep
                    // their padding.
                    lvPolitical.setPadding(0, DensityUtils.dp2px(mContext, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + readerApp.staBarHeight, 0, 0);
                }

                // Only records touch coordinates; returning false lets the ListView still handle
                // every event.
                lvPolitical.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        float y = motionEvent.getY();
                        int action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) motionEvent.getY();
                                moveX = (int) motionEvent.getX();
                                lastTranslationY = y;
                                lastY = moveY;
                                lastX = moveX;
                                break;
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) motionEvent.getY();
                                downX = (int) motionEvent.getX();
                                lastTranslationY = downY;
                                lastY = downY;
                                break;
                        }
                        return false;
                    }
                });

            } else {
                // Other header styles get a 46dp plus status-bar top padding.
                lvPolitical.setPadding(0, DensityUtils.dp2px(mContext, 46f) + readerApp.staBarHeight, 0, 0);
            }
        }
        lvPolitical.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops at position 0, the list counts as at the top only if the
                // first row's top is exactly 0.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (lvPolitical.getFirstVisiblePosition() == 0) {
                        View firstVisibleItemView = lvPolitical.getChildAt(0);
                        if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                            //证明已经到顶了
                            isTopVisible = true;
                        } else {
                            isTopVisible = false;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the padding above, a list at rest has a first-row top equal to the padding,
                // so computeScrollOffset gives its negative: padding 200px and top 200 gives -200,
                // and abs 200 equals smallTop, so the top counts as visible. This check and the
                // idle check above use different tests, and whichever runs last sets isTopVisible.
                if (firstVisibleItem == 0) {
                    int scrollOffset = computeScrollOffset();
                    double smallTop = Math.abs((DensityUtils.dp2px(mContext, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + readerApp.staBarHeight));
                    if (smallTop == Math.abs(scrollOffset)) {
                        //证明已经到顶了
                        isTopVisible = true;
                    } else {
                        isTopVisible = false;
                    }
                } else {
                    isTopVisible = false;
                }

            }
        });
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
            lvPolitical.setDividerHeight(DensityUtils.dp2px(mContext, 1f));
        } else {
            lvPolitical.setDividerHeight(DensityUtils.dp2px(mContext, 1f));
        }
        // Signed-out users get uid "-1", which is what loadMyPoliticalList receives.
        if (getAccount() != null) {
            uid = getAccount().getUid() + "";
        } else {
            uid = "-1";
        }
        avloadingprogressbar.setIndicatorColor(primaryColor);
        header_view.setAccentColor(primaryColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Offline, only a toast is shown and finishRefresh stops the spinner, so no
                // request is made.
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    isRefreshing = true;
                    isLoadMore = false;
                    if (isMyPolitical) {
                        // A refresh restarts paging by sending a zero cursor and count.
                        presenter.loadMyPoliticalList(uid, 0, 0);
                    } else {
                        // The retry counter is reset before each fresh public-list request.
                        presenter.listRetryCount = 0;
                        presenter.loadPoliticalList(columnId, 0, 0);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    isRefreshing = false;
                    isLoadMore = true;
                    if (isMyPolitical) {
                        // Load-more sends the cursor and count saved by the last result callback.
                        presenter.loadMyPoliticalList(uid, lastFileId, totalCount);
                    } else {
                        presenter.loadPoliticalList(columnId, lastFileId, totalCount);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    // Stops the load-more footer, which would otherwise keep spinning with no
                    // request pending.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        layout_error.setOnClickListener(this);
        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                // True only when signed in with an account; otherwise the tap starts a login
                // carrying isRedirectLogin.
                if (!(!UserAccountManager.loggedIn || getAccount() == null)) {
                    ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean allowed) {
                            if (allowed) {
                                bundle.putString("columnName", mContext.getString(R.string.political_ask_title));
                                bundle.putBoolean("isAskQuesPolitical", true);
                                // Anonymous and agreement flags come from the columns response
                                // only once getPoliticalColumnsData has stored it; before that
                                // they are not added.
                                if (columnsResponse != null) {
                                    bundle.putInt("anonymous", columnsResponse.getAnonymous());
                                    bundle.putInt("agreement", columnsResponse.getAgreement());
                                }
                                intent.putExtras(bundle);
                                intent.setClass(mContext, MyPoliticalListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper2(mActivity, mContext, bundle);
                    isAskClicked = true;
                }
            }
        });

        // The presenter exists only after initViews; onDestroy dereferences it.
        presenter = new PoliticalPresenter(mContext, this);
        if (!StringUtils.isEmpty(politicsType)) {
            presenter.setCategoryId(politicsType);
        }
        // The user's own list skips the visibility gate and loads columns and its first page at
        // once.
        if (isMyPolitical) {
            myAdapter = new MyPoliticalListAdatper(mActivity, mContext, dataList, column.columnID);
            lvPolitical.setAdapter(myAdapter);
            presenter.loadColumns();
            presenter.loadMyPoliticalList(uid, 0, 0);
        } else {
            if (isShowAskButton) {
                tv_political_detail_i_take.setVisibility(View.VISIBLE);
                if (themeData.themeGray == 1) {
                    tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    // Color.parseColor throws IllegalArgumentException if themeColor is not a
                    // parseable color string.
                    drawable.setColor(Color.parseColor(themeData.themeColor));
                    float LeftRadius = DensityUtils.dp2px(mContext, 20f);
                    // Radii are x,y pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the two left corners get a 20dp curve.
                    drawable.setCornerRadii(new float[]{LeftRadius, LeftRadius, 0, 0, 0, 0, LeftRadius, LeftRadius});
                    tv_political_detail_i_take.setBackgroundDrawable(drawable);
                }
            } else {
                tv_political_detail_i_take.setVisibility(View.GONE);
            }
            adapter = new PoliticalListAdatper(mActivity, mContext, dataList, column.columnID);
            lvPolitical.setAdapter(adapter);
            // Public lists load only once an ancestor fragment is visible; onFirstHide tries again
            // later.
            loadDataIfVisible();
        }
    }

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onFirstShow() {
    }

    /**
     * With the scroll header active and zoom enabled, a list resting at its top is scrolled down
     * 46dp and marked as no longer at the top; it then retries the deferred first load.
     */
    @Override
    protected void onFirstHide() {
        if (isHomeScroll && readerApp.configBean.FenceSetting.isScroll) {//头部样式对应的显示不同
            if (toolbar != null && toolbarState == 0 && readerApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isTopVisible && ReaderApplication.getInstace().isZoom) {
                    if (!isAskPolitical) {
                        lvPolitical.scrollBy(0, DensityUtils.dp2px(mContext, 46f));
                    }
                    isTopVisible = false;
                }
            }
        }
        loadDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadDataIfVisible() {
        // This walks up at most two fragment levels and checks that ancestor's visibility.
        // initViews and onFirstHide both call it, so a flag keeps the columns and the first page
        // from being requested more than once.
        Fragment parent = this.getParentFragment();
        if (parent != null && parent.getParentFragment() != null) {
            parent = parent.getParentFragment();
        }

        // The flag is set before the requests, so the second caller of this method skips them; the
        // user's own list is excluded because initViews already loaded it.
        if (this.isParentVisible(parent) && !isMyPolitical && !isListRequested) {
            isListRequested = true;
            presenter.loadColumns();
            presenter.listRetryCount = 0;
            presenter.loadPoliticalList(columnId, 0, 0);
        }
    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Result callbacks can arrive after the fragment has left its activity; views are touched
        // only while it is added, not detached and not being removed.
        if (!isDetached() && isAdded() && !isRemoving()) {
            avloadingprogressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Shows the fixed empty-content text in the error layout; every caller in this class
        // passes an empty string.
        if (!isDetached() && isAdded() && !isRemoving()) {
            avloadingprogressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            view_error_tv.setText("暂无问政内容");
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the error layout retries page one; because isEmptyError is still true, the
        // result replaces the list.
        if (v.getId() == R.id.layout_error) {
            if (presenter != null) {
                if (isMyPolitical) {
                    presenter.loadMyPoliticalList(uid, 0, 0);
                } else {
                    presenter.listRetryCount = 0;
                    presenter.loadPoliticalList(columnId, 0, 0);
                }
            }
        }
    }

    /**
     * Results from a refresh, the first load or a retry after an empty result replace the list,
     * others are appended. An empty replacing page hides the list, shows the error layout and sets
     * isEmptyError. Example: the server returns lastFileId 0 and the last adapter item has fileID
     * 512, so the next load-more sends 512. isOK controls whether load-more stays enabled, and
     * both finish calls stop whichever indicator was running.
     */
    @Override
    public void getPoliticalList(boolean isOK, int lastFileId, int totalCount, ArrayList politicalList) {
        if (isRefreshing || isFirstLoad || isEmptyError) {
            // isLoaded is inherited; it is marked only on replacing results, not on appended
            // pages.
            isLoaded = true;
        }
        if (isRefreshing || isFirstLoad || isEmptyError) {
            if (politicalList.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                isEmptyError = true;
            } else {
                if (isMyPolitical) {
                    myAdapter.setItems(politicalList);
                } else {
                    adapter.setItems(politicalList);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
            isFirstLoad = false;
        } else {
            isEmptyError = false;
            if (isMyPolitical) {
                myAdapter.addItems(politicalList);
            } else {
                adapter.addItems(politicalList);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }
        if (lastFileId > 0) {
            this.lastFileId = lastFileId;
        } else if ((isMyPolitical ? myAdapter.getCount() : adapter.getCount()) > 0) {
            if (isMyPolitical) {
                PoliticalBean.PoliticalListchildBean newsDataChildBeanP = (PoliticalBean.PoliticalListchildBean) myAdapter.getItems().get(myAdapter.getCount() - 1);
                this.lastFileId = newsDataChildBeanP.getFileID();
            } else {
                // The cast needs the adapter's items to be PoliticalListchildBean, or a
                // ClassCastException follows.
                PoliticalBean.PoliticalListchildBean newsDataChildBeanP = (PoliticalBean.PoliticalListchildBean) adapter.getItems().get(adapter.getCount() - 1);
                this.lastFileId = newsDataChildBeanP.getFileID();
            }
        }
        if (totalCount > 0) {
            this.totalCount = totalCount;
        } else {
            this.totalCount = adapter.getItems().size();
        }
        refreshLayout.setEnableLoadMore(isOK);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Same replace-or-append and cursor rules as getPoliticalList, with the count fallback taken
     * from myAdapter.
     */
    @Override
    public void getMyPoliticalList(boolean isOK, int lastFileId, int totalCount, ArrayList politicalList) {
        if (isRefreshing || isFirstLoad || isEmptyError) {
            isLoaded = true;
        }
        if (isRefreshing || isFirstLoad || isEmptyError) {
            if (politicalList.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                isEmptyError = true;
            } else {
                if (isMyPolitical) {
                    myAdapter.setItems(politicalList);
                } else {
                    adapter.setItems(politicalList);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
            isFirstLoad = false;
        } else {
            isEmptyError = false;
            if (isMyPolitical) {
                myAdapter.addItems(politicalList);
            } else {
                adapter.addItems(politicalList);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }
        if (lastFileId > 0) {
            this.lastFileId = lastFileId;
        } else if ((isMyPolitical ? myAdapter.getCount() : adapter.getCount()) > 0) {
            if (isMyPolitical) {
                PoliticalBean.PoliticalListchildBean newsDataChildBeanP = (PoliticalBean.PoliticalListchildBean) myAdapter.getItems().get(myAdapter.getCount() - 1);
                this.lastFileId = newsDataChildBeanP.getFileID();
            } else {
                PoliticalBean.PoliticalListchildBean newsDataChildBeanP = (PoliticalBean.PoliticalListchildBean) adapter.getItems().get(adapter.getCount() - 1);
                this.lastFileId = newsDataChildBeanP.getFileID();
            }
        }
        if (totalCount > 0) {
            this.totalCount = totalCount;
        } else {
            this.totalCount = myAdapter.getItems().size();
        }
        refreshLayout.setEnableLoadMore(isOK);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean list) {
    }

    /**
     * Keeps the response for the ask button's extras and passes its allowDiscuss value as the
     * display mode to the active adapter and to MyCollectFragment's static setter.
     */
    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
        this.columnsResponse = response;
        if (isMyPolitical) {
            myAdapter.setMode(!StringUtils.isEmpty(this.columnsResponse.getAllowDiscuss() + "") ? this.columnsResponse.getAllowDiscuss() : 0);
        } else {
            adapter.setMode(!StringUtils.isEmpty(this.columnsResponse.getAllowDiscuss() + "") ? this.columnsResponse.getAllowDiscuss() : 0);
        }
        MyCollectFragment.setDisplayMode(!StringUtils.isEmpty(this.columnsResponse.getAllowDiscuss() + "") ? this.columnsResponse.getAllowDiscuss() : 0);
    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding requests after the fragment is destroyed.
        presenter.cancelRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a recreated view request its columns and first page again through
        // loadDataIfVisible.
        isListRequested = false;
    }

}

package com.raltetix.news.yuanherb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FooterNoDataView;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import cache.CacheManager;

/**
 * Base for list and content fragments. On top of AppBaseFragment's lazy-load lifecycle it
 * dispatches the argument, view-init, first-visible, visible and invisible hooks that subclasses
 * override, and wires a ListViewOfNews to a BaseView's pull-refresh and load-more callbacks.
 * Every hook has a default, so a subclass overrides only the ones it needs.
 */
public abstract class BaseFragment extends AppBaseFragment implements ListViewOfNews.OnRefreshListener,
        ListViewOfNews.OnGetBottomListener {

    /**
     * Receives pull-to-refresh and bottom-reached events of the list given to setListViewListener.
     */
    public interface BaseView {
        void onMyRefresh();

        void onMyGetBootom();
    }

    public ListViewOfNews listViewOfNews;
    private BaseView listViewCallback;
    private boolean firstLoaded = false;

    public boolean isRefresh = false;
    public boolean isGetBootom = false;

    // The same application, context, theme and cache that AppBaseFragment holds, under the names
    // subclasses use. They are filled in onAttach / onCreate.
    public ReaderApplication readApp, readerApp, appConfig, config, settings, margin, readerApplication;
    public ThemeData themeData;
    public CacheManager cache = prefs;
    public ReaderApplication themeConfig;
    public Context mContext, hostContext;
    public Activity mActivity, hostActivity;
    public String logTag = "null";
    public String TAG = getClass().getSimpleName();
    public Account user;
    /** Theme color of loading indicators and highlights (the app's dialog color). */
    public int themeColor, loadingColor, accentColor, primaryColor, indicatorColor, themeColorValue, maxCount, tintColor;

    // Whether the current user's groups may open the column shown (BaseActivity.checkColumnContainUserGroupID).
    public boolean canAccess = true, columnAllowed = true, containsUserGroup = true, hasAccess = true,
            hasColumnAccess = true, userGroupAllowed = true, columnAccessible = true, isCurrentPageVisible = true;

    // List paging state kept for subclasses.
    public boolean hasMore = false, hasMoreData = false;
    /** Whether the list has reported whether more pages exist (load-more or footer state); until then every bottom reach asks for the next page. */
    private boolean pagingReported = false;
    public boolean loading = false, isLoading = false, isLoadingMore = false, isLoadMore = false,
            isRefreshing = false, refreshing = false, isRequesting = false, loadRequested = false;
    public boolean dataLoaded = false, hasLoaded = false, hasLoadedData = false, isLoaded = false, firstPage = true;
    public boolean isDataRefresh = false;
    public boolean loadingShown = false, loadingEnabled = true, pageFinished = false, isReady = false;
    /** Set by a pull-to-refresh so the next page replaces the list instead of extending it. */
    public boolean dataList = false;
    /** Set once a response has been parsed, so refreshData stops reloading. */
    public boolean minItemCount = false;
    /** The fragment's arguments. */
    public Bundle bundle;
    public int index = 0, tabIndex = -1;
    public View errorView, rootLayout;
    public ListViewOfNews listView;
    /** Footer shown at the list bottom while more pages can be loaded. */
    public FooterView loadMoreFooter;
    /** Footer shown when the list has no (more) data. */
    public FooterNoDataView noDataFooter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = hostContext = context;
        mActivity = hostActivity = getActivity();
        readApp = readerApp = appConfig = config = settings = margin = themeConfig = readerApplication = ReaderApplication.getInstace();
        themeData = theme;
        tabIndex = currentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logTag = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        user = account;
        bundle = getArguments();
        themeColor = loadingColor = accentColor = primaryColor = indicatorColor = themeColorValue = maxCount = tintColor = dialogColor;
    }

    // ---------------------------------------------------------------- account

    /**
     * The logged-in account from the cache, or null (see AppBaseFragment.loadAccount).
     */
    public Account getAccountInfo() {
        user = loadAccount();
        return user;
    }

    public Account getUserInfo() {
        return getAccountInfo();
    }

    public Account getLoginAccount() {
        return getAccountInfo();
    }

    public Account currentUser() {
        return getAccountInfo();
    }

    public Account cachedAccount() {
        return getAccountInfo();
    }

    public Account currentAccount() {
        return getAccountInfo();
    }

    public Account getCurrentUser() {
        return getAccountInfo();
    }

    public boolean isFragmentAlive() {
        return isFragmentActive();
    }

    /**
     * Whether this page is the one shown under parent (see AppBaseFragment.isCurrentFragment), so
     * it may start loading.
     */
    public boolean canLoadData(Fragment parent) {
        return isCurrentFragment(parent);
    }

    public boolean shouldLoadData(Fragment parent) {
        return isCurrentFragment(parent);
    }

    public boolean isVisibleForLoad(Fragment parent) {
        return isCurrentFragment(parent);
    }

    public boolean isParentVisible(Fragment parent) {
        return isCurrentFragment(parent);
    }

    /**
     * Reports that a column page was shown to the tracker, through the host's
     * BaseActivity.commitDataShowAnalysis.
     */
    public void recordColumnBrowse(String id, String name, String type, String title, boolean flag, String extra, int index) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).commitDataShowAnalysis(id, name, type, title, flag, extra, index);
        }
    }

    public void recordPageEvent(String id, String name, String type, String title, boolean flag, String extra, int index) {
        recordColumnBrowse(id, name, type, title, flag, extra, index);
    }

    public void loadSpecialData(String id, String name, String type, String title, boolean flag, String extra, int index) {
        recordColumnBrowse(id, name, type, title, flag, extra, index);
    }

    /**
     * Registers this fragment on the list and forwards its events to callback. Refresh and load
     * more are each registered only when the subclass leaves them enabled.
     */
    public void setListViewListener(ListViewOfNews listView, BaseView callback) {
        this.listViewOfNews = listView;
        this.listViewCallback = callback;
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        if (isRefreshEnabled() && enableRefresh() && isEnableRefresh() && enablePullRefresh()
                && isSwipeRefreshEnabled() && isSwipeEnabled() && isRefreshEnable()) {
            listView.setOnRefreshListener(this);
        }
        if (isLoadMoreEnabled() && isEnableLoadMore() && enableLoadMore() && isLoadMoreEnable()) {
            listView.setOnGetBottomListener(this);
        }
    }

    public void bindListLoader(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void bindListView(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void bindLoadListener(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void bindRefreshListView(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void initMyRefreshListener(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void initRefresh(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setRefreshListView(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setRefreshListener(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setupListView(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setupRefresh(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setupRefreshListView(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    public void setPullRefresher(ListViewOfNews listView, BaseView callback) {
        setListViewListener(listView, callback);
    }

    /**
     * Shows or hides the refreshing header of listView.
     */
    public void setListRefreshing(ListViewOfNews listView, boolean refreshing) {
        this.refreshing = isRefreshing = refreshing;
        if (refreshing) {
            listView.startRefreshing();
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * Records whether more pages exist and shows the loading footer at the list bottom while they
     * do. A finished page load also ends the list's loading state.
     */
    public void setLoadMoreEnabled(boolean more) {
        hasMore = hasMoreData = more;
        pagingReported = true;
        isLoadingMore = isLoadMore = loading = isLoading = false;
        if (listViewOfNews == null) {
            return;
        }
        listViewOfNews.onLoadComplete();
        if (loadMoreFooter == null && context != null) {
            loadMoreFooter = new FooterView(context);
            loadMoreFooter.setTextView(context.getString(com.raltetix.news.yuanherb.R.string.newslist_more_loading_text));
        }
        if (loadMoreFooter == null) {
            return;
        }
        if (more) {
            if (noDataFooter != null) {
                listViewOfNews.removeFooterView(noDataFooter);
            }
            if (listViewOfNews.getFooterViewsCount() == 0) {
                listViewOfNews.addFooterView(loadMoreFooter);
            }
        } else {
            listViewOfNews.removeFooterView(loadMoreFooter);
        }
    }

    /**
     * Footer of the list after a page: 0 hides the footers, 1 shows the end of the list (no more
     * pages), 2 shows the no-data footer with text, at least heightDp high, 3 shows the loading
     * footer (more pages follow).
     */
    public void setListFooterState(int state, String text, int heightDp) {
        if (listViewOfNews == null || context == null) {
            return;
        }
        if (loadMoreFooter == null) {
            loadMoreFooter = new FooterView(context);
            loadMoreFooter.setTextView(context.getString(com.raltetix.news.yuanherb.R.string.newslist_more_loading_text));
        }
        if (noDataFooter == null) {
            noDataFooter = new FooterNoDataView(context);
            noDataFooter.setGrayView(theme.themeGray == 1);
        }
        listViewOfNews.removeFooterView(loadMoreFooter);
        listViewOfNews.removeFooterView(noDataFooter);
        listViewOfNews.onLoadComplete();
        if (state == 1 || state == 3) {
            hasMore = hasMoreData = state == 3;
            pagingReported = true;
        }
        if (state == 3) {
            listViewOfNews.addFooterView(loadMoreFooter);
        } else if (state == 1 || state == 2) {
            noDataFooter.setText(StringUtils.isEmpty(text) ? context.getString(com.raltetix.news.yuanherb.R.string.map_no_data) : text);
            noDataFooter.setMinimumHeight((int) (heightDp * getResources().getDisplayMetrics().density));
            listViewOfNews.addFooterView(noDataFooter);
        }
    }

    public void showEmptyState(int state, String text, int heightDp) {
        setListFooterState(state, text, heightDp);
    }

    public void setupChannelViews(int state, String text, int heightDp) {
        setListFooterState(state, text, heightDp);
    }

    /** Hides the error view, if the fragment set one, so the content shows. */
    public void showContent() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /** See AppBaseFragment.releaseWebView. */
    public void destroyWebView(android.widget.FrameLayout container, com.tencent.smtt.sdk.WebView webView) {
        releaseWebView(container, webView);
    }

    public void resetWebView(android.widget.FrameLayout container, com.tencent.smtt.sdk.WebView webView) {
        releaseWebView(container, webView);
    }

    public void setHasMore(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void setLoadMore(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void setLoadMoreVisible(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void updateHasMore(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void finishLoad(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void finishLoadMore(boolean more) {
        setLoadMoreEnabled(more);
    }

    public void finishLoading(boolean more) {
        setLoadMoreEnabled(more);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        isGetBootom = false;
        if (listViewCallback != null) {
            listViewCallback.onMyRefresh();
        }
    }

    @Override
    public void onGetBottom() {
        isRefresh = false;
        isGetBootom = true;
        // Once the list has reported its paging, the next page is asked for only while the last answer said there is more.
        if (listViewCallback != null && (hasMore || !pagingReported)) {
            listViewCallback.onMyGetBootom();
        }
    }

    // ---------------------------------------------------------------- layout and arguments

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Called from onCreate with the fragment's arguments.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        parseArguments(arguments);
        loadArguments(arguments);
        getBundleExtras(arguments);
        readPageType(arguments);
        initData(arguments);
    }

    protected void parseArguments(Bundle arguments) {
    }

    protected void loadArguments(Bundle arguments) {
    }

    protected void getBundleExtras(Bundle arguments) {
    }

    protected void readPageType(Bundle arguments) {
    }

    protected void initData(Bundle arguments) {
    }

    // ---------------------------------------------------------------- views

    /**
     * Called from onViewCreated, after the layout is inflated and bound: views first, then
     * listeners, then data. A fragment that does not load lazily starts its first load here.
     */
    @Override
    protected void initViews() {
        init();
        initView();
        initViewsAndEvents();
        initViewsAndData();
        initTopView();
        initHandler();
        initListener();
        initListeners();
        initEvent();
        initDataListener();
        initData();
        applyTheme();
        if (!isLazyLoadEnabled() || !isLazyLoad() || !needsLazyLoad() || !useLazyLoad() || !shouldLazyLoad()) {
            firstLoad();
        }
    }

    protected void init() {
    }

    /** Applies the theme colors (dark mode, gray mode) to the views; runs after they are set up. */
    protected void applyTheme() {
    }

    protected void initView() {
    }

    protected void initViewsAndEvents() {
    }

    protected void initViewsAndData() {
    }

    protected void initTopView() {
    }

    protected void initHandler() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvent() {
    }

    protected void initDataListener() {
    }

    protected void initData() {
    }

    // ---------------------------------------------------------------- visibility

    /**
     * First time the page becomes visible (or right after initViews when lazy loading is off).
     */
    @Override
    protected void loadData() {
        firstLoad();
    }

    private void firstLoad() {
        if (firstLoaded) {
            return;
        }
        firstLoaded = true;
        onPreLoad();
        onStartLoad();
        onFirstVisible();
        onFirstShow();
        onFirstUserVisible();
        lazyLoad();
        onLazyLoad();
        onPostLoad();
    }

    protected void onPreLoad() {
    }

    protected void onStartLoad() {
    }

    protected void onFirstVisible() {
    }

    protected void onFirstShow() {
    }

    protected void onFirstUserVisible() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onPostLoad() {
    }

    @Override
    protected void onVisible() {
        onUserVisible();
        onPageShow();
        refreshOnVisible();
        refreshOnShow();
        refreshData();
    }

    /** Called each time the page is shown again, to reload what may have changed meanwhile. */
    protected void refreshData() {
    }

    protected void onUserVisible() {
    }

    protected void onPageShow() {
    }

    protected void refreshOnVisible() {
    }

    protected void refreshOnShow() {
    }

    @Override
    protected void onInvisible() {
        onUserInvisible();
        onPageHide();
        onHidden();
        onStopLoad();
    }

    protected void onUserInvisible() {
    }

    protected void onPageHide() {
    }

    protected void onHidden() {
    }

    protected void onStopLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFirstHide();
        }
    }

    protected void onFirstHide() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshOnResume() && firstLoaded) {
            onRefreshStart();
        }
    }

    protected void onRefreshStart() {
    }

    @Override
    public void onDestroyView() {
        onLazyRelease();
        onPageRelease();
        firstLoaded = false;
        super.onDestroyView();
    }

    protected void onLazyRelease() {
    }

    protected void onPageRelease() {
    }

    // ---------------------------------------------------------------- switches

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected boolean isLazyLoad() {
        return true;
    }

    protected boolean needsLazyLoad() {
        return true;
    }

    protected boolean useLazyLoad() {
        return true;
    }

    protected boolean shouldLazyLoad() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean isEnableRefresh() {
        return true;
    }

    protected boolean enablePullRefresh() {
        return true;
    }

    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isEnableLoadMore() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    protected boolean isRefreshOnResume() {
        return false;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    protected boolean isDataCacheEnabled() {
        return isCacheEnabled();
    }

    protected boolean useCache() {
        return isCacheEnabled();
    }

    protected boolean shouldCacheView() {
        return false;
    }

    protected boolean isPreloadEnabled() {
        return false;
    }

    protected boolean isReportEnabled() {
        return false;
    }

    protected boolean useTitleBar() {
        return false;
    }

    protected boolean useLoadingView() {
        return false;
    }
}

/*
 * Shows the article list of one news column and keeps the surrounding home chrome (toolbar, top
 * banner, floating ad, search and location headers) in step with its scrolling. readArguments
 * fills the column settings from the bundle. initViewsAndEvents binds the views and installs the
 * touch and scroll listeners, then calls requestColumnData. That call either asks ColumnPresenter
 * for sub-columns, which getSunColumnsX resolves into childColumn, or schedules setupListHeaders
 * directly. setupListHeaders builds a NewsListPresenter with this fragment as its view; the
 * NewsListView callbacks (getNewData, getNextData, setHasMoretData, setSubColumn,
 * getCurrentColumn) fill dataList, topArticles and the paging cursors, and setupAdapters feeds
 * them to a SubAdapter (listStyle 1 or 2) or a NewsAdapter. EventBus subscriptions, registered in
 * initViewsAndEvents and unregistered in onDestroy, drive scroll-to-top, login and logout
 * refreshes, video control and floating-ad visibility.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.LocalLocationNewsListActivity;
import com.raltetix.news.yuanherb.home.ui.LocationActivityK;
import com.raltetix.news.yuanherb.home.ui.LocationSwitchActivity;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.FullScreenVideoDialog;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.LocationBar;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.SearchBar;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import cache.NewsListCache;
import callback.DataCallback;
import app.columntag.ColumnTagManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.callback3.Listener;
import logging.DeviceUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.monitor.MonitorTimer;
import app.news.NewsDetailLoader;
import app.callback2.NewsListView;
import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import app.crypto.NewsListPresenter;
import listener.AdDataCallback;
import scroll.ScrollDispatcher;
import delay.DelayedRunner;
import toast.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

public class NewsColumnListFragment extends BaseFragment implements NewsListView, BaseFragment.BaseView, SunColumnsView {

    /**
     * Created lazily by initReadCacheStore and read by loadCachedPage, which serves later pages of
     * recommend columns from this local cache.
     */
    private NewsListCache readCacheStore;
    /**
     * Number of cached pages not yet shown. initReadCacheStore resets it to the store's page
     * count, and loadCachedPage decrements it before reading, so pages are read from the highest
     * index down to 0.
     */
    private int cachedPageCount;
    /**
     * Assigned in setupListHeaders. Every call that needs list operations casts it to
     * NewsListPresenter, so loadNextPage, the error-layout click and refreshColumn need
     * setupListHeaders to have run first.
     */
    private BasePresenter listPresenter;
    AVLoadingIndicatorView loadingView;
    LinearLayout errorLayout;
    TextView errorText;
    //新闻列表
    ListViewOfNews newsListView;
    /**
     * Read from the bundle key "audioList" and passed to the adapters as their top-visibility flag
     * and to SubAdapter.setupColumnData.
     */
    public boolean audioList;
    public boolean isAskPolitical;
    /**
     * isCachedData, hasPrevPage and hasNextPage are copied from each getNewData call and handed to
     * SubAdapter.setupColumnData. hasPrevPage and isCachedData also drive
     * HomeActivityNew.inIndex0PageNotQuick when a top banner is shown.
     */
    public boolean isCachedData;
    public boolean hasPrevPage;
    public boolean hasNextPage;
    /**
     * Bundle key "paentcolumnID". requestColumnData loads the floating ad only when
     * AdvManager.isEmpty reports this value as non-empty.
     */
    String parentColumnId;
    /**
     * Sent as "cid" to LocationSwitchActivity when the location bar is tapped and cityPlaceMode is
     * not 1.
     */
    String localParentColumnId;
    public NewsAdapter newsAdapter = null;
    FrameLayout fullScreenContainer;
    /**
     * Set by getSunColumnsX when a sub-column matches the saved selection or the current city.
     * Nothing resets it, so once it is true, later calls skip the fallback choice.
     */
    boolean hasMatchedColumn;
    /**
     * Copied from column.labelID. setupListHeaders passes it to the presenter state, and a value
     * above 0 (outside a label list) turns on forceReload.
     */
    private int labelId;
    private boolean fromLabelList;
    /**
     * Bundle key "isFloatAdv". It gates loadFloatingAd and the scroll-driven ad slide.
     * NoOneFloatingAdv changes it only when the parent is a NewsViewPagerFragment.
     */
    boolean isFloatAdEnabled = false;
    private boolean hasSearchBar = false;
    private String clickFrom;
    private String deviceId;
    private String userId;

    /**
     * Copied from column.showCityPlace. A value of 1 makes the location bar open
     * LocationActivityK; any other value opens LocationSwitchActivity.
     */
    private int cityPlaceMode;

    /**
     * True when the loaded ad's displayLocation is 1. Ads at the top take no part in the slide-out
     * and slide-back animation while scrolling.
     */
    private boolean isFloatAdTop = false;

    /**
     * Set from the Integer reported by loadSizedImage's success callback. Half of it plus the
     * float_adv_margin_right_size dimension is the horizontal distance the ad image slides.
     */
    int adOffsetX = 0;

    /**
     * True while the floating ad rests in place. A scroll start clears it and slides the ad out;
     * the timer run after the list goes idle sets it back.
     */
    boolean isFloatAdReady = true;

    /**
     * Marks a pending slide-back. Scrolling again before the 100 ms timer fires clears it, which
     * cancels that slide-back.
     */
    boolean floatAdShowing = false;

    /**
     * firstVisibleItem from the previous onScroll call. Without a top banner, a larger value hides
     * the toolbar and a smaller one shows it.
     */
    int lastScrollPosition = 0;
    /**
     * True when the first row sits exactly at the list's top padding (40dp plus
     * homeToolbarTopHeight plus staBarHeight), meaning the list is scrolled fully up under the
     * toolbar.
     */
    boolean isAtTop = true;
    /**
     * Lets onUserVisible reset the scroll to 0 once per visit; onUserInvisible clears it again.
     */
    boolean topRestored = false;

    /**
     * Allows getNewData to fetch one extra page at once, when column.topCount is at least 10.
     * onMyRefresh sets it back to true.
     */
    boolean needsFirstLoad = true;

    boolean isHomeScroll = false;

    public Column column = null;
    public Column childColumn = null;

    protected int scrollY = 0;
    private int lastScrollY = 0;
    /**
     * Paging cursor reported by the presenter through setHasMoretData and passed back to loadMore.
     * loadCachedPage also updates it from the last cached row's fileID.
     */
    private int lastDocId = 0;
    /**
     * -1 means "not yet seeded". For tag columns, loadNextPage seeds it with the current list
     * size; getNewData seeds it only when the presenter has reported 0.
     */
    private int cachedCount = -1;
    private int lastFileId = 0;
    int pageIndex = 0;
    private AliyunVodPlayerView videoPlayer;

    /**
     * Rows are HashMaps of article fields. getNewData replaces the contents in place (clear then
     * addAll) and getNextData appends, so the list object given to the adapters stays the same.
     */
    public ArrayList dataList = new ArrayList();

    private float touchDownY = 0;
    private float lastTouchY = 0;
    int touchMoveX;
    int touchMoveY;

    int lastMoveY = 0;
    int lastMoveX = 0;
    RelativeLayout videoContainer;
    /**
     * Holds the visible NewColumn sub-columns kept by setSubColumn, not articles. setupAdapters
     * and refreshAdapterData hand it to NewsAdapter.dataList or SubAdapter.columns and
     * setupColumnData.
     */
    private ArrayList topArticles = new ArrayList();
    /**
     * The type-11 ad chosen by loadFloatingAd. The ad button opens it on click; null means no ad
     * has loaded, which also stops the scroll slide while ads are enabled.
     */
    ColumenAdvBean.ListBean floatingAdBean;
    /**
     * The NewColumn last reported by setSubColumn, passed to SubAdapter.setupColumnData.
     */
    private NewColumn subColumnInfo = null;
    ValueAnimator headerAnimator;
    /**
     * Updated in onScroll only with a top banner inside a pager. The banner stretches on drag only
     * while this is 0.
     */
    private int firstVisibleIndex;
    boolean isListAtStart = true;
    public SubAdapter subAdapter = null;
    int playingPosition = -1;

    private SearchBar searchBar;
    private boolean hasLocationBar = false;
    private LocationBar locationBar;
    private boolean isLocalColumn = false;

    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator subToolbarAnimator = null;

    Toolbar toolbar;

    LinearLayout bottomLayout;

    LinearLayout titleBarLayout;
    View toolbarSpacer;
    /**
     * Only mode 0, together with the config flag isShowToolsBarHeader equal to "1", turns on the
     * touch-driven toolbar hiding and the padding that goes with it.
     */
    int toolbarMode;
    private boolean isRecommendColumn;//是否是推荐频道
    boolean hasSelectedColumn = false;
    /**
     * Optional external listener set by setScrollStateListener.
     */
    private ListViewOfNews.ScrollDetectListener scrollStateListener;
    View statusBarView;

    /**
     * topStyle defaults to 1 when the bundle has no "topStyle". listStyle 1 or 2 selects
     * SubAdapter; any other value selects NewsAdapter.
     */
    private int topStyle = 0;
    private int listStyle = 0;
    /**
     * Bundle key "TopCount". -1 means it was not given; 0 makes setupAdapters show no top articles
     * whatever realTopCount works out to be.
     */
    private int topCount = -1;

    private boolean isReporterList = false;
    /**
     * Set by setSubColumn and getCurrentColumn when the sub-column list or the top count changes
     * between empty and non-empty. Either flag makes setupAdapters build a new SubAdapter instead
     * of updating the old one.
     */
    private boolean needsRebuildAdapter = false;
    private boolean topCountChanged = false;

    /**
     * Created on first use in requestColumnData for bottom-tab columns and reused afterwards.
     */
    private ColumnPresenter syncTask;
    View bottomSpacer;

    /**
     * Non-null only for "关注" columns. It makes loadNextPage seed the paging cursors from the
     * current list and makes setupListHeaders set forceReload.
     */
    private LinearLayout tagLayout;
    View parentLayout;

    /**
     * Bundle key "news_top_banner_bg". getCurrentColumn clears it when the column reports a
     * negative topCount.
     */
    private boolean hasTopBanner = false;
    private float topAlpha;
    ImageView errorImage;
    /**
     * Absolute scroll offset from the previous onScroll call. Comparing it with the current offset
     * tells the scroll direction for the banner alpha.
     */
    private int lastHeaderOffset;
    /**
     * Created once in initViewsAndEvents. It runs the delayed header setup, the cached-page load,
     * the search-bar hide and the refresh delays.
     */
    private ActivityHandler uiHandler;
    /**
     * Scheduled by requestColumnData. It checks again that the fragment is active and is the
     * pager's current page, because either can change during the delay.
     */
    private Runnable delayedLoadTask = new Runnable() {
        @Override
        public void run() {
            if (isFragmentActive() && isCurrentFragment(getParentFragment()))
                setupListHeaders();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    /**
     * isVs true hides the floating ad image and disables ad loading inside a pager; false
     * re-enables loading, but shows the image only if an ad was already loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoOneFloatingAdv(NoOneFloatingAdvBean noOneFloatingAdvBean) {
        if(noOneFloatingAdvBean != null){
            if(noOneFloatingAdvBean.isVs()){
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    isFloatAdEnabled = false;
                }
                isVsFloatAd = true;
                if(floatingAdImage != null ){
                    floatingAdImage.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    isFloatAdEnabled = true;
                }
                isVsFloatAd = false;

                if(floatingAdBean !=null) {
                    if (floatingAdImage != null) {
                        floatingAdImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Origin less than target hides the chrome: the toolbar and titleBarLayout slide up 46dp and
     * isZoom becomes true. Anything else slides them back to 0 and sets isZoom false. For example,
     * a finger moving from y 310 to 300 calls this with (300, 310), which hides. The toolbar
     * animator is built only when isZoom actually changes state, but titleBarLayout is animated on
     * every call.
     */
    private void toggleToolbarAnimation( int orientation,int Origin, int target) {

        if(toolbar!=null) {

            new StringBuilder().append(Origin).append("<==========>").append(target);

            // Running animators are cancelled first so a new slide does not compete with an
            // unfinished one over the same translationY.
            if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            toolbarAnimator = null;
            if (subToolbarAnimator != null && subToolbarAnimator.isRunning()) {
                subToolbarAnimator.cancel();
            }
            if (headerAnimator != null && headerAnimator.isRunning()) {
                headerAnimator.cancel();
            }
            //对Toolbar做平移动画
            if (Origin - target < 0) {

                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dip2px(context, 46));

                    toolbarSpacer.getLayoutParams();

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once hidden, the bottom spacer is shown and the status bar switches
                            // to dark icons where the device supports that.
                            bottomSpacer.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportsLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });

                }
            } else {

                toolbarSpacer.getLayoutParams();

                //@@@@@@@@@@@@@@@@@@@ 状态栏字体颜色 start @@@@@@@@@@@@@@@@@@
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // After showing, the status bar icons follow the configured toolbar
                            // colour: a white toolbar background gets dark icons, any other colour
                            // gets the stable layout flag.
                            bottomSpacer.setVisibility(View.GONE);
                            if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }

                //@@@@@@@@@@@@@@@@@@@ 状态栏字体颜色 end @@@@@@@@@@@@@@@@@@
            }

            // Null when the toolbar was already in the requested state, so only titleBarLayout
            // animates.
            if (toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources()
                        .getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                //设置Interpolator
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
            }

            // isZoom lives on the application object and is shared by every list fragment;
            // onUserVisible and onUserInvisible read it to line up their own scroll position.
            if (Origin - target < 0) {
                ReaderApplication.getInstace().isZoom=true;
                subToolbarAnimator = ObjectAnimator.ofFloat(titleBarLayout, "translationY", titleBarLayout.getTranslationY(), -DensityUtils.dip2px(context, 46));
            } else {
                subToolbarAnimator = ObjectAnimator.ofFloat(titleBarLayout, "translationY", titleBarLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom=false;
            }

            if (subToolbarAnimator != null) {
                subToolbarAnimator.setDuration(context.getResources()
                        .getInteger(R.integer.ScrollAnimatorTime));
                subToolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
                subToolbarAnimator.start();
            }
        }

    }

    int touchStartY, touchStartX;
    /**
     * True only during SCROLL_STATE_TOUCH_SCROLL. onScroll shows the search bar only while
     * dragging and hides it only when not dragging.
     */
    private boolean isDraggingList;
    /**
     * Set by the login and logout events so the next setupAdapters builds a fresh SubAdapter;
     * setupAdapters clears it once used.
     */
    private boolean forceRefresh = false;
    private boolean hasTopBarOffset = false;


    /**
     * Prefetches article details on a background thread. Only rows with articleType "0" are
     * fetched. For column 12, fileID 345 and version "2", the flag key is "news_detail_12_345_2"
     * and the file is <files dir>/12/article_345.js. NewsDetailLoader runs unless the flag is
     * "true" and the file exists.
     */
    private void cacheArticles(final ArrayList arrayList) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList articlesDatalist = new ArrayList();


                for (int i = 0; i < arrayList.size(); i++) {
                    int columnId = column !=null?column.columnId:0;
                    HashMap localMap = (HashMap) arrayList.get(i);
                    int fileID = JsonHelper.getIntValue(localMap, "fileID");
                    String version = JsonHelper.getStringValue(localMap, "version");
                    String contentUrl = JsonHelper.getStringValue(localMap, "contentUrl");
                    String articleType = JsonHelper.getStringValue(localMap, "articleType");
                    if (articleType.equalsIgnoreCase("0")) {
                        String sTimeStart = JsonHelper.getStringValue(localMap, "活动开始时间");
                        int hasActivities = 1;
                        // hasActivities is 0 when the start-time field is null, the text "null" or
                        // empty, and 1 otherwise.
                        if (sTimeStart == null || "null".equalsIgnoreCase(sTimeStart) || sTimeStart.length() <= 0) {
                            hasActivities = 0;
                        }
                        int type = JsonHelper.getIntValue(localMap, "articleType");
                        String key = "news_detail_" + columnId + "_" + fileID + "_" + version;
                        String prefValue = "";

                        prefValue = prefs.getString(key);
                        String fileName = "article_" + fileID + ".js";
                        String filePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnId + "/" + fileName;
                        File file = new File(filePath);

                        // A missing flag, a flag other than "true" or a missing file triggers a
                        // fresh download, so a stored flag alone is not enough.
                        if (prefValue == null || !prefValue.equalsIgnoreCase("true") || !file.exists()) {
                            new NewsDetailLoader(columnId, fileID, contentUrl, version, hasActivities, type).loadNewsDetail();
                        }

                    }

                }
            }
        });
        thread.start();
    }

    /**
     * Runs on a worker thread from onMyGetBootom, and on the main thread from getNewData. It sends
     * the stored cursors to NewsListPresenter.loadMore.
     */
    private void loadNextPage() {
        Logger.verbose(tag, tag + "-getNextData-thisLastdocID:" + lastDocId);
        // Tag columns seed the cursor from the list already shown. For 20 rows whose last fileID
        // is "9876", cachedCount becomes 20 and lastFileId 9876. This path needs a non-empty
        // dataList when lastFileId is still 0 or less.
        if (cachedCount == -1) {
            if (tagLayout != null) {
                cachedCount = dataList.size();
                if (lastFileId <= 0) {
                    HashMap topMap = (HashMap) dataList.get(dataList.size() - 1);
                    String tempLastFileID = (String) topMap.get("fileID");
                    lastFileId = Integer.valueOf(tempLastFileID);
                }
            }
        }
        ((NewsListPresenter) listPresenter).loadMore(true, lastDocId, cachedCount, lastFileId, pageIndex);
    }

    /**
     * Serves the next page of a recommend column from the local cache rather than the network.
     * With cachedPageCount 3, successive calls read pages 2, 1 and 0; the fourth call turns
     * load-more off.
     */
    private void loadCachedPage() {
        if (cachedPageCount >= 1) {
            cachedPageCount--;
            String cachedJson = readCacheStore.getCachedPage(cachedPageCount);
            // Load-more is switched on before parsing; an empty result turns it off again through
            // setHasMoretData.
            setLoadMoreEnabled(true);//默认是true
            HashMap listResultMap = new HashMap();
            listResultMap.put("version", "0");
            listResultMap.put("hasMore", true);
            // Articles are added only when the cached JSON is longer than two characters, so an
            // empty array such as "[]" yields an empty list.
            if (cachedJson != null && cachedJson.length() > 2)
                listResultMap.put("articles", cachedJson);

            // The column's top count is passed in, so column must be set here.
            ArrayList localdataList = ReaderHelper.buildArticleList(listResultMap, column.getColumnTopNum());
            int len = localdataList.size();
            // The last row's fileID becomes lastDocId, the cursor later sent to the server.
            if (len > 0) {
                HashMap topMap0 = (HashMap) localdataList.get(len - 1);
                if (topMap0 != null && topMap0.containsKey("fileID")) {
                    lastDocId = Integer.parseInt((String) topMap0.get("fileID"));
                }

            } else {
                setHasMoretData(false, lastDocId, 0, 0, pageIndex);
            }
            // Rows are appended through the same path as network pages; childColumn is never null
            // here because readArguments falls back to column.
            getNextData(childColumn.columnId, localdataList);

            hideLoading();
        } else {
            setLoadMoreEnabled(false);
        }


    }

    /**
     * Works out how many leading rows count as top articles, then builds or updates the adapter
     * for the current listStyle. Example: no location bar, column top number 5,
     * ReaderHelper.articleCount 0 gives 5; with only 3 rows loaded it is capped at 3; a recommend
     * column uses 0. A non-zero ReaderHelper.articleCount always wins over the column's own count.
     */
    private void setupAdapters() {
        int realTopCount;
        // Local (location-bar) lists take the count from childColumn, the chosen city sub-column,
        // instead of from the parent column.
        if (hasLocationBar) {
            if (childColumn != null && childColumn.topCount != 0) {
                realTopCount = ReaderHelper.articleCount != 0 ? ReaderHelper.articleCount : childColumn.topCount;
            } else {
                realTopCount = ReaderHelper.articleCount;
            }
        } else {
            if (column != null && column.getColumnTopNum() != 0) {
                realTopCount = ReaderHelper.articleCount != 0 ? ReaderHelper.articleCount : column.getColumnTopNum();
            } else {
                realTopCount = ReaderHelper.articleCount;
            }
        }

        Logger.debug("ReaderHelper.topCount", "topCount:" + realTopCount);

        if (dataList.size() < realTopCount)
            realTopCount = dataList.size();

        if (isRecommendColumn)
            realTopCount = 0;

        // SubAdapter is rebuilt when missing, when sub-columns or top count changed, or after a
        // login change. Otherwise it is updated in place, which keeps its scroll and player state.
        if (listStyle == 1 || listStyle == 2) {
            if (subAdapter == null || needsRebuildAdapter || topCountChanged || forceRefresh) {
                forceRefresh = false;
                SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                paramsBean.mContext = context;
                paramsBean.fragment = this;
                paramsBean.dataList = dataList;
                paramsBean.column = column;
                paramsBean.topArticleNum = (topCount == 0 ? 0 : realTopCount);

                paramsBean.listStyle = listStyle;
                paramsBean.topStyle = topStyle;
                paramsBean.unifyDivider = false;
                subAdapter = new SubAdapter(paramsBean);
                subAdapter.hasBanner = hasTopBanner;
                subAdapter.columnId = column.getColumnId();
                newsListView.setAdapter(subAdapter);
                subAdapter.setupColumnData(audioList, isCachedData, hasPrevPage, hasNextPage, topArticles, subColumnInfo);

                newsListView.setDivider(null);
                newsListView.setDividerHeight(0);
                newsListView.setDateByColumnId(column.getColumnId());
            } else {
                subAdapter.hasBanner = hasTopBanner;
                if (topCount == 0) {
                    subAdapter.setColumnIndex(0);
                } else {
                    subAdapter.setColumnIndex(realTopCount);
                }
                subAdapter.setNews(dataList);
                subAdapter.setupColumnData(audioList, isCachedData, hasPrevPage, hasNextPage, topArticles, subColumnInfo);
                subAdapter.notifyDataSetChanged();
            }

            if (newsListView != null && newsListView.getVisibility() != View.VISIBLE) {
                newsListView.setVisibility(View.VISIBLE);
            }

        } else {
            // NewsAdapter is only ever created once here; later calls swap its top count,
            // sub-columns and rows.
            if (newsAdapter == null) {
                if (topCount == 0) {
                    newsAdapter = new NewsAdapter(context, dataList, 0, column);
                } else {
                    newsAdapter = new NewsAdapter(context, dataList, realTopCount, column);
                }
                newsAdapter.currentPosition = column.getColumnId();
                newsAdapter.dataList = topArticles;
                newsListView.setAdapter(newsAdapter);
                newsAdapter.setTopVisible(audioList);

                newsListView.setDivider(null);
                newsListView.setDividerHeight(0);
                newsListView.setDateByColumnId(column.getColumnId());
            } else {
                newsAdapter.dataList = topArticles;
                if (topCount == 0) {
                    newsAdapter.setTopCount(0);
                } else {
                    newsAdapter.setTopCount(realTopCount);
                    newsAdapter.setTopVisible(audioList);
                }

                newsAdapter.setNews(dataList);
                newsAdapter.notifyDataSetChanged();
            }

        }

        // getResources needs the fragment to be attached, and this can run from presenter
        // callbacks after detach.
        if (!isAdded())
            return;

        // The footer is first reset to state 0. It moves to state 2 only when there are neither
        // sub-columns nor articles and the footer count is not 1.
        setListFooterState(0,getResources().getString(R.string.map_no_data),100);

        if ((topArticles.size() == 0) && dataList.size() == 0 && newsListView.getFooterViewsCount() != 1) {
            setListFooterState(2,getResources().getString(R.string.map_no_data),100);
        }

    }

    /**
     * Called from initViewsAndEvents, onUserVisible and the restrict-error click, so it can run on
     * each visit. It hides the restriction notice and, one second later, loads the floating ad if
     * the activity is still alive.
     */
    private void requestColumnData() {
        showRestrictError(false);
        activity.getWindow().peekDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity!=null &&!activity.isDestroyed() && !activity.isFinishing()) {
                    if (column != null && !AdvManager.isEmpty(parentColumnId)) {
                        loadFloatingAd();
                    }
                }
            }
        }, 1000);

        // Bottom-tab columns first load their sub-columns through ColumnPresenter, and
        // getSunColumnsX then runs setupListHeaders. Other columns schedule setupListHeaders after
        // 50 ms on fast devices or 600 ms otherwise.
        if (clickFrom != null && !clickFrom.equals("") && clickFrom.equals("bottom_tab")) {

            if (syncTask == null) {
                syncTask = new ColumnPresenter(this);
            }
            syncTask.loadColumns("" + column.columnId);
        } else {
            uiHandler.postDelayed(delayedLoadTask, DeviceUtils.isHighPerformance() ? 50 : 600);
        }
    }

    /**
     * Inside NewsViewPagerFragment, scrolling up or reaching the bottom turns the pager's
     * automatic location check off, and scrolling down or reaching the top turns it back on; this
     * applies only while the pager is at its home location. Scroll events reach
     * scrollStateListener only once a SubAdapter exists; ScrollDispatcher always receives
     * them.
     */
    private void setupScrollListener() {
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final NewsViewPagerFragment pager = (NewsViewPagerFragment) getParentFragment();
            newsListView.setOnDetectScrollListener(new ListViewOfNews.ScrollDetectListener() {
                @Override
                public void onScrollUp(int dy) {
                    if (pager != null  && pager.atHomeLocation) {
                        pager.setAutoCheckLocation(false);
                    }
                    if (subAdapter != null) {
                        if (scrollStateListener != null) {
                            scrollStateListener.onScrollUp(dy);
                        }
                    }
                    ScrollDispatcher.getInstance().onScrollUp(dy);
                }

                @Override
                public void onScrollTop() {
                    if (pager != null && pager.atHomeLocation) {
                        pager.setAutoCheckLocation(true);
                    }
                    if (subAdapter != null) {
                        if (scrollStateListener != null) {
                            scrollStateListener.onScrollTop();
                        }
                    }
                    ScrollDispatcher.getInstance().onScrollTop();
                }

                @Override
                public void onScrollBottom() {
                    if (pager != null  && pager.atHomeLocation) {
                        pager.setAutoCheckLocation(false);
                    }
                    if (subAdapter != null) {
                        if (scrollStateListener != null) {
                            scrollStateListener.onScrollBottom();
                        }
                    }
                    ScrollDispatcher.getInstance().onScrollBottom();
                }

                @Override
                public void onScrollDown(int dy) {
                    if (pager != null  && pager.atHomeLocation) {
                        pager.setAutoCheckLocation(true);
                    }
                    if (subAdapter != null) {
                        if (scrollStateListener != null) {
                            scrollStateListener.onScrollDown(dy);
                        }
                    }
                    ScrollDispatcher.getInstance().onScrollDown(dy);
                }
            });
        } else {
            // Outside a pager the detector is attached only if the list view exists; no location
            // auto-check is toggled.
            if (newsListView != null) {
                newsListView.setOnDetectScrollListener(new ListViewOfNews.ScrollDetectListener() {
                    @Override
                    public void onScrollUp(int dy) {
                        if (subAdapter != null) {
                            if (scrollStateListener != null) {
                                scrollStateListener.onScrollUp(dy);
                            }
                        }
                        ScrollDispatcher.getInstance().onScrollUp(dy);
                    }

                    @Override
                    public void onScrollTop() {
                        if (subAdapter != null) {
                            if (scrollStateListener != null) {
                                scrollStateListener.onScrollTop();
                            }
                        }
                        ScrollDispatcher.getInstance().onScrollTop();
                    }

                    @Override
                    public void onScrollBottom() {
                        if (subAdapter != null) {
                            if (scrollStateListener != null) {
                                scrollStateListener.onScrollBottom();
                            }
                        }
                        ScrollDispatcher.getInstance().onScrollBottom();
                    }

                    @Override
                    public void onScrollDown(int dy) {
                        if (subAdapter != null) {
                            if (scrollStateListener != null) {
                                scrollStateListener.onScrollDown(dy);
                            }
                        }
                        ScrollDispatcher.getInstance().onScrollDown(dy);
                    }
                });
            }
        }
    }

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Hidden while the restriction notice is shown and while a video plays full screen in
     * landscape.
     */
    FrameLayout listFrame;

    /**
     * Also refreshes cachedPageCount on every call, so each refresh or new first page restarts
     * cache paging from the store's current page count. A failure is printed and leaves the old
     * count.
     */
    private void initReadCacheStore() {
        try {
            if (readCacheStore == null) {
                readCacheStore = new NewsListCache(context);
            }
            cachedPageCount = readCacheStore.getPageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is column_restrict_hint when the user has access or is logged out, and
     * column_restrict_hint2 when logged in without the required group. The click listener is set
     * only when the notice goes from hidden to visible.
     */
    private void showRestrictError(boolean errorShow) {
        if (errorShow) {
            restrict_error_tv.setText(getResources().getString(hasAccess || !UserAccountManager.loggedIn ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error != null && layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user who lacks the group cannot fix this by tapping, so the
                        // tap does nothing.
                        if (!hasAccess && UserAccountManager.loggedIn) {
                            return;
                        }

                        // Logged in with rows already loaded only hides the notice; logged in with
                        // an account reloads; anyone else is sent to one-key login with "isdetail"
                        // set.
                        if (UserAccountManager.loggedIn && dataList.size() > 0) {
                            showRestrictError(false);
                        } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                            requestColumnData();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(activity, context, bundle);
                        }
                    }
                });
            }
            if (listFrame != null && listFrame.getVisibility() != View.GONE) {
                listFrame.setVisibility(View.GONE);
            }
        } else {
            if (layout_column_restrict_error != null && layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
            if (listFrame != null && listFrame.getVisibility() != View.VISIBLE) {
                listFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs only when ads are enabled and the image is not already visible, so a shown ad is not
     * reloaded. The column id as a string is the ad key.
     */
    private void loadFloatingAd() {
        if (isFloatAdEnabled && floatingAdImage != null && floatingAdImage.getVisibility() != View.VISIBLE) {
            ColumnAdvLoader advLoader = new ColumnAdvLoader();
            String advKey = "" + column.getColumnId();
            advLoader.loadWindowAdv(advKey + "", new AdDataCallback() {

                @Override
                public void onFailure(Object object, String flag) {
                    onFailResult((String) object, flag);
                }

                public void onFailResult(String error, String flag) {
                }

                public void onSuccessResult(String response, String flag) {
                    if (response != null) {
                        // 处理广告结果
                        ColumenAdvBean adv = ColumenAdvBean.objectFromData(response);

                        // Every type-11 entry that passes the contribution check is stored in
                        // turn, so when several qualify the last one stays in floatingAdBean and
                        // drives the image.
                        if (adv.getSuccess()) {
                            List<ColumenAdvBean.ListBean> adBeans = adv.getList();
                            for (int i = 0; i < adBeans.size(); i++) {
                                ColumenAdvBean.ListBean bean = adBeans.get(i);
                                Integer style = bean.getType();
                                bean.getSizeScale();
                                // An entry with adLinkType 4 is skipped when the config's
                                // userContribute is 0.
                                if (style == 11) {
                                    if (app.configresponse != null && bean.getAdLinkType() == 4 && app.configresponse.userContribute == 0) {
//                                      移除投稿广告
                                    } else {
                                        // displayLocation 1 puts the ad at the top, which also
                                        // excludes it from the scroll slide animation.
                                        floatingAdBean = bean;
                                        isFloatAdTop = bean.displayLocation == 1 ? true : false;


                                        String imgUrl = floatingAdBean.getImgUrl();
                                        floatingAdButton.isTop = isFloatAdTop;
                                        floatingAdButton.setAdsorb(false);
                                        floatingAdButton.attachTo(getParentFragment(), null);
                                        // The success value from the image loader becomes
                                        // adOffsetX, the basis of the slide distance.
                                        loadSizedImage(imgUrl, floatingAdImage, new DataCallback() {

                                            public void onSuccessResult(Integer object) {
                                                adOffsetX = object;

                                            }

                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(Object object) {
                                                onSuccessResult((Integer) object);
                                            }



                                            @Override
                                            public void onFail(Object object) {
                                                onFailResult((Integer) object);
                                            }

                                            public void onFailResult(Integer obj) {

                                            }
                                        });
                                    }

                                }
                            }

                        }
                    }
                }

                // The first argument carries the response body and is forwarded as a String to
                // onSuccessResult.
                @Override
                public void onSuccess(Object errorCode, String message) {
                    onSuccessResult((String) errorCode, message);
                }
            });

        }
    }

    /**
     * For each adapter, a player in full screen is stopped, not released, and
     * isRestoringFullScreen is set so the next configuration change does not switch screens. A
     * non-full-screen player is released. Called from onPause and from the EnabledHolder event.
     */
    private void pauseVideoPlayers() {
        AliyunVodPlayerView playerView = null;
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (newsAdapter.getPlayerView().getmCurrentScreenMode() == AliyunScreenMode.Full) {
                playerView = newsAdapter.getPlayerView();
                if (videoPlayer != null) {
                    videoPlayer.onStop();
                    isRestoringFullScreen = true;
                }
                if (playerView != null) {
                    playerView.onStop();
                    isRestoringFullScreen = true;
                }
            } else {
                newsAdapter.releaseVideo();
            }
        }
        if (subAdapter != null) {
            if (subAdapter.getPlayerView() != null) {
                if (subAdapter.getPlayerView().getmCurrentScreenMode() == AliyunScreenMode.Full) {
                    playerView = subAdapter.getPlayerView();
                    if (videoPlayer != null) {
                        videoPlayer.onStop();
                        isRestoringFullScreen = true;
                    }
                    if (playerView != null) {
                        playerView.onStop();
                        isRestoringFullScreen = true;
                    }
                } else {
                    subAdapter.releasePlayer();
                }
            } else {
                // With a SubAdapter but no adapter player, only the fragment's own videoPlayer is
                // checked for full screen.
                if (videoPlayer != null && videoPlayer.getmCurrentScreenMode() == AliyunScreenMode.Full) {
                    videoPlayer.onStop();
                    isRestoringFullScreen = true;
                }
            }
        }
    }

    /**
     * Pushes the current rows and sub-columns into the existing adapter for the current listStyle.
     * If that adapter does not exist yet nothing happens, so it relies on setupAdapters having run
     * for the first page.
     */
    private void refreshAdapterData() {
        Logger.verbose(tag, tag + "-updateAdapterView-dataLists.size-" + dataList.size());
        if (listStyle == 1 || listStyle == 2) {
            if (subAdapter != null) {
                subAdapter.columns = topArticles;
                subAdapter.setLoadingState(false);
                subAdapter.setNews(dataList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            if (newsAdapter != null) {
                newsAdapter.dataList = topArticles;
                newsAdapter.setNews(dataList);
                newsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reacts to rotation only when this page owns the playing video. Inside a pager it must be the
     * pager's selected page and, under HomeActivityNew, on the current bottom tab; outside a pager
     * it always reacts. Only the SubAdapter's player, or videoPlayer as a fallback, is switched.
     */
    private void switchVideoFullScreen(boolean isOrientationPortrait) {
        boolean shouldDispose = false;
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            ((NewsViewPagerFragment) getParentFragment()).setPagerSlide(isOrientationPortrait);
            // 根据当前屏幕方向切换视频全屏状态
            if (fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).selectedPosition) {
                shouldDispose = true;
            }

            // On HomeActivityNew the bottom-tab index must also match; otherwise the page only
            // updates the pager's slide setting.
            if (shouldDispose && activity instanceof HomeActivityNew) {
                if (currentIndex == ((HomeActivityNew) activity).currentIndex) {
                    shouldDispose = true;
                } else {
                    shouldDispose = false;
                }
            }
        } else {
            shouldDispose = true;
        }

        if (subAdapter != null && shouldDispose) {
            if (subAdapter.getPlayerView() != null) {
                // Portrait puts the fragment's player back into the adapter if the inline
                // container still holds views. Landscape detaches the adapter's player from its
                // parent so the full-screen dialog can take it.
                if (isOrientationPortrait) {
                    if (videoContainer.getChildCount() > 0) {
                        videoContainer.removeAllViews();
                        subAdapter.setPlayerView(videoPlayer);
                    }
                    if (activity instanceof HomeActivityNew) {
                        ScreenUtils.restoreScreen(activity);
                        CommonParams.exitFullScreen(activity);
                    }
                } else {
                    ((ViewGroup) subAdapter.getPlayerView().getParent()).removeAllViews();
                    CommonParams.enterFullScreen(activity);
                }

                // BaseActivity hosts the full-screen dialog. When the dialog closes it hands the
                // player back through onViewReturned, which re-attaches it to the list.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showFullScreenVideo(isOrientationPortrait, subAdapter.getPlayerView(), new FullScreenVideoDialog.OnViewReturnListener() {
                        @Override
                        public void onViewReturned(AliyunVodPlayerView aliyunVodPlayerView) {
                            if (aliyunVodPlayerView != null) {
                                subAdapter.setPlayerView(aliyunVodPlayerView);
                                if (activity instanceof HomeActivityNew) {
                                    ScreenUtils.restoreScreen(activity);
                                }
                            }
                        }
                    });
                }
                // The list is hidden in landscape. The player switches to Full or Small mode, and
                // gestures are enabled only in full screen.
                listFrame.setVisibility(isOrientationPortrait ? View.VISIBLE : View.GONE);
                subAdapter.getPlayerView().setScreenMode(isOrientationPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
                subAdapter.getPlayerView().getmControlView().setScreenModeStatus(isOrientationPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
                subAdapter.getPlayerView().updateScreenShow();
                subAdapter.getPlayerView().setOpenGesture(!isOrientationPortrait);

            } else if (videoPlayer != null) {
                // Without an adapter player, videoPlayer switches its own screen mode.
                videoPlayer.switchScreenMode();
            }
        }
    }


    /**
     * Sticky: removed at once so a fragment registering later does not receive it again. Every
     * FlagTextPairHolder reaches both this method and ListViewToTop; here url is matched against
     * the child column id, and a match scrolls up and re-announces the parent id with the child's
     * name.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListLocationViewToTop(CommonHolder.FlagTextPairHolder flagText) {
        EventBus.getDefault().removeStickyEvent(flagText);

        if (flagText != null && childColumn != null) {
            if (flagText.url == null) {
                return;
            }

            if (isVisible() && newsListView != null) {
                if (flagText.url.equals("" + childColumn.columnId)) {
                    newsListView.scrollToTop();
                    EventBus.getDefault().postSticky(new CommonHolder.IdNameHolder(column.columnId, childColumn.getColumnName()));

                }
            }
            EventBus.getDefault().removeStickyEvent(flagText);
        }
    }

    /**
     * Matches title against this fragment's parent column id and scrolls to top only while
     * visible. The log lines read column before any null check, so column must be set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonHolder.FlagTextPairHolder flagText) {
        EventBus.getDefault().removeStickyEvent(flagText);

        Logger.verbose(tag, tag + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + this.isVisible());
        Logger.verbose(tag, tag + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + this.isHidden());
        Logger.verbose(tag, tag + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + flagText.title);

        if (isVisible() && newsListView != null) {
            if (flagText.title.equalsIgnoreCase("" + column.columnId)) {
                Logger.verbose(tag, tag + "-ListViewToTop-" + flagText.flag);
                newsListView.scrollToTop();
            }
        }
    }

    /**
     * A true flag stops or releases the players exactly as onPause does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(CommonHolder.EnabledHolder t) {
        if (t != null && t.flag) {
            pauseVideoPlayers();
        }
    }

    /**
     * Only posts with type "广播电视" on the current bottom tab are handled. A pause is always
     * applied; a resume only on the page whose fragmentIndex equals the page index (totalLines).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonHolder.ToggleTextHolder t) {
        if (t.text.equals("广播电视")) {
            if (activity instanceof HomeActivityNew && currentIndex == ((HomeActivityNew) activity).currentIndex) {
                if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
                    if (t.flag) {
                        newsAdapter.getPlayerView().pause();
                    } else if (fragmentIndex == t.totalLines) {
                        newsAdapter.getPlayerView().start();
                    }
                }
            }
        }
    }

    /**
     * Reads the column settings. Any exception is printed and ends the read early; for example, a
     * bundle without "column" fails at the style default, leaving childColumn, the bar flags and
     * the list styles at their field defaults.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        try {
            parentColumnId = bundle.getString("paentcolumnID");
            localParentColumnId = bundle.getString("localColumnParentColumnID");
            isFloatAdEnabled = bundle.getBoolean("isFloatAdv", false);
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            fromLabelList = bundle.getBoolean("fromLabelList", false);

            // The column style sets isLocalColumn ("本地"), and the column supplies the page name,
            // index and label id used elsewhere.
            column = (Column) bundle.getSerializable("column");
            if (column != null) {
                cityPlaceMode = column.showCityPlace;
                isLocalColumn = "本地".equals(column.columnStyle);
                pageName = column.columnName;
                index = column.columnId;
                labelId = column.labelID;
            }

            audioList = bundle.getBoolean("audioList");
            isAskPolitical = bundle.getBoolean("isAskPolitical",false);


            if (bundle.containsKey("childColumn")) {
                childColumn = (Column) bundle.getSerializable("childColumn");
            }
            // A missing style defaults to "新闻", one of the styles setupListHeaders accepts for the
            // presenter column.
            if (column.columnStyle == null) {
                column.columnStyle = "新闻";
            }

            // Without a usable child column (absent, or id 0 with an empty style), the parent
            // column is used, so later code can read childColumn without a null check.
            if (childColumn == null || (childColumn.columnId == 0 && StringUtils.isEmpty(childColumn.columnStyle))) {
                childColumn = column;
            }

            hasSearchBar = bundle.getBoolean("searchbar");
            hasTopBanner = bundle.getBoolean("news_top_banner_bg");

            if (bundle.containsKey("clickFrom")) {
                clickFrom = bundle.getString("clickFrom");
            }
            // An absent "listStyle" falls back to the config's news_list_style.
            if (bundle.containsKey("topStyle")) {
                topStyle = bundle.getInt("topStyle");
            } else {
                topStyle = 1;
            }
            if (bundle.containsKey("listStyle")) {
                listStyle = bundle.getInt("listStyle");
            } else {
                listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
            }
            if (bundle.containsKey("TopCount")) {
                topCount = bundle.getInt("TopCount");
            }

            isReporterList = bundle.getBoolean("isReporterList", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves all toolbar fields null, which turns off the toolbar-hiding features everywhere they
     * check toolbar.
     */
    public NewsColumnListFragment() {
        super();
    }


    @Override
    protected boolean enablePullRefresh() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * A log tag holding the text "null" is replaced with the class name.
     */
    @Override
    protected void onFirstUserVisible() {
        if ("null".equals(tag))
            tag = getClass().getSimpleName();
        Logger.verbose(tag, tag + "-onFirstUserVisible-====index:" + fragmentIndex);
    }

    /**
     * When the toolbar was hidden while the list sat at its top, the list content is scrolled by
     * the same 46dp the toolbar slid. topRestored is cleared so the next visit may reset it.
     * Marquees stop while the page is off screen.
     */
    @Override
    protected void onUserInvisible() {
        Logger.verbose(tag, tag + "-onUserInvisible-====index:" + fragmentIndex);
        if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader .equals("1")&& isAtTop) {
            if(ReaderApplication.getInstace().isZoom) {
                newsListView.scrollTo(0, DensityUtils.dip2px(context, 46));
                topRestored = false;
            }
        }
        if (newsAdapter != null) {
            newsAdapter.stopMarquee();
        }
        if (subAdapter != null) {
            subAdapter.stopQuickMarquee();
        }
    }

    /**
     * Brings the scroll back in line with the shared isZoom flag, which another page may have
     * changed, restarts marquees, checks column access and reloads if needed, and reports the
     * column visit.
     */
    @Override
    protected void onUserVisible() {
        Logger.verbose(tag, tag + "-onUserVisible-====index:" + fragmentIndex);

        // At the top with the toolbar hidden, the content is offset 46dp; with it shown, the
        // scroll is reset to 0 once per visit.
        if (isHomeScroll && !isAskPolitical && dataList.size() > 0) {
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader .equals("1")) {
                if (isAtTop && ReaderApplication.getInstace().isZoom) {
                    newsListView.scrollTo(0, DensityUtils.dip2px(context, 46));
                } else if (isAtTop && !ReaderApplication.getInstace().isZoom && !topRestored) {
                    newsListView.scrollTo(0, 0);
                    Logger.verbose(tag, isAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    topRestored = true;
                }
            }
        }
        if (newsAdapter != null) {
            newsAdapter.startMarquee();
        }
        if (subAdapter != null) {
            subAdapter.startQuickMarquee();
        }

        if (isRestoringFullScreen) {
            isRestoringFullScreen = false;
        }

        // Restricted columns (accessType other than 0) are checked against the user's groups on
        // every visit. A logged-in user with access either hides the notice, when rows exist, or
        // loads on the current page; anyone else sees the notice.
        if (column != null && column.accessType != 0) {
            hasAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (hasAccess) {
                if (UserAccountManager.loggedIn) {
                    if (dataList.size() > 0) {
                        showRestrictError(false);
                    } else if (isCurrentFragment(getParentFragment())) {
                        requestColumnData();
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else if (isCurrentFragment(getParentFragment())) {
            requestColumnData();
        }


        // Reported on every visit, loaded or not.
        if (column != null) {
            app.commitColumnJiFenBehavior("" + column.columnId, column.columnName);
        }
    }

    /**
     * Pull-to-refresh: resets paging to page 0, re-enables the presenter, re-arms the extra
     * first-page fetch, releases videos and refreshes the cache page count. Nothing happens before
     * setupListHeaders has created the presenter; with no network the refresh indicator is ended
     * and the request skipped.
     */
    @Override
    public void onMyRefresh() {
        pageIndex = 0;
        if (listPresenter != null) {
            NewsListPresenter presenter = (NewsListPresenter) listPresenter;
            presenter.setEnabled(true);
            needsFirstLoad = true;
            if (newsAdapter != null) {
                newsAdapter.releaseVideo();
            }
            if (subAdapter != null) {
                subAdapter.releasePlayer();
            }
            initReadCacheStore();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(getResources().getString(R.string.network_error));
                newsListView.onRefreshComplete();
                return;
            }

            Logger.verbose(tag, tag + "-onMyRefresh-");
            if (listPresenter != null) {
                ((NewsListPresenter) listPresenter).refreshData(false);
            }
        }
    }

    /**
     * End-of-list load. Recommend columns read the next cached page on the main thread after 500
     * ms. Other columns call loadNextPage on a new thread, so presenter.loadMore is entered off
     * the main thread. Without a network, load-more is disabled.
     */
    @Override
    public void onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isRecommendColumn) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCachedPage();
                    }
                }, 500);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadNextPage();
                    }
                }).start();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreEnabled(false);
        }
    }


    ImageView floatingAdImage;

    /**
     * Binds views, sets the colours and the column-specific headers, installs the touch, scroll
     * and click listeners, then checks access and, on the current page, starts loading through
     * requestColumnData.
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        if (isDetached())
            return;

        // EventBus rejects registering the same subscriber twice, and this can run again for the
        // same instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Falls back to inflating the layout when the base class left rootView null.
        if (rootView == null)
            rootView = LayoutInflater.from(context).inflate(R.layout.news_column_list_fragment, null);

        // 此处初始化广告条

        floatingAdImage = (ImageView) rootView.findViewById(R.id.img_Floating_home_msg);
        floatingAdButton = (ScrollFloatinigButton) rootView.findViewById(R.id.adv_layout);
        newsListView = (ListViewOfNews) rootView.findViewById(R.id.newslist_fragment);
        listFrame = (FrameLayout) rootView.findViewById(R.id.fl_newslist_fragment);
        videoContainer = (RelativeLayout) rootView.findViewById(R.id.video_layout);
        loadingView = (AVLoadingIndicatorView) rootView.findViewById(R.id.avloadingprogressbar);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        errorText = (TextView) rootView.findViewById(R.id.view_error_tv);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        errorImage = (ImageView) rootView.findViewById(R.id.view_error_iv);

        // Only "关注" columns show the tag selector, and a non-null tagLayout changes how paging and
        // reloads work.
        if (column != null && "关注".equals(column.columnStyle)) {
            tagLayout = (LinearLayout) rootView.findViewById(R.id.tag_layout);
            TextView textView = (TextView) rootView.findViewById(R.id.tag_tv);
            ImageView iconView = (ImageView) rootView.findViewById(R.id.tag_icon);
            textView.setTextColor(dialogColor);
            iconView.setColorFilter(dialogColor);
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColumnTagManager.getInstance().openTagSelect(activity, column.columnId, 1, UserAccountManager.loggedIn);
                }
            });
        }
        // With follow_banner_change on, the list and its header lose their own background so the
        // banner behind them shows through.
        if (app.configBean.TopNewSetting.follow_banner_change) {
            parentLayout.setBackgroundColor(0);
            if(newsListView != null){
                newsListView.setHeaderBgColor(0);
            }
        }

        if (loadingView != null){
            loadingView.setIndicatorColor(dialogColor);
        }

        if (newsListView != null){
            newsListView.setLoadingColor(dialogColor);
        }

        showLoading();

        if (floatingAdImage != null) {
            floatingAdButton.isTop = false;
            floatingAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatingAdBean != null) {
                        NavigationHelper.openAdvertisement(activity, floatingAdBean);
                    }
                }
            });
        }

        // Home-scroll pages take one of two extra behaviours: scrolling toolbar chrome
        // (FenceSetting.isScroll) or a stretching top banner.
        if (!isAskPolitical && isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarMode == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader .equals("1")) {
                    // The padding equals the chrome height, 40dp plus homeToolbarTopHeight plus
                    // staBarHeight, which is the top value isAtTop compares against.
                    newsListView.setPadding(0, DensityUtils.dip2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    newsListView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float y = event.getY();
                            toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchStartY = (int) event.getY();
                                    touchStartX = (int) event.getX();
                                    lastTouchY = touchStartY;
                                    lastMoveY = touchStartY;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    Logger.info("xinwa", "Action_up");
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchMoveY = (int) event.getY();
                                    touchMoveX = (int) event.getX();
                                    Logger.info("xinwa", lastMoveY + "Action_up" + touchMoveY + "<==========>" + (touchMoveY - lastMoveY));
                                    // A move counts when the list has more than 6 rows, horizontal
                                    // drift is under 5px and vertical travel over 5px. From
                                    // (100,400) to (102,380) gives drift 2 and travel 20, so
                                    // toggleToolbarAnimation(0,380,400) hides the toolbar. The
                                    // listener returns false so the list still scrolls.
                                    if (dataList.size() > 6) {
                                        if (Math.abs(touchMoveX - lastMoveX) < 5 && Math.abs(touchMoveY - lastMoveY) > 5)
                                            toggleToolbarAnimation( 0,touchMoveY, lastMoveY);
                                    }
                                    lastTouchY = y;
                                    lastMoveY = touchMoveY;
                                    lastMoveX = touchMoveX;
                                    break;
                            }
                            return false;
                        }
                    });

                } else {
                    // Without toolbar hiding the content is simply pushed below a fixed 46dp bar
                    // plus the status bar.
                    newsListView.setPadding(0, DensityUtils.dip2px(context, 46) + app.staBarHeight, 0, 0);
                }
            } else if (hasTopBanner) {
                // Pulling down while the first row is at the top stretches the banner by half the
                // drag. With a 200px base, starting at y 300 and moving to 400 gives 250px;
                // lifting the finger restores the base and clears touchStartY.
                newsListView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchStartY = (int) event.getY();
                                touchStartX = (int) event.getX();
                                lastTouchY = touchStartY;
                                lastMoveY = touchStartY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchMoveY = (int) event.getY();
                                touchMoveX = (int) event.getX();


                                if (touchStartY == 0) {
                                    touchStartY = touchMoveY;
                                }
                                lastTouchY = y;
                                lastMoveY = touchMoveY;
                                lastMoveX = touchMoveX;

                                //变动顶部图片
                                if (firstVisibleIndex == 0) {
                                    int baseHeight = (int) context.getResources().getDimension(R.dimen.top_banner_bg_img_height);
                                    if (activity instanceof HomeActivityNew) {
                                        ((HomeActivityNew) activity).setTopBigBgImgWH(baseHeight + (touchMoveY - touchStartY) / 2);
                                    }
                                }

                                break;
                            case MotionEvent.ACTION_UP:
                                if (firstVisibleIndex == 0) {
                                    if (activity instanceof HomeActivityNew) {
                                        int baseHeight = (int) context.getResources().getDimension(R.dimen.top_banner_bg_img_height);
                                        ((HomeActivityNew) activity).setTopBigBgImgWH(baseHeight);
                                    }
                                }
                                touchStartY = 0;
                                break;
                        }
                        return false;
                    }
                });
            }
        }

        // Must follow the list view lookup above, since it attaches the detect listener to
        // newsListView.
        setupScrollListener();

        // One listener drives the toolbar, the floating ad slide, the banner alpha, video release
        // and the search and location bars.
        newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView lv, int scrollState) {
                // When scrolling stops at row 0 with the first row exactly at the padding, the
                // list is at its top and the toolbar is shown again, since
                // toggleToolbarAnimation(0,2,1) has Origin greater than target.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && newsListView.getFirstVisiblePosition() == 0) {
                    View view = newsListView.getChildAt(0);
                    if (view != null && view.getTop() == Math.abs(DensityUtils.dip2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight)) {
                        isAtTop = true;
                        new StringBuilder().append(view.getTop()).append("===============>").append(isAtTop);
                        toggleToolbarAnimation( 0,2, 1);
                    } else if (view != null) {
                        isAtTop = false;
                        new StringBuilder().append(view.getTop()).append("===============>").append(isAtTop);
                    }
                }
                switch (scrollState) {

                    case SCROLL_STATE_FLING:
                        isDraggingList = false;
                        break;
                    case SCROLL_STATE_IDLE:
                        isDraggingList = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isDraggingList = true;
                        break;
                }

                // The ad slide applies only to the listed column styles; every other style returns
                // here.
                if (column == null || column.columnStyle == null || !(column.columnStyle.equals("新闻") || column.columnStyle.equals("新闻icon") || column.columnStyle.equals("直播") || column.columnStyle.equals("地方") || column.columnStyle.equals("视频") || column.columnStyle.equals("生活") || column.columnStyle.equals("活动")))
                    return;

                // While ads are enabled but none has loaded, there is nothing to slide.
                if (floatingAdBean == null && isFloatAdEnabled) return;

                // State 0 is idle. When the ad was slid out, the slide-back runs 100 ms later on a
                // Timer thread, and the animation is posted to the image's UI thread.
                if (scrollState == 0) {
                    if (!isFloatAdReady && !isFloatAdTop) {
                        floatAdShowing = true;
                        final Timer slideBackTimer = new Timer();
                        slideBackTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                slideBackTimer.cancel();
                                if (floatAdShowing) {
                                    floatAdShowing = true;
                                    isFloatAdReady = true;
                                    EventBus.getDefault().post(new FloatingAdvBean(false));
                                    // Slides back from the same distance used for sliding out.
                                    // With adOffsetX 120 and a 16px margin that is 76px, and
                                    // listeners are told through FloatingAdvBean(false).
                                    floatingAdImage.post(new Runnable() {
                                        public void run() {
                                            ObjectAnimator animator = ObjectAnimator.ofFloat(floatingAdImage, "translationX", adOffsetX / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size), 0);
                                            animator.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                            animator.setDuration(500);
                                            animator.start();
                                            animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext,
                                                    android.R.interpolator.linear));
                                        }
                                    });
                                }
                            }
                        }, 100);
                    }
                } else {
                    // A scroll starting with the ad at rest announces FloatingAdvBean(true) and
                    // slides the ad right by adOffsetX / 2 plus the margin.
                    if (isFloatAdReady && !isFloatAdTop) {
                        floatAdShowing = true;

                        newsListView.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new FloatingAdvBean(true));

                                floatingAdImage.post(new Runnable() {
                                    public void run() {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(floatingAdImage, "translationX", 0, adOffsetX / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size));
                                        animator.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);

                                            }
                                        });

                                        animator.setDuration(500);
                                        animator.start();
                                        animator.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext,
                                                android.R.interpolator.linear));
                                    }
                                });

                            }
                        });


                    } else if (floatAdShowing) {
                        // A scroll during the pending slide-back clears the flag so the timer does
                        // not bring the ad back mid-scroll.
                        floatAdShowing = false;
                    }

                    // Any non-idle state marks the ad as out, so the next idle state schedules its
                    // return.
                    isFloatAdReady = false;
                }
            }

            // With a top banner in a pager, only the current page updates the header alpha from
            // the scroll offset. Without one, the change in first visible row drives the toolbar.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                if (hasTopBanner) {
                    if (getParentFragment() instanceof NewsViewPagerFragment) {
                        firstVisibleIndex = firstVisibleItem;
                        if (isCurrentFragment(getParentFragment())) {
                            int scrollLength = Math.abs(getScrollOffset());
                            int lastScrollLen = Math.abs(lastHeaderOffset);
                            int bannerBottomScreenHeightY = Math.abs(app.bannerBottomOnScreenY);
                            int targetHomeBannerDyY = Math.abs(app.bannerHeight);
                            if (activity instanceof HomeActivityNew) {

                                // The alpha rises from 0 to 1 as the offset goes from one to two
                                // banner-bottom heights. With bannerBottomOnScreenY 300 and offset
                                // 450 at row 1, alpha is (450 - 300) / 300 = 0.5. The condition
                                // reads as (offset below that height and row above 1) or row above
                                // 2, either giving 1.
                                if (scrollLength > lastHeaderOffset) {
                                    if ((scrollLength < bannerBottomScreenHeightY) && firstVisibleItem > 1 || firstVisibleItem > 2) {
                                        topAlpha = 1;
                                    } else {
                                        topAlpha = (scrollLength - (float) bannerBottomScreenHeightY) / bannerBottomScreenHeightY;

                                    }
                                } else if (lastScrollLen > scrollLength) {//向下滑动

                                    // Scrolling down keeps full alpha past row 2 or while the
                                    // offset lies within the banner height; otherwise the same
                                    // ratio applies.
                                    if (firstVisibleItem > 2) {//如果显示在第三个列表位置
                                        topAlpha = 1;
                                    } else {
                                        if (scrollLength > 0 && scrollLength <= bannerBottomScreenHeightY) {
                                            topAlpha = 1;
                                        } else {
                                            topAlpha = (scrollLength - (float) bannerBottomScreenHeightY) / bannerBottomScreenHeightY;
                                        }
                                    }

                                }

                                // Alphas below 0.1 are not applied. When a big top image is set
                                // and the first row is 0 or 1, the columns background keeps its
                                // last alpha instead of following the scroll.
                                if (topAlpha >= 0.1) {
                                    ((HomeActivityNew) activity).setTopRedImgAlpha(topAlpha, true);

                                    if (!StringUtils.isEmpty(((HomeActivityNew) activity).topBigImgUrl) && firstVisibleIndex <= 1) {
                                        ((HomeActivityNew) activity).setTopColumnsBgAlpha(((HomeActivityNew) activity).lastColumnsBgAlpha, true);
                                    } else {
                                        ((HomeActivityNew) activity).setTopColumnsBgAlpha(topAlpha, true);
                                    }

                                }
                                lastHeaderOffset = scrollLength;

                                // At row 0 the red image is transparent, unless the page shows
                                // cached or earlier data or there is no big image, in which case
                                // it is opaque.
                                if (newsListView.getFirstVisiblePosition() == 0) {
                                    topAlpha = 0;
                                    if (((HomeActivityNew) activity).inIndex0PageNotQuick || StringUtils.isEmpty(((HomeActivityNew) activity).topBigImgUrl)) {
                                        topAlpha = 1;
                                    }

                                    ((HomeActivityNew) activity).setTopRedImgAlpha(topAlpha, true);
                                }
                            }
                        }
                    }
                } else {
                    // Without a banner, moving down the list hides the toolbar (Origin 1 below
                    // target 2) and moving up shows it.
                    if (firstVisibleItem > lastScrollPosition) {
                        toggleToolbarAnimation( 0,1, 2);
                    } else if (firstVisibleItem < lastScrollPosition) {
                        toggleToolbarAnimation( 0,2, 1);
                    }
                }

                lastScrollPosition = firstVisibleItem;

                // At row 0 the offset is minus the first row's top, so isAtTop holds only when
                // that top equals the list padding.
                int offsetY = getScrollOffset();

                if (firstVisibleItem == 0 && (Math.abs(DensityUtils.dip2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight) == Math.abs(offsetY)))
                    isAtTop = true;
                else
                    isAtTop = false;

                // Once past row 0, a playing video is released when its tracked view has left the
                // window: the first view at y 0 or less, or either view at or beyond the screen
                // height.
                if (firstVisibleItem >= 1) {
                    if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
                        View childView = newsAdapter.getFirstView();
                        if (childView != null) {
                            int[] location = new int[2];
                            childView.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                            int y = location[1];// 其中 y 为 屏幕的Y坐标

                            // 判断第一个播放视频的坐标
                            if (y <= 0 || y >= app.screenHeight) {
                                newsAdapter.releaseVideo();
                                Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }

                        // 判断最后一个播放视频的坐标

                        childView = newsAdapter.getSecondView();
                        if (childView != null) {
                            int[] location = new int[2];
                            childView.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                            int y = location[1];// 其中 y 为 屏幕的Y坐标

                            if (y >= app.screenHeight) {
                                newsAdapter.releaseVideo();
                                Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                    }

                    // SubAdapter tracks its playing video with its header and footer views,
                    // checked the same way.
                    if (subAdapter != null && subAdapter.isVideoPlaying()) {
                        View childView = subAdapter.getHeaderView();
                        if (childView != null) {
                            int[] location = new int[2];
                            childView.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                            int y = location[1];// 其中 y 为 屏幕的Y坐标

                            // 判断第一个播放视频的坐标
                            if (y <= 0 || y >= app.screenHeight) {
                                subAdapter.releasePlayer();
                                Logger.debug("newsColumnListFragment subAdapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }

                        // 判断最后一个播放视频的坐标

                        childView = subAdapter.getFooterView();
                        if (childView != null) {
                            int[] location = new int[2];
                            childView.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                            int y = location[1];// 其中 y 为 屏幕的Y坐标

                            if (y >= app.screenHeight) {
                                subAdapter.releasePlayer();
                                Logger.debug("newsColumnListFragment subAdapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                            }
                        }
                    }
                }

                // The view tags record whether each header bar is expanded. Past row 0 and not
                // dragging, the search bar hides and the location bar collapses, each once until
                // shown again.
                if (firstVisibleItem >= 1) {
                    if (!isDraggingList && hasSearchBar && newsListView.getTag(R.id.search_bar_id) != null) {
                        Logger.debug("====NewsColumnListF==111===", "" + newsListView.getHeaderViewsCount());
                        searchBar.showSearchBar(false);
                        Logger.debug("====NewsColumnListF==666===", "" + newsListView.getHeaderViewsCount());
                        newsListView.setTag(R.id.search_bar_id, null);

                        Logger.debug("onScroll", "GONE 3 : " + firstVisibleItem);
                    }
                    if (hasLocationBar && newsListView.getTag(R.id.location_bar_id) != null) {
                        locationBar.setCollapsed(true);
                        newsListView.setTag(R.id.location_bar_id, null);
                    }
                } else {
                    // Dragging back at row 0 shows the search bar and marks it shown again.
                    if (isDraggingList && hasSearchBar) {
                        Logger.debug("====NewsColumnListF==222===", "" + newsListView.getHeaderViewsCount());
                        searchBar.showSearchBar(true);

                        newsListView.setTag(R.id.search_bar_id, searchBar);
                    }
                }
            }
        });

        // Retrying from the error view reloads through the presenter, so setupListHeaders must
        // already have run.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                ((NewsListPresenter) listPresenter).refreshData(true);
            }
        });

        setupRefreshListView(newsListView, this);

        newsListView.setHeaderDividersEnabled(false);

        // searchBar配置
        if (searchBar == null) {
            // Built once per fragment and kept across view rebuilds; tapping opens search with
            // columnId "0".
            searchBar = new SearchBar(context, hasTopBanner);
            searchBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("columnId", "0");
                    intent.setClass(getContext(), SearchNewsActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }

        // Before opening the picker, the current child id is stored as "selectBottomID";
        // getSunColumnsX reads it back to keep the same city selected.
        if (locationBar == null) {
            locationBar = new LocationBar(context);
            locationBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent();
                    // cityPlaceMode 1 opens LocationActivityK for this column; any other value
                    // opens LocationSwitchActivity for the local parent column.
                    if (cityPlaceMode == 1) {
                        it.setClass(context, LocationActivityK.class);
                        it.putExtra("cid", "" + column.columnId);
                    } else {
                        it.setClass(context, LocationSwitchActivity.class);
                        it.putExtra("fromNewsList", true);
                        it.putExtra("cid", localParentColumnId);
                    }
                    it.putExtra("clickFrom", !StringUtils.isBlank(clickFrom)?clickFrom:"null");
                    it.putExtra("selectID", childColumn==null?0:childColumn.columnId);
                    prefs.putString("selectBottomID", childColumn==null?"0":"" + childColumn.columnId);
                    context.startActivity(it);
                }
            });
        }

        // Must exist before requestColumnData below, which posts delayedLoadTask through it.
        if (uiHandler == null)
            uiHandler = new ActivityHandler(activity) ;

        // Without a column, hasAccess keeps whatever value it already had.
        if (column != null) {
            hasAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (hasAccess) {
            if (isCurrentFragment(getParentFragment()))
                requestColumnData();
        } else {
            showRestrictError(true);
        }
    }

    /**
     * Mirrors NoOneFloatingAdv's last isVs value.
     */
    boolean isVsFloatAd = false;

    /**
     * Estimates how far the list has scrolled as position times first-row height minus its top,
     * which assumes rows of equal height. Position 3, height 200 and top -50 give 650; an empty
     * list gives 0.
     */
    public int getScrollOffset() {
        View c = newsListView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = newsListView.getFirstVisiblePosition();
        return firstVisiblePosition * c.getHeight() - c.getTop();
    }

    /**
     * Receives the first page after a load or refresh. It replaces the rows, rebuilds the
     * adapters, records the load time, starts article prefetch and restarts the monitor timer. It
     * returns without changes once detached.
     */
    @Override
    public void getNewData(int columnId, ArrayList localdataList,
                           boolean hasPrev, boolean hasNext, boolean isCached) {
        if (isDetached() || context == null) {
            return;
        }
        isDisplayed = true;
        hasPrevPage = hasPrev;
        hasNextPage = hasNext;
        isCachedData = isCached;
        // On the home banner page, inIndex0PageNotQuick is true when the data has an earlier page
        // or came from cache; HomeActivityNew then keeps the red image opaque at the top.
        if (hasTopBanner && activity instanceof HomeActivityNew) {
            if (hasPrev || isCachedData) {
                ((HomeActivityNew) activity).inIndex0PageNotQuick = true;
            } else {
                ((HomeActivityNew) activity).inIndex0PageNotQuick = false;
            }
        }else if(activity instanceof LocalLocationNewsListActivity){
            if(localdataList!=null && localdataList.size()>0){
                  ((LocalLocationNewsListActivity) activity).layout_error.setVisibility(View.GONE);
            }
        }
        if (newsListView != null) {
            newsListView.onRefreshComplete();
        }

        initReadCacheStore();

        // A non-empty page replaces rows in place. cachedCount is seeded with the page size only
        // when the presenter reported 0 through setHasMoretData.
        if (localdataList.size() > 0) {
            dataList.clear();
            dataList.addAll(localdataList);
            if (cachedCount == 0) {
                cachedCount = dataList.size();
            }
            setupAdapters();
            loading = false;
            if (errorLayout != null)
                errorLayout.setVisibility(View.GONE);
        } else {
            // An empty page without a location bar clears the rows and shows the no-data error
            // instead of the list.
            if (!hasLocationBar) {
                if (localdataList.size() == 0 && errorLayout != null) {
                    dataList.clear();
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(context.getResources().getString(R.string.sub_detail_no_data));
                    if (dataList.size() == 0) {
                        newsListView.setVisibility(View.GONE);
                    }

                }
            } else {
                // 这里强制刷新地理位置栏
                dataList.clear();
                dataList.addAll(localdataList);
                setupAdapters();
            }
        }

        // 记录当前列表加载数据的时间
        if (column != null) {
            // The millisecond timestamp stored under this key is what refreshIfUpdated checks
            // before auto-refreshing.
            String timeKey = "key_news_column_update_time_" + column.columnId;
            long curMills = System.currentTimeMillis();
            prefs.putString(timeKey, "" + curMills);

            // Columns with a top count of 10 or more load a second page at once, only on the first
            // load after creation or a refresh.
            if (column.topCount >= 10 && needsFirstLoad) {
                loadNextPage();
                needsFirstLoad = false;
            }
        }

        // 缓存文章页面
        cacheArticles(localdataList);

        // When the return-home monitor is on, the timer is disabled and reset, then re-enabled and
        // started 500 ms later.
        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
            MonitorTimer.enabled = false;
            MonitorTimer timer = MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000);
            timer.reset();

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MonitorTimer.enabled = true;
                    MonitorTimer timer = MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000);
                    timer.start();
                }
            }, 500);
        }
    }

    /**
     * Stores the paging cursors from the presenter so the next loadNextPage sends them back;
     * hasMore also switches the list's load-more.
     */
    @Override
    public void setHasMoretData(boolean hasMore, int lastDocId,
                                int cachedCount, int lastFileId, int pageIndex) {
        Logger.verbose(tag, tag + "-setHasMoretData-" + hasMore + "," + lastDocId);
        this.hasMore = hasMore;
        this.lastDocId = lastDocId;
        this.cachedCount = cachedCount;
        this.lastFileId = lastFileId;
        this.pageIndex = pageIndex;
        setLoadMoreEnabled(hasMore);
    }

    /**
     * Appends a further page, prefetches its articles and refreshes the existing adapter. An empty
     * page leaves the rows as they are, hiding the list only when it holds nothing.
     */
    @Override
    public void getNextData(int column, ArrayList localdataList) {
        if (isDetached() || context == null) {
            return;
        }
        if (localdataList.size() > 0) {
            Logger.verbose(tag, tag + "-getNextData-" + localdataList.size() );
            try {
                if (localdataList.size() > 0) {
                    dataList.addAll(localdataList);
                    try {
                        cacheArticles(localdataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshAdapterData();
                } else {
                    setListFooterState(0,getResources().getString(R.string.map_no_data),100);
                    setListFooterState(1,getResources().getString(R.string.map_no_data),100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dataList.size() == 0) {
                newsListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the message only while a load started by startLoadNetData is in progress.
     */
    @Override
    public void showError(String msg) {
        if (newsListView != null && loading) {
            newsListView.onRefreshComplete();
            if (column != null) {
                if (errorLayout != null && errorText != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(msg + "");
                }
            }
        }
    }

    /**
     * loadingShown lets the base class suppress the spinner.
     */
    @Override
    public void showLoading() {
        if (loadingShown && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Decides the location and recommend modes, creates the list presenter when needed, then adds
     * the location and search headers. Called after the sub-column lookup or by the delayed task,
     * and it can run more than once.
     */
    public void setupListHeaders() {

        // A location bar appears for columns whose style is "本地", whether taken from the arguments
        // or re-checked here.
        if (isLocalColumn) {
            hasLocationBar = true;
        } else {
            if (column != null && column.columnStyle != null && "本地".equalsIgnoreCase(column.columnStyle)) {
                hasLocationBar = true;
            } else {
                hasLocationBar = false;
            }
        }

        if (column != null && column.columnStyle != null
                && column.columnStyle.equals("推荐")) {
            isRecommendColumn = true;
        } else {
            isRecommendColumn = false;
        }

        // Recommend requests carry the device id and the logged-in user id, or an empty string
        // when logged out.
        deviceId = ApiUrls.getDeviceId();
        userId = loadAccount() != null ? ("" + loadAccount().getUid()) : "";

        // A new presenter is made on first run and after restoring from saved state, where
        // onCreate set isDisplayed false; getNewData sets it true.
        if (listPresenter == null || ! isDisplayed) {
            ColumnViewState viewState = new ColumnViewState();
            viewState.context = context;
            viewState.requestService = this;
            // The presenter loads childColumn only when its style is "新闻", "新闻icon" or "生活";
            // otherwise it loads the parent column.
            viewState.column = childColumn != null && (childColumn.columnStyle.equals("新闻")
                    || childColumn.columnStyle.equals("新闻icon") || childColumn.columnStyle.equals("生活")) ? childColumn
                    : column;
            // labelId goes into pageIndex and fromLabelList into isLoading.
            viewState.pageIndex = labelId;
            viewState.isLoading = fromLabelList;
            // Recommend columns pass hasMore true, lastId as the device id and lastTime as the
            // user id.
            if (isRecommendColumn) {
                viewState.hasMore = isRecommendColumn;
                viewState.lastId = deviceId;
                viewState.lastTime = userId;
            }

            listPresenter = new NewsListPresenter(viewState);
            if (column != null) {
                ((NewsListPresenter) listPresenter).setPosition(column.topCount);
            }

            // Tag columns, and columns with a label id not opened from a label list, force the
            // presenter to reload.
            if (( tagLayout != null || labelId > 0) && !fromLabelList) {
                ((NewsListPresenter) listPresenter).forceReload = true;
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    listPresenter.onDestroy();
                }
            };
            if (DelayedRunner.getInstance() != null) {
                DelayedRunner.post(task, 1);
            } else if (isFragmentActive()) {
                task.run();
            }
        }

        initReadCacheStore();

        if (hasTopBanner) {
            newsListView.setBackgroundColor(Color.TRANSPARENT);
        }

        /**
         * add addHeaderView
         */
        if (hasLocationBar) {
            // Each header is removed before it is added, so repeated calls do not stack
            // duplicates. The tag marks the location bar as expanded.
            newsListView.removeHeaderView(locationBar);
            locationBar.setCity(childColumn != null ? childColumn.getColumnName() : null);
            newsListView.addHeaderView(locationBar);
            newsListView.setTag(R.id.location_bar_id, locationBar);
        }

        if (hasSearchBar) {
            Logger.debug(
                    "====NewsColumnListF==333===", "" + newsListView.getHeaderViewsCount());
            // The tag marks the search bar as shown; two seconds later it is hidden if still shown
            // and the fragment is still attached.
            if (searchBar!=null)
                newsListView.removeHeaderView(searchBar);
            newsListView.addHeaderView(searchBar);
            Logger.debug(
                    "====NewsColumnListF==555===", "" + newsListView.getHeaderViewsCount());

            newsListView.setTag(R.id.search_bar_id, searchBar);
            Runnable searchBarTag = new Runnable() {
                @Override
                public void run() {
                    if(!isAdded() || isDetached())return;
                    if (newsListView != null && newsListView.getTag(R.id.search_bar_id) != null) {
                        searchBar.showSearchBar(false);
                        newsListView.setTag(R.id.search_bar_id, null);
                    }
                }
            };
            uiHandler.postDelayed(searchBarTag, 2000);
        }

    }


    /**
     * A SizeHolder with width differing from height signals a switch. On the current pager page
     * the player starts when currentIndex equals height and is released otherwise; outside a pager
     * it is always released.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder t) {
        if (t.width != t.height) {
            if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    if (isCurrentFragment(getParentFragment())) {
                        if (currentIndex == t.height)
                            newsAdapter.getPlayerView().start();
                        else
                            newsAdapter.releaseVideo();
                    }
                } else {
                    newsAdapter.releaseVideo();
                    Logger.debug("bravizo", "adapter bravizo 直接销毁");
                }
            }
        }

        if (t.width != t.height) {
            if (subAdapter != null && subAdapter.getPlayerView() != null) {
                if (getParentFragment() instanceof NewsViewPagerFragment) {
                    if (isCurrentFragment(getParentFragment())) {
                        if (currentIndex == t.height)
                            subAdapter.getPlayerView().start();
                        else
                            subAdapter.releasePlayer();
                    }
                } else {
                    subAdapter.releasePlayer();
                    Logger.debug("bravizo", "adapter bravizo 直接销毁");
                }
            }
        }
    }

    /**
     * Chooses childColumn from the parent column's sub-column tree, announces it and then runs
     * setupListHeaders. An empty or null JSON does nothing.
     */
    @Override
    public void getSunColumnsX(String json) {
        if (json == null || json.equals(""))
            return;
        ColumnClassifyResponse localTabBean = ColumnClassifyResponse.objectFromData(json);
        if(localTabBean != null){
            String childTitle = "";
            // With sub-columns, only visible groups and visible children of style "新闻", "新闻icon"
            // or "生活" qualify. Each later match overwrites an earlier one, so the last match in
            // list order wins.
            if(localTabBean.getColumn() != null && localTabBean.getColumn().getHasSubColumn() > 0 && localTabBean.getColumns().size() > 0){
                for (int i = 0; i < localTabBean.getColumns().size(); i++) {
                    if(localTabBean.getColumns().get(i).getIsHide() == 0){
                        if(localTabBean.getColumns().get(i).getColumns() != null && localTabBean.getColumns().get(i).getColumns().size() > 0){
                            for (int r = 0; r < localTabBean.getColumns().get(i).getColumns().size(); r++) {
                                // When a saved "selectBottomID" exists, a child matches only by
                                // that id; the city test below runs only when no id was saved.
                                String columnIdStr = prefs.getString("selectBottomID");
                                if( columnIdStr != null
                                        && localTabBean.getColumns().get(i).getColumns().get(r).getIsHide() == 0
                                        && ("新闻".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                        || "新闻icon".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                        || "生活".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle()))){
                                    if (columnIdStr.equals(localTabBean.getColumns().get(i).getColumns().get(r).getColumnID() + "")) {
                                        hasMatchedColumn = true;
                                        hasSelectedColumn = true;
                                        if(childColumn == null){
                                            childColumn = new Column();
                                        }
                                        childColumn.setColumnStyle(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle());
                                        childColumn.setColumnId(localTabBean.getColumns().get(i).getColumns().get(r).getColumnID());
                                        childColumn.setColumnName(localTabBean.getColumns().get(i).getColumns().get(r).getColumnName());
                                        childColumn.setColumnImgUrl(localTabBean.getColumns().get(i).getColumns().get(r).getImgUrl());
                                        childColumn.setFullNodeName(localTabBean.getColumns().get(i).getColumns().get(r).getFullColumn());
                                        childColumn.hasSubColumn = localTabBean.getColumns().get(i).getColumns().get(r).getHasSubColumn();
                                        childColumn.topCount = localTabBean.getColumns().get(i).getColumns().get(r).getTopCount();
                                        childColumn.setDescription(localTabBean.getColumns().get(i).getColumns().get(r).getDescription());
                                        childTitle = localTabBean.getColumns().get(i).getColumns().get(r).getColumnName();
                                    }
                                }else if( localTabBean.getColumns().get(i).getColumns().get(r).getIsHide() == 0
                                        && ("新闻".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                        || "新闻icon".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                        || "生活".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle()))
                                        && LocationHelper.getCity().indexOf(localTabBean.getColumns().get(i).getColumns().get(r).getColumnName()) != -1){
                                    // The city match needs the located city text to contain the
                                    // child's name: a city text "AB City" matches a child named
                                    // "AB".
                                    hasMatchedColumn = true;
                                    hasSelectedColumn = true;
                                    if(childColumn == null){
                                        childColumn = new Column();
                                    }
                                    childColumn.setColumnStyle(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle());
                                    childColumn.setColumnId(localTabBean.getColumns().get(i).getColumns().get(r).getColumnID());
                                    childColumn.setColumnName(localTabBean.getColumns().get(i).getColumns().get(r).getColumnName());
                                    childColumn.setColumnImgUrl(localTabBean.getColumns().get(i).getColumns().get(r).getImgUrl());
                                    childColumn.setFullNodeName(localTabBean.getColumns().get(i).getColumns().get(r).getFullColumn());
                                    childColumn.hasSubColumn = localTabBean.getColumns().get(i).getColumns().get(r).getHasSubColumn();
                                    childColumn.topCount = localTabBean.getColumns().get(i).getColumns().get(r).getTopCount();
                                    childColumn.setDescription(localTabBean.getColumns().get(i).getColumns().get(r).getDescription());
                                    childTitle = localTabBean.getColumns().get(i).getColumns().get(r).getColumnName();
                                }
                            }
                        }
                    }
                }
                    //如果匹配不到城市名称，选取第一条关注扔进去显示
                if( !hasMatchedColumn) {
                    // The fallback walks backwards and overwrites childColumn on every qualifying
                    // hit, so the child left is the first qualifying one in list order. It is
                    // skipped entirely once hasSelectedColumn has ever been set.
                    for (int i = localTabBean.getColumns().size() - 1; i >= 0; i--) {
                        if(localTabBean.getColumns().get(i).getIsHide() == 0){
                            if(localTabBean.getColumns().get(i).getColumns() != null && localTabBean.getColumns().get(i).getColumns().size() > 0){
                                for (int r = localTabBean.getColumns().get(i).getColumns().size() - 1; r >= 0; r--) {
                                    if( localTabBean.getColumns().get(i).getColumns().get(r).getIsHide() == 0
                                            && !hasSelectedColumn && ("新闻".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                            || "新闻icon".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                                            || "生活".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle()))){
                                        if(childColumn == null){
                                            childColumn = new Column();
                                        }
                                        childColumn.columnStyle = localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle();
                                        childColumn.columnId = localTabBean.getColumns().get(i).getColumns().get(r).getColumnID();
                                        childColumn.setColumnName(localTabBean.getColumns().get(i).getColumns().get(r).getColumnName());
                                        childColumn.setColumnImgUrl(localTabBean.getColumns().get(i).getColumns().get(r).getImgUrl());
                                        childColumn.setFullNodeName(localTabBean.getColumns().get(i).getColumns().get(r).getFullColumn());
                                        childColumn.hasSubColumn = localTabBean.getColumns().get(i).getColumns().get(r).getHasSubColumn();
                                        childColumn.topCount = localTabBean.getColumns().get(i).getColumns().get(r).getTopCount();
                                        childColumn.setDescription(localTabBean.getColumns().get(i).getColumns().get(r).getDescription());
                                        childTitle = localTabBean.getColumns().get(i).getColumns().get(r).getColumnName();
                                    }
                                }
                            }
                        }
                    }
                }
                // The parsed tree is saved under "localTabBean" for refreshColumn to look up later
                // bottom-tab selections.
                EventBus.getDefault().postSticky(new CommonHolder.IdNameHolder(column.columnId,childTitle));
                prefs.putObject("localTabBean", localTabBean);
            }else{  //否则直接调设置头部，不用作匹配，
                // A parent without sub-columns becomes its own child column.
                if(childColumn == null){
                    childColumn = new Column();
                }
                childColumn.columnStyle = localTabBean.getColumn().getColumnStyle();
                childColumn.columnId = localTabBean.getColumn().getColumnID();
                childColumn.setColumnName(localTabBean.getColumn().getColumnName());
                childColumn.setColumnImgUrl(localTabBean.getColumn().getImgUrl());
                childColumn.setFullNodeName(localTabBean.getColumn().getFullColumn());
                childColumn.hasSubColumn = localTabBean.getColumn().getHasSubColumn();
                childColumn.topCount = localTabBean.getColumn().getTopCount();
                childColumn.setDescription(localTabBean.getColumn().getDescription());
                childTitle = localTabBean.getColumn().getColumnName();
            }
            EventBus.getDefault().postSticky(new CommonHolder.IdNameHolder(column.columnId,childTitle));
            setupListHeaders();
        }
    }

    /**
     * The listener receives scroll callbacks only once a SubAdapter exists.
     */
    public void setScrollStateListener(ListViewOfNews.ScrollDetectListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /**
     * Dropping the SubAdapter makes the next setupAdapters build a new one for the changed
     * version; the refresh supplies the data and the search bar switches its look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder t) {
        boolean oldVersion = app.olderVersion;

        subAdapter = null;
        onMyRefresh();
        if (hasSearchBar && searchBar != null) {
            searchBar.setOlderView(oldVersion);
        }

    }

    /**
     * Set by pauseVideoPlayers when it stops a full-screen player. The next onConfigurationChanged
     * then only clears it and skips the screen switch; onUserVisible also clears it.
     */
    public boolean isRestoringFullScreen = false;

    /**
     * A pending restore consumes this change completely, including the super call. Otherwise
     * portrait returns the video to the list and any other orientation goes full screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.debug("newsColumnListFragment", "onConfigurationChanged");
        if (isRestoringFullScreen) {
            isRestoringFullScreen = false;
            return;
        }
        super.onConfigurationChanged(newConfig);
        switchVideoFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * The toolbar views are stored only when toolbar is non-null. The system recreates fragments
     * through the no-argument constructor, so after recreation these stay null and toolbar hiding
     * is off.
     */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout titleBarLayout, View toolbarSpacer, LinearLayout bottomLayout, View statusBarView, int toolbarMode, View bottomSpacer) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.titleBarLayout = titleBarLayout;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.statusBarView = statusBarView;
            this.toolbarMode = toolbarMode;
            this.bottomSpacer = bottomSpacer;
        }
    }

    /**
     * Same as the constructor above, and also keeps the container for full-screen video.
     */
    public NewsColumnListFragment(Toolbar toolbar, LinearLayout titleBarLayout, View toolbarSpacer, LinearLayout bottomLayout, View statusBarView, int toolbarMode, View bottomSpacer, FrameLayout videoLayout) {
        if (toolbar != null) {
            this.fullScreenContainer = videoLayout;
            this.bottomLayout = bottomLayout;
            this.titleBarLayout = titleBarLayout;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.statusBarView = statusBarView;
            this.toolbarMode = toolbarMode;
            this.bottomSpacer = bottomSpacer;
        }
    }

    /**
     * Restores the page indexes and the column after recreation. isDisplayed false makes
     * setupListHeaders build a new presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isDisplayed = false;
            currentIndex = savedInstanceState.getInt("inHomeCurrentIndex");
            fragmentIndex = savedInstanceState.getInt("inFragmentCurrentIndex");
            Serializable serializable = savedInstanceState.getSerializable("currentColumn");
            if (serializable != null) {
                column = (Column) serializable;
            }
        }
    }

    ScrollFloatinigButton floatingAdButton;

    /**
     * Saves the indexes and the column that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("inHomeCurrentIndex", currentIndex);
        outState.putInt("inFragmentCurrentIndex", fragmentIndex);
        if (column != null) {
            outState.putSerializable("currentColumn", column);
        }
    }

    /**
     * Pausing stops full-screen players instead of releasing them, so rotating back does not
     * switch screens.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("newsColumnListFragment", "onPause");
        pauseVideoPlayers();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(tag, tag + "-onResume-" + fragmentIndex);
        if (newsAdapter != null) {
            newsAdapter.resumeVideo();
        }
        if (subAdapter != null) {
            subAdapter.resumeVideo();
        }
    }

    /**
     * Stopping releases the players of both adapters.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (newsAdapter != null) {
            newsAdapter.releaseVideo();
        }
        if (subAdapter != null) {
            subAdapter.releasePlayer();
        }
    }

    /**
     * Replaces column with the presenter's view of it, except for reporter lists. A change in
     * topCount, for example 3 to 0, sets topCountChanged for the next setupAdapters.
     */
    @Override
    public void getCurrentColumn(NewColumn newColumn) {
        if (newColumn != null && !isReporterList) {
            int last_top_count = column != null ? column.topCount : 0;
            column = Column.NewColumn2ColumnBean(newColumn);
            topCountChanged = (last_top_count != column.topCount);

            // A negative topCount turns the top banner off for this list; otherwise the list
            // header becomes transparent.
            if (!hasTopBanner || column.topCount >= 0) {
                newsListView.setHeaderBgColor(Color.TRANSPARENT);
            } else {
                hasTopBanner = false;
            }

            Fragment parentFragment = getParentFragment();

            // On the first pager page with a banner, top switching is allowed only when topCount
            // is above 0, and HomeActivityNew's red image is made opaque when it is not.
            if (fragmentIndex == 0 && hasTopBanner && parentFragment != null && parentFragment instanceof NewsViewPagerFragment) {
                ((NewsViewPagerFragment) parentFragment).topSwitchEnabled = column.topCount > 0;

                if (column.topCount <= 0 && activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(1, false);
                }
            }


        }
    }

    /**
     * Copies the sub-column's topCount onto column and keeps visible sub-columns whose style ends
     * with a supported suffix. It returns without changes once detached.
     */
    @Override
    public void setSubColumn(NewColumn currentColumn, ArrayList subList) {
        if (isDetached() || context == null) {
            return;
        }
        int oldTotalSize = topArticles.size();
        int oldTopCount = column.topCount;
        subColumnInfo = currentColumn;
        column.topCount = currentColumn.topCount;
        topArticles.clear();
        for (NewColumn col : (ArrayList<NewColumn>) subList) {
            if (col.isHide == 0
                    && (col.columnStyle.endsWith("新闻")
                    || col.columnStyle.endsWith("新闻icon")
                    || col.columnStyle.endsWith("外链")
                    || col.columnStyle.endsWith("小视频")
                    || col.columnStyle.endsWith("生活")
                    || col.columnStyle.endsWith("专栏")
                    || col.columnStyle.endsWith("报料")
                    || col.columnStyle.endsWith("关联订阅")
                    || col.columnStyle.endsWith("话题+")
                    || col.columnStyle.endsWith("问答+") || col.columnStyle.endsWith("视频") || col.columnStyle.endsWith("电视") || col.columnStyle.endsWith("广播") || col.columnStyle.endsWith("本地") || col.columnStyle.endsWith("跳转App") || col.columnStyle.endsWith("问政") || col.columnStyle.endsWith("读报") || col.columnStyle.endsWith("订阅分类") || col.columnStyle.endsWith("话题详情") || col.columnStyle.endsWith("书架") || col.columnStyle.endsWith("服务") || col.columnStyle.endsWith("服务分类") || col.columnStyle.endsWith("音频"))){
                topArticles.add(col);
            }
        }

        // A rebuild is needed when the sub-column list goes from empty to non-empty or back. Going
        // from 0 to 2 sub-columns sets the flag.
        if (oldTotalSize > 0 && topArticles.size() <= 0) {
            needsRebuildAdapter = true;
        } else if (oldTotalSize <= 0 && topArticles.size() > 0) {
            needsRebuildAdapter = true;
        } else {
            needsRebuildAdapter = false;
        }

        // With no list change, crossing topCount between 0 or less and above 0 sets both flags.
        // Old 0 and new 3 set both; old 2 and new 5 set neither.
        if (!needsRebuildAdapter) {
            if (oldTopCount > 0 && column.topCount <= 0) {
                needsRebuildAdapter = true;
            } else if (oldTopCount <= 0 && column.topCount > 0) {
                needsRebuildAdapter = true;
            } else {
                needsRebuildAdapter = false;
            }

            if (oldTopCount > 0 && column.topCount <= 0) {
                topCountChanged = true;
            } else if (oldTopCount <= 0 && column.topCount > 0) {
                topCountChanged = true;
            } else {
                topCountChanged = false;
            }
        }
    }


    /**
     * Both dialog methods delegate to BaseActivity and do nothing under other activities.
     */
    @Override
    public void showCloseApp() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showTenantExpireDialog(String message) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(message);
        }
    }

    /**
     * The loading flag gates showError; the list's refresh indicator starts only when a network is
     * available.
     */
    @Override
    public void startLoadNetData(boolean loading, boolean hasMore) {
        this.loading = loading;
        if (loading) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    newsListView.startRefreshing();
                } else {
                    ToastUtils.show(getResources().getString(
                            R.string.network_error));
                }
            }
        }
        this.hasMore = hasMore;
    }

    /**
     * Destroys the fragment's own player, cancels the pending list request and unregisters from
     * EventBus, pairing the register in initViewsAndEvents.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            if (videoPlayer.getPlayerView() != null)
                videoPlayer.getPlayerView().setVisibility(View.GONE);
            videoPlayer.onDestroy();
            videoPlayer = null;
        }
        if (listPresenter != null && listPresenter instanceof NewsListPresenter) {
            ((NewsListPresenter) listPresenter).cancelRequest();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a thread mode EventBus delivers on the poster's thread, so the "refresh_0" event
     * must be posted from the main thread for these view calls. Only tag columns react.
     */
    @Subscribe
    public void refreshClassTagList(CommonHolder.ContentHolder t) {
        if (t != null && "refresh_0".equals(t.content)) {
            if (tagLayout != null && isCurrentFragment(this)) {
                newsListView.scrollToTop();
                onRefresh();
            }
        }
    }

    /**
     * Sticky and removed at once. For a bottom-tab selection, the saved tree supplies the new
     * childColumn by id and style, then rows, sub-columns and both adapters are cleared and page 0
     * is reloaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshColumn(CommonHolder.RefreshColumnHolder t) {
        EventBus.getDefault().removeStickyEvent(t);
        if (t != null && prefs.getObject("localTabBean") != null && t.from.equals("bottom_tab")) {
            ColumnClassifyResponse localTabBean = (ColumnClassifyResponse) prefs.getObject("localTabBean");
            // Nothing changes unless a qualifying child has the posted id; if several do, the last
            // one wins.
            for (int i = 0; i < localTabBean.getColumns().size(); i++) {
                for (int r = 0; r < localTabBean.getColumns().get(i).getColumns().size(); r++) {
                    if (("" + localTabBean.getColumns().get(i).getColumns().get(r).getColumnID()).equals(t.columnId)
                            && ("新闻".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                            || "新闻icon".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle())
                            || "生活".equalsIgnoreCase(localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle()))) {
                        if (childColumn == null) {
                            childColumn = new Column();
                        }
                        childColumn.columnStyle = localTabBean.getColumns().get(i).getColumns().get(r).getColumnStyle();
                        childColumn.columnId = localTabBean.getColumns().get(i).getColumns().get(r).getColumnID();
                        childColumn.setColumnName(localTabBean.getColumns().get(i).getColumns().get(r).getColumnName());
                        childColumn.setColumnImgUrl(localTabBean.getColumns().get(i).getColumns().get(r).getImgUrl());
                        childColumn.setFullNodeName(localTabBean.getColumns().get(i).getColumns().get(r).getFullColumn());
                        childColumn.hasSubColumn = localTabBean.getColumns().get(i).getColumns().get(r).getHasSubColumn();
                        childColumn.topCount = localTabBean.getColumns().get(i).getColumns().get(r).getTopCount();
                        childColumn.setDescription(localTabBean.getColumns().get(i).getColumns().get(r).getDescription());
                    }
                }
            }
            if (topArticles != null) {
                topArticles.clear();
            }
            if (listStyle != 1 && listStyle != 2) {
                if (newsAdapter != null) {
                    ArrayList subColumns = newsAdapter.dataList;
                    if (subColumns != null) {
                        subColumns.clear();
                    }
                }
            } else {
                if (subAdapter != null) {
                    ArrayList subColumns = subAdapter.columns;
                    if (subColumns != null) {
                        subColumns.clear();
                    }
                }
            }
            if (dataList != null) {
                dataList.clear();
            }
            setListFooterState(0, getResources().getString(R.string.sub_detail_no_data), 100);
            // Dropping both adapters makes setupAdapters build fresh ones for the new child
            // column.
            newsAdapter = null;
            subAdapter = null;
            if (newsListView != null) {
                pageIndex = 0;
                ((NewsListPresenter) listPresenter).refreshData(true);
            }
        }
        EventBus.getDefault().removeStickyEvent(t);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.verbose(tag, tag + "-onHiddenChanged-" + hidden + "====index:" + fragmentIndex);
    }

    /**
     * Leaving the page releases both adapters' players.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.verbose(tag, tag + "-setUserVisibleHint-" + isVisibleToUser + "====index:" + fragmentIndex);
        if (!isVisibleToUser) {
            if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
                newsAdapter.releaseVideo();
            }
            if (subAdapter != null && subAdapter.getPlayerView() != null) {
                subAdapter.releasePlayer();
            }
        }
    }
    /**
     * The last logout message acted on. A repeat of the same message is ignored unless it contains
     * "其他设备".
     */
    private String lastLoginAccount = "";

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchNetLoadImg(CommonHolder.AbstractMarker marker) {
    }

    /**
     * A login forces a new SubAdapter, resets the list view and refreshes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonHolder.AccountHolder object){
        if(object != null){
            EventBus.getDefault().removeStickyEvent(object);
            forceRefresh = true;
            if(newsListView != null){
                newsListView.resetState();
            }
            onMyRefresh();
            Logger.debug("=====NewsColumnListFragment====","refreshListLogin");
        }
    }

    /**
     * Refreshes once per distinct message, and every time for messages containing "其他设备".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonHolder.MessageHolder object){
        if(object != null){
            EventBus.getDefault().removeStickyEvent(object);
            if(!lastLoginAccount.equals(object.msg) || object.msg.contains("其他设备")){
                forceRefresh = true;
                if(newsListView != null){
                    newsListView.resetState();
                }
                onMyRefresh();
                lastLoginAccount = object.msg;
            }
            Logger.debug("=====NewsColumnListFragment====","refreshListLogout");
        }
    }

    /**
     * Posts the fragment's delayed tasks on the looper of the thread that creates it, holding the
     * activity only through a weak reference.
     */
    private class ActivityHandler extends Handler {
        WeakReference activityRef = null;

        ActivityHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity actWeak = (Activity) activityRef.get();

            if (actWeak != null) {
                Context context = NewsColumnListFragment.this.context;
            }
        }

    }

    /**
     * Auto-refresh after the return-home monitor has finished. It scrolls to the top, resets and
     * refreshes 550 ms later, then clears the finished flag so one finish gives one refresh.
     */
    public void refreshIfUpdated() {
        long curTime = System.currentTimeMillis();
        String timeKey = "key_news_column_update_time_" + column.columnId;

        String lastUpdateTime = prefs.getString(timeKey);
        // A column that has never loaded has no stored timestamp and is not refreshed.
        if (StringUtils.isBlank(lastUpdateTime))
            return;

        long lastMills = Long.valueOf(lastUpdateTime);
        boolean switchSettingEnabled = app.isMonitorTimerFinished;

        if (switchSettingEnabled) {
            Logger.verbose(tag, tag + "-updateDataRefresh-new-column-list-updata-");
            newsListView.scrollToTop();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newsListView.resetState();
                    onMyRefresh();
                }
            }, 550);
        }
        if (switchSettingEnabled)
            app.isMonitorTimerFinished = false;
    }
}

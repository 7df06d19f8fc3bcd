/*
 * Shows a special-topic page: a header holding a banner image and a horizontal strip of
 * recommended sub-columns, above a ListView of articles. The list is either one paged column or
 * several stacked sections, and in the second case two tab strips jump to each section. Loading
 * runs as a chain: loadRecSubColumns fills the recommendation strip, then loadColumns fetches the
 * child columns and picks the mode. One visible child leads to loadArticles; more than one hands
 * the request to the presenter, and getSpecialData lays out the section data it gets back. Refresh
 * nulls all four adapter fields so the next responses rebuild the adapter and re-add the header.
 * setFullScreen moves the playing video view between its list row and a full-screen container when
 * the orientation changes.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.adapter.RecSpecialColumnAdapter;
import com.raltetix.news.yuanherb.newsdetail.adapter.SpecialRecyclerAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.RecSubColumnsTypeBean;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.livedata.SubColumnPresenter;
import app.news.NewsDetailLoader;
import app.zennotia.ZennoTiaAdapter;
import app.request.ApiClient;
import app.views.news.ArticleView;

import callback.DataCallback;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

import toast.ToastUtils;

/**
 * Besides the BaseFragment lifecycle hooks, this fragment takes view callbacks: getArticle for
 * article flags, getSpecialData for sectioned topic data, and hideLoading, which hides the spinner
 * after a delay. Most state lives in fields shared between these callbacks and the network
 * callbacks, so each method relies on what earlier steps of the loading chain left behind.
 */
public class NewsOneSpecialColumnFragment extends BaseFragment implements ArticleView, BaseFragment.BaseView {

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TextView viewErrorTv;
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;
    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;
    List itemList = new ArrayList();
    public String columnFullName;
    /**
     * lastFileId and lastRowNumber form the paging cursor taken from the last article of the
     * latest page; onMyGetBootom passes both, with recLastId, to loadArticles to fetch the next
     * page.
     */
    public int lastFileId = 0;
    public int lastRowNumber = 0;
    private int pageNumber = 0;
    /**
     * Replaced by the parsed sections on each getSpecialData call; loadColumns also hands this
     * list to the ZennoTiaAdapter it builds.
     */
    private ArrayList specialDataList = new ArrayList<>();
    int selectedIndex = -1;
    /**
     * Seconds since the epoch, set whenever a tab in either strip is selected or reselected.
     */
    long lastClickTime = 0;
    private boolean isFromGeTui = false;
    private boolean hasLoaded = false;
    public boolean isTabScrolling = true;
    private int startIndex = 0;
    /**
     * Rows of single-column mode; each loaded page is appended and the list is cleared only when a
     * refresh response arrives, so the adapters built on it see the pages pile up.
     */
    private ArrayList articleDataList = new ArrayList<>();
    ArrayList articleList;
    /**
     * The flattened rows of every non-empty section in multi-section mode, one list shared by
     * listSubAdapter or listNewsAdapter; getSpecialData clears it and refills it on each response.
     */
    private ArrayList specialArticleList = new ArrayList<>();
    /**
     * tabItemList holds the tab entries built from the latest response, while tabDataList is the
     * list both tab strips and SpecialRecyclerAdapter read; tabDataList is refilled from
     * tabItemList when data arrives and when a pos -1 entry is picked.
     */
    private ArrayList tabItemList = new ArrayList<>();
    ArrayList tabDataList = new ArrayList();
    int currentTabIndex = 0;
    /**
     * True while the page shows a single paged column; it gates load-more in onMyGetBootom and
     * keeps getSpecialData from building the single-column adapter twice.
     */
    private boolean hasSingleColumn = false;
    NewsAdapter newsAdapter;
    LinearLayout switchLayout;
    Column column;
    /**
     * Cursor read from the "recLastID" field of each article response; it falls back to 0 when the
     * field is null or missing and is reset to 0 by onMyRefresh.
     */
    int recLastId = 0;
    private String firstColumnId;
    private ImageView topImage;
    private View headerView;
    /**
     * Arrays returned by ApiClient for the column and article requests; onDestroy cancels element
     * 0 of each.
     */
    private Call[] columnCalls;
    private Call[] articleCalls;
    private String linkId;
    private String fileId;
    int defaultCount;
    private String colLifeBg;
    private String specialTitle;
    private String abstractText;
    private String titleImageUrl;
    private String sharePic;
    private int columnId;
    private int shareClosed;
    private int thumbsClosed;
    private Bitmap shareBitmap;
    private LinearLayout specialTopLayout;
    private RelativeLayout videoLayout;
    private AliyunVodPlayerView playerView;
    /**
     * Tab look read from config: 0 gives text-only tabs, 3 gives small filled rounded tabs, and
     * other values give outlined pills; only the top strip has its own filled-pill branch for 1.
     */
    int selectStyle;
    private Drawable placeholderDrawable;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    private View drawingView;
    private SubColumnPresenter presenter;
    public RecyclerView recRecyclerView;
    public FrameLayout imgLayout;
    ClientInfoUploader statisticsPresenter;
    /**
     * Seconds since the epoch when initTopView ran; onDestroy subtracts it from the exit time to
     * report the view duration.
     */
    long viewStartTime;
    private NewsAdapter listNewsAdapter;
    int screenHeight;
    public RecyclerView subColumnRecyclerView;
    SpecialRecyclerAdapter specialAdapter;
    RecSpecialColumnAdapter recSpecialAdapter;
    public XTabLayout tabLayout;
    private ZennoTiaAdapter columnAdapter;
    private SubAdapter listSubAdapter;
    private SubAdapter subAdapter;
    /**
     * 1 or 2 selects SubAdapter for the list, any other value selects NewsAdapter; every branch
     * that builds or updates an adapter tests it the same way.
     */
    private int listStyle;
    private int topStyle = 1;
    public boolean hideFlag = false;
    /**
     * Set only when the parent column's keyword JSON has hideReadCount equal to 1, and passed to
     * every adapter built afterwards.
     */
    private boolean hideReadCount = false;
    /**
     * The application context doubles as the shared theme holder, so theme color, gray mode, Wi-Fi
     * state and the placeholder path all come from this one object.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int loadState = 0;
    public boolean isRefreshing = false;
    public int refreshState = 0;
    int selectedPosition = -1;

    /**
     * Shared by reference with RecSpecialColumnAdapter and read by ColumnItemSpacing; it is only
     * appended to and cleared in place, so the adapter keeps seeing the same list object.
     */
    List recSubList = new ArrayList<>();
    /**
     * Once-only guard for loadData; onMyRefresh restarts the chain directly and never touches it.
     */
    public boolean isFirst = true;

    /**
     * First step of the loading chain: asks the presenter for recommended sub-column types of
     * linkId, shows them in the header strip when there are any, and then always calls loadColumns
     * once a response has been handled.
     */
    private void loadRecSubColumns() {
        presenter.loadRecSubColumnTypes(linkId, new DataCallback() {
            @Override
            public void onStart() {
            }

            public void handleFailure(String errorMsg) {
            }

            public void handleSuccess(String response) {
                RecSubColumnsTypeBean recSubBean = RecSubColumnsTypeBean.objectFromData(response);
                if (recSubBean != null) {
                    if (recSubBean.getSuccess()) {
                        // Only the first group's recSubs are used; an empty outer list gives an
                        // empty list here so the size check below cannot fail on get(0).
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = recSubBean.getRecSubList().isEmpty()
                                ? new ArrayList<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean>()
                                : recSubBean.getRecSubList().get(0).getRecSubs();
                        // Recommendations take the place of the banner: the strip is shown and
                        // imgLayout hidden. Items are appended rather than replaced, which is why
                        // onMyRefresh clears recSubList before calling this again.
                        if (recSubs.size() > 0) {
                            recRecyclerView.setVisibility(View.VISIBLE);
                            imgLayout.setVisibility(View.GONE);
                            recSubList.addAll(recSubs);
                            recSpecialAdapter.notifyDataSetChanged();
                        } else {
                            recRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        recRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recRecyclerView.setVisibility(View.GONE);
                }
                // Runs after every successful response, whether or not it had recommendations;
                // handleFailure does nothing, so a failed request ends the chain here.
                loadColumns();
            }

            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            // The callback hands back an Object; both paths cast it to String before parsing.
            @Override
            public void onSuccess(Object response) {
                handleSuccess((String) response);
            }
        });
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Reads the page inputs from the bundle BaseFragment passes in: the Column, link and file
        // ids, title, abstract, title image, share picture and full column name.
        column = (Column) savedInstanceState.getSerializable("Column");

        linkId = savedInstanceState.getString("linkID");
        fileId = savedInstanceState.getString("fileID");
        specialTitle = savedInstanceState.getString("specialTitle");
        abstractText = savedInstanceState.getString("abstract");
        isFromGeTui = savedInstanceState.getBoolean("isFromGeTui");
        titleImageUrl = savedInstanceState.getString("titleImageUrl");
        sharePic = savedInstanceState.getString("share_pic");
        columnFullName = savedInstanceState.getString("columnFullName");
        try {
            // columnID is read only when present, so columnId otherwise stays 0 and reaches the
            // page events as the string "0".
            if (savedInstanceState.containsKey("columnID"))
                columnId = savedInstanceState.getInt("columnID");

            // A non-empty magic_window_id intent extra, other than the literal text "null" in any
            // case, overrides both linkId and fileId, so the page loads the topic named there.
            String tempUrl = getActivity().getIntent().getStringExtra("magic_window_id");
            if (tempUrl != null && !tempUrl.equalsIgnoreCase("null") && tempUrl.length() > 0) {
                linkId = tempUrl;
                fileId = tempUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_special_column_fragment;
    }

    @Override
    protected void init() {
        // Order matters: initTopView creates the presenter and the recommendation adapter that
        // loadData's first request uses, so it must run before loadData. The isRegistered check
        // keeps EventBus from registering this fragment twice.
        super.init();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTopView();
        loadData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDataListener() {

    }

    @Override
    protected void initHandler() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder holder) {
        if (holder != null && drawingView != null && shareBitmap != null) {
            drawingView.destroyDrawingCache();
            drawingView.setDrawingCacheEnabled(false);
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (!StringUtils.isEmpty(holder.message))
                ToastUtils.show(holder.message);
        }
    }

    /**
     * Starts the chain recommendations → columns → articles or sections once (init and the lazy
     * load both call it), and records the page-enter event.
     */
    protected void loadData() {
        if (!isFirst) return;
        isFirst = false;
        loadRecSubColumns();
        // Records entering the page; onDestroy makes the same call with true, so the pair brackets
        // one visit. Keyword is empty when no Column came in the arguments.
        recordPageEvent(columnFullName, column != null ? column.keyword : "", columnId + "", fileId, false, specialTitle, 1);
    }

    protected void initTopView() {
        // Start of the view timer, in whole seconds.
        viewStartTime = System.currentTimeMillis() / 1000;
        selectStyle = config.configBean.DetailsSetting.selectStyle;
        // The pinned top tab strip is 40dp tall for selectStyle 0 and 42dp otherwise, each 5dp
        // taller in older-version mode (45dp or 47dp).
        if (selectStyle == 0) {
            ViewGroup.LayoutParams params = topTabLayout.getLayoutParams();
            params.height = DensityUtils.dp(context, config.olderVersion ? 45 : 40);
            topTabLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = topTabLayout.getLayoutParams();
            params.height = DensityUtils.dp(context, config.olderVersion ? 47 : 42);
            topTabLayout.setLayoutParams(params);
        }
        // Lets content draw under the status bar on devices that support a translucent one.
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }

        // A missing config node throws here; the exception is printed and the existing theme color
        // is kept.
        try {
            String theme_color = config.configresponse.theme.themeColor;
            if (theme_color != null)
                themeData.themeColor = theme_color;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The indicator takes the toolbar status color unless that equals the overall theme color,
        // in which case accentColor is used. For example, a status color equal to the theme color
        // yields accentColor, while any other valid color string is used as is. Color.parseColor
        // throws on a malformed string.
        int tempAccentColor = Color.parseColor(config.configBean.TopNewSetting.toolbar_status_color);
        int indicatorColor = tempAccentColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ?
                accentColor :
                tempAccentColor;

        screenHeight = config.screenHeight;
        contentInitProgressbar.setIndicatorColor(indicatorColor);

        // Read once here; later resets of config do not change the list style until the fragment
        // is rebuilt.
        listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);

        // Created before any request; loadRecSubColumns and loadColumns both call through it, and
        // onDestroy releases it.
        presenter = new SubColumnPresenter(this);

        // The header is inflated without a parent so each adapter branch can remove it and add it
        // again as a ListView header; the older-version layout is used when config.olderVersion is
        // set.
        headerView = LayoutInflater.from(context).
                inflate(config.olderVersion ? R.layout.news_special_column_top_older : R.layout.news_special_column_top, null);

        recRecyclerView = headerView.findViewById(R.id.rec_recyclerview);

        topImage = (ImageView) headerView.findViewById(R.id.img_special_top);

        imgLayout = headerView.findViewById(R.id.img_layout);

        subColumnRecyclerView = headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = (XTabLayout) headerView.findViewById(R.id.tabLayout);

        // The in-header tab strip is 40dp tall for style 0 and 44dp otherwise; the same two
        // heights are used later as the top offset when a tab jumps the list.
        if (selectStyle == 0) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = DensityUtils.dp(context, 40);
            tabLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = DensityUtils.dp(context, 44);
            tabLayout.setLayoutParams(params);
        }
        switchLayout = (LinearLayout) headerView.findViewById(R.id.img_switch_layout);

        specialTopLayout = (LinearLayout) rootView.findViewById(R.id.special_top_layout);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.video_layout);

        // The list stays hidden behind the spinner until the first data arrives in getSpecialData,
        // loadArticles or the empty-topic branch of loadColumns.
        initRefresh(lvSpecial, this);
        lvSpecial.setLoadingColor(accentColor);
        lvSpecial.setVisibility(View.GONE);

        // A custom placeholder bitmap is used only when the theme names one and the file exists on
        // disk; otherwise the bundled holder_31 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.bitmapDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmapFromPath(AppPaths.bitmapDir + "/bitmap_md31.png"));
        } else
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);

        // The recommendation strip scrolls horizontally and is backed by recSubList, so filling
        // that list and notifying the adapter is all loadRecSubColumns needs to do.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecyclerView.setLayoutManager(layoutManager);
        recSpecialAdapter = new RecSpecialColumnAdapter(context, recSubList);
        recRecyclerView.setAdapter(recSpecialAdapter);
        // Adds 10dp at the outer ends of the recommendation strip; see ColumnItemSpacing for when
        // it applies.
        ColumnItemSpacing itemSpacing = new ColumnItemSpacing(DensityUtils.dp(context, 10));
        recRecyclerView.addItemDecoration(itemSpacing);
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void getArticle(HashMap map) {
        // A null map leaves every flag unchanged.
        if (map != null) {
            Object shareClosedToTest = map.get("shareClosed");
            Object thumbsClosedToTest = map.get("thumbsClosed");
            // Each flag is read only when present and not empty text, and the value must be an
            // Integer for the cast below; shareClosed and thumbsClosed otherwise keep their
            // previous values, 0 at first.
            if (shareClosedToTest != null && !"".equalsIgnoreCase(shareClosedToTest.toString())) {
                shareClosed = (Integer) map.get("shareClosed");
            }
            if (thumbsClosedToTest != null && !"".equalsIgnoreCase(thumbsClosedToTest.toString())) {
                thumbsClosed = (Integer) map.get("thumbsClosed");
            }
            if (map.get("abstract") != null) {
                abstractText = map.get("abstract").toString();
            }
            // INVISIBLE rather than GONE keeps the share icon's space in the title bar layout.
            if (shareClosed == 1) {
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getSpecialData(HashMap map) {
        Logger.info(tag, columnFullName + "-getSpecialData-" + map);
        // Empty data ends loading: load-more is turned off and, during a refresh, the list returns
        // to the top and the pull-to-refresh state is closed.
        if (map == null || map.size() <= 0) {
            setLoadMore(false);
            if (isRefresh) {
                listView.setSelection(0);
                lvSpecial.finishRefresh();
            }
            return;
        }
        layoutError.setVisibility(View.GONE);
        String parentColumn = (String) map.get("parentColumn");
        String columnDataList = (String) map.get("columnDataList");
        // The parent column is kept both as a NewColumn for adapters and setTopImage and,
        // converted, in the column field that loadArticles reads for cache keys.
        NewColumn sendColumn = NewColumn.objectFromData(parentColumn);
        column = ExchangeColumnBean.exchangeNewColumn(sendColumn);
        // All per-response lists are emptied before rebuilding so a refresh does not duplicate
        // rows or tabs.
        specialDataList.clear();
        specialDataList = ZennoTiaDataResponse.arrayZennoTiaDataResponseFromData(columnDataList);
        if (specialArticleList != null)
            specialArticleList.clear();
        if (tabItemList != null)
            tabItemList.clear();
        if (tabDataList != null)
            tabDataList.clear();
        // Tab positions are ListView rows, header rows included, passed to setSelectionFromTop and
        // setSelection. The first section starts at row 2 and each non-empty section moves the
        // next start by its article count. Example: sections of 3 and 5 articles give tab
        // positions 2 and 5, and an empty section adds no tab.
        int index = 2;
        // Passed to the adapter as its tag map; nothing is put into it in this method.
        HashMap tagMap = new HashMap<>();
        int length = 0;
        for (int i = 0; i < specialDataList.size(); i++) {
            ZennoTiaDataResponse.ColumnEntity c = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn();
            // Each section inherits the parent's bulShowMore value before it is serialized below,
            // so the flag travels inside the "special" JSON.
            c.bulShowMore = sendColumn.bulShowMore;
            Gson gson = new Gson();
            // 转栏目数据  ZennoTiaDataResponse
            String column = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
            String list = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());
            String columnName = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();
            HashMap maps = new HashMap();
            if (!StringUtils.isEmpty(list)) {
                maps.put("version", "0");
                maps.put("hasMore", true);
                maps.put("articles", list);
                maps.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                maps.put("special", column);
            }
            // This first build only tests whether the section has any articles; the map is built
            // again below once the section number is known.
            articleList = ReaderHelper.buildArticleList(maps, 0);

            if (articleList != null && articleList.size() > 0) {
                // length counts non-empty sections from 1, so "specialsub" gives each row its
                // section number; it is also the section count handed to setNewsWithPinned.
                length++;
                maps.put("specialsub", length + "");
                // 转栏目数据
                articleList = ReaderHelper.buildArticleList(maps, 0);
                if (articleList.size() > 0) {
                    ZennoTiaDataResponse.ColumnEntity temColumn = ZennoTiaDataResponse.ColumnEntity.objectFromData(column);
                    for (int y = 0; y < articleList.size(); y++) {
                        // The last row of each section gets isflag "3", marking where the section
                        // ends for the adapter.
                        if (y == articleList.size() - 1) {
                            ((HashMap) articleList.get(y)).put("isflag", "3");
                        }
                    }
                    specialArticleList.addAll(articleList);
                }
                // One tab per non-empty section, holding its title and the list row computed in
                // index.
                HashMap tabMap = new HashMap();
                tabMap.put("title", columnName);
                tabMap.put("pos", index);
                tabItemList.add(tabMap);

                index += articleList.size();
            }
        }
        if (tabItemList != null) {
            tabDataList.addAll(tabItemList);
        }
        // A single section is shown as one paged column, like loadColumns does for one child
        // column; the hasSingleColumn guard keeps a second response from rebuilding the adapter.
        if (tabDataList != null && tabDataList.size() == 1) {
            if (!hasSingleColumn) {
                hasSingleColumn = true;
                if (listStyle == 1 || listStyle == 2) {
                    if (subAdapter == null) {
                        try {
                            // The header is removed before it is added so the list never holds it
                            // twice; removal errors are printed and ignored.
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                        paramsBean.mContext = context;
                        paramsBean.dataList = articleDataList;
                        paramsBean.column = ExchangeColumnBean.exchangeNewColumn(sendColumn);
                        paramsBean.listStyle = listStyle;
                        paramsBean.topStyle = topStyle;
                        subAdapter = new SubAdapter(paramsBean);
                        lvSpecial.setAdapter(subAdapter);
                        lvSpecial.setDividerHeight(0);
                        subAdapter.refreshReadCount(hideReadCount);
                        subAdapter.setSpecialMode(true);
                    }
                } else {
                    if (newsAdapter == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        newsAdapter = new NewsAdapter(context, articleDataList, 0, ExchangeColumnBean.exchangeNewColumn(sendColumn));
                        lvSpecial.setAdapter(newsAdapter);
                        newsAdapter.refreshReadCount(hideReadCount);
                    }
                }
                // The first section's id is read back through a JSON round trip of its column.
                // Articles for it are loaded only when more than one section came back, leaving
                // the other sections empty of rows.
                if (specialDataList != null && specialDataList.size() > 1) {
                    firstColumnId = "" + ZennoTiaDataResponse.ColumnEntity.objectFromData(new Gson().toJson(((ZennoTiaDataResponse) specialDataList.get(0)).getColumn())).getColumnID();
                    setTopImage(sendColumn);
                    loadArticles(0, firstColumnId, 0, 0);
                }
            }
        } else {
            // Zero tabs or two or more take the sectioned layout over specialArticleList, each
            // adapter kind built only once until onMyRefresh nulls it.
            hasSingleColumn = false;
            setTopImage(sendColumn);
            if (listStyle == 1 || listStyle == 2) {
                if (listSubAdapter == null) {
                    try {
                        if (headerView != null) {
                            lvSpecial.removeHeaderView(headerView);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    lvSpecial.addHeaderView(headerView);
                    SubAdapterParamsBean params = new SubAdapterParamsBean();
                    params.mContext = context;
                    params.dataList = specialArticleList;
                    params.column = ExchangeColumnBean.exchangeNewColumn(sendColumn);
                    params.listStyle = listStyle;
                    params.topStyle = topStyle;
                    listSubAdapter = new SubAdapter(params);
                    lvSpecial.setAdapter(listSubAdapter);
                    lvSpecial.setDividerHeight(0);
                    listSubAdapter.refreshReadCount(hideReadCount);
                    listSubAdapter.setSpecialMode(true);
                }
            } else {
                if (listNewsAdapter == null) {
                    try {
                        if (headerView != null) {
                            lvSpecial.removeHeaderView(headerView);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    lvSpecial.addHeaderView(headerView);
                    listNewsAdapter = new NewsAdapter(context, specialArticleList, 0, ExchangeColumnBean.exchangeNewColumn(sendColumn));
                    lvSpecial.setAdapter(listNewsAdapter);
                    listNewsAdapter.refreshReadCount(hideReadCount);
                }
            }
        }
        // Updates whichever sectioned adapter exists with the new rows and section count; in
        // single-column mode both are null and nothing happens here.
        if (listStyle == 1 || listStyle == 2) {
            if (listSubAdapter != null) {
                listSubAdapter.setNewsWithPinned(specialArticleList, length);
                listSubAdapter.setTagMap(tagMap);
                listSubAdapter.notifyDataSetChanged();
            }
        } else {
            if (listNewsAdapter != null) {
                listNewsAdapter.setNewsWithPinned(specialArticleList, length);
                listNewsAdapter.setTagMap(tagMap);
                listNewsAdapter.notifyDataSetChanged();
            }
        }
        // The in-header strip is rebuilt from scratch each time; it is hidden for exactly one tab
        // and shown otherwise, including when there are none.
        if (tabLayout != null)
            tabLayout.removeAllTabs();
        if (tabDataList != null && tabDataList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        } else if (tabDataList == null) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tabDataList.size(); i++) {
            XTabLayout.Tab tab = tabLayout.newTab();
            String title = ((HashMap) tabDataList.get(i)).get("title").toString();

            // Style 0 tabs are plain text whose color comes from a ColorStateList; states are
            // matched in order, so checked or selected tabs take accentColor and others take gray.
            if (selectStyle == 0) {
                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                tab_tv.setText(title);
                tab.setCustomView(tabView);

                int tabSelectedTextColor = accentColor;
                int tabTextColor = getResources().getColor(R.color.gray_999999);

                int[][] colorStates = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected},};
                int[] colors = new int[]{tabSelectedTextColor, tabSelectedTextColor, tabTextColor, tabTextColor,};
                tab_tv.setTextColor(new ColorStateList(colorStates, colors));
                tabLayout.addTab(tab);
            } else if (selectStyle == 3) {
                // Style 3: a filled accentColor shape with 2dp corners for the selected state and
                // a shape in the special color otherwise, with white text on the selected tab and
                // dark text on the rest.
                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setColor(accentColor);
                drawable.setStroke(DensityUtils.dp(context, 1), accentColor);
                float[] rids = new float[]{DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2),};
                drawable.setCornerRadii(rids);
                GradientDrawable drawable1 = new GradientDrawable();//创建drawable
                drawable1.setCornerRadii(rids);
                drawable1.setColor(context.getResources().getColor(R.color.special));
                drawable1.setStroke(DensityUtils.dp(context, 1), context.getResources().getColor(R.color.special));

                // A StateListDrawable uses the first entry whose state set matches, so checked and
                // selected come before their negations.
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable1);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                int tabTextColor = getResources().getColor(R.color.white);
                int textColorNormal = getResources().getColor(R.color.text_color_333);

                int[][] colorStates = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected},};
                int[] colors = new int[]{tabTextColor, tabTextColor, textColorNormal, textColorNormal,};
                ColorStateList failletTitleCsl = new ColorStateList(colorStates, colors);

                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);

                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);

                if (selectStyle == 3) {
                    // Style 3 tabs use 16sp text in a 30dp tall label with 15dp side padding.
                    tab_tv.setTextSize(16);
                    ViewGroup.LayoutParams params = tab_tv.getLayoutParams();
                    params.height = DensityUtils.dp(context, 30);
                    tab_tv.setLayoutParams(params);
                    tab_tv.setPadding(DensityUtils.dp(context, 15), 0, DensityUtils.dp(context, 15), 0);
                }

                tab_tv.setText(title);
                tab_tv.setTextColor(failletTitleCsl);
                tab_tv.setBackground(stateDrawable);
                tab.setCustomView(tabView);

                tabLayout.addTab(tab);
            } else {
                // Remaining styles: white pill with 20dp corners, outlined in the tab color when
                // selected and in gray when not. In gray theme mode the tab color switches to
                // special4d so the selected pill is not colored.
                int tab_color = accentColor;
                if (themeData.themeGray == 1) {
                    tab_color = getResources().getColor(R.color.special4d);
                }
                int selectedTabColor = tab_color;
                int unselectedTabColor = getResources().getColor(R.color.gray_999999);
                int[][] stateSet = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                int[] stateColors = new int[]{selectedTabColor, selectedTabColor, unselectedTabColor, unselectedTabColor};
                ColorStateList failletTitleCsl = new ColorStateList(stateSet, stateColors);

                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setColor(context.getResources().getColor(R.color.white));
                drawable.setStroke(DensityUtils.dp(context, 1), tab_color);
                float[] rids = new float[]{DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20)};
                drawable.setCornerRadii(rids);
                GradientDrawable drawable1 = new GradientDrawable();//创建drawable
                drawable1.setCornerRadii(rids);
                drawable1.setColor(context.getResources().getColor(R.color.white));
                drawable1.setStroke(DensityUtils.dp(context, 1), context.getResources().getColor(R.color.gray_999999));

                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable1);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);

                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                tab_tv.setText(title);
                tab_tv.setTextColor(failletTitleCsl);
                tab_tv.setBackground(stateDrawable);
                tab.setCustomView(tabView);

                tabLayout.addTab(tab);
            }
        }
        // For every style other than 0 the indicator height is set to 0 and 10dp side padding is
        // added, since the pill background itself shows the selection; style 0 keeps the indicator
        // with 2dp bottom padding.
        tabLayout.setSelectedTabIndicatorColor(accentColor);
        if (selectStyle != 0) {
            tabLayout.Y(DensityUtils.dp(context, selectStyle == 3 ? 8 : 13), DensityUtils.dp(context, 30));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setPadding(DensityUtils.dp(context, 10), 0, DensityUtils.dp(context, 10), 0);
        } else {
            tabLayout.Y(0, 0);
            tabLayout.setPadding(DensityUtils.dp(context, 0), 0, DensityUtils.dp(context, 0), DensityUtils.dp(context, 2));
        }
        // Scrollable mode lets any number of sections fit; text colors are set as gray for normal
        // and accentColor for selected.
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), accentColor);
        // Selecting a tab in the header strip scrolls the list to that section and keeps both
        // strips on the same index.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab is matched to its data by comparing its label text with each title, so
                // two sections with the same title both match and the later one decides where the
                // list lands.
                for (int i = 0; i < tabDataList.size(); i++) {
                    lastClickTime = System.currentTimeMillis() / 1000;
                    String title = ((HashMap) tabDataList.get(i)).get("title").toString();

                    LinearLayout itemLayout = (LinearLayout) tab.getCustomView();
                    TextView itemText = (TextView) itemLayout.getChildAt(0);

                    if (title.equals(itemText.getText().toString())) {
                        // An entry whose pos is -1 restores the full tab list from tabItemList and
                        // refreshes the sub-column strip instead of scrolling the list.
                        if ((int) ((HashMap) tabDataList.get(i)).get("pos") == -1) {
                            tabDataList.clear();
                            tabDataList.addAll(tabItemList);
                            specialAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                // Both strips are moved to the same index so they show the same
                                // selection; with three or fewer tabs the top strip is scrolled
                                // back to its start. Failures here are printed so the list still
                                // jumps.
                                currentTabIndex = i;
                                int tabIndex = tabDataList.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                if (tabDataList.size() <= 3)
                                    topTabLayout.scrollTo(0, 0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            isTabScrolling = false;
                            // The list jumps to the section row and places it 40dp from the top
                            // for style 0 and 44dp otherwise, the height of the header tab strip
                            // set in initTopView.
                            if (selectStyle == 0)
                                lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 40));
                            else
                                lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 44));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                // Reselecting follows the same matching but always uses a 40dp offset and does not
                // update currentTabIndex.
                isTabScrolling = false;
                lastClickTime = System.currentTimeMillis() / 1000;
                for (int i = 0; i < tabDataList.size(); i++) {
                    String title = ((HashMap) tabDataList.get(i)).get("title").toString();

                    LinearLayout itemLayout = (LinearLayout) tab.getCustomView();
                    TextView itemText = (TextView) itemLayout.getChildAt(0);
                    if (title.equals(itemText.getText().toString())) {
                        if ((int) ((HashMap) tabDataList.get(i)).get("pos") == -1) {
                            tabDataList.clear();
                            tabDataList.addAll(tabItemList);
                        } else {
                            int tabIndex = tabDataList.size();
                            tabLayout.setScrollPosition(i, 0, true);
                            topTabLayout.setScrollPosition(i, 0, true);
                            lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 40));
                            if (tabDataList.size() <= 3)
                                topTabLayout.scrollTo(0, 0);
                        }
                    }
                }
            }
        });

        // The pinned top strip mirrors the header strip with the same titles and positions, so
        // indexes in both strips match tabDataList.
        if (topTabLayout != null)
            topTabLayout.removeAllTabs();
        for (int i = 0; i < tabDataList.size(); i++) {
            XTabLayout.Tab tab = topTabLayout.newTab();
            String title = ((HashMap) tabDataList.get(i)).get("title").toString();
            if (selectStyle == 0) {
                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                tab_tv.setText(title);
                tab.setCustomView(tabView);

                int tabSelectedTextColor = accentColor;
                int tabTextColor = getResources().getColor(R.color.gray_999999);

                int[][] colorStates = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected},};
                int[] colors = new int[]{tabSelectedTextColor, tabSelectedTextColor, tabTextColor, tabTextColor,};
                tab_tv.setTextColor(new ColorStateList(colorStates, colors));
                topTabLayout.addTab(tab);
            } else if (selectStyle == 1) {
                // Style 1 in the top strip: a filled accentColor pill with 20dp corners when
                // selected, the special color otherwise, white text on the selected tab.
                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setColor(accentColor);
                float[] rids = new float[]{DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20),};
                drawable.setCornerRadii(rids);
                drawable.setStroke(DensityUtils.dp(context, 1), accentColor);
                GradientDrawable drawable1 = new GradientDrawable();//创建drawable
                drawable1.setCornerRadii(rids);
                drawable1.setColor(context.getResources().getColor(R.color.special));
                drawable1.setStroke(DensityUtils.dp(context, 1), context.getResources().getColor(R.color.special));

                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable1);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                int tabTextColor = getResources().getColor(R.color.white);
                int textColorNormal = getResources().getColor(R.color.gray_999999);

                int[][] colorStates = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected},};
                int[] colors = new int[]{tabTextColor, tabTextColor, textColorNormal, textColorNormal,};
                ColorStateList failletTitleCsl = new ColorStateList(colorStates, colors);

                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);

                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);

                tab_tv.setText(title);
                tab_tv.setTextColor(failletTitleCsl);
                tab_tv.setBackground(stateDrawable);
                tab.setCustomView(tabView);

                topTabLayout.addTab(tab);
            } else if (selectStyle == 3) {
                // Style 3 in the top strip: the same 2dp-corner look and 16sp, 30dp, 15dp-padded
                // label as the header strip.
                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setColor(accentColor);
                float[] rids = new float[]{DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2), DensityUtils.dp(context, 2),};
                drawable.setCornerRadii(rids);
                drawable.setStroke(DensityUtils.dp(context, 1), accentColor);
                GradientDrawable drawable1 = new GradientDrawable();//创建drawable
                drawable1.setCornerRadii(rids);
                drawable1.setColor(context.getResources().getColor(R.color.special));
                drawable1.setStroke(DensityUtils.dp(context, 1), context.getResources().getColor(R.color.special));

                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable1);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                int tabTextColor = getResources().getColor(R.color.white);
                int textColorNormal = getResources().getColor(R.color.text_color_333);

                int[][] colorStates = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected},};
                int[] colors = new int[]{tabTextColor, tabTextColor, textColorNormal, textColorNormal,};
                ColorStateList failletTitleCsl = new ColorStateList(colorStates, colors);

                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);

                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                if (selectStyle == 3) {
                    tab_tv.setTextSize(16);
                    ViewGroup.LayoutParams params = tab_tv.getLayoutParams();
                    params.height = DensityUtils.dp(context, 30);
                    tab_tv.setLayoutParams(params);
                    tab_tv.setPadding(DensityUtils.dp(context, 15), 0, DensityUtils.dp(context, 15), 0);
                }
                tab_tv.setText(title);
                tab_tv.setTextColor(failletTitleCsl);
                tab_tv.setBackground(stateDrawable);
                tab.setCustomView(tabView);

                topTabLayout.addTab(tab);
            } else {
                // Remaining styles in the top strip use the same outlined white pill as the header
                // strip, with the same gray theme switch.
                int tab_color = accentColor;
                if (themeData.themeGray == 1) {
                    tab_color = getResources().getColor(R.color.special4d);
                }
                int selectedTabColor = tab_color;
                int unselectedTabColor = getResources().getColor(R.color.gray_999999);
                int[][] stateSet = new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                int[] stateColors = new int[]{selectedTabColor, selectedTabColor, unselectedTabColor, unselectedTabColor};
                ColorStateList failletTitleCsl = new ColorStateList(stateSet, stateColors);

                GradientDrawable drawable = new GradientDrawable();//创建drawable
                drawable.setColor(context.getResources().getColor(R.color.white));
                drawable.setStroke(DensityUtils.dp(context, 1), tab_color);
                float[] rids = new float[]{DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20), DensityUtils.dp(context, 20)};
                drawable.setCornerRadii(rids);
                GradientDrawable drawable1 = new GradientDrawable();//创建drawable
                drawable1.setCornerRadii(rids);
                drawable1.setColor(context.getResources().getColor(R.color.white));
                drawable1.setStroke(DensityUtils.dp(context, 1), context.getResources().getColor(R.color.gray_999999));

                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
                stateDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable1);
                stateDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable1);

                View tabView = LayoutInflater.from(context).inflate(config.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);

                TextView tab_tv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
                tab_tv.setText(title);
                tab_tv.setTextColor(failletTitleCsl);
                tab_tv.setBackground(stateDrawable);
                tab.setCustomView(tabView);

                topTabLayout.addTab(tab);
            }
        }
        // Same indicator and padding rules as the header strip, so the two strips look alike.
        topTabLayout.setSelectedTabIndicatorColor(accentColor);
        if (selectStyle != 0) {
            topTabLayout.Y(DensityUtils.dp(context, selectStyle == 3 ? 8 : 13), DensityUtils.dp(context, 30));
            topTabLayout.setSelectedTabIndicatorHeight(0);
            topTabLayout.setPadding(DensityUtils.dp(context, 10), 0, DensityUtils.dp(context, 10), 0);
        } else {
            topTabLayout.Y(0, 0);
            topTabLayout.setPadding(DensityUtils.dp(context, 0), 0, DensityUtils.dp(context, 0), DensityUtils.dp(context, 2));
        }

        topTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), accentColor);
        // Top strip selection does what header selection does and records lastClickTime once
        // before the matching loop.
        topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                lastClickTime = System.currentTimeMillis() / 1000;
                for (int i = 0; i < tabDataList.size(); i++) {
                    String title = ((HashMap) tabDataList.get(i)).get("title").toString();

                    LinearLayout itemLayout = (LinearLayout) tab.getCustomView();
                    TextView itemText = (TextView) itemLayout.getChildAt(0);
                    if (title.equals(itemText.getText().toString())) {
                        if ((int) ((HashMap) tabDataList.get(i)).get("pos") == -1) {
                            tabDataList.clear();
                            tabDataList.addAll(tabItemList);
                            specialAdapter.notifyDataSetChanged();
                        } else {
                            try {
                                currentTabIndex = i;
                                int tabIndex = tabDataList.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                if (tabDataList.size() <= 3)
                                    topTabLayout.scrollTo(0, 0);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            isTabScrolling = false;
                            if (selectStyle == 0)
                                lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 40));
                            else
                                lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 44));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                isTabScrolling = false;
                lastClickTime = System.currentTimeMillis() / 1000;
                for (int i = 0; i < tabDataList.size(); i++) {
                    String title = ((HashMap) tabDataList.get(i)).get("title").toString();

                    LinearLayout itemLayout = (LinearLayout) tab.getCustomView();
                    TextView itemText = (TextView) itemLayout.getChildAt(0);

                    if (title.equals(itemText.getText().toString())) {
                        if ((int) ((HashMap) tabDataList.get(i)).get("pos") == -1) {
                            tabDataList.clear();
                            tabDataList.addAll(tabItemList);
                        } else {
                            // Unlike the header strip's reselect, this one also records
                            // currentTabIndex before jumping.
                            currentTabIndex = i;
                            int tabIndex = tabDataList.size();
                            tabLayout.setScrollPosition(i, 0, true);
                            topTabLayout.setScrollPosition(i, 0, true);
                            if (tabDataList.size() <= 3)
                                topTabLayout.scrollTo(0, 0);
                            lvSpecial.setSelectionFromTop((int) ((HashMap) tabDataList.get(i)).get("pos"), DensityUtils.dp(context, 40));
                        }
                    }
                }
            }
        });
        // The top strip and its parent follow the same rule as the header strip: hidden for one
        // tab, shown otherwise.
        if (tabDataList != null && tabDataList.size() == 1) {
            topTabLayout.setVisibility(View.GONE);
            top_tabLayoutParent.setVisibility(View.GONE);
        } else if (tabDataList == null) {
            topTabLayout.setVisibility(View.GONE);
            top_tabLayoutParent.setVisibility(View.GONE);
        } else {
            topTabLayout.setVisibility(View.VISIBLE);
            top_tabLayoutParent.setVisibility(View.VISIBLE);
        }

        // A ListView keeps one scroll listener, so this replaces any earlier one, and a later
        // setOnScrollListener call, such as the one in loadColumns, replaces this one.
        lvSpecial.setOnScrollListener(new NewsOneSpecialColumnFragment$ScrollListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subColumnRecyclerView.setLayoutManager(layoutManager);

        // Whatever the tab count, the sub-column strip is kept hidden here.
        if (tabDataList != null && tabDataList.size() == 1) {
            subColumnRecyclerView.setVisibility(View.GONE);
        } else if (tabDataList == null) {
            subColumnRecyclerView.setVisibility(View.GONE);
        } else {
            subColumnRecyclerView.setVisibility(View.GONE);
        }

        // The adapter holds tabDataList itself, so clearing and refilling that list and then
        // notifying keeps the strip current without a new adapter.
        specialAdapter = new SpecialRecyclerAdapter(context, tabDataList);
        subColumnRecyclerView.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicking an entry jumps the list to its row with no offset, or, for pos -1,
                // restores the full tab list.
                if ((int) ((HashMap) tabDataList.get(position)).get("pos") == -1) {
                    tabDataList.clear();
                    tabDataList.addAll(tabItemList);
                    specialAdapter.notifyDataSetChanged();
                } else
                    lvSpecial.setSelection((int) ((HashMap) tabDataList.get(position)).get("pos"));
            }
        });

        // Reveals the list and hides the spinner. Load-more stays off because sectioned data has
        // no paging; a refresh also returns to the top and closes the pull state.
        if (map != null && map.size() > 0) {
            contentInitProgressbar.setVisibility(View.GONE);
            lvSpecial.setVisibility(View.VISIBLE);
        }
        setLoadMore(false);
        if (isRefresh) {
            listView.setSelection(0);
            lvSpecial.finishRefresh();
        }
    }

    @Override
    public void hideLoading() {
        // The spinner is hidden 700ms later on a Timer thread; the task cancels its own timer so
        // the thread ends, and posts to the UI thread because views can only be changed there.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the change when the fragment is leaving or the activity is
                        // finishing or destroyed, since the delayed task may fire after the page
                        // is gone.
                        if (contentInitProgressbar != null && activity != null && !activity.isDestroyed() && !activity.isFinishing() && !isRemoving() && isAdded() && !isDetached()) {
                            if (contentInitProgressbar != null)
                                contentInitProgressbar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 700);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        boolean olderVersion = config.olderVersion;
        onMyRefresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//用户每次切换横竖屏的时候都会接到这个消息
        super.onConfigurationChanged(newConfig);
        // Portrait passes true and returns the video to its list row; any other orientation passes
        // false and moves it full screen.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no event reaches this fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Records leaving the page, pairing with the entry event from loadData.
        recordPageEvent(columnFullName, column != null ? column.keyword : "", columnId + "", fileId, true, specialTitle, 1);
        // When the config flag is on, a view-duration record is uploaded. All values are quoted
        // strings; for example a start of 1000 and an end of 1030 give a duration of "30" seconds.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statisticsPresenter == null)
                statisticsPresenter = new ClientInfoUploader();
            long viewEndTime = System.currentTimeMillis() / 1000;
            long viewDuration = viewEndTime - viewStartTime;
            statisticsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":" + "\"" + fileId + "\"" + ",\"news_view_start\":" + "\"" + viewStartTime + "\"" + ",\"news_view_duration_end\":" + "\"" + viewEndTime + "\"" + ",\"news_view_duration\":" + "\"" + viewDuration + "\"" + "}");
        }
        // The first adapter that has a player view supplies it, checked in the order subAdapter,
        // listSubAdapter, newsAdapter, listNewsAdapter.
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            playerView = subAdapter.getPlayerView();
        } else if (listSubAdapter != null && listSubAdapter.getPlayerView() != null) {
            playerView = listSubAdapter.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            playerView = newsAdapter.getPlayerView();
        } else if (listNewsAdapter != null && listNewsAdapter.getPlayerView() != null) {
            playerView = listNewsAdapter.getPlayerView();
        }
        // The player view gets the two calls below and the field is cleared so the fragment keeps
        // no reference to it.
        if (playerView != null) {
            playerView.g1();
            playerView.z0();
            playerView = null;
        }
        // Only element 0 of each call array is cancelled, and the array is cleared only when that
        // element was present.
        if (columnCalls != null && columnCalls.length > 0) {
            Call task = columnCalls[0];
            if (task != null) {
                task.cancel();
                columnCalls = null;
            }
        }
        if (articleCalls != null && articleCalls.length > 0) {
            Call task = articleCalls[0];
            if (task != null) {
                task.cancel();
                articleCalls = null;
            }
        }

        // The presenter is released last, after its requests are no longer needed.
        if (presenter != null)
            presenter.release();
    }

    @Override
    public void onMyGetBootom() {
        // Load-more pages only in single-column mode, continuing from the cursor left by the last
        // page; sectioned topics get no extra pages.
        isRefresh = false;
        if (hasSingleColumn) {
            loadArticles(recLastId, firstColumnId, lastFileId, lastRowNumber);
        }
    }

    @Override
    public void onMyRefresh() {
        // Refresh resets the recommendation cursor and the mode flag, and marks the next article
        // response to replace, not extend, articleDataList.
        recLastId = 0;
        isRefreshing = true;
        isRefresh = true;
        hasSingleColumn = false;

        // All four adapters are dropped so the next responses rebuild whichever one the new data
        // needs and re-add the header.
        listSubAdapter = null;
        newsAdapter = null;
        subAdapter = null;
        listNewsAdapter = null;

        // The top strip stays hidden until getSpecialData decides again whether tabs are needed.
        if (topTabLayout != null)
            topTabLayout.setVisibility(View.GONE);

        // Cleared in place so RecSpecialColumnAdapter keeps the same list when loadRecSubColumns
        // appends the new items.
        recSubList.clear();

        // Restarts the chain directly, bypassing the isFirst guard in loadData, so no new
        // page-enter event is recorded.
        loadRecSubColumns();

        lvSpecial.scrollBy(0, 0);
        refreshState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Both pull-to-refresh and load-more are always on; onMyGetBootom decides whether a
        // load-more actually fetches anything.
        return true;
    }


    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Spacing for the recommendation strip, tied to recSubList for its item count.
     */
    public class ColumnItemSpacing extends RecyclerView.ItemDecoration {

        private int space;

        public ColumnItemSpacing(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Margins apply only when there are more than four recommendations: then the first
            // item gets space on its left and the last on its right. Example: with five items and
            // 10dp, item 0 gets left 10dp and item 4 right 10dp; with four items none get any. A
            // child with no adapter position, -1, matches neither.
            int pos = parent.getChildAdapterPosition(view);
            // 超过4个时给首尾两项留出边距
            if (recSubList.size() > 4) {
                if (pos == 0) {
                    outRect.left = space;
                }
                if (pos == recSubList.size() - 1) {
                    outRect.right = space;
                }
            }
        }
    }

    /**
     * 加载栏目分类
     */
    private void loadColumns() {
        // Keeps the returned calls so onDestroy can cancel them.
        columnCalls = ApiClient.getInstance().getColumnList(linkId, "", new DataCallback() {
            @Override
            public void onStart() {

            }

            public void handleSuccess(String response) {
                if (response != null && response.length() > 0) {
                    // The parent column sets the topic's keyword and hidden flag; its child
                    // columns with isHide 0 decide the layout.
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    if (columnsResponse != null) {
                        NewColumn parentColumn = columnsResponse.column;//1.获取专题Parent的ColumnKeyWord，是否隐藏
                        ArrayList<NewColumn> columns = columnsResponse.columns;//2.获取子专题名称
                        ArrayList<NewColumn> columnsObject = new ArrayList<>();
                        for (int i = 0; i < columns.size(); i++) {
                            NewColumn column = columns.get(i);
                            if (column.isHide == 0) {
                                columnsObject.add(column);
                            }
                        }
                        // The parent keyword may hold JSON; hideReadCount equal to 1 turns read
                        // counts off, and text that is not valid JSON or has no such key is
                        // ignored.
                        String keyword = parentColumn.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                JSONObject keywordJson = new JSONObject(keyword);
                                if (keywordJson != null) {
                                    if (1 == keywordJson.getInt("hideReadCount"))
                                        hideReadCount = true;
                                }
                            } catch (Exception ex) {
                            }
                        }
                        // The topic is shown only when the parent is not hidden and at least one
                        // child is visible; otherwise the empty-topic branch below runs.
                        if (parentColumn.isHide == 0 && columnsObject.size() > 0) {
                            layoutError.setVisibility(View.GONE);
                            // One visible child becomes a single paged column fed by loadArticles,
                            // starting from a zero cursor.
                            if (columnsObject.size() == 1) {
                                hasSingleColumn = true;
                                if (listStyle == 1 || listStyle == 2) {
                                    if (subAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                                        paramsBean.mContext = context;
                                        paramsBean.dataList = articleDataList;
                                        paramsBean.column = ExchangeColumnBean.exchangeNewColumn(parentColumn);
                                        paramsBean.listStyle = listStyle;
                                        paramsBean.topStyle = topStyle;
                                        subAdapter = new SubAdapter(paramsBean);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.refreshReadCount(hideReadCount);
                                        subAdapter.setSpecialMode(true);
                                    }
                                } else {
                                    if (newsAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        newsAdapter = new NewsAdapter(context, articleDataList, 0, ExchangeColumnBean.exchangeNewColumn(parentColumn));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.refreshReadCount(hideReadCount);
                                    }
                                }
                                // The visible child's id is kept for later pages in onMyGetBootom.
                                firstColumnId = columnsObject.get(0).columnID + "";
                                setTopImage(parentColumn);
                                loadArticles(0, firstColumnId, 0, 0);
                                Logger.info(tag, tag + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (columnsObject.size() > 1) {
                                // With several visible children the presenter loads the sectioned
                                // data, using the configured top-count type.
                                presenter.loadSubColumns(0, linkId, config.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {
                                // Layout with ZennoTiaAdapter over specialDataList, followed by
                                // the same presenter request.
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                columnAdapter = new ZennoTiaAdapter(getActivity(), context, specialDataList);
                                columnAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(columnAdapter);
                                hasSingleColumn = false;
                                presenter.loadSubColumns(0, linkId, config.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                Logger.info(tag, tag + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // Empty or hidden topic: the spinner is hidden after its delay, an
                            // empty NewsAdapter is installed with the header, and paging is turned
                            // off.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList(), 0, ExchangeColumnBean.exchangeNewColumn(parentColumn));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.refreshReadCount(hideReadCount);
                            setTopImage(parentColumn);

                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.finishRefresh();
                            setLoadMore(false);
                            // The "no content yet" message shows only when there is no banner
                            // either, so a topic with a banner image still shows its header.
                            if (StringUtils.isEmpty(parentColumn.colLifeBg)) {
                                layoutError.setVisibility(View.VISIBLE);
                                viewErrorTv.setText("暂时还没有内容");
                            }
                        }
                        // Installed whenever newsAdapter exists, replacing any earlier scroll
                        // listener on the list.
                        if (lvSpecial != null && newsAdapter != null) {
                            lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
                                        View firstView = newsAdapter.getFirstView();
                                        if (firstView != null) {
                                            //获取view在window上的坐标
                                            int[] locations = new int[2];
                                            firstView.getLocationInWindow(locations);
                                            // While a video plays, it is released once the first
                                            // row's top leaves the window at or above its top edge
                                            // or sits at or below the screen height.
                                            if (locations[1] <= 0 || locations[1] >= screenHeight) {
                                                newsAdapter.releaseVideo();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                        View secondView = newsAdapter.getSecondView();
                                        if (secondView != null) {
                                            //获取view在window上的坐标
                                            int[] locations = new int[2];
                                            secondView.getLocationInWindow(locations);
                                            // The second row is released only once its top reaches
                                            // the screen height.
                                            if (locations[1] >= screenHeight) {
                                                newsAdapter.releaseVideo();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // Failures are ignored, leaving the spinner and list as they were.
            public void handleFailure(String errorMsg) {
            }

            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((String) response);
            }
        });
    }

    /**
     * 加载文章列表
     */
    private void loadArticles(int recLastID, String columnID, int lastFileID, int rowNumber) {
        // The shared client's retry counter is reset before each article request.
        ApiClient.getInstance().retryCount = 0;
        articleCalls = ApiClient.getInstance().getArticleList(activity, 0, recLastID, columnID, lastFileID, rowNumber, new DataCallback() {
            @Override
            public void onStart() {

            }

            public void handleSuccess(String articleResponse) {
                try {
                    List<HashMap> dataList = new ArrayList<>();

                    HashMap map = new HashMap<String, Object>();
                    // A response without "list" leaves the map empty, and buildArticleList then
                    // yields no rows. When present, "rowNumber" is stored for the paging cursor
                    // below.
                    if (!StringUtils.isEmpty(articleResponse) && articleResponse.contains("list")) {
                        JSONObject response = new JSONObject(articleResponse);
                        String articles = response.getString("list");
                        Integer rowNumber = response.getInt("rowNumber");
                        if (!StringUtils.isEmpty(articles)) {
                            map.put("version", "0");
                            map.put("hasMore", true);
                            map.put("articles", articles);
                        }
                        map.put("rowNumber", rowNumber);
                    }

                    // A refresh response replaces the accumulated rows; a load-more response is
                    // appended.
                    if (isRefresh) {
                        articleDataList.clear();
                    }
                    ArrayList newsList = ReaderHelper.buildArticleList(map, 0);
                    JSONObject responseOne = new JSONObject(articleResponse);
                    // recLastID falls back to 0 when the field is null.
                    if (!responseOne.isNull("recLastID")) {
                        recLastId = responseOne.optInt("recLastID", 0);
                    } else {
                        recLastId = 0;
                    }
                    if (newsList != null && newsList.size() > 0) {
                        articleDataList.addAll(newsList);
                        try {
                            // For each article whose articleType is "0", the detail is prefetched
                            // unless this version is marked downloaded in the cache and its file
                            // exists. Errors here are printed without stopping the page update.
                            for (int j = 0; j < newsList.size(); j++) {
                                HashMap findItem = (HashMap) newsList.get(j);
                                int fileID = JsonHelper.getIntValue(findItem, "fileID");
                                int theColumnID = column != null ? column.columnId : 0;
                                String articleVersion = JsonHelper.getStringValue(findItem, "version");
                                String contentUrl = JsonHelper.getStringValue(findItem, "contentUrl");
                                String articleType = JsonHelper.getStringValue(findItem, "articleType");
                                boolean hasEnrolled;
                                if (articleType.equalsIgnoreCase("0")) {
                                    // An article with a non-empty "活动开始时间" value other than the
                                    // text "null" is loaded with flag 1, otherwise 0.
                                    String open_time = JsonHelper.getStringValue(findItem, "活动开始时间");
                                    hasEnrolled = false;
                                    if (open_time != null && !"null".equalsIgnoreCase(open_time) && open_time.length() > 0)
                                        hasEnrolled = true;
                                    int articleTypeSwipe = JsonHelper.getIntValue(findItem, "articleType");
                                    // Cache key example: column 12, file 345, version "3" gives
                                    // news_detail_12_345_3; the file checked is
                                    // files/12/article_345.js in the app's private directory.
                                    String articleKey = "news_detail_" + theColumnID + "_" + fileID + "_" + articleVersion;
                                    String hasDownThisVersion = cache.get(articleKey);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
                                    String filePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + theColumnID + "/article_" + fileID + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=", filePath);
                                    File f = new File(filePath);

                                    boolean hasNewsJson = f.exists();
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !hasNewsJson) {
                                        NewsDetailLoader detailLoader = new NewsDetailLoader(theColumnID, fileID, contentUrl, articleVersion, hasEnrolled ? 1 : 0, articleTypeSwipe);
                                        detailLoader.loadNewsDetail();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The last row's fileID and the response rowNumber become the cursor for
                        // the next page; fileID must be a numeric string for the cast and parse to
                        // succeed.
                        HashMap lastNews = (HashMap) newsList.get(newsList.size() - 1);
                        if (lastNews != null && lastNews.containsKey("fileID")) {
                            lastFileId = Integer.parseInt((String) lastNews.get("fileID"));
                            int theRowNumber = ((int) map.get("rowNumber"));
                            lastRowNumber = theRowNumber;
                        }
                        // A full page of 10 or more rows keeps load-more on; fewer rows, such as
                        // 7, mean the end was reached.
                        if (newsList.size() >= 10) {
                            setLoadMore(true);
                        } else {
                            setLoadMore(false);
                        }
                        // The adapter built for single-column mode gets the whole accumulated list
                        // after each page.
                        if (listStyle == 1 || listStyle == 2) {
                            subAdapter.setNews(articleDataList);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setNews(articleDataList);
                            newsAdapter.notifyDataSetChanged();
                        }

                        Logger.info(tag, tag + newsList.size() + " , theLastFileID:" + lastFileId + ",theRowNumber:" + lastRowNumber);
                    } else {
                        setLoadMore(false);
                    }
                } catch (Exception e) {
                }

                // After any successful response, even one whose parsing threw, the spinner is
                // hidden, the list shown and a running refresh closed.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh)
                    lvSpecial.finishRefresh();
            }

            public void handleFailure(String errorMsg) {
            }

            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onSuccess(Object articleResponse) {
                handleSuccess((String) articleResponse);
            }
        });
    }

    /**
     * Shows or hides the banner from the parent column's colLifeBg and sizes it to the screen
     * width.
     */
    private void setTopImage(NewColumn parentColumn) {
        colLifeBg = parentColumn.colLifeBg;
        if (StringUtils.isEmpty(colLifeBg)) {
            topImage.setVisibility(View.GONE);
            if (imgLayout != null)
                imgLayout.setVisibility(View.GONE);
        } else {
            if (imgLayout != null) {
                // The banner slot yields to the recommendation strip: imgLayout stays hidden when
                // recRecyclerView is showing.
                if (recRecyclerView.getVisibility() == View.VISIBLE)
                    imgLayout.setVisibility(View.GONE);
                else
                    imgLayout.setVisibility(View.VISIBLE);
            }
            topImage.setVisibility(View.VISIBLE);

            // Height equals screen width divided by the configured ratio; a 1080px-wide screen
            // with ratio 2.0 gives 540px. A ratio string that is not a number makes Float.valueOf
            // throw.
            Float aspect_ratio = Float.valueOf(config.configBean.DetailsSetting.special_top_img);
            ViewGroup.LayoutParams lp = topImage.getLayoutParams();
            lp.height = (int) (DensityUtils.getScreenWidth(context) / aspect_ratio);
            topImage.setLayoutParams(lp);
            if (imgLayout != null) {
                ViewGroup.LayoutParams info = imgLayout.getLayoutParams();
                info.height = (int) (DensityUtils.getScreenWidth(context) / aspect_ratio);
                imgLayout.setLayoutParams(info);
            }
            topImage.setVisibility(View.VISIBLE);
            // Without Wi-Fi the banner shows the bundled holder_31 image instead of downloading
            // colLifeBg.
            if (!themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace())
                        .load(R.drawable.holder_31)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
            } else {
                Glide.with(ReaderApplication.getInstace())
                        .load(parentColumn.colLifeBg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
                // Gray theme mode turns the downloaded banner gray.
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGrayscale(topImage);
                }
            }
        }
    }

    /**
     * show true returns the player to its list row in portrait, false moves it into videoLayout in
     * full screen. The first adapter with a player view is used, checked in the order subAdapter,
     * newsAdapter, listNewsAdapter, listSubAdapter.
     */
    private void setFullScreen(boolean show) {
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (show) {
                // playerView is the view the full-screen branch moved into videoLayout; when that
                // container holds it, the view is taken out and handed back to the adapter.
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    subAdapter.setPlayerView(playerView);
                }
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //状态栏颜色
                int tempAccentColor = Color.parseColor(config.configBean.TopNewSetting.toolbar_status_color);

                // The status bar takes the toolbar status color, or accentColor when that color
                // equals the overall theme color.
                tempAccentColor = tempAccentColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ?
                        accentColor :
                        tempAccentColor;
                //判断白色
                if (tempAccentColor == getResources().getColor(R.color.white)) {
                    // setSystemUiVisibility sets the whole flag set, so on a white bar with
                    // light-status support only the light flag stays, giving dark icons.
                    if (DeviceUtils.supportsLightStatusBar()) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else if (DeviceUtils.supportsTranslucentStatusBar()) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                window.setStatusBarColor(tempAccentColor);
                // Clearing FLAG_FULLSCREEN brings the status bar back.
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Full screen: black status bar and FLAG_FULLSCREEN set, then the player is
                // detached from its row and placed in videoLayout.
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Removing all views from the player's parent frees the player for re-adding,
                // since a view can have only one parent.
                AliyunVodPlayerView playerViews = subAdapter.getPlayerView();
                ((ViewGroup) playerViews.getParent()).removeAllViews();
                playerView = playerViews;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            // The page header and the video container swap visibility, so only one of them shows
            // at a time.
            specialTopLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            // The player and its controls are put in the same screen mode, with gestures enabled
            // only in full screen.
            subAdapter.getPlayerView().setScreenMode(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().j1();
            subAdapter.getPlayerView().setOpenGesture(!show);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            // The other adapter branches do the same moves but color the status bar with
            // accentColor directly.
            if (show) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(accentColor);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerViews = newsAdapter.getPlayerView();
                ((ViewGroup) playerViews.getParent()).removeAllViews();
                playerView = playerViews;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().j1();
            newsAdapter.getPlayerView().setOpenGesture(!show);
        } else if (listNewsAdapter != null && listNewsAdapter.getPlayerView() != null) {
            if (show) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    listNewsAdapter.setPlayerView(playerView);
                }
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(accentColor);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerViews = listNewsAdapter.getPlayerView();
                ((ViewGroup) playerViews.getParent()).removeAllViews();
                playerView = playerViews;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            listNewsAdapter.getPlayerView().setScreenMode(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            listNewsAdapter.getPlayerView().getmControlView().setScreenModeStatus(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            listNewsAdapter.getPlayerView().j1();
            listNewsAdapter.getPlayerView().setOpenGesture(!show);
        } else if (listSubAdapter != null && listSubAdapter.getPlayerView() != null) {
            if (show) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    listSubAdapter.setPlayerView(playerView);
                }

                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(accentColor);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getActivity().getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerViews = listSubAdapter.getPlayerView();
                ((ViewGroup) playerViews.getParent()).removeAllViews();
                playerView = playerViews;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(show ? View.GONE : View.VISIBLE);
            listSubAdapter.getPlayerView().setScreenMode(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            listSubAdapter.getPlayerView().getmControlView().setScreenModeStatus(show ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            listSubAdapter.getPlayerView().j1();
            listSubAdapter.getPlayerView().setOpenGesture(!show);
        }
    }
}

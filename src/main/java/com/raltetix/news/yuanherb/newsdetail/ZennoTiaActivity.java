/*
 * Shows a topic page: a header with a cover image, a collapsible abstract and sub-column tabs
 * above a pull-to-refresh news list, plus sharing, search and landscape video. initView creates
 * presenter and the header views, and initData then uses presenter and fileId, so getBundleExtras
 * and initView must both have run first. The presenter answers through getArticle, which reads
 * share and display flags and calls loadColumns. loadColumns picks a mode from the visible child
 * columns: one child pages its articles through loadArticles into articleList, while several go
 * through presenter.loadSubColumns to getSpecialData. getSpecialData flattens every group into
 * plainArticleList and builds two matching tab strips whose tabs jump to each group's list
 * position. The four adapter fields decide which list is live; onMyRefresh nulls them all,
 * onConfigurationChanged moves the playing video in and out of full screen, and onDestroy reports
 * view time, releases the player and cancels requests.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.NewsListBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.adapter.SpecialRecyclerAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.WordWrapView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import callback.DataCallback;
import click.ClickUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.news.NewsDetailLoader;
import app.zennotia.ZennoTiaAdapter;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import app.livedata.SubColumnPresenter;
import app.request.ApiClient;
import retrofit2.Call;
import share.ServerConfig;
import toast.ToastUtils;
import app.views.news.ArticleView;

/**
 * Passes itself to presenter and to setListView, so the presenter's results arrive in getArticle
 * and getSpecialData, and the list's pull-down and bottom reach arrive in onMyRefresh and
 * onMyGetBootom.
 */
public class ZennoTiaActivity extends NewsListBaseActivity implements ArticleView, NewsListBaseActivity.ListRefreshListener {

    /**
     * Full column name from the extras, sent with both page analytics reports and handed to the
     * share dialog.
     */
    public String columnFullName;

    /**
     * Scratch list reused for each group in getSpecialData: built once to test whether the group
     * has rows, then built again with the group number added.
     */
    ArrayList currentArticles;

    /**
     * Tab style from the config value selectStyle. 0 draws plain tabs with an indicator line, 1
     * filled pills with 20dp corners, 3 filled tabs with 2dp corners and larger text, and any
     * other value outlined pills. It also sets the tab strip heights and the offsets used when a
     * tab jumps the list.
     */
    int styleType;

    /**
     * Full formatted description kept for the abstract toggles; collapsing cuts a prefix from it
     * and expanding puts all of it back. It is set in showColumnHeader before the click listeners
     * exist.
     */
    private StringBuffer descriptionBuffer;

    //所有专题类文章列表
    private ArrayList specialDataList = new ArrayList<>();
    /**
     * Rows of every non-empty sub-column, joined in group order; altSubAdapter or plainNewsAdapter
     * shows this list when the topic has more than one tab.
     */
    private ArrayList plainArticleList = new ArrayList<>();
    int selectedPos = -1;
    long lastTabClickTime = 0L;
    /**
     * Set from the isFromGeTui extra; when true, the back buttons, the back key and the right
     * swipe close through fromGetuiFinish instead of finish.
     */
    private boolean fromGetui = false;
    private int thumbsClosed;
    /**
     * Adapter for single-column mode when listStyle is 1 or 2, and for the one-tab case of
     * getSpecialData whatever listStyle is; it shows articleList, and loadArticles updates it in
     * preference to newsAdapter.
     */
    private SubAdapter subAdapter;
    /**
     * Adapter for multi-tab mode when listStyle is 1 or 2; it shows plainArticleList with pinned
     * group rows.
     */
    private SubAdapter altSubAdapter;
    /**
     * Full-screen container: in landscape it holds the player taken out of its list row, in
     * portrait it is emptied and hidden.
     */
    private RelativeLayout videoLayout;
    /**
     * Tab descriptors, each a map with a title and a list position under pos; both tab strips and
     * the sub-column recycler read it, and getSpecialData refills it from tabPositionList.
     */
    ArrayList tabList = new ArrayList<>();
    int currentTabIndex = 0;
    private String titleImageUrl;
    private String sharePicUrl;
    /**
     * True when a single sub-column's articles are paged; onMyGetBootom loads more pages only in
     * this mode.
     */
    private boolean singleColumnMode = false;
    /**
     * Topic column id used to request the child columns and the sub-columns and passed to search;
     * a magic_window_id extra replaces it.
     */
    private String linkId;
    /**
     * Topic article id kept as a string; initData parses it with Integer.valueOf, so it must hold
     * a decimal number or startup throws NumberFormatException.
     */
    private String fileId;
    /**
     * Id, as text, of the sub-column whose articles loadArticles pages.
     */
    private String currentColumnId;
    /**
     * Recycler adapter over tabList, created at the end of getSpecialData; the tab listeners call
     * notifyDataSetChanged on it when they refill tabList.
     */
    SpecialRecyclerAdapter subColumnAdapter;
    FrameLayout abstractLayout;
    /**
     * Whether the abstract currently shows its full text; each of the three toggle listeners reads
     * and flips it.
     */
    private boolean abstractExpanded = false;
    private LinearLayout specialTopLayout;
    /**
     * Column id from the extras, sent to presenter.loadArticle and to both analytics reports.
     */
    private int columnId;
    /**
     * Screen height in pixels from the application; the video scroll listener compares row tops
     * against it.
     */
    int screenHeight;
    public boolean isScroll = true;
    public boolean isTop = false;
    public boolean isFirstB = false;
    public int isFirst = 0;
    /**
     * Set when the parent column's keyword JSON has hideReadCount equal to 1, and passed to every
     * adapter built afterwards.
     */
    private boolean hideReadCount = false;

    @BindView(R.id.toolbar_layout)
    RelativeLayout toolbarLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_search)
    ImageView img_search;
    ImageView switchImage;
    LinearLayout switchLayout;
    /**
     * Cover image URL of the parent column, set by showColumnHeader; shareShow uses it when no
     * titleImageUrl was passed in.
     */
    private String imgUrl;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    private TextView showMoreButton;
    private ImageView topImage;
    private LinearLayout subColumnNameLayout;
    private WordWrapView subColumnWrap;

    //专题描述内容
    private String abstractText;

    @BindView(R.id.special_titile)
    TextView specialTitile;

    /**
     * Theme state held by the application object, cast to ThemeData; initView writes themeColor
     * and themeGray into it, so those changes are seen outside this activity.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private TextView subColumnNameView;

    /**
     * Topic column from the extras, replaced with the converted parent column in getSpecialData;
     * loadArticles takes its columnId for article cache keys and paths, using 0 when it is null.
     */
    Column column;
    private String shareUrl;
    private int listStyle = 0;
    private View headerView;
    /**
     * Calls returned for the column list request; onDestroy cancels the first one if present.
     */
    private Call[] columnCalls;
    /**
     * Adapter over specialDataList, built in loadColumns and given hideReadCount.
     */
    private ZennoTiaAdapter singleColumnAdapter;

    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    private TextView abstractTextView;
    /**
     * Rows of the paged single column: cleared when a refresh response arrives and extended by
     * each page in loadArticles.
     */
    private ArrayList articleList = new ArrayList<>();
    private Call[] articleCalls;
    /**
     * Paging cursor taken from recLastID in each article response; 0 asks for the first page, and
     * a missing or null recLastID resets it to 0.
     */
    int lastRecId = 0;
    /**
     * fileID of the last row of the latest page, sent with the next page request together with
     * theRowNumber.
     */
    public int theLastFileID = 0;
    public int theRowNumber = 0;
    /**
     * Top style handed to every SubAdapter built here; nothing in this class changes it from 1.
     */
    private int topStyle = 1;

    /**
     * Adapter for single-column mode when listStyle is neither 1 nor 2, and for the empty-topic
     * case; the video scroll listener in loadColumns is installed only while it is non-null.
     */
    NewsAdapter newsAdapter;
    /**
     * Adapter for multi-tab mode when listStyle is neither 1 nor 2; it shows plainArticleList.
     */
    private NewsAdapter plainNewsAdapter;
    /**
     * Player view parked in videoLayout during landscape, so the portrait branch can hand it back
     * to its adapter; onDestroy also stores the player it releases here.
     */
    private AliyunVodPlayerView videoView;
    /**
     * Root view whose drawing cache supplies bitmap; distroyWxBitmap releases both.
     */
    private View shareRootView;
    private int shareClosed;
    private Bitmap bitmap;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    public RecyclerView recyclerViewSpecialSubColumn;
    /**
     * Analytics tracker created in initData only when the config enables it; shareShow and
     * onDestroy check both the field and the same flag.
     */
    private AnalyticsTracker news_analytics;
    private String specialTitleText;

    /**
     * Created in initView; loads the article, the sub-columns and is released in onDestroy.
     */
    private SubColumnPresenter presenter;
    ClientInfoUploader pageViewPresenter;
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;
    public XTabLayout tabLayout;
    /**
     * Placeholder for the cover image: a downloaded file when one exists, else the bundled
     * drawable.
     */
    private Drawable placeHolder;
    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;

    /**
     * Tab descriptors as built by getSpecialData, kept so tabList can be refilled from them.
     */
    private ArrayList tabPositionList = new ArrayList<>();

    /**
     * Sub-article display rule sent with article and sub-column requests; the extras default it to
     * 1, and getArticle may replace it.
     */
    private int displayRule = 0;

    /**
     * Page open time in whole seconds since the epoch, set in initView; onDestroy subtracts it
     * from the close time to get the viewing duration.
     */
    long startTime;

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.special_title);
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_special_activity;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right swipe closes the page the same way as the back buttons.
     */
    @Override
    public void rightMoveEvent() {
        if (fromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Tints the loading indicator with the theme colour before showing it.
     */
    @Override
    public void showLoading() {

        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * EventBus handler run on the main thread; shareShow also calls it directly to drop an earlier
     * capture before taking a new one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder holder) {
        if (holder != null) {
            if (shareRootView != null && bitmap != null) {
                // Runs only when a capture exists: the root view's cache is destroyed and turned
                // off, then the bitmap is recycled once and the field cleared.
                shareRootView.destroyDrawingCache();
                shareRootView.setDrawingCacheEnabled(false);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // A toast appears only for a non-empty message, so the direct call from shareShow
                // with an empty string shows nothing.
                if (!StringUtils.isEmpty(holder.message)) {
                    ToastUtils.show(holder.message);
                }

            }
        }
    }


    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }
    /**
     * Reads share, thumbs, abstract and display-rule values from the article map, then starts
     * loadColumns whether or not the map was null.
     */
    @Override
    public void getArticle(HashMap map) {
        if (map != null) {
            Object o = map.get("shareClosed");
            Object o1 = map.get("thumbsClosed");
            // A value is taken only when present and its text is non-empty; the (int) cast needs
            // an Integer in the map, and another type throws ClassCastException.
            if (o != null && !"".equalsIgnoreCase(o.toString())) {
                shareClosed = (int) map.get("shareClosed");
            }
            if (o1 != null && !"".equalsIgnoreCase(o1.toString())) {
                thumbsClosed = (int) map.get("thumbsClosed");
            }
            if (map.get("abstract") != null) {
                abstractText = map.get("abstract").toString();
            }
            // The map's rule replaces the value from the extras only when DeviceUtils enables the
            // rule; otherwise displayRule keeps what getBundleExtras stored.
            if (map.get("specialSubArticlsDisplayRule") != null) {
                if (DeviceUtils.isSubArticlesRuleEnabled()) {
                    displayRule = (int) map.getOrDefault("specialSubArticlsDisplayRule", 1);
                }
            }
            // A shareClosed of 1 hides both the toolbar and the header share buttons.
            if (shareClosed == 1) {
                imgShare.setVisibility(View.INVISIBLE);
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
        }

        loadColumns();

    }

    /**
     * Copies the launch extras into fields before the views and data are set up; a missing string
     * extra leaves its field null.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

        //传入的数据 专栏主题 id  和专题title
        column = (Column) extras.getSerializable("Column");
        linkId = extras.getString("linkID");
        fileId = extras.getString("fileID");
        specialTitleText = extras.getString("specialTitle");
        abstractText = extras.getString("abstract");
        fromGetui = extras.getBoolean("isFromGeTui");
        titleImageUrl = extras.getString("titleImageUrl");
        displayRule = extras.getInt("specialSubArticlsDisplayRule", 1);
        sharePicUrl = extras.getString("share_pic");
        columnFullName = extras.getString("columnFullName");
        try {
            // Bundle.getInt returns 0 when columnID was stored as a String, so the string form is
            // parsed next; "57" gives 57, while non-numeric text throws into the catch below and
            // leaves columnId at 0.
            if (extras.containsKey("columnID")) {
                columnId = extras.getInt("columnID");
                if (columnId == 0) {
                    columnId = Integer.valueOf(extras.getString("columnID", "0"));
                }
            }
            linkId = extras.getString("linkID");
            // A non-empty magic_window_id other than the text "null" replaces both linkId and
            // fileId, so the page then loads that id.
            String magicWindowId = getIntent().getStringExtra("magic_window_id");
            if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                linkId = magicWindowId;
                fileId = magicWindowId;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    @Override
    protected void initView() {

        // Whole seconds, matching the close time computed in onDestroy.
        startTime = System.currentTimeMillis() / 1000;
        //顶部tab的样式
        styleType = readApp.configBean.DetailsSetting.selectStyle;
        // Top tab strip height: style 0 gives 40dp, or 45dp in the olderVersion layout; other
        // styles give 42dp or 47dp.
        if (styleType == 0) {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(mContext, readApp.olderVersion ? 45 : 40);
            topTabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(mContext, readApp.olderVersion ? 47 : 42);
            topTabLayout.setLayoutParams(layoutParams);
        }

        if (readApp.isDarkMode) {
            topTabLayout.setDividerColor(getResources().getColor(R.color.card_bg_color_dark));
        }


        // Lets the layout draw under the status bar; a later call with the light-status flag
        // replaces these flags.
        if (DeviceUtils.isTransparentStatusBarSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if(themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }

        // A configured theme colour overrides the shared one; a missing config chain throws and is
        // only logged, leaving the old colour.
        try {
            String themeColor = readApp.configresponse.theme.themeColor;
            if (themeColor != null) {
               themeData.themeColor = themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //主题灰色
        if (themeData.themeGray == 0) {
            if (StringUtils.isEmpty(themeData.themeColor)) {
                themeData.themeGray = 2;
            }
        }

        // Toolbar colours: the configured background with the theme colour as text. When the
        // configured value is the theme colour, the background becomes dialogColor with white
        // icons. The one-key grey setting overrides both with grey and white.
        int toolbarTextColor = dialogColor;
        int toolbarBackground = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            toolbarBackground = dialogColor;
            toolbarTextColor = Color.WHITE;
        }
        if (readApp.isOneKeyGray) {
            toolbarBackground = getResources().getColor(R.color.one_key_grey);    //工具栏背景色
            toolbarTextColor = Color.WHITE;
        }
        toolbarLayout.setBackgroundColor(toolbarBackground);
        imgBack.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), toolbarTextColor));
        imgShare.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.share_img), toolbarTextColor));
        specialTitile.setTextColor(toolbarTextColor);

        // Dark status-bar icons are requested only for a pure white toolbar outside one-key grey,
        // and the status bar takes the toolbar colour.
        if (DeviceUtils.isTransparentStatusBarSupported()) {
            if (toolbarBackground == Color.WHITE && !readApp.isOneKeyGray) {
                if (DeviceUtils.isLightStatusBarSupported()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            getWindow().setStatusBarColor(toolbarBackground);
        }


        screenHeight = readApp.screenHeight;
        contentInitProgressbar.setIndicatorColor(dialogColor);
        listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        // presenter is created here because initData calls it, so this method must run before
        // initData.
        presenter = new SubColumnPresenter(this);
        // The header holds the cover, abstract and in-list tabs; loadColumns or getSpecialData
        // attaches it to the list once the mode is known.
        headerView = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.news_special_top_older : R.layout.news_special_top, null);
        abstractTextView = (TextView) headerView.findViewById(R.id.tv_special_abstract);
        RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) headerView.findViewById(R.id.ratioFrameLayout);
        showMoreButton = (TextView) headerView.findViewById(R.id.tv_special_abstract_show);
        switchImage = (ImageView) headerView.findViewById(R.id.special_img_switch);
        topImage = (ImageView) headerView.findViewById(R.id.img_special_top);
        recyclerViewSpecialSubColumn = (RecyclerView) headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = (XTabLayout) headerView.findViewById(R.id.tabLayout);

        // The cover frame's aspect ratio comes from a config string parsed as a float; a
        // non-numeric value throws here.
        ratioFrameLayout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        //设置头风格栏的高度
        if (styleType == 0) {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(mContext, 40);
            tabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dpToPx(mContext, 44);
            tabLayout.setLayoutParams(layoutParams);
        }

        subColumnWrap = (WordWrapView) headerView.findViewById(R.id.vg_special_sub_column);
        subColumnNameLayout = (LinearLayout) headerView.findViewById(R.id.ll_newlist_top_column_name);
        subColumnNameView = (TextView) headerView.findViewById(R.id.tv_special_sub_column_name);
        abstractLayout = (FrameLayout) headerView.findViewById(R.id.special_abstract_layout);
        switchLayout = (LinearLayout) headerView.findViewById(R.id.img_switch_layout);
        specialTopLayout = (LinearLayout) findViewById(R.id.special_top_layout);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        // Registers this activity as the list's refresh and load-more listener.
        setListView(lvSpecial, this);
        showMoreButton.setTextColor(dialogColor);

        lvSpecial.setLoadingColor(dialogColor);
        // The list stays hidden until the first column or article response makes it visible.
        lvSpecial.setVisibility(View.GONE);
        View view = findViewById(R.id.status_bar_view);
        setTopStatusBar(view);
        // A custom placeholder file is used only when the theme names a placeholder image and the
        // file exists in AppPaths.imageDir; any other case falls back to the bundled drawable.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            String imageDir = AppPaths.imageDir;
            String imagePath = imageDir + "/bitmap_md31.png";
            File file = new File(imagePath);
            if (file.exists()) {
                Bitmap bitmap = BitmapUtils.decodeFile(imagePath);
                placeHolder = new BitmapDrawable(bitmap);
            } else {
                placeHolder = mContext.getResources().getDrawable(R.drawable.holder_31);
            }
        } else {
            placeHolder = mContext.getResources().getDrawable(R.drawable.holder_31);
        }
        img_search.setVisibility(View.VISIBLE);
        img_search.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.icon_toolbar_search), toolbarTextColor));

        // Search gets linkId as both columnID and linkID, fileId, and the fromSpecial flag; every
        // id is sent as a string, so a null becomes "null".
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("columnID", "" + linkId);
                intent.putExtra("linkID", "" + linkId);
                intent.putExtra("fileID", "" + fileId);
                intent.putExtra("fromSpecial", true);
                intent.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initData() {
        // Share link on the configured base URL: path special_detail with newsid set to fileId
        // plus a fixed suffix, and columnStyle set to styleType.
        shareUrl = ServerConfig.getInstance().getBaseUrl() + "/special_detail?newsid=" + fileId + "_hyrb" + "&columnStyle=" + styleType;
        // Starts the article request; getArticle receives the result and goes on to loadColumns.
        presenter.loadArticle(Integer.valueOf(fileId), columnId);

        commitJifenUserBehavior(Integer.valueOf(fileId));
        markReadStatus(Integer.valueOf(fileId));

        EventReporter eventReporter = EventReporter.getInstance();
        // Reports a view of this topic id with zero values for the other fields.
        eventReporter.reportEvent(fileId + "", "0", "0", "0", null);
        // Opening report with false; onDestroy sends the matching report with true.
        commitDataShowAnalysis(columnFullName, "",
                columnId + "", fileId, false, specialTitleText, 1);

        // The tracker is created and started only when the config enables it; the user id is the
        // account uid when logged in, else an empty string.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            String strUserId = "";
            Account account = getAccountInfo();
            if (UserAccountManager.loggedIn && account != null) {
                strUserId = String.valueOf(account.getUid());
            }
            news_analytics = AnalyticsTracker.create(mContext);
            news_analytics.reportNewsView(strUserId, "", "", "", String.valueOf(fileId), shareUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            news_analytics.start();
        }
    }

    /**
     * Fetches the topic's child columns by linkId, picks single-column, multi-tab or empty mode,
     * sets up the matching adapter and header, and starts the next request.
     */
    private void loadColumns() {

        columnCalls = ApiClient.getInstance().getColumnList(linkId, "", new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                final String strTmp = (String) result;
                handleResponse(strTmp);
            }

            @Override
            public void onFail(Object o) {
                String message = (String) o;
                onFailureText(message);
            }

            public void onFailureText(String message) {
            }

            public void handleResponse(String response) {

                if (response != null && response.length() > 0) {

                    // Only a non-empty response that parses to a ColumnsResponse is handled;
                    // anything else leaves the list as it was.
                    ColumnsResponse list = ColumnsResponse.objectFromData(response);
                    if (list != null) {
                        // This local column is the parent column from the response and hides the
                        // activity's Column field inside this callback.
                        NewColumn column = list.column;

                        ArrayList<NewColumn> columnArrayList = list.columns;

                        ArrayList<NewColumn> tmpColumnList = new ArrayList<NewColumn>();
                        if (columnArrayList == null) {
                            columnArrayList = new ArrayList<NewColumn>();
                        }
                        // Only child columns with isHide equal to 0 are kept; a null list counts
                        // as empty.
                        for (int l = 0; l < columnArrayList.size(); l++) {
                            NewColumn columnTmp = columnArrayList.get(l);
                            if (columnTmp.isHide == 0) {
                                tmpColumnList.add(columnTmp);
                            }
                        }

                        // The parent's keyword is parsed as JSON; a parse error or a missing
                        // hideReadCount key is ignored, leaving the flag as it was.
                        String keyword = column.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                JSONObject jsonObject = new JSONObject(keyword);
                                int hideReadCountFromServer = jsonObject.getInt("hideReadCount");
                                if(1 == hideReadCountFromServer) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                            }
                        }

                        // A visible parent with visible children chooses the mode by count; a
                        // hidden parent or no visible child falls to the empty branch below.
                        if (column.isHide == 0 && tmpColumnList.size() > 0) {
                            if (tmpColumnList.size() == 1) {
                                singleColumnMode = true;

                                // listStyle 1 or 2 uses SubAdapter, any other value NewsAdapter;
                                // an adapter that survived a previous call is kept as it is.
                                if (listStyle == 1 || listStyle == 2) {
                                    if (subAdapter == null) {
                                        // The header is removed before it is added, so repeated
                                        // calls do not stack it twice; a removal error is only
                                        // logged.
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        SubAdapterParamsBean subAdapterParamsBean = new SubAdapterParamsBean();
                                        subAdapterParamsBean.mContext = mContext;
                                        subAdapterParamsBean.dataList = articleList;
                                        subAdapterParamsBean.column = ExchangeColumnBean.exchangeNewColumn(column);
                                        subAdapterParamsBean.listStyle = listStyle;
                                        subAdapterParamsBean.topStyle = topStyle;
                                        subAdapter = new SubAdapter(subAdapterParamsBean);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.refreshReadCount(hideReadCount);

                                    }
                                } else {
                                    if (newsAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        newsAdapter = new NewsAdapter(mContext, articleList, 0, ExchangeColumnBean.exchangeNewColumn(column));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.refreshReadCount(hideReadCount);
                                    }
                                }
                                // With one visible child, that child's id becomes the column to
                                // page, and the first page is asked for with all cursors at 0.
                                currentColumnId = "" + tmpColumnList.get(0).columnID;

                                //显示栏目头

                                showColumnHeader(column);

                                subColumnNameLayout.setVisibility(View.GONE);

                                setColumnNameFromColumn(tmpColumnList.get(0));

                                loadArticles(0, currentColumnId, 0, 0);

                                Logger.info(TAG_LOG, TAG_LOG+",hideReadCountFromServer-0:"+hideReadCount);

                            } else if (tmpColumnList.size() > 1) {
                                // With two or more children, the grouped sub-column data is
                                // requested and arrives in getSpecialData.
                                presenter.loadSubColumns(displayRule,linkId,readApp.configBean.ListFunctionSetting.zhuantiTopCountType,this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                singleColumnAdapter = new ZennoTiaAdapter(ZennoTiaActivity.this, mContext, specialDataList);
                                singleColumnAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(singleColumnAdapter);
                                singleColumnMode = false;
                                subColumnNameLayout.setVisibility(View.GONE);
                                presenter.loadSubColumns(displayRule,linkId,readApp.configBean.ListFunctionSetting.zhuantiTopCountType,this);
                                Logger.info(TAG_LOG, TAG_LOG+",hideReadCountFromServer-1:"+hideReadCount);
                            }
                        } else {
                            // Empty topic: an empty NewsAdapter, the header and no load-more
                            // footer, with the refresh spinner stopped.
                            hideLoading();
                            //显示栏目头
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(mContext, new ArrayList<HashMap>(), 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.refreshReadCount(hideReadCount);

                            showColumnHeader(column);

                            subColumnNameLayout.setVisibility(View.GONE);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.onRefreshComplete();
                            addFootViewForListView(false);
                        }

                        // Installed only when newsAdapter exists; getSpecialData later replaces
                        // this listener, since a ListView holds a single scroll listener.
                        if (lvSpecial != null) {
                            if (newsAdapter != null) {
                                lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                                    }

                                    @Override
                                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                        if (newsAdapter != null) {
                                            if (newsAdapter.isVideoPlaying()) {
                                                //  listView不断滑动, 需要时刻判断被播放的view是否可见
                                                View visiblityChangedView;
                                                int visiblityChangedViewTop;   //当前可见的itemView

                                                //  判断滑动与被播放的view是否重合(移出屏幕)
                                                View playView = newsAdapter.getFirstView();
                                                if (playView != null) {
                                                    visiblityChangedView = playView;
                                                    int[] location = new int[2];
                                                    visiblityChangedView.getLocationInWindow(location);
                                                    visiblityChangedViewTop = location[1];
                                                    //  view top 小于0 或大于一屏高度说明划出了屏幕
                                                    if (visiblityChangedViewTop > 0 && visiblityChangedViewTop < screenHeight) {
                                                    } else {
                                                        newsAdapter.releaseVideo();
                                                        Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                                    }
                                                }
                                                View secondPlayView = newsAdapter.getSecondView();
                                                if (secondPlayView != null) {
                                                    visiblityChangedView = secondPlayView;
                                                    int[] location = new int[2];
                                                    visiblityChangedView.getLocationInWindow(location);
                                                    visiblityChangedViewTop = location[1];
                                                    // The second playing row is released only when its
                                                    // top reaches screenHeight or lower, that is once it
                                                    // has moved below the screen.
                                                    if (visiblityChangedViewTop >= screenHeight) {
                                                        newsAdapter.releaseVideo();
                                                        Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                                    }
                                                }
                                            }

                                        }
                                    }
                                });
                            }
                        }

                    }

                }

            }

            @Override
            public void onStart() {

            }

        });


    }

    /**
     * Fills the header from a parent column: an abstract that collapses to two lines with toggle
     * controls, and the cover image loaded with Glide; it also stores imgUrl for sharing.
     */
    private void showColumnHeader(final NewColumn column) {
        // The abstract shows only for a non-blank description; a description that formats to empty
        // text hides the abstract frame again.
        if (column.description != null && !column.description.trim().equals("")) {
            abstractLayout.setVisibility(View.VISIBLE);

            abstractTextView.setVisibility(View.VISIBLE);
            if (!StringUtils.formatText(column.description, mContext).equals("")) {
                abstractTextView.setText(StringUtils.formatText(column.description, mContext));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }

            descriptionBuffer = new StringBuffer(StringUtils.formatText(column.description, mContext));

            // Runs once, after the text is laid out, since line counts are known only then; the
            // listener removes itself on its first call.
            abstractTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractTextView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);

                    int linesInAbstract = abstractTextView.getLineCount();
                    if (linesInAbstract > 2) {

                        // End offset of the second line. If it is 40, the text keeps 36
                        // characters, or 38 in the olderVersion layout, then "..." is added, so
                        // the collapsed text fits in two lines.
                        int end = abstractTextView.getLayout().getLineEnd(1);

                        CharSequence sequence = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2 : 4));
                        String more = "...";
                       String  shownText = sequence + more;

                       abstractTextView.setText(shownText);
                        showMoreButton.setText(getResources().getString(R.string.special_abstract_show));

                        showMoreButton.setVisibility(View.GONE);

                        // The toggle arrow shows only when the abstract needed more than two
                        // lines; the text button stays hidden in both cases.
                        switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        switchImage.setVisibility(View.VISIBLE);
                        switchLayout.setVisibility(View.VISIBLE);
                    } else {
                        showMoreButton.setVisibility(View.GONE);
                        switchImage.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.GONE);
                    }


                }
            });

            // Text toggle for the abstract; it does the same expand and collapse work as the two
            // arrow listeners, but collapses at the end of the third line.
            showMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are ignored, so one tap flips abstractExpanded once.
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded)  // 按下展开 简介的情况
                        {

                            abstractTextView.setText(descriptionBuffer);

                            String more;
                            // Expand check: the line count of the full text is compared with the
                            // count after two extra characters are added; if the count grows, the
                            // full text is shown with a trailing line break, else without one.
                            int linesInAbstract = abstractTextView.getLineCount();

                             more = "你好";
                            String shownText = descriptionBuffer + more;
                            abstractTextView.setText(shownText);

                            if (linesInAbstract < abstractTextView.getLineCount()) {
                                abstractTextView.setText(descriptionBuffer + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }

                            showMoreButton.setText(getResources().getString(R.string.special_abstract_hide));


                        } else  //按下收缩的情况
                        {
                            // Collapse keeps the text up to the end of the third line, less 4
                            // characters, or 2 in the olderVersion layout, then adds "...".
                            int end = abstractTextView.getLayout().getLineEnd(2);
                            CharSequence sequence = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2: 4));
                            String more = "...";
                            String shownText = sequence + more;
                            abstractTextView.setText(shownText);

                            showMoreButton.setText(getResources().getString(R.string.special_abstract_show));
                        }

                        // The flag flips after either branch, so the next tap does the opposite.
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });


            // Tap target around the arrow; its logic matches the arrow's own listener below,
            // including the arrow drawable swap.
            switchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded)  // 按下展开 简介的情况
                        {

                            abstractTextView.setText(descriptionBuffer);


                            String more;
                            int linesInAbstract = abstractTextView.getLineCount();

                            more = "你好";
                            String shownText = descriptionBuffer + more;    //可以检测在tv里能否放下两个字传入的more字符串 决定要不要换行
                            abstractTextView.setText(shownText);

                            if (linesInAbstract < abstractTextView.getLineCount()) {
                                abstractTextView.setText(descriptionBuffer + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }

                            // The up arrow is tinted with the theme colour when expanded, while
                            // the down arrow used when collapsed is drawn untinted.
                            Drawable topButtonDrawable = getResources().getDrawable(R.drawable.special_top);
                            topButtonDrawable = tintDrawable(topButtonDrawable, ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(topButtonDrawable);

                        } else  //按下收缩的情况
                        {
                            // Collapsing here uses the end of the second line, the same cut as the
                            // first layout pass.
                            int end = abstractTextView.getLayout().getLineEnd(1);


                            CharSequence sequence = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2 : 4));
                            String more = "...";
                            String shownText = sequence + more;
                            abstractTextView.setText(shownText);

                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }

                        abstractExpanded = !abstractExpanded;
                    }
                }
            });
            // Arrow image listener, matching switchLayout's, so a tap on either control toggles
            // the abstract.
            switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded)  // 按下展开 简介的情况
                        {
                            abstractTextView.setText(descriptionBuffer);
                            //显示全部

                            String more;
                            int linesInAbstract = abstractTextView.getLineCount();

                            more = "你好";
                            String shownText = descriptionBuffer + more;    //可以检测在tv里能否放下两个字传入的more字符串 决定要不要换行
                            abstractTextView.setText(shownText);

                            if (linesInAbstract < abstractTextView.getLineCount()) {
                                abstractTextView.setText(descriptionBuffer + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }

                            Drawable topButtonDrawable = getResources().getDrawable(R.drawable.special_top);
                            topButtonDrawable = tintDrawable(topButtonDrawable, ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(topButtonDrawable);

                        } else  //按下收缩的情况
                        {
                            int end = abstractTextView.getLayout().getLineEnd(1);

                            CharSequence sequence = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2 : 4));
                            String more = "...";
                            String shownText = sequence + more;
                            abstractTextView.setText(shownText);

                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }

                        abstractExpanded = !abstractExpanded;
                    }
                }
            });

        } else {
            // No description: the abstract frame is hidden and no toggle listeners are set.
            abstractTextView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);

        }
        // Saved before loading so shareShow can fall back to this cover URL.
        imgUrl = column.imgUrl;
        // Off Wi-Fi, only the bundled placeholder drawable is loaded into the cover; on Wi-Fi the
        // column image is loaded, with the resource disk cache strategy in both cases.
        if (!themeData.isWiFi) {
            Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    placeholder(placeHolder).into(topImage);
        } else {
            Glide.with(ReaderApplication.getInstace()).load(column.imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                    placeholder(placeHolder).into(topImage);
            // A themeGray of 1 turns the cover grey after the load is queued.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(topImage);
            }
        }
    }

    /**
     * Shows a column's name in the header's sub-column label.
     */
    private void setColumnNameFromColumn(NewColumn column) {
        subColumnNameView.setText(column.columnName);
    }

    /**
     * Same as setColumnNameFromColumn but with a plain name.
     */
    private void setColumnName(String name) {

        subColumnNameView.setText(name);
    }

    /**
     * Moves the playing video between its list row in portrait and videoLayout in landscape. Only
     * the first adapter with a player is used, in the order subAdapter, newsAdapter,
     * plainNewsAdapter, altSubAdapter.
     */
    private void applyFullScreenMode(boolean isVerticalLayout) {

        // Each branch needs an adapter whose player view exists; when none has one, a rotation
        // changes nothing here.
        if (subAdapter != null && subAdapter.getPlayerView()!=null) {
            if (isVerticalLayout) {
                // Back in portrait, a player parked in videoLayout is removed from it and handed
                // back to the adapter through setPlayerView.
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    subAdapter.setPlayerView(videoView);
                }
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                // The status bar takes the configured colour; if that equals the theme colour it
                // becomes dialogColor. White asks for dark icons, replacing the layout flags; any
                // other colour restores the layout flags.
                int statuBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                if(statuBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    statuBarColor = dialogColor;
                }
                if(statuBarColor == getResources().getColor(R.color.white)) {
                    if(DeviceUtils.isLightStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }else {
                    if(DeviceUtils.isTransparentStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
                window.setStatusBarColor(statuBarColor);
                // Clearing the fullscreen flag shows the status bar again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            } else {
                //横屏
                Window window = getWindow();
                // Landscape: black status bar, fullscreen flag on, then the player is taken out of
                // its parent by emptying that parent and placed in videoLayout.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //!设置状态栏颜色
                window.setStatusBarColor(getResources().getColor(R.color.black));
                //!隐藏状态栏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //!调整视频播放架构。横屏时，将播放器加载到Content里
                AliyunVodPlayerView playerView = subAdapter.getPlayerView();
                ((ViewGroup)playerView.getParent()).removeAllViews();

                // Kept so the portrait branch can give the same player back to its adapter.
                videoView = playerView;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            // Portrait shows the page top and hides videoLayout; landscape does the reverse, and
            // the player switches to Full mode with gestures on.
            specialTopLayout.setVisibility(isVerticalLayout ? View.VISIBLE:View.GONE);
            videoLayout.setVisibility(isVerticalLayout ? View.GONE: View.VISIBLE);
            subAdapter.getPlayerView().setScreenMode(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
            subAdapter.getPlayerView().j1();
            subAdapter.getPlayerView().setOpenGesture(!isVerticalLayout);

        }else {
            // Same move for newsAdapter's player, but portrait always uses dialogColor for the
            // status bar.
            if (newsAdapter != null && newsAdapter.getPlayerView()!=null) {
                if (isVerticalLayout) {
                    if (videoLayout.getChildCount() > 0) {
                        videoLayout.removeAllViews();
                        newsAdapter.setPlayerView(videoView);
                    }
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    //设置状态栏颜色
                    window.setStatusBarColor(dialogColor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                } else {
                    //横屏
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    //!设置状态栏颜色
                    window.setStatusBarColor(getResources().getColor(R.color.black));

                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    //!调整视频播放架构。横屏时，将播放器加载到Content里
                    AliyunVodPlayerView playerView = newsAdapter.getPlayerView();
                    ((ViewGroup)playerView.getParent()).removeAllViews();

                    videoView = playerView;
                    videoLayout.removeAllViews();
                    videoLayout.addView(playerView);
                }
                specialTopLayout.setVisibility(isVerticalLayout ? View.VISIBLE:View.GONE);
                videoLayout.setVisibility(isVerticalLayout ? View.GONE: View.VISIBLE);

                newsAdapter.getPlayerView().setScreenMode(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                newsAdapter.getPlayerView().j1();
                newsAdapter.getPlayerView().setOpenGesture(!isVerticalLayout);
            }else {
                // Same move for plainNewsAdapter's player, used only when the first two adapters
                // have none.
                if (plainNewsAdapter != null && plainNewsAdapter.getPlayerView()!=null) {
                    if (isVerticalLayout) {
                        if (videoLayout.getChildCount() > 0) {
                            videoLayout.removeAllViews();
                            plainNewsAdapter.setPlayerView(videoView);
                        }
                        Window window = getWindow();
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        //设置状态栏颜色
                        window.setStatusBarColor(dialogColor);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    } else {
                        //横屏
                        Window window = getWindow();
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        //!设置状态栏颜色
                        window.setStatusBarColor(getResources().getColor(R.color.black));
                        //!隐藏状态栏
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        //!调整视频播放架构。横屏时，将播放器加载到Content里
                        AliyunVodPlayerView playerView = plainNewsAdapter.getPlayerView();
                        ((ViewGroup)playerView.getParent()).removeAllViews();

                        videoView = playerView;
                        videoLayout.removeAllViews();
                        videoLayout.addView(playerView);
                    }
                    specialTopLayout.setVisibility(isVerticalLayout ? View.VISIBLE:View.GONE);
                    videoLayout.setVisibility(isVerticalLayout ? View.GONE: View.VISIBLE);

                    plainNewsAdapter.getPlayerView().setScreenMode(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                    plainNewsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                    plainNewsAdapter.getPlayerView().j1();
                    plainNewsAdapter.getPlayerView().setOpenGesture(!isVerticalLayout);
                }else {
                    // Same move for altSubAdapter's player, the last one checked.
                    if (altSubAdapter != null && altSubAdapter.getPlayerView()!=null) {
                        if (isVerticalLayout) {
                            if (videoLayout.getChildCount() > 0) {
                                videoLayout.removeAllViews();
                                altSubAdapter.setPlayerView(videoView);
                            }
                            Window window = getWindow();
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            //设置状态栏颜色
                            window.setStatusBarColor(dialogColor);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        } else {
                            //横屏
                            Window window = getWindow();
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            //!设置状态栏颜色
                            window.setStatusBarColor(getResources().getColor(R.color.black));
                            //!隐藏状态栏
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

                            //!调整视频播放架构。横屏时，将播放器加载到Content里
                            AliyunVodPlayerView playerView = altSubAdapter.getPlayerView();
                            ((ViewGroup)playerView.getParent()).removeAllViews();

                            videoView = playerView;
                            videoLayout.removeAllViews();
                            videoLayout.addView(playerView);
                        }
                        specialTopLayout.setVisibility(isVerticalLayout ? View.VISIBLE:View.GONE);
                        videoLayout.setVisibility(isVerticalLayout ? View.GONE: View.VISIBLE);

                        altSubAdapter.getPlayerView().setScreenMode(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                        altSubAdapter.getPlayerView().getmControlView().setScreenModeStatus(isVerticalLayout ? AliyunScreenMode.Small :AliyunScreenMode.Full);
                        altSubAdapter.getPlayerView().j1();
                        altSubAdapter.getPlayerView().setOpenGesture(!isVerticalLayout);
                    }
                }
            }
        }




    }


    /**
     * Wraps the drawable with DrawableCompat and sets the colour list as its tint, returning the
     * wrapped drawable for use as a background.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable,colors);
        return wrappedDrawable;
    }

    /**
     * Portrait calls applyFullScreenMode with true and any other orientation with false; onCreate
     * starts the page in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isVerticalLayout = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ;
        applyFullScreenMode(isVerticalLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The portrait request comes before super.onCreate, so the page starts in portrait before
        // the base class sets up its content.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops analytics, sends the closing reports, releases the video player and cancels pending
     * requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The tracker is stopped only when it exists and the config still enables it.
        if (news_analytics != null) {
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                news_analytics.stop();
            }
        }

        // 新埋点 页面事件上报
        commitDataShowAnalysis(columnFullName, "",
                columnId + "", fileId, true, specialTitleText, 1);
        // Duration upload: with a start of 1000 and a stop of 1075 seconds the JSON carries
        // news_view_duration "75", next to the id and both times as strings.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (pageViewPresenter == null) {
                pageViewPresenter = new ClientInfoUploader();
            }
            long stopTime = System.currentTimeMillis() / 1000;
            pageViewPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + fileId +
                    "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + stopTime +
                    "\",\"news_view_duration\":\"" + (stopTime - startTime) + "\"}");
        }
        // Picks the first adapter holding a player, in the order subAdapter, altSubAdapter,
        // newsAdapter, plainNewsAdapter, which differs from the order used by applyFullScreenMode.
        if (subAdapter != null && subAdapter.getPlayerView()!=null) {
            videoView = subAdapter.getPlayerView();
        }else if (altSubAdapter != null && altSubAdapter.getPlayerView()!=null) {
            videoView = altSubAdapter.getPlayerView();
        }else if (newsAdapter != null && newsAdapter.getPlayerView()!=null) {
            videoView = newsAdapter.getPlayerView();
        }else if (plainNewsAdapter != null && plainNewsAdapter.getPlayerView()!=null) {
            videoView = plainNewsAdapter.getPlayerView();
        }
        // Calls g1 and z0 on the chosen player, or on a parked one when no adapter had one, then
        // clears the field.
        if (videoView != null) {
            videoView.g1();
            videoView.z0();
            videoView = null;
        }


        // Only the first call of each array is cancelled, and only when the array is non-empty.
        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            Call call = columnCalls[0];
            call.cancel();
            columnCalls = null;
        }
        if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
            Call call = articleCalls[0];
            call.cancel();
            articleCalls = null;
        }
        // presenter is released last, after both request arrays are handled.
        if (presenter != null) {
            presenter.release();
        }


    }

    /**
     * In landscape any key returns the page to portrait and is consumed, so the back key exits
     * full screen first; in portrait, back closes through fromGetuiFinish when fromGetui is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Configuration configuration = this.getResources().getConfiguration();
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Both share buttons open the share dialog, and both back buttons close the page the same way
     * as the back key in portrait.
     */
    @OnClick({R.id.img_back, R.id.img_special_back, R.id.img_special_share, R.id.img_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
            case R.id.img_special_share:
                //分享
                shareShow();
                break;
            case R.id.img_special_back:
            case R.id.img_back:
                //返回。关闭当前专题界面
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * A bottom reach turns off refresh mode, so the next page is appended; it requests a page only
     * in single-column mode, using the cursors from the last response.
     */
    @Override
    public void onMyGetBootom() {
        isRefresh = false;
        if (singleColumnMode) {
            loadArticles(lastRecId, currentColumnId, theLastFileID, theRowNumber);
        }
    }

    /**
     * Resets the page and all four adapters, hides the top tabs and starts over from loadColumns,
     * so every adapter is rebuilt; isRefresh makes the next response clear old rows.
     */
    @Override
    public void onMyRefresh() {

        lastRecId = 0;
        isFirstB = true;
        isRefresh = true;
        singleColumnMode = false;
        altSubAdapter = null;
        newsAdapter = null;
        subAdapter = null;
        plainNewsAdapter = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }
        loadColumns();
        lvSpecial.scrollBy(0, 0);
        isFirst = 2;
    }

    /**
     * Requests one page of a sub-column. The parameters hide the matching cursor fields, so the
     * response handler writes lastRecId through ZennoTiaActivity.this.
     */
    private void loadArticles(int lastRecId, String currentColumnId, int theLastID, int rowNumber) {
        // The client's retry counter is reset before each page request.
        ApiClient.getInstance().retryCount = 0;
        articleCalls = ApiClient.getInstance().getArticleList(this, displayRule, lastRecId, currentColumnId, theLastID, rowNumber, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                String strResult = (String) result;
                handleResponse(strResult);
            }

            @Override
            public void onFail(Object o) {
                String string = (String) o;
                onFailureText(string);
            }

            public void onFailureText(String string) {

            }

            // Turns a page response into rows, adds them to articleList, starts background
            // downloads of missing details, moves the cursors and updates the adapter and footer.
            public void handleResponse(String responseString) {
                try {
                    ArrayList<HashMap> articles = new ArrayList<HashMap>();
                    HashMap dataMap = new HashMap();
                    // Only a response containing "list" is parsed, and rowNumber must be present
                    // or getInt throws. Every exception in this handler is swallowed, so a failed
                    // parse leaves the rows unchanged, except that a refresh has cleared them.
                    if (!StringUtils.isEmpty(responseString) && responseString.contains("list")) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String arrayString = jsonObject.getString("list");
                        Integer rowNumber = jsonObject.getInt("rowNumber");
                        if (!StringUtils.isEmpty(arrayString)) {
                            dataMap.put("version", "0");
                            dataMap.put("hasMore", true);
                            dataMap.put("articles", arrayString);
                        }
                        dataMap.put("rowNumber", rowNumber);
                    }
                    if (isRefresh) {
                        articleList.clear();
                        // A page that is empty or fails below adds no rows, so the adapter and the
                        // footer follow the clearing here; a good page sets both again.
                        addFootViewForListView(false);
                        if (subAdapter != null) {
                            subAdapter.setNews(articleList);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setNews(articleList);
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                    //! 请求回来的当前内容
                    ArrayList<HashMap> list = ReaderHelper.buildArticleList(dataMap, 0);

                    // The response is parsed a second time here; text that is not JSON throws into
                    // the outer catch, which skips the rest of the parse.
                    JSONObject responseJson = new JSONObject(responseString);
                    //加载更多
                    if (!responseJson.isNull("recLastID")) {
                        ZennoTiaActivity.this.lastRecId = responseJson.optInt("recLastID", 0);
                    } else {
                        ZennoTiaActivity.this.lastRecId = 0;
                    }

                    if (list != null && list.size() > 0) {

                        // New rows are appended, so pages stack in request order.
                        articleList.addAll(list);

                        try {
                            //保存接口返回文章列表中详情数据
                            for (int d = 0; d < list.size(); d++) {

                                HashMap item = list.get(d);

                                // This local fileId hides the topic's fileId field inside the
                                // loop.
                                int fileId = JsonHelper.getIntValue(item, "fileID");
                                int colId = 0;
                                if(column!=null) {
                                    colId = column.columnId;
                                }
                                String version = JsonHelper.getStringValue(item, "version");
                                String contentUrl = JsonHelper.getStringValue(item, "contentUrl");
                                // Only rows whose articleType text is "0" are checked for a stored
                                // detail.
                                if (JsonHelper.getStringValue(item, "articleType").equalsIgnoreCase("0")) {

                                    String activityStartTime = JsonHelper.getStringValue(item, "活动开始时间");
                                    int isactivity = 0;
                                    // A row counts as an activity, isactivity 1, when its
                                    // start-time key holds text other than empty or "null".
                                    if (activityStartTime != null && !"null".equalsIgnoreCase(activityStartTime) && activityStartTime.length() > 0) {
                                        isactivity = 1;

                                    }
                                    int articleType = JsonHelper.getIntValue(item, "articleType");
                                    // Cache key such as news_detail_5_123_2 for colId 5, fileID
                                    // 123 and version 2; its value "true" means that version was
                                    // already fetched.
                                    String hasDownThisVersion = mCache.getCacheValue("news_detail_" + colId + "_" + fileId +
                                            "_" + version);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", "" + hasDownThisVersion);
                                    // Stored detail path in the app's private files dir, such as
                                    // .../5/article_123.js.
                                    String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + colId + "/" + "article_" + fileId + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
                                    File file = new File(fileDir);
                                    // The detail is downloaded again when the cache key is not
                                    // "true" or the file is missing, so either check alone can
                                    // trigger a fetch.
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !file.exists()) {

                                        NewsDetailLoader newsDetailLoader = new NewsDetailLoader(colId, fileId, contentUrl, version, isactivity, articleType);
                                        newsDetailLoader.loadNewsDetail();


                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The last row's fileID text becomes the next cursor, together with the
                        // response's rowNumber; a fileID that is not numeric throws into the outer
                        // catch.
                        HashMap itemAtLast = list.get(list.size() - 1);
                        if (itemAtLast != null && itemAtLast.containsKey("fileID")) {
                            theLastFileID = Integer.parseInt((String) itemAtLast.get("fileID"));
                            int rowNum = (int) dataMap.get("rowNumber");
                            theRowNumber = rowNum;
                        }

                        // A page of at least 10 rows shows the load-more footer: 10 rows show it,
                        // 7 rows hide it.
                        if (list.size() >= 10) {
                            addFootViewForListView(true);
                        } else {
                            addFootViewForListView(false);
                        }
                        // subAdapter is updated when it exists, and newsAdapter otherwise. The
                        // adapter chosen must already exist.
                        if (subAdapter != null) {
                            subAdapter.setNews(articleList);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setNews(articleList);
                            newsAdapter.notifyDataSetChanged();
                        }
                        Logger.info(TAG_LOG, TAG_LOG + list.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + theRowNumber);
                    } else {
                        addFootViewForListView(false);
                    }
                } catch (Exception ie) {
                }
                // Whether parsing worked or not, the spinner is hidden and the list shown; the
                // refresh spinner stops only for a refresh.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.onRefreshComplete();
                }
            }
            @Override
            public void onStart() {

            }

        });

    }

    /**
     * Handles the grouped sub-column data: it rebuilds the row lists and tab descriptors, chooses
     * one-tab or multi-tab mode, builds both tab strips and wires their clicks to list jumps.
     */
    @Override
    public void getSpecialData(HashMap<String, String> stringStringHashMap) {

        Logger.info(TAG_LOG, TAG_LOG + "-getSpecialData-" + stringStringHashMap);
        if (stringStringHashMap != null && stringStringHashMap.size() > 0) {

            // parentColumn and columnDataList are JSON strings; the parent is converted to a
            // Column and replaces the column field.
            String s = stringStringHashMap.get("parentColumn");
            String specialData = stringStringHashMap.get("columnDataList");
            NewColumn newColumn = NewColumn.objectFromData(s);
            column = ExchangeColumnBean.exchangeNewColumn(newColumn);
            // The old list is cleared and then replaced by a new parse, so adapters built on the
            // old list no longer see it.
            specialDataList.clear();
            specialDataList = ZennoTiaDataResponse.arrayZennoTiaDataResponseFromData(specialData);
            if (plainArticleList != null) {
                plainArticleList.clear();
            }
            if (tabPositionList != null) {
                tabPositionList.clear();
            }
            if (tabList != null) {
                tabList.clear();
            }

            HashMap dataMap;
            // position is the list index of the next group's first row, starting at 2; group
            // counts non-empty groups from 1.
            int position = 2;
            int group = 0;
            HashMap positionHashMap = new HashMap();
            for (int i = 0; i < specialDataList.size(); i++) {

                //将专题数据整理成集合 进行组装成头条格式
                Gson gson = new Gson();
                // Each group's column and article list are turned back into JSON so ReaderHelper
                // can build rows from them.
                String jsonstr = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
                String titleStr = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());

                String title = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();
                dataMap = new HashMap<>();

                // The map gets articles, title and special only when the serialized list is
                // non-empty; otherwise no rows come from it.
                if (!StringUtils.isEmpty(titleStr)) {
                    dataMap.put("version", "0");
                    dataMap.put("hasMore", true);
                    dataMap.put("articles", titleStr);
                    dataMap.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                    dataMap.put("special", jsonstr);
                }
                currentArticles = ReaderHelper.buildArticleList(dataMap, 0);

                // Empty groups get no group number, no rows and no tab. With groups A of 3 rows, B
                // empty and C of 4 rows, A becomes group 1 at pos 2 and C group 2 at pos 5.
                if (currentArticles != null && currentArticles.size() > 0) {
                    group++;
                    dataMap.put("specialsub", "" + group);
                    // Built again so each row carries its group number under specialsub.
                    currentArticles = ReaderHelper.buildArticleList(dataMap, 0);

                    // Every non-empty group is copied into plainArticleList. The last row of
                    // each group is marked with isflag "3".
                    if (currentArticles.size() > 0) {
                        ZennoTiaDataResponse.ColumnEntity.objectFromData(jsonstr);

                        for (int k = 0; k < currentArticles.size(); k++) {
                            if (k == currentArticles.size() - 1) {

                                ((HashMap) currentArticles.get(k)).put("isflag", "3");
                            }
                        }

                        plainArticleList.addAll(currentArticles);
                    }

                    // One tab per non-empty group, titled with the sub-column name and pointing at
                    // the group's first row.
                    HashMap map = new HashMap();
                    map.put("title", title);
                    map.put("pos", position);
                    tabPositionList.add(map);
                    // The position moves forward by the group's row count.
                    position = position + currentArticles.size();
                }

            }
            // tabList starts empty here, so after this it equals tabPositionList.
            if (tabPositionList != null) {
                tabList.addAll(tabPositionList);
            }


            // Exactly one non-empty group: the page switches to single-column paging, but only if
            // it is not already in that mode.
            if (tabList != null && tabList.size() == 1) {

                if (!singleColumnMode) {
                    singleColumnMode = true;

                    // SubAdapter on articleList is used here whatever listStyle is, and only when
                    // none exists yet.
                    if (subAdapter == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        SubAdapterParamsBean subAdapterParamsBean = new SubAdapterParamsBean();
                        subAdapterParamsBean.mContext = mContext;
                        subAdapterParamsBean.dataList = articleList;
                        subAdapterParamsBean.column = ExchangeColumnBean.exchangeNewColumn(newColumn);
                        subAdapterParamsBean.listStyle = listStyle;
                        subAdapterParamsBean.topStyle = topStyle;
                        subAdapter = new SubAdapter(subAdapterParamsBean);
                        lvSpecial.setAdapter(subAdapter);
                        lvSpecial.setDividerHeight(0);

                        subAdapter.refreshReadCount(hideReadCount);
                    }

                    // The first page is loaded only when more than one sub-column exists; the
                    // column to page is the first one, or the first with rows when the first one's
                    // list is empty.
                    if (specialDataList != null && specialDataList.size() > 1) {
                        Gson gson = new Gson();
                        String firstColumnStr = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(0)).getColumn());
                        ZennoTiaDataResponse.ColumnEntity entity = ZennoTiaDataResponse.ColumnEntity.objectFromData(firstColumnStr);

                        //显示在头部的标题

                        if (((ZennoTiaDataResponse) specialDataList.get(0)).getList() != null && ((ZennoTiaDataResponse) specialDataList.get(0)).getList().size() == 0) {

                            for (int i = 0; i < specialDataList.size(); i++) {
                                if (((ZennoTiaDataResponse) specialDataList.get(i)).getList().size() > 0) {

                                    currentColumnId = "" + ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnID();
                                    break;
                                }
                            }

                        } else {
                            currentColumnId = "" + entity.getColumnID();
                        }
                        showColumnHeader(newColumn);

                        subColumnNameLayout.setVisibility(View.GONE);

                        setColumnName(entity.getColumnName());

                        loadArticles(0, currentColumnId, 0, 0);
                    }
                }
            } else {
                // Zero or several tabs: grouped mode over plainArticleList, with the adapter type
                // chosen by listStyle as in loadColumns.
                singleColumnMode = false;
                showColumnHeader(newColumn);

                if (listStyle == 1 || listStyle == 2) {
                    if (altSubAdapter == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        SubAdapterParamsBean subAdapterParamsBean = new SubAdapterParamsBean();
                        subAdapterParamsBean.mContext = mContext;
                        subAdapterParamsBean.dataList = plainArticleList;
                        subAdapterParamsBean.column = ExchangeColumnBean.exchangeNewColumn(newColumn);
                        subAdapterParamsBean.listStyle = listStyle;
                        subAdapterParamsBean.topStyle = topStyle;
                        altSubAdapter = new SubAdapter(subAdapterParamsBean);
                        lvSpecial.setAdapter(altSubAdapter);
                        lvSpecial.setDividerHeight(0);
                        altSubAdapter.refreshReadCount(hideReadCount);

                    }

                } else {
                    if (plainNewsAdapter == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        plainNewsAdapter = new NewsAdapter(mContext, plainArticleList, 0, ExchangeColumnBean.exchangeNewColumn(newColumn));
                        lvSpecial.setAdapter(plainNewsAdapter);

                        plainNewsAdapter.refreshReadCount(hideReadCount);
                    }

                }

                subColumnNameLayout.setVisibility(View.GONE);


            }

            // The adapter gets the joined rows and the group count for its pinned rows; nothing
            // happens when the matching adapter is missing.
            if (listStyle == 1 || listStyle == 2) {
                if (altSubAdapter != null) {

                    altSubAdapter.setNewsWithPinned(plainArticleList, group);
                    altSubAdapter.setTagMap(positionHashMap);
                    altSubAdapter.notifyDataSetChanged();
                }
            } else {
                if (plainNewsAdapter != null) {

                    plainNewsAdapter.setNewsWithPinned(plainArticleList, group);
                    plainNewsAdapter.setTagMap(positionHashMap);
                    plainNewsAdapter.notifyDataSetChanged();
                }

            }

            // Old tabs are removed first, so repeated calls do not add duplicates; the in-list
            // strip hides when there is exactly one tab.
            if (tabLayout != null) {
                tabLayout.removeAllTabs();
            }
            if (tabList != null && tabList.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else if (tabList == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            // One custom tab view per descriptor, styled by styleType.
            for (int i = 0; i < tabList.size(); i++) {
                XTabLayout.Tab tab = tabLayout.newTab();

                String title = ((HashMap) tabList.get(i)).get("title").toString();

                if (styleType == 0) {
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);

                    textView.setText(title);
                    tab.setCustomView(layout);

                    // The colour list is read in order: checked, selected, not checked, not
                    // selected; the first matching entry wins, so a tab that is selected but not
                    // checked still gets the theme colour.
                    int[] colors = {dialogColor, dialogColor,
                            getResources().getColor(readApp.isDarkMode ? R.color.gray_999_dark : R.color.gray_999999),
                            getResources().getColor(readApp.isDarkMode ? R.color.gray_999_dark : R.color.gray_999999)};

                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    textView.setTextColor(list);
                    tabLayout.addTab(tab);
                } else if (styleType == 1) {
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(dialogColor);
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), dialogColor);
                    float[] radius = new float[8];
                    // All four corners get the same 20dp radius, as an x and a y value each.
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 20);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 20);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 20);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 20);
                    allDrawable.setCornerRadii(radius);

                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.special));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.special));

                    StateListDrawable listDrawable = new StateListDrawable();
                    // The state list also picks its first match, so a checked or selected tab
                    // takes the filled drawable before the unselected entries are tried.
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);

                    int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};

                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);
                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    tabLayout.addTab(tab);
                } else if (styleType == 3) {
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(dialogColor);
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), dialogColor);
                    float[] radius = new float[8];
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 2);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 2);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 2);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 2);
                    allDrawable.setCornerRadii(radius);

                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.special));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.special));

                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);

                    int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_color_333), getResources().getColor(R.color.text_color_333)};

                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);
                    if (styleType == 3) {
                        textView.setTextSize(16);
                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        params.height = DensityUtils.dpToPx(mContext, 30);
                        textView.setLayoutParams(params);
                        textView.setPadding(DensityUtils.dpToPx(mContext, 15), 0, DensityUtils.dpToPx(mContext, 15), 0);
                    }
                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    tabLayout.addTab(tab);
                } else {
                    int newDialogColor = dialogColor;
                    if(themeData.themeGray == 1) {
                        newDialogColor = getResources().getColor(R.color.special4d);
                    }

                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    int[] colors = {newDialogColor, newDialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(mContext.getResources().getColor(R.color.white));
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), newDialogColor);
                    float[] radius = new float[8];
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 20);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 20);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 20);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 20);
                    allDrawable.setCornerRadii(radius);

                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.white));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.gray_999999));

                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);

                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);

                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    tabLayout.addTab(tab);
                }


            }

            tabLayout.setSelectedTabIndicatorColor(dialogColor);
            // For styles other than 0 the indicator height is 0, so the background alone marks the
            // chosen tab, with 10dp side padding; style 0 keeps the indicator and gets 2dp bottom
            // padding.
            if (styleType != 0) {
                tabLayout.Y(DensityUtils.dpToPx(mContext, styleType == 3 ? 8:13), DensityUtils.dpToPx(mContext, 30));
                tabLayout.setSelectedTabIndicatorHeight(0);
                tabLayout.setPadding(DensityUtils.dpToPx(mContext, 10), 0,
                        DensityUtils.dpToPx(mContext, 10), 0);
            } else {
                tabLayout.Y(0, 0);
                tabLayout.setPadding(DensityUtils.dpToPx(mContext, 0), 0,
                        DensityUtils.dpToPx(mContext, 0), DensityUtils.dpToPx(mContext, 2));
            }

            tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);

            // A tab is matched to its descriptor by comparing its title text with each descriptor
            // title, so tabs with equal titles all match and the last match decides the final
            // scroll.
            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {

                    for (int i = 0; i < tabList.size(); i++) {
                        lastTabClickTime = System.currentTimeMillis() / 1000;
                        String strTitle = ((HashMap) tabList.get(i)).get("title").toString();
                        LinearLayout layout = (LinearLayout) tab.getCustomView();
                        TextView textView = (TextView) layout.getChildAt(0);
                        String titlevalue = textView.getText().toString();
                        if (strTitle.equals(titlevalue)) {
                            // A pos of -1 refills tabList from tabPositionList instead of
                            // scrolling; entries built in this method start at pos 2.
                            if (((int) ((HashMap) tabList.get(i)).get("pos") == -1)) {
                                tabList.clear();
                                tabList.addAll(tabPositionList);
                                subColumnAdapter.notifyDataSetChanged();
                            } else {
                                //! 滚动

                                try {
                                    // The same index is selected in both strips so the in-list and
                                    // pinned tabs stay in step; a missing tab is only logged.
                                    currentTabIndex = i;
                                    tabLayout.getTabAt(i).select();
                                    topTabLayout.getTabAt(i).select();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // isScroll is cleared before the list is moved by code.
                                isScroll = false;

                                // The jump leaves 40dp above the target row for style 0 and 44dp
                                // otherwise, the same as the in-list strip heights set in
                                // initView.
                                if (styleType == 0) {

                                    lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 44));
                                }
                            }

                        }

                    }

                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                // Tapping the chosen tab again jumps back to its group, always with a 40dp offset,
                // and does not touch the other strip.
                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {

                        String strTitle = ((HashMap) tabList.get(i)).get("title").toString();
                        LinearLayout layout = (LinearLayout) tab.getCustomView();
                        TextView textView = (TextView) layout.getChildAt(0);
                        String titlevalue = textView.getText().toString();
                        if (strTitle.equals(titlevalue)) {
                            if (((int) ((HashMap) tabList.get(i)).get("pos") == -1)) {
                                tabList.clear();
                                tabList.addAll(tabPositionList);
                            } else {
                                //! 滚动

                                lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 40));
                            }

                        }

                    }

                }
            });

            //配置头  styleType // 0 有一条横线 1有背景色
            if (topTabLayout != null) {
                // The pinned strip is rebuilt from the same descriptors with the same four styles,
                // so its index i matches the in-list strip's index i.
                topTabLayout.removeAllTabs();
            }
            for (int i = 0; i < tabList.size(); i++) {
                XTabLayout.Tab tab = topTabLayout.newTab();

                String title = ((HashMap) tabList.get(i)).get("title").toString();
                if (styleType == 0) {

                    View layout = LayoutInflater.from(mContext).inflate(
                            readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);

                    textView.setText(title);
                    tab.setCustomView(layout);
                    int[] colors = {dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    textView.setTextColor(list);
                    topTabLayout.addTab(tab);
                } else if (styleType == 1) {
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(dialogColor);
                    float[] radius = new float[8];
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 20);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 20);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 20);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 20);
                    allDrawable.setCornerRadii(radius);
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), dialogColor);
                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.special));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.special));

                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);

                    int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);
                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    topTabLayout.addTab(tab);
                } else if (styleType == 3) {
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(dialogColor);
                    float[] radius = new float[8];
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 2);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 2);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 2);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 2);
                    allDrawable.setCornerRadii(radius);
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), dialogColor);
                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.special));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.special));

                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);

                    int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_color_333), getResources().getColor(R.color.text_color_333)};
                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);
                    if (styleType == 3) {
                        textView.setTextSize(16);
                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        params.height = DensityUtils.dpToPx(mContext, 30);
                        textView.setLayoutParams(params);
                        textView.setPadding(DensityUtils.dpToPx(mContext, 15), 0, DensityUtils.dpToPx(mContext, 15), 0);
                    }
                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    topTabLayout.addTab(tab);
                } else {
                    int newDialogColor = dialogColor;
                    if(themeData.themeGray == 1) {
                        newDialogColor = getResources().getColor(R.color.special4d);
                    }
                    int[][] states = {{android.R.attr.state_checked}, {android.R.attr.state_selected}, {-android.R.attr.state_checked}, {-android.R.attr.state_selected}};
                    int[] colors = {newDialogColor, newDialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    //获取颜色的列表
                    ColorStateList list = new ColorStateList(states, colors);
                    GradientDrawable allDrawable = new GradientDrawable();
                    allDrawable.setColor(mContext.getResources().getColor(R.color.white));
                    allDrawable.setStroke(DensityUtils.dpToPx(mContext, 1), newDialogColor);
                    float[] radius = new float[8];
                    radius[0] = radius[1] = DensityUtils.dpToPx(this, 20);
                    radius[2] = radius[3] = DensityUtils.dpToPx(this, 20);
                    radius[4] = radius[5] = DensityUtils.dpToPx(this, 20);
                    radius[6] = radius[7] = DensityUtils.dpToPx(this, 20);
                    allDrawable.setCornerRadii(radius);

                    GradientDrawable gradientDrawable1 = new GradientDrawable();
                    gradientDrawable1.setCornerRadii(radius);
                    gradientDrawable1.setColor(mContext.getResources().getColor(R.color.white));
                    gradientDrawable1.setStroke(DensityUtils.dpToPx(mContext, 1), mContext.getResources().getColor(R.color.gray_999999));
                    StateListDrawable listDrawable = new StateListDrawable();
                    listDrawable.addState(new int[]{android.R.attr.state_checked}, allDrawable);
                    listDrawable.addState(new int[]{android.R.attr.state_selected}, allDrawable);
                    listDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable1);
                    listDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable1);
                    View layout = LayoutInflater.from(mContext).
                            inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older: R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView textView = (TextView) layout.findViewById(R.id.choose_icon_tab_tv);

                    textView.setText(title);
                    textView.setTextColor(list);
                    textView.setBackground(listDrawable);
                    tab.setCustomView(layout);
                    topTabLayout.addTab(tab);
                }

            }

            // Same indicator, padding, scroll mode and text colours as the in-list strip.
            topTabLayout.setSelectedTabIndicatorColor(dialogColor);
            if (styleType != 0) {
                topTabLayout.Y(DensityUtils.dpToPx(mContext, styleType == 3 ? 8:13), DensityUtils.dpToPx(mContext, 30));
                topTabLayout.setSelectedTabIndicatorHeight(0);
                topTabLayout.setPadding(DensityUtils.dpToPx(mContext, 10), 0,
                        DensityUtils.dpToPx(mContext, 10), 0);
            } else {
                topTabLayout.Y(0, 0);
                topTabLayout.setPadding(DensityUtils.dpToPx(mContext, 0), 0,
                        DensityUtils.dpToPx(mContext, 0), DensityUtils.dpToPx(mContext, 2));
            }

            topTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
            topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);
            // Pinned strip clicks use the same matching and jump logic as the in-list strip, and
            // select index i in both strips.
            topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {

                        String strTitle = ((HashMap) tabList.get(i)).get("title").toString();
                        LinearLayout layout = (LinearLayout) tab.getCustomView();
                        TextView textView = (TextView) layout.getChildAt(0);
                        String titlevalue = textView.getText().toString();
                        if (strTitle.equals(titlevalue)) {
                            if (((int) ((HashMap) tabList.get(i)).get("pos") == -1)) {
                                tabList.clear();
                                tabList.addAll(tabPositionList);
                                subColumnAdapter.notifyDataSetChanged();
                            } else {
                                //! 滚动

                                try {
                                    currentTabIndex = i;
                                    tabLayout.getTabAt(i).select();
                                    topTabLayout.getTabAt(i).select();
                                    tabList.size();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                isScroll = false;
                                if (styleType == 0) {

                                    lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 44));
                                }
                            }

                        }

                    }


                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {


                        String strTitle = ((HashMap) tabList.get(i)).get("title").toString();
                        LinearLayout layout = (LinearLayout) tab.getCustomView();
                        TextView textView = (TextView) layout.getChildAt(0);
                        String titlevalue = textView.getText().toString();
                        if (strTitle.equals(titlevalue)) {
                            if (((int) ((HashMap) tabList.get(i)).get("pos") == -1)) {
                                tabList.clear();
                                tabList.addAll(tabPositionList);
                            } else {
                                // Unlike the in-list strip's reselect, this one also records
                                // currentTabIndex.
                                currentTabIndex = i;
                                lvSpecial.setSelectionFromTop((int) (((HashMap) tabList.get(i)).get("pos")), DensityUtils.dpToPx(mContext, 40));
                            }

                        }

                    }

                }
            });


            // The pinned strip and its parent hide when there is exactly one tab and show
            // otherwise.
            if (tabList != null && tabList.size() == 1) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else if (tabList == null) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
                top_tabLayoutParent.setVisibility(View.VISIBLE);
            }
            // Replaces the video scroll listener set in loadColumns, since a ListView keeps one
            // scroll listener.
            lvSpecial.setOnScrollListener(new ScrollListener(this));



            // Horizontal layout for the sub-column recycler, which every branch below leaves
            // hidden.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewSpecialSubColumn.setLayoutManager(linearLayoutManager);


            if (tabList != null && tabList.size() == 1) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else if (tabList == null) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            }
            // The recycler adapter shares the tabList instance, so a refill of tabList shows up
            // after notifyDataSetChanged.
            subColumnAdapter = new SpecialRecyclerAdapter(this, tabList);
            recyclerViewSpecialSubColumn.setAdapter(subColumnAdapter);
            subColumnAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (((int) ((HashMap) tabList.get(position)).get("pos") == -1)) {
                        tabList.clear();
                        tabList.addAll(tabPositionList);
                        subColumnAdapter.notifyDataSetChanged();
                    } else {
                        // A sub-column item jumps straight to its group's first row, with no top
                        // offset.
                        lvSpecial.setSelection((int) (((HashMap) tabList.get(position)).get("pos")));
                    }

                }
            });

            // The map was checked non-empty above, so the spinner is hidden and the list shown
            // here.
            if (stringStringHashMap.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }

        // The load-more footer is turned off in grouped data handling, even when the map was empty
        // or null.
        addFootViewForListView(false);
        if (isRefresh) {
            listViewOfNews.setSelection(0);
            lvSpecial.onRefreshComplete();
        }

    }
    /**
     * Hides the loading indicator after 700ms; the timer cancels itself, and the view change is
     * posted to the UI thread because TimerTask runs on the timer's own thread.
     */
    @Override
    public void hideLoading() {
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            public void run() {
                t.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });

            }
        }, 700);
    }

    /**
     * Opens the share dialog for the topic, capturing the window first when the mini-program
     * option is on, then reports the share.
     */
    public void shareShow() {
        String shareImageUrl = "";
        String dialogLogoURL = "";
        // The share image is titleImageUrl, else the cover imgUrl, else empty; the dialog logo
        // prefers sharePicUrl and falls back to the share image.
        if (!StringUtils.isEmpty(titleImageUrl)) {
            shareImageUrl = titleImageUrl;
        } else if (!StringUtils.isEmpty(imgUrl)) {
            shareImageUrl = imgUrl;
        } else {
            shareImageUrl = "";
        }
        if (!StringUtils.isEmpty(sharePicUrl)) {
            dialogLogoURL = sharePicUrl;
        } else {
            dialogLogoURL = shareImageUrl;
        }
        // Any earlier capture is released before a new one; the kept bitmap is the root view's
        // drawing cache, which belongs to that view until distroyWxBitmap destroys it.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));

            bitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            shareRootView = getWindow().getDecorView().getRootView();
            shareRootView.setDrawingCacheEnabled(true);
            shareRootView.buildDrawingCache();
            bitmap = shareRootView.getDrawingCache();
        }

        // The dialog is built once and then reused, so the title, links and screenshot bytes come
        // from the first call; later calls only show it again.
        if (shareAlertDialog == null) {
            // The capture is cropped to its height minus the status bar height, such as 2000 - 60
            // = 1940 pixels; with no capture, 0 is passed.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, specialTitleText, column != null ? column.columnId : -1, columnFullName, abstractText, "0", "3", dialogLogoURL, shareUrl, fileId + "", fileId + "", BitmapUtils.toByteArray(BitmapUtils.cropBitmap(bitmap, bitmap != null ? bitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
            shareAlertDialog.showShareDialog(this, false, 1);
            // When news posters are off in the config, the dialog's target type is set to "3".
            if(!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.setTargetType("3");
            }
            shareAlertDialog.showDialog();

        } else {
            shareAlertDialog.showDialog();
        }
        // 新闻分享事件的上报
        if (news_analytics != null) {
            //判断是否开启了新闻分析平台
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                // The share is reported only when the tracker exists and the config still enables
                // it.
                news_analytics.reportShare();
            }
        }

    }

    /**
     * Narrows each tab of a material TabLayout to its text width with the given side margins;
     * margin 12 on a 120px label gives a 120px tab with 12px on each side.
     */
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        // Posted so it runs after the tabs are laid out, when text widths are known.
        tabLayout.post(new Runnable() {
            public void run() {
                try {
                    // Reads the private slidingTabIndicator and textView fields by reflection; if
                    // either is missing a stack trace is printed, and tabs already changed stay
                    // changed.
                    Field indicatorField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    indicatorField.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) indicatorField.get(tabLayout);
                    for(int i = 0; i < ll_tab.getChildCount(); ++i) {
                        View child = ll_tab.getChildAt(i);
                        Field textViewField = child.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView mTextView = (TextView) textViewField.get(child);
                        child.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A label not yet laid out is measured with unspecified size, so its full
                        // text width is used.
                        if(width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // Each tab view loses its padding and gets the text width and equal left
                        // and right margins, then is redrawn.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = params.rightMargin = margin;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}

/*
 * Shows a detail page for one news column received in the launch bundle. The page has a header
 * with the column's name, description and head image, and two tabs: a paged article list and an
 * HTML description shown in a WebView. initData attaches a SubAdapter and calls loadNewsList. On a
 * first load or a refresh that returns articles, the first article becomes headerInfo: its
 * abstract fills the top text, and its contentUrl is fetched by loadArticleContent when the
 * description tab is opened. lastRecId, lastFileId and nextListIndex carry the paging cursor
 * between requests and are zeroed by onMyRefresh. Rotating to landscape moves the adapter's player
 * view into video_layout, and rotating back to portrait returns it to the adapter.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.NewsListBaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;

import app.request.ApiClient;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own list refresh listener: setListView registers it, and onMyRefresh and
 * onMyGetBootom start the paged requests.
 */
public class HomePoliticalDetailActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListRefreshListener {
    @BindView(R.id.tv_show_political_about_newslit)
    TextView tvShowPoliticalAboutNewslit;
    @BindView(R.id.v1_line)
    View v1_line;
    @BindView(R.id.v2_line)
    View v2_line;
    @BindView(R.id.detail_des_layout)
    RelativeLayout detail_des_layout;
    @BindView(R.id.tv_political_detail_des_top)
    TextView tvPoliticalDetailDesTop;
    @BindView(R.id.tv_show_political_detail_des)
    TextView tvShowPoliticalDetailDes;
    @BindView(R.id.lv_home_political_detail_newlist)
    ListViewOfNews lvHomePoliticalDetailNewlist;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.v_political_content)
    View vPoliticalContent;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.img_home_political_item_head)
    ImageView imgHomePoliticalItemHead;
    @BindView(R.id.tv_political_detail_name)
    TextView tvPoliticalDetailName;
    @BindView(R.id.left_circle)
    ImageView left_circle;
    @BindView(R.id.tv_political_detail_jop)
    TextView tvPoliticalDetailJop;
    @BindView(R.id.detail_layout)
    LinearLayout detail_layout;
    @BindView(R.id.user_layout)
    LinearLayout user_layout;
    @BindView(R.id.webview_political_detail_des_bottom)
    WebView webviewPoliticalDetailDesBottom;
    @BindView(R.id.ll_political_view)
    LinearLayout llPoliticalView;
    @BindView(R.id.relative_layout)
    RelativeLayout relative_layout;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;


    /**
     * 上次加载列表的最后一条记录的id 用户加载更多，每刷新一次，lastRecId，lastFileId，nextListIndex，这三个参数需要清0
     */
    int lastRecId = 0;
    /**
     * 上次加载列表的最后一条记录的文件id 用户加载更多
     */
    private int lastFileId = 0;
    /**
     * 用于加载更多时，索引接口地址使用
     */
    private int nextListIndex = 0;

    private SubAdapter adapter;
    /**
     * Article maps shown by the adapter. A first load or refresh clears and refills it, and a
     * load-more appends to it.
     */
    private ArrayList newsList = new ArrayList<>();
    GradientDrawable topBorderDrawable = new GradientDrawable();
    GradientDrawable bottomBorderDrawable = new GradientDrawable();
    private Drawable headDrawable;
    private NewColumn column;
    private boolean fromColumnRec;
    /**
     * First article map from the latest first-load or refresh response. Its "abstract" fills the
     * top description and its "contentUrl" is read by loadArticleContent. It starts empty, so the
     * description tab fetches nothing until the list has loaded.
     */
    private HashMap headerInfo = new HashMap<>();
    /**
     * Set true only after the article HTML has been parsed and handed to the WebView. It stays
     * false after any failure, so the next tap on the description tab tries again.
     */
    private boolean contentLoaded;
    // 全屏播放时移入当前页面的播放器
    private AliyunVodPlayerView videoView;
    // 统计用-开始时间
    long startTime;
    // 统计用-页面统计
    ClientInfoUploader statsPresenter;


    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * 设置新闻列表布局id
     *
     * @return 新闻列表布局id
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_political_detail_activity;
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
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
    }

    /**
     * 获取Activity传递参数
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both values are read in one try. column is read later by initView, initData, onClick and
        // onDestroy, and fromColumnRec decides whether the header article also appears in the
        // list.
        try {
            column = (NewColumn) extras.getSerializable("political_column");
            fromColumnRec = extras.getBoolean("from_column_rec");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // Binds the list to this activity as its refresh listener, so pull and bottom events come
        // back to onMyRefresh and onMyGetBootom.
        setListView(lvHomePoliticalDetailNewlist, this);
        lvHomePoliticalDetailNewlist.setLoadingColor(dialogColor);
        // 设置列表初始化参数
        SubAdapterParamsBean adapterParams = new SubAdapterParamsBean();
        adapterParams.mContext = mContext;
        adapterParams.dataList = newsList;
        adapterParams.column = ExchangeColumnBean.exchangeNewColumn(column);
        adapterParams.listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        // 新闻列表适配器
        adapter = new SubAdapter(adapterParams);
        lvHomePoliticalDetailNewlist.setAdapter(adapter);
        lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
        // isFirst makes the first response replace the list and set headerInfo, just as a refresh
        // does.
        isFirst = true;
        // The description content is not requested here; it waits for headerInfo from this list
        // request.
        loadNewsList();//获取新闻列表
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Makes the status bar transparent, then gives vPoliticalContent the status bar's height
        // so the page content is pushed below it.
        CommonParams.setStatusBarTransparent(this);
        CommonParams.setStatusBarTextColor(this);
        DensityUtils.setViewHeight(vPoliticalContent, readApp.staBarHeight);
    }


    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.ll_political_view));
        // Seconds since the epoch; onDestroy pairs this with its own stop time for the page-view
        // record.
        startTime = System.currentTimeMillis() / 1000;

        if (readApp.isDarkMode) {
            setStatusBar(4);
        }

        // The list block stays hidden until loadNewsList's success callback makes it visible.
        llPoliticalView.setVisibility(View.GONE);
        tvPoliticalDetailName.setText(column.columnName);
        // The small circle marker appears, tinted with dialogColor, only when the column has a
        // description.
        if (!StringUtils.isEmpty(column.description)) {
            left_circle.setVisibility(View.VISIBLE);
            left_circle.setColorFilter(dialogColor);
        } else {
            left_circle.setVisibility(View.GONE);
        }
        tvPoliticalDetailJop.setText(column.description);
        v1_line.setBackgroundColor(dialogColor);
        v2_line.setBackgroundColor(dialogColor);
        // The list tab starts selected. INVISIBLE on the second underline keeps its space so the
        // tab row does not shift.
        v1_line.setVisibility(View.VISIBLE);
        v2_line.setVisibility(View.INVISIBLE);

        // Picks the head image only when the column has an image URL. The placeholder comes from
        // the cached file when the theme names a placeholder and that file exists, and from the
        // bundled drawable otherwise. The remote image is loaded through Glide only when themeData
        // exists and isWiFi is true; otherwise only the placeholder is shown.
        if (!StringUtils.isEmpty(column.imgUrl)) {
            imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
                if (new File(AppPaths.imageDir + "/" + "bitmap_md34.png").exists()) {
                    Bitmap ariticleCmmontTitleTechnewsBimap = BitmapUtils.getBitmapFromFile(AppPaths.imageDir + "/" + "bitmap_md34.png");
                    headDrawable = new BitmapDrawable(ariticleCmmontTitleTechnewsBimap);
                } else {
                    headDrawable = mContext.getResources().getDrawable(R.drawable.new_home_political_head);
                }
            } else {
                headDrawable = mContext.getResources().getDrawable(R.drawable.new_home_political_head);
            }
            if (themeData == null || !themeData.isWiFi) {
                imgHomePoliticalItemHead.setImageDrawable(headDrawable);
            } else {
                Glide.with(mContext).load(column.imgUrl).centerCrop().placeholder(headDrawable).into(imgHomePoliticalItemHead);
            }


        } else {
            imgHomePoliticalItemHead.setVisibility(View.GONE);
        }
        // A config switch can hide the whole description block.
        if (readApp.configBean.FenceSetting.political_detail_hide_des) {
            detail_des_layout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_show_political_about_newslit, R.id.tv_show_political_detail_des, R.id.img_special_back, R.id.user_layout, R.id.detail_layout})
    public void onClick(View v) {
        // The header and user rows open PoliticalUserDetailActivity with the column and the
        // current top description text, which holds whatever the last list load set there.
        switch (v.getId()) {
            case R.id.detail_layout:
            case R.id.user_layout:
                if (column != null) {
                    Intent detail = new Intent();
                    Bundle bundle = new Bundle();
                    detail.setClass(mContext, PoliticalUserDetailActivity.class);
                    bundle.putSerializable("column", column);
                    bundle.putString("DetailDes", tvPoliticalDetailDesTop.getText().toString());
                    detail.putExtras(bundle);
                    startActivity(detail);
                }
                break;
            case R.id.img_special_back:
                finish();
                break;
            // The list tab also hides the progress bar, in case an article fetch started from the
            // other tab is still showing it.
            case R.id.tv_show_political_about_newslit:
                lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
                webviewPoliticalDetailDesBottom.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                v1_line.setVisibility(View.VISIBLE);
                v2_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_show_political_detail_des:
                lvHomePoliticalDetailNewlist.setVisibility(View.GONE);
                webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                v1_line.setVisibility(View.INVISIBLE);
                v2_line.setVisibility(View.VISIBLE);
                // The article body is fetched only until one attempt succeeds; after that,
                // switching tabs just toggles visibility.
                if (!contentLoaded) {
                    loadArticleContent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载文章正文
     */
    private void loadArticleContent() {
        // Without headerInfo there is no contentUrl, so tapping before the list loads only
        // switches the tab.
        if (headerInfo != null && headerInfo.size() > 0) {
            String url = (String) headerInfo.get("contentUrl");
            ApiClient.getInstance().getRequest(url, new DataCallback<String>() {

                @Override
                public void onFail(String error) {
                    contentLoaded = false;
                    contentInitProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String result) {
                    if (!StringUtils.isEmpty(result)) {
                        webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                        // The response is page text with the article JSON embedded after the
                        // marker "var gArticleJson = ", which is 19 characters long. For example,
                        // if the marker starts at index 100, parsing begins at index 119 and runs
                        // to the end of the text.
                        int splitIndex = result.indexOf("var gArticleJson = ") + 19;
                        String error = result.substring(splitIndex, result.length());
                        Logger.d(TAG_LOG, TAG_LOG + "showPoliticalDetailDes:real-result:" + error);
                        try {
                            JSONObject articleJsonObject = new JSONObject(error);
                            // The "content" field holds the article HTML with its angle brackets
                            // escaped.
                            String html = articleJsonObject.getString("content");
                            // Only &lt; and &gt; are turned back into markup. Other entities reach
                            // the WebView unchanged.
                            html = html.replaceAll("&lt;", "<");
                            html = html.replaceAll("&gt;", ">");
                            // contentLoaded is set only after the WebView has been given the HTML;
                            // a parse failure leaves it false so a later tap retries.
                            loadHtmlContent(html, webviewPoliticalDetailDesBottom);
                            contentLoaded = true;
                        } catch (Exception e) {
                            contentLoaded = false;
                        }
                    }
                    // The progress bar is hidden whether or not the result was empty.
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 加载正文内容
     */
    private void loadHtmlContent(String contentStr, WebView webview) {
        // Forced dark rendering is applied only in the app's dark mode and only from Android Q
        // onward, where WebSettings.setForceDark is available.
        if (readApp.isDarkMode && DeviceUtils.isAndroidQOrAbove()) {
            webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
        // Appends an app token to the WebView's own user agent before the content is loaded.
        String userAgentString = webview.getSettings().getUserAgentString() + " xkyApp";
        webview.getSettings().setUserAgentString(userAgentString);
        // 支持自动加载到屏幕大小
        webview.getSettings().setLoadWithOverviewMode(true);//UI才流式布局结合
        webview.getSettings().setSupportZoom(false);//用于设置webview放大
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//正常显示不做渲染
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String result) {
                super.onPageFinished(view, result);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with an external scheme go to the system through ACTION_VIEW. Every other
                // link opens the app's web page with an empty title and sharing off. Returning
                // true keeps this WebView on the article instead of following the link.
                if (!StringUtils.isEmpty(url) && CommonUtils.isExternalScheme(CommonUtils.getUrlScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    b.putString("title", "");
                    b.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(mContext, b);
                }
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // JavaScript is enabled before the HTML string is loaded as UTF-8 text/html.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL("", contentStr, "text/html", "utf-8", null);
    }

    /**
     * 获取新闻列表信息
     */
    private void loadNewsList() {

        // Resets the client's retry counter so each list request starts with a fresh retry budget.
        ApiClient.getInstance().retryCount = 0;
        // The paging cursor is passed as lastRecId, lastFileId and nextListIndex. All three are 0
        // on the first load and after onMyRefresh, and hold the previous response's values on a
        // load-more.
        ApiClient.getInstance().getArticleList(this, lastRecId, 0, String.valueOf(column.columnID), lastFileId, nextListIndex, new DataCallback<String>() {
            @Override
            public void onFail(String error) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvHomePoliticalDetailNewlist.onRefreshComplete();
            }

            @Override
            public void onStart() {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                HashMap responseMap = new HashMap();
                try {

                    // Wraps the raw "list" string in the map shape ListDataUtils.buildArticleList
                    // reads: version "0", hasMore true and the articles. A response without a
                    // non-empty list leaves the map empty.
                    if (!StringUtils.isEmpty(response) && response.contains("list")) {
                        JSONObject responseObj = new JSONObject(response);
                        String listOrig = responseObj.getString("list");
                        if (!StringUtils.isEmpty(listOrig)) {
                            responseMap.put("version", "0");
                            responseMap.put("hasMore", true);
                            responseMap.put("articles", listOrig);
                        }
                    }
                } catch (Exception e) {
                    Logger.d(TAG_LOG, TAG_LOG + "-loadNewsListData-e-" + e.toString());
                }
                // recLastID is parsed separately. A null or missing value resets lastRecId to 0,
                // and a JSON parse failure leaves it unchanged.
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (!responseJson.isNull("recLastID")) {
                        lastRecId = responseJson.optInt("recLastID", 0);
                    } else {
                        lastRecId = 0;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ArrayList tmpList = ListDataUtils.buildArticleList(responseMap, 0);


                if (tmpList.size() > 0) {
                    if (isRefresh || isFirst) {
                        newsList.clear();
                        //第一次把第一条信息轮播的信息复制给头部信息
                        headerInfo = (HashMap) tmpList.get(0);
                        if (!fromColumnRec) {
                            for (int i = 1; i < tmpList.size(); i++) {
                                newsList.add((HashMap) tmpList.get(i));
                            }
                        } else {
                            for (int i = 0; i < tmpList.size(); i++) {
                                newsList.add((HashMap) tmpList.get(i));
                            }
                        }
                        //刷新适配器数据
                        adapter.setNews(newsList);
                        adapter.notifyDataSetChanged();
                        // The abstract is shown with its newlines removed, so it reads as one
                        // paragraph.
                        String desc = (String) headerInfo.get("abstract");
                        if (!StringUtils.isBlank(desc)) {
                            desc = desc.replaceAll("\n", "");
                        }
                        tvPoliticalDetailDesTop.setText(desc);
                        // 判断是否显示行间距
                        tvPoliticalDetailDesTop.getViewTreeObserver()
                                .addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                tvPoliticalDetailDesTop.getViewTreeObserver()
                                                        .removeOnGlobalLayoutListener(this);
                                                int lines = tvPoliticalDetailDesTop.getLineCount();
                                                if (lines >= 2) {
                                                    tvPoliticalDetailDesTop.setLineSpacing(0f, 1.5f);
                                                }
                                            }
                                        }
                                );
                    } else {
                        //上拉加载更多添加数据
                        newsList.addAll(tmpList);
                        //刷新适配器数据
                        adapter.notifyDataSetChanged();

                    }
                    // The next request's index is one past the number of listed items: with 9
                    // items, the next load-more sends 10.
                    nextListIndex = newsList.size() + 1;
                    //取尾一条记录的分组信息
                    HashMap tmpLastNewsInfo = (HashMap) tmpList.get(tmpList.size() - 1);
                    if (tmpLastNewsInfo != null) {
                        if (tmpLastNewsInfo.containsKey("fileID")) {
                            lastFileId = Integer.parseInt((String) tmpLastNewsInfo.get("fileID"));
                        }
                    }
                } else {
                    // An empty response clears the list only on a refresh; on a load-more the
                    // existing items stay.
                    if (isRefresh) {
                        newsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                // A batch of 10 or more articles calls addFootViewForListView(true), and a smaller
                // batch, such as 7, calls it with false.
                if (tmpList.size() >= 10) {
                    addFootViewForListView(true);
                } else {
                    addFootViewForListView(false);
                }

                // Whatever the batch size, the refresh indicator ends, the content block is
                // revealed and the progress bar is hidden.
                lvHomePoliticalDetailNewlist.onRefreshComplete();
                llPoliticalView.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter's player is released on pause only while a video is playing.
        if (adapter != null && adapter.isVideoPlaying()) {
            adapter.releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 统计用
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long stop = System.currentTimeMillis() / 1000;
            // 页面点
            String pageViewJson = "{\"news_id\":\"" + column.getColumnID() +
                    "\",\"news_view_start\":\"" + startTime +
                    "\",\"news_view_duration_end\":\"" + stop +
                    "\"}";
            statsPresenter.uploadIfAgreed("news_page_view", pageViewJson);
        }
        // Releases the adapter's player and then drops the reference to any view moved out for
        // full screen.
        if (adapter != null) {
            adapter.releasePlayer();
        }
        if (null != videoView) {
            videoView.z0();
            videoView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape requests portrait instead of leaving. When the activity receives the
        // resulting configuration change, onConfigurationChanged calls switchFullScreen(true);
        // back in portrait, it leaves the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen and landscape enters it.
        boolean isOriginPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchFullScreen(isOriginPortrait);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested before super.onCreate, so the page starts in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    private void switchFullScreen(boolean isOriginPortrait) {
        // Nothing moves unless the adapter currently holds a player view.
        if (adapter == null || adapter.getPlayerView() == null) {
            return;
        }

        if (isOriginPortrait) {
            // The stored videoView is handed back to the adapter only when video_layout actually
            // holds it.
            if (video_layout.getChildCount() > 0) {
                video_layout.removeAllViews();
                // 调用播放器变为非全屏显示
                adapter.setPlayerView(videoView);
            }
            CommonParams.exitFullScreen(this);
        } else {
            // The player is detached from its list container by clearing that container. videoView
            // keeps the reference so the player can be returned when portrait comes back.
            AliyunVodPlayerView player = adapter.getPlayerView();
            ViewGroup parentView = (ViewGroup) player.getParent();
            parentView.removeAllViews();
            videoView = player;
            // 添加到当前View。
            video_layout.removeAllViews();
            video_layout.addView(videoView);
            // 设置VideoView铺满屏幕。
            CommonParams.enterFullScreen(this);
        }

        // Full screen hides frame_layout and relative_layout and shows video_layout; portrait
        // reverses all three.
        boolean toFull = !isOriginPortrait;
        frame_layout.setVisibility(toFull ? View.GONE : View.VISIBLE);
        relative_layout.setVisibility(toFull ? View.GONE : View.VISIBLE);
        video_layout.setVisibility(toFull ? View.VISIBLE : View.GONE);

        // The player and its control view are both set to the new screen mode, and gestures are
        // turned on only in full screen.
        adapter.getPlayerView().setScreenMode(toFull ? AliyunScreenMode.Full : AliyunScreenMode.Small);
        adapter.getPlayerView().getmControlView().setScreenModeStatus(toFull ? AliyunScreenMode.Full : AliyunScreenMode.Small);
        adapter.getPlayerView().j1();
        adapter.getPlayerView().setOpenGesture(toFull);
    }

    @Override
    public void onMyRefresh() {
        // Zeroing the cursor makes the next request fetch the first page again, and isRefresh
        // makes its result replace the list.
        lastFileId = 0;
        nextListIndex = 0;
        lastRecId = 0;
        loadNewsList();//获取新闻列表
    }

    @Override
    public void onMyGetBootom() {
        // Load-more reuses the cursor left by the previous response.
        loadNewsList();//获取新闻列表

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
}

/*
 * Shows a topic page: a header with a cover image, a collapsible description and group tabs, above
 * one list of articles fetched from the server. initData starts it, and loadColumns asks for the
 * column and keeps the children whose isHide is 0. One child gives single-column mode, where
 * loadArticles fills newsList page by page. Several children go to SubColumnPresenter, and
 * getSpecialData flattens grouped data into specialSubList with one tab per non-empty group. Four
 * adapter fields share lvSpecial and headerView, and onMyRefresh nulls them so the next load
 * rebuilds one. switchFullScreen moves the playing video between its row and videoLayout on
 * rotation.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.annotation.SuppressLint;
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
import android.text.Layout;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.news.NewsDetailLoader;
import app.request.ApiClient;
import app.zennotia.ZennoTiaAdapter;
import app.views.news.ArticleView;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import share.ServerConfig;
import click.ClickUtils;
import toast.ToastUtils;
import app.livedata.SubColumnPresenter;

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
import com.raltetix.news.yuanherb.newsdetail.adapter.SpecialRecyclerAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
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
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements ArticleView for callbacks such as getArticle and getSpecialData, and
 * ListRefreshListener, which initView registers for lvSpecial through setListView(lvSpecial,
 * this).
 */
public class NewsColumnActivity extends NewsListBaseActivity implements ArticleView, NewsListBaseActivity.ListRefreshListener {


    /**
     * Spinner over the content: initView and showLoading show it, and loadArticles, getSpecialData
     * and hideLoading hide it once data has been handled.
     */
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    /**
     * Column name from the launching bundle; it is passed to commitDataShowAnalysis on open and on
     * destroy, and to the share dialog.
     */
    public String columnFullName;
    /**
     * Created lazily in onDestroy, and only when the forced analytics setting is on.
     */
    ClientInfoUploader maidianPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.special_title);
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

    /**
     * Share picture URL from the bundle; shareShow prefers it over the title image when it is not
     * empty.
     */
    private String sharePic;
    /**
     * Title image URL from the bundle; shareShow prefers it over the column's imgUrl.
     */
    private String titleImageUrl;
    /**
     * Screen capture made by shareShow when the mini-program share option is on; distroyWxBitmap
     * recycles it and sets the field back to null.
     */
    private Bitmap shareBitmap;
    /**
     * Set from getArticle when the article map carries a non-empty thumbsClosed value.
     */
    private int thumbsClosed;
    /**
     * Chosen once in initView and used as the Glide placeholder in showColumnDescription, so
     * initView has to run before any column description is shown.
     */
    private Drawable placeholderDrawable;

    @Override
    public void showError(String message) {

    }

    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Column from the bundle. getSpecialData replaces it with the converted parent column, and
     * loadArticles reads its columnId for cache keys and file paths, using 0 while it is null.
     */
    Column column;

    /**
     * Reads the launch extras. columnId keeps its default 0 unless a columnID key is present, and
     * a magic_window_id extra overrides linkId and fileId together, so both then carry the same
     * id. Any exception is printed and the fields set so far are kept.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        column = (Column) extras.getSerializable("Column");
        linkId = extras.getString("linkID");
        fileId = extras.getString("fileID");
        specialTitle = extras.getString("specialTitle");
        abstractText = extras.getString("abstract");
        isFromGetui = extras.getBoolean("isFromGeTui");
        titleImageUrl = extras.getString("titleImageUrl");
        sharePic = extras.getString("share_pic");
        columnFullName = extras.getString("columnFullName");
        try {
            if (extras.containsKey("columnID")) {
                columnId = extras.getInt("columnID");
            }
            //通过深度链接进来，设置linkID 和 fileID
            String _linkId = getIntent().getStringExtra("magic_window_id");
            // The literal text "null" is rejected as well as an empty or absent value, so such a
            // link leaves the bundle's linkID and fileID in place.
            if (_linkId != null && !_linkId.equalsIgnoreCase("null") && _linkId.length() > 0) {
                linkId = _linkId;
                fileId = _linkId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上次文章列表中的recLastID(初次加载为0)
     */
    int lastFileId = 0;
    /**
     * 最后一篇文章id
     */
    public int theLastFileID = 0;
    /**
     * 当前列表行数
     */
    public int theRowNumber = 0;
    /**
     * Single-column adapter for any listStyle other than 1 and 2, bound to newsList; the hidden or
     * empty branch of loadColumns also assigns one, bound to a new empty list instead.
     */
    NewsAdapter newsAdapter;
    /**
     * Adapter of the horizontal group strip; it shares subColumnTabs, and the tab handlers call
     * notifyDataSetChanged on it after rebuilding that list.
     */
    SpecialRecyclerAdapter specialRecyclerAdapter;
    /**
     * Single-column adapter for listStyle 1 or 2, bound to newsList through SubAdapterParamsBean.
     */
    private SubAdapter subAdapter;
    /**
     * Multi-group adapter for listStyle other than 1 and 2, bound to specialSubList.
     */
    private NewsAdapter newsAdapter2;
    /**
     * Multi-group adapter for listStyle 1 or 2, bound to specialSubList.
     */
    private SubAdapter subAdapter2;

    /**
     * Fetches one page of articles for objectIds, a column id string, and appends it to newsList.
     * The first page passes zeros; later pages pass lastFileId as recLastId and theLastFileID and
     * theRowNumber from the previous response, as onMyGetBootom does. The shared client's
     * retryCount is reset before the request, and the returned call array is kept in articleCalls
     * so onDestroy can cancel it.
     */
    private void loadArticles(final int recLastId, final String objectIds, final int lastFileId, final int theRowNumber) {
        ApiClient.getInstance().retryCount = 0;
        articleCalls = ApiClient.getInstance().getArticleList(this, 0, recLastId, objectIds, lastFileId, theRowNumber, new DataCallback() {

            public void handleResponse(String responseString) {

                try {
                    List<HashMap<String, Object>> articleList = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, Object> constructSource = new HashMap<String, Object>();
                    // The body is only parsed when it contains the text list; otherwise
                    // constructSource stays empty and buildArticleList receives an empty map.
                    if (!StringUtils.isEmpty(responseString)) {
                        if (responseString.contains("list")) {
                            JSONObject json = new JSONObject(responseString);
                            String list = json.getString("list");
                            // getInt throws when rowNumber is absent, which jumps to the outer
                            // catch and skips everything up to the visibility updates after the
                            // try.
                            Integer rowNumber = json.getInt("rowNumber");
                            // articles is only set for a non-empty list string, while rowNumber is
                            // stored either way.
                            if (!StringUtils.isEmpty(list)) {
                                constructSource.put("version", "0");
                                constructSource.put("hasMore", true);
                                constructSource.put("articles", list);
                            }
                            constructSource.put("rowNumber", rowNumber);
                        }
                    }

                    // On a refresh the old rows are removed before the new page is appended, so a
                    // refresh replaces the list rather than extending it.
                    if (isRefresh) {
                        newsList.clear();
                        // A page that is empty or fails below adds no rows, so the adapter and the
                        // footer follow the clearing here; a good page sets both again.
                        addFootViewForListView(false);
                        if (listStyle == 1 || listStyle == 2) {
                            subAdapter.setNews(newsList);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setNews(newsList);
                            newsAdapter.notifyDataSetChanged();
                        }
                    }

                    //构造新闻列表
                    articleList = ReaderHelper.buildArticleList(constructSource, 0);
                    // The body is parsed a second time for recLastID; an empty or non-JSON body
                    // throws here into the outer catch, after any refresh clearing above has
                    // already run.
                    JSONObject jsonObject2 = new JSONObject(responseString);
                    // A missing or null recLastID resets the cursor to 0, the same value a first
                    // page uses.
                    if (!jsonObject2.isNull("recLastID")) {
                        NewsColumnActivity.this.lastFileId = jsonObject2.optInt("recLastID", 0);
                    } else {
                        NewsColumnActivity.this.lastFileId = 0;
                    }
                    // Only a non-empty page adds rows, prefetches details, moves the cursors and
                    // rebinds the adapter.
                    if (articleList != null && articleList.size() > 0) {
                        newsList.addAll(articleList);
                        try {
                            // Each article of type "0" gets its detail fetched by NewsDetailLoader
                            // unless the cache marks this exact version as stored and the file is
                            // still on disk. Errors in this loop are printed and do not stop the
                            // adapter update below.
                            for (int i = 0; i < articleList.size(); i++) {
                                HashMap<String, Object> item = articleList.get(i);
                                int fileID = JsonHelper.getIntValue(item, "fileID");
                                int columnId = 0;
                                if (column != null) {
                                    columnId = column.columnId;
                                }
                                String version = JsonHelper.getStringValue(item, "version");
                                String contentUrl = JsonHelper.getStringValue(item, "contentUrl");
                                String articleType = JsonHelper.getStringValue(item, "articleType");
                                if (articleType.equalsIgnoreCase("0")) {
                                    String activeStartDate = JsonHelper.getStringValue(item, "活动开始时间");
                                    boolean hasActiveTime = false;
                                    //是否有活动时间
                                    if (activeStartDate != null && !"null".equalsIgnoreCase(activeStartDate) && activeStartDate.length() > 0) {
                                        hasActiveTime = true;
                                    }
                                    int articleCircleType = JsonHelper.getIntValue(item, "articleType");
                                    // Example: columnId 12, fileID 345 and version 3 read the key
                                    // news_detail_12_345_3; any value other than "true" means this
                                    // version has not been stored.
                                    String hasDownThisVersion = NewsColumnActivity.this.mCache.getAsString("news_detail_" + columnId + "_" + fileID + "_" + version);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
                                    //本地文件是否被删除
                                    String fileDir = ReaderApplication.getInstace().getDir("files", MODE_PRIVATE).getPath() + "/" + columnId + "/article_" + fileID + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
                                    final File file = new File(fileDir);
                                    boolean isFileExists = file.exists();
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !isFileExists) {
                                        // hasActiveTime is passed as 1 or 0, and articleCircleType
                                        // is the same articleType field read as an int.
                                        NewsDetailLoader detailLoader = new NewsDetailLoader(columnId, fileID, contentUrl, version, hasActiveTime ? 1 : 0, articleCircleType);
                                        detailLoader.loadNewsDetail();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The page's last article becomes the theLastFileID cursor and the page's
                        // rowNumber becomes theRowNumber; onMyGetBootom sends both back for the
                        // next page.
                        HashMap<String, Object> lastFile = articleList.get(articleList.size() - 1);
                        if (lastFile != null && lastFile.containsKey("fileID")) {
                            // fileID has to be stored as a String in the map for this cast; the
                            // cast and parse sit inside the outer try.
                            theLastFileID = Integer.parseInt((String) lastFile.get("fileID"));
                            int theRowNumberMap = (Integer) constructSource.get("rowNumber");
                            NewsColumnActivity.this.theRowNumber = theRowNumberMap;
                        }
                        // Example: a page of 10 articles passes true to addFootViewForListView,
                        // and a page of 9 passes false.
                        if (articleList.size() >= 10) {
                            addFootViewForListView(true);
                        } else {
                            addFootViewForListView(false);
                        }

                        // listStyle 1 or 2 uses subAdapter, any other value newsAdapter, matching
                        // how loadColumns and getSpecialData create them.
                        if (listStyle == 1 || listStyle == 2) {
                            subAdapter.setNews(newsList);
                            subAdapter.notifyDataSetChanged();

                        } else {
                            newsAdapter.setNews(newsList);
                            newsAdapter.notifyDataSetChanged();
                        }

                        Logger.info(TAG_LOG, TAG_LOG + articleList.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + NewsColumnActivity.this.theRowNumber);
                    } else {
                        // An empty page still drops the footer; newsList keeps the rows of earlier
                        // pages unless a refresh cleared it above.
                        addFootViewForListView(false);
                    }


                } catch (Exception e) {
                }

                // These run after success and after a caught exception alike, so the spinner goes
                // away and the list appears even when parsing fails.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.completeRefresh();
                }

            }

            // Failures are routed here and nothing is done, so the spinner and the list keep their
            // current visibility.
            public void handleFailure(String responseString) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                // The response is cast to String here, and onFail casts the same way.
                handleResponse((String) response);
            }

            @Override
            public void onFail(Object response) {
                handleFailure((String) response);

            }

        });
    }

    /**
     * Call arrays returned by ApiClient; onDestroy cancels only element 0 of each.
     */
    private Call[] columnCalls;
    private Call[] articleCalls;

    /**
     * Requests the column and its children for linkId and picks a display mode from the children
     * whose isHide is 0. onMyRefresh calls it too, after nulling the adapters, so the null checks
     * below create fresh adapters on a refresh. A null or empty body, or an unparsed response,
     * changes nothing on screen.
     */
    private void loadColumns() {
        columnCalls = ApiClient.getInstance().getColumnList(linkId, "", new DataCallback() {
            public void handleResponse(String responseString) {
                if (responseString != null && responseString.length() > 0) {
                    ColumnsResponse response = ColumnsResponse.objectFromData(responseString);
                    if (response != null) {
                        NewColumn colunm = response.column;
                        ArrayList<NewColumn> columns = response.columns;
                        List<NewColumn> columns2 = new ArrayList<>();
                        // Hidden children are dropped. Example: children with isHide 0, 1, 0 leave
                        // two in columns2, which takes the multi-group path.
                        for (int i = 0; i < columns.size(); i++) {
                            NewColumn item = columns.get(i);
                            if (item.isHide == 0) {
                                columns2.add(item);
                            }
                        }
                        // The parent column's keyword holds JSON, and hideReadCount 1 turns read
                        // counts off; this code only ever sets the flag to true, so a later
                        // response cannot turn it back to false.
                        String keywordStr = colunm.keyword;
                        if (!StringUtils.isEmpty(keywordStr)) {
                            try {
                                // Non-JSON keywords or a missing hideReadCount key are ignored and
                                // leave the flag as it was.
                                JSONObject object = new JSONObject(keywordStr);
                                int hideReadCountMode = object.getInt("hideReadCount");
                                //0 显示，1隐藏
                                if (1 == hideReadCountMode) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {

                            }
                        }
                        // 是否显示专题
                        if (colunm.isHide == 0 && columns2.size() > 0) {
                            // Exactly one visible child gives single-column mode, so onMyGetBootom
                            // will page through loadArticles.
                            if (columns2.size() == 1) {
                                singleColumn = true;
                                if (listStyle == 1 || listStyle == 2) {
                                    // The adapter is built only when absent. The header is removed
                                    // before being added so repeated setup leaves one copy on
                                    // lvSpecial; removal errors are printed and do not stop the
                                    // setup.
                                    if (subAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        // SubAdapter receives newsList itself, so loadArticles can
                                        // append to that list and then call setNews and notify.
                                        SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                                        paramsBean.mContext = mContext;
                                        paramsBean.dataList = newsList;
                                        paramsBean.column = ExchangeColumnBean.exchangeNewColumn(colunm);
                                        paramsBean.listStyle = listStyle;
                                        paramsBean.topStyle = topStyle;
                                        subAdapter = new SubAdapter(paramsBean);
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
                                        newsAdapter = new NewsAdapter(mContext, newsList, 0, ExchangeColumnBean.exchangeNewColumn(colunm));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.refreshReadCount(hideReadCount);
                                    }
                                }
                                // The child's id becomes columnIdStr, the objectIds for this page
                                // and every later page.
                                columnIdStr = columns2.get(0).columnID + "";
                                showColumnDescription(colunm);
                                columnNameLayout.setVisibility(View.GONE);
                                setColumnName(columns2.get(0));
                                // First page with zero cursors; the header shows the parent's
                                // description and the child's name.
                                loadArticles(0, columnIdStr, 0, 0);
                                Logger.info(TAG_LOG, TAG_LOG + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (columns2.size() > 1) {
                                // Two or more children go to the presenter with displayRule and
                                // the configured top count type; the last argument is this
                                // anonymous callback object, not the activity.
                                presenter.loadSubColumns(displayRule, linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                columnListAdapter = new ZennoTiaAdapter(NewsColumnActivity.this, mContext, specialDataList);
                                columnListAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(columnListAdapter);
                                singleColumn = false;
                                columnNameLayout.setVisibility(View.GONE);
                                presenter.loadSubColumns(displayRule, linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                Logger.info(TAG_LOG, TAG_LOG + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // Parent hidden or no visible child: an empty NewsAdapter over a new
                            // list, not newsList, is shown with the description, and the refresh
                            // indicator is closed at once. hideLoading removes the spinner after
                            // its delay.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(mContext, new ArrayList(), 0, ExchangeColumnBean.exchangeNewColumn(colunm));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.refreshReadCount(hideReadCount);
                            showColumnDescription(colunm);
                            columnNameLayout.setVisibility(View.GONE);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.completeRefresh();
                            addFootViewForListView(false);
                        }
                        // The video check is installed only when a NewsAdapter exists;
                        // getSpecialData later installs ColumnScrollListener on the same list.
                        if (lvSpecial != null && newsAdapter != null) {
                            lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    // A playing video is released once its row leaves the window.
                                    // Example with screenHeight 2000: a first row whose top is at
                                    // -5, 0 or 2000 releases it; the second row releases it only
                                    // when its top is at 2000 or lower on the screen.
                                    if (newsAdapter != null) {
                                        if (newsAdapter.isVideoPlaying()) {
                                            View firstView = newsAdapter.getFirstView();
                                            if (firstView != null) {
                                                int[] location = new int[2];
                                                firstView.getLocationInWindow(location);
                                                int topin = location[1];
                                                if (topin <= 0 || topin >= screenHeight) {
                                                    newsAdapter.releaseVideo();
                                                    Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                                }

                                            }
                                            View secondView = newsAdapter.getSecondView();

                                            if (secondView != null) {
                                                int[] location = new int[2];
                                                secondView.getLocationInWindow(location);
                                                int topin = location[1];
                                                if (topin >= screenHeight) {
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

            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object response) {
                handleFailure((String) response);

            }

            public void handleFailure(String responseString) {
            }

        });
    }

    private WordWrapView subColumnWordWrap;
    private LinearLayout columnNameLayout;
    private TextView columnNameView;
    FrameLayout abstractLayout;
    private TextView abstractView;
    private TextView abstractShowView;
    LinearLayout switchLayout;
    ImageView switchImage;
    //图片
    private ImageView topImage;
    //视频类
    private AliyunVodPlayerView videoView;
    /**
     * Landscape host for the player; the videoView field holds the player while it sits here, and
     * switchFullScreen hands it back to the adapter in portrait.
     */
    private RelativeLayout videoLayout;
    private LinearLayout specialTopLayout;
    /**
     * Full formatted description; every collapse and expand cuts from this buffer rather than from
     * the text currently in the view.
     */
    private StringBuffer descriptionBuffer;

    /**
     * Shared by the three toggle listeners, so tapping any of them flips the same state.
     */
    private boolean abstractExpanded = false;
    // 是否滚动
    public boolean isScroll = true;
    private int scrollState = 0;

    /**
     * Fills the header from a NewColumn: the description with a two-line collapsed form and expand
     * toggles, then the cover image. Each call sets new click listeners, which replace the ones
     * set on those views by an earlier call.
     */
    private void showColumnDescription(NewColumn colunm) {
        if (colunm.description != null && !colunm.description.trim().equals("")) {
            abstractLayout.setVisibility(View.VISIBLE);
            abstractView.setVisibility(View.VISIBLE);
            // formatText is called three times on the same text; a blank result hides the whole
            // description block even though abstractView was set visible.
            if (!StringUtils.formatText(colunm.description, mContext).equals("")) {
                abstractView.setText(StringUtils.formatText(colunm.description, mContext));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }

            descriptionBuffer = new StringBuffer(StringUtils.formatText(colunm.description, mContext));
            // Line counts are only known after layout, so truncation waits for the first global
            // layout, and the listener removes itself at once so it runs once per call.
            abstractView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    abstractView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int count = abstractView.getLineCount();
                    // Example: when the second line ends at character 48, 44 characters are kept
                    // (46 for olderVersion) and "..." is appended, so the ellipsis takes the place
                    // of the dropped characters. Text of two lines or fewer hides all three
                    // toggles.
                    if (count > 2) {
                        Layout tempLayout = abstractView.getLayout();
                        int index = tempLayout.getLineEnd(1);
                        StringBuffer tempbuffer = new StringBuffer(descriptionBuffer.subSequence(0, (index - (readApp.olderVersion ? 2 : 4))));
                        abstractView.setText(tempbuffer.append("...").toString());
                        abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        // The text toggle is given its label but kept hidden; switchImage and
                        // switchLayout are the visible controls.
                        abstractShowView.setVisibility(View.GONE);
                        switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        switchImage.setVisibility(View.VISIBLE);
                        switchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractShowView.setVisibility(View.GONE);
                        switchImage.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.GONE);
                    }

                }
            });
            // Expanding sets the full text, reads its line count, then sets it again with a
            // two-character probe appended; if the probe adds a line, the full text is shown with
            // a trailing newline, otherwise without. Collapsing from this toggle cuts at the end
            // of the third line, index 2.
            abstractShowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap that ClickUtils counts as too fast is ignored and leaves
                    // abstractExpanded unchanged.
                    if (!ClickUtils.isFastClick())
                    {
                        if (!abstractExpanded) {
                            abstractView.setText(descriptionBuffer);
                            int count = abstractView.getLineCount();
                            String descript = descriptionBuffer + "你好";
                            abstractView.setText(descript);
                            if (count < abstractView.getLineCount()) {
                                String myDescript = descriptionBuffer + "\n";
                                abstractView.setText(myDescript);
                            } else {
                                abstractView.setText(descriptionBuffer);
                            }
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_hide));
                        } else {
                            Layout tempLayout = abstractView.getLayout();
                            int index = tempLayout.getLineEnd(2);
                            StringBuffer tempbuffer = new StringBuffer(descriptionBuffer.subSequence(0, (index - (readApp.olderVersion ? 2 : 4))));
                            abstractView.setText(tempbuffer.append("...").toString());
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        }
                        abstractExpanded = !abstractExpanded;
                    }


                }
            });
            // Runs the same expand and collapse as the text toggle, cutting at the end of the
            // second line, and swaps the arrow: special_top tinted with dialogColor when expanded,
            // the untinted special_bottom when collapsed.
            switchLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded) {

                            abstractView.setText(descriptionBuffer);
                            int count = abstractView.getLineCount();
                            String descript = descriptionBuffer + "你好";
                            abstractView.setText(descript);
                            if (count < abstractView.getLineCount()) {
                                String myDescript = descriptionBuffer + "\n";
                                abstractView.setText(myDescript);
                            } else {
                                abstractView.setText(descriptionBuffer);
                            }
                            Drawable d = tintDrawable(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(d);

                        } else {
                            Layout tempLayout = abstractView.getLayout();
                            int index = tempLayout.getLineEnd(1);
                            StringBuffer tempbuffer = new StringBuffer(descriptionBuffer.subSequence(0, (index - (readApp.olderVersion ? 2 : 4))));
                            abstractView.setText(tempbuffer.append("...").toString());
                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        }

                        abstractExpanded = !abstractExpanded;
                    }

                }
            });
            // Same handler as switchLayout; because both use abstractExpanded, tapping either
            // keeps the arrow and the text in step.
            switchImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (!abstractExpanded) {

                            abstractView.setText(descriptionBuffer);
                            int count = abstractView.getLineCount();
                            String descript = descriptionBuffer + "你好";
                            abstractView.setText(descript);
                            if (count < abstractView.getLineCount()) {
                                String myDescript = descriptionBuffer + "\n";
                                abstractView.setText(myDescript);
                            } else {
                                abstractView.setText(descriptionBuffer);
                            }
                            Drawable d = tintDrawable(getResources().getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            switchImage.setBackgroundDrawable(d);

                        } else {
                            Layout tempLayout = abstractView.getLayout();
                            int index = tempLayout.getLineEnd(1);
                            StringBuffer tempbuffer = new StringBuffer(descriptionBuffer.subSequence(0, (index - (readApp.olderVersion ? 2 : 4))));
                            abstractView.setText(tempbuffer.append("...").toString());
                            switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));

                        }

                        abstractExpanded = !abstractExpanded;
                    }

                }
            });
        } else {
            // Without a description both views are hidden and no toggle listener is set.
            abstractView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);

        }
        // imgUrl is kept for shareShow's fallback even when not on Wi-Fi, where the cover shows
        // the local holder_31 drawable instead of the column image.
        imgUrl = colunm.imgUrl;
        if (!themeData.isWiFi) {
            Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeholderDrawable).into(topImage);
        } else {
            Glide.with(ReaderApplication.getInstace()).load(colunm.imgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeholderDrawable).into(topImage);
            // Grayscale is only applied in the branch that loads the network image.
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(topImage);
            }
        }
    }

    private void setColumnName(NewColumn newColumn) {
        columnNameView.setText(newColumn.columnName);
    }

    private void setColumnNameText(String name) {
        columnNameView.setText(name);
    }

    /**
     * True while a single child column is shown; only then does onMyGetBootom load another page.
     */
    private boolean singleColumn = false;

    public boolean isTop = false;
    /**
     * Read from NewsListSetting.news_list_style in initView; 1 and 2 select SubAdapter, any other
     * value NewsAdapter.
     */
    private int listStyle = 0;

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Closes the screen the same way as the back buttons: through fromGetuiFinish when opened with
     * isFromGetui, otherwise through finish.
     */
    @Override
    public void rightMoveEvent() {
        if (isFromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    /**
     * Passed to every SubAdapter built here; nothing in this class changes it from 1.
     */
    private int topStyle = 1;

    /**
     * Moves the video between its list row and videoLayout. It acts on the first adapter, in the
     * order subAdapter, newsAdapter, newsAdapter2, subAdapter2, whose player view is non-null, and
     * does nothing when none has one. true, which onConfigurationChanged passes for portrait,
     * restores the row and Small mode; false fills the screen with videoLayout in Full mode.
     */
    private void switchFullScreen(boolean full) {
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (full) {
                // The player is only handed back while videoLayout still holds it, and what goes
                // back to the adapter is the stored videoView.
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    subAdapter.setPlayerView(videoView);
                }
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Same rule as initView: a status colour equal to the theme colour becomes
                // dialogColor, and a white one asks for dark status icons when the device supports
                // them.
                int toolbarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                if (toolbarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    toolbarColor = dialogColor;
                }
                if (toolbarColor == getResources().getColor(R.color.white)) {
                    if (DeviceUtils.isLightStatusBarSupported()) {
                        // This call replaces the layout flags set just above with the
                        // light-status-bar flag alone.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    if (DeviceUtils.isImmersiveSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
                window.setStatusBarColor(toolbarColor);
                // Clearing FLAG_FULLSCREEN brings back the status bar that the landscape branch
                // hid.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                // Landscape: black status bar and FLAG_FULLSCREEN before the player is moved.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerView = subAdapter.getPlayerView();
                // The player's parent is emptied entirely, not just of the player, before the
                // player goes into videoLayout, since a view can have only one parent.
                ViewGroup parentViewGroup = ((ViewGroup) playerView.getParent());
                parentViewGroup.removeAllViews();
                videoView = playerView;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            // true shows the top bar and hides videoLayout, false does the reverse; touch gestures
            // are only turned on in landscape.
            specialTopLayout.setVisibility(full ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            subAdapter.getPlayerView().setScreenMode(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().j1();
            subAdapter.getPlayerView().setOpenGesture(full ? false : true);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (full) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    newsAdapter.setPlayerView(videoView);
                }
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // The other three adapters use dialogColor for the portrait status bar directly,
                // without the theme and white checks of the subAdapter branch.
                window.setStatusBarColor(dialogColor);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerView = newsAdapter.getPlayerView();
                ViewGroup parentViewGroup = ((ViewGroup) playerView.getParent());
                parentViewGroup.removeAllViews();
                videoView = playerView;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(full ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().j1();
            newsAdapter.getPlayerView().setOpenGesture(full ? false : true);
        } else if (newsAdapter2 != null && newsAdapter2.getPlayerView() != null) {
            if (full) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    newsAdapter2.setPlayerView(videoView);
                }
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(dialogColor);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerView = newsAdapter2.getPlayerView();
                ViewGroup parentViewGroup = ((ViewGroup) playerView.getParent());
                parentViewGroup.removeAllViews();
                videoView = playerView;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(full ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            newsAdapter2.getPlayerView().setScreenMode(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter2.getPlayerView().getmControlView().setScreenModeStatus(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter2.getPlayerView().j1();
            newsAdapter2.getPlayerView().setOpenGesture(full ? false : true);
        } else if (subAdapter2 != null && subAdapter2.getPlayerView() != null) {
            if (full) {
                if (videoLayout.getChildCount() > 0) {
                    videoLayout.removeAllViews();
                    subAdapter2.setPlayerView(videoView);
                }
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(dialogColor);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(getResources().getColor(R.color.black));
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView playerView = subAdapter2.getPlayerView();
                ViewGroup parentViewGroup = ((ViewGroup) playerView.getParent());
                parentViewGroup.removeAllViews();
                videoView = playerView;
                videoLayout.removeAllViews();
                videoLayout.addView(playerView);
            }
            specialTopLayout.setVisibility(full ? View.VISIBLE : View.GONE);
            videoLayout.setVisibility(full ? View.GONE : View.VISIBLE);
            subAdapter2.getPlayerView().setScreenMode(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter2.getPlayerView().getmControlView().setScreenModeStatus(full ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter2.getPlayerView().j1();
            subAdapter2.getPlayerView().setOpenGesture(full ? false : true);
        }
    }

    /**
     * Next page: isRefresh is set to false so loadArticles appends. The cursors are passed as
     * recLastID (lastFileId), columnIdStr, theLastFileID and theRowNumber; in multi-group mode
     * nothing is loaded.
     */
    @Override
    public void onMyGetBootom() {
        isRefresh = false;
        if (singleColumn) {
            loadArticles(lastFileId, columnIdStr, theLastFileID, theRowNumber);
        }
    }

    /**
     * Wraps the drawable with DrawableCompat and sets the tint list on the wrapper; callers must
     * use the returned drawable, not the argument, for the tint to show.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public int isFirst = 0;

    /**
     * Resets paging and drops all four adapters so loadColumns rebuilds the mode from scratch;
     * topTabLayout stays hidden until getSpecialData sets its visibility again.
     */
    @Override
    public void onMyRefresh() {
        lastFileId = 0;
        isFirstB = true;
        isRefresh = true;
        singleColumn = false;
        subAdapter2 = null;
        newsAdapter = null;
        subAdapter = null;
        newsAdapter2 = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }
        loadColumns();
        lvSpecial.scrollBy(0, 0);
        isFirst = 2;
    }

    /**
     * Sets toolbar colours, tab bar heights and the list header from readApp's config. It creates
     * presenter and reads listStyle, both used by initData and the loaders, so it has to run
     * before them.
     */
    @Override
    protected void initView() {
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        viewStartTime = System.currentTimeMillis() / 1000L;
        selectStyle = readApp.configBean.DetailsSetting.selectStyle;
        if (selectStyle == 0) {
            ViewGroup.LayoutParams params = topTabLayout.getLayoutParams();
            // topTabLayout heights: 40 dp (45 for olderVersion) for selectStyle 0, 42 dp (47)
            // otherwise.
            params.height = DensityUtils.dp2px(mContext, readApp.olderVersion ? 45 : 40);
            topTabLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = topTabLayout.getLayoutParams();
            params.height = DensityUtils.dp2px(mContext, readApp.olderVersion ? 47 : 42);
            topTabLayout.setLayoutParams(params);
        }

        if (DeviceUtils.isImmersiveSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }


        // Falls back to the application context as ThemeData when the field is still null.
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        try {
            String themeColor = readApp.configresponse.theme.themeColor;
            if (themeColor != null) {
                themeData.themeColor = themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: when toolbar_status_color equals the theme colour, toolbarColor becomes
        // dialogColor; under the gray theme the toolbar takes dialogColor whatever the config
        // says.
        int toolbarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if (toolbarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            toolbarColor = dialogColor;
        }
        if (themeData.themeGray == 1) {
            toolbarLayout.setBackgroundColor(dialogColor);
        } else {
            toolbarLayout.setBackgroundColor(toolbarColor);
        }
        // Icons and title are tinted white first and then tinted again by the branch below.
        imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(getResources().getColor(R.color.white))));
        imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img),
                ColorStateList.valueOf(getResources().getColor(R.color.white))));
        specialTitile.setTextColor(getResources().getColor(R.color.white));
        int fontColor = getResources().getColor(R.color.white);
        // fontColor stays white unless the toolbar itself is white, in which case the configured
        // normal font colour is used.
        if (toolbarColor == getResources().getColor(R.color.white)) {
            fontColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1);
        }
        // When toolbarColor equals dialogColor the icons and title take fontColor; any other
        // toolbar colour gives them dialogColor.
        if (toolbarColor == dialogColor) {
            imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(fontColor)));
            imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(fontColor)));
            specialTitile.setTextColor(fontColor);
        } else {
            imgBack.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(dialogColor)));
            imgShare.setImageDrawable(BitmapUtils.tint(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(dialogColor)));
            specialTitile.setTextColor(dialogColor);
        }
        setStatusBar(1);
        // screenHeight is the bound used by the video scroll check in loadColumns.
        screenHeight = readApp.screenHeight;
        contentInitProgressbar.setIndicatorColor(toolbarColor);
        // listStyle is read here, before any loader chooses between SubAdapter and NewsAdapter.
        listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        presenter = new SubColumnPresenter(this);
        // The header is inflated once and reused; each new adapter removes and re-adds it on
        // lvSpecial.
        headerView = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.news_special_top_older : R.layout.news_special_top, null);
        RatioFrameLayout mRatioFrameLayout = headerView.findViewById(R.id.ratioFrameLayout);
        abstractView = headerView.findViewById(R.id.tv_special_abstract);
        abstractShowView = headerView.findViewById(R.id.tv_special_abstract_show);
        switchImage = headerView.findViewById(R.id.special_img_switch);
        topImage = headerView.findViewById(R.id.img_special_top);
        recyclerViewSpecialSubColumn = headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = headerView.findViewById(R.id.tabLayout);

        // Both the toolbar image and the header's RatioFrameLayout take the special_top_img ratio,
        // parsed with Float.valueOf, which throws on a non-numeric value.
        mRatioFrameLayout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        // The header tab bar is 40 dp for selectStyle 0 and 44 dp otherwise; the tab handlers in
        // getSpecialData use the same values as scroll offsets.
        if (selectStyle == 0) {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = DensityUtils.dp2px(mContext, 40);
            tabLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = DensityUtils.dp2px(mContext, 44);
            tabLayout.setLayoutParams(params);
        }

        subColumnWordWrap = headerView.findViewById(R.id.vg_special_sub_column);
        columnNameLayout = headerView.findViewById(R.id.ll_newlist_top_column_name);
        columnNameView = headerView.findViewById(R.id.tv_special_sub_column_name);
        abstractLayout = headerView.findViewById(R.id.special_abstract_layout);
        switchLayout = headerView.findViewById(R.id.img_switch_layout);
        specialTopLayout = findViewById(R.id.special_top_layout);
        videoLayout = findViewById(R.id.video_layout);
        // Registers this activity as the list's refresh and load-more listener.
        setListView(lvSpecial, this);
        abstractShowView.setTextColor(dialogColor);
        lvSpecial.setLoadingColor(dialogColor);
        // The list stays hidden until the first load finishes or fails.
        lvSpecial.setVisibility(View.GONE);
        String imgPath;
        // imgPath is assigned inside the condition and only checked when placeholderImg is set; a
        // missing cached file falls back to holder_31.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File((imgPath = AppPaths.cacheDir + "/bitmap_md31.png")).exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imgPath));
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_31);
        }

    }

    /**
     * Created in initView; initData asks it for the article, loadColumns for sub-columns, and
     * onDestroy releases it.
     */
    private SubColumnPresenter presenter;

    /**
     * Scratch list reused by getSpecialData for each group's built articles.
     */
    ArrayList articleList;
    /**
     * Flattened rows of every non-empty group, shared by newsAdapter2 and subAdapter2.
     */
    private ArrayList specialSubList = new ArrayList();
    /**
     * One map per non-empty group with its title and pos, the list index of its first row;
     * subColumnTabs is a copy that the tab strips and the recycler adapter read.
     */
    private ArrayList subColumnPositions = new ArrayList();
    ArrayList subColumnTabs = new ArrayList();

    int currentIndex;
    /**
     * Index of the last tab chosen through the tab handlers.
     */
    int currentTab = 0;

    /**
     * Builds the multi-group view from a map of parentColumn and columnDataList JSON strings.
     * Groups with no articles get no tab and no rows. With exactly one tab it falls back to
     * single-column mode; otherwise it lists every group in lvSpecial or the pager, with two tab
     * strips, the header tabLayout and topTabLayout, that jump to each group's first row.
     */
    @Override
    public void getSpecialData(HashMap<String, String> specialList) {
        Logger.info(TAG_LOG, TAG_LOG + "-getSpecialData-" + specialList);
        if (specialList != null && specialList.size() > 0) {
            String specialColumn = specialList.get("parentColumn");
            String specialColumnDataList = specialList.get("columnDataList");
            NewColumn column = NewColumn.objectFromData(specialColumn);
            // The page's column is replaced with the converted parent column, which later adapters
            // and the share dialog use.
            this.column = ExchangeColumnBean.exchangeNewColumn(column);
            specialDataList.clear();
            //组装多专题的数据集合,每一个对应的每一个专题标题下的文章列表
            specialDataList = ZennoTiaDataResponse.arrayZennoTiaDataResponseFromData(specialColumnDataList);
            if (specialSubList != null) {
                specialSubList.clear();
            }
            if (subColumnPositions != null) {
                subColumnPositions.clear();
            }
            if (subColumnTabs != null) {
                subColumnTabs.clear();
            }
            int count = 0;
            HashMap<Integer, Integer> tagMap = new HashMap<>();
            // 循环专题列表以得到总行数
            int specialsub = 0;
            int lastFilledGroup = 0;
            // Example: groups A with 3 articles, B with none and C with 5 give specialsub 2,
            // lastFilledGroup 2, tabs A at pos 2 and C at pos 5, and 8 rows in specialSubList.
            for (int i = 0; i < specialDataList.size(); i++) {
                ZennoTiaDataResponse specialData = (ZennoTiaDataResponse) specialDataList.get(i);
                // Each group's column and article list go back to JSON through Gson so
                // buildArticleList can read them like a server response.
                Gson gson = new Gson();
                String column2 = gson.toJson(specialData.getColumn());
                String articals = gson.toJson(specialData.getList());
                String title = specialData.getColumn().getColumnName();
                HashMap<String, Object> specialMap = new HashMap<String, Object>();
                if (!StringUtils.isEmpty(articals)) {
                    specialMap.put("version", "0");
                    specialMap.put("hasMore", true);
                    specialMap.put("articles", articals);
                    specialMap.put("title", specialData.getColumn().getColumnName());
                    specialMap.put("special", column2);
                }
                // The first build only tests for articles; the list is built again after
                // specialsub is added so each row carries its group number.
                articleList = ReaderHelper.buildArticleList(specialMap, 0);
                if (articleList != null && articleList.size() > 0) {
                    specialsub++;
                    lastFilledGroup = i;
                    specialMap.put("specialsub", specialsub + "");
                    articleList = ReaderHelper.buildArticleList(specialMap, 0);
                    // Every non-empty group is added to specialSubList. The last article of each
                    // group is tagged isflag "3".
                    if (articleList.size() > 0) {
                        //对文章增加标志位
                        ZennoTiaDataResponse.ColumnEntity columnEntity = ZennoTiaDataResponse.ColumnEntity.objectFromData(column2);
                        for (int j = 0; j < articleList.size(); j++) {
                            if (j == articleList.size() - 1) {
                                ((HashMap) articleList.get(j)).put("isflag", "3");
                            }
                        }
                        specialSubList.addAll(articleList);
                    }
                    HashMap<String, Object> tabMap = new HashMap<>();
                    tabMap.put("title", title);
                    // pos is the running row count plus 2, and count grows by the group's row
                    // count afterwards.
                    tabMap.put("pos", count + 2);
                    subColumnPositions.add(tabMap);
                    count += articleList.size();
                }
            }
            if (subColumnPositions != null) {
                subColumnTabs.addAll(subColumnPositions);
            }
            // One non-empty group gives single-column mode, unless that mode is already set.
            if (subColumnTabs != null && subColumnTabs.size() == 1) {
                if (!singleColumn) {
                    singleColumn = true;
                    if (listStyle == 1 || listStyle == 2) {
                        if (subAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                            paramsBean.mContext = mContext;
                            paramsBean.dataList = newsList;
                            paramsBean.column = ExchangeColumnBean.exchangeNewColumn(column);
                            paramsBean.listStyle = listStyle;
                            paramsBean.topStyle = topStyle;
                            subAdapter = new SubAdapter(paramsBean);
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
                            newsAdapter = new NewsAdapter(mContext, newsList, 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.refreshReadCount(hideReadCount);
                        }
                    }
                    // The group's articles are loaded only when the server sent more than one
                    // group. The column id is taken from the one group that has articles.
                    if (specialDataList != null && specialDataList.size() > 1) {
                        Gson gson = new Gson();
                        ZennoTiaDataResponse.ColumnEntity entity = ZennoTiaDataResponse.ColumnEntity.objectFromData(gson.toJson(((ZennoTiaDataResponse) specialDataList.get(lastFilledGroup)).getColumn()));
                        //只有一个专题下有多篇文章，进图文列表模式
                        columnIdStr = entity.getColumnID() + "";
                        showColumnDescription(column);
                        columnNameLayout.setVisibility(View.GONE);
                        setColumnNameText(entity.getColumnName());
                        loadArticles(0, columnIdStr, 0, 0);
                    }
                }
            } else {
                // Zero groups as well as several take this branch, and any paging stops because
                // singleColumn is false.
                singleColumn = false;
                List<ZennoTiaDataResponse> specialTabDataList = new ArrayList<>();

                // 显示XTabLayout
                if (layoutMode.equals("1")) {
                    // This branch runs when layoutMode is "1": lvSpecial is hidden, the header
                    // tabLayout is linked to columnViewPager, and a page change shows its index in
                    // a toast.
                    lvSpecial.setVisibility(View.GONE);
                    if (subColumnTabs.size() > 0) {
                        for (int i = 0; i < subColumnTabs.size(); i++) {

                        }
                    }
                    tabLayout.setupWithViewPager(columnViewPager);
                    columnViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            ToastUtils.show(i + "");

                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                } else {
                    // 显示专题
                    showColumnDescription(column);
                    // List mode binds newsAdapter2 or subAdapter2 to specialSubList, creating it
                    // only when absent.
                    if (listStyle == 1 || listStyle == 2) {
                        if (subAdapter2 == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            SubAdapterParamsBean paramsBean = new SubAdapterParamsBean();
                            paramsBean.mContext = mContext;
                            paramsBean.dataList = specialSubList;
                            paramsBean.column = ExchangeColumnBean.exchangeNewColumn(column);
                            paramsBean.listStyle = listStyle;
                            paramsBean.topStyle = topStyle;
                            subAdapter2 = new SubAdapter(paramsBean);
                            lvSpecial.setAdapter(subAdapter2);
                            lvSpecial.setDividerHeight(0);
                            subAdapter2.refreshReadCount(hideReadCount);
                        }
                    } else {
                        if (newsAdapter2 == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter2 = new NewsAdapter(mContext, specialSubList, 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter2);
                            newsAdapter2.refreshReadCount(hideReadCount);
                        }
                    }
                    columnNameLayout.setVisibility(View.GONE);
                }
            }
            // setNewsWithPinned gets the rows and the number of non-empty groups; tagMap is passed
            // while still empty.
            if (listStyle == 1 || listStyle == 2) {
                if (subAdapter2 != null) {
                    subAdapter2.setNewsWithPinned(specialSubList, specialsub);
                    subAdapter2.setTagMap(tagMap);
                    subAdapter2.notifyDataSetChanged();
                }
            } else {
                if (newsAdapter2 != null) {
                    newsAdapter2.setNewsWithPinned(specialSubList, specialsub);
                    newsAdapter2.setTagMap(tagMap);
                    newsAdapter2.notifyDataSetChanged();
                }
            }
            if (tabLayout != null) {
                tabLayout.U();
            }
            // One tab hides the header strip; zero or several leave it visible.
            if (subColumnTabs != null && subColumnTabs.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else if (subColumnTabs == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
            // Each group becomes a custom tab view in the header strip; the loop below repeats
            // this for topTabLayout, so both strips hold the same tabs in the same order.
            for (int i = 0; i < subColumnTabs.size(); i++) {
                final XTabLayout.f_2 tab = tabLayout.S();
                String value = ((HashMap<String, Object>) subColumnTabs.get(i)).get("title").toString();
                // selectStyle 0: plain text in dialogColor when checked or selected, gray
                // otherwise.
                if (selectStyle == 0) {
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    tab.p(view);
                    // ColorStateList and StateListDrawable use the first entry that matches, so
                    // the checked and selected entries come before their negated forms.
                    int colors[] = {dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList myColorStateList = new ColorStateList(states, colors);
                    iconTv.setTextColor(myColorStateList);
                    tabLayout.E(tab);
                } else if (selectStyle == 1) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(dialogColor);
                    shape.setStroke(DensityUtils.dp2px(mContext, 1), dialogColor);
                    float[] rids = new float[]{DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)};
                    shape.setCornerRadii(rids);
                    GradientDrawable shape2 = new GradientDrawable();
                    shape2.setCornerRadii(rids);
                    shape2.setColor(mContext.getResources().getColor(R.color.special));
                    shape2.setStroke(DensityUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.special));
                    StateListDrawable textBg = new StateListDrawable();
                    textBg.addState(new int[]{android.R.attr.state_checked}, shape);
                    textBg.addState(new int[]{android.R.attr.state_selected}, shape);
                    textBg.addState(new int[]{-android.R.attr.state_checked}, shape2);
                    textBg.addState(new int[]{-android.R.attr.state_selected}, shape2);
                    int colors[] = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList myColorStateList = new ColorStateList(states, colors);
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    iconTv.setTextColor(myColorStateList);
                    iconTv.setBackground(textBg);
                    tab.p(view);
                    tabLayout.E(tab);
                } else if (selectStyle == 2) {
                    int styletwoColor = dialogColor;
                    if (themeData.themeGray == 1) {
                        styletwoColor = getResources().getColor(R.color.special4d);
                    }
                    int colors[], fontColors[];
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    colors = new int[]{styletwoColor, styletwoColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    fontColors = colors;
                    ColorStateList myColorStateList = new ColorStateList(states, fontColors);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(mContext.getResources().getColor(R.color.white));
                    shape.setStroke(DensityUtils.dp2px(mContext, 1), styletwoColor);
                    float[] rids = new float[]{DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)};
                    shape.setCornerRadii(rids);
                    GradientDrawable shape2 = new GradientDrawable();
                    shape2.setCornerRadii(rids);
                    shape2.setColor(mContext.getResources().getColor(R.color.white));
                    shape2.setStroke(DensityUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.gray_999999));
                    StateListDrawable textBg = new StateListDrawable();
                    textBg.addState(new int[]{android.R.attr.state_checked}, shape);
                    textBg.addState(new int[]{android.R.attr.state_selected}, shape);
                    textBg.addState(new int[]{-android.R.attr.state_checked}, shape2);
                    textBg.addState(new int[]{-android.R.attr.state_selected}, shape2);
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    iconTv.setTextColor(myColorStateList);
                    iconTv.setBackground(textBg);
                    tab.p(view);
                    tabLayout.E(tab);
                }
            }
            // Style 0 keeps the indicator and a 2 dp bottom padding; the other styles set the
            // indicator height to 0 and pad 10 dp on each side, leaving the pill background to
            // mark the choice.
            tabLayout.setSelectedTabIndicatorColor(dialogColor);
            if (selectStyle == 0) {
                tabLayout.Y(0, 0);
                tabLayout.setPadding(DensityUtils.dp2px(mContext, 0), 0, DensityUtils.dp2px(mContext, 0), DensityUtils.dp2px(mContext, 2));
            } else {
                tabLayout.Y(DensityUtils.dp2px(mContext, 13), DensityUtils.dp2px(mContext, 30));
                tabLayout.setSelectedTabIndicatorHeight(0);
                tabLayout.setPadding(DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10), 0);
            }
            tabLayout.setTabMode(0);
            tabLayout.c0(getResources().getColor(R.color.gray_999999), dialogColor);
            // Finds the group by comparing the chosen tab's label with each title, so a title that
            // appears twice handles every match. On a match it records currentTab and jumps
            // lvSpecial to pos, offset by the header tab height from initView so the row lands
            // below the strip. A pos of -1 instead restores subColumnTabs from subColumnPositions.
            tabLayout.setOnTabSelectedListener(new XTabLayout.d_2() {
                @Override
                public void a(XTabLayout.f_2 tab) {
                    for (int i = 0; i < subColumnTabs.size(); i++) {
                        lastTabClickTime = System.currentTimeMillis() / 1000L;
                        String tabValue = ((HashMap<String, Object>) subColumnTabs.get(i)).get("title").toString();
                        View v = ((LinearLayout) tab.h()).getChildAt(0);
                        TextView tilte = (TextView) v;
                        String value = tilte.getText().toString();
                        if (tabValue.equals(value)) {
                            if ((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos") == -1) {
                                subColumnTabs.clear();
                                subColumnTabs.addAll(subColumnPositions);
                                specialRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTab = i;
                                    // Both strips are moved to the same index; exceptions here are
                                    // only printed and the scroll below still runs.
                                    tabLayout.R(i).n();
                                    topTabLayout.R(i).n();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                isScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 44));
                                }
                            }
                        }
                    }
                }

                @Override
                public void b(XTabLayout.f_2 tab) {

                }

                // Also scrolls to the matching group, with a fixed 40 dp offset for every
                // selectStyle, after clearing isScroll and recording lastTabClickTime.
                @Override
                public void c(XTabLayout.f_2 tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < subColumnTabs.size(); i++) {
                        String tabValue = ((HashMap<String, Object>) subColumnTabs.get(i)).get("title").toString();
                        View v = ((LinearLayout) tab.h()).getChildAt(0);
                        TextView tilte = (TextView) v;
                        String value = tilte.getText().toString();
                        if (tabValue.equals(value)) {
                            if ((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos") == -1) {
                                subColumnTabs.clear();
                                subColumnTabs.addAll(subColumnPositions);
                            } else {
                                if (i == subColumnTabs.size() - 1) {
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1, i, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1, i, true);
                                } else if (i == 0) {
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1, 0, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1, 0, true);
                                } else {
                                    long nowClick = System.currentTimeMillis();
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1 + 1, 1F, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1 + 1, 1F, true);
                                }
                                lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 40));
                            }
                        }
                    }

                }
            });
            if (topTabLayout != null) {
                topTabLayout.U();
            }
            for (int j = 0; j < subColumnTabs.size(); j++) {
                final XTabLayout.f_2 tab = topTabLayout.S();
                String value = ((HashMap<String, Object>) subColumnTabs.get(j)).get("title").toString();
                if (selectStyle == 0) {
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    tab.p(view);
                    int colors[] = {dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList myColorStateList = new ColorStateList(states, colors);
                    iconTv.setTextColor(myColorStateList);
                    topTabLayout.E(tab);
                } else if (selectStyle == 1) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(dialogColor);
                    float[] rids = new float[]{DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)};
                    shape.setCornerRadii(rids);
                    shape.setStroke(DensityUtils.dp2px(mContext, 1), dialogColor);
                    GradientDrawable shape2 = new GradientDrawable();
                    shape2.setCornerRadii(rids);
                    shape2.setColor(mContext.getResources().getColor(R.color.special));
                    shape2.setStroke(DensityUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.special));
                    StateListDrawable textBg = new StateListDrawable();
                    textBg.addState(new int[]{android.R.attr.state_checked}, shape);
                    textBg.addState(new int[]{android.R.attr.state_selected}, shape);
                    textBg.addState(new int[]{android.R.attr.state_checked}, shape);
                    textBg.addState(new int[]{android.R.attr.state_selected}, shape);
                    textBg.addState(new int[]{-android.R.attr.state_checked}, shape2);
                    textBg.addState(new int[]{-android.R.attr.state_selected}, shape2);
                    int colors[] = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    ColorStateList myColorStateList = new ColorStateList(states, colors);
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    iconTv.setTextColor(myColorStateList);
                    iconTv.setBackground(textBg);
                    tab.p(view);
                    topTabLayout.E(tab);
                } else if (selectStyle == 2) {
                    int styletwoColor = dialogColor;
                    if (themeData.themeGray == 1) {
                        styletwoColor = getResources().getColor(R.color.special4d);
                    }
                    int colors[], fontColors[];
                    int[][] states = new int[4][];
                    states[0] = new int[]{android.R.attr.state_checked};
                    states[1] = new int[]{android.R.attr.state_selected};
                    states[2] = new int[]{-android.R.attr.state_checked};
                    states[3] = new int[]{-android.R.attr.state_selected};
                    colors = new int[]{styletwoColor, styletwoColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    fontColors = colors;
                    ColorStateList myColorStateList = new ColorStateList(states, fontColors);
                    GradientDrawable shape = new GradientDrawable();
                    shape.setColor(mContext.getResources().getColor(R.color.white));
                    shape.setStroke(DensityUtils.dp2px(mContext, 1), styletwoColor);
                    float[] rids = new float[]{DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)};
                    shape.setCornerRadii(rids);
                    GradientDrawable shape2 = new GradientDrawable();
                    shape2.setCornerRadii(rids);
                    shape2.setColor(mContext.getResources().getColor(R.color.white));
                    shape2.setStroke(DensityUtils.dp2px(mContext, 1), mContext.getResources().getColor(R.color.gray_999999));
                    StateListDrawable textBg = new StateListDrawable();
                    textBg.addState(new int[]{android.R.attr.state_checked}, shape);
                    textBg.addState(new int[]{android.R.attr.state_selected}, shape);
                    textBg.addState(new int[]{-android.R.attr.state_checked}, shape2);
                    textBg.addState(new int[]{-android.R.attr.state_selected}, shape2);
                    @SuppressLint("WrongConstant") View view = LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView iconTv = view.findViewById(R.id.choose_icon_tab_tv);
                    iconTv.setText(value);
                    iconTv.setTextColor(myColorStateList);
                    iconTv.setBackground(textBg);
                    tab.p(view);
                    topTabLayout.E(tab);
                }
            }
            topTabLayout.setSelectedTabIndicatorColor(dialogColor);
            if (selectStyle == 0) {
                topTabLayout.Y(0, 0);
                topTabLayout.setPadding(DensityUtils.dp2px(mContext, 0), 0, DensityUtils.dp2px(mContext, 0), DensityUtils.dp2px(mContext, 2));
            } else {
                topTabLayout.Y(DensityUtils.dp2px(mContext, 13), DensityUtils.dp2px(mContext, 30));
                topTabLayout.setSelectedTabIndicatorHeight(0);

                topTabLayout.setPadding(DensityUtils.dp2px(mContext, 10), 0, DensityUtils.dp2px(mContext, 10), 0);
            }
            topTabLayout.setTabMode(0);

            topTabLayout.c0(getResources().getColor(R.color.gray_999999), dialogColor);
            // topTabLayout's handlers mirror the header strip's; the second one records currentTab
            // as well.
            topTabLayout.setOnTabSelectedListener(new XTabLayout.d_2() {
                @Override
                public void a(XTabLayout.f_2 tab) {
                    lastTabClickTime = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < subColumnTabs.size(); i++) {
                        String tabValue = ((HashMap<String, Object>) subColumnTabs.get(i)).get("title").toString();
                        View v = ((LinearLayout) tab.h()).getChildAt(0);
                        TextView tilte = (TextView) v;
                        String value = tilte.getText().toString();
                        if (tabValue.equals(value)) {
                            if ((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos") == -1) {
                                subColumnTabs.clear();
                                subColumnTabs.addAll(subColumnPositions);
                                specialRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTab = i;
                                    tabLayout.R(i).n();
                                    topTabLayout.R(i).n();
                                    subColumnTabs.size();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                isScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 44));
                                }
                            }
                        }
                    }
                }

                @Override
                public void b(XTabLayout.f_2 tab) {

                }

                @Override
                public void c(XTabLayout.f_2 tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < subColumnTabs.size(); i++) {
                        String tabValue = ((HashMap<String, Object>) subColumnTabs.get(i)).get("title").toString();
                        View v = ((LinearLayout) tab.h()).getChildAt(0);
                        TextView tilte = (TextView) v;
                        String value = tilte.getText().toString();
                        if (tabValue.equals(value)) {
                            if ((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos") == -1) {
                                subColumnTabs.clear();
                                subColumnTabs.addAll(subColumnPositions);
                            } else {

                                currentTab = i;

                                if (i == subColumnTabs.size() - 1) {
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1, i, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1, i, true);
                                } else if (i == 0) {
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1, 0, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1, 0, true);
                                } else {
                                    long nowClick = System.currentTimeMillis();
                                    topTabLayout.a0(i - 1 < 0 ? 0 : i - 1 + 1, 1F, true);
                                    tabLayout.a0(i - 1 < 0 ? 0 : i - 1 + 1, 1F, true);
                                }
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((int) ((HashMap<String, Object>) subColumnTabs.get(i)).get("pos"), DensityUtils.dp2px(mContext, 40));
                                }
                            }
                        }
                    }
                }
            });
            // topTabLayout and its parent follow the same visibility rule as the header strip.
            if (subColumnTabs != null && subColumnTabs.size() == 1) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else if (subColumnTabs == null) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
                top_tabLayoutParent.setVisibility(View.VISIBLE);
            }
            // ColumnScrollListener receives this activity and replaces the video scroll listener
            // set in loadColumns.
            lvSpecial.setOnScrollListener(new ColumnScrollListener(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerViewSpecialSubColumn.setLayoutManager(linearLayoutManager);
            // All three branches hide the horizontal strip, while its adapter is still created and
            // filled below.
            if (subColumnTabs != null && subColumnTabs.size() == 1) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else if (subColumnTabs == null) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            }
            // The recycler adapter shares subColumnTabs, so the -1 branches above refresh it with
            // notifyDataSetChanged; it is created after those listeners, which only use it when a
            // tab event fires later.
            specialRecyclerAdapter = new SpecialRecyclerAdapter(this, subColumnTabs);

            recyclerViewSpecialSubColumn.setAdapter(specialRecyclerAdapter);
            specialRecyclerAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                // Jumps with setSelection, without the tab-height offset used by the tab strips.
                @Override
                public void onItemClick(int position) {
                    if ((int) ((HashMap<String, Object>) subColumnTabs.get(position)).get("pos") == -1) {
                        subColumnTabs.clear();
                        subColumnTabs.addAll(subColumnPositions);
                        specialRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        lvSpecial.setSelection((int) ((HashMap<String, Object>) subColumnTabs.get(position)).get("pos"));
                    }

                }
            });
            // specialList here is the method's map parameter, not the field of the same name.
            if (specialList.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }

        }
        // These run for empty or null input too: the footer is dropped and a refresh ends with
        // listViewOfNews at its first row.
        addFootViewForListView(false);
        if (isRefresh) {
            listViewOfNews.setSelection(0);
            lvSpecial.completeRefresh();
        }
    }


    /**
     * Makes each tab of a material TabLayout as wide as its label with margin on both sides, using
     * reflection on the private fields slidingTabIndicator and textView. The work is posted to the
     * tab layout's queue; when a field name is absent the exception is printed and the remaining
     * tabs are left unchanged.
     */
    public void setIndicatorWidth(final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    Field slidingTabIndicatorField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    slidingTabIndicatorField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) slidingTabIndicatorField.get(tabLayout);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field textViewField = tabView.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);

                        TextView mTextView = (TextView) textViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();

                        // A label not yet laid out reports width 0, so it is measured with
                        // unspecified specs (0, 0) to get its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a 120 px label and margin 16 give a 120 px tab with 16 px on
                        // each side.
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public RecyclerView recyclerViewSpecialSubColumn;

    /**
     * Reports the view, uploads a page-view duration when forced analytics is on, releases the
     * video player, cancels pending column and article calls and releases the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitDataShowAnalysis(columnFullName, "", columnId + "", fileId,true,specialTitle,1);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if (maidianPresenter == null) {
                maidianPresenter = new ClientInfoUploader();
            }
            // Times are whole seconds; example: start 1000 and end 1090 give news_view_duration
            // "90", and all four values are sent as JSON strings.
            long viewEndTime = System.currentTimeMillis() / 1000;
            long duration = viewEndTime - viewStartTime;
            String branchJson = "{\"news_id\":" + "\"" + fileId + "\"" + "," +
                    "\"news_view_start\":" + "\"" + viewStartTime + "\"" + "," +
                    "\"news_view_duration_end\":" + "\"" + viewEndTime + "\"" + "," +
                    "\"news_view_duration\":" + "\"" + duration + "\"" + "}";
            maidianPresenter.uploadIfAgreed("news_page_view", branchJson);
        }
        // The player is taken from the first adapter that has one, in the order subAdapter,
        // subAdapter2, newsAdapter, newsAdapter2; without one, videoView keeps a player parked in
        // videoLayout.
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            videoView = subAdapter.getPlayerView();
        } else if (subAdapter2 != null && subAdapter2.getPlayerView() != null) {
            videoView = subAdapter2.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            videoView = newsAdapter.getPlayerView();
        } else if (newsAdapter2 != null && newsAdapter2.getPlayerView() != null) {
            videoView = newsAdapter2.getPlayerView();
        }
        if (videoView != null) {
            videoView.g1();
            videoView.z0();
            videoView = null;
        }
        // Only the first element of each array is cancelled, and the field is cleared only when
        // that element was non-null.
        if (columnCalls != null && columnCalls.length > 0) {
            Call call = columnCalls[0];
            if (call != null) {
                call.cancel();
                columnCalls = null;
            }
        }
        if (articleCalls != null && articleCalls.length > 0) {
            Call call = articleCalls[0];
            if (call != null) {
                call.cancel();
                articleCalls = null;
            }
        }
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner after 700 ms. The TimerTask runs on the Timer's own thread, so the view
     * change goes through runOnUiThread; cancelling the timer inside the task ends that thread
     * after this single run.
     */
    @Override
    public void hideLoading() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread( //使用runOnUiThread
                        new Runnable() {
                            @Override
                            public void run() {
                                contentInitProgressbar.setVisibility(View.GONE);
                            }
                        });
            }
        }, 700);
    }


    /**
     * In landscape any key, not only back, is consumed and just requests portrait; back with
     * isFromGetui then takes effect on a later press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (isFromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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

    /**
     * Receives FlagMessageHolder events on the main thread and frees the share screenshot: the
     * root view's drawing cache is destroyed and disabled and the bitmap recycled. It does nothing
     * until shareShow has captured a bitmap, and a non-empty message shows as a toast only in that
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder holder) {
        if (holder != null && rootView != null && shareBitmap != null) {
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (holder != null && !StringUtils.isEmpty(holder.message)) {
                ToastUtils.show(holder.message);
            }


        }

    }

    private int shareClosed;
    private View rootView;

    /**
     * Takes article settings from the map. shareClosed and thumbsClosed must be Integers when
     * present and non-empty, abstract replaces abstractText, and shareClosed 1 hides both share
     * buttons while keeping their space.
     */
    @Override
    public void getArticle(HashMap map) {
        if (map != null) {
            Object sharedClosedValue = map.get("shareClosed");
            Object thumbsCloseValue = map.get("thumbsClosed");

            if (sharedClosedValue != null && !"".equalsIgnoreCase(sharedClosedValue.toString())) {
                shareClosed = (Integer) map.get("shareClosed");
            }
            if (thumbsCloseValue != null && !"".equalsIgnoreCase(thumbsCloseValue.toString())) {
                thumbsClosed = (Integer) map.get("thumbsClosed");
            }
            if (map.get("abstract") != null) {
                abstractText = map.get("abstract").toString();
            }
            if (shareClosed == 1) {
                imgShare.setVisibility(View.INVISIBLE);
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
            // displayRule changes only when the key is present and
            // DeviceUtils.isDisplayRuleEnabled() is true; loadColumns passes it to loadSubColumns.
            if (map.get("specialSubArticlsDisplayRule") != null && DeviceUtils.isDisplayRuleEnabled()) {
                displayRule = (Integer) map.getOrDefault("specialSubArticlsDisplayRule", 1);
            }
        }
    }


    /**
     * Opens the share dialog. The image falls back from titleImageUrl to imgUrl to empty, and the
     * share picture from sharePic to that image.
     */
    public void shareShow() {
        String titleImgUrl = "";
        if (!StringUtils.isEmpty(titleImageUrl)) {
            titleImgUrl = titleImageUrl;
        } else {
            if (!StringUtils.isEmpty(imgUrl)) {
                titleImgUrl = imgUrl;
            }
        }
        String sharePicUrl = "";
        if (!StringUtils.isEmpty(sharePic)) {
            sharePicUrl = sharePic;
        } else {
            sharePicUrl = titleImgUrl;
        }
        // Example: fileId 123 and selectStyle 1 give the share host plus
        // /special_detail?newsid=123_hyrb&columnStyle=1.
        String shareUrl = ServerConfig.getInstance().getShareHost() + "/special_detail?newsid=" + fileId + "_hyrb&columnStyle=" + selectStyle;
        // With the mini-program option on, the previous capture is freed first, then the current
        // window is captured through the root view's drawing cache.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
            shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            shareBitmap = rootView.getDrawingCache();
        }

        // The dialog is built once with the values of the first call; later calls reopen it
        // without recomputing the title, image, URL or screenshot.
        if (shareAlertDialog == null) {
            // Example crop: a 2340 px capture with an 80 px status bar passes 2260; without a
            // capture the bitmap is null and 0 is passed.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(this.mContext, specialTitle,
                    column != null ? column.columnId : -1, columnFullName, abstractText, "0", "3", sharePicUrl
                    , shareUrl, fileId + "", fileId + "",
                    BitmapUtils.toBase64(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? (shareBitmap.getHeight() - getStatusBarHeight()) : 0, true)), null);
            shareAlertDialog.showShareDialog(this, false, 1);
            // The target type becomes "3" only when posters are off, and the poster item is
            // removed in every case.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.setTargetType("3");
            }
            shareAlertDialog.removePosterItem();
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }
    }

    /**
     * fileId must hold a decimal integer, since Integer.valueOf throws on null or other text. It
     * relies on initView having created presenter, asks for the article, starts loadColumns and
     * reports the open once.
     */
    @Override
    protected void initData() {
        presenter.loadArticle(Integer.valueOf(fileId), columnId);
        loadColumns();
        commitJifenUserBehavior(Integer.valueOf(fileId));
        markReadStatus(Integer.valueOf(fileId));
        EventReporter.getInstance().reportEvent(fileId + "", "0", "0", "0", null);
        commitDataShowAnalysis(columnFullName, "", columnId + "", fileId, false, specialTitle,1);
    }

    /**
     * Both back buttons close like rightMoveEvent, and both share buttons open shareShow.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.img_special_share, R.id.img_special_back})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back || i == R.id.img_special_back) {
            if (isFromGetui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        } else if (i == R.id.img_share || i == R.id.img_special_share) {
            shareShow();
        }
    }

    /**
     * Portrait passes true to switchFullScreen and landscape passes false.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switchFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Portrait is requested before super.onCreate, so the activity starts upright.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;
    /**
     * Link id from the bundle or the deep link; loadColumns and loadSubColumns query by it.
     */
    private String linkId;

    List specialList = new ArrayList();
    private int pendingCount = 0;

    /**
     * Group responses decoded in getSpecialData, where the whole list is replaced on each call.
     */
    private ArrayList specialDataList = new ArrayList();
    /**
     * Article id as a string; initData parses it as an int, and it goes into the share URL, the
     * share dialog and analytics.
     */
    private String fileId;
    /**
     * Column id from the bundle, 0 when absent; used for loadArticle and analytics.
     */
    private int columnId;

    @BindView(R.id.special_titile)
    TextView specialTitile;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;

    int lastPosition = -1;
    /**
     * Seconds of the last tab event, set by all four tab handlers.
     */
    long lastTabClickTime = 0;

    /**
     * One list for every mode; the header view and the current adapter are swapped on it.
     */
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    /**
     * Second tab strip in the activity layout, filled with the same tabs as the header's tabLayout
     * and hidden when there is one tab.
     */
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;
    @BindView(R.id.columnVP)
    ViewPager columnViewPager;
    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;
    /**
     * Header tab strip found in initView; its height, 40 or 44 dp, matches the scroll offsets of
     * its handlers.
     */
    public XTabLayout tabLayout;
    private String specialTitle;
    private String abstractText;
    private ZennoTiaAdapter columnListAdapter;
    private boolean isFromGetui = false;
    /**
     * Rows of the single-column mode, shared by newsAdapter and subAdapter and appended to by
     * loadArticles.
     */
    private ArrayList newsList = new ArrayList();
    private String imgUrl;
    /**
     * List header holding the cover, description and tab strip; inflated in initView.
     */
    private View headerView;
    /**
     * Passed to each adapter's refreshReadCount when it is created; only loadColumns sets it, and
     * only to true.
     */
    private boolean hideReadCount = false;

    /**
     * Initial theme data from the application context; initView assigns it again only if it is
     * null.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 0, 1 or 2 from DetailsSetting; it picks tab heights, tab look and scroll offsets, and goes
     * into the share URL.
     */
    int selectStyle;
    /**
     * Seconds at initView; onDestroy subtracts it for the view duration.
     */
    long viewStartTime;
    /**
     * Copied from readApp in initView and used as the lower bound in the video scroll check.
     */
    int screenHeight;


    int scrollOffset = 0;


    public boolean isFirstB = false;

    int lastSelectedPos = -1;
    /**
     * Id of the single shown child column; set in loadColumns or getSpecialData and reused for
     * every later page.
     */
    private String columnIdStr;

    /**
     * Compared with "1" in getSpecialData to choose the pager with tabs over the grouped list.
     */
    String layoutMode = "1";

    /**
     * Starts at 0; getArticle may replace it, and loadColumns passes it to loadSubColumns.
     */
    private int displayRule = 0;
}

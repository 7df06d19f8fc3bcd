/*
 * Shows a column's article list in a pull-to-refresh list, and optionally a button that opens the
 * local area column. Loading starts with a column-info request keyed by attId. That request sets
 * topCount, keyword and the area id, then always fires two concurrent requests: the article list
 * through ApiClient and a second list through ArticleListLoader. Each response stores its raw JSON
 * and sets its own loaded flag. Whichever finishes second calls bindListData, which builds
 * articleList and displayList for the adapter. Loading is started by the first visible hint, by
 * initViews outside HomeActivityNew, by pull-to-refresh, or by tapping the empty view.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import app.request.ApiClient;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.PoliticalListAdapterNew;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import loader.ArticleListLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

import callback.DataCallback;
import logging.Logger;
import click.ClickUtils;
import toast.ToastUtils;

public class HomePoliticalFragment extends AppBaseFragment {

    @BindView(R.id.tv_area_political)
    TextView tvAreaPolitical;

    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.list_layout)
    LinearLayout list_layout;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    /**
     * Top items from the article list, capped at topCount and passed to the adapter next to
     * displayList.
     */
    private ArrayList articleList = new ArrayList();
    /**
     * Rows the adapter renders: an optional title marker or a single-top entry, followed by the
     * second list's items.
     */
    private ArrayList displayList = new ArrayList();
    private PoliticalListAdapterNew adapter;

    private Call[] pageCalls;
    /**
     * Filled by getArticleList so that onDestroy can cancel the first call in the array.
     */
    private Call[] listCalls;
    private String picUrl;
    private int attId;
    private int columnId = 0;
    private NewColumn column;
    /**
     * pageLoaded and listLoaded work as a join: bindListData runs only once both are true, so the
     * order in which the two requests finish does not matter.
     */
    private boolean pageLoaded = false;
    private boolean listLoaded = false;
    /**
     * Set by updateListView; while it stays false, every visible hint schedules another load.
     */
    private boolean dataLoaded = false;
    /**
     * Raw responses are kept so the request that finishes second can bind both.
     */
    private String listJson = "";
    private String pageJson = "";
    private String keyword = "";
    private String showColRead = "";
    private String showColPubTime = "";
    /**
     * Text of the first article-list entry, stored only when topCount is 0; bindListData puts it
     * at index 0 of displayList.
     */
    private String singleTopJson = "";
    private int areaColumnId;
    private String parentColumnName;
    private String importantNum;
    private String politicalColumnType;
    private String politicalListType;
    private int topCount;

    /**
     * Makes the spinner show only on the first article-list start; tapping the empty view sets it
     * again.
     */
    private boolean firstLoad = true;

    @Override
    protected void readArguments(Bundle arguments) {
        attId = arguments.getInt("thisAttID");
        parentColumnName = arguments.getString("theParentColumnName");
        importantNum = arguments.getString("importantPeNum");
        politicalColumnType = arguments.getString("politicalColumnType");
        politicalListType = arguments.getString("politicalListType");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_political_fragment;
    }

    @Override
    protected void initViews() {

        // dialogColor is inherited from the base fragment.
        contentInitProgressbar.setIndicatorColor(dialogColor);
        initRecyclerView();
        tvAreaPolitical.setAlpha(0.8f);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ReaderApplication.getInstace().getThemeColor(true));
        // The radii are four x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left corners are rounded with 80 px.
        background.setCornerRadii(new float[]{80, 80, 0, 0, 0, 0, 80, 80});
        tvAreaPolitical.setBackgroundDrawable(background);
        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click guard keeps a double tap from launching the activity twice.
                if (!ClickUtils.isFastClick()) {
                    Intent mIntent = new Intent(context, LocalPoliticalActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("localPoliticalID", areaColumnId);
                    mBundle.putInt("localPoliticalName", areaColumnId);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });
        // Inside HomeActivityNew the first load waits for setUserVisibleHint instead.
        if (!(activity instanceof HomeActivityNew)) {
            loadColumnInfo();
        }
    }

    /**
     * Left empty because the loading is driven by loadColumnInfo.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Clears both join flags, then asks for the column. Success and failure both go on to the two
     * list requests, so the lists still load without column info; topCount and keyword then keep
     * their earlier values.
     */
    private void loadColumnInfo() {
        pageLoaded = false;
        listLoaded = false;
        ApiClient.getInstance().getColumnList(String.valueOf(attId), "", new DataCallback() {

            @Override
            public void onStart() {
            }

            public void handleSuccess(String json) {
                try {

                    ColumnsResponse columnResponse = ColumnsResponse.objectFromData(json);
                    NewColumn column = columnResponse.column;
                    if (column != null) {
                        topCount = column.topCount;
                        columnId = column.columnID;
                        keyword = column.keyword;
                        showColRead = column.showColRead;
                        showColPubTime = column.showColPubTime;
                        HomePoliticalFragment.this.column = column;
                        // keyword must be JSON text; if it is not, the catch goes to
                        // handleFailure, which hides the area button, while topCount and the other
                        // fields set above stay updated.
                        JSONObject jobj = new JSONObject(keyword);
                        areaColumnId = jobj.optInt("areaColumnID", 0);
                        // A positive areaColumnID shows the button; otherwise its visibility is
                        // left unchanged here.
                        if (areaColumnId > 0) {
                            tvAreaPolitical.setVisibility(View.VISIBLE);
                        }
                    }
                    // Both requests start at once; the shared flags decide when to bind.
                    loadArticleList();
                    loadPoliticalList();
                } catch (Exception e) {
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    handleFailure("");
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleFailure(String result) {
                // The view can already be unbound when a late callback arrives.
                if (tvAreaPolitical != null) {
                    tvAreaPolitical.setVisibility(View.GONE);
                }
                loadArticleList();
                loadPoliticalList();
            }

            @Override
            public void onFail(Object result) {
                handleFailure((String) result);
            }
        });

    }

    private void loadArticleList() {
        ApiClient apiClient = ApiClient.getInstance();
        // retryCount sits on the shared ApiClient instance, so it is reset to 0 before this request.
        apiClient.retryCount = 0;
        // The returned calls are kept so they can be cancelled on destroy.
        listCalls = ApiClient.getInstance().getArticleList(activity, 0, 0, String.valueOf(attId), 0, 0, new DataCallback() {
            @Override
            public void onStart() {
                // Clearing the flag at start keeps a stale true from binding before this response
                // arrives.
                listLoaded = false;
                // The progress bar is only shown for the first load
                if (!firstLoad || isDetached() || !isAdded() || isRemoving())
                    return;
                if (contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                    firstLoad = false;
                }
            }

            public void handleSuccess(String json) {

                try {

                    // The flag is set before parsing, so a later second-list response still binds
                    // with this raw text even if parsing below throws.
                    listLoaded = true;
                    listJson = json;
                    JSONObject jb;
                    if (!StringUtils.isEmpty(json) ) {
                        if (!StringUtils.isEmpty(json)
                                && json.contains("list")) {
                            JSONObject jobj = new JSONObject(json);
                            JSONArray topArray = jobj.getJSONArray("list");
                            // With topCount 0 the first entry becomes the single top item; for
                            // example, a list of four entries stores entry zero's text and its
                            // pic1. getString throws if pic1 is absent, which sends control to the
                            // catch and shows the error layout.
                            if (topCount == 0) {
                                if (topArray != null && topArray.length() != 0) {
                                    jb = (JSONObject) topArray.get(0);
                                    picUrl = jb.getString("pic1");
                                    if (!StringUtils.isEmpty(jb.toString())) {
                                        singleTopJson = jb.toString();
                                    } else {
                                        singleTopJson = "";
                                    }
                                } else {
                                    singleTopJson = "";
                                }

                            } else {
                                singleTopJson = "";
                            }
                        } else {
                            singleTopJson = "";
                        }
                    }

                    // Binds now only if the second list has already arrived.
                    if (pageLoaded && listLoaded) {
                        bindListData(listJson, pageJson);
                    }
                } catch (Exception e1) {
                    singleTopJson = "";
                    if (contentInitProgressbar != null) {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                    if (layoutError != null) {
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object result) {
                handleFailure((String) result);
            }

            // A failure still counts as loaded, with the failure payload as listJson, so the
            // second list can still be shown.
            public void handleFailure(String json) {
                singleTopJson = "";
                if (contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.GONE);
                }
                if (layoutError != null) {
                    layoutError.setVisibility(View.VISIBLE);
                    // With the gray theme the error icon is desaturated to match.
                    if (theme.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(f);
                    }
                }

                listLoaded = true;
                listJson = json;
                if (pageLoaded && listLoaded) {
                    bindListData(listJson, pageJson);
                }
            }
        });
    }

    private void loadPoliticalList() {

        ArticleListLoader articleLoader = new ArticleListLoader(context);
        articleLoader.load(attId, new DataCallback() {

            @Override
            public void onStart() {
                // Clears the flag so an earlier success cannot trigger binding early.
                pageLoaded = false;
            }

            public void handleSuccess(String json) {
                // A null or empty response leaves pageLoaded false, so nothing is bound, but the
                // spinner is still hidden below.
                if (json != null && json.length() > 0) {
                    pageLoaded = true;
                    pageJson = json;
                    if (pageLoaded && listLoaded) {
                        bindListData(listJson, pageJson);
                    }
                }
                // Ends the pull-to-refresh animation and hides the first-load spinner whatever the
                // outcome.
                if (contentInitProgressbar != null) {
                    recyclerView.refreshComplete();
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            @Override
            public void onFail(Object result) {
                handleFailure((String) result);
            }

            // Failure only stops the loading indicators; pageLoaded stays false, so no binding
            // happens.
            public void handleFailure(String json) {
                if (contentInitProgressbar != null) {
                    contentInitProgressbar.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.refreshComplete();
                }
            }
        });
    }


    /**
     * Builds articleList from listJson and displayList from pageJson, then pushes both to the
     * adapter.
     */
    private void bindListData(String listJson, String pageJson) {
        try {
            if (!StringUtils.isEmpty(listJson)) {
                if (!StringUtils.isEmpty(listJson)
                        && listJson.contains("success")) {
                    JSONObject jobj = new JSONObject(listJson);
                    boolean success = jobj.getBoolean("success");
                    // When success is false both lists are emptied; items from pageJson can still
                    // be appended further down.
                    if (!success) {
                        if (articleList != null) {
                            articleList.clear();
                        }
                        if (displayList != null) {
                            displayList.clear();
                        }
                    }
                }
            }
            // The substring check only avoids parsing text that has no list key; getString still
            // throws if the key is missing after parsing.
            if (!StringUtils.isEmpty(listJson)
                    && listJson.contains("list")) {
                ArrayList articleList1 = new ArrayList();
                HashMap result1 = new HashMap();
                JSONObject jobj = new JSONObject(listJson);
                String topArray = jobj.getString("list");
                if (!StringUtils.isEmpty(topArray)) {
                    // Wraps the raw list string in the map shape buildArticleList reads.
                    result1.put("version", "0");
                    result1.put("hasMore", true);
                    result1.put("articles", topArray);
                }
                articleList1 = ReaderHelper.buildArticleList(result1, topCount);
                if (articleList != null) {
                    articleList.clear();
                }
                // Caps the top items at topCount: with 3 and five entries, the first three are
                // kept; with 5 and two entries, both are kept; with 0, none are kept.
                if (topCount > 0 && topCount >= articleList1.size()) {
                    articleList.addAll(articleList1);
                } else if (topCount > 0 && topCount < articleList1.size()) {
                    for (int i = 0; i < topCount; i++) {
                        articleList.add(articleList1.get(i));
                    }
                } else {
                    articleList.clear();
                }

                if (displayList != null) {
                    displayList.clear();
                }
                // A title marker row leads the display list whenever the article list had any
                // entries.
                if (articleList1.size() > 0) {
                    HashMap mapKey = new HashMap();
                    mapKey.put("type", "title");
                    displayList.add(mapKey);
                }
            }

            if (!StringUtils.isEmpty(pageJson)) {
                ArrayList pageArrray = new ArrayList();
                HashMap result = new HashMap();
                if (!StringUtils.isEmpty(pageJson)
                        && pageJson.contains("list")) {
                    JSONObject jobj = new JSONObject(pageJson);
                    String topkArray = jobj.getString("list");
                    if (!StringUtils.isEmpty(topkArray)) {
                        result.put("version", "0");
                        result.put("hasMore", true);
                        result.put("articles", topkArray);
                    }
                    pageArrray = ReaderHelper.buildArticleList(result, topCount);
                    // With topCount 0 the title marker is dropped, so the display becomes the
                    // single top item followed by the second list's items.
                    if (topCount == 0) {
                        displayList.clear();
                    }
                    displayList.addAll(pageArrray);
                    // For example, with topCount 0, four list entries and three second-list
                    // entries, the display list is the single top item followed by those three
                    // entries.
                    if (!StringUtils.isBlank(singleTopJson)) {
                        HashMap mapKey2 = new HashMap();
                        mapKey2.put("singleTopJson", singleTopJson);
                        displayList.add(0, mapKey2);
                    }
                }

            }
            updateListView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the data as loaded, which stops reloads on later visible hints, and hands both lists
     * plus column details to the adapter.
     */
    public void updateListView() {

        dataLoaded = true;
        adapter.updateData(false, displayList, articleList, keyword, columnId,
                ExchangeColumnBean.exchangeNewColumn(column), importantNum, politicalListType);
        // An empty result shows the error layout with a no-data message; tapping it sets firstLoad
        // again so the spinner returns, then reloads the column.
        if (displayList == null || displayList.size() == 0) {
            if (layoutError != null) {
                layoutError.setVisibility(View.VISIBLE);
                view_error_tv.setText("暂无数据");
                layoutError.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        firstLoad = true;
                        layoutError.setVisibility(View.GONE);
                        loadColumnInfo();
                    }
                });
            }
        } else {
            layoutError.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        // The adapter is created only once, even if the views are set up again.
        if (adapter == null) {
            adapter = new PoliticalListAdapterNew(context);
            recyclerView.setAdapter(adapter);
        }
        // Load-more is off; onLoadMore below only ends the footer state.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh runs only while a network is available; otherwise a toast is shown and
                // the refresh animation is stopped at once.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(tag, tag + "-onMyRefresh-");
                    loadColumnInfo();
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.network_error));
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }

        });
        // Keeps up to 20 off-screen item views before recycling them.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(ReaderApplication.getInstace().getThemeColor(true), app.isDarkMode);
        recyclerView.y(ReaderApplication.getInstace().getThemeColor(true), app.isDarkMode);
        recyclerView.setFootView(footerView);
    }

    @Override
    protected void onInvisible() {
        if (adapter != null) {
            adapter.resumeHeader();
        }
    }

    @Override
    protected void onVisible() {
        if (adapter != null) {
            adapter.pauseHeader();
        }
    }

    /**
     * Cancels the first stored call in each array so that no response arrives after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listCalls != null && listCalls.length > 0) {
            Call listCall = listCalls[0];
            if (listCall != null) {
                listCall.cancel();
            }
        }
        if (pageCalls != null && pageCalls.length > 0) {
            Call pageCall = pageCalls[0];
            if (pageCall != null) {
                pageCall.cancel();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visible hint before the data has loaded schedules a reload 150 ms later on the
        // current thread's looper.
        if (isVisibleToUser && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadColumnInfo();
                }
            }, 150);
        }
    }
}

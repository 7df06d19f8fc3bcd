/*
 * Shows one column's trade records as a pull-to-refresh, load-more list. Bundle arguments pick the
 * column and, through tradeDeposit, which of two row layouts and header label sets to use.
 * initViewsAndEvents sets up the XRecyclerView and creates a NewsListPresenter whose callbacks
 * come back here. getNewData replaces the list, getNextData appends to it, and setHasMoretData
 * stores the paging cursor that the next load-more request sends back. Refresh and load-more
 * gestures call the presenter after a network check, while a tap on the error layout calls it
 * directly.
 */
package com.raltetix.news.yuanherb.home.ui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback2.NewsListView;
import app.crypto.NewsListPresenter;
import logging.Logger;
import toast.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class TradeListFragment extends BaseFragment implements NewsListView, XRecyclerView.LoadingListener {
    public TradeAdapter adapter = null;
    public Column column = null;
    public Column childColumn = null;

    XRecyclerView xRecyclerView;

    AVLoadingIndicatorView loadingView;

    LinearLayout errorLayout;

    TextView errorText;

    ImageView errorImage;


    private BasePresenter presenter;

    //新列表最后一个id
    private int lastDocId = 0;
    /**
     * Paging cursor copied from setHasMoretData and passed unchanged to loadMore; until that
     * callback arrives the request carries lastDocId 0, lastPage -1 and pageSize and pageCount 0.
     */
    private int lastPage = -1;
    private int pageSize = 0;
    private int pageCount = 0;

    /**
     * The same list instance is handed to TradeAdapter, so getNewData and getNextData change it in
     * place and then notify. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    public ArrayList dataLists = new ArrayList<>();


    private int fragmentIndex;

    private ThemeData themeData;

    private int tradeOnline, tradeDeposit, parentColumnId;
    private boolean hideReadCount;
    private int topCount = -1;

    /**
     * The application object must implement ThemeData, or this cast throws ClassCastException when
     * the fragment is created.
     */
    public TradeListFragment() {
        themeData = (ThemeData)ReaderApplication.applicationContext;
    }


    /**
     * Sends back the cursor last stored by setHasMoretData, so the presenter can continue after
     * the last record already shown.
     */
    private void loadNextData() {
        Logger.debug(tag, tag + "-getNextData-thisLastdocID:" + lastDocId);
        ((NewsListPresenter) presenter).loadMore(false, lastDocId, lastPage, pageSize, pageCount);
    }

    /**
     * Creates the adapter and header only on the first call; later calls just notify, so the
     * header is added once. viewType is 1 when tradeDeposit is 1, and 2 otherwise, including when
     * the bundle had no tradeDeposit and it stayed 0.
     */
    private void setupAdapter() {

        if (adapter == null) {
            int viewType;
            if (tradeDeposit == 1) {
                viewType = 1;
            } else {
                viewType = 2;
            }
            View headerLayout = LayoutInflater.from(context).inflate(R.layout.trade_child_header2_layout, null);
// 查询界面view中的TextView
            TextView typeTextView = headerLayout.findViewById(R.id.type);
            TextView moneyTextView = headerLayout.findViewById(R.id.money);
            TextView timeTextView = headerLayout.findViewById(R.id.publish_time);
//设置TextView中的文字
            if (tradeDeposit == 1) {
                typeTextView.setText("评级");
                moneyTextView.setText("价格");
                timeTextView.setText("发布时间");
            } else {
                typeTextView.setText("方向");
                moneyTextView.setText("金额");
                timeTextView.setText("时间");
            }
            xRecyclerView.addHeaderView(headerLayout);

            adapter = new TradeAdapter(
                    parentColumnId,
                    context,
                    viewType,
                    dataLists
            );

            // Needs column from getBundleExtras to be non-null here.
            xRecyclerView.setCurrentColumnID(String.valueOf(column.getColumnId()));
            xRecyclerView.addItemDecoration(new DrawableItemDecoration(context));
            xRecyclerView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Before getNewData has built the adapter, appended items wait in dataLists and appear once
     * setupAdapter creates the adapter.
     */
    private void updateAdapterView() {
        Logger.debug(tag, tag + "-updateAdapterView-dataLists.size-" + dataLists.size());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        Logger.info("TradeListFragment", "getBundleExtras");


        // "column" is read without a containsKey check, so the rest of this class expects it to be
        // present.
        column = (Column) bundle.getSerializable("column");
        if (bundle.containsKey("childColumn")) {
            childColumn = (Column) bundle.getSerializable("childColumn");
        }
        if (bundle.containsKey("TopCount")) {
            topCount = bundle.getInt("TopCount");
        }

        if (bundle.containsKey("fragmentIndex")) {
            fragmentIndex = bundle.getInt("fragmentIndex");
        }

        if (bundle.containsKey("tradeDeposit")) {
            tradeDeposit = bundle.getInt("tradeDeposit");
        }

        if (bundle.containsKey("tradeOnline")) {
            tradeOnline = bundle.getInt("tradeOnline");
        }

        if (bundle.containsKey("thisParentColumnId")) {
            parentColumnId = bundle.getInt("thisParentColumnId");
        }

        // keyword holds JSON, and hideReadCount turns true only when its hideReadCount field is 1.
        // For example, {"hideReadCount":1} gives true and {"hideReadCount":0} leaves it false. If
        // the field is missing, getInt throws JSONException, which is caught and printed, and the
        // flag stays false.
        try {
            if (!StringUtils.isEmpty(column.keyword)) {
                JSONObject keywordJSONObject = new JSONObject(column.keyword);
                if (1 == keywordJSONObject.getInt("hideReadCount")) {
                    hideReadCount = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_list_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Inflates the layout here only if the base class has not already supplied rootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.trade_list_fragment, null);
        }
        xRecyclerView = rootView.findViewById(R.id.sub_detail_xrv);

        loadingView = rootView.findViewById(R.id.avloadingprogressbar);

        errorLayout = rootView.findViewById(R.id.layout_error);
        errorText = rootView.findViewById(R.id.view_error_tv);
        errorImage = rootView.findViewById(R.id.view_error_iv);


        //设置刷新样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setNestedScrollingEnabled(true);
        // Routes pull-down and scroll-to-end gestures to onRefresh and onLoadMore below.
        xRecyclerView.setLoadingListener(this);
        xRecyclerView.setItemViewCacheSize(20);
        xRecyclerView.setDrawingCacheEnabled(true);
        xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        loadingView.setIndicatorColor(themeColor);
        xRecyclerView.y(themeColor, settings.isDarkMode);
        // Must run after the findViewById calls, because initColumnData attaches a click listener
        // to errorLayout.
        initColumnData();

        Logger.info("TradeListFragment", "initViewsAndEvents");
    }

    @Override
    protected void onFirstUserVisible() {
        Logger.debug(tag, tag + "-onFirstUserVisible-");

        Logger.info("TradeListFragment", "onFirstUserVisible");
    }

    @Override
    protected void onUserInvisible() {
        Logger.debug(tag, tag + "-onUserInvisible-");
    }

    @Override
    protected void onUserVisible() {
        Logger.debug(tag, tag + "-onUserVisible-" + column.getColumnName());


        Logger.info("TradeListFragment", "onUserVisible");
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    @Override
    public void getNewData(int hasMore, ArrayList newsList, boolean isNew, boolean hasSubColumn, boolean is_sub_column_first) {

        if (newsList.size() > 0) {
            isRefreshing = false;
            dataLists.clear();
            dataLists.addAll(newsList);

            if(null != errorLayout)
                errorLayout.setVisibility(View.GONE);
            if(null != xRecyclerView)
                xRecyclerView.setVisibility(View.VISIBLE);

            setupAdapter();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            errorText.setText(R.string.sub_detail_no_data);
            if(null != xRecyclerView)
                xRecyclerView.setVisibility(View.GONE);
            Logger.warn("========", "dataLists的长度：" + newsList.size());

            dataLists.clear();
            dataLists.addAll(newsList);
            setupAdapter();
        }
        // Records the refresh time per column as a string of milliseconds, for example under key
        // "key_news_column_update_time_12" for column 12.
        prefs.put("key_news_column_update_time_" + column.columnId, System.currentTimeMillis() + "");
        if (xRecyclerView != null) {
            Logger.warn("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh indicator in both the data and the no-data case.
            xRecyclerView.refreshComplete();
        }

        Logger.info("TradeListFragment", "getNewData====");
    }

    @Override
    public void getNextData(int hasMore, ArrayList newsList) {

        if (xRecyclerView != null) {
            // Stops the load-more footer first, whatever the page holds.
            xRecyclerView.loadMoreComplete();
        }

        if (newsList.size() > 0) {
            Logger.debug(tag, tag + "-getNextData-" + newsList.size());
            dataLists.addAll(newsList);
            updateAdapterView();
        } else {
            Logger.warn("getNextData", "没有更多数据");
        }

        // Marks the list as finished when the page is empty. The change is made only while the
        // fragment is still added and not detaching or being removed.
        if (null != xRecyclerView && !this.isDetached() && isAdded() && !isRemoving()) {
            xRecyclerView.setNoMore(newsList.size() > 0 ? false : true);
        }

        Logger.info("TradeListFragment", "getNextData====");
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn("TradeListFragment", "onDestroy");
    }


    @Override
    public void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;

        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(tag, tag + "-onLoadMore-");
            loadNextData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            finishLoadMore(false);
        }

        Logger.info("TradeListFragment", "onLoadMore====");
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(tag, tag + "-onMyRefresh-");
            ((NewsListPresenter) presenter).refreshData(false);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            isRefreshing = false;
            if (xRecyclerView != null) {
                xRecyclerView.refreshComplete();
            }
        }
        Logger.info("TradeListFragment", "onRefresh====");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isPreloadEnabled() {
        return true;
    }


    @Override
    public void setHasMoretData(boolean hasMore, int lastDocID, int lastDocPage, int lastDocPagesize, int lastDocPagecount) {
        Logger.debug(tag, tag + "-setHasMoretData-" + hasMore + "," + lastDocID);
        this.hasMore = hasMore;

        this.lastDocId = lastDocID;
        this.lastPage = lastDocPage;
        this.pageSize = lastDocPagesize;
        this.pageCount = lastDocPagecount;
        Logger.info("TradeListFragment", "setHasMoretData====");
    }

    @Override
    public void setSubColumn(NewColumn newColumn, ArrayList list) {

    }

    @Override
    public void showCloseApp() {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showCloseAppDialog();
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
        // The spinner appears only when the base class's isLoading flag is set, and the view is
        // null-checked first.
        if (isLoading) {
            if (null != loadingView)
                loadingView.setVisibility(View.VISIBLE);
        }
        Logger.info("TradeListFragment", "showLoading");
    }

    @Override
    public void showTenantExpireDialog(String msg) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.showTenantExpireDialog(msg);
        }
    }

    @Override
    public void startLoadNetData(boolean refreshLongData, boolean refreshShortData) {
        isRefreshing = refreshLongData;
        if (refreshLongData) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                }
            }
        }
        hasMore = refreshShortData;
        Logger.info("TradeListFragment", "startLoadNetData====");
    }

    /**
     * Passes this fragment as requestService, so the presenter reports results through the
     * NewsListView methods above. Needs column and errorLayout to be set already.
     */
    public void initColumnData() {

        ColumnViewState columnViewState = new ColumnViewState();
        columnViewState.context = context;
        columnViewState.requestService = this;
        columnViewState.column = column;
        presenter = new NewsListPresenter(columnViewState);
        presenter.onDestroy();

        // Tap-to-retry hides the error layout and asks for page one again, without checking the
        // network first.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.GONE);
                ((NewsListPresenter) presenter).refreshData(false);
            }
        });

        Logger.info("TradeListFragment", "initColumnData====");
    }
}

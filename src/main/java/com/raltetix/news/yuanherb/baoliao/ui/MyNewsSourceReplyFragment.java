/*
 * Lists reply items for the signed-in account's uid in a pull-to-refresh list fed by a
 * TipOffReplyListPresenter. initViewsAndEvents builds the adapter over dataList and the presenter,
 * then requests the first page. The presenter reports back through showLoading, hideLoading,
 * showListData and showError. Pull-down and tapping the error layout request page zero again,
 * reaching the bottom requests the rows after the last one, and the isRefreshing and isFirstLoad
 * flags decide whether showListData replaces or appends.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.baoliao.adapter.MyNewsSourceReplyListAdatper;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback2.ListDataView;
import app.crypto.TipOffReplyListPresenter;

import java.util.ArrayList;

import logging.Logger;

import toast.ToastUtils;

public class MyNewsSourceReplyFragment extends BaseFragment implements BaseFragment.BaseView, ListDataView, View.OnClickListener {
    private MyNewsSourceReplyListAdatper adapter;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    String columnName;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.lv_my_tipoffs)
    ListViewOfNews lvMyTipoffs;
    int replyType;
    private TipOffReplyListPresenter replyPresenter;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    private String uid;
    private ArrayList dataList = new ArrayList();
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private boolean isFirstLoad = true;

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_tipoffs_list;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // bundle must be non-null. replyType falls back to 1 when absent and is handed to the
        // presenter, while columnName is only stored.
        this.columnName = bundle.getString("columnName");
        this.replyType = bundle.getInt("replyType", 1);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        setRefreshListView(this.lvMyTipoffs, this);
        this.lvMyTipoffs.setLoadingColor(this.maxCount);
        this.avloadingprogressbar.setIndicatorColor(this.maxCount);
        // Without an account the uid becomes "-1", which is still sent with every request.
        if (getAccountInfo() != null) {
            this.uid = getAccountInfo().getUid() + "";
        } else {
            this.uid = "-1";
        }
        this.adapter = new MyNewsSourceReplyListAdatper(this.activity, this.context, this.dataList);
        this.lvMyTipoffs.setAdapter(this.adapter);
        this.replyPresenter = new TipOffReplyListPresenter(this.context, this.replyType, this);
        // retryCount is reset to 0 before every loadReplies call in this class. The first request
        // uses the same 0, 0 arguments as a refresh.
        this.replyPresenter.retryCount = 0;
        this.replyPresenter.loadReplies(this.uid, 0, 0);
        this.layout_error.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onUserVisible() {
        // Reloads each time the fragment becomes visible to the user.
        Logger.d(this.tag, "onUserVisible");
        onRefresh();
    }

    @Override
    public void showError(String message) {
        // Shows the empty state only when no rows are held and the fragment is attached, so a
        // failed load-more keeps the existing list. The null checks cover views cleared by the
        // binding's unbind, and the message argument is ignored in favor of a fixed text.
        if (this.dataList.size() <= 0 && !isDetached() && !isRemoving() && isAdded()) {
            AVLoadingIndicatorView loadingView = this.avloadingprogressbar;
            if (loadingView == null || this.layout_error == null || this.view_error_tv == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            this.layout_error.setVisibility(View.VISIBLE);
            this.view_error_tv.setText("暂无报料内容");
        }
    }

    @Override
    public void showLoading() {
        this.avloadingprogressbar.setVisibility(View.VISIBLE);
        this.layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        AVLoadingIndicatorView loadingView;
        // Uses the same attachment and view checks as showError, but hides the indicator whatever
        // the row count.
        if (isDetached() || isRemoving() || !isAdded() || (loadingView = this.avloadingprogressbar) == null || this.layout_error == null || this.view_error_tv == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showListData(ArrayList newItems) {
        // The first response, or any response after a pull-down refresh, replaces the rows, while
        // a response after a load-more appends. Example: a first load of 3 rows leaves 3, a
        // load-more returning 2 gives 5, and a refresh returning 4 gives 4.
        if (this.isRefreshing || this.isFirstLoad) {
            // The list is replaced when the new page has rows. Otherwise the current rows are
            // cleared and the empty state shows.
            if (newItems.size() > 0) {
                this.dataList.clear();
                this.dataList.addAll(newItems);
                this.adapter.notifyDataSetChanged();
                this.lvMyTipoffs.setVisibility(View.VISIBLE);
                this.layout_error.setVisibility(View.GONE);
            } else {
                // Clearing must come before showError, because showError acts only when dataList
                // is empty.
                this.dataList.clear();
                this.adapter.notifyDataSetChanged();
                showError("");
                this.lvMyTipoffs.setVisibility(View.GONE);
            }
            ((BaseActivity) this.activity).clearNewData("tipOffReply");
            this.isFirstLoad = false;
        } else {
            // An empty page here leaves the rows unchanged but still shows the list and hides the
            // error layout.
            this.dataList.addAll(newItems);
            this.adapter.notifyDataSetChanged();
            this.lvMyTipoffs.setVisibility(View.VISIBLE);
            this.layout_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMyGetBootom() {
        // Passes the id of the last adapter row plus the current row count; with 20 rows, that is
        // the id at index 19 and 20. This needs at least one row, and rows must be
        // MySourceReplyListResponse for the cast to hold.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            this.isRefreshing = false;
            this.isLoadingMore = true;
            TipOffReplyListPresenter tipOffReplyListPresenter = this.replyPresenter;
            tipOffReplyListPresenter.retryCount = 0;
            tipOffReplyListPresenter.loadReplies(this.uid, ((MySourceReplyListResponse) this.adapter.getDataList().get(this.adapter.getCount() - 1)).getId(), this.adapter.getDataList().size());
            return;
        }
        // Without network nothing is requested: a toast reports it and load-more is switched off.
        ToastUtils.show(getResources().getString(R.string.network_error));
        setLoadMoreEnabled(false);
    }

    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            Logger.d(this.tag, this.tag + "-onMyRefresh-");
            // isRefreshing stays true until the next load-more, so every response before then
            // replaces the rows.
            this.isRefreshing = true;
            this.isLoadingMore = false;
            TipOffReplyListPresenter tipOffReplyListPresenter = this.replyPresenter;
            tipOffReplyListPresenter.retryCount = 0;
            tipOffReplyListPresenter.loadReplies(this.uid, 0, 0);
            // The pull indicator is ended as soon as the request is sent, not when the response
            // arrives.
            this.lvMyTipoffs.onRefreshComplete();
            return;
        }
        ToastUtils.show(getResources().getString(R.string.network_error));
        this.lvMyTipoffs.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // Retry leaves isRefreshing and isFirstLoad unchanged, so its response replaces or appends
        // according to the last refresh or load-more.
        if (view.getId() == R.id.layout_error) {
            TipOffReplyListPresenter tipOffReplyListPresenter = this.replyPresenter;
            if (tipOffReplyListPresenter != null) {
                tipOffReplyListPresenter.retryCount = 0;
                tipOffReplyListPresenter.loadReplies(this.uid, 0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // replyPresenter is created in initViewsAndEvents, so this expects that method to have
        // run.
        this.replyPresenter.cancelRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

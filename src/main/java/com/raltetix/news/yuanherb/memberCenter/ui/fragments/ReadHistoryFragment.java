/*
 * Shows one kind of member history list, chosen by the historyType argument, in a pull-to-refresh
 * list that can page. initView builds a CollectAdapter over the shared dataList and creates a
 * NewsListPresenter that reports back through the NewsListView methods. getNewData replaces the
 * list, getNextData appends to it, and setPageState stores the paging cursor that the next
 * loadMore sends. Pull-to-refresh and reach-bottom events arrive as onMyRefresh and onMyGetBootom,
 * and each checks the network first. Tapping an item opens a detail screen picked by its
 * articleType.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.memberCenter.adapter.CollectAdapter;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import app.newslist.NewsListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import logging.GrayscaleUtils;
import logging.Logger;

import register.view.NewsListView;

import toast.ToastUtils;

/**
 * Acts both as the presenter's NewsListView and as the BaseFragment.BaseView that receives the
 * list's refresh and load-more events.
 */
public class ReadHistoryFragment extends BaseFragment implements NewsListView, BaseFragment.BaseView {

    private String TAG = "ReadHistoryFragment";

    @BindView(R.id.listview)
    ListViewOfNews newsListFragment;
    /**
     * Stays null until initView runs, and initView also hands it dataList.
     */
    private CollectAdapter adapter = null;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Raw list shared with the adapter: showHistoryList clears and refills it, and
     * appendHistoryList grows it.
     */
    ArrayList dataList = new ArrayList();
    private String historyType;
    @BindView(R.id.view_error_iv)
    ImageView ivNoData;
    /**
     * Starts at -1, with pageNumber and pageOffset at 0, and loadMore gets these values if the
     * bottom is reached before setPageState has run.
     */
    private int lastNewsId = -1;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    private boolean isLoadingMore;
    private boolean isRefreshing;

    private NewsListPresenter historyPresenter;
    /**
     * Static, so every instance shares one value, and only the political-detail branch reads it.
     */
    public static int newsOpenMode;
    private int pageNumber = 0;
    private int pageOffset = 0;
    /**
     * The application context is cast to ThemeData, and its themeGray value of 1 greys the
     * empty-state icon in showError.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    @BindView(R.id.view_error_tv)
    TextView tvNoData;

    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // An absent argument gives "", and so does the empty-state text in showError: "1" and "2"
        // get their own message, and any other value falls back to no_collect_data.
        this.historyType = bundle.getString("historyType", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_history_list_fragment;
    }

    @Override
    protected void initView() {
        this.newsListFragment.setLoadingColor(this.themeColor);
        this.avloadingprogressbar.setIndicatorColor(this.themeColor);
        // Registers this fragment so the list calls onMyRefresh and onMyGetBootom.
        setRefreshListener(this.newsListFragment, this);
        this.adapter = new CollectAdapter(this.activity, this.dataList);
        this.newsListFragment.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new CollectAdapter.ItemClickListener() {
            // Opens the detail screen that matches the item's article type
            @Override
            public void onItemClick(int pos, HashMap item, boolean isAltCopy) {
                String articleType = JsonHelper.getStringValue(item, "articleType");
                String fileId = JsonHelper.getStringValue(item, "fileID");
                String imageColumnId = JsonHelper.getStringValue(item, "columnID");
                String title = JsonHelper.getStringValue(item, "title");
                String contentUrl = JsonHelper.getStringValue(item, "contentUrl");
                String columnId = JsonHelper.getStringValue(item, "columnID");
                String summary = JsonHelper.getStringValue(item, "abstract");
                // Image gallery: both fileID and columnID are parsed unchecked, so both must be
                // numeric strings or parseInt throws NumberFormatException.
                if ("1".equals(articleType)) {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    Logger.debug(ReadHistoryFragment.this.TAG, "点击查看某一个图片");
                    bundle.putInt("news_id", Integer.parseInt(fileId));
                    bundle.putInt("column_id", Integer.parseInt(imageColumnId));
                    bundle.putString("share_pic", JsonHelper.getStringValue(item, "sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, ImageViewActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                } else if ("8".equals(articleType) || "4".equals(articleType)) {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("article_type", articleType);
                    bundle.putString("news_title", title);
                    bundle.putInt("news_id", Integer.parseInt(fileId));
                    bundle.putString("share_pic", JsonHelper.getStringValue(item, "sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                } else if ("99".equals(articleType)) {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("article_type", "99");
                    bundle.putString("news_title", title);
                    bundle.putString("column_url", contentUrl);
                    bundle.putString("share_pic", JsonHelper.getStringValue(item, "sharePic"));
                    if (!StringUtils.isEmpty(columnId)) {
                        bundle.putInt("column_id", Integer.parseInt(columnId));
                    }
                    bundle.putInt("news_id", Integer.parseInt(fileId));
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                } else if (("71".equals(articleType) || "2".equals(articleType)) && ReadHistoryFragment.this.app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putInt("news_id", Integer.parseInt(fileId));
                    if (!StringUtils.isEmpty(columnId)) {
                        bundle.putInt("column_id", Integer.valueOf(columnId));
                    }
                    bundle.putString("article_type", articleType);
                    bundle.putString("news_title", title);
                    bundle.putString("share_pic", JsonHelper.getStringValue(item, "sharePic"));
                    bundle.putString("currentPos", "0");
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, VideoDetailsActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                } else if ("16".equals(articleType)) {
                    // The open-mode flag is inverted: newsOpenMode 1 passes 0, and any other
                    // value, including the default 0, passes 1.
                    NavigationHelper.openPoliticalDetail(ReadHistoryFragment.this.context, JsonHelper.getStringValue(item, "sharePic"), Integer.valueOf(fileId), ReadHistoryFragment.newsOpenMode != 1 ? 1 : 0, title, summary, -1, false);
                } else if ("3".equals(articleType)) {
                    NavigationHelper.openSpecialNews(ReadHistoryFragment.this.context, item);
                } else if ("6".equals(articleType)) {
                    NavigationHelper.openLivingItem(ReadHistoryFragment.this.context, item, null);
                } else {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putString("news_title", title);
                    bundle.putInt("news_id", Integer.parseInt(fileId));
                    bundle.putString("column_url", contentUrl);
                    bundle.putString("share_pic", JsonHelper.getStringValue(item, "sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, NewsDetailService.NewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int pos, HashMap item, boolean isAltCopy) {
            }
        });
        Logger.info(this.TAG, "historyType:" + this.historyType);
        // Passes this fragment as the view, so the presenter's results come back through
        // getNewData, getNextData, setPageState and showError.
        this.historyPresenter = new NewsListPresenter(this.context, 0, this.historyType, "0", this);
        this.historyPresenter.onDestroy();
        // With firstLoad set, a first empty or failed load shows the empty-state layout instead of
        // only disabling load-more.
        this.firstLoad = true;
        // Tapping the empty-state icon retries with a full refresh.
        this.ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadHistoryFragment.this.historyPresenter.refresh();
            }
        });
    }

    // Paging state reported by the presenter, used for the next load-more request
    @Override
    public void setPageState(boolean hasMore, int pageNumber, int lastNewsId, int pageOffset) {
        // hasMore decides later, in showHistoryList, whether load-more is enabled.
        this.hasMore = hasMore;
        this.pageNumber = pageNumber;
        this.lastNewsId = lastNewsId;
        this.pageOffset = pageOffset;
    }

    @Override
    public void getNewData(ArrayList historyList) {
        // Results are dropped unless the fragment is still added, not being removed and not
        // detached, so a late callback never touches views of a fragment that is gone.
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null) {
            if (this.newsListFragment.getVisibility() != View.VISIBLE) {
                this.newsListFragment.setVisibility(View.VISIBLE);
            }
            this.newsListFragment.finishRefresh();
            showHistoryList(historyList);
        }
    }

    private void showHistoryList(ArrayList historyList) {
        // Clearing first makes a refresh replace the old items. A null or empty result leaves the
        // list empty and leads to showError("").
        this.dataList.clear();
        if (historyList != null && historyList.size() > 0) {
            this.dataList.addAll(historyList);
        }
        if (this.dataList.size() > 0) {
            this.newsListFragment.setVisibility(View.VISIBLE);
            this.tvNoData.setVisibility(View.GONE);
            this.ivNoData.setVisibility(View.GONE);
            this.adapter.setItems(this.dataList);
            this.adapter.notifyDataSetChanged();
        } else if (this.dataList.size() <= 0) {
            showError("");
        }
        // Load-more is set from hasMore only when at least 20 items are shown. For example, 20
        // items with hasMore false disables it, while 12 items leave its state unchanged.
        if (this.dataList.size() >= 20) {
            setLoadMoreEnabled(this.hasMore);
        }
    }

    @Override
    public void getNextData(ArrayList historyList) {
        // An empty next page is ignored, so the list and the load-more state stay as they were.
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null && historyList.size() > 0) {
            Logger.debug(this.logTag, this.logTag + "-getNextData-" + historyList.size());
            appendHistoryList(historyList);
        }
    }

    private void appendHistoryList(ArrayList historyList) {
        // New items go after the ones already shown, keeping their order.
        this.dataList.addAll(historyList);
        this.adapter.setItems(this.dataList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        this.avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The branch depends on firstLoad, which initView and onMyRefresh set: when it is set, the
        // list is replaced by the empty-state layout with text matching historyType.
        if (this.firstLoad) {
            this.newsListFragment.setVisibility(View.GONE);
            this.layout_error.setVisibility(View.VISIBLE);
            if ("1".equals(this.historyType)) {
                this.tvNoData.setText("您还没有任何课程哦!");
            } else if ("2".equals(this.historyType)) {
                this.tvNoData.setText("您还没有任何书籍哦!");
            } else {
                this.tvNoData.setText(getResources().getString(R.string.no_collect_data));
            }
            if (this.themeData.themeGray == 1) {
                GrayscaleUtils.setGrayscale(this.ivNoData);
            }
        } else {
            // Otherwise only further load-more is stopped, and the items already shown stay
            // visible.
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void startLoadNetData(boolean isRefresh, boolean isCurrent) {
    }

    @Override
    public void showCloseApp() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // historyPresenter is null until initView runs, hence the check before release.
        if (this.historyPresenter != null) {
            this.historyPresenter.release();
        }
    }

    @Override
    public void onMyRefresh() {
        this.isRefreshing = true;
        this.isLoadingMore = false;
        // firstLoad is reset so that an empty or failed refresh shows the empty state again.
        this.firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            Logger.debug(this.logTag, this.logTag + "---AAAA--onMyRefresh-");
            // The presenter's results arrive in getNewData.
            this.historyPresenter.refresh();
            return;
        }
        // Offline, the refresh is not attempted: a toast is shown and the spinner stopped, and
        // then showError, with firstLoad now true, hides the list behind the empty-state layout.
        ToastUtils.show(getResources().getString(R.string.network_error));
        this.newsListFragment.finishRefresh();
        showError("");
    }

    @Override
    public void onMyGetBootom() {
        this.isRefreshing = false;
        // Marks this as a load-more rather than a refresh, the reverse of onMyRefresh.
        this.isLoadingMore = true;
        // Load-more is refused only when offline, with the network-error toast.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreEnabled(false);
            return;
        }
        Logger.debug(this.logTag, this.logTag + "---AAAA--onMyGetBootom-get-");
        requestHistory();
    }

    private void requestHistory() {
        // Sends the cursor last stored by setPageState, so pages follow on from the previous
        // result.
        this.historyPresenter.loadMore(this.pageNumber, this.lastNewsId, this.pageOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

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
 * Member-center history list. The history kind comes from the "historyType" argument; items load
 * through NewsListPresenter, and taps open a detail screen chosen by "articleType".
 */
public class ReadHistoryFragment extends BaseFragment implements NewsListView, BaseFragment.BaseView {

    private String TAG = "ReadHistoryFragment";

    @BindView(R.id.listview)
    ListViewOfNews newsListFragment;
    private CollectAdapter adapter = null;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    ArrayList dataList = new ArrayList();
    private String historyType;
    @BindView(R.id.view_error_iv)
    ImageView ivNoData;
    private int lastNewsId = -1;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    private boolean isLoadingMore;
    private boolean isRefreshing;

    private NewsListPresenter historyPresenter;
    public static int newsOpenMode;
    private int pageNumber = 0;
    private int pageOffset = 0;
    /**
     * Casts the application context, so the running Application must be a ThemeData or this
     * field's initializer throws ClassCastException.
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
        // A missing "historyType" becomes "", which showError treats like any type other than "1"
        // or "2".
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
        setRefreshListener(this.newsListFragment, this);
        this.adapter = new CollectAdapter(this.activity, this.dataList);
        this.newsListFragment.setAdapter(this.adapter);
        this.adapter.setItemClickListener(new CollectAdapter.ItemClickListener() {
            // Opens the detail screen that matches the item's article type
            @Override
            public void onItemClick(int i, HashMap hashMap, boolean z) {
                // Every branch below that calls Integer.parseInt or Integer.valueOf needs a
                // numeric fileID (and columnID where used); anything else throws
                // NumberFormatException inside the click handler.
                String stringValue = JsonHelper.getStringValue(hashMap, "articleType");
                String stringValue2 = JsonHelper.getStringValue(hashMap, "fileID");
                String stringValue3 = JsonHelper.getStringValue(hashMap, "columnID");
                String stringValue4 = JsonHelper.getStringValue(hashMap, "title");
                String stringValue5 = JsonHelper.getStringValue(hashMap, "contentUrl");
                String stringValue6 = JsonHelper.getStringValue(hashMap, "columnID");
                String stringValue7 = JsonHelper.getStringValue(hashMap, "abstract");
                // Type "1" opens the image viewer, which needs both fileID and columnID.
                if ("1".equals(stringValue)) {
                    Intent intent = new Intent();
                    android.os.Bundle bundle = new android.os.Bundle();
                    Logger.debug(ReadHistoryFragment.this.TAG, "点击查看某一个图片");
                    bundle.putInt("news_id", Integer.parseInt(stringValue2));
                    bundle.putInt("column_id", Integer.parseInt(stringValue3));
                    bundle.putString("share_pic", JsonHelper.getStringValue(hashMap, "sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(ReadHistoryFragment.this.context, ImageViewActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent);
                } else if ("8".equals(stringValue) || "4".equals(stringValue)) {
                    Intent intent2 = new Intent();
                    android.os.Bundle bundle2 = new android.os.Bundle();
                    bundle2.putString("article_type", stringValue);
                    bundle2.putString("news_title", stringValue4);
                    bundle2.putInt("news_id", Integer.parseInt(stringValue2));
                    bundle2.putString("share_pic", JsonHelper.getStringValue(hashMap, "sharePic"));
                    intent2.putExtras(bundle2);
                    intent2.setClass(ReadHistoryFragment.this.context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent2);
                } else if ("99".equals(stringValue)) {
                    Intent intent3 = new Intent();
                    android.os.Bundle bundle3 = new android.os.Bundle();
                    bundle3.putString("article_type", "99");
                    bundle3.putString("news_title", stringValue4);
                    bundle3.putString("column_url", stringValue5);
                    bundle3.putString("share_pic", JsonHelper.getStringValue(hashMap, "sharePic"));
                    // column_id is optional here; an empty columnID leaves the key out rather than
                    // failing to parse.
                    if (!StringUtils.isEmpty(stringValue6)) {
                        bundle3.putInt("column_id", Integer.parseInt(stringValue6));
                    }
                    bundle3.putInt("news_id", Integer.parseInt(stringValue2));
                    intent3.putExtras(bundle3);
                    intent3.setClass(ReadHistoryFragment.this.context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent3);
                } else if (("71".equals(stringValue) || "2".equals(stringValue)) && ReadHistoryFragment.this.app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    Intent intent4 = new Intent();
                    android.os.Bundle bundle4 = new android.os.Bundle();
                    bundle4.putInt("news_id", Integer.parseInt(stringValue2));
                    if (!StringUtils.isEmpty(stringValue6)) {
                        bundle4.putInt("column_id", Integer.valueOf(stringValue6));
                    }
                    bundle4.putString("article_type", stringValue);
                    bundle4.putString("news_title", stringValue4);
                    bundle4.putString("share_pic", JsonHelper.getStringValue(hashMap, "sharePic"));
                    bundle4.putString("currentPos", "0");
                    intent4.putExtras(bundle4);
                    intent4.setClass(ReadHistoryFragment.this.context, VideoDetailsActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent4);
                } else if ("16".equals(stringValue)) {
                    // newsOpenMode 1 passes 0, and any other value passes 1.
                    NavigationHelper.openPoliticalDetail(ReadHistoryFragment.this.context, JsonHelper.getStringValue(hashMap, "sharePic"), Integer.valueOf(stringValue2), ReadHistoryFragment.newsOpenMode != 1 ? 1 : 0, stringValue4, stringValue7, -1, false);
                } else if ("3".equals(stringValue)) {
                    NavigationHelper.openSpecialNews(ReadHistoryFragment.this.context, hashMap);
                } else if ("6".equals(stringValue)) {
                    NavigationHelper.openLivingItem(ReadHistoryFragment.this.context, hashMap, null);
                } else {
                    Intent intent5 = new Intent();
                    android.os.Bundle bundle5 = new android.os.Bundle();
                    bundle5.putString("news_title", stringValue4);
                    bundle5.putInt("news_id", Integer.parseInt(stringValue2));
                    bundle5.putString("column_url", stringValue5);
                    bundle5.putString("share_pic", JsonHelper.getStringValue(hashMap, "sharePic"));
                    intent5.putExtras(bundle5);
                    intent5.setClass(ReadHistoryFragment.this.context, NewsDetailService.NewsDetailActivity.class);
                    ReadHistoryFragment.this.activity.startActivity(intent5);
                }
            }

            @Override
            public void onItemLongClick(int i, HashMap hashMap, boolean z) {
            }
        });
        Logger.info(this.TAG, "historyType:" + this.historyType);
        // The list kind comes from historyType; the other arguments are fixed.
        this.historyPresenter = new NewsListPresenter(this.context, 0, this.historyType, "0", this);
        this.historyPresenter.onDestroy();
        // Set so that an early empty or failed load shows the full error layout, not just a
        // disabled load-more.
        this.firstLoad = true;
        this.ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-state image retries the load.
                ReadHistoryFragment.this.historyPresenter.refresh();
            }
        });
    }

    // Paging state reported by the presenter, used for the next load-more request
    @Override
    public void setPageState(boolean z, int i, int i2, int i3) {
        // These values are later passed back unchanged to loadMore by requestHistory.
        this.hasMore = z;
        this.pageNumber = i;
        this.lastNewsId = i2;
        this.pageOffset = i3;
    }

    @Override
    public void getNewData(ArrayList arrayList) {
        // The presenter can answer after the fragment has left its activity; such results are
        // dropped.
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null) {
            if (this.newsListFragment.getVisibility() != View.VISIBLE) {
                this.newsListFragment.setVisibility(View.VISIBLE);
            }
            this.newsListFragment.finishRefresh();
            showHistoryList(arrayList);
        }
    }

    private void showHistoryList(ArrayList arrayList) {
        // A new first page replaces the list. A null or empty result leaves it empty and shows the
        // empty state.
        this.dataList.clear();
        if (arrayList != null && arrayList.size() > 0) {
            this.dataList.addAll(arrayList);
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
        // Load-more is only switched by hasMore once at least 20 items are shown. With fewer
        // items, the previous load-more setting is left as it was.
        if (this.dataList.size() >= 20) {
            setLoadMoreEnabled(this.hasMore);
        }
    }

    @Override
    public void getNextData(ArrayList arrayList) {
        // An empty next page is ignored. The list must not be null, since size() is called on it.
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null && arrayList.size() > 0) {
            Logger.debug(this.logTag, this.logTag + "-getNextData-" + arrayList.size());
            appendHistoryList(arrayList);
        }
    }

    private void appendHistoryList(ArrayList arrayList) {
        this.dataList.addAll(arrayList);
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
    public void showError(String str) {
        // During a first load or refresh, an error replaces the list with the empty-state layout.
        // Later, it only stops further load-more.
        if (this.firstLoad) {
            this.newsListFragment.setVisibility(View.GONE);
            this.layout_error.setVisibility(View.VISIBLE);
            // Type "1" shows a no-courses message, "2" a no-books message, and anything else the
            // no-collection string.
            if ("1".equals(this.historyType)) {
                this.tvNoData.setText("您还没有任何课程哦!");
            } else if ("2".equals(this.historyType)) {
                this.tvNoData.setText("您还没有任何书籍哦!");
            } else {
                this.tvNoData.setText(getResources().getString(R.string.no_collect_data));
            }
            // A themeGray of 1 also grays out the empty-state image.
            if (this.themeData.themeGray == 1) {
                GrayscaleUtils.setGrayscale(this.ivNoData);
            }
        } else {
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void startLoadNetData(boolean z, boolean z2) {
    }

    @Override
    public void showCloseApp() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initView never ran before the fragment was destroyed.
        if (this.historyPresenter != null) {
            this.historyPresenter.release();
        }
    }

    @Override
    public void onMyRefresh() {
        this.isRefreshing = true;
        this.isLoadingMore = false;
        // A refresh counts as a first load again, so its failure shows the full empty-state
        // layout.
        this.firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            Logger.debug(this.logTag, this.logTag + "---AAAA--onMyRefresh-");
            this.historyPresenter.refresh();
            return;
        }
        // Offline: stop the pull-to-refresh animation and show the empty state instead of
        // requesting.
        ToastUtils.show(getResources().getString(R.string.network_error));
        this.newsListFragment.finishRefresh();
        showError("");
    }

    @Override
    public void onMyGetBootom() {
        this.isRefreshing = false;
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
        // Uses the page number, last news id and offset last reported through setPageState. Before
        // any report they are 0, -1 and 0.
        this.historyPresenter.loadMore(this.pageNumber, this.lastNewsId, this.pageOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

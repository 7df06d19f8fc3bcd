/*
 * Shows the history of received pushes in a pull-to-refresh list that loads more pages. initData
 * creates the adapter over historyList and a PushHistoryPresenter, then requests the first load.
 * Results arrive at the MediaListCallback methods: getNewData replaces the list and getNextData
 * appends to it, both changing historyList in place and notifying the adapter. onRefresh and
 * onLoadMore ask the presenter only when the network is available. onDestroy detaches and drops
 * the presenter, after which those gestures do nothing.
 */
package com.raltetix.news.yuanherb.push;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.adapter.PushHistoryListAdapter;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.MediaListCallback;

import app.listpresenter.PushHistoryPresenter;

public class PushHistoryListActivity extends BaseActivity implements XRecyclerView.LoadingListener, MediaListCallback {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    private Bundle extras;
    private PushHistoryPresenter presenter;
    String accountUid;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<HashMap<String, String>> historyList = new ArrayList<>();
    private int pageNumber = 0;
    private int pageCount = 0;
    private PushHistoryListAdapter adapter;


    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String ActivityTitle() {
        return "推送";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    public void showException(String message) {

    }

    @Override
    public void showError(String message) {

    }


    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_push_history_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();

        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager mLayoutManager = new
                LinearLayoutManager(mContext);

        xRecyclerView.setLayoutManager(mLayoutManager);

        xRecyclerView.setNestedScrollingEnabled(true);
        xRecyclerView.setLoadingListener(this);
        // Up to 20 off-screen item views are kept for reuse.
        xRecyclerView.setItemViewCacheSize(20);
        xRecyclerView.setDrawingCacheEnabled(true);
        xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FooterView footerView = new FooterView(mContext);
        footerView.applyTheme(dialogColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        xRecyclerView.y(dialogColor, readApp.isDarkMode);
        xRecyclerView.setFootView(footerView);
        // The loading indicator stays visible until a result fills the list; getNewData hides it
        // only when historyList is non-empty.
        loadingView.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the presenter turns later refresh and load-more gestures into
        // no-ops.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            accountUid = getAccountInfo().getUid() + "";
        }
        adapter = new PushHistoryListAdapter(historyList, mContext);
        xRecyclerView.setAdapter(adapter);
        presenter = new PushHistoryPresenter(this);
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        // Offline, the gesture is ended at once so the refresh indicator does not keep spinning.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (presenter != null) {
                presenter.refresh();
            }
        } else {
            xRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (presenter != null) {
                presenter.loadMore();
            }
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> list) {
        // Results that arrive after the screen is finishing or destroyed are ignored.
        if (!(isDestroyed() || isFinishing() || mContext == null)) {
            if (list != null) {
                if (list.size() > 0) {
                    // A non-empty result replaces the whole list; an empty or null one shows the
                    // error layout but leaves any earlier items in historyList.
                    historyList.clear();
                    historyList.addAll(list);
                    adapter.notifyDataSetChanged();
                    layoutError.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    layoutError.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                }
            } else {
                layoutError.setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
            }
            // Example: a first refresh that returns nothing leaves historyList empty, so both the
            // error layout and the loading indicator show.
            loadingView.setVisibility(historyList.size() > 0 ? View.GONE : View.VISIBLE);
            // Both completion calls run so that whichever indicator is active stops.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> list) {
        if (!(isDestroyed() || isFinishing() || mContext == null)) {
            if (list != null) {
                // Pages are appended; a null page only stops the indicators.
                historyList.addAll(list);
                adapter.notifyDataSetChanged();
            }
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    }


}

/*
 * Shows a paged list of activity entries in a pull-to-refresh XRecyclerView. An
 * ActivityListPresenter fetches pages and returns them through getNewData for the first page and
 * refreshes, and through getNextData for later pages. The bundle arguments choose the id and list
 * type handed to the presenter and the adapter. After each page, lastFileId and dataCount record
 * the last item's file id and the total item count, and onLoadMore passes both to the presenter. A
 * sticky EventBus BoolHolder with flag true, a pull-down, or a tap on the error layout reloads the
 * list from page 0.
 */
package com.raltetix.news.yuanherb.activites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.adapter.MyActivitesListAdapter;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.activity.presenter.ActivityListPresenter;

import app.callback.PagedListCallback;

import java.util.ArrayList;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ToastUtils;

public class MyActivitesListFragment extends AppBaseFragment implements  XRecyclerView.LoadingListener, PagedListCallback {

    private ActivityListPresenter presenter;
    /**
     * Read from the "thisAttID" argument and passed only to the presenter's constructor.
     */
    private int thisAttId;
    /**
     * The same list instance is given to the adapter and changed in place before each
     * notifyDataSetChanged. Its items are cast to ActivitesListBean when read.
     */
    private ArrayList dataList = new ArrayList();
    /**
     * File id of the last item received so far, used as the cursor for loading more.
     */
    private int lastFileId;
    /**
     * Size of dataList after the latest page, sent to loadMore along with lastFileId.
     */
    private int dataCount;
    private MyActivitesListAdapter listAdapter;
    private boolean isLoading;
    /**
     * Read from "collectListOrMyActivitesList", defaulting to 1, and passed to both the adapter
     * and loadFirstPage.
     */
    private int listType;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    @Override
    protected void readArguments(Bundle arguments) {
        // Bundle.getInt returns 0 when the key is absent.
        thisAttId = arguments.getInt("thisAttID");
        listType = arguments.getInt("collectListOrMyActivitesList", 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activites_list_layout;
    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 22 is the XRecyclerView progress style id
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FooterView footer = new FooterView(context);
        footer.setThemeColor(dialogColor, app.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.y(dialogColor, app.isDarkMode);
        recyclerView.setFootView(footer);
        // The indicator stays visible until getNewData receives a non-null result.
        loadingView.setVisibility(View.VISIBLE);
        listAdapter = new MyActivitesListAdapter(listType, dataList, dialogColor, context);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new MyActivitesListAdapter.MyActivitesItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into dataList, and the file id is sent
                // as a string in two of the arguments.
                ActivitesListBean activitesListBean = (ActivitesListBean) dataList.get(position);
                NavigationHelper.openActivityDetail(MyActivitesListFragment.this.context, "" + activitesListBean.getFileID(), activitesListBean.getActiveListType(), "" + activitesListBean.getFileID(),
                        "1", "我的活动",activitesListBean.getSharePic(),null);
            }
        });

        // The fragment is passed as the PagedListCallback, so loaded pages come back to getNewData
        // and getNextData.
        presenter = new ActivityListPresenter(context, this, thisAttId, app);
        presenter.loadFirstPage(listType);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    public void getNewData(ArrayList dataLists) {
        // A null result, or a fragment that is being removed or is detached, changes nothing, and
        // the refresh animation is not ended.
        if (dataLists != null && !isRemoving() && !isDetached() && loadingView != null) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (dataLists.size() > 0) {
                isLoading = false;
                // A first page replaces the existing content instead of appending to it.
                dataList.clear();
                dataList.addAll(dataLists);
                // For example, if items with file ids 10, 8 and 5 arrive, lastFileId becomes 5 and
                // dataCount becomes 3.
                lastFileId = ((ActivitesListBean)dataLists.get(dataLists.size()-1)).getFileID();
                dataCount = dataList.size();
                if (layoutError != null) {
                    layoutError.setVisibility(View.GONE);
                }
                if (recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    listAdapter = new MyActivitesListAdapter(listType, dataList, dialogColor, context);
                }
            } else {
                // An empty first page shows the no-data message, hides the list and empties
                // dataList.
                showError(getResources().getString(R.string.activites_no_data));
                if (recyclerView.getVisibility() != View.GONE) {
                    recyclerView.setVisibility(View.GONE);
                }

                Logger.log("========", "dataLists的长度：" + dataLists.size());
                dataList.clear();
            }

            // Ends the pull-to-refresh animation in both the empty and non-empty branches.
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void getNextData(ArrayList dataLists) {
        if (dataLists != null && !isRemoving() && !isDetached()) {
            if (dataLists.size() > 0) {
                isLoading = false;
                // Pages are appended. With 3 items held and 2 more arriving whose last file id is
                // 4, dataCount becomes 5 and lastFileId becomes 4.
                dataList.addAll(dataLists);
                lastFileId = ((ActivitesListBean)dataLists.get(dataLists.size()-1)).getFileID();
                dataCount = dataList.size();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    listAdapter = new MyActivitesListAdapter(listType, dataList, dialogColor, context);
                }
            }
            recyclerView.loadMoreComplete();
            // An empty page marks the end of the list, which stops further load-more calls.
            recyclerView.setNoMore(dataLists.size() > 0 ? false : true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void listenerCancleActiviteRefresh(CommonHolder.BoolHolder attentionActivite) {
        EventBus.getDefault().removeStickyEvent(attentionActivite);
        if (attentionActivite != null && attentionActivite.flag) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if initViews never ran.
        if (presenter != null){
            presenter.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isConnected(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            if (presenter!=null) {
                presenter.loadMore(lastFileId, dataCount);
            }
        } else {
            // When offline, the load-more footer is closed without a request.
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
        recyclerView.setNoMore(true);
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            if (presenter!=null) {
                // page and pageSize are both reset to 0 before reloading, so the reload starts
                // from the first page and its result arrives in getNewData.
                presenter.page = 0;
                presenter.pageSize = 0;
                presenter.reloadCurrentPage();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // When offline, the refresh spinner is stopped without a request.
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void showError(String error) {
        // Only the error layout is shown here. Hiding the list is left to the caller, as
        // getNewData does.
        layoutError.setVisibility(View.VISIBLE);
        view_error_tv.setText(error);
    }

    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // The error layout is hidden before the reload and returns only if showError is
                // called again.
                layoutError.setVisibility(View.GONE);
                if (presenter!=null) {
                    presenter.page = 0;
                    presenter.pageSize = 0;
                    presenter.reloadCurrentPage();
                }
        }
    }
}

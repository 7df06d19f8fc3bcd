/*
 * Shows the user's collected articles in a list with pull-to-refresh and load-more. Server pages
 * arrive through NewsListPresenter callbacks: getNewData replaces the shared items list and
 * getNextData appends to it. setPageState records the paging values that the next load-more
 * request sends back. Local rows are read from the collect content provider by queryCollectList,
 * which CollectDialogListener calls after a local delete. The same items list backs the adapter
 * and is edited by position in RemoveCollectCallback.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.memberCenter.adapter.CollectAdapter;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import database.CollectColumns;

import java.util.ArrayList;
import java.util.HashMap;

import register.view.NewsListView;

import app.account.NewsListPresenter;

import toast.ToastUtils;

import logging.Logger;
import logging.GrayscaleUtils;

public class MyCollectFragment extends BaseFragment implements NewsListView, BaseFragment.BaseView {
    String logTag = "MyCollectFragment";

    @BindView(R.id.lv_my_collect)
    ListViewOfNews newsListFragment;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    private Cursor cursor = null;//游标
    private Uri collectUri = null;
    CollectAdapter adapter = null;
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Static, so every instance shares it. CollectItemListener reads it when opening a political
     * detail.
     */
    public static int displayMode;

    private boolean isRefreshing;
    private boolean isLoadingMore;

    /**
     * Raw list of HashMap rows shown by the adapter. getNewData, appendData and
     * RemoveCollectCallback all change it in place.
     */
    ArrayList items = new ArrayList();

    private int pageIndex = 0;
    private int columnId = -1;
    private int listType = 0;

    private NewsListPresenter presenter;

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }

    /**
     * Reads every row newest first, ordered by COLLECT_TIME descending. It copies projection
     * columns by index into a map under the key names the listeners read, for example column 0 to
     * colectID, 7 to theNewsID and 12 to datatype. Column 5 fills both theUrl and theContentUrl.
     * No rows gives an empty list.
     */
    final ArrayList queryCollectList() {
        ArrayList myList = new ArrayList<>();
        cursor = activity.getContentResolver().query(collectUri, CollectColumns.PROJECTION, null, null, "COLLECT_TIME desc");
        if (cursor != null && cursor.getCount() > 0) {
            //促使游标走向第一行，即启用游标
            cursor.moveToFirst();
            //下面标明游标不走到末尾
            while (!cursor.isAfterLast()) {
                HashMap map = new HashMap();
                // Integer columns are stored as strings, so readers parse them back, as
                // CollectDialogListener does with colectID.
                map.put("colectID", String.valueOf(cursor.getInt(0)));
                map.put("theUrl", cursor.getString(5));
                map.put("theIcon", cursor.getString(3));
                map.put("theAbstract", cursor.getString(2));
                map.put("theTitle", cursor.getString(1));
                map.put("theNewsID", String.valueOf(cursor.getInt(7)));
                map.put("middlePicPath", cursor.getString(4));
                map.put("theShareUrl", cursor.getString(8));
                map.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
                map.put("theContentUrl", cursor.getString(5));
                map.put("columnId", cursor.getString(10));
                map.put("activeTime", cursor.getString(11));
                map.put("datatype", cursor.getString(12));
                map.put("extproperty", cursor.getString(13));
                map.put("time", cursor.getString(6));
                myList.add(map);
                //走向下一行
                cursor.moveToNext();
            }
        }
        Logger.d(logTag, logTag + "-getCollectList-" + myList.toString());
        cursor.close();

        return myList;
    }


    /**
     * Sends back the page, column id and list type recorded by the last setPageState call.
     */
    private void loadMoreData() {
        presenter.loadMore(pageIndex, columnId, listType);
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE for the calling process or this app, and returns true only
     * when it is granted.
     */
    public static boolean hasWriteStoragePermission(Context ctx) {
        int perm = ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

    public static void setDisplayMode(int displayMode) {
        MyCollectFragment.displayMode = displayMode;
    }

    /**
     * Adds the next page to the end of items and rebinds the whole list to the adapter.
     */
    private void appendData(ArrayList entities) {
        items.addAll(entities);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFirstHide() {

    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initView() {
        // The gray theme uses a fixed grey for the loading indicator. Otherwise the theme color
        // string is parsed, which throws IllegalArgumentException if it is not a valid color.
        if (theme.themeGray == 1) {
            newsListFragment.setLoadingColor(this.getResources().getColor(R.color.one_key_grey));
        } else {
            newsListFragment.setLoadingColor(Color.parseColor(theme.themeColor));
        }

        bindListView(newsListFragment, this);
        // The adapter gets the same items list the callbacks edit, and the click listener gets
        // this fragment.
        adapter = new CollectAdapter(activity, items);
        newsListFragment.setAdapter(adapter);
        adapter.setItemClickListener(new CollectItemListener(this));
        // 加载网络数据
        presenter = new NewsListPresenter(context, 0, "", "2", this);
        presenter.onDestroy();
        // Set here so showError can show the empty state from the first result on.
        hasLoaded = true;
        // Tapping the empty-state image asks the presenter for the first page again.
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    /**
     * lastContentId is kept as listType and goes back as the third argument of loadMore.
     */
    @Override
    public void setPageState(boolean isHasMore, int page, int columnId, int lastContentId) {
        this.hasMore = isHasMore; // 更新是否还有更多
        this.pageIndex = page; // 更新页码
        this.columnId = columnId;
        this.listType = lastContentId;
    }

    /**
     * Replaces the list rather than merging into it. items is cleared first, so a null or empty
     * list leads to the empty state.
     */
    @Override
    public void getNewData(ArrayList list) {
        if (!isFragmentAlive()) return;
        if (newsListFragment.getVisibility() != View.VISIBLE) {
            newsListFragment.setVisibility(View.VISIBLE);
        }
        newsListFragment.finishRefresh();
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }

        if (items.size() > 0) {
            newsListFragment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // The load-more footer is finished only for a full first page. With 20 or more items
            // it gets hasMore; with 15 it is left as it is.
            if (items.size() >= 20)
                finishLoadMore(hasMore);
        } else if (items.size() <= 0) {
            showError("");
        }
    }

    @Override
    public void getNextData(ArrayList list) {
        // Skipped once the fragment is detached or has no context. An empty page changes nothing.
        if (!isDetached() && context != null) {
            if (list.size() > 0) {
                Logger.d(tag, tag + "-getNextData-" + list.size());
                appendData(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequest();
        }
    }

    @Override
    public void onMyGetBootom() {
        isRefreshing = false;
        isLoadingMore = true;
        // The next page is requested only when the network is up. Otherwise
        // a network error toast shows and the footer finishes with no more data.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "---AAAA--onMyGetBootom-get-");
            loadMoreData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            finishLoadMore(false);
        }
    }

    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // hasLoaded is set before the network check so the offline path can still show the empty
        // state.
        hasLoaded = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "---AAAA--onMyRefresh-");
            presenter.refresh();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.finishRefresh();
            showError("");
        }
    }

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void startLoadNetData(boolean isOne, boolean isRefresh) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCloseApp() {

    }

    /**
     * msg is not read, and the text set is the no_collect_data string. Nothing changes until
     * hasLoaded is true.
     */
    @Override
    public void showError(String msg) {
        if (hasLoaded) {
            newsListFragment.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_collect_data));
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(ivNoData);
            }
        }

    }

}

/*
 * Shows a two-column staggered list whose rows are flattened string maps: audio items first, then
 * groups, then posts. mergeDataList builds these rows before they enter adapterDataList.
 * SmartRefreshLayout gestures drive the presenter. The six-argument getNewData replaces every row,
 * while getNextData appends rows and notifies only the inserted range. Both callbacks store lastId
 * and nextOffset as the cursor for the next loadMore. EventBus events can trigger a reload or drop
 * the adapter, and showError swaps the list for one of two empty-state layouts chosen by listType
 * and login state.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.MemberGroupBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.socialHub.adapter.SocialWaterfallsListAdapter;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.ThreadMode;

import norredor.NorreDorHelper;

import app.norredor.PostListPresenter;

import app.account2.UserAccountManager;

import app.auth.OneKeyLoginHelper2;

import logging.GrayscaleUtils;
import logging.Logger;

import socialview.OnDynamicListListener;
import socialview.OnSocialListListener;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Two-column waterfall list of social posts, with audio and group entries ahead of them.
 * PostListPresenter loads the data and reports back through getNewData (first page or refresh),
 * getNextData (next page) and showError.
 */
public class SocialWaterfallsListFragment extends AppBaseFragment implements OnDynamicListListener, OnSocialListListener {
    /**
     * Read from the "categoryID" argument and passed to the presenter constructor; setCategoryId
     * later changes it together with the presenter's filterType.
     */
    public int categoryId;
    /**
     * Selects the empty state in showError: 2, 3, or 1 while logged in get the inline my_list
     * layout, and every other value gets error_layout.
     */
    private int listType;

    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;//加载动画

    /**
     * Raw post beans kept alongside the flattened rows; its size is the nextOffset fallback, and
     * updateListDatata reloads only while it is non-empty.
     */
    private ArrayList dynamicList = new ArrayList();
    /**
     * Handed to the adapter in setupAdapter and afterwards only cleared or appended to, each time
     * followed by an adapter notification.
     */
    private ArrayList adapterDataList = new ArrayList();
    private SocialWaterfallsListAdapter adapter;
    private PostListPresenter presenter;
    private NorreDorHelper cacheHelper;
    private boolean isLoadingMore;
    /**
     * Paging cursor passed to presenter.loadMore; both values are recomputed after every non-empty
     * page.
     */
    private int lastId;
    private int nextOffset;
    /**
     * isMine, isMyFollow and aid come from the arguments and are only forwarded to the presenter
     * constructor.
     */
    private int isMine = 0;
    private int isMyFollow = 0;
    private String aid = "0";
    /**
     * The loading spinner is shown only on the first refreshList call; later refreshes rely on the
     * refresh layout.
     */
    private boolean firstLoad4 = true;
    /**
     * readArguments overwrites this default, and its fallback for a missing key is an empty string
     * rather than "0".
     */
    private String originUid = "0";
    /**
     * When true, showError lifts the empty-state icon with a 400dp bottom margin.
     */
    private boolean isSocialDetailPage;//列表是否在详情页里面
    private boolean needReload = false;

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    /**
     * Missing int and boolean keys read as 0 and false; aid falls back to "0".
     */
    @Override
    protected void readArguments(Bundle bundle) {
        listType = bundle.getInt("listType");
        categoryId = bundle.getInt("categoryID");
        originUid = bundle.getString("originUid", "");
        isMyFollow = bundle.getInt("isMyFollow");
        isMine = bundle.getInt("isMine");
        aid = bundle.getString("aid", "0");
        isSocialDetailPage = bundle.getBoolean("isSocialDetailPage");
    }

    @Override
    protected void initViews() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The app bar style is checked only once scrolling has stopped, and only when the
                // host is a SocialDetailsActivity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(activity instanceof SocialDetailsActivity){
                        ((SocialDetailsActivity) activity).checkAppBarStyle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Asymmetric horizontal padding: 15dp on the left and 10dp on the right.
        recyclerView.setPadding(DensityUtils.dip2px(context, 15.0f), 0, DensityUtils.dip2px(context, 10.0f), 0);
        // Two vertical columns whose items keep their own heights.
        StaggeredGridLayoutManager mLayoutManager2 = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setNestedScrollingEnabled(true);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //禁掉加载更多
        recyclerView.setLoadingMoreEnabled(false);
        // Both of XRecyclerView's built-in gestures are off, so the surrounding SmartRefreshLayout
        // handles refresh and load-more alone.
        recyclerView.setPullRefreshEnabled(false);
        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The listener can fire after the view is torn down, hence the view and detach
                // checks before touching the presenter.
                if (recyclerView != null) {
                    if (!isDetached()) {
                        if (NetworkUtils.isConnected(context)) {
                            Logger.d(tag, tag + "-onMyRefresh-");
                            // Requests the page after the cursor saved by the last data callback;
                            // getNextData closes the footer when that page arrives.
                            if (presenter != null)
                                presenter.loadMore(lastId, nextOffset);
                        } else {
                            //网络错误
                            ToastUtils.showMessage(getResources().getString(R.string.network_error));
                            // No request is sent, so the footer is closed here, otherwise it would
                            // keep spinning.
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected(context)) {
                    Logger.d(tag, tag + "-onMyRefresh-");
                    if (presenter != null) {
                        // Zeroes the presenter's paging fields so the reload starts again from the
                        // first page.
                        presenter.pageIndex = 0;
                        presenter.rowNumber = 0;
                        refreshList();
                    }
                } else {
                    //网络错误
                    ToastUtils.showMessage(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }
        });

        // Runs before the first refreshList so the adapter and cacheHelper already exist when
        // getNewData or showError (which uses cacheHelper) is reached.
        setupAdapter();

        presenter = new PostListPresenter(context, originUid, aid, this, isMine, isMyFollow, listType, categoryId);
        refreshList();

    }

    /**
     * Builds a new adapter over adapterDataList and attaches it; the data callbacks call it again
     * after olderVersionSwitch has cleared adapter. cacheHelper is created once and kept across
     * such rebuilds.
     */
    private void setupAdapter() {

        adapter = new SocialWaterfallsListAdapter(originUid, adapterDataList, dialogColor, activity);
        recyclerView.setAdapter(adapter);
        if(cacheHelper == null){
            cacheHelper = new NorreDorHelper();
        }
        // 黑白模式
        if (app.isOneKeyGray) {
            GrayscaleUtils.setGray(add_icon);
            GrayscaleUtils.setGray(my_list_error_icon);
        }

        adapter.setItemClickListener(new SocialWaterfallsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void loadData() {
    }

    /**
     * Replaces all rows with a fresh page. With rows present, the cursor takes the server values
     * when positive and otherwise derives them from the data. For example, 10 posts whose last id
     * is "512" with newLastId 0 and nextOffset 0 give lastId 512 and nextOffset 10. No rows at all
     * lead to the no-data state.
     */
    @Override
    public void getNewData(boolean hasMore, int nextOffset, int newLastId, ArrayList results, ArrayList audioResults, ArrayList groupResults) {
        if (results != null) {
            if (!isRemoving() && !isDetached()) {
                if (recyclerView != null) {
                    my_list_error_layout.setVisibility(View.GONE);
                    error_layout.setVisibility(View.GONE);
                    if (loadingView != null)
                        loadingView.setVisibility(View.GONE);

                    if (refreshLayout.getVisibility() != View.VISIBLE)
                        refreshLayout.setVisibility(View.VISIBLE);

                    // adapterDataList is cleared below whatever the result, so an empty page
                    // leaves the list empty before showError runs.
                    ArrayList mergeList = new ArrayList();
                    ArrayList dataList = mergeDataList(results, audioResults, groupResults);
                    for (int i = 0; i < dataList.size(); i++) {
                        mergeList.add(dataList.get(i));
                    }
                    adapterDataList.clear();
                    if (mergeList.size() > 0) {
                        isLoadingMore = false;
                        dynamicList.clear();
                        dynamicList.addAll(results);
                        adapterDataList.addAll(mergeList);
                        if (results.size() > 0) {
                            if (newLastId > 0) {
                                lastId = newLastId;
                            } else {
                                // Post ids are strings, so a non-numeric id makes Integer.valueOf
                                // throw NumberFormatException.
                                lastId = Integer.valueOf(((DynamicSocialListBean) results.get(results.size() - 1)).id);
                            }
                            if (nextOffset > 0) {
                                this.nextOffset = nextOffset;
                            } else {
                                this.nextOffset = dynamicList.size();
                            }
                        } else {
                            if (newLastId > 0) {
                                lastId = newLastId;
                            } else {
                                // With no posts, the last row is a group map, or an audio map if
                                // there are no groups, so its fileID string becomes the cursor and
                                // nextOffset counts all rows instead of posts.
                                lastId = Integer.valueOf((String) ((HashMap) adapterDataList.get(adapterDataList.size() - 1)).get("fileID"));
                            }
                            if (nextOffset > 0) {
                                this.nextOffset = nextOffset;
                            } else {
                                this.nextOffset = adapterDataList.size();
                            }
                        }
                        if (error_layout != null)
                            error_layout.setVisibility(View.GONE);
                        if (refreshLayout.getVisibility() != View.VISIBLE)
                            refreshLayout.setVisibility(View.VISIBLE);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            }, 150);
                        } else {
                            // Reached after olderVersionSwitch has dropped the adapter; the new
                            // adapter is built over rows that are already filled.
                            setupAdapter();
                        }

                    } else {
                        showError(getResources().getString(R.string.social_no_data));
                    }
                    // Runs on both branches, so load-more follows hasMore and the refresh header
                    // closes even after showError.
                    refreshLayout.setEnableLoadMore(hasMore);
                    refreshLayout.finishRefresh();
                }
            }
        }


    }

    @Override
    public void getNextData(ArrayList results, String originUid, boolean hasMore, int nextOffset, int lastId) {
    }

    @Override
    public void getNewData(ArrayList items, String originUid, boolean hasMore, int rowNumber, int lastId) {
    }

    @Override
    public void getRecSocialListData(ArrayList results) {
    }

    /**
     * Appends a page. startIndex is taken before addAll, so 20 existing rows plus 5 new ones
     * notify positions 20 to 24. The cursor rules match getNewData but apply to the grown lists.
     * An empty page adds nothing yet still updates hasMore and closes the footer.
     */
    @Override
    public void getNextData(boolean hasMore, int nextOffset, int newLastId, ArrayList results, ArrayList audioResults, ArrayList groupResults) {
        if (results != null)
            if (!isRemoving() && !isDetached() && recyclerView != null) {
                int startIndex;
                ArrayList mergeList = new ArrayList();
                ArrayList dataList = mergeDataList(results, audioResults, groupResults);
                for (int i = 0; i < dataList.size(); i++) {
                    mergeList.add(dataList.get(i));
                }
                startIndex = adapterDataList.size();
                if (mergeList.size() > 0) {
                    isLoadingMore = false;
                    dynamicList.addAll(results);
                    adapterDataList.addAll(mergeList);
                    if (results.size() > 0) {
                        if (newLastId > 0) {
                            lastId = newLastId;
                        } else {
                            lastId = Integer.valueOf(((DynamicSocialListBean) results.get(results.size() - 1)).id);
                        }
                        if (nextOffset > 0) {
                            this.nextOffset = nextOffset;
                        } else {
                            this.nextOffset = dynamicList.size();
                        }
                    } else {
                        if (newLastId > 0) {
                            lastId = newLastId;
                        } else {
                            lastId = Integer.valueOf((String) ((HashMap) adapterDataList.get(adapterDataList.size() - 1)).get("fileID"));
                        }
                        if (nextOffset > 0) {
                            this.nextOffset = nextOffset;
                        } else {
                            this.nextOffset = adapterDataList.size();
                        }
                    }
                    //有新增数据,刷新列表
                    if (adapter != null) {
                        adapter.notifyItemRangeInserted(startIndex, mergeList.size());
                    } else {
                        setupAdapter();
                    }

                }
                refreshLayout.setEnableLoadMore(hasMore);
                refreshLayout.finishLoadMore();
            }
    }

    /**
     * Flattens three typed lists into maps in a fixed order: all audio, then all groups, then
     * posts. For example, 1 audio, 2 groups and 3 posts give 6 rows, with the posts at indices 3
     * to 5. audioResults and groupResults must be non-null because their sizes are read directly.
     */
    private ArrayList mergeDataList(ArrayList dynamicResults, ArrayList audioResults, ArrayList groupResults) {
        ArrayList mergeList = new ArrayList();
        for (int i = 0; i < audioResults.size(); i++) {
            HashMap audioMap = JsonHelper.objectToStringMap((AudioArticleBean) audioResults.get(i));
            mergeList.add(audioMap);
        }
        for (int i = 0; i < groupResults.size(); i++) {
            HashMap groupMap = JsonHelper.objectToStringMap((MemberGroupBean) groupResults.get(i));
            mergeList.add(groupMap);
        }
        for (int i = 0; i < dynamicResults.size(); i++) {
            DynamicSocialListBean data = (DynamicSocialListBean) dynamicResults.get(i);
            HashMap dataMap = JsonHelper.objectToStringMap(data);
            // The nested post fields are stored as their fastjson JSON text, replacing whatever
            // objectToStringMap put under those keys.
            String s_1 = JSON.toJSONString(data.attachements);
            String s_2 = JSON.toJSONString(data.userInfo);
            String s_3 = JSON.toJSONString(data.circleInfo);
            dataMap.put("attachements", s_1);
            dataMap.put("userInfo", s_2);
            dataMap.put("circleInfo", s_3);
            mergeList.add(dataMap);
        }
        return mergeList;
    }

    /**
     * Dereferences presenter, so it may only run after initViews has created it.
     */
    private void refreshList() {
        presenter.refresh();
        if (firstLoad4) {
            loadingView.setVisibility(View.VISIBLE);
            firstLoad4 = false;
        }
    }

    /**
     * Reloads on any non-null TextHolder, but only once an adapter exists and posts are loaded;
     * after the error_layout branch of showError clears dynamicList, these events are ignored.
     */
    @Subscribe
    public void updateListDatata(CommonHolder.TextHolder holder) {
        if (holder == null)
            return;
        if (adapter != null && dynamicList.size() > 0) {
            //更新列表数据
            refreshList();
        }
    }

    /**
     * The sticky login event is consumed and removed so it is not delivered again; the list is not
     * reloaded here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonHolder.AccountHolder holder) {
        if (holder != null) {
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

    /**
     * Same handling for the sticky MessageHolder event: it is removed without a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonHolder.MessageHolder holder) {
        if (holder != null) {
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

    @OnClick(R.id.add_icon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_icon:
                // Logged out, add_icon starts the one-key login flow; logged in, it hides
                // error_layout and reloads.
                if (!UserAccountManager.loggedIn) {
                    //没有登录显示登录页面
                    new OneKeyLoginHelper2(activity, context, null);
                } else {
                    //已经登录直接刷新数据
                    error_layout.setVisibility(View.GONE);
                    refreshList();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the EventBus registration made in initViews is
        // released, so no callback or event reaches the destroyed fragment.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        // 解绑事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void showError(String errorMsg) {
        cacheHelper.isSelf(originUid);
        error_layout.setVisibility(View.GONE);
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);

        // listType 1 reaches the inline layout only while logged in; logged out it falls to
        // error_layout, whose add_icon offers login.
        if (listType == 2 || listType == 3 || (listType == 1 && UserAccountManager.loggedIn)) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_error_tv.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = my_list_error_icon.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The margin is applied only inside the details page and only when the parent gives
            // LinearLayout params.
            if (isSocialDetailPage && layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dip2px(context, 400.0f);
            }
            my_list_error_icon.setLayoutParams(layoutParams);
            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.social_no_data_icon));
            // Tapping the empty icon retries the load; the listener is set anew on each call.
            my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshList();
                }
            });

            if (refreshLayout.getVisibility() != View.GONE) refreshLayout.setVisibility(View.GONE);
        } else {
            error_layout.setVisibility(View.VISIBLE);
            if (my_list_error_layout.getVisibility() != View.GONE) {
                my_list_error_layout.setVisibility(View.GONE);
            }
            // Clearing the posts also stops updateListDatata from reloading until new data
            // arrives.
            if (dynamicList != null) {
                dynamicList.clear();
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * presenter must already exist. Unlike onRefresh, this does not zero the presenter's paging
     * fields before refreshing.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        presenter.filterType = categoryId;
        presenter.refresh();
    }

    /**
     * autoRefresh fires the onRefresh listener set in initViews, which resets paging and reloads
     * when the network is up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        boolean olderVersion = app.olderVersion;
        // With the adapter dropped, the next non-empty getNewData or getNextData builds a new
        // one through setupAdapter.
        adapter = null;
        needReload = false;
        refreshLayout.autoRefresh();
    }
}

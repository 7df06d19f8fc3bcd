/*
 * Shows a live-coverage item list inside LivingListItemDetailActivity. It loads pages through
 * LivingPresenter and takes results back through the LivingView callbacks. The realTimeRefresh
 * argument picks one of two modes. In paged mode, pull-to-refresh starts again at offset 0 and
 * load-more moves forward by pageSize. In real-time mode, pulls merge into the current list, and a
 * Timer polls every refreshInterval; polled items wait in pendingList until the banner is tapped
 * or the list is scrolled to its end. Callers must set isRefresh, isInitialLoad and isLoadMore
 * before calling loadLivingList, because the callbacks read those flags to decide how to merge
 * into dataList, the list the adapter shows.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.adapter.DetailLivingListAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;
import com.raltetix.news.yuanherb.newsdetail.model.LivingResponseEvent;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.livedata.LivingPresenter;

import app.views.news.LivingView;

import toast.ToastUtils;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public class DetailLivingFragment extends AppBaseFragment implements LivingView, XRecyclerView.LoadingListener {
    @BindView(R.id.layout_living_list)
    FrameLayout layoutContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.see_detail_living_list2)
    RecyclerView xRecyclerView;
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.empty)
    TextView empty;

    /**
     * Number of polled items waiting in pendingList. addNewCount caps it at 999; it goes back to 0
     * when the banner is tapped or the timers stop.
     */
    public int newItemCount = 0;
    @BindView(R.id.more_tv_view)
    RelativeLayout more_tv_view;
    @BindView(R.id.more_tv)
    TypefaceTextView more_tv;

    LinearLayoutManager layoutManager;
    private DetailLivingListAdapter adapter;
    /**
     * Backing list shared with the adapter (passed to its constructor and to setEntities). It
     * holds LivingResponse.MainEntity items, which are cast on every read.
     */
    private ArrayList dataList = new ArrayList();
    private SeeLiving seeLiving;
    /**
     * Request cursor. In paged mode each load-more adds pageSize, so successive offsets are 0, 20,
     * 40.
     */
    private int offset = 0;
    private int pageSize = 20;
    /**
     * Set from the fileID of the last item in each non-empty response and sent with the next
     * request.
     */
    private int lastFileId = 0;
    /**
     * Set only by initViews. It lets the first loadLivingList use the response passed in the
     * arguments and lets showLoading and hideLoading toggle the spinner.
     */
    private boolean isInitialLoad = false;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * In paged mode this is true only when the last response held exactly pageSize items. In
     * real-time mode any non-empty response sets it true.
     */
    private boolean hasMore = false;
    private LivingPresenter presenter;
    private LivingResponse livingResponse;
    private String headerImgUrl;
    private String liveContent;
    private String aid;
    /**
     * One instance is reused for every sticky post, so fields set by an earlier post stay in place
     * unless they are overwritten.
     */
    LivingResponseEvent livingEvent = new LivingResponseEvent();
    /**
     * Touch tracking for the listview_top header: lastY is the previous pointer Y and deltaY is
     * the last move step, read on ACTION_UP.
     */
    private float downY = 0;
    private float lastY = 0;
    private float deltaY;
    private boolean isManualRefresh = false;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    /**
     * 도는 실시간 업데이트 페이지입니까
     */
    public boolean realTimeRefresh;
    public TimerTask refreshTask;
    public Timer refreshTimer;
    public int refreshInterval = 15000; // 15초
    /**
     * Poll cursor. It is filled from the ends of dataList, or from the last pending item after a
     * poll finds new items.
     */
    public int latestFileId = 0;
    /**
     * Passed unchanged as the offset of each poll request.
     */
    public int pollOffset = 0;
    /**
     * Held weakly so the fragment does not keep the activity alive. It can be empty until
     * initViews fills it from getActivity().
     */
    private WeakReference activityRef;
    /**
     * Set just before the automatic scroll to the bottom, so the one load-more that this scroll
     * fires is dropped.
     */
    private boolean skipNextRefresh = false;
    /**
     * True only during a real-time pull. It is copied to presenter.isRefresh and stops
     * updateLayoutManager from swapping the layout manager.
     */
    public boolean isPullRefreshing = false;
    private boolean isSlidingUp = false;
    private boolean isSlidingDown = false;
    /**
     * Once set, the banner text adds "+" after the count.
     */
    boolean countCapped = false;
    /**
     * 심지어 첫 번째 데이터 로딩입니까
     * realTimeRefresh에만 사용됩니다
     */
    private boolean isFirstLoad = true;
    /**
     * Polled items not yet shown. They join the end of dataList on a banner tap or in stopTimers.
     */
    private ArrayList pendingList = new ArrayList();
    private FragmentHandler handler;
    /**
     * An empty weak reference makes activityRef.get() return null until initViews replaces it.
     */
    public DetailLivingFragment(){
        activityRef = new WeakReference(null);
    }
    public DetailLivingFragment(LivingListItemDetailActivity activity){
        activityRef = new WeakReference(activity);
    }
    /**
     * Does nothing when the presenter is gone or the activity has been collected. It passes the
     * screen size to the presenter first, then either uses the response from the arguments (first
     * load only) or requests with the current offset and lastFileId, sending 1 as the mode value
     * for real-time pages.
     */
    private void loadLivingList() {
        if (presenter != null && activityRef.get() != null) {
            Display display = ((LivingListItemDetailActivity) activityRef.get()).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            presenter.setScreenSize(point);

            if (livingResponse != null && isInitialLoad) {
                getLivingData(livingResponse, ((LivingListItemDetailActivity) getActivity()).isDesc);
            } else {
                presenter.retryCount = 0;
                presenter.isRefresh = isPullRefreshing;
                presenter.requestLivingList(seeLiving.linkID, lastFileId, offset, aid, ((LivingListItemDetailActivity) getActivity()).isDesc, realTimeRefresh == true ? 1 : 0, false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Argument keys: "seeLiving" supplies the linkID for requests, and "livingResponse" may
        // hold a first page that is shown without a network call.
        seeLiving = (SeeLiving) arguments.getSerializable("seeLiving");
        livingResponse = (LivingResponse) arguments.getSerializable("livingResponse");
        aid = arguments.getString("aid");
        realTimeRefresh = arguments.getBoolean("realTimeRefresh");

        Logger.d("DetailLivingFragment aid ", aid);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Covers the no-argument constructor, which leaves the reference empty.
        if (activityRef.get() == null && getActivity() instanceof LivingListItemDetailActivity) {
            activityRef = new WeakReference(getActivity());
        }
        mdProLivingProgressbar.setIndicatorColor(dialogColor);
        v2.setVisibility(View.GONE);

        refreshLayout.setEnableRefresh(true);
        header_view.setAccentColor(dialogColor);

        // In real-time mode, reaching the bottom fires onLoadMore automatically. In paged mode,
        // getLivingData turns load-more on or off from hasMore.
        if(realTimeRefresh) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableAutoLoadMore(false);
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isPullRefreshing = false;


                // Swallows the load-more fired by the banner's programmatic scroll to the bottom.
                if(DetailLivingFragment.this.skipNextRefresh){
                    skipNextRefresh = false;
                    refreshlayout.finishLoadMore();
                    return;
                }

                if (!NetworkUtils.isConnected(ReaderApplication.getInstace().getApplicationContext())) {
                    ToastUtils.show(DetailLivingFragment.this.getResources().getString(R.string.base_check_net_setting));
                    refreshlayout.finishLoadMore();
                    return;
                }

                if (hasMore) {
                    isRefresh = false;
                    isInitialLoad = false;
                    isLoadMore = true;

                    // A real-time load-more asks again from the start, and getLivingData then
                    // replaces the whole list. Paged mode moves forward one page, e.g. offset 20
                    // becomes 40.
                    if (realTimeRefresh) {
                        offset = 0;
                        lastFileId = 0;
                    } else {
                        offset += pageSize;
                    }

                    loadLivingList();
                } else {
                    if (realTimeRefresh && newItemCount > 0){
                    }
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull time is written before the connectivity check, so it is recorded even
                // when offline.
                SharedPreferences prefs = getContext().getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
                if (prefs != null) {
                    prefs.edit().putLong("LAST_UPDATE_TIME", System.currentTimeMillis()).apply();
                }

                if (!NetworkUtils.isConnected(ReaderApplication.getInstace().getApplicationContext())) {
                    ToastUtils.show(DetailLivingFragment.this.getResources().getString(R.string.base_check_net_setting));
                    refreshlayout.finishRefresh();
                    // Flag -1 reports to listeners of the sticky event that the device is offline.
                    livingEvent.flag = -1;
                    Logger.d(tag, tag + "--1--点击屏幕重新加载");
                    EventBus.getDefault().postSticky(livingEvent);
                    return;
                }

                // Asks for items beyond what is held. For example, 35 items whose first fileID is
                // 812 give offset 35 and lastFileId 812; getLivingData then merges the reply with
                // the old list instead of replacing it.
                if (realTimeRefresh) {
                    offset = dataList != null ? dataList.size() : 0;
                    lastFileId = dataList != null && dataList.size() > 0 ? ((LivingResponse.MainEntity) dataList.get(0)).getFileID() : 0;
                    isPullRefreshing = true;
                } else {
                    offset = 0;
                    lastFileId = 0;
                }

                isRefresh = true;
                isInitialLoad = false;
                isLoadMore = false;
                loadLivingList();
            }
        });
        xRecyclerView.setNestedScrollingEnabled(true);

        layoutManager = new LinearLayoutManager(context);
        presenter = new LivingPresenter(this);
        presenter.onDestroy();
        isRefresh = false;
        // Marks the upcoming loadLivingList as the first load so it can use the argument response
        // and show the spinner.
        isInitialLoad = true;
        int themeGray = theme.themeGray;
        view_error_tv.setTextSize(14);
        view_error_tv.setTextColor(getResources().getColor(R.color.gray));

        // The adapter gets dataList itself, so later changes to dataList show after a notify call.
        adapter = new DetailLivingListAdapter(context, activity, dataList);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLayoutManager(layoutManager);

        loadLivingList();

        // Drags the listview_top header with the finger, clamped to between 0 and minus its
        // height. With a height of 120, a move ending at -130 is ignored and the header stays
        // where it was. The listener returns false so the list still scrolls, and returns true to
        // consume the event while the fragment is not attached.
        xRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isDetached() && isAdded() && listview_top != null) {
                    float nowY = motionEvent.getY();//获取Y轴信息
                    float offsetY = nowY - lastY;//获取Y轴移动多少
                    float nowTranslationY = listview_top.getTranslationY();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = nowY;
                            lastY = downY;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            //TextView 将要移动到的位置：现在的位置+移动距离
                            float translationY = nowTranslationY + offsetY;

                            //TextView 边界处理
                            if (translationY <= 0 && translationY >= -listview_top.getHeight()) {
                                listview_top.setTranslationY(translationY);
                            }
                            //现在的距离变成下一次移动前的距离
                            lastY = nowY;
                            deltaY = offsetY;
                            break;

                        // A negative last step means the finger was moving up. The first such
                        // release posts flag 1, and livingRefreshPrompted blocks repeats until a
                        // later refresh in getLivingData clears it.
                        case MotionEvent.ACTION_UP:
                            if (deltaY < 0) {
                                isSlidingUp = true;
                                isSlidingDown = false;
                                if (!livingRefreshPrompted) {
                                    livingRefreshPrompted = true;
                                    livingEvent.flag = 1;
                                    Logger.d(tag, tag + "---1--点击屏幕重新加载");
                                    Logger.d("livingResponseEvent", livingEvent.toString());
                                    EventBus.getDefault().postSticky(livingEvent);
                                }
                            } else {
                                isSlidingDown = true;
                                isSlidingUp = false;
                            }
                            break;
                    }
                    return false;
                }
                return true;
            }
        });

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops at the last item and polled items are waiting, they are
                // merged by clicking the banner. With 30 items, a last visible index of 29 meets
                // the test because 29 >= 30 - 1.
                if(realTimeRefresh) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemPosition = lastVisibleItemPosition;
                        itemPosition = layoutManager.getItemCount();

                        if ((newItemCount > 0) && (layoutManager.getChildCount() > 0) && (lastVisibleItemPosition >= itemPosition - 1)) {
                            more_tv_view.performClick();
                        }
                    }
                }
            }
        });

        // The handler and the banner click exist only in real-time mode, because only polling
        // fills pendingList.
        if(realTimeRefresh) {
            if (handler == null) {
                handler = new FragmentHandler(this);
            }
            more_tv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends the waiting items to the end of the list, brings the list back if it
                    // was hidden, and hides the error view. After 300 ms it scrolls as far down as
                    // the list allows, with skipNextRefresh set first.
                    newItemCount = 0;
                    more_tv_view.setVisibility(View.GONE);
                    dataList.addAll(pendingList);

                    if (dataList.size() > 0 && xRecyclerView.getVisibility() != View.VISIBLE) {
                        xRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (layout_error.getVisibility() != View.GONE) {
                        layout_error.setVisibility(View.GONE);
                    }
                    pendingList.clear();
                    DetailLivingFragment.this.adapter.notifyDataSetChanged();

                    if(activityRef.get() != null){
                        ((LivingListItemDetailActivity)activityRef.get()).getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DetailLivingFragment.this.isDetached() &&
                                        DetailLivingFragment.this.isAdded() &&
                                        !((LivingListItemDetailActivity)activityRef.get()).isFinishing()) {
                                    skipNextRefresh = true;
                                    DetailLivingFragment.this.xRecyclerView.smoothScrollBy(0, Integer.MAX_VALUE);
                                }
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    /**
     * Resets the cursor, scrolls to the top if it is not already there, and reloads in refresh
     * mode.
     */
    public void scrollToTopAndLoad(int currentPosition){
        offset = 0;
        lastFileId = 0;
        isRefresh = true;
        isInitialLoad = false;
        isLoadMore = false;
        if(xRecyclerView != null && xRecyclerView.getLayoutManager() != null && ((LinearLayoutManager)xRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0){
            xRecyclerView.smoothScrollToPosition(0);
        }
        loadLivingList();
    }

    // 清空列表后重新加载，并延时启动自动刷新
    public void resetAndReload(){
        // The list is emptied and the adapter notified before the request, so the reply is merged
        // into an empty list. isRefresh and isLoadMore keep their earlier values. The timer start
        // waits 300 ms and then goes through startAutoRefreshTimer's own checks.
        lastFileId = 0;
        offset = 0;
        isInitialLoad = false;
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadLivingList();
        if(activityRef.get() != null){
            ((LivingListItemDetailActivity)activityRef.get()).getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!DetailLivingFragment.this.isDetached() &&
                            DetailLivingFragment.this.isAdded() &&
                            !((LivingListItemDetailActivity)activityRef.get()).isFinishing()) {
                        DetailLivingFragment.this.startAutoRefreshTimer();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void showLoading() {
        // The spinner appears only for the first load; refreshes rely on the refresh layout's own
        // indicators.
        if (isInitialLoad) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String err) {
        // During a load-more, or a real-time refresh, an error only ends the indicators and keeps
        // the current list. In every other case the error view replaces the list and flag 0 is
        // posted.
        if (isLoadMore) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (isRefresh && realTimeRefresh) {
            if (xRecyclerView != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        } else {
            layout_error.setVisibility(View.VISIBLE);
            view_error_tv.setText(getResources().getString(R.string.str_not_data));
            xRecyclerView.setVisibility(View.GONE);
            livingEvent.flag = 0;
            EventBus.getDefault().postSticky(livingEvent);
        }
    }

    /**
     * Tapping the error view retries. Offline, it posts flag -1. In real-time mode with items
     * waiting, it merges them through the banner. Otherwise it reloads from offset 0.
     */
    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_error) {
            if (!NetworkUtils.isConnected(ReaderApplication.getInstace().getApplicationContext())) {
                ToastUtils.show(DetailLivingFragment.this.getResources().getString(R.string.base_check_net_setting));
                livingEvent.flag = -1;
                Logger.d(tag, tag + "--1--点击屏幕重新加载");
                EventBus.getDefault().postSticky(livingEvent);
                return;
            }

            if (realTimeRefresh && newItemCount > 0){
                more_tv_view.performClick();
            }else{
                offset = 0;
                lastFileId = 0;
                isRefresh = true;
                isInitialLoad = false;
                isLoadMore = false;
                loadLivingList();
            }
        }
    }

    /**
     * Main load callback. On a refresh or first load it copies the header data into livingEvent,
     * merges the items into dataList according to the mode and flags, updates the cursor, and
     * posts the event after user refreshes. It always ends both refresh indicators, even when
     * model is null.
     */
    @Override
    public void getLivingData(LivingResponse model, int isDesc) {
        if (model != null) {
            layoutContent.setVisibility(View.VISIBLE);
            if (xRecyclerView != null && xRecyclerView.getVisibility() != View.VISIBLE) {
                xRecyclerView.setVisibility(View.VISIBLE);
            }
            if (model.getMain() != null) {
                if (isRefresh || isInitialLoad) {
                    livingEvent.flag = 0;
                    livingEvent.liveStatus = model.getMain().getLiveStatus();
                    livingEvent.isRefresh = isRefresh;
                    if (model.getMain() != null) {
                        livingEvent.liveStream = model.getMain().getLiveStream();
                        livingEvent.articleInfo = model.getMain().articleInfo;
                        livingEvent.liveStreamArray = model.getMain().liveStreamArray;
                    }
                    liveContent = model.getMain().getContent();//取出live文章内容
                    livingEvent.liveTitle = liveContent;
                    // The first attached picture becomes the header image. An empty URL sends ""
                    // in the event but keeps the earlier headerImgUrl.
                    if (model.getMain().getAttachments() != null && model.getMain().getAttachments().getPics() != null &&
                            model.getMain().getAttachments().getPics().size() >= 1) {
                        String imageUrl = model.getMain().getAttachments().getPics().get(0);
                        if (imageUrl != null && !imageUrl.equals("")) {
                            headerImgUrl = imageUrl;
                            livingEvent.headerImgUrl = imageUrl;
                        } else {
                            livingEvent.headerImgUrl = "";
                        }
                    }
                }
            } else {
                // With no main entry, the title falls back to a placeholder string and publish is
                // set to 0.
                if (isRefresh || isInitialLoad) {
                    livingEvent.liveTitle = this.getResources().getString(R.string.live_no_submit);
                    livingEvent.publish = 0;
                    livingEvent.isRefresh = isRefresh;
                }
            }
            List<LivingResponse.MainEntity> list = model.getList();
            if (list != null && list.size() > 0) {
                // A paged refresh replaces the list, while a paged load-more appends to it.
                if (isRefresh && !realTimeRefresh) {//下拉刷新数据
                    dataList.clear();
                }

                if (realTimeRefresh) {
                    hasMore = true;
                } else {
                    // A full page means more may follow. For example, 20 items keep load-more
                    // enabled and 13 turn it off.
                    hasMore = (list.size() == pageSize ? true : false);
                    if (!hasMore) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }

                // The activity's current order is compared with the isDesc this response was
                // requested with.
                int isDescInActivity = ((LivingListItemDetailActivity) activity).isDesc;

                // Both branches put the new items before the old ones when the order matches and
                // this is not the first load. For example, old [A,B] and new [C] give [C,A,B]. On
                // the first pull, order 0 keeps only [C], while any other order keeps only [A,B].
                if(isRefresh && realTimeRefresh){
                    //下拉刷新数据前，取出之前的数据
                    ArrayList previousList = new ArrayList();
                    previousList.addAll(DetailLivingFragment.this.dataList);
                    DetailLivingFragment.this.dataList.clear();

                    if(isDescInActivity == 0){ //通过activity查询是顺序还是倒序，然后再过滤这次加载的数据是根据第一次加载的方式还是根据点击的方式加载的
                        //将新数据添加到第一位
                        dataList.addAll(model.getList());

                        //如果是第一次加载数据，即使下拉也不能重复加载
                        //如果是当前的数据加载方式就是第一次加载数据的方式，也不能重复加载
                        if(isDesc == isDescInActivity && !isFirstLoad){
                            dataList.addAll(previousList);
                        }
                    }else{
                        if(isDesc == isDescInActivity && !isFirstLoad) {
                            dataList.addAll(model.getList());
                        }

                        dataList.addAll(previousList);
                    }
                    // Cleared only after the first real-time pull merge; the other load paths
                    // leave it alone.
                    isFirstLoad = false;
                } else if (realTimeRefresh && isLoadMore) {
                    dataList.clear();
                    dataList.addAll(model.getList());
                } else {
                    dataList.addAll(model.getList());
                }

                // The cursor for the next request is the fileID of the last item in this response,
                // not the last item in dataList.
                lastFileId = model.getList().get(model.getList().size() - 1).getFileID();

                adapter.setEntities(dataList);

                //更新布局管理器
                if (realTimeRefresh && activityRef.get() != null) {
                    ((LivingListItemDetailActivity)activityRef.get()).getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!DetailLivingFragment.this.isDetached() &&
                                    DetailLivingFragment.this.isAdded() &&
                                    !((LivingListItemDetailActivity)activityRef.get()).isFinishing()) {
                                DetailLivingFragment.this.updateLayoutManager();
                            }
                        }
                    }, 300);
                }
                v2.setVisibility(View.GONE);
                layout_error.setVisibility(View.GONE);
            } else {//无数据时的界面
                // An empty reply clears the list only on refresh, but it always shows the error
                // view and hides the list, including during a load-more.
                if (isRefresh) {
                    dataList.clear();
                }
                layout_error.setVisibility(View.VISIBLE);
                view_error_tv.setText(getResources().getString(R.string.str_not_data));
                xRecyclerView.setVisibility(View.GONE);
            }

            // After a user refresh, the swipe prompt is re-armed and the event is posted marked as
            // coming from this fragment.
            if(isRefresh && !isInitialLoad) {
                livingRefreshPrompted = false;
                livingEvent.isFromFragmentRefresh = true;
                EventBus.getDefault().postSticky(livingEvent);
            }
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getLiveExtParamsData(LiveExtParamsBean model) {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Static, so one swipe prompt is shared by every instance of this fragment.
     */
    public static boolean livingRefreshPrompted = false;

    @Override
    public void hideLoading() {
        if (isInitialLoad) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // With the presenter null, later loadLivingList calls do nothing. The timer is stopped
        // here as well, because its task would otherwise build a new presenter.
        presenter.detach();
        presenter = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopTimers();
        super.onDestroyView();
    }

    /**
     * Paged mode only. From the top it starts a pull refresh through onRefresh; from further down
     * it only jumps to the top, so a second call is needed to refresh. Exceptions are printed and
     * swallowed.
     */
    public void smoothRefresh(){
        isManualRefresh = true;
        try {
            if (!realTimeRefresh) {
                if (((LinearLayoutManager) xRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    refreshLayout.autoRefresh();
                } else {
                    xRecyclerView.scrollToPosition(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void updateLayoutManager(){
        // Acts only when this fragment's page is the activity's current page, the mode is
        // real-time, and no pull is running.
        if (activity instanceof LivingListItemDetailActivity && ((LivingListItemDetailActivity) activity).currentPosition == ((LivingListItemDetailActivity) activity).livingPageInPosition) {
            if (realTimeRefresh && !isPullRefreshing) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) xRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // If everything fits on screen (the first item visible and the last visible item
                // fully shown), rows stack from the top. Otherwise a new manager with stackFromEnd
                // anchors the list to its last item.
                if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == lastCompletelyVisibleItemPosition) {
                    layoutManager.setStackFromEnd(false);
                } else {
                    layoutManager.setStackFromEnd(true);
                }

                xRecyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    public String getLiveContent(){
        return liveContent;
    }

    public String getHeaderImgUrl(){
        return headerImgUrl;
    }

    public void startAutoRefreshTimer() {
        // Starts polling only for the current page in real-time mode, and only when no timer
        // exists yet, so repeated calls never create a second timer.
        if (activity instanceof LivingListItemDetailActivity && ((LivingListItemDetailActivity) activity).currentPosition == ((LivingListItemDetailActivity) activity).livingPageInPosition) {
            if (!realTimeRefresh || refreshTimer != null) {
                return;
            }

            // The task runs on the timer thread and hands all its work to the UI thread. There it
            // checks again that the activity, the timer and the fragment are all still live,
            // because stopTimers or view destruction may have happened in between.
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    final LivingListItemDetailActivity act = (LivingListItemDetailActivity) activityRef.get();
                    if (act == null) {
                        return;
                    }
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (activityRef.get() != null && refreshTimer != null &&
                                    !DetailLivingFragment.this.isDetached() &&
                                    DetailLivingFragment.this.isAdded() &&
                                    !((LivingListItemDetailActivity)activityRef.get()).isFinishing()) {
                                Logger.d("realTimeAutoRefreshTimer", "查询是否有新的直播列表消息");
                                if (presenter == null) {
                                    presenter = new LivingPresenter(DetailLivingFragment.this);
                                    presenter.onDestroy();
                                }
                                if (presenter != null) {
                                    Display display = ((LivingListItemDetailActivity) activityRef.get()).getWindowManager().getDefaultDisplay();
                                    Point point = new Point();
                                    display.getSize(point);
                                    presenter.setScreenSize(point);

                                    presenter.retryCount = 0;
                                    // With no cursor yet, it takes the newest held item: the first
                                    // one when isDesc is 0, the last one otherwise.
                                    if (latestFileId <= 0 && dataList != null && dataList.size() > 0) {
                                        if (((LivingListItemDetailActivity) getActivity()).isDesc == 0) {
                                            latestFileId = ((LivingResponse.MainEntity) dataList.get(0)).getFileID();
                                        } else {
                                            latestFileId = ((LivingResponse.MainEntity) dataList.get(dataList.size() - 1)).getFileID();
                                        }
                                    }
                                    // Unlike loadLivingList, this passes true as the last argument
                                    // and uses latestFileId with pollOffset as the cursor.
                                    presenter.requestLivingList(seeLiving.linkID, latestFileId, pollOffset, aid, ((LivingListItemDetailActivity) getActivity()).isDesc, realTimeRefresh == true ? 1 : 0, true);
                                }
                            }
                        }
                    });
                }
            };
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                // The first poll comes after refreshInterval, then one every refreshInterval
                // (15000 ms each). The task hands its work to the main thread.
                refreshTimer.schedule(refreshTask, refreshInterval, refreshInterval);
            }
        }
    }

    public void stopTimers() {
        // Waiting items are moved into dataList before the banner state is reset, so they are kept
        // rather than lost.
        if (newItemCount > 0 && pendingList.size() > 0) {
            dataList.addAll(pendingList);
            pendingList.clear();
        }

        newItemCount = 0;
        more_tv_view.setVisibility(View.GONE);
        pendingList.clear();

        // Both timer and task are set to null so startAutoRefreshTimer can create fresh ones
        // later.
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Adds to the waiting count, capping it at 999. For example, 995 plus 10 becomes 999 and sets
     * countCapped. Once the count reaches 999, later calls change nothing and send no banner
     * update.
     */
    public void addNewCount(int count) {
        if (newItemCount < 999) {
            if (newItemCount <= 0) {
                newItemCount = count;
            } else {
                newItemCount += count;
            }

            if (newItemCount > 999) {
                newItemCount = 999;
                countCapped = true;
            }
            if (handler != null) {
                // The banner is updated through the handler, on the thread that created it in
                // initViews.
                handler.sendMessage(handler.obtainMessage(0));
            }
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive. Message 0
     * shows the banner with the waiting count, plus "+" once the count is capped.
     */
    private static class FragmentHandler extends Handler {
        WeakReference fragmentRef;

        public FragmentHandler(DetailLivingFragment activity) {
            fragmentRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (fragmentRef.get() != null) {
                        View more_tv_view = ((DetailLivingFragment) fragmentRef.get()).more_tv_view;
                        if (more_tv_view.getVisibility() != View.VISIBLE) {
                            more_tv_view.setVisibility(View.VISIBLE);
                        }

                        String cappedStr = ((DetailLivingFragment) fragmentRef.get()).countCapped ? "+" : "";

                        ((DetailLivingFragment) fragmentRef.get()).more_tv.setText(((DetailLivingFragment) fragmentRef.get()).newItemCount + cappedStr + "条新报道");
                    }
                    break;
            }
        }
    }

    /**
     * Poll callback. If any returned fileID already appears in dataList, nothing is added. For
     * example, held ids [5,6] and reply [6,7] add nothing. Otherwise the reply is counted, queued
     * in pendingList, and latestFileId moves to the last queued item. On a duplicate, latestFileId
     * is resynced from the newest held item.
     */
    @Override
    public void getLivingDataFromRealTime(LivingResponse model) {
        if (model != null) {
            List<LivingResponse.MainEntity> list = model.getList();
            if (list != null && list.size() > 0) {
                boolean exist = false;
                for (int i = dataList.size() - 1; i >= 0 && !exist; --i) {
                    for (int j = list.size() - 1; j >= 0; --j) {
                        if (((LivingResponse.MainEntity) dataList.get(i)).getFileID() == list.get(j).getFileID()) {
                            exist = true;
                        }
                    }
                }
                if (!exist) {
                    addNewCount(list.size());
                    pendingList.addAll(model.getList());
                    latestFileId = ((LivingResponse.MainEntity) pendingList.get(pendingList.size() - 1)).getFileID();
                } else if (dataList.size() > 0) {
                    if (((LivingListItemDetailActivity) getActivity()).isDesc == 0) {
                        latestFileId = ((LivingResponse.MainEntity) dataList.get(0)).getFileID();
                    } else {
                        latestFileId = ((LivingResponse.MainEntity) dataList.get(dataList.size() - 1)).getFileID();
                    }
                }
            }
        }

        refreshLayout.finishLoadMore();
    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse model){
        if (model != null) {
            List<LivingResponse.MainEntity> list = model.getList();
            if (list != null && list.size() > 0) {
                ArrayList previousList = new ArrayList();
                previousList.addAll(list);
                previousList.addAll(dataList);
                dataList.clear();
                dataList.addAll(previousList);
                refreshLayout.finishRefresh();
            }
        }
    }
}

/*
 * Shows one column's small videos as a two-column grid and pages them through a NewsListPresenter.
 * The presenter reports back through getNewData, getNextData and setHasMoretData. setHasMoretData
 * stores a paging cursor that requestData sends back on the next load, and a refresh resets that
 * cursor. For restricted columns, the user's group and login state decide whether the list or a
 * restriction panel is shown. When the fragment is built with toolbar and header views, in the old
 * header mode, vertical drags slide those bars by 46dp and flip the shared ReaderApplication
 * isZoom flag, which onUserVisible and onUserInvisible read to offset the list. readArguments must
 * run before initView, because initView reads currentColumn at once.
 */
package com.raltetix.news.yuanherb.smallVideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.smallVideo.adapter.SmallVideoAdapter;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastVideoDetailsFragment.SpacingItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.callback2.NewsListView;
import app.crypto.NewsListPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import logging.DeviceUtils;
import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SmallVideoFragment extends BaseFragment implements NewsListView {
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.no_data)
    LinearLayout no_data;
    SmallVideoAdapter adapter;
    NewsListPresenter presenter;
    boolean hasScrolledHeader = false;

    /**
     * Holds the HashMap items shown in the grid. It is only cleared and refilled, never
     * reassigned, because the adapter is built over this same list in initView.
     */
    public ArrayList dataList = new ArrayList<>();
    public Column currentColumn = null;
    public boolean isHomeScroll = false;
    /**
     * These four values form the paging cursor that setHasMoretData stores and requestData sends
     * back. rowNumber starts at -1 until the first setHasMoretData, and a refresh or retry sets
     * all four to 0.
     */
    private int lastFileId = 0;
    private int rowNumber = -1;
    private int lastDataId = 0;
    int lastOffset = 0;

    /**
     * Only headerMode 0, together with the old toolbar header setting, turns on drag animation and
     * the 46dp list offsets.
     */
    int headerMode = 0;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator headerLayoutAnimator = null;
    ValueAnimator headerAnimator;

    Toolbar toolbar;
    LinearLayout headerLayout;
    LinearLayout secondHeaderLayout;

    /**
     * 头部占位符的控件
     */
    View placeholderView;
    View anchorView;
    View zoomHintView;

    private float pendingTouchY = 0;
    private float lastTouchY = 0;
    /**
     * These hold the touch position of the previous MOVE or DOWN event, so each move is measured
     * as a step from the last event rather than from the first touch.
     */
    int previousY = 0;
    int previousX = 0;
    int moveX;
    int moveY;
    int downX;
    int downY;
    /**
     * Updated only when the scroll state changes, and read by the visibility callbacks to decide
     * whether to shift the list.
     */
    boolean isListAtTop = true; // 列表是否在顶部



    private void animateToolbars(int direction, int moveY, int previousY) {
        if (toolbar != null) {
            new StringBuilder().append(moveY).append("<==========>").append(previousY);
            // Running animators are cancelled first, so a new gesture starts from the bars'
            // current translationY instead of competing with an older animation.
            if (toolbarAnimator != null && toolbarAnimator.isRunning())
                toolbarAnimator.cancel();
            toolbarAnimator = null;
            if (headerLayoutAnimator != null && headerLayoutAnimator.isRunning())
                headerLayoutAnimator.cancel();
            if (headerAnimator != null && headerAnimator.isRunning())
                headerAnimator.cancel();


            // A negative delta means the finger moved up. The toolbar moves up only when isZoom is
            // false and moves down only when it is true, so repeated drags the same way don't
            // restart it.
            if ((moveY - previousY) < 0) {
                //向上滑动
                if (!ReaderApplication.getInstace().isZoom) {
                    // The toolbar slides from its current offset to -46dp, which is the same
                    // distance the header and list offsets use.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46.0F));
                    placeholderView.getLayoutParams();

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once the toolbar is hidden, the zoom hint appears and, where
                            // supported, the decor view's flags are replaced with the light status
                            // bar flag.
                            zoomHintView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                //向下滑动
                placeholderView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            zoomHintView.setVisibility(View.GONE);
                            if (DeviceUtils.isFullScreenSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });

                }
            }
            // toolbarAnimator stays null when the toolbar is already in the requested position.
            if (toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
            }


            // isZoom is flipped at once, not when the animation ends, and onUserVisible and
            // onUserInvisible read this new value to choose the list offset.
            if ((moveY - previousY) < 0) {
                ReaderApplication.getInstace().isZoom = true;
                headerLayoutAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", headerLayout.getTranslationY(), -DensityUtils.dp2px(context, 46.0F));
            } else {
                //向下滑动
                headerLayoutAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", headerLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (headerLayoutAnimator != null) {
                headerLayoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                headerLayoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
                headerLayoutAnimator.start();
            }
        }
    }

    /**
     * Sends the cursor from the last setHasMoretData, so before any callback rowNumber is still
     * -1.
     */
    private void requestData() {
        presenter.loadMore(true, lastFileId, rowNumber, lastDataId, lastOffset);
    }


    private void showRestrictError(boolean show) {
        // The first hint is used when the user is in the column's group or not logged in, and the
        // second when the user is logged in but outside the group.
        if (show) {
            restrict_error_tv.setText(
                        getResources().getString((containsUserGroup || !UserAccountManager.loggedIn) ?
                            R.string.column_restrict_hint :
                            R.string.column_restrict_hint2));
            // The click listener is attached only on the change to visible, so repeated calls
            // don't install it again.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user outside the group gets no action. Otherwise, with items
                        // already loaded, the panel is only hidden. A logged-in user with a
                        // current user hides it and calls the presenter, and anyone else is sent
                        // to the one-key login with "isdetail" set.
                        if (!containsUserGroup && UserAccountManager.loggedIn) return;
                        if (UserAccountManager.loggedIn && dataList != null && dataList.size() > 0) {
                            showRestrictError(false);
                            return;
                        }
                        if (UserAccountManager.loggedIn && getCurrentUser() != null) {
                            showRestrictError(false);
                            presenter.onDestroy();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(hostActivity
                                    , context, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Set only through the SmallVideoActivity constructor, and used by getNewData to set the title
     * text.
     */
    SmallVideoActivity activity;


    /**
     * Android recreates fragments through the no-argument constructor, so the activity and views
     * passed to the other constructors are absent after recreation. With toolbar null, every drag
     * and offset path is skipped.
     */
    public SmallVideoFragment() {
        super();
    }

    public SmallVideoFragment(SmallVideoActivity activity) {
        super();
        this.activity = activity;
    }

    public SmallVideoFragment(Toolbar toolbar, LinearLayout headerLayout, View placeholderView, LinearLayout secondHeaderLayout, View anchorView, int headerMode, View zoomHintView) {
        super();
        // All seven fields are stored only when a toolbar is given, and the toolbar-dependent
        // paths check toolbar before touching the other views.
        if (toolbar != null) {
            this.secondHeaderLayout = secondHeaderLayout;
            this.headerLayout = headerLayout;
            this.placeholderView = placeholderView;
            this.toolbar = toolbar;
            this.anchorView = anchorView;
            this.headerMode = headerMode;
            this.zoomHintView = zoomHintView;
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // The bundle must carry a Column under "column", because the next line and initView
        // dereference it.
        currentColumn = (Column) bundle.getSerializable("column");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        new StringBuilder().append("==========>").append(currentColumn.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.small_video_fragment;
    }


    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clearing this column's snapshot means the first getNewData finds it empty and skips the
        // comparison that triggers notifyDataSetChanged.
        cache.put("small_video_list" + currentColumn.columnId, "");
        ColumnViewState initailState = new ColumnViewState();
        initailState.context = context;
        initailState.requestService = this;
        initailState.column = currentColumn;
        // The presenter receives this fragment as requestService, which is how the NewsListView
        // callbacks below reach it.
        presenter = new NewsListPresenter(initailState);
        if (currentColumn != null) {
            containsUserGroup = ((BaseActivity) hostActivity).checkColumnContainUserGroupID
                    (currentColumn.accessType, currentColumn.allowUserGroupID);
        }
        // Outside the user group, the restriction panel is shown and no load is started.
        if (containsUserGroup) {
            if (shouldLoadData(getParentFragment())) {
                presenter.onDestroy();
            }
        } else {
            showRestrictError(true);
        }

        adapter = new SmallVideoAdapter(getContext(), dataList);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        int small_video_list_split_number = appConfig.configBean.FenceSetting.small_video_list_split_number;
        // The split setting is in dp and is used for both spacing arguments, and no decoration is
        // added when it is 0 or less.
        if (small_video_list_split_number > 0) {
            recycler.addItemDecoration(
                    new SpacingItemDecoration(DensityUtils.dp2px(context, small_video_list_split_number),
                            DensityUtils.dp2px(context, appConfig.configBean.FenceSetting.small_video_list_split_number)));
        }
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(adapter);
        FooterView footerview = new FooterView(context);
        footerview.setTextView("查看更多新闻");
        footerview.setTheme(maxCount, appConfig.isDarkMode);
        recycler.y(maxCount, appConfig.isDarkMode);
        recycler.setFootView(footerview);
        if (isHomeScroll) {
            if (appConfig.configBean.FenceSetting.isScroll) {
                if (headerMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && toolbar != null) {
                    //老版
                    recycler.setPadding(0, DensityUtils.dp2px(context, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight + appConfig.staBarHeight, 0, 0);
                    recycler.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            final float rawY = event.getY();
                            float translationY = toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downY = (int) event.getY();
                                    downX = (int) event.getX();
                                    lastTouchY = downY;
                                    previousY = downY;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();
                                    new StringBuilder().append(previousY).append("Action_up").append(moveY).append("<==========>").append(moveY - previousY);
                                    // A step counts only when it is mostly vertical. For example,
                                    // previousY 300, moveY 270 and an x change of 5 gives a delta
                                    // of -30, which passes the 20px checks and hides the bars. A
                                    // diagonal step with an x change of 25 is ignored.
                                    if (Math.abs(moveX - previousX) < 20 && Math.abs(moveY - previousY) > 20) {
                                        animateToolbars(0, moveY, previousY);
                                    }
                                    lastTouchY = rawY;
                                    previousY = moveY;
                                    previousX = moveX;
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the event to the RecyclerView, so scrolling
                            // still works while the bars animate.
                            return false;
                        }
                    });
                } else {
                    recycler.setPadding(0, DensityUtils.dp2px(context, 46.0F) + appConfig.staBarHeight, 0, 0);
                }
            }
        }

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
                super.onScrollStateChanged(recyclerview, newState);
                // 判断列表是否在顶部，判断recyclerview.canScrollVertically(-1)为false就是已经在顶部了
                final boolean isOnTopScroll = recyclerview.canScrollVertically(-1);
                isListAtTop = !isOnTopScroll;
                new StringBuilder().append("-------> ???").append(isOnTopScroll);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                new StringBuilder().append("-------> ???").append(dy);
            }
        });

        no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-view retry resets the cursor just as pull-to-refresh does, then
                // refreshes.
                lastOffset = 0;
                isRefresh = true;
                isLoadMore = false;
                lastFileId = 0;
                rowNumber = 0;
                lastDataId = 0;
                presenter.refreshData(false);
            }
        });
        adapter.setOnItemClickListener(new SmallVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                // The whole list goes into the cache for the player screen. The tapped position, its
                // fileID and the paging cursor go in the extras so the player can keep loading.
                cache.putObject("small_video_dataMapList", dataList);
                ArrayList dataMapList = null;
                dataMapList = (ArrayList) cache.getObject("small_video_dataMapList");

                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", currentColumn);
                bundle.putBoolean("isSmallVideo", true);
                bundle.putInt("currentPostion", position);
                // Each item is a HashMap whose "fileID" and "columnID" values are cast to String;
                // any other type throws ClassCastException here.
                bundle.putString("aid", (String) ((HashMap) dataList.get(position)).get("fileID"));
                bundle.putString("columnID", (String) ((HashMap) dataList.get(position)).get("columnID"));
                bundle.putSerializable("currentColumn", currentColumn);
                bundle.putInt("lastFileID", lastFileId);
                bundle.putInt("rowNumber", rowNumber);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the cursor and starts over, while load more keeps the stored
                // cursor.
                isRefresh = true;
                isLoadMore = false;
                lastFileId = 0;
                rowNumber = 0;
                lastDataId = 0;
                presenter.refreshData(false);
            }

            @Override
            public void onLoadMore() {
                Logger.i("NewsColumnRvListFragment", "onLoadMore====");
                isRefresh = false;
                isLoadMore = true;
                requestData();
            }
        });
    }


    @Override
    protected void onUserInvisible() {
        if (toolbar != null) {
            if (headerMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && isListAtTop
                    && ReaderApplication.getInstace().isZoom) {
                if (!hasScrolledHeader) {
                    recycler.scrollBy(0, DensityUtils.dp2px(context, 46.0F));
                    hasScrolledHeader = true;
                }
            }
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onUserVisible() {
        // A nonzero accessType marks a restricted column. Group membership is checked again each
        // time the fragment becomes visible, because login may have changed, and a reload is tried
        // only when the list is empty.
        if (currentColumn != null && currentColumn.accessType != 0) {
            containsUserGroup = ((BaseActivity) hostActivity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
            if (containsUserGroup) {
                if (UserAccountManager.loggedIn) {
                    showRestrictError(false);
                    if (dataList == null || dataList.size() <= 0) {
                        if (shouldLoadData(getParentFragment())) {
                            presenter.onDestroy();
                        }
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // Open columns go through this branch only once, after which dataLoaded blocks it.
            if (shouldLoadData(getParentFragment()) && !dataLoaded) {
                presenter.onDestroy();
            }

        }
        if (isHomeScroll && toolbar != null) {
            if (headerMode == 0 && appConfig.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isListAtTop
                        && ReaderApplication.getInstace().isZoom) {
                    if (!hasScrolledHeader) {
                        recycler.scrollBy(0, DensityUtils.dp2px(context, 46.0F));
                        hasScrolledHeader = true;
                    }
                } else if (isListAtTop && !ReaderApplication.getInstace().isZoom && hasScrolledHeader) {
                    recycler.scrollBy(0, -DensityUtils.dp2px(context, 46.0F));
                    Logger.w(tag, isListAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    hasScrolledHeader = false;
                }
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showCloseApp() {
    }

    @Override
    public void startLoadNetData(boolean isFromCache, boolean isPreload) {
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    @Override
    public void setSubColumn(NewColumn currentcolumn, ArrayList columnList) {
    }

    @Override
    public void getNewData(int itemState, ArrayList dataLists, boolean isHomeScroll, boolean isFromCache, boolean update) {

        // Late callbacks after the view or host is gone are dropped.
        if (no_data == null || dataLists == null || hostActivity == null || isRemoving() || isDetached() || context == null)
            return;
        Logger.i("NewsColumnRvListFragment", "getNewData====" + new Date(System.currentTimeMillis()).toString());
        // A non-empty result replaces the whole list. The title comes from the first item's
        // "originColumnName" only when the title is still empty, and an empty result shows the
        // empty view and a fixed title.
        if (dataLists.size() > 0) {
            dataLoaded = true;
            no_data.setVisibility(View.GONE);
            this.isRefresh = false;
            dataList.clear();
            dataList.addAll(dataLists);

            try {
                // A cast failure here is only printed, and the items already copied into dataList
                // stay.
                String originColumnName = (String) ((HashMap) dataLists.get(0)).get("originColumnName");
                if (activity != null && StringUtils.isEmpty(activity.tv_title.getText().toString())) {
                    activity.tv_title.setText(originColumnName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            no_data.setVisibility(View.VISIBLE);
            Logger.d("========", "dataLists的长度：" + dataLists.size());
            this.dataList.clear();
            this.dataList.addAll(dataLists);
            if (activity != null) {
                activity.tv_title.setText("小视频");
            }
        }


        // The adapter is notified only when an earlier snapshot exists and differs from the new
        // list's toString. The first load after initView finds an empty snapshot, and a refresh
        // with identical items finds an equal one, so neither notifies here.
        String lastAdapter = cache.getString("small_video_list" + currentColumn.columnId);
        if (!StringUtils.isEmpty(lastAdapter)) {
            if (!lastAdapter.equals(dataLists.toString())) {
                adapter.notifyDataSetChanged();
            }
        }
        cache.put("small_video_list" + currentColumn.columnId, dataLists.toString());
        //更新刷新时间长---
        cache.put("key_news_column_update_time_" + currentColumn.columnId, "" + System.currentTimeMillis());
        if (recycler != null) {
            Logger.d("zzz", "key_news_column_update_time_");
            // Ends the pull-to-refresh state whatever the result was.
            recycler.refreshComplete();
        }

        Logger.i("NewsColumnRvListFragment", "getNewData====");
    }

    @Override
    public void getNextData(int itemState, ArrayList dataLists) {
        if (hostActivity == null || isRemoving() || isDetached() || context == null) return;
        if (dataLists.size() > 0) {
            Logger.w(tag, tag + "-getNextData-" + dataLists.size());
            try {
                // Only the items StringUtils.getNewItems returns from the current list, the new
                // page and rowNumber are appended, and an exception there leaves the list as it
                // was.
                ArrayList singleList = StringUtils.getNewItems(dataList, dataLists, rowNumber);
                if (singleList.size() > 0) {
                    dataList.addAll(singleList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (dataList.size() == 0) {
            this.recycler.setVisibility(View.GONE);

        }
        if (recycler != null) {
            recycler.loadMoreComplete();
        }

        if (recycler != null && !isDetached() && isAdded() && !isRemoving())
            recycler.setNoMore(dataLists.size() <= 0);
    }

    /**
     * An ActivationHolder event on the main thread redraws all items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder bean) {
        boolean olderVersion = appConfig.olderVersion;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTenantExpireDialog(String templateMsg) {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showTenantExpireDialog(templateMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the bus holds no reference once the fragment is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments shown again by a transaction come back through here and rerun the visibility
        // checks and header offsets.
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean isReportEnabled() {
        return true;
    }


    @Override
    public void setHasMoretData(boolean hasMore, int lastFileID, int rowNumber, int lastDataId, int lastObjectID) {
        if (hostActivity == null || isRemoving() || isDetached() || context == null) return;
        // lastObjectID is stored as lastOffset, the last value that requestData sends.
        this.hasMore = hasMore;
        this.lastFileId = lastFileID;
        this.rowNumber = rowNumber;
        this.lastDataId = lastDataId;
        this.lastOffset = lastObjectID;
        updateHasMore(hasMore);
    }
}

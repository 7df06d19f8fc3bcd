/*
 * Shows one column's programme list inside a parent details fragment and, for today's first
 * column, moves the live row forward on a timer. The arguments supply the column list, the
 * selected index and the poster and stream data, and the selected column's items fill svaList,
 * which the adapter shows. Tapping a row asks the parent TvCastDetailsFragment to play the live
 * stream or that item's own address. scheduleNext reads the next item's start time,
 * scheduleNextProgramme posts a delayed message, and ScheduleHandler then advances the adapter's
 * playing index and scrolls; onPause and onResume set the schedule aside and re-arm it.
 * Pull-to-refresh and tapping the error layout reload the column through ProgrammePresenter, whose
 * callbacks replace svaList.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import tvcast.ProgrammeListAdapter;
import logging.Logger;
import newslist.NewsListView;
import tvcast.presenter.ProgrammePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 电视节目的fragment
 */
public class TvcastSavListFragment extends AppBaseFragment implements NewsListView,
        ListViewOfNews.OnRefreshListener {
    @BindView(R.id.sav_listview)
    ListViewOfNews sav_listview;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;

    /**
     * Every column passed in the arguments; readArguments leaves it non-null, and index2 picks one
     * of them.
     */
    private ArrayList<TvcastProgrammeBean> columnList;
    /**
     * Items of the selected column; the same list instance goes to the adapter and to the parent's
     * playVideo, so it is refilled in place with clear and addAll rather than replaced.
     */
    private ArrayList<TvcastProgrammeBean.SvaListBean> svaList = new ArrayList<>();

    /**
     * -1 means no column was selected; only index 0 together with isToday turns on live tracking
     * and auto-scroll.
     */
    private int index2 = -1;

    private String parentHomePosterBg, parentHomeBg;
    private String columnStyle;

    private String todayParentLivingUrl;//直播流地址
    /**
     * Set by pauseSchedule when a handler exists; onResume consumes it once to schedule the next
     * programme again.
     */
    private boolean pendingResume = false;


    private ProgrammePresenter dataLoader;
    private ProgrammeListAdapter adapter;


    private boolean isToday;//是否是今天的节目单
    public boolean scheduleActive = false;
    /**
     * One-shot guard: scrollToNextPosition clears it after one smooth scroll, and it is reloaded
     * from adapter.isAutoScroll() after a data load, a schedule tick or becoming visible.
     */
    private boolean canAutoScroll = true;

    @Override
    protected void readArguments(Bundle args) {
        if (args.containsKey("column")) {
            columnList = (ArrayList<TvcastProgrammeBean>) args.getSerializable("column");
        }
        if (columnList == null) {
            columnList = new ArrayList<>();
        }
        if (args.containsKey("index")) {
            index2 = args.getInt("index", -1);
        }
        if (args.containsKey("column_style")) {
            columnStyle = args.getString("column_style");
        }
        if (args.containsKey("isToday")) {
            isToday = args.getBoolean("isToday");
        }
        if (args.containsKey("parent_homeposter_bg")) {
            parentHomePosterBg = args.getString("parent_homeposter_bg");
        }
        if (args.containsKey("parent_homg_bg")) {
            parentHomeBg = args.getString("parent_homg_bg");
        }
        if (args.containsKey("TodayParentLivingUrl")) {
            todayParentLivingUrl = args.getString("TodayParentLivingUrl");
        }
        // Items are copied only for an index in range; with 3 columns only 0 to 2 pass, and
        // otherwise svaList stays empty and initListView shows the no-data error.
        if (columnList != null && index2 != -1 && index2 <= columnList.size() - 1) {
            svaList.addAll(columnList.get(index2).getSvaList());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_sav_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViews() {
        //错误样式布局
        if (theme.themeGray == 1) {
            // A grey theme uses a fixed grey loading colour, and any other theme parses the
            // theme's colour string.
            sav_listview.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            sav_listview.setLoadingColor(Color.parseColor(theme.themeColor));
        }
        ViewGroup.LayoutParams errorImageParams = view_error_iv.getLayoutParams();
        // Error image starts at 200dp square; showError resizes it to 160dp when the error is
        // actually shown.
        errorImageParams.width = DensityUtils.dip2px(context, 200.0F);
        errorImageParams.height = DensityUtils.dip2px(context, 200.0F);
        view_error_iv.setLayoutParams(errorImageParams);
        view_error_tv.setTextSize(14);
        LinearLayout.LayoutParams   layoutParams = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
        layoutParams.setMargins(0, DensityUtils.dip2px(context, 5.0F),0,0);
        view_error_tv.setLayoutParams(layoutParams);
        // The handler is created before the list is set up, so scheduleNext has a handler to post
        // to.
        initScheduleHandler();
        initListView();
    }



    /**
     * 初始化节目单
     */

    private void initListView() {
        // The last flag is true only for today's first column, the one whose live row is tracked.
        adapter = new ProgrammeListAdapter(context, this, svaList, dialogColor, index2 == 0 && isToday);
        sav_listview.setAdapter(adapter);
        sav_listview.setRefreshable(true);
        sav_listview.setOnRefreshListener(this);
        if (svaList.size() <= 0) {
            showError(context.getResources().getString((R.string.no_program_data_content)));
        } else {
            layout_error.setVisibility(View.GONE);
            sav_listview.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new ProgrammeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isLive, TvcastProgrammeBean.SvaListBean svaListBean) {
                // Clicks do nothing unless the parent is a TvCastDetailsFragment.
                if (getParentFragment() instanceof TvCastDetailsFragment) {
                    ((TvCastDetailsFragment) getParentFragment()).updateListSelection(position);
                    // Address: the live row plays todayParentLivingUrl, type 2 items play their
                    // publish URL, and other items play their sva address; only the "电视" style
                    // shows a non-live item's own poster, and every other style uses the parent
                    // poster.
                    if (columnStyle.equalsIgnoreCase("电视")) {
                        ((TvCastDetailsFragment) getParentFragment()).playVideo(true, svaList, isLive ? todayParentLivingUrl : (svaListBean.getType() == 2 ? svaListBean.getPublishUrl() : svaListBean.getSvaAddress()), isLive ? parentHomePosterBg : svaListBean.getPoster(), parentHomeBg, svaListBean.getTitle(), isLive);
                    } else {
                        ((TvCastDetailsFragment) getParentFragment()).playVideo(true, svaList, isLive ? todayParentLivingUrl : (svaListBean.getType() == 2 ? svaListBean.getPublishUrl() : svaListBean.getSvaAddress()), parentHomePosterBg, parentHomeBg, svaListBean.getTitle(), isLive);
                    }
                }
            }
        });
        sav_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback; canAutoScroll lets only the first call after
                // re-arming actually scroll.
                scrollToNextPosition();
            }
        });
    }

    /**
     * 明天和昨天没有直播功能 不能滚动  滚动到下一节目正在直播
     */
    private void scrollToNextPosition() {
        // Acts only once the list has laid out rows, for today's schedule, and only in the first
        // column.
        if (sav_listview.getLastVisiblePosition() >= 0 && isToday) {
            if (index2 == 0 && adapter != null) {
                // Target position is the playing index plus one, e.g. playing index 4 scrolls to
                // position 5; the guard accepts targets up to svaList.size().
                if (canAutoScroll && (adapter.getPlayingIndex() + 1 <= svaList.size())) {
                    canAutoScroll = false;
                    sav_listview.smoothScrollToPosition(adapter.getPlayingIndex() + 1);
                }
            }
        }
    }

    /**
     * 根据下一节目的开始时间(时:分)发送延时切换消息
     */
    public void scheduleNextProgramme(String TAG) {
        // TAG is expected as "HH:mm"; an empty tag schedules nothing.
        if (StringUtils.isEmpty(TAG)) {
            return;
        }
        String[] time = TAG.split(":");
        if (time.length >= 0 && null != scheduleHandler) {
            // Example: at 14:20 the tag "15:00" gives 40 minutes, which is 2,400,000 ms; a time
            // already past gives a negative delay.
            long delay = millisUntilTime(Integer.valueOf(time[0]), Integer.valueOf(time[1]));
            // Skips start times that are past or under 100 ms away, and tags already scheduled, so
            // one start time never queues two messages.
            if (delay < 100 || currentScheduleTag.equalsIgnoreCase(TAG)) {
                return;
            }
            Logger.log("tvcast", "距离下一个节目单的时间差：" + delay);
            this.currentScheduleTag = TAG;
            // The message carries the tag so the handler can check it is still the current one
            // when it fires.
            Message message = scheduleHandler.obtainMessage(1, TAG);
            scheduleHandler.sendMessageDelayed(message, delay);
            scheduleActive = true;
        }
    }

    /**
     * The last "HH:mm" tag scheduled; empty until the first one.
     */
    private String currentScheduleTag = "";

    private Handler scheduleHandler = null;

    private void initScheduleHandler() {
        scheduleHandler = new ScheduleHandler(activity);
    }


    /**
     * An inner class so it can read the fragment's adapter and tag, and the activity is held only
     * weakly.
     */
    private class ScheduleHandler extends Handler {
        WeakReference activityRef = null;

        ScheduleHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) activityRef.get();
            // Messages are dropped once the activity has been collected or the fragment is
            // detached.
            if (null == activity || isDetached()) {
                return;
            } else {
                switch (msg.what) {
                    case 1:
                        // Only the tag still current is acted on, and an out-of-date message is
                        // just logged.
                        if (msg.obj.equals(currentScheduleTag)) {
                            Logger.log("tvcast", "切换节目单：" + "HANDLER_SEND_TAG：" + currentScheduleTag + "===" + msg.toString());
                            adapter.setHasLiveItem(true);
                            // Marks the next row as live; the handler itself does not schedule the
                            // programme after it.
                            adapter.setPlayingIndex(adapter.getPlayingIndex() + 1);
                            if (adapter != null) {
                                // Re-arms auto-scroll so the list can move to the newly next row.
                                canAutoScroll = adapter.isAutoScroll();
                            }
                            scrollToNextPosition();
                        } else {
                            Logger.log("tvcast", "HANDLER_SEND_TAG 不一致：" + currentScheduleTag);
                        }
                        break;
                    default:
                        break;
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
    public void showError(String message) {
        // Swaps the list out for the error layout and shrinks the image to 160dp.
        view_error_tv.setText(message);
        layout_error.setVisibility(View.VISIBLE);
        sav_listview.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams2 = view_error_iv.getLayoutParams();
        layoutParams2.width = DensityUtils.dip2px(context, 160.0F);
        layoutParams2.height = DensityUtils.dip2px(context, 160.0F);
        view_error_iv.setLayoutParams(layoutParams2);
    }


    @Override
    public void initTvcastListData(List svaListBeans, int totalCount) {
        // A non-empty result refills svaList in place and hands the items to the adapter; an empty
        // result only clears svaList and makes no setItems call.
        if (svaListBeans.size() > 0) {
            layout_error.setVisibility(View.GONE);
            sav_listview.setVisibility(View.VISIBLE);
            svaList.clear();
            svaList.addAll(svaListBeans);
            adapter.setItems(svaListBeans);
        } else {
            svaList.clear();
        }
        // Ends the refresh indicator whether or not items arrived.
        sav_listview.onRefreshComplete();
        if (adapter != null) {
            canAutoScroll = adapter.isAutoScroll();
        }
    }

    @Override
    public void initTvcastProData(ArrayList yesterdayListBeans) {

    }

    @Override
    public void onRefresh() {
        loadSelectedProgramme();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduleHandler != null) {
            // Drops queued ticks, and the null handler makes scheduleNext return at once
            // afterwards.
            scheduleHandler.removeMessages(1);
            scheduleHandler = null;
        }
    }


    private void loadSelectedProgramme() {
        // An index out of range has nothing to load, so only the refresh indicator is stopped.
        if (index2 < 0 || index2 > columnList.size() - 1) {
            sav_listview.onRefreshComplete();
            return;
        }
        TvcastProgrammeBean column = columnList.get(index2);
        // Built lazily on the first load and reused for later refreshes.
        if (dataLoader == null) {
            dataLoader = new ProgrammePresenter(context, this, 0, app);

        }
        // Loads by the column's file id; results come back through initTvcastListData or
        // emptyData.
        dataLoader.loadSvaList(column.getFileId(), 0, "");
    }

    public void scheduleNext() {
        if (scheduleHandler == null) {
            return;
        }
        // Only today's first column follows the live schedule.
        if (isToday && index2 == 0) {
            if (svaList != null && adapter != null) {
                // Needs a following item: playing index 3 of 5 items schedules item 4's start, and
                // at the last item nothing is scheduled.
                if ((adapter.getPlayingIndex() + 1 <= svaList.size() - 1)) {
                    // The start time is reduced to "HH:mm", the format scheduleNextProgramme
                    // splits.
                    String time = DateUtils.toHourMinute(svaList.get(adapter.getPlayingIndex() + 1).getStartTime());
                    scheduleNextProgramme(time);
                }
            }
        }

    }


    @Override
    public void emptyData() {
        sav_listview.onRefreshComplete();
        showError(context.getResources().getString((R.string.no_program_data_content)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When today's first column becomes visible, auto-scroll is re-armed and tried at once.
        if (isToday && index2 == 0) {
            if (isVisibleToUser) {
                if (adapter != null) {
                    canAutoScroll = adapter.isAutoScroll();
                }
                scrollToNextPosition();
            }
        }
        if (isVisibleToUser) {
            if (adapter != null) {
                // Each time the page is shown, the adapter's clicked index is reset to -1.
                adapter.setClickedIndex(-1);
            }
        }
    }


    /**
     * 暂停计划
     */
    public void pauseSchedule() {
        // Only flags the state; a message already queued stays queued, and on resume
        // scheduleNextProgramme rejects the same tag again.
        if (scheduleHandler != null) {
            pendingResume = true;
            scheduleActive = false;
        }
    }

    /**
     * 设置定时任务状态
     */
    public void setScheduleActive(boolean active) {
        scheduleActive = active;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            scheduleNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseSchedule();
    }

    public ProgrammeListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Milliseconds from now until hh:mm:00.000 today; the result is negative once that time has
     * passed, because it never moves to the next day.
     */
    public Long millisUntilTime(int hh, int mm) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hh);
        time.set(Calendar.MINUTE, mm);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis() - System.currentTimeMillis();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked() {
        // Tapping the error layout retries the load.
        loadSelectedProgramme();
    }
}

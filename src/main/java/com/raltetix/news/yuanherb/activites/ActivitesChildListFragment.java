/*
 * Shows a paged list of activities for one column in an XRecyclerView, with ActivityPresenter
 * doing the fetching and answering through the ActivityCallback methods: getNewData replaces the
 * list and getNextData appends to it. Pull-to-refresh, load-more and a tap on the error layout all
 * go back to the presenter, and lastFileId with listSize serve as the cursor for the next page.
 * When the isFloatAdv argument is set, initViews first fetches a type-11 window ad for the column.
 * A scroll listener then slides that ad sideways while the list moves and slides it back 100 ms
 * after scrolling stops, posting FloatingAdvBean events on EventBus each time. initViews needs
 * columnId, attId and isFloatAdv, which readArguments fills in from the fragment arguments.
 */
package com.raltetix.news.yuanherb.activites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.adapter.ActivitesListAdapter;
import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesSataBean;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.activity.presenter.ActivityPresenter;

import app.callback.ActivityCallback;

import app.column.adv.ColumnAdvLoader;

import callback.DataCallback;

import listener.AdDataCallback;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements XRecyclerView.LoadingListener so pull-to-refresh and load-more reach onRefresh and
 * onLoadMore, and ActivityCallback so the presenter can deliver its results here.
 */
public class ActivitesChildListFragment extends AppBaseFragment implements XRecyclerView.LoadingListener, ActivityCallback {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;

    /**
     * Backing list shared by reference with ActivitesListAdapter; item clicks index straight into
     * it, so it must stay in step with what the adapter shows.
     */
    private ArrayList listData = new ArrayList();
    /**
     * File ID of the last item of the most recent non-empty page; sent with listSize to
     * loadNextPage, and 0 until a page arrives.
     */
    private int lastFileId;
    /**
     * Size of listData after the last non-empty page, the second half of the paging cursor.
     */
    private int listSize;
    private boolean noMoreData;
    private ActivitesListAdapter listAdapter;
    private ActivityPresenter listPresenter;

    /****************************浮窗广告****************************/
    LinearLayout layoutHeaderTop;
    View headerViewTop;
    LinearLayout layoutHeaderBottom;
    View headerViewBottom;
    ImageView floatAdvView;
    /**
     * 是否展示浮窗广告
     */
    private boolean isFloatAdvShown = false;
    /**
     * Integer reported by the ad image loader; half of it, by integer division, is added to the
     * slide distance, so 101 adds 50.
     */
    int floatAdvOffset = 0;
    /**
     * 当前是否在列表第一条信息
     */
    boolean isAtTop = true;
    /**
     * Set when a slide is started or scheduled; the slide-back timer only acts if it is still set,
     * and a scroll that starts again before the timer fires clears it, which cancels the
     * slide-back.
     */
    boolean isAdvPending = false;
    //关联该case头部推荐是否是右侧浮窗广告
    boolean isPetsOneFloatAdv = false;

    /****************************Top&Old****************************/
    View headerView;
    Toolbar toolbar;
    /**
     * Recomputed on every scroll-state change as whether the list is already at its top.
     */
    boolean isToolsBarVisible = true;
    /**
     * The touch listener and onVisible only act when this is 0 and a toolbar was supplied.
     */
    int toolsBarType = 0;
    ObjectAnimator topAnimator = null;
    ObjectAnimator bottomAnimator = null;

    /**
     * Floating button that receives the ad's shown flag and is attached to the parent fragment
     * once a window ad is accepted.
     */
    ScrollFloatinigButton floatButton;

    private float unusedRawY = 0;
    /**
     * Last y from the touch listener; ACTION_DOWN seeds it, so each move is measured from the
     * previous event.
     */
    private float prevRawY = 0;

    /**
     * Column id from the "cid" argument; it is also the key for the window-ad request.
     */
    private int columnId;
    private String columnName;
    /**
     * From "thisAttID" and handed to the presenter, which loads the list with it.
     */
    private int attId;

    int downTouchY;
    int lastTouchY;
    int downTouchX;
    int lastTouchX;
    int prevTouchY = 0;

    int prevTouchX = 0;

    /**
     * From the "isFloatAdv" argument; when set, scroll animations wait until adBean exists.
     */
    boolean isFloatAdv = false;

    /** The system recreates the fragment through this constructor; the views handed in by the others stay null. */
    public ActivitesChildListFragment() {}

    /**
     * Supplies only the ad view and float button, so toolbar stays null and the toolbar touch
     * logic is skipped.
     */
    public ActivitesChildListFragment(ImageView floatAdvView, boolean isFloatAdvShown,
        ScrollFloatinigButton button){
        this.floatAdvView = floatAdvView;
        this.isFloatAdvShown = isFloatAdvShown;
        this.floatButton = button;
    }

    public ActivitesChildListFragment(Toolbar toolbar, LinearLayout layoutHeaderTop,
                               View headerViewTop, LinearLayout layoutHeaderBottom, View headerViewBottom,
                               int toolsBarType, View headerView, ImageView floatAdvView, boolean
                               isFloatAdvShown, ScrollFloatinigButton binding) {

        // The toolbar and header views are kept only together with a non-null toolbar; otherwise
        // they stay null and toolsBarType stays 0 whatever is passed.
        if (toolbar != null) {
            this.layoutHeaderBottom = layoutHeaderBottom;
            this.layoutHeaderTop = layoutHeaderTop;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.headerViewTop = headerViewTop;
            this.toolsBarType = toolsBarType;
            this.headerViewBottom = headerViewBottom;
        }
        this.floatAdvView = floatAdvView;
        this.isFloatAdvShown = isFloatAdvShown;
        this.floatButton = binding;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Each key falls back to a default when absent: false, 0, or an empty column name.
        isPetsOneFloatAdv = arguments.getBoolean("isPetsOneFloatAdv", false);
        columnId = arguments.getInt("cid", 0);
        isFloatAdv = arguments.getBoolean("isFloatAdv", false);
        attId = arguments.getInt("thisAttID", 0);
        columnName = arguments.getString("activites_columnName", "");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activites_list_layout;
    }


    /**
     * Last accepted type-11 ad from the window-ad response; it stays null if none qualifies.
     */
    ColumenAdvBean.ListBean adBean;

    @Override
    protected void initViews() {

        if(isFloatAdv){
            ColumnAdvLoader columnAdvLoader = new ColumnAdvLoader();
            // The column id is sent as a string built by concatenation.
            columnAdvLoader.loadWindowAdv("" + columnId, new AdDataCallback<String>() {
                @Override
                public void onSuccess(String result, String requestUrl) {
                    if (result != null) {
                        ColumenAdvBean advBean = ColumenAdvBean.objectFromData(result);
                        // Unsuccessful responses and a null body leave adBean null, so with
                        // isFloatAdv set the scroll listener never animates.
                        if (advBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> list = advBean.getList();
                            for (int i = 0; i < list.size(); i++) {
                                ColumenAdvBean.ListBean tempBean = list.get(i);
                                // Type 11 entries are taken as window ads; every match overwrites
                                // adBean and re-configures the button, so the last match wins.
                                if (tempBean.getType() == 11){
                                    // A link type 4 ad is skipped when userContribute is 0; with
                                    // no configresponse nothing is skipped.
                                    if (app.configresponse != null && tempBean.getAdLinkType() == 4 && app.configresponse.userContribute == 0)
                                        continue;

                                    adBean = tempBean;
                                    String imgUrl = tempBean.getImgUrl();
                                    // displayLocation 1 marks the ad as shown, and both slide
                                    // branches in the scroll listener then stay idle because each
                                    // one requires it not to be shown.
                                    isFloatAdvShown = adBean.displayLocation == 1;

                                    // The button gets the same shown flag, adsorbing is turned
                                    // off, and the button is attached to the parent fragment.
                                    floatButton.floatAdvShown = isFloatAdvShown;
                                    floatButton.setAdsorb(false);
                                    floatButton.attachFragment(getParentFragment(), null);

                                    // The loader's success result becomes the extra slide
                                    // distance, and the start and failure callbacks do nothing.
                                    loadSizedImage(imgUrl, floatAdvView, new DataCallback<Integer>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(Integer result) {
                                            floatAdvOffset = result;
                                        }

                                        @Override
                                        public void onFail(Integer code) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String tResult, String requestUrl) {

                }
            });
        }


        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);

        // Keeps up to 20 off-screen item views ready for reuse.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Footer and loading indicator use the theme dialogColor and the dark-mode flag.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(dialogColor, app.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.y(dialogColor, app.isDarkMode);
        recyclerView.setFootView(footerView);
        // The indicator stays visible until getNewData hides it.
        loadingView.setVisibility(View.VISIBLE);

        // The adapter and this fragment share the same listData instance.
        listAdapter = new ActivitesListAdapter(listData, context);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new ActivitesListAdapter.ActivitesItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is the index into listData, and the file ID is passed both as
                // the detail id and as a later argument.
                ActivitesListBean activitesListBean = (ActivitesListBean) listData
                        .get(position);
                NavigationHelper.openActivityDetail(context, activitesListBean.getFileID() + "",
                        activitesListBean.getActiveListType(), activitesListBean.getFileID() + "", "0",
                        columnName, activitesListBean.getSharePic(), null);
            }
        });

        //初始化presenter
        listPresenter=new ActivityPresenter(context,this,attId,app);
        // First request; its result is expected through getNewData.
        listPresenter.refreshData(1);


        // Drives the float-ad slide: leaving the idle state slides the ad out once, and returning
        // to idle schedules the slide back.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only when the list cannot move further up, i.e.
                // it is at the top.
                boolean onTop = !recyclerView.canScrollVertically(-1);
                isToolsBarVisible = onTop;


                // Without isFloatAdv the animations run at once; with it they wait for an accepted
                // ad.
                if (adBean != null || !isFloatAdv) {
                    // Idle after a slide-out with the ad not pinned: schedule the slide back 100
                    // ms later.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isAtTop && !isFloatAdvShown) {
                            isAdvPending = true;
                            // A fresh Timer per idle event; the task cancels its own timer, so the
                            // timer runs one time only.
                            final Timer slideBackTimer = new Timer();
                            slideBackTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    slideBackTimer.cancel();
                                    if (isAdvPending) {
                                        isAdvPending = true;
                                        // isAtTop is reset so the next scroll slides the ad out
                                        // again.
                                        isAtTop = true;
                                        // Tells EventBus subscribers the ad is returning.
                                        EventBus.getDefault().post(new FloatingAdvBean(false));
                                        // The timer task runs on a background thread, so the
                                        // animation is posted to the view's UI thread.
                                        recyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Animates from the full slide distance back to 0
                                                // over 500 ms; for example a 24 px margin dimension
                                                // plus an offset of 60 starts at 54.
                                                ObjectAnimator property = ObjectAnimator.ofFloat(floatAdvView, "translationX", getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2, 0);
                                                property.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                    }
                                                });
                                                property.setDuration(500);
                                                property.start();
                                                property.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                            }
                                        });
                                    }
                                }
                            }, 100);
                        }
                    } else {
                        // First movement since the ad returned: slide it out unless it is pinned
                        // as shown.
                        if (isAtTop && !isFloatAdvShown) {
                            isAdvPending = true;
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Tells EventBus subscribers the ad is leaving.
                                    EventBus.getDefault().post(new FloatingAdvBean(true));
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Slides from 0 to the margin dimension plus half the
                                            // offset.
                                            ObjectAnimator property = ObjectAnimator.ofFloat(floatAdvView, "translationX", 0, getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2);
                                            property.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                            property.setDuration(500);
                                            property.start();
                                            property.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
                                        }
                                    });
                                }
                            });
                        } else if (isAdvPending) {
                            isAdvPending = false;
                        }

                        // Marks the ad as away, so further drag and settle states do not start
                        // another slide-out.
                        isAtTop = false;
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        ConfigBean configBean = app.configBean;
        // The touch listener is installed only when scrolling is enabled in config, a toolbar
        // exists, toolsBarType is 0 and isShowToolsBarHeader is "1".
        if(configBean.FenceSetting.isScroll){
            if (toolbar != null && toolsBarType == 0) {
                if (configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            float rawY = motionEvent.getY();
                            int currentTranslationY = (int) toolbar.getTranslationY();

                            final int action = motionEvent.getAction();
                            switch (action) {
                                // Records the touch-down point and seeds the previous values, so
                                // the first move is measured from the press.
                                case MotionEvent.ACTION_DOWN:
                                    downTouchY = (int) motionEvent.getY();
                                    downTouchX = (int) motionEvent.getX();
                                    prevRawY = downTouchY;
                                    prevTouchY = downTouchY;
                                    break;
                                // Records the current point and then moves the previous values up
                                // to it for the next event.
                                case MotionEvent.ACTION_MOVE:
                                    lastTouchY = (int) motionEvent.getY();
                                    lastTouchX = (int) motionEvent.getX();

                                    float offsetY = prevRawY - rawY;

                                    String offsetYStr = prevTouchY + "Action_up" + lastTouchY + "<==========>" + (lastTouchY - prevTouchY);

                                    if (Math.abs(lastTouchX - prevTouchX) < 20) {
                                        Math.abs(lastTouchY - prevTouchY);
                                    }
                                    prevRawY = rawY;
                                    prevTouchY = lastTouchY;
                                    prevTouchX = lastTouchX;
                                    break;
                                case MotionEvent.ACTION_UP:

                                    break;
                                case MotionEvent.ACTION_CANCEL:

                                    break;
                            }
                            // Returning false leaves the event unconsumed, so the list still
                            // scrolls normally.
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        // Under the same toolbar conditions as the touch listener, a set zoom flag clears
        // isToolsBarVisible.
        if (toolbar != null && toolsBarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
            if (isToolsBarVisible) {
                if (ReaderApplication.getInstace().isZoom) {
                    isToolsBarVisible = false;
                }
            }
    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean activitesDetailsBean) {

    }

    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {

    }

    @Override
    public void getNewData(ArrayList list) {

        // Results that arrive before the views are bound, or after they are cleared, are dropped.
        if (recyclerView == null || layoutError == null)
            return;

        if (list == null)
            return;
        // Results are also ignored while the fragment is being removed or is detached.
        if (isRemoving() || isDetached())
            return;
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // A non-empty first page replaces the list wholesale and resets the paging cursor to its
        // last item.
        if (list.size() > 0) {
            noMoreData = false;
            listData.clear();
            listData.addAll(list);
            lastFileId = ((ActivitesListBean) list.get(list.size() - 1)).getFileID();
            listSize = listData.size();
            if (null != layoutError) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);

            if (null != listAdapter) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new ActivitesListAdapter(listData, context);
            }

        } else {
            // getResources throws when the fragment is no longer attached to a context; the catch
            // keeps that from escaping.
            try {
                showError(getResources().getString(R.string.activites_no_data));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty page hides the list and shows the no-data message instead.
            if (recyclerView.getVisibility() != View.GONE)
                recyclerView.setVisibility(View.GONE);
            listData.clear();
        }
        // Ends the refresh animation on both the data and the empty path.
        recyclerView.refreshComplete();
    }

    @Override
    public void getNextData(ArrayList list) {

        if (list == null)
            return;
        if (isRemoving() || isDetached())
            return;
        // Only a non-empty page appends items and moves the cursor on.
        if (list.size() > 0) {
            noMoreData = false;
            listData.addAll(list);
            lastFileId = ((ActivitesListBean) list.get(list.size() - 1)).getFileID();
            listSize = listData.size();
            if (null != listAdapter) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new ActivitesListAdapter(listData, context);
            }

        }
        recyclerView.loadMoreComplete();
        // An empty page sets the no-more flag, which stops further load-more requests; any
        // non-empty page clears it again.
        if (list.size() > 0) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void getActivitesGroup(ArrayList list) {

    }


    @Override
    public void showError(String error) {
        // Needs the bound error views; showError before binding would hit null.
        layoutError.setVisibility(View.VISIBLE);
        view_error_tv.setText(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its outstanding requests when the fragment is destroyed.
        if (null != listPresenter) {
            listPresenter.cancelRequests();
        }
    }
    @Override
    public void onLoadMore() {
        // When offline, a toast is shown and the load-more spinner is ended so the user can try
        // again.
        if(NetworkUtils.isConnected(context)){
            Logger.d(tag, tag + "-onMyRefresh-");
            if (null != listPresenter)
                listPresenter.loadNextPage(lastFileId, listSize);
        }else{
            ToastUtils.show(getResources().getString(R.string
                    .network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkUtils.isConnected(context)){
            Logger.d(tag, tag + "-onMyRefresh-");
            if (null != listPresenter) {
                // Both page counters are reset to 0 before the current request is reloaded.
                listPresenter.page = 0;
                listPresenter.pageSize = 0;
                listPresenter.reloadCurrent();
            }
        }else{
            ToastUtils.show(getResources().getString(R.string
                    .network_error));
            // Ends the refresh spinner when offline, since no request was sent.
            recyclerView.refreshComplete();
        }
    }

    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                // Tapping the error layout hides it and reloads like a refresh, without checking
                // connectivity first.
                layoutError.setVisibility(View.GONE);
                if (null != listPresenter) {
                    listPresenter.page = 0;
                    listPresenter.pageSize = 0;
                    listPresenter.reloadCurrent();
                }
                break;
        }
    }
}

/*
 * Shows a paged list of tip-offs with a header row holding action icons, a scrolling notice, an ad
 * banner and an optional class filter. initView builds the header and the listeners. It starts the
 * first load once the column's access check passes and the fragment is its parent's current one.
 * The presenter returns pages through setListData, which advances the lastId and pageIndex cursor;
 * refresh resets that cursor and load-more reuses it. On the home screen with scrolling enabled,
 * vertical drags slide the host's toolbar and top bar out and back, and the application-wide
 * isZoom flag keeps their state.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import adv.TopicAdvAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.column.adv.ColumnAdvLoader;
import app.crypto.BaoliaoTipOffPresenter;
import app.report.TipOffClassAdapter;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.baoliao.adapter.BaoliaoListAdapter;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.TipOffListBean;
import com.raltetix.news.yuanherb.home.ui.BaoLiaoReporterSelectListActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MarQueeTextView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import listener.AdDataCallback;

import java.util.ArrayList;
import java.util.List;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import toast.ToastUtils;

public class BaoliaoListFragment extends BaseFragment
{
    /**
     * Created in initView, and every notice, list and class load in this fragment goes through it,
     * so no load may run before initView.
     */
    BaoliaoTipOffPresenter presenter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_list)
    XRecyclerView baoliaoRecycler;
    BaoliaoListAdapter adapter;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    LinearLayout classParentLayout;
    RecyclerView classRecycler;
    TextView classMoreText;

    /**
     * Read from the "reporterID" argument and handed to the presenter; a positive value hides the
     * action buttons, and any non-zero value hides the scrolling notice.
     */
    int reporterId;
    MarQueeTextView marqueeText;
    LinearLayout marqueeLayout;

    int attId;
    /**
     * Paging cursor sent with every list request; a pull-to-refresh resets both to 0, and
     * setListData advances them after each page while the list holds rows.
     */
    int lastId = 0;
    int pageIndex = 0;
    /**
     * Class filter sent with every list request; it stays 0 until a class chip is tapped, which
     * sets it to that class's id.
     */
    int classId = 0;
    /**
     * Resolved in readArguments; only the value 4 makes loadClassList fetch the class chips.
     */
    private int tipOffType;
    Column column;
    /**
     * From the "isHomeScroll" argument; together with the config scroll switch it turns on the
     * extra top padding, the toolbar sliding and the 46 dp list shifts in onVisible.
     */
    boolean isHomeScroll = false;
    /**
     * Set by a pull-to-refresh so that the next setListData clears the old rows before appending;
     * load-more sets it back to false so pages append.
     */
    boolean isRefreshing = false;

    LinearLayout topBarLayout;
    LinearLayout tabLayout;
    Toolbar toolbar;
    View headerView;
    View bottomView;
    View tabView;

    /**
     * The adapter is built with this list, so rows are added in place and followed by
     * notifyDataSetChanged; only the null-data branch of setListData swaps in a new list, and it
     * passes that list to the adapter.
     */
    List dataList = new ArrayList<>();
    ObjectAnimator toolbarAnimator = null;
    /**
     * True while the list cannot scroll further up; it is updated on each scroll state change and
     * read by onVisible and onInvisible before they shift the list.
     */
    boolean isTop = true;
    /**
     * Touch positions in pixels for the drag listener; previousY and previousX hold the last move
     * event, so each check compares two consecutive events rather than the drag as a whole.
     */
    int startY;
    int currentY;
    private float touchStartX = 0;
    private float lastTouchY = 0;
    int previousY = 0;
    int previousX = 0;
    int startX;
    int currentX;
    /**
     * Records whether the list has been scrolled by the 46 dp toolbar height to match a hidden
     * toolbar, so the shift is applied once and undone once.
     */
    boolean scrolledInitially = false;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Whether the class chips are cut down to two flex lines; ExpandToggleListener flips it and
     * ExpandClassRunnable sets it on each collapse.
     */
    boolean isCollapsed  = true;
    // All tip-off classes from the last load
    final ArrayList classListCopy = new ArrayList<>();
    /**
     * Class items that collapseClassItems took out of the chip list; expanding appends them back.
     */
    ArrayList hiddenClasses = new ArrayList<>();
    // Set when a class is selected, so the following refresh does not reload the class list
    boolean skipNextRefresh = false;
    FlexboxLayoutManager flexboxLayoutManager;
    /**
     * Created together with the flexbox manager on the first non-empty class list, then reused
     * with updateItems; it stays null while no classes have arrived.
     */
    TipOffClassAdapter classAdapter;
    private View reporterView;
    private ImageView helpIcon;
    private ImageView respondIcon;
    private boolean hasMore = true;

    int sourceType = 0;
    /**
     * Host views are stored only when a toolbar is given; with a null toolbar every host view
     * field stays null and sourceType stays 0, and the sliding code checks toolbar before it
     * touches any of them.
     */
    public BaoliaoListFragment(Toolbar toolbar1, LinearLayout topBarLayout, View headerView1, LinearLayout tabLayout1, View tabView1, int sourceType1, View bottomView1)
    {
        if(toolbar1 != null)
        {
            tabLayout = tabLayout1;
            this.topBarLayout = topBarLayout;
            headerView = headerView1;
            toolbar = toolbar1;
            tabView = tabView1;
            sourceType = sourceType1;
            bottomView = bottomView1;
        }
    }
    // Animate the visibility of the toolbars based on scroll position
    ObjectAnimator layoutAnimator = null;
    /**
     * Slides the host toolbar and top bar up by 46 dp when the finger moves up (currentY smaller
     * than previousY) and back to 0 otherwise, each animation starting from the view's current
     * translation; isZoom on the application records the state last asked for.
     */
    private void animateToolbars(int flag, int currentY, int previousY)
    {
        if(toolbar != null)
        {
            new StringBuilder().append(currentY).append("<==========>").append(previousY);
            // Cancel any ongoing animations. The toolbar's is cancelled only on a change of
            // direction; a move in the same direction lets it run on.
            if ((currentY - previousY < 0) != ReaderApplication.getInstace().isZoom)
            {
                if (toolbarAnimator != null && toolbarAnimator.isRunning())
                {
                    toolbarAnimator.cancel();
                }
                toolbarAnimator = null;
            }
            // The top bar animator is cancelled on every call because a fresh one is built and
            // started further down each time.
            if (layoutAnimator != null && layoutAnimator.isRunning())
            {
                layoutAnimator.cancel();
            }
            if (valueAnimator != null && valueAnimator.isRunning())
            {
                valueAnimator.cancel();
            }
            // Negative when the finger moved up the screen; for example previousY 500 and currentY
            // 470 give -30, which asks for the bars to hide.
            int delta = currentY - previousY;
            if (delta < 0)
            {
                // A hide animator is made only if the toolbar is not already marked hidden;
                // another upward drag while hidden leaves the earlier animator in place.
                if (!ReaderApplication.getInstace().isZoom)
                {
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(toolbar, "translationY",
                            toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    headerView.getLayoutParams();
                    translationY.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                            // Once the toolbar is out of sight the bottom view is shown and, where
                            // the device allows it, the status bar switches to dark icons.
                            bottomView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.canUseLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                    toolbarAnimator = translationY;
                }
            }
            else
            {
                headerView.getLayoutParams();
                // Same rule the other way: a return animator is made only if the toolbar is marked
                // hidden.
                if (ReaderApplication.getInstace().isZoom)
                {
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(toolbar, "translationY",
                            toolbar.getTranslationY(),
                            0);
                    translationY.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                            // With the toolbar back, the bottom view is removed and the status bar
                            // flags are reset to layout-stable where the device allows it.
                            bottomView.setVisibility(View.GONE);
                            if (DeviceUtils.canResetStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                    toolbarAnimator = translationY;

                }
            }
            // Starts the toolbar animation only on a state change: with isZoom false, delta -30
            // gives true != false and the hide runs; a following -25 gives true != true once
            // isZoom is true, so nothing restarts.
            if (toolbarAnimator != null && (delta < 0) != ReaderApplication.getInstace().isZoom)
            {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(
                        getActivity(),
                        android.R.interpolator.linear));
            }
            // isZoom is written only here, after the checks above, so within one call those checks
            // still compare against the previous state.
            if (delta < 0)
            {
                ReaderApplication.getInstace().isZoom = true;
                layoutAnimator = ObjectAnimator.ofFloat(topBarLayout, "translationY",
                        topBarLayout.getTranslationY(),
                        -DensityUtils.dp2px(context, 46));
            }
            else
            {
                layoutAnimator = ObjectAnimator.ofFloat(topBarLayout, "translationY",
                        topBarLayout.getTranslationY(),
                        0);
                ReaderApplication.getInstace().isZoom = false;
            }
            // One of the two branches always sets layoutAnimator, so the top bar animation starts
            // on every call, unlike the toolbar's.
            if (layoutAnimator != null)
            {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(
                        getActivity(),
                        android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }

    /**
     * Class chips exist only for tip-off type 4; the result goes to a new ClassListCallback that
     * fills this fragment's chip list.
     */
    private void loadClassList() {
        if (tipOffType == 4) {
            presenter.loadClassifies("1", new ClassListCallback(this));
        }
    }

    /*
     * 加载广告
     */
    private ArrayList advList = new ArrayList();
    private TopicAdvAdapter adAdapter;
    /**
     * Fetches column ads for the column's id, or attId when there is no column, and shows those of
     * type 13 in the header banner; nothing is requested when neither id is set.
     */
    private void loadAdvertisements(String areaCode)
    {
        if (column != null || attId > 0)
        {
            ColumnAdvLoader advLoader = new ColumnAdvLoader();
            // The id goes out as a string, so a column id of 57 is sent as "57".
            advLoader.loadAllAdv((column != null ? column.columnId : attId) + "", areaCode,
                    new AdDataCallback<String>()
                    {
                        @Override
                        public void onSuccess(String data, String msg)
                        {
                            if (data != null)
                            {
                                ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(data);
                                if (columenAdvBean.getSuccess())
                                {
                                    List<ColumenAdvBean.ListBean> columnAdList = columenAdvBean.getList();
                                    for (int i = 0; i < columnAdList.size(); i++)
                                    {
                                        ColumenAdvBean.ListBean adv = columnAdList.get(i);
                                        // Only ads of type 13 are kept for the banner; every other
                                        // type in the response is dropped.
                                        if (adv.getType() == 13)
                                            advList.add(adv);
                                    }
                                    // With at least one kept ad and a header in place, the banner
                                    // is shown and sized by the first ad; otherwise the ad area is
                                    // hidden.
                                    if (advList.size() > 0 && adLayout != null)
                                    {
                                        adLayout.setVisibility(View.VISIBLE);

                                        Integer sizeScale = ((ColumenAdvBean.ListBean) advList.get(0)).getSizeScale();

                                        ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                                        // The height is the screen width divided by the ad's size
                                        // scale in integer arithmetic; for example 1080 px / 4
                                        // gives 270 px.
                                        layoutParams.height = app.screenWidth
                                                / sizeScale;

                                        adLayout.setLayoutParams(layoutParams);

                                        adAdapter = new TopicAdvAdapter(context, advList);
                                        adBanner.setAdapter(adAdapter)
                                                .setOrientation(RecyclerView.HORIZONTAL);
                                        // Link type 1 opens the ad's URL in a web page when the
                                        // URL is not blank, adding the column name when there is a
                                        // column; type 2 opens the ad's article in the news
                                        // detail; other types do nothing.
                                        adAdapter.setOnAdvClickListener(new TopicAdvAdapter.OnAdvClickListener() {
                                            @Override
                                            public void onAdvClick(ColumenAdvBean.ListBean bean) {
                                                if (bean != null)
                                                {
                                                    if (bean.getAdLinkType() == 1) {
                                                        if (!StringUtils.isBlank(bean.getContentUrl())) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("url", bean.getContentUrl());
                                                            if (column != null)
                                                                bundle.putString("columnName", column.getColumnName());
                                                            NavigationHelper.openWebPage(context, bundle);
                                                        }
                                                    } else if (bean.getAdLinkType() == 2) {
                                                        // The detail screen receives the ad's title, article
                                                        // id and URL, plus the type string "13".
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("news_title", bean.getTitle());
                                                        bundle.putInt("news_id", bean.getArticleID());
                                                        bundle.putString("column_url", bean.getContentUrl());
                                                        bundle.putString("type", "13");
                                                        intent.putExtras(bundle);
                                                        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                        // 监听广告的滑动
                                        adBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                            }

                                            @Override
                                            public void onPageSelected(int position) {
                                                // Each ad can carry its own scale, so the ad area is
                                                // resized to the selected ad with the same
                                                // width-divided-by-scale rule.
                                                if (advList != null && adLayout != null)
                                                {
                                                    Integer sizeScale = ((ColumenAdvBean.ListBean) advList.get(position)).getSizeScale();

                                                    ViewGroup.LayoutParams layoutParams = adLayout.getLayoutParams();
                                                    layoutParams.height = app.screenWidth / sizeScale;

                                                    adLayout.setLayoutParams(layoutParams);
                                                }
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {

                                            }
                                        });
                                    }
                                    else
                                    {
                                        if (adLayout != null)
                                            adLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // A failed ad request leaves the ad area as it was.
                        @Override
                        public void onFailure(String msg, String code)
                        {

                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoliao_list;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // A column, when present, sets the tip-off type, with 0 mapped to 2; without one the
        // "tipOffType" argument is used, defaulting to 2.
        column = (Column) arguments.getSerializable("column");
        reporterId = arguments.getInt("reporterID", 0);
        attId = arguments.getInt("thisAttID", 0);
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);

        if (column != null) {
            tipOffType = column.tipOffType;
            if (tipOffType == 0) tipOffType = 2;

        } else {
            tipOffType = arguments.getInt("tipOffType", 2);
        }
    }

    private FrameLayout adLayout;
    private Banner adBanner;

    @Override
    protected void initView() {
        // The header is inflated without a parent and added to the list as its header row further
        // down, so all header views are looked up through it.
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_baoliao_fragment_header,
                null);
        LinearLayout btnLayout = headerView.findViewById(R.id.baoliao_btn_layout);
        View lineView = headerView.findViewById(R.id.class_top_line);

        helpIcon = headerView.findViewById(R.id.baoliao_help);
        respondIcon = headerView.findViewById(R.id.baoliao_respond);
        ImageView reporterImage = headerView.findViewById(R.id.baoliao_reporter);
        reporterView = headerView.findViewById(R.id.reporter_view);
        ImageView marquee = headerView.findViewById(R.id.iv_baoliao_marquee);
        marqueeLayout = headerView.findViewById(R.id.ll_baoliao_marquee);
        marqueeText = headerView.findViewById(R.id.tv_baoliao_marquee);
        adLayout = headerView.findViewById(R.id.adv_layout);
        adBanner = headerView.findViewById(R.id.adv_banner);
        classParentLayout = headerView.findViewById(R.id.class_parent_layout);
        classRecycler = headerView.findViewById(R.id.class_recyclerview);
        classMoreText = headerView.findViewById(R.id.class_more_tv);
        // On a reporter's page the help and reply buttons and their top line are hidden; elsewhere
        // the button row spans the screen width and is 100 dp tall on tablets.
        if(reporterId > 0)
        {
            btnLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        else
        {
            ViewGroup.LayoutParams params = btnLayout.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(context);
            if(DeviceUtil.isTablet())
                params.height = DensityUtils.dp2px(context, 100);
            btnLayout.setLayoutParams(params);
        }
        // The grey theme applies the grayscale filter to the three header icons.
        if(theme.themeGray == 1)
        {
            GrayscaleUtils.setGray(helpIcon);
            GrayscaleUtils.setGray(respondIcon);
            GrayscaleUtils.setGray(reporterImage);
            GrayscaleUtils.setGray(reporterImage);
        }
        // 顶部图标颜色设置
        marquee.setColorFilter(dialogColor);
        // The presenter is created with the reporter id before any load is started.
        presenter = new BaoliaoTipOffPresenter(this, reporterId);
        // For a column, firstLoad takes the result of the host activity's access check on the
        // column's access type and allowed user groups; the cast requires the host to be a
        // BaseActivity.
        if(column != null)
            firstLoad =  ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        // Loading waits until the fragment is its parent's current one, otherwise a later
        // onVisible starts it; denied access shows the restriction panel and hides the list.
        if (firstLoad) {
            if (isCurrentFragment(getParentFragment())) {
                loadPageContent();
            }
        }
        else
            showRestrictError(true);
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping help first runs checkShutUp; only when the callback allows use does it
                // open the tip-off screen with tipOffType 3 and the home-left flag.
                ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canUse) {
                        if (canUse)
                        {
                            Intent intent = new Intent();
                            intent.setClass(context, BaoLiaoActivity.class);
                            intent.putExtra("isHomeLeft", true);
                            intent.putExtra("tipOffType", 3);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        });
        respondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A logged-in user with an account opens the list of their own tip-offs, titled
                // with the my_tipoffs string; anyone else goes to one-key login with the redirect
                // flag.
                if (UserAccountManager.loggedIn &&
                        loadAccount() != null)
                {
                    intent = new Intent();
                    bundle.putString("columnName", getString(R.string.my_tipoffs));
                    intent.putExtras(bundle);
                    intent.setClass(context, MySourceReplyListActivity.class);
                    startActivity(intent);
                }
                else
                {
                    bundle = new Bundle();
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper2(activity, context, bundle);
                }
            }
        });


        // The recycler's own pull-to-refresh and load-more are off because the surrounding
        // SmartRefreshLayout drives both.
        baoliaoRecycler.setLoadingMoreEnabled(false);
        baoliaoRecycler.setPullRefreshEnabled(false);

        // 设置下拉刷新
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the current cursor unchanged, so the request continues after the
                // last row shown.
                isRefreshing = false;
                presenter.scheduleListLoad(classId, ""+ lastId ,""+ pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts the cursor at 0 and sets isRefreshing so that setListData
                // replaces the rows instead of appending.
                isRefreshing=true;
                lastId = 0;
                pageIndex=0;
                presenter.scheduleListLoad(classId, ""+ lastId ,""+ pageIndex);
                // Skip reloading the class list once after a class was selected
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                } else {
                    loadClassList();
                }
            }
        });

        baoliaoRecycler.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        baoliaoRecycler.setLayoutManager(manager);
        adapter = new BaoliaoListAdapter(getContext() , dataList, dialogColor);
        baoliaoRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaoliaoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                // The position indexes dataList directly, and the row opens the tip-off detail
                // together with the column.
                TipOffListBean.TipOffList item = (TipOffListBean.TipOffList) dataList.get(position);
                NavigationHelper.openTipOffDetail(context, item, "4", column);
            }
        });
        // Only on the home screen with the config scroll switch on: with a toolbar, sourceType 0
        // and the toolbar header setting "1", the list gets room for toolbar and top bar plus the
        // drag listener; otherwise it gets padding for a 46 dp bar and the status bar only.
        if(isHomeScroll&&app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && sourceType == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
            {
                // Top padding is 40 dp plus the home toolbar's top height plus the status bar
                // height, so the first row starts below the bars.
                baoliaoRecycler.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                baoliaoRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        float y = event.getY();
                        float translationY = toolbar.getTranslationY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                // A new touch restarts vertical tracking at the touch point;
                                // previousX keeps its value from the last move.
                                startY = (int) event.getY();
                                startX = (int) event.getX();
                                lastTouchY = startY;
                                previousY = startY;
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                currentY = (int) event.getY();
                                currentX = (int) event.getX();
                                float deltaY = y - lastTouchY;
                                new StringBuilder().append(previousY).append("Action_up").append(currentY).append("<==========>").append(currentY - previousY);
                                // Animates only for a mostly vertical step of more than 20 px
                                // between two move events: from (100, 500) to (105, 470) gives dx
                                // 5 and dy -30, so the bars hide. The previous values update on
                                // every move, so a slow drag of 20 px or less per event never
                                // triggers.
                                if (Math.abs(currentX - previousX) < 20 && Math.abs(currentY - previousY) > 20)
                                    animateToolbars(0, currentY, previousY);
                                lastTouchY = y;
                                previousY = currentY;
                                previousX = currentX;
                            }
                        }
                        // Returning false leaves the touch to the RecyclerView, so the list still
                        // scrolls.
                        return false;
                    }
                });
            }
            else
            {
                baoliaoRecycler.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            }
        }

        baoliaoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollOffset = 0;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean canScroll = recyclerView.canScrollVertically(-1);
                // isTop follows whether the list can still scroll up, re-read each time the scroll
                // state changes.
                isTop = !canScroll;
                if(canScroll && Math.abs(scrollOffset) == Math.abs(DensityUtils.dp2px(context, 46)))
                {
                    isTop = true;
                    new StringBuilder().append(scrollOffset).append("----1111111111111111---> ???").append(isTop);
                }
                new StringBuilder().append(scrollOffset).append("-------> ???").append(canScroll);
            }
        });

    }
    @Override
    protected void loadData() {

    }

    /**
     * Starts every load for the page at once: the notice text, the list page at the current
     * cursor, the class chips and the ads with an empty area code.
     */
    private void loadPageContent() {
        presenter.loadRollMessage();
        presenter.scheduleListLoad(classId, ""+ lastId ,""+ pageIndex);
        loadClassList();
        loadAdvertisements("");
    }

    /**
     * Switches between the access restriction panel and the list; showing one hides the other.
     */
    private void showRestrictError(boolean isShow)
    {
        if(isShow)
        {
            // The second hint is for a logged-in user without access; the first covers a
            // logged-out user or one who has access.
            restrict_error_tv.setText(getResources().getString(!firstLoad && UserAccountManager.loggedIn ?
                    R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if(layout_column_restrict_error.getVisibility() != View.VISIBLE)
            {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is set when the panel goes from not visible to visible.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only when access is allowed or the user is logged out. A
                        // logged-in user with rows already loaded just hides the panel. A
                        // logged-in user with an account hides it and loads the page. Any other
                        // case starts one-key login.
                        if(firstLoad || !UserAccountManager.loggedIn)
                        {
                            if (UserAccountManager.loggedIn)
                            {
                                if(dataList != null && dataList.size() > 0)
                                {
                                    showRestrictError(false);
                                    return;
                                }
                            }
                            if (UserAccountManager.loggedIn &&
                                    loadAccount() != null)
                            {
                                showRestrictError(false);
                                loadPageContent();
                            }
                            else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, bundle);
                            }
                        }
                    }
                });
            }
            if(refreshLayout.getVisibility() != View.GONE)
                refreshLayout.setVisibility(View.GONE);
        }
        else
        {
            if(layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
            if(refreshLayout.getVisibility() != View.VISIBLE)
                refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty text, a logged-out user or a non-zero reporterId hides the scrolling notice;
     * otherwise the text is shown and made focusable.
     */
    public void updateHeader(String tipoffDesc, boolean isNologin, boolean immediatelyShow) {
        if(isNologin)
            tipoffDesc ="";
        if (StringUtils.isEmpty(tipoffDesc) || reporterId != 0) {
            marqueeLayout.setVisibility(View.GONE);
        } else {
            marqueeText.setText(tipoffDesc);
            marqueeText.setFocusable(true);
            marqueeLayout.setVisibility(View.VISIBLE);
        }
        // immediatelyShow reveals the reporter entry and switches the help and reply icons to
        // their second drawables; tapping the entry opens the reporter picker with page type 2.
        if(immediatelyShow)
        {
            if (reporterView != null)
            {
                reporterView.setVisibility(View.VISIBLE);
                helpIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_help2));
                respondIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_respond2));
                reporterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, BaoLiaoReporterSelectListActivity.class);
                        intent.putExtra("ReporterPageType", 2);
                        startActivity(intent);
                    }
                });
            }
        }
        else if(activity != null && !activity.isFinishing())
        {
            // Otherwise, inside a ReporterViewPagerDetailsActivity that is not finishing, that
            // activity's input_to_me view is hidden.
            if (activity instanceof ReporterViewPagerDetailsActivity) {
                    if(((ReporterViewPagerDetailsActivity)activity).input_to_me != null)
                        ((ReporterViewPagerDetailsActivity)activity).input_to_me.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onVisible() {
        // Columns with a non-zero access type repeat the access check on every show; the list
        // loads only for a logged-in user with access, an empty list and the current fragment, and
        // any other case shows the restriction panel.
        if(column != null && column.accessType != 0)
        {
            firstLoad = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if(firstLoad)
            {
                if (UserAccountManager.loggedIn)
                {
                    showRestrictError(false);
                    if(dataList == null || dataList.size() <= 0)
                    {
                        if (isCurrentFragment(getParentFragment())) {
                            loadPageContent();
                        }
                    }
                }
                else
                {
                    showRestrictError(true);
                }
            }
            else
            {
                showRestrictError(true);
            }
        }
        else if (!dataLoaded) {
            // Open columns load once: setListData sets dataLoaded, after which showing the
            // fragment again does not reload.
            if (isCurrentFragment(getParentFragment())) {
                loadPageContent();
            }
        }

        if(isHomeScroll)
        {
            if(!isDetached() && isAdded() && app.configBean.FenceSetting.isScroll ) {

                if (toolbar != null && sourceType == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
                {
                    // Keeps the list in line with the toolbar: at the top with the toolbar hidden,
                    // the list is scrolled up by 46 dp once; with the toolbar back and the shift
                    // applied, it is scrolled down again and the flag is cleared.
                    if(isTop && ReaderApplication.getInstace().isZoom && !scrolledInitially)
                    {
                        // 向上滚动toolbar的高度
                        baoliaoRecycler.scrollBy(0, DensityUtils.dp2px(context, 46));
                        scrolledInitially = true;
                    }
                    else if(isTop && !ReaderApplication.getInstace().isZoom && scrolledInitially)
                    {
                        baoliaoRecycler.scrollBy(0, -DensityUtils.dp2px(context, 46));
                        Logger.d(tag, isTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                        scrolledInitially = false;
                    }
                }
            }
        }
    }
    @Override
    protected void onInvisible()
    {
        // On hide only the upward shift is applied, so a list left at the top with a hidden
        // toolbar is already shifted when it is shown again.
        if(!isDetached() && isAdded() && app.configBean.FenceSetting.isScroll && toolbar != null && sourceType == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
        {
            if(isTop && ReaderApplication.getInstace().isZoom && !scrolledInitially)
            {
                // 向上滚动toolbar的高度
                baoliaoRecycler.scrollBy(0, DensityUtils.dp2px(context, 46));
                scrolledInitially = true;
            }
        }
    }

    ValueAnimator valueAnimator;

    /**
     * 显示爆料列表数据
     */
    public void setListData(int indexInList, int typeId, boolean hasMoreData, TipOffListBean data, String error) {
        // Results that arrive after the list view is gone or the fragment has left its activity
        // are dropped.
        if(baoliaoRecycler == null || isDetached() || !isAdded())
            return;
        hasMore = hasMoreData;
        dataLoaded = true;
        if(data != null)
        {
            // The first page after a pull-to-refresh hides the error view, shows the list and
            // clears isRefreshing, so later pages append.
            if (isRefreshing)
            {
                layout_error.setVisibility(View.GONE);
                baoliaoRecycler.setVisibility(View.VISIBLE);
                isRefreshing = false;
                dataList.clear();
                // An empty page adds no rows, so the adapter is told of the clearing here.
                adapter.notifyDataSetChanged();
            }
            dataList.addAll(data.getList());
            // The check covers all rows, not just this page: an empty later page keeps the same
            // lastId, adds 0 to pageIndex and shows no error toast.
            if (dataList.size() > 0)
            {
                // A positive typeId or indexInList from the caller wins. Otherwise lastId becomes
                // the id of the last row and pageIndex grows by the rows of this page. For
                // example, a first page of 20 rows gives pageIndex 20, a second one 40.
                if (typeId > 0)
                    lastId = typeId;
                else
                    lastId = ((TipOffListBean.TipOffList) dataList.get(dataList.size() - 1)).getId();
                if (indexInList > 0)
                    pageIndex = indexInList;
                else
                    pageIndex += data.getList().size();
                adapter.notifyDataSetChanged();
            }
            else if(error != null)
            {
                // The error is toasted only when the list holds no rows at all.
                ToastUtils.show(error);
            }
        }
        else
        {
            // A null page replaces all rows with one placeholder flagged as empty that carries the
            // error as its hint; the new list is handed to the adapter because the adapter still
            // holds the old one.
            dataList = new ArrayList<>();
            TipOffListBean.TipOffList tipOffList = new TipOffListBean.TipOffList();
            tipOffList.emptyData = true;
            tipOffList.emptyDataHint = error;
            dataList.add(tipOffList);
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
        // Both spinners stop whatever the result, and load-more stays enabled only while the
        // presenter reports more data.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(hasMoreData);

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again after a hide runs the same checks and loads as onVisible.
        if (!hidden) {
            onVisible();
        }
    }

    /**
     * No-argument constructor, as the framework needs to recreate a fragment; all host view fields
     * stay null, so the toolbar sliding stays off.
     */
    public BaoliaoListFragment() {}
}

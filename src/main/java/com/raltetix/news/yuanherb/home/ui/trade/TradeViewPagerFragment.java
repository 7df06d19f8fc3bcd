/*
 * Shows a tab strip over a swipe-locked ViewPager of child pages for one parent column, plus an
 * optional header of leading news items. initViews registers with EventBus, styles the tab strip
 * and builds a ColumnPresenter2 with this fragment as its ColumnDataView. The showColumnData
 * callback turns the child columns into titles and pages (createFragments), then installs a new
 * adapter (setupPager). getNewData feeds updateHeader, which fills header_layout with the first
 * topCount items. A matching SizeHolder event sets skipNextUpdate and rebuilds the presenter 150
 * ms later, so a same-size reply keeps the existing pager.
 */
package com.raltetix.news.yuanherb.home.ui.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.home.ui.BlankFragment;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeBaoliaoFragment;
import com.raltetix.news.yuanherb.home.ui.HomeScoreMallFragment;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment2;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.StyleMarker;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.dm.mdstream.utils.StreamPageUtils;

import app.epaper.adapter.EpaperPagerAdapter;
import app.callback2.ColumnDataView;
import app.callback2.NewsListView;
import app.calendar.EpaperFragment;
import logging.Logger;
import app.crypto.ColumnPresenter2;
import app.crypto.NewsListPresenter;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 新闻Fragment主页,新闻tab+新闻Viewpager
 */
public class TradeViewPagerFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener,
        ColumnDataView, NewsListView {

    /**
     * Tab strip bound by ButterKnife. setupPager ties it to vpNews, and initTabIndicator sets its
     * height, colors and indicator size.
     */
    @BindView(R.id.main_tab_layout)
    TabSlideLayout viewSlideBar;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;//新闻栏目ViewPager
    /**
     * Container for the NewHeaderView that updateHeader builds. It is hidden whenever fewer than
     * topCount items arrive.
     */
    @BindView(R.id.header_layout)
    RelativeLayout header_layout;
    private String logTag = "";
    /**
     * Parent column, read from the arguments and then replaced on each showColumnData. Its
     * columnID scopes the presenter and is passed as "thisParentColumnId" to trade pages.
     */
    private NewColumn column;
    /**
     * Read from arguments only; handed to NewHeaderView in updateHeader.
     */
    private int parentColumnId;
    /**
     * Forwarded unchanged as "isShowIcon" to the TV/radio and 问政 pages.
     */
    private String showIcon;
    private int currentIndex4; // 问政 index from home
    private String titleSuffix = "";
    /**
     * Position re-applied after each pager rebuild; setupPager clamps it to the new page count.
     */
    private int currentPosition = 0;//默认选中第一个
    /**
     * Page titles in the same order as fragments, so tab i names page i. updateTitles rebuilds it
     * in place, and the adapter holds this same list.
     */
    private ArrayList titles = new ArrayList();//标题
    private EpaperPagerAdapter pagerAdapter;// 适配器
    /**
     * HomeActivity tab index captured in initViews. It is passed to the presenter and compared
     * with the event's height in listenerColumSwitch.
     */
    private int homeIndex;
    /**
     * Set by listenerColumSwitch and consumed by the next showColumnData. While true, a reply with
     * an unchanged column count leaves the pager as it is.
     */
    private boolean skipNextUpdate = false;
    private ArrayList fragments = new ArrayList();
    /**
     * Page count after the last showColumnData, compared with the incoming column count to decide
     * whether a skipped rebuild is allowed.
     */
    private int lastDataSize = 0;
    private BasePresenter tabPresenter = null;
    private Column childColumn  = new Column();
    private NewsListPresenter newsListPresenter ;
    /**
     * Number of leading items shown in the header, taken from column.topCount. A value above 0
     * also sets the "isTrade" flag on news-list pages.
     */
    private int topCount = 0;
    /**
     * Set from the "hideReadCount" key of the column keyword JSON and passed to NewHeaderView.
     */
    private boolean hideReadCount;
    /**
     * Application context cast to ThemeData. themeGray == 1 selects the filled gray tab style and
     * pager type "2".
     */
    private ThemeData theme3 = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Builds one child fragment per column, in list order, so index i matches titles and the
     * "fragmentIndex" argument. The column's style string picks the fragment class, and trade
     * keyword flags take priority over style. Returns an empty list when the fragment is detached
     * or has no context, or when columns is null or empty.
     */
    private ArrayList createFragments(ArrayList columns) {
        ArrayList fragments = new ArrayList();
        if (isDetached() || context == null) return new ArrayList();
            if (columns != null && columns.size() > 0) {
                List<Fragment> list = new ArrayList<>();
                for (int i = 0; i < columns.size(); i++) {
                    Fragment fragment = null;
                    NewColumn column = (NewColumn) columns.get(i);

                    int tradeDeposit = 0;
                    int tradeOnline = 0;
                    // Reads optional trade flags from the keyword JSON. A missing key or
                    // unparsable text leaves the flag 0, so the column falls through to style
                    // matching.
                    try {
                        if (StringUtils.isEmpty(column.keyword)) {
                            //无themePlus配置
                        } else {
                            JSONObject themePlus = new JSONObject(column.keyword);
                            if (themePlus.has("tradeDeposit")) {
                                tradeDeposit = themePlus.optInt("tradeDeposit");
                            }
                            if (themePlus.has("tradeOnline")) {
                                tradeOnline = themePlus.optInt("tradeOnline");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 交易栏目
                    if (tradeDeposit == 1 || tradeOnline == 1) {
                        fragment = new TradeListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragmentIndex", i);
                        bundle.putInt("TopCount", column.topCount);
                        // this.column is the parent field, not the loop's local column that
                        // shadows it, so each trade page gets the parent's id.
                        bundle.putInt("thisParentColumnId", this.column.columnID);
                        bundle.putInt("tradeDeposit", tradeDeposit);
                        bundle.putInt("tradeOnline", tradeOnline);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    }
                        // 电视
                     else if ("电视".equalsIgnoreCase(column.columnStyle) ||  "广播".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TvCastParentFragment();
                        //传递参数
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        }
                        bundle.putInt("currentViewpagerIndex", i);
                        bundle.putBoolean("isNewsViewPager", true);
                        fragment.setArguments(bundle);
                    } else if ("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)
                            || "推荐".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsColumnRvListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("videoPlayer", false);
                        // Uses the parent's topCount field, not the child column's own topCount
                        // that the trade branch passes.
                        bundle.putInt("TopCount", topCount);
                        bundle.putBoolean("isTrade",topCount>0);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                        //读报
                        fragment = new EpaperFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", column.columnID + "");
                        fragment.setArguments(bundle);
                    } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
                        //书架
                        fragment = new HomeServiceBookCaseFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putSerializable("NewColumn", column);
                        fragment.setArguments(bundle);
                    } else if ("服务".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new HomeServiceFragment();
                        Bundle bundle = new Bundle();
                        //传递参数
                        bundle.putInt("thisAttID", column.columnID);
                        fragment.setArguments(bundle);
                    } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new ColumnServiceFragment();
                        Bundle bundle = new Bundle();
                        //传递参数
                        bundle.putInt("thisAttID", column.columnID);
                        fragment.setArguments(bundle);
                    } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new NewsWebViewFragment();
                        //传递参数
                        Bundle bundle = new Bundle();
                        bundle.putInt("theParentColumnID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        bundle.putString("URL", column.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                        //报料
                        fragment = new HomeBaoliaoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(bundle);
                    } else if ("政情".equalsIgnoreCase(column.columnStyle)) {
                        //政情
                        fragment = new HomePoliticalTabFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(bundle);
                    } else if ("问答+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new QuaneRioPlusColumnListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("话题+".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    }
                    else if ("话题详情".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new TopicPlusColumnDetailRvFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                        fragment = new UserCenterFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {
                        //订阅 SubListFragment
                        fragment = new SubListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragmentIndex", i);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("积分商城".equalsIgnoreCase(column.columnStyle)) {
                        //积分商城
                        fragment = new HomeScoreMallFragment();
                        Bundle bundle = new Bundle();
                        //传递参数
                        bundle.putInt("thisAttID", column.columnID);
                        fragment.setArguments(bundle);
                    } else if ("本地".equalsIgnoreCase(column.columnStyle)) {
                        //本地  NewsColumnListFragment
                        fragment = new NewsColumnListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("searchbar", false);//新闻列表中是否显示搜索框
                        //set 栏目对象
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putSerializable("childColumn", childColumn);//二级栏目
                        bundle.putString("clickFrom", "top_tab");
                        bundle.putInt("fragmentIndex", i);
                        // prefs.putString writes childColumn's id as the stored "selectTabID",
                        // so every "本地" page built here overwrites that value.
                        bundle.putBoolean("isTrade", topCount>0);
                        prefs.putString("selectTabID", childColumn.columnId + "");
                        fragment.setArguments(bundle);
                    } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                        // The recommendation stream is built only when the SDK init flag is on and
                        // the user has agreed to privacy. Otherwise a BlankFragment fills the
                        // slot, so the page count still equals the title count.
                        ReaderApplication app = this.app;
                        ConfigBean.ManaSDKBean manaSDK = app.configBean.OverallSetting.ManaSDK;
                        if (manaSDK.mana_init_switch_flag && app.isAgreePrivacy) {
                            //人民日报新闻流
                            String recommend_key = manaSDK.mana_recommend_key;
                            fragment = StreamPageUtils.createStreamListFragment(recommend_key);
                        } else {
                            fragment = new BlankFragment();
                        }
                    } else if ("视频".equalsIgnoreCase(column.columnStyle)) {
                        // Same page class as the 新闻 branch, but with the video player on and no
                        // top items.
                        fragment = new NewsColumnRvListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", i);
                        bundle.putBoolean("isTrade", topCount>0);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                        //问政
                        fragment = new AskPoliticalFragment();
                        Bundle bundle = new Bundle();
                        //传递参数
                        bundle.putInt("thisAttID", column.columnID);
                        bundle.putString("columnName", column.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        bundle.putInt("currentIndex", currentIndex4);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putSerializable("column", column);
                        fragment.setArguments(bundle);

                    } else {
                        // Fallback for any unmatched style, including null.
                        fragment = new NewsColumnListFragment();
                        Bundle bundle = new Bundle();
                        //set 栏目对象
                        bundle.putInt("fragmentIndex", i);
                        bundle.putBoolean("isTrade", topCount>0);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        fragment.setArguments(bundle);
                    }
                    list.add(fragment);
                }
                fragments.addAll(list);
            }

        return fragments;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Reads from getArguments() rather than the passed bundle.
        column = (NewColumn) getArguments().getSerializable("column");
        showIcon = getArguments().getString("isShowIcon");
        currentIndex4 = getArguments().getInt("currentIndex");
        parentColumnId = getArguments().getInt("thisParentColumnId");
        // A null column leaves topCount at 0. The keyword read below then throws, and the catch
        // leaves hideReadCount false.
        if(column !=null)
        topCount  =  column.topCount;
        try {
            if(!StringUtils.isEmpty(column.keyword)){
            JSONObject themePlus = new JSONObject(column.keyword);
            // getInt throws when the key is absent, so hideReadCount is true only for an explicit
            // value of 1.
            if (1 == themePlus.getInt("hideReadCount")) {
                hideReadCount = true;
            }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs column set by readArguments and homeIndex set in initViews. It passes this fragment as
     * the view and column.columnID as the column to load. It is called from initViews and from the
     * delayed runnable in listenerColumSwitch.
     */
    private void initPresenter() {
        tabPresenter = new ColumnPresenter2(activity, homeIndex, false, context, this, column.columnID, app);
        tabPresenter.onDestroy();
    }

    /**
     * Casts each element to NewColumn, so a list of any other type throws ClassCastException here
     * before any page is built.
     */
    private void updateTitles(ArrayList columns) {
        titles.clear();
        for (Object object : columns) {
            NewColumn column = (NewColumn) object;
            CharSequence title = column.columnName;
            titles.add(title);
        }
    }

    // 设置TabViewPager指标栏
    private void initTabIndicator() {
        ViewGroup.LayoutParams layoutParams = viewSlideBar.getLayoutParams();
        // Fixes the strip at 40dp, converted to pixels for the current screen density.
        layoutParams.height = DensityUtils.dp2px(context, 40);

        viewSlideBar.setLayoutParams(layoutParams);
        viewSlideBar.setImageMode(false, theme3.themeGray == 1);
        // Normal theme: dialogColor text and indicator on white, with gray unselected text. Gray
        // theme: the bar is filled with dialogColor and text is white; selected text switches back
        // to dialogColor only for indicator style 2.
        if (theme3.themeGray != 1) {
            viewSlideBar.setTextSelectColor(dialogColor);
            viewSlideBar.setTextUnselectColor(Color.parseColor("#999999"));
            viewSlideBar.setIndicatorColor(dialogColor);
            viewSlideBar.setBackgroundColor(Color.WHITE);
        } else if (theme3.themeGray == 1) {
                viewSlideBar.setBackgroundColor(dialogColor);
                int white = getResources().getColor(R.color.white);
                viewSlideBar.setTextUnselectColor(white);
                viewSlideBar.setTextSelectColor(viewSlideBar.getmIndicatorStyle() == 2 ? dialogColor : white);
                viewSlideBar.setIndicatorColor(white);
        }
        // Indicator dimensions per style 0, 1 and 2. Any other style keeps the widget's defaults.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42);
        }
    }


    /**
     * Replaces the adapter on every call, with the fragments list and the shared titles list. It
     * then links the tab strip and restores the remembered tab.
     */
    private void setupPager(ArrayList fragments) {
        pagerAdapter = new EpaperPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        String type = "0";
        if (theme3.themeGray == 1) {
            type = "2";
        }
        viewSlideBar.setIsTradeView(true);
        // Pager type "0" for the normal theme and "2" for gray. The empty lists are passed as
        // given.
        viewSlideBar.setViewPagerWithTitles(vpNews, 0, new ArrayList(), new ArrayList(), type);
        // Example: currentPosition 5 with 3 pages becomes 2, and with 0 pages it becomes 0, so
        // setCurrentItem never gets an index past the end.
        if (currentPosition >= fragments.size()) currentPosition = Math.max(0, fragments.size() - 1);
        // Applies the remembered position to the new pager, then moves the tab strip to match.
        setCurrentPosition(currentPosition);
        viewSlideBar.setCurrentTab(currentPosition);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.trade_view_pager;
    }

    /**
     * Order matters: homeIndex must be read before initPresenter uses it. The tab strip is styled
     * before any pager is attached. Registering with EventBus here pairs with unregistering in
     * onDestroy.
     */
    @Override
    protected void initViews() {
        Logger.d(tag,tag+"-initViewsAndEvents-");
        EventBus.getDefault().register(this);
        if (activity instanceof HomeActivity) {
            homeIndex = ((HomeActivity) getActivity()).currentIndex;
        }
        //tab
        initTabIndicator();
        // Keeps two pages on each side of the current one alive, so nearby tabs are not recreated
        // on every switch.
        vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(false);//父布局左右滑动ViewPager
        initPresenter();
    }

    @Override
    protected void loadData() {
        Logger.d(tag,tag+"-onFirstUserVisible-");
    }

    @Override
    protected void onVisible() {
        Logger.d(tag,tag+"-onUserVisible-"+column.columnName);
    }

    @Override
    protected void onInvisible() {
        Logger.d(tag,tag+"-onUserInvisible-"+column.columnName);
    }

    /**
     * Turns swiping and child-scroll blocking on or off together. With false, pages change only
     * through the tab strip or setCurrentPosition.
     */
    public void setSlideEnabled(boolean slideEnable) {
        vpNews.setSlide(slideEnable);
        vpNews.setStopChildScroll(!slideEnable);
    }


    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setSubColumn(NewColumn newColumn, ArrayList columns) {

    }

    /**
     * Rebuilds titles, pages and adapter unless a skip is pending and the column count is
     * unchanged. Example: skipNextUpdate true, lastDataSize 4, 4 columns means no rebuild; 5
     * columns means a rebuild. The flag is cleared either way.
     */
    @Override
    public void showColumnData(NewColumn currentColumn, ArrayList columns, ArrayList listCache, ArrayList otherAttChannelID,HashMap columnMap, int startIndex, boolean isInsertAds) {
        this.column = currentColumn;
        // Refreshed before createFragments, because several branches read topCount.
        topCount  =  column.topCount;
        if (skipNextUpdate && lastDataSize == columns.size()) {
            skipNextUpdate = false;
        } else {
            skipNextUpdate = false;
            updateTitles(columns);
            fragments = createFragments(columns);
            setupPager(fragments);
        }
        // Equals columns.size() after a rebuild unless createFragments returned empty because the
        // fragment was detached.
        lastDataSize = fragments.size();
        // Wraps the current column for a NewsListPresenter that uses this fragment as its request
        // service.
        ColumnViewState columnViewState = new ColumnViewState();
        columnViewState.context = context;
        columnViewState.requestService = this;
        columnViewState.column = com.raltetix.news.yuanherb.bean.Column.NewColumn2ColumnBean(column);
        newsListPresenter = new NewsListPresenter(columnViewState);
        newsListPresenter.onDestroy();
    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void startLoadNetData(boolean isReload, boolean changePage) {

    }

    /**
     * Shows the dialog only when hosted by a BaseActivity; otherwise the message is dropped.
     */
    @Override
    public void showTenantExpireDialog(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showTenantExpireDialog(msg);
        }
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    @Override
    public void setHasMoretData(boolean hasMoreData, int pageCount, int itemCount, int currentFooterStatus, int seAttID) {

    }

    @Override
    public void getNewData(int seAttID, ArrayList items, boolean loadMore, boolean hasTop, boolean first) {
        // Ignores results that arrive after the fragment is detached, removed or without a
        // context, because updateHeader touches views.
        if (isDetached()||isRemoving()||!isAdded()||context==null) return;
        updateHeader(items);
    }
    @Override
    public void getNextData(int seAttID, ArrayList items) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(tag,tag+"-onPageScrolled-");
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d(tag,tag+"-onPageSelected-news-columns-position-" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(tag,tag+"-onPageScrollStateChanged-");
    }

    /**
     * Jumps to the page without animation. The position is stored even when the pager is not bound
     * yet, so the next setupPager applies it.
     */
    public void setCurrentPosition(int position) {
        Logger.d(tag,tag+"-setCurrentPosition-" + position);
        if (vpNews != null) {
            vpNews.setCurrentItem(position, false);
        }
        this.currentPosition = position;
    }



    /**
     * Treats the holder's width and height as two tab indices. When they differ and height equals
     * homeIndex, the next same-size showColumnData is skipped. Example: width 1, height 3,
     * homeIndex 3 sets the flag and rebuilds the presenter after 150 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {
        final int sizeA = holder.width;
        final int sizeB = holder.height;
        if (sizeA != sizeB)
            if (homeIndex == sizeB) {
                skipNextUpdate = true;
                // Created on the main thread (ThreadMode.MAIN), so the runnable also runs there.
                // The handler is local, so clearing it affects only this post.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPresenter();
                        handler.removeCallbacksAndMessages(null);
                    }
                }, 150);
            }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Shows the first topCount items in a new header view that replaces the previous one. Example:
     * topCount 3 with 5 items shows items 0 to 2. With 2 items, or with topCount 0, the header is
     * hidden and the old view stays attached but out of sight.
     */
    public void updateHeader(ArrayList newsItem) {
        if (topCount > 0 && newsItem.size() >= topCount) {
            ArrayList headNews = new ArrayList();
            for (int i = 0; i < topCount; i++) {
                headNews.add(newsItem.get(i));
            }
            NewHeaderView newHeaderView = new NewHeaderView(context, false, topCount, parentColumnId, hideReadCount,1, Column.NewColumn2ColumnBean(column),  new StyleMarker() {
            }, false, headNews, false, activity);
            newHeaderView.setItems(headNews);
            newHeaderView.setCount(topCount);
            if (topCount > 0) {
                header_layout.removeAllViews();
                header_layout.addView(newHeaderView);
            }
            header_layout.setVisibility(View.VISIBLE);
        } else {
            header_layout.setVisibility(View.GONE);
        }
    }
}

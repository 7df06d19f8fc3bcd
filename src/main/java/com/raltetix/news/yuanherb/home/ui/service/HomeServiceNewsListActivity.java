/*
 * Shows the article list of one service column, with pull-to-refresh and load-more supplied by
 * NewsListBaseActivity. The column arrives in the launch extras. initView builds a
 * ServiceListPresenter around it, and initData asks that presenter for the column. The
 * ServiceColumnView callbacks then check the user's access, request pages and fill newsList, which
 * the chosen adapter shares. Paging state (isHashMore, nextPage, totalPages) comes back through
 * isHashNextPager and is passed on every later load. A user without access gets a restriction
 * panel that offers login, and onResume retries after it; on rotation, a list video can move into
 * a full-screen container.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account2.UserAccountManager;
import app.callback2.ServiceColumnView;
import app.auth.OneKeyLoginHelper2;
import app.crypto.ServiceListPresenter;
import toast.ToastUtils;
import logging.DeviceUtils;
import logging.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.NewsListBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.subscribe.bean.SubAdapterParamsBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ServiceColumnView so the presenter, built with this activity, can push column, page
 * and error results back, and ListRefreshListener, whose onMyRefresh and onMyGetBootom are handed
 * to setListView in initView.
 */
public class HomeServiceNewsListActivity extends NewsListBaseActivity implements ServiceColumnView, NewsListBaseActivity.ListRefreshListener {

    @BindView(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView viewErrorTv;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Player view lifted out of the list while in landscape; it is kept here so switchScreenMode
     * can hand the same instance back to the adapter in portrait, and onDestroy releases it.
     */
    private AliyunVodPlayerView videoView;
    /**
     * Set when the restriction panel starts a login; onResume checks it once and clears it, so the
     * access check reruns only after that login attempt.
     */
    private boolean pendingLogin;
    private int topStyle = 1;
    /**
     * Read from the app config in initAdapter; 1 or 2 selects SubAdapter and any other value
     * NewsAdapter, and refreshAdapter branches on the same values.
     */
    private int listStyle = 0;

    private NewsAdapter newsAdapter = null;
    private SubAdapter subAdapter;
    private int columnId = 0;
    /**
     * One list instance shared by reference with whichever adapter is built, so it is cleared and
     * appended in place rather than replaced.
     */
    private ArrayList newsList = new ArrayList();
    private Column column;
    private String columnName;
    private ServiceListPresenter presenter;
    /**
     * nextPage and totalPages hold the paging state last reported through isHashNextPager and are
     * passed back on each load; onMyRefresh resets totalPages to 0 and requests page 0.
     */
    private int nextPage = 0;
    int totalPages = 0;
    /**
     * Becomes true once getServiceColumnsID receives a named column; the restriction panel's click
     * uses it to let a logged-in user load at once.
     */
    private boolean columnLoaded = false;
    /**
     * Updated by switchScreenMode; while it is false and a player has been lifted, onResume
     * reapplies the landscape status bar mode.
     */
    private boolean isPortrait = false;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isGetBottomEnabled() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing key gives 0; a present value must be a numeric string, since Integer.parseInt
        // throws NumberFormatException otherwise, null included.
        columnId = extras.containsKey("thisAttID") ? Integer.parseInt(extras
                .getString("thisAttID")) : 0;
        columnName = extras.getString("columnName");
        // The serialized NewColumn is converted to the Column type that the presenter and adapters
        // use.
        NewColumn newColumn = (NewColumn) extras.getSerializable("column");
        column = ExchangeColumnBean.exchangeNewColumn(newColumn);
    }

    @Override
    protected void initData() {
        // Nothing is requested without a launch column. The presenter is created in initView, so
        // this depends on initView having run first; a tap on the empty-state panel also reruns
        // it.
        if (column != null) {
            presenter.loadColumnsList(columnId);
        }
    }

    @Override
    protected void initView() {
        if (DeviceUtils.canColorStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setStatusBar();
        }

        // The toolbar color comes from config. In gray mode, or when it equals iconColor and the
        // icons tinted below would not stand out against it, dialogColor is used instead.
        int moreColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
        if (readApp.isOneKeyGray || moreColor == iconColor) {
            moreColor = dialogColor;
        }
        // A parsed value of 0 (fully transparent) takes the else branch, which paints the toolbar
        // and status bar with dialogColor.
        if (moreColor != 0) {
            mToolbar.setBackgroundColor(moreColor);
            mLineV.setBackgroundColor(moreColor);
            // With this fence setting on, the status bar keeps dialogColor while the toolbar takes
            // the configured color.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                ScreenUtils.setStatusBarColor(this, dialogColor);
            } else
                ScreenUtils.setStatusBarColor(this, moreColor);
        } else {
            ScreenUtils.setStatusBarColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        }
        // The gray theme overrides whatever status bar color was chosen above.
        if (themeData.themeGray == 1) {
            ScreenUtils.setStatusBarColor(this, dialogColor);
        }
        // Toolbar icons are tinted with iconColor and their backgrounds cleared, so only the
        // tinted glyph shows on the toolbar color.
        img_right_share.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources()
                .getDrawable(R.drawable.new_share_btn_icon), iconColor));
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), iconColor));
        img_left_close.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources()
                .getDrawable(R.drawable.icon_close), iconColor));
        img_left_navagation_back.setBackground(null);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);
        lvHomeServiceNewlist.setLoadingColor(dialogColor);
        setListView(lvHomeServiceNewlist, this);
        // The presenter keeps the column read in getBundleExtras, so that method has to run before
        // this one for the presenter to see it.
        presenter = new ServiceListPresenter(this, column);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 竖屏时切回小屏，其余情况切为全屏
        switchScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Receives one page of articles. When the base class's isRefresh is set, the old items are
     * dropped first, so a refresh replaces and a load-more appends; 20 items plus a 10-item page
     * gives 30. An empty result shows the no-content panel and leaves the adapter alone, and the
     * list's loading state is closed in both branches.
     */
    @Override
    public void getServiceNewListData(ArrayList mArticleList) {
        if (isRefresh) {
            newsList.clear();
        }
        newsList.addAll(mArticleList);
        if (newsList.size() <= 0) {
            layout_error.setVisibility(View.VISIBLE);
            viewErrorTv.setText("暂时还没有内容");
        } else {
            layout_error.setVisibility(View.GONE);
            updateListData();
        }
        lvHomeServiceNewlist.onLoadComplete();
    }


    /**
     * Builds the adapter for the configured list style but does not attach it. For NewsAdapter, a
     * column top count of 3 with ListDataUtils.articleCount 5 gives 5, and with articleCount 0
     * gives 3; a null column or a top count of 0 falls back to articleCount. SubAdapter takes
     * column.topCount instead.
     */
    private void initAdapter() {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-currentColumn-" + columnId);
        int topCount;
        if (column != null && column.getColumnTopNum() != 0) {
            topCount = column.getColumnTopNum();
            if (ListDataUtils.articleCount != 0)
                topCount = ListDataUtils.articleCount;//如果原来栏目设置了置顶条数，就需要使用现在的条数
        } else {
            topCount = ListDataUtils.articleCount;
        }
        listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        if (listStyle == 1 || listStyle == 2) {
            SubAdapterParamsBean mBean = new SubAdapterParamsBean();
            mBean.mContext = mContext;
            mBean.dataList = newsList;
            mBean.column = column;
            mBean.topArticleNum = column != null ? column.topCount : 0;
            mBean.listStyle = listStyle;
            mBean.topStyle = topStyle;
            subAdapter = new SubAdapter(mBean);
            subAdapter.columnId = columnId;
        } else {
            // 新闻通用adapter
            newsAdapter = new NewsAdapter(this, newsList, topCount, column);
            newsAdapter.currentPosition = columnId;
        }
    }

    /**
     * Reached only while no adapter exists yet: it builds one, attaches it when non-null and tags
     * the list with the column id.
     */
    private void refreshAdapter() {
        initAdapter();
        if (listStyle == 1 || listStyle == 2) {
            if (subAdapter != null)
                lvHomeServiceNewlist.setAdapter(subAdapter);
        } else {
            if (newsAdapter != null)
                lvHomeServiceNewlist.setAdapter(newsAdapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    private void showColumnRestrict(boolean isShow) {
        if (isShow) {
            // column_restrict_hint is shown when columnRestrict is true or the user is logged out;
            // column_restrict_hint2 is shown only to a logged-in user whose columnRestrict is
            // false.
            String content = getResources().getString(columnRestrict || !UserAccountManager.loggedIn ?
                    R.string.column_restrict_hint : R.string.column_restrict_hint2);
            restrict_error_tv.setText(content);
            // The click listener is installed only when the panel turns visible, so repeated calls
            // while it is showing just update the text.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user whose access check gave false gets no action. A
                        // logged-in user with a loaded column or with account info reloads the
                        // current page, and anyone else is sent to login, with pendingLogin
                        // letting onResume retry.
                        if (!columnRestrict && UserAccountManager.loggedIn) return;
                        if (UserAccountManager.loggedIn && columnLoaded) {
                            showColumnRestrict(false);
                            presenter.loadNewsList(HomeServiceNewsListActivity.this, totalPages, columnId, nextPage, newsList.size());
                        } else if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                            showColumnRestrict(false);
                            presenter.loadNewsList(HomeServiceNewsListActivity.this, totalPages, columnId, nextPage, newsList.size());
                        } else {
                            pendingLogin = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(HomeServiceNewsListActivity.this, mContext, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void isHashNextPager(boolean isHashNextPager, int nextNum, int totalNumPage) {
        // Stores the paging state for later loads and adds or removes the list footer depending on
        // whether another page exists.
        this.isHashMore = isHashNextPager;
        this.nextPage = nextNum;
        this.totalPages = totalNumPage;
        addFootViewForListView(isHashNextPager);
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void showLoading() {
        // The spinner appears only while the base class's isFirst flag is set; later loads show
        // nothing here.
        if (isFirst) {
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String err) {
        // All three error callbacks behave alike: a generic retry toast, the spinner hidden and
        // the error text unused.
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String err) {
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void getServiceColumnsID(NewColumn mcolumn) {
        // A null column, or one without a name, falls back to a plain refresh with the current
        // columnId. Otherwise the column replaces the launch one and its id and name update the
        // title. checkColumnContainUserGroupID then decides the next step: true loads the current
        // page, false shows the restriction panel.
        if (mcolumn == null || StringUtils.isEmpty(mcolumn.columnName)) {
            onMyRefresh();
        } else {
            Column column1 = ExchangeColumnBean.exchangeNewColumn(mcolumn);
            this.column = column1;
            columnLoaded = true;
            if (column1 != null) {
                columnId = column1.columnId;
                columnName = column1.columnName;
                tvHomeTitle.setText(columnName);
                columnRestrict = checkColumnContainUserGroupID(this.column.accessType, this.column.allowUserGroupID);
                if (columnRestrict) {
                    presenter.loadNewsList(this, totalPages, columnId, nextPage, newsList.size());
                } else {
                    showColumnRestrict(true);
                }
            }
        }
    }

    @Override
    public void onMyGetBootom() {
        // Load-more asks for another page only when the last isHashNextPager call reported one,
        // passing the current list size as the offset.
        if (isHashMore) {
            presenter.loadNewsList(this, totalPages, columnId, nextPage, newsList.size());
        }
    }

    @Override
    public void onMyRefresh() {
        // A refresh restarts from page 0 with offset 0; getServiceNewListData clears the old items
        // when isRefresh is set.
        totalPages = 0;
        presenter.loadNewsList(this, totalPages, columnId, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape the back key only forces portrait and is consumed; a second press then
        // leaves through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isPortrait && videoView != null) {
            CommonUtils.setStatusBarLightMode(this, false);
        }
        // Runs once after a login started by the restriction panel, for a column with a non-zero
        // accessType. A true access check hides the panel and loads the current page; otherwise
        // the panel is shown again with its text recomputed.
        if (pendingLogin && UserAccountManager.loggedIn && column != null && column.accessType != 0) {
            pendingLogin = false;
            columnRestrict = checkColumnContainUserGroupID(this.column.accessType, this.column.allowUserGroupID);
            if (columnRestrict) {
                if (UserAccountManager.loggedIn) {
                    showColumnRestrict(false);
                    presenter.loadNewsList(this, totalPages, columnId, nextPage, newsList.size());
                } else showColumnRestrict(true);
            } else showColumnRestrict(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's requests are cancelled before the adapter's video and the lifted player
        // are released.
        presenter.cancelAll();
        if (newsAdapter != null) {
            newsAdapter.releaseVideo();
        }
        if (videoView != null) {
            videoView.z0();
            videoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsAdapter != null && newsAdapter.isVideoPlaying()) {
            newsAdapter.getPlayerView().E0();
        }
    }

    /**
     * The first data goes through refreshAdapter, which creates and attaches the adapter; after
     * that, the existing adapter is handed newsList again and notified.
     */
    private void updateListData() {
        if (subAdapter != null) {
            subAdapter.setNews(newsList);
            subAdapter.notifyDataSetChanged();
        } else if (newsAdapter != null) {
            newsAdapter.setNews(newsList);
            Logger.info("===", "===" + column.getTopCount());
            newsAdapter.notifyDataSetChanged();
        } else {
            refreshAdapter();
        }
    }

    /**
     * Moves the adapter's player between the list and the full-screen video_layout. Landscape
     * detaches the player from its current parent, keeps it in videoView and adds it to
     * video_layout while the list container is hidden. Portrait empties video_layout and gives
     * videoView back to the adapter. Gestures are on only in full screen, and nothing happens
     * without a NewsAdapter and its player.
     */
    private void switchScreenMode(boolean isPor) {
        this.isPortrait = isPor;
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (isPor) {//竖屏
                CommonUtils.setStatusBarLightMode(this, true);
                // The player is handed back only if it was actually lifted, so a portrait change
                // with an empty video_layout leaves the adapter's player in place.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(videoView);
                }
            } else {//横屏
                CommonUtils.setStatusBarLightMode(this, false);
                AliyunVodPlayerView player = newsAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                videoView = player;
                video_layout.removeAllViews();
                video_layout.addView(player);
            }
            parent_layout.setVisibility(isPor ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(isPor ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(isPor ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPor ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().j1();
            newsAdapter.getPlayerView().setOpenGesture(!isPor);
        }

        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (isPor) {//竖屏
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(videoView);
                }
            } else {//横屏
                AliyunVodPlayerView player = newsAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                videoView = player;
                video_layout.removeAllViews();
                video_layout.addView(player);
            }
            parent_layout.setVisibility(isPor ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(isPor ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(isPor ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPor ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().j1();
            newsAdapter.getPlayerView().setOpenGesture(!isPor);
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                initData();
                break;
            default:
                break;
        }
    }
}

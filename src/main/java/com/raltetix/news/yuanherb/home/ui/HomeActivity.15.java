package com.raltetix.news.yuanherb.home.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.crypto.WxSubMsgPresenter;

import cleanup.ComponentCleaner;

import butterknife.BindView;
import butterknife.OnClick;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.manager.AudioNotificationManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.PermissionActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.downTemplate.DownTemplateService;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.userCenter.UserCenterActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.mob.moblink.MobLink;
import com.mob.moblink.SceneRestorable;

import app.account2.UserAccountManager;
import app.api.ColumnRepository;
import app.audio.player.PlaybackEventDispatcher;
import app.auth.OneKeyLoginHelper2;
import app.bean.NewsItem;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.epaper.presenter.EpaperNavigator;
import session.SessionHelper;
import app.monitor.MonitorTimer;
import clicks.ClickUtils;
import toast.ToastUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import tools.DeviceUtils;
import tools.Logger;
import tools.NetworkState;
import share.ServerConfig;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {

    private final int DIALOG_TYPE_FILE_CHOOSER;
    private final int DIALOG_TYPE_FILE_CHOOSER2;
    public static boolean isMagicWindowCome;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    public boolean isLoginReturn;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    public int currentIndex;
    public View includeHomeToorbarCustomizeHead;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    FrameLayout fragmentContainerLeft;
    LinearLayout bottomBar;
    ObjectAnimator animator;
    RelativeLayout rightLayout;
    ImageView topRightImage;
    ImageView logoImage;
    ImageView bottomIcon;
    RelativeLayout bottomLayout;
    FrameLayout adContainer;
    ValueCallback uploadCallback;
    ClientInfoUploader presenter;
    boolean isFirstShow;
    private boolean hasLoadedColumns;
    private int backKeyMode = 0;
    private NewColumn currentColumn;
    private boolean exitGuard;
    private Drawable backgroundDrawable;
    private boolean isPageCached; // 主页面缓存标志位
    private boolean isPageActive;
    private WxSubMsgPresenter homeController;
    private HomeWxResponse.WxListEntity wxActivityInfo;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    private ConfigBean.TopOldSettingBean topOldSetting;

    /**
     * One dispatcher for the toolbar, tab and panel buttons; several ids share one branch.
     */
    @Override
    @OnClick({2131297883, 2131297604, 2131297658, 2131297682})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_middle:
            case R.id.logo_left_iv:
                // 按栏目配置的 Logo2ColumnID 跳转
                if (currentColumn != null) {
                    String keyword = currentColumn.keyword;
                    try {
                        JSONObject jsObj = new JSONObject(keyword);
                        // The jump target comes from the keyword JSON of the current column. A
                        // missing key yields 0, which means no jump. A keyword that is not valid
                        // JSON throws and is caught below, so the tap then does nothing.
                        int logoColumnId = jsObj.optInt("Logo2ColumnID", 0);
                        if (logoColumnId != 0) {
                            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;
                            // Only the first five entries of the location column list are
                            // searched; a target further down falls through to the current news
                            // pager's own columns below.
                            int length = columns.size() > 5 ? 5 : columns.size();
                            for (int i = 0; i < length; i++) {
                                // The current column is excluded here, so tapping the logo while
                                // already on the target column does not reopen it.
                                if (logoColumnId == columns.get(i).columnID && logoColumnId != currentColumn.columnID) {
                                    NavigationHelper.openColumn(HomeActivity.this, mContext, columns.get(i));
                                    return;
                                }
                            }
                            // Fallback search in the visible news pager. The first column with a
                            // matching id is opened. With no match, or no pager, the tap has no
                            // effect.
                            NewsViewPagerFragment currentFragment = getCurrentNewsViewPagerFragment();
                            if (currentFragment != null) {
                                ArrayList<NewColumn> homeColumns = currentFragment.getColumns2();
                                if (homeColumns != null) {
                                    for (int j = 0; j < homeColumns.size(); j++) {
                                        if (logoColumnId == homeColumns.get(j).columnID) {
                                            NavigationHelper.openColumn(HomeActivity.this, mContext, homeColumns.get(j));
                                            return;
                                        }
                                    }
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.img_score_rank:
                // Taps inside the fast-click window are dropped, so repeated taps open only one
                // page.
                if (ClickUtils.isFastClick())
                    return;
                Intent intent = new Intent();
                // Both the login flag and an account are needed, because the uid goes into the
                // score URL. For uid 42 the URL ends in /myScore?uid=42&sid=hyrb.
                if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                    Bundle bd = new Bundle();
                    int uid = getAccountInfo().getUid();
                    String PHPURL = ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb";
                    bd.putString("url", PHPURL);
                    bd.putString("isInviteCode", "1");
                    bd.putBoolean("isMall", true);
                    bd.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit);
                    intent.putExtras(bd);
                    intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                } else {
                    Bundle bd = new Bundle();
                    bd.putBoolean("isdetail", true);
                    // Not logged in: one-key login is started with isdetail set, and no score page
                    // is opened.
                    new OneKeyLoginHelper2(HomeActivity.this, mContext, bd);
                    return;
                }
                break;
            case R.id.imgbtn_webview_back:
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                }
                break;
            case R.id.img_scoremall:
                Bundle bd = new Bundle();
                bd.putString("url", ServerConfig.getInstance().getBaseUrl() + "/uc/ruleDefine?sc=hyrb");
                bd.putString("columnName", getString(R.string.home_jifen_rule_tips));
                NavigationHelper.openWebPage(mContext, bd);
                break;
            case R.id.img_news_home_search:
                // A value of 1 turns this icon into the epaper entry. Otherwise
                // search_to_scan_state picks search for 0 and the scanner for any other value.
                if (topOldSetting.logo_right_icon_switch_to_function == 1) {
                    new EpaperNavigator(mContext).openEpaperAndCommitScore("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else {
                    if (topOldSetting.search_to_scan_state == 0) {
                        if (ClickUtils.isFastClick())
                            return;
                        intent = new Intent(mContext, SearchNewsActivity.class);
                        intent.putExtra("columnId", "0");
                        startActivity(intent);
                    } else {
                        // checkPermission returns 0 when the camera permission is held. Any other
                        // value asks first, and the scanner opens only from onGranted. Denial does
                        // nothing.
                        if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                            checkPermissions(new PermissionActivity.PermissionResultListener() {
                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onGranted() {
                                    // Scanning needs a connection; offline only a network error
                                    // toast is shown.
                                    if (NetworkUtils.isConnected(mContext)) {
                                        Intent myIntent = new Intent(mContext, ScanActivity.class);
                                        startActivity(myIntent);
                                    } else {
                                        ToastUtils.show(getResources().getString(R.string.network_error));
                                    }
                                }
                            }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                        } else {
                            if (NetworkUtils.isConnected(mContext)) {
                                Intent myIntent = new Intent(mContext, ScanActivity.class);
                                startActivity(myIntent);
                            } else {
                                ToastUtils.show(getResources().getString(R.string.network_error));
                            }
                        }
                    }
                }
                break;
            case R.id.img_news_subcribe:
                columnCustom();
                break;
            case R.id.img_news_subcribe_nice_tab:
                columnCustom();
                break;
            case R.id.logo_left_search_lay:
            case R.id.logo_left_search_tv:
            case R.id.logo_left_search_ser_iv:
            case R.id.img_news_subcribe_nice_search:
            case R.id.rl_left_navagation_search:
            case R.id.rl_left_search_navagation_rly:
                intent = new Intent();
                intent.putExtra("columnId", "0");
                intent.setClass(mContext, SearchNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_left_navagation_menu:
            case R.id.logo_left_navagation_menu:
            case R.id.logo_right_navagation_menu:
                // When open_jrnsh_config is set, the menu buttons open the user center instead of
                // the drawer.
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click",
                            "主页左侧滑呼出按钮"
                    );
                    Intent userCenterIntent = new Intent();
                    userCenterIntent.setClass(mContext, UserCenterActivity.class);
                    startActivity(userCenterIntent);
                    AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click",
                            "主页左侧滑呼出按钮"
                    );
                } else {
                    // 定制栏目按钮
                    if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                        if (customGridviewAbove != null) {
                            customGridviewAbove.isRemoveMode = false;//若当前为移除状态则设置为非移除状态
                            customGridviewAbove.refreshRemoveState();//刷新栏目管理图标为非移除状态图标
                        }
                        setCustomColumnLayoutHideShow(false);
                        // 通知当前新闻页面栏目设置已返回
                        if (getCurrentNewsViewPagerFragment() != null) {
                            getCurrentNewsViewPagerFragment().onReturnFromSettings();
                        }
                        if (includeHomeToorbarCustomizeHead != null) {
                            includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (!mNavigationDrawerFragment.isDrawerOpen()) { // 只有滑动菜单处于关闭状态时才会打开
                        mNavigationDrawerFragment.openDrawer();
                        // The click is counted only when the drawer actually opens.
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click",
                                "主页左侧滑呼出按钮"
                        );
                    }
                }
                break;
            case R.id.logo_right_btn_layout:
                // logo_right_btn_type selects the action: 0 scan, 1 epaper, 2 configured web page,
                // 3 score mall. Any other value does nothing.
                if (topOldSetting.logo_right_btn_type == 0) {
                    if (getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) != 0) {
                        checkPermissions(new PermissionActivity.PermissionResultListener() {
                            @Override
                            public void onDenied() {

                            }

                            @Override
                            public void onGranted() {
                                if (NetworkUtils.isConnected(mContext)) {
                                    Intent myIntent = new Intent(mContext, ScanActivity.class);
                                    startActivity(myIntent);
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.network_error));
                                }
                            }
                        }, getResources().getString(R.string.camera_can), new String[]{"android.permission.CAMERA"});
                    } else {
                        if (NetworkUtils.isConnected(mContext)) {
                            Intent myIntent = new Intent(mContext, ScanActivity.class);
                            startActivity(myIntent);
                        } else {
                            ToastUtils.show(getResources().getString(R.string.network_error));
                        }
                    }
                } else if (1 == topOldSetting.logo_right_btn_type) {
                    // 数字报栏目按钮响应
                    new EpaperNavigator(mContext).openEpaperAndCommitScore("0", null);
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (2 == topOldSetting.logo_right_btn_type) {
                    // Type 2 needs logo_right_btn_type2_url from TopNewSetting. When it is empty,
                    // a toast is shown and nothing opens.
                    if (StringUtils.isEmpty(readApp.configBean.TopNewSetting.logo_right_btn_type2_url)) {
                        ToastUtils.show("请检查配置项中的链接地址");
                        return;
                    }
                    Bundle myParms = new Bundle();
                    myParms.putString("columnName", "示例新闻");
                    myParms.putString("url", readApp.configBean.TopNewSetting.logo_right_btn_type2_url);
                    NavigationHelper.openWebPage(mContext, myParms);
                } else if (3 == topOldSetting.logo_right_btn_type) {
                    if (ClickUtils.isFastClick())
                        return;
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                    StringUtils.openScoreMall("home", this, true, null);
                }
                break;
            case R.id.logo_search_left_back:

                // 定制栏目按钮
                if (popViewSubScribe != null && popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                    // 通知当前新闻页面栏目设置已返回
                    if (getCurrentNewsViewPagerFragment() != null) {

                        if (includeHomeToorbarCustomizeHead != null) {
                            includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                        }
                        getCurrentNewsViewPagerFragment().onReturnFromSettings();
                    }
                }
                break;
            case R.id.rl_left_youzan_back_menu:
                // exitGuard is true when back comes from this button and false when it comes from
                // the hardware back key.
                exitGuard = true;
                onBackPressed();

                break;
            // Tapping the error layout retries loading all columns.
            case R.id.layout_error:
                loadAllColumns();
                break;
            case R.id.img_wx_home_msg:
                intent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("wx_activity_key", this.wxActivityInfo);
                intent.putExtras(bundle1);
                startActivity(intent);

                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;
        // Bottom tabs are rebuilt on every configuration change, and the current index is passed
        // in so the selection is kept.
        buildBottomTabs(columns, this.currentIndex);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复通过onSaveInstanceState()方法保存的当前栏目
        if (savedInstanceState != null) {
            currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
        }
        if (!yf.c_2.c().j(this))
            yf.c_2.c().q(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (homeController != null) {
            homeController.detach();
        }
        if (!isDestroyed())
            ColumnRepository.getInstance().clear();

        // These static and application-level fields outlive this activity, so they are reset when
        // it is destroyed.
        isPageCached = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        readApp.is_downloading_newversion = false;
        readApp.isExistsHome = false;

        // Network state tracking and the monitor timer are stopped, and their flags are cleared
        // with them.
        NetworkState.release();
        NetworkState.reset();
        MonitorTimer.cancel();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;

        ColumnRepository.getInstance().clear();
        ComponentCleaner.release(this, 1);
        ComponentCleaner.release(this, 2);
        yf.c_2.c().t(this);

        SessionHelper.clear();
        PlaybackEventDispatcher.reset();
        // Audio playback and its notification are stopped together with the home screen.
        AudioNotificationManager.getInstance().stop(true, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a held key is handled here; repeats go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onKeyDown-" + forceUpdate);
            // In landscape, back first rotates to portrait and consumes the event; the drawer and
            // panel are left alone.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (mNavigationDrawerFragment.isDrawerOpen()) { // 滑动菜单处于打开状态时先关闭
                mNavigationDrawerFragment.closeDrawer();
                // The drawer is closed and false is returned, so the event is not reported as
                // handled.
                return false;
            } else {
                // 定制栏目按钮
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    if (customGridviewAbove != null) {
                        customGridviewAbove.isRemoveMode = false;//若当前为移除状态则设置为非移除状态
                        customGridviewAbove.refreshRemoveState();//刷新栏目管理图标为非移除状态图标
                    }
                    setCustomColumnLayoutHideShow(false);

                    // 通知当前新闻页面栏目设置已返回
                    if (getCurrentNewsViewPagerFragment() != null) {
                        if (includeHomeToorbarCustomizeHead != null) {
                            includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                        }
                        getCurrentNewsViewPagerFragment().onReturnFromSettings();
                    }
                    return false;
                } else {
                    exitGuard = false;
                    onBackPressed();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("appLinkScheme", "=========HomeonNewIntent===========>");
        // getIntent() returns this new intent from here on, which the MobLink call below reads.
        setIntent(intent);

        // MobLink is given the new intent only after privacy consent and SDK init. Before that the
        // intent is only stored by setIntent.
        if (!readApp.isAgreePrivacy || !readApp.isInitedSDK) {
            return;
        }
        MobLink.updateNewIntent(getIntent(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only columns whose style is not 新闻 or 新闻icon are tracked. The column name is stored as
        // the publish time, and pinned=true marks the leave event. onResume sends the matching
        // enter event with pinned=false.
        if (currentColumn != null
                && !currentColumn.columnStyle.equals("新闻")
                && !currentColumn.columnStyle.equals("新闻icon")) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            String columnName = currentColumn != null ? currentColumn.getColumnName() : "";
            newsItem.setPublishTime(columnName);
            newsItem.setPinned(true);//记录离开时间
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.track(newsItem);
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        // The template download service is started on every resume until downloadedTemplate is
        // set. From Android O on it must be started as a foreground service. Any failure to start
        // is only logged.
        if (!readApp.downloadedTemplate) {
            try {
                Intent intent = new Intent(mContext, DownTemplateService.class);
                if (DeviceUtils.isAtLeastOreo()) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (currentColumn != null
                && !currentColumn.columnStyle.equals("新闻")
                && !currentColumn.columnStyle.equals("新闻icon")) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            String columnName = currentColumn != null ? currentColumn.getColumnName() : "";
            newsItem.setPublishTime(columnName);
            newsItem.setPinned(false);//记录进入时间
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.track(newsItem);


        }
        // This block runs only while locationReady is false. isPageActive works as a one-shot
        // skip: when true, the fragment resume is skipped once and the flag is cleared.
        if (!LocationColumnHelper.getInstance().locationReady) {
            if (!isPageActive) {
                // Posted to the decor view so it runs on the UI thread after onResume has
                // returned.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleColumnFragments();
                    }
                });
            } else {
                isPageActive = false;
            }
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    initScoreTask();
                }
            });
            if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {
                UserBehaviorManager.getInstance().fetchUserBaseInfo(readApp.getAccountInfo().getUid() + "");
            }
        }
        // After returning from login, the user info is pushed to the web page.
        if (isLoginReturn) {
            postUserInfoToHtml();
        }
        home_webview.onResume();//js的交互需要的步骤
        if (isMagicWindowCome) {
            isMagicWindowCome = false;
        }
        boolean istest = readApp.configBean.OverallSetting.istest;

    }
}

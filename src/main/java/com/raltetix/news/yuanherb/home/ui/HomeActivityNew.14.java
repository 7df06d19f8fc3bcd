package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioNotificationManager;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.userCenter.UserCenterActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.shuwen.analytics.SHWAnalytics;
import com.tencent.smtt.sdk.ValueCallback;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.api.ColumnRepository;
import app.auth.OneKeyLoginHelper2;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import click.ClickUtils;
import app.epaper.presenter.EpaperNavigator;
import events.EventDispatcher;
import executor.AsyncExecutor;
import executor.DelayedRunner;
import lifecycle.ActivityResources;
import listener.MediaSelectListener;
import logging.DeviceUtils;
import logging.Logger;
import logging.NetworkState;
import app.monitor.MonitorTimer;
import notification.PlaybackNotifier;
import app.audio.player.PlaybackEventDispatcher;
import app.player.PlayerListenerHub;
import app.crypto.WxSubMsgPresenter;
import session.SessionState;
import share.ServerConfig;
import app.tracker.TrackerExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView,
        DragGridView.OnDragGridListener, SunColumnsView, SceneRestorable, MediaSelectListener {

    /**
     * Layout mode for the left custom button. 1 behaves like the menu button, 2 opens the report
     * screen after the shut-up check, and 3 opens search.
     */
    private int columnLayoutMode;

    private final int requestCode;

    ValueCallback filePathCallback;
    private long lastBackTime;

    @BindView(com.raltetix.news.yuanherb.R.id.alone_left_menu)
    ImageView alone_left_menu;

    public LinearLayout search_lay;
    public RelativeLayout right_btn_layout;
    @BindView(com.raltetix.news.yuanherb.R.id.right_custom_img)
    public ImageView right_custom_img;
    @BindView(com.raltetix.news.yuanherb.R.id.column_left_custom_btn)
    public ImageView column_left_custom_btn;
    @BindView(com.raltetix.news.yuanherb.R.id.column_left_back)
    public ImageView column_left_back;
    @BindView(com.raltetix.news.yuanherb.R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;
    @BindView(com.raltetix.news.yuanherb.R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(com.raltetix.news.yuanherb.R.id.aloneIcon)
    ImageView aloneIcon;
    @BindView(com.raltetix.news.yuanherb.R.id.aloneTitle)
    TextView aloneTitle;
    @BindView(com.raltetix.news.yuanherb.R.id.aloneRightShare)
    ImageView aloneRightShare;
    @BindView(com.raltetix.news.yuanherb.R.id.img_score_rank)
    ImageView img_score_rank;
    Scene mobScene;
    ClientInfoUploader presenter;
    public NavigationDrawerFragment mNavigationDrawerFragment;


    private WxSubMsgPresenter bottomPresenter;
    public RelativeLayout left_btn_layout;
    public NewColumn currentColumn;
    private boolean hasAdArticalContent;
    /**
     * When set, a browser that cannot go back does not fall back to the default back handling.
     */
    private boolean backPressConsumed;
    private ConfigBean.TopNewSettingBean topNewSetting;

    public int currentIndex;
    private boolean customColumnShowing;
    /**
     * Fragments and cached columns keyed by the string form of a column ID, for example "42".
     * Lookups must build the key the same way.
     */
    private HashMap noticeFragments, eventFragments, columnCache, policyFragments;
    private HashMap tabSlideLayouts;

    /**
     * Tab index of the location column. It is compared with currentIndex to decide whether the
     * share button applies.
     */
    public int LocationColumnPos;
    private boolean isLoaded = false;
    private boolean hasOpenedColumn;
    private AccountBaseInfo.InteractionEntity interactionInfo;
    private ImageView topImage;
    private HomeWxResponse.WxListEntity wxEntry;
    private boolean isHomeVisible;
    private TextView tipText;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private Uri cameraImageUri;
    private ConfigResponse.AdvEntity advEntity;

    private GifDrawable gifDrawable;

    @Override
    @OnClick({2131297883, 2131297604, 2131298879, 2131297658, 2131296446, 2131296448, 2131296447, 2131296450})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.raltetix.news.yuanherb.R.id.jifen_layout:
            case com.raltetix.news.yuanherb.R.id.right_jifen_btn_layout:
            case com.raltetix.news.yuanherb.R.id.img_score_rank: {
                // Rapid repeated taps are dropped so that only one score page or login flow is
                // started.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent();
                // Without a login or account info, the one-key login flow is started instead, with
                // the isdetail flag set.
                if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                    Bundle bundle = new Bundle();
                    String url;
                    String leftLink = readApp.configresponse.theme.topIconLink.scoreLink;
                    int uid = getAccountInfo().getUid();
                    // The URL is built here only when handleScoreLink returns false. A true result
                    // means that call has already dealt with the link.
                    if (!StringUtils.handleScoreLink(leftLink, this, true)) {
                        // The match ignores case, so any casing of the task keyword chooses the
                        // ranking page over the personal score page.
                        if (readApp.configresponse.theme.topIconLink.scoreLink.toLowerCase().contains("myScoreTask".toLowerCase())) {
                            url = ServerConfig.getInstance().getBaseUrl() + "/myScoreTask" +
                                    "?uid=" + uid + "&sid=hyrb";
                            bundle.putString("columnName", readApp.configBean.OverallSetting.scoreMallUnit + "排行");
                        } else {
                            url = ServerConfig.getInstance().getBaseUrl() + "/myScore" +
                                    "?uid=" + uid + "&sid=hyrb";
                            bundle.putString("columnName", "我的" + readApp.configBean.OverallSetting.scoreMallUnit);
                        }
                        bundle.putString("url", url);
                        bundle.putString("isInviteCode", "1");
                        bundle.putBoolean("isMall", true);
                        intent.putExtras(bundle);
                        intent.setClass(this, HomeInviteCodeWebViewActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(this, mContext, bundle);
                }
            }
            break;
            case com.raltetix.news.yuanherb.R.id.search_lay: {
                openSearchActivity(null);
            }
            break;
            case com.raltetix.news.yuanherb.R.id.img_wx_home_msg: {
                Intent intent = new Intent(this, HomeWxHuodongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("wx_activity_key", wxEntry);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            // The error layout acts as a retry that reloads every column.
            case com.raltetix.news.yuanherb.R.id.layout_error:
                loadAllColumns();
                break;

            case com.raltetix.news.yuanherb.R.id.right_custom_img: {
                columnCustom();
            }break;

            case com.raltetix.news.yuanherb.R.id.column_left_back: {
                if (popViewSubScribe != null) {
                    // Passes true when the panel is hidden and false when it is shown, so each tap
                    // flips its visibility.
                    setCustomColumnLayoutHideShow(popViewSubScribe.getVisibility() != View.VISIBLE);
                    if (getCurrentNewsViewPagerFragment() != null) {
                        getCurrentNewsViewPagerFragment().onReturnFromSettings();
                    }
                }
            }break;

            case com.raltetix.news.yuanherb.R.id.aloneIcon:
            case com.raltetix.news.yuanherb.R.id.aloneTitle:{
                Intent intent = new Intent();
                intent.setClass(mContext, SwitchLocationActivity.class);
                startActivity(intent);
            }
            break;
            case com.raltetix.news.yuanherb.R.id.left_logo:{
                if (currentColumn != null) {
                    String clickType = currentColumn.keyword;
                    try {
                        if (!StringUtils.isEmpty(clickType)) {
                            JSONObject keywordObject = new JSONObject(clickType);
                            // A missing key yields 0, and 0 turns the logo jump off entirely.
                            int Logo2ColumnID = keywordObject.optInt("Logo2ColumnID", 0);
                            if (Logo2ColumnID != 0) {
                                ArrayList<NewColumn> firstColumns = LocationColumnHelper.getInstance().items;
                                // Only the first five top-level columns are searched. For example,
                                // 8 items search indexes 0 to 4, and 3 items search all three.
                                int size = 5;
                                if (firstColumns.size() <= 5) {
                                    size = firstColumns.size();
                                }
                                for (int i = 0; i < size; i++) {
                                    if (Logo2ColumnID == firstColumns.get(i).columnID) {
                                        // A match that is already the current column does not
                                        // return. The search then goes on through the columns of
                                        // the current view-pager fragment.
                                        if (Logo2ColumnID != currentColumn.columnID) {
                                            NavigationHelper.openColumnItem(this, mContext, firstColumns.get(i));
                                            return;
                                        }
                                    }
                                }
                                NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                                if (newsViewPagerFragment != null) {
                                    ArrayList<NewColumn> columns = newsViewPagerFragment.getColumns2();
                                    if (columns != null) {
                                        for (int i = 0; i < columns.size(); i++) {
                                            if (Logo2ColumnID == columns.get(i).columnID) {
                                                NavigationHelper.openColumnItem(this, mContext, columns.get(i));
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            }break;

            // Only mode 1 reaches the fall-through into the menu cases below. Modes 2 and 3 run
            // their own action and break, and any other mode value breaks without doing anything.
            case com.raltetix.news.yuanherb.R.id.column_left_custom_btn:
                if (columnLayoutMode != 1) {
                    if (columnLayoutMode == 2) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean shutUp) {
                                if (shutUp) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, BaoLiaoActivity.class);
                                    intent.putExtra("isHomeLeft", true);
                                    intent.putExtras(intent);
                                    startActivity(intent);
                                    // The click is recorded only after the shut-up check passes
                                    // and the report screen is started.
                                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                                }
                            }
                        });
                    } else if (columnLayoutMode == 3) {
                        openSearchActivity(null);
                    }
                    break;
                }
                // mode 1 continues into the navigation menu handling below
            case com.raltetix.news.yuanherb.R.id.left_navagation_menu_layout:
            case com.raltetix.news.yuanherb.R.id.left_navagation_menu_layout2:
            case com.raltetix.news.yuanherb.R.id.alone_left_menu:
            case com.raltetix.news.yuanherb.R.id.right_mine_layout:
            case com.raltetix.news.yuanherb.R.id.right_navagation_menu_layout: {
                // A user_open_style of 1 opens the user centre as its own screen. Any other value
                // uses the drawer, which is opened and counted in analytics only when it is not
                // already open, so repeated taps log once.
                if (topNewSetting.user_open_style == 1) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, UserCenterActivity.class);
                    startActivity(intent);
                } else {
                    if (!mNavigationDrawerFragment.isDrawerOpen()) {
                        mNavigationDrawerFragment.openDrawer();
                        AnalysisColumnClickCount("function_nav", "home_left_nav_buttion_click", "主页左侧滑呼出按钮");
                    }
                }
            }break;

            case com.raltetix.news.yuanherb.R.id.left_btn_layout:
                // Styles 1 to 5 each map to one action. Any other value makes the button do
                // nothing.
                if (topNewSetting.top_style_left_button_style == 1) {
                    new EpaperNavigator(mContext).openEpaperAndCommitScore("0", null);
                } else if (topNewSetting.top_style_left_button_style == 2) {
                    openLinkUrl(readApp.configBean.TopNewSetting.logo_right_btn_type2_url, false);
                } else if (topNewSetting.top_style_left_button_style == 3) {
                    requestCameraScan();
                } else if (topNewSetting.top_style_left_button_style == 4) {
                    openSearchActivity(null);
                } else if (topNewSetting.top_style_left_button_style == 5) {
                    openLeftFunction();
                }
                break;

            case com.raltetix.news.yuanherb.R.id.right_btn_layout:
                // The right button accepts the same styles as the left plus 6, which opens column
                // customisation. Other values do nothing.
                if (topNewSetting.top_style_right_button_style == 1) {
                    new EpaperNavigator(mContext).openEpaperAndCommitScore("0", null);
                } else if (topNewSetting.top_style_right_button_style == 2) {
                    openLinkUrl(readApp.configBean.TopNewSetting.logo_right_btn_type2_url, false);
                } else if (topNewSetting.top_style_right_button_style == 3) {
                    requestCameraScan();
                } else if (topNewSetting.top_style_right_button_style == 4) {
                    openSearchActivity(null);
                } else if (topNewSetting.top_style_right_button_style == 5) {
                    openLeftFunction();
                } else if (topNewSetting.top_style_right_button_style == 6) {
                    columnCustom();
                }
                break;
            case com.raltetix.news.yuanherb.R.id.aloneRightShare:
                if (ClickUtils.isFastClick())
                    return;
                NewsViewPagerFragment currentNewsViewPagerFragment = getCurrentNewsViewPagerFragment();
                if (currentNewsViewPagerFragment != null && currentIndex == LocationColumnPos) {
                    // This local takes over the currentColumn field for the rest of the case. The
                    // share always describes the location column, and only while that column's tab
                    // is selected.
                    NewColumn currentColumn = LocationColumnHelper.getInstance().locationColumn;
                    String desc = currentColumn.description;

                    String url = LocationColumnHelper.getInstance().getLocationColumnUrl(0);

                    String imgUrl = currentColumn.imgUrl;
                    // The node ID passed to the share dialog is the location helper's current
                    // column index, not the column's ID.
                    int columnNodeID = LocationColumnHelper.getInstance().currentColumnIndex;

                    NewShareAlertDialogRecyclerview new_shareAlertDialog =
                            new NewShareAlertDialogRecyclerview(mContext, currentColumn.columnName, columnNodeID, currentColumn.columnName,
                                    desc, "" + 199, "-1", imgUrl, url, "0", "0", null, null);
                    new_shareAlertDialog.showShareDialog(this, false, 4);
                    new_shareAlertDialog.removeReportItem();
                    new_shareAlertDialog.removePosterItem();
                    new_shareAlertDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {


        // Only the first non-empty fragment map is consulted, in the order notice, event, policy.
        // A column that has fragments in two maps is handled by the earlier map alone.
        if (noticeFragments != null && noticeFragments.size() > 0) {
            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;

            // Walks the top-level columns to find the fragment that is currently shown. If no
            // column has a visible fragment, the check on the last index falls back to the default
            // back handling. If the column list is empty the loop never runs and the back press
            // does nothing.
            for (int i = 0; i < columns.size(); i++) {
                XiaoETongWebViewFragment newsViewPagerFragment = (XiaoETongWebViewFragment) noticeFragments.get("" + columns.get(i).columnID);
                if (newsViewPagerFragment != null) {
                    if (newsViewPagerFragment.isAdded() && newsViewPagerFragment.isVisible()) {
                        if (!newsViewPagerFragment.handleBackPressed()) {
                            callBackOnKeyDown();
                        }
                        // Breaking here, before the last-index check, keeps the default back
                        // handling from running a second time when the visible fragment sits in
                        // the last column.
                        break;
                    }
                }
                if (i + 1 == columns.size()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }

        } else if (eventFragments != null && eventFragments.size() > 0) {
            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;

            for (int i = 0; i < columns.size(); i++) {
                HomeWebViewFragment newsViewPagerFragment = (HomeWebViewFragment) eventFragments.get("" + columns.get(i).columnID);
                if (newsViewPagerFragment != null) {
                    if (newsViewPagerFragment.isAdded() && newsViewPagerFragment.isVisible()) {
                        // The browser exists but has no page to go back to, so the back press
                        // leaves the column. This is skipped while backPressConsumed is set.
                        if (newsViewPagerFragment.getYouzanBrowser() != null && !newsViewPagerFragment.getYouzanBrowser().pageGoBack()) {
                            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-0-");
                            if (!backPressConsumed) {
                                callBackOnKeyDown();
                                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-1-");
                            }
                            break;
                        } else {
                            // The browser is missing or has just gone back a page. On the last
                            // column this still falls back to the default handling. On an earlier
                            // column, a present browser means the page went back and the press is
                            // used up.
                            if (i + 1 == columns.size()) {
                                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                                break;
                            } else {
                                if (newsViewPagerFragment.getYouzanBrowser() != null) {
                                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-6-");
                                    break;
                                } else {
                                    // No browser on this column, so the loop moves on to the
                                    // remaining columns.
                                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-7-");
                                }
                            }
                        }
                    }
                }
                if (i + 1 == columns.size()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-webView-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }

        } else if (policyFragments != null && policyFragments.size() > 0) {
            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;

            for (int i = 0; i < columns.size(); i++) {
                YouzanFragment newsViewPagerFragment = (YouzanFragment) policyFragments.get("" + columns.get(i).columnID);
                if (newsViewPagerFragment != null) {
                    if (newsViewPagerFragment.isAdded() && newsViewPagerFragment.isVisible()) {
                        // Same decisions as the event branch, applied to browser2 of the policy
                        // fragments.
                        if (newsViewPagerFragment.browser2 != null && !newsViewPagerFragment.browser2.pageGoBack()) {
                            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-0-");
                            if (!backPressConsumed) {
                                callBackOnKeyDown();
                                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-1-");
                            }
                            break;
                        } else {
                            if (i + 1 == columns.size()) {
                                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-2-");
                                callBackOnKeyDown();
                                break;
                            } else {
                                if (newsViewPagerFragment.browser2 != null) {
                                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-6-");
                                    break;
                                } else {
                                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-7-");
                                }
                            }
                        }
                    }
                }
                if (i + 1 == columns.size()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-3-");
                    callBackOnKeyDown();
                }
            }

        } else {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-youzan-onBackPressed-5-");
            callBackOnKeyDown();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (DeviceUtils.supportsDarkMode()) {
                boolean systenDarkModeOn = ReaderApplication.getInstace().isDarkMode;
                // Only an explicit night yes or no changes the flag. An undefined night mode keeps
                // the application's current dark-mode value, so nothing restarts.
                switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        systenDarkModeOn = true;
                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        systenDarkModeOn = false;
                        break;
                }
                boolean isCache = true;
                // A non-empty value under this key means a dark mode was chosen in-app. A system
                // theme change is then ignored and the process keeps running.
                String isDarkModeCache = mCache.j("dark_mode_cache_custom_");
                if (ReaderApplication.getInstace().isDarkMode != systenDarkModeOn) {
                    if (!StringUtils.isEmpty(isDarkModeCache)) {
                        isCache = false;
                    }
                    if (isCache) {
                        // The theme is applied at start-up, so a mismatch relaunches the app in a
                        // cleared task and ends this process. Nothing after exit runs.
                        Intent intent = mContext.getPackageManager()
                                .getLaunchIntentForPackage(mContext.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    // Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the current column and the top-level column list after a process restart. If
        // either read fails, the error is logged and the defaults stay in place.
        if (savedInstanceState != null) {
            try {
                currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
                LocationColumnHelper.getInstance().items = (ArrayList<NewColumn>) savedInstanceState.getSerializable("columns");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The guard keeps the subscriber from being registered twice when onCreate runs again on
        // the same instance.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            //加入订阅者中
            EventDispatcher.getDefault().register(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ReaderApplication.getInstace().initedShuwenSDK) {
            SHWAnalytics.recordApplicationDestroy();
        }
        if (this.bottomPresenter != null) {
            bottomPresenter.cancelAll();
        }
        if (!isDestroyed()) {
            ColumnRepository.getInstance().cancelRequests();
        }
        // Resets flags kept on the application object and static fields, so a later home instance
        // does not start with values left by this one.
        isHomeVisible = false;
        interactionInfo = null;
        hasOpenedColumn = false;
        readApp.isFirstOpen = false;
        ReaderApplication.homeCurrentLocationId = 0;
        ReaderApplication.homeLocationColumn = null;
        readApp.is_downloading_newversion = false;
        readApp.isExistsHome = false;
        readApp.isFoldScreen = false;
        readApp.isExistsSportNavigationPage = false;
        readApp.isExistsSportHomePage = false;
        if (tabSlideLayouts != null) {
            tabSlideLayouts.clear();
        }
        NetworkState.release();
        NetworkState.clear();
        MonitorTimer.destroy();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;
        ColumnRepository.getInstance().cancelRequests();
        ActivityResources.release(this, 1);
        ActivityResources.release(this, 2);
        // Unregistering here balances the registration done in onCreate.
        EventDispatcher.getDefault().unregister(this);

        // Clears shared session and playback state and removes the audio notifications, so no
        // player callbacks or notifications refer to this activity once it is gone.
        SessionState.reset();
        PlaybackEventDispatcher.clear();
        PlayerListenerHub.clearAll();
        AudioNotificationManager.getInstance().removeNotification(true, true);
        PlaybackNotifier.getInstance().cancelNotification(true, true);

        // Stops background and delayed work, along with the tracker executor, as part of tearing
        // down the home screen.
        AsyncExecutor.shutdownNow();

        DelayedRunner.cancelAll();

        TrackerExecutor.shutdown();


    }

}

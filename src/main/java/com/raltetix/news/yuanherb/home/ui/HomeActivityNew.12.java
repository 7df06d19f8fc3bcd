package com.raltetix.news.yuanherb.home.ui;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.account2.UserAccountManager;
import app.api.ColumnRepository;
import butterknife.BindView;

import callback.DataCallback;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.burning.foethedog.Rota3DSwithView;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;
import com.wang.avi.AVLoadingIndicatorView;

import compat.ResourceCompat;
import app.creation.CreationNavigator;
import app.torvilix.TorviLixVideoHelper;
import media.MediaSelectListener;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.crypto.ColumnPresenter;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import app.request.ApiClient;
import share.ShareHelper;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen host: wires the navigation drawer, top/bottom column tabs, the MdStream SDK, audio
 * playback and reminder alarms, and loads the column list that drives all of them.
 */
public class HomeActivityNew extends BaseActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.OnDragGridListener, SunColumnsView, SceneRestorable, MediaSelectListener {
    private final int requestCode;
    ClientInfoUploader presenter;
    NewColumn lastColumn;
    public int LocationColumnPos;
    @BindView(R.id.column_left_custom_btn)
    public ImageView column_left_custom_btn;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    public NewColumn currentColumn;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public String leftOrTab;
    ValueCallback filePathCallback;
    boolean isNavigating;
    int displayMode;
    String pendingUrl;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    @BindView(R.id.status_bar_view)
    public View status_bar_view;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    private int newsSwitchMode = 0;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    private ColumnPresenter columnLoader;
    private boolean isColumnsShown;
    private int locationColumnId;
    public int currentIndex;
    private String leftColumnId;
    private ImageView topBackground;
    private ConfigResponse configResponse;
    private int columnLayoutMode;
    private ConfigBean.TopNewSettingBean topNewSetting;
    private boolean isLocationCheckEnabled;
    private int defaultIndex;
    private String currentTabTag;
    private String bottomTabMode;
    private String mineTabTitle;
    private boolean hasPendingLoad;
    private String pendingLinkUrl;
    private boolean isCustomMode;
    private float bigBgWidth;
    private String lastColumnName;
    private ConfigResponse.AdvEntity advEntity;
    private String lastLoginStatus;
    private long lastBackTime;
    private boolean isScrolling;
    private Bundle savedState;
    private FragmentManager fragmentManager;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private Uri cameraImageUri;
    private boolean isFromGeTui;
    private int lastTabPosition;
    private ActivityHandler messageHandler;

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity alive; messages that arrive after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference activityRef;

        public ActivityHandler(HomeActivityNew han) {
            super();
            this.activityRef = new WeakReference(han);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            final HomeActivityNew han = (HomeActivityNew) this.activityRef.get();
            if (han == null) {
                return;
            }
            // Message 1 is a polling loop: each pass fetches user base info and reposts itself
            // 3000 ms later, so it runs every 3 s while keep-alive is on and a logged-in account
            // exists. Any pass that fails either check removes pending 1s and ends the loop.
            if (message.what == 1) {
                if (han.isKeepAliveEnabled) {
                    if (UserAccountManager.loggedIn && han.readApp.getAccountInfo() != null) {
                        UserBehaviorManager.getInstance().fetchUserBaseInfo(han.readApp.getAccountInfo().getUid() + "");
                        han.messageHandler.sendEmptyMessageDelayed(1, 3000L);
                    } else {
                        han.messageHandler.removeMessages(1);
                    }
                } else {
                    han.messageHandler.removeMessages(1);
                }
            }
        }
    }

    @Override
    protected void initView() {
        this.readApp.homeActivityNew = this;
        this.topNewSetting = this.readApp.configBean.TopNewSetting;
        ScreenUtils.setTransparentStatusBar(this);
        if (this.topNewSetting.status_bar_tv_color == 1) {
            ScreenUtils.setStatusBarDarkMode(this);
        }
        setupNavigationBarBehavior(rl_home_bottom_navigation_bottom);
        //获取当前屏幕的width
        int screenWidth = ScreenUtils.getScreenWidth(this);
        //获取当前屏幕的height
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int staBarHeight = ScreenUtils.getStatusBarHeight(this);

        //判断是否折叠屏
        if (this.readApp.screenWidth != screenWidth) {
            //宽度变化
            this.readApp.isFoldScreen = true;
        }
        // The stored width was compared above before being overwritten here. Once isFoldScreen is
        // set, this method never clears it.
        this.readApp.screenWidth = screenWidth;
        this.readApp.screenHeight = screenHeight;
        this.readApp.staBarHeight = staBarHeight;

        messageHandler = new ActivityHandler(this);
        setSwipeBackEnable(false);

        this.displayMode = this.topNewSetting.top_style_type;
        this.columnLayoutMode = this.topNewSetting.column_left_custom_btn;
        // On an inner fold screen the status-bar spacer uses 30% of the bar height, e.g. 80 px
        // becomes 24 px.
        DensityUtils.setViewHeight(this.status_bar_view, DeviceUtils.isInnerFoldScreen() ? ((int) (this.readApp.staBarHeight * 0.3)) : this.readApp.staBarHeight);
        this.status_bar_view.setBackgroundColor(this.readApp.dialogColor);

        this.leftColumnId = this.readApp.configBean.TopNewSetting.UserOrTab + "";
        // The web view is created only when a community URL exists and the 3D flip is enabled; the
        // flip view is stopped either way.
        if (!StringUtils.isEmpty(this.configResponse.shequHomeUrl) && this.readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            this.initWebView();
            this.rota3DSwithView.setStop(true);
        } else {
            this.rota3DSwithView.setStop(true);
        }
        // The MdStream SDK is only initialized after privacy consent and when its config switch is
        // on.
        if (this.readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && this.readApp.isAgreePrivacy) {
            ActionBarConfig config = new ActionBarConfig();
            config.setShowActionbarTitle(true);
            config.setUseActionbarShareIcon(true);
            config.setActionbarBackground(new ColorDrawable(dialogColor));
            config.setActionbarTitleColor(iconColor);
            config.setActionbarBackIcon(ResourceCompat.getDrawable(getResources(),R.drawable.dangmei_back,null));
            config.setActionbarShareIcon(ResourceCompat.getDrawable(getResources(),R.drawable.dangmei_share,null));
            MdStream.newBuilder()
                    .context(HomeActivityNew.this)
                    .userId("")
                    .loggable(true)
                    .appKey(this.readApp.configBean.OverallSetting.ManaSDK.mana_appkey)
                    .actionBarConfig(config)
                    .streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext context, ShareInfo info) {
                            String sChannel = info.sChannel;
                            // With no channel, the app's own share dialog opens without the poster
                            // item. Named channels go straight to ShareSDK, and "wechatFriend"
                            // maps to WeChat Moments. Any other channel value does nothing.
                            if (sChannel == null) {
                                NewShareAlertDialogRecyclerview recyclerview =
                                        new NewShareAlertDialogRecyclerview(
                                                mContext,
                                                info.shareTitle,
                                                -1,
                                                "",
                                                "",
                                                "0",
                                                "-1",
                                                info.shareImageUrl,
                                                info.shareWebUrl,
                                                "0",
                                                "0",
                                                null, null);
                                recyclerview.showShareDialog(HomeActivityNew.this, false, 4);
                                recyclerview.setTargetType("0");
                                recyclerview.removePosterItem();
                                recyclerview.showDialog();
                            } else if (sChannel.equals("sinaWeibo")) {
                                ShareHelper.getInstance(mContext).share(
                                        "",
                                        info.shareTitle,
                                        null,
                                        info.shareImageUrl,
                                        info.shareWebUrl,
                                        ShareSDK.getPlatform(SinaWeibo.NAME),
                                        "", null);
                            } else if (info.sChannel.equals("wechatFriend")) {
                                ShareHelper.getInstance(mContext).share(
                                        "",
                                        info.shareTitle,
                                        null,
                                        info.shareImageUrl,
                                        info.shareWebUrl,
                                        ShareSDK.getPlatform(WechatMoments.NAME),
                                        "", null);
                            } else if (info.sChannel.equals("QQ")) {
                                ShareHelper.getInstance(mContext).share(
                                        "",
                                        info.shareTitle,
                                        null,
                                        info.shareImageUrl,
                                        info.shareWebUrl,
                                        ShareSDK.getPlatform(QQ.NAME),
                                        "", null);
                            }
                        }
                    })
                    .build();
        }
        this.readApp.isFirstOpen = true;
        this.readApp.isMoblink = true;
        // Alarms for every stored reminder are scheduled again each time the home screen is
        // created.
        List<ReminderBean> reminders = ReminderDbHelper.getDefaultInstance().getAllReminders();
        for (ReminderBean _bean : reminders) {
            ReminderAlarms.scheduleAlarm(this.getApplicationContext(), _bean);
        }
        this.readApp.isExistsHome = true;
        if ((configResponse != null)) {
            leftOrTab = this.configResponse.getUcTabisShow();
            // An empty flag is treated as "0", but null stays null. bottomTabMode is set only when
            // the user-center tab flag is "1".
            if (leftOrTab != null && "".equals(leftOrTab)) {
                leftOrTab = "0";
            }
            if ("1".equals(leftOrTab)) {
                bottomTabMode = this.configResponse.getUcTabPosition();
            } else {
                bottomTabMode = null;
            }
            mineTabTitle = this.configResponse.getUcTabString();
            pendingLinkUrl = this.configResponse.getUcTabIcon();
            lastColumnName = this.configResponse.ucTabUncheckIcon;
            // Custom mode is on only when ucTabOut is exactly "1"; null counts as off.
            isCustomMode = this.configResponse.ucTabOut != null && this.configResponse.ucTabOut.equals("1");
        }

        fragmentManager = getSupportFragmentManager();
        // The drawer fragment is looked up from the layout and must exist there before setUp is
        // called.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                HomeActivityNew.this,
                null,
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), leftOrTab);
        if (themeData.themeGray == 1) {
            //灰色 title 头像置灰
            GrayscaleUtils.toGrayscale(mNavigationDrawerFragment.loginHeadLeftBg);
        }
        customGridviewAbove.setDragGridViewItemClickListener(this);

        // The singleton is obtained before init, and its view mode is set only after init.
        AudioPlayerManager.getInstance();
        //初始化音频 全局上帧运行
        AudioPlayerManager.init(this);
        //设置样式
        AudioPlayerManager.getInstance().setViewMode(dialogColor, themeData.themeGray == 1);
        initToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerSwitchHomeLocationColumn(CommonHolder.ColumnHolder holder) {
        // Events without a column are ignored.
        if (holder != null && holder.column != null) {
            updateHomeLocationData(holder.column);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxOpenSdkJumpArticle(CommonHolder.MapHolder holder) {
        // The map goes straight to the article jump with no scene; a null holder is ignored.
        if (holder != null) {
            //直接跳转文章详情功能
            mobLinkJumpArticle(null, holder.map);
        }
    }

    public void loadAllColumns() {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-loadAllColumns-parentColumnId-" + lastBackTime);
        // lastBackTime is passed as the parent column id string; it is also what the log line
        // reports as parentColumnId.
        ColumnRepository.getInstance().loadColumns(this, true, lastBackTime + "", new DataCallback() {
            @Override
            public void onFail(Object object) {
                // The failure payload is cast to String; showErrorState does not use its text.
                showErrorState((String) object);
            }

            public void showErrorState(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }

            public void handleColumnsResponse(String result) {
                // The response can arrive after the activity has closed; the UI is only touched
                // while it is still alive.
                if (!HomeActivityNew.this.isFinishing() && !HomeActivityNew.this.isDestroyed()) {
                    if (result != null && result.length() > 0) {
                        ColumnsResponse response = ColumnsResponse.objectFromData(result);
                        if (response != null && response.columns != null && response.columns.size() > 0) {
                            //1 关闭app
                            if ("1".equalsIgnoreCase(response.closeApp)) {
                                showCloseAppDialog();
                                return;
                            }
                            //首页定位栏目的集合
                            if (LocationColumnHelper.getInstance().items == null) {
                                LocationColumnHelper.getInstance().items = new ArrayList<>();
                            } else {
                                LocationColumnHelper.getInstance().items.clear();
                            }
                            // Hidden columns and removed recommend columns are skipped without
                            // touching items or lastTabPosition. Once items holds six entries,
                            // later columns are passed over without being added.
                            for (int index = 0; index < response.columns.size(); index++) {
                                //对于已经获取到了5组数据的情况下，跳过当前的循环
                                if (LocationColumnHelper.getInstance().items.size() > 5) {
                                    continue;
                                }
                                if (0 != response.columns.get(index).isHide) {
                                    //is hide ignoring
                                    continue;
                                } else {
                                    if ("推荐".equalsIgnoreCase(response.columns.get(index).columnStyle)) {
                                        String recSetting = mCache.getAsString("recSettingState");
                                        if (recSetting == null) {
                                            readApp.hasRecColumn = true;
                                        } else if (!"0".equals(recSetting)) {
                                            readApp.hasRecColumn = true;
                                            // A recommend column is dropped when the cached
                                            // setting is present and not "0". Removing it shifts
                                            // the next column into this slot, so index is stepped
                                            // back to examine that slot again. With no cached
                                            // setting it is kept; with "0" it is kept and
                                            // hasRecColumn is left unchanged.
                                            response.columns.remove(index);
                                            index--;
                                            continue;
                                        }
                                    }
                                    lastTabPosition++;
                                    LocationColumnHelper.getInstance().items.add(response.columns.get(index));
                                    // Only the first qualifying location column is taken, because
                                    // isLocationCheckEnabled latches. In bottom-tab mode ("1") it
                                    // must also sit among the first four entries of
                                    // response.columns, counting hidden ones. LocationColumnPos is
                                    // its position in items, not in response.columns.
                                    if (!isLocationCheckEnabled
                                            //be checked for the first time and columns set to true
                                            && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn
                                            //check column is LocationColumn
                                            && response.columns.get(index).columnStyle.equals("定位栏目")
                                            && (!"1".equals(leftOrTab) || index < 4)
                                    ) {
                                        //current column id is locationColumn
                                        locationColumnId = response.columns.get(index).columnID;
                                        //current location column may be a sub view
                                        isColumnsShown = "2".equals(response.columns.get(index).colNaviType);
                                        //current position location column list position
                                        LocationColumnPos = LocationColumnHelper.getInstance().items.size() - 1;
                                        isLocationCheckEnabled = true;
                                        LocationColumnHelper.getInstance().currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                                    }
                                    // Until a column with defaultSwitchPostion == 1 is seen, each
                                    // kept column resets the default tab to 0. The first flagged
                                    // one sets it to lastTabPosition after the increment and
                                    // latches isScrolling, so later columns cannot change it. The
                                    // check also stops once lastTabPosition reaches 5.
                                    if (!isScrolling && lastTabPosition < 5) {
                                        currentIndex = response.columns.get(index).defaultSwitchPostion == 1 ? lastTabPosition : 0;
                                        defaultIndex = response.columns.get(index).defaultSwitchPostion == 1 ? lastTabPosition : 0;
                                        isScrolling = response.columns.get(index).defaultSwitchPostion == 1;
                                    }
                                }
                            }
                            if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                                if ("1".equalsIgnoreCase(leftOrTab)) {
                                    // Bottom-tab mode shows only four tabs, so a default at index
                                    // 4 or beyond falls back to the first tab.
                                    if (currentIndex >= 4) {
                                        currentIndex = 0;
                                    }
                                }
                                final NewColumn currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                                // Fly-card, contribute type two or three, and jump-app columns
                                // cannot be the opening page, so selection moves to the following
                                // column.
                                if (TorviLixVideoHelper.isTorviLixType(currentColumn.columnStyle)
                                        || CreationNavigator.isTypeTwo(currentColumn.getContributeStyle())
                                        || CreationNavigator.isTypeThree(currentColumn.getContributeStyle())
                                        || CreationNavigator.isJumpApp(currentColumn.columnStyle, currentColumn.linkmpUserName)) {
                                    currentIndex++;
                                }
                                // Order matters here: the current column is selected and shown
                                // first, then tabs are built with the same index. lastColumn and
                                // the parent column name are taken from it only after that.
                                HomeActivityNew.this.currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                                HomeActivityNew.this.performClickForScrollModel(HomeActivityNew.this.currentColumn, currentIndex);
                                HomeActivityNew.this.buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                                HomeActivityNew.this.lastColumn = HomeActivityNew.this.currentColumn;
                                HomeActivityNew.this.readApp.theParentColumnName = HomeActivityNew.this.lastColumn.columnName;
                                setBottomSelected(currentIndex);
                                HomeActivityNew.this.currentColumn.columnStyle.equalsIgnoreCase("地方");
                            }
                            if (LocationColumnPos >= 0) {
                                HomeActivityNew.this.loadLocationColumn();
                            }
                        } else {
                            layoutContainer.setVisibility(View.GONE);
                            layoutError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                    // Reached on every path except close-app, so the spinner always stops, whether
                    // or not the error layout is shown.
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {
                // Each load starts from the content state with a spinner tinted to the theme
                // color; failure paths switch to the error layout.
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Object response) {
                handleColumnsResponse((String) response);
            }
        });
    }

    public void loginOutMethod(String fromstr) {
        // Repeated calls with the same status are ignored, so the token fetch and logout task run
        // once per change. fromstr must not be null.
        if (fromstr.equals(lastLoginStatus)) {
            return;
        }
        lastLoginStatus = fromstr;
        ApiClient.getInstance().fetchAppToken(new HomeActivityNewLogoutTask(this, fromstr));
    }


}

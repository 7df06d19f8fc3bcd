package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.burning.foethedog.Rota3DSwithView;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.mob.moblink.SceneRestorable;

import app.callback2.WxActivityView;
import app.callback2.SunColumnsView;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import listener.OnTabSelectListener;
import share.ShareHelper;
import logging.GrayscaleUtils;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {

   String currentColumnName;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;

    ValueCallback uploadCallback;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    TabSlideLayout tabSlideLayout;
    View bottomView;
    TextView titleTextView;
    RelativeLayout bottomLayout;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    FrameLayout fragmentContainerLeft;
    RelativeLayout rootLayout;
    FrameLayout bottomContainer;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    private HashMap columnTypeMap;
    ImageView navIconK;
    private NewColumn currentColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private ImageView normalStyleTopBg;
    ImageView bottomImage;
    ImageView bottomIcon;
    private boolean hasTopBackground;
    private String columnDisplayMode;
    private String defaultTabId;
    View bottomBarView2;
    private FragmentManager fragmentManager;
    private final int configHeight;
    private boolean hasCustomColumn = false;
    private LinearLayout toolbarLayout;
    private boolean isSubscribeShown;
    int statusBarHeight;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    private Drawable backgroundDrawable;
    private String myCategoryTitle;
    private String pendingUrl;
    private String pendingTitle;
    private String menuSideFlag;
    private boolean isScrollHeaderShown;
    private Uri cameraImageUri;
    private HashMap tabLayoutMap;
    private ConfigResponse configResponse;
    View bottomBarView;
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    public TabSlideLayout initNewsTabSlideLayout(String position, int i) {
        // A destroyed or finishing activity gets a detached, unconfigured layout. Callers still
        // receive a non-null value, but it is never added to the container or stored in the maps.
        if (isDestroyed() || isFinishing())
            return new TabSlideLayout(mContext);
        fragmentContainerLeft.removeAllViews();
        // This holds the toolbar-header flag ("1" or "0"), not a column name. The checks below
        // compare it against "1" and "0".
        currentColumnName = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        View columnView = LayoutInflater.from(mContext).inflate(com.raltetix.news.yuanherb.R.layout.news_slide_tab_layout, null, false);
        tabSlideLayout = columnView.findViewById(com.raltetix.news.yuanherb.R.id.main_tab_layout);
        tabSlideLayout.setIndicatorStyle(readApp.configBean.TopNewSetting.tl_indicator_style);
        // Image mode is on only when the current column's style is "新闻icon". A null current column
        // counts as an empty style, so image mode stays off.
        tabSlideLayout.setImageMode("新闻icon".equalsIgnoreCase(currentColumn != null?currentColumn.columnStyle:""),themeData.themeGray == 1);
        // Gray mode skips the configured text colors here because the gray block further down sets
        // all of them.
        if (themeData.themeGray != 1) {
            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1))
                tabSlideLayout.setTextUnselectColor(dialogColor);
            else
                tabSlideLayout.setTextUnselectColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
            if (readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg1)) {
                tabSlideLayout.setTextSelectColor(dialogColor);
                // With indicator style 2, the configured indicator color is used as is. For any
                // other style, a transparent configured color stays transparent. Otherwise the
                // indicator is white when bg2 follows the theme, and dialogColor when it does not.
                tabSlideLayout.setIndicatorColor(tabSlideLayout.getIndicatorStyle() != 2 ? Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? readApp.isThemeColor(topOldSetting.toolbar_news_bg2) ? getResources().getColor(R.color.white) : dialogColor : getResources().getColor(R.color.transparent) : Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));
            } else {
                tabSlideLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg1));
            }
        }
        // When there is a top background image, the bar is made fully transparent (0) so the image
        // shows through.
        if (hasTopBackground) {
            tabSlideLayout.setBackgroundColor(0);
        } else {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg)) {
                tabSlideLayout.setBackgroundColor(dialogColor);
            } else {
                tabSlideLayout.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
            }
        }
        // The first tab (i == 0) with the header shown switches to the "2" color set. These calls
        // run after the defaults above and replace them, so the order matters.
        if ("1".equalsIgnoreCase(currentColumnName) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && i == 0) {
            if (!hasTopBackground) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2)) {
                    tabSlideLayout.setBackgroundColor(dialogColor);
                } else {
                    // Dark mode overrides the configured bg2 with the dark item background.
                    tabSlideLayout.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                }
            }
            if (themeData.themeGray != 1) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2))
                    tabSlideLayout.setTextUnselectColor(dialogColor);
                else
                    tabSlideLayout.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2));
                if (readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg2)) {
                    tabSlideLayout.setTextSelectColor(dialogColor);
                    tabSlideLayout.setIndicatorColor(tabSlideLayout.getIndicatorStyle() != 2 ? Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? dialogColor : getResources().getColor(R.color.transparent) : Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));
                } else {
                    tabSlideLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg2));
                }
            }
        }
        // Gray mode runs last and overrides every background, text and indicator color set
        // earlier.
        if (themeData.themeGray == 1) {//灰色模式
            if (!hasTopBackground && i == 0 && "1".equalsIgnoreCase(currentColumnName))
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.white));

            else {
                if (i == 0) {
                    if (readApp.isThemeColor(topOldSetting.toolbar_news_bg))
                        tabSlideLayout.setBackgroundColor(-1);
                    else {
                        tabSlideLayout.setBackgroundColor(dialogColor);
                    }
                } else {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg))
                        tabSlideLayout.setBackgroundColor(dialogColor);
                    else {
                        if("0".equals(currentColumnName)){
                            tabSlideLayout.setBackgroundColor(dialogColor);
                        }else{
                            tabSlideLayout.setBackgroundColor(-1);
                        }
                    }
                }
            }
            if (i == 0) {
                if("新闻icon".equals(currentColumn.columnStyle)){
                    tabSlideLayout.setTextUnselectColor("1".equals(currentColumnName) ? dialogColor : getResources().getColor(R.color.white));
                    tabSlideLayout.setTextSelectColor("1".equals(currentColumnName) && tabSlideLayout.getmIndicatorStyle() != 2 ? dialogColor : getResources().getColor(R.color.white));
                    tabSlideLayout.setIndicatorColor("1".equals(currentColumnName) ? dialogColor : getResources().getColor(R.color.white));
                }else{
                    tabSlideLayout.setTextUnselectColor("1".equals(currentColumnName) ? dialogColor : getResources().getColor(R.color.white));
                    tabSlideLayout.setTextSelectColor("1".equals(currentColumnName) && tabSlideLayout.getmIndicatorStyle() == 2 ? getResources().getColor(R.color.white) : Color.BLACK);
                    tabSlideLayout.setIndicatorColor("1".equals(currentColumnName) ? dialogColor : getResources().getColor(R.color.white));
                }
            } else {
                // In this branch i is never 0, so the condition is always false and this always
                // resolves to white.
                int whiteColor = getResources().getColor(i == 0 && "1".equalsIgnoreCase(currentColumnName) ? R.color.one_key_grey : R.color.white);
                tabSlideLayout.setTextUnselectColor(whiteColor);
                tabSlideLayout.setTextSelectColor(tabSlideLayout.getmIndicatorStyle() == 2 ? dialogColor : whiteColor);
                tabSlideLayout.setIndicatorColor(whiteColor);
            }
        }
        applyToolbarTheme();
        // Indicator size depends on the style: style 0 gets width 20, style 1 gets height 6 and
        // width 10, style 2 gets height 42. Any other style keeps the layout's defaults.
        if (tabSlideLayout.getIndicatorStyle() == 0) {
            tabSlideLayout.setIndicatorWidth(20f);
        } else if (tabSlideLayout.getIndicatorStyle() == 1) {
            tabSlideLayout.setIndicatorHeight(6f);
            tabSlideLayout.setIndicatorWidth(10f);
        } else if (tabSlideLayout.getIndicatorStyle() == 2) {
            tabSlideLayout.setIndicatorHeight(42f);
        }
        // The container ends up holding only this column's view.
        fragmentContainerLeft.removeAllViews();
        fragmentContainerLeft.addView(columnView);
        // Both maps are keyed by position, so building the same position again replaces the
        // earlier layout and view.
        tabLayoutMap.put(position, tabSlideLayout);
        columnTypeMap.put(position, columnView);

        tabSlideLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps are forwarded only while a news view-pager fragment is current.
                // Otherwise they are dropped.
                if (getCurrentNewsViewPagerFragment() != null)
                    getCurrentNewsViewPagerFragment().selectTab(position);
            }

            @Override
            public void onTabReselect(int position, ImageView mTabIcon) {

            }


        });
        return tabSlideLayout;
    }

    @Override
    protected void initView() {
        // initHeaderUI and initNewsTabSlideLayout read topOldSetting, so it must be assigned
        // before either runs.
        topOldSetting = readApp.configBean.TopOldSetting;
        // In scroll mode the subscribe panel starts below the status bar plus a 46dp bar. For
        // example, with a 60px status bar at density 3, 46dp is 138px, giving a top padding of
        // 198px.
        if (readApp.configBean.FenceSetting.isScroll)
            popViewSubScribe.setPadding(0, statusBarHeight + DensityUtils.dp2px(mContext, 46.0F), 0, 0);
        menuSideFlag = String.valueOf(readApp.configBean.TopNewSetting.UserOrTab);
        // The 3D flip web view is set up only when a community home URL exists and the flip switch
        // is on. Rotation is stopped on both paths.
        if(!StringUtils.isEmpty(configResponse.shequHomeUrl)&& readApp.configBean.FenceSetting.isOpen3DFanzhuan){
            initWebView();
            rota3DSwithView.setStop(true);
        }
        else {
            rota3DSwithView.setStop(true);
        }
        /**
         Mana SDK 初始化
         **/
        if(readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy){
            ActionBarConfig actionBarConfig = new ActionBarConfig();
            /** 文章详情页标题. **/
            actionBarConfig.setShowActionbarTitle(true);
            /** 右侧分享按钮是否可见. **/
            actionBarConfig.setUseActionbarShareIcon(true);
            /** 标题栏背景. **/
            actionBarConfig.setActionbarBackground(new ColorDrawable(dialogColor));
            /** 标题字体颜色. **/
            actionBarConfig.setActionbarTitleColor(iconColor);
            /** 标题返回按钮. **/
            actionBarConfig.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_back, null));
            /** 分享按钮. **/
            actionBarConfig.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_share, null));

            MdStream.newBuilder().context(HomeActivity.this)
                    .userId("")
                    .loggable(true) // 调试模式
                    .appKey(readApp.configBean.OverallSetting.ManaSDK.mana_appkey)
                    .actionBarConfig(actionBarConfig).streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(ShareChannel.QQ,
                            ShareChannel.SINA_WEIBO,
                            ShareChannel.WECHAT_FRIEND)//添加点击分享的对应平台
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext activityContext, ShareInfo shareInfo) {
                            /** 获取分享的渠道标识 . **/
                            String sChannel = shareInfo.sChannel;
                            // When no channel is given, the app's own share dialog opens as a link
                            // share without the poster item. Named channels go straight to the
                            // matching ShareSDK platform. An unrecognised channel name shares
                            // nothing.
                            if (sChannel == null) {
                                NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(mContext, shareInfo.shareTitle, -1, "", "", "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0",null,null);
                                //显示平台
                                dialog.showShareDialog(HomeActivity.this, false, 4);
                                //设置为链接类型
                                dialog.setTargetType("0");
                                dialog.removePosterItem();
                                dialog.showDialog();
                            } else {
                                /** 调用系统三方分享 . **/
                                if (sChannel.equals("sinaWeibo")) {
                                    //分享到新浪微博
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext())
                                            .share("",shareInfo.shareTitle,  null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, cn.sharesdk.framework.ShareSDK.getPlatform(SinaWeibo.NAME),"",null);
                                } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                    //分享到微信朋友圈
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext())
                                            .share("",shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME),"",null);
                                } else if (shareInfo.sChannel.equals("QQ")) {
                                    //分享到QQ
                                    ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext())
                                            .share("",shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl, cn.sharesdk.framework.ShareSDK.getPlatform(QQ.NAME),"",null);
                                }
                            }
                        }
                    }).build();
        }
        // These application-wide flags are set on every home start, before any column UI is built.
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;
        // Every stored reminder is scheduled again each time home starts. An empty list schedules
        // nothing.
        List<ReminderBean> reminders = ReminderDbHelper.getDefaultInstance().getAllReminders();

        for (ReminderBean reminder : reminders) {
            ReminderAlarms.scheduleAlarm(getApplicationContext(), reminder);
        }
        readApp.isExistsHome = true;
        if (configResponse != null) {
            columnDisplayMode = configResponse.getUcTabisShow();
            // An empty display mode becomes "0". A null value stays null and is later passed to
            // the drawer unchanged.
            columnDisplayMode = columnDisplayMode != null && "".equals(columnDisplayMode) ? "0" : columnDisplayMode;
            // A default tab id is kept only when the display mode is exactly "1". Every other
            // value, null included, leaves it null.
            defaultTabId = "1".equals(columnDisplayMode) ? configResponse.getUcTabPosition() : null;
            myCategoryTitle = configResponse.getUcTabString();
            pendingUrl = configResponse.getUcTabIcon();
            pendingTitle = configResponse.ucTabUncheckIcon;
            String out = configResponse.ucTabOut;
            // The subscribe option is shown only for the exact value "1". A null value gives
            // false.
            isSubscribeShown = out != null && out.equals("1");
        }
        // The header flag is re-read here so initHeaderUI sees the current config value.
        currentColumnName = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        isScrollHeaderShown = topOldSetting.tab_search_left;
        initHeaderUI(currentColumnName,0);
        customGridviewAbove.setDragGridViewItemClickListener(this);
        titleTextView.setVisibility(View.VISIBLE);
        popViewSubScribe.setVisibility(View.GONE);

        // set up the drawer
        fragmentManager = getSupportFragmentManager();
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // When the jrnsh config is open, the drawer is forced into mode "1". Otherwise it uses
        // columnDisplayMode, which may be null if configResponse was null.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config ? "1" :columnDisplayMode);
        // In gray mode the drawer's login header background is grayed to match the rest of the
        // screen.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.setGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }
        AudioPlayerManager.getInstance().init(this);

        // The view mode is set after init, using the same theme color and gray flag as the rest of
        // the screen.
        AudioPlayerManager.getInstance().setViewMode(dialogColor, themeData.themeGray == 1);
    }

    public void leftMoveEvent() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxOpenSdkJumpArticle(CommonHolder.MapHolder map) {
        // A null holder is ignored. Otherwise its map is passed on with a null first argument.
        if (map != null)
            mobLinkJumpArticle(null, map.map);
    }
}

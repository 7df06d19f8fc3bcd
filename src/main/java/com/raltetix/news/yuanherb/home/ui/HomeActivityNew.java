package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account2.UserAccountManager;
import app.adapter.ChannelGridAdapter;
import app.adapter.ChannelItemAdapter;
import app.adapter.MyTagsAdapter;
import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.CustomRoundView;
import com.raltetix.news.yuanherb.widget.LinearGradientView;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import app.crypto.ColumnPresenter;
import app.crypto.WxSubMsgPresenter;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.view.ViewGroup;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.creation.CreationNavigator;
import app.torvilix.TorviLixVideoHelper;
import app.auth.OneKeyLoginHelper2;
import share.ShareHelper;
import app.bean.NewsItem;
import java.util.List;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewTreeObserver;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import logging.GrayscaleUtils;
import logging.Logger;
import androidx.fragment.app.Fragment;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import com.raltetix.news.yuanherb.Local.LocalFragment;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.activites.ui.SportDetailFragment;
import com.raltetix.news.yuanherb.ai.AiFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalListFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalParentFragment;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.socialHub.SocialHubPagerFragment;
import com.raltetix.news.yuanherb.topicPlus.fragment.TopicDiscussDetailFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastBannerFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastVideoDetailsFragment;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import video.VideoTypeChecker;
import org.json.JSONObject;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import androidx.core.content.FileProvider;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder.EnabledHolder;
import com.raltetix.news.yuanherb.common.CommonHolder.FlagTextPairHolder;
import com.tencent.smtt.sdk.WebSettings;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import app.account.WechatAuthHelper;
import android.view.LayoutInflater;
import ads.AdDialog;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import android.graphics.drawable.GradientDrawable;
import com.raltetix.news.yuanherb.common.ReaderConstants;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.widget.MarginHelper;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.ApplicationInfo;
import android.view.animation.AnimationUtils;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TopNotificationHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.youth.banner.util.LogUtils;
import app.columntag.ColumnTagManager;
import click.ClickUtils;
import java.util.Iterator;
import logging.DeviceUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import toast.ToastUtils;
import android.graphics.drawable.ColorDrawable;
import androidx.drawerlayout.widget.DrawerLayout;
import callback.DataCallback;
import app.layout.util.AudioPlayer;
import app.request.ApiClient;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.UpdateAdvBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import java.util.Timer;
import java.util.TimerTask;
import androidx.fragment.app.FragmentTransaction;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.google.gson.Gson;
import android.view.Gravity;
import com.raltetix.news.yuanherb.home.downTemplate.DownTemplateService;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.smallVideo.bean.SmallRelatedVideoBean;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import listener.OnTabSelectListener;
import androidx.fragment.app.FragmentManager;
import app.api.ColumnRepository;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import androidx.core.content.res.ResourcesCompat;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import android.widget.Toast;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.luck.picture.lib.basic.PictureSelector;
import android.content.res.Configuration;
import butterknife.OnClick;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioNotificationManager;
import com.raltetix.news.yuanherb.userCenter.UserCenterActivity;
import com.shuwen.analytics.SHWAnalytics;
import app.account2.ShutUpDialogManager;
import app.epaper.presenter.EpaperNavigator;
import executor.AsyncExecutor;
import lifecycle.ActivityResources;
import logging.NetworkState;
import app.monitor.MonitorTimer;
import castnotify.PlaybackNotifier;
import app.audio.player.PlaybackEventDispatcher;
import app.player.PlayerListenerHub;
import session.SessionState;
import share.ServerConfig;
import app.tracker.TrackerExecutor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import com.raltetix.news.yuanherb.activity.HelpActivity;
import com.raltetix.news.yuanherb.ai.AiDetailActivity;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.mob.moblink.MobLink;
import com.luck.picture.lib.basic.PictureCommonFragment;
import java.io.Serializable;
import java.util.Map;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import delay.DelayedRunner;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import logging.ActivityStackManager;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Home screen. The activity is itself the listener for drawer, click and drag-grid events, and it
 * implements the WxActivityView and SunColumnsView callbacks. ColumnPresenter is constructed with
 * this activity, so its results arrive here.
 * <p>
 * Home screen: builds the bottom tabs, switches the location-based column and sizes the top
 * background image.
 * <p>
 * Home screen that shows one top-level column at a time in R.id.container and reuses the fragment
 * built for each column.
 * <p>
 * The home screen. It hosts the top toolbar, the banner-driven header background, the navigation
 * drawer and the community web view.
 * <p>
 * 首页
 * <p>
 * desc   : 首页
 * <p>
 * Home screen host: wires the navigation drawer, top/bottom column tabs, the MdStream SDK, audio
 * playback and reminder alarms, and loads the column list that drives all of them.
 * <p>
 * New version: Home activity
 * <p>
 * Home screen with a bottom tab bar. Tab state lives in currentIndex, LocationColumnPos and the
 * shared LocationColumnHelper item list, and both large methods below read all three.
 * <p>
 * homeActivity
 */
public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, IBridgePictureBehavior {

    private ConfigBean.TopNewSettingBean topNewSetting;

    private TextView tipText;

    //随滑动渐变的独立标题
    @BindView(R.id.aloneTitle)
    TextView aloneTitle;

    /**
     * 首页当前选中的栏目
     */
    //当前选中频道
    /*保存栏目数据*/
    public NewColumn currentColumn;

    MarqueeView marqueeView;

    public static final int REQUEST_CODE = 1234;

    //微信小程序的跳转
    private HomeWxResponse.WxListEntity wxEntry;

    private boolean isLoaded = false;

    public UserCenterFragment2 userCenterFragmentK;
    public HomeUserCenterFragment userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;

    private ConfigResponse.AdvEntity advEntity;

    private WxSubMsgPresenter bottomPresenter;

    private ColumnPresenter columnPresenter;

    private boolean firstLaunch = true;

    private int currentColumnIndex = 0;


    /**
     * Layout mode for the left custom button. 1 behaves like the menu button, 2 opens the report
     * screen after the shut-up check, and 3 opens search.
     */
    private int columnLayoutMode;

    private WebView webView;

    private boolean webViewLoaded;

    private int pendingTabIndex;

    private boolean columnsLoaded;

    private ColumnClassifyResponse.ColumnsBean classifyColumn;

    private ValueCallback uploadMessage;
    private ValueCallback uploadMessageAboveL;
    private Uri imageUri;
    ValueCallback filePathCallback;

    private int requestType;

    private SplashBean splashBean;

    private String startParam;

    /**
     * Navigation drawer
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;

    @BindView(R.id.huashu_splash_view)
    FrameLayout huashuSplashView;

    @BindView(R.id.container)
    FrameLayout layoutContainer;

    @BindView(R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;

    /*导航头部背景*/
    @BindView(R.id.status_bar_view)
    public View status_bar_view;

    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    @BindView(R.id.img_score_rank)
    ImageView img_score_rank;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.fl_news_nice_tab_contaner)
    public FrameLayout flNewsNiceTabContaner;

    // 底部导航标签栏
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    //大图背景
    @BindView(R.id.top_big_img)
    CustomRoundView top_big_img;

    @BindView(R.id.top_big_img_parent_layout)
    FrameLayout top_big_img_parent_layout;

    @BindView(R.id.top_big_img_shadow_bg)
    ImageView top_big_img_shadow_bg;

    @BindView(R.id.top_big_img_style3)
    ImageView top_big_img_style3;

    @BindView(R.id.left_navagation_menu2)
    ImageView left_navagation_menu2;

    @BindView(R.id.left_navagation_menu_red_dot2)
    ImageView left_navagation_menu_red_dot2;

    @BindView(R.id.aloneIcon)
    ImageView aloneIcon;

    //随滑动渐变的独立图标,变色
    @BindView(R.id.aloneRightShare)
    ImageView aloneRightShare;

    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;

    //获取随着滑动渐变的顶层视图
    @BindView(R.id.top_big_img_style2)
    LinearGradientView top_big_img_style2;

    @BindView(R.id.alone_menu_red_dot)
    ImageView alone_menu_red_dot;

    /*在切栏目的时候有标题栏的布局*/
    //左上角的一重按钮
    @BindView(R.id.alone_menu_layout)
    RelativeLayout alone_menu_layout;

    @BindView(R.id.alone_left_menu)
    ImageView alone_left_menu;

    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;

    //左侧和底部导航
    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;

    @BindView(R.id.top_big_img_style_bg)
    ImageView top_big_img_style_bg;
    //tab区域背景
    @BindView(R.id.tabslide_bg)
    View tabslide_bg;

    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;

    @BindView(R.id.shequ)
    RelativeLayout shequ;

    /*独立栏目显示标题布局*/
    //一重新闻 标题栏
    //随滑动渐变的独立图标颜色变化栏
    @BindView(R.id.aloneTopBar)
    RelativeLayout aloneTopBar;

    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;

    @BindView(R.id.shequ_title)
    TextView shequTitle;

    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    @BindView(R.id.column_back_layout)
    public RelativeLayout column_back_layout;

    /**
     * Column title
     */
    @BindView(R.id.column_title)
    public TextView column_title;

    @BindView(R.id.column_left_back)
    public ImageView column_left_back;

    @BindView(R.id.column_left_custom_btn)
    public ImageView column_left_custom_btn;

    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;

    /**
     * Drag the sort grid
     */
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

    /**
     * 其他栏目标题布局的父布局
     */
    @BindView(R.id.columns_parent_layout)
    FrameLayout columns_parent_layout;

    @BindView(R.id.custom_layout1)
    public LinearLayout custom_layout1;

    @BindView(R.id.custom_layout2)
    public LinearLayout custom_layout2;
    @BindView(R.id.custom_layout3)
    public LinearLayout custom_layout3;

    @BindView(R.id.custom_channel_text1)
    public TextView custom_channel_text1;
    @BindView(R.id.custom_tip_text1)
    public TextView custom_tip_text1;
    @BindView(R.id.custom_gridview1)
    public CustomGridView custom_gridview1;
    public ChannelItemAdapter customColumnAdapter1;

    @BindView(R.id.custom_channel_text2)
    public TextView custom_channel_text2;
    @BindView(R.id.custom_tip_text2)
    public TextView custom_tip_text2;
    @BindView(R.id.custom_gridview2)
    public CustomGridView custom_gridview2;
    @BindView(R.id.custom_gridview3)
    public CustomGridView custom_gridview3;
    public ChannelItemAdapter customColumnAdapter2;

    @BindView(R.id.custom_channel_text3)
    public TextView custom_channel_text3;
    @BindView(R.id.moreNodata)
    public TextView moreNodata;
    @BindView(R.id.moreNodata1)
    public TextView moreNodata1;
    @BindView(R.id.moreNodata2)
    public TextView moreNodata2;
    @BindView(R.id.moreNodata3)
    public TextView moreNodata3;
    @BindView(R.id.custom_tip_text3)
    public TextView custom_tip_text3;
    public ChannelItemAdapter customColumnAdapter3;

    public ChannelItemAdapter underColumnAdapter;

    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;

    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;

    @BindView(R.id.custom_follow_column_edit)
    public TextView custom_follow_column_edit;

    @BindView(R.id.custom_follow_column_layout)
    public LinearLayout custom_follow_column_layout;

    @BindView(R.id.custom_follow_column_tv)
    public TextView custom_follow_column_tv;

    @BindView(R.id.custom_follow_gridview)
    public CustomGridView custom_follow_gridview;

    public MyTagsAdapter customFollowColumnAdapter;

    public ChannelGridAdapter aboveAdapter;

    /**
     * The subscription operation view of the column
     */
    /*栏目管理视图*/
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;

    @BindView(R.id.columns_layout)
    RelativeLayout columns_layout;

    @BindView(R.id.more_category_text)
    public TextView more_category_text;

    @BindView(R.id.more_category_tip_text)
    public TextView more_category_tip_text;


    @BindView(R.id.my_category_text)
    public TextView my_category_text;

    @BindView(R.id.my_category_tip_text)
    public TextView my_category_tip_text;


    //我的栏目
    @BindView(R.id.columns_layout1)
    RelativeLayout columns_layout1;

    @BindView(R.id.right_custom_img)
    public ImageView right_custom_img;

    public RelativeLayout left_btn_layout;

    public RelativeLayout right_btn_layout;

    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;

    @BindView(R.id.img_left_close)
    ImageView img_left_close;

    @BindView(R.id.img_left_navagation_back)
    ImageView back_btn;

    boolean isForeground = false;

    private long exitTime = 0L;

    //从推送消息打开
    private boolean isFromGeTui = false;

    //是否包含广告物料
    private boolean hasAdArticalContent = false;

    //底部导航栏样式
    /**
     * Compared with "0" when laying out the sub-column tab strip; for "0", the strip is anchored
     * next to the navigation menu and the custom buttons.
     */
    public String leftOrTab = "0";

    private String leftColumnId = "0";

    private String bottomTabMode = "1";
    private String mineTabTitle = "我的";

    private boolean isCustomMode = false;

    Scene mobScene;
    private String pendingLinkUrl = null;
    private String lastColumnName = null;




    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity alive; messages that arrive after it is collected are dropped.
     */
    // Message 1 is a polling loop: each pass fetches user base info and reposts itself
    // 3000 ms later, so it runs every 3 s while keep-alive is on and a logged-in account
    // exists. Any pass that fails either check removes pending 1s and ends the loop.
    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity alive. Once the activity is gone, messages are ignored.
     */
    // Message 1 refreshes the user's base info every 3000 ms while keep-alive is on
    // and a user is logged in. Otherwise it removes pending repeats, which ends the
    // loop.
    /**
     * Static, and it holds the activity only through a WeakReference, so delayed messages still in
     * the queue do not keep a finished activity from being garbage-collected. Every message must
     * therefore fetch the activity again and check it for null.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference activityRef;

        public ActivityHandler(HomeActivityNew activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeActivityNew activity = (HomeActivityNew) activityRef.get();
            // The activity may already have been collected when a delayed message fires. The
            // message is then dropped and no follow-up is queued, which ends the loop.
            if (activity == null) {
                return;
            }
            // Only what == 1 is handled. Any other message code is ignored.
            switch (msg.what) {
                case 1:
                    // while enabled and logged in, refresh the user's base info every 3 seconds
                    if (activity.isKeepAliveEnabled) {
                        // Both the logged-in flag and a non-null account are required, because
                        // getUid is called on the account.
                        if (UserAccountManager.loggedIn && activity.readApp.getAccountInfo() != null) {
                            UserBehaviorManager.getInstance().fetchUserBaseInfo(activity.readApp.getAccountInfo().getUid() + "");
                            // Re-posting message 1 is what keeps the loop running; without it the
                            // base info would be fetched once. sendEmptyMessageDelayed does not
                            // merge duplicates, so sending message 1 from elsewhere while a loop
                            // is running starts a second chain.
                            activity.messageHandler.sendEmptyMessageDelayed(1, 3000);
                        } else {
                            // Once logged out, any queued message 1 is removed and none is
                            // re-queued. Polling resumes only when message 1 is sent again.
                            activity.messageHandler.removeMessages(1);
                        }
                    } else {
                        // Disabling keep-alive stops the loop the same way as logging out.
                        activity.messageHandler.removeMessages(1);
                    }
                    break;
            }
        }
    }


    private ConfigResponse config = new ConfigResponse();

    /**
     * This is an index into LocationColumnHelper.items and is kept in step with the selected
     * bottom tab.
     */
    /**
     * Index into LocationColumnHelper's items. 0 is the tab the return-home refresh goes back to.
     */
    /**
     * 当前底部导航的索引
     */
    /**
     * 当前的页面索引
     */
    public int currentIndex = 0;

    private int currentColumnId = -1;

    /*新闻首页的样式*/
    //当前用户设定的显示布局方式
    int displayMode;

    String pendingUrl;

    NewColumn lastColumn = null;

    /**
     * Cleared when the message request fails.
     */
    private  boolean hasPendingLoad = false;

    private RelativeLayout tabSlideLayout;

    private boolean isFirstFrame = true;


    private ArrayList bottomIconViews = new ArrayList();
    private ArrayList bottomTextViews = new ArrayList();
    public ArrayList<RelativeLayout> bottomTabView = new ArrayList();
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList();

    private Drawable topBgDrawable = null;
    private GifDrawable gifDrawable = null;
    //当前栏目是否存在大图背景
    public boolean hasBigBgPic = false;
    //当前是否处于第一级栏目
    public boolean inIndex0Page = true;
    //当前是否处于栏目0位置,而且栏目0不是快速浏览频道
    public boolean inIndex0PageNotQuick = false;
    //图片加载成功
    //标识栏目大图背景是否加载成功(只有大图背景加载成功才会让头部背景透明)
    public boolean TopBgisLoadSuccess = false;

    private boolean isSplashShown = false;

    //是否退出等待
    private boolean isExitPending = false;

    private final int requestCode = 0;

    /**
     * When set, a browser that cannot go back does not fall back to the default back handling.
     */
    private boolean backPressConsumed = false;
    //自定义栏目是否显示
    //用户订阅弹出框显示
    private boolean customColumnShowing = false;


    private final int fileChooserRequestCode = 1;


    Boolean hasRedDot = true;

    public String topBigImgUrl = "";


    // cached top logo and its measured size, reused on later calls
    private Drawable bottomBgDrawable = null;
    private int topBgColor = 0;
    private int columnsBgColor = 0;
    /**
     * Ensures the big-image parent height is set only once per activity.
     */
    private boolean isRedImgShown = false;
    private boolean isFirstColumnsBg = false;
    //上次透明度
    public float lastRedImgAlpha = -1f;
    public float lastColumnsBgAlpha = -1f;

    //新闻栏目横向滑动Layout
    /**
     * 存放切换的contentview的map
     */
    //频道指示器
    /**
     * Keyed by a column's columnID as a string.
     */
    private HashMap tabSlideLayouts = new HashMap();
    /**
     * Title-keyed two-line column views, checked after tabSlideLayouts.
     */
    //双行频道指示器
    private HashMap recyclerViews = new HashMap();
    /**
     * Holds each column's tab view, keyed by the column ID as a string ("" + columnID). The value
     * may be a TabSlideLayout, a RelativeLayout that wraps one, or a TwoLineColumnRecyclerView.
     */
    private HashMap columnViews = new HashMap();
    /**
     * Each map below holds the fragments of one column style, keyed by "" + columnID, which is
     * also the fragment tag.
     */
    //新闻
    /**
     * The fragment and column caches below are keyed by the column id as a string.
     */
    /**
     * Keys are the column ID as a string, for example "12", matching
     * getCurrentNewsViewPagerFragment.
     */
    //存放NewsViewPagerFragment
    /**
     * This and the fragment maps below are keyed by columnID as a string.
     */
    private HashMap fragmentCache = new HashMap();
    private HashMap columnFragments = new HashMap();

    //读报
    private HashMap epaperCache = new HashMap();

    //活动
    private HashMap activityCache = new HashMap();
    //社圈
    private HashMap socialHubCache = new HashMap();
    private HashMap photoFragments = new HashMap();
    //地方
    private HashMap liveFragments = new HashMap();
    //服务
    private HashMap govFragments = new HashMap();
    //书架
    private HashMap bannerFragments = new HashMap();
    private HashMap shopFragments = new HashMap();
    //服务分类缓存
    private HashMap serviceCategoryCache = new HashMap();
    //外链网页
    private HashMap eventFragments = new HashMap();
    //视频详情
    private HashMap stateMap16 = new HashMap();
    private HashMap pollFragments = new HashMap();
    private HashMap sportCache = new HashMap();
    private HashMap aiCache = new HashMap();
    //外链问答+详情
    private HashMap askPlusDetailCache = new HashMap();
    private HashMap policyFragments = new HashMap();

    /**
     * Fragments and cached columns keyed by the string form of a column ID, for example "42".
     * Lookups must build the key the same way.
     */
    private HashMap noticeFragments = new HashMap();
    //报料
    private HashMap advMap = new HashMap();
    //报料列表
    private HashMap baoliaoListCache = new HashMap();

    private HashMap circleFragments = new HashMap();
    //政情
    private HashMap politicalTabCache = new HashMap();
    //积分商城
    private HashMap politicsFragments = new HashMap();
    private HashMap quaneRioPlusFragments = new HashMap();
    //话题+
    private HashMap signFragments = new HashMap();
    private HashMap stateMap30 = new HashMap();
    //读报（旧样式）
    private HashMap columnCache = new HashMap();
    //个人中心新样式
    private HashMap rewardFragments = new HashMap();
    //订阅
    private HashMap columnDetailFragments = new HashMap();
    //本地
    private HashMap interactFragments = new HashMap();
    //直播、推荐、生活
    private HashMap albumFragments = new HashMap();
    //人民日报推荐
    private HashMap feedFragments = new HashMap();
    //视频
    private HashMap mediaFragments = new HashMap();
    private HashMap reportFragments = new HashMap();
    //小视频
    private HashMap questionFragments = new HashMap();
    //电视、广播
    private HashMap guestFragments = new HashMap();
    //电视、广播轮播展示
    private HashMap couponFragments = new HashMap();
    //问政列表
    private HashMap askPoliticalListCache = new HashMap();
    //问政
    private HashMap askPoliticalParentCache = new HashMap();
    //音频
    private HashMap audioCache = new HashMap();
    //会员投稿
    private HashMap creationCache = new HashMap();

    /**
     * Target for message 1, which drives the base-info refresh loop in ActivityHandler.
     */
    private ActivityHandler messageHandler;

    public int customFollowColumnColorIndex = -1;


    public boolean showDotStarted = false;

    //顶部图片
    private ImageView topRedImg;
    private ImageView rightImg;
    ImageView aboveAddColorView;

    private FrameLayout rightFrameLayout;
    private ImageView fanzhuanView;
    private ImageView leftImg;
    private FrameLayout columnsFrame;
    private LinearLayout rightMineLayout;
    private View dividerView;
    private FrameLayout contentFrame;

    private float bigBgWidth, bigBgHeight;

    private String currentColumnKey = "0";

    ClientInfoUploader presenter;

    private AccountBaseInfo.InteractionEntity interactionInfo = null;

    private boolean hasOpenedColumn = false;

    //微信未读消息红点图标
    /**
     * WeChat message icon
     */
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    // 上次选中的索引
    public int lastCurrIndex = -1;

    private TextView jifenText, jifenHintText;
    private LinearLayout jifenLayout;
    private LinearLayout columnSearchLayout;


    private boolean adRequested = false;

    private boolean isBackEnabled = true;

    /**
     * Gates the base-info polling in ActivityHandler. Setting it to false takes effect when the
     * next message 1 is handled, not at once.
     */
    private boolean isKeepAliveEnabled = true;

    public int storePageIndex = -1;

    private String lastLoginStatus = "";

    /**
     * Counts column reloads, which stop after three.
     */
    private int columnRetryCount = 0;

    private boolean isLocationHandled = false;

    /**
     * Index of the location column within the shared column items list.
     */
    // 定位栏目位置
    /**
     * When negative, a failed column response counts as a retry but does not reload.
     */
    /**
     * Tab index of the location column. It is compared with currentIndex to decide whether the
     * share button applies.
     */
    //地方号选项的位置
    /**
     * When this equals currentIndex, setShowColumns always shows the sub-column bar instead of the
     * plain title.
     */
    /**
     * Index into the LocationColumnHelper items, read by loadLocationColumn. It starts at -1, so
     * it must be set to an existing index before that call.
     */
    public int LocationColumnPos = -1;

    private boolean isSearchVisible = true;

    //是否允许选择定位栏目
    private boolean isLocationCheckEnabled = false;

    /**
     * 标识是否设置了首页指定用户所在位置
     */
    private boolean homeLocationSet = false;

    /**
     * Index into the sub-columns of the first non-hidden entry. It starts at 0.
     */
    private int firstVisibleColumnIndex = -1;

    private boolean isLeftMenuEnabled = true;

    public ImageView logo_left_search_ser_iv, logo_right_search_ser_iv;
    public LinearLayout search_lay;

    private boolean isHomeVisible = false;

    public boolean isFirstLoadUrl = true;

    public boolean isLoginReturn = false;

    //Intent Bundle
    private Bundle savedState;
    public Account account = null;

    private boolean isScrolling = false;


    private int defaultIndex = -1;



    /**
     * Looks up the entry at LocationColumnPos and loads its sub-columns. The entry must exist and
     * be a NewColumn, or the lookup or the cast fails.
     */
    private void loadLocationColumn() {
        loadColumnById(((NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos)).columnID);
    }

    /**
     * The presenter is created on first use and reused after that. The id is sent as its decimal
     * string, e.g. 42 becomes "42".
     */
    private void loadColumnById(int columnId) {
        if (columnPresenter == null) {
            columnPresenter = new ColumnPresenter(this);
        }
        columnPresenter.loadColumns("" + columnId);
    }

    private int lastTabPosition = -1;

    /**
     * Opens search with column id "0". The hotArticle extra is added only when an article is
     * given, so the search screen must cope with it being absent.
     */
    final void openSearchActivity(AudioArticleBean audioArticleBean) {
        Intent intent = new Intent();
        intent.putExtra("columnId", "0");
        if (audioArticleBean != null) {
            intent.putExtra("hotArticle", audioArticleBean);
        }
        intent.setClass(this.mContext, SearchNewsActivity.class);
        this.startActivity(intent);
    }
    private ValueCallback uploadCallbackAboveL;
    private Uri cameraImageUri;


    /**
     * Chooses a location column from the located address, or from the stored city and district
     * when address is null.
     */
    private void applyLocationAddress(Address address) {
        String area = (address != null) ? address.getSubLocality() : LocationHelper.getDistrict();
        String city = (address != null) ? address.getLocality() : LocationHelper.getCity();;
        Logger.debug("homeLocation", "获取定位后的城市：" + city);
        Logger.debug("homeLocation", "获取定位后的城市-区县：" + area);
        if (address != null) {
            Logger.debug("homeLocation", "获取定位后的城市-乡镇：" + address.getSubAdminArea());
        }
        // With no city and a default column available, the current selection is kept.
        if (StringUtils.isEmpty(city) && defaultColumn != null) {
            return;
        }
        ArrayList<ColumnClassifyResponse.ColumnsBean> lists = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().getColumnList();
        for (int i = 0; i < lists.size(); i++) {
            ColumnClassifyResponse.ColumnsBean columnsBean = lists.get(i);
            // A column name longer than 2 characters loses its last character before matching,
            // e.g. a 4-character name is matched by its first 3; shorter names are used whole.
            String cityName = columnsBean.getColumnName().length() > 2
                    ? columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1)
                    : columnsBean.getColumnName();
            // The district is checked before the city, so a district match wins over a city match
            // within the same column.
            if (area.contains(cityName)) {
                // If the current column name already appears in the located place, nothing is
                // replaced and the shown tab is left alone.
                if (area.contains(currentColumn.columnName)) {
                    return;
                }
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                updateHomeLocationData(newColumn);
                return;
            } else if (city.contains(cityName)) {
                if (city.contains(currentColumn.columnName)) {
                    return;
                }
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                updateHomeLocationData(newColumn);
                return;
            }
        }
        Logger.debug("homeLocation", "获取定位后的城市没有该栏目");
        // With no match, the first location column is used; an empty list leaves everything
        // unchanged.
        if (lists.size() > 0) {
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(lists.get(0));
            updateHomeLocationData(newColumn);
        }
    }

    private void resolveLocationColumn(ColumnClassifyResponse.ColumnBean columnBean, List items) {
        // Precedence: a known district, then an already set home location, then the default column
        // from the response, then the first item in the list.
        if (!StringUtils.isBlank(LocationHelper.getDistrict())) {
            this.isHomeVisible = true;
            this.locateColumn(columnBean, items, false);
        } else if (this.homeLocationSet) {
            this.locateColumn(columnBean, items, false);
        } else if (defaultColumn != null) {
            Logger.debug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultColumn.toString());
            if (!this.homeLocationSet) {
                ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
            }
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
            this.replaceLocationColumn(newColumn);
        } else if (items.size() > 0) {
            ColumnClassifyResponse.ColumnsBean columnsBean = (ColumnClassifyResponse.ColumnsBean) items.get(0);
            Logger.debug("location", "定位失败，默认定位的栏目：" + columnsBean.toString());
            if (!this.homeLocationSet) {
                ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
            }
            NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
            this.replaceLocationColumn(newColumn);
        }
    }

    private void updateBottomIconSize(ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The icon is square, and its dp size comes from the second config value when olderVersion
        // is set.
        int wh = DensityUtils.dp2px(mContext, readApp.olderVersion ? topNewSetting.bottom_icon_width_height2
                : topNewSetting.bottom_icon_width_height);
        params.width = wh;
        params.height = wh;
        imageView.setLayoutParams(params);
    }

    private void replaceLocationColumn(NewColumn locationColumn) {
        // Removing and re-adding at LocationColumnPos keeps the list size and order unchanged, so
        // LocationColumnPos must be a valid index into items.
        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(this.LocationColumnPos);
        NewColumn temp = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumn;
        // A value of -1 means nothing has been recorded yet, so the column's original ID is kept
        // only on the first replacement.
        if (com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumnIndex == -1) {
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().currentColumnIndex = temp.columnID;
        }
        // The existing column object is updated in place rather than replaced, so anything holding
        // a reference to it sees the new ID and fragment.
        temp.columnID = locationColumn.columnID;
        temp.customBlankFragment = locationColumn.customBlankFragment;
        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn = locationColumn;
        aloneTitle.setText((com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn == null
                ? currentColumn : com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().locationColumn).columnName);//初始化顶部title
        temp.columnStyle = "新闻";

        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(this.LocationColumnPos, temp);
        // Switch to the location tab only if a home location is set, the location tab is first, or
        // its defaultSwitchPostion is 1, and either no scroll is in progress or that tab is
        // already current.
        if ((homeLocationSet || LocationColumnPos == 0 || temp.defaultSwitchPostion == 1) && (!this.isScrolling || this.currentIndex == this.LocationColumnPos)) {
            this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
            performClickForScrollModel(temp, this.currentIndex);
        }
        // interactionInfo is passed to the tab refresh once and then cleared, so later refreshes
        // do not reuse it.
        refreshBottomTabsWithReply(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex, interactionInfo);

        interactionInfo = null;
    }
    private void bindTabClick(RelativeLayout bottomBarLayout, final int position, final NewColumn tabColumn) {
        bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: login-gated link, mini program, fly card, then
                // contribution types. Only the final branch changes the selected tab.
                if ("外链".equals(tabColumn.columnStyle) && StringUtils.isLoginLink(tabColumn.linkUrl)) {
                    if (!UserAccountManager.loggedIn || HomeActivityNew.this.getAccountInfo() == null) {
                        Bundle bundle = new Bundle();
                        new OneKeyLoginHelper2((Activity) HomeActivityNew.this.mContext, HomeActivityNew.this.mContext, bundle);
                        // The tapped column ID is recorded before returning, while the login flow
                        // is left to run.
                        HomeActivityNew.this.readApp.continueToTheAiLv1ColumnID = tabColumn.columnID;
                        return;
                    }
                }
                if (CreationNavigator.isJumpApp(tabColumn.columnStyle, tabColumn.linkmpUserName)) {
                    try {
                        String originId = tabColumn.columnName;
                        String path = tabColumn.getLinkmpPath();
                        ShareHelper.showMiniProgramDialog(HomeActivityNew.this, HomeActivityNew.this.mContext, originId, tabColumn.getLinkmpUserName(), path);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TorviLixVideoHelper.isTorviLixType(tabColumn.columnStyle)) {
                    TorviLixVideoHelper.openTorviLixHome(HomeActivityNew.this.mContext, tabColumn.columnID + "");
                    return;
                }
                if (CreationNavigator.isTypeTwo(tabColumn.getContributeStyle())) {
                    CreationNavigator.openPublish(HomeActivityNew.this, tabColumn.getContributeStyle(), false);
                    return;
                }
                // The publish screen opens without changing currentIndex or the bottom selection.
                if (CreationNavigator.isTypeThree(tabColumn.getContributeStyle())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //新样式
                    if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                        intent.setClass(HomeActivityNew.this.mContext, PublishCreationActivity.class);
                    } else {//旧样式
                        intent.setClass(HomeActivityNew.this.mContext, PublishCreationActivityOld.class);
                    }
                    bundle.putBoolean("isSubList", false);
                    intent.putExtras(bundle);
                    HomeActivityNew.this.startActivity(intent);
                } else {
                    HomeActivityNew.this.currentIndex = position;
                    // The banner flag is true only when the first tab is selected.
                    HomeActivityNew.this.readApp.bannerInWindowsVisiable = (HomeActivityNew.this.currentIndex == 0);

                    HomeActivityNew.this.currentColumn = tabColumn;
                    //使用可视化事件埋点
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        // The uploader is created lazily on the first tracked click and then
                        // reused.
                        if (HomeActivityNew.this.presenter == null) {
                            HomeActivityNew.this.presenter = new ClientInfoUploader();
                        }
                        HomeActivityNew.this.presenter.uploadIfAgreed("click_event",
                                "{\"bottom_tab_name\":\"" + HomeActivityNew.this.currentColumn.getColumnName() + "\",}");
                    }
                    if (!BaseActivity.isDoubleClick()) {
                        if (!BaseActivity.isDoubleClick()) {
                            if (null != (HomeActivityNew.this.currentColumn))
                                if (HomeActivityNew.this.currentColumn.columnName.equals(HomeActivityNew.this.lastColumn != null ? HomeActivityNew.this.lastColumn.columnName : ""))
                                    ;
                        }
                        //记录第一次点击的columnname     第二声用来判断点击的类型
                        if (HomeActivityNew.this.lastColumn == null) {
                            //进入主界面第一次
                            NewsItem newsItem = new NewsItem();
                            NewColumn currentColumn = HomeActivityNew.this.currentColumn;
                            newsItem.setParentColumn(currentColumn);
                            newsItem.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");//新的点击的位置
                            newsItem.setPinned(false);//取消选中的
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);
                            }

                            NewsItem firstItem = new NewsItem();
                            NewColumn lastColumn = HomeActivityNew.this.lastColumn;
                            firstItem.setParentColumn(lastColumn);
                            firstItem.setPublishTime(lastColumn != null ? lastColumn.getColumnName() : "");
                            firstItem.setPinned(true);//选中的
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyClickEnd(firstItem);
                            }

                        } else {
                            //记录非第一次点击的
                            if (!HomeActivityNew.this.lastColumn.columnName.equals(HomeActivityNew.this.currentColumn.columnName)) {
                                if (!HomeActivityNew.this.lastColumn.columnName.equals("我的")) {
                                    //第一次点击的位置
                                    NewsItem item = new NewsItem();
                                    NewColumn lastColumn = HomeActivityNew.this.lastColumn;
                                    item.setParentColumn(lastColumn);
                                    item.setPublishTime(lastColumn != null ? lastColumn.getColumnName() : "");
                                    item.setPinned(true);//选中的
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.notifyClickEnd(item);
                                    }
                                }
                                //新的点击的位置
                                if (!HomeActivityNew.this.currentColumn.columnName.equals("我的")) {
                                    NewsItem endNewsItem = new NewsItem();
                                    NewColumn newColumn = HomeActivityNew.this.currentColumn;
                                    endNewsItem.setParentColumn(newColumn);
                                    endNewsItem.setPublishTime(newColumn != null ? newColumn.getColumnName() : "");//新的点击的位置
                                    endNewsItem.setPinned(false);
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.notifyClickEnd(endNewsItem);
                                    }
                                }
                            }
                        }
                        // lastColumn is updated only when the click is not a double click, yet the
                        // selection and content switch below run in both cases.
                        HomeActivityNew.this.lastColumn = HomeActivityNew.this.currentColumn;
                        HomeActivityNew.this.readApp.theParentColumnName = HomeActivityNew.this.lastColumn.columnName;
                    }
                    HomeActivityNew.this.setBottomSelected(HomeActivityNew.this.currentIndex);
                    HomeActivityNew.this.performClickForScrollModel(tabColumn, HomeActivityNew.this.currentIndex);
                }
            }
        });
    }

    private void updateTopImage() {
        // Nothing is done until the top background drawable has loaded. If the image view is
        // missing, the status bar view is shown instead.
        if (topBgDrawable != null) {
            if (topRedImg != null) {
                // The configured colour must be a string that Color.parseColor accepts, or it
                // throws IllegalArgumentException.
                topRedImg.setBackgroundColor(Color.parseColor(topNewSetting.top_reg_img_bg_color));

                if (topRedImg.getVisibility() != View.VISIBLE) {
                    topRedImg.setVisibility(View.VISIBLE);
                }
                // Resizing needs both background dimensions; a zero height would make the ratio
                // divide by zero.
                if (bigBgWidth != 0 && bigBgHeight != 0) {
                    ViewGroup.LayoutParams params = topRedImg.getLayoutParams();
                    int scanScreenWidth = readApp.screenWidth;
                    int scanScreenHeight = (int) (scanScreenWidth / (bigBgWidth / bigBgHeight));
                    params.width = scanScreenWidth;
                    params.height = scanScreenHeight;
                    // Integer division of the new size, e.g. a 750x200 background on a 1080 px
                    // screen gives height 288, and 1080/288 = 3, which is below 4, so the height
                    // becomes 1080/4 = 270.
                    int screenBg = params.width / params.height;
                    int statusBarHeight = 0;
                    int screenDensityDpi = ReaderApplication.getInstace().screenDensityDpi;
                    if (screenBg < 4) {
                        params.height = params.width / 4;
                    } else if (bigBgHeight < DensityUtils.dp2px(mContext, 56f)) {
                        if (screenDensityDpi >= 560) {
                            statusBarHeight = readApp.staBarHeight;
                        }
                        params.height = statusBarHeight + DensityUtils.dp2px(mContext, 56f);
                    }
                    topRedImg.setLayoutParams(params);
                    // The toolbar height stored for other screens excludes the status bar.
                    readApp.homeToolbarTopHeight = params.height - readApp.staBarHeight;
                }
                // A GIF background is loaded through Glide so it animates; a static drawable is
                // set directly.
                if (gifDrawable != null) {
                    Glide.with(mContext)
                            .load(gifDrawable)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .centerCrop()
                            .into(topRedImg);
                } else {
                    topRedImg.setImageDrawable(topBgDrawable);
                }
                topRedImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // On the first tab the top image takes the status bar area, so the separate status
                // bar view is hidden.
                if (currentIndex == 0) status_bar_view.setVisibility(View.GONE);
                // Alpha is reset to 0 in every display mode except 3.
                if (displayMode != 3)
                    setTopRedImgAlpha(0, true);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(topRedImg);
                }
                // A configured top margin below 10 is raised to 10 dp. Only RelativeLayout,
                // LinearLayout and FrameLayout params are adjusted; any other params type is left
                // unchanged.
                if (topNewSetting.top_view_margintop_size < 10) {
                    if (columnSearchLayout != null) {
                        ViewGroup.LayoutParams screenBgParams = columnSearchLayout.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        }
                    }
                }
                if (topNewSetting.top_view_margintop_size < 10) {
                    if (contentFrame != null) {
                        ViewGroup.LayoutParams screenBgParams = contentFrame.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            contentFrame.setLayoutParams(screenBgParams);
                        }
                    }
                    if (columnSearchLayout != null) {
                        ViewGroup.LayoutParams screenBgParams = columnSearchLayout.getLayoutParams();
                        if (screenBgParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof LinearLayout.LayoutParams)) {
                            ((LinearLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        } else if ((screenBgParams instanceof FrameLayout.LayoutParams)) {
                            ((FrameLayout.LayoutParams) screenBgParams).topMargin = DensityUtils.dp2px(mContext, 10f);
                            columnSearchLayout.setLayoutParams(screenBgParams);
                        }
                    }
                }
            } else {
                status_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

    private ImageView logoImageView;

    private ValueCallback valueCallback;
    private ValueCallback secondValueCallback;
    private HashMap extraMap;
    private String personalIconUrl;
    private String personalIconUncheckUrl;


    /**
     * Sets the top logo from themeData.themeTopLogo, or from a built-in header icon when no logo
     * URL is set. Does nothing for a null view, or once the activity is destroyed or has no
     * context.
     */
    private void loadTopLogo(final ImageView logoImageView) {
        if (logoImageView != null) {
            if (!isDestroyed() && mContext != null) {
                if (this.themeData != null && !StringUtils.isBlank(this.themeData.themeTopLogo)) {
                    // Reuses the cached drawable and size only when a height above zero was
                    // stored. A small logo that was never resized stores its layout height, which
                    // may be a WRAP_CONTENT value below zero, so it is fetched again. GIF logos
                    // are never cached and always load again.
                    if (this.bottomBgDrawable != null && this.topBgColor > 0) {
                        ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                        layoutParams.height = this.topBgColor;
                        layoutParams.width = this.columnsBgColor;
                        logoImageView.setLayoutParams(layoutParams);
                        logoImageView.setImageDrawable(this.bottomBgDrawable);
                    } else {
                        // FIT_XY stretches the image to exactly the width and height set below, so
                        // those values fix the shown aspect ratio.
                        logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(this.mContext).load(this.themeData.themeTopLogo)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(new SimpleTarget() {
                            public void applyDrawable(final Drawable resource, Transition<? super Drawable> transition) {
                                // The size is worked out on the next layout pass, after the view
                                // has been attached and measured.
                                logoImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // Global layout fires on every layout pass, so the
                                        // listener removes itself first and runs once per load.
                                        logoImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        int intrinsicWidth;
                                        int intrinsicHeight;
                                        if (resource instanceof BitmapDrawable) {
                                            Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
                                            // A missing or recycled bitmap leaves the view
                                            // unchanged and stores nothing in the cache.
                                            if (bitmap == null || bitmap.isRecycled()) {
                                                return;
                                            }

                                            intrinsicWidth = bitmap.getWidth();
                                            intrinsicHeight = bitmap.getHeight();
                                        } else if (resource instanceof GifDrawable) {
                                            GifDrawable gifDrawable = (GifDrawable)resource;
                                            intrinsicWidth = gifDrawable.getIntrinsicWidth();
                                            intrinsicHeight = gifDrawable.getIntrinsicHeight();
                                        } else {
                                            // Other drawables report their size from their bounds,
                                            // which may be empty, giving a width and height of 0.
                                            Rect bounds = resource.getBounds();
                                            intrinsicWidth = bounds.width();
                                            intrinsicHeight = bounds.height();
                                        }
                                        // The logo may take half the screen width, or two thirds
                                        // in display mode 2. For example, 1080 px gives 540, or
                                        // 1080 / 3 * 2 = 720.
                                        int toolbarWidth = HomeActivityNew.this.readApp.screenWidth / 2;
                                        if (HomeActivityNew.this.displayMode == 2) {
                                            toolbarWidth = HomeActivityNew.this.readApp.screenWidth / 3 * 2;
                                        }

                                        // Logos taller than 80 px are scaled down. Shorter ones
                                        // keep their height and at most have their width clamped.
                                        if (intrinsicHeight > 80) {
                                            // scale to a height of 80 keeping the aspect ratio, limited to the toolbar width
                                            float logoWidth = (float)intrinsicWidth / ((float)intrinsicHeight / 80);
                                            float ratio = (float)intrinsicWidth / (float)intrinsicHeight;
                                            if (HomeActivityNew.this.displayMode == 1 && "2".equals(HomeActivityNew.this.readApp.configBean.TopOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("0".equals(HomeActivityNew.this.leftOrTab)) {
                                                    // In mode 1 with search setting "2" and leftOrTab
                                                    // "0", 46dp + 10dp is taken off the width available
                                                    // to the logo.
                                                    toolbarWidth -= DensityUtils.dip2px(HomeActivityNew.this.mContext, 46.0F) + DensityUtils.dip2px(HomeActivityNew.this.mContext, 10.0F);
                                                }
                                            }

                                            ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                                            if (logoWidth > (float)toolbarWidth) {
                                                logoWidth = toolbarWidth;
                                            }

                                            int logoHeight = (int)(logoWidth / ratio);
                                            logoImageView.setMaxWidth((int)logoWidth);
                                            layoutParams.width = (int)logoWidth;
                                            layoutParams.height = logoHeight;
                                            logoImageView.setLayoutParams(layoutParams);
                                            // These two fields hold the logo height and width in
                                            // px, and the cached path above reads them back.
                                            HomeActivityNew.this.topBgColor = layoutParams.height;
                                            HomeActivityNew.this.columnsBgColor = layoutParams.width;

                                        } else {
                                            boolean needResize;
                                            if (HomeActivityNew.this.displayMode == 1 && "2".equals(HomeActivityNew.this.readApp.configBean.TopOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                                if ("0".equals(HomeActivityNew.this.leftOrTab)) {
                                                    toolbarWidth -= DensityUtils.dip2px(HomeActivityNew.this.mContext, 46.0F) + DensityUtils.dip2px(HomeActivityNew.this.mContext, 10.0F);
                                                }

                                                if (intrinsicWidth > toolbarWidth) {
                                                    needResize = true;
                                                } else {
                                                    needResize = false;
                                                }
                                            } else if (HomeActivityNew.this.displayMode == 2 && intrinsicWidth > toolbarWidth) {
                                                needResize = true;
                                            } else {
                                                needResize = false;
                                            }

                                            // Only the width is clamped here. The height keeps its
                                            // current layout value.
                                            if (needResize) {
                                                ViewGroup.LayoutParams layoutParams = logoImageView.getLayoutParams();
                                                logoImageView.setMaxWidth(toolbarWidth);
                                                layoutParams.width = toolbarWidth;
                                                logoImageView.setLayoutParams(layoutParams);
                                                HomeActivityNew.this.topBgColor = layoutParams.height;
                                                HomeActivityNew.this.columnsBgColor = layoutParams.width;
                                            }
                                        }

                                        // A GIF is loaded again as a GIF directly into the view
                                        // instead of being set from the resource passed in.
                                        if (resource instanceof GifDrawable) {
                                            Glide.with(HomeActivityNew.this.mContext).asGif().load(HomeActivityNew.this.themeData.themeTopLogo).into(logoImageView);
                                        } else {
                                            logoImageView.setImageDrawable(resource);
                                            HomeActivityNew.this.bottomBgDrawable = resource;
                                        }

                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed load falls back to the built-in header icon.
                                logoImageView.setImageDrawable(HomeActivityNew.this.getResources().getDrawable(R.drawable.icon_header_middle_new));
                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyDrawable((Drawable)resource, transition);
                            }
                        });
                    }
                } else {
                    logoImageView.setImageDrawable(this.getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
                }

                // Gray is applied as soon as loading starts. Images set later by the async
                // callback are not grayed again here.
                if (this.readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(logoImageView);
                }

            }
        }
    }

    /**
     * Loads a bottom tab icon and sets the label colour for the selected or unselected state.
     * Every branch falls back to a built-in drawable when the chosen URL is empty.
     */
    private void loadColumnTabIcon(final NewColumn column, final ImageView imageView, final TextView textView, final boolean isSelected) {
        String imgUrl = "";
        Object defaultBitmap = R.drawable.bottom_new_normal;
        // With tab style 1, a column other than "个人中心" uses imgUrl when selected and imgUrlUncheck
        // when not.
        if (topNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            if (isSelected) {
                imgUrl = column.imgUrl;
            } else {
                imgUrl = topNewSetting.news_tab_style == 1 ? column.imgUrlUncheck : column.imgUrl;
            }
            if (isSelected) {  //选中
              RequestBuilder builder =  Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? defaultBitmap : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
              builder.into(new SimpleTarget() {
                  public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                      imageView.setImageDrawable(resource);
                      if (themeData.themeGray == 1) {
                          GrayscaleUtils.applyGray(imageView);
                      }
                  }

                  @Override
                  public void onResourceReady(Object resource, Transition transition) {
                      applyDrawable((Drawable)resource, transition);
                  }
              });

            } else {
                RequestBuilder builder =  Glide.with(mContext).load(StringUtils.isEmpty(imgUrl) ? defaultBitmap : imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });

            }
        } else {
            Object placeholderUrl = null;
            Object defaultIcon = null;
            // The "个人中心" column takes its icons from the personal icon URLs. Other columns use
            // imgUrl for both states.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                placeholderUrl = this.personalIconUrl;
                defaultIcon = this.personalIconUncheckUrl;
            } else {
                placeholderUrl = column.imgUrl;
                defaultIcon = column.imgUrl;
            }

            if (isSelected) { //选中
                RequestBuilder builder1 = Glide.with(this.mContext).load(StringUtils.isEmpty((String)placeholderUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? this.readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected : defaultBitmap) : placeholderUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder1.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });


            } else {
                RequestBuilder builder1 = Glide.with(this.mContext).load(StringUtils.isEmpty((String)defaultIcon) ? ("个人中心".equalsIgnoreCase(column.columnStyle) && this.readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_tab_user_nomal : R.drawable.icon_tab_user_nomal_new) : defaultIcon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder1.into(new SimpleTarget() {
                    public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {

                        imageView.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(imageView);
                        }

                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable)resource, transition);
                    }
                });

            }
        }

        textView.setText(column.columnName);
        // A selected label uses dialogColor, otherwise the gray colour resource.
        textView.setTextColor(isSelected ? dialogColor : this.getResources().getColor(R.color.gray));
    }

    /**
     * Sizes one bottom tab. Each tab gets the screen width divided by tabCount, and the icon
     * background gets side margins of half the space left after paramDefault dp. For example, 1080
     * / 5 = 216 px per tab. A 40dp icon at 3x is 120 px, so each margin is 48, or 24 in
     * olderVersion. A tabCount of 0 gives width 0 and margins 0.
     */
    private void layoutBottomTab(float paramDefault, final ImageView bottomBg, final RelativeLayout tabLayout, final ImageView iconView, int tabCount, boolean isTwoLineStyle) {
        int w = this.getResources().getDisplayMetrics().widthPixels;
        int horizontalMargin = 0;
        int lineSizeDp = 0;
        if (tabCount != 0) {
            lineSizeDp = w / tabCount;
            horizontalMargin = (int)((lineSizeDp - DensityUtils.dip2px(this, paramDefault) ) * 0.5);
        }

        if (!isTwoLineStyle) {
            bottomBg.setVisibility(View.GONE);
            // A height of -1 is MATCH_PARENT.
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(lineSizeDp, -1));
        } else {
            if (this.readApp.olderVersion) {
                horizontalMargin /= 2;
            }

            RelativeLayout.LayoutParams bottomBgMargins = (RelativeLayout.LayoutParams)bottomBg.getLayoutParams();
            bottomBgMargins.setMargins(horizontalMargin, 0, horizontalMargin, 0);
            bottomBg.setVisibility(View.VISIBLE);
            if (this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // Width 0 with weight 1 makes the tabs share the row width equally.
                LinearLayout.LayoutParams t = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0.0F), DensityUtils.dip2px(this, 66.0F), 1.0F);
                tabLayout.setClipChildren(false);
                tabLayout.setLayoutParams(t);
                tabLayout.setBackgroundColor(0);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 50.0F), DensityUtils.dip2px(this, 50.0F));
                iconParams.setMargins(0, 0, 0, 0);
                // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
                iconParams.addRule(14);
                iconView.setLayoutParams(iconParams);
                if (this.readApp.isDarkMode) {
                    bottomBg.setBackground(this.getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            } else {
                int scaleSizeTemp = this.topNewSetting.bottom_scale_size;
                LinearLayout.LayoutParams t = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0.0F), DensityUtils.dip2px(this, this.readApp.olderVersion ? 80.0F : 59.0F), 1.0F);
                tabLayout.setClipChildren(false);
                tabLayout.setLayoutParams(t);
                if (scaleSizeTemp > 0) {
                    if (!this.readApp.isDarkMode) {
                        bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_older_small : R.drawable.selector_home_bottom_up_bg_small));
                    } else {
                        bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_dark_older_small : R.drawable.selector_home_bottom_up_bg_dark_small));
                    }
                } else if (this.readApp.isDarkMode) {
                    bottomBg.setBackground(this.getResources().getDrawable(this.readApp.olderVersion ? R.drawable.selector_home_bottom_up_bg_dark_older : R.drawable.selector_home_bottom_up_bg_dark));
                }

                tabLayout.setBackgroundColor(0);
                // The icon shrinks by scaleSizeTemp / 3 * 2 + scaleSizeTemp dp, using integer
                // division. For example, a scale of 3 takes 2 + 3 = 5 off the 30dp base, giving
                // 25dp. The side margins shrink by scaleSizeTemp dp.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (this.readApp.olderVersion ? 38.0F : 30.0F) - (scaleSizeTemp / 3 * 2 + scaleSizeTemp)), DensityUtils.dip2px(this, (this.readApp.olderVersion ? 38.0F : 30.0F) - (scaleSizeTemp / 3 * 2 + scaleSizeTemp)));
                iconParams.setMargins(DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 11 : 6) - (float)scaleSizeTemp), DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 15 : 8)), DensityUtils.dip2px(this, (float)(this.readApp.olderVersion ? 11 : 6) - (float)scaleSizeTemp), DensityUtils.dip2px(this, this.readApp.olderVersion ? -2.0F : 2.0F));
                iconParams.addRule(14);
                iconView.setLayoutParams(iconParams);
            }
        }

    }

    /**
     * Stores the entry. The message image is shown only for a message id above 0 while the first
     * tab is current.
     */
    private void showWxMessage(HomeWxResponse.WxListEntity entry) {
        this.wxEntry = entry;
        if (entry.getWxMsgID() > 0 && this.currentIndex == 0) {
            this.imgWxHomeMsg.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(entry.getWxMsgImg())) {
                RequestBuilder builder =  Glide.with(this.mContext).load(entry.getWxMsgImg())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                builder.into(this.imgWxHomeMsg);
            } else {
                this.hasPendingLoad = false;
            }
        }

        if (entry.getWxMsgID() > 0) {
            this.hasPendingLoad = true;
            if (this.themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(this.imgWxHomeMsg);
            }
        }

    }

    /**
     * Loads the stored account and publishes it when it is valid. Otherwise it clears the login
     * cache.
     */
    private void refreshAccountState() {
        this.account = getAccountInfo();
        if (this.account != null && this.account.isSuccess()) {
            if (this.account.isNeedBindPhone()) {
                this.readApp.LoginOutClearCacheData(this);
                // After the cache is cleared, the account is read again. The recursion ends only
                // once the account is absent, failed, or no longer needs phone binding.
                this.refreshAccountState();
                return;
            }

            if (StringUtils.isEmpty(this.account.getNickName()) && !StringUtils.isEmpty(this.account.getMobile())) {
                // A missing nickname becomes "清溪" plus the last six digits of the mobile number.
                // For example, "10000123456" gives "清溪123456".
                this.account.setNickName("清溪" + this.account.getMobile().substring(Math.max(0, this.account.getMobile().length() - 6)));
            }

            UserAccountManager.loggedIn = true;
            if (this.account.isIsThirdPartyLogin()) {
                UserAccountManager.hybridLoggedIn = true;
            }

            if (UserAccountManager.loggedIn && this.account != null) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-JifenBehaviorService-login");
                UserBehaviorManager.getInstance().commitBehavior("2", "0");
                if (this.currentIndex == 0) {
                    // The uid is only passed to UserBehaviorManager while the first tab is
                    // current.
                    UserBehaviorManager.getInstance().fetchUserBaseInfo("" + this.readApp.getAccountInfo().getUid());
                }
            }

            EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(this.account));
            return;
        }
        this.readApp.LoginOutClearCacheData(this);
    }

    /**
     * Tints the left menu icons, and only when leftOrTab is "0". With top_user_icon_type set, the
     * icons keep their own colours and only gray mode applies.
     */
    private void updateNavigationIconColor() {
        // -1 is opaque white.
        int color = -1;
        if ("0".equals(this.leftOrTab)) {
            if (this.topNewSetting.top_user_icon_type) {
                if (this.readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(this.left_navagation_menu2);
                    GrayscaleUtils.applyGray(this.alone_left_menu);
                }

                return;
            }

            if (this.currentIndex == 0) {
                if (this.readApp.isThemeColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
                    this.left_navagation_menu2.setColorFilter(dialogColor);
                    this.alone_left_menu.setColorFilter(dialogColor);
                } else {
                    // toolbar_icon_bg must be a string Color.parseColor accepts, such as
                    // "#RRGGBB". Otherwise parseColor throws IllegalArgumentException.
                    this.left_navagation_menu2.setColorFilter(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg));
                    this.alone_left_menu.setColorFilter(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_icon_bg));
                    color = dialogColor;
                }
            } else if (!this.readApp.isThemeColor(this.topNewSetting.top_column2_bg_color)) {
                this.left_navagation_menu2.setColorFilter(dialogColor);
                this.alone_left_menu.setColorFilter(dialogColor);
            } else {
                this.left_navagation_menu2.setColorFilter(-1);
                this.alone_left_menu.setColorFilter(-1);
                color = dialogColor;
            }

            // Gray mode replaces the tint with color. On the first tab that is white when the
            // toolbar uses the theme colour, and dialogColor otherwise. On other tabs it is white
            // when the column colour is not the theme colour, and dialogColor otherwise.
            if (this.readApp.isOneKeyGray) {
                this.left_navagation_menu2.setColorFilter(color);
                this.alone_left_menu.setColorFilter(color);
            }
        }

    }

    /**
     * Sets the columns bar height for the current column: 60dp for the two-line style, otherwise
     * the older or normal dimension resource in px. currentIndex must be a valid index into
     * LocationColumnHelper items.
     */
    private void adjustColumnsLayoutHeight() {
        if (this.columns_layout1 != null && this.columns_layout1.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) this.columns_layout1.getLayoutParams();
            int height;
            NewColumn column = (NewColumn) LocationColumnHelper.getInstance().items.get(this.currentIndex);
            float default_res_height1 = this.getResources().getDimension(R.dimen.home_top_icon_size_older);
            float default_res_height2 = this.getResources().getDimension(R.dimen.home_top_icon_size_normal);
            if (column.columnIsTwoLineStyle()) {
                height = DensityUtils.dip2px(this.mContext, 60.0F);
            } else if (this.readApp.olderVersion) {
                height = (int)default_res_height1;
            } else {
                height = (int)default_res_height2;
            }

            // The layout params are set only when the height changes, so an unchanged height
            // requests no new layout.
            if (parms.height != height) {
                parms.height = height;
                this.columns_layout1.setLayoutParams(parms);
            }
        }

    }
    int menuStyle;
    private HashMap topicDiscussCache = new HashMap();          //外链话题讨论详情
    private HashMap topicDetailCache = new HashMap();           //外链话题详情
    private HashMap xiaoETongCache = new HashMap();             //小鹅通
    private HashMap userCenterCache = new HashMap();            //个人中心
    private HashMap jrnshUserCenterCache = new HashMap();       //个人中心（jrnsh）

    /**
     * Shows the column at position in R.id.container. Each column style has its own map of
     * fragments keyed by the column ID string. An existing instance is reused; otherwise a new one
     * is created, given its arguments, tagged with the same ID and stored. Arguments are set only
     * on creation, so a cached fragment keeps the index and icon code from its first visit even if
     * the column later moves. An oldPos of -1 skips tracking of the previous column.
     */
    private void switchColumn(NewColumn column, int position, int oldPos) {
        currentColumnId = column.columnID;
        String columnTag = "" + currentColumnId;
        String columnTitle = column.columnName;
        String style_name = column.columnStyle;
        String columnIdNew = "" + column.columnID;

        setToolBarShowContent(column);

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        hideFragments(fragmentTransaction, false);
        // The (oldPos, position) event is handed on before the transaction is finished, so
        // receivers run while the previous column's fragment state is still in place.
        EventBus.getDefault().post(new CommonHolder.SizeHolder(oldPos, position));

        // Reselecting the current tab records no score behaviour.
        if (oldPos != position) {
            readApp.commitColumnJiFenBehavior("" + column.columnID, column.columnName);
        }
        String theNewsStyleCode;
        // Worked values: "新闻icon" at position 0 gives "2" unless menuStyle is 3, in which case it
        // gives "1". "新闻icon" at any other position gives "1". Every other style gives "0". The
        // menuStyle default therefore matters only for "新闻icon" at position 0.
        if (menuStyle == 3) {
            theNewsStyleCode = "0";
        } else {
            theNewsStyleCode = "1";
        }
        if ("新闻icon".equalsIgnoreCase(style_name)) {
            if (theNewsStyleCode.equals("1") && position == 0) {
                theNewsStyleCode = "2";  //新闻icon的第一个栏目标识为2
            } else {
                theNewsStyleCode = "1"; //新闻icon栏目显示icon
            }
        } else {
            theNewsStyleCode = "0"; //不显示icon
        }

        // When leaving position 0 while the location column sits at position 0 and homeLocationSet
        // is false, the fragment tagged with that column's ID is passed to the transaction and its
        // fragmentCache entry is dropped. The next visit then builds a new NewsViewPagerFragment
        // with fresh arguments. Only the first matching tag is handled.
        if (position != 0 && LocationColumnPos == 0 && !homeLocationSet) {
            if (fragmentCache.size() > 0 && ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    // Fragments added without a tag return null here and are skipped. The match
                    // ignores case, although tags in this class are decimal column IDs.
                    if (ReaderApplication.homeLocationColumn != null && fragment.getTag() != null && fragment.getTag()
                            .equalsIgnoreCase("" + ReaderApplication.homeLocationColumn.getColumnID())) {
                        fragmentTransaction.remove(fragment);
                        break;
                    }
                }
                fragmentCache.remove("" + ReaderApplication.homeLocationColumn.getColumnID());
            }
        }
        if (img_score_rank.getVisibility() == View.VISIBLE) {
            img_score_rank.setVisibility(View.GONE);
        }
        {
            if ("社圈".equalsIgnoreCase(column.columnStyle)) {
                if (socialHubCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) socialHubCache.get(columnIdNew));
                } else {
                    SocialHubPagerFragment fragment = new SocialHubPagerFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);

                    fragment.setArguments(args);
                    socialHubCache.put(columnIdNew, fragment);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                }
            } else if ("新闻".equalsIgnoreCase(style_name) || "新闻icon".equalsIgnoreCase(style_name)) {
                    {
                        if (fragmentCache.get(columnIdNew) != null) {
                            fragmentTransaction.show((Fragment) fragmentCache.get(columnIdNew));
                            ((NewsViewPagerFragment) fragmentCache.get(columnIdNew)).updateCurrentColumnAdv();
                        } else {
                            NewsViewPagerFragment fragment = new NewsViewPagerFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("isShowIcon", theNewsStyleCode);
                            args.putInt("currentIndex", position);
                            args.putBoolean("isHomeLocation", position == LocationColumnPos);
                            fragment.setArguments(args);
                            fragmentTransaction.add(R.id.container, fragment, columnTag);
                            fragmentCache.put(columnIdNew, fragment);
                        }
                        if (!((NewsViewPagerFragment) fragmentCache.get(columnIdNew)).isHidden()) {
                            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ListViewToTopMessageEvent-" + columnIdNew);
                            postVisibleColumnEvent();
                        }
                }

            } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
                if (activityCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) activityCache.get(columnIdNew));
                } else {
                    ActivitesViewPagerFragment fragment = new ActivitesViewPagerFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("activites_ismine", "0");
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);
                    args.putBoolean("isLvOneColumn", true);
                    fragment.setArguments(args);
                    activityCache.put(columnIdNew, fragment);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                }
            } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
                if (liveFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) liveFragments.get(columnIdNew));
                } else {
                    LocalFragment fragment = new LocalFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putInt("spanCount", column.lifeColumnRowNum);
                    args.putString("activites_ismine", "0");
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);
                    fragment.setArguments(args);
                    liveFragments.put(columnIdNew, fragment);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                }
            } else if ("读报".equalsIgnoreCase(style_name)) {
                // An epaper_style of 1 selects EpaperFragment in epaperCache; any other value
                // selects app.calendar.EpaperFragment in columnCache. The two maps are separate, so
                // changing the setting at runtime does not reuse the other type for the same ID.
                if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (epaperCache.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) epaperCache.get(columnIdNew));
                    } else {
                        EpaperFragment fragment = new EpaperFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putBoolean("isHome", true);
                        args.putString("leftOrTab", leftOrTab);
                        args.putString("ColumnLvPosition", "1");
                        args.putBoolean("showDotStarted", showDotStarted);
                        args.putString("columnId", columnIdNew);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);//传递栏目信息过去
                        epaperCache.put(columnIdNew, fragment);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        // currentColumnKey is updated only when a reading fragment is created, not
                        // when a cached one is reused.
                        currentColumnKey = columnTag;
                    }
                } else {
                    if (columnCache.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) columnCache.get(columnIdNew));
                    } else {
                        app.calendar.EpaperFragment fragment = new app.calendar.EpaperFragment();
                        Bundle args = new Bundle();
                        args.putString("leftOrTab", leftOrTab);
                        args.putBoolean("showDotStarted", showDotStarted);
                        args.putString("columnId", columnIdNew);
                        fragment.setArguments(args);//传递栏目信息过去
                        columnCache.put(columnIdNew, fragment);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        currentColumnKey = columnTag;
                    }
                }
            } else if ("服务".equalsIgnoreCase(style_name)) {
                if (govFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) govFragments.get(columnIdNew));
                } else {
                    HomeServiceFragment fragment = new HomeServiceFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    govFragments.put(columnIdNew, fragment);
                }
            } else if ("服务分类".equalsIgnoreCase(style_name)) {
                if (serviceCategoryCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) serviceCategoryCache.get(columnIdNew));
                } else {
                    ColumnServiceFragment fragment = new ColumnServiceFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    serviceCategoryCache.put(columnIdNew, fragment);
                }
            } else if ("书架".equalsIgnoreCase(style_name)) {
                if (bannerFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) bannerFragments.get(columnIdNew));
                } else {
                    HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putSerializable("NewColumn", column);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    bannerFragments.put(columnIdNew, fragment);
                }
            } else if ("外链".equalsIgnoreCase(style_name)) {
                int isYouZanInt = 0;
                String LinkLLColor = "";
                String keyword = column.keyword;
                try {
                    if (!StringUtils.isEmpty(keyword)) {
                        JSONObject jsonObject = new JSONObject(keyword);
                        if (jsonObject.optInt("isYouZan", 0) == 1) {
                            isYouZanInt = 1;
                        }
                        LinkLLColor = jsonObject.optString("topCustomColor");
                        boolean hasHyrbhsk = jsonObject.has("hyrb" + "hstv");
                        int Isvideo = 0;
                        if (hasHyrbhsk) {
                            Isvideo = jsonObject.getInt("hyrb" + "hstv");
                        }
                    }
                } catch (Exception e) {
                    isYouZanInt = 0;
                }
                // Precedence for link columns: the isYouZan flag first, then the XiaoETong URL
                // check, then every other link. A custom top colour applies only in that last
                // group.
                if (isYouZanInt != 0) {//有赞
                    if (pollFragments.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) pollFragments.get(columnIdNew));
                    } else {
                        YouzanFragment fragment = new YouzanFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("url", column.linkUrl);
                        args.putString("isYouZan", column.keyword);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        pollFragments.put(columnIdNew, fragment);
                    }
                } else if (StringUtils.isXiaoETongUrl(column.linkUrl, mContext, false)) {//小鹅通
                    if (xiaoETongCache.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) xiaoETongCache.get(columnIdNew));
                    } else {
                        XiaoETongWebViewFragment fragment = new XiaoETongWebViewFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        xiaoETongCache.put(columnIdNew, fragment);
                    }
                } else {
                    if (!StringUtils.isEmpty(LinkLLColor)) {
                        setTopViewsTransparent(false, LinkLLColor);
                        column_title.setTextColor(Color.WHITE);
                        column_title.setText("民有所呼 我有所应");
                    }
                    // Existing instances are looked up across six maps in this fixed order, and
                    // the first hit wins. The link text is inspected only when no map holds this
                    // column ID, so a column is classified once, on its first visit. From here on
                    // column.linkUrl must not be null, since contains is called on it outside any
                    // try.
                    if (eventFragments.get(columnIdNew) != null) {//网页
                        fragmentTransaction.show((Fragment) eventFragments.get(columnIdNew));
                    } else if (askPlusDetailCache.get(columnIdNew) != null) {            //问答+
                        fragmentTransaction.show((Fragment) askPlusDetailCache.get(columnIdNew));
                    } else if (topicDiscussCache.get(columnIdNew) != null) {            //话题讨论详情
                        fragmentTransaction.show((Fragment) topicDiscussCache.get(columnIdNew));
                    } else if (topicDetailCache.get(columnIdNew) != null) {         //话题详情
                        fragmentTransaction.show((Fragment) topicDetailCache.get(columnIdNew));
                    } else if (sportCache.get(columnIdNew) != null) {            //体育
                        fragmentTransaction.show((Fragment) sportCache.get(columnIdNew));
                    } else if (aiCache.get(columnIdNew) != null) {            //AI
                        fragmentTransaction.show((Fragment) aiCache.get(columnIdNew));
                    }
                    //问答+
                    else if (column.linkUrl.contains("askPlusColumn")) {
                        try {
                            QuaneRioPlusDetailFragment fragment = new QuaneRioPlusDetailFragment();
                            Bundle args = new Bundle();

                            String linkUrl = column.linkUrl;//获取原始linkurl
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            //替换askPlusColumn
                            String split = linkUrl.split("askPlusColumn\\?")[1];
                            split = split.replace("newsid=", "");
                            split = split.replace("_hyrb", "");

                            args.putBoolean("isHome", true);
                            args.putBoolean("isHomeScroll", true);
                            args.putSerializable("column", column);
                            args.putInt("news_id", Integer.parseInt(split));
                            args.putString("news_title", column.columnName);
                            fragment.setArguments(args);
                            fragmentTransaction.add(R.id.container, fragment, columnTag);
                            askPlusDetailCache.put(columnIdNew, fragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeWebViewFragment fragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHomeScroll", true);
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("description", column.description);
                            args.putString("url", column.linkUrl);
                            args.putString("isYouZan", column.keyword);
                            fragment.setArguments(args);
                            fragmentTransaction.add(R.id.container, fragment, columnTag);
                            eventFragments.put(columnIdNew, fragment);
                        }
                    } else if (column.linkUrl.contains("topicColumn")) {
                        new StringBuilder().append("=====>").append(column.linkUrl);
                        try {
                            String linkUrl = column.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            int tapDetailsType = 2;
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] split = linkUrl.split("\\?topicDetailType=");
                                linkUrl = split[0];
                                String s = split[1];

                                if (s.contains("&version")) {
                                    String[] split1 = s.split("&version");
                                    new StringBuilder().append("====>").append(split1[0]);
                                    tapDetailsType = Integer.parseInt(split1[0]);
                                }
                            }

                            String[] ids = linkUrl.split("topicColumn/hyrb/")[1].replace("topicColumn/hyrb/", "").split("/");
                            keyword = "{";
                            if (ids.length >= 2) {
                                for (int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        // The parsed value is not used; the parse only makes a
                                        // non-numeric id throw, so the catch falls back to the web
                                        // view.
                                        int topicDetailId = Integer.parseInt(ids[0]);
                                        keyword = keyword + "topicDetailID" + ":" + ids[0];
                                    } else {
                                        int discussId = Integer.parseInt(ids[1]);
                                        keyword = keyword +
                                                ",discussID" + ":" + ids[1] + "}";
                                    }
                                }
                            } else {
                                for (int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int topicDetailId = Integer.parseInt(ids[0]);
                                        keyword = keyword + "topicDetailID" + ":" + ids[0] + "}";
                                    }
                                }
                            }
                            column.keyword = keyword;
                            //话题讨论详情
                            if (ids.length >= 2) {
                                TopicDiscussDetailFragment fragment = new TopicDiscussDetailFragment();
                                Bundle args = new Bundle();
                                args.putBoolean("isHomeScroll", true);
                                args.putInt("topicDetailType", tapDetailsType);
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome", true);
                                args.putString("topicTitle", column.fullColumn);
                                fragment.setArguments(args);
                                fragmentTransaction.add(R.id.container, fragment, columnTag);
                                topicDiscussCache.put(columnIdNew, fragment);
                            } else {
                                TopicPlusColumnDetailRvFragment fragment = new TopicPlusColumnDetailRvFragment();
                                Bundle args = new Bundle();
                                args.putBoolean("isHomeScroll", true);
                                args.putInt("topicDetailType", tapDetailsType);
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome", true);
                                args.putString("topicTitle", column.fullColumn);
                                fragment.setArguments(args);
                                fragmentTransaction.add(R.id.container, fragment, columnTag);
                                topicDetailCache.put(columnIdNew, fragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeWebViewFragment fragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHomeScroll", true);
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("description", column.description);
                            args.putString("url", column.linkUrl);
                            args.putString("isYouZan", column.keyword);
                            fragment.setArguments(args);
                            fragmentTransaction.add(R.id.container, fragment, columnTag);
                            eventFragments.put(columnIdNew, fragment);
                        }
                    } else if (StringUtils.isAiUrl(column.linkUrl)) {
                        AiFragment fragment = new AiFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", column);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        aiCache.put(columnIdNew, fragment);
                    } else if (StringUtils.isSportUrl(column.linkUrl)) {
                        SportDetailFragment fragment = new SportDetailFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("description", column.description);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        sportCache.put(columnIdNew, fragment);
                    } else {
                        HomeWebViewFragment fragment = new HomeWebViewFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("description", column.description);
                        args.putString("url", column.linkUrl);
                        args.putString("isYouZan", column.keyword);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        eventFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("报料".equalsIgnoreCase(style_name)) {
                // The list cache is checked before advMap, but only one of them ever gets an entry
                // for a given ID, chosen by tipOffType at creation.
                if (baoliaoListCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) baoliaoListCache.get(columnIdNew));
                } else if (advMap.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) advMap.get(columnIdNew));
                } else {
                    // tipOffType 1 or 3 builds the submission form in advMap; any other value
                    // builds the list in baoliaoListCache.
                    if (column.getTipOffType() == 1 || column.getTipOffType() == 3) {
                        HomeBaoliaoFragment fragment = new HomeBaoliaoFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        advMap.put(columnIdNew, fragment);
                    } else {
                        BaoliaoListFragment fragment = new BaoliaoListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", column.columnID);
                        args.putSerializable("column", Column.NewColumn2ColumnBean(column));
                        args.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        baoliaoListCache.put(columnIdNew, fragment);
                    }
                }
            } else if ("音频".equalsIgnoreCase(style_name)) {
                if (audioCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) audioCache.get(columnIdNew));
                } else {
                    AudioListFragment fragment = new AudioListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putString("columnID", columnIdNew);
                    args.putSerializable("column", column);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    audioCache.put(columnIdNew, fragment);
                }
            } else if ("直播".equalsIgnoreCase(style_name) || "推荐".equalsIgnoreCase(style_name)
                    || "生活".equalsIgnoreCase(style_name)) {
                // Three styles share one map, which is keyed only by column ID.
                if (albumFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) albumFragments.get(columnIdNew));
                } else {
                    NewsColumnListFragment fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    albumFragments.put(columnIdNew, fragment);
                }
                if (!((NewsColumnListFragment) albumFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("政情".equalsIgnoreCase(style_name)) {
                if (politicalTabCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) politicalTabCache.get(columnIdNew));
                } else {
                    HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("theParentColumnName", columnTitle);
                    args.putBoolean("isLv1Column", true);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    politicalTabCache.put(columnIdNew, fragment);
                }
            } else if ("积分商城".equalsIgnoreCase(style_name)) {
                if (politicsFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) politicsFragments.get(columnIdNew));
                    // When a cached mall is reused, the refresh event is sent only if
                    // isScoreMallRefreshNeeded returns true. A new mall needs no event.
                    if (isScoreMallRefreshNeeded()) {
                        EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                    }
                } else {
                    HomeScoreMallFragment fragment = new HomeScoreMallFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("url", column.linkUrl);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    politicsFragments.put(columnIdNew, fragment);
                }
                // Both menus are hidden on every visit to this style, and this method never shows
                // them again.
                if (null != left_navagation_menu_layout2) {
                    left_navagation_menu_layout2.setVisibility(View.GONE);
                }
                if (null != alone_menu_layout) {
                    alone_menu_layout.setVisibility(View.GONE);
                }

                img_score_rank.setVisibility(View.VISIBLE);
            } else if ("问答+".equalsIgnoreCase(style_name)) {

                if (quaneRioPlusFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) quaneRioPlusFragments.get(columnIdNew));
                } else {
                    QuaneRioPlusColumnListFragment fragment = new QuaneRioPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    quaneRioPlusFragments.put(columnIdNew, fragment);
                }
                if (!((QuaneRioPlusColumnListFragment) quaneRioPlusFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("话题+".equalsIgnoreCase(style_name)) {
                if (signFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) signFragments.get(columnIdNew));
                } else {
                    TopicPlusColumnListFragment fragment = new TopicPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("topicDetailType", column.getTopicDetailType());
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    signFragments.put(columnIdNew, fragment);
                }
                if (!((TopicPlusColumnListFragment) signFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("话题详情".equals(style_name)) {
                if (stateMap30.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) stateMap30.get(columnIdNew));
                } else {
                    TopicPlusColumnDetailRvFragment fragment = new TopicPlusColumnDetailRvFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("topicDetailType", column.topicDetailType);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    stateMap30.put(columnIdNew, fragment);
                }
                if (!((TopicPlusColumnDetailRvFragment) stateMap30.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("个人中心".equalsIgnoreCase(style_name)) {
                // Three maps are used because the fragment type is fixed at creation. Every reuse
                // sends a RefreshHolder(true) event before the cached instance is passed back.
                if (userCenterCache.get(columnIdNew) != null) {
                    EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                    fragmentTransaction.show((Fragment) userCenterCache.get(columnIdNew));
                } else if (rewardFragments.get(columnIdNew) != null) {
                    EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                    fragmentTransaction.show((Fragment) rewardFragments.get(columnIdNew));
                } else if (this.jrnshUserCenterCache.get(columnIdNew) != null) {
                    EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                    fragmentTransaction.show((Fragment) this.jrnshUserCenterCache.get(columnIdNew));
                } else {
                    // The jrnsh config takes priority. Otherwise a bottom_user_center_style of 0
                    // selects UserCenterFragment2 and any other value selects UserCenterFragment.
                    // The public fields keep the most recently created instance of each type.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        userCenterFragmentK2 = new HomeUserCenterFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentK2.setArguments(args);
                        fragmentTransaction.add(R.id.container, userCenterFragmentK2, columnTag);
                        this.jrnshUserCenterCache.put(columnIdNew, userCenterFragmentK2);
                    } else {
                        if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                            userCenterFragmentK = new UserCenterFragment2();
                            Bundle args = new Bundle();
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            userCenterFragmentK.setArguments(args);
                            fragmentTransaction.add(R.id.container, userCenterFragmentK, columnTag);
                            userCenterCache.put(columnIdNew, userCenterFragmentK);
                        } else {
                            userCenterFragmentKNew = new UserCenterFragment();
                            Bundle args = new Bundle();
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            userCenterFragmentKNew.setArguments(args);
                            fragmentTransaction.add(R.id.container, userCenterFragmentKNew, columnTag);
                            rewardFragments.put(columnIdNew, userCenterFragmentKNew);
                        }
                    }
                }
            } else if ("订阅".equalsIgnoreCase(style_name)) {
                if (columnDetailFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) columnDetailFragments.get(columnIdNew));
                } else {
                    SubListFragment fragment = new SubListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    columnDetailFragments.put(columnIdNew, fragment);
                }
                if (!((SubListFragment) columnDetailFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("问政".equalsIgnoreCase(style_name)) {
                // politicsType 0 builds the parent fragment. Any other value builds the list,
                // where 1 becomes "1" with the ask button shown, 2 becomes "2" with it hidden, and
                // for example 5 becomes "5" with it hidden.
                int type = column.politicsType;
                if (type == 0) {
                    if (askPoliticalParentCache.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) askPoliticalParentCache.get(columnIdNew));
                    } else {
                        AskPoliticalParentFragment fragment = new AskPoliticalParentFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", column.columnID);
                        args.putString("columnName", column.columnName);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndex", position);
                        args.putBoolean("isMyPolitical", false);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        askPoliticalParentCache.put(columnIdNew, fragment);
                    }
                } else {
                    if (askPoliticalListCache.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) askPoliticalListCache.get(columnIdNew));
                    } else {
                        String politicsType = type + "";
                        boolean isShowAskPoliticalButton = false;
                        if (type == 0) {
                            politicsType = "";
                            isShowAskPoliticalButton = false;
                        } else if (type == 1) {// 1表示显示发问政布局，其余隐藏
                            isShowAskPoliticalButton = true;
                        } else if (type == 2) {
                            isShowAskPoliticalButton = false;
                        }
                        AskPoliticalListFragment fragment = new AskPoliticalListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", column);
                        args.putString("columnId", "");
                        args.putString("politicsType", politicsType);
                        args.putBoolean("isMyPolitical", false);
                        args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        askPoliticalListCache.put(columnIdNew, fragment);
                    }
                }
            } else if ("本地".equalsIgnoreCase(style_name)) {
                // This branch builds its arguments from the currentColumn field, not from the
                // column parameter, so currentColumn must be set before a "本地" column is first
                // shown.
                if (interactFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) interactFragments.get(columnIdNew));
                } else {
                    NewsColumnListFragment fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putBoolean("searchbar", false);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                    args.putString("localColumnParentColumnID", "" + currentColumn.columnID);
                    args.putString("clickFrom", "bottom_tab");
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    interactFragments.put(columnIdNew, fragment);
                }
                if (!((NewsColumnListFragment) interactFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("人民日报推荐".equalsIgnoreCase(style_name)) {
                if (feedFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) feedFragments.get(columnIdNew));
                } else {
                    // Both the SDK switch and privacy consent are required. Otherwise a
                    // BlankFragment is cached under the same key, and later visits reuse it even
                    // after consent is given.
                    ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                    if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
                        StreamFragment mFeedFragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                        fragmentTransaction.add(R.id.container, mFeedFragment, columnTag);
                        feedFragments.put(columnIdNew, mFeedFragment);
                    } else {
                        BlankFragment fragment = new BlankFragment();
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        feedFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("视频".equalsIgnoreCase(style_name)) {
                // Columns of a recognised video type get the detail player in stateMap16; all
                // others get the list in mediaFragments.
                if (VideoTypeChecker.getInstance().isVideoType(column.videoType)) {
                    if (stateMap16.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) stateMap16.get(columnIdNew));
                    } else {
                        TvCastVideoDetailsFragment fragment = new TvCastVideoDetailsFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
                        args.putBoolean("videoPlayer", true);
                        args.putInt("TopCount", 0);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        stateMap16.put(columnIdNew, fragment);
                    }
                } else {
                    if (mediaFragments.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) mediaFragments.get(columnIdNew));
                    } else {
                        NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        args.putBoolean("videoPlayer", true);
                        args.putInt("TopCount", 0);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        mediaFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("小视频".equalsIgnoreCase(style_name)) {
                if (questionFragments.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) questionFragments.get(columnIdNew));
                } else {
                    SmallVideoFragment fragment = new SmallVideoFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    args.putBoolean("videoPlayer", true);
                    args.putInt("TopCount", 0);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    questionFragments.put(columnIdNew, fragment);
                }
            } else if ("电视".equalsIgnoreCase(style_name) || "广播".equalsIgnoreCase(style_name)) {
                // A columnShowStyle of 3 builds the banner fragment, which takes its index under
                // "currentIndexActivity" rather than "currentIndex".
                if (column.columnShowStyle == 3) {
                    if (couponFragments.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) couponFragments.get(columnIdNew));
                    } else {
                        TvCastBannerFragment fragment = new TvCastBannerFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndexActivity", position);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        couponFragments.put(columnIdNew, fragment);
                    }
                } else {
                    if (guestFragments.get(columnIdNew) != null) {
                        fragmentTransaction.show((Fragment) guestFragments.get(columnIdNew));
                    } else {
                        TvCastParentFragment fragment = new TvCastParentFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndex", position);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.add(R.id.container, fragment, columnTag);
                        guestFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("会员投稿".equalsIgnoreCase(style_name)) {
                if (creationCache.get(columnIdNew) != null) {
                    fragmentTransaction.show((Fragment) creationCache.get(columnIdNew));
                } else {
                    CreationListFragment fragment = new CreationListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putString("page_type", "2");
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putInt("cid", column.columnID);
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putString("theParentColumnName", columnTitle);
                    args.putInt("currentIndexActivity", position);
                    args.putSerializable("NewColumn", column);
                    fragment.setArguments(args);
                    fragmentTransaction.add(R.id.container, fragment, columnTag);
                    creationCache.put(columnIdNew, fragment);
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Only when this call returns true are visible fragments resumed and the previous column
        // tracked.
        boolean iscommit = fragmentManager.executePendingTransactions();
        Logger.info(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isCommit:" + iscommit);
        if (iscommit) {
            resumeVisibleFragments(false);
            if (oldPos != -1) {
                // oldPos must be a valid index into LocationColumnHelper's items whenever it is
                // not -1. The tracked item pairs currentColumn as parent with the column being
                // left.
                NewColumn oldColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(oldPos);
                NewsItem newsItem = new NewsItem();
                newsItem.setParentColumn(currentColumn);
                newsItem.setColumn(oldColumn);
                // Tracking is skipped when no tracker manager exists.
                if (null != ReaderApplication.getInstace().trackerManager) {
                    ReaderApplication.getInstace().trackerManager.notifyClickStart(newsItem);
                }
            }
        }
        if(!StringUtils.isBlank(currentColumn.fullColumn)){
            AnalysisColumnClickCount("function_nav", "home_column_click",currentColumn.fullColumn);
        }else{
            AnalysisColumnClickCount("function_nav", "home_column_click",currentColumn.columnName);
        }
    }
    private ConfigResponse configResponse;

    private ImageView imageView;

    /**
     * Asks for camera and media permission, then opens a gallery picker with the camera offered
     * beside it. The result comes back with request code 1234.
     */
    private void openImageChooser() {
        String tips = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, tips, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // Every chooser gets a new file, named in the form IMG_yyyyMMdd_hhmmss.jpg.
                    // cameraImageUri is overwritten here and read back when the result arrives.
                    File imageStorageDir = AppPaths.createFile(
                            logging.DeviceUtils.getStorageDir(mContext)
                            , "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Lets the camera app write the photo into the content URI it is given.
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The authority must match a FileProvider declared by the app, or
                    // getUriForFile throws.
                    cameraImageUri = FileProvider.getUriForFile(HomeActivityNew.this, "com.raltetix.news.yuanherb.fileprovider", imageStorageDir);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    Intent contentSelectionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePictureIntent});
                    startActivityForResult(chooserIntent, 1234);
                } else {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(null);
                        uploadCallbackAboveL = null;
                    }
                }
            }
        }, AppPaths.getCameraPermissions());
    }

    /**
     * Checks every location column, not just the first. Fragments are looked up by the column id
     * as a string, and the first map that holds a visible fragment decides what runs.
     */
    private void resumeVisibleFragments(boolean includeTopStory) {
        ArrayList<NewColumn> items = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        if (items != null) {
            for (NewColumn columnBean : items) {
                NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) fragmentCache.get("" + columnBean.columnID);
                NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) circleFragments.get("" + columnBean.columnID);
                app.calendar.EpaperFragment epaperVerticalFragment = (app.calendar.EpaperFragment) columnFragments.get("" + columnBean.columnID);

                if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                    Fragment f;
                    if (includeTopStory) {
                        f = newsViewPagerFragment.getCurrentFragment();
                    } else {
                        newsViewPagerFragment.getCurrentFragment();
                        f = null;
                    }
                    if (null != f) {
                        if (f instanceof NewsColumnListFragment && f.isAdded() && f.isVisible()) {
                            logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                            ((NewsColumnListFragment) f).refreshIfUpdated();
                        } else {
                            // With epaper style 1 the current page is an EpaperFragment; any other
                            // style uses app.calendar.EpaperFragment. In both cases the page is only
                            // reset on page 0.
                            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                                if (f instanceof EpaperFragment && f.isAdded() && f.isVisible()) {
                                    EpaperFragment epaperFragment = (EpaperFragment) f;
                                    if (epaperFragment.getCurrentPageIndex() == 0) {
                                        epaperFragment.resetEditionDialog(true);
                                    }
                                }
                            } else {
                                if (f instanceof app.calendar.EpaperFragment && f.isAdded() && f.isVisible()) {
                                    app.calendar.EpaperFragment bottomEpaperVerticalFragment = (app.calendar.EpaperFragment) f;
                                    if (bottomEpaperVerticalFragment.getPageIndex() == 0) {
                                        bottomEpaperVerticalFragment.refreshPageIfAdded(true);
                                    }
                                }
                            }
                        }
                    }
                } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsColumnListFragment.isVisible());
                    newsColumnListFragment.refreshIfUpdated();
                } else if (null != epaperVerticalFragment && epaperVerticalFragment.isAdded() && epaperVerticalFragment.isVisible()) {
                    // The app.calendar epaper in the list map is only reset when
                    // isBottomEpaperVerticalLoad is "0".
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                        if (epaperVerticalFragment.getPageIndex() == 0) {
                            logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + epaperVerticalFragment.isVisible());
                            epaperVerticalFragment.refreshPageIfAdded(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Broadcasts cameraImageUri so the media store indexes the new photo. It runs on every OK
     * result, including gallery picks.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = cameraImageUri;
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Sends one holder for the first location column that has a visible fragment, then stops. The
     * holder goes to EventBus.getDefault().postSticky. A visible fragment whose column is null still ends the loop
     * without sending anything. Only "continue" moves on to the next column.
     */
    private void postVisibleColumnEvent() {
        ArrayList<NewColumn> items = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        for (NewColumn columnBean : items) {
            NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) fragmentCache.get("" + columnBean.columnID);
            NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) circleFragments.get("" + columnBean.columnID);
            QuaneRioPlusColumnListFragment quaneRioPlusFragment = (QuaneRioPlusColumnListFragment) quaneRioPlusFragments.get("" + columnBean.columnID);
            TopicPlusColumnListFragment signFragment = (TopicPlusColumnListFragment) signFragments.get("" + columnBean.columnID);
            TopicPlusColumnDetailRvFragment detailFragment = (TopicPlusColumnDetailRvFragment) albumFragments.get("" + columnBean.columnID);
            SubListFragment columnDetailFragment = (SubListFragment) columnDetailFragments.get("" + columnBean.columnID);
            NewsColumnListFragment interactFragment = (NewsColumnListFragment) interactFragments.get("" + columnBean.columnID);

            if (newsViewPagerFragment != null && newsViewPagerFragment.isVisible()) {
                Fragment subFragment = newsViewPagerFragment.getCurrentFragment();
                if (subFragment instanceof NewsColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    NewsColumnListFragment fragment = (NewsColumnListFragment) subFragment;
                    // For the "本地" column style, the holder also carries the child column id, so
                    // childColumn must be set for that style.
                    if ("本地".equalsIgnoreCase(fragment.column.columnStyle)) {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "", fragment.childColumn.columnId + "");
                        EventBus.getDefault().postSticky(holder);
                    } else {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "");
                        EventBus.getDefault().postSticky(holder);
                    }
                } else if (subFragment instanceof QuaneRioPlusColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    QuaneRioPlusColumnListFragment fragment = (QuaneRioPlusColumnListFragment) subFragment;
                    if (fragment.column != null) {
                        FlagTextPairHolder holder = new FlagTextPairHolder(true, fragment.column.columnId + "");
                        EventBus.getDefault().postSticky(holder);
                    }
                } else if (subFragment instanceof TopicPlusColumnListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + columnBean.columnName + ",isVisible:" + newsViewPagerFragment.isVisible());
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnListFragment) subFragment).column.columnId + "");
                    EventBus.getDefault().postSticky(holder);
                } else if (subFragment instanceof TopicPlusColumnDetailRvFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnDetailRvFragment) subFragment).column.columnId + "");
                    EventBus.getDefault().postSticky(holder);
                } else if (subFragment instanceof TopicPlusColumnDetailRvFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((TopicPlusColumnDetailRvFragment) subFragment).column.columnId + "");
                    EventBus.getDefault().postSticky(holder);
                } else if (subFragment instanceof SubListFragment && subFragment.isAdded() && subFragment.isVisible()) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, ((SubListFragment) subFragment).getColumn().columnId + "");
                    EventBus.getDefault().postSticky(holder);
                } else {
                    continue;
                }
            } else if (newsColumnListFragment != null && newsColumnListFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + columnBean.columnName + ",isVisible:" + newsColumnListFragment.isVisible());
                FlagTextPairHolder holder = new FlagTextPairHolder(true, newsColumnListFragment.column.columnId + "");
                EventBus.getDefault().postSticky(holder);
            } else if (quaneRioPlusFragment != null && quaneRioPlusFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + columnBean.columnName + ",isVisible:" + quaneRioPlusFragment.isVisible());
                if (quaneRioPlusFragment.column != null) {
                    FlagTextPairHolder holder = new FlagTextPairHolder(true, quaneRioPlusFragment.column.columnId + "");
                    EventBus.getDefault().postSticky(holder);
                }
            } else if (signFragment != null && signFragment.isVisible()) {
                logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-3-" + columnBean.columnName + ",isVisible:" + signFragment.isVisible());
                FlagTextPairHolder holder = new FlagTextPairHolder(true, signFragment.column.columnId + "");
                EventBus.getDefault().postSticky(holder);
            } else if (detailFragment != null && detailFragment.isVisible()) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, detailFragment.column.columnId + "");
                EventBus.getDefault().postSticky(holder);
            } else if (columnDetailFragment != null && columnDetailFragment.isVisible()) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, columnDetailFragment.getColumn().columnId + "");
                EventBus.getDefault().postSticky(holder);
            } else if (interactFragment != null && interactFragment.isVisible() && interactFragment.childColumn != null) {
                FlagTextPairHolder holder = new FlagTextPairHolder(true, interactFragment.column.columnId + "", interactFragment.childColumn.columnId + "");
                EventBus.getDefault().postSticky(holder);
            } else {
                continue;
            }
            break;
        }
    }

    /**
     * currentColumnIndex acts as a toggle: 1 while the community view is shown, 0 while it is
     * hidden. Each call flips between the two states.
     */
    private void toggleShequView() {
        if (currentColumnIndex != 0) {
            EventBus.getDefault().post(new EnabledHolder(false));

            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            if (home_webview != null) {
                home_webview.clearCache(true);  //清除本地WebView 缓存，务必在loadshequHomeUrl 前
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // The referer is taken from the URL still loaded, that is, the page being left.
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateOut();
            // Hiding keeps a stable fullscreen layout. Showing switches to a light status bar with
            // dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            currentColumnIndex = 0;
        } else {
            shequWebLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EnabledHolder(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateIn();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            currentColumnIndex = 1;
        }
    }

    /**
     * Picks the column for the location slot from the sub-columns. An empty list puts the parent
     * column in the slot with a blank fragment. If homeLocationSet is true, the first sub-column
     * matches without any name check, and the parent column is placed instead of it.
     */
    private void locateColumn(ColumnClassifyResponse.ColumnBean column, List<ColumnClassifyResponse.ColumnsBean> subColumns, boolean isDistrict) {
        if (subColumns.size() > 0) {
            // The first non-hidden index is only recorded while the home location is not set.
            // Otherwise the previous value, starting at 0, is kept.
            if (!homeLocationSet) {
                for (int i = 0; i < subColumns.size(); i++) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = subColumns.get(i);
                    if (columnsBean.getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String cityName;
            if (isDistrict) {
                cityName = LocationHelper.getDistrict();
            } else {
                cityName = LocationHelper.getCity();
            }

            String keywords = column.getKeyword();
            ArrayList<String> ignoreCitys = new ArrayList<>();
            // Expects a JSON object whose "ignoreLocation" value is an array of city names. It may
            // be a real array or a string holding one, since getString returns an array's text
            // form. A parse error keeps the names read so far, and the lookup goes on.
            if (keywords.contains("ignoreLocation")) {
                JSONObject json = null;
                try {
                    json = new JSONObject(keywords);
                    String ignorelocations = json.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignorelocations);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ignoreCitys.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            for (ColumnClassifyResponse.ColumnsBean columnBean : subColumns) {
                String columnName = "";
                if (columnBean.getColumnName().length() > 2) {
                    columnName = columnBean.getColumnName().substring(0, columnBean.getColumnName().length() - 1);
                } else {
                    columnName = columnBean.getColumnName();
                }
                //去掉根目录的"市"字，其他城市以此类推
                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(cityName) && cityName.length() >= 2 && cityName.substring(0, cityName.length() - 1).contains(columnName) || homeLocationSet) {
                    //如果城市匹配的栏目，定位栏目不匹配或者等于忽略的城市，都换为第一个软目录
                    boolean isIngorePos = false;
                    for (int i = 0; i < ignoreCitys.size(); i++) {
                        if (ignoreCitys.get(i).contains(columnName)) {
                            isIngorePos = true;
                            break;
                        }
                    }
                    // A hidden match (only while homeLocationSet is false), or a name found in the
                    // ignore list, is swapped for the first visible sub-column. A negative index
                    // ends the whole lookup without replacing anything.
                    if (!homeLocationSet && columnBean.getIsHide() == 1 || isIngorePos) {
                        if (firstVisibleColumnIndex < 0) return;
                        columnBean = subColumns.get(firstVisibleColumnIndex);
                    }
                    if (!homeLocationSet)
                        ReaderApplication.homeCurrentLocationId = columnBean.getColumnID();
                    logging.Logger.info("location", "定位到的栏目：" + columnBean.getColumnName());
                    NewColumn newColumn = homeLocationSet ? ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column) : ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnBean);
                    replaceLocationColumn(newColumn);
                    break;
                }

            }
            // The city pass ended with no location id. With no district known, the default column
            // from the response is used, or nothing if there is none. Otherwise the lookup runs
            // once more by district. The return keeps the district fallback below for that second
            // pass only.
            if (!isDistrict && ReaderApplication.homeCurrentLocationId <= 0) {
                if (com.raltetix.news.yuanherb.util.StringUtils.isEmpty(LocationHelper.getDistrict())) {
                    if (defaultColumn != null) {
                        logging.Logger.info("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultColumn.toString());
                        if (!homeLocationSet)
                            ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                        NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                        replaceLocationColumn(newColumn);
                    }
                } else {
                    locateColumn(column, subColumns, true);
                }

                return;
            }
            // The district pass still found nothing, so the first sub-column is used even if it is
            // hidden. Unlike the other paths, this sets the id even when homeLocationSet is true.
            if (isDistrict && ReaderApplication.homeCurrentLocationId <= 0) {
                ColumnClassifyResponse.ColumnsBean columnsBean = subColumns.get(0);
                ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                replaceLocationColumn(newColumn);
            }
        } else {
            column.customBlankFragment = true;
            NewColumn newColumn = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
            replaceLocationColumn(newColumn);
        }
    }

    /**
     * Answers uploadCallback with an array of URIs. An OK result with no data intent means the
     * camera wrote to cameraImageUri. A picked item arrives in getData. Any other result sends
     * null. The callback is always cleared afterwards.
     */
    private void onFilePathChooserResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri intentData = data.getData();
                if (intentData != null) {
                    Uri[] myResult = {intentData};
                    uploadCallback.onReceiveValue(myResult);
                } else {
                    uploadCallback.onReceiveValue(null);
                }

            } else {
                uploadCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        uploadCallback = null;

    }

    /**
     * Same flow as above, but uploadCallbackAboveL gets a single URI, not an array.
     */
    private void onUploadMessageResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri intentData = data.getData();
                if (intentData != null) {
                    uploadCallbackAboveL.onReceiveValue(intentData);
                } else {
                    uploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                uploadCallbackAboveL.onReceiveValue(cameraImageUri);
            }
        } else {
            uploadCallbackAboveL.onReceiveValue(null);
        }
        uploadCallbackAboveL = null;
    }

    /**
     * Does nothing without an account. For uType above 0, if the config requires a bound phone and
     * the mobile is empty, the phone binding flow starts and isLoginReturn is set. Every other
     * case authorizes through the home web view. The base info fetch runs in all cases.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) {
                Intent intent = new Intent();

                // 要求绑定手机号且手机号为空时弹窗绑定手机号
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && com.raltetix.news.yuanherb.util.StringUtils.isEmpty(account.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    WechatAuthHelper.getInstance().authorize(this, null, home_webview, null, false);
                }
            } else {
                isLoginReturn = false;
                WechatAuthHelper.getInstance().authorize(this, null, home_webview, null, false);
            }

            UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
        }
    }
    private boolean isColumnsShown;
    private HashMap mColumnNews;

    /**
     * Asks for a column advert only when no ad dialog is showing, the column style is one the
     * loader knows, advMap has no entry for this column ID and the user's group may open the
     * column.
     */
    private void loadColumnAdvert(){
        adRequested = false;
        final AdDialog adv = AdvManager.get(mContext, this);
        if (!adv.isShowing() ) {
            // A null flag means nothing is recorded for this column yet; any stored value, true or
            // false, stops the request.
            Boolean flag = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && flag == null && checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                String columnId = String.valueOf(currentColumn.getColumnID());
                adv.requestAd(columnId);
            }
        }
    }

    private void initBottomPresenter() {
        bottomPresenter = new WxSubMsgPresenter(mContext, this);
        bottomPresenter.loadWxActivities();
    }

    /**
     * One-shot check: the cached flag is removed on every call, so a stored "1" gives true once
     * and later calls give false until it is stored again.
     */
    private boolean isScoreMallRefreshNeeded() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.d(TAG_LOG, TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        // Removal comes before the test, so a value other than "1" is consumed as well.
        mCache.remove("score_mall_url_refresh");
        if (!StringUtils.isEmpty(isRefresh) && isRefresh.equals("1")) {
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the bottom bar from scratch; leaves it untouched when bottomColumns is null.
     */
    private void buildBottomTabs(ArrayList<NewColumn> bottomColumns, int currentIdx) {
        if (bottomColumns == null) {
            return;
        }
        int scaleSize = topNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        // Bar height is the dimension for the current mode minus bottom_scale_size converted from
        // dp; e.g. a scale size of 4 at density 3 takes off 12 px.
        params.height = (int) (readApp.olderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) -
                DensityUtils.dip2px(mContext, scaleSize);
        llHomeBottomNavigationBottom.setLayoutParams(params);
        ArrayList<NewColumn> userBottomColumn = initBottomUserTab(bottomColumns, leftOrTab, bottomTabMode);
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIconViews != null && bottomIconViews.size() > 0) {
            bottomIconViews.clear();
        }
        if (bottomTextViews != null && bottomTextViews.size() > 0) {
            bottomTextViews.clear();
        }
        // At most five tabs are built; columns after the fifth are not shown.
        int cnt = 5;
        if (userBottomColumn != null && userBottomColumn.size() <= 5) {
            cnt = userBottomColumn.size();
        }
        // These lists are emptied along with the bar so their positions match the bar's child
        // indices.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < cnt; i++) {
            boolean isCurIcon = false;
            RelativeLayout rlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            final NewColumn column = userBottomColumn.get(i);
            RelativeLayout rl = (RelativeLayout) rlView.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView iconView = (ImageView) rlView.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView textView = (TextView) rlView.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView upBg = rlView.findViewById(R.id.up_bg);
            updateBottomIconSize(iconView);
            loadColumnTabIcon(column, iconView, textView, i == currentIdx);
            bindTabClick(rl, i, column);
            bottomTabView.add(rl);
            bottomIconViews.add(iconView);
            bottomTextViews.add(textView);

            // 凸起样式的栏目位置记入 bottomHumpIndexs
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal-centre tab is raised only when leftOrTab is "1" and custom mode is
                // on.
                isCurIcon = "1".equals(leftOrTab) && isCustomMode;
                layoutBottomTab(52, upBg, rl, iconView, cnt, isCurIcon);
                if (isCurIcon){
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when colNaviType is "2", or when they sit at
                // LocationColumnPos while the columns view is shown.
                isCurIcon = (column.colNaviType != null && "2".equals(column.colNaviType)) || (i == LocationColumnPos && isColumnsShown);
                if (isCurIcon){
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52, upBg, rl, iconView, cnt, isCurIcon);
            }
            llHomeBottomNavigationBottom.addView(rlView);
            // getChildAt(i) depends on the bar having been emptied above, so child i is the view
            // just added.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(currentIdx == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        // A bar with a single tab is hidden, overriding the VISIBLE set in the loop.
        if (userBottomColumn.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the bottom bar with reply badges on the personal-centre tab, unless the interaction
     * counters match the previous call.
     */
    private void refreshBottomTabsWithReply(ArrayList<NewColumn> columns, final int currIdx, AccountBaseInfo.InteractionEntity data) {
        int changed = 1;
        if (data != null && data.getTipoffReply() != 1 && data.getUnRedMsgReply() < 1 && data.getPoliticsReply() != 1) {
            data.getCommentReply();
        }
        // 互动数据与上次相同时不重建底部栏
        if (interactionInfo != null && data != null && data.getTipoffReply() == interactionInfo.getTipoffReply() && data.getUnRedMsgReply() == interactionInfo.getUnRedMsgReply() && data.getPoliticsReply() == interactionInfo.getPoliticsReply() && data.getCommentReply() == interactionInfo.getCommentReply()) {
            changed = 0;
        }
        // When both old and new data are null, only the first such call rebuilds; hasOpenedColumn
        // stays true, so later null-to-null calls skip.
        if (interactionInfo == null && data == null) {
            if (hasOpenedColumn) {
                changed = 0;
            }
            hasOpenedColumn = true;
        }
        if (changed == 1) {
            if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
                llHomeBottomNavigationBottom.removeAllViews();
            }
            if (bottomIconViews != null && bottomIconViews.size() > 0) {
                bottomIconViews.clear();
            }
            if (bottomTextViews != null && bottomTextViews.size() > 0) {
                bottomTextViews.clear();
            }
            int count = 5;
            if (columns != null && columns.size() <= 5) {
                count = columns.size();
            }
            for (int i = 0; i < count; i++) {
                boolean isCurIcon = false;
                RelativeLayout rlView = (RelativeLayout) LayoutInflater.from(mContext).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
                final NewColumn columnInfo = columns.get(i);
                RelativeLayout rl = (RelativeLayout) rlView.findViewById(R.id.ll_navigation_bottom_item_news);
                ImageView iconView = (ImageView) rlView.findViewById(R.id.img_navigation_bottom_item_icon);
                TextView textView = (TextView) rlView.findViewById(R.id.tv_navigation_bottom_item_title);
                ImageView rdMsg = (ImageView) rlView.findViewById(R.id.bottom_red_dot);
                TextView msgNum = (TextView) rlView.findViewById(R.id.bottom_red_dot_number);
                ImageView upBg = rlView.findViewById(R.id.up_bg);
                updateBottomIconSize(iconView);
                loadColumnTabIcon(columnInfo, iconView, textView, currIdx == i);

                bindTabClick(rl, i, columnInfo);

                bottomIconViews.add(iconView);
                bottomTextViews.add(textView);
                // A badge appears only when a tip-off, politics or comment reply flag is 1 or
                // there is at least one unread message.
                if (data != null && (data.getTipoffReply() == 1 || data.getUnRedMsgReply() >= 1 || data.getPoliticsReply() == 1 || data.getCommentReply() == 1)) {
                    if (columnInfo.columnStyle.equalsIgnoreCase("个人中心")) {
                        rdMsg.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(rdMsg);
                        }
                        if (isCustomMode) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rdMsg.getLayoutParams();
                            lp.topMargin = DensityUtils.dip2px(mContext, 10);
                            lp.rightMargin = DensityUtils.dip2px(mContext, 20);
                            rdMsg.setLayoutParams(lp);
                        }
                        // Stored on the application even when it is 0, which happens when only
                        // another reply flag is set.
                        readApp.unReadSystemCount = data.getUnRedMsgReply();
                        if (data.getUnRedMsgReply() >= 1) {
                            int num = data.getUnRedMsgReply();
                            // The count is capped for display; e.g. 1500 shows "999+", while 999
                            // shows "999".
                            if (num > 999) {
                                num = 999;
                            }
                            msgNum.setText(num + (data.getUnRedMsgReply() > 999 ? "+" : ""));
                            // Single-digit counts get less vertical padding; wider counts also
                            // move the badge 10 dp from the right edge.
                            if (num < 10) {
                                int left = DensityUtils.dip2px(mContext, 3.5f);
                                int right = DensityUtils.dip2px(mContext, 0.5f);
                                msgNum.setPadding(left, right, left, right);
                            } else {
                                int left = DensityUtils.dip2px(mContext, 3.5f);
                                int right = DensityUtils.dip2px(mContext, 1);
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgNum.getLayoutParams();
                                lp.rightMargin = DensityUtils.dip2px(mContext, 10);
                                msgNum.setLayoutParams(lp);
                                msgNum.setPadding(left, right, left, right);
                            }
                            msgNum.setVisibility(View.VISIBLE);
                            msgNum.setBackground(DrawableUtils.createShape(DensityUtils.dip2px(mContext, 10), themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                            // With a number shown the plain dot is hidden; the dot stays only when
                            // replies are flagged but there is no unread message.
                            rdMsg.setVisibility(View.GONE);
                        }
                    } else {
                        rdMsg.setVisibility(View.GONE);
                        msgNum.setVisibility(View.GONE);
                    }
                } else {
                    rdMsg.setVisibility(View.GONE);
                    msgNum.setVisibility(View.GONE);
                }
                if ("个人中心".equalsIgnoreCase(columnInfo.columnStyle)) {
                    isCurIcon = "1".equals(leftOrTab) && isCustomMode;
                } else {
                    isCurIcon = (columnInfo.colNaviType != null && "2".equals(columnInfo.colNaviType)) || (i == LocationColumnPos && isColumnsShown);
                }
                layoutBottomTab(52, upBg, rl, iconView, count, isCurIcon);
                llHomeBottomNavigationBottom.addView(rlView);
                llHomeBottomNavigationBottom.getChildAt(i).setSelected(currIdx == i);
                llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
            }
            if (columns.size() == 1) {
                llHomeBottomNavigationBottom.setVisibility(View.GONE);
            }

        }
        // The latest data is kept even when no rebuild happened, so the next call compares against
        // these values.
        interactionInfo = data;
    }
    private ImageView leftLogo;
    private RelativeLayout bottomBarLayout;
    private ImageView bottomIconLeft;
    private ImageView bottomIconRight;

    boolean isNavigating;

    private boolean hasInitialized;

    private HashMap viewCache;

    /**
     * Builds the top toolbar from topNewSetting according to leftOrTab, displayMode, currentIndex
     * and columnLayoutMode. It can run more than once and rebuilds the toolbar content each time.
     */
    private  void initToolbar(){
        // "0" means left-drawer navigation. The drawer icon is set up here, but layout2 itself
        // stays hidden.
        if ("0".equals(leftOrTab)) {
            left_navagation_menu_layout2.setOnClickListener(this);
            left_navagation_menu2.setImageDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu_new));
            alone_left_menu.setImageDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu_new));

            updateNavigationIconColor();
            int pad = DensityUtils.dip2px(mContext, topNewSetting.user_icon_padding);
            left_navagation_menu2.setPadding(pad, pad, pad, pad);
            alone_left_menu.setPadding(pad, pad, pad, pad);
            aloneRightShare.setPadding(pad, pad, pad,pad);
            left_navagation_menu_layout2.setVisibility(View.GONE);

        } else {
            // displayMode 3 has no toolbar container, so the menu layout is hidden.
            if (displayMode == 3) {
                left_navagation_menu_layout2.setVisibility(View.GONE);
            }
        }

        // Only index 0 gets a toolbar. Other indexes hide both the toolbar and the big top image.
        if( currentIndex == 0){
            layout_toolbar_container.setVisibility(View.VISIBLE);
            // -1 is the int value of opaque white (0xFFFFFFFF). In gray mode the menu icon
            // therefore turns white unless a user-configured icon color replaced it with
            // dialogColor below.
            int grayFilterColor = -1;
            View view = null;

            if (displayMode == 1        ) {

                view = LayoutInflater.from(this).inflate(R.layout.home_top_toolbar_style1_layout, layout_toolbar_container, false);
                search_lay = view.findViewById(R.id.search_lay);
                TextView logo_left_search_tv = view.findViewById(R.id.logo_left_search_tv);

                if (!StringUtils.isEmpty(topNewSetting.TopNewSearchViewSetting.top_search_hint)) {
                    logo_left_search_tv.setVisibility(View.VISIBLE);
                    logo_left_search_tv.setText(topNewSetting.TopNewSearchViewSetting.top_search_hint);
                    if(!StringUtils.isEmpty(topNewSetting.TopNewSearchViewSetting.top_search_hint_color)){
                        logo_left_search_tv.setTextColor(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_hint_color));
                    }
                } else {
                    logo_left_search_tv.setVisibility(View.INVISIBLE);
                }
                // The marquee for the search hint starts only after ReaderConstants.longTimeout,
                // so it runs after the toolbar is in place.
                DelayedRunner.post(new ArticleMarqueeLoader(HomeActivityNew.this, logo_left_search_tv, view) , ReaderConstants.longTimeout);

                logo_right_search_ser_iv = view.findViewById(R.id.logo_right_search_ser_iv);
                logo_left_search_ser_iv = view.findViewById(R.id.logo_left_search_ser_iv);
                columnsFrame  = view.findViewById(R.id.top_style_1_parent_layout);
                fanzhuanView = view.findViewById(R.id.rl_left_home_fanzhuan);
                 columnSearchLayout = view.findViewById(R.id.logo_search_custom_column_layout);
                 // 顶部距离
                if(topNewSetting.top_view_margintop_size > 0){
                    ViewGroup.LayoutParams lp1 = columnSearchLayout.getLayoutParams();
                    if(lp1 instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                    }else  if(lp1 instanceof LinearLayout.LayoutParams){
                        ((LinearLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                    }else  if(lp1 instanceof FrameLayout.LayoutParams){
                        ((FrameLayout.LayoutParams) lp1).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        columnSearchLayout.setLayoutParams(lp1);
                        // Only the FrameLayout case adds this top padding, and it is 30 raw
                        // pixels, not dp.
                        columnSearchLayout.setPadding(0,30,0,0);


                    }
                }

                search_lay.setOnClickListener(this);

                logo_left_search_ser_iv.setColorFilter(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_icon_color));
                logo_right_search_ser_iv.setColorFilter(Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_icon_color));
                if (readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(logo_left_search_ser_iv);
                    GrayscaleUtils.applyGray(logo_right_search_ser_iv);
                }


                GradientDrawable drawables = DrawableUtils.createShapeDrawable(
                        DensityUtils.dip2px(mContext, topNewSetting.TopNewSearchViewSetting.top_search_radius_size)
                        , Color.parseColor(topNewSetting.TopNewSearchViewSetting.top_search_bg_color),
                        true,
                        0
                );
                search_lay.setBackground(drawables);


                // 设置高度
                int top_search_height = topNewSetting.TopNewSearchViewSetting.top_search_height;
                // A height of 30 keeps the layout's own height. Any other value is converted with
                // dip2px and applied.
                if(top_search_height != 30){
                    // This cast requires search_lay's parent to be a LinearLayout.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) search_lay.getLayoutParams();
                    lp.height = DensityUtils.dip2px(mContext, top_search_height );
                    search_lay.setLayoutParams(lp);
                }


                // 如果是强国头部,额外加入积分和my
                if(topNewSetting.user_qiangguo_header_style && "0".equals(leftOrTab)){
                    jifenLayout = view.findViewById(R.id.jifen_layout);
                    rightMineLayout = view.findViewById(R.id.right_mine_layout);
                    jifenHintText = view.findViewById(R.id.jifen_hint);
                    jifenText = view.findViewById(R.id.jifen_tv);
                    tipText = view.findViewById(R.id.right_mine_tv);
                    dividerView = view.findViewById(R.id.right_mine_splite_view);
                    jifenLayout.setVisibility(View.VISIBLE);
                    rightMineLayout.setVisibility(View.VISIBLE);

                    // 白色字体&&主题色,深色模式
                    if(readApp.isThemeColor(topNewSetting.top_style_bg)){
                        jifenHintText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark): Color.WHITE);
                        jifenText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                        tipText.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                        dividerView.setBackgroundColor(readApp.isDarkMode? getResources().getColor(R.color.title_text_color_dark):  Color.WHITE);
                    }

                    jifenLayout.setOnClickListener(this);
                    rightMineLayout.setOnClickListener(this);


                }

                // search_lr 0 shows the search icon on the left. Other values keep the layout's
                // default icon visibility.
                if( topNewSetting.TopNewSearchViewSetting.search_lr == 0){
                    logo_right_search_ser_iv .setVisibility(View.GONE);
                    logo_left_search_ser_iv .setVisibility(View.VISIBLE);
                }

            } else if (displayMode == 2) {
                view = LayoutInflater.from(this).inflate(R.layout.home_top_toolbar_style2_layout, layout_toolbar_container, false);
                rightFrameLayout = view.findViewById(R.id.top_style_2_parent_layout);
                fanzhuanView = view.findViewById(R.id.rl_left_home_fanzhuan);

                contentFrame = view.findViewById(R.id.top_layout);

                // 顶部距离
                if(topNewSetting.top_view_margintop_size > 0){
                    ViewGroup.LayoutParams lp = contentFrame.getLayoutParams();
                    if(lp instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }else  if(lp instanceof LinearLayout.LayoutParams){
                        ((LinearLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }else  if(lp instanceof FrameLayout.LayoutParams){
                        ((FrameLayout.LayoutParams) lp).topMargin = DensityUtils.dip2px(mContext, topNewSetting.top_view_margintop_size);
                        contentFrame.setLayoutParams(lp);
                    }
                }

            } else {

                // Styles other than 1 and 2 hide the container and take the red background view
                // from the activity layout.
                layout_toolbar_container.setVisibility(View.GONE);
                topRedImg = findViewById(R.id.normal_style_top_bg);
            }

            // Old toolbar content is removed before the new view is added, so repeated calls do
            // not stack toolbars.
            if(displayMode != 3 ){
                if(view != null){
                    layout_toolbar_container.removeAllViews();
                    layout_toolbar_container.addView(view);
                    // A theme-colored top style uses dialogColor. Any other value must be a color
                    // string that Color.parseColor accepts.
                    layout_toolbar_container.setBackgroundColor(readApp.isThemeColor(topNewSetting.top_style_bg)?dialogColor: Color.parseColor(topNewSetting.top_style_bg));
                }

                // Place 0 keeps the left menu. Any other value hides the left layout and uses the
                // right menu, red dot and layout instead.
                if (topNewSetting.top_style_navagation_place == 0) {
                    bottomIconLeft = view.findViewById(R.id.left_navagation_menu);
                    bottomBarLayout = view.findViewById(R.id.left_navagation_menu_layout);
                    bottomIconRight = view.findViewById(R.id.left_navagation_menu_red_dot);
                } else {
                    view.findViewById(R.id.left_navagation_menu_layout).setVisibility(View.GONE);
                    bottomIconLeft = view.findViewById(R.id.right_navagation_menu);
                    bottomBarLayout = view.findViewById(R.id.right_navagation_menu_layout);
                    bottomIconRight = view.findViewById(R.id.right_navagation_menu_red_dot);
                }

                int pad = DensityUtils.dip2px(mContext, topNewSetting.user_icon_padding);
                bottomIconLeft.setPadding(pad, pad, pad, pad);
                fanzhuanView.setPadding(pad, pad, pad,pad);
                topRedImg = view.findViewById(R.id.top_red_img);
                leftLogo = view.findViewById(R.id.left_logo);
                leftLogo.setOnClickListener(this);

                int right_button_ico_type = topNewSetting.top_style_right_button;
                int left_button_ico_type = topNewSetting.top_style_left_button;
                int pad_right = readApp.configBean.TopNewSetting.right_icon_padding;
                // Older-version mode subtracts 2 dp before conversion. For example,
                // right_icon_padding 8 becomes 6 dp.
                pad_right = DensityUtils.dip2px(mContext, readApp.olderVersion? pad_right -2 : pad_right );

                if(right_button_ico_type == 0){

                    // 首页按钮右边
                    right_btn_layout =  view.findViewById(R.id.right_btn_layout);
                    ImageView  right_btn_img = view.findViewById(R.id.right_btn_img);
                    right_btn_img.setPadding(pad_right, pad_right, pad_right, pad_right);
                    int resId = R.drawable.icon_logo_right_epaper;
                    Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);

                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(right_btn_img);
                    }
                    right_btn_layout.setVisibility(View.VISIBLE);
                    right_btn_layout.setOnClickListener(this);

                    // When the right button is shown in style 1, the search bar's right margin is
                    // set to 0.
                    if(displayMode == 1   ){
                        MarginHelper.setRightMargin(mContext,search_lay, 0);
                    }

                }
                if(left_button_ico_type == 0){

                    // 首页按钮左边
                    left_btn_layout =  view.findViewById(R.id.left_btn_layout);
                    ImageView  left_btn_img = view.findViewById(R.id.left_btn_img);
                    left_btn_img.setPadding(pad_right, pad_right, pad_right, pad_right);
                    int resId = R.drawable.icon_logo_left_epaper;
                    Glide.with(mContext).load( getResources().getDrawable(resId)).into(left_btn_img);
                    left_btn_layout.setVisibility(View.VISIBLE);
                    left_btn_layout.setOnClickListener(this);
                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(left_btn_img);
                    }
                }

                // 签到
                ConfigResponse configResponse = readApp.configresponse;
                // This local configResponse shadows the field. The community-entry check further
                // down reads the field, not this value.
                if(configResponse != null){
                    ConfigResponse.topIconLinkBean topIconLink = configResponse.theme.topIconLink;
                    if(topIconLink != null){
                        String signInLink = topIconLink.signInLink;
                        if(!StringUtils.isBlank(signInLink)){
                            RelativeLayout  right_sign_btn_layout =  view.findViewById(R.id.right_sign_btn_layout);
                            ImageView  right_btn_img = view.findViewById(R.id.right_sign_btn_img);
                            // The sign-in views exist only in some toolbar layouts, so a missing
                            // layout means no button is shown.
                            if(right_sign_btn_layout != null){
                                right_sign_btn_layout.setVisibility(View.VISIBLE);
                                int resId = R.drawable.sign_small_icon;
                                Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);
                                // The link is captured when the toolbar is built. A changed config
                                // takes effect only when this method runs again.
                                right_sign_btn_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openLinkUrl(signInLink, true);
                                    }
                                });
                            }

                        }
                    }
                }



                // 积分
                ConfigResponse.topIconLinkBean topIconLink = readApp.configresponse.theme.topIconLink ;
                if( topIconLink  !=  null && !StringUtils.isEmpty(topIconLink.scoreLink)){
                    RelativeLayout  right_jifen_btn_layout =  view.findViewById(R.id.right_jifen_btn_layout);
                    ImageView  right_jifen_btn_img = view.findViewById(R.id.right_jifen_btn_img);
                    // This button is shown only if the inflated layout contains it. Clicks go to
                    // this activity's onClick.
                    if(right_jifen_btn_layout != null){
                        int resId = R.drawable.jifen_small_icon;
                        Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_jifen_btn_img);
                        right_jifen_btn_layout.setVisibility(View.VISIBLE);
                        right_jifen_btn_layout.setOnClickListener(this);
                    }
                }

                // 现金兑换
                ConfigResponse.topIconLinkBean rl = readApp.configresponse.theme.topIconLink;
                if(rl != null){
                    String cashPraiseLink = rl .cashPraise;
                    if(!StringUtils.isBlank(cashPraiseLink)){
                        RelativeLayout  right_redeem_btn_layout =  view.findViewById(R.id.right_redeem_btn_layout);
                        ImageView  right_btn_img = view.findViewById(R.id.right_redeem_btn_img);
                        if(right_redeem_btn_layout != null){
                            int resId = R.drawable.redeem_small_icon;
                            Glide.with(mContext).load(getResources().getDrawable(resId)).into(right_btn_img);
                            right_redeem_btn_layout.setVisibility(View.VISIBLE);
                            right_redeem_btn_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openLinkUrl(cashPraiseLink, true);
                                }
                            });
                        }
                    }
                }

                // 浮动banner监听变化
                if(readApp != null && topNewSetting.follow_banner_change ){
                    readApp.setBanneronWindowVisibilityChangedListener(new ReaderApplication.BannerVisibilityListener() {
                        @Override
                        public void onVisibilityChanged(int visibility) {
                            // GONE clears the big background and marks the banner as out of
                            // window. VISIBLE restores the stored URL, but only on the home tab.
                            if(visibility == View.GONE){
                                readApp.bannerInWindowsVisiable = false;
                                setTopBigBgImg("", 0);
                            }else if(visibility == View.VISIBLE){
                                if(currentIndex == 0){
                                    readApp.bannerInWindowsVisiable = true;
                                    if( lastRedImgAlpha == 1){
                                        setTopRedImgAlpha(0.0f, true);
                                    }
                                    setTopBigBgImg(topBigImgUrl, 0);
                                }
                            }

                            // The current tab is reselected without animation so its styling
                            // updates to match the new background state.
                            if(getCurrentTabSlideLayout() != null){
                                int currentTab =  getCurrentTabSlideLayout().getCurrentTab() ;
                                getCurrentTabSlideLayout().updateTabSelection(currentTab, false);

                            }

                        }
                    });
                    readApp.setFollowBannerScroll(new ReaderApplication.FollowBannerScrollListener() {
                        @Override
                        public void onBannerScroll(String bigBgUrl, int bigBgMarginTop, int mBigImgRollBackY, boolean needClear) {
                            topBigImgUrl = bigBgUrl;
                            // The background follows banner scrolling only while on index 0 and
                            // inside that page. If the red bar is fully opaque, it is faded out
                            // first.
                            if(currentIndex == 0 && inIndex0Page){


                                if(displayMode != 3 ){
                                    if( lastRedImgAlpha == 1){
                                        setTopRedImgAlpha(0.0f, true);
                                    }
                                    setTopBigBgImg(bigBgUrl, mBigImgRollBackY);
                                }

                            }
                        }

                    });
                }
            }






            if(bottomBarLayout != null)
            {
                // The menu bar shows only in left-drawer mode without the qiangguo header. Column
                // layout mode 1 always hides it.
                bottomBarLayout.setVisibility( ("0".equals(leftOrTab)  && !topNewSetting.user_qiangguo_header_style) ? View.VISIBLE : View.GONE);
                // In column layout mode 1, column_left_custom_btn takes the menu icon and tint in
                // place of the toolbar icon.
                ImageView iconOrco = columnLayoutMode == 1? column_left_custom_btn: bottomIconLeft;
                if(columnLayoutMode == 1){
                    bottomBarLayout.setVisibility(View.GONE);
                }
                // 默认图标
                Glide.with(mContext).load(getResources().getDrawable(R.drawable.icon_lefthead_menu_new)).into( iconOrco);
                // When top_user_icon_type is true, the icon keeps its own colors and is only
                // grayed in gray mode.
                if(topNewSetting.top_user_icon_type ){
                    if(readApp.isOneKeyGray){
                        GrayscaleUtils.applyGray(iconOrco);
                    }
                }else{
                    // A theme-colored icon setting is tinted with dialogColor. Otherwise the
                    // configured color string is parsed.
                    if(readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)){
                        iconOrco.setColorFilter(dialogColor);
                    }else{
                        // 用户配置
                        iconOrco.setColorFilter( Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg));
                        grayFilterColor = dialogColor;

                    }
                    // In gray mode this overrides the filter set just above. Icons with a
                    // configured color get dialogColor, and theme-colored icons get white from the
                    // initial grayFilterColor.
                    if(readApp.isOneKeyGray){
                        iconOrco.setColorFilter(grayFilterColor);
                    }
                }
                bottomBarLayout.setOnClickListener(this);
            }

            if(displayMode == 1  ){
                if("0".equals(leftOrTab) &&  columnLayoutMode != 1 && !topNewSetting.user_qiangguo_header_style){
                    MarginHelper.setLeftMargin(mContext, leftLogo, 0);
                }
            }

        }else{
            layout_toolbar_container.setVisibility(View.GONE);
            // The check skips setVisibility when the view is already GONE.
            if(top_big_img_parent_layout.getVisibility() != View.GONE){
                top_big_img_parent_layout.setVisibility(View.GONE);
            }
        }


        if(columnLayoutMode != 0){
            int pad = DensityUtils.dip2px(mContext, readApp.configBean.TopNewSetting.right_icon_padding);
            column_left_custom_btn.setPadding(pad, pad,pad,pad);
            column_left_custom_btn.setVisibility(View.VISIBLE);
            column_left_custom_btn.setOnClickListener(this);
            int colorInt = Color.parseColor(topNewSetting.column_left_custom_icon_color);
            // 与主题色相同时改用dialogColor
            colorInt = (colorInt ==  Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))? dialogColor: colorInt;
            column_left_custom_btn.setColorFilter(colorInt);
            if(readApp.isOneKeyGray){
                GrayscaleUtils.applyGray(column_left_custom_btn);
            }

        }
        // The top layout is shown only for index 0.
        setTopLayoutShowOrHide(currentIndex == 0);


        column_left_back.setOnClickListener(this);



        // 默认显示顶部
        boolean hideTopBgImg = !isNavigating && StringUtils.isBlank(themeData.themTopBg) && !TopBgisLoadSuccess;

        if(currentIndex == 0){

            if(!hideTopBgImg ){
                if(!TopBgisLoadSuccess){
                    // 首页头部logo
                    if(!isSplashShown){
                        Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH)
                                .listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        Logger.log("topbg" , "顶部logo加载失败 ex:" + e.getMessage());
                                        // Returning false lets Glide go on to deliver the failure
                                        // to the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false lets the resource reach the SimpleTarget
                                        // below.
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget() {

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        Drawable drawable1 = (Drawable) resource;
                                        // A GIF first reports its intrinsic size. If
                                        // drawableToBitmap returns a bitmap, its width and height
                                        // replace those values.
                                        if (drawable1 instanceof GifDrawable) {
                                            gifDrawable = (GifDrawable) drawable1;
                                            bigBgWidth = gifDrawable.getIntrinsicWidth();
                                            bigBgHeight = gifDrawable.getIntrinsicHeight();
                                        }

                                        topBgDrawable = drawable1;
                                        Bitmap bitmap = BitmapUtils.drawableToBitmap(topBgDrawable);
                                        if (bitmap != null) {
                                            bigBgWidth = bitmap.getWidth();
                                            bigBgHeight = bitmap.getHeight();
                                        }

                                        updateTopImage();

                                        // This is set only after updateTopImage has run. From then
                                        // on the load branch is skipped and the cached
                                        // topBgDrawable is reused.
                                        TopBgisLoadSuccess = true;
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        // When a new request starts, a drawable loaded earlier is
                                        // shown again, so the header does not stay blank while
                                        // loading.
                                        if (topBgDrawable != null) {

                                            updateTopImage();
                                        }
                                    }

                                });
                    }else{
                        if(topBgDrawable != null){
                            updateTopImage();
                        }
                    }
                    // This is set as soon as the request is issued, not when it completes, so a
                    // failed first load is not retried here.
                    isSplashShown = true;
                }else{
                    if(topBgDrawable != null){
                        updateTopImage();
                    }
                }

            }
            loadTopLogo(leftLogo);
        }

        //是否有社区入口
        if(fanzhuanView != null && !StringUtils.isBlank(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan ){
            fanzhuanView.setVisibility(View.VISIBLE);

        }
        if(fanzhuanView != null) {
            fanzhuanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A quick second tap is ignored so the community view is not toggled twice.
                    if (isDoubleClick()) {
                        return;

                    }
                    toggleShequView();
                }
            });
        }

        if(img_left_close != null){
            img_left_close.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.icon_close), mContext.getResources().getColor(R.color.black)));
            img_left_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoubleClick()) {
                        return;

                    }
                    toggleShequView();

                }
            });
        }


        // 返回按钮染色
        back_btn.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.black)));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 后退或者关闭
                if (home_webview.canGoBack()) {
                    home_webview.goBack();

                } else {
                    if (isDoubleClick()) {
                        return;
                    }
                    toggleShequView();
                }
            }
        });

        // Older-version mode is applied last, after all toolbar views and paddings are set.
        if(readApp.olderVersion){
            olderVersionSwitch(new CommonHolder.ActivationHolder(readApp.olderVersion));
        }

    }

    private void initWebView() {
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) { return; }
        home_webview.setHorizontalScrollBarEnabled(false);
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.isDebuggable()) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(false);
        }
        
        if (DeviceUtils.isAutoPlayBlocked()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        
        if (DeviceUtils.needsMixedContent()) {
            // 0: always allow mixed content
            home_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        
        home_webview.getSettings().setSavePassword(false);
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.getSettings().setSupportZoom(true);//支持缩放
        home_webview.getSettings().setDisplayZoomControls(false);//隐藏WebView右上角或右下角的缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 站适应屏幕布局 这里要注意 它是关键所在
        home_webview.getSettings().setUseWideViewPort(true);// 关键点 这个属性

        if (home_webview.getX5WebViewExtension() != null) { // 隐藏悬浮滚动条
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        int density = getResources().getDisplayMetrics().densityDpi;//屏幕密度
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;

        WebSettings webseting = home_webview.getSettings();
        webseting.setJavaScriptCanOpenWindowsAutomatically(true); //让JavaScript自动打开窗口，默认false。适用于JavaScript方法window.open()。

        webseting.setAllowFileAccess(true); //设置可以访问文件
        webseting.setAllowContentAccess(true);
        webseting.setAllowFileAccessFromFileURLs(false);
        webseting.setAllowUniversalAccessFromFileURLs(false);
        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setAppCacheEnabled(true);
        webseting.setDomStorageEnabled(true); //开启 DOM storage API 功能
        home_webview.setScrollbarFadingEnabled(false);

        WebSettings webSettings = webseting;
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);

        String ua = " xkyApp";
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ua);
        webSettings.setUserAgentString(com.raltetix.news.yuanherb.common.WebViewUtils.buildUserAgent()); //别删
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoaded = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });
        swipeRefreshWebview.setTag(true);
        home_webview.setScrollViewListener(new ScrollWebViewX5.OnScrollViewListener() {
            @Override
            public void onScrollChanged(WebView v, int x, int y, int oldx, int oldy) {
                logging.Logger.debug(TAG_LOG, TAG_LOG + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                logging.Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                logging.Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);

                pendingUrl = url;
                LogUtils.e("======================>" + pendingUrl);
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;
                    if (url.toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivityNew.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivityNew.this.mContext.startActivity(intent);
                        return true;
                    }
                }

                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // 获取文件扩展名
                if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                    Uri filePathUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, filePathUri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (isFirstLoadUrl == false) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {//特殊处理 不走hittest
                            home_webview.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        logging.Logger.debug(TAG_LOG, TAG_LOG + "-BaseFragment-hit-" + hitTestResult);
                        // hitTestResult==null解决重定向问题
                        if (hitTestResult != null) {
                            int hitTestResultType = hitTestResult.getType();
                            logging.Logger.debug(TAG_LOG, TAG_LOG + "-BaseFragment-hitType-" + hitTestResultType);
                            // 7: link, 8: image link
                            if (hitTestResultType == 7
                                    || hitTestResultType == 8) {
                                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(url)) {
                                    view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                                }
                                return true;
                            }

                            // 0: unknown type
                            if (hitTestResultType == 0) {
                                view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                                return true;
                            }
                        } else {
                            view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }

                        return false;
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url = url + "?";
                            }
                            url = url + "&uid=" + account.getUid();
                        }

                        home_webview.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                    }
                } else {
                    if (url.toLowerCase().startsWith("checkuserlogin")) {

                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(HomeActivityNew.this, HomeActivityNew.this.mContext, bundle);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper2(HomeActivityNew.this, HomeActivityNew.this.mContext, bundle, true);
                            }

                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }

                        logging.Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        home_webview.loadUrl(configResponse.shequHomeUrl, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private void openLinkUrl(String url, boolean isNeedLogin) {

        if (isNeedLogin && !StringUtils.isExemptFromLogin(url)) {
            isNeedLogin = true;
        } else {
            isNeedLogin = false;
        }

        if (isNeedLogin) {
            if (getAccountInfo() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginHelper2(this, mContext, bundle);
                return;
            }
        }


        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast("请检查配置项中的链接地址");
            return;
        }


        Intent i = new Intent();
        Bundle bundle = new Bundle();
        boolean isInner = StringUtils.tryOpenInternalLink(url, this, true);
        if (isInner) {
            return;
        } else {
            //兑吧
            if (url.contains("duiba")) {
                Account account = getAccountInfo();
                if (account != null) {
                    if (url.contains("?")) {
                        url += "&";
                    } else {
                        url += "?";
                    }
                    url += "uid=" + account.getUid();
                }

                i.putExtra("url", url);
                logging.Logger.info("duiba url", url);
                i.setClass(mContext, CreditActivity.class);
                startActivity(i);
                return;
            }
            bundle.putString("columnName", "示例新闻");
            bundle.putString("url", url);
            NavigationHelper.openWebPage(mContext, bundle);
        }

    }
    private ImageView toolbarIcon;
    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    private void openLeftFunction() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
        StringUtils.openNamedPage("home", this, true, null);
    }

    private void requestCameraScan() {
        String message = mContext.getResources().getString(com.raltetix.news.yuanherb.R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, message, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean allPermissionsGranted) {
                if (allPermissionsGranted) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        startActivity(new Intent(mContext, ScanActivity.class));
                    } else {
                        ToastUtils.showToast(getResources().getString(com.raltetix.news.yuanherb.R.string.network_error));
                    }
                }
            }
        }, Manifest.permission.CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowTopNotificationMessageEvent(CommonHolder.StatusHolder msg) {
        if (msg == null) {
            return;
        }
        if (StringUtils.isBlank(msg.msg)) {
            return;
        }
        if (!msg.flag) {
            return;
        }
        TopNotificationHelper.showNotification(msg.msg);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(CommonHolder.UrlHolder msg) {
        Bundle bundle = new Bundle();
        try {
            if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
                TopNotificationHelper.dismissPopup();
            }
            JSONObject jsonObject = new JSONObject(msg.value);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = jsonObject.opt(key);
                if (object instanceof Integer) {
                    bundle.putInt(key, jsonObject.optInt(key, 0));
                } else if (object instanceof String) {
                    bundle.putString(key, jsonObject.optString(key, ""));
                }
            }
            Intent intent = getActivityFromLinkType(bundle);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonHolder.ToggleHolder holder) {
        if (holder != null) {
            logging.Logger.info("accountfailed", holder.label);
            readApp.LoginOutClearCacheData(this);
            EventBus.getDefault().post(new CommonHolder.MessageHolder(holder.label));//用于通知其他页面根据退出状态刷新页面
            if (!StringUtils.isEmpty(holder.label)) {
                if (holder.label.contains("无效") || holder.label.contains("未登录")) {
                    if (holder.label.contains("未登录"))
                        EventBus.getDefault().post(new CommonHolder.AccountHolder(null));
                } else {
                    ToastUtils.showToast(holder.label);
                    EventBus.getDefault().post(new CommonHolder.AccountHolder(null));
                }
            }

            //检测是否开启了强制登录，如果开启了强制登录，则弹出登录页面
            readApp.checkOpenMustLogin(this);
        }
        EventBus.getDefault().removeStickyEvent(holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonHolder.AbstractHolder msg) {
        recreate();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean bean) {
        if (bean.isStart()) {
            if (imgWxHomeMsg == null) {
                return;
            }

            new StringBuilder().append("==============yyyyyyyyyyy====>").append(bean.isStart());
            imgWxHomeMsg.post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0f, (float) DensityUtils.dp2px(HomeActivityNew.this, 36.0F));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);
                    }
                });
                animator.setDuration(500);
                animator.start();
                animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivityNew.this, android.R.interpolator.linear));
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(bean.isStart());
            imgWxHomeMsg.post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", (float) DensityUtils.dp2px(HomeActivityNew.this, 36.0F), 0f);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);

                    }
                });
                animator.setDuration(500);
                animator.start();
                animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivityNew.this, android.R.interpolator.linear));
            });
        }
    }
    @Override
    public void OnDragGridViewItemClick(int position) {

        try {
            setCustomColumnLayoutHideShow(false);

            if (getCurrentNewsViewPagerFragment() != null) {
                if (ColumnTagManager.getInstance().currentColumn != null) {
                    if (position > aboveAdapter.unfoldPosition && aboveAdapter.unfoldPosition != -1 && ColumnTagManager.getInstance().currentColumn.getMyTags().size() > 0) {
                        position = position + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                    }
                }

                getCurrentNewsViewPagerFragment().selectColumn(position);
                getCurrentNewsViewPagerFragment().setCurrentPosition(position);
                getCurrentNewsViewPagerFragment().refreshFragmentList(true, false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private ImageView logoView;
    private TextView tabTitleView;
    private int locationColumnId; //定位栏目Id

    private int pendingColumnIndex;//全屏前状态栏颜色
    private String currentTabTag;

    /**
     * Sticky subscription, so the latest UpdateAdvBean is delivered again when this activity
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void UpdateAdvBean(UpdateAdvBean bean) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>")
                .append(bean.isVs());
        // A pending update suppresses ad dialogs. Otherwise only the first queued dialog is shown,
        // its column ID is marked in advMap, and both queues are emptied. AdvalertDialogCid is
        // read by the same index as AdvalertDialog.
        if (bean.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                ReaderApplication.getInstace().advMap.put("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0), true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonHolder.ConfirmHolder confirmHolder) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(confirmHolder.msg);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // A dismissible message shows no title line; otherwise the upload-failed title is shown
        // above the text.
        if (confirmHolder.status) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        // Clears the cached baoliao draft each time a message arrives.
        clearData();
        // Timer runs its task on a background thread, so the hide is posted to the view's UI
        // thread. The banner disappears 3000 ms after it appears, whether or not a newer message
        // replaced it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                View view = baoliaoNotification;
                if (view != null)
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
            }
        }, 3000);
    }

    /**
     * Back-key handling. An open link column first steps back through its web history, then
     * returns to the first column. On the first column a second press within 2000 ms exits.
     * Elsewhere the home web view goes back, or toggleShequView runs.
     */
    public void callBackOnKeyDown() {
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && currentColumn != null
                && "外链".equals(currentColumn.columnStyle) && readApp.linkColumnFragment != null) {//外链
            Fragment fragment = readApp.linkColumnFragment;
            if (fragment instanceof HomeWebViewFragment && ((HomeWebViewFragment) fragment).webView != null) {
                if (((HomeWebViewFragment) fragment).webView.canGoBack()) {
                    ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                } else {
                    goToHome(0);
                    setBottomColumnShowOrHide(true);
                }
                return;
            }
        }

        // First press only arms isExitPending and shows the hint. A timer clears the flag 2000 ms
        // later, so a second press after that starts over.
        if (currentColumnIndex == 0) {
            if (!isExitPending) {
                isExitPending = true;
                // 首页点击后退退出程序
                ToastUtils.showShort(getString(R.string.home_exit_app));
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        isExitPending = false;
                    }
                }, 2000);
            } else {
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    ClientInfoUploader uploader = new ClientInfoUploader();
                    uploader.uploadIfAgreed("app_terminate", "");
                }
                AudioPlayerManager.release(true);
                AudioPlayer.release(true);
                // Exit tracking, the forced terminate upload and audio release all happen first.
                // finish and exitApp run 350 ms later on the UI thread.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        getBaseApplication().exitApp();
                    }
                }, 350);
            }
        } else {
            if (home_webview != null) {
                if (home_webview.canGoBack())
                    home_webview.goBack();
                else if (!isDoubleClick()) {
                    toggleShequView();
                }
            }
        }
    }

    /**
     * 检查一级栏目
     * @param codeHolder
     */
    @Subscribe
    public void checkLevelOneColumn(CommonHolder.CodeHolder codeHolder) {
        if (codeHolder == null) {
            return;
        }
        int code = codeHolder.code;
        boolean isFind = false;

        // Only the columns visible in the bottom bar are scanned. With more than 5 columns, style
        // "1" keeps 4 and any other style keeps 5. For example, 7 columns in style "1" scan
        // indexes 0 to 3. With 5 or fewer, all are scanned.
        int length = LocationColumnHelper.getInstance().items.size();
      if(length>5){
          if("1".equals(leftOrTab)){//底部导航样式1---取前4项
              length=4;
          }else{
              length=5;
          }
      }

        for (int i = 0; i < length; i ++) {
            NewColumn currentCol = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
            boolean tabStyle = true;
            // In style "1" with the location column at index 5, the location shortcut is disabled,
            // since index 5 lies outside the 4 scanned entries.
            if ("1".equalsIgnoreCase(leftOrTab) && LocationColumnPos == 5) { //第5项为定位栏目
                tabStyle = false;
            }
            //定位栏目需要进行切换
            if (isLocationCheckEnabled && code == locationColumnId && tabStyle) {
                currentIndex = LocationColumnPos; //中间定位栏目
                setBottomSelected(currentIndex);
                currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                performClickForScrollModel(currentColumn, currentIndex);
                isFind = true;
                int subCode = codeHolder.subCode;
                // A positive subCode also selects that second-level column inside the chosen one;
                // 0 or less stays on the default.
                if (subCode > 0) {
                    switchLv2Column(code, subCode);
                }
                break;
            }
            if (code == currentCol.columnID) {
                long cid = currentCol.columnID;
                // Fly-card columns open their own screen and leave the current selection
                // unchanged.
                if (TorviLixVideoHelper.isTorviLixType(currentCol.columnStyle)) {
                    TorviLixVideoHelper.openTorviLixHome(mContext, "" + cid);
                } else {
                    currentIndex = i;
                    currentColumn = currentCol;
                    setBottomSelected(i);
                    performClickForScrollModel(currentCol, currentIndex);
                    int subCode = codeHolder.subCode;
                    if (subCode > 0) {
                        switchLv2Column(code, subCode);
                    }
                }

                isFind = true;
                break;
            }
        }

        // The in-window banner is allowed only while the first column is selected.
        readApp.bannerInWindowsVisiable = currentIndex == 0 ? true : false;
        // Only when no visible column matched and the holder's flag is false is the column fetched
        // from the server. retryCount is reset so this request starts with a fresh retry budget.
        if (!isFind && !codeHolder.flag) {
            HashMap map = ApiUrls.buildCommonParams();
            ApiClient.getInstance().retryCount = 0; //重置
            // 栏目不在本地列表中：请求后台接口
            String url = ApiUrls.getColumnDyUrl((String) map.get("sid"), code, (String)map.get("uid"));
            ApiClient.getInstance()
                    .getSignedArticles("/api/getColumnDy", url, "" + code, new DataCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object response) {
                            openColumn((String) response);
                        }

                        public void openColumn(String response) {
                            try {
                                NewColumn item = NewColumn.objectFromData(response);
                                //item 由于接口返回，可能为空
                                if (null != item) {
                                    ClickUtils.setLastClickTime(0L);
                                    NavigationHelper.openColumnItem(HomeActivityNew.this, mContext, item);

                                } else {
                                    showJumpFailed("");
                                }

                            } catch (Exception e) {
                                showJumpFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(Object errMsg) {
                            showJumpFailed((String) errMsg);
                        }

                        public void showJumpFailed(String errMsg) {
                            ToastUtils.showShort("跳转失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * 重置为首页
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void checkOneColumn(CommonHolder.FlagHolder event) {
        // Sticky subscription. The event is passed to EventBus.getDefault().removeStickyEvent before handling. A true flag
        // returns to the first column, and only if another column is selected.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null && event.flag) {
            if (currentIndex != 0) {
                goToHome(0);
            }
        }
    }

    public void clearData() {
        ColumnRepository.getInstance().prefs.put("baoliao_data", null);
    }

    public void columnCustom() {
        if (getCurrentNewsViewPagerFragment() != null) {
            // On the location column the custom-column screen opens directly. Any other column
            // reloads its columns and toggles the custom layout.
            if (currentIndex == LocationColumnPos) {
                getCurrentNewsViewPagerFragment().showHomeLocationDialog();
            } else {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentNewsViewPagerFragment().setupChannelViews();
                        getCurrentNewsViewPagerFragment().onReturnFromSettings();
                    }
                }, aboveAdapter == null ? 100L : 0L);
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                } else {
                    setCustomColumnLayoutHideShow(true);
                }
            }
        }
    }

    /**
     *
     * 返回当时选中栏目或者首页 NewsViewPagerFragment
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        // Fragments are keyed by the column ID as a string. The result is null when nothing is
        // cached.
        if (currentColumn != null) {
            return (NewsViewPagerFragment) fragmentCache.get("" + currentColumn.columnID);
        }
        if (fragmentCache.size() > 0) {
            return (NewsViewPagerFragment) fragmentCache.get(0);
        }
        return null;
    }
    public TabSlideLayout getCurrentTabSlideLayout() {
        if (tabSlideLayouts != null && currentColumn != null) {
            return (TabSlideLayout) tabSlideLayouts.get("" + currentColumn.columnID);
        }
        return null;
    }
    /**
     * Full-screen toggle, applied only when the request comes from the selected column and, if a
     * fragment exists, its selected page. Calls from other columns or pages are ignored.
     */
    public void fullScreenHideShowViews(boolean isHide, int pagePosition,int columnIndex) {

        if(currentIndex != columnIndex){
            return;
        }
        if(getCurrentNewsViewPagerFragment()!=null){
            if ( pagePosition != getCurrentNewsViewPagerFragment().selectedPosition ) {
                return;
            }
        }

        int visibility = status_bar_view.getVisibility();
        // Saves the current status bar colour before it turns black, so it can be restored on
        // exit. This assumes the bar's background is a ColorDrawable. Showing without an earlier
        // hide restores the initial 0, which is transparent.
        if (isHide) {
            ColorDrawable c =  (ColorDrawable) status_bar_view.getBackground();
            pendingColumnIndex = c.getColor();
        }
        if (isHide) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        // The toolbar is only hidden and restored on the first column.
        if (currentIndex == 0) {
            if( layout_toolbar_container!= null && layout_toolbar_container.getVisibility() != visibility) {
                layout_toolbar_container.setVisibility(visibility);
            }
        }

        if (columns_parent_layout != null && columns_parent_layout.getVisibility() != visibility) {
            columns_parent_layout.setVisibility(visibility);
        }

        if (status_bar_view != null ) {
                if (currentIndex == 0 && !isHide) {
                   if (!isHide) {
                       status_bar_view.setBackgroundColor(pendingColumnIndex);
                   }
                } else {
                    status_bar_view.setBackgroundColor(isHide ? Color.BLACK : pendingColumnIndex);
                }
        }
        boolean isCurrentView = false;
        if(getCurrentNewsViewPagerFragment()!=null){
            isCurrentView = true;
        }
        if(bottom_splite_line != null && bottom_splite_line.getVisibility() != visibility) {
            bottom_splite_line.setVisibility(visibility);
        }

        if(view_toolbar_bottom_line != null && view_toolbar_bottom_line.getVisibility() != visibility) {
            // The toolbar bottom line is toggled only when a news fragment is current.
            if(isCurrentView) {
                view_toolbar_bottom_line.setVisibility(visibility);
            }
        }


        if(rl_home_bottom_navigation_bottom  != null && rl_home_bottom_navigation_bottom.getVisibility() != visibility ) {
            rl_home_bottom_navigation_bottom.setVisibility(visibility);
        }

        // 全屏时锁定侧滑菜单
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in style "0" while hidden; every other call unlocks it.
        if("0".equals(leftOrTab) && isHide){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // The unread red dot is restored only on the first column and only while hasPendingLoad is
        // set.
        if (currentIndex == 0) {
            if (hasPendingLoad) {
                imgWxHomeMsg.setVisibility(!isHide ? View.VISIBLE : View.GONE);
            }

        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
 // The whole body is in one try block, so missing extras or an unparsable colour leave the
 // remaining fields at their defaults.
 try {
     savedState = extras;
     // Assigns and tests in one step; the push payload is read only for push launches.
     if (isFromGeTui = extras.getBoolean("isFromGeTui")) {
         currentTabTag = savedState.getString("getuiData");
     }
     mobScene = (Scene) savedState.getSerializable("scene");
     splashBean = (SplashBean) savedState.getSerializable("splashBean");

     isHasAdArticalContent = savedState.getBoolean("isHasAdArticalContent");
     // The ad entity is read only when the flag says ad content was passed.
     if (isHasAdArticalContent) {
         advEntity = (ConfigResponse.AdvEntity)savedState.getSerializable("AdArticalContent");
     }

     //设置主页背景图片颜色
     String configJson = mCache.getAsString("cache_config");
     if (configJson != null && !"null".equalsIgnoreCase(configJson) && configJson.length() > 0) {
         // An already loaded configResponse on themeData wins over reparsing the cached JSON.
         if (themeData.configResponse != null) {
             configResponse = themeData.configResponse;
         } else {
             configResponse = ConfigResponse.objectFromData(configJson);
         }
         if (ReaderApplication.getInstace().configresponse != null
                 && ReaderApplication.getInstace().configresponse.theme != null) {
             if (ReaderApplication.getInstace().isDarkMode) {
                 configResponse.theme.themeColor = ReaderApplication.getInstace().darkThemeColor;
             } else {
                 configResponse.theme.themeColor = ReaderApplication.getInstace().normalThemeColor;
             }
             dialogColor = Color.parseColor(configResponse.theme.themeColor);
             ReaderApplication.getInstace().dialogColor = dialogColor;
         }

         String darkmodeCache = mCache.getAsString("dark_mode_cache_custom_");
         String colorString = mCache.getAsString("cache_config_theme_color");
         //未设置过暗黑模式或设置为关闭时使用缓存的主题色
         if ((!"".equals(darkmodeCache) || !CommonUtils.isDarkMode(this))
                 && ("false".equals(darkmodeCache) || "".equals(darkmodeCache))
                 && !StringUtils.isBlank(colorString)) {
             themeData.themeColor = colorString;
             if(readApp.configresponse!=null){
                 if(readApp.configresponse.theme!=null)
                 readApp.configresponse.theme.themeColor = colorString;
             }
         }

         if (configResponse != null && configResponse.theme != null) {
             themeData = (ThemeData) getApplication();
             if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                 themeData.themTopBg = configResponse.theme.themTopBg;
             }
             themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;

             themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
             themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
             themeData.isHideContributeReadCount = configResponse.theme.isHideContributeReadCount;
             themeData.isHideContributeDisucssCount = configResponse.theme.isHideContributeDisucssCount;
             themeData.isHideContributePraiseCount = configResponse.theme.isHideContributePraiseCount;
             themeData.placeholderImg = configResponse.theme.placeholderImg;
             themeData.placeVoice = configResponse.theme.placeVoice;
             themeData.placeVideo = configResponse.theme.placeVideo;
             themeData.elderMode = configResponse.theme.elderMode;
             themeData.ipSwitch = configResponse.theme.ipSwitch;
             themeData.darkSwitch = configResponse.theme.darkSwitch;
             themeData.closeDiscuss = configResponse.theme.closeDiscuss;
             themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
             String olderMode = configResponse.theme.elderMode;
             // Only "0" turns older mode off here; other values leave the stored setting as it
             // was.
             if ("0".equals(olderMode)) {//表示关闭
                 mCache.put("olderVersion", "false");
                 ReaderApplication.getInstace().olderVersion = false;
             }

             if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {

                 // isNavigating is true only when the cached top background equals the current
                 // one. A new value is stored for the next launch.
                 if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))
                         && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                     isNavigating = true;
                 } else {
                     isNavigating = false;
                     mCache.put("theme_top_bg", themeData.themTopBg);
                 }
             }
         }else{
             //无主题数据情况下默认设置主题色，themeGray 为 2
             dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color );
             themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
             themeData.themeGray = 2;
         }
     }else{
         //无config数据情况下默认设置主题色
         dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color );
         themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
     }
 }catch (Exception e) {
    e.printStackTrace();
 }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_new;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }
    /**
     * Chosen once from the location match or the ignore list, as the first column to show.
     */
    private ColumnClassifyResponse.ColumnsBean defaultColumn;

    @Override
    public void getSunColumnsX(String data) {
        // Null or empty data does nothing and does not count as a retry.
        if (data != null && !data.equals("")) {
            ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(data);
            if (response != null
                    && response.getColumns() != null
                    && response.getColumn() != null) {
                // Location selection runs only while columnList is empty. If every column is
                // hidden, the list stays empty and this block runs again on the next call.
                if(LocationColumnHelper.getInstance().getColumnList().size() ==0){
                    LocationColumnHelper.getInstance().columnList = new ArrayList<>();
                    String district = null,cityName = null;
                    if(ReaderApplication.iplbsAddressBean != null){
                        district = ReaderApplication.iplbsAddressBean.getDistrict();
                        cityName = ReaderApplication.iplbsAddressBean.getCity();
                    }
                    //string to Array
                    String k = response.getColumn().getKeyword();
                    List<String> stringList = new ArrayList<>();
                    // The keyword is read as a JSON object whose "ignoreLocation" value is a JSON
                    // array. getString gives the array as text, which is then parsed again. On a
                    // parse error, entries already added are kept and the rest are skipped.
                    if(k.contains("ignoreLocation")){
                        try {
                            JSONObject object = new JSONObject(k);
                            String array = object.getString("ignoreLocation");
                            JSONArray arr = new JSONArray(array);
                            for (int i = 0;i< arr.length();i++){
                                stringList.add(arr.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // columnList keeps only visible columns (isHide 0), in server order.
                    for(int m = 0; m < response.getColumns().size() ; m++){
                        if(response.getColumns().get(m).getIsHide() == 0 ){
                            LocationColumnHelper.getInstance().columnList.add(response.getColumns().get(m));
                        }
                    }

                    // Columns are scanned in order and district is tried before city for each one.
                    // The first visible column whose name contains either wins. For example, with
                    // columns "Alpha" and "Beta Town" and city "Beta", "Beta Town" is picked.
                    for (int i = 0;i< response.getColumns().size();i++){
                        if(response.getColumns().get(i).getIsHide() == 0){
                            if(!StringUtils.isEmpty(district)){
                                if(response.getColumns().get(i).getColumnName().contains(district)){
                                    defaultColumn = response.getColumns().get(i);
                                    isLocationHandled = true;
                                    break;
                                }
                            }
                            if(!StringUtils.isEmpty(cityName)){
                                if(response.getColumns().get(i).getColumnName().contains(cityName)){
                                    defaultColumn = response.getColumns().get(i);
                                    isLocationHandled = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A matched column is dropped when any ignoreLocation entry contains its name,
                    // so an entry "Beta Town East" also blocks "Beta Town". The fallback is the
                    // first column as received, hidden or not.
                    if(isLocationHandled){
                        for (int p = 0; p< stringList.size();p++){
                           String hideStr101 =  stringList.get(p);
                           if(hideStr101.contains(defaultColumn.getColumnName())){
                               isLocationHandled = false;
                               if(response.getColumns().size()>0){
                                   defaultColumn = response.getColumns().get(0);
                               }
                               break;
                           }
                        }
                    }else{
                        // With no location match, the default is the first received column, and
                        // isHide is not checked here.
                        if(response.getColumns().size()>0){
                            defaultColumn = response.getColumns().get(0);
                        }
                    }
                }
                // homeLocationColumn is overwritten on every successful response until
                // homeLocationSet is true.
                if(!homeLocationSet){
                    ReaderApplication.homeLocationColumn = response.getColumn();
                }

                // Removing inside an index loop needs m-- so the column that shifts into slot m is
                // still checked. This edits response.getColumns() in place, after columnList and
                // defaultColumn were already built from it.
                for (int m = 0; m < response.getColumns().size();m++){
                    if(response.getColumns().get(m).getIsHide() ==1){
                        response.getColumns().remove(m);
                        m--;
                    }
                }
                resolveLocationColumn(response.getColumn() , response.getColumns());

            } else {
                // A response without columns allows at most three retries. The counter goes up
                // even when LocationColumnPos is negative and no reload starts.
                int retry = columnRetryCount;
                if (retry >= 3) {
                    return;
                }
                columnRetryCount = retry + 1;
                if (LocationColumnPos >= 0) {
                    loadLocationColumn();
                }
            }
        }
    }

    /**
     * Returns a cached content view for the title, or builds and returns a new one.
     */
    public View getTabSlideLayout(String title, int index, int columnID) {
        // An index past the end is clamped to the last item. With an empty items list it becomes
        // -1.
        if (LocationColumnHelper.getInstance().items != null && index >= LocationColumnHelper.getInstance().items.size()) {
            index = LocationColumnHelper.getInstance().items.size()-1;
        }
        adjustColumnsLayoutHeight();
        // Views are cached by title, with TabSlideLayout checked before the two-line recycler
        // view. Columns sharing a title share one view.
        if (tabSlideLayouts != null && tabSlideLayouts.get(title) != null) {
            return (TabSlideLayout) tabSlideLayouts.get(title);
        } else if (recyclerViews !=null && recyclerViews.get(title) !=null) {
            return (TwoLineColumnRecyclerView) recyclerViews.get(title);
        } else {
            return initNewsTabSlideLayout(title, index, columnID);
        }
    }


    /**
     * This is a sticky subscriber on the main thread, so it also receives the last posted profile
     * when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder user) {
        Account account = getAccountInfo();
        // Without a stored account, the profile is ignored and nothing in the drawer changes.
        if (account == null) return;
        account.setSex(user.hidden);
        if (user.score > 0) {
            account.setScores(account.getScores() + user.score);
        }
        if (user.userId > 0) {
            account.setScores(user.userId);
        }
        if (user.rank > 0) {
            account.setInviteNum(user.rank);
        }
        if (!StringUtils.isBlank(user.token)) {
            account.setFaceUrl(user.token);
        }
        if (!StringUtils.isBlank(user.email)) {
            account.setAddress(user.email);
        }
        if (!StringUtils.isBlank(user.phone)) {
            account.setNickName(user.phone);
        }
        if (user.reward != null) {
            account.setUserReward(user.reward);
        }
        if (!StringUtils.isBlank(user.avatar)) {
            account.setUserDes(user.avatar);
        }
        if (!StringUtils.isBlank(user.cover)) {
            account.setUserCover(user.cover);
        }
        if (user.subscribe != null) {
            account.setUserSubscribe(user.subscribe);
        }

        // The account is saved as JSON before any drawer view is updated from it.
        updateAccountInfo(new Gson().toJson(account));
        mNavigationDrawerFragment.accountInfoLoaded = false;
        int accountScore = account.getScores();
        mNavigationDrawerFragment.updateRewardInfo(user.reward);
        mNavigationDrawerFragment.tvUserScore.setText(accountScore + readApp.configBean.OverallSetting.scoreMallUnit);
        // With no nickname and a mobile of at least six characters, the fixed prefix is followed
        // by the last six characters. For example, "12345678901" gives "678901".
        if (StringUtils.isEmpty(account.getNickName()) && !StringUtils.isEmpty(account.getMobile()) && account.getMobile().length() >= 6) {
            mNavigationDrawerFragment.titleNicknameLeft.setText("晨光" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        }else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(account.getNickName());
        }
        if(jifenText != null){
            jifenText.setText( ""+StringUtils.formatNumber(accountScore));
        }
        if(UserAccountManager.getInstance().nickAuditPassed){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable drawable = DrawableUtils.createRoundedDrawable(DensityUtils.dpToPx(mContext,8.0F),
                    Color.parseColor("#999999"),true,0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(drawable);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        // The whole avatar and interaction block, red dots included, runs only when user.nickname
        // is not "16".
        if(!"16".equals(user.nickname)){
            // If isWiFi is false, the placeholder drawable is shown and faceUrl is not loaded.
            if (!themeData.isWiFi) {
                mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {
                if(UserAccountManager.getInstance().faceAuditPassed){
                    mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                    mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
                }else{
                    mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                    mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
                }
                // DiskCacheStrategy.NONE means the avatar is fetched again rather than read from
                // Glide's disk cache, so a changed face shows up.
                Glide.with(mContext).load(account.getFaceUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
            }
            if(readApp.isOneKeyGray){
                GrayscaleUtils.makeGrayscale(mNavigationDrawerFragment.loginHeadLeft);
            }
        if (user.interaction != null) {
            mNavigationDrawerFragment.updateInteraction(user.interaction);
                // tipoffReply and commentReply must be exactly 1, while unRedMsgReply and
                // politicsReply only need to be 1 or more.
                if(    user.interaction.getTipoffReply() == 1
                        || user.interaction.getUnRedMsgReply() >= 1
                       || user.interaction.getPoliticsReply() >= 1
                       || user.interaction.getCommentReply() == 1
                ){
                    // showDotStarted records whether the reply dots are showing. The bottom tabs
                    // are redrawn with the interaction, or with null to clear them.
                    showDotStarted  = true;
                    refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items,currentIndex,user.interaction);
                    if(bottomIconRight != null){
                        bottomIconRight.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(bottomIconRight);
                        }
                    }
                    if(left_navagation_menu_red_dot2 != null){
                        left_navagation_menu_red_dot2.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(left_navagation_menu_red_dot2);
                        }
                    }
                    if(alone_menu_red_dot!= null){
                        alone_menu_red_dot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.makeGrayscale(alone_menu_red_dot);
                        }
                    }


                }else {
                    showDotStarted  = false;
                    refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items,currentIndex,null);
                    if(bottomIconRight != null){
                        bottomIconRight.setVisibility(View.GONE);
                    }
                    if(left_navagation_menu_red_dot2 != null){
                        left_navagation_menu_red_dot2.setVisibility(View.GONE);
                    }
                    if(alone_menu_red_dot!= null){
                        alone_menu_red_dot.setVisibility(View.GONE);
                    }
                }
        } else {
            mNavigationDrawerFragment.updateInteraction(null);
        }
        }

        EventBus.getDefault().removeStickyEvent(user);
    }



    @Override
    public void getWxActivityData(HomeWxResponse response) {
        // This is an async callback, so results that arrive after the activity is finishing or
        // destroyed are dropped.
        if (response != null && !isFinishing() && !isDestroyed()) {
            if (response.isSuccess()) {
                ArrayList<HomeWxResponse.WxListEntity> wxList = response.getWxList();
                // Only the first entry with wxMsgPos 0 is shown. If none matches, the message
                // image keeps its current state.
                if(wxList.size()>0){
                    for (int i = 0; i< wxList.size();i++){
                        HomeWxResponse.WxListEntity entity =  wxList.get(i);
                        if(entity.getWxMsgPos() == 0){
                            showWxMessage(entity);
                            return;
                        }
                    }
                }



            } else {
                // A failed response clears hasPendingLoad and hides the message image.
                hasPendingLoad = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }




    /**
     * position must be a valid index into items. The banner window flag is true only for the first
     * tab.
     */
    public void goToHome(int position) {
        currentIndex = position;
        readApp.bannerInWindowsVisiable = position == 0;
        setBottomSelected(position);
        currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
        performClickForScrollModel(currentColumn, currentIndex);
    }



    /**
     * Every cache is looked up under the columnID of each item, as a string. Each fragment found
     * is passed to the transaction.
     */
    public void hideFragments(FragmentTransaction transaction,boolean remove) {
        for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
            Fragment fragment = null;
            int columnID = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID;
            String cid = columnID + "";
            if (fragmentCache.get(cid) != null) {
                fragment = (Fragment) fragmentCache.get(cid);
                transaction.hide(fragment);
            }
            if (socialHubCache.get(cid) != null) {
                transaction.hide((Fragment) socialHubCache.get(cid));
            }
            if (columnFragments.get(cid) != null) {
                transaction.hide((Fragment) columnFragments.get(cid));
            }

            if(epaperCache.get(cid) != null){
                transaction.hide((Fragment) epaperCache.get(cid));
            }
            if(liveFragments.get(cid) != null){
                transaction.hide((Fragment) liveFragments.get(cid));
            }
            if(photoFragments.get(cid) != null){
                transaction.hide((Fragment) photoFragments.get(cid));
            }
            if(activityCache.get(cid) != null){
                transaction.hide((Fragment) activityCache.get(cid));
            }
            if(govFragments.get(cid) != null){
                transaction.hide((Fragment) govFragments.get(cid));
            }
            if(eventFragments.get(cid) != null){
                transaction.hide((Fragment) eventFragments.get(cid));
            }
            if(sportCache.get(cid) != null){
                transaction.hide((Fragment) sportCache.get(cid));
            }
            if(aiCache.get(cid)!= null){
                transaction.hide((Fragment) aiCache.get(cid));
            }
            if(stateMap16.get(cid) != null){
                transaction.hide((Fragment) stateMap16.get(cid));
            }
            if(pollFragments.get(cid) != null){
                transaction.hide((Fragment) pollFragments.get(cid));
            }
            if(askPlusDetailCache.get(cid) != null){
                transaction.hide((Fragment) askPlusDetailCache.get(cid));
            }
            if(policyFragments.get(cid) != null){
                transaction.hide((Fragment) policyFragments.get(cid));
            }
            if(noticeFragments.get(cid) != null){
                transaction.hide((Fragment) noticeFragments.get(cid));
            }
            if(advMap.get(cid) != null){
                transaction.hide((Fragment) advMap.get(cid));
            }
            if(baoliaoListCache.get(cid) != null){
                transaction.hide((Fragment) baoliaoListCache.get(cid));
            }
            if(audioCache.get(cid) != null){
                transaction.hide((Fragment) audioCache.get(cid));
            }
            if(circleFragments.get(cid) != null){
                transaction.hide((Fragment) circleFragments.get(cid));
            }

            if(politicalTabCache.get(cid) != null){
                transaction.hide((Fragment) politicalTabCache.get(cid));
            }
            if(politicsFragments.get(cid) != null){
                transaction.hide((Fragment) politicsFragments.get(cid));
            }

            if(quaneRioPlusFragments.get(cid) != null){
                transaction.hide((Fragment) quaneRioPlusFragments.get(cid));
            }
            if(signFragments.get(cid) != null){
                transaction.hide((Fragment) signFragments.get(cid));
            }
            if(stateMap30.get(cid) != null){
                fragment = (Fragment) stateMap30.get(cid);
                transaction.hide(fragment);
            }
            if(columnCache.get(cid) != null){
                fragment = (Fragment) columnCache.get(cid);
                transaction.hide(fragment);
            }
            if(rewardFragments.get(cid) != null){
                fragment = (Fragment) rewardFragments.get(cid);
                transaction.hide(fragment);
            }
            if(serviceCategoryCache.get(cid) != null){
                transaction.hide((Fragment) serviceCategoryCache.get(cid));
            }
            if(albumFragments.get(cid)!= null){
                transaction.hide((Fragment) albumFragments.get(cid));
            }
            if(columnDetailFragments.get(cid)!= null){
                transaction.hide((Fragment) columnDetailFragments.get(cid));
            }
            if(interactFragments.get(cid) != null){
                transaction.hide((Fragment) interactFragments.get(cid));
            }
            if(feedFragments.get(cid) != null){
                transaction.hide((Fragment) feedFragments.get(cid));
            }
            if(questionFragments.get(cid) != null){
                transaction.hide((Fragment) questionFragments.get(cid));
            }
            if(mediaFragments.get(cid) != null){
                transaction.hide((Fragment) mediaFragments.get(cid));
            }

            if(reportFragments.get(cid) != null){
                transaction.hide((Fragment) reportFragments.get(cid));
            }
            if(creationCache.get(cid) != null){
                transaction.hide((Fragment) creationCache.get(cid));
            }

            if(guestFragments.get(cid) != null){
                transaction.hide((Fragment) guestFragments.get(cid));
            }

            if(couponFragments.get(cid) != null){
                transaction.hide((Fragment) couponFragments.get(cid));
            }

            if(askPoliticalListCache.get(cid) != null){
                transaction.hide((Fragment) askPoliticalListCache.get(cid));
            }
            if(askPoliticalParentCache.get(cid) != null){
                transaction.hide((Fragment) askPoliticalParentCache.get(cid));
            }
            if(bannerFragments.get(cid) != null){
                transaction.hide((Fragment) bannerFragments.get(cid));
            }
            if(shopFragments.get(cid) != null){
                transaction.hide((Fragment) shopFragments.get(cid));
            }
            if(userCenterCache.get(cid) != null){
                transaction.hide((Fragment) userCenterCache.get(cid));
            }
            if(jrnshUserCenterCache.get(cid) != null){
                transaction.hide((Fragment) jrnshUserCenterCache.get(cid));
            }


            // Only the fragment variable reaches the remove path. It is set only from
            // fragmentCache, stateMap30, columnCache and rewardFragments, so the last non-null one
            // of those four, in that order, is used.
            if (remove) {
                if (fragment != null) {
                    transaction.remove(fragment);
                    transaction.detach(fragment);
                    transaction.commit();
                }
            }
        }
    }




    @Override
    public void hideLoading() {
    }



    /**
     * Inserts the personal-centre tab into the bottom columns and stores the result in
     * LocationColumnHelper.items.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> catgories, String flag, String forwardSort) {
        if (catgories != null && catgories.size() >= 2) {
            if (catgories.get(catgories.size() - 1).columnStyle == "个人中心") {
                return catgories;
            }
        }
        ArrayList<NewColumn> list = new ArrayList<>();
        // The tab is added only when flag is "1". Otherwise the list is stored unchanged.
        if (flag != null && flag.equals("1")) {
            NewColumn columnBean = new NewColumn();
            // The personal-centre tab always uses the fixed columnID 10000, so it is cached under
            // the key "10000".
            columnBean.columnID = 10000;
            columnBean.columnName = mineTabTitle;
            columnBean.description = "";
            columnBean.hasSubColumn = 0;
            columnBean.linkUrl = "";
            columnBean.columnStyle = "个人中心";
            columnBean.channelType = "";
            columnBean.topCount = 0;
            columnBean.imgUrl = "";
            columnBean.keyword = "";
            columnBean.isHide = 0;
            columnBean.fullColumn = mineTabTitle;
            // forwardSort must parse as an integer, or parseInt throws. A value from 1 to size
            // inserts the tab at that index in a new list. For example, four columns with sort 2
            // give c0, c1, mine, c2, c3.
            int sort = Integer.parseInt(forwardSort);
            if (sort > 0 && sort <= catgories.size()) {
                for (int i = 0; i <sort ; i++) {
                    list.add(catgories.get(i));
                }
                list.add(columnBean);
                for (int i = sort; i < catgories.size(); i++) {
                    list.add(catgories.get(i));
                }
                catgories = list;
            } else if (sort == -1 || sort> catgories.size()) {
                catgories.add(columnBean);
            }

        }
        LocationColumnHelper.getInstance().items = catgories;
        return LocationColumnHelper.getInstance().items;
    }

    private int lastColumnIndex;
    private boolean isHasAdArticalContent;//从广告位返回

    @Override
    protected void initData() {
        /**
         * 预登录 获取手机号信息 展示一键登录
         */
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Pre-login needs the privacy agreement, but the account state is refreshed either
                // way.
                if (readApp.isAgreePrivacy) OneKeyLoginHelper2.preLogin(mContext);
                refreshAccountState();
            }
        });

        // Posted 50 ms later than the runnable above, so it always runs after it on the same
        // queue.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
                initOSS();
            }
        }, 50);
        //推送消息的跳转
        if (isFromGeTui) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isFromGeTui-" + isFromGeTui);
            Bundle bundle = new Bundle();
            try {
                // A malformed currentTabTag is caught below and only printed, so isFromGeTui stays
                // true and no page opens.
                JSONObject object = new JSONObject(currentTabTag);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object keyValue = object.opt(key);
                    // Only Integer and String values reach the bundle. org.json gives a Long for
                    // numbers too big for an int, so those are dropped, along with doubles,
                    // booleans and nested objects. For example, {"id":12,"ti":"a","x":1.5} yields
                    // id=12 and ti="a", and x is lost.
                    if (keyValue instanceof Integer) {
                        bundle.putInt(key, object.optInt(key, 0));
                    } else if (keyValue instanceof String) {
                        bundle.putString(key, object.optString(key, ""));
                    }
                }

                Intent intent = getActivityFromLinkType(bundle);
                if (intent != null) {
                    // The flag is cleared only when a target activity was resolved. Otherwise it
                    // stays set.
                    isFromGeTui = false;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        //广告位返回
        if (isHasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isHasAdArticalContent-" + isHasAdArticalContent);
            if (advEntity != null) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                //外链
                if (advEntity.getAdLinkType() == 1) {
                    bundle.putString("news_title", advEntity.getTitle());
                    bundle.putString("article_type", String.valueOf(8));
                    bundle.putInt("news_id", advEntity.getAdvID());
                    bundle.putString("leftImageUrl", advEntity.getImgUrl());
                    bundle.putString("share_pic", advEntity.getSharePic());
                    bundle.putInt("discussClosed", 0);
                    if (StringUtils.isMaileJifenUrl(advEntity.getContentUrl())) {
                        // This path leaves intent null, so the URL is opened only through
                        // loadMaileJifenUrl.
                        StringUtils.loadMaileJifenUrl(advEntity.getContentUrl(), this, true, new DataCallback() {
                            @Override
                            public void onStart() {
                                //如果没有登录需要登录
                                if (!UserAccountManager.loggedIn)
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                handleSuccess((String) response);
                            }

                            @Override
                            public void onFail(Object error) {

                                handleFailure((String) error);
                            }

                            public void handleSuccess(String response) {

                            }

                            public void handleFailure(String error) {

                            }
                        });
                    } else {
                        // When openAppLink handles the URL, intent stays null and no activity is
                        // started below.
                        if (!StringUtils.openAppLink(advEntity.getContentUrl(), mContext, true)) {
                            // topicColumn is tested before duiba, so a URL containing both opens
                            // as a related link.
                            if (advEntity.getContentUrl().contains("topicColumn")) {
                                SmallRelatedVideoBean bean = new SmallRelatedVideoBean();
                                bean.setRelUrl(advEntity.getContentUrl());
                                NavigationHelper.openRelatedLink(mContext, bean);
                            } else if (!StringUtils.isBlank(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                                //判断广告链接是否是兑吧的链接
                                Account account = getAccountInfo();
                                String contentUrl = advEntity.getContentUrl();
                                if (account != null) {
                                    // The uid is joined with "&", so the URL is expected to
                                    // already carry a query, e.g. "...?a=1" becomes
                                    // "...?a=1&uid=42". It is written back into advEntity, so the
                                    // "url" extra below carries the uid.
                                    contentUrl = contentUrl + "&uid=" + account.getUid();
                                    advEntity.setContentUrl(contentUrl);
                                }
                                intent = new Intent(this, CreditActivity.class);
                            } else {
                                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                            }
                        }
                    }

                    if (intent != null) {
                        bundle.putString("url", advEntity.getContentUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
                //小程序
                else if (advEntity.getAdLinkType() == 7) {
                    // An empty mini program ID does nothing. Any exception from the SDK call is
                    // reported as WeChat not being installed.
                    if (!StringUtils.isEmpty(advEntity.getMpAppId())) {
                        try {
                            IWXAPI api = WXAPIFactory.createWXAPI(mContext, ReaderApplication.getInstace().configBean.thirdParam.wechat.appId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = advEntity.getMpAppId(); // 填小程序原始id
                            req.path = advEntity.getMpAppPageUrl();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = 0;
                            api.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("尚未安装微信，请安装微信");
                        }
                    }
                }
                //文章
                else {
                    // Both IDs must be non-zero, or no intent is built and nothing opens.
                    if (advEntity.getArticleID() != 0 && advEntity.getArticleLinkID() != 0) {
                        // Types 6 and 3 send the link ID as "id", and type 20 sends it as "aid".
                        // For example, with articleID 100 and linkID 200, type 6 gives id=200,
                        // aid=100, and type 20 gives id=100, aid=200.
                        bundle.putInt("id", (advEntity.getArticleType() == 6 || advEntity.getArticleType() == 3) ?
                                advEntity.getArticleLinkID() : advEntity.getArticleID());
                        bundle.putInt("aid", advEntity.getArticleType() == 20 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        bundle.putString("ti", advEntity.getTitle());
                        bundle.putInt("ty", advEntity.getArticleType());
                        bundle.putString("link", advEntity.getContentUrl());
                        bundle.putInt("liveMode", advEntity.getLiveMode());
                        intent = getActivityFromLinkType(bundle);
                    }

                    if (intent != null) {
                        // Only this article branch clears isHasAdArticalContent.
                        isHasAdArticalContent = false;
                        startActivity(intent);
                    }
                }
            }

        }


        //处理应用链接跳转
        if (splashBean != null) {
            Bundle bundle = new Bundle();
            initappLinkIntent(bundle, splashBean);
        }


        if (mobScene != null)
            mobLinkJumpArticle(mobScene, null);

        if (!readApp.downloadedTemplate) {
            try {
                Intent downTemplateSevice = new Intent(mContext, DownTemplateService.class);
                // From Oreo on, a background app has to use startForegroundService. A failure to
                // start is only printed.
                if (DeviceUtils.isAtLeastOreo()) {
                    startForegroundService(downTemplateSevice);
                } else {
                    startService(downTemplateSevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //版本更新
        try {
            // Update-check errors are logged so they cannot stop the rest of initData.
            checkUpdate(false);
        } catch (Exception e) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-checkUpdate-" + e.getMessage());
        }

    }

    /**
     * Builds the column indicator for tag, makes it the only child of the container and records it
     * under tag. Returns null when the activity is finishing or destroyed, or the container is not
     * bound.
     */
    public View initNewsTabSlideLayout(String tag, int pos, int colimaoNo)//colimaoNo频道的个数
    {
        if (isDestroyed() || isFinishing())
            return null;
        if (flNewsNiceTabContaner != null) {
            // Only one indicator is shown at a time. Earlier ones stay reachable through the maps
            // by their tag.
            flNewsNiceTabContaner.removeAllViews();
        } else {
            return null;
        }
        ArrayList<NewColumn> columnList = LocationColumnHelper.getInstance().items;
        // An out-of-range pos falls back to the last column, e.g. with 4 columns, pos 7 becomes 3.
        if (columnList != null && pos >= columnList.size())
            pos = columnList.size() - 1;
        NewColumn leftColumn = columnList.get(pos);
        View tabView = null;
        TabSlideLayout tabSlideLayout = null;
        TwoLineColumnRecyclerView twoLineColumnRecyclerView = null;
        // Exactly one of tabSlideLayout and twoLineColumnRecyclerView ends up non-null, and every
        // later branch tests them in that order.
        if (leftColumn.columnIsTwoLineStyle()) {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.two_column_line_layout, null, false);
            //双行栏目
            twoLineColumnRecyclerView = tabView.findViewById(R.id.twoLineColumnScrollView);
        } else {
            tabView = LayoutInflater.from(mContext).inflate(R.layout.news_slide_tab_layout, null, false);
            tabSlideLayout = tabView.findViewById(R.id.main_tab_layout);
            // Centering applies only when align is "1" and either count is at most 5, and only
            // with RelativeLayout params. The width becomes WRAP_CONTENT because a full-width
            // child cannot be centred.
            if ("1".equals(leftColumn.subColumnAlign) && (leftColumn.hasSubColumn <= 5 || colimaoNo <= 5)) {
                ViewGroup.LayoutParams lp = tabSlideLayout.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                    tabSlideLayout.setLayoutParams(lp);
                }
            } else
                tabSlideLayout.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
            tabSlideLayout.setIndicatorStyle(topNewSetting.tl_indicator_style);

            //频道logo模式
            tabSlideLayout.setImageMode(currentColumn != null && "新闻icon".equalsIgnoreCase(currentColumn.columnStyle), themeData.themeGray == 1);
            // The listener needs an effectively final copy because pos may be reassigned by the
            // clamp above.
            int tempPos = pos;
            tabSlideLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int position, ImageView imageView) {
                    //本地频道的分享弹窗
                    if (tempPos == LocationColumnPos && imageView != null) {
                        NewColumn newColumn = getCurrentNewsViewPagerFragment().currentColumn;
                        if (newColumn != null) {
                            int[] loc = new int[2];
                            layoutContainer.getLocationOnScreen(loc);
                            //页面竖直移动距离
                            float mHeightOffset = loc[1] - readApp.staBarHeight;
                            int types = newColumn.columnID;
                            String from = "188";
                            String colType = "-1";
                            String desContent = newColumn.description;
                            String imgUrl = newColumn.imgUrl;
                            String downUrl = LocationColumnHelper.getInstance().getLocationColumnUrl(types);
                            new NewShareAlertDialogRecyclerview(mContext, newColumn.columnName, types, newColumn.columnName, desContent, from, colType, imgUrl, downUrl, "0", "0", null, null)
                                    .showColumnShareDialog(HomeActivityNew.this, mHeightOffset, imageView);
                        }
                    }
                }

                @Override
                public void onTabSelect(int position) {
                    if (getCurrentNewsViewPagerFragment() != null)
                        getCurrentNewsViewPagerFragment().selectColumn(position);
                }
            });
            // Share icon visibility is touched only for the location column. Other positions leave
            // aloneRightShare as it was.
            if (pos == LocationColumnPos) {
                tabSlideLayout.setShowRightShareIcon(isSearchVisible);
                aloneRightShare.setVisibility(isSearchVisible ? View.VISIBLE : View.GONE);
            }
        }
        if (themeData.themeGray != 1) {
            int tabTextSelectColor = Color.parseColor(topNewSetting.top_column_select_color);//频道选中
            int tabTextUnSelectColor = Color.parseColor(topNewSetting.top_column_un_select_color);//频道未选中
            Color.parseColor(topNewSetting.top_style_bg);
            if (!StringUtils.isEmpty(topNewSetting.top_columns_bg))
                Color.parseColor(topNewSetting.top_columns_bg);
            //如果是栏目的文字跟主题色相同，则将文字颜色设置为dialogColor
            if (tabTextSelectColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                tabTextSelectColor = dialogColor;
            }
            //如果是栏目的文字跟主题色相同，则将文字颜色设置为dialogColor
            if (tabTextUnSelectColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                tabTextUnSelectColor = dialogColor;
            } else if (tabTextUnSelectColor == getResources().getColor(R.color.black) && readApp.isDarkMode) {
                tabTextUnSelectColor = getResources().getColor(R.color.title_text_color_dark);
            }

            //第一个频道：栏目背景为主题色时，主题色文字改为白色
            if (pos == 0) {
                if (!StringUtils.isEmpty(topNewSetting.top_columns_bg) && readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                    if (readApp.isThemeColor(topNewSetting.top_column_select_color)) {
                        tabTextSelectColor = Color.WHITE;
                    }
                    if (readApp.isThemeColor(topNewSetting.top_column_un_select_color)) {
                        tabTextUnSelectColor = Color.WHITE;
                    }
                }
            }
            //否则跟第二个频道的背景颜色比较
            else {
                if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {//第二个频道背景为主题色
                    if (readApp.isThemeColor(topNewSetting.top_column_select_color)) {
                        tabTextSelectColor = Color.WHITE;
                    }
                    if (readApp.isThemeColor(topNewSetting.top_column_un_select_color)) {
                        tabTextUnSelectColor = Color.WHITE;
                    }
                    boolean b1 = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
                    // This is an exact string match, so "#000" or "#FF000000" do not count as
                    // black.
                    boolean b2 = topNewSetting.top_column_un_select_color.equals("#000000");


                    //未选中为黑色且选中为白色时，未选中也改为白色
                    if (b1 && b2 && tabTextSelectColor == Color.WHITE) {
                        tabTextUnSelectColor = Color.WHITE;
                    }

                    // The "_2" colours are applied last, so when set they override every
                    // adjustment above for non-first columns.
                    if (!StringUtils.isEmpty(topNewSetting.top_column_un_select_color_2)) {
                        tabTextUnSelectColor = Color.parseColor(topNewSetting.top_column_un_select_color_2);
                    }
                    if (!StringUtils.isEmpty(topNewSetting.top_column_select_color_2)) {
                        tabTextSelectColor = Color.parseColor(topNewSetting.top_column_select_color_2);
                    }
                }
            }


            right_custom_img.setColorFilter(tabTextUnSelectColor);
            int mIndicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
            if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)) {
                mIndicatorColor = dialogColor;
            }
            // When the indicator colour equals the second-column background, the indicator takes
            // the selected text colour so it does not blend in.
            if (pos != 0 && !StringUtils.isEmpty(topNewSetting.top_column2_bg_color) && (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) == Color.parseColor(topNewSetting.top_column2_bg_color))) {
                mIndicatorColor = tabTextSelectColor;
            }

            if (tabSlideLayout != null) {
                tabSlideLayout.setTextSelectColor(tabTextSelectColor);
                tabSlideLayout.setTextUnselectColor(tabTextUnSelectColor);
                // The first column starts from customFollowColumnColorIndex, and all others start
                // with no remembered tab.
                if (pos == 0) {
                    tabSlideLayout.lastSelectedTab = customFollowColumnColorIndex;
                } else {
                    tabSlideLayout.lastSelectedTab = -1;
                }
                tabSlideLayout.setIndicatorColor(mIndicatorColor);
            } else if (twoLineColumnRecyclerView != null) {
                twoLineColumnRecyclerView.selectedColor = tabTextSelectColor;
                twoLineColumnRecyclerView.unselectedColor = tabTextUnSelectColor;
                twoLineColumnRecyclerView.indicatorColor = mIndicatorColor;
            }
        }
        //灰色模式
        else {
            if (themeData.themeGray == 1) {
                int tabTextSelectColor = getResources().getColor(pos == 0 ? R.color.one_key_grey : R.color.white);

                if (readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                    if (pos == 0) {
                        tabTextSelectColor = Color.WHITE;
                    }
                }
                //白色且第一个频道
                else if (Color.parseColor(topNewSetting.top_columns_bg) == Color.WHITE && pos == 0) {
                    tabTextSelectColor = dialogColor;
                }
                //非第一个频道使用dialogColor
                if (!StringUtils.isBlank(topNewSetting.top_column2_bg_color) && Color.parseColor(topNewSetting.top_column2_bg_color) == Color.WHITE) {
                    if (pos != 0) {
                        tabTextSelectColor = dialogColor;
                    }
                } else if (pos != 0) {
                    tabTextSelectColor = dialogColor;
                }

                //获取当前背景色 与颜色进行比较

                if (columns_parent_layout != null) {
                    Drawable drawable = columns_parent_layout.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        int columnParentbgColor = ((ColorDrawable) drawable).getColor();
                        if (columnParentbgColor == tabTextSelectColor) {
                            if (columnParentbgColor == dialogColor)
                                tabTextSelectColor = Color.WHITE;
                            else if (columnParentbgColor == Color.WHITE) {
                                tabTextSelectColor = dialogColor;
                            }
                        }
                    }
                }

                if (tabslide_bg != null && displayMode != 3) {
                    Drawable drawable = tabslide_bg.getBackground();
                    if (drawable instanceof ColorDrawable) {
                        int tabslideLayoutBgColor = ((ColorDrawable) drawable).getColor();
                        if (tabslideLayoutBgColor == tabTextSelectColor) {
                            if (tabslideLayoutBgColor == Color.WHITE)
                                tabTextSelectColor = dialogColor;
                            else if (tabslideLayoutBgColor == dialogColor) {
                                tabTextSelectColor = Color.WHITE;
                            }
                        }
                    }

                }

                // In gray mode one colour serves selected text, unselected text, the indicator and
                // the right icon.
                if (tabSlideLayout != null) {
                    tabSlideLayout.setTextUnselectColor(tabTextSelectColor);
                    tabSlideLayout.setTextSelectColor(tabTextSelectColor);
                    tabSlideLayout.setIndicatorColor(tabTextSelectColor);
                    right_custom_img.setColorFilter(tabTextSelectColor);
                } else if (twoLineColumnRecyclerView != null) {
                    twoLineColumnRecyclerView.selectedColor = tabTextSelectColor;
                    twoLineColumnRecyclerView.unselectedColor = tabTextSelectColor;
                    twoLineColumnRecyclerView.indicatorColor = tabTextSelectColor;
                }
            }
        }
        //指示器背景为透明时使用透明指示器
        int indicatorBgColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
        if (indicatorBgColor == 0) {
            if (tabSlideLayout != null) {
                tabSlideLayout.setIndicatorColor(indicatorBgColor);
            } else if (twoLineColumnRecyclerView != null) {
                twoLineColumnRecyclerView.indicatorColor = indicatorBgColor;
            }
        }
        // Style 2 sets only the height, and the other two styles also set the width.
        if (tabSlideLayout != null) {
            if (tabSlideLayout.getIndicatorStyle() == 0) {
                tabSlideLayout.setIndicatorWidth(20f);
            } else if (tabSlideLayout.getIndicatorStyle() == 1) {
                tabSlideLayout.setIndicatorHeight(6f);
                tabSlideLayout.setIndicatorWidth(10f);
                tabSlideLayout.setmIndicatorMarginBottom(2f);
            } else if (tabSlideLayout.getIndicatorStyle() == 2) {
                tabSlideLayout.setIndicatorHeight(42f);
            }
            // The layout is kept transparent so the parent background shows through.
            tabSlideLayout.setBackgroundColor(Color.TRANSPARENT);
            // Registered by tag, and a later call with the same tag replaces the entry.
            // columnViews always gets the view, whichever indicator type was built.
            tabSlideLayouts.put(tag, tabSlideLayout);
        } else if (twoLineColumnRecyclerView != null) {
            recyclerViews.put(tag, twoLineColumnRecyclerView);
        }
        //栏目列表Layout
        flNewsNiceTabContaner.addView(tabView);
        columnViews.put(tag, tabView);
        return tabView;
    }
    private int newsSwitchMode = 0;
    private ColumnPresenter columnLoader;
    private ImageView topBackground;
    private long lastBackTime;
    private FragmentManager fragmentManager;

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
            config.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.dangmei_back,null));
            config.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.dangmei_share,null));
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
    private ImageView topIconView;
    /**
     * Pending file-upload callbacks. Each is set to null once answered.
     */
    private ValueCallback uploadCallback;

    //接收退出登录的通知
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder messageHolder) {
        // Sticky subscriber, so a logout posted before this activity registered is still
        // delivered. It runs on the main thread. The drawer and column editor are reset whatever
        // the login state.
        mNavigationDrawerFragment.showLoggedOutInfo();
        setCustomColumnLayoutHideShow(false);
        // The cleanup below runs only if the account is really logged out by now.
        if (!UserAccountManager.loggedIn) {
            //清除我的栏目缓存数据
            ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
            readApp.LoginOutClearCacheData(this);
            mNavigationDrawerFragment.updateUserInfo(null);
            showDotStarted = false;
            if (leftOrTab.equals(0 + "")) {
                mNavigationDrawerFragment.updateInteraction(null);


                // The entry under currentColumnKey must be an EpaperFragment here, or the cast
                // throws.
                if (columnFragments.size() > 0 && columnFragments.get(currentColumnKey) != null) {
                    ((app.calendar.EpaperFragment) columnFragments.get(currentColumnKey)).setRedDotVisible(true);
                }
            }
            // Rebuilds the bottom tabs for the current index with no reply data, after the
            // logged-out flags above are set.
            this.refreshBottomTabsWithReply(LocationColumnHelper.getInstance().items, currentIndex, null);

            // These views may be null, so each is checked before it is hidden or cleared.
            if (bottomIconRight != null) {
                bottomIconRight.setVisibility(View.GONE);
            }
            if (left_navagation_menu_red_dot2 != null) {
                left_navagation_menu_red_dot2.setVisibility(View.GONE);
            }
            if (alone_menu_red_dot != null) {
                alone_menu_red_dot.setVisibility(View.GONE);
            }
            if (jifenText != null) {
                jifenText.setText("");
            }
            // Runs last, after local state and indicators are reset.
            loginOutMethod(messageHolder.msg);
        }

        // Reloads the community page only if the web view exists, the URL is non-empty and the
        // feature flag is on. Cookies and cache are wiped first, so the reload carries no previous
        // session.
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager instance = CookieManager.getInstance();
            instance.removeSessionCookies(null);
            instance.removeAllCookie();
            // Writes the cookie removal to storage before the page is requested.
            instance.flush();
            home_webview.clearCache(true);
            WebSettings ws = home_webview.getSettings();
            // Forces the reload from the network instead of any cached copy.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            home_webview.loadUrl(configResponse.shequHomeUrl);
        }
    }

    //接收回到首页的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(CommonHolder.PositionHolder position) {
        // When return-home monitoring is off, only position 1 gets through.
        if (!readApp.configBean.FenceSetting.isOpeanMonitorReturnHome && position.position != 1) {
            return;
        }
        // Acts only on the "refresh" tag and only while the activity is alive.
        if (position != null && "refresh".equals(position.type) && !isFinishing() && !isDestroyed()) {
            // 设置标志，表示定时器已结束
            readApp.isMonitorTimerFinished = true;
            // If location columns are ready, the reset is skipped and only the background flag is
            // set.
            if (!LocationColumnHelper.getInstance().locationReady) {
                readApp.isMonitorTimerFronmBackground = false;
                if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                    mNavigationDrawerFragment.closeDrawer();
                }

                // If another activity is on top, all others are finished and this home activity is
                // started again.
                if (!this.getClass().getName().equalsIgnoreCase(ActivityStackManager.getInstance().getTopActivityName())) {
                    ActivityStack.getInstance().finishAllExcept(this.getClass().getName());
                    Intent intent = new Intent();
                    intent.setClass(HomeActivityNew.this, HomeActivityNew.class);
                    startActivity(intent);
                }

                // Switches to tab 0 only when another tab is selected. items must hold at least
                // one column.
                if (currentIndex != 0) {
                    currentIndex = 0;
                    readApp.bannerInWindowsVisiable = !false;
                    currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                    setBottomSelected(currentIndex);
                    performClickForScrollModel(currentColumn, currentIndex);
                }


                //重置当前的窗口位置
                NewsViewPagerFragment fragment = getCurrentNewsViewPagerFragment();
                // Moves the inner pager back to its default column when it has drifted.
                if (fragment != null) {
                    int currentPosition = fragment.getCurrentPosition();
                    int defaultColumnPosition = fragment.defaultColumnPosition;
                    if (currentPosition != defaultColumnPosition) {
                        fragment.setCurrentPosition(defaultColumnPosition);
                    }
                }

                //重置当前页面数据
                resumeVisibleFragments(true);
            } else {
                readApp.isMonitorTimerFronmBackground = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        // Applies senior or normal sizes to the top bar, bottom bar, tabs and column editor. The
        // mode is read once, and the listener below uses that captured value. topNewSetting must
        // be set before this runs.
        boolean isOlder = readApp.olderVersion;
        float sizeOlder = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float sizeNomal = getResources().getDimension(R.dimen.home_top_icon_size_normal);
        if (search_lay != null) {
            LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) search_lay.getLayoutParams();
            // In normal mode the search height comes from the config in dp and is converted to px.
            lay.height = isOlder ? (int) (getResources().getDimension(R.dimen.home_top_search_height_older)) : DensityUtils.dip2px(mContext, topNewSetting.TopNewSearchViewSetting.top_search_height);
            // Display mode 1 also sets a bottom margin: 6dp in senior mode, 9.5dp otherwise.
            if (displayMode == 1) {
                lay.bottomMargin = DensityUtils.dip2px(
                        mContext, isOlder ? 6 : 9.5f);
            }
            search_lay.setLayoutParams(lay);
        }

        if (topIconView != null && topIconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) topIconView.getLayoutParams();
            // Width and height are still 0 before layout, so the icon is measured in a
            // global-layout listener. It removes itself first so it runs once, and its own
            // setLayoutParams does not fire it again.
            topIconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    topIconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Layout can run after the activity has started finishing, so the views are
                    // left alone then.
                    if (!isFinishing() && !isDestroyed() && mContext != null) {
                        int width = topIconView.getWidth();

                        int height = topIconView.getHeight();

                        // In senior mode each side grows by 5dp over the measured size. For
                        // example, a 40px icon at density 2 becomes 40 + 10 = 50px.
                        lay.width = isOlder ? width + DensityUtils.dip2px(mContext, 5) : width;

                        lay.height = isOlder ? height + DensityUtils.dip2px(mContext, 5) : height;

                        lay.bottomMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f
                        );

                        topIconView.setLayoutParams(lay);
                    }

                }
            });
        }

        if (logo_right_search_ser_iv != null) {
            ViewGroup.LayoutParams logolay = logo_right_search_ser_iv.getLayoutParams();
            logolay.height = logolay.width = DensityUtils.dip2px(mContext, isOlder ? 30 : 25);
            logo_right_search_ser_iv.setLayoutParams(logolay);
        }
        if (logo_left_search_ser_iv != null) {
            ViewGroup.LayoutParams logolay = logo_left_search_ser_iv.getLayoutParams();
            logolay.height = logolay.width = DensityUtils.dip2px(mContext, isOlder ? 30 : 25);
            logo_left_search_ser_iv.setLayoutParams(logolay);
        }

        if (right_btn_layout != null && right_btn_layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams rightBtnLayout = (LinearLayout.LayoutParams) right_btn_layout.getLayoutParams();
            // The dimension values are in px and are truncated to int.
            rightBtnLayout.height = rightBtnLayout.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                rightBtnLayout.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            right_btn_layout.setLayoutParams(rightBtnLayout);

        }

        if (left_btn_layout != null && left_btn_layout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams leftBtnLayout = (LinearLayout.LayoutParams) left_btn_layout.getLayoutParams();
            leftBtnLayout.height = leftBtnLayout.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                leftBtnLayout.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            left_btn_layout.setLayoutParams(leftBtnLayout);

        }

        if (bottomBarLayout != null && bottomBarLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams bottomBar = (LinearLayout.LayoutParams) bottomBarLayout.getLayoutParams();
            bottomBar.height = bottomBar.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                bottomBar.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            bottomBarLayout.setLayoutParams(bottomBar);

        }

        if (fanzhuanView != null && fanzhuanView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams fanzhuan = (LinearLayout.LayoutParams) fanzhuanView.getLayoutParams();
            fanzhuan.height = fanzhuan.width = (int) (isOlder ? sizeOlder : sizeNomal);

            if (displayMode == 1) {
                fanzhuan.topMargin = DensityUtils.dip2px(mContext, isOlder ? 6 : 0f);
            }
            fanzhuanView.setLayoutParams(fanzhuan);

        }

        if (left_navagation_menu_layout2 != null && left_navagation_menu_layout2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams left2 = (RelativeLayout.LayoutParams) left_navagation_menu_layout2.getLayoutParams();
            left2.height = left2.width = (int) (isOlder ? sizeOlder : sizeNomal);
            left_navagation_menu_layout2.setLayoutParams(left2);
        }

        // With right button style 6 in display mode 2, right_custom_img keeps its current size.
        if ((topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null && displayMode == 2)) {

        } else {
            if (right_custom_img != null && right_custom_img.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams customImg = (RelativeLayout.LayoutParams) right_custom_img.getLayoutParams();
                customImg.height = customImg.width = (int) (isOlder ? sizeOlder : sizeNomal);
                right_custom_img.setLayoutParams(customImg);
            }
        }
        if (columns_layout1 != null && columns_layout1.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams columnsLayout1 = (FrameLayout.LayoutParams) columns_layout1.getLayoutParams();
            columnsLayout1.height = (int) (isOlder ? sizeOlder : sizeNomal);
            columns_layout1.setLayoutParams(columnsLayout1);
        }

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int bottomScaleSize = topNewSetting.bottom_scale_size;
            RelativeLayout.LayoutParams bottomLayout = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The configured bottom_scale_size in dp is subtracted from the resource height. For
            // example, 150px − 5dp at density 3 gives 135px.
            bottomLayout.height = (int) (isOlder ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) - DensityUtils.dip2px(mContext, bottomScaleSize);
            llHomeBottomNavigationBottom.setLayoutParams(bottomLayout);

            // Tabs are rebuilt only once a column is selected, so they pick up the new bar height.
            if (currentColumn != null) {
                buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
            }
        }

        if (tabSlideLayouts != null && tabSlideLayouts.size() > 0) {
            // Assumes items holds at least as many columns as there are tab layouts. Layouts are
            // looked up by the column's columnID string.
            for (int i = 0; i < tabSlideLayouts.size(); i++) {
                TabSlideLayout view = (TabSlideLayout) tabSlideLayouts.get(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID + "");
                if (view != null) {
                    view.setTextSizes(isOlder ? 23 : 16, isOlder ? 24 : 20);
                    // Reapplies the current selection so the new text sizes show at once.
                    view.updateTabSelection(view.getCurrentTab(), false);
                }
            }
        }

        // The "more" texts are used without a null check. They are assumed bound whenever these
        // three are.
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null) {
            tvColumnComplete.setTextSize(isOlder ? 19 : 13);
            my_category_tip_text.setTextSize(isOlder ? 16 : 12);
            my_category_text.setTextSize(isOlder ? 22 : 16);

            more_category_text.setTextSize(isOlder ? 22 : 16);
            more_category_tip_text.setTextSize(isOlder ? 16 : 12);
            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(isOlder ? DensityUtils.dip2px(mContext, 5) : DensityUtils.dip2px(mContext, 15));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dip2px(mContext, 5));
            }

            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(isOlder ? DensityUtils.dip2px(mContext, 10) : DensityUtils.dip2px(mContext, 15));
                customGridviewUnder.setVerticalSpacing(isOlder ? DensityUtils.dip2px(mContext, 10) : DensityUtils.dip2px(mContext, 15));
            }
        }

    }

    /**
     * Routes results by request code. 10001 installs a downloaded package, 168 re-checks
     * phone-state permission, 188 and 909 go to EventBus, and the rest serve web file uploads.
     */
    @Override
    protected void onActivityResult(int requestCodes, int resultCode, Intent intent) {
        super.onActivityResult(requestCodes, resultCode, intent);
        if (requestCodes == 10001) {
            // Installs only if a download path was cached earlier. An empty or absent path does
            // nothing.
            if (!StringUtils.isEmpty(mCache.getString("download_new_version_path"))) {

                installApk(mCache.getString("download_new_version_path"));
            }
        } else if (requestCodes == 168) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        } else if (requestCodes != 188 && requestCodes != 909) {
            if (resultCode == RESULT_OK) {
                switch (requestCodes) {
                    case 188:
                        if (intent != null) {
                            ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(intent);
                            Uri[] uris = new Uri[1];
                            for (LocalMedia localMedia : result) {
                                filePathCallback.onReceiveValue(uris);
                            }
                        }
                        break;
                    case 1234:
                        // The newer-style callback is checked first. Only one of the two is
                        // expected to be pending.
                        if (uploadCallbackAboveL != null) {
                            onUploadMessageResult(resultCode, intent);
                        } else if (uploadCallback != null) {
                            onFilePathChooserResult(resultCode, intent);
                        } else {
                            Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Logger.e(BaseAppCompatActivity.TAG_LOG, "Unexpected value: " + requestCodes);
                        break;
                }
            } else if (resultCode != RESULT_OK) {
                // On cancel or failure, each pending file-chooser callback gets null exactly once
                // and is then cleared. Without this the page's file input is never answered.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }

                if (uploadCallbackAboveL != null) {
                    uploadCallbackAboveL.onReceiveValue(null);
                    uploadCallbackAboveL = null;
                }

                return;
            }
        } else {
            // Codes 188 and 909 never reach the switch below. Their result, even a null intent, is
            // posted on EventBus as an IntentHolder for subscribers to handle.
            EventBus.getDefault().post(new CommonHolder.IntentHolder(intent));
        }
    }
    private ImageView topImage;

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
                                    ArrayList<NewColumn> columns = newsViewPagerFragment.getColumnList();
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
                String isDarkModeCache = mCache.getAsString("dark_mode_cache_custom_");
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
        if (!EventBus.getDefault().isRegistered(this)) {
            //加入订阅者中
            EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);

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

    private HomeWxResponse.WxListEntity wxListEntity;
    private Uri fileUri;
    private Bundle savedBundle;
    private String cachedText;
    private boolean columnsSaved;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * Handle the back key
         */
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onKeyDown-" + forceUpdate);
            // Back is resolved in priority order: landscape returns to portrait first, then an
            // open drawer closes, then the column editing panel closes. Only when none of these
            // applies does the activity go back, so each press undoes one layer. Repeats of a held
            // back key fall through to super.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }

            // After closing the drawer this branch returns false, unlike the landscape and final
            // branches, so the event is reported as not handled.
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return false;
            }

            // The drag grid leaves edit mode before the panel is hidden. The current news pager is
            // then told through onReturnFromSettings that the panel closed.
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (customGridviewAbove != null) {
                    customGridviewAbove.editMode = false;
                    customGridviewAbove.exitEditMode();
                }
                setCustomColumnLayoutHideShow(false);

                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().onReturnFromSettings();
                }
                return false;
            }

            // This flag is cleared right before onBackPressed, so that call always starts from an
            // unconsumed state.
            backPressConsumed = false;
            onBackPressed();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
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
        // This replaces the stored intent so that later getIntent calls, including the MobLink
        // update below, see the new intent and not the launch intent.
        setIntent(intent);
        // MobLink is called only after privacy has been agreed and the SDKs are initialised.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobLink.updateNewIntent(getIntent(), this);
        }
        Serializable serializableExtra = intent.getSerializableExtra("scene");
        // A Scene passed directly in the extras opens its article here, without waiting for
        // onReturnSceneData.
        if (serializableExtra != null && serializableExtra instanceof Scene) {
            mobScene = (Scene) serializableExtra;
            if (mobScene != null) {
                mobLinkJumpArticle(mobScene, null);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        isKeepAliveEnabled = false;

        // Message 1 is only scheduled in onResume for logged-in users, so it is removed under the
        // same condition.
        if (UserAccountManager.loggedIn) {
            messageHandler.removeMessages(1);
        }

        // The current non-news column is tracked with pinned true on pause and pinned false on
        // resume, giving the tracker one pair per visit. The column name goes into the publish
        // time field. columnStyle must be non-null whenever currentColumn is set, or equals
        // throws.
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {

            NewsItem itemTemp = new NewsItem();
            itemTemp.setParentColumn(currentColumn);
            itemTemp.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");

            itemTemp.setPinned(true);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(itemTemp);
            }

        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // This reads back the keys written in onSaveInstanceState. A missing key yields
                // null, and a failed cast is printed and ignored so restoring never aborts.
                currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
                LocationColumnHelper.getInstance().items = (ArrayList<NewColumn>) savedInstanceState.getSerializable("columns");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            NewsItem itemTemp = new NewsItem();
            itemTemp.setParentColumn(currentColumn);
            itemTemp.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");

            itemTemp.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(itemTemp);
            }
        }

        // The resume work below is skipped entirely once the location helper reports ready.
        if (!LocationColumnHelper.getInstance().locationReady) {

            isKeepAliveEnabled = true;
            // Pending AI targets are one-shot. They are cleared whether or not the user is logged
            // in, so a resume while logged out drops them. An empty URL and -1 mean nothing is
            // pending, and the URL takes precedence over the column ID.
            if (!StringUtils.isEmpty(readApp.continueToTheAiPage)) {
                if (UserAccountManager.loggedIn) {
                    Intent aiIntent = new Intent();
                    aiIntent.putExtra("url", readApp.continueToTheAiPage);
                    aiIntent.setClass(HomeActivityNew.this.mContext, AiDetailActivity.class);
                    HomeActivityNew.this.mContext.startActivity(aiIntent);
                }
                readApp.continueToTheAiPage = "";
            } else if (readApp.continueToTheAiLv1ColumnID != -1) {
                if (UserAccountManager.loggedIn) {
                    EventBus.getDefault().post(new CommonHolder.CodeHolder(readApp.continueToTheAiLv1ColumnID, ""));
                }
                readApp.continueToTheAiLv1ColumnID = -1;

            }

            // isBackEnabled suppresses exactly one fragment resume and is then reset. Otherwise
            // the resume is posted to the decor view, so it runs after the messages already
            // queued.
            if (!isBackEnabled) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleFragments(false);
                    }
                });
            } else {
                isBackEnabled = false;
            }

            // The bottom presenter starts only after ReaderConstants.shortTimeout, not during
            // onResume itself.
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    initBottomPresenter();
                }
            }, ReaderConstants.shortTimeout);

            if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {

                UserBehaviorManager.getInstance().fetchUserBaseInfo(readApp.getAccountInfo().getUid() + "");

                // Message 1 fires after 3000 ms unless onPause removes it first.
                messageHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }


        // isLoginReturn is not cleared here, so every resume repeats the post while it stays true.
        if (isLoginReturn) {
            postUserInfoToHtml();
        }

        if (home_webview != null) {
            home_webview.onResume();
            home_webview.resumeTimers();
        }

        boolean istest = readApp.configBean.OverallSetting.istest;
    }

    @Override
    public void onReturnSceneData(Scene sceneData) {

        if (sceneData != null) {

            Logger.info("appLinkScheme", "homewillRestoreScene --------> " + sceneData.getParams().toString());
            Logger.info("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + sceneData.getPath());

            // hasRedDot is a Boolean and is unboxed here, so it must be set before any scene data
            // arrives.
            if (hasRedDot) {
                ReaderApplication.getInstace().isMoblink = true;

                HashMap<String, Object> params = sceneData.params;
                if (params != null && params.size() > 0) {
                    if (ReaderApplication.getInstace().isMoblink) {

                        Bundle bundle = new Bundle();
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            //Sometimes the value type will not be String
                            if (value instanceof String) {
                                bundle.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                bundle.putString(key, (Integer) value + "");
                            }
                        }


                        initLinkTyIntent(bundle);

                    }
                }
            }

        }

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (currentColumn != null) {
                outState.putSerializable("currentColumn", currentColumn);
            }
            // The column list is written only once per activity instance. Later saves carry only
            // currentColumn.
            if (!columnsSaved && LocationColumnHelper.getInstance().items != null) {
                outState.putSerializable("columns", LocationColumnHelper.getInstance().items);
                columnsSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        EventBus.getDefault().post(new CommonHolder.IntentHolder(result.mResultData));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if ( !isDestroyed() && !isFinishing()&& mContext != null) {
                // This runs once, on the first focus gain while the activity is alive. It closes
                // the splash and help screens and only then starts the third-party SDKs.
                if (isFirstFrame) {
                    isFirstFrame = false;
                    SplashActivity.finishSplashActivity();
                    HelpActivity.finishHelpActivity();
                    firstInitSDKMethod();//Initialize the third-party SDK
                }
            }
        }
    }


    /**
     * Switches to the clicked column
     *
     * @param currIndex The index of the currently clicked column
     */
    public void performClickForScrollModel(final NewColumn column, int currIndex) {
        // A column with an empty style shows the loading error toast and never switches.
        if (!StringUtils.isEmpty(column.columnStyle)) {
           // Tapping the already selected TV or radio column refreshes the toolbar instead of
           // switching. The same holds for the news style column when its current child is a TV
           // cast fragment.
           if (currIndex == lastCurrIndex
                    && (column.columnStyle.equalsIgnoreCase("电视") || column.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(column);
            } else if (currIndex == lastCurrIndex && column.columnStyle.equalsIgnoreCase("新闻")) {
                NewsViewPagerFragment currentFragmentTemp = getCurrentNewsViewPagerFragment();
                if (currentFragmentTemp != null) {
                    Fragment currentTemp = currentFragmentTemp.getCurrentFragment();
                    if (currentTemp instanceof TvCastDetailsFragment || currentTemp instanceof TvCastParentFragment
                            ) {
                        setToolBarShowContent(column);
                    } else {
                        switchColumn(column, currIndex, lastCurrIndex);
                    }
                } else {
                    switchColumn(column, currIndex, lastCurrIndex);
                }


            } else {
                switchColumn(column, currIndex, lastCurrIndex);
            }
            // This is updated only after switchColumn, which still needs the previous index.
            lastCurrIndex = currIndex;


            if (readApp.permissionDetailsIsDestory) {
                if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                    if (currIndex == LocationColumnPos && isLocationCheckEnabled && isLeftMenuEnabled) {
                        // This is cleared before the prompt, so the location check runs at most
                        // once until the flag is set again.
                        isLeftMenuEnabled = false;
                        // The prompt is shown only when both fine and coarse location are denied.
                        // If either is granted, the code goes straight to locating.
                        if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED
                                && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED

                        ) {

                            String permission = mContext.getResources().getString(R.string.home_location);
                            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permission, new ReaderApplication.PermissionResultCallback() {
                                @Override
                                public void onResult(boolean granted) {
                                    if (granted) {
                                        // The callback checks again that the location column is
                                        // still current and both permissions are held, because the
                                        // user may have switched columns while the dialog was
                                        // open.
                                        if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(HomeActivityNew.this.mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                                && PermissionUtil.hasPermission(HomeActivityNew.this.mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                            if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                                    && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                                LocationColumnHelper.getInstance().requestLocation(HomeActivityNew.this.mContext, new LocationColumnHelper.LocationCallback() {
                                                    @Override
                                                    public void onLocated(Address address) {
                                                        applyLocationAddress(address);
                                                    }
                                                });
                                            }
                                        }

                                    }

                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                        } else {
                            // Without a prompt, locating still depends on the
                            // open_location_permission setting.
                            if (readApp.configBean.OverallSetting.open_location_permission) {
                                LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                    @Override
                                    public void onLocated(Address address) {
                                        applyLocationAddress(address);
                                    }
                                });
                            }


                        }


                    }
                }

            }
        } else {
            ToastUtils.showToast(mContext.getResources().getString(R.string.loading_error));
        }

        // The WeChat message icon shows only on the first column and only while hasPendingLoad is
        // true.
        imgWxHomeMsg.setVisibility(currIndex == 0 ? (hasPendingLoad ? View.VISIBLE : View.GONE) : View.GONE);
    }

    /**
     * Update the column tab manage column page
     */
    @Subscribe
    public void refreshClassTagList(CommonHolder.ContentHolder contentHolder) {
        // Only the "refresh_1" value triggers this. The refresh is posted so it runs after the
        // panel is hidden.
        if (contentHolder != null && "refresh_1".equals(contentHolder.content)) {
            setCustomColumnLayoutHideShow(false);
            getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // fragmentCache is keyed by column ID as a string, for example ID 12 becomes
                    // "12". A missing key passes null to refreshTwoColumn.
                    ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
                }
            });

        }
    }



    /**
     * Being sticky, this also receives the last such event posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(CommonHolder.IdNameHolder idNameHolder) {
        if (idNameHolder != null) {
            if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
                    // Every column with a matching ID is renamed. The title is set even when no
                    // column matches.
                    if (idNameHolder.id == ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID) {
                        ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnName = idNameHolder.name;
                    }
                }
            }
            column_title.setText(idNameHolder.name);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonHolder.AccountHolder contentHolder) {
        setCustomColumnLayoutHideShow(false);
        if (UserAccountManager.loggedIn) {
            ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
            mNavigationDrawerFragment.updateUserInfo(contentHolder.account);
        }
        // The stored login status is reset on every account event, logged in or not.
        lastLoginStatus = "";
    }




    //Set the bottom column to show or hide

    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            // The bar is shown only from GONE, so an INVISIBLE bar stays hidden.
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding applies only to the listed column style, and storePageIndex records where it
            // happened. currentColumn must be non-null whenever hiding is requested.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }

    }
    private WebView currentWebView;

    private ImageView topBgImg;
    private boolean mIsSettingFirst;

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Restyles the home screen for bottom tab `location`: the toolbar line, the column advert, the
     * top bars and every tab's icon, text colour and selected state.
     */
    public void setBottomSelected(final int location) {
        updateNavigationIconColor();
        if (!currentColumn.columnStyle.equals("个人中心") && currentColumn.hasSubColumn != 0) {
            view_toolbar_bottom_line.setVisibility(View.VISIBLE);
            // The configured line colour is used only when it is not the theme colour and gray
            // mode is off; otherwise dialogColor is used. Color.parseColor throws
            // IllegalArgumentException on a malformed colour string.
            if (!readApp.isThemeColor(topNewSetting.toolbar_bottom_line_color) && themeData.themeGray != 1) {
                view_toolbar_bottom_line.setBackgroundColor(Color.parseColor(topNewSetting.toolbar_bottom_line_color));
            } else {
                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
            }
        } else {
            view_toolbar_bottom_line.setVisibility(View.GONE);
        }

        // Once adRequested is set, the advert load is deferred by 300 ms; otherwise it runs at
        // once.
        if (adRequested) {
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    loadColumnAdvert();
                }
            }, 300);
        } else {
            loadColumnAdvert();
        }
        // Only the first tab gets transparent top views with the top layout shown; every other tab
        // gets opaque views with it hidden.
        if (location == 0) {
            setTopViewsTransparent(true, "");
            setTopLayoutShowOrHide(true);
        } else {
            setTopViewsTransparent(false, "");
            setTopLayoutShowOrHide(false);
        }

        // With the tab-style layout ("1") and the local column in slot 4, the local column's own
        // title bar is suppressed.
        boolean isExist = "1".equals(leftOrTab) && LocationColumnPos == 4;


        //参数location是当前底部索引
        if (location == LocationColumnPos && location != 0 && !isExist) {  //表示这里是地方号
            //设置标题栏
            aloneTopBar.setVisibility(View.VISIBLE);
            if ("0".equals(leftOrTab)) {
                left_navagation_menu_layout2.setVisibility(View.GONE);
                alone_menu_layout.setVisibility(View.VISIBLE);
            }
        } else if (currentColumn.columnStyle.equals("读报") || (currentColumn.columnStyle.equals("订阅") && location == 0)) {
            aloneTopBar.setVisibility(View.GONE);
            alone_menu_layout.setVisibility(View.GONE);

            // With epaper_style 1, a 读报 column hides the status bar and the column strip; 订阅 on
            // tab 0 keeps them.
            if (readApp.configBean.EpaperSetting.epaper_style == 1 && !currentColumn.columnStyle.equals("订阅")) {
                status_bar_view.setVisibility(View.GONE);
                columns_layout1.setVisibility(View.GONE);
            }
        } else {
            aloneTopBar.setVisibility(View.GONE);
            alone_menu_layout.setVisibility(View.GONE);
            // The strip is only re-shown when hidden, and the status bar is shown with it only if
            // the top background image failed to load.
            if (columns_layout1.getVisibility() != View.VISIBLE) {
                columns_layout1.setVisibility(View.VISIBLE);

                if (!TopBgisLoadSuccess) {
                    status_bar_view.setVisibility(View.VISIBLE);
                }

            }
        }
        // Caps the loop at five tabs. For example, 3 items give size 3, while 7 items leave size
        // 5.
        int size = 5;
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() <= 5) {
            size = LocationColumnHelper.getInstance().items.size();
        }
        if (null != llHomeBottomNavigationBottom) {
            for (int i = 0; i < size; i++) {
                // 得到当前子view
                ImageView iconView = (ImageView) bottomIconViews.get(i);
                //修改导航栏
                if (topNewSetting.news_tab_style==1 && !"个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                    String iconUrlCheck = "";
                    String iconUrlUnCheck = "";
                    //获取选中和未选中的图标
                    if (location == i) {
                        iconUrlCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrl;
                        iconUrlUnCheck = "";
                    } else {
                        if(topNewSetting.news_tab_style==1){
                            iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrlUncheck;
                        }else{
                            iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).imgUrl;
                        }
                        iconUrlCheck = "";
                    }

                    // A final copy of i lets the asynchronous Glide callback write into the right
                    // slot after the loop has moved on.
                    final int slot = i;
                    //修改导航图标切换
                    if (location == i) {
                        // An empty URL falls back to bottom_new_normal. Using the current drawable
                        // as the placeholder keeps the icon from blanking while loading.
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlCheck) ? iconUrlCheck : R.drawable.bottom_new_normal).placeholder(iconView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                // Gray mode is reapplied after every load because the new drawable
                                // replaces the previously grayed one.
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                }
                            }
                        });
                    } else {
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlUnCheck) ? iconUrlUnCheck : R.drawable.bottom_new_normal).placeholder(iconView.getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                if (themeData.themeGray == 1) {
                                    GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                }
                            }
                        });
                    }
                } else {
                    String iconUrlCheck = "";
                    String iconUrlUnCheck = "";
                    // The 个人中心 tab takes its icons from pendingLinkUrl and lastColumnName. Other
                    // tabs use imgUrl for both states.
                    if ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnStyle)) {
                        iconUrlCheck = pendingLinkUrl;
                        iconUrlUnCheck = lastColumnName;
                    } else {
                        iconUrlCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i))
                                .imgUrl;
                        iconUrlUnCheck = ((NewColumn) LocationColumnHelper.getInstance().items.get(i))
                                .imgUrl;
                    }

                    final int slot = i;
                    if (location == i) {
                        // For 个人中心 without a URL, the built-in user icon depends on
                        // news_head_icon_style; 1 selects the "_new" variants.
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlCheck) ? iconUrlCheck : ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items
                                .get(i)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable
                                .icon_tab_user_select_new : R.drawable.icon_tab_user_selected)
                                : R.drawable.bottom_new_normal)).placeholder(iconView
                                .getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                        }
                                    }
                                });
                    } else {
                        Glide.with(mContext).load(!StringUtils.isEmpty(iconUrlUnCheck) ? iconUrlUnCheck : ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items
                                .get(i)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable
                                .icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal)).placeholder
                                (iconView
                                        .getDrawable()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                        ((ImageView) bottomIconViews.get(slot)).setImageDrawable(drawable);
                                        if (themeData.themeGray == 1) {
                                            GrayscaleUtils.applyGray((ImageView) bottomIconViews.get(slot));
                                        }

                                    }
                                });
                    }
                }


                TextView textView = (TextView) bottomTextViews.get(i);
                textView.setTextColor(location == i ?
                        dialogColor : this.getResources().getColor(R.color.bottom_bar_text));
                // Re-selecting the current tab leaves selection state untouched for 电视, 广播 and 视频
                // columns. Any other switch updates every tab.
                if (location == lastCurrIndex) {
                    if (!currentColumn.columnStyle.equalsIgnoreCase("电视") && !currentColumn.columnStyle.equalsIgnoreCase("广播") && !currentColumn.columnStyle.equalsIgnoreCase("视频")) {
                        View views = llHomeBottomNavigationBottom.getChildAt(i);
                        views.setSelected(location == i);
                    }
                } else
                {
                    View views = llHomeBottomNavigationBottom.getChildAt(i);
                    views.setSelected(location == i);
                }

            }
        }


    }

    /**
     * 设置当前栏目显示具体内容
     */
    public void setCurrentColumnName(WebView webView, boolean isShowTitle, String columnName) {
        // Keeps the WebView showing this column. With a title, the toolbar is shown and the column
        // name is written back into the shared item list at currentIndex. Without a title, only a
        // 外链 column has its position stored and the toolbar hidden.
        currentWebView = webView;
        if (isShowTitle) {
            if (layout_toolbar_container.getVisibility() == View.GONE) {
                layout_toolbar_container.setVisibility(View.VISIBLE);
            }
            if (columns_parent_layout != null && columns_parent_layout.getVisibility() != View.VISIBLE) {
                columns_parent_layout.setVisibility(View.VISIBLE);
            }
            currentColumn.columnName = columnName;
            // Replaces the entry in place, so items must already hold an element at currentIndex.
            LocationColumnHelper.getInstance().items.set(currentIndex, currentColumn);
        } else if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
            storePageIndex = currentIndex;
            layout_toolbar_container.setVisibility(View.GONE);
            this.columns_parent_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 用来显示栏目具体内容是否隐藏定制框
     */
    public void setCustomColumnIcon(boolean isHide) {
        // isHide true makes the custom-column button visible. With right-button style 6 in
        // displayMode 2, right_btn_layout is used instead of right_custom_img.
        if (isHide) {
            if (topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null
                    && displayMode==2) {
                right_btn_layout.setVisibility(View.VISIBLE);
                right_custom_img.setVisibility(View.GONE);
            } else {

                right_custom_img.setVisibility(View.VISIBLE);
                right_custom_img.setOnClickListener(this);
            }
        } else {
            if (topNewSetting.top_style_right_button_style == 6 && right_btn_layout != null && displayMode==2) {
                right_btn_layout.setVisibility(View.GONE);
            } else {
                right_custom_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isHide true slides the column-management panel in; false slides it out. The drawer, toolbar,
     * status bar, column strip and bottom bar are adjusted to match.
     */
    public void setCustomColumnLayoutHideShow(boolean isHide) {
        customColumnShowing = isHide;

        view_toolbar_bottom_line.setVisibility(isHide ? View.GONE : (currentIndex == 0 ? View.VISIBLE : View.GONE));
        popViewSubScribe.clearAnimation();
        // Y goes from one own-height to 0, so the panel rises from below over 300 ms.
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animationShow.setDuration(300);
        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is switched only when the animation ends. The holder then passed to
                // EventBus.getDefault().post carries true for shown, currentIndex, and the column id.
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                if (tvColumnComplete != null) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color
                            .gray_999_light));
                }
                // -1 when no news pager fragment is current.
                int id = getCurrentNewsViewPagerFragment() == null ? -1 :
                        getCurrentNewsViewPagerFragment().getCurrentPosition();
                CommonHolder.ToggleTextHolder
                        holder = new CommonHolder.ToggleTextHolder("广播电视", true, currentIndex, id);
                EventBus.getDefault().post(holder);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animationHide.setDuration(300);
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
                int id = getCurrentNewsViewPagerFragment() == null ? -1 :
                        getCurrentNewsViewPagerFragment().getCurrentPosition();
                CommonHolder.ToggleTextHolder holder = new CommonHolder.ToggleTextHolder("广播电视", false, currentIndex,id);
                EventBus.getDefault().post(holder);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        if (isHide) {
            popViewSubScribe.setAnimation(animationShow);
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click","主页自定义栏目按钮");
            column_back_layout.setBackgroundColor(dialogColor);
        } else {
            popViewSubScribe.setAnimation(animationHide);
        }

        // Locks the drawer closed while the panel is open, so a swipe cannot open it over the
        // panel.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (isHide) {
            // 关闭抽屉
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            //开启抽屉
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        column_back_layout.setVisibility(isHide ? View.VISIBLE : View.GONE);
        // displayMode 3 skips toolbar and red-image handling. It only re-shows the status bar off
        // tab 0, and only once the top background has loaded.
        if (displayMode != 3) {
            layout_toolbar_container.setVisibility(isHide || currentIndex != 0 ? View.GONE : View.VISIBLE);
            status_bar_view.setVisibility(isHide || !TopBgisLoadSuccess || currentIndex != 0 ? View.VISIBLE : View
                    .GONE);
            // The status bar is transparent only with the panel closed, on tab 0, with a big
            // background picture; in every other case it uses dialogColor.
            status_bar_view.setBackgroundColor((isHide || currentIndex != 0 || (!TopBgisLoadSuccess && currentIndex != 0) || !hasBigBgPic) ? dialogColor: Color.TRANSPARENT);
            // Color.parseColor returns -1 for opaque white (#FFFFFFFF), so a white configured
            // status colour also forces transparency on tab 0.
            if (!isHide && currentIndex == 0  && -1 == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    status_bar_view.setBackgroundColor(Color.TRANSPARENT);
            }

             //关闭-- 设置成透明色
             if(topRedImg!=null){
                 if(!isHide && currentIndex == 0){

                     // On tab 0 the red image returns to full alpha when the background loaded, or
                     // else to the last remembered alpha. Elsewhere it is hidden with alpha 0.
                     setTopRedImgAlpha(TopBgisLoadSuccess?1f:lastRedImgAlpha,true);
                 }else{

                     setTopRedImgAlpha(0f,true);
                 }
             }
        } else {
            if(TopBgisLoadSuccess) {
                status_bar_view.setVisibility(isHide || currentIndex != 0 && TopBgisLoadSuccess ? View.VISIBLE : View.GONE);
            }
        }



        if(currentColumn != null){

            // 个人中心 and 地方 columns never show the column title strip.
            if ("个人中心".equals(currentColumn.columnStyle) || "地方".equalsIgnoreCase(currentColumn.columnStyle) ) {
                columns_parent_layout.setVisibility(View.GONE);
            } else {
                columns_parent_layout.setVisibility(isHide ? View.GONE : View.VISIBLE);
            }
            if (currentIndex == LocationColumnPos && aloneTopBar != null) {

                // Same suppression rule as in setBottomSelected: tab layout with the local column
                // in slot 4.
                boolean isExist = "1".equals(leftOrTab) && LocationColumnPos == 4;
                aloneTopBar.setVisibility(isHide|| isExist ? View.GONE : View.VISIBLE);
                if (isHide) {
                    alone_menu_layout.setVisibility(View.GONE);
                } else {
                    if ("0".equals(leftOrTab)) {
                        left_navagation_menu_layout2.setVisibility(View.GONE);
                        alone_menu_layout.setVisibility(View.VISIBLE);

                    }
                }
            }
        }



        // The bottom bar needs more than one item and is hidden while the panel is open. A null or
        // single-item list always hides it.
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 1) {
            llHomeBottomNavigationBottom.setVisibility(isHide ? View.GONE : View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    private ImageView topRightImg;

    //设置状态栏背景颜色
    public void setStatusBarBeforeColor() {
        status_bar_view.setBackgroundColor(pendingColumnIndex);
    }

    //头布局栏目显示
    public void setShowColumns(boolean isShow, int position) {
        // A request for another position is overridden: it shows columns if the current pager
        // fragment has sub-columns, and hides them if there is no pager fragment.
        if (position != currentIndex) {
            if (getCurrentNewsViewPagerFragment() != null) {
                if (getCurrentNewsViewPagerFragment().getTabCount() > 0) {
                    isShow = true;
                }
            } else {
                isShow = false;
            }
        }
        if (isShow || LocationColumnPos == currentIndex) {
            column_title.setVisibility(View.GONE);
            columns_layout.setVisibility(View.VISIBLE);
        } else {
            column_title.setVisibility(View.VISIBLE);
            // The title is 24sp in olderVersion mode and 18sp otherwise.
            if (readApp.olderVersion) {
                column_title.setTextSize(24);
            } else {
                column_title.setTextSize(18);
            }
            columns_layout.setVisibility(View.GONE);
            // In these colour checks, -1 is opaque white (0xFFFFFFFF), the value Color.parseColor
            // returns for "#FFFFFF".
            int dataTextColor = dialogColor;
            int textColor = -1;
            if (currentIndex == 0) {
                if (Color.parseColor(topNewSetting.top_style_bg) == -1) {
                    dataTextColor = dialogColor;
                }
            } else if (StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                column_title.setBackgroundColor(dialogColor);
                dataTextColor = -1;
            } else if ((!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : -1) == -1) {
                dataTextColor = dialogColor;
            }
            if (columns_parent_layout != null) {
                if (columns_parent_layout.getBackground() instanceof ColorDrawable) {
                    ColorDrawable cd = (ColorDrawable) columns_parent_layout.getBackground();
                    int dataBgColor = cd.getColor();
                    Drawable columnTvBg = column_title.getBackground();
                    int colorTwo = 0;
                    if (topNewSetting != null) {
                        if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                            colorTwo = readApp.isThemeColor(topNewSetting.top_column2_bg_color) ? dialogColor : Color.parseColor(topNewSetting.top_column2_bg_color);
                        }
                    }
                    if (columnTvBg instanceof ColorDrawable) {
                        cd = (ColorDrawable) columnTvBg;
                        colorTwo = cd.getColor();
                    }
                    //文字颜色与栏目背景相同时改用对比色
                    if (dataBgColor == dataTextColor) {
                        if (dataBgColor == dialogColor) {
                            dataTextColor = -1;
                        } else if (dataBgColor == -1) {
                            dataTextColor = dialogColor;
                        }
                    }
                    // The title's own background colour wins over the configured
                    // top_column2_bg_color. If the text would match it, a contrasting colour is
                    // picked. Under one-key gray, dialogColor text on a dialogColor title stays
                    // dialogColor; otherwise it falls back to the initial white.
                    if (column_title.getVisibility() == View.VISIBLE && dataTextColor == colorTwo) {
                        if (dataTextColor == -1) {
                            textColor = dialogColor;
                        } else if (dataTextColor == dialogColor) {
                            if (readApp.isOneKeyGray) {
                                textColor = dialogColor;
                            }
                        } else {
                            textColor = dataTextColor;
                        }
                    } else {
                        textColor = dataTextColor;
                    }
                } else {
                    textColor = dataTextColor;
                }
            } else {
                textColor = dataTextColor;
            }
            column_title.setTextColor(textColor);
            aloneTitle.setTextColor(textColor);
            aloneRightShare.setColorFilter(textColor);
        }

        // These two column styles hide the whole column bar, whatever the branch above decided.
        if ("个人中心".equals(currentColumn.columnStyle) || "地方".equalsIgnoreCase(currentColumn.columnStyle)) {
            columns_parent_layout.setVisibility(View.GONE);
        } else {
            if (columns_parent_layout.getVisibility() != View.VISIBLE) {
                columns_parent_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    //根据栏目设置标题和子栏目布局
    public void setToolBarShowContent(NewColumn column) {
        // A blank customColumnName falls back to columnName.
        column_title.setText(StringUtils.isBlank(column.customColumnName) ? column.columnName : column.customColumnName);
        if ("新闻".equalsIgnoreCase(column.columnStyle)
                || "新闻icon".equalsIgnoreCase(column.columnStyle)) {
            if (getCurrentNewsViewPagerFragment() != null)
                setShowColumns(getCurrentNewsViewPagerFragment().getTabCount() > 0, currentIndex);
            ViewGroup.MarginLayoutParams newLayoutParam = (ViewGroup.MarginLayoutParams) flNewsNiceTabContaner.getLayoutParams();
            // With "1", the strip wraps its content. On the first column, unless that column uses
            // the two-line style, it also gets a 20dp right margin. Otherwise the strip fills the
            // width between the left button and right image.
            if ("1".equals(column.subColumnAlign)) {
                newLayoutParam.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                if ("0".equals(leftOrTab)) {
                    ViewGroup.LayoutParams columnLayParam = columns_layout.getLayoutParams();
                    if (columnLayParam instanceof RelativeLayout.LayoutParams) {
                        // The strip is only pushed right of the left navigation menu when there
                        // are more than five sub-columns.
                        if (column.hasSubColumn > 5) {
                            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) columnLayParam;
                            rlp.addRule(RelativeLayout.RIGHT_OF, R.id.left_navagation_menu_layout2);
                        }
                    }
                }
                if (!((NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(currentIndex)).columnIsTwoLineStyle()) {
                    if (currentIndex == 0)
                        newLayoutParam.rightMargin = DensityUtils.dip2px(mContext, 20);
                }
            } else {
                newLayoutParam.width = FrameLayout.LayoutParams.MATCH_PARENT;

                if (newLayoutParam instanceof RelativeLayout.LayoutParams) {
                    if ("0".equals(leftOrTab)) {
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) newLayoutParam;
                        rlp.addRule(RelativeLayout.LEFT_OF, R.id.right_custom_img);
                        rlp.addRule(RelativeLayout.RIGHT_OF, R.id.column_left_custom_btn);
                    }
                }
            }

            flNewsNiceTabContaner.setLayoutParams(newLayoutParam);

            // The column's tab view must be attached to flNewsNiceTabContaner before the icon
            // refresh, the height adjustment and the tab lookup below, which work on the attached
            // view.
            setNewsTabSlideLayout("" + column.columnID);
            if (!column.columnIsTwoLineStyle()) {
                if (getCurrentNewsViewPagerFragment() != null)
                    getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
            } else {
                setCustomColumnIcon(false);
            }
            adjustColumnsLayoutHeight();
            Object tabView = getTabSlideLayout("" + column.columnID, currentIndex, -1);
            if (tabView != null && tabView instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) tabView).notifyAdapterChanged();

            } else if (tabView != null && tabView instanceof TabSlideLayout) {
                TabSlideLayout tabSlideLayout = (TabSlideLayout) tabView;
                // This rebuilds the tabs in their current mode and then re-applies the selection
                // to the current tab, so the highlight matches the rebuilt tabs.
                tabSlideLayout.populateTabs(tabSlideLayout.tabLayoutMode);
                tabSlideLayout.updateTabSelection(tabSlideLayout.getCurrentTab(), false);

            }
        } else {
            setShowColumns(false, currentIndex);
            setCustomColumnIcon(false);
        }
    }


    /**
     * Only one column's tab view is hosted at a time: the container is emptied, then the view is
     * moved into it. A column ID with no entry leaves the container as it is.
     */
    public void setNewsTabSlideLayout(String columnListID) {
        View v = (View) columnViews.get(columnListID);
        if (v != null) {
            if (v instanceof TabSlideLayout) {
                // The right image is tinted with the unselected tab text colour, so it matches the
                // strip.
                right_custom_img.setColorFilter(((TabSlideLayout) v).textUnselectColor);
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    // A View can have only one parent, so it is first detached from its old
                    // holder; addView would throw otherwise. That holder is expected to be a
                    // FrameLayout.
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            } else if (v instanceof RelativeLayout) {
                TabSlideLayout lable  = v.findViewById(R.id.main_tab_layout);
                right_custom_img.setColorFilter(lable.textUnselectColor);
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            } else if (v instanceof TwoLineColumnRecyclerView) {
                flNewsNiceTabContaner.removeAllViews();
                View target = (View) columnViews.get(columnListID);
                if (target != null) {
                    FrameLayout parent = (FrameLayout) target.getParent();
                    if (parent != null) {
                        parent.removeView(target);
                    }
                    flNewsNiceTabContaner.addView(target);
                }
            }
        }
    }

    /**
     * This shows or hides the pinned left column next to the tab strip of the current "新闻" column.
     * A null layout registers nothing.
     */
    public void setFixedColumnListener(final TabSlideLayout tabSlideLayout) {
        if (tabSlideLayout == null) {
            return;
        }
        // This captures the list held at registration; later calls read from that list, not from a
        // reassigned one.
        final ArrayList<NewColumn> columnList = com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        // The no-argument Handler binds to the calling thread's Looper and throws if it has none.
        // Call this from a Looper thread.
        tabSlideLayout.setHandler(new Handler());
        tabSlideLayout.setFixedColumnVisibleListener(new TabSlideLayout.OnFixedColumnVisibleListener() {
            @Override
            public void onFixedColumnVisibilityChanged(NewColumn leftColumn, boolean isVisible) {
                if (leftColumn==null) {
                    return;
                }
                if (columnList == null || currentIndex >= columnList.size())
                    return;
                NewColumn currentColumn = columnList.get(currentIndex);
                View v = (View) columnViews.get(currentColumn.columnID + "");
                if (v == null)
                    return;
                // Only the plain "新闻" style has the fixed left column; "新闻icon" and the others are
                // skipped.
                if (!currentColumn.columnStyle.equals("新闻"))
                    return;
                final TextView leftColumnTv = (TextView) v.findViewById(R.id.fixed_left_column_tv);
                final LinearLayout fixedLeftColumnLayout = (LinearLayout) v.findViewById(R.id.fixed_left_column_layout);
                final TextView fixedLeftColumnUnderLine = (TextView) v.findViewById(R.id.fixed_left_column_underline);
                if (isVisible && leftColumnTv != null) {
                    final boolean isSelected = tabSlideLayout.currentColumnId == leftColumn.columnID;
                    leftColumnTv.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));

                    //绘制分割线
                    if (isSelected && topNewSetting.tl_indicator_style == 0) {
                        fixedLeftColumnUnderLine.setVisibility(View.VISIBLE);
                        Drawable gd = DrawableUtils.createShapeDrawable(DensityUtils.dip2px(mContext, 4), tabSlideLayout.indicatorColor, true, 0);
                        fixedLeftColumnUnderLine.setBackground(gd);
                        ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) fixedLeftColumnUnderLine
                                .getLayoutParams();
                        rlp.height = (int) tabSlideLayout.indicatorHeight;
                        rlp.width = ((int) tabSlideLayout.indicatorWidth) - DensityUtils.dip2px(mContext, 4);
                        rlp.leftMargin = (int) tabSlideLayout.indicatorMarginLeft;
                        rlp.topMargin = DensityUtils.dip2px(mContext, -3);
                        rlp.rightMargin = (int) tabSlideLayout.indicatorMarginRight;
                        rlp.bottomMargin = (int) tabSlideLayout.indicatorMarginBottom;
                        fixedLeftColumnUnderLine.setLayoutParams(rlp);
                    } else {
                        fixedLeftColumnUnderLine.setVisibility(View.GONE);
                    }

                    fixedLeftColumnLayout.setVisibility(View.VISIBLE);
                    leftColumnTv.setTextSize(isSelected ? tabSlideLayout.textSelectedSize : tabSlideLayout.textSize);
                    leftColumnTv.setTextColor(isSelected ? tabSlideLayout.textSelectColor : tabSlideLayout.textUnselectColor);
                    leftColumnTv.setPadding((int) tabSlideLayout.tabPadding, 0, (int) tabSlideLayout.tabPadding, 0);
                    // Despite its name, this becomes the fixed column's background colour. In the
                    // first column, follow_banner_change gives white, or white_dark in dark mode.
                    // Otherwise the configured top colour is used: the theme colour maps to
                    // dialogColor, and dark mode maps to item_bg_color_dark. Other columns default
                    // to white when top_column2_bg_color is empty.
                    int resTextColor = 0;
                    boolean followBanner = currentIndex == 0 ? topNewSetting.follow_banner_change : false;
                    if (currentIndex == 0) {
                        if (!followBanner) {
                            if (!StringUtils.isEmpty(topNewSetting.top_columns_bg)) {
                                resTextColor = readApp.isThemeColor(topNewSetting.top_columns_bg) ? dialogColor : readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topNewSetting.top_columns_bg);
                            }
                        } else {
                            resTextColor = readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : -1;
                        }
                    } else {
                        if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {
                            resTextColor = dialogColor;
                        } else if (readApp.isDarkMode) {
                            resTextColor = getResources().getColor(R.color.item_bg_color_dark);
                        } else if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                            resTextColor = Color.parseColor(topNewSetting.top_column2_bg_color);
                        } else {
                            resTextColor = -1;
                        }
                    }
                    //针对整个应用置灰
                    if (themeData.isOneKeyGray) {
                        if (columns_parent_layout != null) {
                            // The bar background must be a ColorDrawable here.
                            ColorDrawable ld = (ColorDrawable) columns_parent_layout.getBackground();
                            final int color = ld.getColor();
                            if (color == Color.TRANSPARENT) {
                                boolean isThemeColorOne = readApp.isThemeColor(topNewSetting.top_columns_bg);
                                boolean isThemeColorTwo = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
                                int bgColor2 = -1;
                                if (currentIndex == 0) {
                                    bgColor2 = isThemeColorOne ? dialogColor : Color.parseColor(topNewSetting.top_columns_bg);
                                } else {
                                    bgColor2 = isThemeColorTwo ? dialogColor : (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : -1);
                                    if (readApp.isDarkMode) {
                                        bgColor2 = getResources().getColor(R.color.item_bg_color_dark);
                                    }
                                }
                                resTextColor = ((displayMode != 3 && currentIndex == 0) ? (readApp.isThemeColor(topNewSetting.top_style_bg) ? dialogColor : bgColor2) : bgColor2);
                            } else {
                                resTextColor = ld.getColor();
                            }
                        }
                    }
                    //解决文字颜色显示问题
                    if (resTextColor ==leftColumnTv.getCurrentTextColor()) {
                        leftColumnTv.setTextColor(dialogColor == resTextColor && readApp.isOneKeyGray ? -1 : dialogColor);
                    }
                    fixedLeftColumnLayout.setBackgroundColor(resTextColor);
                    leftColumnTv.setText(leftColumn.columnName);

                    fixedLeftColumnLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getCurrentNewsViewPagerFragment() == null)
                                return;
                            // A click is handled only while the strip is idle. The match is found
                            // by the index of leftColumn.columnID in the fragment's columnIds. The
                            // page and tab are then selected, and the strip scrolls back to the
                            // start.
                            if (tabSlideLayout.scrollType == TabSlideLayout.ScrollType.IDLE) {
                                // Clears any deferred-click listener so that a replayed click
                                // fires only once.
                                tabSlideLayout.setOnScrollStateChangedListener(null);
                                ArrayList<Integer> list = getCurrentNewsViewPagerFragment().columnIds;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i) == leftColumn.columnID) {
                                        getCurrentNewsViewPagerFragment().setCurrentPosition(i);
                                        getCurrentNewsViewPagerFragment().selectColumn(i);
                                        tabSlideLayout.lastScrollX = 0;
                                        tabSlideLayout.scrollToCurrentTab(0);
                                        break;
                                    }
                                }
                            } else {
                                //滚动停止后再执行点击
                                tabSlideLayout.setOnScrollStateChangedListener(new TabSlideLayout.OnScrollStateChangedListener() {
                                    @Override
                                    public void onScrollStateChanged(TabSlideLayout.ScrollType newScrollType) {
                                        if (newScrollType == TabSlideLayout.ScrollType.IDLE) {
                                            fixedLeftColumnLayout.performClick();
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    fixedLeftColumnLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setTopBigBgImgWH(int height) {//用来设置高度
        if (top_big_img_parent_layout != null && displayMode != 3 && inIndex0Page) {
            if (ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style == 0) {
                ViewGroup.LayoutParams layoutParams = top_big_img_parent_layout.getLayoutParams();
                layoutParams.height = height;
                top_big_img_parent_layout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 设置布局的背景色
     *
     * @param imgUrl
     * @param position
     */
    public void setTopBigBgImg(String imgUrl, int position) {
        if (top_big_img != null && displayMode != 3) {
            if (inIndex0Page) {
                // Stays 0 when the URL has no entry in fllowBannerBgColorMap. Together with -1,
                // that means "no colour" and leads to the opaque theme-colour branch below.
                Integer color = 0;
                if (readApp.fllowBannerBgColorMap.get(imgUrl) != null) {
                    color = ReaderApplication.getInstace().fllowBannerBgColorMap.get(imgUrl);
                }
                boolean isCusViewBg = ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style == 0;
                if (ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change_style != 3) {
                    if (!isCusViewBg) {//渐变属性
                        if (top_big_img_style2.getVisibility() != View.VISIBLE) {
                            top_big_img_style2.setVisibility(View.VISIBLE);
                            top_big_img_style_bg.setVisibility(readApp.configBean.TopNewSetting.follow_banner_change_bg_show ? View.VISIBLE : View.GONE);
                        }
                        if (top_big_img.getVisibility() != View.GONE) {
                            top_big_img.setVisibility(View.GONE);
                        }
                    }
                    //大图变灰
                    if (readApp.isOneKeyGray) {
                        // One-key grey replaces any banner colour. Because that grey is non-zero,
                        // a non-blank URL still takes the transparent branch.
                        color = getResources().getColor(R.color.one_key_grey);
                    }
                    if (!StringUtils.isBlank(imgUrl) && color != -1 && color != 0) {
                        if (isCusViewBg) {
                            top_big_img.setColor(color);
                        } else {
                            top_big_img_style2.setColor(color);
                            // The parent height is changed only the first time a colour reaches
                            // the gradient view. It is 270dp when column 0 is not the quick-browse
                            // channel, otherwise 235dp.
                            if (!isRedImgShown) {
                                isRedImgShown = true;
                                ViewGroup.LayoutParams layoutParams = top_big_img_parent_layout.getLayoutParams();
                                layoutParams.height = DensityUtils.dip2px(mContext, inIndex0PageNotQuick ? 270.0F : 235.0F);//默认235 （有明星图片的高度）
                                top_big_img_parent_layout.setLayoutParams(layoutParams);
                            }
                        }
                        hasBigBgPic = true;
                        // The toolbar is made transparent before the column strip is set to 0.6
                        // alpha, so the banner colour shows through both.
                        setTopViewsTransparent(true, ""); //设置透明
                        setTopColumnsBgAlpha(0.6f, true);//设置透明,背景颜色
                    } else {

                        if (isCusViewBg) {
                            top_big_img.setColor(dialogColor);
                        } else {
                            top_big_img_style2.setColor(dialogColor);//设置渐变的顶部图片为主题颜色
                        }
                        hasBigBgPic = false;
                        setTopViewsTransparent(false, "");
                        setTopColumnsBgAlpha(1.0f, true);
                        setTopRedImgAlpha(1.0f, true);
                    }
                } else {//模糊头部
                    top_big_img.setVisibility(View.GONE);
                    top_big_img_style2.setVisibility(View.GONE);
                    top_big_img_style3.setVisibility(View.VISIBLE);
                    top_big_img_style3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The blurred variant is requested by appending blurUrlSuffix to the banner
                    // URL. The fixed 500x500 override lets Glide start the load without this
                    // target reporting a size through getSize.
                    Glide.with(mContext).load(imgUrl + AudioPlayerManager.blurUrlSuffix).diskCacheStrategy(DiskCacheStrategy.RESOURCE).
                            override(500, 500).into(new Target<Drawable>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed blur load falls back to the same opaque state as a banner
                            // with no colour.
                            hasBigBgPic = false;
                            setTopViewsTransparent(false, "");
                            setTopColumnsBgAlpha(1.0f, true);
                            setTopRedImgAlpha(1.0f, true);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            hasBigBgPic = true;
                            setTopViewsTransparent(true, ""); //设置透明
                            // Once the blur image is ready, the red top image is fully hidden
                            // (alpha 0) so the blurred image is visible.
                            setTopRedImgAlpha(0.0f, true);
                            setTopColumnsBgAlpha(0.6f, true);
                            top_big_img_style3.setImageDrawable(resource);
                            if (themeData.themeGray == 1) {
                                GrayscaleUtils.setGrayscale(top_big_img_style3);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(@Nullable Request request) {

                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return null;
                        }
                    });
                }
            } else {//当前页面是二级列表页
                // Second-level pages always get an opaque top, applied without animation.
                hasBigBgPic = false;
                setTopViewsTransparent(false, "");
                setTopRedImgAlpha(1.0f, false);
                setTopColumnsBgAlpha(1.0f, false);
            }
        }
    }

    public void setTopColumnsBgAlpha(float alpha, boolean isShowAnimation) {
    }

    /**
     * Shows or hides the toolbar area. The tab strip background comes from top_columns_bg on
     * column 0 and from top_column2_bg_color on the others. A theme-colour token maps to
     * dialogColor, and dark mode overrides the configured colour.
     */
    public void setTopLayoutShowOrHide(boolean isShow) {
        if (isShow) {
            if ((layout_toolbar_container != null && displayMode != 3)) {
                layout_toolbar_container.setVisibility(View.VISIBLE);//状态栏恢复
                if (left_navagation_menu_layout2.getVisibility() == View.VISIBLE) {
                    left_navagation_menu_layout2.setVisibility(View.GONE);
                }

                // When a big background has loaded, the status bar spacer is hidden so the image
                // reaches the top of the screen.
                if (TopBgisLoadSuccess) {//有大图背景
                    status_bar_view.setVisibility(View.GONE);
                } else {
                    status_bar_view.setVisibility(View.VISIBLE);//状态栏恢复
                }

                tabslide_bg.setVisibility(View.VISIBLE);
                if (currentIndex == 0) {
                    // With follow_banner_change on, the tab strip is transparent on column 0 so
                    // the banner colour shows behind it.
                    if (topNewSetting.follow_banner_change) {
                        tabslide_bg.setBackgroundColor(Color.TRANSPARENT);
                    } else if (!StringUtils.isEmpty(topNewSetting.top_columns_bg)) {
                        if (readApp.isThemeColor(topNewSetting.top_columns_bg)) {
                            tabslide_bg.setBackgroundColor(dialogColor);
                        } else {
                            tabslide_bg.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topNewSetting.top_columns_bg));
                        }
                    }
                } else {
                    if (readApp.isThemeColor(topNewSetting.top_column2_bg_color)) {
                        tabslide_bg.setBackgroundColor(dialogColor);
                    } else {
                        // An empty top_column2_bg_color falls back to opaque white.
                        tabslide_bg.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color) ? Color.parseColor(topNewSetting.top_column2_bg_color) : Color.WHITE));
                    }
                }
            } else {
                // A leftOrTab of "0" means the left navigation menu is used, so it is shown
                // whenever the toolbar is not.
                if ("0".equals(leftOrTab)) {//显示一级菜单
                    left_navagation_menu_layout2.setVisibility(View.VISIBLE);
                    if (aloneTopBar.getVisibility() == View.VISIBLE) {
                        alone_menu_layout.setVisibility(View.VISIBLE);
                    }
                }
                tabslide_bg.setVisibility(View.GONE);
                if (TopBgisLoadSuccess) {//有大图
                    status_bar_view.setVisibility(View.GONE);
                    if (topRedImg != null) {
                        if (currentIndex == 0) {
                            topRedImg.setVisibility(View.VISIBLE);  //显示大图
                        }
                    }
                } else {
                    status_bar_view.setVisibility(View.VISIBLE);//状态栏恢复
                }
            }
        } else {
            tabslide_bg.setVisibility(View.GONE);
            if (null != layout_toolbar_container) {
                layout_toolbar_container.setVisibility(View.GONE);
            }
            if ("0".equals(leftOrTab)) {
                left_navagation_menu_layout2.setVisibility(View.VISIBLE);
            }
            if (TopBgisLoadSuccess && topRedImg != null) {//有大图
                if (displayMode == 3) {
                    if (currentIndex != 0) {
                        topRedImg.setVisibility(View.GONE);  //收起大图
                    }
                }
            }
            // Columns with style "地方" hide the status bar spacer while the toolbar is hidden.
            if ("地方".equals(currentColumn.columnStyle)) {
                status_bar_view.setVisibility(View.GONE);
            } else {
                status_bar_view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the red top image alpha, clamped to [0, 1]. It does nothing until the top background
     * has loaded. An empty topBigImgUrl forces full opacity.
     */
    public void setTopRedImgAlpha(float alpha, boolean isShowAnimation) {//改变大图透明程度
        if (!TopBgisLoadSuccess) {
            return;
        }
        // The comparison happens before clamping. For example, 1.5 differs from a stored 1.0, so
        // it is clamped to 1.0 and applied again.
        if (alpha != lastRedImgAlpha) {
            if (StringUtils.isEmpty(topBigImgUrl)) {
                alpha = 1.0f;
            }
            if (alpha > 1.0f) {
                alpha = 1.0f;
            } else if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            if (topBgDrawable != null && topRedImg != null) {
                if (getCurrentTabSlideLayout() != null && !StringUtils.isEmpty(readApp.configBean.FenceSetting.custom_column_unselect_color)) { //设置文字颜色,透明度过度
                    // The tab text colour gets the opaque style only when alpha is exactly 1.0.
                    getCurrentTabSlideLayout().updateTabSelection(getCurrentTabSlideLayout().getCurrentTab(), 1.0 == alpha);
                }
                if (isShowAnimation) {
                    topRedImg.setAlpha(alpha);
                } else {
                    topRedImg.setAlpha(alpha);//改变透明的大图透明度
                }
            }
        }
        // Only animated calls record the alpha. A non-animated call therefore does not stop a
        // later animated call with the same value from being applied.
        if (isShowAnimation) {
            lastRedImgAlpha = alpha;
        }
    }

    /**
     * Switches the top bars between transparent (banner behind them) and opaque colours.
     * maxStatusColor, when non-empty, must be a colour string accepted by Color.parseColor. It
     * overrides the status bar colour in both branches.
     */
    public void setTopViewsTransparent(boolean isTrans, String maxStatusColor) {
        if (!StringUtils.isEmpty(maxStatusColor)) {
            if (readApp.isOneKeyGray) {
                maxStatusColor = "#999999";
            }
        }
        boolean needtToTrans = isTrans;
        // While the banner is not visible in the window, the opaque branch is always taken,
        // whatever isTrans says.
        if (!readApp.bannerInWindowsVisiable) {
            needtToTrans = false;
        }
        if (needtToTrans && hasBigBgPic) {//设置透明:背景色
            if (top_big_img_parent_layout.getVisibility() != View.VISIBLE) {
                top_big_img_parent_layout.setVisibility(View.VISIBLE);
            }
            // With no maxStatusColor this stays 0, which is fully transparent ARGB.
            int bg_color = 0;
            if (!StringUtils.isEmpty(maxStatusColor)) {//设置状态栏的颜色
                bg_color = Color.parseColor(maxStatusColor);
            }
            if (layout_toolbar_container != null) {
                layout_toolbar_container.setBackgroundColor(bg_color);//状态栏背景色
            }
            if (columns_parent_layout != null) {
                columns_parent_layout.setBackgroundColor(bg_color);
            }

            if (aloneTopBar != null) {//独立标题栏
                aloneTopBar.setBackgroundColor(bg_color);
            }
            int statusBarColor;
            // While the custom-column dialog is showing, the status bar keeps the theme colour so
            // it matches the dialog.
            if (customColumnShowing) {
                statusBarColor = dialogColor;//主题色
            } else {
                statusBarColor = bg_color;
            }
            status_bar_view.setBackgroundColor(statusBarColor);
        } else {//设置不透明： top_big_img_parent_layout
            if (top_big_img_parent_layout.getVisibility() != View.GONE) {
                top_big_img_parent_layout.setVisibility(View.GONE);
            }
            boolean themeColor = readApp.isThemeColor(topNewSetting.top_columns_bg);
            boolean tooltabThemeColor = readApp.isThemeColor(topNewSetting.top_column2_bg_color);
            int bg_color;
            if (currentIndex == 0) {//处于第一级栏目
                if (themeColor) {
                    bg_color = dialogColor;
                } else {
                    // On column 0, top_columns_bg is parsed without an emptiness check. It must be
                    // a theme token or a valid colour string.
                    bg_color = Color.parseColor(topNewSetting.top_columns_bg);
                }
            } else {
                if (tooltabThemeColor) {
                    bg_color = dialogColor;
                } else if (!StringUtils.isEmpty(topNewSetting.top_column2_bg_color)) {
                    bg_color = Color.parseColor(topNewSetting.top_column2_bg_color);
                } else {
                    bg_color = Color.WHITE;
                }
                if (readApp.isDarkMode) {
                    bg_color = getResources().getColor(R.color.item_bg_color_dark);
                }
            }

            // Status bar colour priority: an explicit maxStatusColor first. Next comes the unified
            // toolbar_status_color when the switch is off, except on "个人中心" columns. Then black or
            // white on column 0 with forceSetToolBarColor and no loaded background. The theme
            // colour is the last fallback.
            if (!StringUtils.isEmpty(maxStatusColor)) {
                bg_color = Color.parseColor(maxStatusColor);
                status_bar_view.setBackgroundColor(bg_color);//状态栏背景色
            } else if (!readApp.configBean.TopNewSetting.toolbar_status_color_switch && !currentColumn.columnStyle.equals("个人中心")) {//统一设置状态栏颜色
                status_bar_view.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));//状态栏
            } else if (currentIndex == 0 && !TopBgisLoadSuccess && readApp.configBean.FenceSetting.forceSetToolBarColor) {
                status_bar_view.setBackgroundColor(themeData.isDarkMode ? Color.BLACK : Color.WHITE);
            } else {
                status_bar_view.setBackgroundColor(dialogColor);//主题色
            }
            // 栏目区域和独立标题栏使用的背景色,一键变灰时默认透明
            int viewColor = 0;
            // In one-key grey mode (outside display mode 3), the column strip and title bar stay
            // transparent unless maxStatusColor was given. In that case they take the grey
            // "#999999" set above.
            if (readApp.isOneKeyGray && displayMode != 3) {
                if (currentIndex == 0 && readApp.isThemeColor(topNewSetting.top_style_bg)) {
                    bg_color = dialogColor;
                    if (!readApp.isOneKeyGray) {
                        viewColor = bg_color;
                    }
                } else if (!StringUtils.isEmpty(maxStatusColor)) {
                    viewColor = bg_color;
                }
            } else {
                viewColor = bg_color;
            }
            if (layout_toolbar_container != null && !readApp.isOneKeyGray) {
                // A white column colour, with banner following on and no loaded background, gives
                // the toolbar the top_style_bg colour instead of white.
                if (topNewSetting.follow_banner_change && !TopBgisLoadSuccess && (viewColor == Color.WHITE)) {
                    layout_toolbar_container.setBackgroundColor(readApp.isThemeColor(topNewSetting.top_style_bg)
                            ? dialogColor : Color.parseColor(topNewSetting.top_style_bg));
                }
            }
            if (columns_parent_layout != null) {
                // In dark mode, white is swapped for the dark item background before it is
                // applied.
                if (readApp.isDarkMode && viewColor == Color.WHITE) {
                    viewColor = getResources().getColor(R.color.item_bg_color_dark);
                }
                columns_parent_layout.setBackgroundColor(viewColor);
                if (aloneTopBar != null) {//独立页标题背景色
                    aloneTopBar.setBackgroundColor(viewColor);
                    // Title text and share icon use the theme colour on a white bar and white on
                    // any other colour, so they stay readable.
                    aloneTitle.setTextColor(viewColor == Color.WHITE ? dialogColor : Color.WHITE);
                    aloneRightShare.setColorFilter(viewColor == Color.WHITE ? dialogColor : Color.WHITE);//设置图标颜色
                }
            }
        }
    }

    /**
     * Position 0 is ignored. Other positions are applied after 300 ms, which gives the cached
     * fragment for columnID time to exist. Nothing happens if the activity is finishing or the
     * fragment is missing.
     */
    public void switchLv2Column(final int columnID, final int position) {
        if (position > 0) {
            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsViewPagerFragment fragment = (NewsViewPagerFragment) fragmentCache.get("" + columnID);
                    if (!isDestroyed() && !isFinishing() && fragment != null) {
                        String fragName = getClass().getName();
                        // If this activity is not the current one, all other activities are
                        // finished before the column is selected.
                        if (!fragName.contains(ActivityStackManager.getInstance().getCurrentName())) {
                            ActivityStack.getInstance().finishAllExcept(fragName);
                        }
                        fragment.selectColumnById(position);
                    }
                }
            }, 300);
        }
    }

    /**
     * homeLocationSet and currentColumn are updated unconditionally. The fragment swap, the new
     * location id and the reload happen only inside the fragment-manager check.
     */
    public void updateHomeLocationData(NewColumn column) {
        homeLocationSet = true;
        currentColumn = column;
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            // Cached fragments are keyed by the column id as a string.
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) fragmentCache.get("" + ReaderApplication.homeCurrentLocationId);
            if (fragment != null) {
                if (fragment.isDetached() || !fragment.isAdded()) {

                } else {
                    try {
                        fragmentManager.beginTransaction().remove(fragment);
                        if (!fragment.isDetached()) {
                            getSupportFragmentManager().beginTransaction().remove(fragment);
                            fragment.onDestroy();
                        }
                        // The cache entry for the old location id is dropped, so the old fragment
                        // is not reused under that key.
                        fragmentCache.remove("" + ReaderApplication.homeCurrentLocationId);
                        if (!fragmentManager.isDestroyed()) {
                            if (fragmentManager.isStateSaved()) {
                                fragmentManager.beginTransaction().commitNowAllowingStateLoss();
                            } else {
                                fragmentManager.beginTransaction().commitAllowingStateLoss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ReaderApplication.homeCurrentLocationId = column.columnID;
            loadColumnById(ReaderApplication.homeCurrentLocationId);
        }
    }

    private ImageView topRedImgSecondary;

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }


    private class HomeWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A finished load always stops the spinner. Lower progress shows it only after
            // isLoaded is set, so the first load never triggers the refresh indicator.
            if (newProgress == 100) {
                swipeRefreshWebview.setRefreshing(false);
            } else {
                if (!swipeRefreshWebview.isRefreshing()) {
                    if (isLoaded) swipeRefreshWebview.setRefreshing(true);
                }
            }
        }

        /**
         * 设置标题
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Skips empty titles and any title containing "http", so a page URL shown before the
            // real title never replaces the header.
            if (!StringUtils.isEmpty(title) && !title.contains("http")) {
                shequTitle.setText(title);
                //动态计算长度
                Rect bounds = new Rect();
                shequTitle.getPaint().getTextBounds(title, 0, title.length(), bounds);
                //第一步，先调整标题的默认长度
                ViewGroup.LayoutParams layoutParams = shequTitle.getLayoutParams();
                // Default width is screen width minus 138dp, e.g. 1080px at density 3 gives 1080 -
                // 414 = 666px.
                layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 138.0F);
                RelativeLayout.LayoutParams textViewParmLayout;
                shequTitle.setLayoutParams(layoutParams);
                // A title wider than the view is left-aligned beside the close button with a 15dp
                // right margin. Otherwise it is centred beside the back button with no margins.
                if (shequTitle.getWidth() < bounds.width()) {//标题文字宽度超过控件宽度
                    layoutParams = shequTitle.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 107.0F);
                    shequTitle.setLayoutParams(layoutParams);
                    shequTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textViewParmLayout = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    textViewParmLayout.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                    textViewParmLayout.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                    textViewParmLayout.setMargins(0, 0, DensityUtils.dp2px(mContext, 15.0F), 0);
                    setTitleParmLayout(textViewParmLayout);
                } else {
                    layoutParams = shequTitle.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 92.0F);
                    shequTitle.setLayoutParams(layoutParams);
                    shequTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    textViewParmLayout = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    textViewParmLayout.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                    textViewParmLayout.addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                    textViewParmLayout.setMargins(0, 0, 0, 0);
                    setTitleParmLayout(textViewParmLayout);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(
                com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // The same array callback is kept in two fields. Whichever one later delivers the
            // result should clear the other, or one selection could be reported twice.
            HomeActivityNew.this.filePathCallback = filePathCallback;
            uploadCallback = filePathCallback;
            openImageChooser();
            // Returning true tells the WebView this client will invoke the callback itself.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            super.openFileChooser(valueCallback, acceptType, capture);
            // The single-Uri callback from the older chooser entry points is kept separately from
            // the Uri[] callback.
            uploadCallbackAboveL = valueCallback;
            //其他版本展示文件系统
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            super.openFileChooser(valueCallback, acceptType);
            uploadCallbackAboveL = valueCallback;
            openImageChooser();
        }

        private HomeWebChromeClient() {
            // The base client gets the outer activity, which it needs to start the chooser.
            super(HomeActivityNew.this);
        }
    }


}

package com.raltetix.news.yuanherb.home.ui;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account2.UserAccountManager;
import app.adapter.ChannelGridAdapter;
import app.adapter.ChannelItemAdapter;
import butterknife.BindView;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.HashMap;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.crypto.ColumnPresenter;
import app.crypto.WxSubMsgPresenter;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.raltetix.news.yuanherb.Local.LocalFragment;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalListFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalParentFragment;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.topicPlus.fragment.TopicDiscussDetailFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import java.util.List;
import org.json.JSONObject;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import app.bean.NewsItem;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.animation.AnimationUtils;
import androidx.core.content.FileProvider;
import app.request.ApiClient;
import com.raltetix.news.yuanherb.base.PermissionActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.LocationHelper;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import android.view.LayoutInflater;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import ads.AdDialog;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import android.content.pm.ApplicationInfo;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.youth.banner.util.LogUtils;
import app.auth.OneKeyLoginHelper2;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.Address;
import app.account.WechatAuthHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import toast.ToastUtils;
import androidx.annotation.Nullable;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.adv.bean.UpdateAdvBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import app.layout.util.AudioPlayer;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import callback.DataCallback;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.google.gson.Gson;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import androidx.annotation.NonNull;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.res.ResourcesCompat;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import listener.OnTabSelectListener;
import share.ShareHelper;
import app.api.ColumnRepository;
import app.calendar.EpaperFragment;
import com.raltetix.news.yuanherb.base.ActivityStack;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import logging.ActivityStackManager;
import android.widget.Toast;
import android.content.res.Configuration;
import android.view.KeyEvent;
import lifecycle.ActivityResources;
import butterknife.OnClick;
import com.raltetix.news.yuanherb.audio.manager.AudioNotificationManager;
import com.raltetix.news.yuanherb.home.downTemplate.DownTemplateService;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.userCenter.UserCenterActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.mob.moblink.MobLink;
import app.audio.player.PlaybackEventDispatcher;
import app.epaper.presenter.EpaperNavigator;
import session.SessionState;
import app.monitor.MonitorTimer;
import click.ClickUtils;
import logging.NetworkState;
import share.ServerConfig;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.raltetix.news.yuanherb.activity.HelpActivity;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import java.util.Map;
import android.view.Gravity;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.util.StatusBarUtil;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Home screen that handles clicks, drawer, drag-grid, WeChat activity and column callbacks, and
 * scene restore in one activity. The status bar colour depends on the selected tab and the theme
 * configuration.
 * <p>
 * 模块功能: 应用主界面
 * <p>
 * Home screen that shows one column at a time in R.id.container. Each column style maps to one
 * fragment type. Fragments are created once per column id, cached in a per-type map, and reused on
 * later visits.
 * <p>
 * Home screen activity. It builds a bottom tab bar of at most five columns, shows and hides the
 * community web layer, and posts which column is currently visible.
 * <p>
 * Home screen: picks its layout from the scroll setting, applies the theme from cached config,
 * chooses a location-based default column and reacts to EventBus events.
 * <p>
 * Home screen that keeps one fragment per column ID in the maps below. Which map holds a column's
 * fragment depends on the kind of column.
 * <p>
 * Home screen that loads the column list, builds the bottom tabs and opens the default column. It
 * also resets state on logout and returns to the first column when the monitor timer fires.
 * <p>
 * 首页
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {
    /**
     * This is static, so it is shared by every instance and holds the value from the latest launch
     * extras.
     */
    /**
     * Static, so the value is shared across instances and survives this activity being recreated.
     */
    public static boolean isMagicWindowCome;
    public static final int REQUEST_CODE = 1234;
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public UserCenterFragment2 userCenterFragmentK;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.home_layout)
    RelativeLayout home_layout;
    public View tabslide_parent_layout;
    @BindView(R.id.img_left_navagation_back)
    ImageView back_btn;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    private ActionBar actionBar;
    //标题
    TextView titleTextView;
    @BindView(R.id.text_title)
    TextView textTitle;
    TabSlideLayout tabSlideLayout;
    @BindView(R.id.more_category_text)
    public TextView more_category_text;
    @BindView(R.id.more_category_tip_text)
    public TextView more_category_tip_text;
    @BindView(R.id.my_category_text)
    public TextView my_category_text;
    @BindView(R.id.my_category_tip_text)
    public TextView my_category_tip_text;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    private WebView webView;
    public View bottomBarView, bottomBarView2;
    View dividerView;
    public ArrayList<RelativeLayout> bottomTabView = new ArrayList<>();
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList<>();
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    public ImageView imgNewsSubcribe;
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    public View includeHomeToorbarCustomizeHead;
    public View home_toorbar_customize_layout;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
    //底部导航条
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @BindView(R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;
    @BindView(R.id.huashu_splash_view)
    FrameLayout huashuSplashView;

    private ImageView imgNew;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.custom_tip_text1)
    public TextView custom_tip_text1;
    @BindView(R.id.custom_tip_text2)
    public TextView custom_tip_text2;
    @BindView(R.id.custom_tip_text3)
    public TextView custom_tip_text3;
    @BindView(R.id.custom_channel_text1)
    public TextView custom_channel_text1;
    @BindView(R.id.custom_channel_text2)
    public TextView custom_channel_text2;
    @BindView(R.id.custom_channel_text3)
    public TextView custom_channel_text3;

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @BindView(R.id.custom_gridview1)
    public CustomGridView custom_gridview1;
    @BindView(R.id.custom_gridview2)
    public CustomGridView custom_gridview2;
    @BindView(R.id.custom_gridview3)
    public CustomGridView custom_gridview3;

    @BindView(R.id.moreNodata1)
    public TextView moreNodata1;
    @BindView(R.id.moreNodata2)
    public TextView moreNodata2;
    @BindView(R.id.moreNodata3)
    public TextView moreNodata3;

    @BindView(R.id.moreNodata)
    public TextView moreNodata;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    @BindView(R.id.shequ)
    RelativeLayout shequ;

    @BindView(R.id.custom_layout1)
    public LinearLayout custom_layout1;
    @BindView(R.id.custom_layout2)
    public LinearLayout custom_layout2;
    @BindView(R.id.custom_layout3)
    public LinearLayout custom_layout3;

    //工具栏
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    public ChannelGridAdapter aboveAdapter;
    public ChannelItemAdapter underColumnAdapter;
    public ChannelItemAdapter customColumnAdapter1;
    public ChannelItemAdapter customColumnAdapter2;
    public ChannelItemAdapter customColumnAdapter3;
    ImageView searchIcon;
    ImageView middleIcon;
    ImageView bottomImage;
    ImageView bottomImage2, bottomImage3, bottomImage4;
    ImageView topBarIconB, topBarIconA, commonWebviewBackMenu, commonWebviewCloseMenu;
    ImageView toolbarBgImageAlt;
    FrameLayout altBgFrame;
    //内容页广告的容器
    FrameLayout adContainer;
    FrameLayout fragmentContainerLeft;
    FrameLayout bottomContainer;
    LinearLayout bottomBar, toolbarLeftLayout;
    private LinearLayout leftSearchLayout;
    TypefaceTextView searchHintText;
    private RelativeLayout rightLayout;
    RelativeLayout bottomLeftLayout, leftBackRefreshLayout, bottomBarInnerLayout;
    ImageView searchNavMenu;
    ImageView extraToolbarIcon;
    ImageView midPicNew, midPicHot, bottomPicNew, bottomPicFind,
            logoImage, topRightImage;
    RelativeLayout navMenuLayout;
    private String currentColumnName;
    //底部图标
    private ArrayList bottomIcons = new ArrayList();
    //底部文字
    private ArrayList bottomTitles = new ArrayList();

    public Account account = null;
    /**
     * Pending callback that receives an array of Uri; answered once, then cleared.
     */
    private ValueCallback uploadMessage;
    /**
     * Pending callback that receives a single Uri; answered once, then cleared.
     */
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    private String magicWindowType = "";
    private String magicWindowId = "";
    // 栏目显示模式
    /**
     * When this is "1", the tab whose index matches defaultTabId gets dialogColor in the status
     * bar.
     */
    private String columnDisplayMode = "0";
    private String menuSideFlag = "0";
    /**
     * Holds the decimal text of a tab index, because updateStatusBar compares it with "" +
     * currentIndex.
     */
    private String defaultTabId = "1";
    private final int initialIndex = 300;
    private String myCategoryTitle = "我的";
    private boolean isSubscribeShown = false;
    /**
     * Used as the personal-centre tab icon when that tab is selected.
     */
    //个人中心选中时的图标地址
    private String pendingUrl = null;
    /**
     * Used as the personal-centre tab icon when that tab is not selected.
     */
    //个人中心未选中时的图标地址
    private String pendingTitle = null;
    private ConfigResponse configResponse = new ConfigResponse();
    String currentTag;
    TextView columnEditorTitle;
    private boolean isScrollHeaderShown = false;
    // 是否有微信活动消息
    /**
     * 微信是否需要显示红点
     */
    /**
     * Set true whenever a WeChat message with a positive id arrives, even if the badge stays
     * hidden.
     */
    private boolean hasWxMsg = false;
    private boolean isLocationColumnNaviMode = false;
    private String newColumnAPIUrl = "";

    String currentColumnUrl;
    String lastUrl = "";
    GradientDrawable toolbarBgDrawable = new GradientDrawable();
    GradientDrawable rightTabDrawable = new GradientDrawable();
    int statusBarHeight = 0;
    boolean hasThemeBg = false;
    private boolean hasCustomColumn = true;
    //第一次获取焦点
    private boolean firstFocus = true;
    //顶部背景加载完成
    private boolean hasTopBackground = false;
    //是否有定位区
    private boolean hasLocationColumn = false;
    //保存当前的Column
    private NewColumn currentColumn;

    private ImageView orderTipImg;
    private ImageView orderTipImgAlt;
    private ImageView navLeftBg;
    private ImageView normalStyleTopBg = null;
    private Drawable defaultBackground = null;
    private Drawable topBackground = null;
    //顶部菜单功能配置（老样式使用）
    private ConfigBean.TopOldSettingBean topOldSetting;

    private Bundle extras;
    public boolean firstAutoSelectBottomColumn = false;
    private int selectedColumnId;
    private ColumnPresenter badgePresenter;
    private boolean hasUnreadReply = false;
    private WxSubMsgPresenter wxSubMsgPresenter;
    // 默认地区（通过接口获取）
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    /**
     * Keeps the last entity passed to updateWxMsg, including one with no positive message id.
     */
    private HomeWxResponse.WxListEntity wxActivityInfo;
    private boolean isLocationDataUpdated;
    private ConfigResponse.AdvEntity advEntity;
    SplashBean splashBean;
    Scene scene;

    private long lastClickTime = 0L;
    private Bitmap bgBitmap = null;
    private boolean hasAdArticleContent = false;

    private long lastRefreshTime = 0L;
    //当前选中栏目
    /**
     * Index 0 is the first tab. It gates the WeChat message badge, the user info fetch, and the
     * status bar colour when the jrnsh config is open.
     */
    public int currentIndex = 0;
    private int currentColumnId = -1;
    private boolean hasLoaded = false;
    private boolean isInitialized = false;

    ClientInfoUploader presenter;

    private boolean isBottomTabSelected = false;
    boolean isPageError = false;

    /**
     * When this is 0, leaving the first column may drop the cached location column fragment, as
     * handled in showColumn.
     */
    /**
     * Index in LocationColumnHelper items that holds the location column.
     */
    /**
     * Index of the tab that is raised while isLocationColumnNaviMode is set.
     */
    /**
     * Index of the location column in LocationColumnHelper items.
     */
    //定位区栏目所在位置
    public int LocationColumnPos = -1;

    private boolean exitGuard = false;

    /**
     * Holds a color int, despite the name.
     */
    int bottomTabIndex;
    View headerView;
    ValueCallback uploadCallback;

    private ArrayList columnList;

    private int completeState = 0;
    private final int configHeight = 0;
    private final int maxColumnCount = 1;

    private final int defaultTabIndex = 500;

    private boolean isCsxw = false;

    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;

    /**
     * 是否是登录返回页面
     */
    public boolean isLoginReturn = false;
    public boolean isFirstLoadUrl = true;
    private boolean isSupportBlur = false;

    Boolean isSwitchSeleteIndex = Boolean.TRUE;
    private boolean isFirstLoadChannelData = true;

    private int bottomBarHeight = 0;
    private int topBarHeight = 0;
    private int columnCount = 0;
    private int lastSelectedIndex = -1;
    private boolean isFirstResume = true;
    private boolean isRefreshing = false;
    private boolean isColumnEditing = false;
    private int lastTopIndex = -1;
    private int lastBottomIndex = -1;
    private boolean isHomeReselected = false;
    private String selectedColumnFlag = "0";
    /**
     * The tab index from the previous performClickForScrollModel call, used to detect a reselected
     * tab.
     */
    //记录上一条栏目
    public int lastCurrIndex = -1;
    private boolean isFirstShow = true;
    private boolean pendingSwitch = false;
    private boolean firstLoadPending = true;
    //记录外链栏目index
    public int storePageIndex = -1;

    private HashMap firstCacheMap = new HashMap<>();
    private HashMap secondCacheMap = new HashMap<>();
    private HashMap thirdCacheMap = new HashMap<>();
    private HashMap fourthCacheMap = new HashMap<>();
    private HashMap fifthCacheMap = new HashMap<>();
    private HashMap sixthCacheMap = new HashMap<>();
    private HashMap seventhCacheMap = new HashMap<>();
    private HashMap eighthCacheMap = new HashMap<>();
    private HashMap ninthCacheMap = new HashMap<>();
    private HashMap tenthCacheMap = new HashMap<>();
    private HashMap eleventhCacheMap = new HashMap<>();
    private HashMap twelfthCacheMap = new HashMap<>();
    private HashMap thirteenthCacheMap = new HashMap<>();
    private HashMap fourteenthCacheMap = new HashMap<>();
    private HashMap fifteenthCacheMap = new HashMap<>();
    private HashMap sixteenthCacheMap = new HashMap<>();
    private HashMap seventeenthCacheMap = new HashMap<>();
    private HashMap eighteenthCacheMap = new HashMap<>();
    private HashMap nineteenthCacheMap = new HashMap<>();
    private HashMap twentiethCacheMap = new HashMap<>();
    private HashMap twentyFirstCacheMap = new HashMap<>();
    private HashMap twentySecondCacheMap = new HashMap<>();
    private HashMap twentyThirdCacheMap = new HashMap<>();
    private HashMap twentyFourthCacheMap = new HashMap<>();
    private HashMap twentyFifthCacheMap = new HashMap<>();
    private HashMap twentySixthCacheMap = new HashMap<>();
    private HashMap twentySeventhCacheMap = new HashMap<>();
    private HashMap twentyEighthCacheMap = new HashMap<>();
    private HashMap twentyNinthCacheMap = new HashMap<>();
    private HashMap thirtiethCacheMap = new HashMap<>();
    private HashMap thirtyFirstCacheMap = new HashMap<>();
    private HashMap thirtySecondCacheMap = new HashMap<>();
    private HashMap thirtyThirdCacheMap = new HashMap<>();
    private HashMap thirtyFourthCacheMap = new HashMap<>();
    private HashMap thirtyFifthCacheMap = new HashMap<>();

    private void updateWxMsg(HomeWxResponse.WxListEntity entity) {
        wxActivityInfo = entity;
        // The badge is shown only on the first tab (currentIndex 0), and only for a positive
        // message id. A zero or negative id leaves the badge, hasWxMsg and grayscale untouched,
        // but the entity is still stored in wxActivityInfo.
        if (entity.getWxMsgID() > 0) {
            if (currentIndex == 0) {
                imgWxHomeMsg.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(entity.getWxMsgImg())) {
                    Glide.with(mContext)
                            .load(entity.getWxMsgImg())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(imgWxHomeMsg);
                } else {
                    hasWxMsg = false;
                }
            }
        }
        // This check runs whether or not currentIndex is 0. So whenever the message id is
        // positive, hasWxMsg ends up true and grayscale is applied, even if the badge stayed
        // hidden on another tab or had no image to load.
        if (entity.getWxMsgID() > 0) {
            hasWxMsg = true;
            if (themeData.themeGray == 1){
                GrayscaleUtils.setGrayscale(imgWxHomeMsg);
            }
        }
    }

    private void loadAccountInfo() {
        // This runs the success path only when the account exists and reports success. Any other
        // result goes to the logout cleanup.
        account = getAccountInfo();
        if (account != null && account.isSuccess()) {
            if (StringUtils.isEmpty(account.getNickName()) &&
                    !StringUtils.isEmpty(account.getMobile())) {
                String vipNo = account.getMobile();
                // The nickname falls back to "读者" plus the last six characters of the mobile
                // number. For example, mobile "12345678901" gives substring(5, 11), so the
                // nickname becomes "读者678901". The fallback applies only when the nickname is
                // empty and a mobile number is present.
                String mobileSuffix = vipNo.substring(account.getMobile().length() - 6, account.getMobile().length());
                account.setNickName("读者" + mobileSuffix);
            }
            // loggedIn is static, so the flag is shared by every component that reads
            // UserAccountManager and outlives this activity.
            UserAccountManager.loggedIn = true;
            // hybridLoggedIn is only ever set to true here, never cleared, so a value left from an
            // earlier third-party login stays set.
            if (account.isIsThirdPartyLogin()) {
                UserAccountManager.hybridLoggedIn = true;
            }

            if (UserAccountManager.loggedIn && account != null) {
                Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-JifenBehaviorService-login");
                UserBehaviorManager.getInstance().commitBehavior("2", "0");
                // User base info is fetched only while the first tab is selected. Behaviour commit
                // "2", "0" is sent on every successful load.
                if (this.currentIndex == 0)
                    UserBehaviorManager.getInstance().fetchUserBaseInfo("" + readApp.getAccountInfo().getUid());
            }
            EventBus.getDefault().postSticky(new CommonHolder.AccountHolder(account));
        } else {
            // A missing or unsuccessful account clears the cached login data instead of keeping
            // stale state. The static login flags are not set on this path.
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
        }
    }


    private void updateStatusBar() {
        // Nothing is changed on devices that cannot colour the status bar. Every later step
        // assumes this check passed.
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            // This flag must be set before setStatusBarColor at the end of the method, or the
            // window does not draw the bar background and the colour has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Color.parseColor throws IllegalArgumentException for a malformed colour string, so
            // both toolbar_status_color and theme_color must be valid colour strings.
            int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            // In this mode the first tab (currentIndex 0) also gets dialogColor. Outside this mode
            // only the default tab, or a status colour equal to the theme colour, does.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // defaultTabId is compared as text with the decimal form of currentIndex. For
                // example, "1" matches only when currentIndex is 1.
                if (currentIndex == 0
                        || ("1".equals(columnDisplayMode) && defaultTabId.equals("" + currentIndex))
                        || color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            } else {
                if (("1".equals(columnDisplayMode) && defaultTabId.equals("" + currentIndex))
                        || color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
            }

            // The gray theme forces dialogColor no matter which tab is selected. It also replaces
            // the visibility flags set above.
            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                color = dialogColor;
            }

            // A theme background or top image overrides every earlier colour choice, including the
            // gray theme, with a transparent status bar so the background shows through.
            if (hasThemeBg || !StringUtils.isEmpty(themeData.themTopBg)) {
                color = getResources().getColor(R.color.transparent);
            }
            // dark status bar icons on a white status bar
            if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(color);
        }
    }

    /**
     * Width of the logo as last laid out, in pixels. It is reused by the fast path in loadTopLogo.
     */
    private int lastScrollPosition;

    /**
     * 顶部栏目图标布局
     */
    ImageView bottomIcon;
    /**
     * Height of the logo as last laid out, in pixels. A value of 0 means no size has been cached
     * yet.
     */
    private int logoHeight;

    private void loadTopLogo(final ImageView logo) {
        // Guards against Glide or layout callbacks arriving after the activity is gone.
        if (logo == null || isDestroyed() || mContext == null)
            return;
        ThemeData themeData = this.themeData;
        if (themeData == null || StringUtils.isBlank(themeData.themeTopLogo)) {
            // With no theme logo, the built-in header icon is used, chosen by news_head_icon_style
            // (1 picks the new style).
            logo.setImageDrawable(getResources().getDrawable((readApp.configBean.TopNewSetting.news_head_icon_style == 1) ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            return;
        }
        // Fast path: reuse the drawable and size cached by an earlier load, with no request and no
        // layout wait. Only static images are cached, so a GIF logo always takes the Glide path.
        if (backgroundDrawable != null && logoHeight > 0) {
            ViewGroup.LayoutParams layoutParams = logo.getLayoutParams();
            layoutParams.height = logoHeight;
            layoutParams.width = lastScrollPosition;
            logo.setLayoutParams(layoutParams);
            logo.setImageDrawable(backgroundDrawable);
        } else {
            logo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(this.themeData.themeTopLogo)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    showDrawable(resource, transition);
                }

                public void showDrawable(final Drawable drawable, final Transition<? super Drawable> transition) {
                    // Sizing waits for a layout pass so the logo's layout params exist when they
                    // are changed. The listener removes itself first so the code runs once per
                    // load.
                    logo.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    logo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int realWidth = 0, realHeight = 0;
                                    if (drawable instanceof BitmapDrawable) {
                                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                        // A missing or recycled bitmap leaves the logo as it was
                                        // and caches nothing.
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            realWidth = bitmap.getWidth();
                                            realHeight = bitmap.getHeight();
                                        } else {
                                            return;
                                        }
                                    } else if (drawable instanceof GifDrawable) {
                                        GifDrawable gifDrawable = (GifDrawable) drawable;
                                        realHeight = gifDrawable.getIntrinsicHeight();
                                        realWidth = gifDrawable.getIntrinsicWidth();
                                    } else {
                                        // Bounds may be empty if they were never set. Then both
                                        // sizes are 0 and the uncapped branch is taken.
                                        Rect bounds = drawable.getBounds();
                                        realHeight = bounds.height();
                                        realWidth = bounds.width();
                                    }
                                    boolean needLimitSize = false;
                                    // 80 is in pixels, not dp.
                                    if (realHeight > 80) {
                                        // scale the logo down to a height of 80 keeping its aspect ratio
                                        float ratio = realWidth / (realHeight / 80f);
                                        if ("1".equals(currentColumnName) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                            if ("0".equals(columnDisplayMode)) {
                                                DensityUtils.dp2px(mContext, 46);
                                                DensityUtils.dp2px(mContext, 10);
                                            }
                                        }
                                        ViewGroup.LayoutParams para;
                                        para = logo.getLayoutParams();
                                        para.width = (int) ratio;
                                        para.height = 80;
                                        logo.setLayoutParams(para);
                                        logoHeight = para.height;
                                        lastScrollPosition = para.width;
                                    } else {
                                        int halfWidth = readApp.screenWidth / 2;
                                        if ("1".equals(currentColumnName) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                            if ("0".equals(columnDisplayMode)) {
                                                // Reserves room for the toolbar icons. For example,
                                                // a 1080 px screen at density 3 gives 540 - (138 +
                                                // 30) = 372.
                                                halfWidth -= DensityUtils.dp2px(mContext, 46) + DensityUtils.dp2px(mContext, 10);
                                            }
                                            if (realWidth > halfWidth)
                                                needLimitSize = true;
                                        } else if ("1".equals(currentColumnName)) {
                                            if (realWidth > halfWidth)
                                                needLimitSize = true;

                                        }
                                        ViewGroup.LayoutParams para;
                                        para = logo.getLayoutParams();
                                        para.width = needLimitSize ? halfWidth : realWidth;
                                        // When capped, both sides become halfWidth, so the logo is
                                        // laid out square.
                                        para.height = needLimitSize ? halfWidth : realHeight;
                                        if (readApp.olderVersion) {
                                            // Adds 12dp to the width and keeps the aspect ratio.
                                            // For example, 200x80 (ratio 2.5) at density 3 becomes
                                            // 236x94.
                                            float logoSize = (float) para.width / para.height;
                                            para.width += DensityUtils.dp2px(mContext, 12);
                                            para.height = (int) (para.width / logoSize);
                                        }
                                        logo.setLayoutParams(para);
                                        logoHeight = para.height;
                                        lastScrollPosition = para.width;
                                    }
                                    // The GIF is loaded again straight into the view so Glide
                                    // manages its playback there. It is not stored in
                                    // backgroundDrawable.
                                    if (drawable instanceof GifDrawable) {
                                        Glide.with(mContext).asGif().load(HomeActivity.this.themeData.themeTopLogo).into(logo);
                                    } else {
                                        backgroundDrawable = drawable;
                                        logo.setImageDrawable(drawable);
                                    }
                                }
                            });
                }

                @Override
                public void onLoadFailed(final Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The fallback is always the new-style icon, whatever news_head_icon_style
                    // says, unlike the blank-logo case above.
                    logo.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
                }
            });

        }
    }

    private void adjustToolbarPadding() {
        // && binds tighter than ||, so the padding applies when there is neither a top background
        // nor a theme top background, or whenever the current index is not 0.
        if (!hasTopBackground && StringUtils.isBlank(themeData.themTopBg) || currentIndex != 0) {
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    /**
     * 设置主题皮肤
     */
    private void applyToolbarTheme() {
        // Everything here applies only when currentColumnName is "1". Later blocks overwrite
        // colors set by earlier ones, so their order decides the result.
        if ("1".equalsIgnoreCase(currentColumnName)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                bottomIcon.setBackgroundColor(dialogColor);
                searchIcon.setBackgroundColor(dialogColor);
            } else {
                if (themeData.themeGray != 1) {
                    // Color.parseColor throws IllegalArgumentException on a malformed color
                    // string. Dark mode changes only bottomIcon's background and tint, not
                    // searchIcon's.
                    bottomIcon.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg));
                    searchIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }
            }
            bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : iconColor)));
            searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));
            // The second header style applies only on index 0 with isShowToolsBarHeader set to
            // "1". It replaces the backgrounds and tints set just above.
            if ("1".equalsIgnoreCase(currentColumnName) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && currentIndex == 0) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    bottomIcon.setBackgroundColor(dialogColor);
                    searchIcon.setBackgroundColor(dialogColor);
                } else {
                    if (themeData.themeGray != 1) {
                        bottomIcon.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                        searchIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                    }
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else {
                    if (themeData.themeGray != 1) {
                        bottomIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                        searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                    }
                }
                // In gray theme the configured colors are skipped entirely. White and dialogColor
                // are used instead.
                if (themeData.themeGray == 1) {
                    searchIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    bottomIcon.setColorFilter(getResources().getColor(R.color.white));
                    searchIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    searchIcon.setBackgroundColor(dialogColor);
                }
            }
            // Runs last, so gray theme has the final say on bottomIcon's background.
            if (themeData.themeGray == 1) {
                if ("1".equalsIgnoreCase(currentColumnName)) {
                    bottomIcon.setBackgroundColor(Color.WHITE);
                    bottomIcon.setColorFilter(dialogColor);
                } else {
                    bottomIcon.setBackgroundColor(dialogColor);
                }
            }
        }
    }
    RelativeLayout topLayout;
    ImageView homeMsgView;
    private LinearLayout toolbarLayout;
    ImageView imgScoreMallRight; // 积分商城右侧按钮
    private int selectedPosition;
    private ImageView floatingMsgIcon;
    View bottomView;
    public HomeUserCenterFragment userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;
    private FragmentManager fragmentManager;
    /**
     * Each raw map is keyed by the column id as text and holds fragments of one type, or of
     * closely related types, for that style.
     */
    private HashMap columnLoadedMap;
    private HashMap columnLinkMap;
    private HashMap columnViewMap;
    private HashMap activitiesFragments;
    private HashMap columnCacheMap;
    private HashMap columnSignMap;
    private HashMap bookCaseFragments;
    private HashMap columnBadgeMap;
    private HashMap columnErrorMap;
    private HashMap columnExtraMap;
    private HashMap columnTitleMap;
    private HashMap columnRefreshMap;
    private HashMap columnGroupMap;
    private HashMap columnChildMap;
    private HashMap baoliaoListFragments;
    private HashMap columnDataMap;
    private HashMap politicalTabFragments;
    private HashMap columnViewMap2;
    private HashMap quaneRioFragments;
    private HashMap columnMarkMap;
    private HashMap columnBadgeMap2;
    private HashMap columnSignMap2;
    private HashMap columnLinkMap2;
    private HashMap columnMetaMap;
    private HashMap columnHintMap2;
    private HashMap columnIndexMap;
    private HashMap topicDetailFragments;
    private HashMap columnSlotMap;
    private HashMap columnPosMap;
    private HashMap columnIndexMap2;
    private HashMap columnCodeMap;
    private HashMap askPoliticalListFragments;
    private HashMap askPoliticalParentFragments;
    private HashMap audioFragments;
    private String currentFragmentKey;

    /**
     * Switches the container to the given column. index is the column's position, and parentId -1
     * turns off click tracking. columnStyle must be non-null, because it is compared directly at
     * the end of the method.
     */
    private void showColumn(NewColumn column, int index, int parentId) {
        // 设置当前的栏目id
        currentColumnId = column.columnID;
        // 使用栏目id做定位
        String key = currentColumnId + "";
        // The tag equals the key, so the fragment manager's fragments can be matched back to a
        // column id, as the location column loop does.
        String tag = currentColumnId + "";
        String columnName = column.columnName;
        String columnStyle = column.columnStyle;
        // 设置Toolbar的值
        setToolBarShowContent(column);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // hideFragments works on the same transaction before any branch adds to it, so its changes
        // and the shown column go through together.
        hideFragments(transaction);
        EventBus.getDefault().post(new CommonHolder.SizeHolder(parentId, index));

        // "0" is used for every style except 新闻icon. 新闻icon gives "1", or "2" when
        // currentColumnName is "1" and index is 0. currentColumnName must be non-null for 新闻icon
        // columns.
        String isShowIcon = "0";
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            isShowIcon = "1";
            if (currentColumnName.equals("1") && index == 0) {
                isShowIcon = "2";
            }
        }
        // This applies only when leaving index 0 while the location column sits at position 0, its
        // data has not been updated, and at least one news fragment is cached. The fragment tagged
        // with the location column's id is handed to this transaction, and its columnOrderMap
        // entry is dropped. Returning to that column then builds a new NewsViewPagerFragment
        // instead of reusing the old one.
        if (index != 0 && LocationColumnPos == 0 && !isLocationDataUpdated && columnOrderMap.size() > 0 && ReaderApplication.homeLocationColumn != null) {
            List fragmentList = fragmentManager.getFragments();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment others_with_tag = (Fragment) fragmentList.get(i);
                // Tags are compared case-insensitively against the location column id, and only
                // the first match is handled. Fragments added without a tag are skipped.
                if (null != ReaderApplication.homeLocationColumn && null != others_with_tag.getTag() && others_with_tag.getTag().equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID() + "")) {
                    transaction.remove(others_with_tag);
                    break;
                }
            }
            columnOrderMap.remove(ReaderApplication.homeLocationColumn.getColumnID() + "");
        }
        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) { // 新闻、新闻icon


            if (columnOrderMap.get(key) != null) {

                // updateCurrentColumnAdv is called only on reuse; a newly created fragment does not receive
                // it.
                transaction.show((Fragment) columnOrderMap.get(key));
                ((NewsViewPagerFragment) columnOrderMap.get(key)).updateCurrentColumnAdv();
            } else {
                NewsViewPagerFragment fragment;

                // News fragments always get the host views and the floating message icon, whatever
                // the scroll config or index.
                fragment = new NewsViewPagerFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0, layoutContainer, imgFloatingHomeMsg);


                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                // Example: with LocationColumnPos 0, only the column at index 0 is marked as the
                // home location column.
                bundle.putBoolean("isHomeLocation", (index == LocationColumnPos)); // 首页是否定位栏目

                bundle.putSerializable("column", column);
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                // The map entry is written as soon as the fragment is created. This is what lets
                // the next call for the same key take the reuse path.
                columnOrderMap.put(key, fragment);
            }

            // This check runs before the transaction at the end of the method takes effect. A
            // fragment created in this call is not hidden yet, so the scroll-to-top event is
            // always posted on first show. For a reused fragment, the result depends on the state
            // it was left in by earlier switches.
            if (!((NewsViewPagerFragment) columnOrderMap.get(key)).isHidden()) {
                Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ListViewToTopMessageEvent-" + key);
                postVisibleColumnEvent();
            }
        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
            if (activitiesFragments.get(key) != null) {
                transaction.show((Fragment) activitiesFragments.get(key));
            } else {
                ActivitesViewPagerFragment fragment;
                // This pattern repeats in most branches. The host views are passed only when
                // FenceSetting.isScroll is on, the column is at index 0, and isShowToolsBarHeader
                // is "1"; otherwise the no-arg constructor is used. isShowToolsBarHeader must be
                // non-null whenever isScroll is on.
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ActivitesViewPagerFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                bundle.putBoolean("isLvOneColumn",true); //是否属于主列表一级分类
                fragment.setArguments(bundle); // 传递fragment
                activitiesFragments.put(key, fragment);
                transaction.add(R.id.container, fragment, tag);
            }
        } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
            // 地方 fragments never get the host views. spanCount comes from lifeColumnRowNum.
            if (columnCacheMap.get(key) != null) {
                transaction.show((Fragment) columnCacheMap.get(key));
            } else {
                LocalFragment fragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putInt("spanCount", column.lifeColumnRowNum);

                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                fragment.setArguments(bundle); // 传递fragment
                columnCacheMap.put(key, fragment);
                transaction.add(R.id.container, fragment, tag);
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            //数字阅读
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                if (columnViewMap.get(key) != null) {
                    transaction.show((Fragment) columnViewMap.get(key));
                } else {
                    com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment fragment = new com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putBoolean("isHome", true);
                    bundle.putString("leftOrTab", columnDisplayMode);
                    bundle.putString("ColumnLvPosition", "1"); //栏目所处层级
                    bundle.putBoolean("showDotStarted", hasUnreadReply);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", key);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle); // 传递fragment
                    columnViewMap.put(key, fragment);
                    transaction.add(R.id.container, fragment, tag);
                    currentFragmentKey = tag;
                }
            } else {
                if (columnLinkMap.get(key) != null) {
                    transaction.show((Fragment) columnLinkMap.get(key));
                } else {
                    EpaperFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll && index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new EpaperFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new EpaperFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putString("leftOrTab", columnDisplayMode);
                    bundle.putBoolean("showDotStarted", hasUnreadReply);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", key);
                    fragment.setArguments(bundle); // 传递fragment
                    columnLinkMap.put(key, fragment);
                    transaction.add(R.id.container, fragment, tag);
                    currentFragmentKey = tag;
                }
            }


        } else if ("服务".equalsIgnoreCase(column.columnStyle)) {

            if (columnSignMap.get(key) != null) {
                transaction.show((Fragment) columnSignMap.get(key));
            } else {
                HomeServiceFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeServiceFragment();
                    }
                } else {
                    fragment = new HomeServiceFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", false); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                // The 服务 and 服务分类 branches pass a converted bean under "Column" with a capital C,
                // and the receiver must read that key. 服务 alone sends isHomeScroll false.
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnSignMap.put(key, fragment);
            }
        } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
            if (columnBadgeMap.get(key) != null) {
                transaction.show((Fragment) columnBadgeMap.get(key));
            } else {
                ColumnServiceFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ColumnServiceFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new ColumnServiceFragment();
                    }
                } else {
                    fragment = new ColumnServiceFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnBadgeMap.put(key, fragment);
            }
        } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
            if (bookCaseFragments.get(key) != null) {
                transaction.show((Fragment) bookCaseFragments.get(key));
            } else {
                HomeServiceBookCaseFragment fragment = null;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceBookCaseFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                } else {
                    fragment = new HomeServiceBookCaseFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                // The book case fragment reads the column under "NewColumn", not "column".
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                bookCaseFragments.put(key, fragment);
            }
        } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
            // keyword must hold a JSON object. A null or non-JSON keyword lands in the catch and
            // takes the non-isYouZan path. isYouZan is true only when the value is exactly 1; a
            // missing key defaults to 0.
            boolean isYouZan = false;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(column.keyword);
                isYouZan = jsonObject.optInt("isYouZan", 0) == 1;

                // getInt throws when this key holds a non-numeric value. The catch then forces
                // isYouZan back to false, even if the flag read just above was 1.
                if (jsonObject.has("hyrb" + "hstv")) {
                    jsonObject.getInt("hyrb" + "hstv");
                }
            } catch (Exception e) {
                isYouZan = false;
            }


            if (isYouZan) {
                if (columnGroupMap.get(key) != null) {
                    transaction.show((Fragment) columnGroupMap.get(key));
                } else {
                    YouzanFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new YouzanFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new YouzanFragment();
                        }
                    } else {
                        fragment = new YouzanFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, fragment, tag);
                    columnGroupMap.put(key, fragment);
                }
            } else { // 其他
                // The four web-link maps are checked in this order before linkUrl is parsed. Once
                // any fragment exists for this key, it is reused, and later changes to linkUrl or
                // keyword do not rebuild it.
                if (columnErrorMap.get(key) != null) {
                    transaction.show((Fragment) columnErrorMap.get(key));
                } else if (columnRefreshMap.get(key) != null) {
                    transaction.show((Fragment) columnRefreshMap.get(key));
                } else if (columnExtraMap.get(key) != null) {
                    transaction.show((Fragment) columnExtraMap.get(key));
                } else if (columnTitleMap.get(key) != null) {
                    transaction.show((Fragment) columnTitleMap.get(key));
                } else if (column.linkUrl.contains("askPlusColumn")) { // 问答+
                    try {
                        String linkUrl = column.linkUrl;
                        final String tempNewsId;
                        if (linkUrl.contains("?version")) {
                            linkUrl = linkUrl.split("\\?version")[0];
                        }
                        String[] temp1 = linkUrl.split("askPlusColumn\\?");
                        tempNewsId = temp1[1].replace("newsid=", "").replace("_hyrb", "");
                        QuaneRioPlusDetailFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new QuaneRioPlusDetailFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new QuaneRioPlusDetailFragment();
                            }
                        } else {
                            fragment = new QuaneRioPlusDetailFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                        // This parse is where a non-numeric id fails. A URL without
                        // "askPlusColumn?" fails earlier, at temp1[1]. Both cases fall through to
                        // the web view below.
                        bundle.putInt("news_id", Integer.parseInt(tempNewsId));
                        bundle.putSerializable("column", column);
                        bundle.putString("news_title", column.columnName);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.add(R.id.container, fragment, tag);
                        columnRefreshMap.put(key, fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HomeWebViewFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new HomeWebViewFragment();
                            }
                        } else {
                            fragment = new HomeWebViewFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        // Unlike the other web view branches, this fallback passes isHomeScroll as
                        // false.
                        bundle.putBoolean("isHomeScroll", false); // 传递首页滑动标记
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", column.description);
                        bundle.putString("url", column.linkUrl);
                        bundle.putString("isYouZan", column.keyword);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.add(R.id.container, fragment, tag);
                        // The fallback web view goes into columnErrorMap, which is checked first
                        // above. Later visits reuse the web view and do not retry the
                        // askPlusColumn parse.
                        columnErrorMap.put(key, fragment);
                    }
                } else if (column.linkUrl.contains("topicColumn")) { // 自动跳转的topic
                    new StringBuilder().append("=====>").append(column.linkUrl);
                    try {
                        String tempLinkUrl = column.linkUrl;
                        if (tempLinkUrl.contains("?version")) {
                            tempLinkUrl = tempLinkUrl.split("\\?version")[0];
                        }
                        // topicDetailTypeID stays 2 when the URL carries no "?topicDetailType"
                        // part or the part is empty.
                        String realTopicDetialType = "2";
                        int topicDetailTypeID = 2;
                        // Example: "x/topicColumn/hyrb/12/34?topicDetailType=1&version=3" leaves
                        // tempLinkUrl as "x/topicColumn/hyrb/12/34". The type text is
                        // "1&version=3", which is cut to "1", giving 1. Because "?version" is
                        // stripped first, a URL with "?version" ahead of "?topicDetailType" keeps
                        // the default 2.
                        if (tempLinkUrl.contains("?topicDetailType")) {
                            String[] urls = tempLinkUrl.split("\\?topicDetailType=");
                            tempLinkUrl = urls[0];
                            realTopicDetialType = urls[1];
                            if (realTopicDetialType.contains("&version")) {
                                // 处理一下字符串
                                String[] urls0 = realTopicDetialType.split("&version");
                                new StringBuilder().append("====>").append(urls0[0]);
                                realTopicDetialType = urls0[0];
                                topicDetailTypeID = Integer.parseInt(realTopicDetialType);
                            } else if (!StringUtils.isEmpty(realTopicDetialType)) {
                                topicDetailTypeID = Integer.parseInt(realTopicDetialType);
                            }
                        }
                        // A URL without "topicColumn/hyrb/" throws at index 1. A non-numeric type
                        // or id throws in the parseInt calls. Any of these sends the column to the
                        // web view fallback in the catch below.
                        String linkIds = tempLinkUrl.split("topicColumn/hyrb/")[1];
                        linkIds = linkIds.replace("topicColumn/hyrb/", "");
                        // Only the first two path segments are parsed as ids. Example: "12/34"
                        // sets keyword to "{topicDetailID:12,discussID:34}", while "12" alone
                        // gives "{topicDetailID:12}".
                        String[] linkIdArr = linkIds.split("/");
                        String topicDetailID = "{";
                        if (linkIdArr.length >= 2) {
                            for (int i = 0; i < linkIdArr.length; i++) {
                                if (i == 0) {
                                    Integer.parseInt(linkIdArr[0]);
                                    topicDetailID += "topicDetailID:" + linkIdArr[0];

                                } else {
                                    Integer.parseInt(linkIdArr[1]);
                                    topicDetailID += ",discussID:" + linkIdArr[1] + "}";
                                }
                            }
                        } else {
                            for (int i = 0; i < linkIdArr.length; i++) {
                                if (i == 0) {
                                    Integer.parseInt(linkIdArr[0]);
                                    topicDetailID += "topicDetailID:" + linkIdArr[0] + "}";
                                }
                            }
                        }
                        // This rewrites keyword in place on the caller's NewColumn, before the
                        // converted copy is built for the fragment.
                        column.keyword = topicDetailID;
                        // Two or more ids open the discussion detail, cached in columnExtraMap. A
                        // single id opens the topic detail list with isWebLink set, cached in
                        // columnTitleMap.
                        if (linkIdArr.length >= 2) {
                            TopicDiscussDetailFragment fragment;
                            if (readApp.configBean.FenceSetting.isScroll) {
                                if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicDiscussDetailFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                                } else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            } else {
                                fragment = new TopicDiscussDetailFragment();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                            bundle.putInt("topicDetailType", topicDetailTypeID);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            bundle.putBoolean("isHome", true);
                            bundle.putString("topicTitle", column.fullColumn);
                            fragment.setArguments(bundle); // 传递fragment
                            transaction.add(R.id.container, fragment, tag);
                            columnExtraMap.put(key, fragment);
                        } else {
                            TopicPlusColumnDetailRvFragment fragment;
                            if (readApp.configBean.FenceSetting.isScroll) {
                                if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                                } else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            } else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                            bundle.putInt("topicDetailType", topicDetailTypeID);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);
                            bundle.putString("topicTitle", column.fullColumn);
                            fragment.setArguments(bundle); // 传递fragment
                            transaction.add(R.id.container, fragment, tag);
                            columnTitleMap.put(key, fragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();


                        HomeWebViewFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new HomeWebViewFragment();
                            }
                        } else {
                            fragment = new HomeWebViewFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", column.description);
                        bundle.putString("url", column.linkUrl);
                        bundle.putString("isYouZan", column.keyword);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.add(R.id.container, fragment, tag);
                        columnErrorMap.put(key, fragment);
                    }
                } else {
                    // 其他静态地址
                    HomeWebViewFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new HomeWebViewFragment();
                        }
                    } else {
                        fragment = new HomeWebViewFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("description", column.description);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, fragment, tag);
                    columnErrorMap.put(key, fragment);
                    // Only this plain-link branch updates readApp.linkColumnFragment. The isYouZan
                    // branch and the two parse fallbacks leave it unchanged.
                    readApp.linkColumnFragment = fragment;
                }
            }
            // This runs for every 外链 column, whether its fragment was reused or just created.
            setYouZanWebViewBack(false);

            /*
             * 报料
             * */
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            // 如果有值
            if (baoliaoListFragments.get(key) != null) {
                transaction.show((Fragment) baoliaoListFragments.get(key));
            } else if (columnChildMap.get(key) != null) {
                transaction.show((Fragment) columnChildMap.get(key));
            } else {
                int tipOffType = column.tipOffType;
                // tipOffType 1 or 3 creates HomeBaoliaoFragment in columnChildMap; any other value
                // creates the list in baoliaoListFragments. Both maps are checked before
                // tipOffType is looked at.
                if (tipOffType == 1 || tipOffType == 3) {
                    HomeBaoliaoFragment baoliaoFragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoFragment = new HomeBaoliaoFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            baoliaoFragment = new HomeBaoliaoFragment();
                        }
                    } else {
                        baoliaoFragment = new HomeBaoliaoFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId); // 当前id对应的值
                    bundle.putInt("tipOffType", column.tipOffType);
                    bundle.putString("theParentColumnName", columnName); // 当前id对应的栏目名称
                    bundle.putSerializable("column", column);
                    baoliaoFragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, baoliaoFragment, tag);
                    columnChildMap.put(key, baoliaoFragment);
                } else {
                    BaoliaoListFragment baoliaoListFragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoListFragment = new BaoliaoListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            baoliaoListFragment = new BaoliaoListFragment();
                        }
                    } else {
                        baoliaoListFragment = new BaoliaoListFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putInt("tipOffType", column.tipOffType);
                    bundle.putString("theParentColumnName", column.columnName);
                    baoliaoListFragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, baoliaoListFragment, tag);
                    baoliaoListFragments.put(key, baoliaoListFragment);
                }
            }

            // 音频
        } else if ("音频".equalsIgnoreCase(column.columnStyle)) {
            if (audioFragments.get(key) != null) {
                transaction.show((Fragment) audioFragments.get(key));
            } else {
                AudioListFragment audioListFragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        audioListFragment = new AudioListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        audioListFragment = new AudioListFragment();
                    }
                } else {
                    audioListFragment = new AudioListFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putString("columnID", key);
                bundle.putSerializable("column", column);
                audioListFragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, audioListFragment, tag);
                audioFragments.put(key, audioListFragment);
            }

            // 直播、生活、推荐
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {


            if (columnDataMap.get(key) != null) {
                transaction.show((Fragment) columnDataMap.get(key));
            } else {
                NewsColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                } else {
                    fragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnDataMap.put(key, fragment);
            }
            if (!((NewsColumnListFragment) columnDataMap.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalTabFragments.get(key) != null) {
                transaction.show((Fragment) politicalTabFragments.get(key));
            } else {
                HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putBoolean("isLv1Column", true);
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                politicalTabFragments.put(key, fragment);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {

            if (columnViewMap2.get(key) != null) {
                transaction.show((Fragment) columnViewMap2.get(key));
                // The refresh event is posted only when an existing score mall fragment is reused
                // and ifRefreshWebView agrees. A newly created one gets no event.
                if (ifRefreshWebView()) {
                    EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                }
            } else {
                HomeScoreMallFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeScoreMallFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeScoreMallFragment();
                    }
                } else {
                    fragment = new HomeScoreMallFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("url", column.linkUrl);
                bundle.putString("columnName", column.columnName);
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnViewMap2.put(key, fragment);
            }
            // These visibility changes run on every visit to the score mall, new or reused.
            // homeMsgView and bottomLeftLayout are hidden only when columnDisplayMode is "1".
            imgScoreMallRight.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            if ("1".equals(columnDisplayMode)) {
                homeMsgView.setVisibility(View.INVISIBLE);
                bottomLeftLayout.setVisibility(View.INVISIBLE);
            }
            extraToolbarIcon.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank", "VISIBLE");

            //问答+
        } else if ("问答+".equalsIgnoreCase(columnStyle)) {
            if (quaneRioFragments.get(key) != null) {
                transaction.show((Fragment) quaneRioFragments.get(key));
            } else {
                QuaneRioPlusColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new QuaneRioPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new QuaneRioPlusColumnListFragment();
                    }
                } else {
                    fragment = new QuaneRioPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                quaneRioFragments.put(key, fragment);
            }
            if (!((QuaneRioPlusColumnListFragment) quaneRioFragments.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }

            //话题加
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {

            if (columnMarkMap.get(key) != null) {
                transaction.show((Fragment) columnMarkMap.get(key));
            } else {
                TopicPlusColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                } else {
                    fragment = new TopicPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("topicDetailType", column.getTopicDetailType());
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnMarkMap.put(key, fragment);
            }
            if (!((TopicPlusColumnListFragment) columnMarkMap.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }
        } else if ("话题详情".equals(columnStyle)) {

            if (topicDetailFragments.get(key) != null) {
                transaction.show((Fragment) topicDetailFragments.get(key));
            } else {
                TopicPlusColumnDetailRvFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                } else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                // A topicDetailType of -1 falls back to 2, the same default the topic link parsing
                // uses.
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                topicDetailFragments.put(key, fragment);
            }
            if (!((TopicPlusColumnDetailRvFragment) topicDetailFragments.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }

            /*
             * 我的
             * */
        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {

            // Each reuse posts a RefreshHolder before the cached user center fragment is used. All
            // three maps are checked because the type created depends on config at creation time.
            if (columnBadgeMap2.get(key) != null) { // UserCenterFragment2
                EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                transaction.show((Fragment) columnBadgeMap2.get(key));
            } else if (columnLinkMap2.get(key) != null) {
                EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                transaction.show((Fragment) columnLinkMap2.get(key));
            } else if (columnSignMap2.get(key) != null) {
                EventBus.getDefault().postSticky(new CommonHolder.RefreshHolder(true));
                transaction.show((Fragment) columnSignMap2.get(key));
            } else {
                // open_jrnsh_config wins over bottom_user_center_style. The chosen instance is
                // kept in a public field as well as in its map.
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    userCenterFragmentK2 = new HomeUserCenterFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    userCenterFragmentK2.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, userCenterFragmentK2, tag);
                    columnSignMap2.put(key, userCenterFragmentK2);
                } else {
                    if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                        userCenterFragmentK = new UserCenterFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentK.setArguments(bundle); // 传递fragment
                        transaction.add(R.id.container, userCenterFragmentK, tag);
                        columnBadgeMap2.put(key, userCenterFragmentK);
                    } else {
                        userCenterFragmentKNew = new UserCenterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentKNew.setArguments(bundle); // 传递fragment
                        transaction.add(R.id.container, userCenterFragmentKNew, tag);
                        columnLinkMap2.put(key, userCenterFragmentKNew);
                    }
                }

            }

            /*
             * 专栏
             * */
        } else if ("专栏".equalsIgnoreCase(columnStyle)) {
            if (columnHintMap2.get(key) != null) {
                transaction.show((Fragment) columnHintMap2.get(key));
            } else {
                // 专栏 fragments never get the host views. specialTitle and abstract are always sent
                // empty.
                NewSpecialColumnFragemnt fragment = new NewSpecialColumnFragemnt();
                String linkIDs = column.getColumnID() + "";
                String fileIDs = column.getLiveAddress();
                String titleImageUrl = column.getImgUrl();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));    // 标题栏需要使用
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkIDs);
                bundle.putString("fileID", fileIDs);
                bundle.putString("switchStyle", column.switchStyle);
                bundle.putInt("columnID", column.getColumnID());
                bundle.putString("titleImageUrl", titleImageUrl);
                bundle.putString("columnFullName", column.getFullColumn());
                bundle.putString("share_pic", column.getImgUrl());

                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnHintMap2.put(key, fragment);
            }

            /*
             * 订阅
             * */
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (columnMetaMap.get(key) != null) {
                transaction.show((Fragment) columnMetaMap.get(key));
            } else {
                SubListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SubListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new SubListFragment();
                    }
                } else {
                    fragment = new SubListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnMetaMap.put(key, fragment);
            }
            if (!((SubListFragment) columnMetaMap.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }

            /*
             * 问政
             * */
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            int politicsType = column.politicsType; // 问政类型
            // politicsType 0 opens the parent fragment; any other value opens the list. In the
            // list, only 1 shows the ask button, and the type goes out as text, for example 2
            // becomes "2".
            if (0 == politicsType) {
                if (askPoliticalParentFragments.get(key) != null) {
                    transaction.show((Fragment) askPoliticalParentFragments.get(key));
                } else {
                    AskPoliticalParentFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }

                    Bundle bundle = new Bundle();

                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", isShowIcon);
                    bundle.putInt("currentIndex", index);

                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", column);

                    fragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, fragment, tag);
                    askPoliticalParentFragments.put(key, fragment);
                }
            } else { // 问政列表
                if (askPoliticalListFragments.get(key) != null) {
                    transaction.show((Fragment) askPoliticalListFragments.get(key));
                } else {
                    boolean isShowAskPoliticalButton = false;
                    String politicsTypeStr = politicsType + "";
                    switch (politicsType) {
                        case 0:
                            politicsTypeStr = "";
                            isShowAskPoliticalButton = false;
                            break;
                        case 1:
                            isShowAskPoliticalButton = true;
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                    AskPoliticalListFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {

                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new AskPoliticalListFragment();
                        }
                    } else {
                        fragment = new AskPoliticalListFragment();
                    }


                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putSerializable("column", column);
                    bundle.putString("columnId", "");
                    bundle.putString("politicsType", politicsTypeStr);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.add(R.id.container, fragment, tag);
                    askPoliticalListFragments.put(key, fragment);
                }
            }

            /*
             * 本地
             * */
        } else if ("本地".equalsIgnoreCase(columnStyle)) {

            // The 本地 fragment is built from currentColumn, not from the column argument, so
            // currentColumn must be non-null here. The title is cleared only when the fragment is
            // first created.
            if (columnIndexMap.get(key) != null) {
                transaction.show((Fragment) columnIndexMap.get(key));
            } else {
                // 设置Title TAG
                titleTextView.setText("");
                NewsColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                } else {
                    fragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putBoolean("searchbar", false); // 去掉搜索功能
                bundle.putString("localColumnParentColumnID", currentColumn.columnID + "");
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnIndexMap.put(key, fragment);
            }
            if (!((NewsColumnListFragment) columnIndexMap.get(key)).isHidden()) {
                postVisibleColumnEvent();
            }

        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
            if (columnSlotMap.get(key) != null) {
                transaction.show((Fragment) columnSlotMap.get(key));
            } else {
                ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                // The stream fragment is created only when both the SDK switch and privacy
                // agreement are on; otherwise a BlankFragment is used. Either one is cached under
                // the key, so agreeing to privacy later does not replace a BlankFragment already
                // stored for this column.
                if (manaSDKBean.mana_init_switch_flag
                        && readApp.isAgreePrivacy) {
                    StreamFragment fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                    transaction.add(R.id.container, fragment, tag);
                    columnSlotMap.put(key, fragment);
                } else {
                    BlankFragment blankFragment = new BlankFragment();
                    transaction.add(R.id.container, blankFragment, tag);
                    columnSlotMap.put(key, blankFragment);
                }
            }

        } else if ("视频".equalsIgnoreCase(columnStyle)) {

            if (columnPosMap.get(key) != null) {
                transaction.show((Fragment) columnPosMap.get(key));
            } else {
                NewsColumnRvListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnRvListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnRvListFragment();
                    }
                } else {
                    fragment = new NewsColumnRvListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                // When currentColumn is null, an empty parent name is sent.
                bundle.putString("thisParentColumnName", currentColumn != null ? currentColumn.getColumnName() : "");
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnPosMap.put(key, fragment);
            }
        } else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (columnIndexMap2.get(key) != null) {
                transaction.show((Fragment) columnIndexMap2.get(key));
            } else {
                SmallVideoFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SmallVideoFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new SmallVideoFragment();
                    }
                } else {
                    fragment = new SmallVideoFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, fragment, tag);
                columnIndexMap2.put(key, fragment);
            }

        } else if ("电视".equalsIgnoreCase(columnStyle) || "广播".equalsIgnoreCase(columnStyle)) {
            if (columnCodeMap.get(key) != null) {
                transaction.show((Fragment) columnCodeMap.get(key));
            } else {
                TvCastParentFragment tvCastParentFragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        tvCastParentFragment = new TvCastParentFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        tvCastParentFragment = new TvCastParentFragment();
                    }
                } else {
                    tvCastParentFragment = new TvCastParentFragment();
                }


                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);

                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                bundle.putSerializable("column", column);
                tvCastParentFragment.setArguments(bundle); // 传递fragment
                transaction.add(R.id.container, tvCastParentFragment, tag);
                columnCodeMap.put(key, tvCastParentFragment);
            }
        }
        // If columnStyle matched no branch, no fragment was chosen or created for this column, but
        // the transaction prepared above still goes through this step, together with whatever
        // hideFragments queued on it.
        transaction.commitAllowingStateLoss();

        // resumeVisibleColumnFragments and tracking run only when this returns true. The result is
        // logged either way.
        boolean isCommit = fragmentManager.executePendingTransactions();
        Logger.info(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isCommit:" + isCommit);
        if (isCommit) {
            resumeVisibleColumnFragments();
            // Tracking needs isCommit to be true and parentId other than -1. It records an item
            // only when the column looked up by parentId differs in columnID from currentColumn.
            // currentColumn goes in as the parent and the looked-up column as the column.
            if (parentId != -1) {
                NewColumn newColumn1 = (NewColumn) LocationColumnHelper.getInstance().items.get(parentId);
                if (newColumn1 != null && currentColumn != null && newColumn1.columnID != currentColumn.columnID) {
                    NewsItem currentNewsItem = new NewsItem();
                    currentNewsItem.setParentColumn(currentColumn);
                    currentNewsItem.setColumn(newColumn1);
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyClickStart(currentNewsItem);
                    }
                }
            }
        }
        // currentColumn must be non-null by this point, since it is read here for every style.
        // fullColumn is reported when present; otherwise columnName is used.
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }
        // The action bar is fetched again on each call, so a null result simply skips both blocks
        // below.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is hidden for 地方, 读报 and 个人中心 and shown for every other style,
            // including styles that matched no branch.
            if ("地方".equalsIgnoreCase(columnStyle)
                    || "读报".equalsIgnoreCase(columnStyle)
                    || "个人中心".equalsIgnoreCase(columnStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        new StringBuilder().append("=========>").append(columnStyle);
        // 隐藏头部占位和ActionBar
        if (columnStyle.equalsIgnoreCase("地方")) {
            if (actionBar != null) {
                actionBar.hide();
            }
            //解决状态栏内容与布局融入显示
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.
                            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            hasTopBackground = false;
            decorVisible = false;
            toolbar_top_v2.setVisibility(View.GONE); //隐藏状态栏占位图

            bottomBarView2.setVisibility(View.GONE);
        }
    }
    RelativeLayout relativeLayout;
    private WxSubMsgPresenter homeController;
    View topView;
    private boolean columnStateFlag;
    ObjectAnimator animator;
    ObjectAnimator layoutTranslateAnimator;
    /**
     * Column ID text -> NewsViewPagerFragment, going by the casts in resumeVisibleColumnFragments.
     */
    private HashMap columnOrderMap;
    /**
     * Column ID text -> app.calendar.EpaperFragment.
     */
    private HashMap columnStateMap;
    /**
     * Column ID text -> NewsColumnListFragment.
     */
    private HashMap newsListFragments;
    private int firstVisibleIndex;
    private boolean defaultIndexSet;
    private int defaultSwitchIndex;

    private void openImageChooserWithPermission() {
        checkPermissions(new PermissionActivity.PermissionResultListener()
        {
            @Override
            public void onDenied() {
                // Each pending callback is answered with null and cleared, so the waiting page
                // gets a cancellation instead of no answer.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessage2 != null) {
                    uploadMessage2.onReceiveValue(null);
                    uploadMessage2 = null;
                }
                onPermissionsGoSetting(String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻"));

            }
            @Override
            public void onGranted() {
                // "hh" is the 12-hour clock with no AM/PM marker, so 14:05:09 gives the time part
                // 020509.
                File cameraDir = AppPaths.createFile(DeviceUtils.getCacheDirPath(mContext),"IMG_" + android.text.format.DateFormat.format("yyyyMMdd_hhmmss",Calendar.getInstance(Locale.CHINA)) + ".jpg");
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Lets the camera app write the photo into the FileProvider URI it did not create.
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.raltetix.news.yuanherb.fileprovider", cameraDir);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
                // The chooser offers gallery pick and, as an extra first choice, the camera
                // writing to cameraImageUri.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
                // The result comes back to onActivityResult with request code 1234.
                HomeActivity.this.startActivityForResult(chooserIntent, 1234);
            }
        }, String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "示例新闻"),
                new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO});
    }
    /**
     * For each column only one fragment is refreshed: the view pager if visible, else the list
     * fragment, else the epaper page. Maps are keyed by the column ID as text, e.g. ID 42 -> "42".
     */
    private void resumeVisibleColumnFragments() {
        ArrayList<NewColumn> items = (ArrayList<NewColumn>) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items;
        for(NewColumn column : items){
            NewsViewPagerFragment frg = (NewsViewPagerFragment) columnOrderMap.get("" + column.columnID);
            NewsColumnListFragment listFrg = (NewsColumnListFragment)newsListFragments.get("" + column.columnID);
            EpaperFragment epaperPageFrg =(EpaperFragment)columnStateMap.get("" + column.columnID);
            if (frg != null && frg.isVisible() ) {
                Fragment viewPagerCurrentFrg = frg.getCurrentFragment();
                if(viewPagerCurrentFrg instanceof NewsColumnListFragment){
                    NewsColumnListFragment cFrg = (NewsColumnListFragment) viewPagerCurrentFrg;
                    if (cFrg.isAdded() && cFrg.isVisible()) {
                        Logger.d(TAG_LOG, TAG_LOG + "-onResume-0-" + column.columnName +",isVisible:"+ frg.isVisible());
                        cFrg.refreshIfUpdated();
                    }
                } else {
                    // epaper_style 1 uses the digital EpaperFragment, any other value app.calendar.EpaperFragment;
                    // either is refreshed only while on page index 0.
                    if(readApp.configBean.EpaperSetting.epaper_style == 1){
                        if(viewPagerCurrentFrg instanceof com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment) {
                            com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment cFrg = (com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment) viewPagerCurrentFrg;
                            if (cFrg.isAdded() && cFrg.isVisible()) {
                                if(cFrg.getCurrentPageIndex() == 0)
                                    cFrg.resetEditionDialog(true);
                            }
                        }
                    }else{
                        if(viewPagerCurrentFrg instanceof EpaperFragment) {
                            EpaperFragment cFrg = (EpaperFragment) viewPagerCurrentFrg;
                            if (cFrg.isAdded() && cFrg.isVisible()) {
                                if(cFrg.getPageIndex() == 0)
                                    cFrg.refreshPageIfAdded(true);
                            }
                        }
                    }
                }
            } else if (listFrg != null && listFrg.isVisible() ) {
                Logger.d(TAG_LOG, TAG_LOG  + "-onResume-1-" + column.columnName +",isVisible:"+ listFrg.isVisible());
                listFrg.refreshIfUpdated();
            } else if (epaperPageFrg != null && epaperPageFrg.isAdded() && epaperPageFrg.isVisible() ) {
                // The bottom epaper page is refreshed only when isBottomEpaperVerticalLoad is "0",
                // compared ignoring case, and only on page 0.
                if("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    if(epaperPageFrg.getPageIndex() == 0) {
                        Logger.d(TAG_LOG, TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + epaperPageFrg.isVisible());
                        epaperPageFrg.refreshPageIfAdded(true);
                    }
                }
            }
        }
    }

    /**
     * Broadcast on every successful chooser result with cameraImageUri, so a captured photo shows
     * up in the media library.
     */
    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(cameraImageUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void columnCustom() {
        if(getCurrentNewsViewPagerFragment() != null) {
            // 100 ms when aboveAdapter is still null, 0 otherwise; posting to the decor view also
            // runs the rebuild after the current frame's work.
            long delay = 100l;
            if(aboveAdapter == null){
                delay = 100l;
            }else{
                delay = 0l;
            }
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentNewsViewPagerFragment().setupChannelViews();
                    getCurrentNewsViewPagerFragment().onReturnFromSettings();
                }
            }, delay);
            // The custom head shows or hides with the subscribe panel, and the custom column
            // layout is set the opposite way.
            if(popViewSubScribe.getVisibility() == View.VISIBLE){
                if(includeHomeToorbarCustomizeHead!=null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                }
                setCustomColumnLayoutHideShow(false);
            } else {
                if(includeHomeToorbarCustomizeHead!=null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
                }
                setCustomColumnLayoutHideShow(true);
            }
        }
    }
    // 用定位到的栏目替换 LocationColumnPos 处的定位栏目
    private void applyLocationColumn(ColumnClassifyResponse.ColumnBean column, List bean, boolean useCity) {
        //获取频道的数据
        List<ColumnClassifyResponse.ColumnsBean> channelMap = bean;
        // With no child channels, the passed column itself takes the location slot.
        if(channelMap.size() > 0){
            // firstVisibleIndex is recomputed only before the first location update, and only when
            // some column has isHide 0; otherwise it keeps its previous value.
            if(!isLocationDataUpdated) {
                int firstVisibleColumnPos = -1;
                for (int i = 0; i < channelMap.size(); i++) {
                    if (channelMap.get(i).getIsHide() == 0) {
                        firstVisibleColumnPos = i;
                        firstVisibleIndex = firstVisibleColumnPos;
                        break;
                    }
                }
            }
            String locCity = "";
            if(useCity){
                locCity = LocationHelper.getCity();
            }else{
                locCity = LocationHelper.getDistrict();
            }
            String keyword = column.getKeyword();
            ArrayList<String> ignoreLocationList = new ArrayList<>();
            // The ignoreLocation value is read as text and re-parsed as a JSON array of names. On
            // malformed JSON the exception is only printed, and names read before it are kept.
            if (keyword.contains("ignoreLocation")) {
                try {
                    JSONObject object = new JSONObject(keyword);
                    String ignoreLocation = object.getString("ignoreLocation");
                    JSONArray jsonArray = new JSONArray(ignoreLocation);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ignoreLocationList.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for(ColumnClassifyResponse.ColumnsBean aColumn : channelMap){
                String containsCityName = "";
                // Names longer than two characters lose their last character before matching, and
                // locCity loses its last one too; e.g. a three-character name "ABC" is matched as
                // "AB" inside the trimmed city text.
                if (aColumn.getColumnName().length() > 2) {
                    containsCityName = aColumn.getColumnName().substring(0, aColumn.getColumnName().length() - 1);
                } else {
                    containsCityName = aColumn.getColumnName();
                }
                if (!StringUtils.isEmpty(locCity)
                        && locCity.substring(0, locCity.length() - 1).contains(containsCityName) || isLocationDataUpdated) {
                    boolean ignoreThisCity = false;
                    for (int i = 0; i < ignoreLocationList.size(); i++) {
                        if (ignoreLocationList.get(i).contains(containsCityName)) {
                            ignoreThisCity = true;
                            break;
                        }
                    }
                    // A hidden column (first pass only) or an ignored city is replaced by the
                    // first visible column; when that index is negative nothing is replaced.
                    if ((!isLocationDataUpdated && aColumn.getIsHide() == 1) || ignoreThisCity) {
                        if(firstVisibleIndex >= 0) {
                            aColumn = channelMap.get(firstVisibleIndex);
                        }else{
                            return;
                        }
                    }
                    if(!isLocationDataUpdated) {
                        // The global location id is set only on the first pass, so later updates
                        // leave it unchanged.
                        ReaderApplication.homeCurrentLocationId = aColumn.getColumnID();
                    }
                    Logger.log("location","定位到的栏目：" + aColumn.getColumnName());
                    // Remove then add at the same index keeps the list size unchanged;
                    // LocationColumnPos must already be a valid index into items.
                    com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                    NewColumn column1 = null;
                    if(isLocationDataUpdated) {
                        column1 = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
                    }else{
                        column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(aColumn);
                    }
                    column1.columnStyle = "新闻";
                    com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                    // The new column is shown right away only on an update, when it is the first
                    // tab, or when it sits at the default switch index; otherwise only the tabs
                    // are rebuilt.
                    if(isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                        this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                        performClickForScrollModel(column1, currentIndex);
                    }
                    buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items , currentIndex);
                    // Only the first matching column is applied.
                    break;
                }
            }
            // When the area lookup found nothing (id still <= 0), this retries once with the city;
            // the city pass never recurses again. With no city, defaultLocationColumn is used, and
            // if that is null the slot is left as it was.
            if(!useCity && ReaderApplication.homeCurrentLocationId <= 0){
                if(!StringUtils.isEmpty(LocationHelper.getCity())){
                    applyLocationColumn(column, bean, true);
                } else {
                    if (defaultLocationColumn != null) {
                        Logger.log("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                        if(!isLocationDataUpdated) {
                            ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                        }
                        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                        NewColumn column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                        column1.columnStyle = "新闻";
                        com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                        if (isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                            this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                            performClickForScrollModel(column1, currentIndex);
                        }
                        buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
                    }
                }
            }else if(useCity && ReaderApplication.homeCurrentLocationId <= 0){
                ColumnClassifyResponse.ColumnsBean defaultColumn = channelMap.get(0);
                ReaderApplication.homeCurrentLocationId = defaultColumn.getColumnID();
                com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
                NewColumn column1 = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultColumn);
                column1.columnStyle = "新闻";
                com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
                if (defaultIndexSet && defaultSwitchIndex == LocationColumnPos) {
                    this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                    performClickForScrollModel(column1, currentIndex);
                }
                buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
            }
        }else{
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.remove(LocationColumnPos);
            NewColumn column1 = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column);
            column1.columnStyle = "新闻";
            com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.add(LocationColumnPos, column1);
            if(isLocationDataUpdated || (LocationColumnPos == 0 || (defaultIndexSet && defaultSwitchIndex == LocationColumnPos))) {
                this.currentColumn = (NewColumn) com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                performClickForScrollModel(column1, currentIndex);
            }
            buildBottomTabs(com.raltetix.news.yuanherb.common.LocationColumnHelper.getInstance().items, currentIndex);
        }
    }

    /**
     * 处理文件选择器的结果，包括拍照
     */
    private void onFileChooserResult(int resultCode, Intent data) {
        // A null Intent on success means the camera was used: it wrote to cameraImageUri given as
        // EXTRA_OUTPUT and returned no data.
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();// 知会媒体库更新
            if (null != data) {
                if(null == data.getData()) {
                    uploadMessage.onReceiveValue(null);
                } else {
                    Uri result[] = { data.getData() };
                    new StringBuilder().append("系统返回URI：").append(result[0].toString());
                    uploadMessage.onReceiveValue(result);
                }
            }
            else {
                // 这是自定义拍照
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                uploadMessage.onReceiveValue(new Uri[] {cameraImageUri});
            }
        }
        else {
            uploadMessage.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once; uploadMessage must be non-null on every
        // path above.
        uploadMessage = null;
    }

    /**
     * 处理文件选择器的结果，包括拍照
     */
    private void onSingleFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            notifyMediaScanner();// 知会媒体库更新
            if (null != data) {
                Uri result = data.getData();
                if(null == result) {
                    uploadMessage2.onReceiveValue(null);
                } else {
                    new StringBuilder().append("系统返回URI：").append(result.toString());
                    uploadMessage2.onReceiveValue(result);
                }
            }
            else {
                // 这是自定义拍照
                new StringBuilder().append("自定义结果：").append(cameraImageUri.toString());
                uploadMessage2.onReceiveValue(cameraImageUri);
            }
        }
        else {
            uploadMessage2.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once; uploadMessage2 must be non-null on every
        // path above.
        uploadMessage2 = null;
    }


    private void openWebUrl(final String url, final String title) {
        // A null or empty url does nothing.
        if(!StringUtils.isEmpty(url)) {
            ApiClient.getInstance().saveToMediaStore(mContext,true,url,null);
        }
    }

    private void initHomeController() {
        homeController = new WxSubMsgPresenter(this, this);
        homeController.loadWxActivities();
    }

    /**
     * The flag is removed as it is read, so it returns true at most once per time it is set, and
     * only for exactly "1".
     */
    private boolean ifRefreshWebView() {
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.d(TAG_LOG, TAG_LOG + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    /**
     * Slides toolbar and container back from their current translationY to 0 over 100 ms; the
     * colours are set only when the toolbar animation ends.
     */
    private void animateToolbarIn(){
        if(homeToolbar == null){
            return;
        }
        animator = ObjectAnimator.ofFloat(homeToolbar, "translationY", homeToolbar.getTranslationY(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if(toolbarLayout != null)
                    toolbarLayout.setBackgroundColor(hasTopBackground && currentIndex == 0 ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE:dialogColor);
                if(bottomView != null) {
                    int bgColor = Color.WHITE;
                    if(hasTopBackground && currentIndex == 0){
                        bgColor = Color.TRANSPARENT;
                    } else {
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                            bgColor = Color.WHITE;
                        } else {
                            bgColor = dialogColor;
                        }
                    }
                    bottomView.setBackgroundColor(bgColor);
                }
                if(toolbar_top_v0 != null) {
                    toolbar_top_v0.setVisibility(View.GONE);
                }
                // A white toolbar gets dark status bar icons; any other colour uses the default
                // light icons.
                if(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        });
        animator.setDuration(100);
        animator.start();
        animator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        layoutTranslateAnimator = ObjectAnimator.ofFloat(layout_toolbar_container, "translationY", layout_toolbar_container.getTranslationY(), 0);
        layoutTranslateAnimator.setDuration(100);
        layoutTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        layoutTranslateAnimator.start();
    }
    /**
     * 0 means press back twice to exit; any other value means back navigates home_webview.
     */
    /**
     * 0 while the community layer is hidden, 1 while it is shown.
     */
    private int backKeyMode = 0;
    private HashMap columnHintMap;
    private HashMap columnExtMap;

    /**
     * Posts a visibility holder for the first column in LocationColumnHelper's items whose
     * fragment is visible.
     */
    private void postVisibleColumnEvent() {
        ArrayList<NewColumn> newColumns = LocationColumnHelper.getInstance().items;
        for (NewColumn column : newColumns) {
            // Every map is looked up with the column id as a string key.
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) columnOrderMap.get("" + column.columnID);
            NewsColumnListFragment newsListFragment = (NewsColumnListFragment) newsListFragments.get("" + column.columnID);
            QuaneRioPlusColumnListFragment quaneRioFragment = (QuaneRioPlusColumnListFragment) quaneRioFragments.get("" + column.columnID);
            TopicPlusColumnListFragment topicFragment = (TopicPlusColumnListFragment) columnMarkMap.get("" + column.columnID);
            TopicPlusColumnDetailRvFragment topicDetailRvFragment = (TopicPlusColumnDetailRvFragment) topicDetailFragments.get("" + column.columnID);
            SubListFragment subscribeFragment = (SubListFragment) columnHintMap.get("" + column.columnID);
            NewsColumnListFragment extFragment = (NewsColumnListFragment) columnExtMap.get("" + column.columnID);
            // The view pager is checked first, and only its current page counts. When that page is
            // of a type not listed, the column is skipped.
            if (fragment != null && fragment.isVisible()) {
                Fragment f = fragment.getCurrentFragment();
                if (f instanceof NewsColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    NewsColumnListFragment listFragment = (NewsColumnListFragment) f;
                    // Local-style columns also carry the child column id, so childColumn is read
                    // without a null check and must be set.
                    if ("本地".equalsIgnoreCase(listFragment.column.columnStyle)) {
                        EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId, "" + listFragment.childColumn.columnId));
                    } else {
                        EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId));
                    }
                } else if (f instanceof QuaneRioPlusColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    QuaneRioPlusColumnListFragment listFragment = (QuaneRioPlusColumnListFragment) f;
                    // A visible ask-bar fragment with no column posts nothing, but the loop still
                    // reaches the break below, so later columns are not checked.
                    if (listFragment.column != null) {
                        EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId));
                    }
                } else if (f instanceof TopicPlusColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    TopicPlusColumnListFragment topicFragment1 = (TopicPlusColumnListFragment) f;
                    EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + topicFragment1.column.columnId));
                } else if (f instanceof TopicPlusColumnDetailRvFragment && f.isAdded() && f.isVisible()) {
                    TopicPlusColumnDetailRvFragment topicDetailFragment1 = (TopicPlusColumnDetailRvFragment) f;
                    EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailFragment1.column.columnId));
                } else if (f instanceof TopicPlusColumnDetailRvFragment && f.isAdded() && f.isVisible()) {
                    TopicPlusColumnDetailRvFragment topicDetailFragment1 = (TopicPlusColumnDetailRvFragment) f;
                    EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailFragment1.column.columnId));
                } else if (f instanceof SubListFragment && f.isAdded() && f.isVisible()) {
                    EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + ((SubListFragment) f).getColumn().columnId));
                } else {
                    continue;
                }
            } else if (newsListFragment != null && newsListFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + newsListFragment.isVisible());
                EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + newsListFragment.column.columnId));
            } else if (quaneRioFragment != null && quaneRioFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + quaneRioFragment.isVisible());
                if (quaneRioFragment.column != null) {
                    EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + quaneRioFragment.column.columnId));
                }
            } else if (topicFragment != null && topicFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-3-" + column.columnName + ",isVisible:" + topicFragment.isVisible());
                EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + topicFragment.column.columnId));
            } else if (topicDetailRvFragment != null && topicDetailRvFragment.isVisible()) {
                EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailRvFragment.column.columnId));
            } else if (subscribeFragment != null && subscribeFragment.isVisible()) {
                EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + subscribeFragment.getColumn().columnId));
            } else if (extFragment != null && extFragment.isVisible() && extFragment.childColumn != null) {
                // Unlike the other branches, this one needs a child column, because both ids go
                // into the holder.
                EventBus.getDefault().postSticky(new CommonHolder.FlagTextPairHolder(true, "" + extFragment.column.columnId, "" + extFragment.childColumn.columnId));
            } else {
                continue;
            }
            // Only the first column with a visible fragment gets a holder. The continue branches
            // skip columns with nothing visible, so each call posts at most one holder.
            break;
        }
    }

    /**
     * Rebuilds the bottom bar from the columns returned by initBottomUserTab. tempSelected is the
     * index of the selected tab.
     */
    private void buildBottomTabs(ArrayList dataColumns, int tempSelected) {
        //更新底部图标，此处应该是根据数据来更新图标
        int scaleSize = readApp.configBean.TopNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        if (ReaderApplication.getInstace().olderVersion) {
            // Bar height is the dimen minus bottom_scale_size in dp. For example, a 56dp base with
            // a scale of 6 gives 50dp.
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dpToPx(mContext, scaleSize);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dpToPx(mContext, scaleSize);
        }
        llHomeBottomNavigationBottom.setLayoutParams(layoutParams);
        ArrayList<NewColumn> finalDataColumns = initBottomUserTab(dataColumns, columnDisplayMode, defaultTabId);
        //动态生成底部标签的view
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        int size = finalDataColumns.size();
        // Extra columns beyond five are dropped, not wrapped onto another row.
        if (size > 5) {
            size = 5; // 底部栏目最多5栏
        }
        // Cleared on every rebuild so the hump indexes refer only to the tabs built now.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < size; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item,
                            llHomeBottomNavigationBottom, false);
            NewColumn column = finalDataColumns.get(i);
            RelativeLayout bottom_item = relativeLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView imgIcon = relativeLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tvTitle = relativeLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView bottomUpBg = relativeLayout.findViewById(R.id.up_bg);
            setBottomIconSize(imgIcon);
            updateBottomColumnTab(column, imgIcon, tvTitle, tempSelected == i);
            bindTabClick(bottom_item, i, column);
            bottomTabView.add(bottom_item);
            //底部icon
            bottomIcons.add(imgIcon);
            //底部title
            bottomTitles.add(tvTitle);
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal center tab is raised only when columnDisplayMode is "1" and
                // subscribe is shown. The same condition records it in bottomHumpIndexs.
                setBottomUpLayout(52.0F, bottomUpBg, bottom_item, imgIcon, size, "1".equals(columnDisplayMode) && isSubscribeShown);
                if ("1".equals(columnDisplayMode) && isSubscribeShown) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when colNaviType is "2", or when they sit at
                // LocationColumnPos while location navigation mode is on.
                boolean isLocationNaviColumn = column.colNaviType != null && "2".equals(column.colNaviType);
                boolean setLocationColumnNavi = (i == LocationColumnPos && isLocationColumnNaviMode);
                if (isLocationNaviColumn || setLocationColumnNavi) {
                    bottomHumpIndexs.add(i);
                }
                setBottomUpLayout(52.0F, bottomUpBg, bottom_item, imgIcon, size, isLocationNaviColumn || setLocationColumnNavi);
            }
            //将每一个item加入整个bar中
            llHomeBottomNavigationBottom.addView(relativeLayout);
            // getChildAt(i) is the item just added only because the bar was emptied above. Bar
            // children, bottomIcons, bottomTitles and bottomTabView all share index i.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(tempSelected == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // A single column hides the bar even though the loop made it visible. With no columns the
        // loop never runs, and visibility stays as it was.
        if (finalDataColumns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        // 启动扩展广告
        AdDialog adDialog = AdvManager.create(mContext, this);
        // An ad request goes out only when no ad dialog is showing and a current column exists.
        if (!adDialog.isShowing() && currentColumn != null) {
            // A null advMap entry means no ad has been recorded for this column id. Any stored
            // value, true or false, blocks the request.
            Boolean isFirst = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            //未展示过广告的时候，加载广告
            if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && isFirst == null) {
                if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                    // 请求广告
                    adDialog.requestAd(String.valueOf(currentColumn.getColumnID()));
                }
            }
        }
    }

    /**
     * Each call flips backKeyMode between 0 and 1, showing or hiding the community layer and
     * swapping the status bar flags.
     */
    private void toggleShequMode() {
        if (backKeyMode == 0) {
            shequWebLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new CommonHolder.EnabledHolder(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.l();
            // Light status bar icons while the community layer is shown.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            backKeyMode = 1;
        } else {
            EventBus.getDefault().post(new CommonHolder.EnabledHolder(false));
            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            if (home_webview != null) {
                // Hiding the layer clears the cache and reloads shequHomeUrl, so configResponse
                // must be set by then.
                home_webview.clearCache(true);
                // 2: load without cache
                home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // The referer is read from the page still on screen, before loadUrl replaces it.
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.n();
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            backKeyMode = 0;
        }
    }

    /**
     * 加载底部带消息数的栏目（我的）
     */
    private void buildBottomTabsWithRedDot(ArrayList navigations, int tempSelected, AccountBaseInfo.InteractionEntity interactionEntity) {
        // Unlike buildBottomTabs, this neither resizes the bar nor sets icon size, and it leaves
        // bottomTabView and bottomHumpIndexs as they were.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }
        // At most five tabs; longer navigation lists are cut to their first five.
        int size = 5;
        if (navigations != null && navigations.size() <= 5) { //导航数目不超过5个
            size = navigations.size();
        }
        for (int i = 0; i < size; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item,
                            llHomeBottomNavigationBottom, false);
            NewColumn column = (NewColumn) navigations.get(i);
            RelativeLayout bottom_item = (RelativeLayout) relativeLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView imgIcon = (ImageView) relativeLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tvTitle = (TextView) relativeLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView redDot = (ImageView) relativeLayout.findViewById(R.id.bottom_red_dot);
            TextView redDotNumber = (TextView) relativeLayout.findViewById(R.id.bottom_red_dot_number);
            ImageView upBg = (ImageView) relativeLayout.findViewById(R.id.up_bg);
            updateBottomColumnTab(column, imgIcon, tvTitle, tempSelected == i);
            bindTabClick(bottom_item, i, column);
            //底部icon
            bottomIcons.add(imgIcon);
            //底部title
            bottomTitles.add(tvTitle);
            // Any one of these flags qualifies, but only the 个人中心 tab is changed. Other tabs keep
            // the red-dot visibility from the layout.
            if (interactionEntity != null &&
                    (interactionEntity.getTipoffReply() == 1 || interactionEntity.getUnRedMsgReply() >= 1 ||
                            interactionEntity.getPoliticsReply() == 1 || interactionEntity.getCommentReply() == 1)) {
                //如果遇到未读消息，进行显示
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    redDot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGrayscale(redDot);
                    }
                    if (isSubscribeShown) {
                        //红点的topmargin
                        RelativeLayout.LayoutParams redLayoutParams = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
                        redLayoutParams.topMargin = DensityUtils.dpToPx(mContext, 10);
                        redLayoutParams.rightMargin = DensityUtils.dpToPx(mContext, 20);
                        redDot.setLayoutParams(redLayoutParams);
                    }
                    // Stored on every qualifying pass, including a count of 0.
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() >= 1) //接口返回的消息数不为0
                    {
                        int count = interactionEntity.getUnRedMsgReply();
                        if (count > 999) {
                            count = 999;
                        }
                        // Counts above 999 show as "999+". For example, 1500 becomes "999+" while
                        // 999 stays "999".
                        redDotNumber.setText(count + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        int paddingHorizontal;
                        int paddingVertical;
                        // Padding tightens as digits are added. Under 10 uses 5.5dp sides and 2dp
                        // top and bottom. From 10 to 99 uses 3.5dp and 2dp. From 100 up uses 3.5dp
                        // and 1dp, plus a 10dp right margin.
                        if (count < 10) {
                            //<10时
                            paddingHorizontal = DensityUtils.dpToPx(mContext, 5.5f);
                            paddingVertical = DensityUtils.dpToPx(mContext, 2);
                            redDotNumber.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        } else {
                            paddingHorizontal = DensityUtils.dpToPx(mContext, 3.5f);
                            paddingVertical = DensityUtils.dpToPx(mContext, count < 100 ? 2 : 1);
                            if (count >= 100) {
                                RelativeLayout.LayoutParams redLayoutParams = (RelativeLayout.LayoutParams) redDotNumber.getLayoutParams();
                                redLayoutParams.rightMargin = DensityUtils.dpToPx(mContext, 10.0f);
                                redDotNumber.setLayoutParams(redLayoutParams);
                            }
                            redDotNumber.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        }
                        redDotNumber.setVisibility(View.VISIBLE);
                        // Round badge, gray under the gray theme and red otherwise.
                        redDotNumber.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dpToPx(mContext, 10),
                                themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        // The number badge replaces the plain dot. When only the tip-off, politics
                        // or comment flag is set and the unread count is 0, the plain dot stays.
                        redDot.setVisibility(View.GONE);
                    }
                }
            } else {
                redDot.setVisibility(View.GONE);
                redDotNumber.setVisibility(View.GONE);
            }
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                setBottomUpLayout(52.0F, upBg, bottom_item, imgIcon, size, "1".equals(columnDisplayMode) && isSubscribeShown);
            } else {
                boolean isLocationNaviColumn = column.colNaviType != null && "2".equals(column.colNaviType);
                boolean setLocationColumnNavi = (i == LocationColumnPos && isLocationColumnNaviMode);
                setBottomUpLayout(52.0F, upBg, bottom_item, imgIcon, size, isLocationNaviColumn || setLocationColumnNavi);
            }
            //将每一个item加入整个bar中
            llHomeBottomNavigationBottom.addView(relativeLayout);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(tempSelected == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        // Same single-column rule as buildBottomTabs: one navigation hides the bar.
        if (navigations.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }
    ImageView homeSearchIcon;
    String currentUrl;

    private void initWebView() {
        // Without a community URL, the WebView is left unconfigured and no refresh or scroll
        // listeners are attached.
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            return;
        }
        home_webview.setHorizontalScrollBarEnabled(false);//水平不显示
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (DeviceUtils.isDebuggable() && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        //允许AutoPlay
        if (DeviceUtils.isMediaAutoPlayEnabled()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (DeviceUtils.isOldDevice()) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, so http resources can load inside https pages.
            home_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        home_webview.getSettings().setSavePassword(false);
        // These interfaces are registered by default on some WebView builds. Removing them keeps
        // page script from reaching them.
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.getSettings().setSupportZoom(true);//是否可以缩放
        home_webview.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);

        // The X5 extension can be null when the X5 core is not in use.
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;

        WebSettings webSetting = home_webview.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        home_webview.getSettings().setDatabaseEnabled(true);

        home_webview.getSettings().setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        home_webview.setScrollbarFadingEnabled(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSaveFormData(true);// 保存表单数据
        String ua = webSetting.getUserAgentString();
        webSetting.setUserAgentString(ua + " xkyApp");
        webSetting.setUserAgentString(WebViewUtils.buildUserAgent());
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads the configured home URL, not the page currently
                // shown, and clears the title first.
                isInitialized = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });
        swipeRefreshWebview.setTag(true);
        home_webview.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView view, int l, int t, int oldl, int oldt) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ScrollWebView-y-" + t);
                // 只有滚动到顶部时才允许下拉刷新
                if (t == 0) {

                    // The tag caches whether refresh is currently enabled, so setEnabled runs only
                    // when the scroll crosses the top and not on every scroll event. It is seeded
                    // with true before this listener is attached, so getTag() is never null here.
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
        // themeColor must be a colour string that Color.parseColor accepts, or this throws.
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.e("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                super.shouldOverrideUrlLoading(view, url);
                Logger.e("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentUrl = url;
                LogUtils.e("======================>" + currentUrl);
                // isFirstLoadUrl applies only to the first URL intercepted after it is set. It is
                // cleared right away, so a duiba link opens CreditActivity only on that first
                // navigation.
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;

                    if ((url).toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivity.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivity.this.mContext.startActivity(intent);
                        return true;
                    }

                }

                // An empty URL is swallowed and nothing is loaded.
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // Links to allowed file types are handed to an external app through ACTION_VIEW.
                // NEW_TASK is set so the viewer starts in its own task.
                if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        // A URL carrying xky_newpage=0 stays inside home_webview instead of going
                        // through the hit-type checks.
                        if (url.contains("xky_newpage=0")) {
                            home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hit-" + hit);
                        if (null != hit) {
                            int hitType = hit.getType();
                            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hitType-" + hitType);
                            // 7: 超链接, 8: 带超链接的图片
                            if (hitType != 7 && hitType != 8) {
                                // 0: 未知类型
                                if (hitType == 0) {
                                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    return true;
                                }
                                return false;
                            }
                            if (!StringUtils.isEmpty(url))
                                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }
                        // With no hit result there is no way to tell what started the navigation,
                        // so the URL is loaded with the Referer header.
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                    //启动页
                    Account accountInfo = getAccountInfo();
                    if (accountInfo != null) {

                        //设置参数
                        if (!url.contains("?")) {
                            url += "?";
                        }

                        url += "&uid=" + accountInfo.getUid();
                    }
                    home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                } else if (url.toLowerCase().startsWith("checkuserlogin")) {

                    // For a visitor who is not logged in, start one-key login and set
                    // isLoginReturn so the page can be resumed afterwards.
                    if (getAccountInfo() == null) {
                        isLoginReturn = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeActivity.this, HomeActivity.this.mContext, bundle);
                    } else {
                        // Phone binding is prompted only when all of these hold: the account type
                        // is above 0, no mobile number is stored, and the config requires binding.
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(HomeActivity.this, HomeActivity.this.mContext, bundle, true);
                        }
                        // Re-arm the first-load handling, so the next intercepted URL gets the
                        // duiba check again.
                        isFirstLoadUrl = true;
                        isLoginReturn = true;

                        postUserInfoToHtml();
                    }
                    Logger.e("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                }
                // Every URL that reaches this point counts as handled, so the WebView never tries
                // to load non-http schemes itself.
                return true;
            }
        });


        // The first load happens only after the clients are installed, so links on the first page
        // go through shouldOverrideUrlLoading.
        home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Top padding equal to the status bar height keeps the page out from under the status bar.
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private void loadCurrentColumn() {
        // LocationColumnPos must be a valid index into items, and that entry must be a NewColumn.
        updateBadgeCount(((NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos)).columnID);

    }

    private void applyImmersiveMode(boolean showBackground, ImageView backgroundImageView, Drawable drawable, LinearLayout topContainer) {
        // Skip any view changes once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        hasTopBackground = showBackground;

        if (hasTopBackground) {
            // A null drawable keeps whatever image was already set, but the view is still made
            // visible.
            if (drawable != null) {
                backgroundImageView.setImageDrawable(drawable);
                if (readApp.isDarkMode) {
                    //添加夜间模式蒙板效果
                    GrayscaleUtils.applyDarkFilter(backgroundImageView);
                }
                if (themeData.themeGray == 1) {
                    //置灰
                    GrayscaleUtils.applyGrayscale(backgroundImageView);
                }

            }
            backgroundImageView.setVisibility(View.VISIBLE);

            // Only the first tab goes edge-to-edge with a transparent status bar. The other tabs
            // keep their toolbar and the second bottom bar.
            if (currentIndex == 0) {
                bottomBarView2.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            bottomBarView.setVisibility(View.GONE);
            // top_reg_img_bg_color must be parseable by Color.parseColor.
            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
            topContainer.setBackgroundColor(Color.parseColor("#00000000"));
            // The toolbar icons are restyled only when all of them exist. If any one is missing,
            // none are changed.
            if (null != imgNewsSubcribe && null != homeSearchIcon && null != searchIcon && null != extraToolbarIcon && null != imgScoreMallRight&&bottomImage!=null) {
                homeSearchIcon.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                searchIcon.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                imgScoreMallRight.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                bottomImage.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            }
            if (null != tabSlideLayout) {
                tabSlideLayout.setBackgroundColor(!hasTopBackground ? dialogColor : Color.TRANSPARENT);
            }
        } else {
            bottomBarView2.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.GONE);
        }
    }
    String currentUrl2;
    FrameLayout contentContainer;

    RelativeLayout headerLayout;

    private boolean isPageVisible;
    // 主页面缓存标志位
    private boolean isPageCached;

    private void performClickForScrollModel(NewColumn column, int position) {
        // An empty or literal "null" style only shows a load error. The header, message badge and
        // toolbar code below still run.
        if ("".equalsIgnoreCase(column.columnStyle) || "null".equalsIgnoreCase(column.columnStyle)) {
            ToastUtils.show(mContext.getResources().getString(R.string.loading_error));
        } else {
            // Reselecting the current TV or radio tab only refreshes the toolbar, so its playing
            // content is not rebuilt. Any other tap, or a tap on a different tab, goes to
            // showColumn.
            if (position != lastCurrIndex || (!column.columnStyle.equalsIgnoreCase("电视") && !column.columnStyle.equalsIgnoreCase("广播"))) {

                if (position == lastCurrIndex && column.columnStyle.equalsIgnoreCase("新闻")) {
                    NewsViewPagerFragment currentFragment = getCurrentNewsViewPagerFragment();
                    if (currentFragment != null) {
                        Fragment currentChildFragment = currentFragment.getCurrentFragment();
                        // On a reselected news tab whose visible child is a TvCast fragment, only
                        // the toolbar is refreshed, as for TV and radio tabs. With no pager
                        // fragment the column is shown normally.
                        if ((currentChildFragment instanceof TvCastDetailsFragment || currentChildFragment instanceof TvCastParentFragment)) {
                            setToolBarShowContent(column);
                        } else {
                            showColumn(column, position, lastCurrIndex);
                        }
                    } else {
                        showColumn(column, position, lastCurrIndex);
                    }
                } else {
                    showColumn(column, position, lastCurrIndex);
                }

            } else {
                setToolBarShowContent(column);
            }
            // This must stay after the showColumn calls, which take the previous index as their
            // third argument.
            lastCurrIndex = position;

            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory) {
                if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && ReaderApplication.iplbsAddressBean == null && position == LocationColumnPos && hasLocationColumn && isPageVisible) {
                    // Clearing the flag here means the location prompt or request runs at most
                    // once until isPageVisible is set again.
                    isPageVisible = false;

                    // 检查权限，未允许则申请
                    if (getPackageManager().checkPermission(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            getPackageName()) != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        checkPermissions(new PermissionActivity.PermissionResultListener() {
                            @Override
                            public void onGranted() {
                                // The user may have left the location tab while the dialog was
                                // open. Locate only if that tab is still current and both
                                // permissions are now held.
                                if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    // 权限允许后，请求定位
                                    LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                        @Override
                                        public void onLocated(Address address) {
                                            matchLocationColumn();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }, getResources().getString(R.string.home_location), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    } else {
                        // 已经有权限
                        if (readApp.configBean.OverallSetting.open_location_permission) {

                            // 请求定位
                            LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                @Override
                                public void onLocated(Address address) {
                                    matchLocationColumn();
                                }
                            });
                        }


                    }
                }
            }
        }

        // 是否显示顶部toolbar
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // The 46dp custom header is used only on the first tab, and only when its column style is
        // "新闻icon".
        if (isShowToolsBarHeader.equals("1") && position == 0 && "新闻icon".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(position)).columnStyle)) {
            DensityUtils.setHeight(includeHomeToorbarCustomizeHead, DensityUtils.dip2px(HomeActivity.this, 46f));
        }

        // 首页头部 配置
        if ("1".equals(columnDisplayMode)) {
            // 是否显示头部滑动搜索
            if (isScrollHeaderShown) {
                if (searchIcon != null)
                    searchIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // 未读消息
        imgWxHomeMsg.setVisibility(position == 0 && hasWxMsg ? View.VISIBLE : View.GONE);


        // Only the first tab uses the theme's top image. It is read from
        // cacheDir/toolbar_image.jpg when present and downloaded through openWebUrl otherwise.
        if (position == 0) {
            if (!StringUtils.isBlank(themeData.themTopBg) && !"1".equalsIgnoreCase(isShowToolsBarHeader)) {
                // 切换页面对导航栏大图做 变灰处理
                if (hasThemeBg && new File(AppPaths.cacheDir + "/toolbar_image.jpg").exists()) {
                    Bitmap bitmap = BitmapUtils.decodeFile(AppPaths.cacheDir + "/toolbar_image.jpg");
                    // The grey tint is applied at decode time whenever gray mode is on.
                    if (themeData.themeGray == 1) {
                        bitmap = BitmapUtils.tintBitmap(bitmap, getResources().getColor(R.color.one_key_grey));
                    }
                    setToolbarBackground(bitmap);
                } else {
                    openWebUrl(themeData.themTopBg, "toolbar_image.jpg");
                }
            } else {
                applyToolbarStyle();
            }
        } else {
            applyToolbarStyle();
        }
    }

    /**
     * Sets the icon to a square. The size in dp comes from the older-version setting when
     * olderVersion is on.
     */
    private void setBottomIconSize(ImageView counterText) {
        ViewGroup.LayoutParams params = counterText.getLayoutParams();
        //将dp转为像素

        params.height = params.width = DensityUtils.dip2px(mContext, readApp.olderVersion ? readApp.configBean.TopNewSetting.bottom_icon_width_height2 : readApp.configBean.TopNewSetting.bottom_icon_width_height);
        counterText.setLayoutParams(params);
    }

    /**
     * Does nothing for a null account. A logged-in user (uType > 0) with no mobile number, when
     * binding is required, is sent to one-key login in bind mode. Everyone else is authorized into
     * home_webview.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) { //表示已登录
                new Intent();

                //校验手机登录的用户是否强制绑定手机号
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isBlank(account.getMobile())) {
                    // This marks that the page is left for phone binding and will be returned to.
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(HomeActivity.this, mContext, bundle, true);
                } else {
                    isLoginReturn = false;
                    WechatAuthHelper.getInstance().authorize(HomeActivity.this, null, home_webview, null, false);
                }

            } else {
                isLoginReturn = false;
                WechatAuthHelper.getInstance().authorize(HomeActivity.this, null, home_webview, null, false);
            }

            UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
        }
    }

    /**
     * The presenter is created once and reused for later badge loads.
     */
    private void updateBadgeCount(int columnID) {
        if (badgePresenter == null) {
            badgePresenter = new ColumnPresenter(this);
        }
        badgePresenter.loadColumns(columnID + "");
    }

    private void matchLocationColumn() {
        String district = LocationHelper.getDistrict();
        String city = LocationHelper.getCity();
        Logger.debug("homeLocation", "获取定位后的城市：" + city);
        Logger.debug("homeLocation", "获取定位后的城市-区：" + district);
        Logger.debug("homeLocation", "获取定位后的城市-乡镇：" + district);

        // When the city is empty but a default location column exists, nothing is changed here.
        // The default is applied in handleLocationResult.
        if (!StringUtils.isEmpty(city) || defaultLocationColumn == null) {
            // 当区相同时
            for (int i = 0; i < getHomeLocationColumns().size(); ++i) {
                ColumnClassifyResponse.ColumnsBean cb = (ColumnClassifyResponse.ColumnsBean) columnList.get(i);
                // 对列表栏目名称进行模糊匹配,拿到相同
                // 取地区名称
                String columnName = cb.getColumnName().length() > 2 ? cb.getColumnName().substring(0, cb.getColumnName().length() - 1) : cb.getColumnName();
                // The district is tested before the city for each column, and the first column in
                // list order that matches wins. If the current column's name already appears in
                // the matched district or city, the column is left as it is.
                if (district.contains(columnName)) {
                    if (!district.contains(currentColumn.columnName)) {
                        updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(cb));
                        return;
                    } else {
                        return;
                    }
                } else if (city.contains(columnName)) { // 当市相同时
                    if (!city.contains(currentColumn.columnName)) {
                        updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(cb));
                        return;
                    } else {
                        return;
                    }
                }
            }

            // With no district or city match, the first column of the list becomes the location
            // column, if the list is non-empty.
            Logger.debug("homeLocation", "获取定位后的城市没有该栏目");
            if (columnList != null && columnList.size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn((ColumnClassifyResponse.ColumnsBean) columnList.get(0)));
            }
        }

    }

    /**
     * A non-blank district means locating succeeded, so the page is marked cached and refreshed.
     * When locating failed and no update has happened yet, the slot at LocationColumnPos is
     * replaced, first by the server default and otherwise by the first column.
     */
    private void handleLocationResult(ColumnClassifyResponse.ColumnBean columnBean, List columnList) {
        if (!StringUtils.isBlank(LocationHelper.getDistrict())) {
            // 定位成功，刷首页
            isPageCached = true;
            applyLocationColumn(columnBean, columnList, false);
        } else {
            // 定位失败取接口返回的默认定位区
            if (isLocationDataUpdated) {
                applyLocationColumn(columnBean, columnList, false);
            } else {
                if (defaultLocationColumn != null) {
                    Logger.debug("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());

                    if (!isLocationDataUpdated) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID(); // 首页定位区列表的id
                    }

                    // Removing and re-adding at the same index keeps the list size, so the tabs
                    // after the location tab keep their positions.
                    LocationColumnHelper.getInstance().items.remove(LocationColumnPos);

                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    // The replacement is always shown as a news column, whatever style the source
                    // column had.
                    newColumn.columnStyle = "新闻";
                    LocationColumnHelper.getInstance().items.add(LocationColumnPos, newColumn);

                    // The view is re-shown only when the location tab is the first tab (or data
                    // was already updated), and either no default index was chosen or the user is
                    // on the location tab.
                    if ((isLocationDataUpdated || LocationColumnPos == 0) &&
                            (!defaultIndexSet || currentIndex == LocationColumnPos)) {
                        this.currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                        performClickForScrollModel(newColumn, currentIndex);
                    }

                    // The tabs are rebuilt so the location tab shows the replaced column's name.
                    buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                } else { // 否则默认取第一个栏目
                    if (columnList.size() > 0) {
                        ColumnClassifyResponse.ColumnsBean columnsBean = (ColumnClassifyResponse.ColumnsBean) columnList.get(0);
                        Logger.debug("location", "定位失败，默认定位的栏目：" + columnsBean.toString());

                        if (!isLocationDataUpdated) {
                            ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID(); // 首页定位区列表的id
                        }

                        LocationColumnHelper.getInstance().items.remove(LocationColumnPos);

                        NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                        newColumn.columnStyle = "新闻";
                        LocationColumnHelper.getInstance().items.add(LocationColumnPos, newColumn);

                        if ((isLocationDataUpdated || LocationColumnPos == 0) &&
                                (!defaultIndexSet || currentIndex == LocationColumnPos)) {
                            this.currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos);
                            performClickForScrollModel(newColumn, currentIndex);
                        }

                        buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                    }
                }
            }
        }
    }

    private void bindTabClick(RelativeLayout newView, final int position, final NewColumn column) {
        newView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index and column are set first, because the analytics payload and
                // performClickForScrollModel both read them.
                HomeActivity.this.currentIndex = position;
                HomeActivity.this.currentColumn = column;

                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (presenter == null) {
                        presenter = new ClientInfoUploader();
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("{").append("\"").append("bottom_tab_name").append("\"").append(":")
                            .append("\"").append(HomeActivity.this.currentColumn.getColumnName()).append("\"")
                            .append(",").append("}");
                    presenter.uploadIfAgreed("click_event", sb.toString());
                }

                if (readApp.configBean.FenceSetting.isScroll) {
                    animateToolbarIn();
                }
                if (!isDoubleClick()) {
                    if (!isDoubleClick() && HomeActivity.this.currentColumn != null) {
                        HomeActivity.this.currentColumn.columnName.equals(currentUrl2);
                    }

                    // currentUrl2 and the parent column name change only on a single click. A
                    // double click keeps the previous values.
                    currentUrl2 = HomeActivity.this.currentColumn.columnName;
                    readApp.theParentColumnName = currentUrl2;
                }

                setBottomSelected(currentIndex);
                performClickForScrollModel(column, currentIndex);
            }
        });
    }

    private void applyToolbarBackground() {
        if (defaultBackground != null) {
            // 获取要显示 Drawable 的 View
            ImageView targetView = logoImage;
            // logoImage is the default target. The alternate image is used only when the bottom
            // bar is not visible and the alternate frame is.
            if (bottomBar == null || bottomBar.getVisibility() != View.VISIBLE) {
                if (altBgFrame != null && altBgFrame.getVisibility() == View.VISIBLE) {
                    targetView = toolbarBgImageAlt;
                }
            }

            if (themeData.themeGray == 1) {
                //变灰
                GrayscaleUtils.applyGray(targetView);
            }

            if (targetView != null) {

                // Sizing runs only when the view is first made visible, so later calls just swap
                // the drawable.
                if (targetView.getVisibility() != View.VISIBLE) {
                    targetView.setVisibility(View.VISIBLE);

                    if (bgBitmap != null) {
                        // 动态设置 ImageView 的大小
                        ViewGroup.LayoutParams params = targetView.getLayoutParams();
                        int originalWidth = bgBitmap.getWidth();
                        int originalHeight = bgBitmap.getHeight();
                        // The height keeps the bitmap's aspect ratio at full screen width. For
                        // example, a 1080 px screen and a 750x300 bitmap give 1080*300/750 = 432
                        // px.
                        int targetHeight = readApp.screenWidth * originalHeight / originalWidth;


                        // 设置宽度为屏幕宽度，高度为计算后的高度
                        params.width = readApp.screenWidth;
                        params.height = targetHeight;
                        targetView.setLayoutParams(params);
                        // The recorded toolbar height excludes the status bar. The spacer view
                        // takes the image height minus the 46dp toolbar.
                        readApp.homeToolbarTopHeight = targetHeight - readApp.staBarHeight;

                        ViewGroup.LayoutParams layoutParams2 = toolbar_top_v0.getLayoutParams();
                        layoutParams2.height = targetHeight - DensityUtils.dip2px(mContext, 46);
                        toolbar_top_v0.setLayoutParams(layoutParams2);
                    }

                }

                // 设定 Drawable 到目标 ImageView 上
                targetView.setImageDrawable(defaultBackground);
                // The toolbar is made transparent so the image behind it shows through.
                targetView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 使其他部分透明
                mToolbar.setBackgroundColor(Color.TRANSPARENT);


            } else {
                // 如果找不到 ImageView，就直接使用背景
                mToolbar.setBackground(defaultBackground);
            }

        }

    }

    /**
     * Paints the plain toolbar only when there is no top background image. Later steps override
     * the colour in this order: toolbar_bg, the first-tab header colour, gray mode, then the
     * status bar colour.
     */
    private void applyToolbarStyle() {

        if (!hasTopBackground) {
            ShapeDrawable toolsBarShape = new ShapeDrawable();
            toolsBarShape.getPaint().setStyle(Paint.Style.FILL);
            //主题色
            String toolbarSetting = readApp.configBean.TopOldSetting.toolbar_bg;
            if (ReaderApplication.getInstace().isThemeColor(toolbarSetting)) {
                toolsBarShape.getPaint().setColor(dialogColor);
            } else {
                toolsBarShape.getPaint().setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            }

            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (topOldSetting.isShowLogoThemeColor) {
                    //主题色
                    toolsBarShape.getPaint().setColor(dialogColor);
                } else {
                    toolsBarShape.getPaint().setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            //全局黑白模式
            if (themeData.themeGray == 1) {
                toolsBarShape.getPaint().setColor(dialogColor);
            }
            //栏目现有toolbar上是否有顶部背景图
            if ((hasThemeBg || !StringUtils.isBlank(themeData.themTopBg)) && currentIndex > 0 && "1".equalsIgnoreCase(currentColumnName)
                    && DeviceUtils.supportsStatusBarColor()) {

                Window window = getWindow();
                //由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                //设置状态栏布局
                int visiblity = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(visiblity);

                int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                //主题色
                if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    color = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    visiblity = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    getWindow().getDecorView().setSystemUiVisibility(visiblity);
                    color = dialogColor;
                }

                // A white status bar switches to dark icons. These flags replace the earlier ones,
                // so LAYOUT_STABLE is dropped in this case.
                if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    visiblity = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    window.getDecorView().setSystemUiVisibility(visiblity);
                }
                toolsBarShape.getPaint().setColor(color);
            }

            Drawable[] drawables = new Drawable[]{toolsBarShape};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            // The height adds the status bar to the 46dp toolbar, because the layout draws under
            // the status bar.
            DensityUtils.setHeight(homeToolbar, DensityUtils.dip2px(this, 46f) + statusBarHeight);
        }
    }

    ImageView topLeftImage;
    ImageView topLogoImage;
    View topDividerView;
    RelativeLayout topTitleLayout;
    private ValueCallback fileUploadCallback;
    private ValueCallback filesUploadCallback;
    private Uri photoUri;
    boolean isFirstLoad2 = false;
    /**
     * True for 2 seconds after the first back press.
     */
    private boolean exitConfirmPending = false;

    /**
     * Picks and loads one bottom tab icon. When news_tab_style is 1, ordinary columns use imgUrl
     * when checked and imgUrlUncheck when not. The "个人中心" column always takes the else branch. An
     * empty URL falls back to a bundled drawable, so a column without icons still shows one.
     */
    private void updateBottomColumnTab(final NewColumn column, final ImageView icon, TextView textView, boolean isChecked) {

        if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String selectedIconUrl = "";
            String unselectedIconUrl = "";
            if (isChecked) {
                selectedIconUrl = column.imgUrl;
            } else {
                unselectedIconUrl = (readApp.configBean.TopNewSetting.news_tab_style == 1) ? column.imgUrlUncheck : column.imgUrl;
            }

            if (isChecked) {
                Glide.with(mContext).load(StringUtils.isEmpty(selectedIconUrl) ? R.drawable.bottom_new_normal : selectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        // Gray is applied after the drawable is set, so when themeGray is 1 each
                        // tab icon is desaturated on every load.
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(unselectedIconUrl) ? R.drawable.bottom_new_normal : unselectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            }
        } else {
            String selectedIconUrl = null;
            String unselectedIconUrl = null;
            // The "个人中心" tab reads its selected and unselected icon URLs from pendingUrl and
            // pendingTitle, not from the column. If they are empty, news_head_icon_style 1 chooses
            // the newer pair of bundled user icons.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                selectedIconUrl = pendingUrl;
                unselectedIconUrl = pendingTitle;
            } else {
                selectedIconUrl = column.imgUrl;
                unselectedIconUrl = column.imgUrl;
            }
            if (isChecked) {
                Glide.with(mContext).load(StringUtils.isEmpty(selectedIconUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : selectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(unselectedIconUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.icon_tab_user_nomal_new) : unselectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            }
        }

        textView.setText(column.columnName);
        // Only the checked tab takes dialogColor; every other tab is gray.
        int themeColor = isChecked ? dialogColor : getResources().getColor(R.color.gray);
        textView.setTextColor(themeColor);
    }

    /**
     * Does nothing when hasTopBackground is set. A white fill sits under the bitmap, so
     * transparent parts of the image show white. The height is 46dp plus the status bar. For
     * example, at density 2 with a 50px status bar that is 92 + 50 = 142px.
     */
    private void setToolbarBackground(Bitmap bm) {
        if (!hasTopBackground) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().setStyle(Paint.Style.FILL);
            drawable.getPaint().setColor(Color.WHITE);
            Drawable[] layes = new Drawable[2];
            layes[0] = drawable;
            layes[1] = new BitmapDrawable(bm);
            LayerDrawable ld = new LayerDrawable(layes);
            homeToolbar.setBackgroundDrawable(ld);

            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dip2px(
                    HomeActivity.this,
                    46) + statusBarHeight);
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    /**
     * Sizes one bottom tab. divider is the screen width split evenly between colSum tabs, and
     * margin is half of what is left once the offset icon width is taken out. For example, a
     * 1080px screen, 5 columns and a 60dp offset at density 3 give divider 216 and margin (216 -
     * 180) * 0.5 = 18. With colSum 0 both stay 0, so a non-person tab gets zero width.
     */
    private void setBottomUpLayout(float offset, final ImageView up, RelativeLayout rl, ImageView bottomIcon, int colSum, boolean isPerson) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int divider = 0;
        int margin = 0;
        if (colSum != 0) {
            divider = screenWidth / colSum;
            margin = (int) ((divider - DensityUtils.dip2px(this, offset)) * 0.5);
        }

        if (isPerson) {
            if (readApp.olderVersion) {
                // The older layout uses half the side margin around the raised person button.
                margin /= 2;
            }
            RelativeLayout.LayoutParams layoutParamsTest = (RelativeLayout.LayoutParams) up.getLayoutParams();
            layoutParamsTest.setMargins(margin, 0, margin, 0);
            up.setVisibility(View.VISIBLE);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // Width 0 with weight 1 makes the person tab share leftover space in the
                // LinearLayout instead of taking the fixed divider width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, 66), 1);
                // Turning clipping off lets the raised "up" background and icon draw above the top
                // edge of the bar.
                rl.setClipChildren(false);
                rl.setLayoutParams(lp);
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams bottomIconLay = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 50), DensityUtils.dip2px(this, 50));
                bottomIconLay.setMargins(0, 0, 0, 0);
                bottomIconLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomIcon.setLayoutParams(bottomIconLay);

                if (readApp.isDarkMode) {
                    up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }

            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, readApp.olderVersion ? 80 : 59), 1);
                rl.setClipChildren(false);
                rl.setLayoutParams(lp);
                if (readApp.isDarkMode) {
                    if (readApp.olderVersion) {
                        up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_dark_older));
                    } else {
                        up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_dark));
                    }

                }
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams bottomIconLay = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, readApp.olderVersion ? 38 : 30), DensityUtils.dip2px(this, readApp.olderVersion ? 38 : 30));
                // The older layout uses a negative bottom margin, which pushes the 38dp icon 2dp
                // below its slot.
                bottomIconLay.setMargins(DensityUtils.dip2px(this, readApp.olderVersion ? 11 : 6), DensityUtils.dip2px(this, readApp.olderVersion ? 15 : 8), DensityUtils.dip2px(this, readApp.olderVersion ? 11 : 6), DensityUtils.dip2px(this, readApp.olderVersion ? -2 : 2));
                bottomIconLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomIcon.setLayoutParams(bottomIconLay);
            }


        } else {
            // Non-person tabs hide the raised background and take exactly divider pixels.
            up.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(divider, LinearLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(lp);
        }

    }

    /**
     * The custom column panel closes even without a current news fragment. Select, refresh and
     * scroll happen only when one exists.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectColumn(position);
            getCurrentNewsViewPagerFragment().refreshFragmentList(true, false);
            getCurrentNewsViewPagerFragment().setCurrentPosition(position);
            if (includeHomeToorbarCustomizeHead != null) setTopHomeToorbarCustomizeHeadHideShow(true);
        }

    }

    /**
     * A start event slides imgWxHomeMsg 36dp to the right over 500 ms; any other event slides it
     * back from 36dp to 0. Both distances must match. Posting to the view runs the animation after
     * pending layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(final FloatingAdvBean description) {
        if (description.isStart()) {
            if (imgWxHomeMsg == null) {
                return;
            }
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(String.valueOf(description.isStart()));
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dip2px(HomeActivity.this, 36));
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                    });


                    translationX.setDuration(500);
                    translationX.start();
                    translationX.setInterpolator(AnimationUtils.
                            loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(String.valueOf(description.isStart()));
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dip2px(HomeActivity.this, 36), 0);
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                    });
                    translationX.setDuration(500);
                    translationX.start();
                    translationX.setInterpolator(AnimationUtils.
                            loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }
    }


    /**
     * 通知此时是否播放了视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(CommonHolder.NotifyHolder mymessage) {
        rota3DSwithView.setStop(mymessage.flag);
    }

    /**
     * 显示爆料失败通知，3秒后隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonHolder.ConfirmHolder domain) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(domain.msg);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // A dismissible notice shows only the message, without the failure title.
        if (domain.status) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        clearData();

        // Timer fires on a background thread, so the hide is posted back through the view. The
        // notice disappears after 3000 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();

                if (baoliaoNotification != null) {
                    baoliaoNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);


    }


    /**
     * 账号失效时清除登录数据并提示
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonHolder.ToggleHolder domain) {

        // Always clears login data and rebroadcasts the label. A label containing "未登录" also posts
        // an empty account. One containing "无效" but not "未登录" does neither. Any other non-empty
        // label shows a toast and posts an empty account. An empty label only clears and
        // rebroadcasts.
        if (domain != null) {
            Logger.debug("accountfailed", domain.label);
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            EventBus.getDefault().post(new CommonHolder.MessageHolder(domain.label));
            if (!StringUtils.isEmpty(domain.label)) {
                if (domain.label.contains("无效") || domain.label.contains("未登录")) {
                    if (domain.label.contains("未登录")) {
                        EventBus.getDefault().post(new CommonHolder.AccountHolder(null));

                    }
                } else {
                    ToastUtils.show(domain.label);
                    EventBus.getDefault().post(new CommonHolder.AccountHolder(null));


                }
            }
        }
        // The sticky event is removed so it is not delivered again when a subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(domain);
    }


    /**
     * 推送跳转
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(CommonHolder.UrlHolder domain) {

        // Turns the push payload's JSON into extras. Only Integer and String values are copied;
        // booleans, doubles, longs and nested objects are dropped. Malformed JSON starts nothing.
        Bundle extras = new Bundle();
        try {
            JSONObject jsonObjext = new JSONObject(domain.value);
            Iterator iterator = jsonObjext.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = jsonObjext.opt(key);
                if (value instanceof Integer) {
                    extras.putInt(key, jsonObjext.optInt(key, 0));

                } else if (value instanceof String) {
                    extras.putString(key, jsonObjext.optString(key, ""));
                }
            }
            Intent intent = getActivityFromLinkType(extras);
            if (intent != null) {
                startActivity(intent);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 广告数据接收
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean domain) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>").append(String.valueOf(domain.isVs()));
        // While isVs is set, queued dialogs stay queued. Otherwise only the first queued dialog is
        // shown, its cid is marked in advMap, and both lists are cleared. AdvalertDialog and
        // AdvalertDialogCid must stay index-aligned.
        if (domain.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                ReaderApplication.getInstace().advMap.put("" + String.valueOf("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0)), Boolean.TRUE);

                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean splashBean) {
        // Any non-null SplashBean sets isFirstLoad2; it is never reset here.
        if (splashBean != null) {
            isFirstLoad2 = true;
        }
    }

    /**
     * 切换夜间模式刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonHolder.AbstractHolder abstractHolder) {
        // Recreating rebuilds the views so dark or light resources are loaded again.
        HomeActivity.this.recreate();
    }

    /**
     * Handles the back key. For a "外链" column with jrnsh config open, back first moves through the
     * link web view's history. Once that history is empty it returns to tab 0 and shows the bottom
     * bar. In both cases it returns before the exit logic runs.
     */
    public void callBackOnKeyDown() {
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentColumn != null && "外链".equals(currentColumn.columnStyle)) {
                if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment && ((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                        ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                    } else {
                        goToHome(0);
                        setBottomColumnShowOrHide(true);
                    }
                    return;
                }
            }
        }
        // With backKeyMode 0, a second press within 2 seconds of the first exits the app; the
        // first press only shows a toast.
        if (backKeyMode == 0) {
            if (!exitConfirmPending) {
                exitConfirmPending = true;
                ToastUtils.show(getString(R.string.home_exit_app));
                // The timer runs off the main thread and only clears the flag, which ends the 2
                // second window.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        exitConfirmPending = false;
                    }
                }, 2000);
            } else {
                // exit
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new ClientInfoUploader().uploadIfAgreed("app_terminate", "");
                }
                // Audio is released before finish and exitApp so playback does not outlive the
                // activity.
                AudioPlayerManager.release(true);
                AudioPlayer.release(true);
                finish();
                getBaseApplication().exitApp();
            }
        } else {
            // A non-zero backKeyMode steps back through home_webview history and switches mode
            // only when that history is empty. isDoubleClick guards against rapid repeats.
            if (home_webview != null) {
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                } else {
                    if (!isDoubleClick()) toggleShequMode();
                }
            }
        }
    }
    private boolean isFromGeTui;

    /**
     * Last static logo drawable, set only after its size has been applied.
     */
    private Drawable backgroundDrawable = null;

    /**
     * Counts reloads after column responses that cannot be used, capped at three.
     */
    private int retryCount = 0;
    ValueCallback filePathCallback;
    private int locationColumnId;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(CommonHolder.FlagHolder event){

        // The sticky event is removed first so it is handled once. The jump to tab 0 happens only
        // when the flag is set and another tab is showing.
        EventBus.getDefault().removeStickyEvent(event);
        if(event!=null){
            if(event.flag&&currentIndex!=0)
                goToHome(0);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        if(readApp.configBean.FenceSetting.isScroll){
            return R.layout.activity_home;
        }else{
            return R.layout.activity_nor_home;
        }
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        try {
            extras = bundle;
            // Any exception in this method is caught at the end, so a failure part way leaves the
            // later fields at their defaults.
            isFromGeTui = extras.getBoolean("isFromGeTui");
            if(isFromGeTui){
                currentColumnUrl = extras.getString("getuiData");
            }
            scene = (Scene) extras.getSerializable("scene");
            splashBean = (SplashBean) extras.getSerializable("splashBean");
            hasAdArticleContent = extras.getBoolean("isHasAdArticalContent");
            if(hasAdArticleContent){
                advEntity = ((ConfigResponse.AdvEntity) extras.getSerializable("AdArticalContent"));
            }

            String configJSon = mCache.getAsString("cache_config");
            // The cached config counts only when it is non-null, non-empty and not the literal
            // "null".
            if(configJSon!=null
                    &&!"null".equalsIgnoreCase(configJSon)
                    &&configJSon.length()>0){
                // The in-memory config is preferred over parsing the cached JSON.
                if(themeData.configResponse!=null){
                    configResponse = themeData.configResponse;
                }else{
                    configResponse = ConfigResponse.objectFromData(configJSon);
                }
                String darkThemeColor = mCache.getAsString("dark_mode_cache_custom_");
                String themeColor = mCache.getAsString("cache_config_theme_color");
                boolean isDarkMode = CommonUtils.isDarkMode(this);
                // The cached theme colour is applied only when the dark-mode cache is "false", or
                // is empty while the system is not in dark mode, and the cached colour is not
                // blank. A null dark-mode cache fails the second test, so nothing is applied.
                if((!"".equals(darkThemeColor)||!isDarkMode)&&("false".equals(darkThemeColor)||"".equals(darkThemeColor))&&!StringUtils.isBlank(themeColor)){
                    themeData.themeColor = themeColor;
                    if(readApp.configresponse!=null&&readApp.configresponse.theme!=null){
                        readApp.configresponse.theme.themeColor = themeColor;
                    }
                }
                // With no dark-mode cache, dark mode uses the server's dark colour, falling back
                // to the local dark colour. Otherwise the cached colour is used only if a theme
                // colour already exists. themeData then mirrors the result.
                if(StringUtils.isBlank(darkThemeColor)){
                    if(readApp.configresponse!=null&&readApp.configresponse.theme!=null){
                        if(isDarkMode){
                            if(!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)){
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            }else{
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        }else{
                            if(!isDarkMode){//用户设置为非暗黑模式
                                if(readApp.configresponse.theme.themeColor!=null&&!StringUtils.isBlank(themeColor)){
                                    readApp.configresponse.theme.themeColor = themeColor;
                                }
                            }
                        }
                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }
                if (configResponse != null && configResponse.theme != null) {//用接口返回的配置
                    if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }
                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                    //重置适老化功能
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }
                    if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                        // hasThemeBg is true only when the cached top background equals the
                        // current one. Otherwise the new value is stored and the flag stays false.
                        if (StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) || !mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {//缓存的主题背景 是否更新
                            hasThemeBg = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        } else {
                            hasThemeBg = true;
                        }
                    }
                } else {
                    // If the config has no theme, the local theme colour is used and themeGray is
                    // set to 2. An unparseable colour throws and is caught below.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }
            }else{
                // If there is no usable cached config, only the colours are reset and themeGray
                // keeps its value.
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }
            // The static flag is overwritten on every launch. The type and id are read only when
            // the flag is set.
            isMagicWindowCome = extras.getBoolean("magic_window_flag");
            if(isMagicWindowCome){
                magicWindowType = extras.getString("magic_window_type");
                magicWindowId = extras.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ImageView columnSearchIcon;

    public void clearData() {//清除爆料数据缓存
        // Saving null under the key clears the stored tip-off data.
        ColumnRepository.getInstance().prefs.put("baoliao_data", null);
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {

        // Created lazily so callers never get null. Doing so also stops getSunColumnsX from
        // choosing a location default.
        if(columnList==null){
            columnList= new ArrayList<>();
        }
        return columnList;

    }
    private ImageView imgNewsSubcribeBg;
    private ImageView imgBottomMsgDot;

    @Override
    public void getSunColumnsX(String response) {
        if(response!=null && !response.equals("")) {

            ColumnClassifyResponse classifyResponse = ColumnClassifyResponse.objectFromData(response);
            if(classifyResponse!=null && classifyResponse.getColumns()!=null && classifyResponse.getColumn()!=null){

                // The location default is worked out only while columnList is still null. If
                // getHomeLocationColumns ran first, the list already exists and this whole block
                // is skipped.
                if(columnList==null){
                    columnList = new ArrayList();
                    String district = null; String city = null;
                    if(ReaderApplication.iplbsAddressBean!=null){
                        district = ReaderApplication.iplbsAddressBean.getDistrict();
                        city = ReaderApplication.iplbsAddressBean.getCity();
                    }
                    JSONObject jsonObject = null; ArrayList<String> ignoreList = new ArrayList();
                    String locationColumnIgnoreKeyword = classifyResponse.getColumn().getKeyword();
                    // The keyword is parsed as JSON only when it mentions "ignoreLocation", e.g.
                    // {"ignoreLocation":["A","B"]}. If parsing fails part way, the entries read so
                    // far stay in the list.
                    if(locationColumnIgnoreKeyword.contains("ignoreLocation")){
                        try {
                            jsonObject = new JSONObject(locationColumnIgnoreKeyword);
                            String ignoreListStr = jsonObject.getString("ignoreLocation");
                            JSONArray jsonArray = new JSONArray(ignoreListStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ignoreList.add(jsonArray.getString(i));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // columnList keeps only visible columns (isHide == 0), in response order.
                    for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                        if (classifyResponse.getColumns().get(i).getIsHide() == 0) {
                            columnList.add(classifyResponse.getColumns().get(i));
                        }
                    }
                    // For each column, the district is tested before the city, and the first
                    // column that matches either one wins. So the response order decides, not a
                    // district-over-city priority across all columns. For example, if a city
                    // column comes before a district column, the city column is chosen.
                    for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                        ColumnClassifyResponse.ColumnsBean column = classifyResponse.getColumns().get(i);
                        if(column.getIsHide()!=0){//隐藏
                            continue;
                        }
                        if(!StringUtils.isEmpty(district)){//区县
                            if(column.getColumnName().contains(district)){//包含的话 设置为默认栏目
                                defaultLocationColumn = column;
                                columnLoading = true;
                                break;
                            }

                        }

                        if(!StringUtils.isEmpty(city)){//市
                            if(column.getColumnName().contains(city)){//包含的话 设置为默认栏目
                                defaultLocationColumn = column;
                                columnLoading = true;
                                break;
                            }

                        }
                    }
                    if(columnLoading){
                        // The match is cancelled when any ignore entry contains the matched
                        // column's name as a substring.
                        for (int i = 0; i < ignoreList.size(); i++) {

                            if(ignoreList.get(i).contains(defaultLocationColumn.getColumnName())){
                                columnLoading = false;
                                break;
                            }
                        }
                    }
                    // The fallback is index 0 of the response list, which at this point still
                    // includes hidden entries.
                    if(!columnLoading){
                        //直接加载第一个栏目;
                        if(classifyResponse.getColumns().size()>0){
                            defaultLocationColumn = classifyResponse.getColumns().get(0);
                        }

                    }
                }

                // The global location column follows the response only until location data has
                // been updated.
                if(!isLocationDataUpdated){
                    ReaderApplication.homeLocationColumn = classifyResponse.getColumn();
                }

                // Stepping i back after a removal re-checks the element that shifted into slot i.
                // For example, with hidden entries at 2 and 3, slot 2 is checked twice. Only
                // isHide == 1 is dropped here, while the filters above drop any non-zero value.
                for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                   if(classifyResponse.getColumns().get(i).getIsHide()==1){
                        classifyResponse.getColumns().remove(i);
                        i--;
                   }
                }
                handleLocationResult(classifyResponse.getColumn(),classifyResponse.getColumns());

            }else{
                // Each unusable response uses up one retry, even when no reload happens. After
                // three, responses without columns are ignored. A null or empty response returns
                // earlier and does not count.
                if(retryCount>=3){
                    return;
                }
                retryCount++;
                if(LocationColumnPos>=0){
                    loadCurrentColumn();
                }

            }
        }
    }

    /**
     * This stays true only while a location match exists and no ignore entry has cancelled it.
     */
    private boolean columnLoading = false;//是否找到定位栏目
    public TabSlideLayout getTabSlideLayout(String columnID,int size){

        // Tab layouts are cached per column id and created on the first request.
        if(tabLayoutMap.get(columnID)!=null){
            return (TabSlideLayout) tabLayoutMap.get(columnID);
        }else {
            return initNewsTabSlideLayout(columnID, size);
        }
    }

    private HashMap tabLayoutMap;
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment(){

        // Fragments are looked up under the column id as a string.
        if(currentColumn!=null){
           return (NewsViewPagerFragment) columnOrderMap.get(""+currentColumn.columnID);
        }else if(columnOrderMap.size()>0){
            return (NewsViewPagerFragment) columnOrderMap.get(0);
        }else{
            return  null;
        }
    }

    @Subscribe
    public void checkLevelOneColumn(CommonHolder.CodeHolder event){//跳转到一级栏目

        if(null!=event){
            int columnID = event.code;
            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;
            // Up to five bottom shortcuts are searched. With more than five columns in display
            // mode "1", only the first four are searched. With fewer than five, all are searched.
            // For example, 7 columns in mode "1" gives 4, and 3 columns gives 3.
            int shortCutCount = 5;
            if(columns.size()>shortCutCount){

                if("1".equals(columnDisplayMode)){
                    shortCutCount = shortCutCount-1;
                }
            }else{
                shortCutCount = columns.size();
            }
            boolean hasFind = false;
            for (int i = 0; i < shortCutCount; i++) {
                NewColumn tempColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
                boolean defaultLocationColumnFlag =  true;
                if("1".equalsIgnoreCase(columnDisplayMode)){
                    // In mode "1", a location tab at position 5 is outside the searched shortcuts,
                    // so the location jump is turned off.
                    if(LocationColumnPos==5){
                        defaultLocationColumnFlag = false;
                    }
                }
                // This test does not depend on i, so a location match always happens on the first
                // pass of the loop.
                if(hasLocationColumn&&columnID==locationColumnId&&defaultLocationColumnFlag){
                    currentIndex = LocationColumnPos;
                    hasFind = true;
                    setBottomSelected(currentIndex);
                    currentColumn =(NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                    performClickForScrollModel(currentColumn,currentIndex);
                    break;
                }else{
                    if(columnID==tempColumn.columnID){
                        currentIndex = i;
                        hasFind = true;
                        setBottomSelected(currentIndex);
                        currentColumn =tempColumn;
                        performClickForScrollModel(currentColumn,currentIndex);
                        break;
                    }
                }
            }
            // The retry counter is reset before the request. Both a failed request and a response
            // that cannot be parsed end in the same failure toast.
            if(!hasFind){//底部栏目中没有，请求栏目详情后跳转
                HashMap map = ApiUrls.buildCommonParams();
                ApiClient.getInstance().retryCount =0 ;
                ApiClient.getInstance().getSignedArticles("/api/getColumnDy", ApiUrls.getColumnDyUrl((String) map.get("sid"),columnID, (String) map.get("uid")), ""+columnID,new DataCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object object) {
                        String response = (String)object;
                        try{
                            NewColumn column = NewColumn.objectFromData(response);
                           if(column!=null){
                               NavigationHelper.openColumnItem(HomeActivity.this,mContext,column);
                           }else{
                               onFail("");
                           }
                        }catch (Exception e){
                            onFail("");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        String response = (String)object;
                        ToastUtils.show("跳转失败，请稍后重试");
                    }
                });
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder holder){
        // Points are added to the current score. A positive absolute score is applied afterwards
        // and overrides that sum. For example, a current score of 100 with 5 points gives 105, but
        // with scores of 120 the result is 120.
        readApp.unReadSystemCount = holder.interaction.getUnRedMsgReply();
        Account userInfo = getAccountInfo();
        if(holder.score>0){
            userInfo.setScores(userInfo.getScores()+holder.score);
        }
        if((holder.userId) >0){
            userInfo.setScores(holder.userId);
        }
        if(holder.rank > 0){
            userInfo.setInviteNum(holder.rank);
        }
        userInfo.setFaceUrl(holder.token);
        userInfo.setAddress(holder.email);
        userInfo.setNickName(holder.phone);
        mCache.put("user_id",""+userInfo.getUid());
        updateAccountInfo(new Gson().toJson(userInfo));
        mNavigationDrawerFragment.accountInfoLoaded =false;
        int scores = userInfo.getScores();
        mNavigationDrawerFragment.tvUserScore.setText(scores+readApp.configBean.OverallSetting.scoreMallUnit);

        //显示昵称，没有昵称时用手机号后六位
        if((StringUtils.isEmpty(userInfo.getNickName()))){
            mNavigationDrawerFragment.titleNicknameLeft.setText("用户"+(userInfo.getMobile()).substring(userInfo.getMobile().length()-6,userInfo.getMobile().length()));
        }else{
            mNavigationDrawerFragment.titleNicknameLeft.setText((userInfo.getNickName()));
        }

        if(UserAccountManager.getInstance().nickAuditPassed){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable  drawable = DrawableUtils.createShapeDrawable(DensityUtils.dip2px(mContext,8.0f), Color.parseColor("#999999"),true,0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(drawable);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        // Without Wi-Fi, only the bundled default avatar is shown and no load is made. With Wi-Fi,
        // the face image skips Glide's disk cache, so a new avatar at the same URL is fetched
        // again.
        if(!themeData.isWiFi){
            //没wifi权也显示默认头像
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sub_normal_icon11);
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(drawable);
        }else{
            if(UserAccountManager.getInstance().faceAuditPassed){
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            }else{
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(userInfo.getFaceUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(mNavigationDrawerFragment.loginHeadLeft);
        }
        AccountBaseInfo.InteractionEntity interactionEntity = holder.interaction;
        if (interactionEntity != null){
            mNavigationDrawerFragment.updateInteraction(interactionEntity);
                // The red dot appears when any reply flag equals 1 or the unread message count is
                // at least 1.
                if (holder.interaction.getTipoffReply() == 1 || holder.interaction.getUnRedMsgReply() >= 1|| holder.interaction.getPoliticsReply() == 1|| holder.interaction.getCommentReply() == 1){
                    //有回复就显示红点
                    hasUnreadReply = true;
                    buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items,currentIndex,holder.interaction);
                    // The subscribe background only shows while the home message icon is visible.
                    if(homeMsgView!=null&&homeMsgView.getVisibility()==View.VISIBLE&&null != imgNewsSubcribeBg){
                        imgNewsSubcribeBg.setVisibility(View.VISIBLE);
                        // themeGray 1 turns these indicators grey to match the grey theme.
                        if(themeData.themeGray == 1){
                            GrayscaleUtils.setGray(imgNewsSubcribeBg);
                        }
                    }
                    if(imgBottomMsgDot!=null){
                        imgBottomMsgDot.setVisibility(View.VISIBLE);
                        if(themeData.themeGray == 1){
                            GrayscaleUtils.setGray(imgBottomMsgDot);
                        }
                    }
                }else{
                    hasUnreadReply =  false;
                    buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items,currentIndex,null);
                    if(imgNewsSubcribeBg!=null){
                        imgNewsSubcribeBg.setVisibility(View.GONE);
                    }
                    if(imgBottomMsgDot!=null){
                        imgBottomMsgDot.setVisibility(View.GONE);
                    }
                }

        }else {
            mNavigationDrawerFragment.updateInteraction(null);
        }
        // The sticky event is removed only at the end, so if anything above throws, it stays
        // sticky and is delivered again.
        EventBus.getDefault().removeStickyEvent(holder);
    }
    @Override
    public void getWxActivityData(HomeWxResponse result) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (null == result || isFinishing() || isDestroyed()) {
            return;
        }
        if (result.isSuccess()) {
            ArrayList<HomeWxResponse.WxListEntity> wxList = result.getWxList();
            // Only the first entry with position 0 is used. If there is none, the current message
            // state is left unchanged.
            if (wxList.size() > 0) {
                for (int i = 0;i < wxList.size();i++){
                    HomeWxResponse.WxListEntity bean = wxList.get(i);
                    if (bean.getWxMsgPos() == 0){
                        updateWxMsg(bean);
                        break;
                    }
                }
            }
        } else {
            // A failed response hides the message icon.
            hasWxMsg = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }
    private HashMap columnIconMap;
    private HashMap askPlusDetailFragments;
    private HashMap columnParentMap;

    public void goToHome(int index) {
        currentIndex = index;
        this.setBottomSelected(currentIndex);
        // index must lie within the shared items list, otherwise get throws
        // IndexOutOfBoundsException.
        currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
        this.performClickForScrollModel(currentColumn, currentIndex);
    }

    /**
     * For each column in the shared items list, each map that holds a fragment for that column's
     * ID passes it to t. columnParentMap goes through q, and all the others go through o.
     */
    public void hideFragments(FragmentTransaction t) {
        for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
            // Every map is keyed by the column ID as a String. Looking up with the int ID would
            // never match.
            String key = "" + ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID;
            if (columnOrderMap.get(key) != null) {
                t.hide((Fragment) columnOrderMap.get(key));
            }
            if (columnParentMap.get(key) != null) {
                t.remove((Fragment) columnParentMap.get(key));
            }
            if (columnStateMap.get(key) != null) {
                t.hide((Fragment) columnStateMap.get(key));
            }
            if (columnIconMap.get(key) != null) {
                t.hide((Fragment) columnIconMap.get(key));
            }
            if (columnCacheMap.get(key) != null) {
                t.hide((Fragment) columnCacheMap.get(key));
            }
            if (activitiesFragments.get(key) != null) {
                t.hide((Fragment) activitiesFragments.get(key));
            }
            if (columnLoadedMap.get(key) != null) {
                t.hide((Fragment) columnLoadedMap.get(key));
            }
            if (columnRefreshMap.get(key) != null) {
                t.hide((Fragment) columnRefreshMap.get(key));
            }
            if (columnExtraMap.get(key) != null) {
                t.hide((Fragment) columnExtraMap.get(key));
            }
            if (columnTitleMap.get(key) != null) {
                t.hide((Fragment) columnTitleMap.get(key));
            }
            if (askPlusDetailFragments.get(key) != null) {
                t.hide((Fragment) askPlusDetailFragments.get(key));
            }
            if (columnGroupMap.get(key) != null) {
                t.hide((Fragment) columnGroupMap.get(key));
            }
            if (columnChildMap.get(key) != null) {
                t.hide((Fragment) columnChildMap.get(key));
            }
            if (baoliaoListFragments.get(key) != null) {
                t.hide((Fragment) baoliaoListFragments.get(key));
            }
            if (audioFragments.get(key) != null) {
                t.hide((Fragment) audioFragments.get(key));
            }
            if (newsListFragments.get(key) != null) {
                t.hide((Fragment) newsListFragments.get(key));
            }
            if (columnDataMap.get(key) != null) {
                t.hide((Fragment) columnDataMap.get(key));
            }
            if (columnViewMap.get(key) != null) {
                t.hide((Fragment) columnViewMap.get(key));
            }
            if (quaneRioFragments.get(key) != null) {
                t.hide((Fragment) quaneRioFragments.get(key));
            }
            if (columnMarkMap.get(key) != null) {
                t.hide((Fragment) columnMarkMap.get(key));
            }
            if (columnBadgeMap.get(key) != null) {
                t.hide((Fragment) columnBadgeMap.get(key));
            }
            if (columnSignMap.get(key) != null) {
                t.hide((Fragment) columnSignMap.get(key));
            }
            if (columnLinkMap.get(key) != null) {
                t.hide((Fragment) columnLinkMap.get(key));
            }
            if (columnHintMap.get(key) != null) {
                t.hide((Fragment) columnHintMap.get(key));
            }
            if (columnMetaMap.get(key) != null) {
                t.hide((Fragment) columnMetaMap.get(key));
            }
            if (columnExtMap.get(key) != null) {
                t.hide((Fragment) columnExtMap.get(key));
            }
            if (topicDetailFragments.get(key) != null) {
                t.hide((Fragment) topicDetailFragments.get(key));
            }
            if (columnSlotMap.get(key) != null) {
                t.hide((Fragment) columnSlotMap.get(key));
            }
            if (columnIndexMap.get(key) != null) {
                t.hide((Fragment) columnIndexMap.get(key));
            }
            if (columnPosMap.get(key) != null) {
                t.hide((Fragment) columnPosMap.get(key));
            }
            if (columnCodeMap.get(key) != null) {
                t.hide((Fragment) columnCodeMap.get(key));
            }
            if (askPoliticalListFragments.get(key) != null) {
                t.hide((Fragment) askPoliticalListFragments.get(key));
            }
            if (askPoliticalParentFragments.get(key) != null) {
                t.hide((Fragment) askPoliticalParentFragments.get(key));
            }
            if (columnErrorMap.get(key) != null) {
                t.hide((Fragment) columnErrorMap.get(key));
            }
            if (bookCaseFragments.get(key) != null) {
                t.hide((Fragment) bookCaseFragments.get(key));
            }
        }
    }

    @Override
    public void hideLoading() {
    }

    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> colums, String isDisplayPapercutCenter, String papercutCenterIndex) {
        ArrayList<NewColumn> tempcolums;
        if (colums == null || colums.size() < 2) {

        } else if (colums.get(colums.size() - 1).columnStyle == "个人中心") {
            return colums;
        }


        tempcolums = new ArrayList<>();
        if (isDisplayPapercutCenter != null && isDisplayPapercutCenter.equals("1")) {

            NewColumn newColum = new NewColumn();
            // The fixed ID 10000 becomes the key "10000" wherever fragments are looked up by
            // column ID. It must not collide with any real column ID.
            newColum.columnID = 10000;
            newColum.columnName = myCategoryTitle;
            newColum.description = "";
            newColum.hasSubColumn = 0;
            newColum.linkUrl = "";
            newColum.columnStyle = "个人中心";

            newColum.channelType = "";
            newColum.topCount = 0;
            newColum.imgUrl = "";
            newColum.keyword = "";
            newColum.isHide = 0;
            newColum.fullColumn = newColum.columnName;

            // Integer.parseInt throws NumberFormatException when papercutCenterIndex is not a
            // plain integer. Nothing here catches it.
            int positionIndex = Integer.parseInt(papercutCenterIndex);
            // Values 1 to size insert the new column after the first positionIndex columns. For
            // example, with 4 columns and index 2 the result is c0, c1, new, c2, c3. An index
            // equal to size puts it last.
            if (positionIndex > 0 && positionIndex <= colums.size()) {
                for (int i = 0; i < positionIndex; i++) {
                    tempcolums.add(colums.get(i));
                }
                tempcolums.add(newColum);
                for (int j = positionIndex; j < colums.size(); j++) {
                    tempcolums.add(colums.get(j));
                }
                colums = tempcolums;
            } else if (positionIndex == -1 || positionIndex > colums.size()) {
                colums.add(newColum);
            }

        }
        // The result replaces the shared items list. goToHome and hideFragments index into that
        // list, so positions shift after an insertion.
        LocationColumnHelper.getInstance().items = colums;
        return LocationColumnHelper.getInstance().items;

    }


    @Override
    protected void initData() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);

        // The posted account load runs on the main thread after initData returns. That means the
        // link, ad, splash and scene launches below are started before it.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {


                loadAccountInfo();
            }
        });

        // Columns load 150 ms later, after the update check that is posted below with a 100 ms
        // delay.
        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);


        if (hasLoaded) {
            logging.Logger.d(TAG_LOG, TAG_LOG + "-isFromGeTui-" + hasLoaded);
            Bundle bundle = new Bundle();
            JSONObject jsonObject = null;
            try {
                // currentColumnUrl must hold a JSON object. Only Integer and String values are
                // copied into the bundle, so booleans, longs, doubles and nested objects are
                // dropped.
                jsonObject = new JSONObject(currentColumnUrl);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.opt(key);
                    if (value instanceof Integer) {
                        bundle.putInt(key, jsonObject.optInt(key, 0));
                    } else if (value instanceof String) {
                        bundle.putString(key, jsonObject.optString(key, ""));
                    }
                }
                Intent newIntent = getActivityFromLinkType(bundle);
                if (newIntent != null) {
                    // The flag is cleared only when an intent resolves. If nothing resolves,
                    // hasLoaded stays true.
                    hasLoaded = false;
                    startActivity(newIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (hasAdArticleContent) {
            logging.Logger.d(TAG_LOG, TAG_LOG + "-isHasAdArticalContent-" + hasAdArticleContent);
            if (advEntity != null) {
                Bundle b1 = new Bundle();
                Intent intent = null;
                if (advEntity.getAdLinkType() == 1) {//链接新闻HTML
                    b1.putString("news_title", advEntity.getTitle());
                    b1.putString("article_type", String.valueOf(8));
                    b1.putInt("news_id", advEntity.getAdvID());
                    b1.putString("leftImageUrl", advEntity.getImgUrl());
                    b1.putString("share_pic", advEntity.getSharePic());
                    b1.putInt("discussClosed", 0);
                    if (StringUtils.isMaileJifenUrl(advEntity.getContentUrl())) {
                        StringUtils.loadMaileJifenUrl(advEntity.getContentUrl(), HomeActivity.this, true, new DataCallback() {
                            @Override
                            public void onStart() {
                                // The login flag is set only for a logged-out user. The URL is
                                // stored either way, so it can be picked up after login.
                                if (!UserAccountManager.loggedIn)
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();


                            }

                            @Override
                            public void onSuccess(Object result) {
                                String backUrl = (String) result;
                            }

                            @Override
                            public void onFail(Object erorr_msg) {
                                String error_msg = (String) erorr_msg;
                            }
                        });

                    } else {
                        if (!StringUtils.isEmpty(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {

                            Account account = getAccountInfo();
                            String url = advEntity.getContentUrl();
                            if (account != null) {
                                // The uid is appended with "&", so this expects contentUrl to
                                // already carry a query string. The entity's URL is overwritten,
                                // and the bundle below reads that updated value.
                                url += "&uid=" + account.getUid();
                                advEntity.setContentUrl(url);
                            }
                            intent = new Intent(HomeActivity.this, CreditActivity.class);
                        } else {
                            intent = new Intent(HomeActivity.this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        }
                    }
                    // intent stays null on the Maile points path, so this branch adds nothing
                    // there.
                    if (intent != null) {
                        b1.putString("url", advEntity.getContentUrl());
                        intent.putExtras(b1);
                    }
                } else {//常规新闻
                    // Both the article ID and the link ID must be non-zero, otherwise no intent is
                    // built.
                    if (advEntity.getArticleID() == 0 || advEntity.getArticleLinkID() == 0) {
                    } else {
                        // Types 6 and 3 open by link ID and every other type by article ID. For
                        // example, type 3 with article 12 and link 40 gives id 40.
                        b1.putInt("id", advEntity.getArticleType() == 6 || advEntity.getArticleType() == 3 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        // Here only type 20 uses the link ID. Type 3 with article 12 and link 40
                        // gives aid 12.
                        b1.putInt("aid", advEntity.getArticleType() == 20 ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                        b1.putString("ti", advEntity.getTitle());
                        b1.putInt("ty", advEntity.getArticleType());
                        b1.putString("link", advEntity.getContentUrl());
                        intent = getActivityFromLinkType(b1);
                    }
                }
                if (intent != null) {
                    // Cleared only once an activity is actually started, the same as hasLoaded
                    // above.
                    hasAdArticleContent = false;
                    startActivity(intent);
                }
            }
        }

        if (splashBean != null) {
            initappLinkIntent(new Bundle(), splashBean);


        }
        if (scene != null) {
            mobLinkJumpArticle(scene, null);
        }

        getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Exceptions from the update check are caught and logged, so a failure cannot
                // escape the posted runnable on the main thread.
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    logging.Logger.d(TAG_LOG, TAG_LOG + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);


    }
    ImageView youzanBackIcon;
    private RelativeLayout bottomNavLayout;
    ImageView searchLeftIcon;
    FrameLayout logoCenterLayout;
    LinearLayout bottomBar2;
    RelativeLayout logoRightBtnLayout;
    ImageView secondaryIcon;
    ImageView leftBlankView;
    private ValueCallback uploadMessages;
    private ImageView tabShadow;
    FrameLayout tabContainer;
    private ImageView navMenuRedDot;
    FrameLayout columnManagerLayout;
    ImageView navMenuIcon;
    FrameLayout toolbarFrame;
    View bottomView2;
    ImageView columnEditIcon;
    RelativeLayout bottomLayout;
    /**
     * Set once a top background load has been started, or skipped, so later rebuilds do not
     * download it again.
     */
    private boolean decorVisible;
    private Drawable topBgDrawable;

    /**
     * Rebuilds the top toolbar. headFlag "1" inflates the header layout and any other value the
     * plain toolbar. Status bar, backgrounds and icons are then styled from config and theme.
     * index is compared against 0 and currentIndex to pick status-bar handling.
     */
    public void initHeaderUI(String headFlag, int index) {
        int normalType;
        // normalType is 1 only when headFlag is "1" and some top background exists: a theme
        // background, a top-background URL or an already loaded image. It is 0 otherwise. The
        // status-bar and background branches below depend on it.
        if ((!hasThemeBg && StringUtils.isEmpty(themeData.themTopBg)
            && !hasTopBackground) || !"1".equalsIgnoreCase(headFlag)) { //无顶部背景图 或 一般样式
            normalType = 0;
        } else {
            normalType = 1;
        }
        // Background style: keep the toolbar transparent so the image underneath is visible.
        if (normalType != 0) {
            toolbarBgDrawable.setColor(Color.TRANSPARENT);
        } else {
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                toolbarBgDrawable.setColor(dialogColor);
            } else {
                toolbarBgDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                // Gray theme overrides the parsed color, but the parse still runs first.
                // Color.parseColor throws IllegalArgumentException on an unrecognised color
                // string.
                if (themeData.themeGray == 1) {
                    toolbarBgDrawable.setColor(dialogColor);
                }
            }
        }
        // rightTabDrawable supplies the pressed-state color in the icon selectors built below.
        rightTabDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
        // bottomTabIndex holds an ARGB color here, not a position. It becomes the icon color on
        // the first tab.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            bottomTabIndex = dialogColor;
        } else {
            bottomTabIndex = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }
        if (themeData.themeGray == 1) {
            bottomTabIndex = getResources().getColor(R.color.white);
        }
        // iconColor is replaced only when the current tab is the first one (index below 1). Other
        // tabs keep the iconColor they already had.
        if (currentIndex < 1) {
            iconColor = bottomTabIndex;
        }
        // The status-bar spacers match the status bar height. toolbar_top_v0 is 0.5dp taller,
        // about 1.5px at density 3.
        DensityUtils.setViewHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(dialogColor);
        DensityUtils.setViewHeight(toolbar_top_v0, statusBarHeight + DensityUtils.dip2px(mContext, 0.5f));
        if ("1".equalsIgnoreCase(headFlag)) {
            // Clear the container before inflating so only one toolbar is ever attached. The
            // layout is inflated unattached and added explicitly further down.
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);
            headerView = mToolbar.findViewById(R.id.toolbar_top_v1);
            columnEditIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_home_fanzhuan);
            columnSearchIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_home_fanzhuan2);
            bottomLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_search_navagation_rly);
            searchNavMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_search_navagation_menu);

            bottomLayout.setOnClickListener(this);
            columnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            columnManagerLayout.setVisibility(View.GONE);

            toolbarFrame = (FrameLayout) mToolbar.findViewById(R.id.toolbar_lay);
            logoImage = (ImageView) mToolbar.findViewById(R.id.top_red_img);
            toolbarBgImageAlt = (ImageView) mToolbar.findViewById(R.id.top_red_img2);
            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);
            // The spacer is shown unless columnDisplayMode is "1", or is "0" with
            // isShowToolsBarHeader "1". A null mode shows it. TopOldSettingList is read only when
            // the mode is "0".
            if (!"1".equals(columnDisplayMode) && (columnDisplayMode == null || !columnDisplayMode.equals("0") || !topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }
            toolbar_top_v2.setVisibility(View.GONE);

            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);

            bottomView2 = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            bottomView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);

            logoCenterLayout = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            logoCenterLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);

            searchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            searchIcon.setOnClickListener(this);
            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            homeSearchIcon.setOnClickListener(this);
            bottomIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            tabShadow = (ImageView) mToolbar.findViewById(R.id.tab_shadow);
            bottomIcon.setOnClickListener(this);

            includeHomeToorbarCustomizeHead = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            // Read the old strip's visibility before the field is pointed at the new layout, so a
            // strip hidden earlier stays hidden after the rebuild. On the first call the field is
            // null and the strip stays visible.
            boolean tabslideGone = tabslide_parent_layout != null && tabslide_parent_layout.getVisibility() == View.GONE;
            tabslide_parent_layout = mToolbar.findViewById(R.id.tabslide_parent_layout);
            if (tabslideGone) {
                //没有左右滑动的tab
                tabslide_parent_layout.setVisibility(View.GONE);
            }

            bottomBar2 = (LinearLayout) mToolbar.findViewById(R.id.logo_left_lay);
            bottomBar2.setVisibility(View.GONE);
            middleIcon = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_middle);

            logoRightBtnLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightBtnLayout.setOnClickListener(this);
            loadTopLogo(middleIcon);

            middleIcon.setOnClickListener(this);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(middleIcon);
            }
            includeHomeToorbarCustomizeHead.setBackgroundColor(Color.TRANSPARENT);
            // "2" selects the search-bar header, which replaces the centred logo with a left
            // search box.
            if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                toolbarLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_search_custom_column_layout);

                ImageView backIcon = (ImageView) mToolbar.findViewById(R.id.logo_search_left_back);
                TextView columnTitle = (TextView) mToolbar.findViewById(R.id.custom_column_title);
                // True only when the configured status color is exactly white and the device
                // supports dark status-bar icons.
                boolean shouldMatchTheme = getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && DeviceUtils.supportsLightStatusBar();

                if (shouldMatchTheme) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        // With jrnsh config the first tab keeps white icons and text. Other tabs
                        // use iconColor.
                        backIcon.setColorFilter(currentIndex == 0 ? Color.WHITE : iconColor);
                        columnTitle.setTextColor(currentIndex == 0 ? Color.WHITE : iconColor);
                    } else {
                        backIcon.setColorFilter(iconColor);
                        columnTitle.setTextColor(iconColor);
                    }
                }

                if (bottomNavLayout != null) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        bottomNavLayout.setBackgroundColor(currentIndex == 0 || !shouldMatchTheme ? dialogColor : Color.WHITE);
                    } else {
                        bottomNavLayout.setBackgroundColor(shouldMatchTheme ? Color.WHITE : dialogColor);
                    }
                }

                backIcon.setOnClickListener(this);
                if ("0".equalsIgnoreCase(columnDisplayMode)) {
                    // menuSideFlag must be non-null here. "1" puts the menu on the right, anything
                    // else on the left.
                    if (menuSideFlag.equalsIgnoreCase("1")) {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_navagation_menu_layout);
                        navMenuIcon = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        navMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        navMenuIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        navMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
                    }

                    Drawable drawableData = getResources().getDrawable(this.readApp.configBean.TopNewSetting.news_head_icon_style == 1 ?
                        R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu);

                    navMenuIcon.setImageDrawable(BitmapUtils.tintDrawable(drawableData, ColorStateList.valueOf(iconColor)));
                    // -1 is 0xFFFFFFFF, opaque white, which is the same value as Color.WHITE.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == -1) {
                        navMenuIcon.setColorFilter(dialogColor);
                    } else {
                        int iconThemeColor = Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color);
                        // An icon color equal to the header theme color is replaced with
                        // dialogColor. Any other value stays as iconColor.
                        if (iconThemeColor == iconColor) {
                            navMenuIcon.setColorFilter(dialogColor);
                        } else {
                            navMenuIcon.setColorFilter(iconColor);
                        }
                    }

                    navMenuLayout.setVisibility(View.VISIBLE);
                    navMenuIcon.setOnClickListener(this);

                    if (hasUnreadReply) {
                        navMenuRedDot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(navMenuRedDot);
                        }
                    } else {
                        navMenuRedDot.setVisibility(View.GONE);
                    }
                }

                bottomBar2.setVisibility(View.VISIBLE);
                logoCenterLayout.setVisibility(View.GONE);
                leftSearchLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                // The corner radius is configured in dp and converted to px before building the
                // rounded background.
                GradientDrawable searchBgDrawable = DrawableUtils.createRoundedDrawable(
                    DensityUtils.dip2px(mContext, readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_radius_size),
                    Color.parseColor(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_bg_color), true, 0);
                leftSearchLayout.setBackground(searchBgDrawable);

                if (this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.search_lr == 1) {//居右
                    searchLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_right_search_ser_iv);
                } else {
                    searchLeftIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                }
                searchLeftIcon.setColorFilter(Color.WHITE);
                searchLeftIcon.setVisibility(View.VISIBLE);
                searchLeftIcon.setOnClickListener(this);
                searchHintText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                // A blank hint makes the text INVISIBLE, keeping its space in the search box.
                if (!StringUtils.isBlank(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint)) {
                    searchHintText.setVisibility(View.VISIBLE);
                    searchHintText.setText(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint);
                    searchHintText.setTextColor(Color.parseColor(this.readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint_color));
                } else {
                    searchHintText.setVisibility(View.INVISIBLE);
                }
                searchHintText.setOnClickListener(this);
                topRightImage = (ImageView) mToolbar.findViewById(R.id.logo_left_iv);
                topRightImage.setVisibility(View.VISIBLE);

                loadTopLogo(topRightImage);

                topRightImage.setOnClickListener(this);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(topRightImage);
                }
            }
            // Line colors that name the theme color map to dialogColor. Anything else is parsed as
            // a color string.
            if (this.readApp.isThemeColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color)) {
                bottomView.setBackgroundColor(dialogColor);
                bottomView2.setBackgroundColor(dialogColor);
            } else {
                bottomView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));
                bottomView2.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));
            }

            if (themeData.themeGray == 1) {
                bottomView.setBackgroundColor(dialogColor);
                bottomView2.setBackgroundColor(dialogColor);
            }
            //头部背景透明
            bottomBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
            bottomBar2.setBackgroundColor(getResources().getColor(R.color.transparent));

        } else {
            // Same replace-then-add pattern as the header layout, so repeated calls do not stack
            // toolbars.
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            LinearLayout color_toolbar_bg = (LinearLayout) mToolbar.findViewById(R.id.color_toolbar_bg);
            columnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);

            columnManagerLayout.setVisibility(View.VISIBLE);
            layout_toolbar_container.addView(mToolbar);
            searchIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search);
            home_toorbar_customize_layout = mToolbar.findViewById(R.id.home_toorbar_customize_layout);
            searchIcon.setOnClickListener(this);

            homeSearchIcon = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            leftBlankView = (ImageView) mToolbar.findViewById(R.id.left_blank_view);
            homeSearchIcon.setOnClickListener(this);
            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);

            // Same visibility rule as in the header layout: hidden for mode "1", and for mode "0"
            // when the toolbar header is enabled.
            if (!"1".equals(columnDisplayMode) && (columnDisplayMode == null || !columnDisplayMode.equals("0") || !topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }

            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);

            bottomView = mToolbar.findViewById(R.id.view_toolbar_bottom_line);

            // Local mode always hides the status-bar spacer in this layout.
            if (readApp.configBean.OverallSetting.isLocal) {
                bottomBarView.setVisibility(View.GONE);
            }

            // The same toolbarBgDrawable instance backs both views. A color set on it earlier,
            // such as transparent for the background style, applies to both.
            mToolbar.setBackgroundDrawable(toolbarBgDrawable);
            color_toolbar_bg.setBackgroundDrawable(toolbarBgDrawable);
            boolean lightStatusBar = getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && DeviceUtils.supportsLightStatusBar();

            if (lightStatusBar) {
                // This lookup searches the whole window, not mToolbar. The title may be absent,
                // hence the null check.
                columnEditorTitle = (TextView) findViewById(R.id.column_editor_top_title);
                if (columnEditorTitle != null) {
                    columnEditorTitle.setTextColor(iconColor);
                }
            }

            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                if (currentIndex == 0 || this.readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            } else {
                if (this.readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            }

            toolbar_top_v2.setVisibility(View.VISIBLE);

            // isNumeric guards parseInt, which would throw NumberFormatException on a non-numeric
            // id. On the default tab the layout draws behind the status bar and the bar takes
            // dialogColor.
            if (StringUtils.isNumeric(defaultTabId) && currentIndex == Integer.parseInt(defaultTabId)) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(dialogColor);
                }
            } else if ("1".equals(columnDisplayMode) || (columnDisplayMode != null && columnDisplayMode.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                // The header is hidden when this flag is not "1". A nonzero index then shows the
                // spacer before setStatusBar. With the header shown, index 0 forces the spacer
                // visible and updateStatusBar runs.
                boolean showHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1");
                if (index == 0 && !showHeader) {
                    setStatusBar();
                } else if (index != 0 && !showHeader) {
                    if (index != 0) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                    setStatusBar();
                } else {
                    if (index == 0 && bottomBarView.getVisibility() != View.VISIBLE) {
                        bottomBarView.setVisibility(View.VISIBLE);
                    }
                    updateStatusBar();
                }
            } else {
                setStatusBar();
            }

            if (ReaderApplication.getInstace().isThemeColor(
                ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
                bottomView.setBackgroundColor(dialogColor);
            } else {
                bottomView.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
            }
            if (themeData.themeGray == 1) {
                bottomView.setBackgroundColor(dialogColor);
            }

            // The top background image is set up only when rebuilding for the first tab while it
            // is also the current tab.
            if (index == 0 && index == currentIndex) {
                normalStyleTopBg = (ImageView) findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams layoutParams = normalStyleTopBg.getLayoutParams();
                // Height equals status bar plus 46dp. For example, 72px plus 46dp at density 3
                // gives 72 + 138 = 210px.
                layoutParams.height = statusBarHeight + DensityUtils.dip2px(HomeActivity.this, 46);
                normalStyleTopBg.setLayoutParams(layoutParams);

                // The callbacks in this branch never set hasTopBackground. Only decorVisible stops
                // a repeat download.
                if (!hasTopBackground) {
                    if (!decorVisible) {
                        Glide.with(this)
                            .load(themeData.themTopBg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(Priority.HIGH)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // The listener returns false, so Glide still calls the
                                    // target's onLoadFailed below. Both failure handlers run, this
                                    // one first.
                                    Logger.log("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                    toolbar_top_v2.setVisibility(View.GONE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Keep the drawable so later rebuilds can reuse it without another
                                // download.
                                defaultBackground = resource;
                                bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                applyImmersiveMode(true, normalStyleTopBg, defaultBackground, color_toolbar_bg);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                                // errorDrawable is null unless an error placeholder was set on the
                                // request.
                                applyImmersiveMode(false, normalStyleTopBg, errorDrawable, color_toolbar_bg);
                            }
                        });
                    } else {
                        applyImmersiveMode(false, normalStyleTopBg, null, color_toolbar_bg);
                    }
                    // decorVisible is set right away, before Glide calls back, so a second call
                    // during the load takes the no-download path instead of starting another
                    // request.
                    decorVisible = true;
                } else {
                    applyImmersiveMode(true, normalStyleTopBg, defaultBackground, color_toolbar_bg);
                }
            }
        }

        // topRightImage is assigned only by the search-bar header layout, which also assigns
        // columnEditIcon and columnSearchIcon. So those two are non-null whenever this condition
        // holds.
        if (topRightImage != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topRightImage.getLayoutParams();
            layoutParams.leftMargin = 0;
            topRightImage.setLayoutParams(layoutParams);

            columnEditIcon.setVisibility(View.VISIBLE);
            columnSearchIcon.setVisibility(View.VISIBLE);
        }

        // These fields are assigned only when headFlag is "1". On other layouts they are null, or
        // still hold views from an earlier header rebuild.
        if (columnEditIcon != null) {
            columnEditIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isDoubleClick filters rapid repeat taps so the mode is not toggled twice.
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            });
        }

        if (columnSearchIcon != null) {
            columnSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            });
        }

        img_left_close.setImageDrawable(BitmapUtils.tintDrawableWithColor(
            mContext.getResources().getDrawable(R.drawable.icon_close),
            mContext.getResources().getColor(R.color.black)));

        img_left_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDoubleClick()) {
                    toggleShequMode();
                }
            }
        });

        back_btn.setImageDrawable(BitmapUtils.tintDrawableWithColor(
            mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
            mContext.getResources().getColor(R.color.black)));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first walks the web view's history. The mode is toggled only
                // when there is no page to return to.
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                } else {
                    if (!isDoubleClick()) {
                        toggleShequMode();
                    }
                }
            }
        });

        // Reset to transparent here. The branches below repaint the toolbar as each mode requires.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        if (readApp.configBean.OverallSetting.isLocal) {
            if (DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                // A configured status color equal to the global theme color is swapped for the
                // runtime dialogColor. The same swap repeats in the background fallbacks below.
                if (statusBarColor == theme_color) {
                    statusBarColor = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    statusBarColor = dialogColor;
                }
                // 状态栏为白色时使用深色文字
                int shownColor = hasThemeBg || !StringUtils.isEmpty(themeData.themTopBg)
                    ? getResources().getColor(R.color.transparent) : statusBarColor;
                // Any theme background makes the effective color transparent, so dark status-bar
                // text is used only for a plain white bar. setSystemUiVisibility replaces the
                // whole flag set, so LAYOUT_STABLE from above is dropped here.
                if (shownColor == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }

            if (mToolbar != null) {
                setStatusBar();
                toolbar_top_v2.setVisibility(View.GONE);
                bottomBarView.setVisibility(View.GONE);
                adjustToolbarPadding();
                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // set and FLAG_TRANSLUCENT_STATUS cleared.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // Use a solid dialogColor only when there is neither a background style nor a
                    // loaded image. Otherwise keep the bar transparent so the image shows under
                    // it.
                    if (normalType == 0 && !hasTopBackground) {
                        window.setStatusBarColor(dialogColor);
                    } else {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }

                if (normalType != 0) {
                    // Both success and failure below set hasTopBackground, so a failed load is not
                    // retried. defaultBackground then stays null and later calls paint the
                    // status-bar color.
                    if (!hasTopBackground) {
                        if (!decorVisible) {
                            Glide.with(this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Logger.log("topbg", "顶部logo加载失败 ex:" + e.getMessage());
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        mToolbar.setBackgroundColor(statusBarColor);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    defaultBackground = resource;
                                    bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyToolbarBackground();
                                    hasTopBackground = true;
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    hasTopBackground = true;
                                    int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                    mToolbar.setBackgroundColor(statusBarColor);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (defaultBackground == null) {
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                        if (statusBarColor == theme_color) {
                                            statusBarColor = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(statusBarColor);
                                    } else {
                                        applyToolbarBackground();
                                    }
                                }
                            });
                        } else {
                            if (defaultBackground == null) {
                                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                if (statusBarColor == theme_color) {
                                    statusBarColor = dialogColor;
                                }
                                mToolbar.setBackgroundColor(statusBarColor);
                            } else {
                                applyToolbarBackground();
                            }
                        }
                        decorVisible = true;
                    } else {
                        if (defaultBackground == null) {
                            int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                            int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                            if (statusBarColor == theme_color) {
                                statusBarColor = dialogColor;
                            }
                            mToolbar.setBackgroundColor(statusBarColor);
                        } else {
                            applyToolbarBackground();
                        }
                    }
                    bottomView2.setVisibility(View.GONE);

                } else {
                    mToolbar.setBackgroundColor(dialogColor);
                }

                adjustToolbarPadding();
            }

        } else {
            // isShowToolsBarHeader must be non-null, since equals is called on it.
            boolean isTopHeadShow = topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1");
            if (isTopHeadShow && mToolbar != null) {
                // With the switch on, every tab uses setStatusBar. With it off, only the first tab
                // does and the others use updateStatusBar.
                boolean statusColorSwitch = this.readApp.configBean.TopNewSetting.toolbar_status_color_switch;
                if (statusColorSwitch) {
                    setStatusBar();
                } else {
                    if (currentIndex == 0) {
                        setStatusBar();
                    } else {
                        updateStatusBar();
                    }
                }

                if (normalType != 0) {//有背景图
                    if (!hasTopBackground) {
                        if (!decorVisible) {
                            Glide.with(HomeActivity.this).load(themeData.themTopBg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .priority(Priority.HIGH).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException ex, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    Logger.log("topbg", "顶部logo加载失败 ex:" + ex.getMessage());
                                    mToolbar.setBackgroundColor(dialogColor);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }

                            }).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    defaultBackground = resource;
                                    bgBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyToolbarBackground();
                                    hasTopBackground = true;
                                }

                                // This failure path leaves hasTopBackground false. Only
                                // decorVisible, set at the end of this block, keeps later calls
                                // from reloading.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    mToolbar.setBackgroundColor(dialogColor);
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (defaultBackground == null) {
                                        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                        if (statusBarColor == theme_color) {
                                            statusBarColor = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(statusBarColor);
                                    } else {
                                        applyToolbarBackground();
                                    }
                                }
                            });
                        } else {
                            if (defaultBackground == null) {
                                int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                int theme_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                                if (statusBarColor == theme_color) {
                                    statusBarColor = dialogColor;
                                }
                                mToolbar.setBackgroundColor(statusBarColor);
                            } else {
                                applyToolbarBackground();
                            }
                        }
                        decorVisible = true;
                    } else {
                        applyToolbarBackground();
                    }
                    bottomView2.setVisibility(View.GONE);

                } else {//无背景图
                    boolean statusColorSwitch2 = this.readApp.configBean.TopNewSetting.toolbar_status_color_switch;
                    boolean open_jrnsh_config = this.readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config;
                    // With jrnsh config, a switched-on status color or the first tab gives
                    // dialogColor with stable layout. Other tabs get the configured color plus the
                    // light-status-bar flag for dark icons. Each call replaces the previous flag
                    // set.
                    if (open_jrnsh_config) {
                        if (statusColorSwitch2 || currentIndex == 0) {
                            mToolbar.setBackgroundColor(dialogColor);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            mToolbar.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        if (statusColorSwitch2) {
                            mToolbar.setBackgroundColor(dialogColor);
                        } else {
                            mToolbar.setBackgroundColor(Color.parseColor(this.readApp.configBean.TopNewSetting.toolbar_status_color));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
                adjustToolbarPadding();
            } else {
                // Header hidden: mode "1", or mode "0" with the header flag, uses updateStatusBar.
                // Everything else uses setStatusBar.
                if ("1".equals(columnDisplayMode) || (columnDisplayMode != null && columnDisplayMode.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                    updateStatusBar();
                } else {
                    setStatusBar();
                }
            }
        }
        tabContainer = (FrameLayout) mToolbar.findViewById(R.id.fl_news_nice_tab_contaner);
        fragmentContainerLeft = tabContainer;
        logoRightLayout = mToolbar.findViewById(R.id.logo_right_btn_layout);
        titleTextView = (TextView) mToolbar.findViewById(R.id.tv_home_title);
        // This searches the whole window, so it may return a different view than titleTextView
        // when the id occurs more than once.
        TextView tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        if (tv_home_title != null && currentColumn != null) {
            tv_home_title.setText(currentColumn.columnName);
        }

        // Title color comes from toolbar_font_bg unless it names the theme color. Gray theme then
        // forces white.
        if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
            titleTextView.setTextColor(dialogColor);
        } else {
            titleTextView.setTextColor(Color.parseColor(this.readApp.configBean.TopOldSetting.toolbar_font_bg));
        }

        if (themeData.themeGray == 1) {
            titleTextView.setTextColor(getResources().getColor(R.color.white));
        }

        homeMsgView = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        imgNewsSubcribeBg = (ImageView) mToolbar.findViewById(R.id.left_drawer_red_dot);

        Drawable menuDrawable = getResources().getDrawable(
            this.readApp.configBean.TopNewSetting.news_head_icon_style == 1
                ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu);

        homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(menuDrawable, ColorStateList.valueOf(iconColor)));
        youzanBackIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        topBarIconB = youzanBackIcon;
        extraToolbarIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        homeMsgView.setOnClickListener(this);
        youzanBackIcon.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        floatingMsgIcon = (ImageView) mToolbar.findViewById(R.id.tab_shadow2);

        Drawable fanDrawable = getResources().getDrawable(R.drawable.custom_column);

        // Dark mode tints the subscribe icon with the dark title color instead of iconColor.
        imgNewsSubcribe.setImageDrawable(BitmapUtils.tintDrawable(fanDrawable,
            ColorStateList.valueOf(readApp.isDarkMode ? getResources()
                .getColor(R.color.title_text_color_dark) : iconColor)));

        imgNewsSubcribe.setOnClickListener(this);
        if (readApp.isDarkMode) {
            imgNewsSubcribe.setBackgroundColor(Color.TRANSPARENT);
        }

        Drawable backDrawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);

        youzanBackIcon.setImageDrawable(BitmapUtils.tintDrawable(backDrawable, ColorStateList.valueOf(iconColor)));
        // A value of 1 for logo_right_icon_switch_to_function shows the e-paper icon. Otherwise
        // search_to_scan_state 0 shows search and any other value shows scan.
        Drawable drawable = topOldSetting.logo_right_icon_switch_to_function == 1
            ? getResources().getDrawable(R.drawable.icon_logo_right_epaper) :
            getResources().getDrawable(topOldSetting.search_to_scan_state == 0 ? R.drawable.ic_news_home_search : R.drawable.icon_left_qrc_scan);

        homeSearchIcon.setImageDrawable(BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(iconColor)));

        imgScoreMallRight = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        Drawable scoreMallDrawable = getResources().getDrawable(R.drawable.ic_scoremall_help);
        imgScoreMallRight.setImageDrawable(BitmapUtils.tintDrawable(scoreMallDrawable, ColorStateList.valueOf(iconColor)));
        imgScoreMallRight.setOnClickListener(this);

        bottomImage = (ImageView) mToolbar.findViewById(R.id.img_score_rank);
        Drawable scoreRankDrawable = getResources().getDrawable(R.drawable.icon_jfscore_number);
        bottomImage.setImageDrawable(BitmapUtils.tintDrawable(scoreRankDrawable, ColorStateList.valueOf(iconColor)));
        bottomImage.setOnClickListener(this);

        // Column mode "1" without the header layout hides every right-side toolbar icon.
        if ("1".equalsIgnoreCase(columnDisplayMode)) {
            if (!"1".equalsIgnoreCase(headFlag)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                floatingMsgIcon.setVisibility(View.GONE);
                homeSearchIcon.setVisibility(View.GONE);
                bottomImage.setVisibility(View.GONE);
                imgScoreMallRight.setVisibility(View.GONE);
            }
        }

        // columnDisplayMode must be non-null whenever hasUnreadReply is true. The red dot shows
        // only for a logged-in user.
        if (hasUnreadReply && columnDisplayMode.equals("0") && UserAccountManager.loggedIn) {
            imgNewsSubcribeBg.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(imgNewsSubcribeBg);
            }

        } else {
            imgNewsSubcribeBg.setVisibility(View.GONE);
        }

        if (!"1".equalsIgnoreCase(headFlag) && !hasTopBackground) {
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                HomeActivity.this, toolbarBgDrawable, rightTabDrawable, rightTabDrawable, rightTabDrawable));
        }

        vCateGory.setBackgroundColor(dialogColor);
        vCateGoryMore.setBackgroundColor(dialogColor);
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        // "1": the search icon appears only on the first tab and the subscribe icons are hidden.
        // "2": only the subscribe icons are hidden. Any other value hides the search and tab
        // icons.
        if ("1".equalsIgnoreCase(isShowSearchIcon)) {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }

            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);

            if (!"1".equalsIgnoreCase(headFlag)) {
                if (leftBlankView != null) {
                    // INVISIBLE keeps the blank view's width while the search icon is visible in
                    // mode "1". GONE removes it.
                    if ("1".equalsIgnoreCase(columnDisplayMode) && homeSearchIcon.getVisibility() == View.VISIBLE) {
                        leftBlankView.setVisibility(View.INVISIBLE);
                    } else {
                        leftBlankView.setVisibility(View.GONE);
                    }
                }
            }

        } else if ("2".equals(isShowSearchIcon)) {
            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);
        } else {
            if (homeSearchIcon != null) {
                homeSearchIcon.setVisibility(View.GONE);
            }
            if (bottomIcon != null) {
                bottomIcon.setVisibility(View.GONE);
            }
            if (tabShadow != null) {
                tabShadow.setVisibility(View.GONE);
            }
        }

        bottomLeftLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        if ("1".equals(columnDisplayMode)) {
            bottomLeftLayout.setVisibility(View.GONE);
        } else {
            bottomLeftLayout.setVisibility(View.VISIBLE);
        }

        // bottomLayout and searchNavMenu come only from the header layout. isBottomTabSelected
        // records whether that search block is shown.
        if (bottomLayout != null && searchNavMenu != null) {
            if ("1".equals(headFlag) && topOldSetting.logo_left_search) {
                if (hasTopBackground) {
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    bottomLayout.setBackgroundDrawable(toolbarBgDrawable);
                }
                searchNavMenu.setColorFilter(iconColor);
                bottomLayout.setVisibility(View.VISIBLE);
                isBottomTabSelected = true;
            } else {
                bottomLayout.setVisibility(View.GONE);
                isBottomTabSelected = false;
            }
        } else {
            isBottomTabSelected = false;
        }

        // Swipe-back is always disabled on this screen.
        setSwipeBackEnable(false);
        // With a background image the last selector drawable is null. Otherwise it is
        // rightTabDrawable. These calls set the final backgrounds of all four icons.
        if (hasTopBackground) {
            if (!topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));

        } else {
            homeSearchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            searchIcon.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            imgScoreMallRight.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
            bottomImage.setBackgroundDrawable(BitmapUtils.createSelector(
                mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, rightTabDrawable));
        }
        // Local mode hides both status-bar spacers again after all branches, whatever they set.
        if (readApp.configBean.OverallSetting.isLocal) {
            toolbar_top_v2.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }

        // Columns whose columnStyle is "个人中心" always get a dialogColor status bar.
        if (currentColumn != null
            && "个人中心".equalsIgnoreCase(currentColumn.columnStyle)) {
            getWindow().getDecorView();

            Window window = getWindow();

            window.setStatusBarColor(dialogColor);
        }

        // Runs last, after every toolbar view has been assigned and styled.
        if (readApp.olderVersion) {
            olderVersionSwitch(new CommonHolder.ActivationHolder(readApp.olderVersion));
        }
    }
    RelativeLayout rootLayout;
    private HashMap columnTypeMap;
    ImageView navIconK;

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    public TabSlideLayout initNewsTabSlideLayout(String position, int index) {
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
        // The first tab (index == 0) with the header shown switches to the "2" color set. These calls
        // run after the defaults above and replace them, so the order matters.
        if ("1".equalsIgnoreCase(currentColumnName) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && index == 0) {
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
            if (!hasTopBackground && index == 0 && "1".equalsIgnoreCase(currentColumnName))
                tabSlideLayout.setBackgroundColor(getResources().getColor(R.color.white));

            else {
                if (index == 0) {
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
            if (index == 0) {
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
                // In this branch index is never 0, so the condition is always false and this always
                // resolves to white.
                int whiteColor = getResources().getColor(index == 0 && "1".equalsIgnoreCase(currentColumnName) ? R.color.one_key_grey : R.color.white);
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
                    getCurrentNewsViewPagerFragment().selectColumn(position);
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
    private Bundle savedBundle;
    ClientInfoUploader welcomePresenter;
    private ImageView imgUserBadge;
    private int pageLimit;
    /**
     * lastClickTime is passed as the column id string; the log line labels the same value
     * parentColumnId.
     */
    public void loadAllColumns() {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-loadAllColumns-parentColumnId-" + lastClickTime);

        ColumnRepository.getInstance().loadColumns(this, true, "" + lastClickTime, new DataCallback() {
            @Override
            public void onFail(Object info) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object result) {
                // The response can arrive after the activity is closing, so views are not touched
                // once it is finishing or destroyed.
                if (isFinishing() || isDestroyed()) return;
                String columnsJson = (String) result;
                if (columnsJson != null && columnsJson.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(columnsJson);
                    if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                        // A closeApp value of "1" shows the close dialog and skips everything
                        // below, including hiding the progress bar.
                        if ("1".equalsIgnoreCase(columnsResponse.closeApp)) {
                            showCloseAppDialog();
                            return;
                        }
                        // 拿到所有的栏目集合
                        LocationColumnHelper.getInstance().items.clear();

                        // The shared items list was cleared just above, so a reload refills it
                        // rather than appending duplicates. Only columns with isHide == 0 are
                        // kept, and pageLimit counts them.
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            NewColumn columnModel = columnsResponse.columns.get(i);
                            if (columnModel.isHide == 0) {
                                pageLimit++;
                                LocationColumnHelper.getInstance().items.add(columnModel);
                                // 记下第一个定位栏目
                                if (!hasLocationColumn&&readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && columnModel.columnStyle.equals("定位栏目")) {
                                    locationColumnId = columnModel.columnID;
                                    isLocationColumnNaviMode = "2".equals(columnModel.colNaviType);
                                    // This is the index of the column within the visible items.
                                    // Only the first matching column is recorded, because
                                    // hasLocationColumn stays true after that.
                                    LocationColumnPos = LocationColumnHelper.getInstance().items.size() - 1;
                                    hasLocationColumn=true;
                                }
                                // 找到要默认加载的栏目，只看前四个可见栏目
                                if (!defaultIndexSet&&pageLimit < 5) {
                                    currentIndex = columnModel.defaultSwitchPostion == 1 ? pageLimit : 0;
                                    defaultSwitchIndex = columnModel.defaultSwitchPostion == 1 ? pageLimit : 0;
                                    defaultIndexSet = columnModel.defaultSwitchPostion == 1;
                                }

                            }
                        }

                        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                            if ("1".equalsIgnoreCase(columnDisplayMode)) {
                                // In display mode "1", an index of 4 or more falls back to the
                                // first column.
                                currentIndex = currentIndex >= 4 ? 0 : currentIndex;
                            }
                            // currentIndex must be inside the visible items list.
                            currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                            buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
                            performClickForScrollModel(currentColumn, currentIndex);

                            if (currentIndex != 0) {
                                setBottomSelected(currentIndex);
                                if (!(currentColumn.columnStyle.equalsIgnoreCase("地方") || currentColumn.columnStyle.equalsIgnoreCase("读报") || currentColumn.columnStyle.equalsIgnoreCase("个人中心"))) {
                                    if (!"1".equals(currentColumnName)) {
                                        toolbar_top_v2.setVisibility(View.VISIBLE);
                                    }
                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                        toolbar_top_v2.setVisibility(View.GONE);
                                    }
                                    bottomBarView2.setVisibility(View.GONE);
                                }

                            } else {
                                // The tracking event is not sent when isDoubleClick() reports
                                // true.
                                if (!isDoubleClick()) {
                                    NewsItem bundle = new NewsItem();
                                    bundle.setParentColumn(currentColumn);
                                    bundle.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");
                                    bundle.setPinned(false);
                                    if (ReaderApplication.getInstace().trackerManager != null)
                                        ReaderApplication.getInstace().trackerManager.notifyClickEnd(bundle);
                                }

                                currentUrl2 = currentColumn.columnName;
                                readApp.theParentColumnName = currentUrl2;
                                if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                    setBottomSelected(currentIndex);
                                }
                            }

                            // A "地方" column hides the action bar and draws edge to edge under a
                            // transparent status bar. Both top bars are hidden.
                            if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                actionBar = getSupportActionBar();
                                if (null != actionBar)
                                    actionBar.hide();

                                // 内容延伸到透明状态栏下
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                getWindow().setStatusBarColor(Color.TRANSPARENT);
                                hasTopBackground = false;
                                decorVisible = false;
                                toolbar_top_v2.setVisibility(View.GONE);
                                bottomBarView2.setVisibility(View.GONE);
                            }


                        }

                        // LocationColumnPos is an int field that starts at 0, so a non-negative
                        // value is the default here.
                        if (LocationColumnPos >= 0) {
                            loadCurrentColumn();
                        }


                    } else {
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }

                // 加载数据结束
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Repeating the same hashCode does nothing. The tag is stored before the request so a second
     * identical call is dropped even while the first is still pending. A null hashCode throws.
     */
    public void loginOutMethod(String hashCode) {
        if (!hashCode.equals(currentTag)) {

            currentTag = hashCode;

            ApiClient.getInstance().fetchAppToken(new HomeActivityLogoutTask(this, hashCode));
        }

    }

    /**
     * This is a sticky subscription, so the last posted MessageHolder is also delivered when the
     * activity registers. It runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder msg) {

        mNavigationDrawerFragment.showLoggedOutInfo();

        // Cache, user info, reply flag, red dots and badges are reset only when no user is logged
        // in.
        if (!UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            mNavigationDrawerFragment.updateUserInfo(null);
            hasUnreadReply = false;
            // columnDisplayMode must be non-null here. The map value stored under
            // currentFragmentKey is cast to EpaperFragment.
            if (columnDisplayMode.equals("0")) {
                mNavigationDrawerFragment.updateInteraction(null);
                if (columnStateMap.size() > 0) {
                    if (columnStateMap.get(currentFragmentKey) != null) {
                        ((EpaperFragment) columnStateMap.get(currentFragmentKey)).setRedDotVisible(true);
                    }
                }
            }

            buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items, currentIndex, null);
            if (imgNewsSubcribeBg != null)
                imgNewsSubcribeBg.setVisibility(View.GONE);
            if (imgUserBadge != null)
                imgUserBadge.setVisibility(View.GONE);
            loginOutMethod(msg.msg);

        }
        // This runs whether or not the user is logged in, and configResponse must be non-null.
        // Session and persistent cookies are removed and flushed. The cache is cleared and set to
        // no-cache before reloading, so the community page does not reuse the previous session.
        if (home_webview != null && !StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {

            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
            home_webview.clearCache(true);
            home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            home_webview.loadUrl(configResponse.shequHomeUrl);


        }
    }

    /**
     * This only acts when isOpeanMonitorReturnHome is enabled and the holder tag is "refresh".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(CommonHolder.PositionHolder positionHolder) {
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome)
            if (positionHolder != null) {
                String tag = positionHolder.type;
                if ("refresh".equals(tag)) {
                    if (!isFinishing() && !isDestroyed()) {
                        readApp.isMonitorTimerFinished = true;
                        // When locationReady is already true, only the background flag is set and
                        // no navigation happens.
                        if (!LocationColumnHelper.getInstance().locationReady) {
                            readApp.isMonitorTimerFronmBackground = false;
                            if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen())
                                mNavigationDrawerFragment.closeDrawer();
                            // 当前不在首页时回到首页
                            if (!getClass().getName().equalsIgnoreCase(ActivityStackManager.getInstance().getTopActivityName())) {
                                ActivityStack.getInstance().finishAllExcept(getClass().getName());
                                Intent intent = new Intent();
                                intent.setClass(this, HomeActivity.class);
                                startActivity(intent);
                            }
                            // The items list must be non-empty, because this switches back to
                            // index 0.
                            if (currentIndex != 0) {
                                currentIndex = 0;
                                currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);

                                setBottomSelected(currentIndex);
                                performClickForScrollModel(currentColumn, currentIndex);
                            }
                            NewsViewPagerFragment currentPager = getCurrentNewsViewPagerFragment();
                            // currentIndex is always 0 at this point, so the pager is reset to its
                            // first page.
                            if (currentPager != null && currentPager.getCurrentPosition() != 0)
                                currentPager.setCurrentPosition(currentIndex);

                            resumeVisibleColumnFragments();

                        } else
                            readApp.isMonitorTimerFronmBackground = true;

                    }
                }
            }
    }
    ImageView topIconImage;
    ImageView logoRightImage;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder) {
        // Captured as final so the layout listener below uses the mode in effect when the event
        // arrived.
        final boolean olderVersion = readApp.olderVersion;
        float sizePx1 = getResources().getDimension(R.dimen.home_top_icon_size_older);
        float sizePx2 = getResources().getDimension(R.dimen.home_top_icon_size_normal);
        float height = olderVersion ? sizePx1 : sizePx2;

        //旧版样式适配
        if (leftSearchLayout != null && leftSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftSearchLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(olderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext, olderVersion ? 8.5f : 9.5f);
            leftSearchLayout.setLayoutParams(layoutParams);
        }

        if (topIconImage != null) {
            int right_icon_padding = (int) getResources().getDimension(olderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
            topIconImage.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
            if (topIconImage.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topIconImage.getLayoutParams();
                layoutParams.rightMargin = DensityUtils.dp2px(mContext, olderVersion ? 3.5f : 0);
                topIconImage.setLayoutParams(layoutParams);
            }

            if (navMenuLayout != null && navMenuLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navMenuLayout.getLayoutParams();
                layoutParams.width = layoutParams.height = (int) height;
                layoutParams.topMargin = DensityUtils.dp2px(mContext, olderVersion ? 2f : 0f);
                navMenuLayout.setLayoutParams(layoutParams);
            }
        }

        int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
        // Older mode shrinks the configured padding by 2dp before conversion, so a configured 8
        // becomes 6dp.
        right_icon_padding = DensityUtils.dp2px(mContext, olderVersion ? right_icon_padding - 2 : right_icon_padding);
        if (topOldSetting.logo_right_btn) {
            if (logoRightImage != null) {
                logoRightImage.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
            }
        }
        if (homeMsgView != null) {
            homeMsgView.setPadding(right_icon_padding, right_icon_padding, right_icon_padding, right_icon_padding);
        }

        if (topRightImage != null && topRightImage.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) topRightImage.getLayoutParams();
            // 等布局完成后按原宽高比例缩放
            topRightImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the resize runs once; setLayoutParams below triggers
                    // another layout pass that would call this again.
                    topRightImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The callback can arrive after the activity has started finishing.
                    if (isFinishing() || isDestroyed() || mContext == null) {
                        return;
                    }
                    int width = topRightImage.getWidth();
                    int height = topRightImage.getHeight();
                    imageParams.width = olderVersion ? width + DensityUtils.dp2px(mContext, 12f) : width;
                    // Older mode widens by 12dp and keeps the measured aspect ratio. For example,
                    // 60x20 px at density 2 gives scale 3, width 60+24=84 and height 84/3=28. A
                    // measured height of 0 gives an infinite or NaN scale and a height of 0 rather
                    // than an exception.
                    float scale = (float) width / height;
                    imageParams.height = olderVersion ? (int) (imageParams.width / scale) : height;
                    imageParams.bottomMargin = DensityUtils.dp2px(mContext, olderVersion ? 8.5f : 9.5f);
                    topRightImage.setLayoutParams(imageParams);
                }
            });
        }

        if (bottomIcon != null) {
            int h_padding = DensityUtils.dp2px(mContext, olderVersion ? 4f : 8f);
            bottomIcon.setPadding(h_padding, h_padding, h_padding, h_padding);
        }

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
            // The configured bottom_scale_size, in dp, is taken off the dimension height for the
            // chosen mode.
            layoutParams.height = (int) (olderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal)) - DensityUtils.dp2px(mContext, bottom_scale_size);
            llHomeBottomNavigationBottom.setLayoutParams(layoutParams);
            // Tabs are rebuilt only once a column is selected, so the new height applies to them
            // at currentIndex.
            if (currentColumn != null) {
                buildBottomTabs(LocationColumnHelper.getInstance().items, currentIndex);
            }
        }

        if (tabLayoutMap != null && tabLayoutMap.size() > 0) {
            for (int i = 0; i < tabLayoutMap.size(); i++) {
                // Assumes the column list has at least as many entries as tabLayoutMap, since
                // get(i) throws otherwise. Tabs are found by column ID string, not by position in
                // the map.
                NewColumn column1 = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
                TabSlideLayout tabSlideLayout = (TabSlideLayout) tabLayoutMap.get(column1.columnID + "");
                if (null != tabSlideLayout) {
                    tabSlideLayout.setTextSizes(olderVersion ? 23f : 16f, olderVersion ? 24 : 20);
                    // Reapplies the current tab's selection so it picks up the new text sizes.
                    tabSlideLayout.updateTabSelection(tabSlideLayout.getCurrentTab(), false);
                }
            }
        }

        if (columnEditIcon != null && columnEditIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) columnEditIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) height;
            columnEditIcon.setLayoutParams(layoutParams);
        }

        if (columnSearchIcon != null) {
            ViewGroup.LayoutParams layoutParams = columnSearchIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = (int) height;
            columnSearchIcon.setLayoutParams(layoutParams);
        }

        // Text sizes and grid spacing change only when all five labels are bound.
        if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null && more_category_text != null && more_category_tip_text != null) {
            tvColumnComplete.setTextSize(olderVersion ? 19f : 13f);
            my_category_tip_text.setTextSize(olderVersion ? 16f : 12f);
            my_category_text.setTextSize(olderVersion ? 22f : 16f);
            more_category_text.setTextSize(olderVersion ? 22f : 16f);
            more_category_tip_text.setTextSize(olderVersion ? 16f : 12f);

            if (customGridviewAbove != null) {
                customGridviewAbove.setHorizontalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 5f) : DensityUtils.dp2px(mContext, 15f));
                customGridviewAbove.setVerticalSpacing(DensityUtils.dp2px(mContext, 5f));
            }
            if (customGridviewUnder != null) {
                customGridviewUnder.setHorizontalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 10f) : DensityUtils.dp2px(mContext, 15f));
                customGridviewUnder.setVerticalSpacing(olderVersion ? DensityUtils.dp2px(mContext, 10f) : DensityUtils.dp2px(mContext, 15f));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10001:
                // Installs the APK whose path was cached under download_new_version_path; nothing
                // happens when the cache has no path.
                if (!StringUtils.isEmpty(mCache.get("download_new_version_path"))) {
                    installApk(mCache.get("download_new_version_path"));
                }
                break;

            case 168:
                Logger.debug(TAG_LOG, TAG_LOG + "-onActivityResult-1:");
                checkReadPhoneStatusPermissions();
                break;
            default:
                if (resultCode == RESULT_OK) {
                    //上传图片回调功能
                    if (requestCode != 1234) {
                        Logger.warn(TAG_LOG, "Unexpected value: " + requestCode);
                    } else if (uploadMessage2 != null) {
                        onSingleFileChooserResult(resultCode, data);
                    } else if (uploadMessage != null) {
                        onFileChooserResult(resultCode, data);
                    } else
                        Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                } else {
                    // 取消选择时回调空值
                    if (null != uploadMessage) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (null != uploadMessage2) {
                        uploadMessage2.onReceiveValue(null);
                        uploadMessage2 = null;
                    }
                }
        }
    }

    @Override
    public void onBackPressed() {
        if (columnRefreshMap != null && columnRefreshMap.size() > 0) {
            ArrayList<NewColumn> items = LocationColumnHelper.getInstance().items;
            int index = 0;
            for (NewColumn newColumn : items) {
                // Fragments are keyed by the column ID as a string, so lookups must use the same
                // columnID + "" form.
                HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment) columnRefreshMap.get(newColumn.columnID + "");
                // index is 1-based after this increment, so index == items.size() marks the last
                // column.
                index++;
                if (null != homeWebViewFragment && homeWebViewFragment.isAdded() && homeWebViewFragment.isVisible()) {
                    // pageGoBack() runs here only when the browser exists. A false result sends
                    // the press to callBackOnKeyDown, unless exitGuard is set, in which case the
                    // press is dropped.
                    if (homeWebViewFragment.getYouzanBrowser() != null && !homeWebViewFragment.getYouzanBrowser().pageGoBack()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "0" + "-");
                        if (exitGuard) {
                            return;
                        }
                        callBackOnKeyDown();
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "1" + "-");
                        return;
                    } else {
                        // Reached when pageGoBack() returned true or there is no browser; on the
                        // last column callBackOnKeyDown still runs.
                        if (index == items.size()) {
                            Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "2" + "-");
                            callBackOnKeyDown();
                        } else {
                            // A visible fragment with a browser ends the walk here; without one
                            // the loop moves on to the next column.
                            if (null != homeWebViewFragment.getYouzanBrowser()) {
                                Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "6" + "-");
                                return;
                            }
                            Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "7" + "-");
                        }

                    }
                } else {
                    // A hidden or missing fragment only matters on the last column, where the
                    // default back handling runs.
                    if (index == items.size()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-webView-youzan-onBackPressed-" + "3" + "-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else if (columnGroupMap != null && columnGroupMap.size() > 0) {
            ArrayList<NewColumn> items = LocationColumnHelper.getInstance().items;
            int index = 0;
            for (NewColumn newColumn : items) {
                YouzanFragment youzanFragment = (YouzanFragment) columnGroupMap.get(newColumn.columnID + "");
                index++;
                if (null != youzanFragment && youzanFragment.isAdded() && youzanFragment.isVisible()) {
                    if (youzanFragment.browser2 != null && !youzanFragment.browser2.pageGoBack()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "0" + "-");
                        if (exitGuard) {
                            return;
                        }
                        callBackOnKeyDown();
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "1" + "-");
                        return;
                    } else {
                        if (index == items.size()) {
                            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "2" + "-");
                            callBackOnKeyDown();
                        } else {
                            if (null != youzanFragment.browser2) {
                                Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "6" + "-");
                                return;
                            }
                            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "7" + "-");
                        }

                    }
                } else {
                    if (index == items.size()) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "3" + "-");
                        callBackOnKeyDown();
                    }
                }
            }
        } else {
            Logger.debug(TAG_LOG, TAG_LOG + "-youzan-onBackPressed-" + "5" + "-");
            callBackOnKeyDown();
        }
    }

    private final int DIALOG_TYPE_FILE_CHOOSER = 0;
    private final int DIALOG_TYPE_FILE_CHOOSER2 = 1;
    private boolean hasLoadedColumns;
    private boolean isPageActive;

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
                                    NavigationHelper.openColumnItem(HomeActivity.this, mContext, columns.get(i));
                                    return;
                                }
                            }
                            // Fallback search in the visible news pager. The first column with a
                            // matching id is opened. With no match, or no pager, the tap has no
                            // effect.
                            NewsViewPagerFragment currentFragment = getCurrentNewsViewPagerFragment();
                            if (currentFragment != null) {
                                ArrayList<NewColumn> homeColumns = currentFragment.getColumnList();
                                if (homeColumns != null) {
                                    for (int j = 0; j < homeColumns.size(); j++) {
                                        if (logoColumnId == homeColumns.get(j).columnID) {
                                            NavigationHelper.openColumnItem(HomeActivity.this, mContext, homeColumns.get(j));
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
                Bundle wxBundle = new Bundle();
                wxBundle.putSerializable("wx_activity_key", this.wxActivityInfo);
                intent.putExtras(wxBundle);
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
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (homeController != null) {
            homeController.cancelAll();
        }
        if (!isDestroyed())
            ColumnRepository.getInstance().cancelRequests();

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
        MonitorTimer.destroy();
        readApp.isMonitorTimerFinished = false;
        readApp.isMonitorTimerFronmBackground = false;

        ColumnRepository.getInstance().cancelRequests();
        ActivityResources.release(this, 1);
        ActivityResources.release(this, 2);
        EventBus.getDefault().unregister(this);

        SessionState.reset();
        PlaybackEventDispatcher.clear();
        // Audio playback and its notification are stopped together with the home screen.
        AudioNotificationManager.getInstance().removeNotification(true, true);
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
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);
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
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);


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
                    initHomeController();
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
    RelativeLayout brweather;

    Boolean isFirstLoad;

    private int tabIndex;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The column is saved under the key "currentColumn" only when one is selected; otherwise
        // nothing is stored.
        if (currentColumn != null) {
            outState.putSerializable("currentColumn", currentColumn);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs once, on the first focus gain: splash and help screens are closed before SDK
            // setup starts.
            if (firstFocus) {
                firstFocus = false;
                SplashActivity.finishSplashActivity();
                HelpActivity.finishHelpActivity();
                firstInitSDKMethod();
            }
        }
    }

    /**
     * Sticky and on the main thread, so the latest title change is delivered even if it was posted
     * before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(CommonHolder.IdNameHolder idNameHolder) {
        if (idNameHolder != null) {
            // Every column with a matching ID is renamed in the shared list, then the title shows
            // the new name.
            if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
                    if (idNameHolder.id == ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnID) {
                        ((NewColumn) LocationColumnHelper.getInstance().items.get(i)).columnName = idNameHolder.name;
                    }
                }
            }
            titleTextView.setText(idNameHolder.name);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonHolder.AccountHolder accountHolder) {
        if (UserAccountManager.loggedIn) {
            //刷新侧边栏
            mNavigationDrawerFragment.updateUserInfo(accountHolder.account);
        }
        // The tag is reset on every account event, whether or not the user is logged in.
        currentTag = "";
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        if (scene != null) {
            Logger.d("appLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());
            Logger.d("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + scene.getPath());
            // isFirstLoad is a Boolean and is unboxed here, so it must be set before a scene
            // arrives.
            if (isFirstLoad) {
                // The flag is set just before it is checked, so the inner check always passes once
                // this point is reached.
                ReaderApplication.getInstace().isMoblink = true;
                HashMap sceneParams = scene.params;
                // An empty or null parameter map opens nothing.
                if (sceneParams != null && sceneParams.size() > 0) {
                    if (ReaderApplication.getInstace().isMoblink) {
                        Bundle bundle = new Bundle();
                        // Only String and Integer values are copied, both as string extras; values
                        // of any other type are dropped.
                        for (Map.Entry entry : ((HashMap<String, Object>) sceneParams).entrySet()) {
                            String key = (String) entry.getKey();
                            if (entry.getValue() instanceof String) {
                                bundle.putString(key, (String) entry.getValue());
                            } else if ((entry.getValue() instanceof Integer)) {
                                bundle.putString(key, String.valueOf((int) entry.getValue()));
                            }
                        }
                        initLinkTyIntent(bundle);
                    }
                }

            }
        }

    }

    /**
     * Showing only changes visibility when the bar is GONE; an INVISIBLE bar stays as it is.
     */
    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding happens only for external-link columns, and currentColumn must be non-null
            // here; the index is recorded in storePageIndex before the bar goes away.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                //通过记录停留的位置
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }
    }

    public void setBottomHideShow(boolean isHide) {
        // Clearing first stops any slide still running so the two animations never overlap.
        llHomeBottomNavigationBottom.clearAnimation();
        // Offsets are fractions of the bar's own height: this slides in from one full height below
        // to its resting place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing on end removes the finished hide animation from the view.
                llHomeBottomNavigationBottom.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationHide.setDuration(300);
        // Despite the parameter name, true shows the bar with the slide-in and false slides it out
        // and sets it GONE.
        if (isHide) {
            llHomeBottomNavigationBottom.setAnimation(animation);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        } else {
            llHomeBottomNavigationBottom.setAnimation(animationHide);
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 底部Tab颜色修改
     */
    public void setBottomSelected(int selectedIndex) {
        // 显示广告
        AdDialog adDialog = AdvManager.get(mContext, this);
        // An ad is requested only when no ad dialog is showing, the column style is known to
        // ColumnAdvLoader, advMap has no entry for this column ID yet, and the user group may
        // access the column.
        if (!adDialog.isShowing()) {
            if (currentColumn != null) {
                Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
                if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && hasAdv == null) {
                    boolean enabled = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
                    if (enabled) {
                        adDialog.requestAd(String.valueOf(currentColumn.getColumnID()));
                    }
                }
            }
        }

        // The header is built in mode "1" only for the first tab when currentColumnName is "1";
        // every other case uses "0".
        initHeaderUI(selectedIndex == 0 && "1".equalsIgnoreCase(currentColumnName) ? "1" : "0", selectedIndex);

        //标题栏处理
        if (actionBar != null) {
            // Local, newspaper and personal-centre columns hide the action bar and draw under a
            // transparent status bar; the top strip and second bottom bar view are hidden with it.
            if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle) ||
                    "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle) ||
                    "个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle)) {
                actionBar.hide();
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                toolbar_top_v2.setVisibility(View.GONE);
                bottomBarView2.setVisibility(View.GONE);
            } else {
                setStatusBar();
                actionBar.show();
            }
        }
        if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle) ||
                "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle) ||
                "个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle)) {
            layout_toolbar_container.setVisibility(View.GONE);
            // For these three styles the top strip shows only when currentColumnName is "1" and
            // the status colour switch is on, except for newspaper style 1, which hides it.
            if ("1".equalsIgnoreCase(currentColumnName) && readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                if ("读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle)) {
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        toolbar_top_v2.setVisibility(View.GONE);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            // This call replaces the layout-stable and fullscreen flags set above
                            // with the light-status-bar flag alone, so dark status bar icons win
                            // for this paper style.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        toolbar_top_v2.setVisibility(View.VISIBLE);
                    }
                } else {
                    toolbar_top_v2.setVisibility(View.VISIBLE);
                }
            } else if ("0".equals(currentColumnName) && "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle) && "1".equalsIgnoreCase(columnDisplayMode)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
            // Local columns always end with the strip hidden, whatever the branches above decided.
            if ("地方".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle)) {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        } else {
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                // Color.parseColor throws IllegalArgumentException if the configured colour string
                // cannot be parsed.
                if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != Color.WHITE &&
                        DeviceUtils.supportsTranslucentStatus()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            layout_toolbar_container.setVisibility(View.VISIBLE);
            // Outside the three full-screen styles the top strip is hidden unless all three
            // conditions hold.
            if ("1".equalsIgnoreCase(currentColumnName) && readApp.configBean.TopNewSetting.toolbar_status_color_switch
                    && "读报".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(selectedIndex)).columnStyle)) {
                toolbar_top_v2.setVisibility(View.VISIBLE);
            } else {
                toolbar_top_v2.setVisibility(View.GONE);
            }
        }
        // At most five bottom tabs are updated; with five or fewer items, num is the item count,
        // e.g. three columns give indexes 0 to 2.
        int num = 5;
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() <= 5) {
            num = LocationColumnHelper.getInstance().items.size();
        }
        if (llHomeBottomNavigationBottom != null) {
            for (int index = 0; index < num; index++) {//最多处理5个
                if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle)) {
                    String url = "";
                    if (selectedIndex == index) {
                        url = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    } else {
                        // Inside this branch news_tab_style is already 1, so unselected tabs here
                        // always take imgUrlUncheck and never fall back to imgUrl.
                        url = readApp.configBean.TopNewSetting.news_tab_style == 1 ? ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrlUncheck : ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    }
                    if (selectedIndex == index) {
                        // The index is copied into a final local so the async Glide target updates
                        // the same tab after the loop moves on.
                        final int position = index;
                        // Keeping the current drawable as placeholder stops the icon from blanking
                        // while the new one loads; an empty URL loads the bundled default icon.
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? R.drawable.bottom_new_normal : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        // Grayscale is reapplied after every image swap because
                                        // the newly set drawable replaces the grayed one.
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    } else {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? R.drawable.bottom_new_normal : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    }
                } else {
                    String url = "";
                    String fullUrl = "";
                    // The personal-centre tab takes its icons from pendingUrl (selected) and
                    // pendingTitle (unselected), not from the column, and falls back to a bundled
                    // user icon chosen by news_head_icon_style when the URL is empty.
                    if ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle)) {
                        url = pendingUrl;
                        fullUrl = pendingTitle;
                    } else {
                        url = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                        fullUrl = ((NewColumn) LocationColumnHelper.getInstance().items.get(index)).imgUrl;
                    }
                    if (selectedIndex == index) {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(url) ? ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : url)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    } else {
                        final int position = index;
                        Glide.with(mContext).load(StringUtils.isEmpty(fullUrl) ? ("个人中心".equalsIgnoreCase(((NewColumn) LocationColumnHelper.getInstance().items.get(index)).columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.bottom_new_normal) : fullUrl)
                                .placeholder(((ImageView) bottomIcons.get(index)).getDrawable())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    public void setDrawable(Drawable drawable) {
                                        ((ImageView) bottomIcons.get(position)).setImageDrawable(drawable);
                                        if(themeData.themeGray==1){
                                            GrayscaleUtils.setGray(((ImageView) bottomIcons.get(position)));
                                        }
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        setDrawable(resource);
                                    }
                                });
                    }
                }
                ((TextView) bottomTitles.get(index)).setTextColor(selectedIndex == index ? dialogColor : getResources().getColor(R.color.bottom_bar_text));

                //记录停留的位置
                if (selectedIndex == lastCurrIndex) {
                    // When the tapped tab is the previously recorded one and the current column is
                    // TV, radio or video, the selected state is left as it was; in every other
                    // case only tab selectedIndex is marked selected.
                    if (!(currentColumn.columnStyle.equalsIgnoreCase("电视") || currentColumn.columnStyle.equalsIgnoreCase("广播") || currentColumn.columnStyle.equalsIgnoreCase("视频")))//电视、广播、视频栏目保持原来的选中状态，不更新
                        llHomeBottomNavigationBottom.getChildAt(index).setSelected(selectedIndex == index);
                } else {
                    llHomeBottomNavigationBottom.getChildAt(index).setSelected(selectedIndex == index);
                }
            }
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // The status bar height is taken from the application once the layout is set.
        statusBarHeight = readApp.staBarHeight;
        Logger.d("StatusBarLog", "状态栏-方法1:" + statusBarHeight + "==px2dp:==" + DensityUtils.px2dp(mContext, statusBarHeight));
    }

    //设置当前栏目名称，外链栏目隐藏时隐藏工具栏
    public void setCurrentColumnName(WebView webView, boolean isShow, String columnName) {
        // The web view is stored on every call, whichever way isShow goes.
        this.webView = webView;
        if (isShow) {
            if (layout_toolbar_container.getVisibility() == View.GONE)
                layout_toolbar_container.setVisibility(View.VISIBLE);
            currentColumn.columnName = columnName;
            // The renamed column is written back to the shared list, so currentIndex must be a
            // valid index into it.
            LocationColumnHelper.getInstance().items.set(currentIndex, currentColumn);
            titleTextView.setText(columnName);
        } else {
            // Only external-link columns hide the toolbar; the stay position is kept in
            // storePageIndex first.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                //通过记录停留的位置
                storePageIndex = currentIndex;
                layout_toolbar_container.setVisibility(View.GONE);
            }
        }
    }
    ImageView toolbarIcon;
    RelativeLayout logoRightLayout;
    private Uri imageUri;
    private ImageView secondBottomIcon;
    ImageView toolbarImage;
    RelativeLayout columnTitleLayout;
    private final int requestCode = 0;
    private boolean loaded;

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    public void setIsShowNiceTab(boolean canRefresh, boolean showTab, String type) {
        // Tab 0, or any tab with a news pager fragment, always shows the tab strip, whatever the
        // caller passes.
        if (currentIndex == 0 || getCurrentNewsViewPagerFragment() != null) {
            showTab = true;
        }
        fragmentContainerLeft.setVisibility(showTab ? View.VISIBLE : View.GONE);
        if (showTab || canRefresh) {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            // The title text and the tab strip take turns: the title is shown only when the tab
            // strip is hidden.
            titleTextView.setVisibility(showTab ? View.GONE : View.VISIBLE);
        } else {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
        }
        // The title is replaced only when it is visible and type is non-empty; otherwise the old
        // text stays.
        if (titleTextView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(type)) {// type需要显示的title
            titleTextView.setText(type);
        }
    }


    public void setIsShowSubScribe(boolean showTiaoZhuan) {
        logging.Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setIsShowSubScribe-0-" + showTiaoZhuan);
        // These settings are string flags compared against "1", "2" and "0".
        // home_nomal_toolbar_search must not be null, since equals is called on it directly.
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        String home_nomal_toolbar_search = topOldSetting.TopOldSettingList.home_nomal_toolbar_search;
        // With a theme background and the toolbar header shown, the toolbar is made transparent so
        // the background shows through.
        boolean isVideoSearch = (hasThemeBg || !StringUtils.isEmpty(themeData.themTopBg)) && "1".equalsIgnoreCase(isShowToolsBarHeader);
        if (currentIndex == 0) {// 首页
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (toolbarLayout != null) {
                    if (isVideoSearch) {
                        toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == mContext.getResources().getColor(R.color.white)) {
                        toolbarLayout.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                        if (leftSearchLayout != null) {
                            ((GradientDrawable) leftSearchLayout.getBackground()).setColor(Color.parseColor("#80F8F8F8"));
                        }
                        if (toolbarIcon != null) {
                            toolbarIcon.setColorFilter(dialogColor);
                        }
                    } else {
                        toolbarLayout.setBackgroundColor(dialogColor);
                    }
                }

                if (bottomIcon != null && this.secondBottomIcon != null) {
                    bottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    secondBottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    // Tab 0 with the search icon: the subscribe and floating message icons are
                    // always hidden, and only the bottom icons follow showTiaoZhuan.
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                    if (Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) == getResources().getColor(R.color.white)) {
                        if (includeHomeToorbarCustomizeHead != null && !showTiaoZhuan) {
                            includeHomeToorbarCustomizeHead.setBackgroundColor(dialogColor);
                        }
                    }
                }
                homeSearchIcon.setVisibility(View.VISIBLE);
                if (topOldSetting.logo_right_btn && logoRightLayout != null) {
                    logoRightLayout.setVisibility(View.VISIBLE);
                    int logo_right_btn_type = topOldSetting.logo_right_btn_type; // 0 扫码 1 电子报 2 超链接
                    logoRightImage = mToolbar.findViewById(R.id.logo_right_btn_img);
                    if (logoRightImage != null) {
                        // 白色背景需要更换背景颜色
                        GradientDrawable drawable = toolbarBgDrawable;
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)
                                && !isVideoSearch) {
                            drawable.setColor(dialogColor);
                        }
                        // Type 0 is scan, 1 is e-paper and 2 is link. Any other value leaves the
                        // image as it was.
                        if (logo_right_btn_type == 0) {
                            logoRightImage.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (1 == logo_right_btn_type) {
                            logoRightImage.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        } else if (2 == logo_right_btn_type) {
                            logoRightImage.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link),
                                    ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                        }
                        if (readApp.olderVersion) {
                            int day_padding = (int) getResources().getDimension(R.dimen.home_top_icon_padding_older);
                            logoRightImage.setPadding(day_padding, day_padding, day_padding, day_padding);
                        } else {
                            int right_icon_padding = readApp.configBean.TopNewSetting.right_icon_padding;
                            // The config padding is in dp. Example: 8dp at density 2 gives 16px on
                            // each side.
                            int paddingS = DensityUtils.dpToPx(mContext, right_icon_padding);
                            if (topOldSetting.logo_right_btn && logoRightImage != null) {
                                logoRightImage.setPadding(paddingS, paddingS, paddingS, paddingS);
                            }
                        }
                    }
                }

            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("1")) {
                homeSearchIcon.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);

            } else if ("1".equalsIgnoreCase(isShowToolsBarHeader) && home_nomal_toolbar_search.equals("2")) {
                altBgFrame.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            } else if ("2".equals(isShowSearchIcon) && "0".equals(home_nomal_toolbar_search)) {
                if (bottomIcon != null && this.secondBottomIcon != null) {
                    bottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    secondBottomIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                }
            }
        } else {
            imgNewsSubcribe.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            floatingMsgIcon.setVisibility(showTiaoZhuan ? View.VISIBLE : View.GONE);
            if (bottomIcon != null) {
                bottomIcon.setVisibility(View.GONE);
            }
            if (secondBottomIcon != null) {
                secondBottomIcon.setVisibility(View.GONE);
            }
        }

        // The toolbar background is reapplied only after the icon visibilities above are set.
        if (showTiaoZhuan) {
            applyToolbarBackground();
        }
    }


    /**
     * Opens or closes the custom column panel with a 300 ms slide. Icons, toolbar, status bar and
     * bottom navigation are switched to match, and the open/closed state is posted as an event.
     */
    public void setCustomColumnLayoutHideShow(boolean isShowCustom) {
        // Stop any slide still attached to the panel before a new one is set, so two slides never
        // act on it at once.
        popViewSubScribe.clearAnimation();
        // Show slide: starts one full panel height (1f of its own height) below its place and
        // moves up to it.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(300);//设置动画持续时间
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                // The bottom layout is hidden as the show slide starts, and shown again straight
                // away when the panel is asked to close.
                if (isBottomTabSelected && bottomLayout != null && currentIndex == 0 ) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                popViewSubScribe.setVisibility(View.VISIBLE);
                popViewSubScribe.clearAnimation();
                ReaderApplication readApp = HomeActivity.this.readApp;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (readApp.isZoom) {
                        popViewSubScribe.setPadding(0, statusBarHeight, 0, 0);
                    } else {
                        // In scroll mode the panel sits under the status bar plus a 46dp bar
                        // unless zoomed. Example: at density 3 with a 72px status bar, 46dp gives
                        // 138px and the top padding is 210px.
                        popViewSubScribe.setPadding(0, DensityUtils.dpToPx(mContext, 46) + statusBarHeight, 0, 0);
                    }
                }
                if (tvColumnComplete != null) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(mContext.getResources().getColor(R.color.gray_999_light));
                }

                // -1 is posted when no news pager fragment exists, so listeners get a page index
                // either way.
                int pageIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    pageIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                // The true flag tells listeners the panel has finished opening; the hide listener
                // posts the same event with false.
                EventBus.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", true, currentIndex, pageIndex));

                // The subscribe badge background is hidden while the panel is open and restored
                // when it closes. This happens only with an unread reply, display mode "0" and a
                // logged-in user, and columnDisplayMode must not be null here.
                if (hasUnreadReply && columnDisplayMode.equals("0")) {
                    if (UserAccountManager.loggedIn) {
                        if (imgNewsSubcribeBg != null) {
                            imgNewsSubcribeBg.setVisibility(View.GONE);
                        }
                    }
                }
                if (isScrollHeaderShown) {
                    if (searchIcon != null && currentIndex == 0) {
                        searchIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Hide slide: moves from its place (0f) down by one full panel height.
        Animation disanimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1);
        disanimation.setDuration(300);//设置动画持续时间
        disanimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {

                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();

                int pageIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    pageIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                EventBus.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", false, currentIndex, pageIndex));

                if (hasUnreadReply && columnDisplayMode.equals("0")) {
                    if (UserAccountManager.loggedIn) {
                        if (imgNewsSubcribeBg != null) {
                            imgNewsSubcribeBg.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (isScrollHeaderShown) {
                    if (searchIcon != null && currentIndex == 0) {
                        searchIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (isShowCustom) {
            if (currentIndex == 0) {
                // On tab 0 with a top background and column "1", the toolbar is given a solid
                // color while the panel is open; applyToolbarBackground undoes this on close.
                if (hasTopBackground && "1".equalsIgnoreCase(currentColumnName)) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }
            if (bottomNavLayout != null && "1".equalsIgnoreCase(currentColumnName) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout.setVisibility(View.VISIBLE);
                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.GONE);
                }
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    // Under the jrnsh config only tabs other than 0 get a white status bar. Light
                    // status-bar icons are requested only where the device supports them, so they
                    // stay readable on white.
                    if (currentIndex != 0 && getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && logging.DeviceUtils.isLightStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    if (currentIndex != 0 && getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                } else {
                    // Without the jrnsh config the white status bar applies on every tab whenever
                    // toolbar_status_color parses to white.
                    if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) && logging.DeviceUtils.isLightStatusBarSupported()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                        getWindow().setStatusBarColor(Color.WHITE);
                    }
                }
            }
            popViewSubScribe.setAnimation(animation);
            if ("1".equalsIgnoreCase(currentColumnName)) {
                // While the panel is open the left icon becomes a back arrow. On column "1" it is
                // tinted white if isShowLogoThemeColor is set, otherwise iconColor.
                homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
            }
            columnTitleLayout.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            floatingMsgIcon.setVisibility(View.GONE);
            homeSearchIcon.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {
            if (currentIndex == 0) {
                if (hasTopBackground && "1".equalsIgnoreCase(currentColumnName)) {
                    applyToolbarBackground();
                }
            }
            if (bottomNavLayout != null && "1".equalsIgnoreCase(currentColumnName) && "1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                bottomNavLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
            }
            // Display mode "1" hides the column title bar once the panel closes; any other mode
            // shows it.
            if ("1".equals(columnDisplayMode)) {
                columnTitleLayout.setVisibility(View.GONE);
            } else {
                columnTitleLayout.setVisibility(View.VISIBLE);
            }
            if (isBottomTabSelected && bottomLayout != null && currentIndex == 0) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(disanimation);
            if ("1".equalsIgnoreCase(currentColumnName)) {
                // On close the left icon goes back to the menu icon, with the style chosen by
                // news_head_icon_style (1 selects the newer icon).
                homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                homeMsgView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
            }
            String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
            if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "1".equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                floatingMsgIcon.setVisibility(View.GONE);
            } else {
                // home_nomal_toolbar_search must not be null here. "1" shows the search icon and
                // hides the subscribe icons; any other value does the opposite.
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                floatingMsgIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                homeSearchIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        if (mToolbar != null) {
            // The toolbar is transparent only with the panel closed, on tab 0, with a top
            // background; in every other case it takes dialogColor.
            mToolbar.setBackgroundColor((isShowCustom || !hasTopBackground || currentIndex != 0) ? dialogColor : Color.TRANSPARENT);
            // Top padding is statusBarHeight only when the column name is "1" and either the panel
            // is open or the tab-0 top background is not in effect; every other case gets 0.
            mToolbar.setPadding(0, (isShowCustom ? (!"1".equals(currentColumnName) ? 0 : statusBarHeight) : ((hasTopBackground && currentIndex == 0) || !"1".equals(currentColumnName)) ? 0 : statusBarHeight), 0, 0);
        }

        // Only the first of these images that is currently visible is toggled, checked in this
        // order. An image hidden here fails its visibility test on a later call, so that call
        // moves on to the next image in the chain.
        if (logoImage != null && logoImage.getVisibility() == View.VISIBLE) {
            logoImage.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        } else if (toolbarBgImageAlt != null && toolbarBgImageAlt.getVisibility() == View.VISIBLE) {
            toolbarBgImageAlt.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        } else if (normalStyleTopBg != null) {
            normalStyleTopBg.setVisibility(isShowCustom || !hasTopBackground ? View.GONE : View.VISIBLE);
        }
        setTopToolBarHideShow(!isShowCustom);

        // The bottom navigation follows the panel only when there are at least two location items.
        // With a null list, no items or one item it stays hidden whatever isShowCustom is.
        if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 1)
            setBottomHideShow(!isShowCustom);
        else{
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        // The column editor's top title is only driven on tabs other than 0.
        if (currentIndex != 0) {
            setShowColumnEditorTopTitle(isShowCustom);
        }
    }

    RelativeLayout topRelativeLayout;

    private HashMap columnIdMap;
    private HashMap columnUrlMap;

    /**
     * Moves the view stored in columnUrlMap under colName into fragmentContainerLeft, but only
     * when columnIdMap also has colName. A view can have only one parent, so it is detached before
     * it is added. Clearing the container first keeps at most one tab view in it. A null from
     * either map lookup leaves the container unchanged.
     */
    public void setNewsNiceTabLayout(String colName) {
        if (columnIdMap.get(colName) != null) {
            fragmentContainerLeft.removeAllViews();
            View tab = (View) columnUrlMap.get(colName);
            if (tab != null) {
                // The cast expects any current parent to be a FrameLayout; any other parent type
                // throws ClassCastException.
                FrameLayout parent = (FrameLayout) tab.getParent();
                if (parent != null) {
                    parent.removeView(tab);
                }
                fragmentContainerLeft.addView(tab);
            }
        }
    }

    /**
     * Works like setNewsNiceTabLayout, but the check uses tabLayoutMap and the view comes from
     * columnTypeMap.
     */
    public void setNewsTabSlideLayout(String colName) {
        if (tabLayoutMap.get(colName) != null) {
            fragmentContainerLeft.removeAllViews();
            View tab = (View) columnTypeMap.get(colName);
            if (tab != null) {
                FrameLayout parent = (FrameLayout) tab.getParent();
                if (parent != null) {
                    parent.removeView(tab);
                }
                fragmentContainerLeft.addView(tab);
            }
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    public void setShowColumnEditorTopTitle(boolean isSHow) {
        columnEditorTitle = (TextView) findViewById(R.id.column_editor_top_title);
        if (null != columnEditorTitle) {
            columnEditorTitle.setVisibility(isSHow ? View.VISIBLE : View.GONE);
        }

    }

    public void setShowTabLayout(boolean isSHow) {
        if (null != fragmentContainerLeft) {
            fragmentContainerLeft.setVisibility(isSHow ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    protected void setStatusBar() {
        // parseColor throws IllegalArgumentException if the configured string is malformed.
        int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        // With this switch on, tab index 0 always uses dialogColor. Otherwise dialogColor replaces
        // the configured colour only when that colour equals the theme colour.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentIndex == 0 || statusBarColor
                    == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                statusBarColor = dialogColor;
            }
        } else if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            statusBarColor = dialogColor;
        }
        // 白色状态栏时使用深色状态栏图标
        if (statusBarColor == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            // setSystemUiVisibility replaces the whole flag set. In gray mode the LAYOUT_STABLE
            // call below therefore replaces the light-icon flag set here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Gray mode overrides every earlier colour choice with dialogColor.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsStableLayout()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            statusBarColor = dialogColor;
        }
        StatusBarUtil.setColorForDrawerLayout(this,
                (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, 0);
    }

    /**
     * Drives the swipe-refresh spinner from page progress, fits the title bar to the page title,
     * and sends file-chooser requests to the image chooser.
     */
    private class HomeWebChromeClient extends BaseWebChromeClient {
        private HomeWebChromeClient() {
            super(HomeActivity.this);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            if (newProgress == 100) {
                swipeRefreshWebview.setRefreshing(false);

            } else {
                // Below 100 the spinner starts only once isInitialized is true, and only if it is
                // not already running.
                if (!swipeRefreshWebview.isRefreshing() && isInitialized) {
                    swipeRefreshWebview.setRefreshing(true);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Empty titles and titles containing "http", such as a bare URL, leave the current
            // title unchanged.
            if (StringUtils.isEmpty(title) || title.contains("http")) {
                return;
            }
            shequTitle.setText(title);
            Rect bounds = new Rect();
            shequTitle.getPaint().getTextBounds(title, 0, title.length(), bounds);
            ViewGroup.LayoutParams LayoutParams = shequTitle.getLayoutParams();
            // Example: on a 1080px screen at density 3, 138dp is 414px, so the width is 666px.
            LayoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 138);
            shequTitle.setLayoutParams(LayoutParams);
            // getWidth returns the last laid-out width, not the width just requested.
            // setLayoutParams only schedules a new layout, so this compares the title against the
            // previous width.
            if (shequTitle.getWidth() < bounds.width()) {
                ViewGroup.LayoutParams LayoutParams_ = shequTitle.getLayoutParams();
                // A title wider than the bar gets a wider, left-aligned layout next to the close
                // button, with a 15dp right margin.
                LayoutParams_.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 107);
                shequTitle.setLayoutParams(LayoutParams_);
                shequTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                RelativeLayout.LayoutParams li_ = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                // Both RIGHT_OF and END_OF are set so the anchor holds in left-to-right and
                // right-to-left layouts. addRule replaces the anchor for the same verb, so the
                // other branch's rules replace these.
                li_.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                li_.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                li_.setMargins(0, 0, DensityUtils.dip2px(mContext, 15), 0);
                setTitleParmLayout(li_);

            } else {
                ViewGroup.LayoutParams LayoutParams_ = shequTitle.getLayoutParams();
                // A title that fits is centred after the back button, and its margins are cleared.
                LayoutParams_.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 92);
                shequTitle.setLayoutParams(LayoutParams_);
                shequTitle.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams li_ = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                li_.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                li_.addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                li_.setMargins(0, 0, 0, 0);
                setTitleParmLayout(li_);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Both fields hold the same callback. Returning true means the result must later be
            // delivered through it.
            uploadCallback = filePathCallback;

            uploadMessage = filePathCallback;
            openImageChooserWithPermission();
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            super.openFileChooser(uploadMsg, acceptType);
            // The older single-Uri chooser overloads store their callback in uploadMessage2.
            uploadMessage2 = uploadMsg;
            openImageChooserWithPermission();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            super.openFileChooser(uploadMsg, acceptType, capture);
            uploadMessage2 = uploadMsg;
            openImageChooserWithPermission();
        }

    }

    /**
     * Columns whose style is "新闻" or "新闻icon" (case-insensitive) show the sliding tab list. All
     * other columns hide it and show the column name. topOldSetting and the given column must be
     * non-null.
     */
    public void setToolBarShowContent(NewColumn currentColumn) {
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        if ("新闻".equalsIgnoreCase(currentColumn.columnStyle)
                || "新闻icon".equalsIgnoreCase(currentColumn.columnStyle)) {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            floatingMsgIcon.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                bottomLeftLayout.setVisibility("1".equals(columnDisplayMode) ? View.GONE : View
                        .VISIBLE);
            }
            // These lines run after the settings above. In this branch, home_nomal_toolbar_search
            // alone decides the final visibility of imgNewsSubcribe and floatingMsgIcon: "1" hides
            // both and shows homeSearchIcon.
            imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .GONE : View.VISIBLE);
            floatingMsgIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .GONE : View.VISIBLE);
            homeSearchIcon.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View
                    .VISIBLE : View.GONE);
            // 新闻风格有左滑列表
            fragmentContainerLeft.setVisibility(View.VISIBLE);
            if ("1".equals(currentColumn.subColumnAlign)) {
                ViewGroup.LayoutParams layoutParams = fragmentContainerLeft.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                fragmentContainerLeft.setLayoutParams(layoutParams);
            }
            titleTextView.setVisibility(View.GONE);
            // The tab view is keyed by the column id as a string, for example columnID 12 gives
            // "12".
            setNewsTabSlideLayout(currentColumn.columnID + "");
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
            }
        } else {
            if ("1".equals(columnDisplayMode) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                if ("1".equals(columnDisplayMode) && "1".equalsIgnoreCase(currentColumnName) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    floatingMsgIcon.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    floatingMsgIcon.setVisibility(View.GONE);
                }
                // The layout is GONE when the flag is "1" or "0", or when it is "2" with display
                // mode "1". Otherwise it is INVISIBLE, which keeps its space.
                bottomLeftLayout.setVisibility("1".equalsIgnoreCase(isShowSearchIcon) || "0".equalsIgnoreCase(isShowSearchIcon) || ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode)) ? View.GONE : View.INVISIBLE);

                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(columnDisplayMode) && "1".equals(currentColumnName)) {
                    bottomLeftLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                floatingMsgIcon.setVisibility(View.INVISIBLE);
            }
            // 其他风格没有左滑列表
            fragmentContainerLeft.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            // This reads the field, not the parameter that shadows it, so the field must already
            // hold a column here.
            titleTextView.setText(this.currentColumn.columnName);
        }

        // INVISIBLE keeps the icon's space in the bar; GONE removes it.
        if ("1".equals(columnDisplayMode)) {
            imgScoreMallRight.setVisibility(View.GONE);
        } else {
            imgScoreMallRight.setVisibility(View.INVISIBLE);
        }
        bottomImage.setVisibility(View.GONE);
        extraToolbarIcon.setVisibility(View.GONE);
    }

    public void setTopHomeToorbarCustomizeHeadHideShow(boolean isShow) {
        // Clearing first cancels any slide still running before a new one is attached.
        includeHomeToorbarCustomizeHead.clearAnimation();
        // Show slides in from one own height below. Hide slides down by one own height.
        Animation animationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        animationShow.setDuration(300);

        Animation animationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);

        animationHide.setDuration(300);

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animationHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the 300ms animation ends, so during a hide the view
                // stays visible until then.
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (isShow) {
            includeHomeToorbarCustomizeHead.setAnimation(animationShow);
        } else {
            includeHomeToorbarCustomizeHead.setAnimation(animationHide);
        }
    }

    /**
     * 顶部toolbar显示隐藏
     *
     * @param isShow
     */
    public void setTopToolBarHideShow(boolean isShow) {
        fragmentContainerLeft.clearAnimation();
        titleTextView.clearAnimation();
        // Showing only refreshes the column icon; the views hidden by a previous hide are not made
        // visible here.
        if (isShow) {
            if (getCurrentNewsViewPagerFragment() != null) {
                getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
            }
        } else {
            // Hiding sets both views GONE at once and replaces the title text before that.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            titleTextView.setText("青禾");
            fragmentContainerLeft.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
            titleTextView.startAnimation(animation);
        }
    }


    /**
     * tab隐藏显示
     *
     * @param isShow
     */
    public void setTabViewVisible(boolean isShow) {
        rl_home_bottom_navigation_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
        bottom_splite_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The message dot follows the tabs only on tab index 0, and only while hasWxMsg is set.
        if (currentIndex == 0) {
            if (hasWxMsg) {
                imgWxHomeMsg.setVisibility(
                        isShow ? View.VISIBLE : View.GONE);
            }
        }

        // Hiding the tabs also switches the window to fullscreen; showing them leaves fullscreen.
        Window window = getWindow();
// 隐藏状态栏
        if (isShow) {
            // 清除全屏
            window.clearFlags(WindowManager
                    .LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 全屏显示
            window.addFlags(WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }

        DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in display mode "0" while the tabs are hidden.
        if ("0".equals(columnDisplayMode) && !isShow) {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }


    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    public void setYouZanWebViewBack(boolean isWebViewBack) {
        if (isWebViewBack) {
            homeMsgView.setVisibility(View.GONE);
            topBarIconB.setVisibility(View.VISIBLE);
        } else {
            homeMsgView.setVisibility(View.VISIBLE);
            topBarIconB.setVisibility(View.GONE);

        }
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {

        return true;
    }

    /**
     * The fragment lookup and the map removal both use the old homeCurrentLocationId, so they must
     * run before that id is overwritten with the new column's id below. For example, with an old
     * id of 7, the fragment stored under "7" is taken out of columnOrderMap before the id becomes
     * column.columnID.
     */
    public void updateHomeLocationData(NewColumn column) {
        isLocationDataUpdated = true;
        currentColumn = column;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NewsViewPagerFragment f = (NewsViewPagerFragment) columnOrderMap.get(ReaderApplication.homeCurrentLocationId + "");
        if (f != null && f.isAdded()) {
            transaction.remove(f);
            f.onDestroy();
        }
        columnOrderMap.remove(ReaderApplication.homeCurrentLocationId + "");
        transaction.commitAllowingStateLoss();
        ReaderApplication.homeCurrentLocationId = column.columnID;
        updateBadgeCount(ReaderApplication.homeCurrentLocationId);
    }

}

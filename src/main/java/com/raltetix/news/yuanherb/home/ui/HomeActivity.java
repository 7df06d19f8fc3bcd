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

/**
 * Home screen that handles clicks, drawer, drag-grid, WeChat activity and column callbacks, and
 * scene restore in one activity. The status bar colour depends on the selected tab and the theme
 * configuration.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {
    /**
     * Static, so the value is shared across instances and survives this activity being recreated.
     */
    public static boolean isMagicWindowCome;
    public static final int REQUEST_CODE = 1234;
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;
    private androidx.fragment.app.g_2 fragmentManager;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    public UserCenterFragment2 userCenterFragmentK;
    public UserCenterJrnshFragment userCenterFragmentK2;
    public UserCenterNewFragment userCenterFragmentKNew;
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
    private ArrayList bottomIcons = new ArrayList();
    private ArrayList bottomTitles = new ArrayList();

    public Account account = null;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    private String magicWindowType = "";
    private String magicWindowId = "";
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
    private String pendingUrl = null;
    private String pendingTitle = null;
    private ConfigResponse configResponse = new ConfigResponse();

    boolean isFirstLoad;
    String currentTag;
    TextView columnEditorTitle;
    private boolean isScrollHeaderShown = false;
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
    private boolean firstFocus = true;
    private boolean hasTopBackground = false;
    private boolean hasLocationColumn = false;
    private NewColumn currentColumn;

    private ImageView orderTipImg;
    private ImageView orderTipImgAlt;
    private ImageView navLeftBg;
    private ImageView normalStyleTopBg = null;
    private Drawable defaultBackground = null;
    private Drawable topBackground = null;
    private ConfigBean.TopOldSettingBean topOldSetting;

    private Bundle extras;
    public boolean firstAutoSelectBottomColumn = false;
    private int selectedColumnId;
    private ColumnPresenter badgePresenter;
    private boolean hasUnreadReply = false;
    private WxSubMsgPresenter wxSubMsgPresenter;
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

    public int LocationColumnPos = -1;

    private boolean exitGuard = false;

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
    public int lastCurrIndex = -1;
    private boolean isFirstShow = true;
    private boolean pendingSwitch = false;
    private boolean firstLoadPending = true;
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
                String str = vipNo.substring(account.getMobile().length() - 6, account.getMobile().length());
                account.setNickName("读者" + str);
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
            yf.c_2.c().o(new CommonHolder.AccountHolder(account));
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
                getWindow().getDecorView().setSystemUiVisibility(0x00000500);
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

}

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
import androidx.fragment.app.g_2;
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
import media.MediaSelectListener;
import app.crypto.ColumnPresenter;
import app.crypto.WxSubMsgPresenter;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home screen. The activity is itself the listener for drawer, click and drag-grid events, and it
 * implements the WxActivityView and SunColumnsView callbacks. ColumnPresenter is constructed with
 * this activity, so its results arrive here.
 */
public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, MediaSelectListener {

    private ConfigBean.TopNewSettingBean topNewSetting;

    private TextView tipText;

    @BindView(R.id.aloneTitle)
    TextView aloneTitle;

    public NewColumn currentColumn;

    MarqueeView marqueeView;

    public static final int REQUEST_CODE = 1234;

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


    private int columnLayoutMode;

    private g_2 fragmentManager;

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

    public NavigationDrawerFragment mNavigationDrawerFragment;

    @BindView(R.id.huashu_splash_view)
    FrameLayout huashuSplashView;

    @BindView(R.id.container)
    FrameLayout layoutContainer;

    @BindView(R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;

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

    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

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

    @BindView(R.id.aloneRightShare)
    ImageView aloneRightShare;

    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;

    @BindView(R.id.top_big_img_style2)
    LinearGradientView top_big_img_style2;

    @BindView(R.id.alone_menu_red_dot)
    ImageView alone_menu_red_dot;

    @BindView(R.id.alone_menu_layout)
    RelativeLayout alone_menu_layout;

    @BindView(R.id.alone_left_menu)
    ImageView alone_left_menu;

    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;

    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;

    @BindView(R.id.top_big_img_style_bg)
    ImageView top_big_img_style_bg;
    @BindView(R.id.tabslide_bg)
    View tabslide_bg;

    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;

    @BindView(R.id.shequ)
    RelativeLayout shequ;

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

    @BindView(R.id.column_title)
    public TextView column_title;

    @BindView(R.id.column_left_back)
    public ImageView column_left_back;

    @BindView(R.id.column_left_custom_btn)
    public ImageView column_left_custom_btn;

    @BindView(R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;

    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;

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

    private boolean isFromGeTui = false;

    private boolean hasAdArticalContent = false;

    public String leftOrTab = "0";

    private String leftColumnId = "0";

    private String bottomTabMode = "1";
    private String mineTabTitle = "我的";

    private boolean isCustomMode = false;

    Scene mobScene;
    private String pendingLinkUrl = null;
    private String lastColumnName = null;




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

    public int currentIndex = 0;

    private int currentColumnId = -1;

    int displayMode;

    String pendingUrl;

    NewColumn lastColumn = null;

    private  boolean hasPendingLoad = false;

    private RelativeLayout tabSlideLayout;

    private boolean isFirstFrame = true;


    private ArrayList bottomIconViews = new ArrayList();
    private ArrayList bottomTextViews = new ArrayList();
    public ArrayList<RelativeLayout> bottomTabView = new ArrayList();
    public ArrayList<Integer> bottomHumpIndexs = new ArrayList();

    private Drawable topBgDrawable = null;
    private GifDrawable gifDrawable = null;
    public boolean hasBigBgPic = false;
    public boolean inIndex0Page = true;
    public boolean inIndex0PageNotQuick = false;
    public boolean TopBgisLoadSuccess = false;

    private boolean isSplashShown = false;

    private boolean isExitPending = false;

    private final int requestCode = 0;

    private boolean backPressConsumed = false;
    private boolean customColumnShowing = false;


    private final int fileChooserRequestCode = 1;


    Boolean hasRedDot = true;

    public String topBigImgUrl = "";


    private Drawable bottomBgDrawable = null;
    private int topBgColor = 0;
    private int columnsBgColor = 0;
    private boolean isRedImgShown = false;
    private boolean isFirstColumnsBg = false;
    public float lastRedImgAlpha = -1f;
    public float lastColumnsBgAlpha = -1f;

    private HashMap tabSlideLayouts = new HashMap();
    private HashMap recyclerViews = new HashMap();
    private HashMap columnViews = new HashMap();
    private HashMap fragmentCache = new HashMap();
    private HashMap columnFragments = new HashMap();

    private HashMap epaperCache = new HashMap();

    private HashMap activityCache = new HashMap();
    private HashMap socialHubCache = new HashMap();
    private HashMap photoFragments = new HashMap();
    private HashMap liveFragments = new HashMap();
    private HashMap govFragments = new HashMap();
    private HashMap bannerFragments = new HashMap();
    private HashMap shopFragments = new HashMap();
    private HashMap serviceCategoryCache = new HashMap();
    private HashMap eventFragments = new HashMap();
    private HashMap stateMap16 = new HashMap();
    private HashMap pollFragments = new HashMap();
    private HashMap sportCache = new HashMap();
    private HashMap aiCache = new HashMap();
    private HashMap askPlusDetailCache = new HashMap();
    private HashMap policyFragments = new HashMap();

    private HashMap noticeFragments = new HashMap();
    private HashMap advMap = new HashMap();
    private HashMap baoliaoListCache = new HashMap();

    private HashMap circleFragments = new HashMap();
    private HashMap politicalTabCache = new HashMap();
    private HashMap politicsFragments = new HashMap();
    private HashMap quaneRioPlusFragments = new HashMap();
    private HashMap signFragments = new HashMap();
    private HashMap stateMap30 = new HashMap();
    private HashMap columnCache = new HashMap();
    private HashMap rewardFragments = new HashMap();
    private HashMap columnDetailFragments = new HashMap();
    private HashMap interactFragments = new HashMap();
    private HashMap albumFragments = new HashMap();
    private HashMap feedFragments = new HashMap();
    private HashMap mediaFragments = new HashMap();
    private HashMap reportFragments = new HashMap();
    private HashMap questionFragments = new HashMap();
    private HashMap guestFragments = new HashMap();
    private HashMap couponFragments = new HashMap();
    private HashMap askPoliticalListCache = new HashMap();
    private HashMap askPoliticalParentCache = new HashMap();
    private HashMap audioCache = new HashMap();
    private HashMap creationCache = new HashMap();

    /**
     * Target for message 1, which drives the base-info refresh loop in ActivityHandler.
     */
    private ActivityHandler messageHandler;

    public int customFollowColumnColorIndex = -1;


    public boolean showDotStarted = false;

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

    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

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

    private int columnRetryCount = 0;

    private boolean isLocationHandled = false;

    /**
     * Index into the LocationColumnHelper items, read by loadLocationColumn. It starts at -1, so
     * it must be set to an existing index before that call.
     */
    public int LocationColumnPos = -1;

    private boolean isSearchVisible = true;

    private boolean isLocationCheckEnabled = false;

    private boolean homeLocationSet = false;

    private int firstVisibleColumnIndex = -1;

    private boolean isLeftMenuEnabled = true;

    public ImageView logo_left_search_ser_iv, logo_right_search_ser_iv;
    public LinearLayout search_lay;

    private boolean isHomeVisible = false;

    public boolean isFirstLoadUrl = true;

    public boolean isLoginReturn = false;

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
        columnPresenter.loadSubColumns("" + columnId);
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


}

/*
 * Hosts one pager of home columns. It turns a column list into child pages chosen by each column's
 * style, shows them in a ViewPagerSlide whose tab strip comes from a HomeActivityNew host, and
 * fills that host's column-editing panel. Data arrives through showColumnData and may wait for
 * getSunColumnsX to resolve a local child column. Every rebuild goes through refreshFragmentList,
 * which runs createFragmentList, refillColumnLists and setupPager in that order. currentPosition,
 * previousPosition and selectedPosition are kept in step across page events, drag edits and
 * dialogs. It also binds AudioService for a mini player, listens for EventBus events and requests
 * column ads.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.adapter.ChannelGridAdapter;
import app.adapter.FragmentTabPagerAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import java.util.ArrayList;
import java.util.HashMap;

import app.account2.UserAccountManager;

import audio.AudioListener;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.activites.ui.SportDetailFragment;
import com.raltetix.news.yuanherb.ai.AiFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.home.ui.BlankFragment;
import com.raltetix.news.yuanherb.home.ui.HomeBaoliaoFragment;
import com.raltetix.news.yuanherb.home.ui.HomeScoreMallFragment;
import com.raltetix.news.yuanherb.home.ui.HomeWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.XiaoETongWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.home.ui.trade.TradeViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment2;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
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
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import app.torvilix.TorviLixVideoHelper;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import video.VideoTypeChecker;
import org.json.JSONObject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.adapter.ChannelItemAdapter;
import app.adapter.MyTagsAdapter;
import ads.AdvManager;
import callback.DataCallback;
import app.columntag.ColumnTagManager;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import java.util.List;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.api.ColumnRepository;
import android.view.ViewGroup;
import android.widget.GridView;
import ads.AdDialog;
import app.adapter.HomeLocationAdapter;
import listener.AdDataCallback;
import app.column.adv.ColumnAdvLoader;
import app.crypto.ColumnPresenter2;
import click.ClickUtils;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.ColumnAdapter;
import com.raltetix.news.yuanherb.widget.HomeLocationDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.audio.AudioNotificationManager;
import app.floating.FloatingWindowManager;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import java.util.Collections;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;
import butterknife.OnClick;
import butterknife.OnTouch;
import logging.GrayscaleUtils;
import toast.ToastUtils;
import app.bean.NewsItem;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import com.google.gson.Gson;
import java.lang.ref.WeakReference;

/**
 *      顶部导航栏viewpager fragment
 *
 * 资讯 子Fragment集合对应的容器Fragment, 适配器为FragmentTabPagerAdapter
 *
 * Home news pager fragment that also builds the column-editing panel on a HomeActivityNew host:
 * the draggable "my columns" grid, the "more channels" grid, up to three custom channel groups and
 * the followed-tag row.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {
    /**
     * Static, so one flag is shared by every instance of this class. The first "新闻", "新闻icon",
     * "推荐" or "本地" page built while it is false claims it, and only that page may get the
     * pull-down search bar. getSunColumnsX clears it again before its own rebuild.
     */
    private static boolean refreshPending = false;
    public static boolean itemClicked;
    /**
     * The floating ad chosen by showFloatingAdv. While it is null, pages are built with isFloatAdv
     * true, and the floating image is made visible only once it is set.
     */
    ColumenAdvBean.ListBean advBean;
    private FragmentTabPagerAdapter pagerAdapter;
    AnimationDrawable voiceAnimation;
    /**
     * 点中的栏目
     */
    public int selectedPosition;
    /**
     * Index of the last column examined before a default was found. It stops moving once
     * defaultFound is true.
     */
    /**
     * 上一次点中的栏目位置
     */
    public int previousPosition;
    /**
     * Id of the type-1 channel, set in setupChannelViews. bindColumnGrid compares a grid's first
     * defaultShow with it to choose whether the remaining list is saved under the my-columns key
     * or under a more-columns key.
     */
    public int homeColumnIndex;
    /**
     * Id of the type-0 channel, set in setupChannelViews and given to the more-channels adapter.
     */
    public int moreChannelId;
    private ArrayList columnItems;
    private HashMap columnMap;
    MessageHandler larkHandler;
    boolean audioListMode;
    public NewsAdapter newsAdapter;
    /**
     * First column whose leftSlideFixed is "1", found in showColumnData. When it is set,
     * setupPager hands it and columnIds to the tab strip and registers the strip as the host's
     * fixed-column listener.
     */
    public NewColumn fixedColumn;
    public SubAdapter subAdapter;
    /**
     * current column
     */
    public NewColumn currentColumn;
    private String columnData;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    boolean dindBanner;
    boolean loadBanner;
    /**
     * Comes from the isHomeLocation argument, and onHiddenChanged also sets it to true when the
     * host's current tab equals LocationColumnPos. While true, access checks read
     * ReaderApplication.homeLocationColumn, and setupPager looks for a column named in the located
     * area.
     */
    public boolean atHomeLocation = false;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    public ViewPagerSlide getViewPager() {
        return vpNews;
    }
    private ServiceConnection audioConnection;
    private NewColumn parentColumn;
    /**
     * Set when the AudioService connection delivers its binder and cleared in onDestroy. Every
     * player control checks it for null, so taps made before the service connects do nothing.
     */
    private AudioService.LocalBinder audioBinder;
    private ColumnPresenter columnLoader;
    /**
     * Parent column of this pager, read from the column argument and replaced by showColumnData.
     * Its accessType and allowUserGroupID drive the restriction checks. Its columnStyle decides
     * whether the custom marker column is moved to the end.
     */
    private NewColumn column;
    Intent audioServiceIntent;
    ClientInfoUploader maidianPresenter;

    /**
     * Set from the loaded image's size callback in showFloatingAdv; FloatingAdv adds half of it to
     * the slide distance.
     */
    int floatAdvOffset = 0;// 浮动广告位置偏移

    /**
     * Id of the parent column, read from thisAttID. It scopes the cache keys, matches sibling
     * pagers in detachChildFragments, selects the host tab layout and is passed to pages as their
     * parent column id.
     */
    public int attId=0;
    /**
     * 顶部显示的类目名称
     */
    private String parentColumnName = "";
    private String columnName = "";
    /**
     * vpNews的当前打开页数
     */
    private int currentPosition = 0;
    /**
     * Column shown at the previous onPageSelected. It is compared there by name to decide whether
     * the old column is also reported to the tracker.
     */
    NewColumn lastColumn = null;
    /**
     * Tab titles, rebuilt by refillColumnLists from columnList in the same order, so index i names
     * page i. setupPager passes this list to the pager adapter.
     */
    private ArrayList columnNames = new ArrayList<>();
    /**
     * Column ids parallel to columnNames; setupPager hands them to the tab strip together with
     * fixedColumn.
     */
    public ArrayList columnIds = new ArrayList<>();
    /**
     * 未选中的图片链接
     */
    private ArrayList unselectedImgUrls = new ArrayList<>();
    /**
     * 选中的图片链接
     */
    private ArrayList selectedImgUrls = new ArrayList<>();
    /**
     * 栏目列表
     */
    public ArrayList<NewColumn> columnList = new ArrayList<>(); //栏目数据
    /**
     * 本地栏目
     */
    private ArrayList localColumns = new ArrayList<>();
    private ArrayList recommendColumns = new ArrayList<>();
    /**
     * 是否是从cache里拿的栏目数据
     */
    private boolean fromCache = false;
    /**
     * 栏目顺序是否有变化
     */
    public boolean columnChanged = false;
    private boolean fromNetwork = false;
    /**
     * Set together with currentPosition when createFragmentList meets the first column with
     * defaultSwitchPostion 1 that is not a TorviLix style. It keeps that value while defaultFound
     * stays true.
     */
    public int defaultColumnPosition=0; // 默认选中
    private BasePresenter pagePresenter = null;
    boolean subColumnMatched = false;

    //界面是否加载完成
    boolean dataLoaded = false;

    /**
     * False while a sub-column request started by showColumnData is in flight, and set true by
     * getSunColumnsX. Together with hasPendingLoad it stops showColumnData from building pages
     * before the local column is known.
     */
    boolean columnsReady = false; //异步栏目加载的结果
    /**
     * Chooses the restriction hint and the click behaviour in showRestrictError. It is set back to
     * true before a reload from that notice.
     */
    private boolean firstLoad = true;
    int loadCount = 0;
    private Column columnInfo = new Column();
    /**
     * The application context is cast to ThemeData; themTopBg and themeGray are read from it for
     * the toolbar, tab and player styling.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean audioServiceBound = false;
    private boolean initialLoad = true;
    public boolean locationChecked = false;
    public String locationName = "";
    /**
     * True from any onPageScrolled until the pager reports idle. Message 1 in MessageHandler
     * re-sets the page only while it is false.
     */
    private boolean isPageScrolling = false;
    public boolean canScroll = true;
    private boolean bannerLoaded = false;
    public ArrayList subColumns = new ArrayList<>();
    private boolean firstCreate = true;
    /**
     * Map key looked up in openArticle. An article of type "4" with a non-empty value under this
     * key opens as an ask item.
     */
    private String questionStartTimeLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    /**
     * These host views come only through the view-taking constructor. They are passed to pages
     * built with the header constructors and are animated by animateToolbarIn.
     */
    FrameLayout floatLayout;
    LinearLayout contentLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View primaryView;
    View bottomView;
    /**
     * Index of this pager among the host's bottom tabs, from the currentIndex argument or the
     * constructor. Pages use their header constructors only when it is 0, and the host looks up
     * this pager's tab layout by it.
     */
    int columnPosition; //tab位置
    View dividerView;
    //是否已找到默认栏目
    private boolean defaultFound=false; //是否找到了默认要打开的栏目
    /**
     * Local sub-column picked by getSunColumnsX or updateLocalColumn. The "本地" page receives it as
     * childColumn, and openArticle passes it on for link and live items.
     */
    private Column childColumn = new Column();
    /**
     * Set when a social, activity or TV/radio page is built. onHiddenChanged then posts a toggle
     * event while a TV page is current.
     */
    private boolean hasHeaderFragment = false;
    public String customColumnName = "";
    /**
     * Column used for the ad dialog and for openArticle's parent id. The last trade, news or local
     * page built sets it; otherwise createFragmentList falls back to the column at
     * currentPosition.
     */
    private NewColumn advColumn;
    /**
     * Parsed as a number in setupPager to pick the tab icon mode. A non-numeric value leaves the
     * mode at 0.
     */
    private String showIcon; //是否显示头部图标 //是否显示ICON
    NewColumn selectedColumn = null;
    private Intent intent;
    private ArrayList fragments = new ArrayList();
    /**
     * Set by setupPager when this pager has a single page, after that page's name is stored as the
     * bottom tab's custom name. getTabCount then reports 0, and the host is told not to show
     * column tabs.
     */
    public boolean customNameSet = false;

    /**
     * Channel id that forms part of the my-columns cache key; setupChannelViews copies the type-1
     * channel id into it.
     */
    public int cacheIndex;
    /**
     * fragment list
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Set once showColumnData starts a sub-column request and not cleared in the code here. Later
     * calls therefore build pages only after columnsReady is true.
     */
    boolean hasPendingLoad;//含有下载操作

    boolean showOneColumnLogo;

    /**
     * Posts delayed pager follow-ups with message codes 1, 2 and 3. onDestroy clears it, so
     * messages still queued are dropped.
     */
    MessageHandler refreshHandler;

    /**
     * Maps a channel id to that channel's column list; setupChannelViews uses it to fill the
     * custom groups.
     */
    private HashMap channelChildMap;

    private ArrayList channelBeans;

    private boolean locationButtonShown = true;
    private ArrayList customColumns = new ArrayList<>();
    /**
     * Rows last handed to the audio service. refreshList(FlagTextHolder) edits their recSubs
     * entries in place.
     */
    public ArrayList audioItems = new ArrayList();
    /**
     * onPageSelected runs the top banner effects only while this is true.
     */
    public boolean topSwitchEnabled = true;
    private ArrayList tabList = new ArrayList<>();
    private boolean isPlaying = true;
    /**
     * Records that the large top image was already switched for a page other than
     * followBannerScrollIndex. setTopBigBgImg therefore runs once per departure rather than on
     * every page.
     */
    private boolean bannerFollowed = false;
    private ArrayList dataList = new ArrayList<>();

    /**
     * With this constructor the host view fields stay null, and columnPosition stays 0 until
     * readArguments sets it.
     */
    public NewsViewPagerFragment() {}

    // Shows or hides the home tab bar and the restriction notice depending on the column's access rights.
    private void updateHomeTabVisibility() {
        // Defaults to 0 when the host is not the home activity. Since it is compared with
        // columnPosition below, in that case only the pager at position 0 counts as the current
        // tab.
        int currentIndex = activity instanceof HomeActivityNew ? ((HomeActivityNew) activity).currentIndex : 0;
        if (column != null) {
            int columnAccessType = column.accessType;
            String userGroupID = column.allowUserGroupID;
            if (atHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    columnAccessType = ReaderApplication.homeLocationColumn.accessType;
                    userGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            // With accessType 0 nothing here changes; any other value needs a matching user group.
            // Example: a logged-out user with accessType 2 gets anyUserGroup false, so the
            // restriction notice shows, and the tab strip is hidden if this is the current bottom
            // tab.
            if (columnAccessType != 0) {
                boolean anyUserGroup;

                if (!UserAccountManager.loggedIn) {
                    anyUserGroup = false;
                } else {
                    anyUserGroup = ((BaseActivity) activity).checkColumnContainUserGroupID(columnAccessType, userGroupID);
                }
                // The shared strip's visibility changes when access is granted, or when this pager
                // is the current bottom tab. A denied pager that is not current leaves the strip
                // alone.
                if (anyUserGroup || currentIndex == columnPosition) {
                    if (activity instanceof HomeActivityNew)
                        ((HomeActivityNew) activity).flNewsNiceTabContaner.setVisibility(anyUserGroup ? View.VISIBLE : View.GONE);
                }
                showRestrictError(!anyUserGroup);
            }
        }
    }
    /**
     * 根据栏目列表创建对应的子Fragment
     */
    private ArrayList createFragmentList(ArrayList list) {
        // Returns pages in list order, one per column, except the custom marker column, which gets
        // no page; a null page is also skipped. A detached fragment or a missing context returns
        // an empty list, and so does a null or empty list, without detaching the old pages.
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }

        if (null != list && list.size() > 0) {
            // Old child pages of every pager with this attId are detached and removed first, so
            // the new adapter does not reuse stale instances from the child FragmentManager.
            detachChildFragments();
            for (int i = 0; i < list.size(); i++) {
                NewColumn columnModel = (NewColumn) list.get(i);
                // The marker column produces no page. Page indexes line up with columnList only
                // while the marker is last, which moveMarkerToEnd arranges.
                if (columnModel.columnName.equals(TwoLineColumnRecyclerView.customColumnTitle)) {
                    continue;
                }
                // A one-column pager remembers that column's name; setupPager uses it as the
                // bottom tab's custom name.
                if (list.size() == 1) {
                    customColumnName = columnModel.columnName;
                }
                Fragment fragment = null;
                // defaultFound is an instance field that is never reset here. Once a default is
                // found, later rebuilds keep the earlier currentPosition and defaultColumnPosition.
                // Until then, previousPosition follows each index examined.
                if (!defaultFound) {
                    previousPosition=i;
                    // Only a column flagged defaultSwitchPostion 1 that is not a TorviLix style
                    // can become the default. Example: flags on columns 0 and 3, with column 0 a
                    // TorviLix style, make column 3 the opening page.
                    if (columnModel.defaultSwitchPostion == 1) {
                        if (!TorviLixVideoHelper.isTorviLixType(columnModel.columnStyle)) {
                            currentPosition = i;
                            defaultFound = true;
                            defaultColumnPosition = i;
                        }
                    }
                }

                // This applies to the first page of the first bottom tab when that page is neither
                // a "新闻" column with topCount above 0 nor a "新闻icon" column. The red top image is
                // then forced fully opaque, provided the top style is not 3 and the host's top
                // background has loaded.
                if (i == 0
                        && columnPosition == 0) {
                    if (!(columnModel.topCount > 0
                            && "新闻".equalsIgnoreCase(columnModel.columnStyle))
                            && !"新闻icon".equalsIgnoreCase(columnModel.columnStyle)
                    ) {
                        if (activity instanceof HomeActivityNew) {
                            int top_style_type = app.configBean.TopNewSetting.top_style_type;
                            boolean topBgisLoadSuccess = ((HomeActivityNew) activity).TopBgisLoadSuccess;
                            if (top_style_type != 3 && topBgisLoadSuccess)
                                ((HomeActivityNew)activity).setTopRedImgAlpha(1.0f, true);
                        }
                    }
                }

                Bundle bundle = new Bundle();
                // The bundle starts with the page index under two keys; some branches add further
                // index keys.
                bundle.putInt("currentViewpagerIndex", i);
                bundle.putInt("fragmentIndex", i);

                // tradeColumn comes from the JSON in keyword. An empty keyword, a missing key or
                // unparsable JSON leaves it at 0, which skips the trade page. Example: keyword
                // {"tradeColumn":1} with the jrnsh config open gives a TradeViewPagerFragment.
                int tradeColumn = 0;
                try {
                    if (!StringUtils.isEmpty(columnModel.keyword)){
                        JSONObject jsonObject = new JSONObject(columnModel.keyword);
                        if (jsonObject.has("tradeColumn")){
                            tradeColumn = jsonObject.optInt("tradeColumn");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The trade check runs before the style checks, so a trade-flagged column gets the
                // trade page whatever its columnStyle.
                if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1){
                    //交易
                    fragment = new TradeViewPagerFragment();
                    bundle.putInt("currentIndex", i);
                    bundle.putInt("thisParentColumnId", attId);
                    bundle.putSerializable("column", columnModel);
                    fragment.setArguments(bundle);
                    advColumn = columnModel;
                }else if ("会员投稿".equalsIgnoreCase(columnModel.columnStyle)){
                    //会员投稿
                    fragment = new CreationListFragment();
                    bundle.putString("page_type","2");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("cid",columnModel.columnID);
                    bundle.putSerializable("NewColumn", columnModel);
                    fragment.setArguments(bundle);
                } else if ("社圈".equalsIgnoreCase(columnModel.columnStyle)) {
                    //社圈
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        // The header constructor variant receives the host's toolbar, header,
                        // content, bottom and divider views. It is used only on the first bottom
                        // tab, when scrolling is enabled and the toolbar header setting is "1";
                        // the same three-part test picks the variant in most branches below.
                        fragment = new SocialHubPagerFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SocialHubPagerFragment();
                    }
                    // isFloatAdv is true while no floating ad has been chosen, that is while
                    // advBean is null.
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    // Records that a page with its own header exists; onHiddenChanged reads this
                    // flag.
                    hasHeaderFragment = true;

                } else if ("活动".equalsIgnoreCase(columnModel.columnStyle)) {
                    //活动
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new ActivitesViewPagerFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("activites_ismine","0");
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    hasHeaderFragment = true;
                } else if ("音频".equalsIgnoreCase(columnModel.columnStyle)) {
                    //音频
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new AudioListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new AudioListFragment();
                    }
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnID", columnModel.columnID + "");
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("paentcolumnID", attId + "");
                    fragment.setArguments(bundle);
                } else if ("电视".equalsIgnoreCase(columnModel.columnStyle)
                        || "广播".equalsIgnoreCase(columnModel.columnStyle)){
                    //电视/广播 集合
                    if (columnModel.columnShowStyle==3 && columnModel.hasSubColumn > 0) {
                        //头图+列表
                        fragment = new TvCastBannerFragment();
                        // A TV/radio column with show style 3 and sub columns gets the
                        // banner-and-list page. Any other gets the parent page, where the header
                        // variant applies.
                        bundle.putInt("currentIndexFragment",i);
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                        }
                    } else {
                        //无头图
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new TvCastParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new TvCastParentFragment();
                        }
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    bundle.putSerializable("column", columnModel);
                    fragment.setArguments(bundle);
                    hasHeaderFragment = true;
                } else if ("新闻".equalsIgnoreCase(columnModel.columnStyle)
                        || "新闻icon".equalsIgnoreCase(columnModel.columnStyle)
                        || "推荐".equalsIgnoreCase(columnModel.columnStyle)) {//新闻
                    String keyword = columnModel.keyword;
                    //判断是否为问政栏目
                    boolean isWenzheng = false;
                    // A keyword that is not JSON, or that has no wenzheng key, leaves the column
                    // an ordinary news list. Only wenzheng 1 turns it into the political parent
                    // page.
                    try {
                        JSONObject keywords = new JSONObject(keyword);
                        if (keywords.has("wenzheng")) {
                            int wenzheng = keywords.getInt("wenzheng");
                            if (wenzheng == 1) {
                                isWenzheng = true;
                            }
                        }
                    } catch (Exception e) {
                        // 关键字不是JSON时按普通新闻栏目处理
                    }

                    if (isWenzheng) {
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalParentFragment();
                        }

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("columnName", columnModel.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        bundle.putInt("currentIndex", columnPosition);
                        bundle.putBoolean("isMyPolitical", false); //标识是否是个人中心 - 我参与的政民互动
                        bundle.putBoolean("parentColumnIsNews", true); //父栏目是否是新闻的icon
                        bundle.putSerializable("column",columnModel); //栏目
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView,floatLayout);
                        }else {
                            fragment = new NewsColumnListFragment();
                        }

                        // On a first build with the default at index 2 and news columns at indexes
                        // 1 and 2, column 1 passes before defaultFound is set. Column 2 then
                        // stores index 2, updates the host tab layout and gets news_top_banner_bg.
                        if (app.configBean.TopNewSetting.top_style_type != 3
                                && app.followBannerScrollIndex == -1
                                && defaultFound) {
                            // defaultFound is already true inside this block, so the stored index is
                            // always currentPosition, the default column, rather than i.
                            app.followBannerScrollIndex = defaultFound?currentPosition:i;
                            if (activity instanceof HomeActivityNew){
                                if (((HomeActivityNew)activity).getCurrentTabSlideLayout() != null){
                                    ((HomeActivityNew)activity).getCurrentTabSlideLayout().lastSelectedTab = app.followBannerScrollIndex;
                                }else {
                                    ((HomeActivityNew)activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                }
                            }
                            bundle.putBoolean("news_top_banner_bg", true);
                        }

                        // The search bar is decided once per refreshPending cycle. The first news
                        // or local page built takes the flag and gets searchbar true only if it
                        // sits at index 0; every later page gets false.
                        if (!refreshPending) {
                            refreshPending = true;
                            if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i==0) {
                                bundle.putBoolean("searchbar", true);
                            } else {
                                bundle.putBoolean("searchbar", false);
                            }
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                        bundle.putString("paentcolumnID", attId+"");
                        bundle.putBoolean("isFloatAdv", advBean==null);
                        bundle.putBoolean("isHomeScroll", true);
                        // The news list receives a Column converted by ExchangeColumnBean rather
                        // than the NewColumn itself.
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    }
                    fragment.setArguments(bundle);
                    // advColumn is overwritten by each trade, news and local page, so after the
                    // loop it holds the last such column.
                    advColumn = columnModel;
                } else if ("本地".equalsIgnoreCase(columnModel.columnStyle)) {
                    //本地
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new NewsColumnListFragment();
                    }
                    if (!refreshPending){
                        refreshPending = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i==0){
                            bundle.putBoolean("searchbar", true);
                        }else{
                            bundle.putBoolean("searchbar", false);
                        }
                        // When the search icon setting is "1", the local page never gets the
                        // search bar, even at index 0.
                        if ("1".equalsIgnoreCase(app.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)){
                            //搜索按钮
                            bundle.putBoolean("searchbar",false);
                        }
                    } else{
                        bundle.putBoolean("searchbar", false);
                    }
                    bundle.putString("paentcolumnID", attId+"");
                    bundle.putString("localColumnParentColumnID",columnModel.columnID + "");
                    bundle.putBoolean("isFloatAdv",advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putSerializable("childColumn",childColumn);
                    bundle.putString("clickFrom","top_tab");

                    fragment.setArguments(bundle);
                    advColumn = columnModel;
                } else if ("书架".equalsIgnoreCase(columnModel.columnStyle)) {
                    //书架
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeServiceBookCaseFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("NewColumn", columnModel);
                    fragment.setArguments(bundle);
                } else if ("服务".equalsIgnoreCase(columnModel.columnStyle)) {
                    //服务
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeServiceFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeServiceFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    fragment.setArguments(bundle);
                } else if ("服务分类".equalsIgnoreCase(columnModel.columnStyle)) {
                    //服务分类栏目
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new ColumnServiceFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new ColumnServiceFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    fragment.setArguments(bundle);
                } else if ("问政".equalsIgnoreCase(columnModel.columnStyle)) {
                    //问政
                    int politicsType = columnModel.politicsType;
                    // politicsType 0 gives the parent page with header options. Any other value
                    // gives the list page directly, with the ask button only for 1 and the type
                    // passed as text, so 2 becomes "2".
                    boolean isShowAskPoliticalButton = false;//是否显示我要问政浮动按钮
                    if (politicsType == 0) {
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("columnName", columnModel.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        bundle.putInt("currentIndex", columnPosition);
                        bundle.putBoolean("isMyPolitical", false); //标识是否是个人中心 - 我参与的政民互动
                        bundle.putSerializable("column",columnModel); //栏目
                        fragment.setArguments(bundle);
                    } else {
                        //直接显示栏目列表
                        String columnId = "";
                        String columnsString = "" + politicsType;
                        if (politicsType == 0) {
                            columnsString = "";
                            isShowAskPoliticalButton = false;
                        } else if (politicsType == 1) {
                            isShowAskPoliticalButton = true;
                        }
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalListFragment();
                        }
                        // Create a new Column instance
                        NewColumn newColumn = new NewColumn();

                        // Set the values from the specified columnModel to the new Column instance
                        newColumn.columnID = columnModel.columnID;
                        // The list page receives a new NewColumn that holds only the id and the
                        // name, not the full column.
                        newColumn.columnName = columnModel.columnName;
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", newColumn);
                        bundle.putString("columnId", columnId);
                        bundle.putString("politicsType", columnsString);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);//显示我要问政提问按钮
                        fragment.setArguments(bundle);
                    }
                } else if ("报料".equalsIgnoreCase(columnModel.columnStyle)) {
                    //报料
                    if ((columnModel.getTipOffType() == 1 || columnModel.getTipOffType() == 3)){
                        // Tip-off types 1 and 3 get the home tip-off page; any other type gets the
                        // tip-off list.
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new HomeBaoliaoFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new HomeBaoliaoFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("theParentColumnName", columnModel.columnName);
                        bundle.putSerializable("column",columnModel);
                        fragment.setArguments(bundle);
                    }else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new BaoliaoListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new BaoliaoListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("theParentColumnName", columnModel.columnName);
                        fragment.setArguments(bundle);
                    }
                } else if ("政情".equalsIgnoreCase(columnModel.columnStyle)) {
                    //政情
                    fragment = new HomePoliticalTabFragment();
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    fragment.setArguments(bundle);
                }  else if ("话题+".equalsIgnoreCase(columnModel.columnStyle)) {
                    //话题+
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new TopicPlusColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    // A topicDetailType of -1 is sent as 2.
                    if (columnModel.getTopicDetailType() == -1) {
                        bundle.putInt("topicDetailType",2);
                    } else {
                        bundle.putInt("topicDetailType",columnModel.getTopicDetailType());
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("话题详情".equalsIgnoreCase(columnModel.columnStyle)) {
                    //话题详情
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new TopicPlusColumnDetailRvFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    if (columnModel.getTopicDetailType() == -1) {
                        bundle.putInt("topicDetailType",2);
                    } else {
                        bundle.putInt("topicDetailType",columnModel.getTopicDetailType());
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("问答+".equalsIgnoreCase(columnModel.columnStyle)) {
                    //问答+
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new QuaneRioPlusColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new QuaneRioPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("人民日报推荐".equalsIgnoreCase(columnModel.columnStyle)) {
                    // 人民日报推荐
                    if (app.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && app.isAgreePrivacy) {
                        // The stream list from StreamPageUtils is used only when the SDK switch is
                        // on and privacy consent has been given. Otherwise a BlankFragment still
                        // occupies this page's slot.
                        fragment = StreamPageUtils.createStreamListFragment(app.configBean.OverallSetting.ManaSDK.mana_recommend_key);
                    } else {
                        fragment = new BlankFragment();
                    }

                }  else if ("外链".equalsIgnoreCase(columnModel.columnStyle)) {
                    // External links are routed by their text: askPlusColumn first, then
                    // topicColumn, then the StringUtils URL checks, and finally a plain web page.
                    if (columnModel.linkUrl.contains("askPlusColumn")){
                        try {
                            String newsId = "";
                            String linkUrl = columnModel.linkUrl;
                            // Trace for a link ending in askPlusColumn?newsid=123_4?version=7. The
                            // ?version tail is cut, the part after askPlusColumn? is newsid=123_4,
                            // newsid= is dropped, and the text before _ gives news id 123. A
                            // missing segment or a non-numeric id throws and falls through to the
                            // web page below.
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            String[] newsIdTemp1 = linkUrl.split("askPlusColumn\\?");
                            String newsIdTemp2 = newsIdTemp1[1].replace("newsid=", "");
                            String[] newsIdTemp3 = newsIdTemp2.split("_");
                            newsId = newsIdTemp3[0];
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new QuaneRioPlusDetailFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new QuaneRioPlusDetailFragment();
                            }
                            bundle.putBoolean("isHomeScroll",true);
                            bundle.putBoolean("isHome",true);
                            bundle.putSerializable("column", columnModel);
                            if (getActivity() instanceof HomeActivityNew) {
                                bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                            }
                            bundle.putInt("news_id", Integer.parseInt(newsId));
                            bundle.putString("news_title", columnModel.columnName);
                            fragment.setArguments(bundle);
                        }catch (Exception e){
                            // Any parse failure above lands here, and the column is shown as a web
                            // page of its raw linkUrl.
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putInt("fragmentIndex", i);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }else if (columnModel.linkUrl.contains("topicColumn")){
                        try {
                            int topicDetailType = 2;
                            String linkUrl = columnModel.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // topicDetailType defaults to 2. ?topicDetailType=3 gives 3,
                            // ?topicDetailType=3&version=7 also gives 3, and an empty value keeps
                            // 2. A non-numeric value throws into the web fallback.
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] detailType = linkUrl.split("\\?topicDetailType=");
                                linkUrl = detailType[0];
                                if (detailType[1].contains("&version")){
                                    topicDetailType = Integer.parseInt(detailType[1].split("&version")[0]);
                                } else{
                                    if (StringUtils.isEmpty(detailType[1])) {
                                        topicDetailType = 2;
                                    } else{
                                        topicDetailType = Integer.parseInt(detailType[1]);
                                    }
                                }
                            }
                            //解析外链
                            String[] url = linkUrl.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                            //创建columnModel
                            String keyword = "{";
                            // The path after topicColumn/ is split on /. Example: t/57 gives [t,
                            // 57] and keyword {topicDetailID:57}, while t/57/9 gives
                            // {topicDetailID:57,discussID:9}. The parseInt calls only check that
                            // the ids are numeric; a failure throws into the fallback.
                            if (url.length<3){
                                int j = 0;
                                while (true){
                                    if (j >= url.length) {
                                        break;
                                    }
                                    if (j == 1) {
                                        //话题id，须为数字
                                        Integer.parseInt(url[1]);
                                        keyword += "topicDetailID:" + url[1] + "}";
                                        break;
                                    }
                                    j++;
                                }
                            }else {
                                for (int j=0;j<url.length;j++){
                                    if (j == 1) {
                                        //话题id，须为数字
                                        Integer.parseInt(url[1]);
                                        keyword += "topicDetailID:" + url[1];
                                    }
                                    if (j == 2) {
                                        //讨论id，须为数字
                                        Integer.parseInt(url[2]);
                                        keyword += ",discussID:" + url[2] + "}";
                                    }
                                }

                            }
                            // The built keyword is written into the column object itself, so the
                            // entry in columnList keeps it. Fewer than three path parts open the
                            // topic detail page, and three or more open the discussion detail
                            // page.
                            columnModel.keyword = keyword;
                            if (url.length<3){
                                if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                    fragment = new TopicPlusColumnDetailRvFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                                }else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            }else {
                                if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                    fragment = new TopicDiscussDetailFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                                }else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            }
                            bundle.putInt("topicDetailType",topicDetailType);
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);//外链
                            bundle.putString("topicTitle",columnModel.fullColumn);
                            fragment.setArguments(bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }else {
                        // The URL checks run in this order, so a link that matches several of them
                        // gets the page of the first match.
                        if (StringUtils.isXiaoETongUrl(columnModel.linkUrl, context, false)){
                            fragment = new XiaoETongWebViewFragment();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("url",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isHomeWebUrl(columnModel.linkUrl)){
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new HomeWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new HomeWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putInt("currentIndex", columnPosition);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("url",columnModel.linkUrl);
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isAiUrl(columnModel.linkUrl)){
                            //AI专版
                            fragment = new AiFragment();
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putString("url",columnModel.linkUrl);
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isSportUrl(columnModel.linkUrl)){
                            //体育
                            fragment = new SportDetailFragment();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("url",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }else {
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }
                } else if ("专栏".equalsIgnoreCase(columnModel.columnStyle)) {
                    //专栏
                    fragment = new NewSpecialColumnFragemnt();
                    String specialId = "" + columnModel.getColumnID();
                    String pic = columnModel.getLiveAddress();
                    String titleUrl = columnModel.getImgUrl();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putString("specialTitle", "");
                    bundle.putString("abstract", "");
                    bundle.putString("linkID", specialId);
                    bundle.putString("fileID", pic);
                    bundle.putString("switchStyle", columnModel.switchStyle);
                    bundle.putInt("columnID", columnModel.getColumnID());
                    bundle.putString("titleImageUrl", titleUrl);
                    bundle.putString("columnFullName", columnModel.getFullColumn());
                    bundle.putString("share_pic", columnModel.getImgUrl());
                    fragment.setArguments(bundle);
                } else if ("视频".equalsIgnoreCase(columnModel.columnStyle)){
                    //视频
                    boolean b = VideoTypeChecker.getInstance().isVideoDetailType(columnModel.videoType);
                    // VideoTypeChecker decides from videoType whether the column opens a single
                    // video detail page, which gets a ColumnBean, or a video list.
                    if (b){
                        fragment = new TvCastVideoDetailsFragment();
                        // Create a new ColumnBean instance
                        ColumnClassifyResponse.ColumnBean newColumn = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnModel);

                        bundle.putSerializable("column",newColumn);
                    }else {
                        //显示电视台栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll&& columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new NewsColumnRvListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new NewsColumnRvListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    }
                    bundle.putString("thisParentColumnName", parentColumnName);
                    bundle.putString("paentcolumnID", attId + "");
                    bundle.putBoolean("isFloatAdv",advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    bundle.putInt("fragmentIndex",i);
                    fragment.setArguments(bundle);
                } else if ("小视频".equalsIgnoreCase(columnModel.columnStyle)){
                    //小视频
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new SmallVideoFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SmallVideoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    fragment.setArguments(bundle);
                } else if ("订阅".equalsIgnoreCase(columnModel.columnStyle)){
                    //订阅
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new SubListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SubListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }else if ("积分商城".equalsIgnoreCase(columnModel.columnStyle)){
                    //积分商城
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeScoreMallFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeScoreMallFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnName", columnModel.columnName);
                    bundle.putInt("thisAttID",columnModel.columnID);
                    bundle.putString("url",columnModel.linkUrl);
                    fragment.setArguments(bundle);
                }else if ("读报".equalsIgnoreCase(columnModel.columnStyle)){
                    // 读报
                    if (app.configBean.EpaperSetting.epaper_style == 1){
                        // epaper_style 1 uses the digital EpaperFragment. Any other value uses the
                        // calendar EpaperFragment with fewer arguments.
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new EpaperFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", columnModel.columnID + "");
                        bundle.putSerializable("column", columnModel);
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        } else {
                            // Outside HomeActivityNew a level is sent instead of currentIndex: "2"
                            // for bottom tab position 0 and "1" for any other position.
                            String lv = "1";
                            if (columnPosition==0){
                                lv = "2";
                            }
                            bundle.putString("ColumnLvPosition", lv);
                        }
                        fragment.setArguments(bundle);
                    }else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new app.calendar.EpaperFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new app.calendar.EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", columnModel.columnID + "");
                        fragment.setArguments(bundle);
                    }
                } else if ("个人中心".equalsIgnoreCase(columnModel.columnStyle)){
                    //个人中心
                    if (app.configBean.TopNewSetting.bottom_user_center_style == 0){
                        // bottom_user_center_style 0 picks UserCenterFragment2; any other value
                        // picks UserCenterFragment.
                        fragment = new UserCenterFragment2();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        fragment.setArguments(bundle);
                    }else {
                        fragment = new UserCenterFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        fragment.setArguments(bundle);
                    }
                } else {
                    // Styles not matched above fall back to a news list page.
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new NewsColumnListFragment();
                    }
                    // "快讯公告" pages never get the floating ad flag.
                    if ("快讯公告".equalsIgnoreCase(columnModel.columnStyle)){
                        bundle.putBoolean("isFloatAdv", false);
                    }else{
                        bundle.putBoolean("isFloatAdv", advBean==null);
                    }
                    bundle.putString("paentcolumnID", attId + "");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    if (app.configBean.TopNewSetting.top_style_type != 3
                            && app.followBannerScrollIndex == -1
                            && defaultFound) {
                        app.followBannerScrollIndex = defaultFound?currentPosition:i;
                        if (activity instanceof HomeActivityNew){
                            if (((HomeActivityNew)activity).getCurrentTabSlideLayout() != null){
                                ((HomeActivityNew)activity).getCurrentTabSlideLayout().lastSelectedTab = app.followBannerScrollIndex;
                            }else {
                                ((HomeActivityNew)activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                            }
                        }
                        bundle.putBoolean("news_top_banner_bg", true);
                    }
                    fragment.setArguments(bundle);
                }

                if (null != fragment) {
                    fragments.add(fragment);
                }
            }

            // When no trade, news or local page set advColumn, the column at currentPosition is
            // used. This reads the field columnList, not the list argument.
            if(null==advColumn) {
                advColumn = columnList.get(currentPosition);
            }
        }
        return fragments;
    }

    /**
     * Slides the host toolbar and header back to translationY 0 over 100 ms. It does nothing when
     * toolbar is null, as with the no-argument constructor, or when app.userNewHome is set.
     */
    private void animateToolbarIn() {
        if (null != toolbar && !app.userNewHome) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null != contentLayout) {
                        // The content and bottom views share one background rule. They are
                        // transparent without a theme top background, white when toolbar_bg parses
                        // to the white colour resource, and dialogColor otherwise.
                        contentLayout.setBackgroundColor(!StringUtils.isNotEmpty(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (null != bottomView) {
                        bottomView.setBackgroundColor(!StringUtils.isNotEmpty(themeData.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (null != dividerView) {
                        dividerView.setVisibility(View.GONE);
                    }
                    // With a theme top background, a white toolbar asks for dark status bar icons
                    // through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Any other toolbar colour resets the
                    // flags to LAYOUT_STABLE.
                    if(StringUtils.isNotEmpty(themeData.themTopBg)){
                        if(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)==getResources().getColor(R.color.white)){
                            //黑色字
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            });
            anim.setDuration(100);
            anim.start();
            anim.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));

            ObjectAnimator animHeader = ObjectAnimator.ofFloat(headerLayout, "translationY",
                    headerLayout.getTranslationY(), 0);
            animHeader.setDuration(100);
            animHeader.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            animHeader.start();
        }
    }

    /**
     * 初始化栏目视图
     */
    private void bindColumnGrid(CustomGridView gridView, ChannelItemAdapter channelItemAdapter, ArrayList columns, TextView channel_num) {
        // Binds one channel grid. The count view shows only while columns is empty, and a tap
        // moves the tapped column from this grid into my columns. columns is the grid's own
        // backing list and is changed in place.
        setCountVisibility(channel_num, columns.size());
        channelItemAdapter.setColumns(columns);
        gridView.setAdapter(channelItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry's defaultShow names the channel the grid belongs to; the note
                // further down says it serves as an index.
                int listenerIndex = ((NewColumn) columns.get(0)).defaultShow;
                columnChanged = true;
                // When the list starts with a columnID -1 entry and has more than one entry, the
                // grid does not show that entry, so the tapped position is shifted by one.
                // Example: [placeholder, A, B] with a tap at 0 picks A at index 1.
                if (columns.size() > 1 && ((NewColumn) columns.get(0)).columnID == -1) {
                    position = position + 1;
                }
                NewColumn temp = (NewColumn) columns.get(position);

                boolean duplicated = false;
                // A column whose name is already in my columns is not added again, but it is still
                // removed from this grid.
                for (Object column : columnList) {
                    NewColumn column_1 = (NewColumn) column;
                    if (column_1.columnName.equals(temp.columnName)) {
                        duplicated = true;
                    }
                    if (column_1.columnName.equals("测试")) {
                        columnList.remove(column_1);
                    }
                }
                if (!duplicated) {
                    listenerIndex = 0;
                    // The new column goes just before the custom marker column when the marker is
                    // last, so the marker stays at the end; otherwise it is appended.
                    if (TwoLineColumnRecyclerView.customColumnTitle.equals(columnList.get(columnList.size() - 1).columnName)) {
                        columnList.add(columnList.size() - 1, temp);
                    } else {
                        columnList.add(temp);
                    }
                }
                columns.remove(position);

                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).aboveAdapter.addColumn(temp);
                }

                channelItemAdapter.notifyDataSetChanged();
                // My columns are saved first. The remaining grid list is then saved under the key
                // of the channel named by its first entry, which is the my-columns key when that
                // is homeColumnIndex. For a now-empty grid, listenerIndex stays 0 after an add, or
                // keeps the original value for a duplicate.
                ColumnRepository.getInstance().cache.saveColumnList(getMyColumnsCacheKey(), columnList);
                if (columns.size() > 0) {
                    listenerIndex = ((NewColumn) columns.get(0)).defaultShow;//由于NewColumn乱命名----defaultShow相当于indice,而非应然所示的default
                }
                ColumnRepository.getInstance().cache.saveColumnList(listenerIndex == homeColumnIndex ? getMyColumnsCacheKey() : getMoreColumnsCacheKey(listenerIndex), columns);
                setCountVisibility(channel_num, columns.size());
                // Clearing followBannerScrollIndex lets the next createFragmentList choose the
                // banner-follow page again.
                app.followBannerScrollIndex = -1;
            }
        });
    }

    /**
     * Rebuilds the four parallel tab lists from columnList2, so index i of each describes column
     * i. It must run before setupPager, which gives columnNames to the adapter and the image lists
     * to the tab strip.
     */
    private void refillColumnLists(ArrayList columnList2) {
        columnNames.clear();
        columnIds.clear();
        unselectedImgUrls.clear();
        selectedImgUrls.clear();
        for (int i = 0; i < columnList2.size(); i++) {
            NewColumn column = (NewColumn) columnList2.get(i);
            unselectedImgUrls.add(column.imgUrlUncheck);
            selectedImgUrls.add(column.imgUrl);
            columnNames.add(column.columnName);
            columnIds.add(column.columnID);
        }
    }

    /**
     * Picks the floating ad from a successful column ad response. An entry of type 11 passes
     * unless its adLinkType is 4 while configresponse exists with userContribute 0. Each passing
     * entry sets a flag for columnKey, becomes advBean and starts its image load, so of several
     * passing entries the last is kept. An unsuccessful response changes nothing.
     */
    private void showFloatingAdv(String columnKey, ColumenAdvBean columenAdvBean) {
        if (columenAdvBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
            for (int i = 0; i < list.size(); i++) {
                ColumenAdvBean.ListBean listBean = list.get(i);
                //悬浮窗广告
                if (listBean.getType() == 11 && ((app.configresponse == null) || listBean.getAdLinkType() != 4 || app.configresponse.userContribute != 0)) {
                    // Records in advFlags that this column key has a floating ad.
                    AdvManager.advFlags.put(columnKey, true);
                    this.advBean = listBean;
                    // The image size arrives later through the callback and is kept as
                    // floatAdvOffset for the slide distance in FloatingAdv.
                    loadSizedImage(listBean.getImgUrl(), imgFloatingHomeMsg, new DataCallback<Integer>() {
                        @Override
                        public void onFail(Integer data) {
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Integer data) {
                            floatAdvOffset = data;
                        }
                    });
                    // Each page type that can carry the floating ad is told that one exists.
                    for (int j = 0; j < fragments.size(); j++) {
                        Fragment columnFragment = (Fragment) fragments.get(j);
                        if (columnFragment instanceof NewsColumnListFragment) {
                            NewsColumnListFragment columnFragment_1 = (NewsColumnListFragment) columnFragment;
                            columnFragment_1.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof AudioListFragment) {
                            AudioListFragment audioListFragment = (AudioListFragment) columnFragment;
                            audioListFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof NewsColumnRvListFragment) {
                            NewsColumnRvListFragment columnRvListFragment = (NewsColumnRvListFragment) columnFragment;
                            columnRvListFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof ActivitesViewPagerFragment) {
                            ActivitesViewPagerFragment activitesViewPagerFragment = (ActivitesViewPagerFragment) columnFragment;
                            activitesViewPagerFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies a new local city. It copies the matching child from the cached localBean into
     * childColumn, renames every "本地" column in my columns and in the more-channels list and
     * resets its image, then rebuilds the pages. The id is compared as text with each child's
     * columnID.
     */
    private void updateLocalColumn(String cityName, String id, String imgUrl) {
        //在地市切换时，更新栏目内容和id
        if (prefs.getObject("localBean") != null) {
            ColumnClassifyResponse bean = (ColumnClassifyResponse) prefs.getObject("localBean");
            for (int i = 0; i < bean.getColumns().size(); i++) {
                if (bean.getColumns().get(i).getColumns() != null) {
                    for (int j = 0; j < bean.getColumns().get(i).getColumns().size(); j++) {
                        if ((bean.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(id)) {
                            childColumn.columnStyle = bean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                            childColumn.columnId = bean.getColumns().get(i).getColumns().get(j).getColumnID();
                            childColumn.setColumnName(bean.getColumns().get(i).getColumns().get(j).getColumnName());
                            childColumn.setColumnImgUrl(bean.getColumns().get(i).getColumns().get(j).getImgUrl());
                            childColumn.setFullNodeName(bean.getColumns().get(i).getColumns().get(j).getFullColumn());
                            childColumn.hasSubColumn = bean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            childColumn.topCount = bean.getColumns().get(i).getColumns().get(j).getTopCount();
                            childColumn.setDescription(bean.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < columnList.size(); i++) {
            if ("本地".equalsIgnoreCase(columnList.get(i).columnStyle)) {
                columnList.get(i).columnName = cityName;
                columnList.get(i).imgUrl = imgUrl;
            }
        }
        for (int i = 0; i < localColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(((NewColumn) localColumns.get(i)).columnStyle)) {
                ((NewColumn) localColumns.get(i)).columnName = cityName;
                ((NewColumn) localColumns.get(i)).imgUrl = imgUrl;
            }
        }
        // The rebuild keeps the tab views and the banner index as they are; the "本地" page is
        // recreated with the new name and childColumn.
        refreshFragmentList(false, false);
    }

    /**
     * Installs a fresh adapter over the given pages, picks the opening page and wires the host tab
     * strip. It returns at once when the fragment is not added or is detached, because
     * getChildFragmentManager needs an attached fragment.
     */
    private void setupPager(ArrayList newColumns) {
        if (!isAdded() || isDetached())
            return;
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new FragmentTabPagerAdapter(fm, newColumns, columnNames);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);

        //判断当前的索引是否大于列表的数量
        if (currentPosition >= newColumns.size()) {
            // When currentPosition reaches or exceeds the column count, it is pulled back to the
            // last index before it is used.
            currentPosition = Math.max(0, newColumns.size() - 1);
        }

        // A TorviLix column cannot be the opening page, so the pager starts on the next column.
        boolean flyFlowCard = TorviLixVideoHelper.isTorviLixType(columnList.get(currentPosition).columnStyle);
        if (flyFlowCard) {
            currentPosition++;
        }

        // At the home location, the located area name is searched from currentPosition onward, and
        // the first column whose name it contains becomes the opening page. getSubAdminArea is
        // replaced by getFeatureName when it is non-empty. Example: area text "North District"
        // with columns [News, North] moves the page to index 1.
        if (atHomeLocation && LocationColumnHelper.getInstance().address != null) {
            Address address = LocationColumnHelper.getInstance().address;
            String column = address.getSubAdminArea();
            if (StringUtils.isNotEmpty(column)) {
                column = address.getFeatureName();
            }
            for (int i = currentPosition; i < columnList.size(); i++) {
                NewColumn element = columnList.get(i);
                if (column != null && column.contains(element.columnName)) {
                    currentPosition = i;
                    break;
                }
            }
        }
        // previousPosition is set to the opening page, so the first onPageSelected compares
        // against this page rather than an older one.
        previousPosition = currentPosition;
        setCurrentPosition(currentPosition);
        Logger.d(tag, tag + "--titles--" + columnNames.toString());
        if (null != activity && !isDetached() && !isRemoving() && !activity.isDestroyed() && !activity.isFinishing()) {
            int slideIcon = 0;
            // showIcon becomes the tab icon mode only when it is numeric; otherwise the mode is 0.
            if (StringUtils.isNumeric(showIcon)) {
                slideIcon = Integer.parseInt(showIcon);
            }

            // The grey theme passes "2" to the tab strip, and any other theme passes "0".
            String defaultSunColumId = themeData.themeGray == 1 ? "2" : "0";
            if (activity instanceof HomeActivityNew) {
                View view = ((HomeActivityNew) activity).getTabSlideLayout(attId + "", columnPosition, newColumns.size());
                if (null != view) {
                    // The host returns either a tab strip, directly or inside a RelativeLayout, or
                    // a two-line recycler. The strip is bound to the pager; the recycler gets the
                    // column list.
                    if (view instanceof TabSlideLayout || view instanceof RelativeLayout) {
                        TabSlideLayout slidingTabLayout = view.findViewById(R.id.main_tab_layout);
                        slidingTabLayout.setViewPagerWithTitles(vpNews, slideIcon, unselectedImgUrls, selectedImgUrls, defaultSunColumId);
                        slidingTabLayout.updateSelectedTextSize(getCurrentPosition());
                        if (null != fixedColumn) {
                            slidingTabLayout.fixedColumnOffset = 0;
                            slidingTabLayout.columnIds = columnIds;
                            slidingTabLayout.columnInfo = fixedColumn;
                            ((HomeActivityNew) activity).setFixedColumnListener(slidingTabLayout);
                        }
                        // A single-page pager names its bottom tab after that page and marks
                        // customNameSet. That hides the column tabs and makes getTabCount return
                        // 0.
                        if (newColumns.size() == 1) {
                            if ("".equals(customColumnName) && columnNames.size() > 0) {
                                customColumnName = (String) columnNames.get(0);
                            }
                            ((NewColumn) LocationColumnHelper.getInstance().items.get(columnPosition)).customColumnName = customColumnName;
                            customNameSet = true;
                        }
                        int currentIndex = ((HomeActivityNew) activity).currentIndex;
                        // The tabs that updateCustomColumnIcon counts when this pager's bottom tab is shown again.
                        customColumns = newColumns;
                        ((HomeActivityNew) activity).setShowColumns(!customNameSet && newColumns.size() > 0, columnPosition);

                        // When this pager is the visible bottom tab, the host title shows its
                        // custom name. The custom column icon shows for more than 1 page at the
                        // home location, more than 3 pages otherwise, or whenever the columns came
                        // from cache. Example: 3 pages, not at the home location and not cached,
                        // hides the icon.
                        if (columnPosition < LocationColumnHelper.getInstance().items.size() && currentIndex == columnPosition) {
                            ((HomeActivityNew) activity).column_title.setText(((NewColumn) LocationColumnHelper.getInstance().items.get(columnPosition)).customColumnName);
                            ((HomeActivityNew) activity).setCustomColumnIcon(newColumns.size() > (atHomeLocation ? 1 : 3) || fromCache);
                        }

                        // The strip selects currentPosition; the second argument is true for every
                        // bottom tab except the first.
                        slidingTabLayout.updateTabSelection(currentPosition, columnPosition != 0);
                    } else if (view instanceof TwoLineColumnRecyclerView) {
                        TwoLineColumnRecyclerView recyclerView = (TwoLineColumnRecyclerView) view;
                        recyclerView.setUp(columnList, recyclerView, this);
                    }
                }
            }
        }
    }

    // 显示自定义关注栏目
    private void showCustomFollowColumns(ArrayList list) {
        ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivityNew) activity).custom_follow_column_tv.setText(ColumnTagManager.getInstance().currentColumn.columnName);
        ((HomeActivityNew) activity).customFollowColumnAdapter = new MyTagsAdapter(context);
        ((HomeActivityNew) activity).customFollowColumnAdapter.setTags(list);
        ((HomeActivityNew) activity).custom_follow_gridview.setAdapter(((HomeActivityNew) activity).customFollowColumnAdapter);
        ((HomeActivityNew) activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens tag selection for the current tag column and passes the login state along.
                ColumnTagManager.getInstance().openTagSelect(activity, ColumnTagManager.getInstance().currentColumn.columnID, 1, UserAccountManager.loggedIn);
            }
        });
    }

    /**
     * 设置数量显示
     */
    private void setCountVisibility(TextView channelNum, int count) {
        // Any positive count hides the view; only an empty list shows it.
        if (count > 0) {
            channelNum.setVisibility(View.GONE);
        } else {
            channelNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 限制权限栏目的提示
     */
    private void showRestrictError(boolean errorResult) {
        // At the home location, the location button flag follows access, and a denial turns it
        // off.
        if (atHomeLocation) {
            setAutoCheckLocation(!errorResult);
        }
        if (errorResult) {
            // The second hint is used when the user is logged in and this is no longer the first
            // load; otherwise the first hint.
            restrict_error_tv.setText(getResources().getString(!firstLoad && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only when the notice turns visible, not each time the
            // text is refreshed.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only on the first load or when logged out. Without a login or a
                        // stored account the one-key login opens; otherwise firstLoad is set again
                        // and the columns are reloaded.
                        if (firstLoad || !UserAccountManager.loggedIn) {
                            if (!UserAccountManager.loggedIn || loadAccount() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, bundle);
                            } else {
                                firstLoad = true;
                                loadData();
                            }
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

    /**
     * 浮动广告
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean msg)
    {

        // On a start event the floating ad image slides right, and otherwise it slides back to 0,
        // each over 500 ms. The distance is the margin dimension plus half of floatAdvOffset in
        // integer division, so an offset of 61 adds 30 pixels.
        if (msg.isStart())
        {
            if(imgFloatingHomeMsg == null)
                return;
            // Posting to the view runs the animation on a later pass of the main thread.
            imgFloatingHomeMsg.post(new Runnable()
            {
                @Override
                public void run() {
                    ObjectAnimator
                            animator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.interpolator.linear));
                }
            });

        } else
        {
            imgFloatingHomeMsg.post(new Runnable()
            {
                @Override
                public void run()
                {

                    ObjectAnimator
                            animator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", getResources().getDimension(R.dimen.float_adv_margin_right_size) + floatAdvOffset / 2, 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(context,android.R.interpolator.linear));
                }
            });

        }
    }
    /**
     * Shows this pager's columns in a HomeLocationDialog grid; tapping one selects that page and
     * closes the dialog. A fast repeated tap, on the button or on a grid item, is ignored.
     */
    public void showHomeLocationDialog() {

        if (ClickUtils.isFastClick())
            return;
        View dialogView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(context,
                0,
                0,
                dialogView,
                R.style.HomeLocationDialogTheme);// 创建Dialog并设置样式主题
        dialog.setCancelable(true);

        {
            dialog.show();

            TypefaceTextView dialog_title_name = (TypefaceTextView) dialogView.findViewById(R.id.dialog_title_name);
            GridView gridView = (GridView) dialogView.findViewById(R.id.LocationGridView);

            int currentColumnID = 0;
            if (activity instanceof HomeActivityNew) {
                currentColumnID = ((NewColumn) LocationColumnHelper.getInstance().items.get(((HomeActivityNew) activity).currentIndex)).columnID;
            }

            // The adapter marks currentColumn's id as the selected entry.
            gridView.setAdapter(new HomeLocationAdapter(context, columnList, currentColumn.columnID));
            gridView.setScrollBarSize(DensityUtils.dpToPx(context,1));
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            // Grid height: an empty list counts as one column, columns are laid out three per row
            // rounded up, and each row takes 50 dp, with a cap of 200 dp above 12 columns.
            // Example: 7 columns give 2.33, rounded to 3 rows and 150 dp; 13 columns give 200 dp.
            int size = columnList.size() == 0 ? 1 : columnList.size();
            float incidenceRows = (float) (size / 3.0);
            double actualRows = Math.ceil(incidenceRows);
            int actualYRows = new Double(actualRows).intValue();
            if (size > 12) {
                layoutParams.height = DensityUtils.dpToPx(context,200);
            } else {
                layoutParams.height = DensityUtils.dpToPx(context,(incidenceRows > 0 ? actualYRows : 1) * 50);
            }
            gridView.setLayoutParams(layoutParams);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    if (ClickUtils.isFastClick())
                        return;

                    // The tapped grid position is used directly as the page index, since the grid
                    // lists columnList in order.
                    setCurrentPosition(position);
                    dialog.dismiss();
                }
            });


            ImageView button = (ImageView) dialogView.findViewById(R.id.btn_close);

            // The dialog title is built from the configured home-location button name.
            dialog_title_name.setText("点击" + app.configBean.ListFunctionSetting.HomeLocationButtonName);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }


    /**
     * Finds every NewsViewPagerFragment in the parent FragmentManager with this attId, this one
     * included, and detaches and removes all of their child fragments in one transaction per
     * pager. commitAllowingStateLoss lets it run after state has been saved, as from onDestroy;
     * any exception is printed and ignored.
     */
    public void detachChildFragments()
    {
        try
        {
            if (getChildFragmentManager() == null || getFragmentManager() == null)
                return;

            List pagerFragments = getFragmentManager().getFragments();
            if ( pagerFragments == null) {
                return;
            }

            for (int i=0; i < pagerFragments.size(); i++) {
                Fragment f = (Fragment) pagerFragments.get(i);
                if (f instanceof NewsViewPagerFragment) {
                    int fid = ((NewsViewPagerFragment) f).attId;
                    if (attId == fid ) {
                        FragmentManager FM = f.getChildFragmentManager();
                        List fragments = FM.getFragments();
                        FragmentTransaction fragTransaction = FM.beginTransaction();
                        for (int j=0;j< fragments.size();j++) {
                            if (((Fragment) fragments.get(j)).isAdded() || !((Fragment) fragments.get(j)).isDetached()) {
                            fragTransaction.detach((Fragment) fragments.get(j));
                            fragTransaction.remove((Fragment) fragments.get(j));

                            }
                        }
                        fragTransaction.commitAllowingStateLoss();
                    }

                }

            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList getColumnList() {
        return columnList;
    }

    @Override
    protected int getLayoutId() { return R.layout.fragment_news_view_pager; }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for a negative position or one past the built pages, for example
     * currentPosition 5 with 5 pages.
     */
    public Fragment getCurrentFragment() {

        if(currentPosition<0)
            return null;
        else if(fragmentList.size() > currentPosition)
            return fragmentList.get(currentPosition);
        else
            return null;
    }

    /**
     * Keys are scoped by channel index, attId and app version. Channel 5 with attId 12 gives
     * cache_moreColumns_5_12_ followed by appVersionName, so after a version change the older
     * lists are not read.
     */
    public String getMoreColumnsCacheKey(int index) {
        return "cache_moreColumns_" + index + "_" + attId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /**
     * My-columns keys follow the same scheme, with cacheIndex as the channel part.
     */
    public String getMyColumnsCacheKey() {
        return "cache_myColumns_" + cacheIndex + "_" + attId + "_" + ReaderApplication.getInstace().appVersionName;
    }

    /**
     * Reads the pager's arguments through getArguments() rather than the parameter. A failure
     * partway through leaves the remaining fields at their defaults.
     */
    @Override
    protected void readArguments(Bundle arguments )
    {
        try {
            attId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            showIcon = getArguments().getString("isShowIcon");
            columnPosition = getArguments().getInt("currentIndex");

            atHomeLocation = getArguments().getBoolean("isHomeLocation");
            column = (NewColumn)getArguments().getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        Logger.d(tag, tag + "-initViewsAndEvents-");
        // The fragment is registered only once even if the views are set up again; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumenAdvBean.ListBean bean = advBean;
                if (bean != null) {
                    NavigationHelper.openAdvertisement(activity, bean);
                }
            }
        });
        btn_check_home_location.setVisibility(View.GONE);
        showOneColumnLogo = app.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // Keeps two pages on each side of the current one alive.
        vpNews.setOffscreenPageLimit(2);
        setPagerSlide(true);
        if (refreshHandler == null) {
            refreshHandler = new MessageHandler(this);
        }
    }

    /**
     * Returns 0 when the pager shows a single column under a custom name; otherwise the number of
     * built pages.
     */
    public int getTabCount() {
        if (this.customNameSet) {
            return 0;
        }
        return fragmentList.size();
    }


    /**
     * Entry point for column data from the presenter. It stores the lists, applies the
     * recommendation preference and finds the fixed column. It then either builds pages now or,
     * for a positive columnID, first requests that column's sub columns and waits for
     * getSunColumnsX. Exceptions are printed, and whatever was already stored stays.
     */
    @Override
    public void showColumnData(final NewColumn tab_status, ArrayList theColumnList, ArrayList localColumns,
                               ArrayList channelBeans, HashMap channelChildMap, int columnID, boolean fromCache ) {
        try {
            this.fromCache = fromCache;
            this.column = tab_status;
            this.columnList = theColumnList;
            this.channelBeans = channelBeans;
            this.channelChildMap = channelChildMap;

            if (!"新闻icon".equals(tab_status.columnStyle)) {
                // The custom marker column is moved to the end for every parent style except
                // "新闻icon".
                columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(columnList);
            }

            final String rec_key = "recSettingState";

            String recSkipToColumn = prefs.getString(rec_key);

            // The test reads: preference unset, or set to anything but "0". Unset only marks that
            // a "推荐" column exists; any value other than "0" also removes that column; "0" leaves
            // the list untouched.
            if (!"0".equals(recSkipToColumn) && recSkipToColumn != null || recSkipToColumn == null) {
                for (int i = 0; i < columnList.size(); i++) {
                    if ("推荐".equalsIgnoreCase(columnList.get(i).columnStyle)) {
                        if (recSkipToColumn == null) {
                            app.hasRecColumn = true;
                        } else {
                            app.hasRecColumn = true;
                            columnList.remove(i);
                        }
                    }
                }
            }

            for (int i = 0; i < columnList.size(); i++) {
                // Only the first fixed column counts.
                if ("1".equals(columnList.get(i).leftSlideFixed)) {
                    this.fixedColumn = columnList.get(i);
                    break;
                }
            }

            // The first column starts out as currentColumn.
            if (columnList != null && columnList.size() > 0) {
                currentColumn = columnList.get(0);
            }

            this.localColumns = localColumns;
            // A positive columnID starts a sub-column request and marks the load as pending;
            // columnsReady stays false until getSunColumnsX answers.
            if (columnID > 0) {
                hasPendingLoad = true;
                columnsReady = false;
                columnLoader = new ColumnPresenter(this);
                columnLoader.loadColumns("" + columnID);
            }

            if (!hasPendingLoad || columnsReady) {

                boolean atHomePage = activity instanceof HomeActivityNew;
                refreshFragmentList(false, false);
            }

            // These run even when building the pages was deferred.
            updateCurrentColumnAdv();
            updateHomeTabVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds all pages on the main thread by posting to the decor view. resetBannerIndex clears
     * followBannerScrollIndex and defaultFound so the default and banner-follow pages are chosen
     * again. refreshTabs also pushes columnList to a two-line tab recycler. The posted order
     * matters: pages first, then the tab lists, then setupPager, which reads both.
     */
    public void refreshFragmentList(final boolean refreshTabs, final boolean resetBannerIndex)
    {
        try {
            if (resetBannerIndex) {
                app.followBannerScrollIndex = -1;
                defaultFound = false;
            }

            activity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    fragmentList = createFragmentList(columnList);
                    refillColumnLists(columnList);
                    setupPager(fragmentList);
                    if (refreshTabs) {
                        if (activity instanceof HomeActivityNew) {
                            HomeActivityNew mAct = (HomeActivityNew)activity;
                            View page_tab_layout = mAct.getTabSlideLayout("" + attId, columnPosition, fragmentList!=null?fragmentList.size():-1);
                            if (page_tab_layout != null) {
                                if (page_tab_layout instanceof TwoLineColumnRecyclerView) {
                                    ColumnAdapter rv_adapter = ((TwoLineColumnRecyclerView) page_tab_layout).columnAdapter;
                                    if (rv_adapter !=null) {
                                        rv_adapter.updateColumns(columnList);
                                    }
                                }
                            }
                        }
                    }

                    // On fold screens the toolbar content is refreshed for the host's current
                    // column.
                    if (app.isFoldScreen) {
                        ((HomeActivityNew) activity).setToolBarShowContent(((HomeActivityNew) activity).currentColumn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(tag,"refreshFragmentList函数catch");
        }
    }

    @Override
    protected void loadData() {

        Logger.d(tag,tag+"-onFirstUserVisible-");

        // Builds a ColumnPresenter2 with this fragment as its view and attId as the parent column.
        // setColumnList later casts pagePresenter back to ColumnPresenter2 to get its cache key.
        pagePresenter = new ColumnPresenter2(activity, currentIndex, true, context, this,attId,app);
        pagePresenter.onDestroy();

    }

    @Override
    protected void onVisible() {
        // Access is checked again each time the pager becomes visible. The advColumn ad dialog is
        // then requested when no dialog is showing, ColumnAdvLoader knows the style, advMap has no
        // entry for the id and the host allows it.
        updateHomeTabVisibility();

        AdDialog adDialog = AdvManager.getAdDialog(context, activity);

        if(advColumn!=null&&!adDialog.isShowing()){

            Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(advColumn.getColumnID()));

            if(ColumnAdvLoader.isKnownColumn(advColumn.columnStyle)&&hasAdv==null){

                if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(advColumn,column)){
                    adDialog.requestAd(String.valueOf(advColumn.getColumnID()));
                }
            }
        }
    }

    @Override
    protected void onInvisible() {

    }


    /**
     * Returns page 0, not the current page, and only while currentPosition lies within the built
     * pages.
     */
    public Fragment getFirstFragment() {
        if( currentPosition >= 0 && fragmentList.size() > 0 ) {
            if (fragmentList.size() > currentPosition) {
                return fragmentList.get(0);
            }
        }
        return null;
    }

    public void setAutoCheckLocation(boolean shown) {
        // Only records the new state, and only when it differs, the button exists and auto-check
        // is enabled in config; the button's visibility is not touched here.
        if (shown != locationButtonShown && btn_check_home_location != null
                && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (shown) {
                locationButtonShown = true;
            } else {
                locationButtonShown = false;
            }
        }
    }

    /**
     * Moves the pager to a column without animation. An index past the end is clamped to the last,
     * previousPosition is clamped the same way, and a TorviLix column moves on to the next one; 5
     * columns with current 7 give 4. The advColumn ad dialog is then requested under the same
     * rules as onVisible.
     */
    public void setCurrentPosition(int current ) {
        if(current >= columnList.size()) {
            current = columnList.size() - 1;
        }
        if(previousPosition >= columnList.size()) {
            previousPosition = columnList.size() - 1;
        }

        if (TorviLixVideoHelper.isTorviLixType(columnList.get(current).columnStyle)) {
            current += 1;
        }

        currentPosition = current;

        Logger.d(tag,tag +"-setCurrentPosition-"+current);

        if( vpNews!=null ) {
            vpNews.setCurrentItem(current, false);
        }


        AdDialog adDialog = AdvManager.getAdDialog(context, activity);

        if(advColumn!=null&&!adDialog.isShowing()){
            Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(advColumn.getColumnID()));

            if(ColumnAdvLoader.isKnownColumn(advColumn.columnStyle)&&hasAdv==null){

                if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(advColumn,column)){
                    adDialog.requestAd(String.valueOf(advColumn.getColumnID()));
                }
            }
        }


    }

    /**
     * Records a selection made outside the pager without moving it. TorviLix columns are ignored,
     * and a negative position becomes 0.
     */
    public void selectColumn(int position) {
        if (TorviLixVideoHelper.isTorviLixType(columnList.get(position).columnStyle)) {
            // 不处理飞卡的滚动


        } else {
            if (position < 0) {
                position = 0;
            }
            previousPosition = currentPosition;
            currentPosition = position;
            selectedPosition = position;
            currentColumn = columnList.get(position);
        }
    }

    /**
     * Steps one page back or forward. Going back stops at 0, and going forward from a position at
     * or past the page count lands on the last page.
     */
    public void movePosition(boolean previous ) {
        Logger.i("setCurrentPositionFromEpaper1", ""+ currentPosition);
        if( previous ) {
            if( currentPosition <= 0 ) {
                currentPosition = 0;
            } else {
                currentPosition = currentPosition - 1;
            }
        } else {
            if( currentPosition >= fragmentList.size()) {
                currentPosition = fragmentList.size() - 1;
            } else {
                currentPosition = currentPosition + 1;
            }
        }

        if( vpNews!=null ) {
            vpNews.setCurrentItem(currentPosition, false);
        }
        Logger.i("setCurrentPositionFromEpaper2", ""+ currentPosition);
    }

    /**
     * Runs when the editing panel closes and turns drag mode off. Only if something changed is the
     * unfolded follow column expanded into its tag columns, the marker moved to the end and the
     * pages and tabs rebuilt. deleteMode is cleared either way.
     */
    public void onReturnFromSettings() {
        if( activity instanceof HomeActivityNew ) {
            ((HomeActivityNew)activity).customGridviewAbove.dragEnabled = false;
            ((HomeActivityNew)activity).customGridviewAbove.setPatternTouchListener(false);
        }
        if( columnChanged ) {
            columnChanged = false;
            try {
                //展开的标签列表
                int pos = ((HomeActivityNew)activity).aboveAdapter.unfoldPosition;
                // Each tag here is inserted at pos + i, so the tags keep the order of getMyTags().
                if (pos!=-1&&"关注".equals(columnList.get(pos).columnStyle)
                        &&columnList.get(pos).getMyTags().size()>0&&columnList.get(pos).isColumnUnfoldStyle()) {

                    columnList.remove(pos);
                    ArrayList<NewColumn.myTagsBean> myTagsBeans = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTagsBeans.size(); i++) {
                        NewColumn.myTagsBean tagsBean = myTagsBeans.get(i);
                        int defaultShow = ColumnTagManager.getInstance().currentColumn.defaultShow;
                        columnList.add(pos + i, ColumnTagManager.toColumn(tagsBean,defaultShow));

                    }

                }

                if (!"新闻icon".equals(column.columnStyle)) {
                    columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(columnList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // refreshTabs true also refreshes a two-line tab recycler; the banner index is kept.
            refreshFragmentList(true,false);
        }

        ChannelGridAdapter.deleteMode = false;
    }

    /**
     * Works on the column at currentPosition and does nothing when that index is past the list.
     * The column's ad dialog is requested under the usual rules. The floating image shows for six
     * exact styles when an ad is held and hides for others. The window ad for attId is loaded, and
     * any non-null result goes to showFloatingAdv.
     */
    public void updateCurrentColumnAdv() {
        if(columnList!=null&&columnList.size()>currentPosition){

            NewColumn currentItem = columnList.get(currentPosition);

            AdDialog adDialog = AdvManager.getAdDialog(context, activity);

            if(currentItem!=null&&!adDialog.isShowing()) {

                Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(currentItem.getColumnID()));

                if(ColumnAdvLoader.isKnownColumn(currentItem.columnStyle)&&hasAdv==null){

                    if(((BaseActivity)getActivity()).checkAdvDialogHasPermission(currentItem,column)){
                        adDialog.requestAd(String.valueOf(currentItem.getColumnID()));
                    }
                }

                if (currentItem.columnStyle.equals("新闻")
                        || currentItem.columnStyle.equals("新闻icon")
                        || currentItem.columnStyle.equals("直播")
                        || currentItem.columnStyle.equals("地方")
                        || currentItem.columnStyle.equals("视频")
                        || currentItem.columnStyle.equals("活动")) {

                    if (advBean != null) {
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }


                } else {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }

                // A new loader is created on each call.
                ColumnAdvLoader loader = new ColumnAdvLoader();
                loader.loadWindowAdv("" + attId, new AdDataCallback<String>() {
                    @Override
                    public void onFailure(String result, String msg) {}

                    @Override
                    public void onSuccess(String content, String from) {
                        if (content != null) {
                            final ColumenAdvBean adv = ColumenAdvBean.objectFromData(content);

                            showFloatingAdv(from, adv);
                        }
                    }
                });
            }
        }

    }



    /**
     * Opens an item map by its articleType. A "4" item with a question start time opens as an ask
     * item and other "4" items as links. "0" and "7" open news detail with advColumn's id as
     * parent, or 0 without one, and "8" opens as a link. Unknown types do nothing.
     */
    public void openArticle(HashMap entry) {
        if (isDetached())
            return;

        if (entry != null && (entry==null || !entry.isEmpty())) {

            String articleType = JsonHelper.getStringValue(entry, "articleType");

            int parentColumnID = 0;
            if (advColumn != null) parentColumnID = advColumn.columnID;

            // The start time is read under the questionStartTimeLabel key. A null value, an empty
            // value and the text "null" all count as absent.
            String askStartTime = (String)entry.get(questionStartTimeLabel);

            if ("4".equalsIgnoreCase(articleType) && askStartTime != null && !"null".equalsIgnoreCase(askStartTime)
                    && askStartTime.length() > 0) {
                NavigationHelper.openAskItem(context, entry);

            } else if ("0".equalsIgnoreCase(articleType)) {
                NavigationHelper.openNewsDetail(context, entry, parentColumnID);

            } else if ("2".equalsIgnoreCase(articleType)) {
                NavigationHelper.openVideoItem(context, entry, ExchangeColumnBean.exchangeNewColumn(advColumn));

            } else if ("1".equalsIgnoreCase(articleType)) {
                NavigationHelper.openImageView(context, entry, parentColumnID);

            } else if ("3".equalsIgnoreCase(articleType)) {
                NavigationHelper.openSpecialNews(context, entry);

            } else if ("4".equalsIgnoreCase(articleType)) {
                NavigationHelper.openNewsLink(context, entry,articleType,childColumn);

            } else if ("6".equalsIgnoreCase(articleType)) {
                NavigationHelper.openLivingItem(context, entry,  childColumn);
            } else if ("7".equals(articleType)) {
                NavigationHelper.openNewsDetail(context, entry, parentColumnID);
            }else if ("8".equals(articleType)) {
                NavigationHelper.openNewsLink(context, entry,articleType,childColumn);
            }
        }
    }

    /**
     * Resolves the local child column from a sub-column response and rebuilds. It wants a visible
     * child of a visible group, matching the saved selectTabID or else the current city name,
     * styled "新闻", "新闻icon" or "生活". Childless groups fall back to the parent column until a match
     * exists. With no match, a backward scan fills childColumn. A response without sub columns
     * uses the parent column.
     */
    @Override
    public void getSunColumnsX(String data) {
        if (isDetached() || !isAdded() || activity == null) return;

        if (data != null && !data.equals("")) {
            ColumnClassifyResponse localBean = ColumnClassifyResponse.objectFromData(data);
            if (localBean != null) {
                String columnName = "";
                String imgUrl = "";

                // Sub columns are searched only when the parent column reports hasSubColumn above
                // 0 and at least one group is present.
                if (localBean.getColumn() != null && localBean.getColumn().getHasSubColumn() > 0 && localBean.getColumns().size() > 0) {
                    for (int i = 0; i < localBean.getColumns().size(); i++) {
                        if (localBean.getColumns().get(i).getIsHide() == 0 && localBean.getColumns().get(i).getColumns() != null && localBean.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = 0; j < localBean.getColumns().get(i).getColumns().size(); j++) {
                                // The break below leaves only this inner loop, so a match in a
                                // later group replaces one found in an earlier group.
                                String selectTabID = prefs.get("selectTabID");
                                if (selectTabID != null) {
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && (selectTabID.equals(localBean.getColumns().get(i).getColumns().get(j).getColumnID() + "")) && ("新闻".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        subColumnMatched = true;
                                        dataLoaded = true;
                                        childColumn.setColumnStyle(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(localBean.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        break;
                                    }
                                } else {
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && (LocationHelper.getCity().indexOf(localBean.getColumns().get(i).getColumns().get(j).getColumnName()) != -1) && ("新闻".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                        subColumnMatched = true;
                                        dataLoaded = true;
                                        childColumn.setColumnStyle(localBean.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                        childColumn.setColumnId(localBean.getColumns().get(i).getColumns().get(j).getColumnID());
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (!subColumnMatched && localBean.getColumn() != null) {
                                childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                                childColumn.columnId = localBean.getColumn().getColumnID();
                                childColumn.columnName = localBean.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                                childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                                childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                                childColumn.topCount = localBean.getColumn().getTopCount();
                                childColumn.setDescription(localBean.getColumn().getDescription());
                                columnName = localBean.getColumn().getColumnName();
                                imgUrl = localBean.getColumn().getImgUrl();
                            }
                        }
                    }
                    // Each hit overwrites childColumn, and the scan runs from the last group and
                    // child toward the first. The value left is therefore the one reached last,
                    // nearest the start of the list.
                    if (!subColumnMatched) {
                        for (int i = localBean.getColumns().size() - 1; i >= 0; i--) {
                            if (localBean.getColumns().get(i).getIsHide() == 0 && localBean.getColumns().get(i).getColumns() != null && localBean.getColumns().get(i).getColumns().size() > 0) {
                                for (int j = localBean.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                    if ((localBean.getColumns().get(i).getColumns().get(j).getIsHide() == 0) && !dataLoaded) {
                                        childColumn.columnStyle = localBean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                        childColumn.columnId = localBean.getColumns().get(i).getColumns().get(j).getColumnID();
                                        childColumn.setColumnName(localBean.getColumns().get(i).getColumns().get(j).getColumnName());
                                        childColumn.setColumnImgUrl(localBean.getColumns().get(i).getColumns().get(j).getImgUrl());
                                        childColumn.setFullNodeName(localBean.getColumns().get(i).getColumns().get(j).getFullColumn());
                                        childColumn.hasSubColumn = localBean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                        childColumn.topCount = localBean.getColumns().get(i).getColumns().get(j).getTopCount();
                                        childColumn.setDescription(localBean.getColumns().get(i).getColumns().get(j).getDescription());
                                        columnName = localBean.getColumns().get(i).getColumns().get(j).getColumnName();
                                        imgUrl = localBean.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    }
                                }
                            } else {
                                childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                                childColumn.columnId = localBean.getColumn().getColumnID();
                                childColumn.columnName = localBean.getColumn().getColumnName();
                                childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                                childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                                childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                                childColumn.topCount = localBean.getColumn().getTopCount();
                                childColumn.setDescription(localBean.getColumn().getDescription());
                                columnName = localBean.getColumn().getColumnName();
                                imgUrl = localBean.getColumn().getImgUrl();
                            }
                        }
                    }
                } else {
                    // Without a parent column there is nothing to apply, and columnsReady is not
                    // set.
                    if (localBean.getColumn() == null) {
                        return;
                    }
                    childColumn.columnStyle = localBean.getColumn().getColumnStyle();
                    childColumn.columnId = localBean.getColumn().getColumnID();
                    childColumn.columnName = localBean.getColumn().getColumnName();
                    childColumn.setColumnImgUrl(localBean.getColumn().getImgUrl());
                    childColumn.setFullNodeName(localBean.getColumn().getFullColumn());
                    childColumn.hasSubColumn = localBean.getColumn().getHasSubColumn();
                    childColumn.topCount = localBean.getColumn().getTopCount();
                    childColumn.setDescription(localBean.getColumn().getDescription());
                    columnName = localBean.getColumn().getColumnName();
                    imgUrl = localBean.getColumn().getImgUrl();
                }

                // Clearing the static flag lets the rebuilt pages claim the search bar again.
                refreshPending = false;
                updateLocalColumn(columnName, "0", imgUrl);

                prefs.put("localBean", localBean);
            }
            // Set for any non-empty data, even when parsing returned null.
            columnsReady = true;
        }
    }
    /**
     * The subscription is sticky, so the last posted profile is also delivered on registration. A
     * restricted column checks its access again whenever the profile changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder userPoint) {
        if (userPoint != null && column != null) {
            int accessType = column.accessType;
            String allowUserGroupID = column.allowUserGroupID;
            if (atHomeLocation) {
                if (ReaderApplication.homeLocationColumn != null) {
                    accessType = ReaderApplication.homeLocationColumn.accessType;
                    allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
                }
            }
            if (accessType != 0) {
                updateHomeTabVisibility();
            }
        }
    }

    /**
     * Shows the host's custom column icon for more than three pages of this pager or for cached
     * columns, and hides it when either list is empty. It returns early once the fragment or the
     * activity is going away.
     */
    public void updateCustomColumnIcon() {
        if (isDetached() || isRemoving() || (activity.isDestroyed()) || (activity.isFinishing())) return;
        if (customColumns.size() > 0 && columnList.size() > 0) {
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(customColumns.size() > 3 || fromCache);
            }
        } else {
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(false);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Replaces columnList without rebuilding the pages. When the presenter and a tag column both
     * exist, the list is also cached under the presenter's key for that column's defaultShow.
     */
    public void setColumnList(ArrayList columns) {
        columnList = columns;
        if (pagePresenter != null && ColumnTagManager.getInstance().currentColumn != null) {
            String key = ((ColumnPresenter2) pagePresenter).myColumnsCacheKey(ColumnTagManager.getInstance().currentColumn.defaultShow);
            ColumnRepository.getInstance().cache.put(key, columns);
        }
    }

    /**
     * Hands playable items to the audio service. Rows with a recID are skipped. The row whose
     * fileID equals the playing audio is kept and its map given to the service; others need a
     * non-empty fileID, 音频标题 and 音频文件. Rows [rec, playing, untitled] yield one item. The rows come
     * from newsList in audio-list mode, otherwise from the current news page.
     */
    @Override
    public void initAudioList(boolean audioListMode, ArrayList newsList) {
        this.audioListMode = audioListMode;
        if (audioListMode) {
            if (newsList != null) {
                audioItems = newsList;
                ArrayList<AudioItem> audioArray = new ArrayList<>();
                for (int i = 0; i < audioItems.size(); i++) {
                    if (((HashMap) audioItems.get(i)).containsKey("recID")) continue;
                    if (((HashMap) audioItems.get(i)).containsKey("fileID") && audioBinder != null && ((String) ((HashMap) audioItems.get(i)).get("fileID")).equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                        audioBinder.getService().setAudioMapData((HashMap) audioItems.get(i));
                        AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                        audioArray.add(audioItem);
                    } else {
                        if (((HashMap) audioItems.get(i)).containsKey("fileID") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("fileID")) && ((HashMap) audioItems.get(i)).containsKey("音频标题") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频标题")) && ((HashMap) audioItems.get(i)).containsKey("音频文件") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频文件"))) {
                            AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                            audioArray.add(audioItem);
                        }
                    }
                }

                if (audioArray.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audioArray);
                }
            }
        } else {
            // The page is fetched from the adapter at currentPosition; its adapters are kept for
            // the refreshList handlers.
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment newsFragment = (NewsColumnListFragment) fragment;
                newsAdapter = newsFragment.newsAdapter;
                subAdapter = newsFragment.subAdapter;
                audioItems = newsFragment.dataList;
                ArrayList<AudioItem> audioArray = new ArrayList<>();
                for (int i = 0; i < audioItems.size(); i++) {
                    if (((HashMap) audioItems.get(i)).containsKey("recID")) continue;
                    if (((HashMap) audioItems.get(i)).containsKey("fileID") && audioBinder != null && ((String) ((HashMap) audioItems.get(i)).get("fileID")).equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                        audioBinder.getService().setAudioMapData((HashMap) audioItems.get(i));
                        AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                        audioArray.add(audioItem);
                    } else {
                        if (((HashMap) audioItems.get(i)).containsKey("fileID") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("fileID")) && ((HashMap) audioItems.get(i)).containsKey("音频标题") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频标题")) && ((HashMap) audioItems.get(i)).containsKey("音频文件") && !StringUtils.isEmpty((String) ((HashMap) audioItems.get(i)).get("音频文件"))) {
                            AudioItem audioItem = new AudioItem((String) ((HashMap) audioItems.get(i)).get("fileID"), (String) ((HashMap) audioItems.get(i)).get("音频标题"), (String) ((HashMap) audioItems.get(i)).get("音频文件"), (String) ((HashMap) audioItems.get(i)).get("pic1"));
                            audioArray.add(audioItem);
                        }
                    }
                }

                if (audioArray.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audioArray);
                    if (audioArray.size() > 0) {
                        // Once a list is set, the floating player is attached to the binder on the
                        // main thread and shown unless a floating window is already up.
                        activity.getWindow().peekDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                AudioNotificationManager.getInstance().binder = audioBinder;
                                AudioNotificationManager.getInstance().context = context;
                                if (!FloatingWindowManager.getInstance().isShowing()) {
                                    AudioNotificationManager.getInstance().showFloatingView();
                                }
                                AudioNotificationManager.getInstance().refreshPlayState();
                            }
                        });
                    }
                }
            }
        }
    }

    public void setPagerSlide(boolean enable) {
        vpNews.setSlide(enable);
    }

    /**
     * Builds the host's editing panel for this pager. It needs a parent column and at least one
     * column, and does nothing unless the host is HomeActivityNew.
     */
    public void setupChannelViews() {
        if (column == null
                || columnList.size() == 0) {
            return;
        }
        // columnPosition now holds the current page index, and the selected item further down is
        // read from it.
        columnPosition = getCurrentPosition();
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).aboveAdapter = new ChannelGridAdapter(context, this, attId, this, app.isDarkMode, homeColumnIndex);
            if (channelBeans != null && channelBeans.size() > 0) {
                for (int i = 0; i < channelBeans.size(); i++) {
                    ColumnsResponse.ChannelBean channelBean = (ColumnsResponse.ChannelBean) channelBeans.get(i);
                    // Type 1 names the home category and supplies homeColumnIndex and cacheIndex;
                    // type 0 names more channels and supplies moreChannelId.
                    int type = channelBean.type;//0更多频道 1首页分类
                    if (activity instanceof HomeActivityNew) {
                        if (type == 1) {
                            ((HomeActivityNew) activity).my_category_text.setText(channelBean.name);
                            homeColumnIndex = channelBean.id;
                            // My columns are cached under this channel's id, where ColumnPresenter2 reads them back.
                            cacheIndex = channelBean.id;
                        } else if (type == 0) {
                            ((HomeActivityNew) activity).more_category_text.setText(channelBean.name);
                            moreChannelId = channelBean.id;
                        }
                    }
                }
            }

            //首页分类栏目
            if (channelChildMap != null && channelChildMap.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                // Custom groups come from channelBeans at indexes 2, 3 and 4, each shown only when
                // channelChildMap holds a list for its id. With four beans groups 1 and 2 may show
                // and group 3 is hidden. With two or fewer beans, or an empty map, all three are
                // hidden.
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean bean1 = (ColumnsResponse.ChannelBean) channelBeans.get(2);
                    ArrayList childBeans1 = (ArrayList) channelChildMap.get(bean1.id);
                    if (childBeans1 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text1.setText(bean1.name);
                            ((HomeActivityNew) activity).customColumnAdapter1 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata1, bean1.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1, childBeans1, ((HomeActivityNew) activity).moreNodata1);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupOne(bean1.id, childBeans1, ((HomeActivityNew) activity).custom_gridview1, ((HomeActivityNew) activity).customColumnAdapter1);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean bean2 = (ColumnsResponse.ChannelBean) channelBeans.get(3);
                    ArrayList childBeans2 = (ArrayList) channelChildMap.get(bean2.id);
                    if (childBeans2 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text2.setText(bean2.name);
                            ((HomeActivityNew) activity).customColumnAdapter2 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata2, bean2.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2, childBeans2, ((HomeActivityNew) activity).moreNodata2);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupTwo(bean2.id, childBeans2, ((HomeActivityNew) activity).custom_gridview2, ((HomeActivityNew) activity).customColumnAdapter2);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean bean3 = (ColumnsResponse.ChannelBean) channelBeans.get(4);
                    ArrayList childBeans3 = (ArrayList) channelChildMap.get(bean3.id);
                    if (childBeans3 != null) {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivityNew) activity).custom_channel_text3.setText(bean3.name);
                            ((HomeActivityNew) activity).customColumnAdapter3 = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata3, bean3.id);
                            bindColumnGrid(((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3, childBeans3, ((HomeActivityNew) activity).moreNodata3);
                            ((HomeActivityNew) activity).aboveAdapter.setGroupThree(bean3.id, childBeans3, ((HomeActivityNew) activity).custom_gridview3, ((HomeActivityNew) activity).customColumnAdapter3);
                        }
                    } else {
                        if (activity instanceof HomeActivityNew) {
                            ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 3) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                if (channelBeans.size() == 4) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivityNew) activity).custom_layout3.setVisibility(View.GONE);
                }
            }

            // The followed-tag row shows only when there is a current tag column. Cached tags are
            // used when present; otherwise they are fetched, and the row hides when none come
            // back.
            ArrayList myTags = ColumnTagManager.getInstance().getMyTags();
            if (ColumnTagManager.getInstance().currentColumn != null) {
                if (myTags != null && myTags.size() > 0) {
                    showCustomFollowColumns(myTags);
                } else {
                    ColumnTagManager.getInstance().refreshMyTags(new DataCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFail(ArrayList<ClassTagBean> failed) {
                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> myTags) {
                            if (myTags != null && myTags.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> tagsBeans = new ArrayList<>();
                                for (int i = 0; i < myTags.size(); i++) {
                                    tagsBeans.add(ColumnTagManager.toMyTag(myTags.get(i)));
                                }
                                showCustomFollowColumns(tagsBeans);
                            } else {
                                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivityNew) activity).underColumnAdapter = new ChannelItemAdapter(context, app.isDarkMode, ((HomeActivityNew) activity).moreNodata, moreChannelId);//更多频道 adapter
            ((HomeActivityNew) activity).aboveAdapter.setColumns(columnList, localColumns, column);
            ((HomeActivityNew) activity).customGridviewAbove.bindAdapters(((HomeActivityNew) activity).aboveAdapter, ((HomeActivityNew) activity).underColumnAdapter, columnList);
            ((HomeActivityNew) activity).aboveAdapter.setMainAdapter(((HomeActivityNew) activity).underColumnAdapter);
            ((HomeActivityNew) activity).aboveAdapter.setMainGridView(((HomeActivityNew) activity).customGridviewUnder);
            ((HomeActivityNew) activity).customGridviewAbove.setAdapter(((HomeActivityNew) activity).aboveAdapter);
            // Marks the current column in the my-columns grid and notes whether it is a tag
            // column.
            NewColumn selectColumn = columnList.get(columnPosition);
            ((HomeActivityNew) activity).aboveAdapter.setSelectedPosition(columnPosition, selectColumn.columnID, selectColumn.labelID > 0);
            ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);
            ((HomeActivityNew) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnChangeListener() {
                @Override
                public void onLongClick(boolean isLongClick) {
                    Logger.d(tag, tag + "-column-onLongClick-" + isLongClick);
                    // A long press switches the button to 完成 and turns on drag touch handling.
                    if (isLongClick) {
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    }
                }

                @Override
                public void onChange(int from, int to) {
                    Logger.log("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;
                    // A negative from is ignored, though columnChanged has already been set.
                    if (from < 0) {
                        return;
                    }

                    ArrayList<NewColumn> tempColumns = ((HomeActivityNew) activity).aboveAdapter.columns;
                    //获取形参拖动bean
                    NewColumn dragItem = tempColumns.get(from);
                    // Forward drag: neighbours swap, and when every column in between is fixed the
                    // two ends swap. With none fixed the item moves to index to. Example:
                    // [A,B,C,D] from 0 to 2; adding at 3 gives [A,B,C,A,D] and removing index 0
                    // gives [B,C,A,D].
                    if (from < to) {
                        if (from + 1 == to) {
                            Collections.swap(tempColumns, from, to);
                        } else {
                            int between = to - (from + 1);// 两个位置中间的个数
                            int count = 0;
                            for (int i = to - 1; i > from; i--) {
                                NewColumn moveBetween = tempColumns.get(i);
                                if (moveBetween.fixedPosition == 1) {
                                    count++;
                                }
                            }
                            if (count == between) {
                                Collections.swap(tempColumns, from, to);
                            } else if (count == 0) {
                                tempColumns.add(to + 1, tempColumns.get(from));
                                tempColumns.remove(from);
                            } else {
                                // With some fixed columns in between, the move shifts each of them
                                // one place left. count passes then walk back from start toward
                                // from. When a fixed column follows a non-fixed one, the non-fixed
                                // one is moved in front of it, pushing the fixed column right, to
                                // where it stood.
                                tempColumns.add(to + 1, tempColumns.get(from));
                                tempColumns.remove(from);
                                // each pass resumes from the last position a column was moved to
                                int start = to;
                                int compareTo = -1;
                                for (int j = 0; j < count; ) {
                                    int lastMoved = start;
                                    for (int k = start; k >= from; k--) {
                                        NewColumn columnBean = tempColumns.get(k);
                                        if (columnBean.fixedPosition == 0) {//非固定位
                                            compareTo = k;
                                        } else {//是固定位
                                            if (compareTo != -1) {
                                                tempColumns.add(k, tempColumns.get(compareTo));
                                                tempColumns.remove(compareTo + 1);
                                                lastMoved = k;
                                                compareTo = k;
                                            }
                                        }
                                    }
                                    j++;
                                    start = lastMoved;
                                }
                            }
                        }
                    } else if (from > to) {
                        // Backward drag, mirrored: neighbours swap, and an all-fixed gap swaps the
                        // ends. Otherwise the item is inserted at to and removed from from + 1,
                        // which shifts the columns in between one place right.
                        if (from - 1 == to) {
                            Collections.swap(tempColumns, from, to);
                        } else {
                            int between = from - (to + 1);// 两个位置中间的个数
                            int count = 0;
                            for (int i = 1; i < between + 1; i++) {
                                NewColumn moveBetween = tempColumns.get(to + i);
                                if (moveBetween.fixedPosition == 1) {
                                    count++;
                                }
                            }
                            if (count == between) {
                                Collections.swap(tempColumns, from, to);
                            } else if (count == 0) {
                                tempColumns.add(to, tempColumns.get(from));
                                tempColumns.remove(from + 1);
                            } else {
                                // Each pass walks down from start and notes the highest fixed
                                // column. It then moves the next non-fixed column below it to just
                                // after it, so the fixed column drops one place back to its slot,
                                // and start moves below that column.
                                tempColumns.add(to, tempColumns.get(from));
                                tempColumns.remove(from + 1);

                                // each pass resumes just before the last moved column
                                int start = from;
                                int fixedIndex = -1;
                                for (int i = 0; i < count; ) {
                                    for (int k = start; k > to; k--) {
                                        NewColumn columnBean = tempColumns.get(k);
                                        if (columnBean.fixedPosition == 0) {//非固定位
                                            if (fixedIndex >= 0) {
                                                tempColumns.remove(columnBean);
                                                tempColumns.add(fixedIndex, columnBean);
                                                start = k - 1;
                                                fixedIndex = -1;
                                                break;
                                            }
                                        } else {//是固定位
                                            if (fixedIndex == -1) {
                                                fixedIndex = k;
                                            }
                                        }
                                    }
                                    i++;
                                }
                                Logger.log("column", tempColumns.toString());
                            }
                        }
                    }

                    // Whatever the shuffling did, the dragged column ends up at index to.
                    tempColumns.set(to, dragItem);//重新添加到正确的位置
                    ((HomeActivityNew) activity).aboveAdapter.refreshColumns(tempColumns, true);
                    ((HomeActivityNew) activity).aboveAdapter.setPinnedIndex(to);

                    // The grid keeps the folded follow column. The saved column list is a deep
                    // copy in which an unfolded follow column is replaced by its tags in order,
                    // each built with homeColumnIndex.
                    ArrayList copy = (ArrayList) ColumnTagManager.deepCopy(tempColumns);
                    if ("关注".equals(dragItem.columnStyle) && dragItem.getMyTags().size() > 0 && dragItem.isColumnUnfoldStyle()) {
                        copy.remove(to);
                        for (int i = 0; i < dragItem.getMyTags().size(); i++) {
                            copy.add(to + i, ColumnTagManager.toColumn(dragItem.getMyTags().get(i), homeColumnIndex));
                        }
                    }
                    if (!"新闻icon".equals(column.columnStyle)) {
                        columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(copy);
                    }
                    // Saved under this pager's my-columns key, the same key that bindColumnGrid
                    // uses.
                    cacheManager.put(getMyColumnsCacheKey(), columnList);
                    // The selected column's new index becomes currentPosition, so the same page
                    // stays selected after the rebuild.
                    if (((HomeActivityNew) activity).aboveAdapter.selectedColumn != null) {
                        for (int i = 0; i < columnList.size(); i++) {
                            if (columnList.get(i).columnID == ChannelGridAdapter.selectedColumnId) {

                                // For a dragged unfolded follow column: a backward drag keeps i,
                                // and a forward drag moves to its last tag, i plus the tag count
                                // minus 1. With tags folded, a forward drag to before the selected
                                // grid position keeps currentPosition. selectedPosition becomes i
                                // minus the tag count plus 1, e.g. 4 and 3 tags give 2.
                                if ("关注".equals(dragItem.columnStyle) && dragItem.getMyTags().size() > 0 && dragItem.isColumnUnfoldStyle()) {
                                    if (((HomeActivityNew) activity).aboveAdapter.tagsUnfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            currentPosition = i + dragItem.getMyTags().size() - 1;
                                        }
                                    } else {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            if (to < ChannelGridAdapter.selectedPosition) {
                                                Logger.log(tag, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                            } else {
                                                currentPosition = i + dragItem.getMyTags().size() - 1;
                                            }
                                        }
                                    }
                                    ChannelGridAdapter.selectedPosition = i - dragItem.getMyTags().size() + 1;
                                    break;
                                }

                                // For other drags the current tag column's tag count is added
                                // first. That is replaced by i when tags are unfolded and the drag
                                // went backward, or when i lies before the unfold position.
                                currentPosition = ColumnTagManager.getInstance().currentColumn.getMyTags().size() + i - 1;

                                if (((HomeActivityNew) activity).aboveAdapter.tagsUnfolded) {
                                    if (from > to) {
                                        currentPosition = i;
                                    } else {
                                        currentPosition = ColumnTagManager.getInstance().currentColumn.getMyTags().size() + i - 1;
                                    }
                                }

                                if (i < ((HomeActivityNew) activity).aboveAdapter.unfoldPosition) {
                                    currentPosition = i;
                                }
                                ChannelGridAdapter.selectedPosition = i;
                                break;
                            }
                        }
                    } else {
                        // Without a selected column in the grid, the id match alone decides.
                        for (int i = 0; i < columnList.size(); i++) {
                            if (columnList.get(i).columnID == ChannelGridAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                    }
                }
            });
            //下方栏目数据
            bindColumnGrid(((HomeActivityNew) activity).customGridviewUnder, ((HomeActivityNew) activity).underColumnAdapter, localColumns, ((HomeActivityNew) activity).moreNodata);

            //设置完成按钮
            ((HomeActivityNew) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button toggles on ChannelGridAdapter.deleteMode. When it is off, edit
                    // mode is entered with mode 2 and 完成. When it is on, edit mode ends, 编辑 and
                    // grey text return, and long-click and drag touch are turned off.
                    if (!ChannelGridAdapter.deleteMode) {
                        ((HomeActivityNew) activity).customGridviewAbove.setMode(2);
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivityNew) activity).tvColumnComplete.setText("完成");
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivityNew) activity).customGridviewAbove.editing = false;
                        ChannelGridAdapter.deleteMode = false;
                        ((HomeActivityNew) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivityNew) activity).tvColumnComplete.setText("编辑");
                        ((HomeActivityNew) activity).tvColumnComplete.setTextColor(context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivityNew) activity).customGridviewAbove.setIsLongClick(false);
                        ((HomeActivityNew) activity).customGridviewAbove.setPatternTouchListener(false);
                    }
                }
            });
        }
    }

    /**
     * Ids of 0 or less are ignored, and an id not found in the list changes nothing.
     */
    public void selectColumnById(int columnId) {
        if (columnId <= 0 || columnList == null) {
            return;
        }

        for (int i = 0; i < columnList.size(); i++) {
            NewColumn selectColumn = columnList.get(i);
            if (columnId == selectColumn.columnID) {
                setCurrentPosition(i);
                break;
            }
        }
    }

    /**
     * When auto_select_index0_page is on, an event whose height equals this pager's columnPosition
     * and differs from its width sends the pager to page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {
        if (app.configBean.FenceSetting.auto_select_index0_page) {
            if (holder.width != holder.height && columnPosition == holder.height) {
                setCurrentPosition(0);
            }
        }
    }

    /**
     * Replaces the first "关注" column that has tags and uses the unfold style with one column per
     * followed tag, at the same index. Each tag is inserted at that index, so they end up in
     * reverse order of getMyTags(): tags A, B, C at index 2 become C, B, A at indexes 2 to 4.
     * Any exception is printed and columnList keeps its previous value.
     */
    public void refreshColumnList(ArrayList categories) {
        // Without editing-panel columns, categories are used as given and nothing is cached.
        try {
            if (((HomeActivityNew) activity).aboveAdapter.columns != null) {
                //将展开样式的关注栏目替换为它的标签栏目
                ArrayList<NewColumn> newArray = (ArrayList<NewColumn>) ColumnTagManager.deepCopy(categories);
                int position = -1;
                for (int i = 0; i < newArray.size(); i++) {
                    if ("关注".equals(newArray.get(i).columnStyle) && newArray.get(i).getMyTags().size() > 0 && newArray.get(i).isColumnUnfoldStyle()) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    newArray.remove(position);
                    ArrayList<NewColumn.myTagsBean> followArray = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < followArray.size(); i++) {
                        newArray.add(position, ColumnTagManager.toColumn(followArray.get(i), ColumnTagManager.getInstance().currentColumn.defaultShow));
                    }
                }

                if (!"新闻icon".equals(column.columnStyle)) {
                    columnList = TwoLineColumnRecyclerView.moveMarkerToEnd(newArray);
                }
                cacheManager.put(getMyColumnsCacheKey(), columnList);
            } else {
                columnList = categories;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by ChannelGridAdapter. It stores the flag that onReturnFromSettings checks and
     * redraws the my-columns grid.
     */
    @Override
    public void onColumnsChanged(boolean columnChanged) {
        this.columnChanged = columnChanged;
        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.refreshColumns();
        }
    }

    /**
     * Player and location controls; each player action is skipped until the audio service is
     * bound.
     */
    @OnClick({R.id.voice_layout_controller_play_pause, R.id.voice_layout_controller, R.id.voice_tv_acticletitle, R.id.icon_iv_voice, R.id.btn_check_home_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_layout_controller:// 关闭播放
                if (audioBinder != null)
                    audioBinder.getService().killAudio(true);
                break;
            case R.id.btn_check_home_location:
                showHomeLocationDialog();
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();
                break;
            case R.id.icon_iv_voice:
                if (audioBinder != null)
                    audioBinder.getService().togglePlayPause();
                break;
            case R.id.voice_tv_acticletitle:// 打开当前播放音频文章
                if (audioBinder != null)
                    openArticle(audioBinder.getService().getAudioMapData());
                break;
        }
    }

    /**
     * Starts AudioService so that it runs apart from the binding, then binds it. On connect the
     * binder is kept, and a new thread adds this fragment as a listener and takes the service out
     * of the foreground, removing its notification.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启动音频播放服务。
        audioServiceIntent = new Intent(context, AudioService.class);
        activity.startService(audioServiceIntent);
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.LocalBinder) service;

                new Thread(() -> attachListener()).start();
            }

            private void attachListener() {
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
                //在此关闭通知栏显示。
                audioBinder.getService().stopForeground(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        activity.bindService(audioServiceIntent, audioConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * Tears down in turn: child pages are removed and queued handler messages dropped. The
     * listener is removed and the service unbound only when a binder was received. Last, EventBus
     * is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            detachChildFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        if (audioConnection != null && audioBinder != null) {
            audioBinder.getService().removeListener(this);
            audioBinder = null;
            activity.unbindService(audioConnection);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Access for a restricted column is checked on every show or hide. On show, atHomeLocation
     * becomes true when the host's current tab is the location tab; it is not cleared here. On
     * hide, a current AiFragment is told. While a TV page is current and a header page exists, a
     * toggle event carries the hidden state and positions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (column != null) {
            int columnAccess = column.accessType;
            String accessuserGroupID = column.allowUserGroupID;

            if (atHomeLocation && ReaderApplication.homeLocationColumn != null) {
                columnAccess = ReaderApplication.homeLocationColumn.accessType;
                accessuserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            //如果栏目配置了权限
            if (columnAccess != 0) {
                updateHomeTabVisibility();
            }
        }
        int selectedPosition = -1;//选中的
        int tabColumnPosition = -1;//当前页面的
        if (!hidden) {
            if (activity instanceof HomeActivityNew) {
                if (activity != null && activity instanceof  HomeActivityNew){
                    selectedPosition = ((HomeActivityNew) activity).LocationColumnPos;
                    tabColumnPosition = ((HomeActivityNew) activity).currentIndex;
                }
                if (tabColumnPosition == selectedPosition){
                    atHomeLocation = true;
                }
            }
        } else {

            Fragment fgObj = getCurrentFragment();
            if (fgObj != null && fgObj instanceof AiFragment) {
                ((AiFragment) fgObj).onHideByParent();
            }
        }

        if (hasHeaderFragment && (getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            int position = -1;
            if (getActivity() instanceof HomeActivityNew) {
                position = ((HomeActivityNew) getActivity()).currentIndex;
            }
            EventBus.getDefault().post(new CommonHolder.ToggleTextHolder("广播电视", hidden, position, getCurrentPosition()));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(tag, tag + "-onPageScrollStateChanged-");
        // On idle, message 1 is queued for 200 ms later. It re-sets the current item only if no
        // new scroll has started by then.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            isPageScrolling = false;
            if (refreshHandler != null) {

                Message msg = new Message();
                msg.what = 1;
                refreshHandler.sendMessageDelayed(msg, 200);
            }


        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(tag, tag + "-onPageScrolled-");
        isPageScrolling = true;
    }

    /**
     * Reacts to a newly selected page: top banner effects, tracking, ad dialog, floating ad,
     * toolbar reveal and a delayed list refresh.
     */
    @Override
    public void onPageSelected(int position) {
        View lastFloatingBar = null;
        if(activity instanceof  HomeActivityNew){
            lastFloatingBar = ((HomeActivityNew)activity).getTabSlideLayout("" + attId, columnPosition,tabList != null ? tabList.size() : -1);
        }
        // A TorviLix column is not kept in the pager. Its home opens, the position reverts to the
        // last real selection and the tab is reselected; message 3 moves the pager back after one
        // second.
        boolean isTorviLix = TorviLixVideoHelper.isTorviLixType(columnList.get(position).columnStyle);
        if (isTorviLix) {
            if (isTorviLix) {
                TorviLixVideoHelper.openTorviLixHome(context, "" + columnList.get(position).columnID);
            }
            currentPosition = selectedPosition;
            previousPosition = selectedPosition;
            if (lastFloatingBar != null) {
                if (lastFloatingBar instanceof TabSlideLayout || lastFloatingBar instanceof RelativeLayout) {
                    ((TabSlideLayout) lastFloatingBar.findViewById(R.id.main_tab_layout)).updateTabSelection(currentPosition, false);
                } else if (lastFloatingBar instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) lastFloatingBar).scrollToColumn(null, position, currentColumn);
                }
            }
            if (refreshHandler != null) {
                Message msg = new Message();
                msg.what = 3;
                refreshHandler.sendMessageDelayed(msg, 1000);
            }
            return;
        }
        selectedPosition = position;
        // Banner effects apply only on the first bottom tab, with a top style other than 3 and
        // topSwitchEnabled set. The banner-follow page restores the red image alpha, just above
        // its last value while the banner is visible, and the full column background. Another page
        // swaps the large top image once and makes the red image opaque.
        Logger.d(tag, tag + "-onPageSelected-news-columns-position-" + position);
        //用于头条的复杂滚动效果
        if (topSwitchEnabled && activity instanceof HomeActivityNew && ((HomeActivityNew) activity).currentIndex == 0 && app.configBean.TopNewSetting.top_style_type != 3) {
            //判断当前滚到了第几页

            ((HomeActivityNew) activity).inIndex0Page = (position == app.followBannerScrollIndex);

            //如果滚动到跟随banner的栏目页，头条恢复
            if (position == app.followBannerScrollIndex) {
                bannerFollowed = false;
                if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(((HomeActivityNew) activity).lastRedImgAlpha != -1 ? ((HomeActivityNew) activity).lastRedImgAlpha + 0.01f : 0, true);
                } else {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(1, true);
                }
                float alpha = ((HomeActivityNew) activity).lastColumnsBgAlpha;
                ((HomeActivityNew) activity).setTopColumnsBgAlpha(1f, true);
                if (app.configBean.TopNewSetting.follow_banner_change) {
                    ((HomeActivityNew) activity).setTopBigBgImg(((HomeActivityNew) activity).topBigImgUrl, 0);
                }

            } else {
                if (!bannerFollowed && app.configBean.TopNewSetting.follow_banner_change) {
                    bannerFollowed = true;
                    ((HomeActivityNew) activity).setTopBigBgImg("", position);
                }
                if (((HomeActivityNew) activity).TopBgisLoadSuccess) {
                    ((HomeActivityNew) activity).setTopRedImgAlpha(1, false);
                }
            }
        }

        // This checks currentPosition, not position. When it is out of range, only
        // previousPosition is updated before returning.
        if (columnList == null || columnList.size() <= currentPosition || columnList.get(currentPosition) == null) {
            previousPosition = selectedPosition;
            return;
        }
        NewColumn newColumn = columnList.get(position);
        currentColumn = newColumn;
        if (currentColumn != null) {
            // Tracking: the new column is reported as ended with pinned false. A change of page
            // reports a start that pairs the new column with the previous one. When the name
            // differs from lastColumn both are reported, the old one with pinned true.
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);
            if (position != previousPosition) {
                NewColumn currentColumn = columnList.get(previousPosition);
                NewsItem newsItem1 = new NewsItem();
                newsItem1.setParentColumn(columnList.get(position));
                newsItem1.setColumn(currentColumn);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyClickStart(newsItem1);
            }
            if (lastColumn == null && currentColumn != null) {
                NewsItem newsItem1 = new NewsItem();
                newsItem1.setParentColumn(currentColumn);
                newsItem1.setPublishTime(parentColumnName);
                newsItem1.setPinned(false);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem1);
            } else if (!lastColumn.columnName.equals(currentColumn.columnName)) {
                NewsItem newsItemNew = new NewsItem();
                newsItemNew.setParentColumn(currentColumn);
                newsItemNew.setPublishTime(parentColumnName);
                newsItemNew.setPinned(false);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItemNew);
                NewsItem newsItemLast = new NewsItem();
                newsItemLast.setParentColumn(lastColumn);
                newsItemLast.setPublishTime(parentColumnName);
                newsItemLast.setPinned(true);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItemLast);
            }
            lastColumn = newColumn;
        }
        if (newColumn != null) {
            AdDialog advManager = AdvManager.getAdDialog(context, activity);
            if (!advManager.isShowing()) {
                Boolean haveAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
                //在类型白名单中 且 此次启动尚未展示广告
                if (ColumnAdvLoader.isKnownColumn(newColumn.columnStyle) && haveAdv == null && ((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, column)) {
                    // The ad is requested only for known styles, with permission, while advMap has
                    // no entry for the column id.
                    advManager.requestAd(String.valueOf(newColumn.getColumnID()));
                }
            }
            //头部Toolbar选中转换
            if (lastFloatingBar != null && lastFloatingBar instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) lastFloatingBar).scrollToColumn(null, position, currentColumn);
            }
        }


        // With forced tracking on, the tab name is uploaded as a click event through a
        // ClientInfoUploader created on first use.
        if (newColumn != null && ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            // 强制埋点
            if (maidianPresenter == null) {
                maidianPresenter = new ClientInfoUploader();
            }
            maidianPresenter.uploadIfAgreed("click_event",
                    "{\"top_tab_name\":\"" + newColumn.getColumnName() + "\",}");
        }

        if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播") || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")) {
            if (advBean != null) {
                imgFloatingHomeMsg.setVisibility(View.VISIBLE);
            }
        } else {
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }
        // These styles bring the host toolbar and header back to translationY 0.
        if ("问政".equalsIgnoreCase(newColumn.columnStyle) || "活动".equalsIgnoreCase(newColumn.columnStyle)) {
            animateToolbarIn();
        }
        if ("政情".equalsIgnoreCase(newColumn.columnStyle)) {
            animateToolbarIn();
        }

        // Message 2 refreshes the new page 500 ms later if it is a visible NewsColumnListFragment
        // with updates.
        if (currentPosition != position) {
            currentPosition = position;
            if (refreshHandler != null) {
                Message msg = new Message();
                msg.what = 2;
                refreshHandler.sendMessageDelayed(msg, 500);
            }
        }
        // previousPosition ends as this selection, ready for the next change.
        previousPosition = selectedPosition;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the current column with pinned true when this pager is the app's current parent
        // column and isFastClick() is false. onResume sends the same report with pinned false.
        if (parentColumnName.equals(app.theParentColumnName) && !isFastClick() && currentColumn != null) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(true);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The onVisible checks run on every resume.
        onVisible();
        if (parentColumnName.equals(app.theParentColumnName) && !isFastClick() && currentColumn != null) {
            NewsItem newsItem = new NewsItem();
            newsItem.setParentColumn(currentColumn);
            newsItem.setPublishTime(parentColumnName);
            newsItem.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null)
                ReaderApplication.getInstace().trackerManager.notifyClickEnd(newsItem);
        }
    }

    /**
     * Returning true consumes every touch on this layout so none reaches the views below.
     */
    @OnTouch(R.id.home_frame_relative_layout)
    public boolean onTouchEvent(View view) {
        //拦截事件
        return true;
    }


    /**
     * Updates subscription states held in recommendation rows. Each recSubs entry whose column id
     * equals event.text is marked subscribed unless event.extra is "0", and the list is written
     * back as JSON. The news adapter then redraws, or the subscription adapter when there is no
     * news adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(CommonHolder.FlagTextHolder event) {
        if (event != null) {
            if (event.flag) {
                if (audioItems != null) {
                    for (int i = 0; i < audioItems.size(); i++) {
                        if (((HashMap) audioItems.get(i)).containsKey("recID") && ((HashMap) audioItems.get(i)).containsKey("recSubs")) {
                            List<AudioArticleBean> li = AudioArticleBean.arrayRecSubsBeanFromData(((HashMap) audioItems.get(i)).get("recSubs").toString());
                            for (int j = 0; j < li.size(); j++) {
                                if (event.text != null && event.text.equals(li.get(j).getColumnID() + "")) {
                                    li.get(j).setIsSubscribed(!event.extra.equals("0"));
                                }
                            }
                            ((HashMap) audioItems.get(i)).put("recSubs", new Gson().toJson(li));
                        }
                    }
                }
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                } else if (subAdapter != null) {
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only top_tab events rename the local column: title is the city name, subtitle the child id
     * matched in updateLocalColumn, and url the image.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(CommonHolder.FiveStringHolder event) {
        if (event != null && event.label.equals("top_tab")) {
            updateLocalColumn(event.title, event.subtitle, event.url);
        }
    }

    /**
     * Keeps the floating player, the voice icon animation and the play/pause icon in step with the
     * service; the icon's drawable is cast to AnimationDrawable.
     */
    @Override
    public void setPlayerPause(boolean isPlay) {
        AudioNotificationManager.getInstance().updateFloatingView(isPlay);
        if (isPlay) {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
            this.isPlaying = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();
            this.isPlaying = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void showAudio(String title, String file) {
        tvTitle.setText(title);
        // In the grey theme the voice icon and the progress bar are greyed.
        if (voiceImage != null && audioProgressBar != null && themeData.themeGray == 1) {
            GrayscaleUtils.setGray(voiceImage);
            audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        }
        AudioNotificationManager.getInstance().refreshPlayState();
    }


    @Override
    public void showError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {

    }

    /**
     * Dismisses the floating player and hides the voice bar.
     */
    @Override
    public void stopandKillAudio() {
        AudioNotificationManager.getInstance().dismiss();
        this.layoutVoice.setVisibility(View.GONE);
    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        audioProgressBar.setMax(max);
    }
    /**
     * Account changes redraw the news adapter, or the subscription adapter when there is no news
     * adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) //订阅方法 在UI线程监听
    public void refreshList(CommonHolder.AccountHolder holder) {
        if(holder != null&& newsAdapter != null){
            newsAdapter.notifyDataSetChanged();
        } else if(holder != null&&subAdapter!=null){
            subAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs delayed pager follow-ups keyed by msg.what. 1 re-sets the current item once scrolling
     * has stopped, 2 refreshes the current news list page if it is added and visible, and 3 moves
     * the pager to currentPosition without animation. Messages are dropped once the referenced
     * fragment is gone or detached.
     */
    private class MessageHandler extends android.os.Handler {
        // 持有对外部类对象的弱引用
        private WeakReference refrenceObject;

        MessageHandler(NewsViewPagerFragment fragment) {
            // 防止内存泄露，内部类对象对其外部类对象的引用不会阻止其被回收
            refrenceObject = new WeakReference(fragment);

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (refrenceObject.get() == null || ((NewsViewPagerFragment) refrenceObject.get()).isDetached()) {
                return;
            }
            Fragment columnListFragment;
            switch (msg.what) {
                case 1:
                    if (!isPageScrolling) {
                        vpNews.setCurrentItem(vpNews.getCurrentItem());
                    }
                    break;
                case 2:
                    columnListFragment = getCurrentFragment();
                    if (columnListFragment != null && columnListFragment instanceof NewsColumnListFragment) {
                        if (columnListFragment.isAdded() && columnListFragment.isVisible()) {
                            ((NewsColumnListFragment) columnListFragment).refreshIfUpdated();
                        }
                    }
                    break;
                case 3:
                    vpNews.setCurrentItem(currentPosition, false);
                    break;
            }
        }
    }
    /**
     * Used when this pager sits under a scrolling header. The host views are stored for pages
     * built in header mode and for animateToolbarIn, and columnPosition is set before the
     * arguments are read.
     */
    public NewsViewPagerFragment(Toolbar toolbar,LinearLayout headerLayout,View primaryView,LinearLayout contentLayout,View bottomView,int columnPosition,View dividerView, FrameLayout floatLayout,ImageView imageView){
        this.floatLayout = floatLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.primaryView = primaryView;
        this.bottomView = bottomView;
        this.columnPosition = columnPosition;
        this.dividerView = dividerView;
    }

}

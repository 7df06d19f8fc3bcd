/*
 * Plays a live TV or radio column and lists its programmes. The player sits at the top, an
 * optional row of channel tabs sits under it, and a three-page pager shows the day before
 * yesterday, yesterday and today. readArguments fills the column and child state, then initViews
 * sizes the layout, silences other audio players, builds the player and calls buildChannelTabs.
 * buildChannelTabs either fetches sub-columns through ColumnPresenter, whose getSunColumnsX reruns
 * initViews, or starts ProgrammePresenter, whose initTvcastProData builds the pager. Lifecycle
 * callbacks start, stop or release the player depending on which home tab and pager page are
 * current. Picture-in-picture mode adds a receiver for MEDIA_CONTROL broadcasts and rebuilds the
 * window's remote actions.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import tvcast.ProgrammeListAdapter;
import tvcast.TabFragmentAdapter;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.callback2.SunColumnsView;
import app.crypto.ColumnPresenter;
import newslist.NewsListView;
import app.pip.PipActionFactory;
import app.pip.PipBuilderFactory;
import app.layout.util.AudioPlayer;
import tvcast.presenter.ProgrammePresenter;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.tvcast.bean.CastPlayerDataBean;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.VolumeMonitor;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TvCastDetailsFragment extends AppBaseFragment implements NewsListView, ViewPager.OnPageChangeListener, SunColumnsView {
    @BindView(R.id.date_check_group)
    RadioGroup date_check_group;
    @BindView(R.id.date_layout)
    LinearLayout date_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.loading_bar)
    ProgressBar loading_bar;
    @BindView(R.id.img_left_back)
    ImageView img_left_back;
    @BindView(R.id.tvcast_parent_layout)
    View tvcast_parent_layout;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.tv_top_layout)
    RelativeLayout tv_top_layout;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.channel_group_layout)
    RadioGroup channel_group_layout;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.pip_hint)
    View pip_hint;
    @BindView(R.id.tv_top_bg)
    ImageView tv_top_bg;
    @BindView(R.id.btn_today)
    RadioButton btn_today;
    @BindView(R.id.btn_yesterday)
    RadioButton btn_yesterday;
    @BindView(R.id.btn_yesterday2)
    RadioButton btn_yesterday2;
    @BindView(R.id.date_bottom_splite)
    View date_bottom_splite;
    /**
     * Raw programme list from the last initTvcastProData call; setupDatePager also reads it while
     * scanning dates.
     */
    private ArrayList programmeList;
    /**
     * Playback list handed to playVideo; buildPlayerDataList converts it for radio columns.
     */
    public ArrayList playerDataList;
    private ProgrammePresenter programmePresenter;
    private ColumnClassifyResponse.ColumnBean columnBean;
    /**
     * Read from the "currentIndex" argument and passed unchanged to
     * HomeActivityNew.fullScreenHideShowViews.
     */
    private int currentIndex6 = -1;
    /**
     * Position of this page in the host's NewsViewPagerFragment; the player runs only when the
     * host's current position equals it.
     */
    private int currentViewpagerIndex = -1;
    /**
     * Set from the isWiFi flag in playVideo; when true, a player error leaves the cover layout
     * hidden instead of showing it.
     */
    private boolean hideErrorLayout = true;
    private String liveUrl = "";
    /**
     * True when the column's keyLeader is 0; false suppresses the channel tab row entirely.
     */
    private boolean showChannelTabs = true;
    /**
     * Set once a channel tab is picked; it stops buildChannelTabs from rebuilding tabs, suppresses
     * the loading spinner and makes setupDatePager remove the old pages.
     */
    private boolean isChannelSelected = false;
    /**
     * Set while sub-columns are being fetched so showLoading does not cover the screen.
     */
    private boolean isLoadingSubColumns = false;
    /**
     * Column ID used to request sub-columns, taken from "parentID" or "thisAttID".
     */
    private int parentId = 0;
    private ColumnPresenter subColumnPresenter;
    /**
     * Child channel columns; each tab's view ID is its index in this list.
     */
    private ArrayList childColumns = null;
    /**
     * Despite the name this holds the column ID of the last clicked tab, compared with columnId to
     * ignore repeat clicks.
     */
    private int selectedChildIndex = 0;
    /**
     * Index of the selected channel in childColumns; starts from the "childPosition" argument and
     * changes in selectChannel.
     */
    private int childPosition = 0;
    private GradientDrawable selectedBackground;
    boolean isFirstShow = true;
    int toolbarMode = 0;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View headerView;
    View bottomView;
    View extraView;
    LinearLayout tabLayout;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator showAnimator = null;
    private int screenWidth;
    private int screenHeight;
    private float touchStartX = 0;
    private float touchStartY = 0;
    int touchState = 0;
    private boolean isNonTvColumn;
    boolean isHomeScroll;
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    private BroadcastReceiver mediaControlReceiver;
    /**
     * Home bottom-tab index captured in initViews; playback is allowed only while
     * getCurrentHomeIndex still returns it.
     */
    private int savedHomeIndex = -1;
    public int selectedIndex = 0;
    /**
     * Programme-list positions for the day before yesterday, yesterday and today, in that order;
     * -1 means no entry for that date was found.
     */
    private int[] dateIndexes = {-1, -1, -1};
    private AliyunVodPlayerView playerView;
    private VolumeMonitor volumeController;
    private String coverUrl;
    /**
     * True after playback completes and false again on the next first frame; the
     * picture-in-picture toggle then replays instead of resuming.
     */
    private boolean playCompleted;
    /**
     * Makes the centering scroll for a preselected channel run only on the first tab build.
     */
    private boolean isFirstLayout = true;
    /**
     * The three TvcastSavListFragment pages currently in the pager, kept so they can be removed on
     * a channel switch and reached by updateListSelection.
     */
    private ArrayList pageFragments;
    private FragmentManager childFragmentManager;

    //为true时，releasePlayer不释放播放器
    public boolean keepPlayerOnDestroy = false;

    @Override
    protected void readArguments(Bundle arguments) {
        if((arguments.containsKey("column"))){

            columnBean = (ColumnClassifyResponse.ColumnBean) arguments.getSerializable("column");
            // A keyLeader of 0 enables the channel tab row; any other value hides it and loads
            // programmes for this column directly.
            showChannelTabs = columnBean.keyLeader == 0;

        }
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        // Keys that are absent leave the field defaults, so a missing "currentIndex" keeps -1.
        if((arguments.containsKey("currentIndex"))){
            currentIndex6 = arguments.getInt("currentIndex");
        }
        if((arguments.containsKey("currentViewpagerIndex"))){
            currentViewpagerIndex = arguments.getInt("currentViewpagerIndex");
            // fragmentIndex takes the pager index only when this fragment sits in a
            // TvCastParentFragment.
            if(getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment){
                fragmentIndex = currentViewpagerIndex;
            }
        }
        // A supplied child list means buildChannelTabs builds tabs at once instead of fetching
        // sub-columns.
        if((arguments.containsKey("childList"))){
            childColumns = (ArrayList) arguments.getSerializable("childList");
        }
        // The detail screen passes the column as "parentID", the home tabs as "thisAttID".
        if((arguments.containsKey("parentID"))){
            parentId = arguments.getInt("parentID");
        } else if (arguments.containsKey("thisAttID")) {
            parentId = arguments.getInt("thisAttID");
        }
        if((arguments.containsKey("childPosition"))){
            childPosition = arguments.getInt("childPosition");
        }
    }
    public AliyunVodPlayerView getPlayerView(){
        // Can be null between releasePlayer and the next initPlayer.
        return playerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_details_layout;
    }


    /*
     * 首页当前的索引
     */
    public int getCurrentHomeIndex(){
        // Checks the activity field but reads the index through getActivity(); any other host
        // returns 0, so savedHomeIndex comparisons always match outside the home screens.
        if(activity instanceof HomeActivity){
            return ((HomeActivity) getActivity()).currentIndex;
        }
        if(activity instanceof HomeActivityNew){
            return ((HomeActivityNew) getActivity()).currentIndex;
        }
        return 0;
    }

    /**
     * 构建播放器所需的数据列表
     * 只有广播栏目才生成播放数据，其他栏目返回空列表
     * @return ArrayList 播放数据列表
     */
    public ArrayList buildPlayerDataList() {
        // Only the "广播" column style produces entries; every other style returns an empty list.
        // Without an existing list it makes one entry from the column's name, background and live
        // URL and resets selectedIndex to 0; otherwise it converts the stored list through
        // AudioPlayer.convertProgrammes.
        ArrayList playerDataList = new ArrayList<>();

        if ("广播".equalsIgnoreCase(columnBean.columnStyle)) {
            if (this.playerDataList == null) {
                // 没有播放列表时，用栏目的直播地址生成一条
                this.selectedIndex = 0;
                if (columnBean != null) {
                    CastPlayerDataBean playerData = new CastPlayerDataBean();
                    playerData.title = columnBean.getColumnName();
                    playerData.pic = columnBean.getLiveBackground();
                    playerData.url = liveUrl;
                    playerData.columnID = columnBean.getColumnID();
                    playerDataList.add(playerData);
                }
            } else {
                if (this.playerDataList != null) {
                    playerDataList = AudioPlayer.getInstance().convertProgrammes(this.playerDataList);
                }
            }
        }

        return playerDataList;
    }

    @Override
    protected void initViews() {
        // initViews runs on the first view setup and again after a channel switch or a sub-column
        // load, so each step below must tolerate being repeated.
        initScreenSize();
        // Only pages embedded in a scrolling home screen shift their content down below the
        // overlaid toolbar.
        if(isHomeScroll){
            //如果配置就是滚动的情况
            if(app.configBean.FenceSetting.isScroll){
                if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    // Top padding is 40dp plus the home toolbar height plus the status bar height;
                    // with toolbarMode 0 and the header shown, for example, 40dp of 105px plus 0
                    // plus 75px gives 180px on a 2.625-density screen.
                    tvcast_parent_layout.setPadding(0, DensityUtils.dip2px(context, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight+app.staBarHeight, 0, 0);

                }else {
                    tvcast_parent_layout.setPadding(0, DensityUtils.dip2px(context, 46f)+app.staBarHeight, 0, 0);
                }
            }
        }
        // Rounded background drawn behind whichever date button is selected.
        selectedBackground = DrawableUtils.createRoundDrawable(8, dialogColor, false, 2);
        avloadingprogressbar.setIndicatorColor(dialogColor);

        //主页index
        savedHomeIndex = getCurrentHomeIndex();

        ColorStateList colorStateList = ColorStateList.valueOf(dialogColor);
        // Tinting the indeterminate spinner is done only where DeviceUtils reports support for
        // tint lists.
        if (DeviceUtils.supportsTintList()) {
            loading_bar.setIndeterminateTintList(colorStateList);
            loading_bar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }

        if (DeviceUtils.isImmersiveStatusBar()){
            // With an immersive status bar the back button is pushed down by the status bar height
            // so it stays tappable.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) img_left_back.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight();
            img_left_back.setLayoutParams(layoutParams);
        }

        // The back button appears only in the stand-alone details screen and hands control to the
        // activity's checkConfiguration.
        if (activity instanceof TvCastDetailsActivity) {
            img_left_back.setVisibility(View.VISIBLE);
            img_left_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TvCastDetailsActivity) activity).checkConfiguration();
                }
            });
        }
        // Other audio playback managers are released before this player starts so two streams do
        // not play together.
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        AudioPlayerManager.release(false);

        initTopLayout();
        // liveUrl must be set before initPlayer, because initPlayer ends with playVideo, which
        // plays liveUrl.
        liveUrl = columnBean.getLiveAddress();

        //初始化播放器
        initPlayer(null);
        //初始化音量监听器
        initVolumeController();

        //今天被选中
        selectTodayButton();
        // Tab building also starts the data load, so the pager appears only after this call chain
        // finishes.
        buildChannelTabs();
        if (columnBean != null) {
            // Reports a behavior entry for the column using its ID and name.
            app.commitColumnJiFenBehavior(columnBean.columnID + "", columnBean.columnName);
        }
    }

    private void buildChannelTabs() {
        // Decision order: hidden tabs or an existing channel pick load programmes directly; a
        // supplied child list builds tabs and loads programmes; with no list, a column reporting
        // sub-columns fetches them first and otherwise loads programmes.
        if (showChannelTabs) {
            if (!isChannelSelected) {
                if (childColumns != null) {
                    if (childColumns.size() > 0) {
                        // Clearing first keeps reruns of initViews from adding a second copy of
                        // every tab.
                        channel_group_layout.removeAllViews();
                        for (int i = 0; i < childColumns.size(); i++) {
                            // Only children with a live address get a tab, but addChannelTab still
                            // uses the list index as the tab ID.
                            if (!StringUtils.isEmpty(((ColumnClassifyResponse.ColumnBean) childColumns.get(i)).getLiveAddress())) {
                                addChannelTab(i, ((ColumnClassifyResponse.ColumnBean) childColumns.get(i)).getColumnName(), ((ColumnClassifyResponse.ColumnBean) childColumns.get(i)).getColumnID());
                            }
                        }
                        top_scroll_view.setVisibility(View.VISIBLE);
                        //如果之前选择的频道不是第一个，就要居中显示
                        if (isFirstLayout && childPosition > 0) {
                            isFirstLayout = false;
                            // Widths and positions are known only after layout, so the centering
                            // waits for the global layout pass and removes itself after one run.
                            channel_group_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // 移除监听器，避免多次调用
                                    channel_group_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    int screenWidth = app.screenWidth;
                                    int buttonWidth = 0;
                                    View view = channel_group_layout.getChildAt(childPosition);
                                    if (!StringUtils.isEmpty(((ColumnClassifyResponse.ColumnBean) childColumns.get(childPosition)).getLiveAddress())) {
                                        if (view != null) {
                                            buttonWidth = view.getWidth();
                                            int buttonLeft = view.getLeft();
                                            // Scrolls so the button's center meets the screen's
                                            // center; with a 1080px screen and a 200px button at
                                            // left 900, scrollX is 900 - (540 - 100) = 460.
                                            int scrollX = buttonLeft - (screenWidth / 2 - buttonWidth / 2);
                                            top_scroll_view.smoothScrollTo(scrollX, 0);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        top_scroll_view.setVisibility(View.GONE);
                    }
                    // Programmes are loaded for the current columnBean, which is the child picked
                    // in selectChannel or the original column.
                    loadProgrammeData();
                } else {
                    // With no child list yet, a column reporting sub-columns fetches them;
                    // getSunColumnsX then fills childColumns and reruns initViews.
                    if (columnBean.getHasSubColumn() > 0) {
                        //有子栏目
                        loadSubColumns(parentId);
                    } else {
                        loadProgrammeData();
                    }
                }
            } else {
                // After a channel pick the tabs already exist, so only the programme list for the
                // new column is fetched.
                loadProgrammeData();
            }
        } else {
            // Tabs are disabled, so the scroll row is hidden and the column's own programmes load.
            top_scroll_view.setVisibility(View.GONE);
            loadProgrammeData();
        }
    }

    private void addChannelTab(int index, String columnName, int columnId) {
        RadioButton tv = new RadioButton(context);
        // The view ID equals the index in childColumns, which the click listener uses as the
        // selected position.
        tv.setId(index);
        tv.setTextSize(14);
        int color= getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark: R.color.title_text_color_light);
        tv.setTextColor(color);
        // Checked text uses the theme dialog color; unchecked text returns to the title color
        // picked for dark or light mode.
        tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(dialogColor);
                } else {
                    buttonView.setTextColor(color);
                }
            }
        });
        // Removing the radio button's circle leaves only the text on the selector background.
        tv.setButtonDrawable(null);
        tv.setGravity(Gravity.CENTER);
        tv.setText(columnName);
        int paddingHorizontal = DensityUtils.dip2px(context, 10f);
        int paddingVertical = DensityUtils.dip2px(context, 2f);
        tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        RadioGroup.LayoutParams params = createTabLayoutParams();
        tv.setMinWidth(DensityUtils.dip2px(context, 65f));
        tv.setLayoutParams(params);
        Drawable selector = DrawableUtils.createSelector(theme.themeGray, Color.parseColor("#FFDDDDDD"), 0, context, 4);
        tv.setBackgroundDrawable(selector);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the tab already in use, matched by column ID or by position, does
                // nothing, so the player is not torn down for the same channel.
                if (selectedChildIndex == columnId || childPosition == tv.getId()) {
                    //选中同一个位置，直接return
                    return;
                }
                int screenWidth = app.screenWidth;
                int buttonWidth = 0;
                View view = channel_group_layout.getChildAt(index);
                if (view != null) {
                    buttonWidth = view.getWidth();

                    // 将点击的频道滚动到中间
                    int buttonLeft = view.getLeft();
                    // Same centering formula as the first layout pass, so the clicked tab scrolls
                    // to the middle of the row.
                    int scrollX = buttonLeft - (screenWidth / 2 - buttonWidth / 2);
                    top_scroll_view.smoothScrollTo(scrollX, 0);
                }
                selectedChildIndex = columnId;
                int position = tv.getId();
                selectChannel(position);
            }
        });
        // Pre-checks the tab matching childPosition so a rebuilt row shows the current channel.
        if (tv.getId() == childPosition) {
            tv.setChecked(true);
        }
        channel_group_layout.addView(tv, params);
    }

    private void selectChannel(int index) {
        // The flag must be set before initViews reruns so buildChannelTabs skips rebuilding the
        // tabs and setupDatePager removes the old pages.
        isChannelSelected = true;
        //选择频道
        releasePlayer();
        childPosition = index;
        // From here on every column-based lookup, including the live address and programme
        // request, uses the chosen child.
        columnBean  = (ColumnClassifyResponse.ColumnBean) childColumns.get(index);
        if (activity instanceof TvCastDetailsActivity) {
            ((TvCastDetailsActivity) activity).setColumnTitle(columnBean.getColumnName());
        }
        // After a 200 ms delay the pager returns to today's page and initViews rebuilds the player
        // and reloads the programmes.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(2);
                initViews();
            }
        }, 200);
    }

    private void registerMediaControlReceiver() {
        // Handles two intent shapes: a "type" extra of 11 or 22 seeks back or forward, and a
        // "control_type" of 1 or 2 toggles playback; intents without "type" read -1 and fall to
        // the toggle branch.
        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (playerView == null || !MEDIA_CONTROL.equals(intent.getAction())) {
                    return;
                }
                int controlType = intent.getIntExtra("control_type", 0);
                int value = intent.getIntExtra("type", -1);
                int ic = R.drawable.pip_pause_icon;
                if (value != -1) {
                    long position = playerView.currentPosition;
                    if (value == 11) {
                        //后退15秒
                        long sub = position - 15 * 1000;
                        if (sub < 0) {
                            sub = 0;
                        }
                        playerView.seekTo((int) sub);
                    } else if (value == 22) {
                        //前进15秒
                        playerView.seekTo((int) (position + 15 * 1000));
                    }
                    // After a seek the toggle action is rebuilt with the pause icon.
                    updatePipActions(ic, "pause", 2, 2);
                } else if (controlType == 1 || controlType == 2) {
                    // A completed stream restarts with rePlay; otherwise the call flips between
                    // pause and start.
                    if (playCompleted) {
                        playerView.rePlay();
                    } else if (playerView.isPlaying()) {
                        playerView.pause();
                    } else {
                        playerView.start();
                    }
                    // The icon shows play when the player is now stopped and pause while it runs.
                    updatePipActions(!playerView.isPlaying() ? R.drawable.pip_play_icon : ic, "pause", 2, 2);
                }
            }
        };
        // From Android 13 a receiver must declare whether it is exported; RECEIVER_NOT_EXPORTED
        // accepts only this app's own broadcasts, which covers the PendingIntents built in
        // updatePipActions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mediaControlReceiver, new IntentFilter(MEDIA_CONTROL), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mediaControlReceiver, new IntentFilter(MEDIA_CONTROL));
        }
        //隐藏控制栏
        if (playerView.getmControlView() != null) {
            // Playback controls are hidden because the picture-in-picture window shows only its
            // remote actions.
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        hidePipHint();
    }

    /**
     * 频道选择标签的布局参数，标签高25dp，右间距14dp
     *
     * @return 返回配置好的RadioGroup.LayoutParams对象
     */
    private RadioGroup.LayoutParams createTabLayoutParams() {
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dip2px(context, 25f)
                );
        // The 14dp right margin spaces the tabs out inside the horizontal row.
        params.rightMargin = DensityUtils.dip2px(context, 14f);
        return params;
    }

    private void initScreenSize() {
        // Computed once per fragment; the height adds the navigation bar so the fullscreen ratio
        // covers the whole display, e.g. 2200 plus 140 gives 2340.
        if (screenWidth == 0 || screenHeight == 0) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y + ScreenUtils.getNavigationBarHeight(context);
        }
    }
    private void hidePipHint() {
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            // Hidden after 200 ms, and skipped when the activity is already finishing or
            // destroyed.
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isDestroyed() ||  activity.isFinishing()) return;
                    //隐藏最后的提示文本
                    if (pip_hint != null) pip_hint.setVisibility(View.GONE);
                }
            }, 200);
        }
    }


    
    /**
     * 选中今天日期按钮
     * 包括设置按钮的选中状态、背景和文字颜色
     */
    private void selectTodayButton() {
        // 重置所有日期按钮的状态
        resetDateButtons();
        
        // 设置今天按钮为选中状态
        btn_today.setChecked(true);
        // Today's button gets the same highlight that onPageSelected applies for page 2.
        btn_today.setBackgroundDrawable(selectedBackground);
        btn_today.setTextColor(dialogColor);
    }
    
    /**
     * 重置所有日期按钮的状态
     * 清除背景和文字颜色
     */
    private void resetDateButtons() {
        // 清除所有按钮的背景
        btn_yesterday2.setBackgroundDrawable(null);
        btn_yesterday.setBackgroundDrawable(null);
        btn_today.setBackgroundDrawable(null);
        
        // 设置默认文字颜色
        int defaultTextColor;
        if (app.isDarkMode) {
            defaultTextColor = getResources().getColor(R.color.title_text_color_dark);
        } else {
            // Light mode uses a fixed dark grey instead of the light title color resource.
            defaultTextColor = Color.parseColor("#333333");
        }
        
        btn_yesterday2.setTextColor(defaultTextColor);
        btn_yesterday.setTextColor(defaultTextColor);
        btn_today.setTextColor(defaultTextColor);
    }

    /**
     * 初始化顶部布局
     * 根据栏目信息设置相应的显示样式
     */
    private void initTopLayout() {
        // 根据栏目样式决定是否为非电视栏目
        if (!"电视".equalsIgnoreCase(columnBean.getColumnStyle())){
            // The flag is later passed to setAudioMode and stops onPrepared from showing the video
            // surface.
            isNonTvColumn = true;
        }
        
        // 设置顶部布局为可见
        tv_top_layout.setVisibility(View.VISIBLE);
    }

    private void loadProgrammeData() {
        // The presenter gets this fragment as its view, whose callbacks showLoading,
        // initTvcastProData and showError handle the outcome.
        programmePresenter = new ProgrammePresenter(this.context, this, columnBean.getColumnID(), app);
        programmePresenter.onDestroy();
    }

    private void setupDatePager(ArrayList data) {
        // Today, yesterday and the day before are formatted as yyyy-MM-dd to match each
        // programme's svaTime.
        String currentDateStr = DateUtils.getCurrentDate();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        String yesterdayStr = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        calendar.add(Calendar.DATE, -1);
        String beforeYesterdayStr = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        Logger.debug("tvcast", "当前时间：" + currentDateStr + "-昨天：" + yesterdayStr + "-前天：" + beforeYesterdayStr);

        if (data != null && data.size() > 0) {
            // When several entries share a date the last one wins; a list whose svaTime values are
            // the day before yesterday, yesterday and today gives dateIndexes {0, 1, 2}.
            for (int i = 0; i < data.size(); i++) {
                if (!StringUtils.isEmpty(((TvcastProgrammeBean) data.get(i)).getSvaTime())) {
                    if (((TvcastProgrammeBean) data.get(i)).getSvaTime().equalsIgnoreCase(currentDateStr)) {
                        dateIndexes[2] = i;
                    }
                    if (((TvcastProgrammeBean) data.get(i)).getSvaTime().equalsIgnoreCase(yesterdayStr)) {
                        dateIndexes[1] = i;
                    }

                    if (((TvcastProgrammeBean) programmeList.get(i)).getSvaTime().equalsIgnoreCase(beforeYesterdayStr)) {
                        dateIndexes[0] = i;
                    }
                }
            }
        }

        // Swiping is disabled, so only the date buttons change pages.
        viewpager.setSlide(false);
        // The child fragment manager is read only while the fragment is active, to avoid using it
        // after detachment.
        if (isFragmentActive()) {
            childFragmentManager = getChildFragmentManager();
            if (isChannelSelected) {//切换频道时，移除之前的列表fragment
                if (pageFragments != null && pageFragments.size() > 0) {

                    for (int i = 0; i < pageFragments.size(); i++) {
                        // Each removal is committed and executed at once, so the old pages are
                        // gone before the new adapter is attached.
                        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                        fragmentTransaction.remove((Fragment)pageFragments.get(i));
                        fragmentTransaction.commitAllowingStateLoss();
                        childFragmentManager.executePendingTransactions();
                    }
                }
            }
        }

        if (pageFragments == null) {
            pageFragments = new ArrayList();
        }
        // The list is reused but emptied, so it always holds exactly the three new pages.
        pageFragments.clear();

        viewpager.addOnPageChangeListener(this);

        // Page 0 is the day before yesterday, page 1 yesterday and page 2 today, matching the date
        // buttons in onPageSelected and onViewClicked.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = new TvcastSavListFragment();
            Bundle bundle = new Bundle();
            if (i < dateIndexes.length) {
                bundle.putInt("index", dateIndexes[i]);
            }
            // isToday is true for every page only when today's programme sits at index 0 of the
            // data.
            if (dateIndexes[2] == 0) {
                bundle.putBoolean("isToday", true);
            } else {
                bundle.putBoolean("isToday", false);
            }
            bundle.putString("column_style", columnBean.getColumnStyle());
            bundle.putString("parent_homeposter_bg", columnBean.getHomePoster());
            bundle.putString("parent_homg_bg", columnBean.getLiveBackground());
            bundle.putString("TodayParentLivingUrl", liveUrl);
            // Every page receives the full programme data and picks its own entry through "index".
            bundle.putParcelableArrayList("column", data);
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
        }

        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(childFragmentManager, pageFragments);
        viewpager.setAdapter(tabFragmentAdapter);
        // All three pages stay alive, so switching dates never rebuilds a list.
        viewpager.setOffscreenPageLimit(pageFragments.size());
        // The pager opens on the last page, which is today.
        viewpager.setCurrentItem(pageFragments.size() - 1);

    }

    //具有子栏目的数据
    private void loadSubColumns(int parentID) {
        // The flag keeps the full-screen loading view hidden during this request.
        isLoadingSubColumns = true;
        if (subColumnPresenter == null) {
            subColumnPresenter = new ColumnPresenter(this);
        }
        subColumnPresenter.loadColumns(parentID + "");
    }

    //子栏目数据回调
    @Override
    public void getSunColumnsX(String json) {

        // Null or empty JSON shows the no-programme message, and showError still builds the date
        // pager.
        if (json == null || json.equals("")) {
            showError(getResources().getString(R.string.no_program_data_content));
            return;
        }
        ColumnClassifyResponse result = ColumnClassifyResponse.objectFromData(json);
        if (result == null) return;

        if (result.getColumns() != null && result.getColumns().size() > 0) {
            // 倒序遍历，移除时不会跳过相邻的隐藏栏目
            for (int i = result.getColumns().size() - 1; i >= 0; i--) {
                if (result.getColumns().get(i).getIsHide() != 0) {
                    result.getColumns().remove(i);
                }
            }
        }
        // Both the parent column and a non-empty visible child list are required; otherwise the
        // current column's own programmes load.
        if (result.getColumn() == null || result.getColumns() == null || result.getColumns().size() <= 0) {
            loadProgrammeData();
            return;
        }
        childColumns = new ArrayList<>();
        List<ColumnClassifyResponse.ColumnsBean> bean = result.getColumns();
        // Only visible children with a live address are kept, each converted into a ColumnBean for
        // the tab row.
        for (int i = 0; i < bean.size(); i++) {
            if (!StringUtils.isEmpty(bean.get(i).getLiveAddress())) {
                ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.columnsBean2TvColumnBean(bean.get(i));
                childColumns.add(columnBean);
            }
        }
        // With childColumns now set, rerunning initViews builds the tabs and loads the first
        // channel's programmes on a fresh player.
        releasePlayer();
        initViews();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // All buttons are reset first so exactly one date stays highlighted after any page change.
        resetDateButtons();
        // 选中当前tab
        if (position == 0) {
            btn_yesterday2.setBackgroundDrawable(selectedBackground);
            btn_yesterday2.setTextColor(dialogColor);
        } else if (position == 1) {
            btn_yesterday.setBackgroundDrawable(selectedBackground);
            btn_yesterday.setTextColor(dialogColor);
        } else if (position == 2) {
            btn_today.setBackgroundDrawable(selectedBackground);
            btn_today.setTextColor(dialogColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 播放视频
     *
     * @param updateList 是否重建播放器
     * @param list       播放列表
     * @param videoUrl   视频播放的地址
     * @param titleName  节目的标题
     */
    public void playVideo(boolean updateList, ArrayList list, String videoUrl, String columnPic, String livingPic, String titleName, boolean isWiFi) {

        // The list is stored even when updateList is false, so buildPlayerDataList sees the latest
        // programmes.
        playerDataList = list;
        // The player is rebuilt only when asked and only for columns showing channel tabs.
        if (updateList) {
            if (showChannelTabs) {
                releasePlayer();
                initPlayer(list);
            }
        }
        // The video surface stays hidden until onPrepared shows it, and the control bar title
        // takes the programme name.
        if (playerView != null) {
            if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
                playerView.getPlayerView().setVisibility(View.GONE);
                playerView.getmControlView().hide(ViewAction.HideType.Normal);
                playerView.getmControlView().setTitle(titleName + "", true);
            }

        }
        liveUrl = videoUrl;
        if (tv_top_bg != null) {
            if (context != null) {
                // The cover is reset to the placeholder first, so a slow image load never shows
                // the previous channel's picture.
                tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
            }
        }
        // For "电视" columns the cover and spinner stay up until the first frame arrives.
        if ("电视".equalsIgnoreCase(columnBean.getColumnStyle())) {
            tv_top_layout.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
            // When the theme is not on Wi-Fi a static placeholder is shown; otherwise the cover is
            // livingPic for isWiFi true and columnPic for false.
            if (!theme.isWiFi && tv_top_bg != null && context != null) {
                tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
            } else {
                // coverUrl is kept because the share dialog uses it as the shared image.
                coverUrl = isWiFi ? livingPic : columnPic;

                if (context != null && !isDetached()) {
                    // The loaded image is applied only if the view and context still exist when
                    // Glide finishes.
                    Glide.with(context).load(coverUrl).priority(Priority.IMMEDIATE).placeholder(R.drawable.holder_big_169).dontAnimate().into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            if (tv_top_bg != null) {
                                if (context != null) {
                                    tv_top_bg.setImageDrawable((Drawable) resource);
                                }
                            }
                        }
                    });
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.setGray(tv_top_bg);
                    }
                }
            }
        } else {
            // Non-TV columns use the cast_center_bg picture as both placeholder and error image.
            if (!theme.isWiFi && tv_top_bg != null && context != null) {
                tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.cast_center_bg));
            } else {
                if (context != null && !isDetached()) {
                    Glide.with(context).load(isWiFi ? livingPic : columnPic).priority(Priority.IMMEDIATE).placeholder(R.drawable.cast_center_bg)
                            .error(R.drawable.cast_center_bg).dontAnimate().into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            if (tv_top_bg != null && context != null) {
                                tv_top_bg.setImageDrawable((Drawable) resource);
                            }
                        }
                    });
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.setGray(tv_top_bg);
                    }
                }
            }
            if(playerView!=null){
                // 设置封面图
                playerView.setCoverUri(StringUtils.isEmpty(livingPic)?"":livingPic);
            }

        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(liveUrl);
        hideErrorLayout = isWiFi;
        if (playerView != null) {
            // The network timeout is 30000 ms with up to 5 retries, and the user agent matches the
            // app's web views.
            PlayerConfig config = playerView.getPlayerConfig();
            //网络超时时间
            config.mNetworkTimeout = 30000;
            //最大重试次数
            config.mNetworkRetryCount = 5;
            config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(config);

            urlSource.setTitle(titleName);
            playerView.setUrlSource(urlSource, isWiFi);
        }
        // Posts a NotifyHolder event with true and an empty message after every playback request.
        EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));
    }


    @Override
    public void showLoading() {
        // During a channel switch or sub-column fetch the existing screen stays visible instead of
        // the full loading view.
        if (!isChannelSelected && !isLoadingSubColumns) {
            loading_layout.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    private void initVolumeController() {
        // Volume keys then adjust the media stream that the player uses.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Created and registered once; onDestroy unregisters it.
        if (volumeController == null) {
            volumeController = new VolumeMonitor(context);
            volumeController.registerReceiver();
            volumeController.setListener(new VolumeMonitor.OnVolumeChangedListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    Logger.debug("tvcast", "volume change : " + volume);
                    if (playerView != null && playerView.getmControlView() != null) {
                        // The control bar's mute state follows the system volume, muted exactly at
                        // 0.
                        playerView.getmControlView().setMute(volume == 0);
                    }
                }
            });
        }
    }

    public void updateListSelection(int selectdIndex) {
        // pageFragments must already exist, so this must run after setupDatePager.
        selectedIndex = selectdIndex;

        for (int i = 0; i < pageFragments.size(); i++) {
            if (pageFragments.get(i) != null && pageFragments.get(i) instanceof TvcastSavListFragment) {
                TvcastSavListFragment tvcastSavListFragment = (TvcastSavListFragment) pageFragments.get(i);
                //传递点击的位置，就可以在列表中作选择状态
                ProgrammeListAdapter adapter = tvcastSavListFragment.getAdapter();
                if (adapter != null) {
                    // Every page marks the clicked item, and the second argument is true only for
                    // the page currently on screen.
                    adapter.setChecked(selectdIndex, i == viewpager.getCurrentItem());
                }
            }
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // While keepPlayerOnDestroy is true the player survives this call; otherwise it is
        // destroyed, removed and nulled so initPlayer builds a new one.
        if (playerView != null && !keepPlayerOnDestroy) {
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }

    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);

        view_error_tv.setText(message);
        // The date pager is still built from null data, so the three pages exist with the current
        // dateIndexes.
        setupDatePager(null);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void initTvcastProData(ArrayList data) {
        // A successful load hides the error layout before the pages are built.
        layout_error.setVisibility(View.GONE);
        programmeList = data;
        setupDatePager(data);
    }

    @Override
    public void initTvcastListData(List data, int selectdIndex) {

    }

    @Override
    protected void loadData() {
    }
    @Override
    protected void onVisible() {
        // In picture-in-picture mode the player is left alone because that window controls
        // playback.
        if (!((BaseActivity) activity).isPIP()) {
            updatePlayerVisibility(false);
        }
    }

    @Override
    protected void onInvisible() {
        // Going out of view hides the player everywhere except the stand-alone details screen.
        if (!(activity instanceof TvCastDetailsActivity)) {
            updatePlayerVisibility(true);
        }
        if (isHomeScroll && toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            // When hidden in a scrolling home screen, the padding is 46dp plus the status bar if
            // the page is zoomed and 88dp plus the status bar otherwise.
            if(ReaderApplication.getInstace().isZoom){
                tvcast_parent_layout.setPadding(0, DensityUtils.dip2px(context, 46f)+app.staBarHeight, 0, 0);
            } else{
                tvcast_parent_layout.setPadding(0, DensityUtils.dip2px(context, 88f)+app.staBarHeight, 0, 0);
            }
        }
    }

    public void updatePlayerVisibility(boolean setShow) {
        if (playerView != null) {
            // true means the page went out of view and false means it came into view.
            if (setShow) {
                // In the details screen outside picture-in-picture the player is only paused; in
                // every other hidden case it is released.
                if (!app.isInPictureInPictureMode && activity instanceof TvCastDetailsActivity && getPlayerView() != null) {
                    getPlayerView().pause();
                } else {
                    releasePlayer();
                }
            } else {
                if ((getActivity() instanceof HomeActivity) || (getActivity() instanceof HomeActivityNew)) {
                    NewsViewPagerFragment parentFragment = null;
                    if (activity instanceof HomeActivity) {
                        parentFragment = ((HomeActivity) getActivity()).getCurrentNewsViewPagerFragment();
                    } else if (activity instanceof HomeActivityNew) {
                        parentFragment = ((HomeActivityNew) getActivity()).getCurrentNewsViewPagerFragment();
                    }
                    if (parentFragment != null) {
                        if (parentFragment != null) {
                            // On a home screen the player resumes only if this page is the host
                            // pager's current page, and stops otherwise.
                            if (parentFragment.getCurrentPosition() == currentViewpagerIndex) {
                                playerView.onResume();
                            } else {
                                playerView.onStop();
                            }
                        }
                    } else {
                        //当前底部导航还是进入时的位置才播放
                        int currentHomeIndex = getCurrentHomeIndex();
                        // Without a host pager, playback resumes only when the bottom tab still
                        // matches the one seen in initViews.
                        if (savedHomeIndex == currentHomeIndex) {
                            playerView.onResume();
                        }
                    }


                } else if (getActivity() instanceof TvCastDetailsActivity) {
                    playerView.onResume();
                }

            }

            Logger.debug("tvcast", "状态：" + (playerView != null ? playerView.getPlayerState() : "已销毁"));
            //播放器状态为-1或1（还在初始化）时，只能销毁
            if ((playerView != null && playerView.getPlayerState() == -1) || (playerView != null && playerView.getPlayerState() == 1)) {
                Logger.debug("tvcast", "暂停的时候，正在初始化，只能销毁");
                releasePlayer();
            }
        } else {
            // With no player, coming into view creates one, while going out of view needs nothing.
            if (!setShow) {
                initPlayer(null);
            }
        }
        if (setShow) {
            // Subclasses hear about every hide even when no player existed.
            onPlayerHidden();
        }
    }

    /**
     * 播放器隐藏后的处理，子类可以重写
     */
    public void onPlayerHidden() {
    }

    public void startPlaybackIfNeeded() {
        // Resumes only a player that is not already playing, so a running stream is not restarted.
        if (playerView != null && !playerView.isPlaying()) {
            playerView.onResume();
        }
        // A blank column keeps later column reads from failing when no column was set.
        if (columnBean == null) {
            columnBean = new ColumnClassifyResponse.ColumnBean();
        }
        onPlaybackStart();

    }

    /**
     * 开始播放时的处理，子类可以重写
     */
    public void onPlaybackStart() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to fullscreen and portrait restores it.
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    //横屏时全屏显示播放器，竖屏时恢复
    private void applyFullScreen(boolean fullscreen) {

        // In picture-in-picture mode the layout is left as is so the small window is not resized.
        if (((BaseActivity) activity).isPIP()) {
            return;
        }

        // HomeActivityNew handles its bars itself in fullScreenHideShowViews, so system bars are
        // toggled here only for other hosts.
        if (!(activity instanceof HomeActivityNew)) {
            CommonUtils.showSystemBars(activity, !fullscreen);
        }
        if (playerView != null) {

            if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
                ((HomeActivity) getActivity()).setTabViewVisible(!fullscreen);
            } else if (getActivity() != null && (getActivity() instanceof HomeActivityNew)) {
                ((HomeActivityNew) getActivity()).fullScreenHideShowViews(fullscreen, fragmentIndex, currentIndex6);
            }
            date_layout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            date_bottom_splite.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            viewpager.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            // Fullscreen uses a black background; otherwise the card color follows dark mode.
            tvcast_parent_layout.setBackgroundColor(fullscreen ? Color.BLACK : app.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);


            if (fullscreen) {
                if (activity instanceof TvCastDetailsActivity) {
                    img_left_back.setVisibility(View.GONE);
                }
                if(showChannelTabs && top_scroll_view.getVisibility() == View.VISIBLE){
                    top_scroll_view.setVisibility(View.GONE);
                }
                // The ratio is screen height over width, e.g. 2340 / 1080 ≈ 2.17, so the frame
                // fills the display.
                float ratio = ((float) screenHeight / (float) screenWidth);
                ratio_framelayout.setRatioAndHeight(ratio, DensityUtils.px2dip(getActivity(), screenHeight));
                // 全屏时禁止外层滑动
                if (activity instanceof HomeActivity) {
                    // The outer news pager is locked in fullscreen so horizontal swipes go to the
                    // player.
                    if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null)
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setPagerSlide(false);
                } else if (activity instanceof HomeActivityNew) {
                    if (((HomeActivityNew) activity).getCurrentNewsViewPagerFragment() != null)
                        ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment().setPagerSlide(false);
                }
            } else {
                // The tab row comes back only for columns that actually have children.
                if(showChannelTabs && top_scroll_view.getVisibility() == View.GONE){
                    if(childColumns != null && childColumns.size()>0){
                        top_scroll_view.setVisibility(View.VISIBLE);
                    }
                }
                if (activity instanceof TvCastDetailsActivity) {
                    img_left_back.setVisibility(View.VISIBLE);
                }
                //竖屏固定16:9
                ratio_framelayout.setRatioAndHeight(1.778f, DensityUtils.px2dip(getActivity(), screenWidth));
                // The player returns to small mode after the frame is resized for portrait.
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
                if (activity instanceof HomeActivity) {
                    if (((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null)
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setPagerSlide(true);
                } else if (activity instanceof HomeActivityNew) {
                    if (((HomeActivityNew) activity).getCurrentNewsViewPagerFragment() != null)
                        ((HomeActivityNew) activity).getCurrentNewsViewPagerFragment().setPagerSlide(true);
                }
            }
            // The player relayouts for the new frame size in both directions.
            playerView.updateLayout();
        }
    }

    private void exitPictureInPicture() {
        // The receiver is dropped at once; the control bar is handled 200 ms later, after the
        // window has resized.
        unregisterMediaControlReceiver();
        final Window window = activity.getWindow();
        window.getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControlView(false);
            }
        }, 200);
    }

    private void hideControlView(boolean isPIP) {
        // Acts only when the flag is true and the player and its control view exist.
        if (isPIP && playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
    }

    private void unregisterMediaControlReceiver() {
        // Nulling after unregistering lets onStop and exitPictureInPicture both call this without
        // unregistering twice, which would throw.
        if (mediaControlReceiver != null) {
            activity.unregisterReceiver(mediaControlReceiver);
            mediaControlReceiver = null;
        }
    }

    private void updatePipActions(int iconRes, String title, int controlType, int value) {
        if (DeviceUtils.isPipSupported()) {
            // Builds one to three actions: back 15 s, play/pause, and forward 15 s; the seek
            // buttons appear only for on-demand streams with a positive duration.
            ArrayList<RemoteAction> actions = new ArrayList<>();
            //点播才有前进后退
            if (!playerView.isLive && playerView.getDuration() > 0) {
                //后退按钮,减少15秒
                Intent intentRetreat = new Intent(MEDIA_CONTROL).putExtra("type", 11);
                // From Android 12 a PendingIntent must state mutability; each action uses its own
                // request code because extras alone do not make PendingIntents distinct.
                PendingIntent pendingRetreat = PendingIntent.getBroadcast(activity, 111, intentRetreat, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteAction buttonRetreat = PipActionFactory.createRemoteAction(Icon.createWithResource(activity, R.drawable.pip_left_icon), "retreat", "后退", pendingRetreat);
                actions.add(buttonRetreat);
            }

            //播放或暂停
            Intent intentMediaControl = new Intent(MEDIA_CONTROL).putExtra("control_type", controlType);
            PendingIntent mediaControlPendingIntent = PendingIntent.getBroadcast(activity, value, intentMediaControl, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteAction mediaControlButton = PipActionFactory.createRemoteAction(Icon.createWithResource(activity, iconRes), title, title, mediaControlPendingIntent);
            actions.add(mediaControlButton);

            if (!playerView.isLive && playerView.getDuration() > 0) {
                //前进按钮,增加15秒
                Intent intentForward = new Intent(MEDIA_CONTROL).putExtra("type", 22);
                PendingIntent pendingForward = PendingIntent.getBroadcast(activity, 222, intentForward, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
                RemoteAction buttonForward = PipActionFactory.createRemoteAction(Icon.createWithResource(activity, R.drawable.pip_right_icon), "forward", "前进", pendingForward);
                actions.add(buttonForward);
            }

            // Relies on pipParamsBuilder having been created by enterPictureInPicture.
            pipParamsBuilder.setActions(actions);
            activity.setPictureInPictureParams(pipParamsBuilder.build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Shared flag that updatePlayerVisibility reads before deciding to pause or release.
        app.isInPictureInPictureMode = isInPictureInPictureMode;
        hidePipHint();
        if (isInPictureInPictureMode) {
            // Entering registers the media receiver, and leaving unregisters it.
            registerMediaControlReceiver();
        } else {
            exitPictureInPicture();
        }
    }


    private void enterPictureInPicture() {
        if (DeviceUtils.isPipSupported()) {
            // Without a player there is nothing to shrink, so the call does nothing.
            if (playerView == null) return;

            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int orientation = getResources().getConfiguration().orientation;
                    // If still in landscape after 150 ms, the activity is forced back to portrait
                    // and the hint is not shown.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return;
                    }
                    //显示最后的提示文本
                    if (pip_hint != null) pip_hint.setVisibility(View.VISIBLE);
                }
            }, 150);

            pipParamsBuilder = PipBuilderFactory.newBuilder();
            int width = playerView.getPlayer().getVideoWidth();
            int height = playerView.getPlayer().getVideoHeight();
            // The aspect ratio uses the video size minus 8 on each side; 1920x1080 becomes
            // 1912x1072, a ratio of about 1.78.
            width -= 8;
            height -= 8;
            ratio_framelayout.setRatioCusCode(((float) width / (float) height));

            Rational ration = new Rational(width, height);
            Logger.debug("PictureInPicture", "minimize=========width: " + width + "    height:" + height);
            pipParamsBuilder.setAspectRatio(ration).build();
            activity.enterPictureInPictureMode(pipParamsBuilder.build());
            // Marks the player as in picture-in-picture before the remote actions are built.
            playerView.inPictureInPicture = true;

            // The first action set shows play when the player is paused and pause while it runs.
            updatePipActions(!playerView.isPlaying() ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon, "pause", 2, 2);
            hideControlView(true);
        }
    }

    private void initPlayer(ArrayList playerDataList) {
        // Returns without a player when the fragment is detached, not added or the activity is
        // destroyed.
        if (isDetached() || !isAdded() || activity.isDestroyed()) return;


        // An existing player is reused; a new one is added to player_layout with screen-on, disk
        // caching and aspect-fit scaling.
        if (playerView == null) {
            playerView = new AliyunVodPlayerView(context, activity, dialogColor, theme.themeGray == 1, "");
            player_layout.removeAllViews();
            player_layout.addView(playerView);
            playerView.setKeepScreenOn(true);
            playerView.setCacheConfig(true, DeviceUtils.getCacheDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache", 3600, 300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }

        playerView.getmControlView().setGestureEnabled(true);
        // Non-TV columns play in audio mode.
        playerView.setAudioMode(isNonTvColumn);

        // The picture-in-picture button and TV flag are set only in the stand-alone details
        // screen.
        if (activity instanceof TvCastDetailsActivity) {
            playerView.controlView.isTvColumn = columnBean != null && "电视".equals(columnBean.columnStyle);
            playerView.isHomeMode = false;
            playerView.setOnPIPClickListener(new ControlView.OnPIPClickListener() {
                @Override
                public void onPIPClick() {
                    enterPictureInPicture();
                }
            });
        }
        // Sharing is offered only when the column's tvAllowShare is "1".
        if (columnBean != null && "1".equals(columnBean.tvAllowShare)) {
            playerView.getmControlView().setShowRightMoreBtn(true);
            playerView.getmControlView().setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                @Override
                public void onShowMoreClick() {
                    //分享
                    String shareUrl = "https://h5.newsportal.example/api/";
                    // The share link drops the api/ segment from the base address and appends
                    // svaDetail/, the column ID and _site.html.
                    shareUrl = shareUrl.replace("api/", "");
                    shareUrl = shareUrl + "svaDetail/" + columnBean.columnID + "_site.html";
                    String shareColuminID = columnBean.columnID + "";
                    String sharePosterId = columnBean.columnID + "";

                    NewShareAlertDialogRecyclerview newShareDialogRecyclerview = new NewShareAlertDialogRecyclerview(
                            context,
                            columnBean.getColumnName(),
                            columnBean.columnID,
                            columnBean.columnName,
                            columnBean.keyword,
                            "0",
                            "0",
                            coverUrl,
                            shareUrl,
                            shareColuminID,
                            sharePosterId,
                            null,
                            null);


                    newShareDialogRecyclerview.showShareDialog(activity, false, 3);
                    newShareDialogRecyclerview.setTargetType("2");
                    newShareDialogRecyclerview.removePosterItem();
                    newShareDialogRecyclerview.showDialog();
                }
            });
        }
        //设置自动播放
        playerView.setAutoPlay(true);
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playCompleted = true;
            }
        });

        //设置准备回调
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.debug("tvcast", "===onPrepared==");
                // The video surface is shown on prepare only for TV columns; audio columns keep
                // their cover.
                if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE && !isNonTvColumn) {
                    playerView.getPlayerView().setVisibility(View.VISIBLE);
                }
                // Counts as moved when a direct host pager shows another page; when nested in
                // TvCastParentFragment inside a host pager, when the home tab changed or that
                // pager moved; and in other home screens, when the home tab changed.
                boolean hasMoved = false;
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    hasMoved = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != currentViewpagerIndex;
                }
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (savedHomeIndex != getCurrentHomeIndex()) {
                            hasMoved = true;
                        } else {
                            hasMoved = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition() != currentViewpagerIndex;
                        }
                    } else {
                        if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                            int currentHomeIndex = getCurrentHomeIndex();
                            if (savedHomeIndex != currentHomeIndex) {
                                hasMoved = true;
                            }
                        }
                    }
                }
                // 页面可见且没有切走时才播放，否则隐藏播放器
                if (getUserVisibleHint() && !hasMoved) {
                    startPlaybackIfNeeded();
                } else {
                    updatePlayerVisibility(true);
                }

                // In picture-in-picture the window is refreshed for the new source, and the
                // receiver is removed before re-registering so it is never registered twice.
                if (((BaseActivity) activity).isPIP()) {
                    enterPictureInPicture();
                    unregisterMediaControlReceiver();
                    registerMediaControlReceiver();
                    updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });

        //设置首帧加载回调
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The first frame clears the completion flag and removes the cover and spinner.
                playCompleted = false;

                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
                if (loading_bar != null) {
                    loading_bar.setVisibility(View.GONE);
                }

                // Same moved-away check as onPrepared, so a stream that starts rendering on a page
                // no longer in view is hidden at once.
                boolean hidden = false;

                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    hidden = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != currentViewpagerIndex;
                }
                if (getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (savedHomeIndex != getCurrentHomeIndex()) {
                            hidden = true;
                        } else {
                            hidden = ((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition() != currentViewpagerIndex;
                        }
                    } else {
                        if (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew) {
                            int currentHomeIndex = getCurrentHomeIndex();
                            if (savedHomeIndex != currentHomeIndex) {
                                hidden = true;
                            }
                        }
                    }
                }
                // 页面不可见或已经切走时，隐藏播放器
                if (!getUserVisibleHint() || hidden) {
                    updatePlayerVisibility(true);
                }
            }
        });

        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playCompleted = true;
                playerView.handleCompletion();
            }
        });

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On an error the cover returns and the spinner stops, unless hideErrorLayout
                // keeps the cover hidden.
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.VISIBLE);
                    loading_bar.setVisibility(View.GONE);
                    if (hideErrorLayout) {
                        tv_top_layout.setVisibility(View.GONE);
                    }
                }
                Logger.debug("tvcast", tv_top_layout.getVisibility() + "===" + errorInfo.getMsg() + "----code:" + errorInfo.getCode());
            }
        });

        // 改变系统亮度
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int value) {
                // Brightness applies to the activity window and is also reported to the player.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(value);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(value);
                }
            }
        });

        // 音量控制器
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                // Converts a 0-100 volume to the player's 0-1 range, so 50 becomes 0.5.
                playerView.setCurrentVolume(volume / 100);
            }
        });

        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.ShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                // When the network alert shows or hides, the cover and spinner are removed so they
                // do not cover it.
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                    loading_bar.setVisibility(View.GONE);
                }
            }
        });

        // Passing updateList false keeps playVideo from rebuilding the player and calling back
        // into this method; homePoster serves as the column picture and liveBackground as the live
        // picture.
        playVideo(false, playerDataList, liveUrl, columnBean.getHomePoster(), columnBean.getLiveBackground(), columnBean.getColumnName(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            if ((getActivity() instanceof HomeActivity) || (getActivity() instanceof HomeActivityNew)) {
                // Nested in TvCastParentFragment inside a host pager, playback follows that
                // pager's current page, checked only while the home tab matches.
                if (getParentFragment() instanceof TvCastParentFragment) {
                    if (getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment) {
                        if (savedHomeIndex == getCurrentHomeIndex()) {
                            if (((NewsViewPagerFragment) getParentFragment().getParentFragment()).getCurrentPosition() == currentViewpagerIndex) {
                                playerView.onResume();
                            } else {
                                playerView.onStop();
                            }
                        }
                    } else if (savedHomeIndex == getCurrentHomeIndex() && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                        playerView.onResume();
                    }
                } else if (getParentFragment() instanceof NewsViewPagerFragment) {
                    if (savedHomeIndex == getCurrentHomeIndex()) {
                        if (((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() == currentViewpagerIndex) {
                            playerView.onResume();
                        } else {
                            playerView.onStop();
                        }
                    }
                } else {
                    //当前底部导航还是进入时的位置才播放
                    int currentHomeIndex = getCurrentHomeIndex();
                    if (savedHomeIndex == currentHomeIndex) {
                        playerView.onResume();
                    }
                }
            } else if (getActivity() instanceof TvCastDetailsActivity) {
                playerView.onResume();
            }
        } else {
            // With no player, one is created only when the parent, or the grandparent if present,
            // is the current fragment; a page with no parent creates it directly.
            if (getParentFragment() != null) {
                if (getParentFragment().getParentFragment() != null) {
                    //可见的fragment才初始化播放器
                    if (isCurrentFragment(getParentFragment().getParentFragment())) {
                        initPlayer(null);
                    }
                } else {
                    if (isCurrentFragment(getParentFragment())) {
                        initPlayer(null);
                    }
                }
            } else {
                initPlayer(null);

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always drops the receiver; in picture-in-picture it also finishes the activity,
        // so closing the small window ends the screen.
        unregisterMediaControlReceiver();
        if (((BaseActivity) activity).isPIP()) {
            activity.finish();
        }
    }


    @Override
    public void onDestroyView() {
        // Released before super so player_layout is still bound when its views are removed.
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Subclasses get the hidden hook once more on destroy.
        onPlayerHidden();
        
        // 注销音量监听
        if (volumeController != null) {
            volumeController.unregisterReceiver();
        }
        
        if (programmePresenter != null) {
            // Pending programme requests are cancelled so no callback reaches a destroyed
            // fragment.
            programmePresenter.cancelRequests();
        }
    }

    /**
     * Action shared by the receiver's filter and every PendingIntent from updatePlayerVisibility's
     * picture-in-picture actions.
     */
    public static final String MEDIA_CONTROL = "media_control";

    public TvCastDetailsFragment() {

    }


    public TvCastDetailsFragment(Toolbar toolbar, LinearLayout tabLayout, View headerView, LinearLayout headerLayout, View bottomView, int mode,View extraView) {
        // Home-screen views are stored only when a toolbar is given; with none, toolbar stays null
        // and the padding branches in initViews and onInvisible do not apply.
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.tabLayout = tabLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.bottomView = bottomView;
            this.toolbarMode = mode;
            this.extraView = extraView;
        }
    }


    @OnClick({R.id.btn_yesterday2, R.id.btn_yesterday, R.id.btn_today, R.id.img_left_back})
    public void onViewClicked(View view) {
        // The back button has no case here; its behavior comes from the listener set in initViews.
        switch (view.getId()) {
            case R.id.btn_yesterday2://前天
                viewpager.setCurrentItem(0);
                break;
            case R.id.btn_yesterday://昨天
                viewpager.setCurrentItem(1);
                break;
            case R.id.btn_today://今天
                viewpager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The stored hint is what getUserVisibleHint returns in the player's prepare and
        // first-frame callbacks.
        super.setUserVisibleHint(isVisibleToUser);
    }

}

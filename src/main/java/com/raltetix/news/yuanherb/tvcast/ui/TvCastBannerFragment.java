/*
 * Plays a column's live TV or radio channels and lists recommendations for them underneath.
 * readArguments picks a mode from the column style. initViews or onVisible then asks
 * ColumnPresenter for the sub-columns, and getSunColumnsX builds one of two layouts: a
 * GraceViewPager of player pages with a channel strip (mode 0), or a centred horizontal audio
 * carousel (mode 1). It then requests the programme list, answered in initTvcastListData, and the
 * recommendation sub-lists, answered in showSubList. Playback goes through the AudioPlayer
 * singleton, while originIndex, currentAudioIndex and the menu-choice fields (isLiveSwitched,
 * liveAddressOverride, pendingPlayList) carry the selection between the carousel, the menu event
 * and the player callbacks. Visibility changes, tab events and EventBus messages pause or restart
 * playback.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LivingListItemDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.ZennoTiaActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.tvcast.adapter.GlobalArticleRecListAdapter;
import com.raltetix.news.yuanherb.tvcast.adapter.SingleColumnRecListAdapter;
import com.raltetix.news.yuanherb.tvcast.adapter.TvChannelListAdapter;
import com.raltetix.news.yuanherb.tvcast.bean.GetSubListBean;
import com.raltetix.news.yuanherb.tvcast.bean.TvcastProgrammeBean;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.CenterZoomLayoutManager;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.lancewu.graceviewpager.GraceViewPager;
import com.lancewu.graceviewpager.b_2;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback2.SunColumnsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.auth.OneKeyLoginHelper2;

import app.player.PlayerListener;
import app.player.PlayerListenerHub;
import app.layout.util.AudioPlayer;
import app.layout.util.MinFinder;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.account2.UserAccountManager;
import app.crypto.ColumnPresenter;
import logging.Logger;
import logging.GrayscaleUtils;
import tvcast.ColumnAdapter;
import transformer.ScalePageTransformer;
import tvcast.presenter.ProgrammePresenter;
import tvcast.presenter.SubListPresenter;
import tvview.SubListView;
import newslist.NewsListView;

/**
 * Serves as the callback target for the column, sub-list and news-list presenters. In audio mode
 * it also registers with PlayerListenerHub, so that player steps such as playNext and playLast
 * move the carousel.
 */
public class TvCastBannerFragment extends AppBaseFragment implements SubListView, SunColumnsView, NewsListView, PlayerListener {

    /**
     * Deserialized from the "column" argument. It stays null when that key is absent, and then
     * startPlayer returns early and initViews skips the access check.
     */
    private NewColumn column;

    /**
     * Home tab index read from the arguments, -1 by default. isCurrentHomeTab compares it with
     * HomeActivityNew.currentIndex.
     */
    private int currentIndexActivity;
    /**
     * Stays -1 when no column argument was given. loadTvcastData refuses only the value 0.
     */
    private int columnId = -1;

    /**
     * The player page layout that last received the player view. onConfigurationChanged moves the
     * player between it and full_video_layout, and does nothing while this is null.
     */
    private RelativeLayout fullScreenContainer;

    /**
     * Sub-columns from the server, shared by the pager adapter, the channel strip adapter and the
     * audio carousel adapter, so originIndex and the carousel positions index into this one list.
     * In audio mode it also carries paddingItems placeholder entries at each end.
     */
    private ArrayList columns = new ArrayList();

    @BindView(R.id.viewpager)
    GraceViewPager viewpager;
    @BindView(R.id.audio_recyclerview)
    RecyclerView audio_recyclerview;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.full_video_layout)
    RelativeLayout full_video_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.playing_list_name)
    TextView playing_list_name;
    @BindView(R.id.playing_name)
    TextView playing_name;

    @BindView(R.id.audio_playing_list_name)
    TextView audio_playing_list_name;
    @BindView(R.id.audio_playing_name)
    TextView audio_playing_name;

    @BindView(R.id.right_menu_tv)
    TextView right_menu_tv;

    @BindView(R.id.audio_right_menu_tv)
    TextView audio_right_menu_tv;

    @BindView(R.id.audio_bg)
    ImageView audio_bg;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The view rotated by rotateIconForward and rotateIconBack to show the paused or playing
     * state.
     */
    @BindView(R.id.test_layout)
    LinearLayout test_layout;
    @BindView(R.id.top_tv_parent_layout)
    LinearLayout top_tv_parent_layout;
    @BindView(R.id.audio_parent_layout)
    View audio_parent_layout;
    /**
     * Adapter for the channel strip under the TV pager. olderVersionSwitch discards and rebuilds
     * it.
     */
    private TvChannelListAdapter channelListAdapter;

    @BindView(R.id.tv_list_recyclerview)
    RecyclerView tv_list_recyclerview;

    /**
     * Created only in TV mode (audioMode 0). Callers outside the TV-only listeners check it for
     * null before calling o().
     */
    private PlayerPagerAdapter pagerAdapter;
    private int currentIndexFragment;
    @BindView(R.id.child_layout)
    LinearLayout child_layout;
    /**
     * Date sent with an uncached programme-list request, formatted yyyy-MM-dd when the request is
     * made.
     */
    private String currentDate;
    /**
     * Set by listenerTvChannelUpdate when a programme is chosen from the menu. The next
     * centerAudioItem or bound player page then plays liveAddressOverride instead of the column's
     * own live address. centerAudioItem, onPageSlideOffset and channel clicks reset it to false.
     */
    private boolean isLiveSwitched;
    private String liveAddressOverride;
    /**
     * Programme items carried by the menu event. In audio mode centerAudioItem converts them into
     * the player's play list.
     */
    private ArrayList pendingPlayList;
    /**
     * Position in pendingPlayList that centerAudioItem copies into AudioPlayer.currentIndex.
     */
    private int playingMenuIndex;

    private boolean hasCurrentProgramme;
    /**
     * Page index taken from onPageScrolled while the offset is non-zero, or set directly by a
     * channel click.
     */
    private int currentPage;
    /**
     * True from a channel-strip click until the pager reports the idle scroll state. While it is
     * true, onPageSlideOffset ignores the programmatic scroll.
     */
    private boolean isPageScrolling = false;
    /**
     * Date of the chosen menu programme, passed to the menu dialog. The empty string means no
     * choice is pending.
     */
    private String currentProgrammeDate = "";
    /*
     * 电视台节目菜单ID
     * */
    private int currentMenuId = 0;
    /**
     * Created only after the audio carousel's first layout. The player callbacks use a null value
     * here to skip TV mode and an audio carousel that is not yet ready.
     */
    private ColumnAdapter audioColumnAdapter;

    /**
     * Replaced with a new presenter on each uncached programme-list request.
     */
    private ProgrammePresenter programmePresenter;
    SubListPresenter listPresenter;

    /**
     * Created lazily on the first loadTvcastData and reused after that.
     */
    private ColumnPresenter tvcastPresenter;

    /*
     * 自动选中最接近当前时间的节目菜单
     * */
    private boolean autoCheckToCurrentTimeMenu = true;

    /**
     * Number of placeholder entries at each end of columns, which lets the first and last real
     * channels reach the centre. It stays 0 until the carousel's first layout computes it.
     */
    private int paddingItems = 0;
    private List pendingItems = new ArrayList();
    /**
     * Half the carousel width in pixels. An item counts as centred when its horizontal midpoint
     * reaches this x.
     */
    private int centerOffset;
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Column ID of the channel now bound or centred. listenerTvChannelUpdate drops menu events for
     * any other column.
     */
    private int selectedColumnId = -1;
    /**
     * Scratch list of (position, distance from centre) pairs, rebuilt each time a touch-driven
     * scroll stops.
     */
    private List nearestCandidates = new ArrayList();
    /**
     * Carousel position, placeholders included, that was last centred or tapped. Tapping that same
     * position again toggles pause instead of switching channel.
     */
    private int currentAudioIndex = 0;

    /**
     * 0 selects the TV pager layout and 1 the audio carousel. It is fixed once in readArguments.
     */
    private int audioMode = 0;
    /**
     * Sets the window of positions measured after a scroll, from center-1 up to
     * center+prefetchOffset-1. With 2 that is three positions.
     */
    private int prefetchOffset = 2;
    /**
     * Counts delayed retries while the target carousel item has no view yet. It resets to 0 once
     * the view is found.
     */
    private int retryCount = 0;

    /**
     * Together with isIconRotated this is a guard: each rotation runs only from the opposite
     * state, and the two flags always flip together.
     */
    private boolean isIconExpanded = true;
    private boolean isIconRotated = false;
    /**
     * Index into columns of the selected channel: the pager page in TV mode, or the clamped
     * carousel position in audio mode. The menu button, bindPlayerView and tab switches read it.
     */
    int originIndex = 0;
    /**
     * Set by any touch on the carousel. It lets the idle handler snap only after user scrolls, and
     * not after its own smoothScrollBy.
     */
    private boolean isUserScrolling;
    /**
     * Kept so that olderVersionSwitch can redraw the sections without a new request.
     */
    private List subLists = new ArrayList();
    /**
     * Programme lists keyed by column ID. Each column's list is fetched once, and later selections
     * reuse the cached list.
     */
    private HashMap programmeCache = new HashMap();
    /**
     * Screen height minus the menu button's on-screen top, measured once and passed to the menu
     * dialog.
     */
    private int dialogHeight;
    /**
     * Pixel offset from the previous onPageScrolled call, used to tell the swipe direction. It is
     * -1 before the first callback.
     */
    private int lastPageOffset = -1;
    /**
     * canSwitchBack and canSwitchForward latch the 0.4 and 0.6 thresholds in onPageSlideOffset, so
     * each fires once per crossing.
     */
    private boolean canSwitchBack = true;
    boolean isHomeScroll;
    private boolean canSwitchForward = false;

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_banner_fragment_layout;
    }

    /**
     * Sets nothing when the "column" key is missing. audioMode becomes 0 only when columnStyle
     * equals "电视". Any other value, including null, selects the audio carousel (1).
     */
    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (getArguments().containsKey("column")) {
            column = (NewColumn) getArguments().getSerializable("column");
            currentIndexFragment = getArguments().getInt("currentIndexFragment", -1);
            currentIndexActivity = getArguments().getInt("currentIndexActivity", -1);

            columnId = column.getColumnID();
            audioMode = !"电视".equals(column.columnStyle) ? 1 : 0;
            isHomeScroll = savedInstanceState.getBoolean("isHomeScroll",false);
        }

    }

    /**
     * Reacts only to a toggle whose text is "广播电视" and only under HomeActivity or HomeActivityNew.
     * It pauses when the host's currentIndex equals this fragment's inherited currentIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonHolder.ToggleTextHolder toggleTextHolder) {
        if (toggleTextHolder.text.equals("广播电视")
                && (getActivity() instanceof HomeActivity || getActivity() instanceof HomeActivityNew)) {
            int index = 0;

            if (getActivity() instanceof HomeActivity) {
                index = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivityNew) {
                index = ((HomeActivityNew) getActivity()).currentIndex;
            }

            if (currentIndex == index)
                pausePlayer();
        }
    }

    /**
     * Shows the loading indicator and hides the content until getSunColumnsX succeeds. When column
     * is set, firstLoad takes the result of the access check. If access is denied, the restriction
     * panel replaces loading. If access is allowed, loading starts here only when the parent
     * reports this fragment as current; otherwise onVisible starts it later.
     */
    @Override
    protected void initViews() {

        // EventBus throws if the same subscriber registers twice, and initViews can run again.
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        applyTextSizes();

        loadingView.setIndicatorColor(dialogColor);
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        parent_layout.setBackgroundColor(app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor("#F6F6F6"));
        // Bails out before the access check if the fragment is detached or its views are not
        // bound.
        if (isDetached() || audio_recyclerview == null)
            return;

        if (column != null)
            firstLoad = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

        if (firstLoad) {
            if (isCurrentFragment(getParentFragment())) {
                loadTvcastData();
            }
        } else {
            showRestrictError(true);
        }
    }

    /**
     * Returns true unless the parent is a NewsViewPagerFragment whose selectedPosition differs
     * from this fragment's fragmentIndex. Any other parent counts as selected. Playback starts are
     * gated on it so that off-screen sibling pages stay quiet.
     */
    private boolean isParentPageSelected() {
        boolean isSelected = true;
        if (getParentFragment() instanceof NewsViewPagerFragment) {
            int selectedPosition = ((NewsViewPagerFragment) getParentFragment()).selectedPosition;
            if (fragmentIndex != selectedPosition)
                isSelected = false;
        }
        return isSelected;
    }

    /**
     * Left empty; loading runs from initViews and onVisible.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Turns test_layout from -20 degrees back to 0 over 500 ms, pivoting on its top-right corner
     * (x at 100% of its width, y at 0). fillAfter keeps the final angle. The early return stops
     * repeated calls from restarting the animation.
     */
    private void rotateIconBack() {
        if (isIconExpanded)
            return;

        Animation rotateAnimation = new RotateAnimation(-20, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        test_layout.startAnimation(rotateAnimation);
        isIconExpanded = true;
        isIconRotated = false;
    }

    /**
     * The result arrives asynchronously in getSunColumnsX. Only columnId 0 is refused.
     */
    private void loadTvcastData() {

        if (columnId == 0)
            return;

        if (tvcastPresenter == null)
            tvcastPresenter = new ColumnPresenter(this);

        tvcastPresenter.loadColumns("" + columnId);
    }

    /**
     * For an uncached column, requests today's list (first argument 0, date as yyyy-MM-dd), and
     * the answer comes back through initTvcastListData, which fills the cache. For a cached
     * column, the stored list goes to initTvcastListData at once, so the title updates
     * synchronously.
     */
    private void loadProgrammeList(int targetColumnId) {
        if (programmeCache.get(targetColumnId) == null) {
            programmePresenter = new ProgrammePresenter(context, this, targetColumnId, ReaderApplication.getInstace());
            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            programmePresenter.loadSvaList(0, targetColumnId, currentDate);
        } else {
            initTvcastListData((List) programmeCache.get(targetColumnId), targetColumnId);
        }
    }

    /**
     * Uses larger sizes when app.olderVersion is set. olderVersionSwitch calls it again after that
     * setting changes.
     */
    private void applyTextSizes() {
        playing_name.setTextSize(app.olderVersion ? 19 : 15);
        playing_list_name.setTextSize(app.olderVersion ? 16 : 13);
        right_menu_tv.setTextSize(app.olderVersion ? 16 : 13);
        audio_playing_name.setTextSize(app.olderVersion ? 18 : 15);
        audio_playing_list_name.setTextSize(app.olderVersion ? 18 : 15);
    }

    /**
     * On the first visit, while isDisplayed is still false and this fragment is current, it loads
     * the columns if access was granted. On any later visit, or when the fragment is not current,
     * it calls startPlayer instead.
     */
    @Override
    protected void onVisible() {
        Logger.debug("test55", "onUserVisible:" + (column != null ? column.columnName : ""));
        if (!isDisplayed && isCurrentFragment(this)) {
            if (firstLoad)
                loadTvcastData();
        } else {
            startPlayer();
        }
    }

    /**
     * Pauses playback unless the fragment is already detached.
     */
    @Override
    protected void onInvisible() {
        Logger.debug("test55", "onUserInvisible:" + (column != null ? column.columnName : ""));

        if (isDetached())
            return;

        pausePlayer();
    }

    @Override
    public void initTvcastProData(ArrayList tvcastProgrammeBeans) {

    }

    /**
     * Stores the list under its column ID, then asks AudioPlayer.findHighlightIndex which
     * programme to show in both title labels. A result of -1 clears the labels.
     */
    @Override
    public void initTvcastListData(List programmes, int targetColumnId) {
        programmeCache.put(targetColumnId, programmes);
        int i = AudioPlayer.getInstance().findHighlightIndex(true, programmes);

        if (i != -1) {
            String title = ((TvcastProgrammeBean.SvaListBean) programmes.get(i)).getTitle();
            playing_list_name.setText(title);
            audio_playing_list_name.setText(title);
            hasCurrentProgramme = true;
        } else {
            hasCurrentProgramme = false;
            playing_list_name.setText("");
            audio_playing_list_name.setText("");
        }
    }

    /**
     * Opens the programme menu dialog for the column at originIndex, so columns must be non-empty.
     * It passes the measured dialog height, the current menu ID and the programme date, so the
     * dialog receives what is playing now.
     */
    @OnClick({R.id.right_menu_tv, R.id.audio_right_menu_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.audio_right_menu_tv || id == R.id.right_menu_tv) {
            Intent intent = new Intent(context, TvMeunDialogActivity.class);
            intent.putExtra("dialogHeight", dialogHeight);
            intent.putExtra("columnID", ((ColumnClassifyResponse.ColumnsBean) columns.get(originIndex)).columnID);
            intent.putExtra("autoCheckToCurrentTimeMenu", autoCheckToCurrentTimeMenu);
            intent.putExtra("currentPlayingMuenID", currentMenuId);
            intent.putExtra("currentPlayingDate", currentProgrammeDate);

            startActivity(intent);
        }
    }

    /**
     * Empty data does nothing and leaves the loading indicator showing. Otherwise it marks the
     * first load as done, parses the response, and appends the sub-columns to whatever columns
     * already holds.
     */
    @Override
    public void getSunColumnsX(String data) {
        if (!StringUtils.isEmpty(data)) {
            isDisplayed = true;
            final ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(data);
            if (columnClassifyResponse == null) {
                return;
            }

            columns.addAll(columnClassifyResponse.columns);

            // With sub-columns: style the menu button, build the mode-specific player UI, measure
            // the dialog height, and request the first column's programme list.
            if (columns != null && columns.size() > 0) {
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), app.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#DDDDDD"), false, DensityUtils.dp2px(context, 1));
                right_menu_tv.setBackground(drawable);

                // mutate() gives this drawable its own state, so the dark-mode colour filter does
                // not tint other users of the same resource.
                Drawable drawableRight = getResources().getDrawable(R.drawable.small_menu_icon).mutate();
                drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                if (app.isDarkMode)
                    drawableRight.setColorFilter(getResources().getColor(R.color.title_text_color_dark), PorterDuff.Mode.SRC_IN);
                right_menu_tv.setCompoundDrawables(null, null, drawableRight, null);

                // The visible menu button for the current mode. Its screen position is what
                // dialogHeight is measured from.
                View tv = audioMode == 0 ? right_menu_tv : audio_right_menu_tv;

                if (audioMode == 0) {
                    Drawable bg = getResources().getDrawable(app.isDarkMode ? R.drawable.bottom_round_white_dark_bg : R.drawable.bottom_round_white_light_bg);
                    top_tv_parent_layout.setBackground(bg);

                    top_tv_parent_layout.setVisibility(View.VISIBLE);
                    pagerAdapter = new PlayerPagerAdapter(columns);
                    viewpager.setGraceAdapter(pagerAdapter);

                    viewpager.setGracePageMargin(DensityUtils.dp2px(context, -5));
                    viewpager.setPageTransformer(false, new ScalePageTransformer());
                    // The listener works out the swipe direction by comparing each pixel offset
                    // with the previous one and passes it to onPageSlideOffset.
                    viewpager.c(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // An offset of 0 means a page has settled, so only in-between
                            // positions are handled. Example: offsets of 100 and then 180 px give
                            // a right switch, while 180 and then 120 px give a left one.
                            if (positionOffset != 0) {
                                currentPage = position;

                                boolean isSwitchRight = false;
                                if (lastPageOffset < positionOffsetPixels)
                                    isSwitchRight = true;
                                else if (lastPageOffset >= positionOffsetPixels)
                                    isSwitchRight = false;
                                onPageSlideOffset(positionOffset, isSwitchRight);
                            }
                            lastPageOffset = positionOffsetPixels;
                        }

                        @Override
                        public void onPageSelected(int position) {
                            Logger.debug("tvplayer", "onPageSelected() called with: position = [" + position + "]");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            Logger.debug("tvplayer", "onPageScrollStateChanged() state:" + state + "   originIndex:" + originIndex + "   mCurrent:" + currentPage);
                            // 0 is the idle state; reaching it clears the flag set by a
                            // channel-strip click.
                            if (state == 0) {
                                isPageScrolling = false;
                            }
                        }
                    });

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    tv_list_recyclerview.setLayoutManager(linearLayoutManager);
                    initChannelList();
                    audio_parent_layout.setVisibility(View.GONE);

                    // After 260 ms, calls o() on the pager adapter, but only if the fragment still
                    // has a context, is attached, and its parent page is selected.
                    activity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context != null && !isDetached() && isParentPageSelected())
                                pagerAdapter.o();
                        }
                    }, 260);
                } else {
                    // Audio mode from here: hide the TV area, show the carousel, and set it up
                    // once its width is known.
                    if (isDetached() || audio_recyclerview == null)
                        return;

                    if (app.isOneKeyGray) {
                        GrayscaleUtils.toGrayscale(audio_bg);
                    }

                    top_tv_parent_layout.setVisibility(View.GONE);
                    audio_parent_layout.setVisibility(View.VISIBLE);

                    LinearLayoutManager layoutManager = new CenterZoomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    audio_recyclerview.setLayoutManager(layoutManager);

                    // Widths are 0 before the first layout, so the setup waits for it. The
                    // listener removes itself so the placeholders are added only once.
                    audio_recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (isDetached() || audio_recyclerview == null)
                                return;

                            audio_recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            centerOffset = audio_recyclerview.getWidth() / 2;

                            int itemWidth = DensityUtils.dp2px(context, 80);
                            // Example: a width of 1080 px with 80dp items of 240 px at 3x density
                            // gives 1080/240 = 4, and (4+1)/2 = 2 placeholders at each end.
                            paddingItems = ((audio_recyclerview.getWidth() / itemWidth) + 1) / 2;

                            // Front placeholders shift every real channel, so real channel k now
                            // sits at position k+paddingItems.
                            for (int i = 0; i < paddingItems; i++) {
                                ColumnClassifyResponse.ColumnsBean customFlag = new ColumnClassifyResponse.ColumnsBean();
                                customFlag.customFlag = true;
                                columns.add(0, customFlag);
                            }

                            for (int i = 0; i < paddingItems; i++) {
                                ColumnClassifyResponse.ColumnsBean customFlag = new ColumnClassifyResponse.ColumnsBean();
                                customFlag.customFlag = true;
                                columns.add(customFlag);
                            }

                            audioColumnAdapter = new ColumnAdapter(columns, dialogColor, context);
                            audio_recyclerview.setAdapter(audioColumnAdapter);

                            // Tapping the centred item toggles playback: when u0() returns true it
                            // pauses and tilts the icon, otherwise it resumes and straightens it.
                            // Without a player view, or on any other item, it centres the tapped
                            // position, which starts that channel.
                            audioColumnAdapter.setOnItemClickListener(new ColumnAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(ColumnClassifyResponse.ColumnsBean bean, int position) {
                                    if (position == currentAudioIndex) {
                                        AliyunVodPlayerView playerView = AudioPlayer.getInstance().getPlayerView();
                                        if (playerView != null) {
                                            if (playerView.u0()) {
                                                rotateIconForward();
                                                AudioPlayer.getInstance().pause();
                                            } else {
                                                rotateIconBack();
                                                AudioPlayer.getInstance().startPlayback();
                                            }
                                        } else {
                                            centerAudioItem(position, false);
                                        }
                                    } else {

                                        centerAudioItem(position, false);
                                    }
                                    currentAudioIndex = position;
                                }
                            });

                            // Invalidates every visible child on each scroll step so that its
                            // drawing follows the new position.
                            audio_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                                        View child = recyclerView.getChildAt(i);
                                        child.invalidate();
                                    }
                                }

                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                    // Only after a touch-driven scroll: take the middle visible
                                    // position, measure the neighbouring items' distance to
                                    // centerOffset, and centre the closest one. Example: first 3
                                    // and last 7 give center 5, so positions 4, 5 and 6 are
                                    // measured. A center of 0 is centred directly.
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                                        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                                        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

                                        if (isUserScrolling) {
                                            isUserScrolling = false;

                                            int center = firstItemPosition + (lastItemPosition - firstItemPosition) / 2;

                                            nearestCandidates.clear();

                                            if (center != 0) {
                                                for (int i = center - 1; i < prefetchOffset + center; i++) {

                                                    View childAt = recyclerView.getLayoutManager().findViewByPosition(i);

                                                    // The item's horizontal midpoint (left plus half its
                                                    // width), whose distance from centerOffset becomes
                                                    // the candidate's score.
                                                    int childRight = childAt.getLeft() + childAt.getWidth() / 2;

                                                    nearestCandidates.add(new MinFinder.Point2(i, Math.abs(centerOffset - childRight)));
                                                }
                                                // The x of the Point2 returned by MinFinder.findMin
                                                // becomes the position to centre.
                                                center = MinFinder.findMin(nearestCandidates).x;
                                            }

                                            centerAudioItem(center, false);
                                            rotateIconBack();
                                        }
                                    }
                                }
                            });

                            // Returns false so the RecyclerView still handles the touch itself. It
                            // only marks that the next idle state comes from the user.
                            audio_recyclerview.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    isUserScrolling = true;
                                    return false;
                                }
                            });
                        }
                    });

                    // After 100 ms, centres the first real channel at position paddingItems. If
                    // the layout listener has not yet created the adapter, centerAudioItem returns
                    // without effect.
                    audio_recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            centerAudioItem(paddingItems, false);
                        }
                    }, 100);
                }

                // Measured once, on the button's first layout. Example: a screen height of 2340 px
                // with the button top at 900 gives 1440.
                if (dialogHeight == 0 && tv != null) {
                    View finalTv = tv;
                    tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            finalTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            finalTv.getLocationOnScreen(location);
                            int locY = location[1];
                            dialogHeight = app.screenHeight - locY;
                        }
                    });
                }
                // Runs synchronously, before the carousel's layout listener can insert
                // placeholders, so index 0 is still the first real column.
                loadProgrammeList(((ColumnClassifyResponse.ColumnsBean) columns.get(0)).columnID);
            } else {
                // columns is empty on this path, so the first branch runs whenever column is set.
                // The fragment's own column becomes the single entry, but no pager or carousel is
                // built from it here. The else branch runs only when column is null.
                if (columns.size() == 0 && column != null) {
                    columns.add(ColumnClassifyResponse.columnColumnBean(column));
                } else {
                    top_tv_parent_layout.setVisibility(View.GONE);
                    audio_parent_layout.setVisibility(View.GONE);
                }
            }

            // The recommendation sections are requested for every parsed response, whether or not
            // sub-columns came back. Their results arrive in showSubList.
            listPresenter = new SubListPresenter(context, this, columnId);
            listPresenter.loadSubList("" + columnId, "1");
            scrollView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Tilts test_layout to -20 degrees around its top-right corner to show the paused state. It is
     * skipped when the icon is already tilted.
     */
    private void rotateIconForward() {
        if (isIconRotated)
            return;
        Animation rotateAnimation = new RotateAnimation(
                0,
                -20,
                Animation.RELATIVE_TO_SELF,
                1,
                Animation.RELATIVE_TO_SELF,
                0
        );
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        test_layout.startAnimation(rotateAnimation);
        isIconExpanded = false;
        isIconRotated = true;
    }

    /**
     * True only when the host is HomeActivityNew and its currentIndex equals currentIndexActivity.
     * A HomeActivity host or a missing index (-1) gives false, which silences the player callbacks
     * and most of startPlayer.
     */
    private boolean isCurrentHomeTab() {
        if (currentIndexActivity != -1 && activity instanceof HomeActivityNew && ((HomeActivityNew) activity).currentIndex == currentIndexActivity)
            return true;
        return false;
    }

    /**
     * Scrolls the carousel so the item at the given position sits at centerOffset, records it as
     * the selection, starts it when needed and loads its programme list. With forcePlayAudio true,
     * as from playLast and playNext, it moves the carousel and labels without calling play. It
     * returns quietly while the adapter is missing or columns is empty.
     */
    private void centerAudioItem(final int position, final boolean forcePlayAudio) {
        if (isDetached() || audio_recyclerview == null || audioColumnAdapter == null)
            return;

        if (columns.size() == 0)
            return;

        Logger.debug("test55", "当前位置" + (position - paddingItems));
        // Clamps to the real channels. Below paddingItems gives the first real channel, and
        // size-paddingItems-1 or beyond gives the last. Example with 2 placeholders and 10
        // channels (size 14): 0 becomes 2, 13 becomes 11, and 5 stays 5.
        int scrollPosition = position < paddingItems ? paddingItems : (position >= (columns.size() - paddingItems - 1) ? columns.size() - paddingItems - 1 : position);
        View viewByPosition = ((LinearLayoutManager) audio_recyclerview.getLayoutManager()).findViewByPosition(scrollPosition);

        // 目标项尚未布局时延迟重试
        if (viewByPosition == null && retryCount <= 3 && activity != null && !activity.isFinishing()) {
            // Up to four 300 ms retries (counts 0 to 3). After that, a missing view falls to the
            // last branch, which jumps with scrollToPosition and retries every 350 ms until the
            // view exists.
            retryCount++;
            final int finalScrollPosition = scrollPosition;
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audio_recyclerview == null || activity == null || activity.isFinishing() || isDetached())
                        return;

                    centerAudioItem(finalScrollPosition, false);
                }
            }, 300);
        } else if (viewByPosition != null) {
            retryCount = 0;
            int v = viewByPosition.getWidth() / 2;
            // Distance from the item's centre to the carousel centre; a positive value moves the
            // item left. Example: centerOffset 540, left 700 and width 240 give 700 - 540 + 120 =
            // 280 px.
            int newScrollItemDistance = (viewByPosition.getLeft() - centerOffset) + v;

            audio_recyclerview.smoothScrollBy(newScrollItemDistance, 0, decelerateInterpolator);

            originIndex = scrollPosition;
            ColumnClassifyResponse.ColumnsBean columnsBean = (ColumnClassifyResponse.ColumnsBean) columns.get(scrollPosition);

            selectedColumnId = columnsBean.columnID;
            String liveAddress = columnsBean.liveAddress;

            // A pending menu choice replaces the column's live address. In audio mode it also
            // loads the menu's programme list into the player, starting at playingMenuIndex.
            if (isLiveSwitched) {
                liveAddress = liveAddressOverride;

                if (audioMode == 1) {
                    ArrayList programmes = AudioPlayer.getInstance().convertProgrammes(pendingPlayList);
                    AudioPlayer.getInstance().setPlayList(programmes);
                    AudioPlayer.getInstance().currentIndex = playingMenuIndex;
                }
            } else {
                // With no menu choice pending, the menu ID resets so that the dialog marks no
                // programme.
                currentMenuId = 0;
            }

            // Plays only when not forced and something has changed: a different position, a
            // pending menu choice, or no player view yet. Re-centring the item already playing
            // leaves playback alone. The fragment joins PlayerListenerHub just once.
            if (!forcePlayAudio && (currentAudioIndex != scrollPosition || isLiveSwitched || AudioPlayer.getInstance().getPlayerView() == null)) {
                if (!PlayerListenerHub.getInstance().containsListener(this)) {
                    PlayerListenerHub.getInstance().addListener(this);
                }
                AudioPlayer.getInstance().play(context, activity, this, liveAddress, scrollPosition, columns, true, isLiveSwitched);

            }
            // One centring uses up the pending menu choice.
            isLiveSwitched = false;

            audio_playing_name.setText(columnsBean.columnName);
            rotateIconBack();

            loadProgrammeList(selectedColumnId);
        } else {
            audio_recyclerview.scrollToPosition(scrollPosition);
            final int finalScrollPosition = scrollPosition;
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    audio_recyclerview.scrollToPosition(finalScrollPosition);
                    centerAudioItem(finalScrollPosition, forcePlayAudio);
                }
            }, 350);
        }
        // Recorded on every path, the retry paths included.
        currentAudioIndex = scrollPosition;
    }

    /**
     * Switches the selected TV channel partway through a swipe instead of waiting for the page to
     * settle. Past 0.6 of a page it selects the neighbour in the swipe direction; falling back to
     * 0.4 or less returns to currentPage. Example: swiping right from page 3, an offset of 0.65
     * selects 4, and dragging back to 0.3 selects 3 again.
     */
    private void onPageSlideOffset(float positionOffset, boolean isSwitchRight) {
        if (isPageScrolling)
            return;

        if (positionOffset <= 0.4 && !canSwitchBack) {
            canSwitchBack = true;
            canSwitchForward = false;
            Logger.debug("tvplayer", "setIndiactorView1 滑动一半  右滑动：" + !isSwitchRight + "  目标Index:" + originIndex);
            originIndex = currentPage;
            pagerAdapter.o();
            loadProgrammeList(((ColumnClassifyResponse.ColumnsBean) columns.get(originIndex)).columnID);
        } else if (positionOffset > 0.6 && !canSwitchForward) {
            int targetIndex = isSwitchRight ? currentPage + 1 : currentPage - 1;
            canSwitchForward = true;
            canSwitchBack = false;

            Logger.debug("tvplayer", "setIndiactorView2 滑动一半  左滑动：" + isSwitchRight + "  目标Index:" + originIndex);
            // Skips the reload when the latch fires again toward the channel already selected.
            if (originIndex != targetIndex) {
                originIndex = targetIndex;
                pagerAdapter.o();
                loadProgrammeList(((ColumnClassifyResponse.ColumnsBean) columns.get(originIndex)).columnID);
            }
        }
        // Every handled slide drops any pending menu choice and its date, whether or not a
        // threshold was crossed.
        isLiveSwitched = false;
        currentMenuId = 0;
        currentProgrammeDate = "";
    }

    /**
     * The strip shares columns with the pager. Tapping a different channel jumps the pager,
     * selects that channel and loads its programmes. Tapping the selected channel, or tapping
     * before the pager exists, does nothing.
     */
    private void initChannelList() {

        channelListAdapter = new TvChannelListAdapter(columns, context);

        channelListAdapter.setOnItemClickListener(new TvChannelListAdapter.OnChannelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (viewpager == null || originIndex == position)
                    return;

                // Set before setCurrentItem so that onPageSlideOffset ignores the scroll callbacks
                // this jump produces.
                isPageScrolling = true;
                isLiveSwitched = false;
                currentMenuId = 0;
                currentProgrammeDate = "";

                viewpager.setCurrentItem(position);
                currentPage = position;
                originIndex = position;
                pagerAdapter.o();
                loadProgrammeList(((ColumnClassifyResponse.ColumnsBean) columns.get(position)).columnID);
            }
        });

        tv_list_recyclerview.setAdapter(channelListAdapter);
    }

    /**
     * Maps articleType to a detail screen and its extras: 0 NewsDetailActivity, 2
     * VideoDetailsActivity, 22 AudioDialogActivity, 21 SmallVideoListPlayerActivity, 1
     * ImageViewActivity, 3 ZennoTiaActivity, 6 LivingListItemDetailActivity, 20
     * ActivitesDetailsActivity. Any other type leaves intent null and opens nothing.
     */
    public void openArticle(AudioArticleBean articlesBean) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (articlesBean.articleType == 0) {
            //文章文件
            intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", 0);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articlesBean.articleType == 2) {
            //视频文件
            intent = new Intent(context, VideoDetailsActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articlesBean.articleType == 22) {
            //音频文件
            intent = new Intent(context, AudioDialogActivity.class);
            bundle.putInt("playingID", articlesBean.fileID);
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", articlesBean.columnID + "");
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articlesBean.articleType == 21) {
            //短视频文件
            intent = new Intent(context, SmallVideoListPlayerActivity.class);
            bundle.putString("aid", articlesBean.fileID + "");
            bundle.putString("activites_sharePic", articlesBean.sharePic);
            ArrayList list = new ArrayList<>();
            // A one-item list, so the short-video player gets just this article as a string map,
            // starting at index 0.
            list.add(JsonHelper.objectToStringMap(articlesBean));
            bundle.putSerializable("dataMapList", list);
            bundle.putInt("currentPostion", 0);
            bundle.putString("columnID", "" + articlesBean.columnID);
        } else if (articlesBean.articleType == 1) {
            //图片文件
            intent = new Intent(context, ImageViewActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articlesBean.articleType == 3) {
            //专题文件
            intent = new Intent(context, ZennoTiaActivity.class);
            bundle.putString("linkID", articlesBean.linkID + "");
            bundle.putString("fileID", articlesBean.fileID + "");
            bundle.putString("specialTitle", articlesBean.title);
            bundle.putInt("specialSubArticlsDisplayRule", articlesBean.specialSubArticlsDisplayRule);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articlesBean.articleType == 6) {
            intent = new Intent(context, LivingListItemDetailActivity.class);
            SeeLiving seeLiving = new SeeLiving();
            seeLiving.fileId = articlesBean.fileID + "";
            seeLiving.linkID = articlesBean.linkID + "";
            seeLiving.title = articlesBean.title;
            bundle.putSerializable("seeLiving", seeLiving);
            bundle.putString("aid", articlesBean.fileID + "");
        } else if (articlesBean.articleType == 20) {
            intent = new Intent(context, ActivitesDetailsActivity.class);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
            int fileID = articlesBean.fileID;
            int linkID = articlesBean.linkID;
            // Uses linkID when it is non-zero, otherwise fileID. Example: linkID 0 and fileID 57
            // give "57".
            bundle.putString("activites_fileid", (linkID != 0 ? linkID : fileID) + "");
            bundle.putString("activites_ismine", "0");
            bundle.putString("activites_columnName", articlesBean.title);
            bundle.putInt("activites_activeListType", 0);
        }
        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void firstFrameStart(int width) {

    }

    @Override
    public void noMediaSource() {

    }

    public void updatePlayerInfo(String playerUrl, String title, boolean isMediaSource) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void emptyData() {
        clearPlaylistNames();
    }

    /**
     * Rebuilds the recommendation sections. It keeps child_layout's first three children, removes
     * the rest, and appends one section per sub-list it can render. Only recType 14 (a grid) and
     * recType 5 (a horizontal row) with at least one article produce a section; every other entry
     * is skipped. Null or empty input only clears the title labels and leaves the old sections in
     * place.
     */
    @Override
    public void showSubList(List subLists) {
        // Stored before the emptiness check so that olderVersionSwitch can redraw from the same
        // data.
        this.subLists = subLists;

        if (subLists != null && subLists.size() > 0) {
            int childCount = child_layout.getChildCount();
            child_layout.removeViews(3, childCount - 3);

            for (int i = 0; i < subLists.size(); i++) {

                GetSubListBean getSubListBean = (GetSubListBean) subLists.get(i);

                int recType = getSubListBean.recType;
                ArrayList<AudioArticleBean> beans = (ArrayList<AudioArticleBean>) getSubListBean.recArticles;
                ArrayList<AudioArticleBean> tagDescripts = (ArrayList<AudioArticleBean>) getSubListBean.recSubs;

                View rec_layout = null;
                TextView rec_title = null;
                View parent_layout = null;
                if (recType == 14 && beans.size() > 0) {
                    rec_layout = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);

                    rec_title = rec_layout.findViewById(R.id.rec_title);
                    parent_layout = rec_layout.findViewById(R.id.parent_layout);

                    int lineLayoutColumn = 2;
                    int newsColumn = 0;
                    String columnStyle = "";
                    // The first recSubs entry's columnStyle decides the filtering. "音频" keeps only
                    // type-22 items and switches to newsColumn 1 with a 3-column grid. "视频" keeps
                    // only type-2 items. Anything else keeps everything in 2 columns. The filter
                    // edits recArticles in place, so a later redraw works on the filtered list.
                    if (tagDescripts.size() > 0 && "音频".equals(columnStyle = tagDescripts.get(0).columnStyle)) {
                        ArrayList<AudioArticleBean> audioBeans = new ArrayList<>();
                        for (int j = 0; j < beans.size(); j++) {
                            if (beans.get(j).articleType == 22)
                                audioBeans.add(beans.get(j));
                        }
                        beans.clear();
                        beans.addAll(audioBeans);
                        newsColumn = 1;
                    } else {
                        if ("视频".equals(columnStyle)) {
                            ArrayList<AudioArticleBean> audioBeans = new ArrayList<>();
                            for (int j = 0; j < beans.size(); j++) {
                                if (beans.get(j).articleType == 2)
                                    audioBeans.add(beans.get(j));
                            }
                            beans.clear();
                            beans.addAll(audioBeans);
                        }
                    }

                    RecyclerView recyclerView = rec_layout.findViewById(R.id.recyclerView);

                    // Returning false from canScrollVertically leaves vertical drags to the outer
                    // ScrollView.
                    GridLayoutManager linearLayoutManager = new GridLayoutManager(context, lineLayoutColumn = "音频".equals(columnStyle) ? 3 : lineLayoutColumn) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };

                    // Applied only when recSubs is non-empty. The left padding is always 15dp, and
                    // the right padding is 0 for audio grids and 15dp otherwise.
                    if (tagDescripts.size() > 0)
                        recyclerView.setPadding(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, newsColumn == 1 ? 0 : 15), 0);

                    SingleColumnRecListAdapter recListAdapter = new SingleColumnRecListAdapter(newsColumn, beans, dialogColor, context);
                    recyclerView.setLayoutManager(linearLayoutManager);

                    // mutate() lets setSize change only this copy and not the shared resource
                    // drawable. Audio grids get 20dp by 20dp spacing.
                    GradientDrawable splitDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.transparent_splite_line_view).mutate();
                    if (newsColumn == 1)
                        splitDrawable.setSize(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
                    DrawableItemDecoration drawableItemDecoration = new DrawableItemDecoration(context, splitDrawable);

                    recyclerView.addItemDecoration(drawableItemDecoration);
                    recyclerView.setAdapter(recListAdapter);

                    recListAdapter.setOnItemClickListener(new SingleColumnRecListAdapter.OnArticleItemClickListener() {
                        @Override
                        public void onItemClick(AudioArticleBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });

                } else if (recType == 5 && beans.size() > 0) {
                    rec_layout = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);

                    parent_layout = rec_layout.findViewById(R.id.parent_layout);

                    rec_title = rec_layout.findViewById(R.id.rec_title);

                    RecyclerView recyclerView = rec_layout.findViewById(R.id.recyclerView);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    GlobalArticleRecListAdapter recListAdapter = new GlobalArticleRecListAdapter(beans, dialogColor, context);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(recListAdapter);
                    recyclerView.setPadding(DensityUtils.dp2px(context, 15), 0, 0, 0);

                    recListAdapter.setOnItemClickListener(new GlobalArticleRecListAdapter.OnArticleClickListener() {
                        @Override
                        public void onItemClick(AudioArticleBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });
                }

                // Both section branches assign rec_title and parent_layout whenever they inflate
                // rec_layout, so this branch can use them.
                if (rec_layout != null) {
                    rec_title.setText(getSubListBean.recName);
                    rec_title.setTextSize(app.olderVersion ? 19 : 16);
                    parent_layout.setBackground(getResources().getDrawable(app.isDarkMode ? R.drawable.top_round_white_gradient_dark_bg : R.drawable.top_round_white_gradient_light_bg));
                    child_layout.addView(rec_layout);
                }
            }
        } else {
            emptyData();
        }
    }

    public void clearPlaylistNames() {

        playing_list_name.setText("");
        audio_playing_list_name.setText("");
    }

    @Override
    public void playInfoListener(long position) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void fromListClickPlay() {
        // Handled like playNext, re-syncing the carousel to the player's current item.
        playNext();
    }

    @Override
    public void bufferListener(long position) {

    }

    @Override
    public void playLast() {
        // Audio mode only, once the carousel exists. When the player runs from a menu play list,
        // only the menu ID follows the current item and the carousel stays put.
        if (audioColumnAdapter != null && audioMode == 1) {
            if (AudioPlayer.getInstance().fromPlayList) {
                currentMenuId = AudioPlayer.getInstance().getCurrentItem().getFileID();
            } else {
                // Converts the player's currentIndex into a carousel position by adding
                // paddingItems. For example, with 2 placeholders currentIndex 3 centres position 5.
                int i = AudioPlayer.getInstance().currentIndex + paddingItems;
                centerAudioItem(i, true);
                currentAudioIndex = i;
            }
        }
    }

    @Override
    public void playNext() {
        if (audioColumnAdapter != null && audioMode == 1) {
            if (AudioPlayer.getInstance().fromPlayList) {
                currentMenuId = AudioPlayer.getInstance().getCurrentItem().getFileID();
            } else {
                int i = AudioPlayer.getInstance().currentIndex + paddingItems;
                // Wraps to the first real channel once the index exceeds columns.size(). Smaller
                // overruns are clamped by centerAudioItem to the last real channel.
                i = i > columns.size() ? paddingItems : i;
                // forcePlayAudio true moves the carousel and labels without calling play again.
                centerAudioItem(i, true);
                currentAudioIndex = i;
            }
        }
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses, and showing again restarts through startPlayer.
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    public void pause() {
        // Tilts the icon on a player pause, but only in an audio carousel on the current home tab.
        if (audioColumnAdapter != null && isCurrentHomeTab())
            rotateIconForward();
    }

    @Override
    public void start() {
        // Straightens the icon when the player starts, under the same conditions as pause.
        if (audioColumnAdapter != null && isCurrentHomeTab())
            rotateIconBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder sizeHolder) {
        // Events with equal width and height are ignored. Otherwise height is read as the newly
        // selected tab. If it is this fragment's currentIndex and the parent page is selected,
        // playback resumes after 350 ms: o() on the pager in TV mode, or re-centring originIndex
        // in audio mode. Any other index pauses.
        if (sizeHolder.width != sizeHolder.height) {

            if (currentIndex == sizeHolder.height) {
                if (!isParentPageSelected())
                    return;

                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (audioMode == 0) {
                            if (pagerAdapter != null)
                                pagerAdapter.o();
                        } else {
                            centerAudioItem(originIndex, false);
                        }
                    }
                }, 350);
            } else {
                pausePlayer();
            }
        }
    }

    /**
     * Does nothing without a column. It releases the other audio players first and then resumes
     * according to the mode and whether a player view exists; every resume path also requires
     * isCurrentHomeTab.
     */
    public void startPlayer() {

        if (column == null)
            return;

        Logger.debug("test55", "startPlayer:" + column.columnName);

        // Runs before the mode checks, so entering this tab stops those players even when nothing
        // restarts here.
        AudioPlayerManager.releasePlayer(false, false);
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);

        if (AudioPlayer.getInstance().getPlayerView() == null) {
            if (isCurrentHomeTab() && pagerAdapter != null && audioMode == 0) {
                if (AudioPlayer.isPlayerActive()) {
                    AudioPlayer.release(false);
                }
                pagerAdapter.o();
            } else if (column != null && audioMode == 1) {

                // Without a player view, audio mode re-centres the stored position unless
                // AudioPlayer reports an active player.
                if (isCurrentHomeTab() && audioMode == 1 && !AudioPlayer.isPlayerActive())
                    centerAudioItem(currentAudioIndex, false);
            }
        } else {
            if (isCurrentHomeTab() && pagerAdapter != null && (audioMode == 0)) {
                if (AudioPlayer.isPlayerActive()) {
                    AudioPlayer.release(false);
                }
                pagerAdapter.o();
            } else if (isCurrentHomeTab() && audioMode == 1) {
                // With a player view in audio mode: a pending menu choice forces a re-centre,
                // which plays it; an active player that is playing only straightens the icon; an
                // inactive one re-centres the stored position.
                if (AudioPlayer.isPlayerActive()) {
                    if (isLiveSwitched)
                        centerAudioItem(currentAudioIndex, false);
                    else if (AudioPlayer.isPlaying())
                        rotateIconBack();
                } else {
                    centerAudioItem(currentAudioIndex, false);
                }
            }
        }
    }

    public void clearPlayerState() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder sizeHolder) {
        // Re-applies text sizes and rebuilds the channel strip and sections so that they pick up
        // the new app.olderVersion sizes.
        applyTextSizes();

        if (channelListAdapter != null) {
            channelListAdapter = null;
            initChannelList();
        }

        if (subLists != null && subLists.size() > 0)
            showSubList(subLists);
    }

    public void pausePlayer() {
        if (column != null)
            Logger.debug("test55", "pausePlayer:" + column.columnName);
        // Only TV mode calls z0() on the player view, and only when AudioPlayer.isPlayerActive()
        // is false. In audio mode nothing is called on the player.
        if (AudioPlayer.getInstance().getPlayerView() != null && audioMode == 0 && !AudioPlayer.isPlayerActive()) {
            AudioPlayer.getInstance().getPlayerView().z0();
        }
        clearPlayerState();
    }

    private void showRestrictError(boolean isShow) {
        if (isShow) {
            // The message is column_restrict_hint when firstLoad is true or the user is logged
            // out, and column_restrict_hint2 for a logged-in user without access.
            restrict_error_tv.setText((firstLoad ? getResources().getString(R.string.column_restrict_hint) : (UserAccountManager.loggedIn ? getResources().getString(R.string.column_restrict_hint2) : getResources().getString(R.string.column_restrict_hint))));

            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is attached only when the panel becomes visible. A click acts
                // only if firstLoad is true or the user is logged out. Logged in with columns
                // loaded, it hides the panel; logged in with an account available, it hides the
                // panel and reloads; otherwise it starts the one-key login flow with "isdetail"
                // set.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firstLoad || (!UserAccountManager.loggedIn)) {
                            if ((UserAccountManager.loggedIn) && columns != null && columns.size() > 0) {
                                showRestrictError(false);
                            } else if ((UserAccountManager.loggedIn) && loadAccount() != null) {
                                showRestrictError(false);
                                loadTvcastData();
                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);

                                new OneKeyLoginHelper2(activity, context, bundle);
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whenever the host pauses, whatever the tab state.
        pausePlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Follows the pager visibility hint: pause when hidden, startPlayer when shown.
        if (!isVisibleToUser) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only audio mode adds this fragment to PlayerListenerHub, in centerAudioItem, so only
        // audio mode removes it.
        if (audioMode == 1)
            PlayerListenerHub.getInstance().removeListener(this);

        // Pairs with the guarded register in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void listenerTvChannelUpdate(CommonHolder.TvProgrammeHolder tvProgrammeHolder) {
        // Accepts only events for the column now selected (index equals selectedColumnId). The
        // holder's generic fields carry the choice: title is the programme date, total the menu
        // ID, pageSize the play index, and items the play list. Nothing plays here; the next
        // centerAudioItem, bindPlayerView or startPlayer uses these values.
        if (tvProgrammeHolder == null || tvProgrammeHolder.programme == null || selectedColumnId != tvProgrammeHolder.index)
            return;

        isLiveSwitched = true;
        currentProgrammeDate = tvProgrammeHolder.title;
        currentMenuId = tvProgrammeHolder.total;
        playingMenuIndex = tvProgrammeHolder.pageSize;
        // With flag set, the column's own live address is used. Otherwise a type-2 programme plays
        // its publish URL and any other type its SVA address.
        liveAddressOverride = tvProgrammeHolder.flag ? ((ColumnClassifyResponse.ColumnsBean) columns.get(originIndex)).liveAddress : (tvProgrammeHolder.programme.getType() == 2 ? tvProgrammeHolder.programme.getPublishUrl() : tvProgrammeHolder.programme.getSvaAddress());

        playing_list_name.setText(tvProgrammeHolder.programme.getTitle());
        audio_playing_list_name.setText(tvProgrammeHolder.programme.getTitle());
        pendingPlayList = tvProgrammeHolder.items;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Needs a bound player page and an existing player view; otherwise rotation changes
        // nothing.
        if (fullScreenContainer == null || AudioPlayer.getInstance().getPlayerView() == null)
            return;

        AliyunVodPlayerView playerView = AudioPlayer.getInstance().getPlayerView();

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            // Both containers are emptied before addView, because a view can have only one parent.
            // Landscape moves the player into full_video_layout and tells HomeActivityNew to
            // switch to full screen.
            fullScreenContainer.removeAllViews();
            full_video_layout.removeAllViews();

            full_video_layout.addView(playerView);

            full_video_layout.setVisibility(View.VISIBLE);
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).fullScreenHideShowViews(true, fragmentIndex, currentIndex);
            }
        }
        else {
            // Portrait puts the player back into the page layout it came from and hides the
            // full-screen layout.
            full_video_layout.removeAllViews();
            fullScreenContainer.removeAllViews();
            fullScreenContainer.addView(playerView);
            full_video_layout.setVisibility(View.GONE);
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).fullScreenHideShowViews(false, fragmentIndex, currentIndex);
            }
        }
        playerView.j1();
    }

    /**
     * Page adapter over columns. y binds a page and z creates one, both through the two methods
     * below.
     */
    public class PlayerPagerAdapter extends b_2 {

        public PlayerPagerAdapter(List datas) {
            super(datas);
        }

        @Override
        protected void y(View view, Object data, int pos, boolean isInfiniteMode) {
            bindPlayerView(view, (ColumnClassifyResponse.ColumnsBean) data, pos, isInfiniteMode);
        }

        @Override
        protected View z(ViewGroup container, Object data, int pos) {
            return createPlayerHolder(container, (ColumnClassifyResponse.ColumnsBean) data, pos);
        }

        protected View createPlayerHolder(ViewGroup container, ColumnClassifyResponse.ColumnsBean data, int pos) {
            // attachToRoot is false, so the returned page view is not added to the container here.
            return getLayoutInflater().inflate(R.layout.player_holder, container, false);
        }

        /**
         * Only the page at originIndex, and only while the parent page is selected, receives the
         * player view from AudioPlayer.play. Every other page bound here has its player layout
         * emptied. The bound page also becomes fullScreenContainer, updates the channel-strip
         * highlight and selectedColumnId, and sets both channel titles.
         */
        protected void bindPlayerView(View itemView, final ColumnClassifyResponse.ColumnsBean data, final int pos, boolean isInfiniteMode) {
            RelativeLayout player_layout = itemView.findViewById(R.id.player_layout);
            ImageView cover = itemView.findViewById(R.id.cover);
            Logger.debug("test55", "bindItemView:" + pos);
            if (pos == originIndex && isParentPageSelected()) {

                clearPlayerState();

                updatePlayerInfo("" + data.columnID, data.columnName, "广播".equals(data.columnStyle));

                // Plays liveAddressOverride while a menu choice is pending, otherwise the column's
                // live address. isLiveSwitched is not reset here.
                final AliyunVodPlayerView playerView = AudioPlayer.getInstance().play(context, activity, TvCastBannerFragment.this, isLiveSwitched ? liveAddressOverride : data.liveAddress, pos, null, pos == originIndex, false);

                playerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
                    @Override
                    public void a(int brightness) {
                        // Brightness gestures are applied to the host window when it is a
                        // BaseActivity, and also to the player view.
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).setWindowBrightness(brightness);
                        }
                        if (playerView != null) {
                            playerView.setScreenBrightness(brightness);
                        }
                    }
                });

                playerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
                    @Override
                    public void a(float voiceLevel) {
                        // Scales the 0–100 level to 0–1, so 45 becomes 0.45.
                        playerView.setCurrentVolume(voiceLevel / 100.0F);
                    }
                });

                // Cleared first so the layout holds only the player view.
                player_layout.removeAllViews();
                player_layout.addView(playerView);

                fullScreenContainer = player_layout;

                if (channelListAdapter != null) {
                    channelListAdapter.selectedIndex = originIndex;
                    channelListAdapter.notifyDataSetChanged();
                }

                selectedColumnId = data.columnID;

                if (playing_name != null) {
                    playing_name.setText(data.columnName);
                    audio_playing_name.setText(data.columnName);
                }
            } else {
                // Pages other than the selected one hold no player.
                player_layout.removeAllViews();
            }
        }
    }
}

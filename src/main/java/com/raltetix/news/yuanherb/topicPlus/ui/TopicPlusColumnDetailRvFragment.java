/*
 * Shows one discussion topic inside a news column as a pull-to-refresh list: a header inflated in
 * initView carries the title, abstract, follow buttons, countdown, ad banner and cover image, and
 * the adapter is handed discussList for the posts below it. parseArguments resolves topicId and
 * column, initView wires the views and both presenters, and loads go through TopicDetailPresenter,
 * which reports back through setTopicDetailBaseInfo, setTopicDetailDiscussListData and showError.
 * pageIndex, isRefreshing and discussList together track paging. Follow taps go through
 * TopicFollowPresenter to followResult, and sticky EventBus events keep praise counts, comment
 * counts and the list in step. When built with a host toolbar, vertical drags slide that toolbar
 * and a tab bar away, coordinated through an application-wide isZoom flag.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publish.TopicDetailPresenter;
import app.publish.TopicFollowPresenter;

import app.topic.view.TopicDetailView;
import app.topic.view.TopicFollowResultView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import adv.TopicAdvAdapter;
import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.reminder.ProgressNotifier;
import callback.DataCallback;
import pip.PipUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import click.ClickUtils;
import share.ServerConfig;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both presenters are constructed with this fragment as their view, so their results come back
 * through the overridden view methods further down.
 */
public class TopicPlusColumnDetailRvFragment extends  BaseFragment implements TopicDetailView, PraiseCallback, TopicFollowResultView
{
    /**
     * Looked up from the same header id as topicItemView, so both fields refer to one view.
     */
    View itemView;
    /**
     * Supplied by the host through the seven-argument constructor; it is made visible when the
     * toolbar finishes sliding away and hidden when the toolbar slides back.
     */
    View bottomView;
    RelativeLayout discussTopInfoBottomLayout;
    RelativeLayout collapsingTopicLayout;
    RelativeLayout collapsingTopicLayout2;
    RelativeLayout discussLayout;
    FrameLayout abstractLayout;
    LinearLayout imgSwitchLayout;
    ImageView imgSwitch;
    ImageView topicTopImg;
    TextView followCount;
    TextView followCount2;
    TextView followCountBottom;
    TextView startEndTimeBottom;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    TextView startEndTime2;
    View headerItemView;
    /**
     * True while the list cannot scroll further up; recomputed on each scroll-state change and
     * cleared by refreshOnVisible after it nudges the list.
     */
    boolean atTop = true;

    TextView followBottomTextView;
    @BindView(R.id.join_tv)
    TextView join_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
    @BindView(R.id.comment_list)
    XRecyclerView topicDetailFragment;

    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    TextView startEndTime;
    TextView followTextView;
    TextView titleView;
    TextView titleBottomView;
    TextView descriptionView;
    /**
     * Side the floating share button was last drawn for; the side listener returns early when the
     * reported side matches it, so the background is rebuilt only on a real change.
     */
    boolean isShareLeft = true;

    TypefaceTextView specialAbstract;
    ImageView errorImageView;

    LinearLayout errorLayout;
    TextView errorTextView;
    private TopicAdvAdapter advAdapter;
    private FrameLayout advLayout;
    private FrameLayout historyLayout;
    private Banner advBanner;
    /**
     * Preset to true in initView before the ad request and cleared whenever the ad callback finds
     * nothing to show; the type-1 header layout choice reads it.
     */
    private boolean hasAdv;
    /**
     * Set from the topic info's IsShowAllTopics flag; it also feeds the type-1 header layout
     * choice in initView.
     */
    private boolean showAllTopics;
    private boolean isPullRefresh = false;
    /**
     * Set just before a follow request is sent and reset at the end of followResult, so taps are
     * ignored while a request is pending.
     */
    private boolean isFollowing = false;
    /**
     * Mirrors the server's follow state; it decides whether the next tap sends 1 (follow) or 0
     * (unfollow).
     */
    private boolean isFollowed=false;
    String title;
    String columnImg;
    /**
     * Replaced in parseArguments by the ID from the column keyword JSON; null or empty makes
     * initView show the empty state without a request.
     */
    private String topicId;
    /**
     * Cover and share image: set from the topic's image URL when info arrives, overridden by
     * shareImg at share time when that is non-blank, and loaded into the header as the first
     * choice for the cover.
     */
    private String shareImgUrl;
    private String shareImg;
    private TopicDetailPresenter discussPresenter;
    /**
     * Page number sent with every request. It is reset to 0 on refresh and raised by one only when
     * a page comes back non-empty, so an empty result asks for the same page again next time.
     */
    private int pageIndex = 0;
    public TopicPlusColumnDetailRvFragment() {
        super();
    }
    /**
     * Header layout selector from the arguments, default 2: 0 hides the top header parts, 1 shows
     * the collapsing header with the top follow button, and any other value shows the abstract
     * with the bottom follow button.
     */
    public int topicDetailType = 2;
    /**
     * Shared by the abstract's two switch listeners, so tapping the icon or its container flips
     * the same state.
     */
    public boolean isExpanded = false;
    /**
     * True while the topic's end time is still ahead and false once it has passed; written in
     * setTopicDetailBaseInfo.
     */
    private boolean isActive = false;

    private boolean isLoading = false;
    private boolean isLoadMore = false;
    /**
     * When true, the next discuss-list result replaces discussList rather than appending to it.
     * Refresh paths set it; only onLoadMore sets it back to false.
     */
    private boolean isRefreshing = false;
    private TopicDetailMainInfoResponse topicDetailInfo;
    public Column column = null;
    /**
     * The same list instance is passed to the adapter, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    private TopicColumnDetailRvAdapter discussAdapter;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    /**
     * Keeps the adapter's player view while it is moved into video_layout in landscape, so
     * portrait can hand the same view back.
     */
    private AliyunVodPlayerView vodPlayerView;
    /**
     * Taken from the constructor's mode; the drag-to-hide toolbar behaviour is wired only when it
     * is 0.
     */
    int toolbarMode=0;
    /**
     * Kept in fields so a new drag can cancel a slide that is still running before it starts
     * another.
     */
    ObjectAnimator toolbarAnimator = null,tabAnimator=null;
    private float lastTouchY=0,prevTouchY=0;
    /**
     * Coordinates of the previous touch sample; each ACTION_MOVE is compared with them and then
     * overwrites them.
     */
    int prevMoveY=0,prevMoveX=0;
    int downY, downX, moveY, moveX;
    /**
     * 此函数用于处理标题栏隐藏于前台显示时的动画效果
     */
    private void animateToolbarScroll(int animMode,int currentY,int prevY){
        if(toolbar!=null) {
            // On a change of direction the running toolbar animator is cancelled first, so the new
            // one starts from the view's current translationY instead of racing the old one. A
            // move in the same direction lets it run on.
            if((currentY - prevY < 0) != ReaderApplication.getInstace().isZoom) {
                if(toolbarAnimator!=null&&toolbarAnimator.isRunning())
                    toolbarAnimator.cancel();
                toolbarAnimator = null;
            }
            if (tabAnimator!=null&&tabAnimator.isRunning())
                tabAnimator.cancel();
            if(fadeAnimator!=null&&fadeAnimator.isRunning())
                fadeAnimator.cancel();
            // A negative delta means the finger moved up since the last sample. isZoom still holds
            // the old state here, so the toolbar is set to slide up by 46dp only while it is
            // shown; moving from y=500 to y=470 with isZoom false builds that slide.
            if (currentY - prevY < 0) {
                if(!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    appBarView.getLayoutParams();
                    toolbarAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    bottomView.setVisibility(View.VISIBLE);

                                    if (DeviceUtils.isLightStatusBarSupported()) {
                                        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                    }
                                }
                            }
                    );
                }
            } else {
                appBarView.getLayoutParams();
                // A downward move builds the slide back to 0 only when the toolbar is currently
                // hidden.
                if(ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    bottomView.setVisibility(View.GONE);
                                    if (DeviceUtils.isLayoutStableSupported()) {
                                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                    }
                                }
                            }
                    );
                }
            }
            // The slide starts only when the drag direction disagrees with the old isZoom, that
            // is, when the shown or hidden state really changes; a further move the same way
            // leaves the running slide alone.
            if(toolbarAnimator!=null && (currentY - prevY < 0) != ReaderApplication.getInstace().isZoom) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
            }
            //TabLayout Animators
            if (currentY - prevY < 0) {
                // isZoom is written only after every toolbar decision above has read its old
                // value. It lives on the application singleton, so the state outlasts this
                // fragment and is shared with anything else that reads that field.
                ReaderApplication.getInstace().isZoom = true;
                tabAnimator = ObjectAnimator.ofFloat(tabLayout, "translationY", tabLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                tabAnimator = ObjectAnimator.ofFloat(tabLayout, "translationY", tabLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            // The tab bar is animated on every qualifying drag, even when the toolbar is not, so
            // it always heads for the offset that matches the new direction.
            if(tabAnimator!=null) {
                tabAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                tabAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                        android.R.interpolator.linear));
                tabAnimator.start();
            }
        }
    }


    /**
     * Requests the page held in pageIndex, sending the user id when an account is loaded and an
     * empty string otherwise.
     */
    private void loadDiscussList() {
        discussPresenter.loadDiscussList(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex + "");
    }

    /**
     * Does nothing until topic info has arrived, on a fast repeated tap, or while a follow request
     * is pending.
     */
    private void onFollowClick() {
        if (topicDetailInfo != null) {
            if(ClickUtils.isFastClick()){
                return;
            }
            if (!isFollowing) {
                if(UserAccountManager.loggedIn){
                    // A logged-in account with a positive user type and no mobile number must bind
                    // a phone first when the config requires it; the login helper opens in
                    // phone-binding mode and no follow request is sent.
                    if(loadAccount() != null && loadAccount().getuType()>0 && StringUtils.isEmpty(loadAccount().getMobile())&& ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone",true);
                        bundle.putBoolean("isChangePhone",false);
                        new OneKeyLoginHelper2(activity,context,bundle,true);
                        return ;
                    }
                    String uid = "" + loadAccount().getUid();
                    if (this.topicPresenter != null) {
                        // isFollowing is raised before the request goes out; the third argument is
                        // 1 when the topic is not yet followed and 0 to unfollow.
                        isFollowing = true;
                        this.topicPresenter.followTopic(uid, "" + this.topicId, !this.isFollowed ? 1 : 0);
                    }
                }else {
                    // Logged-out users are sent to login instead of following.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isQuaneRioLogin",true);
                    new OneKeyLoginHelper2(activity,context,bundle);
                }
            }
        }
    }

    /**
     * Loads the topic info for the current pageIndex when topicId is set and non-empty, hiding the
     * restriction panel first; a null or empty ID returns without a request.
     */
    private void refreshDiscussList() {
        if (topicId != null) {
            if (StringUtils.isEmpty(topicId)) {
                return;
            }
            showRestrictError(false);
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex + "");
        }
    }

    TopicFollowPresenter topicPresenter;


    private LinearLayout headerTopLayout;
    private View topicItemView;

    /**
     * Cancelled at the start of a toolbar animation whenever it is running.
     */
    ValueAnimator fadeAnimator;

    /**
     * Applies only when the config enables automatic location checking and the parent is a
     * NewsViewPagerFragment at its home location. Scrolling down (dy > 0) switches the pager's
     * automatic location check off; any other scroll, including dy of 0, switches it back on.
     */
    private void bindAutoLocationScroll() {
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) return;
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final NewsViewPagerFragment pager = (NewsViewPagerFragment) getParentFragment();
            if (!pager.atHomeLocation) return;
            topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        pager.setAutoCheckLocation(false);
                    } else {
                        pager.setAutoCheckLocation(true);
                    }
                }
            });
        }
    }

    private void setAbstractText(String text) {
        // Null or blank text hides both the abstract and its container.
        if (text != null && !text.trim().equals("")) {
            specialAbstract.setVisibility(View.VISIBLE);
            if (!text.equals("")) {
                specialAbstract.setText(text);
            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            // The full text is kept in a buffer because the view's text is replaced by truncated
            // versions; every expand and collapse rebuilds from it.
            final StringBuffer buffer = new StringBuffer(text);
            // Line counts are only available after layout, so the check waits for the next global
            // layout and removes its listener on the first call so it runs once.
            specialAbstract.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    specialAbstract.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // More than three lines are cut at the end of the third line minus four
                    // characters, then an ellipsis is added. If line three ends at character 120,
                    // characters 0 to 115 are kept, "..." follows, and the expand switch appears.
                    if (specialAbstract.getLineCount() > 3) {
                        int lineEnd = specialAbstract.getLayout().getLineEnd(2);
                        String compute = buffer.subSequence(0, lineEnd - 4) + "...";
                        specialAbstract.setText(compute);
                        imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        imgSwitch.setVisibility(View.VISIBLE);
                        imgSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        imgSwitch.setVisibility(View.GONE);
                        imgSwitchLayout.setVisibility(View.GONE);

                    }
                }
            });
            imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    if (!isExpanded) {
                        specialAbstract.setText(buffer);
                        int lineCount = specialAbstract.getLineCount();
                        // Expanding measures the full text, then the full text with two extra
                        // characters; if those would open a new line, the full text is shown with
                        // a trailing newline, otherwise as is. The collapse icon is tinted with
                        // dialogColor.
                        String compute = buffer + "你好";
                        specialAbstract.setText(compute);

                        if (lineCount < specialAbstract.getLineCount()) {
                            specialAbstract.setText(buffer + "\n");
                        } else {
                            specialAbstract.setText(buffer);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                        drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(dialogColor));
                        imgSwitch.setBackgroundDrawable(drawable);
                    } else {
                        // Collapsing repeats the three-line cut, using the layout of the full text
                        // currently shown.
                        int lineEnd = specialAbstract.getLayout().getLineEnd(2);
                        String compute = buffer.subSequence(0, lineEnd - 4) + "...";
                        specialAbstract.setText(compute);
                        imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    isExpanded = !isExpanded;
                }
            });
            // Same toggle as the container's listener; both share isExpanded and the buffer.
            imgSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    if (!isExpanded) {
                        specialAbstract.setText(buffer);
                        int lineCount = specialAbstract.getLineCount();
                        String compute = buffer + "你好";
                        specialAbstract.setText(compute);

                        if (lineCount < specialAbstract.getLineCount()) {
                            specialAbstract.setText(buffer + "\n");
                        } else {
                            specialAbstract.setText(buffer);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                        drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(dialogColor));
                        imgSwitch.setBackgroundDrawable(drawable);
                    } else {
                        int lineEnd = specialAbstract.getLayout().getLineEnd(2);
                        String compute = buffer.subSequence(0, lineEnd - 4) + "...";
                        specialAbstract.setText(compute);
                        imgSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    isExpanded = !isExpanded;
                }
            });
        } else {
            specialAbstract.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows hint2 when the user is logged in but firstLoad, the result of the user-group check, is
     * false; every other case shows the general hint.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(
                    !firstLoad && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint)
            );
            // The click listener is attached only when the panel goes from hidden to visible, so
            // repeated calls while it is shown keep the existing one.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only when access was granted or the user is logged out, so a
                        // logged-in user without group access gets no action. With posts loaded
                        // the panel just hides; with an account it hides and reloads; otherwise
                        // login opens.
                        if (firstLoad || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn && discussList != null && discussList.size() > 0) {
                                showRestrictError(false);
                            } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                                showRestrictError(false);
                                refreshDiscussList();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail",true);
                                new OneKeyLoginHelper2(activity,context,bundle);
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
     * topicId defaults to "0" but is always replaced: by topicDetailID from the column keyword's
     * JSON, or by null when there is no column, no keyword, or the JSON fails to parse. A keyword
     * without that key yields an empty string from optString, which initView treats like a missing
     * ID.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        topicDetailType = bundle.getInt("topicDetailType", 2);
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        topicId = bundle.getString("topicID", "0");
        isWebLink = bundle.getBoolean("isWebLink", false);
        try {
            column = (Column) bundle.getSerializable("column");
            if (column != null) {
                String keyword = column.keyword;
                if (!StringUtils.isEmpty(keyword)) {
                    JSONObject jsonObject = new JSONObject(keyword);
                    String topicDetailID = jsonObject.optString("topicDetailID");
                    topicId = topicDetailID;
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }

        } catch (Exception e) {
            topicId = null;
        }
        arguments = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_rv_fragment;
    }

    /**
     * Only consumes the sticky VisibleHolder so it is not delivered again; nothing else happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonHolder.VisibleHolder visibleHolder) {
        EventBus.getDefault().removeStickyEvent(visibleHolder);
    }

    /**
     * The sticky event is removed first in every case; the list scrolls to the top only when this
     * fragment is visible and the event's title equals this column's id as text, ignoring case.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonHolder.FlagTextPairHolder flagTextPairHolder){
        EventBus.getDefault().removeStickyEvent(flagTextPairHolder);
        Logger.d(tag, tag +"-ListViewToTop-currentColumn-0-"+column.getColumnId()+"-isVisible()-" + isVisible());
        Logger.d(tag, tag +"-ListViewToTop-currentColumn-1-"+column.getColumnId()+"-isHidden()-" + isHidden());
        Logger.d(tag, tag +"-ListViewToTop-currentColumn-2-"+column.getColumnId()+","+flagTextPairHolder.title);
        if(isVisible() && topicDetailFragment != null){
            if(flagTextPairHolder.title.equalsIgnoreCase(""+column.columnId)){
                Logger.d(tag, tag +"-ListViewToTop-"+flagTextPairHolder.flag);
                topicDetailFragment.scrollToPosition(0);
            }
        }
    }

    /**
     * Reloads topic info from page 0 when the event flag is set, then redraws the adapter. It runs
     * on the posting thread and leaves the event in the sticky store, so a later registration also
     * receives the last one; followResult posts this type.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonHolder.FlaggedIndexedHolder flaggedIndexedHolder){
        if(flaggedIndexedHolder!=null) {
            Logger.d(tag, tag +"CCCCCCCCCc-2");
            refreshMyDiscuss(flaggedIndexedHolder.flag);
            discussAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads from page 0 when the flag is set; like UpdateMyDiscuss it leaves the sticky event in
     * place.
     */
    @Subscribe(sticky = true)
    public void UpdateTopicList(CommonHolder.EnabledTextHolder enableHolder){
        refreshTopicList(enableHolder.flag);
    }
    /**
     * Order matters here: the adapter and header exist before any load, the presenter is created
     * and EventBus registered before refreshDiscussList runs, and the per-type visibility is
     * applied before the isWebLink check, which can hide both follow buttons again.
     */
    @Override
    protected void initView() {
        super.initView();
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With topicId 42, type 2 and column id 7, the link ends in
                // "/42?topicDetailType=2&cid=7"; without a column the cid value is empty.
                String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/" + "topicColumn/" + "hyrb" + "/" +topicId + "?topicDetailType=" +
                        topicDetailType +  "&cid=" +
                        (column != null ? column.columnId : "");
                if(!StringUtils.isBlank(shareImg)) {
                    shareImgUrl = shareImg;
                }
                NewShareAlertDialogRecyclerview dialogRecyclerview = new NewShareAlertDialogRecyclerview(context,title,
                        column != null ? column.columnId : -1, column != null ? column.columnName : title, columnImg, "105",
                        "-1", shareImgUrl,shareUrl,
                        topicId + "", topicId + "", null,null
                        );
                dialogRecyclerview.showShareDialog(activity, false, 10);
                dialogRecyclerview.setTargetType("105");
                dialogRecyclerview.removePosterItem();
                // Without a column the topic id is used as the column id.
                dialogRecyclerview.setColumnId(column != null ? column.columnId + "" : topicId + "");
                dialogRecyclerview.showDialog();
            }
        });
        topicPresenter = new TopicFollowPresenter(this);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(dialogColor);
        gradientDrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(gradientDrawable);
        tvTopicDetailITake.setVisibility(View.GONE);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(dialogColor);
        gradientDrawable1.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(gradientDrawable1);
        int[] recyclerViewScreenParam = PipUtils.getScreenParams(topicDetailFragment);
        // column is dereferenced here and just below, so the fragment expects a column argument;
        // the adapter receives the list's screen parameters and the shared discussList.
        discussAdapter = new TopicColumnDetailRvAdapter(recyclerViewScreenParam,getActivity(),context, this, topicDetailInfo, discussList, column.getColumnName(),topicDetailType);
        topicDetailFragment.setCurrentColumnID(String.valueOf(column.getColumnId()));
        topicDetailFragment.setAdapter(discussAdapter);

        topicDetailFragment.setRefreshProgressStyle(22);
        topicDetailFragment.setLoadingMoreProgressStyle(22);
        topicDetailFragment.setLayoutManager(new LinearLayoutManager(context));
        topicDetailFragment.setNestedScrollingEnabled(true);
        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag hides the adapter's open "more" layout when one is showing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (discussAdapter.openMoreLayout != null) discussAdapter.openMoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        header_view.setAccentColor(dialogColor);
        // The XRecyclerView's own refresh and load-more are switched off; SmartRefreshLayout
        // drives both through the listener below.
        topicDetailFragment.setPullRefreshEnabled(false);
        topicDetailFragment.setLoadingMoreEnabled(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more appends: isRefreshing is cleared so the result is added to discussList,
            // and the current pageIndex is requested. Offline, only a toast is shown.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isPullRefresh = false;
                isLoadMore = true;
                isRefreshing = false;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadDiscussList();
                }else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                }
            }

            // Refresh restarts at page 0 and marks isRefreshing so the result replaces the list;
            // the adapter's player is released on both branches, and offline the refresh indicator
            // is stopped at once.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isPullRefresh = true;
                isLoadMore = false;
                isRefreshing = true;
                pageIndex = 0;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(tag,tag+"-onMyRefresh-");
                    discussAdapter.releasePlayer();
                    discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex + "");
                }else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                    discussAdapter.releasePlayer();
                }
            }
        });

        // The header is inflated without a parent and added to the list as a header view, so every
        // header widget is looked up from headerItemView.
        headerItemView = LayoutInflater.from(context).inflate(R.layout.topic_column_top_item, null);
        errorLayout = (LinearLayout) headerItemView.findViewById(R.id.layout_error);
        errorImageView = (ImageView) headerItemView.findViewById(R.id.view_error_iv);
        errorTextView = (TextView) headerItemView.findViewById(R.id.view_error_tv);

        followTextView = (TextView) headerItemView.findViewById(R.id.tv_topic_is_follow);
        followBottomTextView = (TextView) headerItemView.findViewById(R.id.right_flow_btn_bottom);
        topicTopImg = (ImageView) headerItemView.findViewById(R.id.img_topic_detail_top_img);
        titleView = (TextView) headerItemView.findViewById(R.id.tv_topic_detail_title);
        titleBottomView = (TextView) headerItemView.findViewById(R.id.tv_topic_detail_title_bottom);
        descriptionView = (TextView) headerItemView.findViewById(R.id.tv_topic_detail_title_des);
        itemView = headerItemView.findViewById(R.id.topic_item_view);
        discussTopInfoBottomLayout = (RelativeLayout) headerItemView.findViewById(R.id.ll_topic_discuss_top_info_bottom);
        collapsingTopicLayout = (RelativeLayout) headerItemView.findViewById(R.id.collapsing_topic_rly);
        collapsingTopicLayout2 = (RelativeLayout) headerItemView.findViewById(R.id.collapsing_topic_rly_2);
        discussLayout = (RelativeLayout) headerItemView.findViewById(R.id.ll_topic_discuss_layout);
        followCount = (TextView) headerItemView.findViewById(R.id.tv_topic_follow_count);
        followCount2 = (TextView) headerItemView.findViewById(R.id.tv_topic_follow_count_2);
        followCountBottom = (TextView) headerItemView.findViewById(R.id.tv_topic_follow_count_bottom);
        startEndTimeBottom = (TextView) headerItemView.findViewById(R.id.tv_topic_start_end_time_bottom);
        abstractLayout = (FrameLayout) headerItemView.findViewById(R.id.topic_abstract_layout);
        headerTopLayout = (LinearLayout) headerItemView.findViewById(R.id.header_top_layout);
        topicItemView = headerItemView.findViewById(R.id.topic_item_view);
        advBanner = (Banner) headerItemView.findViewById(R.id.adv_banner);
        advLayout = (FrameLayout) headerItemView.findViewById(R.id.topic_adv_layout);
        historyLayout = (FrameLayout) headerItemView.findViewById(R.id.history_topic_layout);
        specialAbstract = (TypefaceTextView) headerItemView.findViewById(R.id.tv_special_abstract);
        startEndTime = (TextView) headerItemView.findViewById(R.id.tv_topic_start_end_time);
        startEndTime2 = (TextView) headerItemView.findViewById(R.id.tv_topic_start_end_time_2);
        imgSwitchLayout = (LinearLayout) headerItemView.findViewById(R.id.img_switch_layout);
        imgSwitch = (ImageView) headerItemView.findViewById(R.id.topic_img_switch);
        hasAdv = true;
        topicDetailFragment.addHeaderView(headerItemView);

        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false only at the very top, so atTop becomes true
                // there; it is refreshed on state changes, not on every scrolled pixel.
                boolean top = recyclerView.canScrollVertically(-1);
                atTop = !top;
            }
        });

        bindAutoLocationScroll();

        discussPresenter = new TopicDetailPresenter(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // A missing or empty topicId shows the empty state without a request. Otherwise the
        // activity's user-group check decides: with access the topic loads at once if this is the
        // parent's current page, without access the restriction panel shows.
        if (topicId != null) {
            if (StringUtils.isEmpty(topicId)) {
                showEmptyState(true);
            } else {
                if(column!=null)
                    firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (firstLoad) {
                    if (isCurrentFragment(getParentFragment())) {
                        refreshDiscussList();
                    }
                } else {
                    showRestrictError(true);
                }

            }
        } else {
            showEmptyState(true);
        }
        // Type 0 hides the header's top block, the topic item and the abstract, leaving mostly the
        // list.
        if (topicDetailType == 0) {
            headerTopLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        } else if (topicDetailType == 1) {
            followBottomTextView.setVisibility(View.GONE);
            followTextView.setVisibility(View.VISIBLE);
            collapsingTopicLayout.setVisibility(View.VISIBLE);
            headerItemView.setVisibility(View.VISIBLE);
            discussLayout.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.GONE);
            itemView.setVisibility(View.GONE);
            discussTopInfoBottomLayout.setVisibility(View.GONE);

            // In dark mode both collapsing layouts get a black background.
            if (app.isDarkMode) {
                collapsingTopicLayout.setBackgroundColor(Color.BLACK);
                collapsingTopicLayout2.setBackgroundColor(Color.BLACK);
            }
        } else {
            followBottomTextView.setVisibility(View.VISIBLE);
            followTextView.setVisibility(View.GONE);
            discussLayout.setVisibility(View.GONE);
            collapsingTopicLayout.setVisibility(View.GONE);
            collapsingTopicLayout2.setVisibility(View.GONE);
            headerItemView.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.VISIBLE);
            discussTopInfoBottomLayout.setVisibility(View.VISIBLE);

            itemView.setVisibility(View.VISIBLE);
        }
        // The ad request uses the column id; its result decides whether the banner shows and
        // whether hasAdv stays true.
        if (hasAdv && advLayout != null && column != null) {
            discussPresenter.loadTopicAdv("" + column.columnId, new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    List<ColumenAdvBean.ListBean> list = (List<ColumenAdvBean.ListBean>) result;
                    if (list != null && list.size() > 0) {
                        if (list.size() > 0) {
                            advList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                ColumenAdvBean.ListBean listBean = list.get(i);
                                Integer type = listBean.getType();
                                // Only ads of type 12 or 8 are kept, and of those only ones whose
                                // adTopicType is 1 or whose adTopicIDs string contains this
                                // topicId.
                                if (type == 12 || type == 8) {
                                    Integer adTopicType = listBean.getAdTopicType();
                                    String adTopicIDs = listBean.getAdTopicIDs();
                                    if (adTopicType == 1 || adTopicIDs.contains(topicId)) {
                                        advList.add(listBean);
                                    }
                                }
                            }
                            if (advList.size() > 0) {
                                hasAdv = true;
                                // For types 0 and 2 the bottom info row is hidden while the banner
                                // shows.
                                if (topicDetailType == 0 || topicDetailType == 2) {
                                    discussTopInfoBottomLayout.setVisibility(View.GONE);
                                }
                                advLayout.setVisibility(View.VISIBLE);
                                // The banner height is the screen width divided by the first ad's
                                // sizeScale in integer arithmetic: a 1080 px screen with sizeScale
                                // 4 gives 270 px.
                                Integer sizeScale = ((ColumenAdvBean.ListBean) advList.get(0)).getSizeScale();
                                ViewGroup.LayoutParams params = advLayout.getLayoutParams();
                                params.height = app.screenWidth / sizeScale;
                                advLayout.setLayoutParams(params);
                                advAdapter = new TopicAdvAdapter(context, advList);
                                // The banner is fed the filtered advList.
                                advBanner.setAdapter(advAdapter).setOrientation(0);
                                advAdapter.setOnAdvClickListener(new TopicAdvAdapter.OnAdvClickListener() {
                                    @Override
                                    public void onAdvClick(ColumenAdvBean.ListBean bean) {
                                        if (bean != null) {
                                            // Link type 1 opens the content URL in a web page when
                                            // it is not blank; type 5 opens TopicDetailActivity
                                            // for the ad's article with this column and topic ads
                                            // turned off; other types do nothing.
                                            if (bean.getAdLinkType() == 1) {
                                                if (!StringUtils.isBlank(bean.getContentUrl())) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", bean.getContentUrl());
                                                    NavigationHelper.openWebPage(activity, bundle);
                                                }
                                            } else if (bean.getAdLinkType() == 5) {
                                                Intent intent = new Intent();
                                                Bundle bundle = new Bundle();
                                                intent.setClass(context, TopicDetailActivity.class);
                                                bundle.putInt("news_id", bean.getArticleID());
                                                bundle.putSerializable("column",column);
                                                bundle.putBoolean("showTopicAdv",false);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        if (list != null) {
                                            // Each selected page resizes the container with its
                                            // own ad's sizeScale, so ads of different ratios each
                                            // get their own height.
                                            Integer sizeScale = ((ColumenAdvBean.ListBean) advList.get(position)).getSizeScale();
                                            ViewGroup.LayoutParams params = advLayout.getLayoutParams();
                                            params.height = app.screenWidth / sizeScale;
                                            advLayout.setLayoutParams(params);
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            } else {
                                advLayout.setVisibility(View.GONE);
                                hasAdv = false;
                            }
                        } else {
                            advLayout.setVisibility(View.GONE);
                            hasAdv = false;
                        }
                    } else {
                        advLayout.setVisibility(View.GONE);
                        hasAdv = false;
                    }
                }

                // Any failure hides the banner container and clears hasAdv.
                @Override
                public void onFail(Object result) {
                    hideAdv((List<ColumenAdvBean.ListBean>) result);
                }

                private void hideAdv(List<ColumenAdvBean.ListBean> ads) {
                    advLayout.setVisibility(View.GONE);
                    hasAdv = false;
                }
            });
        }

        // hasAdv is preset true at this point, so unless the ad callback has already cleared it,
        // type 1 swaps to the second collapsing layout.
        if ((showAllTopics || hasAdv) && topicDetailType == 1) {
            collapsingTopicLayout.setVisibility(View.GONE);
            collapsingTopicLayout2.setVisibility(View.VISIBLE);
        }
        // Runs after the per-type visibility, so outside a web link both follow buttons stay
        // hidden whatever the type.
        if (!isWebLink) {
            followBottomTextView.setVisibility(View.GONE);
            followTextView.setVisibility(View.GONE);
        }

        // The drag-to-hide toolbar is set up only on the home scroll path with scrolling enabled
        // in the config and a host toolbar present.
        if(isHomeScroll && app.configBean.FenceSetting.isScroll){
            if(toolbar!=null && toolbarMode==0 &&
                    app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // Top padding leaves room for the host's bars: 40dp plus the home toolbar top
                // height plus the status bar height.
                int topPadding = DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight+app.staBarHeight;
                topicDetailFragment.setPadding(0, topPadding, 0, 0);

                // Hides or shows the toolbar when a long list is dragged vertically.
                topicDetailFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        float currentY = event.getY();
                        toolbar.getTranslationY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                prevTouchY = downY;
                                prevMoveY = downY;
                                break;

                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // A sample counts as a vertical drag only when it moved more than
                                // 20 px vertically and less than 20 px horizontally since the
                                // previous sample, and the list holds more than eight posts.
                                // Moving from y=300 to y=270 with x steady qualifies.
                                if(discussList!=null && discussList.size()>8 && Math.abs(moveX-prevMoveX)<20 && Math.abs(moveY-prevMoveY)>20)
                                    animateToolbarScroll(0,moveY,prevMoveY);
                                // The previous sample is replaced on every move, so the thresholds
                                // measure consecutive events, not distance from the touch-down
                                // point.
                                prevTouchY = currentY;
                                prevMoveY = moveY;
                                prevMoveX = moveX;
                                break;
                        }
                        // Returning false lets the RecyclerView handle the same events for its own
                        // scrolling.
                        return false;
                    }
                });
            } else topicDetailFragment.setPadding(0, DensityUtils.dp2px(context, 46)+app.staBarHeight, 0, 0);
        }

        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While ProgressNotifier reports a notified state, the tap only shows a waiting
                // message.
                if(!ProgressNotifier.getInstance().isNotified()){
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    Intent intent = new Intent();
                    if(!UserAccountManager.loggedIn){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRedirectLogin",true);
                        new OneKeyLoginHelper2(activity,context,bundle);
                    }else {
                        // Logged-in users pass the shut-up check first; only when allowed does the
                        // publish screen open with the topic id and, once topic info has loaded,
                        // its talk-about, hint and description texts.
                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean allow) {
                                if (allow) {
                                    intent.setClass(context, TopicPublishActivity.class);
                                    intent.putExtra("topicid", topicId);
                                    if(topicDetailInfo!=null && topicDetailInfo.getConfig()!=null){
                                        intent.putExtra("talkAbout",topicDetailInfo.getConfig().getTalkAbout());
                                        intent.putExtra("hintWord",topicDetailInfo.getConfig().getHintWord());
                                        intent.putExtra("description",topicDetailInfo.getConfig().getDescription());
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });

        followBottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });
        followTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onFollowClick();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Restricted columns (accessType other than 0) repeat the user-group check on every show, so a
     * login or group change made elsewhere takes effect when the page is shown again.
     */
    @Override
    protected void refreshOnVisible() {
        if (column != null && column.accessType != 0) {
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstLoad) {
                // Access granted and logged in: the panel hides, and posts load only when none are
                // held yet and this is the parent's current page.
                if(UserAccountManager.loggedIn){
                    showRestrictError(false);
                    if(discussList!=null && discussList.size()>0){
                        showRestrictError(false);
                    }else {
                        if (isCurrentFragment(getParentFragment())) {
                            refreshDiscussList();
                        }
                    }
                }else {
                    showRestrictError(true);
                }

            } else {
                showRestrictError(true);
            }
        } else {
            if (!isDisplayed) {//第一次显示
                // Unrestricted columns load only while isDisplayed is false and this fragment is
                // the parent's current page.
                if (isCurrentFragment(getParentFragment())) {
                    refreshDiscussList();
                }
            }
        }
        // When the host toolbar is hidden and the list sits at its top, the list scrolls by the
        // same 46dp the toolbar moved; atTop is cleared so this is not repeated before the next
        // scroll-state change.
        if(isHomeScroll && app.configBean.FenceSetting.isScroll && toolbar!=null && toolbarMode==0
                && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && atTop && ReaderApplication.getInstace().isZoom) {
            topicDetailFragment.scrollBy(0, DensityUtils.dp2px(context, 46));
            atTop = false;
        }
    }

    /**
     * Called with the follow response; isFollow is the state that was requested.
     */
    @Override
    public void followResult(String result, int isFollow) {
        // The counters are rewritten from topicDetailInfo's interest count and attention label
        // before the response is parsed.
        followCount.setText(topicDetailInfo.getInterestCount() + topicDetailInfo.getConfig().getAttention());
        followCount2.setText(followCount.getText().toString());
        followCountBottom.setText(topicDetailInfo.getInterestCount() + topicDetailInfo.getConfig().getAttention());
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a true "success" field changes the button texts, colours and isFollowed; a
            // false value or parse failure leaves them, and isFollowing is released in every case.
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                followBottomTextView.setText(isFollow == 1 ? getResources().getString(R.string.topic_followed)
                        : getResources().getString(R.string.topic_follow));
                followTextView.setText(isFollow == 1 ? getResources().getString(R.string.topic_followed)
                        : getResources().getString(R.string.topic_follow));
                // In both themes the button colours follow the isFollow argument. Both backgrounds
                // must be GradientDrawables, or the casts throw.
                if(theme.themeGray==1){
                    if(isFollow == 0) {
                        GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                        followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                                context.getResources().getColor(R.color.one_key_grey));
                        followTvWrapper.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followTextView.setTextColor(Color.WHITE);

                        GradientDrawable wrapper = (GradientDrawable) followBottomTextView.getBackground();
                        wrapper.setStroke(DensityUtils.dp2px(context, 1),
                                context.getResources().getColor(R.color.one_key_grey));
                        wrapper.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followBottomTextView.setTextColor(Color.WHITE);
                    }else {
                        GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                        followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                                getResources().getColor(R.color.white));
                        followTvWrapper.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followTextView.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable wrapper1 = (GradientDrawable) followBottomTextView.getBackground();
                        wrapper1.setStroke(DensityUtils.dp2px(context, 1),
                                getResources().getColor(R.color.one_key_grey));
                        wrapper1.setColor(Color.WHITE);

                        followBottomTextView.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }else {
                    if(isFollow == 0) {
                        GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                        followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                                Color.parseColor(theme.themeColor));
                        followTvWrapper.setColor(Color.parseColor(theme.themeColor));
                        followTextView.setTextColor(Color.WHITE);

                        GradientDrawable wrapper = (GradientDrawable) followBottomTextView.getBackground();
                        wrapper.setStroke(DensityUtils.dp2px(context, 1),
                                Color.parseColor(theme.themeColor));
                        wrapper.setColor(Color.parseColor(theme.themeColor));
                        followBottomTextView.setTextColor(Color.WHITE);
                    }else {
                        GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                        followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                                getResources().getColor(R.color.white));
                        followTvWrapper.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followTextView.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable wrapper1 = (GradientDrawable) followBottomTextView.getBackground();
                        wrapper1.setStroke(DensityUtils.dp2px(context, 1),
                                getResources().getColor(R.color.one_key_grey));
                        wrapper1.setColor(Color.WHITE);

                        followBottomTextView.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
                // A cache flag and a sticky FlaggedIndexedHolder carrying the topic id and new
                // state announce the change; this fragment's own UpdateMyDiscuss subscribes to
                // that type.
                isFollowed = isFollow == 1;
                cache.put("is_update_my_topic_follows_list","1");
                EventBus.getDefault().postSticky(new CommonHolder.FlaggedIndexedHolder(true,topicId,isFollow));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFollowing = false;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * true hides the spinner and shows the no-data panel, greyed in the gray theme; false hides
     * the panel and calls showLoading. The refresh layout stays visible either way, so
     * pull-to-refresh still works from the empty state.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            hideLoading();
            errorLayout.setVisibility(View.VISIBLE);
            if (this.theme.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the error image grayscale.
                cm.setSaturation(0);
                ColorMatrixColorFilter er = new ColorMatrixColorFilter(cm);
                errorImageView.setColorFilter(er);
            }
            errorTextView.setText(getResources().getString(R.string.map_no_data));
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            showLoading();
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reload as refreshTopicList: with the flag set, isRefreshing is raised and page 0 of the
     * topic info is requested so the result replaces the list.
     */
    public void refreshMyDiscuss(boolean isUpdate) {
        if (isUpdate) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "",
                    pageIndex + "");
        }
    }

    public void refreshTopicList(boolean isUpdate) {
        if (isUpdate) {
            isRefreshing = true;
            pageIndex = 0;
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "",
                    pageIndex + "");
        }
    }

    /**
     * Acts only when the adapter has a player. Landscape detaches the player from its list cell
     * and places it in video_layout, keeping it in vodPlayerView; portrait empties video_layout
     * and hands the kept view back through setPlayer.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if(discussAdapter != null && discussAdapter.getPlayer() != null) {
            if(portrait) {
                if(video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    discussAdapter.setPlayer(vodPlayerView);
                }
            } else {
                vodPlayerView = discussAdapter.getPlayer();
                ((ViewGroup)vodPlayerView.getParent()).removeAllViews();
                video_layout.removeAllViews();
                video_layout.addView(vodPlayerView);
            }
            // Container visibility, screen mode, control-bar state and gestures all follow one
            // orientation flag; gestures are on only in full screen.
            video_layout.setVisibility(portrait?View.GONE:View.VISIBLE);
            discussAdapter.getPlayer().setScreenMode(portrait? AliyunScreenMode.Small:AliyunScreenMode.Full);
            discussAdapter.getPlayer().getmControlView().setScreenModeStatus(portrait?AliyunScreenMode.Small:AliyunScreenMode.Full);
            discussAdapter.getPlayer().j1();
            discussAdapter.getPlayer().setOpenGesture(!portrait);
            video_layout.bringToFront();
        }
    }

    /**
     * Releases the discuss presenter and unregisters from EventBus, pairing with the registration
     * in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        discussPresenter.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Showing a hidden fragment again runs the same access check and load logic as
     * refreshOnVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.refreshOnVisible();
        }
    }

    /**
     * Updates the praise count of the first post whose id equals discussID, then redraws. An empty
     * result returns at once, and a missing key or bad JSON ends the method without a redraw.
     */
    @Override
    public void priaseResult(String result) {
        if(StringUtils.isEmpty(result)) return;
        try {
            JSONObject json = new JSONObject(result);
            int praiseCount = json.getInt("praiseCount");
            int discussID = json.getInt("discussID");
            Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
            for (TopicDetailDiscussListResponse.ListEntity next : discussList) {
                if (next.getDiscussID() == discussID) {
                    next.setPraiseCount(praiseCount);
                    break;
                }
            }
            discussAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
        }
    }


    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

    /**
     * A null response shows the empty state and stops before any field or view is touched.
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse topicDetailInfo) {
        if(topicDetailInfo==null){
            showEmptyState(true);
            return;
        }
        // Marks the fragment as displayed, so the unrestricted branch of refreshOnVisible
        // does not load again on later visibility changes.
        isDisplayed = true;
        showEmptyState(false);
        this.topicDetailInfo = topicDetailInfo;
        shareImg = topicDetailInfo.getShareImg();
        // IsShowAllTopics of 1 reveals the past-topics entry, which opens the topic selection
        // list.
        showAllTopics = topicDetailInfo.getIsShowAllTopics() == 1;
        if (showAllTopics) {
            if (historyLayout != null) {
                historyLayout.setVisibility(View.VISIBLE);
                if(app.isOneKeyGray){
                    historyLayout.setBackgroundColor(dialogColor);
                }
                historyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.openTopicSelectList(activity,0, false, "往期话题",0);
                    }
                });
            }
        }
        if (topicDetailInfo.getConfig() != null) {
            // The title is stored for the share dialog as it is shown.
            titleView.setText(title = topicDetailInfo.getTitle());
            titleBottomView.setText(title);
            descriptionView.setText(topicDetailInfo.getDescription());
            setAbstractText(StringUtils.toPlainText(topicDetailInfo.getDescription(), context));
            shareImgUrl = topicDetailInfo.getImgUrl();
            // The join button shows the config's hint word, or the default join text when that is
            // empty.
            join_tv.setText(
                    StringUtils.isEmpty(topicDetailInfo.getConfig().getHintWord()) ? getResources().getString(R.string.topic_detail_i_take) : topicDetailInfo.getConfig().getHintWord()
            );
            // Both follow buttons take the followed or not-followed label from the topic config,
            // according to the server's isFollow.
            followTextView.setText(
                    topicDetailInfo.getIsFollow() == 1 ? topicDetailInfo.getConfig().getHasAttention() : topicDetailInfo.getConfig().getAttention()
            );
            followBottomTextView.setText(
                    topicDetailInfo.getIsFollow() == 1 ? topicDetailInfo.getConfig().getHasAttention() : topicDetailInfo.getConfig().getAttention()
            );
            share_layout.setSideChangeListener(getParentFragment(), new ScrollFloatinigButton.OnSideChangeListener() {
                @Override
                public void onSideChanged(boolean isLeft) {
                    if(isShareLeft==isLeft) return;
                    GradientDrawable gradientDrawable;
                    if(isLeft){
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    }else {
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }
                    // "#90" replaces "#" in the theme colour: "#E53935" becomes "#90E53935", the
                    // same colour at alpha 0x90, about 56 percent opacity.
                    gradientDrawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
                    share_layout.setBackground(gradientDrawable);
                    isShareLeft = isLeft;
                }
            });
            share_layout.setVisibility(View.VISIBLE);

            // The share button background must be a GradientDrawable for this cast; in gray mode
            // it becomes the same translucent grey.
            GradientDrawable drawable = (GradientDrawable) share_layout.getBackground();
            if(app.isOneKeyGray){
                drawable.setColor(Color.parseColor("#90999999"));
            }else {
                drawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
            }
        }
        // Same colouring rules as followResult, driven here by the server's isFollow instead of a
        // requested state.
        if(theme.themeGray==1){
            if(topicDetailInfo.getIsFollow()==0) {
                GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                        context.getResources().getColor(R.color.one_key_grey));
                followTvWrapper.setColor(context.getResources().getColor(R.color.one_key_grey));
                followTextView.setTextColor(Color.WHITE);

                GradientDrawable wrapper = (GradientDrawable) followBottomTextView.getBackground();
                wrapper.setStroke(DensityUtils.dp2px(context, 1),
                        context.getResources().getColor(R.color.one_key_grey));
                wrapper.setColor(context.getResources().getColor(R.color.one_key_grey));//设置填充颜色
                followBottomTextView.setTextColor(Color.WHITE);
            }else {
                GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                        getResources().getColor(R.color.white));
                followTvWrapper.setColor(getResources().getColor(R.color.topic_column_ygz));
                followTextView.setTextColor(getResources().getColor(R.color.white));

                GradientDrawable wrapper1 = (GradientDrawable) followBottomTextView.getBackground();
                wrapper1.setStroke(DensityUtils.dp2px(context, 1),
                        getResources().getColor(R.color.one_key_grey));
                wrapper1.setColor(Color.WHITE);

                followBottomTextView.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        }else {
            if(topicDetailInfo.getIsFollow()==0) {
                GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                        Color.parseColor(theme.themeColor));
                followTvWrapper.setColor(Color.parseColor(theme.themeColor));
                followTextView.setTextColor(Color.WHITE);

                GradientDrawable wrapper = (GradientDrawable) followBottomTextView.getBackground();
                wrapper.setStroke(DensityUtils.dp2px(context, 1),
                        Color.parseColor(theme.themeColor));
                wrapper.setColor(Color.parseColor(theme.themeColor));
                followBottomTextView.setTextColor(Color.WHITE);
            }else {
                GradientDrawable followTvWrapper = (GradientDrawable) followTextView.getBackground();

                followTvWrapper.setStroke(DensityUtils.dp2px(context, 1),
                        getResources().getColor(R.color.white));
                followTvWrapper.setColor(getResources().getColor(R.color.topic_column_ygz));
                followTextView.setTextColor(getResources().getColor(R.color.white));

                GradientDrawable wrapper1 = (GradientDrawable) followBottomTextView.getBackground();
                wrapper1.setStroke(DensityUtils.dp2px(context, 1),
                        getResources().getColor(R.color.one_key_grey));
                wrapper1.setColor(Color.WHITE);

                followBottomTextView.setTextColor(getResources().getColor(R.color.one_key_grey));
            }


        }
        if (topicDetailInfo.getConfig() != null) {
            // The topic config is cached as JSON whenever it is present.
            cache.put("topicDetailConfig", GsonUtils.toJson(topicDetailInfo.getConfig()));
        }

        isFollowed = topicDetailInfo.getIsFollow() == 1;
        // Counts above 9999 show as "9999+" followed by the attention label, or the default follow
        // text when the label is missing or empty; 12345 with label "X" displays "9999+X".
        if (topicDetailInfo.getInterestCount() > 9999) {
            followCount.setText(
                    "9999+" + (
                            (topicDetailInfo.getConfig() == null
                                    || topicDetailInfo.getConfig().getAttention() == null
                                    || topicDetailInfo.getConfig().getAttention().equals("")
                                    ? context.getResources().getString(R.string.topic_follow)
                                    : topicDetailInfo.getConfig().getAttention()) + ""));
            followCountBottom.setText(
                    "9999+" + (
                            (topicDetailInfo.getConfig() == null || topicDetailInfo.getConfig().getAttention() == null
                                    || topicDetailInfo.getConfig().getAttention().equals("")
                                    ? context.getResources().getString(R.string.topic_follow)
                                    : topicDetailInfo.getConfig().getAttention()) + ""));
        } else {
            followCount.setText(
                    topicDetailInfo.getInterestCount() + (
                            (topicDetailInfo.getConfig() == null || topicDetailInfo.getConfig().getAttention() == null
                                    || topicDetailInfo.getConfig().getAttention().equals("")
                                    ? context.getResources().getString(R.string.topic_follow)
                                    : topicDetailInfo.getConfig().getAttention()) + ""));
            followCountBottom.setText(
                    topicDetailInfo.getInterestCount() + (
                            (topicDetailInfo.getConfig() == null || topicDetailInfo.getConfig().getAttention() == null
                                    || topicDetailInfo.getConfig().getAttention().equals("")
                                    ? context.getResources().getString(R.string.topic_follow)
                                    : topicDetailInfo.getConfig().getAttention()) + ""));
        }
        followCount2.setText(followCount.getText().toString());
        // The current time goes through the same pattern as the end time before comparing. A null
        // end time leaves the time labels untouched; an end time equal to now matches neither
        // branch, so only the copy into startEndTime2 runs.
        Date curTime = DateUtils.parse(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtils.parse(topicDetailInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (endTime != null) {
            if (curTime.before(endTime)) {
                String time = DateUtils.getRemainingTime(curTime, endTime);
                if (!StringUtils.isEmpty(time)) {
                    startEndTime.setText(getResources().getString(R.string.topic_end_time, time));
                    startEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, time));
                }
                isActive = true;
            } else if (curTime.after(endTime)) {
                DateUtils.getTimeDiff(curTime, endTime);
                startEndTime.setText(getResources().getString(R.string.topic_info_close));
                startEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                isActive = false;
            }
            startEndTime2.setText(startEndTime.getText().toString());
        }
        // The adapter receives the new topic info for its own rendering.
        discussAdapter.setMainInfo(topicDetailInfo);
    }

    @Override
    public void setTopicDetailDiscussListData(boolean success, int pageNo, int rows, TopicDetailDiscussListResponse response) {
        // response is dereferenced without a check; its list may be null or empty.
        List<TopicDetailDiscussListResponse.ListEntity> data = response.getList();
        discussList.size();

        // Cover image order: the topic's image URL, else the first post's image, else a black
        // background at 30 percent alpha; loaded images are greyed in the gray theme.
        if (!StringUtils.isEmpty(shareImgUrl)) {
            Glide.with(context).load(shareImgUrl).centerCrop().diskCacheStrategy( DiskCacheStrategy.RESOURCE).into(topicTopImg);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(topicTopImg);
            }
            topicTopImg.setScaleType( ImageView.ScaleType.CENTER_CROP);
        } else if (data != null && data.size() > 0 && !StringUtils.isEmpty(data.get(0).getImgUrl())) {
            Glide.with(context).load(data.get(0).getImgUrl()).centerCrop().diskCacheStrategy( DiskCacheStrategy.RESOURCE).into(topicTopImg);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(topicTopImg);
            }
            topicTopImg.setScaleType( ImageView.ScaleType.CENTER_CROP);
        } else {
            topicTopImg.setBackgroundColor(context.getResources().getColor(R.color.black));
            topicTopImg.setAlpha(0.3f);
        }
        // pageIndex rises only for a non-empty page. A refresh returning 10 posts clears the list,
        // adds 10 and moves pageIndex from 0 to 1; a later load-more returning none leaves both
        // unchanged.
        if (data != null && data.size() > 0) {
            pageIndex++;
            if(isRefreshing) discussList.clear();
            discussList.addAll(data);
            showEmptyState(false);
            discussAdapter.setConfigBean(response.getConfig());
            discussAdapter.notifyDataSetChanged();
        } else {
            // An empty page after a refresh still clears the list; the empty state appears only
            // when data is non-null and nothing is left.
            if (isRefreshing)
                discussList.clear();
            if (data != null) {
                Logger.i("==========", "setTopicDetailDiscussListData:" + data.size());
                if (discussList.size() == 0) {
                    showEmptyState(true);
                }
            }
        }
        isLoading = false;
        isPullRefresh = false;
        isLoadMore = false;
        // Every result reveals the join button, enables or disables load-more by the success flag,
        // and stops both refresh indicators.
        tvTopicDetailITake.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(success);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    /**
     * Any presenter error replaces the content with the empty state.
     */
    @Override
    public void showError(String error) {
        showEmptyState(true);
    }

    /**
     * The centre spinner appears only for loads not started by pull or load-more, which already
     * show the refresh layout's indicators.
     */
    @Override
    public void showLoading() {
        if (!isPullRefresh && !isLoadMore) {
            avloadingprogressbar.setIndicatorColor(dialogColor);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ColorHolder fields are read as red = post id, green = praise count, blue = comment
     * count; ids of 0 or less are ignored, and the sticky event is removed after handling.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(CommonHolder.ColorHolder colorHolder) {
        Logger.d(tag, tag + "-updateTopicData-" + 1);
        if (colorHolder.red > 0) {
            for (TopicDetailDiscussListResponse.ListEntity bean : discussList) {
                if (bean.getDiscussID() == colorHolder.red) {
                    bean.setPraiseCount(colorHolder.green);
                    bean.setCommentCount(colorHolder.blue);
                    break;
                }
            }
            if(discussAdapter != null)
                discussAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(colorHolder);

    }

    /**
     * Raw list of the ads that passed the filter in the ad callback; both the banner adapter and
     * the page-size listener read from it.
     */
    private ArrayList advList = new ArrayList();
    private Bundle arguments = new Bundle();
    boolean isHomeScroll = false;
    boolean isWebLink = false;
    LinearLayout toolbarLayout,tabLayout;
    View appBarView;
    Toolbar toolbar;
    View headerView;
    /**
     * Host views are kept only when a toolbar is given; with a null toolbar every host field stays
     * null and toolbarMode stays 0, and the code that uses them checks toolbar first.
     */
    public TopicPlusColumnDetailRvFragment(Toolbar toolbar, LinearLayout tabLayout, View appBarView,LinearLayout toolbarLayout, View headerView, int mode, View bottomView) {
        super();
        if(toolbar!=null){
            this.toolbarLayout = toolbarLayout;
            this.tabLayout = tabLayout;
            this.appBarView = appBarView;
            this.toolbar = toolbar;
            this.headerView = headerView;
            this.toolbarMode = mode;
            this.bottomView = bottomView;
        }
    }

}

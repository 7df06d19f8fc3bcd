/*
 * Shows one discussion topic: a collapsing header with the topic image, title, follower count and
 * time left, then a paged list of posts, an optional ad banner, and follow and share actions.
 * getBundleExtras reads the topic id, the layout mode topicTop and the column. initView chooses
 * the layout variant and builds the list header and adapter. initData checks column access, then
 * asks TopicDetailPresenter for the topic info and ads and wires refresh and load-more. The
 * presenter callbacks fill the views and the shared discussList. Follow requests go through
 * TopicFollowPresenter to followResult, and sticky EventBus events patch praise and comment counts
 * in place.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import adv.TopicAdvAdapter;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.publish.TopicDetailPresenter;
import app.publish.TopicFollowPresenter;
import app.topic.view.TopicDetailView;
import app.topic.view.TopicFollowResultView;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DataCallback;

import pip.PipUtils;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import click.ClickUtils;

import share.ServerConfig;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters and as the praise callback, and listens to AppBarLayout
 * offsets so it can cross-fade the large header into the compact toolbar. Most of its state lives
 * in plain fields that several callbacks read and write, so the order in which those callbacks run
 * matters.
 */
public class TopicDetailActivity extends BaseActivity
        implements TopicDetailView,
                TopicFollowResultView,
                PraiseCallback,
                AppBarLayout.OnOffsetChangedListener {
    /**
     * onOffsetChanged keeps the header in one of these three states. Work that should run once per
     * change, such as status bar flags and alpha resets, runs only when the state actually
     * changes, not on every offset tick.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @BindView(R.id.ll_topic_detail_back)
    LinearLayout ll_topic_detail_back; // 返回标题
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack; // 返回箭头
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare; // 分享图
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare; // 分享图

    @BindView(R.id.left_back)
    ImageView leftBack; // 返回箭头
    @BindView(R.id.right_share)
    ImageView rightShare; // 分享图
    @BindView(R.id.collapsing_topic_rly)
    RelativeLayout rlyTopicBottom;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.topic_toolbar_layout)
    RelativeLayout topicToolbarlayout;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.collapsing_topic)
    CollapsingToolbarLayout collapsingTopic;

    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;

    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    @BindView(R.id.img_topic_detail_top_img)
    ImageView imgTopicDetailTopImg;
    @BindView(R.id.ll_topic_img_bottom)
    ImageView llTopicimgBottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;

    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn; // 顶部半透栏 加关注
    @BindView(R.id.right_flow_btn_bottom)
    TextView rightFlowBtnBottom; // 底部详情页加关注
    /**
     * Shown by setRestrictErrorVisible when the column access check fails. Its message and tap
     * handling depend on columnRestrict and on the login state.
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    @BindView(R.id.left_error_back)
    ImageView left_error_back;
    /**
     * Hidden until setTopicDetailBaseInfo sees getIsShowAllTopics() == 1. When shown, it opens the
     * past-topics list, and in mode 1 it also makes the collapsing header taller.
     */
    @BindView(R.id.history_topic_layout)
    FrameLayout history_topic_layout;

    @BindView(R.id.ll_topic_discuss_layout)
    RelativeLayout llTopicDiscussLayout;

    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    @BindView(R.id.tv_topic_start_end_time)
    TypefaceTextViewInCircle tvTopicStartEndTime; // 顶部 剩余时间
    @BindView(R.id.tv_topic_start_end_time_bottom)
    TypefaceTextViewInCircle tvTopicStartEndTimeBottom; // 底部详细信息页 剩余时间

    @BindView(R.id.tv_topic_start_end_time_bottom2)
    TextView tv_topic_start_end_time_bottom2; // 新底部 剩余时间

    @BindView(R.id.tv_topic_follow_count)
    TypefaceTextViewInCircle tvTopicFollowCount; // 顶部关注数量
    @BindView(R.id.tv_topic_follow_count_bottom)
    TypefaceTextViewInCircle tvTopicFollowCountBottom; // 底部详细页关注数量

    @BindView(R.id.tv_topic_follow_count_bottom2)
    TextView tv_topic_follow_count_bottom2; // 底部详细页关注数量   新的

    @BindView(R.id.tv_topic_detail_title)
    TextView tvTopicDetailTitle; // 顶部 标题
    @BindView(R.id.tv_topic_detail_title_bottom)
    TextView tvTopicDetailTitleBottom; // 底部详情页 标题
    @BindView(R.id.tv_topic_detail_title_des)
    TextView tvTopicDetailTitleDes; // 底部详情页 详情

    @BindView(R.id.tv_topic_is_follow)
    TextView tvTopicIsFollow; // 是否关注
    @BindView(R.id.join_tv)
    TextView joinTv;

    @BindView(R.id.edt_topic_discuss_input_comment)
    TypefaceTextViewInCircle edtTopicDiscussInputComment; // 回复

    @BindView(R.id.edt_topic_input_topic)
    TypefaceTextViewInCircle edtTopicInputTopic; // 发起话题

    @BindView(R.id.comment_list)
    XRecyclerView lvTopicDiscussList; // 所有留言信息
    @BindView(R.id.ll_topic_discuss_top_info_bottom)
    RelativeLayout llTopicDiscussTopInfoBottom;
    @BindView(R.id.ll_topic_discuss_top_info)
    LinearLayout llTopicDiscussTopInfo;
    @BindView(R.id.topic_adv_bottom_info)
    RelativeLayout topic_adv_bottom_info;
    /**
     * Starts as null, so the first offset callback at 0 counts as a change to EXPANDED and applies
     * the expanded alphas and window flags.
     */
    private CollapsingToolbarLayoutState toolbarState;
    private TopicColumnDetailRvAdapter discussAdapter;
    /**
     * Read from the "topicDetailType" extra, with 2 as the default. It picks the ad views, the
     * header height, whether the topic header is added to the list, and which info block fades.
     */
    public int topicTop = 1; // 0 是普通 1 头部大图 2 底部大图
    private LinearLayoutManager layoutManager;
    /**
     * Starts from the "showTopicAdv" extra, with true as the default. The ad callback clears it
     * when no ad is available, and onOffsetChanged checks it before bringing back the mode-1
     * bottom bar, which the ads replace.
     */
    private boolean showTopicAdv;
    /**
     * Set only when a tap on the restriction notice starts a login. onResume then repeats the
     * access check and the load once the user is logged in.
     */
    private boolean pendingLoginRetry;

    /**
     * Comes from the "columnID" extra and falls back to "cid". It identifies the column for ads
     * and for the share link whenever no Column object was passed.
     */
    private String columnId;
    Column column;
    private String columnFullName;

    @BindView(R.id.toorbar_back_lay)
    LinearLayout toorbar_back_lay;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.error_bottom_back)
    LinearLayout error_bottom_back;

    @BindView(R.id.error_bottom_layout)
    RelativeLayout error_bottom_layout; // 底部 里面有返回按钮
    @BindView(R.id.layout_error)
    LinearLayout layout_error; // 提示图片：本话题已删除等内容
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    TopicDetailPresenter topicPresenter;
    View inflatedView;
    View topicItemView;
    FrameLayout abstractLayout;
    TypefaceTextView abstractText;
    LinearLayout abstractSwitchLayout;
    ImageView abstractSwitchImg;
    /**
     * Holds only the ads that pass the type and topic-ID filter in initData. The banner adapter
     * and the page-size listener both read from this list.
     */
    private ArrayList advBeans = new ArrayList();
    private TopicAdvAdapter advAdapter;
    public boolean isAbstractShow = false;
    FrameLayout topicAdvLayout;
    Banner advBanner;

    private boolean isRefreshing = false; // 是否是刷新操作
    private boolean isLoadingMore = false; // 是否是加载更多
    private boolean isFirstPage = true; // 当前是不是第一页
    /**
     * Sent as a string with each list request. It goes up only when a non-empty page arrives and
     * is reset to 0 on every refresh, so an empty page asks for the same page again next time.
     */
    private int pageIndex = 0; // 当前页码
    private boolean isTopicOpen = false; // true代表开启，否则代表关闭
    /**
     * The adapter receives this same list object in initView. Every change made here must be
     * followed by notifyDataSetChanged for the rows to update.
     */
    private ArrayList discussList = new ArrayList(); // 讨论列表
    /**
     * Stays null until setTopicDetailBaseInfo gets data. onFollowClick does nothing while it is
     * null, which keeps followResult from reading follow texts from a missing config.
     */
    private TopicDetailMainInfoResponse topicInfo; // 顶部信息

    private boolean isRestricting = false; // 当前是否正在限制
    private boolean isFirstLoad = true; // 第一次进入话题跳转

    private String userId;
    /**
     * Created only when it is first needed, in onDestroy, and only if page-view reporting is
     * switched on in the app config.
     */
    ClientInfoUploader statPresenter;
    /**
     * Time in whole seconds since the epoch when initView ran. onDestroy subtracts it from the end
     * time to get the view duration.
     */
    long viewStartTime;

    private String topicId;
    private String topicTitle; // 标题
    private String topicImageUrl; // 图片地址
    /**
     * Found the first time an empty first page arrives, inside the inflated topic header, and
     * reused after that. While it is null, the refresh path has nothing to remove.
     */
    private View noDataView; // 没有数据的展位图
    private boolean isFollowing = false; // 是否正在关注该活动
    /**
     * Set just before followTopic is called and cleared at the end of followResult on every path.
     * While set, more taps on any follow button are ignored.
     */
    private boolean isFollowPending = false; // 是否正在操作关注
    private TopicFollowPresenter discussPresenter;

    /**
     * Starts an alpha animation from 0 to 1 when the target visibility is VISIBLE, and from 1 to 0
     * otherwise. setFillAfter keeps the last frame drawn. The view's real visibility is never
     * changed, so a faded-out view still takes up space.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        Animation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * ButterKnife routes taps on all the listed views to this method. The follow and share buttons
     * at the top and bottom share one handler, so their behaviour stays the same.
     */
    @OnClick({
        R.id.collapsing_left_back,
        R.id.left_back,
        R.id.right_flow_btn,
        R.id.collapsing_right_share,
        R.id.right_share,
        R.id.right_flow_btn_bottom,
        R.id.tv_topic_detail_i_take,
        R.id.edt_topic_input_topic,
        R.id.left_error_back
    })
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.left_back:
            case R.id.collapsing_left_back:
                finish();

                break;
            case R.id.edt_topic_input_topic: // 创建活动
            case R.id.tv_topic_detail_i_take:
                // A logged-out user gets the login flow with no extras, and the shut-up check is
                // skipped completely.
                if (!UserAccountManager.loggedIn) {
                    new OneKeyLoginHelper2(TopicDetailActivity.this, mContext, null);
                    return;
                }
                // The publish screen opens only when the callback passes true. The talkAbout,
                // hintWord and description extras are added only once topic info with a config has
                // loaded, so an early tap opens the screen with just the topic id.
                ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean isShutUp) {
                        if (isShutUp) {
                            Intent go = new Intent();
                            go.setClass(TopicDetailActivity.this.mContext, TopicPublishActivity.class);
                            go.putExtra("topicid", topicId);
                            if (topicInfo != null && topicInfo.getConfig() != null) {
                                go.putExtra("talkAbout", topicInfo.getConfig().getTalkAbout());
                                go.putExtra("hintWord", topicInfo.getConfig().getHintWord());
                                go.putExtra("description", topicInfo.getConfig().getDescription());
                            }
                            startActivity(go);
                        }
                    }
                });
                break;
            case R.id.right_flow_btn: // 关注
            case R.id.right_flow_btn_bottom: // 关注
                onFollowClick();
                break;

            case R.id.right_share: // 分享
            case R.id.collapsing_right_share: // 分享
                shareShowTopicPlus();
                break;
            // The back arrow on the restriction notice just closes the page, even when the page
            // was opened with isFromGeTui. The header title handles that case.
            case R.id.left_error_back: // 左上角返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Remembers which side the floating share button was last styled for. The direction listener
     * uses it to skip redrawing when the side has not changed. It starts as true, meaning left.
     */
    boolean isFloatingLeft = true;

    /**
     * Nothing happens before topic info has loaded, during a fast double tap, or while a request
     * is still pending. Otherwise the user is sent to login, to phone binding, or the follow state
     * is toggled through discussPresenter.
     */
    private void onFollowClick() {
        if (topicInfo == null) {
            return;
        }

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!isFollowPending) {
            if (UserAccountManager.loggedIn) {

                // An account with uType above 0 and no mobile number must bind a phone first when
                // the app config requires it. The follow request is not sent in that case.
                if (getAccountInfo() != null
                        && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(TopicDetailActivity.this, mContext, bundle, true);
                } else {
                    userId = getAccountInfo().getUid() + "";
                    if (discussPresenter != null) {
                        isFollowPending = true;
                        // Sends 1 to follow when not following and 0 to unfollow. followResult
                        // gets this same value back as oper, so the UI and the counts switch the
                        // same way.
                        discussPresenter.followTopic(userId, topicId + "", !isFollowing ? 1 : 0);
                    }
                }
            } else {
                // Not logged in, so the login flow opens with isQuaneRioLogin set.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuaneRioLogin", true);
                new OneKeyLoginHelper2(TopicDetailActivity.this, mContext, bundle);
            }
        }
    }

    /**
     * 关注回调
     */
    @Override
    public void followResult(String result, int oper) {
        try {
            JSONObject json = new JSONObject(result);
            boolean isSuccess = json.getBoolean("success");
            if (isSuccess) {
                // oper --> 1 代表关注，0代表取消关注

                tvTopicIsFollow.setText(
                        oper == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtn.setText(
                        oper == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                rightFlowBtnBottom.setText(
                        oper == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                // oper 0 means the user has just unfollowed, so all three buttons become filled
                // pills with white text. The fill is grey when themeGray is 1 and the theme colour
                // otherwise. oper 1 gives tvTopicIsFollow a topic_column_ygz fill with a white
                // stroke, and both flow buttons become white with a grey outline and grey text.
                if (themeData.themeGray == 1) {
                    if (oper == 0) {
                        GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        bgTopicIsFollow.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        tvTopicIsFollow.setTextColor(-1);

                        GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                        bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        bgTopicFollowBtn.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(-1);

                        GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBg.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottom.setTextColor(-1);

                    } else {
                        GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.white));
                        bgTopicIsFollow.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                        bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgTopicFollowBtn.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBg.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (oper == 0) {

                        GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                        // Color.parseColor throws on a themeColor it cannot parse. The throw lands
                        // in the catch block below, so the failure toast appears even though the
                        // server has already accepted the change.
                        bgTopicIsFollow.setStroke(
                                DensityUtils.dpToPx(mContext, 0.5f),
                                Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                        bgTopicIsFollow.setColor(Color.parseColor(themeData.themeColor));
                        tvTopicIsFollow.setTextColor(-1);

                        GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                        bgTopicFollowBtn.setStroke(
                                DensityUtils.dpToPx(mContext, 0.5f),
                                Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                        bgTopicFollowBtn.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtn.setTextColor(-1);

                        GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBg.setStroke(
                                DensityUtils.dpToPx(mContext, 0.5f),
                                Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                        rightFlowBtnBottomBg.setColor(Color.parseColor(themeData.themeColor));
                        rightFlowBtnBottom.setTextColor(-1);
                    } else {
                        GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                        bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.white));
                        bgTopicIsFollow.setColor(getResources().getColor(R.color.topic_column_ygz));
                        tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                        bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        bgTopicFollowBtn.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                        GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                        rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                        rightFlowBtnBottomBg.setColor(Color.WHITE);
                        rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }

                // Both toasts put the config's attention word into the string resource, so the
                // message uses the same term the topic uses for following.
                if (oper == 1) {

                    ToastUtils.show(
                            getResources().getString(R.string.topic_follow_success, topicInfo.getConfig().getAttention()));
                } else {
                    ToastUtils.show(
                            getResources().getString(
                                    R.string.topic_un_follow_success, topicInfo.getConfig().getAttention()));
                }
                Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--followResult-follows-0-" + topicInfo.getInterestCount());
                // Changes the cached count by one without asking the server again. For example, 12
                // becomes 13 after a follow and 11 after an unfollow.
                topicInfo.setInterestCount(
                        (oper == 1) ? topicInfo.getInterestCount() + 1 : topicInfo.getInterestCount() - 1);
                Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--followResult-follows-1-" + topicInfo.getInterestCount());
                // Joins the count and the attention word, for example "13" followed by the word.
                // Unlike setTopicDetailBaseInfo, this path does not apply the 9999+ cap or the
                // topic_follow fallback text.
                tvTopicFollowCount.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());
                tvTopicFollowCountBottom.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());

                tv_topic_follow_count_bottom2.setText(topicInfo.getInterestCount() + topicInfo.getConfig().getAttention());

                // Updated only after a confirmed success, so the next tap sends the opposite oper.
                isFollowing = (oper == 1);
                // 更新MyFloowList
                mCache.put("is_update_my_topic_follows_list", "1");
                // This activity itself is subscribed to FlaggedIndexedHolder in UpdateMyDiscuss.
                // Posting here therefore reaches that method too, which can pass the holder's flag
                // to updateMyFollow and reload the topic from page 0.
                EventBus.getDefault().post(new CommonHolder.FlaggedIndexedHolder(true, topicId, oper));

            } else {
                if (oper == 1) {
                    ToastUtils.show(
                            getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()));
                } else {
                    ToastUtils.show(
                            getResources().getString(
                                    R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
                }
            }
        } catch (Exception e) {
            if (oper == 1) {
                ToastUtils.show(
                        getResources().getString(R.string.topic_follow_fail, topicInfo.getConfig().getAttention()));
            } else {
                ToastUtils.show(
                        getResources().getString(R.string.topic_un_follow_fail, topicInfo.getConfig().getAttention()));
            }
        }

        // Runs after success, after a server failure and after an exception. In every case the
        // follow buttons are unlocked for the next tap.
        isFollowPending = false;
    }

    /**
     * Read from the "isFromGeTui" extra. When it is true, the header back button and the hardware
     * back key call fromGetuiFinish instead of finish.
     */
    private boolean isFromGeTui;

    /**
     * The "Column" key wins over "column". A value of the wrong type is caught, and column stays
     * null. news_id is read as an int and turned into a string, so a missing id becomes "0". A
     * blank "columnID" falls back to "cid", and then to an empty string.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras.containsKey("Column")) {
            try {
                column = (Column) extras.getSerializable("Column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (extras.containsKey("column")) {
            try {
                column = (Column) extras.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        topicTop = extras.getInt("topicDetailType", 2);
        topicId = extras.getInt("news_id", 0) + "";
        topicTitle = extras.getString("news_title", "");
        columnFullName = extras.getString("columnFullName");

        topicImageUrl = extras.getString("imageTopPathUrl");

        showTopicAdv = extras.getBoolean("showTopicAdv", true);
        isFromGeTui = extras.getBoolean("isFromGeTui", false);
        columnId = extras.getString("columnID", "");
        if (StringUtils.isBlank(columnId)) {
            columnId = extras.getString("cid", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void hideLoading() {}

    /**
     * Sticky, so a FlaggedIndexedHolder posted before this activity registered is delivered during
     * registration in initView. Unlike the other two subscribers, it leaves the sticky event in
     * place.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonHolder.FlaggedIndexedHolder holder) {
        if (holder != null) {
            Logger.debug(TAG_LOG, TAG_LOG + "CCCCCCCCCc-2");
            updateMyFollow(holder.flag);
        }
    }

    public void checkPemission() {

        // Puts a fixed label into the camera and media permission hint, then hands that text and
        // the permission list from AppPaths to the application-wide privacy and permission check.
        ReaderApplication.getInstace()
                .checkPrivacyAndStartPermissionRequest(
                        this,
                        String.format(
                                mContext.getResources()
                                        .getString(R.string.permission_camera_and_media_hint),
                                "示例新闻"),
                        new ReaderApplication.PermissionResultCallback() {
                            @Override
                            public void onResult(boolean hasMicroPhonePermission) {
                                // the media handler is never set here, so both outcomes fail
                                if (hasMicroPhonePermission) {
                                    throw new NullPointerException();
                                }
                                throw new NullPointerException();
                            }
                        },
                        AppPaths.getCameraAndMediaPermissions());
    }

    @Override
    protected void initData() {
        // topicAdvLayout and advBanner are assigned in initView and used inside the ad callback
        // below. initView must therefore run before that callback fires.
        initOSS();
        topicPresenter = new TopicDetailPresenter(this);
        discussPresenter = new TopicFollowPresenter(this);

        // columnRestrict is inherited from the base class. When no Column was passed, it keeps
        // whatever value it already had, and that value decides whether the topic loads or the
        // restriction notice appears.
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (columnRestrict) {
            // Loads the first page of topic info. It sends the user id, or an empty string when
            // there is no account, and pageIndex, which is still 0 here.
            topicPresenter.loadTopicInfo(
                    topicId,
                    (getAccountInfo() != null) ? getAccountInfo().getUid() + "" : "",
                    pageIndex + "");
            // Ads need either a Column or a non-blank columnId, and the showTopicAdv extra must
            // not have turned them off. Topic pages opened from an ad pass false for that extra,
            // so nested pages show no banner.
            if ((column != null || !StringUtils.isBlank(columnId)) && showTopicAdv) {
                topicPresenter.loadTopicAdv(
                        column != null ? column.columnId + "" : columnId,
                        new DataCallback<List<ColumenAdvBean.ListBean>>() {
                            @Override
                            public void onStart() {}

                            @Override
                            public void onSuccess(List<ColumenAdvBean.ListBean> data) {
                                if (data != null && data.size() > 0) {
                                    List<ColumenAdvBean.ListBean> advList = data;
                                    if (advList != null && advList.size() > 0) {
                                        for (int i = 0; i < advList.size(); i++) {
                                            ColumenAdvBean.ListBean bean = advList.get(i);
                                            Integer type = bean.getType();
                                            // Keeps ads of type 12 or 8 whose adTopicType is 1, or
                                            // whose adTopicIDs string contains this topicId. The
                                            // test is a substring match, so topicId "12" also
                                            // matches an ID list such as "112,5".
                                            if ((type == 12) || (type == 8)) {
                                                Integer topicType = bean.getAdTopicType();
                                                String topicIds = bean.getAdTopicIDs();
                                                if (topicType == 1
                                                        || (topicType != 1
                                                                && topicIds.contains(topicId))) {
                                                    advBeans.add(bean);
                                                }
                                            }
                                        }

                                        // From here on, the decisions use the unfiltered advList
                                        // and its first entry, not advBeans. If that first ad does
                                        // not match this topic, the method returns after setting
                                        // showTopicAdv to true and hiding the bottom info, and the
                                        // ad layout is left as it was.
                                        if (advList.size() > 0) {
                                            showTopicAdv = true;
                                            if (topicTop == 0 || topicTop == 2) {
                                                llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
                                            }
                                            ColumenAdvBean.ListBean listBean = advList.get(0);
                                            boolean isContainId = listBean.getAdTopicType() == 1;
                                            if (!isContainId) {
                                                isContainId =
                                                        listBean.getAdTopicIDs().contains(topicId);
                                            }
                                            if (isContainId) {
                                                topicAdvLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                return;
                                            }

                                            Integer sizeScale = advList.get(0).getSizeScale();
                                            ViewGroup.LayoutParams layoutParams =
                                                    topicAdvLayout.getLayoutParams();
                                            // The banner height is the screen width divided by the
                                            // integer sizeScale. For example, 1080 px / 4 gives a
                                            // 270 px banner.
                                            layoutParams.height =
                                                    readApp.screenWidth / sizeScale.intValue();
                                            topicAdvLayout.setLayoutParams(layoutParams);
                                            if (topicTop == 1) {
                                                ViewGroup.LayoutParams collapsingParams =
                                                        collapsingTopic.getLayoutParams();
                                                // In mode 1, the header must hold the ad, a 16:9
                                                // image and 25 dp above and below. At 1080 px wide,
                                                // density 3 and sizeScale 4, that is 75 + 270 + 75 +
                                                // (1080 / 16) * 9 = 75 + 270 + 75 + 603 = 1023 px.
                                                // The integer division drops the remainder of 1080 /
                                                // 16 before multiplying.
                                                collapsingParams.height =
                                                        DensityUtils.dpToPx(mContext, 25f)
                                                                + layoutParams.height
                                                                + DensityUtils.dpToPx(
                                                                        mContext,
                                                                        25f)
                                                                + (DensityUtils.getScreenWidth(
                                                                                        mContext)
                                                                                / 16)
                                                                        * 9;
                                                collapsingTopic.setLayoutParams(collapsingParams);
                                            }
                                            // In modes 1 and 2 the ad info block replaces the
                                            // "join" bottom bar. onOffsetChanged later checks
                                            // showTopicAdv so it does not bring the bar back.
                                            if (topicTop == 1 || topicTop == 2) {
                                                topic_adv_bottom_info.setVisibility(View.VISIBLE);
                                                rlyTopicBottom.setVisibility(View.GONE);
                                            }
                                            advAdapter = new TopicAdvAdapter(mContext, advBeans);
                                            advBanner.setAdapter(advAdapter).setOrientation(0);
                                            advAdapter.setOnAdvClickListener(
                                                    new TopicAdvAdapter.OnAdvClickListener() {
                                                        @Override
                                                        public void onAdvClick(
                                                                ColumenAdvBean.ListBean
                                                                        advModel) {
                                                            if (advModel != null) {
                                                                // Link type 1 opens contentUrl in the web page
                                                                // screen if it is not blank. Link type 5 opens
                                                                // another topic page with the ad's articleID as
                                                                // news_id, the same column and ads turned off. Other
                                                                // link types do nothing.
                                                                if (advModel.getAdLinkType() == 1) {
                                                                    if (!StringUtils.isBlank(
                                                                            advModel
                                                                                    .getContentUrl())) {
                                                                        Bundle b = new Bundle();
                                                                        b.putString(
                                                                                "url",
                                                                                advModel
                                                                                        .getContentUrl());
                                                                        NavigationHelper
                                                                                .openWebPage(
                                                                                        TopicDetailActivity
                                                                                                .this
                                                                                                .mContext,
                                                                                        b);
                                                                    }
                                                                } else if (advModel.getAdLinkType()
                                                                        == 5) {
                                                                    Intent intent = new Intent();
                                                                    Bundle bundle = new Bundle();
                                                                    intent.setClass(
                                                                            TopicDetailActivity
                                                                                    .this.mContext,
                                                                            TopicDetailActivity
                                                                                    .class);
                                                                    bundle.putInt(
                                                                            "news_id",
                                                                            advModel
                                                                                    .getArticleID());
                                                                    bundle.putSerializable(
                                                                            "column", column);
                                                                    bundle.putBoolean(
                                                                            "showTopicAdv", false);
                                                                    intent.putExtras(bundle);
                                                                    startActivity(intent);
                                                                }
                                                            }
                                                        }
                                                    });
                                            advBanner.addOnPageChangeListener(
                                                    new OnPageChangeListener() {
                                                        @Override
                                                        public void onPageScrolled(
                                                                int position,
                                                                float positionOffset,
                                                                int positionOffsetPixels) {}

                                                        @Override
                                                        public void onPageSelected(int position) {
                                                            // The banner can mix ads of different aspect ratios.
                                                            // Each page change resizes the container using the
                                                            // selected ad's sizeScale. position indexes
                                                            // advBeans, the same list the adapter shows.
                                                            List<ColumenAdvBean.ListBean> list =
                                                                    advBeans;
                                                            if (list != null) {
                                                                Integer sizeScale =
                                                                        list.get(position)
                                                                                .getSizeScale();
                                                                ViewGroup.LayoutParams layoutParams =
                                                                        topicAdvLayout
                                                                                .getLayoutParams();
                                                                layoutParams.height =
                                                                        readApp.screenWidth
                                                                                / sizeScale
                                                                                        .intValue();
                                                                topicAdvLayout.setLayoutParams(
                                                                        layoutParams);
                                                            }
                                                        }

                                                        @Override
                                                        public void onPageScrollStateChanged(
                                                                int state) {}
                                                    });
                                        } else {
                                            topicAdvLayout.setVisibility(View.GONE);
                                            showTopicAdv = false;
                                        }
                                    } else {
                                        topicAdvLayout.setVisibility(View.GONE);
                                        showTopicAdv = false;
                                    }
                                } else {
                                    topicAdvLayout.setVisibility(View.GONE);
                                    showTopicAdv = false;
                                }
                            }

                            // A failed ad request hides the banner area and clears showTopicAdv.
                            // That lets the mode-1 bottom bar come back when the header is fully
                            // expanded.
                            @Override
                            public void onFail(List<ColumenAdvBean.ListBean> reason) {
                                topicAdvLayout.setVisibility(View.GONE);
                                showTopicAdv = false;
                            }
                        });
            }

        } else {
            setRestrictErrorVisible(true);
        }

        header_view.setAccentColor(dialogColor);

        // The list's built-in pull-to-refresh and load-more are turned off because
        // SmartRefreshLayout handles both gestures. Leaving both on would start two requests for a
        // single gesture.
        lvTopicDiscussList.setPullRefreshEnabled(false);
        lvTopicDiscussList.setLoadingMoreEnabled(false);
        refreshLayout.setOnRefreshLoadMoreListener(
                new OnRefreshLoadMoreListener() {
                    // 加载更多
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {

                        isRefreshing = false;
                        isLoadingMore = true;
                        topicPresenter.loadDiscussList(topicId, userId, pageIndex + "");
                    }

                    // 刷新
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {

                        // A refresh starts again at page 0 and reloads the topic info instead of
                        // only the list. isRefreshing makes the next list reply replace
                        // discussList instead of adding to it.
                        isRefreshing = true;
                        isLoadingMore = false;
                        pageIndex = 0;
                        topicPresenter.loadTopicInfo(
                                topicId,
                                (getAccountInfo() != null)
                                        ? getAccountInfo().getUid() + ""
                                        : "",
                                pageIndex + "");
                    }
                });

        tvTopicIsFollow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFollowClick();
                    }
                });

        // The header back row handles the isFromGeTui case the same way onKeyDown does, so both
        // ways out of the page behave alike.
        ll_topic_detail_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFromGeTui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                });

        // Tapping the toolbar scrolls to the top and, outside mode 0, expands the app bar again. A
        // view holds only one click listener, so this one and the empty listener set in initView
        // replace each other, and whichever is set later is the one in effect.
        topicToolbar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        lvTopicDiscussList.scrollToPosition(0);
                        if (topicTop != 0) {
                            appbarLayoutTopic.setExpanded(true, true);
                        }
                    }
                });
        // Builds the share button background from the normal icon for one state and a copy tinted
        // with dialogColor for the other three slots of the state drawable.
        Drawable normal =
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal); // 未选中
        Bitmap normalBitmap = BitmapUtils.drawableToBitmap(normal);
        Bitmap tintedBitmap = BitmapUtils.tintBitmap(normalBitmap, dialogColor);
        @SuppressWarnings("deprecation")
        Drawable tinted = new BitmapDrawable(tintedBitmap);
        Drawable StateListBg =
                BitmapUtils.createStateDrawable(
                        mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), tinted, tinted, tinted);
        imgBtnDetailShare.setBackgroundDrawable(StateListBg);

        imgBtnDetailShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareShowTopicPlus();
                    }
                });

        // The compact toolbar starts fully transparent. onOffsetChanged raises its alpha as the
        // header collapses, and the expanded state sets it back to 0.
        topicToolbar.setAlpha(0);

    }

    @Override
    protected void initView() {
        // A mode-1 header starts as 25 dp plus a 16:9 area as wide as the screen. At 1080 px and
        // density 3, that is 75 + (1080 / 16 * 9) = 75 + 603 = 678 px. The ad callback and the
        // history row may make it taller later.
        if (topicTop == 1) {

            ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
            layoutParams.height =
                    DensityUtils.dpToPx(mContext, 25f)
                            + (DensityUtils.getScreenWidth(mContext) / 16 * 9);
            collapsingTopic.setLayoutParams(layoutParams);
        }

        llTopicDiscussLayout.setPadding(0, DensityUtils.dpToPx(mContext, 15f), 0, 0);

        // Mode 0 uses the ad views placed in the list layout, and the other modes use the ones in
        // the collapsing header. Both the ad callback and onPageSelected use whichever pair is
        // chosen here.
        if (topicTop == 0) {
            topicAdvLayout =
                    (FrameLayout) findViewById(R.id.topic_adv_layout_normal);
            advBanner = (Banner) findViewById(R.id.adv_banner_normal);
        } else {
            topicAdvLayout =
                    (FrameLayout) findViewById(R.id.topic_adv_layout);
            advBanner = (Banner) findViewById(R.id.adv_banner);
        }

        viewStartTime = System.currentTimeMillis() / 1000;
        // EventBus throws if the same subscriber registers twice, hence the check. Registration
        // also delivers any pending sticky events at once, before discussAdapter exists, which is
        // why the sticky handlers check the adapter for null.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(dialogColor);
        myGrad.setCornerRadii(new float[] {80, 80, 80, 80, 80, 80, 80, 80});

        tvTopicDetailITake.setBackgroundDrawable(myGrad);
        // A GradientDrawable takes eight corner radii as x and y pairs for the four corners. 80 px
        // on all of them turns the "join" button into a pill.
        GradientDrawable bgTopicFollowBtn = new GradientDrawable();
        bgTopicFollowBtn.setColor(dialogColor);
        bgTopicFollowBtn.setCornerRadii(new float[] {80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(bgTopicFollowBtn);
        // The collapsing header's icons are tinted white to sit on the image, and the compact
        // toolbar's icons are tinted grey to sit on its light background.
        collapsingLeftBack.setImageDrawable(BitmapUtils.tintImgWithColor(mContext.getResources().getDrawable(R.drawable.backbutton), mContext.getResources().getColor(R.color.white)));
        collapsingRightshare.setImageDrawable(BitmapUtils.tintImgWithColor(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.white)));
        leftBack.setImageDrawable(BitmapUtils.tintImgWithColor(mContext.getResources().getDrawable(R.drawable.backbutton), mContext.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(BitmapUtils.tintImgWithColor(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.gray_888888)));

        // The topic header is inflated without a parent and added to the list only in modes 1 and
        // 2. Its views are still looked up here in every mode, because showAbstract and the
        // empty-list placeholder use them.
        inflatedView = LayoutInflater.from(mContext).inflate(R.layout.topic_item, null);
        topicItemView = inflatedView.findViewById(R.id.topic_item_view);
        abstractLayout = (FrameLayout) inflatedView.findViewById(R.id.topic_abstract_layout);
        abstractText = (TypefaceTextView) inflatedView.findViewById(R.id.tv_special_abstract);

        abstractSwitchLayout =
                (LinearLayout) inflatedView.findViewById(R.id.img_switch_layout);

        abstractSwitchImg = (ImageView) inflatedView.findViewById(R.id.topic_img_switch);

        if (topicTop != 0) {
            lvTopicDiscussList.addHeaderView(inflatedView);
        }

        int[] wxc = PipUtils.getSizes(lvTopicDiscussList);
        // The adapter receives topicInfo while it is still null. setTopicDetailBaseInfo supplies
        // it later through setMainInfo. The adapter keeps discussList itself, so later changes to
        // that list reach it directly.
        discussAdapter =
                new TopicColumnDetailRvAdapter(
                        wxc,
                        this, mContext, this, topicInfo, discussList, columnFullName, true, topicTop);
        lvTopicDiscussList.setAdapter(discussAdapter);
        lvTopicDiscussList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. As soon as the user starts
                // dragging, any row's expanded "more" panel held by the adapter is closed.
                if (newState == 1) {
                    if (discussAdapter.openMoreLayout != null) {
                        discussAdapter.openMoreLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        ((SimpleItemAnimator) lvTopicDiscussList.getItemAnimator()).setSupportsChangeAnimations(false); // 去除刷新动画
        lvTopicDiscussList.setRefreshProgressStyle(22);
        lvTopicDiscussList.setLoadingMoreProgressStyle(22);

        layoutManager = new LinearLayoutManager(this);
        lvTopicDiscussList.setLayoutManager(layoutManager);
        // Nested scrolling lets a drag on the list collapse and expand the AppBarLayout, which in
        // turn drives onOffsetChanged.
        lvTopicDiscussList.setNestedScrollingEnabled(true);
        appbarLayoutTopic.addOnOffsetChangedListener(this);

        topicToolbar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
        topicToolbarlayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
        // Mode 0 drops the collapsing header and uses a plain toolbar padded by the status bar
        // height. Its title is the column name, or a fixed fallback when there is no column.
        if (topicTop == 0) {
            appbarLayoutTopic.setVisibility(View.GONE);
            toorbar_back_lay.setVisibility(View.VISIBLE);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            toorbar_back_lay.setPadding(0, statusBarHeight, 0, 0);
            String columnName = column != null ? column.columnName : "话题详情";
            tv_title.setText(columnName);
            setStatusBar();
        } else if (topicTop == 1) {
            rlyTopicBottom.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfo.setVisibility(View.VISIBLE);
            tvTopicIsFollow.setVisibility(View.VISIBLE);
            llTopicDiscussTopInfoBottom.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
        } else {
            rlyTopicBottom.setVisibility(View.GONE);
            llTopicDiscussTopInfo.setVisibility(View.GONE);
            tvTopicIsFollow.setVisibility(View.GONE);
            llTopicDiscussTopInfoBottom.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.VISIBLE);
            topicItemView.setVisibility(View.VISIBLE);
        }
        if (readApp.isDarkMode) {
            rlyTopicBottom.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

    }

    /**
     * The argument is ignored. autoRefresh starts the SmartRefreshLayout refresh, which runs the
     * onRefresh listener set up in initData.
     */
    public void isUpdateTopicList(boolean isUpdate) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && data != null) {
            ArrayList dataList = (ArrayList) data.getExtras().getSerializable("dataList");
            Logger.debug(TAG_LOG, TAG_LOG + ",photos:" + dataList.toString());
            // the photo handler is never set here
            throw new NullPointerException();
        }
    }

    /*
     * 活动信息数据
     *
     * @param data 活动信息
     */
    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse data) {
        // null data means the topic could not be shown. The else branch swaps in the "deleted"
        // error layout. Non-null data first removes any error views left from an earlier null
        // reply and brings the app bar back outside mode 0.
        if (data != null) {
            // Stored for shareShowTopicPlus, which uses it instead of the topic image whenever it
            // is not blank.
            shareImg = data.getShareImg();
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            if (error_bottom_layout.getVisibility() == View.VISIBLE) {
                error_bottom_layout.setVisibility(View.GONE);
            }
            if (appbarLayoutTopic.getVisibility() == View.GONE && topicTop != 0) {
                appbarLayoutTopic.setVisibility(View.VISIBLE);
            }
            topicInfo = data;
            if (topicInfo.getIsShowAllTopics() == 1 && history_topic_layout != null) {
                history_topic_layout.setVisibility(View.VISIBLE);
                if (readApp.isOneKeyGray) {
                    history_topic_layout.setBackgroundColor(dialogColor);
                }
                history_topic_layout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NavigationHelper.openTopicSelectList(
                                        TopicDetailActivity.this, 0L, false, "往期话题", 0);
                            }
                        });

                // isHistoryHeightAdjusted starts true and is cleared after the first change. A
                // refresh therefore does not keep adding height. At density 3, a 678 px header
                // grows once to 798 px.
                if (topicTop == 1 && isHistoryHeightAdjusted) {
                    isHistoryHeightAdjusted = false;
                    ViewGroup.LayoutParams layoutParams = collapsingTopic.getLayoutParams();
                    layoutParams.height = layoutParams.height + DensityUtils.dpToPx(mContext, 40f);

                    collapsingTopic.setLayoutParams(layoutParams);
                }
            }

            discussAdapter.setMainInfo(data);
            topicTitle = topicInfo.getTitle();

            tvTopicDetailTitle.setText(topicInfo.getTitle());
            tvTopicDetailTitleBottom.setText(topicInfo.getTitle());
            tvTopicDetailTitleDes.setText(topicInfo.getDescription());

            showAbstract(topicInfo.getDescription());
            topicImageUrl = topicInfo.getImgUrl();
            // The follow labels come from the config's hasAttention and attention texts. From here
            // on, getConfig() is read without a null check, so these lines need a config to be
            // present.
            tvTopicIsFollow.setText(
                    topicInfo.getIsFollow() == 1
                            ? topicInfo.getConfig().getHasAttention()
                            : topicInfo.getConfig().getAttention());
            rightFlowBtn.setText(
                    topicInfo.getIsFollow() == 1
                            ? topicInfo.getConfig().getHasAttention()
                            : topicInfo.getConfig().getAttention());
            rightFlowBtnBottom.setText(
                    topicInfo.getIsFollow() == 1
                            ? topicInfo.getConfig().getHasAttention()
                            : topicInfo.getConfig().getAttention());

            String hintWord = topicInfo.getConfig().getHintWord();
            joinTv.setText(
                    StringUtils.isEmpty(hintWord)
                            ? getResources().getString(R.string.topic_detail_i_take)
                            : hintWord);

            // Same styling as followResult, but driven by the server's isFollow value: 0 gives the
            // filled grey or theme-coloured pills, and 1 gives the followed look.
            if (themeData.themeGray == 1) {
                if (topicInfo.getIsFollow() == 0) {
                    GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    bgTopicIsFollow.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    tvTopicIsFollow.setTextColor(-1);

                    GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                    bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    bgTopicFollowBtn.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtn.setTextColor(-1);

                    GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBg.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottom.setTextColor(-1);
                } else {
                    GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.white));
                    bgTopicIsFollow.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                    bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgTopicFollowBtn.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBg.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            } else {
                if (topicInfo.getIsFollow() == 0) {
                    GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgTopicIsFollow.setStroke(
                            DensityUtils.dpToPx(mContext, 0.5f), Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                    bgTopicIsFollow.setColor(Color.parseColor(themeData.themeColor));
                    tvTopicIsFollow.setTextColor(-1);

                    GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                    bgTopicFollowBtn.setStroke(
                            DensityUtils.dpToPx(mContext, 0.5f), Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                    bgTopicFollowBtn.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtn.setTextColor(-1);

                    GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBg.setStroke(
                            DensityUtils.dpToPx(mContext, 0.5f), Color.parseColor(themeData.themeColor)); // 设置边框粗细和颜色
                    rightFlowBtnBottomBg.setColor(Color.parseColor(themeData.themeColor));
                    rightFlowBtnBottom.setTextColor(-1);
                } else {
                    GradientDrawable bgTopicIsFollow = (GradientDrawable) tvTopicIsFollow.getBackground();
                    bgTopicIsFollow.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.white));
                    bgTopicIsFollow.setColor(getResources().getColor(R.color.topic_column_ygz));
                    tvTopicIsFollow.setTextColor(getResources().getColor(R.color.white));

                    GradientDrawable bgTopicFollowBtn = (GradientDrawable) rightFlowBtn.getBackground();
                    bgTopicFollowBtn.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    bgTopicFollowBtn.setColor(Color.WHITE);
                    rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));

                    GradientDrawable rightFlowBtnBottomBg = (GradientDrawable) rightFlowBtnBottom.getBackground();
                    rightFlowBtnBottomBg.setStroke(DensityUtils.dpToPx(mContext, 0.5f), getResources().getColor(R.color.one_key_grey));
                    rightFlowBtnBottomBg.setColor(Color.WHITE);
                    rightFlowBtnBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                }
            }

            // Counts above 9999 show as "9999+" followed by the attention word. If that word is
            // null or empty, the topic_follow string is used instead. For example, 12345 shows
            // "9999+" plus the word, and 37 shows "37" plus the word.
            if (topicInfo.getInterestCount() > 9999) {
                tvTopicFollowCount.setText(
                        "9999+"
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");
                tvTopicFollowCountBottom.setText(
                        "9999+"
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");

                tv_topic_follow_count_bottom2.setText(
                        "9999+"
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");
            } else {
                tvTopicFollowCount.setText(
                        topicInfo.getInterestCount()
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");
                tvTopicFollowCountBottom.setText(
                        topicInfo.getInterestCount()
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");

                tv_topic_follow_count_bottom2.setText(
                        topicInfo.getInterestCount()
                                + (topicInfo.getConfig() != null
                                                        && topicInfo.getConfig().getAttention() != null
                                                        && !topicInfo.getConfig().getAttention().equals("")
                                                ? topicInfo.getConfig().getAttention()
                                                : mContext.getResources().getString(R.string.topic_follow))
                                        + "");
            }

            // 比对开始结束时间差

            edtTopicInputTopic.setText(topicInfo.getConfig().getTalkAbout());
            edtTopicInputTopic.setBackgroundDrawable(
                    mContext.getResources()
                            .getDrawable(R.drawable.border_bg_quanerio_plus_input_ask_comment_cornner));
            // The current time is turned into a string and parsed back with the same pattern, so
            // both dates compare at one-second precision.
            Date now = DateUtils.parseDate(DateUtils.getNow(), "yyyy-MM-dd HH:mm:ss");
            Date endDate =
                    DateUtils.parseDate(topicInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");

            // If endDate cannot be parsed, or is exactly equal to now, neither branch runs.
            // isTopicOpen then keeps its earlier value and the time labels are not touched.
            if (endDate != null) {
                if (now.before(endDate)) {
                    // An empty range string leaves the old label in place, but the topic still
                    // counts as open.
                    String timeRange = DateUtils.getTimeRange(now, endDate);
                    if (!StringUtils.isEmpty(timeRange)) {
                        tvTopicStartEndTime.setText(
                                getResources().getString(R.string.topic_end_time, timeRange));
                        tvTopicStartEndTimeBottom.setText(
                                getResources().getString(R.string.topic_end_time, timeRange));

                        tv_topic_start_end_time_bottom2.setText(
                                getResources().getString(R.string.topic_end_time, timeRange));
                    }
                    isTopicOpen = true;
                } else if (now.after(endDate)) {
                    DateUtils.logTimeRange(now, endDate);
                    tvTopicStartEndTime.setText(getResources().getString(R.string.topic_info_close));
                    tvTopicStartEndTimeBottom.setText(
                            getResources().getString(R.string.topic_info_close));

                    tv_topic_start_end_time_bottom2.setText(
                            getResources().getString(R.string.topic_info_close));
                    isTopicOpen = false;
                }
            }
            edtTopicDiscussInputComment.setVisibility(View.GONE);
            // The comment box is hidden, and the "start a post" entry shows only while the topic
            // is open.
            edtTopicInputTopic.setVisibility(isTopicOpen ? View.VISIBLE : View.GONE);

            // isFollowing is reset from the server on every load, so a follow change made
            // elsewhere is picked up on the next refresh.
            if (topicInfo.getIsFollow() == 1) {
                isFollowing = true;
            } else {
                isFollowing = false;
            }
            // Posted so it runs after layout, when getHeight returns the measured height. The
            // white strip behind the info block is then given exactly the same height.
            llTopicDiscussTopInfoBottom.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            int bottomHeight = llTopicDiscussTopInfoBottom.getHeight();
                            new StringBuilder().append("==================>").append(bottomHeight);
                            ViewGroup.LayoutParams layoutParams = llTopicimgBottom.getLayoutParams();
                            layoutParams.height = bottomHeight;
                            llTopicimgBottom.setLayoutParams(layoutParams);
                        }
                    });
            share_layout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareShowTopicPlus();
                        }
                    });
            // Only a change of side rebuilds the background. mutate() gives this copy its own
            // state, so changing its colour does not also recolour other views that use the same
            // drawable resource.
            share_layout.setOnScrollDirectionListener(
                    null,
                    new ScrollFloatinigButton.OnDirectionChangeListener() {
                        @Override
                        public void onDirectionChanged(boolean isLeft) {
                            if (isFloatingLeft == isLeft) {
                                return;
                            } else {
                                GradientDrawable rShape;
                                if (isLeft) {
                                    rShape =
                                            (GradientDrawable)
                                                    getResources()
                                                            .getDrawable(R.drawable.shape_left_half_local_political_normal)
                                                            .mutate();
                                } else {
                                    rShape =
                                            (GradientDrawable)
                                                    getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                                }

                                // Adds an alpha byte to the theme colour, so "#1A73E8" becomes
                                // "#901A73E8", which is about 56% opaque (0x90 is 144 of 255).
                                // This only works when themeColor is in #RRGGBB form.
                                String colorA = themeData.themeColor.replace("#", "#90");
                                rShape.setColor(Color.parseColor(colorA));
                                share_layout.setBackground(rShape);
                                isFloatingLeft = isLeft;
                            }
                        }
                    });
            share_layout.setVisibility(View.VISIBLE);
            // Sets the first background colour before any drag changes sides. A grey tint is used
            // when isOneKeyGray is set.
            GradientDrawable rShape = (GradientDrawable) share_layout.getBackground();
            if (readApp.isOneKeyGray) {
                rShape.setColor(Color.parseColor("#90999999"));
            } else {
                String colorA = themeData.themeColor.replace("#", "#90");
                rShape.setColor(Color.parseColor(colorA));
            }

        } else {
            // The deleted-topic screen is light, so the status bar gets dark icons unless the app
            // is in dark mode.
            if (!readApp.isDarkMode) { // 暗黑模式不修改状态栏
                if (DeviceUtils.isLightStatusBarSupported()) {
                    getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
            layout_error.setVisibility(View.VISIBLE);
            error_bottom_layout.setVisibility(View.VISIBLE);
            appbarLayoutTopic.setVisibility(View.GONE);
            // The empty listener makes the error layout clickable, so taps on it are used up and
            // do not reach the views underneath.
            layout_error.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {}
                    });
            error_bottom_back.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            view_error_tv.setText("话题已删除");
        }
    }

    /**
     * A null or blank summary hides the whole summary area. Otherwise the formatted text is shown
     * and, after the first layout, cut to three lines if it is longer. Either toggle view then
     * switches between the cut and the full text, and isAbstractShow records which one is showing.
     */
    private void showAbstract(String abstractString) {
        if (abstractString == null || abstractString.trim().equals("")) {
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        } else {
            abstractText.setVisibility(View.VISIBLE);
            if (!StringUtils.formatText(abstractString, mContext).equals("")) {
                abstractText.setText(StringUtils.formatText(abstractString, mContext));
            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            final StringBuffer stringBuffer =
                    new StringBuffer(StringUtils.formatText(abstractString, mContext));
            abstractText
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself on its first call, so the
                                    // three-line check runs once per showAbstract call and not on
                                    // every later layout pass.
                                    abstractText
                                            .getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                    if (abstractText.getLineCount() > 3) {
                                        // getLineEnd(2) is the character index just past the third
                                        // line. Four characters are cut off to make room for
                                        // "...". If the third line ends at 120, the text shown is
                                        // the first 116 characters followed by "...".
                                        int indexEnd = abstractText.getLayout().getLineEnd(3 - 1);
                                        String collapsedText =
                                                stringBuffer.subSequence(0, indexEnd - 4) + "...";

                                        abstractText.setText(collapsedText);
                                        abstractSwitchImg.setBackgroundDrawable(
                                                getResources()
                                                        .getDrawable(R.drawable.special_bottom));
                                        abstractSwitchImg.setVisibility(View.VISIBLE);
                                        abstractSwitchLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        abstractSwitchImg.setVisibility(View.GONE);
                                        abstractSwitchLayout.setVisibility(View.GONE);
                                    }
                                }
                            });
            abstractSwitchLayout.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                // true means the full text is showing, so this tap cuts it back to
                                // three lines. It uses the layout of the full text, so the cut
                                // point matches the one used on first display.
                                if (isAbstractShow) {
                                    int indexEnd =
                                            abstractText
                                                    .getLayout()
                                                    .getLineEnd(3 - 1); // 获取第三行所在的char位置
                                    String collapsedText =
                                            stringBuffer.subSequence(0, indexEnd - 4) + "...";
                                    abstractText.setText(collapsedText);
                                    abstractSwitchImg.setBackgroundDrawable(
                                            getResources().getDrawable(R.drawable.special_bottom));
                                } else {
                                    // Adds two probe characters and checks whether the line count
                                    // grows. If it does, the last line is already full, and the
                                    // full text is shown with a trailing newline, giving an extra
                                    // empty line.
                                    abstractText.setText(stringBuffer);
                                    int num = abstractText.getLineCount();
                                    String probeText = stringBuffer + "你好";
                                    abstractText.setText(probeText);

                                    if (num < abstractText.getLineCount()) {

                                        abstractText.setText(stringBuffer + "\n");
                                    } else {
                                        abstractText.setText(stringBuffer);
                                    }
                                    Drawable backGroundColorDrawable =
                                            BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                                    ColorStateList.valueOf(dialogColor));
                                    abstractSwitchImg.setBackgroundDrawable(
                                            backGroundColorDrawable);
                                }

                                isAbstractShow = !isAbstractShow;
                            }
                        }
                    });
            // The arrow image has the same toggle as its row. Both flip the same isAbstractShow
            // flag, so they stay in step whichever one is tapped.
            abstractSwitchImg.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastClick()) {
                                if (isAbstractShow) {
                                    int indexEnd =
                                            abstractText
                                                    .getLayout()
                                                    .getLineEnd(3 - 1); // 获取第三行所在的char位置
                                    String collapsedText =
                                            stringBuffer.subSequence(0, indexEnd - 4) + "...";
                                    abstractText.setText(collapsedText);
                                    abstractSwitchImg.setBackgroundDrawable(
                                            getResources().getDrawable(R.drawable.special_bottom));
                                } else {
                                    abstractText.setText(stringBuffer);
                                    int num = abstractText.getLineCount();
                                    String probeText = stringBuffer + "你好";
                                    abstractText.setText(probeText);

                                    if (num < abstractText.getLineCount()) {

                                        abstractText.setText(stringBuffer + "\n");
                                    } else {
                                        abstractText.setText(stringBuffer);
                                    }
                                    Drawable backGroundColorDrawable =
                                            BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                                    ColorStateList.valueOf(dialogColor));
                                    abstractSwitchImg.setBackgroundDrawable(
                                            backGroundColorDrawable);
                                }
                                isAbstractShow = !isAbstractShow;
                            }
                        }
                    });
        }
    }

    /**
     * 普通辩论
     *
     * @param isEnd isEnd
     * @param pageIndex 第一页
     * @param total 总数
     * @param data 对应列表对象
     */
    @Override
    public void setTopicDetailDiscussListData(
            boolean isEnd, int pageIndex, int total, TopicDetailDiscussListResponse data) {
        // A reply can arrive after the page has closed. Returning early keeps it from touching
        // views that are no longer attached. data itself must not be null, because getList is
        // called on it straight away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ArrayList<TopicDetailDiscussListResponse.ListEntity> list =
                data.getList();
        int orignalLen = discussList.size();
        // The header image is reloaded with each page of the list. With no image URL, the header
        // shows black at 30% alpha instead.
        if (!StringUtils.isEmpty(topicImageUrl)) {
            Glide.with(mContext)
                    .load(topicImageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgTopicDetailTopImg);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(imgTopicDetailTopImg);
            }
            imgTopicDetailTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imgTopicDetailTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            imgTopicDetailTopImg.setAlpha(0.3f);
        }

        // A non-empty page moves pageIndex on, and a refresh clears the old rows first. For
        // example, 20 rows at page 0 leave pageIndex at 1 and 20 rows in the list, and a further
        // load-more of 20 gives 40 rows and pageIndex 2.
        if (list != null && list.size() > 0) {
            this.pageIndex++;
            if (isRefreshing) discussList.clear();
            Logger.debug(TAG_LOG, TAG_LOG + "-" + "isLoadMore-0-" + isLoadingMore);
            Logger.debug(TAG_LOG, TAG_LOG + "-" + "getQuaneRioPlusQuestionListData-0-");
            discussList.addAll(list);
            isLoadingMore = false;
            if (isRefreshing) {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                    lvTopicDiscussList.removeHeaderView(noDataView);
                }
            }
        } else {
            // An empty reply clears the list and shows the placeholder only on a refresh or when
            // the list was already empty. An empty load-more keeps the rows already shown. The
            // placeholder is set up once and reused.
            if (isRefreshing || orignalLen == 0) {
                discussList.clear();
                if (noDataView == null) {
                    noDataView = inflatedView.findViewById(R.id.layout_error);
                    ViewGroup.LayoutParams layoutParams = noDataView.getLayoutParams();
                    layoutParams.width = DensityUtils.getScreenWidth(mContext);
                    noDataView.setLayoutParams(layoutParams);
                    ImageView imgErrorSrc = (ImageView) inflatedView.findViewById(R.id.view_error_iv);
                    TypefaceTextView tvErrorHint = (TypefaceTextView) inflatedView.findViewById(R.id.view_error_tv);
                    noDataView.setVisibility(View.VISIBLE);
                    imgErrorSrc.setVisibility(View.VISIBLE);
                    tvErrorHint.setVisibility(View.VISIBLE);
                    tvErrorHint.setText(mContext.getResources().getText(R.string.str_not_data));
                    imgErrorSrc.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_no_data_top_img));
                }
                noDataView.setVisibility(View.VISIBLE);
            }
            Logger.debug(TAG_LOG, TAG_LOG + "-" + "isLoadMore-1-" + isLoadingMore);
            isLoadingMore = true;
        }
        discussAdapter.setConfigBean(data.getConfig());
        discussAdapter.notifyDataSetChanged();
        // After a load-more, scrolls to the last row that was there before. With 20 earlier rows,
        // that is position 19, so the new rows appear just below it.
        if (orignalLen > 0 && !isRefreshing) {
            lvTopicDiscussList.scrollToPosition(orignalLen - 1);
        }
        // Both spinners are stopped whichever gesture started the request, because the same
        // callback handles refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // isEnd carries the reply's haveMore (TopicDetailPresenter), so true keeps load-more on.
        refreshLayout.setEnableLoadMore(isEnd);
        // Cleared only after the rows have been merged, so later pages are added instead of
        // replacing the list.
        isRefreshing = false;
    }

    @Override
    public void showError(String msg) {}

    public void showException(String msg) {}

    @Override
    public void showLoading() {}

    @Override
    public void showNetError() {}

    /**
     * 点赞回调
     *
     * @param result result
     */
    @Override
    public void priaseResult(String result) {
        // Expects "praiseCount" and "discussID" as ints. Only the first row with that id is
        // updated. A missing key or bad JSON throws JSONException and is ignored, and the list
        // keeps its old counts.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int praiseCount = json.getInt("praiseCount");
                int discussID = json.getInt("discussID");
                Logger.debug("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                for (TopicDetailDiscussListResponse.ListEntity item
                        : (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussList) {
                    if (item.getDiscussID() == discussID) {
                        item.setPraiseCount(praiseCount);
                        break;
                    }
                }
                discussAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // 返回数据格式不对时忽略
            }
        }
    }

    /**
     * Reloads the topic from page 0 as a refresh, so the next list reply replaces discussList.
     * false does nothing.
     */
    public void updateMyFollow(boolean needRefresh) {
        if (needRefresh) {
            isRefreshing = true;
            pageIndex = 0;
            topicPresenter.loadTopicInfo(
                    topicId,
                    (getAccountInfo() != null) ? getAccountInfo().getUid() + "" : "",
                    pageIndex + "");
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(CommonHolder.ColorHolder changedResultCode) {
        Logger.debug(TAG_LOG, TAG_LOG + "-updateTopicData-1");
        if (changedResultCode.red > 0) {
            for (TopicDetailDiscussListResponse.ListEntity item
                    : (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussList) {
                if (item.getDiscussID() == changedResultCode.red) {
                    item.setPraiseCount(changedResultCode.green);
                    item.setCommentCount(changedResultCode.blue);
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(changedResultCode);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicPraise(CommonHolder.PraiseHolder praiseEvent) {
        if (praiseEvent != null) {
            for (TopicDetailDiscussListResponse.ListEntity item
                    : (ArrayList<TopicDetailDiscussListResponse.ListEntity>) discussList) {
                if ((item.getDiscussID() + "").equals(praiseEvent.discussId)) {
                    item.setPraiseCount(praiseEvent.praiseCount);
                    break;
                }
            }
            if (discussAdapter != null) {
                discussAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(praiseEvent);
        }
    }

    /**
     * Starts true and is cleared after the history row first adds 40 dp to the mode-1 header, so
     * that height is added only once.
     */
    private boolean isHistoryHeightAdjusted = true;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxHeight = appBarLayout.getTotalScrollRange() / 2;
        int currentHeight = Math.abs(verticalOffset);
        if (currentHeight >= maxHeight) {
            // 改变透明值
            float percentage = (float) (currentHeight - maxHeight) / (float) maxHeight;
            new StringBuilder().append("====>").append(percentage);
            llTopicDiscussTopInfo.setAlpha(1 - percentage);
            tvTopicIsFollow.setAlpha(1 - percentage);

            // In mode 1, the bottom "join" bar fades along with the info block and is hidden once
            // it is fully transparent. The expanded branch shows it again unless ads have replaced
            // it.
            if (topicTop == 1) {
                rlyTopicBottom.setAlpha(1 - percentage); // 我要参与底边栏隐藏
                if (1 - percentage <= 0f) {
                    rlyTopicBottom.setVisibility(View.GONE);
                }
            }

            topic_toolbar_view.setAlpha(percentage);

            topicToolbar.setAlpha(percentage); // 标题

            imgTopicDetailBackTopImg.setAlpha(percentage);

            imgTopicDetailBackTopImg.setBackgroundColor(Color.WHITE);

            llTopicimgBottom.setAlpha(percentage); // 底边是白色
            llTopicimgBottom.setBackgroundColor(Color.WHITE);

            Logger.debug(
                    TAG_LOG,
                    TAG_LOG + "-onOffsetChanged--percentage-1--" + "percentage," + (1 - percentage));
        }

        // Full expansion resets every faded view to its starting alpha and brings back the
        // transparent status bar. This runs once per return to EXPANDED.
        if (verticalOffset == 0) {
            if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                toolbarState = CollapsingToolbarLayoutState.EXPANDED; // 修改状态标记为展开

                llTopicDiscussTopInfo.setAlpha(1);
                tvTopicIsFollow.setAlpha(1);
                topicToolbar.setAlpha(0);
                imgTopicDetailBackTopImg.setAlpha(0);

                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                llTopicimgBottom.setAlpha(0);

                if (topicTop == 1) {
                    rlyTopicBottom.setAlpha(1);
                    if (showTopicAdv == false) {
                        rlyTopicBottom.setVisibility(View.VISIBLE);
                    }
                }

                if (DeviceUtils.isTranslucentSupported()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            }
        } else if (Math.abs(verticalOffset)
                >= appBarLayout.getTotalScrollRange()
                        / 2
                        - DensityUtils.dpToPx(mContext, 20f)) {
            if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                toolbarState = CollapsingToolbarLayoutState.COLLAPSED; // 修改状态标记为折叠
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            // When moving back from collapsed into the middle band, the fade block did not run
            // because the offset is below halfway. The info block and follow pill are set fully
            // opaque again here.
            if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                    llTopicDiscussTopInfo.setAlpha(1);
                    tvTopicIsFollow.setAlpha(1);
                }
                toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE; // 修改状态标记为中间
            }
        }
    }

    @Override
    public void onBackPressed() {
        // onKeyDown takes the back key first when isFromGeTui is set, so this plain finish covers
        // the other cases.
        finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The transparent status bar is set up before the layout is attached, so the window flags
        // are already in place when the header is first drawn.
        if (DeviceUtils.isTranslucentSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.setContentView(layoutResID);
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeQuaneRioDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeQuaneRio;
    }

    /**
     * userId is refreshed on each resume, so follow and load-more use the account currently logged
     * in.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        // After a login started from the restriction notice, the access check runs again for
        // restricted columns, those with accessType other than 0. The notice is hidden, and topic
        // info is loaded only if no rows are shown yet.
        if (pendingLoginRetry == true) {
            if (UserAccountManager.loggedIn) {
                if (column != null) {
                    if (column.accessType != 0) {
                        columnRestrict =
                                checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                        if (columnRestrict) {
                            if (UserAccountManager.loggedIn) {
                                setRestrictErrorVisible(false);
                                if (discussList == null || discussList.size() <= 0) {
                                    topicPresenter.loadTopicInfo(
                                            topicId,
                                            (getAccountInfo() != null)
                                                    ? getAccountInfo().getUid() + ""
                                                    : "",
                                            pageIndex + "");
                                }
                            } else {
                                setRestrictErrorVisible(true);
                            }
                        } else {
                            setRestrictErrorVisible(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the restriction notice and its back arrow together. A logged-in user who
     * fails the check sees column_restrict_hint2, and everyone else sees column_restrict_hint.
     */
    private void setRestrictErrorVisible(boolean isVisible) {
        if (isVisible) {
            left_error_back.setVisibility(View.VISIBLE);
        } else {
            left_error_back.setVisibility(View.GONE);
        }

        if (isVisible) {
            String content;
            if ((columnRestrict == false && UserAccountManager.loggedIn)) {
                content =
                        getResources().getString(R.string.column_restrict_hint2);

            } else {
                content =
                        getResources().getString(R.string.column_restrict_hint);
            }
            restrict_error_tv.setText(content);
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The tap listener is attached only when the notice changes from hidden to
                // visible. If access is allowed or the user is logged out, a tap hides the notice
                // when rows exist, reloads when an account is present, or otherwise starts a login
                // with "isdetail" and sets pendingLoginRetry.
                layout_column_restrict_error.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (columnRestrict || !UserAccountManager.loggedIn) {

                                    if (UserAccountManager.loggedIn
                                            && discussList != null
                                            && discussList.size() > 0) {
                                        setRestrictErrorVisible(false);
                                    } else if (UserAccountManager.loggedIn
                                            && getAccountInfo() != null) {
                                        setRestrictErrorVisible(false);
                                        topicPresenter.loadTopicInfo(
                                                topicId,
                                                (getAccountInfo() != null)
                                                        ? getAccountInfo().getUid() + ""
                                                        : "",
                                                pageIndex + "");
                                    } else {
                                        pendingLoginRetry = true;
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isdetail", true);
                                        new OneKeyLoginHelper2(
                                                TopicDetailActivity.this, mContext, bundle);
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
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the follow presenter, so a follow reply that arrives late does not call back
        // into this destroyed activity.
        discussPresenter.detach();
        // Page-view reporting runs only when the app config turns it on. The duration is in
        // seconds: started at 1000 and ended at 1060 gives "60". All values are written into the
        // JSON as quoted strings.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            long viewDuration = viewEndTime - viewStartTime;
            String extInfo =
                    "{\"news_id\":\""
                            + topicId
                            + "\",\"news_view_start\":\""
                            + viewStartTime
                            + "\",\"news_view_duration_end\":\""
                            + viewEndTime
                            + "\","
                            + "\"news_view_duration\":\""
                            + viewDuration
                            + "\"}";
            statPresenter.uploadIfAgreed("news_page_view", extInfo);
        }

        // Matches the register call in initView, so sticky and normal events stop reaching this
        // destroyed instance.
        EventBus.getDefault().unregister(this);
        // Pauses Glide requests for mContext when the activity is finishing. Notch devices also
        // need isDestroyed to be false before the requests are paused.
        if (DeviceUtils.isNotchDevice()) {
            if (isFinishing() && !isDestroyed()) {
                Glide.with(mContext).pauseRequests();
            }
        } else {
            if (isFinishing()) {
                Glide.with(mContext).pauseRequests();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pages opened with isFromGeTui use back to call fromGetuiFinish and consume the key. All
        // other keys and cases go to the default handling.
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {}

    @Override
    public void onNetDisConnect() {}

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--onPause-");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG_LOG, TAG_LOG + "--AAAA--onStop-");
    }

    String shareImg;

    public void shareShowTopicPlus() {
        // Builds the share link from the server base URL, the topic id, the layout mode and the
        // column id. For example, topicId 42, topicTop 2 and columnId "7" with no Column give base
        // + "/topicColumn/hyrb/42?topicDetailType=2&cid=7".
        String topicUrl =
                ServerConfig.getInstance().getBaseUrl()
                        + "/"
                        + "topicColumn/"
                        + "hyrb"
                        + "/"
                        + topicId
                        + "?topicDetailType="
                        + topicTop
                        + "&cid="
                        + (column != null ? column.columnId : columnId);

        // The URL always contains fixed text, so in practice a missing title is what stops
        // sharing, for example before topic info or a news_title extra has arrived.
        if (StringUtils.isEmpty(topicTitle) || StringUtils.isEmpty(topicUrl)) {
            return;
        }
        String imgPicUrl = topicInfo != null ? topicInfo.getImgUrl() : "";
        String description = topicInfo != null && topicInfo.getDescription() != null ? topicInfo.getDescription() : "";
        // The description is cut to its first 50 characters for the share card. Shorter text is
        // left as it is.
        if (description.length() > 50) {
            description = description.substring(0, 50);
        }

        // A non-blank shareImg from the topic info wins over the topic image. Before topic info
        // arrives, both are empty.
        String ig = !StringUtils.isBlank(shareImg) ? shareImg : imgPicUrl;
        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, topicTitle, column != null ? column.columnId : -1, columnFullName,
                description, "0", "-1", ig,
                topicUrl, topicId + "", topicId + "", null, null);
        // The dialog is created with this topic's id for both id slots and a column id of -1 when
        // there is no column. Before it is shown, the share target type is set, the poster option
        // is removed and the column id is set.
        newShareAlertDialogRecyclerview.showShareDialog(this, false, 10);
        newShareAlertDialogRecyclerview.setTargetType("104"); // 分享类型
        newShareAlertDialogRecyclerview.removePosterItem();
        newShareAlertDialogRecyclerview.setColumnId(column != null ? column.columnId + "" : "-1");
        newShareAlertDialogRecyclerview.showDialog();
    }
}

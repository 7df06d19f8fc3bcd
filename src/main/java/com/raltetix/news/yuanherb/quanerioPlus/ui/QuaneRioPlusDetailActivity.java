/*
 * Shows the detail screen of one quanerio: a collapsing header with a top image and title, an
 * author header inflated into the question list, and a paged list of questions. handleBundle
 * supplies the aid, title and image URLs. initView builds the views, and initData, which needs
 * followBtn and questionAdapter from initView, creates QuaneRioPlusPresenter and requests page 0.
 * Results arrive through the QuaneRioPlusView callbacks, which share mainInfo, isFollowed,
 * pageIndex, isReload and questionList; callers set isReload and pageIndex before a load so the
 * next list result replaces the list rather than appending to it. App bar offsets fade between the
 * expanded and collapsed toolbars, and EventBus events refresh the list, praise counts and the top
 * bitmap.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.quanerio.QuaneRioPlusPresenter;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.DetailQuaneRioPlusQuestionRVListAdapter;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusMainInfoResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.base.QuaneRioBaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Date;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import share.ServerConfig;
import toast.ToastUtils;
import app.views.news.QuaneRioPlusView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Acts as the presenter's view, reacts to app bar scrolling, and receives praise results for list
 * items.
 */
public class QuaneRioPlusDetailActivity extends QuaneRioBaseActivity implements AppBarLayout.OnOffsetChangedListener, QuaneRioPlusView, PraiseCallback  {

    @BindView(R.id.roung_img_quanerio_plus_photo)
    CircleImageView roungImgQuanerioPlusPhoto;
    @BindView(R.id.collapsing_quanerio_plus)
    CollapsingToolbarLayout collapsingQuanerioPlus;
    @BindView(R.id.tv_quanerio_plus_title)
    TextView tvQuaneRioPlusTitle;
    @BindView(R.id.lv_quanerio_plus_question_list)
    XRecyclerView lvQuanerioPlus1uestionList;
    /**
     * Inflated in initView without a parent and added as the list header. followBtn, the author
     * views, the abstract views and errorLayout are all looked up inside it.
     */
    private View authorInfoView;
    /**
     * True while the full author description is shown. initAbstract resets it to false, and each
     * toggle click flips it.
     */
    public boolean isAbstractShow = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;
    /**
     * These header views are not bound by ButterKnife, because they live in authorInfoView rather
     * than the content layout. They stay null until initView assigns them.
     */
    ImageView switchImg;
    LinearLayout switchLayout;
    FrameLayout abstractLayout;
    TextView abstractText;
    @BindView(R.id.tv_quanerio_plus_follow_num)
    TextView tvQuanerioPlusFollowNum;
    @BindView(R.id.tv_quanerio_plus_question_num)
    TextView tvQuanerioPlusQuestionNum;
    @BindView(R.id.tv_quanerio_plus_question_status)
    TextView tvQuanerioPlusQuestionStatus;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    /**
     * Follow button inside the list header. It sends the same followAsk as rightFlowBtn in the top
     * bar, and followResult updates both buttons.
     */
    TextView followBtn;
    @BindView(R.id.right_share)
    ImageView rightShare;
    @BindView(R.id.img_quanerio_plus_detail_top_img)
    SelfadaptionImageView imgQuanerioPlusDetailTopImg;
    /**
     * When true, the next question-list result clears questionList before adding items. Refresh,
     * commitAnswerSucess and a reload event set it, and every list result resets it to false.
     */
    private boolean isReload = false;
    @BindView(R.id.rl_ask_bar_plus_top_info)
    RelativeLayout rlQuaneRioPlusTopInfo;
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;

    /**
     * Reflects whether the last page returned items. onRefresh and onLoadMore preset it before
     * their requests.
     */
    private boolean hasData = false;
    /**
     * Starts from the bundle and is replaced by the base-info response. shareShowAskPlus uses it
     * as the share image, falling back to an empty string.
     */
    private String topImgUrl;
    /**
     * Holds the author id as a string from the base info, sent with each followAsk. It stays null
     * until the first base info arrives.
     */
    private String authorId;
    /**
     * The last accepted base-info response, null until one arrives. The ask button and list item
     * clicks read its model.
     */
    private QuaneRioPlusMainInfoResponse mainInfo;
    private String authorFaceUrl;
    /**
     * isOffsetInit and offsetCount make onOffsetChanged skip its first two callbacks. Call 1 moves
     * offsetCount to 1. Call 2 moves it to 2 and flips isOffsetInit to false. Call 3 is the first
     * to change alphas. offsetCount stops growing at 3.
     */
    private boolean isOffsetInit = true;
    private int offsetCount = 0;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.quanerio_plus_toolbar)
    Toolbar quanerioPlusToolbar;
    @BindView(R.id.appbar_layout_quanerio_plus)
    AppBarLayout appbarLayoutQuanerioPlus;
    /**
     * Starts as null, so the first expanded, collapsed or intermediate state in onOffsetChanged is
     * always applied.
     */
    private CollapsingToolbarLayoutState collapsingState;
    TextView authorName;
    TextView authorJob;
    /**
     * Set from getIsFollow() == 1 in the base info and after each successful follow result. A
     * click sends 0 (unfollow) when it is true and 1 (follow) when it is false.
     */
    private boolean isFollowed = false;
    /**
     * Page number sent with loadDetail and loadQuestionList. A reload resets it to 0, and it
     * advances only when a page returns items, so an empty page asks for the same index next time.
     */
    private int pageIndex = 0;
    private boolean isFollowSilent = false;  //为true时关注结果不弹出提示
    private ArrayList questionList = new ArrayList(); //当前列表对象
    private DetailQuaneRioPlusQuestionRVListAdapter questionAdapter; //列表适配器
    /**
     * Refreshed from the account in onResume and on follow clicks. loadQuestionList sends it as
     * is, so it is null for a visitor who never logged in.
     */
    private String userId;
    /**
     * The int extra "news_id" as a string. A missing extra gives "0".
     */
    private String quanerioAid;
    private String quanerioTitle;
    /**
     * When true, the hardware back key goes through fromGetuiFinish instead of the default
     * handling.
     */
    private boolean isFromGeTui;
    /**
     * Empty-state view in the list header. It is shown only after the first load or a reload that
     * leaves questionList empty.
     */
    private LinearLayout errorLayout;
    private boolean canTake = false; //"我要提问"的可用状态
    private String columnFullName;
    private String startTimeText;
    /**
     * Set by a follow click and cleared at the end of followResult. It blocks a second follow
     * request while one is pending. The silent follow in commitAnswerSucess does not set it.
     */
    private boolean followBusy = false;  //关注操作中
    private int reservedA = 0;
    private int reservedB = 0;
    /**
     * Lets the first list result decide the empty state even though isReload is false then.
     */
    private boolean isFirstLoad = true; //是否首次加载

    /**
     * Every abstract change goes through StringUtils.setText with the context rather than
     * TextView.setText directly.
     */
    private void setAbstractText(String text) {
        StringUtils.setText(mContext, abstractText, text);
    }

    /**
     * Restyles the top-bar follow button in place by changing its existing GradientDrawable
     * background, so that background must be a GradientDrawable. State 0 (not followed) gets a
     * stroke and fill in the theme color. Any other state gets a grey stroke, with a fill that
     * depends on the gray and dark mode flags.
     */
    private void updateFollowButton(int followState) {
        // White is both the state-0 text color in light mode and the default fill for the followed
        // state.
        int color = Color.WHITE;
        if (followState == 0) {
            GradientDrawable background = (GradientDrawable) rightFlowBtn.getBackground();
            background.setStroke(DensityUtils.dip2px(mContext, 1.0F), Color.parseColor(themeData.themeColor));
            background.setColor(Color.parseColor(themeData.themeColor));
            // In dark mode the text takes the dark item background color, so it reads against the
            // theme-colored fill.
            rightFlowBtn.setTextColor(this.readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : color);
        } else {
            GradientDrawable background = (GradientDrawable) rightFlowBtn.getBackground();
            background.setStroke(DensityUtils.dip2px(mContext, 1.0F),
                    this.readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark)
                    : getResources().getColor(R.color.one_key_grey));
            ReaderApplication readApp = this.readApp;
            // Gray mode is checked first, so with both flags set the fill is transparent rather
            // than dark.
            if (readApp.isOneKeyGray) {
                color = getResources().getColor(R.color.transparent);
            } else if (readApp.isDarkMode) {
                color = getResources().getColor(R.color.item_bg_color_dark);
            }
            background.setColor(color);
            rightFlowBtn.setTextColor(this.readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark)
                    : getResources().getColor(R.color.one_key_grey));
        }
    }

    /**
     * Shows the author description folded to three lines, with a toggle to expand and collapse it.
     */
    private void initAbstract(String desc) {
        isAbstractShow = false;
        // A null or whitespace-only description hides both the text and its frame.
        if (desc != null && !desc.trim().equals("")) {
            abstractText.setVisibility(View.VISIBLE);
            // If formatting leaves nothing, the text view is hidden. The fold logic below still
            // runs on the empty content.
            if (!StringUtils.formatContent(desc, mContext).equals("")) {
                String formatted = StringUtils.formatContent(desc, mContext);
                StringUtils.setText(mContext, abstractText, formatted);
            } else {
                abstractText.setVisibility(View.GONE);
            }
            final String content = StringUtils.formatContent(desc, mContext);
            // Folded text is cut from the formatted content, the same text the TextView lays out,
            // so the layout's character offsets index into it.
            final StringBuffer buffer = new StringBuffer(content);
            // The line count exists only after layout, so this waits for the next global layout.
            // It removes itself at once so it runs only once.
            abstractText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // 超过三行时折叠显示
                    if (abstractText.getLineCount() > 3) {
                        // getLineEnd(2) is the character offset where the third line ends. Four
                        // characters are dropped to make room for "...". For example, an end of 60
                        // keeps the first 56 characters plus "...". Math.max keeps an end below 4
                        // from giving a negative index.
                        int lineEnd = abstractText.getLayout().getLineEnd(2);
                        String folded = buffer.subSequence(0, Math.max(0, lineEnd - 4)) + "...";
                        setAbstractText(folded);
                        switchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        switchImg.setVisibility(View.VISIBLE);
                        switchLayout.setVisibility(View.VISIBLE);
                    } else {
                        switchImg.setVisibility(View.GONE);
                        switchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Toggles between the full and folded text. Fast double taps are ignored.
            switchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (!isAbstractShow) {
                            setAbstractText(content);
                            // When expanded, the text gets a trailing newline only if appending
                            // the two-character probe adds a line, meaning the text already fills
                            // its last line. Otherwise the full content is shown unchanged.
                            int lineCount = abstractText.getLineCount();
                            setAbstractText(content + "\u4f60\u597d");
                            if (lineCount < abstractText.getLineCount()) {
                                setAbstractText(content + "\n");
                            } else {
                                setAbstractText(content);
                            }
                            // The expanded state shows special_top tinted with dialogColor. The
                            // folded state shows special_bottom untinted.
                            Drawable drawable = DrawableUtils.tintWithColorList(getResources()
                                    .getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            switchImg.setBackgroundDrawable(drawable);
                        } else {
                            // Folding reads the layout of the expanded text. Its first three lines
                            // match those of the full content, so the cut point matches the one in
                            // the layout listener.
                            int lineEnd = abstractText.getLayout().getLineEnd(2);
                            String folded = buffer.subSequence(0, Math.max(0, lineEnd - 4)) + "...";
                            setAbstractText(folded);
                            switchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
            // The icon gets the same handler as its layout, so a tap on either toggles the same
            // isAbstractShow flag.
            switchImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastDoubleClick()) {
                        if (!isAbstractShow) {
                            setAbstractText(content);
                            int lineCount = abstractText.getLineCount();
                            setAbstractText(content + "\u4f60\u597d");
                            if (lineCount < abstractText.getLineCount()) {
                                setAbstractText(content + "\n");
                            } else {
                                setAbstractText(content);
                            }
                            Drawable drawable = DrawableUtils.tintWithColorList(getResources()
                                    .getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
                            switchImg.setBackgroundDrawable(drawable);
                        } else {
                            int lineEnd = abstractText.getLayout().getLineEnd(2);
                            String folded = buffer.subSequence(0, Math.max(0, lineEnd - 4)) + "...";
                            setAbstractText(folded);
                            switchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        isAbstractShow = !isAbstractShow;
                    }
                }
            });
        } else {
            // With no description, the whole abstract area is removed from the header.
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        }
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
     * Subscribed with ThreadMode.ASYNC, so this runs on a background thread. The bitmap is cached
     * there, and the ImageView is only touched in runnables posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final CommonHolder.BitmapHolder2 event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgQuanerioPlusDetailTopImg.setImageBitmap(event.bitmap);
            }
        });
        final Bitmap bitmap = event.bitmap;
        // The blurred bitmap is cached under a key that includes quanerioAid, so each quanerio gets
        // its own entry.
        mCache.putBitmap("quanerio_top_img_bitmap" + quanerioAid, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgQuanerioPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * ButterKnife routes the listed ids here. The two back buttons share one path, as do the two
     * share buttons.
     */
    @OnClick({R.id.right_share, R.id.collapsing_left_back, R.id.left_back, R.id.collapsing_right_share, R.id.tv_topic_detail_i_take})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.collapsing_left_back:
            case R.id.left_back:
                fromGetuiFinish();
                break;
            case R.id.collapsing_right_share:
            case R.id.right_share:
                shareShowAskPlus();
                break;
            case R.id.tv_topic_detail_i_take:
                new Intent();
                // For a logged-in account with a positive user type, no mobile number and a config
                // that requires binding, this opens the phone-binding login flow and asks nothing.
                if (UserAccountManager.loggedIn) {
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(this, mContext, bundle, true);
                        break;
                    }
                    // The ask sheet opens only if the shut-up check allows it and base info has
                    // loaded. When mainInfo is still null, the tap does nothing.
                    ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean allowed) {
                            if (allowed && mainInfo != null) {
                                userId = "" + getAccountInfo().getUid();
                                showQuaneRioQuestionCommit(mainInfo.getModel().getTitle(),
                                        "" + mainInfo.getModel().getPublishStatus(),
                                        "" + mainInfo.getModel().getAid(),
                                        userId, QuaneRioPlusDetailActivity.this);
                                mQuaneRioMyBottomSheetDialog.showDialog();
                            }
                        }
                    });
                    break;
                }
                // Reached only when no one is logged in. The login helper gets no bundle, unlike
                // the follow buttons.
                new OneKeyLoginHelper2(this, mContext, null);
                break;
            default:
                break;
        }
    }

    /**
     * Called after a question is submitted. It reloads the detail from page 0 so the new question
     * appears, and may follow the quanerio first.
     */
    @Override
    public void commitAnswerSucess() {
        isReload = true;
        pageIndex = 0;
        // Stays true until the next followResult, which is where the toasts are suppressed.
        isFollowSilent = true;
        // A user who asks a question is followed to this quanerio silently. Since isFollowed is
        // false here, the state sent is always 1.
        if (!isFollowed) {
            // Assumes an account is present, since the question was just submitted.
            String uid = userId = "" + getAccountInfo().getUid();
            if (detailQuaneRioPlusPresenterIml != null) {
                detailQuaneRioPlusPresenterIml.followAsk(uid, "" + quanerioAid, "" + authorId, isFollowed ? 0 : 1);
            }
        }
        if (detailQuaneRioPlusPresenterIml != null) {
            // Page 0 with isReload set makes the next list result replace questionList.
            detailQuaneRioPlusPresenterIml.loadDetail(quanerioAid, getAccountInfo() != null ? "" + getAccountInfo().getUid() : "", "" + pageIndex);
        }
    }

    /**
     * Handles the JSON reply to followAsk. Success updates both buttons, the follow count,
     * isFollowed, a cache flag and an event. A reply with success false toasts the server msg, and
     * a parse error toasts the exception message. Both toasts are skipped for a silent follow.
     */
    @Override
    public void followResult(String result, int followState) {
        try {
            JSONObject object = new JSONObject(result);
            if (object.getBoolean("success")) {
                followBtn.setText(followState == 1 ? getResources().getString(R.string.quanerio_followed)
                        : getResources().getString(R.string.quanerio_follow));
                rightFlowBtn.setText(followState == 1 ? getResources().getString(R.string.quanerio_followed)
                        : getResources().getString(R.string.quanerio_follow));
                if (themeData.themeGray == 1) {
                    updateFollowButton(followState);
                } else {
                    updateFollowButton(followState);
                }
                int followColor;
                // Not followed uses dialogColor and followed uses a fixed light grey, the same
                // choice getQuaneRioPlusBaseInfo makes for the header button.
                if (followState == 0) {
                    followColor = this.dialogColor;
                } else {
                    followColor = Color.parseColor("#ededed");
                }
                GradientDrawable drawable = DrawableUtils.createStrokeDrawable(DensityUtils.dip2px(mContext, 30.0F), followColor, false, DensityUtils.dip2px(mContext, 1.0F));
                followBtn.setTextColor(followColor);
                followBtn.setBackground(drawable);
                if (!isFollowSilent) {
                    ToastUtils.show(followState == 1 ? getResources().getString(R.string.quanerio_follow_success)
                            : getResources().getString(R.string.quanerio_un_follow_success));
                }
                if (mainInfo != null) {
                    // optInt gives 0 when the reply has no interestCount. The count changes only
                    // once base info has loaded.
                    tvQuanerioPlusFollowNum.setText(getResources()
                            .getString(R.string.quanerio_follow_flag, String.valueOf(object.optInt("interestCount"))));
                }
                isFollowed = followState == 1;
                // The "1" flag and the event tell other screens that the followed list for this
                // quanerio has changed.
                mCache.putString("is_update_my_quanerio_follows_list", "1");
                EventBus.getDefault().post(new CommonHolder.SelectedIndexedHolder(true, quanerioAid, followState));
            } else if (!isFollowSilent) {
                ToastUtils.show((followState == 1 ? getResources().getString(R.string.quanerio_follow_fail)
                        : getResources().getString(R.string.quanerio_un_follow_fail)) + object.getString("msg"));
            }
        } catch (Exception e) {
            if (!isFollowSilent) {
                ToastUtils.show((followState == 1 ? getResources().getString(R.string.quanerio_follow_fail)
                        : getResources().getString(R.string.quanerio_un_follow_fail)) + e.getMessage());
            }
        }
        // These reset whatever the outcome, so the buttons unlock after a failure or a parse error
        // too.
        isFollowSilent = false;
        followBusy = false;
    }

    /**
     * Fills the header from the detail response. A null response or model leaves the screen
     * unchanged.
     */
    @Override
    public void getQuaneRioPlusBaseInfo(QuaneRioPlusMainInfoResponse response) {
        if (response != null && response.getModel() != null) {
            mainInfo = response;
            tvQuaneRioPlusTitle.setText(response.getModel().getTitle());
            quanerioTitle = response.getModel().getTitle();
            // Takes the current time as a formatted string and parses it back, so it has
            // whole-second precision like the server times. An unparsable begin time falls back to
            // now, giving a zero difference.
            Date now = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date beginOrNow = DateUtils.parseDate(response.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
            if (beginOrNow == null) {
                beginOrNow = now;
            }
            startTimeText = String.format(mContext.getResources().getString(R.string.quanerio_start_time),
                    DateUtils.getTimeDifference(now, beginOrNow));
            tvQuanerioPlusFollowNum.setText(getResources()
                    .getString(R.string.quanerio_follow_flag, String.valueOf(response.getModel().getInterestCount())));
            tvQuanerioPlusFollowNum.setTextColor(this.dialogColor);
            // URLs from the response replace those from the bundle, and the images load again. A
            // gray theme turns them grayscale.
            topImgUrl = response.getModel().getImgUrl();
            authorFaceUrl = response.getModel().getAuthorFace();
            if (!StringUtils.isEmpty(authorFaceUrl)) {
                Glide.with(mContext).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(roungImgQuanerioPlusPhoto);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(roungImgQuanerioPlusPhoto);
                }
            }
            if (!StringUtils.isEmpty(topImgUrl)) {
                Glide.with(mContext).load(topImgUrl)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.holder_169))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgQuanerioPlusDetailTopImg);
                if (themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(imgQuanerioPlusDetailTopImg);
                }
            }
            tvQuanerioPlusFollowNum.setTextColor(this.dialogColor);
            int followColor;
            // getIsFollow() == 0 means not followed. That case gets dialogColor, and any other
            // value gets the grey used for the followed state.
            if (response.getModel().getIsFollow() == 0) {
                followColor = this.dialogColor;
            } else {
                followColor = Color.parseColor("#ededed");
            }
            GradientDrawable drawable = DrawableUtils.createStrokeDrawable(DensityUtils.dip2px(mContext, 30.0F), followColor, false, DensityUtils.dip2px(mContext, 1.0F));
            followBtn.setTextColor(followColor);
            followBtn.setBackground(drawable);
            // An empty author name or title hides its view instead of showing a blank line.
            if (!StringUtils.isEmpty(response.getModel().getAuthorName())) {
                authorName.setText(response.getModel().getAuthorName());
            } else {
                authorName.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(response.getModel().getAuthorTitle())) {
                StringUtils.setText(mContext, authorJob, response.getModel().getAuthorTitle());
            } else {
                authorJob.setVisibility(View.GONE);
            }
            // abstractLayout is made visible before initAbstract, which may hide it again.
            if (!StringUtils.isEmpty(response.getModel().getAuthorDesc())) {
                abstractLayout.setVisibility(View.VISIBLE);
                initAbstract(response.getModel().getAuthorDesc());
            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            Logger.debug(BaseAppCompatActivity.TAG_LOG,
                    BaseAppCompatActivity.TAG_LOG + "-getAskCount:" + response.getModel().getAskCount());
            tvQuanerioPlusQuestionNum.setText(getResources()
                    .getString(R.string.quanerio_questions_count, Integer.valueOf(response.getModel().getAskCount())));
            tvQuanerioPlusQuestionNum.setTextColor(this.dialogColor);
            followBtn.setText(response.getModel().getIsFollow() == 1 ? getResources().getString(R.string.quanerio_followed)
                    : getResources().getString(R.string.quanerio_follow));
            rightFlowBtn.setText(response.getModel().getIsFollow() == 1
                    ? getResources().getString(R.string.quanerio_followed)
                    : getResources().getString(R.string.quanerio_follow));
            if (themeData.themeGray == 1) {
                updateFollowButton(response.getModel().getIsFollow());
            } else {
                updateFollowButton(response.getModel().getIsFollow());
            }
            {
                // Publish status 3 counts as ended whatever the times say, and the ask button is
                // hidden.
                if (response.getModel().getPublishStatus() == 3) {
                    getResources().getString(R.string.quanerio_question_end);
                    tvQuanerioPlusQuestionStatus.setText(getResources().getString(R.string.quanerio_question_end));
                    canTake = false;
                    tvTopicDetailITake.setVisibility(View.GONE);
                } else {
                    // For other statuses, the parsed begin and end times decide the state: before
                    // begin is not started, between them is in progress with the time left to end,
                    // and after end is ended. If either time does not parse, the status text and
                    // ask button are left as they were.
                    Date beginTime = DateUtils.parseDate(response.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                    Date endTime = DateUtils.parseDate(response.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    if (beginTime != null && endTime != null) {
                        if (endTime.after(beginTime)) {
                            // When now equals beginTime exactly, no branch matches and canTake
                            // keeps its previous value.
                            if (now.before(beginTime)) {
                                startTimeText = String.format(mContext.getResources().getString(R.string.quanerio_start_time),
                                        DateUtils.getTimeDifference(now, beginOrNow));
                                DateUtils.getTimeDifference(now, beginTime);
                                String status = getResources().getString(R.string.quanerio_question_no_start) + " " + startTimeText;
                                tvQuanerioPlusQuestionStatus.setText(status);
                                canTake = false;
                            } else if (now.after(beginTime) && now.before(endTime)) {
                                // While questions are open, startTimeText becomes the time left
                                // until the end rather than the time since the start.
                                startTimeText = String.format(mContext.getResources().getString(R.string.quanerio_end_time),
                                        DateUtils.getTimeDifference(now, endTime));
                                String endText = String.format(mContext.getResources().getString(R.string.quanerio_end_time),
                                        DateUtils.getTimeDifference(now, endTime));
                                String status = startTimeText != null && !startTimeText.equals("")
                                        ? getResources().getString(R.string.quanerio_question_staring) + " " + startTimeText
                                        : getResources().getString(R.string.quanerio_question_staring) + " " + endText;
                                tvQuanerioPlusQuestionStatus.setText(status);
                                canTake = true;
                            } else if (now.after(endTime)) {
                                DateUtils.getTimeDifference(now, endTime);
                                getResources().getString(R.string.quanerio_question_end);
                                tvQuanerioPlusQuestionStatus.setText(getResources()
                                        .getString(R.string.quanerio_question_end));
                                canTake = false;
                            }
                        }
                        // Also runs when the end is not after the begin, and then uses canTake as
                        // it stood before.
                        tvTopicDetailITake.setVisibility(canTake ? View.VISIBLE : View.GONE);
                    }
                }
            }
            // Set last, so a click handler that reads isFollowed or authorId sees values from this
            // response.
            isFollowed = response.getModel().getIsFollow() == 1;
            authorId = "" + response.getModel().getAuthorID();
        }
    }

    /**
     * Merges one page of questions into questionList. For example, a reload that returns 10 items
     * moves pageIndex from 0 to 1, clears the list and adds the 10. A load more that returns
     * nothing leaves both pageIndex and the list unchanged. The response itself must not be null.
     */
    @Override
    public void getQuaneRioPlusQuestionListData(boolean hasMore, int start, int count, QuaneRioPlusQuestListResponse response) {
        ArrayList<QuaneRioPlusQuestListResponse.ListEntity> list = response.getList();
        if (list != null && list.size() > 0) {
            pageIndex++;
            if (isReload) {
                questionList.clear();
            }
            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-getQuaneRioPlusQuestionListData-0-");
            questionList.addAll(list);
            hasData = true;
        } else {
            // On a reload the list is cleared even when the server returns nothing, so refreshing
            // an quanerio with no questions empties the screen.
            if (isReload) {
                questionList.clear();
            }
            hasData = false;
            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-getQuaneRioPlusQuestionListData-1-");
        }
        // The empty view is reevaluated only on the first load or a reload, never on load more.
        // When shown, it gets 50dp of top padding.
        if (isReload || isFirstLoad) {
            isFirstLoad = false;
            if (errorLayout != null) {
                questionList.size();
                errorLayout.setVisibility(questionList.size() == 0 ? View.VISIBLE : View.GONE);
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    errorLayout.setPadding(0, DensityUtils.dip2px(mContext, 50.0F), 0, 0);
                }
            }
        }
        questionAdapter.notifyDataSetChanged();
        isReload = false;
        // Load more is allowed only while the server reports more pages. Both indicators are
        // finished, so whichever gesture started the request ends.
        refreshLayout.setEnableLoadMore(hasMore);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_quanerio_plus_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void hideLoading() {}

    /**
     * Loads the bundle's image URLs before any request, so the header shows images before the
     * detail response arrives. It then creates the presenter and requests the detail with the user
     * id, or an empty string without an account.
     */
    @Override
    protected void initData() {
        Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + ",imageTopPath:" + topImgUrl);
        if (!StringUtils.isEmpty(topImgUrl)) {
            Glide.with(mContext).load(topImgUrl)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.holder_169))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgQuanerioPlusDetailTopImg);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(imgQuanerioPlusDetailTopImg);
            }
        }
        if (!StringUtils.isEmpty(authorFaceUrl)) {
            Glide.with(mContext).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(roungImgQuanerioPlusPhoto);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(roungImgQuanerioPlusPhoto);
            }
        }
        detailQuaneRioPlusPresenterIml = new QuaneRioPlusPresenter(this);
        detailQuaneRioPlusPresenterIml.loadDetail(quanerioAid, getAccountInfo() != null ? "" + getAccountInfo().getUid() : "", "" + pageIndex);
        // The top-bar follow toggle. Fast double taps and clicks during a pending request are
        // ignored. A visitor gets the login helper with the isQuaneRioLogin flag. followBusy is
        // set only when a presenter exists to send the request.
        rightFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!followBusy) {
                    if (UserAccountManager.loggedIn) {
                        userId = "" + getAccountInfo().getUid();
                        isFollowSilent = false;
                        if (detailQuaneRioPlusPresenterIml != null) {
                            followBusy = true;
                            detailQuaneRioPlusPresenterIml.followAsk(userId, "" + quanerioAid,
                                    "" + authorId, isFollowed ? 0 : 1);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isQuaneRioLogin", true);
                        new OneKeyLoginHelper2(QuaneRioPlusDetailActivity.this, mContext, bundle);
                    }
                }
            }
        });
        // The header follow button repeats the same rules, so the two buttons share followBusy and
        // isFollowed.
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (!followBusy) {
                    if (UserAccountManager.loggedIn) {
                        userId = "" + getAccountInfo().getUid();
                        isFollowSilent = false;
                        if (detailQuaneRioPlusPresenterIml != null) {
                            followBusy = true;
                            detailQuaneRioPlusPresenterIml.followAsk(userId, "" + quanerioAid,
                                    "" + authorId, isFollowed ? 0 : 1);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isQuaneRioLogin", true);
                        new OneKeyLoginHelper2(QuaneRioPlusDetailActivity.this, mContext, bundle);
                    }
                }
            }
        });
        // Opens the question detail only for questions that have answer content. It passes the
        // aid, the question entity and qid, plus author, image and title from mainInfo, so base
        // info must have loaded.
        questionAdapter.setOnItemClickListener(new DetailQuaneRioPlusQuestionRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                QuaneRioPlusQuestListResponse.ListEntity entity = (QuaneRioPlusQuestListResponse.ListEntity) questionList.get(position);
                Logger.debug(BaseAppCompatActivity.TAG_LOG,
                        BaseAppCompatActivity.TAG_LOG + "-listEntity-1-position:" + entity.getContent());
                if (!StringUtils.isEmpty(entity.getAnswerContent())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("quanerio_aid", quanerioAid);
                    bundle.putSerializable("quanerio_question", entity);
                    bundle.putInt("quanerio_author_id", mainInfo.getModel().getAuthorID());
                    bundle.putString("quanerio_top_img", mainInfo.getModel().getImgUrl());
                    bundle.putString("quanerio_title", mainInfo.getModel().getTitle());
                    bundle.putString("quanerio_question_qid", String.valueOf(entity.getQid()));
                    intent.putExtras(bundle);
                    intent.setClass(mContext, QuaneRioPlusQuestionDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Tapping the collapsed toolbar scrolls the list back to the top and expands the app bar
        // with animation.
        quanerioPlusToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvQuanerioPlus1uestionList.smoothScrollToPosition(0);
                appbarLayoutQuanerioPlus.setExpanded(true, true);
            }
        });
    }

    @Override
    protected void initView() {
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);
        ViewGroup.LayoutParams layoutParams = collapsingQuanerioPlus.getLayoutParams();
        // Integer division makes the header a 9:17 box. For a 1080px-wide screen, 1080 / 17 = 63
        // and 63 * 9 = 567px.
        layoutParams.height = DensityUtils.getScreenWidth(mContext) / 17 * 9;
        collapsingQuanerioPlus.setLayoutParams(layoutParams);
        // In immersive mode the back and share icons over the image move down 45dp and 35dp to
        // clear the status bar.
        if (DeviceUtils.isImmersiveMode()) {
            ViewGroup.MarginLayoutParams backParams = (ViewGroup.MarginLayoutParams) collapsingLeftBack.getLayoutParams();
            backParams.topMargin = DensityUtils.dip2px(mContext, 45.0F);
            collapsingLeftBack.setLayoutParams(backParams);
            ViewGroup.MarginLayoutParams shareParams = (ViewGroup.MarginLayoutParams) collapsingRightshare.getLayoutParams();
            shareParams.topMargin = DensityUtils.dip2px(mContext, 35.0F);
            collapsingRightshare.setLayoutParams(shareParams);
        }
        // Icons over the image are tinted white, and the toolbar copies are tinted gray.
        collapsingLeftBack.setImageDrawable(DrawableUtils.tintWithColor(mContext.getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), mContext.getResources().getColor(R.color.white)));
        collapsingRightshare.setImageDrawable(DrawableUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.share_img),
                mContext.getResources().getColor(R.color.white)));
        leftBack.setImageDrawable(DrawableUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                mContext.getResources().getColor(R.color.gray_888888)));
        rightShare.setImageDrawable(DrawableUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.share_img),
                mContext.getResources().getColor(R.color.gray_888888)));
        // Eight 80px radii, an x and a y for each corner, give the ask button a rounded pill
        // filled with dialogColor.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadii(new float[]{80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F});
        tvTopicDetailITake.setBackgroundDrawable(drawable);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(dialogColor);
        drawable1.setCornerRadii(new float[]{80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F, 80.0F});
        tvTopicDetailITake.setBackgroundDrawable(drawable1);
        // The header is inflated without a parent. It takes head_quanerio's layout params, stretched
        // to the full screen width.
        authorInfoView = LayoutInflater.from(mContext).inflate(R.layout.activity_quanerio_plus_detail_author_info, null);
        // The head_quanerio view inside the header must be a LinearLayout, or this cast fails.
        ViewGroup.LayoutParams headParams = ((LinearLayout) authorInfoView.findViewById(R.id.head_quanerio)).getLayoutParams();
        headParams.width = DensityUtils.getScreenWidth(mContext);
        authorInfoView.setLayoutParams(headParams);
        followBtn = (TextView) authorInfoView.findViewById(R.id.tv_quanerio_plus_is_follow);
        authorName = (TextView) authorInfoView.findViewById(R.id.tv_quanerio_plus_author_name);
        authorJob = (TextView) authorInfoView.findViewById(R.id.tv_quanerio_plus_author_job);
        abstractText = (TextView) authorInfoView.findViewById(R.id.tv_special_abstract);
        abstractLayout = (FrameLayout) authorInfoView.findViewById(R.id.topic_abstract_layout);
        switchLayout = (LinearLayout) authorInfoView.findViewById(R.id.img_switch_layout);
        switchImg = (ImageView) authorInfoView.findViewById(R.id.topic_img_switch);
        errorLayout = (LinearLayout) authorInfoView.findViewById(R.id.layout_error);
        // When the status bar overlays content on a notch device or one of two listed model
        // strings, the list moves up by 25dp. This applies only when its params are
        // SmartRefreshLayout params.
        ViewGroup.LayoutParams listParams = lvQuanerioPlus1uestionList.getLayoutParams();
        String model = DeviceUtil.getModel();
        if (DeviceUtils.isStatusBarOverlay() && ("ANA-AN00".equals(model) || "MI 9".equals(model) || DeviceUtil.isNotchDevice())
                && listParams instanceof SmartRefreshLayout.LayoutParams) {
            ((SmartRefreshLayout.LayoutParams) listParams).topMargin = -DensityUtils.dip2px(mContext,
                    25.0F);
            lvQuanerioPlus1uestionList.setLayoutParams(listParams);
        }
        // The header is added before the adapter is set, so it is in place when the list first
        // binds.
        lvQuanerioPlus1uestionList.addHeaderView(authorInfoView);
        lvQuanerioPlus1uestionList.setRefreshProgressStyle(22);
        lvQuanerioPlus1uestionList.setLoadingMoreProgressStyle(22);
        // The adapter holds this same questionList instance. Mutating the list and calling
        // notifyDataSetChanged updates the screen, so the field must never be reassigned.
        questionAdapter = new DetailQuaneRioPlusQuestionRVListAdapter(mContext, this, questionList);
        lvQuanerioPlus1uestionList.setCurrentColumnID(quanerioAid);
        lvQuanerioPlus1uestionList.setAdapter(questionAdapter);
        lvQuanerioPlus1uestionList.setLayoutManager(new LinearLayoutManager(this));
        lvQuanerioPlus1uestionList.setNestedScrollingEnabled(true);
        appbarLayoutQuanerioPlus.addOnOffsetChangedListener(this);
        // The toolbar starts invisible and fades in only as onOffsetChanged collapses the app bar.
        quanerioPlusToolbar.setAlpha(0.0F);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load more keeps the current list and asks for page pageIndex, which counts the
                // pages that returned items so far.
                isReload = false;
                hasData = true;
                detailQuaneRioPlusPresenterIml.loadQuestionList(quanerioAid, userId, "" + pageIndex);
            }

            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh resets to page 0 and reloads the whole detail. isReload then makes the
                // list result replace the old items.
                isReload = true;
                hasData = false;
                pageIndex = 0;
                detailQuaneRioPlusPresenterIml.loadDetail(quanerioAid,
                        getAccountInfo() != null ? "" + getAccountInfo().getUid() : "",
                        "" + pageIndex);
            }
        });
        ScreenUtils.adaptStatusBar(this);
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * onKeyDown takes the back key itself when isFromGeTui. Otherwise back presses simply finish
     * here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests and drops the presenter. Later paths that check for null, such
        // as commitAnswerSucess and updateQuaneRioData, then skip their requests.
        if (detailQuaneRioPlusPresenterIml != null) {
            detailQuaneRioPlusPresenterIml.cancelRequests();
            detailQuaneRioPlusPresenterIml = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the back key from a GeTui launch is consumed. Other keys follow the default behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * Fades between the expanded header and the collapsed toolbar. With a scroll range of 400,
     * half is 200. An offset of -300 gives percentage (300 - 200) / 200 = 0.5, so the toolbar is
     * at 0.5 and the top info at 0.5. An offset of -100 only fades the title, to (200 - 100) / 200
     * = 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (offsetCount < 3) {
            offsetCount++;
        }
        if (!isOffsetInit) {
            int half = layout.getTotalScrollRange() / 2;
            int abs = Math.abs(verticalOffset);
            if (abs >= half) {
                float percentage = (float) (abs - half) / half;
                quanerioPlusToolbar.setAlpha(percentage);
                float reverse = 1.0F - percentage;
                rlQuaneRioPlusTopInfo.setAlpha(reverse);
                topic_toolbar_view.setAlpha(percentage);
                imgTopicDetailBackTopImg.setAlpha(percentage);
                imgTopicDetailBackTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                followBtn.setAlpha(reverse);
                Logger.debug(BaseAppCompatActivity.TAG_LOG,
                        BaseAppCompatActivity.TAG_LOG + "-onOffsetChanged--percentage-1--percentage," + reverse);
            } else {
                tvQuaneRioPlusTitle.setAlpha((float) (half - abs) / half);
            }
            // An offset of 0 is fully expanded. All alphas are restored, the back image gets the
            // shadow background, and the light status bar flag is cleared. The state check makes
            // this run once per transition rather than on every callback.
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    rlQuaneRioPlusTopInfo.setAlpha(1.0F);
                    tvQuaneRioPlusTitle.setAlpha(1.0F);
                    quanerioPlusToolbar.setAlpha(0.0F);
                    imgTopicDetailBackTopImg.setAlpha(0.0F);
                    followBtn.setAlpha(1.0F);
                    imgTopicDetailBackTopImg.setBackgroundColor(mContext.getResources().getColor(R.color.shadow_bg));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else if (Math.abs(verticalOffset) >= layout.getTotalScrollRange() / 2 - DensityUtils.dip2px(mContext, 20.0F)) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                // Coming back from collapsed into the middle band restores the top info and hides
                // the title. Entering from expanded changes no views here.
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        rlQuaneRioPlusTopInfo.setAlpha(1.0F);
                        tvQuaneRioPlusTitle.setAlpha(0.0F);
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
            // AppBarLayout offsets are never positive, so only the fully expanded position enables
            // pull-to-refresh on the refresh layout. The list's own pull-refresh stays off in both
            // cases.
            if (verticalOffset >= 0) {
                lvQuanerioPlus1uestionList.setPullRefreshEnabled(false);
                lvQuanerioPlus1uestionList.setLoadingMoreEnabled(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                lvQuanerioPlus1uestionList.setPullRefreshEnabled(false);
                refreshLayout.setEnableRefresh(false);
            }
        } else if (offsetCount == 2) {
            isOffsetInit = !isOffsetInit;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Picks up a login made in another screen, so load more sends the current user id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getAccountInfo() != null) {
            userId = "" + getAccountInfo().getUid();
        }
    }

    /**
     * Applies the praise count from a praise reply to the first question with the matching qid,
     * then redraws the list. An empty result is ignored, and so is a reply missing either key.
     */
    @Override
    public void priaseResult(String result) {
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                int praiseCount = object.getInt("praiseCount");
                int qid = object.getInt("qid");
                Logger.debug("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                for (QuaneRioPlusQuestListResponse.ListEntity entity : (ArrayList<QuaneRioPlusQuestListResponse.ListEntity>) questionList) {
                    if (entity.getQid() == qid) {
                        entity.setPraiseCount(praiseCount);
                        break;
                    }
                }
                questionAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // 解析失败时忽略
            }
        }
    }

    /**
     * From Lollipop on, the window draws its own system bar backgrounds with a transparent status
     * bar, so the header image shows behind it. This must happen before super inflates the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isAtLeastLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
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

    public void shareShowAskPlus() {
        String imageUrl = !StringUtils.isEmpty(topImgUrl) ? topImgUrl : "";
        // Example: quanerioAid "123" gives base + "/askPlusColumn?newsid=123_hyrb".
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/askPlusColumn?newsid=" + quanerioAid + "_hyrb";
        if (!StringUtils.isEmpty(quanerioTitle) && !StringUtils.isEmpty(shareUrl)) {
            // Without a parent column, -1 is sent as the column id. The aid serves as both id
            // arguments.
            Column parentColumn = this.parentColumn;
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, quanerioTitle,
                    parentColumn != null ? parentColumn.columnId : -1, columnFullName, "", "0", "-1", imageUrl, shareUrl,
                    "" + quanerioAid, "" + quanerioAid, null, null);
            shareDialog.showShareDialog(this, false, 10);
            shareDialog.setTargetType("102");
            shareDialog.removePosterItem();
            shareDialog.showDialog();
        }
    }

    @Override
    public void showError(String msg) {}

    @Override
    public void showException(String msg) {}

    @Override
    public void showLoading() {}

    @Override
    public void showNetError() {}

    /**
     * Missing string extras stay null. The title and image URLs are replaced once the base info
     * arrives.
     */
    @Override
    protected void handleBundle(Bundle bundle) {
        quanerioAid = "" + bundle.getInt("news_id", 0);
        quanerioTitle = bundle.getString("news_title");
        columnFullName = bundle.getString("columnFullName");
        startTimeText = bundle.getString("quanerio_time");
        topImgUrl = bundle.getString("imageTopPathUrl");
        authorFaceUrl = bundle.getString("imageAuthorPathUrl");
        isFromGeTui = bundle.getBoolean("isFromGeTui", false);
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    /**
     * Sticky, so an event posted before this activity registered is delivered on registration. It
     * is removed after handling so it is not delivered again. updateList only redraws, while
     * reloadList refetches from page 0 and replaces the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateQuaneRioData(CommonHolder.QuaneRioUpdateEvent event) {
        if (event.updateList && questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        if (event.reloadList) {
            isReload = true;
            pageIndex = 0;
            if (detailQuaneRioPlusPresenterIml != null) {
                detailQuaneRioPlusPresenterIml.loadDetail(quanerioAid, getAccountInfo() != null ? "" + getAccountInfo().getUid() : "",
                        "" + pageIndex);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sticky like the data update. The qid is matched as a string against each entity's numeric
     * qid, and only the first match is updated.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateQuaneRioPraise(CommonHolder.PraiseUpdateEvent event) {
        if (event != null) {
            for (QuaneRioPlusQuestListResponse.ListEntity entity : (ArrayList<QuaneRioPlusQuestListResponse.ListEntity>) questionList) {
                if (("" + entity.getQid()).equals(event.qid)) {
                    entity.setPraiseCount(event.praiseCount);
                    break;
                }
            }
            if (questionAdapter != null) {
                questionAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Tracks the last app bar state, so onOffsetChanged applies each transition once instead of on
     * every offset callback.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
}

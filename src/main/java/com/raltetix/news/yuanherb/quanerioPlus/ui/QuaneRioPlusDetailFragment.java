/*
 * Shows one Q&A column in a collapsing layout: a header image and author photo, an author card
 * with a collapsible abstract, a paged question list, and follow, ask and share actions.
 * parseArguments fills the column id, title and image URLs from the bundle. initView builds the
 * views, wires the refresh and load-more listeners and checks column access, then either starts
 * loading through setupContent or shows the restriction overlay. The QuaneRioPlusView callbacks
 * below redraw the header, the list and both follow buttons, using the shared state in pageIndex,
 * isRefreshing, isFollowed and followPending. EventBus delivers blurred bitmaps, refresh requests
 * and praise counts between initView's register and onDestroy's unregister.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.DetailQuaneRioPlusQuestionRVListAdapter;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusMainInfoResponse;
import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusQuestListResponse;
import com.raltetix.news.yuanherb.base.QuaneRioBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.PraiseCallback;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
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

import app.views.news.QuaneRioPlusView;
import app.quanerio.QuaneRioPlusPresenter;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import share.ServerConfig;
import toast.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Acts as the app bar offset listener for the header fade, as the presenter's view for detail,
 * list and follow results, and as the PraiseCallback that updates praise counts in the list.
 */
public class QuaneRioPlusDetailFragment extends QuaneRioBaseFragment implements AppBarLayout.OnOffsetChangedListener, QuaneRioPlusView,PraiseCallback {
    @BindView(R.id.img_quanerio_plus_detail_top_img)
    SelfadaptionImageView imgQuanerioPlusDetailTopImg;
    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.roung_img_quanerio_plus_photo)
    CircleImageView roungImgQuanerioPlusPhoto;
    @BindView(R.id.tv_quanerio_plus_title)
    TextView tvQuaneRioPlusTitle;
    @BindView(R.id.tv_quanerio_plus_question_status)
    TextView tvQuanerioPlusQuestionStatus;
    @BindView(R.id.tv_quanerio_plus_follow_num)
    TextView tvQuanerioPlusFollowNum;
    @BindView(R.id.tv_quanerio_plus_question_num)
    TextView tvQuanerioPlusQuestionNum;
    @BindView(R.id.lv_quanerio_plus_question_list)
    XRecyclerView lvQuanerioPlus1uestionList;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_ask_bar_plus_top_info)
    RelativeLayout rlQuaneRioPlusTopInfo;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.quanerio_plus_toolbar)
    Toolbar quanerioPlusToolbar;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;
    @BindView(R.id.collapsing_quanerio_plus)
    CollapsingToolbarLayout collapsingQuanerioPlus;
    @BindView(R.id.appbar_layout_quanerio_plus)
    AppBarLayout appbarLayoutQuanerioPlus;
    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.right_share)
    ImageView rightShare;
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;
    /**
     * String form of the bundle's int news_id, so a missing id becomes "0". It is the column id
     * for every presenter call, for the list view and the share link, and the suffix of the
     * cached-bitmap key.
     */
    private String newsId2;
    /**
     * True while the abstract shows its full text; setAbstractText resets it to false and each tap
     * on the switch flips it.
     */
    public boolean abstractExpanded = false;
    private LinearLayout errorLayout;
    /**
     * When true, the next question-list result replaces questionList instead of adding to it;
     * getQuaneRioPlusQuestionListData clears it after every result.
     */
    private boolean isRefreshing = false;
    private boolean hasQuestions = false;
    TextView authorNameText;
    TextView authorJobText;
    TextView abstractText;
    FrameLayout abstractLayout;
    /**
     * Built from the detail response's author id and sent with every follow request.
     */
    private String authorId;
    /**
     * Last detail response with a non-null model; it stays null until the first detail arrives,
     * and the ask button and item clicks read it.
     */
    private QuaneRioPlusMainInfoResponse mainInfo;
    /**
     * Stays true until the app bar has reported two offsets; onOffsetChanged does no fading while
     * it is true.
     */
    private boolean offsetFirstPass = true;
    private int offsetCount = 0;
    private String topImageUrl;
    private String authorFaceUrl;
    private String newsTitle;
    private String columnFullName;
    /**
     * Mirrors the server follow state; follow requests send flag 0 (unfollow) when it is true and
     * 1 (follow) when it is false.
     */
    private boolean isFollowed = false;
    private DetailQuaneRioPlusQuestionRVListAdapter questionAdapter;
    /**
     * Next page number for loadQuestionList. A refresh resets it to 0, and it only grows when a
     * non-empty page arrives.
     */
    private int pageIndex = 0;
    /**
     * Set by commitAnswerSucess for an automatic follow, so followResult shows no toast;
     * followResult clears it again.
     */
    private boolean isFollowAction = false;
    /**
     * Holds QuaneRioPlusQuestListResponse.ListEntity items. It is cast to that type when read.
     */
    private ArrayList questionList = new ArrayList();
    /**
     * True only while the current time falls between the begin and end times of the detail, and it
     * controls whether the ask button is shown.
     */
    private boolean questionStarted = false;
    TextView followText;
     /**
      * Both indexes come from the bundle and default to -1 when the key is missing.
      */
     int fragmentIndex2;
     int currentIndex3;
    private boolean fromGeTui;
    private String userId;
    private NewColumn column2;
    /**
     * Blocks a new follow request while one is in flight; the click handlers set it and
     * followResult clears it.
     */
    private boolean followPending = false;
    /**
     * Null until the first offset after the first pass, so the first state found is always
     * applied.
     */
    private CollapsingToolbarLayoutState collapsingState;
    LinearLayout abstractSwitchLayout;
    ImageView abstractSwitchImage;
    private View headerView;
    private int reserved1 = 0;
    private int reserved2 = 0;
    private String quanerioTime;
    /**
     * Makes the first list result update the empty-list hint even when it was not a refresh.
     */
    private boolean firstLoad2 = true;

    public QuaneRioPlusDetailFragment() {
    }

    /**
     * 展开详情text
     *
     * @param text
     */
    private void setAbstractText(String text) {
        // Starts every new text in the truncated state, so the first tap on the switch always
        // expands.
        abstractExpanded = false;
        // Blank or null text hides the text view and its frame, and no switch listeners are
        // attached.
        if (text == null || text.trim().equals("")) {
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        } else {
            abstractText.setVisibility(View.VISIBLE);
            // If formatting leaves nothing, the view is hidden; the layout pass below then reads
            // the old text.
            if (!StringUtils.formatText(text,context).equals("")){
                abstractText.setText(StringUtils.formatText(text,context));
            }else {
                abstractText.setVisibility(View.GONE);
            }
            // sb holds the full formatted text. Truncating and expanding both read from it, so the
            // text is formatted only on this call and not on each tap.
            final StringBuffer sb = new StringBuffer(StringUtils.formatText(text,context));
            ViewTreeObserver viewTreeObserver = abstractText.getViewTreeObserver();

            // The line count is only known after layout. The listener removes itself on its first
            // call, so the check runs once for each setAbstractText call.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Text that fits in three lines is shown whole and the switch stays hidden.
                    if (abstractText.getLineCount() > 3) {

                        // getLineEnd(2) is the character offset just past the third line. Dropping
                        // four characters before it leaves room for "..."; for example, an end of
                        // 90 keeps characters 0 to 85 followed by "...". Math.max keeps the cut at
                        // zero or above.
                        int index = abstractText.getLayout().getLineEnd(2);
                        String stringBuffer = sb.subSequence(0, Math.max(0, index - 4)) + "...";
                        abstractText.setText(stringBuffer);
                        abstractSwitchImage.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.special_bottom));
                        abstractSwitchImage.setVisibility(View.VISIBLE);
                        abstractSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractSwitchImage.setVisibility(View.GONE);
                        abstractSwitchLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Tapping the switch area toggles between the full text and the three-line version;
            // isFastClick drops rapid repeat taps.
            abstractSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickUtils.isFastClick())
                        return;
                    if (!abstractExpanded) {
                        final StringBuffer sbAll = sb;
                        // Measures the full text, then measures it again with two extra
                        // characters. If that adds a line, the last line of the full text is
                        // already full, so a trailing newline gives the text one more line;
                        // otherwise the text is set back as it was.
                        abstractText.setText(sbAll);
                        int count = abstractText.getLineCount();
                        // 追加文字判断全文末行是否已满
                        abstractText.setText(sbAll + "你好");
                        if (count < abstractText.getLineCount()) {
                            abstractText.setText(sb+"\n");
                        } else {
                            abstractText.setText(sb);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                        // The collapse icon is tinted with dialogColor; the expand icon is used
                        // untinted.
                        drawable = BitmapUtils.tintWithColorList(drawable, ColorStateList.valueOf(dialogColor));
                        abstractSwitchImage.setBackgroundDrawable(drawable);
                    } else {

                        // Collapsing uses the layout of the currently shown full text, whose third
                        // line ends where the truncated text's third line ended, so the cut
                        // matches the first truncation.
                        int index = abstractText.getLayout().getLineEnd(2);
                        String stringBuffer = sb.subSequence(0, Math.max(0, index - 4)) + "...";
                        abstractText.setText(stringBuffer);
                        abstractSwitchImage.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.special_bottom));
                    }
                    abstractExpanded = !abstractExpanded;
                }
            });
            // The icon runs the same toggle as the switch area, and both read and flip the one
            // abstractExpanded flag, so taps on either stay in step.
            abstractSwitchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickUtils.isFastClick())
                        return;
                    if (!abstractExpanded) {
                        final StringBuffer sbAll = sb;
                        abstractText.setText(sbAll);
                        int count = abstractText.getLineCount();
                        // 追加文字判断全文末行是否已满
                        abstractText.setText(sbAll + "你好");
                        if (count < abstractText.getLineCount()) {
                            abstractText.setText(sb+"\n");
                        } else {
                            abstractText.setText(sb);
                        }
                        Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                        drawable = BitmapUtils.tintWithColorList(drawable, ColorStateList.valueOf(dialogColor));
                        abstractSwitchImage.setBackgroundDrawable(drawable);
                    } else {

                        int index = abstractText.getLayout().getLineEnd(2);
                        String stringBuffer = sb.subSequence(0, Math.max(0, index - 4)) + "...";
                        abstractText.setText(stringBuffer);
                        abstractSwitchImage.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.special_bottom));
                    }
                    abstractExpanded = !abstractExpanded;
                }
            });
        }
    }


    /**
     * 是否显示详情文章提示 column_restrict_hint layout_column_restrict_error
     *
     * @param isRestrict
     */
    private void showRestrictError(boolean isRestrict) {
        if (isRestrict) {
            // A logged-in user without access gets column_restrict_hint2; anyone else gets
            // column_restrict_hint.
            restrict_error_tv.setText(
                    getResources()
                            .getString(
                                    (!hasAccess)
                                            && (UserAccountManager.loggedIn)
                                            ? R.string.column_restrict_hint2
                                            : R.string.column_restrict_hint));
            // The click listener is attached only when the overlay changes from hidden to visible;
            // repeated calls while it is shown only update the text.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged in but without access: the tap does nothing.
                        if ((!hasAccess)
                                && (UserAccountManager.loggedIn)) {
                        } else if (UserAccountManager.loggedIn
                                && questionList != null && questionList.size() > 0) {
                            // Logged in with questions already loaded: the overlay is hidden and
                            // nothing is reloaded.
                            showRestrictError(false);
                        } else if (UserAccountManager.loggedIn
                                && (loadAccount()) != null) {
                            // Logged in with a stored account but no questions: the overlay is
                            // hidden and setupContent starts the detail load.
                            showRestrictError(false);
                            setupContent();
                        } else {
                            // Otherwise the login helper opens with isdetail set.
                            Bundle args = new Bundle();
                            args.putBoolean("isdetail", true);

                            new OneKeyLoginHelper2(activity, context, args);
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
     * ASYNC delivery runs this off the main thread, so each image update is posted to the UI
     * thread while the bitmap is cached on the calling thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(CommonHolder.BitmapHolder2 holder) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgQuanerioPlusDetailTopImg.setImageBitmap(holder.bitmap);
            }
        });
        Bitmap bitmap = holder.bitmap;
        // The bitmap is cached with prefs.putBitmap under a key that is specific to this newsId2.
        prefs.putBitmap("quanerio_top_img_bitmap"+newsId2, bitmap);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgQuanerioPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_quanerio_plus_detail;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        try {
            // The "" prefix turns the int into a string; a missing key gives "0".
            newsId2 = "" + bundle.getInt("news_id", 0);
            newsTitle = bundle.getString("news_title");
            columnFullName = bundle.getString("columnFullName");
            quanerioTime = bundle.getString("quanerio_time");
            topImageUrl = bundle.getString("imageTopPathUrl");
            authorFaceUrl = bundle.getString("imageAuthorPathUrl");
            currentIndex3 = bundle.getInt("currentIndex", -1);
            fragmentIndex2 = bundle.getInt("fragmentIndex", -1);
            // The cast expects a NewColumn; null means no column, and the access checks then skip
            // the column rules.
            column2 = (NewColumn) bundle.getSerializable("column");
            fromGeTui = bundle.getBoolean("isFromGeTui", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({2131298900, 2131296891, 2131297923, 2131296892, 2131300024})
    public void OnClick(View view) {
        // Both share icons, the expanded-header one and the toolbar one, open the same share
        // dialog.
        switch (view.getId()) {
            case R.id.collapsing_right_share:
            case R.id.right_share:
                showShareDialog();
                break;
            // Ask button: users who are not logged in go to login.
            case R.id.tv_topic_detail_i_take:
                Intent intent = new Intent();
                if (UserAccountManager.loggedIn) {
                    // A user whose uType is above zero, who has no mobile number, while the app
                    // config requires a bound phone, is sent to the login helper in phone-binding
                    // mode instead of the question dialog.
                    if (loadAccount() != null
                            && loadAccount().getuType() > 0
                            && StringUtils.isEmpty(loadAccount().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        //不绑定手机不能访问
                        Bundle args = new Bundle();
                        args.putBoolean("isBingPhone", true);
                        args.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(activity, context, args,true);
                    } else {
                        // Nothing happens until the detail has loaded. The dialog gets the column
                        // title, its publish status, its aid and the user's uid, and this fragment
                        // as the submit callback.
                        if (null != mainInfo) {
                            userId = ""+loadAccount().getUid();
                            showQuestionDialog(mainInfo.getModel().getTitle(), ""+mainInfo.getModel().getPublishStatus(), "" + mainInfo.getModel().getAid(), userId, this);
                            commentDialog2.showDialog();
                        }
                    }
                } else {
                    new OneKeyLoginHelper2(activity, context, null);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // The status bar is made transparent only when the host is not HomeActivityNew and
        // DeviceUtils.f() returns true.
        if (!(activity instanceof HomeActivityNew) && DeviceUtils.f()) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Registration must be matched by the unregister in onDestroy; the three @Subscribe
        // methods receive events only in between.
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams linearParams = collapsingQuanerioPlus.getLayoutParams();
        // The collapsing header is sized to a 17:9 ratio of the screen width with integer
        // division; for example, 1080 gives 1080 / 17 = 63, times 9 = 567 px.
        linearParams.height = DensityUtils.getScreenWidth(context) / 17 * 9;
        collapsingQuanerioPlus.setLayoutParams(linearParams);
        AppBarLayout.LayoutParams layptParam = (AppBarLayout.LayoutParams) collapsingQuanerioPlus.getLayoutParams();
        // With only SCROLL set, the whole collapsing header scrolls away, with no snap and no
        // pinned part.
        layptParam.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        collapsingQuanerioPlus.setLayoutParams(layptParam);
        // Icons over the header image are tinted white, while the toolbar copies are tinted
        // gray_888888.
        collapsingLeftBack.setImageDrawable(BitmapUtils.tintWithColor(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.white)));
        collapsingRightshare
                .setImageDrawable(BitmapUtils.tintWithColor(context.getResources().getDrawable(R.drawable.share_img),
                        context.getResources().getColor(R.color.white)));
        leftBack
                .setImageDrawable(BitmapUtils.tintWithColor(context.getResources().getDrawable(R.drawable.backbutton),
                        context.getResources().getColor(R.color.gray_888888)));
        rightShare
                .setImageDrawable(BitmapUtils.tintWithColor(context.getResources().getDrawable(R.drawable.share_img),
                        context.getResources().getColor(R.color.gray_888888)));
        // The ask button gets a pill background in dialogColor with radius 80 on all eight corner
        // values; the second drawable replaces the first.
        GradientDrawable gradientDrawable0 = new GradientDrawable();
        gradientDrawable0.setColor(dialogColor);
        gradientDrawable0.setCornerRadii(new float[]{80, 80, 80, 80, 80,
                80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(gradientDrawable0);
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(dialogColor);
        gradientDrawable1.setCornerRadii(new float[]{80, 80, 80, 80, 80,
                80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(gradientDrawable1);
        // The author card is inflated without a parent and added as the list header, so its width
        // is set to the screen width by hand.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_quanerio_plus_detail_author_info, null);
        LinearLayout head = (LinearLayout) headerView.findViewById(R.id.head_quanerio);
        ViewGroup.LayoutParams lp = head.getLayoutParams();
        lp.width = DensityUtils.getScreenWidth(context);
        headerView.setLayoutParams(lp);
        followText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_is_follow);
        authorNameText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_author_name);
        authorJobText = (TextView) headerView.findViewById(R.id.tv_quanerio_plus_author_job);
        abstractText = (TextView) headerView.findViewById(R.id.tv_special_abstract);
        abstractLayout = (FrameLayout) headerView.findViewById(R.id.topic_abstract_layout);
        abstractSwitchLayout = (LinearLayout) headerView.findViewById(R.id.img_switch_layout);
        abstractSwitchImage = (ImageView) headerView.findViewById(R.id.topic_img_switch);
        // The empty-list hint lives inside the header, so it scrolls with the author card.
        errorLayout = (LinearLayout) headerView.findViewById(R.id.layout_error);
        lvQuanerioPlus1uestionList.addHeaderView(headerView);
        lvQuanerioPlus1uestionList.setRefreshProgressStyle(22);
        lvQuanerioPlus1uestionList.setLoadingMoreProgressStyle(22);
        // The adapter receives the questionList instance itself; every change to the list below is
        // followed by notifyDataSetChanged.
        questionAdapter = new DetailQuaneRioPlusQuestionRVListAdapter(context, this, questionList);
        lvQuanerioPlus1uestionList.setCurrentColumnID(newsId2);
        lvQuanerioPlus1uestionList.setAdapter(questionAdapter);
        lvQuanerioPlus1uestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvQuanerioPlus1uestionList.setNestedScrollingEnabled(true);
        appbarLayoutQuanerioPlus.addOnOffsetChangedListener(this);
        // The toolbar starts fully transparent.
        quanerioPlusToolbar.setAlpha(0);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefreshing = false;
                hasQuestions = true;
                questionApi.loadQuestionList(newsId2, userId, "" + pageIndex);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefreshing = true;
                hasQuestions = false;
                pageIndex = 0;
                questionApi.loadDetail(newsId2, (null != loadAccount() ? "" + loadAccount().getUid() : ""), "" + pageIndex);
            }
        });
        // Access is recomputed from the column's access type and allowed user groups; without a
        // column, hasAccess keeps the value it already has.
        if (null != column2) {
            hasAccess = ((BaseActivity) activity)
                    .checkColumnContainUserGroupID(column2.accessType,
                            column2.allowUserGroupID);
        }
        if (hasAccess) {
            // Content loads only when this fragment is the current one in its parent; otherwise
            // onVisible loads it later.
            if (isCurrentFragment(getParentFragment())) {
                setupContent();
            }
        } else {
            // Without access, the overlay is shown and nothing is requested.
            showRestrictError(true);
        }
    }

    public QuaneRioPlusDetailFragment(Toolbar topic_toolbar, LinearLayout topCommentStatusBarLayout, View viewStatusBarTopic, LinearLayout layout_column_restrict_error, View topic_toolbar_view, int position, View topic_detal_toolbar_divider) {
    }

    public void setupContent() {
        Logger.d(tag,tag+",imageTopPath:" + topImageUrl );
        // Images first come from the bundle URLs, and getQuaneRioPlusBaseInfo reloads them from
        // the server's values. themeGray 1 turns each image view gray.
        if (!StringUtils.isEmpty(topImageUrl)) {
            Glide.with(context).load(topImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgQuanerioPlusDetailTopImg);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(imgQuanerioPlusDetailTopImg);
            }
        }
        if (!StringUtils.isEmpty(authorFaceUrl)) {
            Glide.with(context).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(roungImgQuanerioPlusPhoto);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(roungImgQuanerioPlusPhoto);
            }
        }
        // The presenter is created on first use; onDestroy cancels and clears it.
        if (null == questionApi) {
            questionApi = new QuaneRioPlusPresenter(this);
        }
        // Sends the uid when an account is stored, else an empty string, with the current
        // pageIndex.
        questionApi.loadDetail(newsId2, (null != loadAccount() ? "" + loadAccount().getUid() : ""), "" + pageIndex);
        // Follow button in the toolbar. Taps are dropped while followPending is set; a logged-in
        // tap toggles the state with flag 0 or 1 from isFollowed, and a logged-out tap opens login
        // with isQuaneRioLogin.
        rightFlowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;
                if (!followPending) {
                    if (UserAccountManager.loggedIn) {
                        userId = ""+loadAccount().getUid();
                        isFollowAction = false;
                        if (null != questionApi) {
                            followPending = true;
                            questionApi.followAsk(userId, "" + newsId2, "" + authorId, isFollowed ? 0 : 1);
                        }
                    } else {
                        Bundle args = new Bundle();
                        args.putBoolean("isQuaneRioLogin", true);
                        new OneKeyLoginHelper2(activity, context, args);
                    }
                }
            }
        });
        // The follow label on the author card sends the same request under the same rules as the
        // toolbar button. Each setupContent call replaces both listeners.
        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;
                if (!followPending) {
                    if (UserAccountManager.loggedIn) {
                        userId = ""+loadAccount().getUid();
                        isFollowAction = false;
                        if (null != questionApi) {
                            followPending = true;
                            questionApi.followAsk(userId, "" + newsId2, "" + authorId, isFollowed ? 0 : 1);
                        }
                    } else {
                        Bundle args = new Bundle();
                        args.putBoolean("isQuaneRioLogin", true);
                        new OneKeyLoginHelper2(activity, context, args);
                    }
                }
            }
        });
        questionAdapter.setOnItemClickListener(new DetailQuaneRioPlusQuestionRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes questionList directly. The cast relies on the list holding
                // only ListEntity items.
                QuaneRioPlusQuestListResponse.ListEntity listEntity = (QuaneRioPlusQuestListResponse.ListEntity) questionList.get(position);
                Logger.d(tag,tag+"-listEntity-1-position:"+listEntity.getContent());
                // Only answered questions open the detail screen. The screen receives the column
                // id, the question, and the author id, image and title from mainInfo.
                if (!StringUtils.isEmpty(listEntity.getAnswerContent())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("quanerio_aid", newsId2);
                    bundle.putSerializable("quanerio_question", listEntity);
                    bundle.putInt("quanerio_author_id", mainInfo.getModel().getAuthorID());
                    bundle.putString("quanerio_top_img", mainInfo.getModel().getImgUrl());
                    bundle.putString("quanerio_title", mainInfo.getModel().getTitle());
                    bundle.putString("quanerio_question_qid", String.valueOf(listEntity.getQid()));
                    intent.putExtras(bundle);
                    intent.setClass(context, QuaneRioPlusQuestionDetailActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Tapping the toolbar scrolls the list to the top and expands the app bar, with animation.
        quanerioPlusToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvQuanerioPlus1uestionList.smoothScrollToPosition(0);
                appbarLayoutQuanerioPlus.setExpanded(true, true);
            }
        });
    }

    public void showShareDialog() {
        // imageUrl is topImageUrl when that is not empty, and an empty string otherwise.
        String imageUrl = (!StringUtils.isEmpty(topImageUrl) || !StringUtils.isEmpty(topImageUrl)) ? topImageUrl : "";
        // For example, newsId2 "123" gives the base URL followed by
        // "/askPlusColumn?newsid=123_hyrb".
        String path = ServerConfig.getInstance().getBaseUrl()
                + "/askPlusColumn?newsid=" + newsId2 + "_hyrb";
        // No dialog is shown when newsTitle or path is empty.
        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(path))
            return;
        // The column id is -1 when no column was passed; newsId2 is passed in two places.
        NewShareAlertDialogRecyclerview mShareDialog = new NewShareAlertDialogRecyclerview(
                context,
                newsTitle,
                column2 != null ? column2.columnID : -1,
                columnFullName,
                "",
                "0",
                "-1",
                imageUrl,
                path,
                newsId2 + "",
                newsId2 + "",
                null,null
        );
        // The dialog is set up first, then given its target type, then the poster item is removed,
        // and only then is it shown.
        mShareDialog.showShareDialog(activity,false,10);
        mShareDialog.setTargetType("102");
        mShareDialog.removePosterItem();
        mShareDialog.showDialog();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {
        // Access is checked again on each show only for a column with a non-zero accessType, since
        // a login may have changed the result.
        if (null != column2 && 0 != column2.accessType) {
            hasAccess = ((BaseActivity) activity)
                    .checkColumnContainUserGroupID(column2.accessType,
                            column2.allowUserGroupID);
            if (hasAccess) {
                // With access and a logged-in user, the overlay is hidden. A list that already has
                // items is kept as it is; otherwise the content loads when this fragment is
                // current.
                if (UserAccountManager.loggedIn) {
                    showRestrictError(false);
                    if (questionList!= null && questionList.size() > 0)
                        return;
                    if (isCurrentFragment(getParentFragment())) {
                        setupContent();
                    }
                } else {
                    // Access without a login still shows the overlay.
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // A column without access rules reloads the detail each time it becomes visible as the
            // current fragment.
            if (isCurrentFragment(getParentFragment())) {
                setupContent();
            }
        }
    }

    @Override
    public void commitAnswerSucess() {
        isRefreshing = true;
        pageIndex = 0;
        isFollowAction = true;
        if (!isFollowed) {
            userId = ""+loadAccount().getUid();
            if (null != questionApi) {
                questionApi.followAsk(userId, "" + newsId2, "" + authorId, isFollowed ? 0 : 1);
            }
        }
        if (null != questionApi) {
            questionApi.loadDetail(newsId2, (null != loadAccount() ? "" + loadAccount().getUid() : ""), "" + pageIndex);
        }
    }


    @Override
    public void followResult(String result, int flag) {
        try {
            // The result must be a JSON object with a boolean "success"; a missing key or bad JSON
            // goes to the catch below.
            JSONObject json = new JSONObject(result);
            boolean success = json.getBoolean("success");
            if (success) {
                // flag 1 means the request was a follow, so both labels then read "followed"; flag
                // 0 means an unfollow.
                followText.setText(
                        (flag == 1
                                ? getResources().getString(R.string.quanerio_followed)
                                : getResources().getString(R.string.quanerio_follow)
                        ));
                rightFlowBtn.setText(
                        (flag == 1
                                ? getResources().getString(R.string.quanerio_followed)
                                : getResources().getString(R.string.quanerio_follow)
                        ));
                // In the gray theme, an unfollowed button is filled grey with white text, and a
                // followed one is white with a grey outline and text. Other themes use themeColor
                // for the unfollowed fill.
                if (theme.themeGray == 1) {
                    if (flag == 0) {
                        // The cast requires the button background to be a GradientDrawable.
                        GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                        gd.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                        gd.setColor(context.getResources().getColor(R.color.one_key_grey));
                        rightFlowBtn.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                        gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        gd.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (flag == 0) {
                        GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                        gd.setStroke(DensityUtils.dip2px(context, 1), Color.parseColor(theme.themeColor));
                        gd.setColor(Color.parseColor(theme.themeColor));
                        rightFlowBtn.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                        gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        gd.setColor(Color.WHITE);
                        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }

                // The label colour comes from mainInfo's isFollow as of the last detail load:
                // dialogColor for 0, #ededed otherwise. It is drawn as a 30dp rounded shape with a
                // 1dp stroke.
                int folloColor = mainInfo.getModel().getIsFollow() == 0 ? dialogColor : Color.parseColor("#ededed");
                int px = DensityUtils.dip2px(context, 30);
                int width = DensityUtils.dip2px(context, 1);

                GradientDrawable drawable2 = DrawableUtils.createRoundDrawable(px, folloColor, false, width);
                followText.setTextColor(folloColor);
                followText.setBackground(drawable2);

                // Only follows started by the user show a toast.
                if (!isFollowAction) {
                    ToastUtils.show((flag == 1
                            ? getResources().getString(R.string.quanerio_follow_success)
                            : getResources().getString(R.string.quanerio_un_follow_success)
                    ));
                }

                if (mainInfo != null) {
                    // The follower count comes from interestCount in the response and reads 0 when
                    // the key is missing.
                    tvQuanerioPlusFollowNum.setText(getResources().getString(R.string.quanerio_follow_flag, String.valueOf(json.optInt("interestCount"))));
                }

                isFollowed = flag == 1;
                // Other screens learn of the change through the prefs key and the posted
                // SelectedIndexedHolder carrying newsId2 and flag.
                prefs.put("is_update_my_quanerio_follows_list", "1");
                EventBus.getDefault()
                        .postSticky(new CommonHolder.SelectedIndexedHolder(true,newsId2,flag));
            } else {
                // A failed result shows the server's msg after the failure text; a missing msg
                // throws and falls through to the catch.
                if (!isFollowAction) {
                    ToastUtils.show((flag == 1
                            ? getResources().getString(R.string.quanerio_follow_fail)
                            : getResources().getString(R.string.quanerio_un_follow_fail)) + json.getString("msg")
                    );
                }
            }

        } catch (Exception e) {
            // Any exception, including malformed JSON, shows the failure text followed by the
            // exception message.
            if (!isFollowAction) {
                ToastUtils.show((flag == 1
                        ? getResources().getString(R.string.quanerio_follow_fail)
                        : getResources().getString(R.string.quanerio_un_follow_fail)) + e.getMessage());
            }
        }
        // Both flags are reset on every result, so the follow buttons work again whether the
        // request succeeded or failed.
        isFollowAction = false;
        followPending = false;
    }

    @Override
    public void getQuaneRioPlusBaseInfo(QuaneRioPlusMainInfoResponse mainInfoResponse) {
        // A response without a model is ignored, and the previous mainInfo and views stay.
        if (mainInfoResponse == null || mainInfoResponse.getModel() == null) {
            return;
        }
        mainInfo = mainInfoResponse;

        tvQuaneRioPlusTitle.setText(mainInfoResponse.getModel().getTitle());
        tvQuanerioPlusFollowNum.setText(getResources().getString(R.string.quanerio_follow_flag, String.valueOf(mainInfoResponse.getModel().getInterestCount())));
        tvQuanerioPlusFollowNum.setTextColor(dialogColor);
        // The current time goes through the same pattern as the server times, so the two can be
        // compared.
        Date date = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        Date startDate = DateUtils.parseDate(mainInfoResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        quanerioTime = String.format(context.getResources().getString(R.string.quanerio_start_time), DateUtils.getTimeDifference(date, startDate));
        // The server's URLs replace the bundle URLs, which also changes the image the share dialog
        // sends.
        topImageUrl = mainInfoResponse.getModel().getImgUrl();
        authorFaceUrl = mainInfoResponse.getModel().getAuthorFace();
        if (!StringUtils.isEmpty(authorFaceUrl)) {
            Glide.with(context).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(roungImgQuanerioPlusPhoto);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(roungImgQuanerioPlusPhoto);
            }
        }
        if (!StringUtils.isEmpty(topImageUrl)) {
            Glide.with(context).load(topImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imgQuanerioPlusDetailTopImg);
            if (theme.themeGray == 1) {
                GrayscaleUtils.setGray(imgQuanerioPlusDetailTopImg);
            }
        }
        tvQuanerioPlusFollowNum.setTextColor(dialogColor);
        // The toolbar button is styled by the same rules as in followResult, keyed on the
        // response's isFollow, where 0 means not followed.
        if (theme.themeGray == 1) {
            if (mainInfoResponse.getModel().getIsFollow() == 0) {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                gd.setColor(context.getResources().getColor(R.color.one_key_grey));
                rightFlowBtn.setTextColor(Color.WHITE);
            } else {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                gd.setColor(Color.WHITE);
                rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        } else {
            if (mainInfoResponse.getModel().getIsFollow() == 0) {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), Color.parseColor(theme.themeColor));
                gd.setColor(Color.parseColor(theme.themeColor));
                rightFlowBtn.setTextColor(Color.WHITE);
            } else {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                gd.setColor(Color.WHITE);
                rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        }
        int folloColor = mainInfoResponse.getModel().getIsFollow() == 0 ? dialogColor : Color.parseColor("#ededed");
        int px = DensityUtils.dip2px(context, 30);
        int width = DensityUtils.dip2px(context, 1);

        GradientDrawable drawable2 = DrawableUtils.createRoundDrawable(px, folloColor, false, width);
        followText.setTextColor(folloColor);
        followText.setBackground(drawable2);

        // An empty author name or title hides its view; the view is not shown again by later
        // responses in this method.
        if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorName())) {
            authorNameText.setText(mainInfoResponse.getModel().getAuthorName());
        } else {
            authorNameText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorTitle())) {
            authorJobText.setText(mainInfoResponse.getModel().getAuthorTitle());
        } else {
            authorJobText.setVisibility(View.GONE);
        }
        // The abstract comes from the author description, and setAbstractText handles truncation
        // and the switch.
        if (!StringUtils.isEmpty(mainInfoResponse.getModel().getAuthorDesc())) {
            abstractLayout.setVisibility(View.VISIBLE);
            setAbstractText(mainInfoResponse.getModel().getAuthorDesc());
        } else {
            abstractLayout.setVisibility(View.GONE);
        }
        Logger.d(tag,tag+"-getAskCount:"+mainInfoResponse.getModel().getAskCount());
        tvQuanerioPlusQuestionNum.setText(getResources().getString(R.string.quanerio_questions_count,mainInfoResponse.getModel().getAskCount()));
        tvQuanerioPlusQuestionNum.setTextColor(dialogColor);
        followText.setText(
                (mainInfoResponse.getModel().getIsFollow() == 1
                        ? getResources().getString(R.string.quanerio_followed)
                        : getResources().getString(R.string.quanerio_follow)
                ));
        rightFlowBtn.setText(
                (mainInfoResponse.getModel().getIsFollow() == 1
                        ? getResources().getString(R.string.quanerio_followed)
                        : getResources().getString(R.string.quanerio_follow)
                ));
        if (theme.themeGray == 1) {

            if (mainInfoResponse.getModel().getIsFollow() == 0) {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                gd.setColor(context.getResources().getColor(R.color.one_key_grey));
                rightFlowBtn.setTextColor(Color.WHITE);
            } else {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                gd.setColor(Color.WHITE);
                rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        } else {
            if (mainInfoResponse.getModel().getIsFollow() == 0) {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), Color.parseColor(theme.themeColor));
                gd.setColor(Color.parseColor(theme.themeColor));
                rightFlowBtn.setTextColor(Color.WHITE);
            } else {
                GradientDrawable gd = (GradientDrawable) rightFlowBtn.getBackground();
                gd.setStroke(DensityUtils.dip2px(context, 1), getResources().getColor(R.color.one_key_grey));
                gd.setColor(Color.WHITE);
                rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
            }


        }
            // Status text and the ask button are updated for both themes.
            if (mainInfoResponse.getModel().getPublishStatus() == 3) {
                String statusText = getResources().getString(R.string.quanerio_question_end);
                tvQuanerioPlusQuestionStatus.setText(getResources().getString(R.string.quanerio_question_end));
                questionStarted = false;
                tvTopicDetailITake.setVisibility(View.GONE);
            } else {
                Date date2 = DateUtils.parseDate(mainInfoResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                Date date3 = DateUtils.parseDate(mainInfoResponse.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                // The status changes only when both times parse and the end is after the begin.
                // Because before and after are strict, a current time equal to the begin time
                // matches no branch and questionStarted keeps its old value.
                if (date2 != null && date3 != null) {
                    if (date3.after(date2)) {
                        // Before the begin time, the status reads not started plus the time text
                        // from now until the start.
                        if (date.before(date2)) {
                            quanerioTime = String.format(context.getResources().getString(R.string.quanerio_start_time), DateUtils.getTimeDifference(date, startDate));
                            DateUtils.getTimeDifference(date, date2);
                            String statusTxt = this.getResources().getString(R.string.quanerio_question_no_start) + " , " + quanerioTime;
                            tvQuanerioPlusQuestionStatus.setText(statusTxt);
                            questionStarted = false;
                        } else if (date.after(date2) && date.before(date3)) {
                            quanerioTime = String.format(context.getResources().getString(R.string.quanerio_end_time), DateUtils.getTimeDifference(date, date3));
                            String endTimeText = String.format(context.getResources().getString(R.string.quanerio_end_time), DateUtils.getTimeDifference(date, date3));
                            String statusTxt;
                            if (quanerioTime != null && !quanerioTime.equals("")) {
                                statusTxt = this.getResources().getString(R.string.quanerio_question_staring) + " , " + quanerioTime;
                            } else {
                                statusTxt = this.getResources().getString(R.string.quanerio_question_staring) + " , " + endTimeText;
                            }
                            tvQuanerioPlusQuestionStatus.setText(statusTxt);
                            questionStarted = true;
                        } else if (date.after(date3)) {
                            DateUtils.getTimeDifference(date, date3);

                            String statusTxt = this.getResources().getString(R.string.quanerio_question_end);
                            tvQuanerioPlusQuestionStatus.setText(getResources().getString(R.string.quanerio_question_end));
                            questionStarted = false;
                        }
                    }
                    // Runs whenever both dates parse, so the ask button follows questionStarted
                    // even when the end is not after the begin.
                    tvTopicDetailITake.setVisibility(questionStarted ? View.VISIBLE : View.GONE);
                }
            }

        // The follow state and author id are set last, and later follow taps use them.
        isFollowed = mainInfoResponse.getModel().getIsFollow() == 1;
        authorId = "" +  mainInfoResponse.getModel().getAuthorID();
    }

    @Override
    public void getQuaneRioPlusQuestionListData(boolean result, int total, int page, QuaneRioPlusQuestListResponse questListResponse) {
        // A non-empty page advances pageIndex. For example, the first page moves it from 0 to 1,
        // so the next load more asks for "1".
        ArrayList<QuaneRioPlusQuestListResponse.ListEntity> data = questListResponse.getList();
        if (data != null && data.size() > 0) {
            pageIndex++;
            if (isRefreshing) {
                // A refresh replaces the list; otherwise the page is added to the end.
                questionList.clear();
            }
            Logger.d(tag,tag+"-getQuaneRioPlusQuestionListData-0-");
            questionList.addAll(data);
            hasQuestions = true;
        }else {
            // An empty page ends the paging. The list is cleared only when this was a refresh, so
            // an empty load-more page keeps what is shown.
            if (isRefreshing) {
                questionList.clear();
            }
            hasQuestions = false;
            Logger.d(tag,tag+"-getQuaneRioPlusQuestionListData-1-");
        }
        // The empty hint is updated only on the first result or a refresh. It shows, with 50dp top
        // padding, when the list is empty.
        if (isRefreshing || firstLoad2) {
            firstLoad2 = false;
            if (errorLayout != null) {
                errorLayout.setVisibility(questionList.size() > 0 ? View.GONE : View.VISIBLE);
                if (errorLayout.getVisibility() == View.VISIBLE) {
                    errorLayout.setPadding(0, DensityUtils.dip2px(context, 50), 0, 0);
                }
            }
        }
        questionAdapter.notifyDataSetChanged();
        isRefreshing = false;
        // The result flag decides whether load more stays enabled; both spinners are stopped in
        // every case.
        refreshLayout.setEnableLoadMore(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the presenter is set to null, so the null-checked
        // calls in later callbacks do nothing.
        if (questionApi != null) {
            questionApi.cancelRequests();
            questionApi = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again goes through onVisible, so access and loading are checked
        // again.
        if (!hidden) {
            onVisible();
        }
    }

    /**
     * The first two offset callbacks only advance offsetCount; nothing is animated until
     * offsetFirstPass flips. offsetCount stops at 3, so it reaches 2 only once and the flag flips
     * only once. With a total scroll range of 600, halfRange is 300. An offset of -150 sets the title
     * alpha to (300-150)/300 = 0.5, and an offset of -450 gives a percentage of 1 - 150/300 = 0.5.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (offsetCount < 3) {
            offsetCount++;
        }
        if (!offsetFirstPass) {
            float percentage = (float) 0;
            int scNum = 2;
            // Integer division; a range of 601 gives a halfRange of 300.
            int halfRange = appBarLayout.getTotalScrollRange() / scNum;

            int absOff = Math.abs(verticalOffset);

            // Past half the range, the follow label is fully opaque. Below half, the title fades
            // from 1 at offset 0 to 0 at halfRange.
            if (absOff >= halfRange) {
                followText.setAlpha(1f);
                percentage = 1f - (float) (absOff - halfRange) / halfRange;
                Logger.d(tag,tag+"-onOffsetChanged--percentage-1--percentage,"+percentage);
            }else{
                tvQuaneRioPlusTitle.setAlpha((float) (halfRange - absOff) / halfRange);
            }
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    followText.setAlpha(1f);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / scNum - DensityUtils.dip2px(context, 20)) {
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                }
            } else {
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    // Leaving the collapsed state shows the top info again and hides the title
                    // until the fade sets it.
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        rlQuaneRioPlusTopInfo.setAlpha(1f);
                        tvQuaneRioPlusTitle.setAlpha(0);
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
            // The refresh layout accepts pulls only when the app bar is fully expanded at offset
            // 0. The list's own pull refresh stays off, so pulls are always handled by the refresh
            // layout.
            if (verticalOffset >= 0) {
                lvQuanerioPlus1uestionList.setPullRefreshEnabled(false);
                lvQuanerioPlus1uestionList.setLoadingMoreEnabled(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                lvQuanerioPlus1uestionList.setPullRefreshEnabled(false);
                refreshLayout.setEnableRefresh(false);
            }
        } else {
            if (offsetCount == 2) {
                offsetFirstPass = !offsetFirstPass;
            }
        }
    }

    @Override
    public void onCommentSubmitted(boolean isSubmitted) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId is refreshed on every resume, so load more sends the account currently logged in.
        if (null !=  loadAccount()) {
            userId = ""+loadAccount().getUid();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateQuaneRioData(CommonHolder.FlagPairHolder holder) {
        // back only redraws the list. refreshable also reloads the detail from page 0 with the list
        // replaced.
        if (holder.back && null != questionAdapter){
            questionAdapter.notifyDataSetChanged();
        }
        if (!holder.refreshable) {
            return;
        }
        // The reload starts at page 0 and the list result replaces the old items.
        isRefreshing = true;
        pageIndex = 0;
        if (null != questionApi) {
            questionApi.loadDetail(newsId2, (null != loadAccount() ? "" + loadAccount().getUid() : ""), "" + pageIndex);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateQuaneRioPraise(CommonHolder.IndexedTextHolder holder) {
        if (holder != null) {
            // The question id is compared as a string with holder.text, and only the first match
            // is updated.
            for (QuaneRioPlusQuestListResponse.ListEntity listEntity : (ArrayList<QuaneRioPlusQuestListResponse.ListEntity>) questionList) {
                if (("" + listEntity.getQid()).equals(holder.text)) {
                    listEntity.setPraiseCount(holder.index);
                    break;
                }
            }
            if (null != questionAdapter){
                questionAdapter.notifyDataSetChanged();
            }
            // The sticky event is removed after use, so it is not delivered again on the next
            // registration.
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

    /**
     * Tracks the app bar position, so state-change work in onOffsetChanged runs only on
     * transitions.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void priaseResult(String info) {
        // An empty result is ignored. The JSON must hold int praiseCount and qid; on a JSON error
        // the list stays as it was.
        if(!StringUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                int praiseCount = jsonObject.getInt("praiseCount");
                int qid = jsonObject.getInt("qid");
                Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                // Only the first entry with the matching qid gets the new count.
                for (QuaneRioPlusQuestListResponse.ListEntity listEntity : (ArrayList<QuaneRioPlusQuestListResponse.ListEntity>) questionList) {
                    if (listEntity.getQid() == qid) {
                        listEntity.setPraiseCount(praiseCount);
                        break;
                    }
                }
                questionAdapter.notifyDataSetChanged();
            } catch (JSONException e) {

            }
        }
    }
}

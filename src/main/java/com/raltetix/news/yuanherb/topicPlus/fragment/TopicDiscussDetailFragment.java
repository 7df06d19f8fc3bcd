/*
 * Shows one topic discussion: a list header with the post's author, text or HTML body, pictures or
 * video cover and a praise control, and below it the hot and normal comments. readArguments
 * settles discussId, topicId and the comment bundle values. initView builds the header and
 * listeners, and initListeners creates the presenters before calling reloadData. reloadData starts
 * three requests at once: the content, which arrives in setTopicDiscussContent, the hot comments
 * and the normal comments. The two comment callbacks share the hotLoaded and normalLoaded flags,
 * so whichever arrives second merges both lists through mergeComments and hands them to the
 * adapter in refreshCommentList. Pull-to-refresh, load-more and EventBus comment events reset the
 * paging state (lastFileId, commentOffset, isRefreshing, isLoadingMore) before asking again.
 */
package com.raltetix.news.yuanherb.topicPlus.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account2.UserAccountManager;
import callback.DataCallback;
import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;
import app.comment.view.CommentsView;
import app.auth.OneKeyLoginHelper2;
import app.monitor.MonitorTimer;
import praise.PraiseStore;
import app.request.ApiClient;
import share.ServerConfig;
import norredor.NorreDorHelper;
import toast.ToastUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.publish.TopicDetailPresenter;
import app.publish.TopicFollowPresenter;
import app.topic.view.TopicDiscussContentView;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.CommentBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoBean;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoCallback;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailMainInfoResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicImageBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.MyRecycelView;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 类描述:讨论详情
 */
public class TopicDiscussDetailFragment extends CommentBaseFragment implements TopicDiscussContentView, DetailTopicDiscussCommentListAdapter.ItemClickListener, CommentsView, OssImageInfoCallback, DetailTopicDiscussCommentListAdapter.CommentDeleteListener {
    /**
     * Header container for an inline player. setPlayerView replaces its children, and
     * releasePlayer hides it again.
     */
    RelativeLayout playerLayout;
    /**
     * Only read from the arguments in home mode. Its keyword JSON supplies the discussion and
     * topic ids, and it is passed on to the comment dialog and the report screen.
     */
    Column homeColumn;

    /**
     * Tappable praise pill. initHeaderView gives it a rounded background and initPraiseView
     * attaches the praise click handler.
     */
    LinearLayout praiseLayout;
    CircleImageView faceImage;

    /**
     * Video header views. They are looked up in initHeaderView and shown by the video branch of
     * setTopicDiscussContent. releasePlayer resets them to the cover state.
     */
    RelativeLayout smallPlayerLayout;
    ImageButton playStopButton;
    SeekBar progressBar;
    RelativeLayout videoTopLayout;
    ImageView cancelIcon;
    /**
     * Shows the discussion's praise count. It is updated before the praise request returns and set
     * back if the request fails.
     */
    TypefaceTextViewInCircle praiseCountView;
    ImageView praiseIcon;
    /**
     * Short-lived label animated with R.anim.dianzan when praising. It is hidden again when the
     * animation ends.
     */
    TypefaceTextViewInCircle praiseAnimView;
    /**
     * Renders the body as HTML instead of contentView when the content holds markup or the item is
     * a creation article.
     */
    WebView contentWebView;

    /**
     * List header inflated from activity_topic_discuss_detail_top. Nearly all the discussion views
     * below are found inside it, and it is added as the ListView's first row.
     */
    private View topView;
    /**
     * These views, together with the toolbar, headerLayout, statusBarView and toolbarMode, come
     * only from the seven-argument constructor. With the no-argument constructor they stay null,
     * and the scroll-to-hide toolbar behaviour is skipped.
     */
    View headerView;
    Toolbar collapsibleToolbar;
    LinearLayout headerLayout;
    LinearLayout bottomLayout;
    View extraView;
    View statusBarView;
    /**
     * Merged list of hot and normal comments that the adapter is built with. mergeComments
     * replaces it with a new list, which is why refreshCommentList passes it to the adapter again
     * through replaceComments.
     */
    private ArrayList commentData = new ArrayList();
    /**
     * Hot comments gathered for the current load cycle. It is cleared when a refresh or the first
     * load brings data, or when a refresh returns nothing.
     */
    private ArrayList hotCommentData = new ArrayList();
    /**
     * Normal comment pages gathered so far. setHasMoretData uses its size as the paging offset
     * when the server sends none.
     */
    private ArrayList normalCommentData = new ArrayList();
    TypefaceTextViewInCircle contentView;
    TextView dateView;
    TextView nameView;
    TextView reportView;
    LinearLayout errorLayout;
    LinearLayout itemLayout;
    private FooterView footerView;
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.left_layout)
    RelativeLayout left_layout;

    /**
     * Hidden in initView; this screen uses the comment input below instead.
     */
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;

    /**
     * Loading spinner. It stays visible, with the list hidden, until setTopicDiscussContent
     * receives content.
     */
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    /**
     * Comment list. Row 0 is the topView header, so comment rows start at position 1.
     */
    @BindView(R.id.comment_list)
    ListView lvTopicDiscussContent;
    /**
     * Tapping the top image, like tapping the app bar, smooth-scrolls the list back to its first
     * row.
     */
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @BindView(R.id.ll_topic_detail_bottom)
    LinearLayout ll_topic_detail_bottom;
    /**
     * Drives both pull-to-refresh and load-more. refreshCommentList ends both states once a load
     * cycle completes.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    /**
     * Tapping it opens login, phone binding or the comment dialog. It is made invisible rather
     * than gone when comments are closed, so the bottom bar keeps its layout.
     */
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    RatioFrameLayout bigImageLayout;
    ImageView videoCoverImage;
    TextView videoTitle;
    ImageView onePicView;
    MyRecycelView picRecycler;
    /**
     * Recreated on every content load that carries two or more pictures.
     */
    private TopicDetailDiscussAdapter picAdapter;
    /**
     * Last content response. The praise handler changes its praise count in place, and onDestroy
     * only posts counts once it is non-null.
     */
    private TopicDiscussContentResponse discussContent;
    /**
     * Taken from the arguments, or from the home column keyword in home mode. It forms part of the
     * share URL.
     */
    private String topicId;

    /**
     * Full-screen container that holds the player while the device is in landscape.
     */
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    private AliyunVodPlayerView playerView;
    /**
     * The player detached into video_layout on rotation to landscape. It is put back into
     * playerLayout on return to portrait.
     */
    private AliyunVodPlayerView savedPlayerView;
    LinearLayout videoPlayerLayout;
    /**
     * Key used for the content request, the comment requests, local praise records, the share link
     * and the sticky count event.
     */
    private int discussId;
    /**
     * Starts from the content response and is replaced by the server's count after a successful
     * praise with a positive count. onDestroy posts it.
     */
    private int praiseCount;
    private int commentCount;
    private String topicTitle;
    private String imageUrl;
    private PraiseStore praiseStore;
    /**
     * Set by setHasMoretData. onLoadMore only requests another page while it is true.
     */
    private boolean hasMore = false;
    /**
     * Image URL handed to the share dialog, taken from the content's imgUrl.
     */
    String shareImageUrl = "";
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    private CommentListPresenter commentListPresenter = null;
    boolean isHome;
    /**
     * Set after a successful praise with a positive count or after a submitted comment. It decides
     * whether onDestroy posts the sticky count event.
     */
    private boolean hasPraised = false;


    /**
     * Paging cursor for normal comments; "0" means start from the first page. Reloads reset it,
     * and setHasMoretData only overwrites it with a non-blank id other than "0".
     */
    private String lastFileId = "0";
    /**
     * Chosen in initView: the cached bitmap_md21.png when the theme names a placeholder and the
     * file exists, otherwise R.drawable.holder_21.
     */
    private Drawable placeholderDrawable;
    /**
     * Share title. It falls back to the topic title and is overwritten by the content title, or by
     * the truncated body when custom share titles are on.
     */
    private String newsTitle;
    /**
     * True while a full reload is in progress. The comment callbacks then replace their lists
     * instead of adding to them, and refreshCommentList clears it.
     */
    private boolean isRefreshing = false;
    /**
     * True only between onLoadMore and the next normal-comment callback. That callback then
     * appends the page straight to the adapter.
     */
    private boolean isLoadingMore = false;
    private TopicDetailPresenter discussPresenter;
    private String columnFullName;

    /**
     * Makes the first non-empty comment responses replace the lists, just as a refresh does.
     * mergeComments turns it off after the first merge.
     */
    private boolean isFirstLoad=true;

    //热评
    private static final int HOT_COMMENT_MAX = 3;
    /**
     * Number of hot comments at the head of the merged list. The adapter receives it to know where
     * hot entries end.
     */
    private int hotCommentLimit=HOT_COMMENT_MAX;

    /**
     * Offset sent with the normal-comment request. It resets to 0 on reload and is advanced by
     * setHasMoretData.
     */
    private int commentOffset=0;

    //评论
    private int sourceType=5;

    /**
     * Picture configuration from the arguments. It is used to build display URLs for single and
     * grid images.
     */
    private TopicDetailDiscussListResponse.ConfigBean configBean;

    /**
     * Passed to the comment adapter through setGovConfig when the adapter is created.
     */
    private TopicDetailMainInfoResponse.ConfigEntity mainConfigBean;

    /**
     * The application object cast to ThemeData. It gives the theme colour, placeholder image and
     * gray-mode flag.
     */
    private ThemeData themeData= (ThemeData)  ReaderApplication.applicationContext;

    /**
     * Scroll-to-hide toolbar state. isScrolledToTop is kept by the list scroll listener, and
     * toolbarMode 0 enables the touch-driven animation.
     */
    boolean isHomeScroll = false;
    boolean isScrolledToTop = true;
    int toolbarMode = 0;

    /**
     * When true, the body is always rendered in the WebView, whatever markup it holds.
     */
    private boolean isCreationArticle;

    /**
     * Running animations for the toolbar and header layout. They are cancelled before new ones
     * start, so each new animation begins from the current translation.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    private float initialY = 0f;
    private float lastY = 0f;
    /**
     * Touch tracking for the home scroll mode. startY holds the y of the previous ACTION_DOWN or
     * ACTION_MOVE event.
     */
    int touchDownY;
    int moveY;
    int startY = 0;
    int pendingScroll = 0;
    /**
     * Slides the external toolbar and header layout up or down by 46dp depending on finger
     * direction. A negative currentY - previousY (finger moving up) hides them; anything else
     * shows them. The toolbar only animates when the global isZoom flag shows it is in the other
     * state, while the header layout is animated every time. isZoom is then updated, so the next
     * call knows which state is current. Example: previousY 500, currentY 470 gives -30, which
     * hides the toolbar if isZoom was false and sets isZoom to true.
     */
    private void toggleToolbarAnimation(int action, int currentY, int previousY) {
        if (this.collapsibleToolbar != null) {
            new StringBuilder().append(currentY).append("<==========>").append(previousY);
            // Cancelling first stops two animations fighting over the same translationY property
            // when moves arrive quickly.
            if (this.toolbarAnimator != null && this.toolbarAnimator.isRunning()) {
                this.toolbarAnimator.cancel();
            }
            this.toolbarAnimator = null;

            if (this.bottomAnimator != null && this.bottomAnimator.isRunning()) {
                this.bottomAnimator.cancel();
            }

            if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
                this.fadeAnimator.cancel();
            }

            // Hiding branch. When the toolbar has gone, the status bar placeholder view is shown
            // and, where supported, a light status bar flag is set on the decor view.
            if (currentY - previousY < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(this.collapsibleToolbar, "translationY", this.collapsibleToolbar.getTranslationY(), (float)(-DensityUtils.dip2px(this.context, 46.0F)));
                    this.headerView.getLayoutParams();
                    this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            TopicDiscussDetailFragment.this.statusBarView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.supportsLightStatusBar()) {
                                TopicDiscussDetailFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(8192);
                            }

                        }
                    });
                }
            } else {
                this.headerView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(this.collapsibleToolbar, "translationY", this.collapsibleToolbar.getTranslationY(), 0.0F);
                    this.toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            TopicDiscussDetailFragment.this.statusBarView.setVisibility(View.GONE);
                            if (DeviceUtils.supportsStableLayout()) {
                                TopicDiscussDetailFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(256);
                            }

                        }
                    });
                }
            }

            // No toolbar animator exists when the toolbar is already in the requested state, so
            // nothing is started for it.
            if (this.toolbarAnimator != null) {
                this.toolbarAnimator.setDuration((long)this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.toolbarAnimator.start();
                this.toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.linear));
            }

            // The header layout follows the same direction as the toolbar. isZoom lives on the
            // application object, so its state is shared with any other fragment that reads it.
            if (currentY - previousY < 0) {
                ReaderApplication.getInstace().isZoom = true;
                this.bottomAnimator = ObjectAnimator.ofFloat(this.headerLayout, "translationY", this.headerLayout.getTranslationY(), (float)(-DensityUtils.dip2px(this.context, 46.0F)));
            } else {
                this.bottomAnimator = ObjectAnimator.ofFloat(this.headerLayout, "translationY", this.headerLayout.getTranslationY(), 0.0F);
                ReaderApplication.getInstace().isZoom = false;
            }

            if (this.bottomAnimator != null) {
                this.bottomAnimator.setDuration((long)this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(this.getActivity(), android.R.interpolator.linear));
                this.bottomAnimator.start();
            }
        }

    }


    /**
     * Builds a new list holding at most HOT_COMMENT_MAX hot comments, each flagged as hot,
     * followed by every normal comment, and records the hot count in hotCommentLimit. Examples: 5
     * hot and 10 normal give 13 entries with limit 3; 2 hot and 10 normal give 12 with limit 2;
     * null or empty hot lists give limit 0 and only the normal comments. It also resets both
     * loaded flags and clears isFirstLoad.
     */
    private ArrayList mergeComments(ArrayList hotList,ArrayList normalList) {


        Logger.d(tag, tag + "AAA-getCommentData-0-" + commentData.size());
        // Clearing the flags makes the next pair of hot and normal responses wait for each other
        // again.
        normalLoaded = false;
        hotLoaded = false;
        if (isFirstLoad) {
            isFirstLoad = false;
        }

        ArrayList mixCommentData = new ArrayList();

        if(null != hotList && hotList.size() > 0){

            // Caps the hot section: a list of three or more contributes exactly three, a shorter
            // one contributes all of its entries.
            if(HOT_COMMENT_MAX <=hotList.size()){
                hotCommentLimit = HOT_COMMENT_MAX;
            }else{
                hotCommentLimit = hotList.size();
            }

            for(int index = 0; index < hotCommentLimit; index++){
                ((NewsComment.ListEntity)hotList.get(index)).setIsHotComment(true);
                mixCommentData.add((NewsComment.ListEntity)hotList.get(index));
            }
        }else {

            hotCommentLimit = 0;
        }
        if(null != normalList && normalList.size() > 0){

            mixCommentData.addAll(normalList);
        }


        return mixCommentData;
    }
    /**
     * Each comment callback sets its own flag and checks the other. The callback that finds the
     * other already loaded performs the merge.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;

    @Override
    protected void readArguments(Bundle arguments) {

        bundle=arguments;
        isHomeScroll=arguments.getBoolean("isHomeScroll",false);
        isCreationArticle = arguments.getBoolean("isCreationArticle",false);
        if (arguments.getBoolean("isHome"))
        {
            isHome = true;
        }
        else{
            isHome = false;
        }
        // Falls back to "话题" when no topic title is passed.
        this.topicTitle = arguments.getString("topicTitle", "话题");

        this.topicId = arguments.getString("topicID");
        this.discussId = arguments.getInt("discussID");

        if(arguments.getSerializable("configBean")!=null){
            configBean=(TopicDetailDiscussListResponse.ConfigBean) arguments.getSerializable("configBean");
        }

        if(arguments.getSerializable("mainConfigBean")!=null){
            mainConfigBean=(TopicDetailMainInfoResponse.ConfigEntity) arguments.getSerializable("mainConfigBean");
        }
        if (isHome)
        {
            homeColumn = (Column)arguments.getSerializable("column");
            if (homeColumn != null)
            {
                String keyWord=homeColumn.keyword;
                JSONObject jObj = null;
                if(!StringUtils.isEmpty(keyWord)){
                    try {
                        jObj = new JSONObject(keyWord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The keyword's "discussID" must be numeric: a missing key yields "" from
                    // optString, and Integer.parseInt then throws NumberFormatException.
                    this.discussId = Integer.parseInt(jObj.optString("discussID"));
                    this.topicId = jObj.optString("topicDetailID");
                }else {
                    this.discussId = 0;
                    this.topicId = null;
                }



            }else {
                this.discussId = 0;
                this.topicId = null;
            }


        }
        // User-article entries send their own source type, article type and articleID. Other
        // entries send this fragment's sourceType, article type 103 and the discussion id as
        // newsid.
        if (arguments.getBoolean("fromUserArticle"))
        {
            bundle.putInt("sourceType", 13);

            bundle.putInt("articleType", 25);

            int articleId = arguments.getInt("articleID", 0);
            bundle.putInt("newsid", articleId);
        }
        else{
            bundle.putInt("sourceType", sourceType);

            bundle.putInt("articleType", 103);

            bundle.putInt("newsid", discussId);
        }

        bundle.putString("topic", topicTitle);
        // newsTitle prefers an explicit "newsTitle" argument and otherwise uses the topic title.
        newsTitle = arguments.getString("newsTitle") == null ? topicTitle : arguments.getString("newsTitle");
        columnFullName = arguments.getString("columnFullName", "");
        // Defaults to true, so the compact "详情" toolbar is used unless the caller turns it off.
        this.isFromTopicDetail = arguments.getBoolean("isFromTopicDetail", true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }
    ValueAnimator fadeAnimator;
    private int statusBarHeight;
    private boolean isFromTopicDetail = false;
    @Override
    protected void initView() {

        // Seconds since the epoch, stored in the inherited commentId field.
        commentId = System.currentTimeMillis() / 1000;
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = this.getActivity().getWindow();
            window.addFlags(-2147483648);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(1280);
        }
        statusBarHeight = app.staBarHeight;
        // The registration guard stops a repeated initView from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            this.themeData.themeColor = app.configresponse.theme.themeColor;
        }

        // The cached placeholder is used only when the theme names one and the file exists on
        // disk; otherwise the bundled drawable is used.
        if(themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppPaths.cachePath + "/bitmap_md21.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cachePath + "/bitmap_md21.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
        }

        // Home mode shows no back control. Elsewhere the config chooses between a back button
        // inside the toolbar and a separate back layout.
        if (isHome)
        {
            this.llTopicDetailBack.setVisibility(View.GONE);
        }else {
            if (app.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                this.llTopicDetailBack.setVisibility(View.GONE);
                this.left_layout.setVisibility(View.VISIBLE);
                left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });
            }
            else {
                this.llTopicDetailBack.setVisibility(View.VISIBLE);
                this.left_layout.setVisibility(View.GONE);
            }
        }
        // The app bar stays hidden until content arrives; setTopicDiscussContent shows it outside
        // home mode.
        this.appbarLayoutTopic.setVisibility(View.GONE);

        this.avloadingprogressbar.setIndicatorColor(dialogColor);
        this.avloadingprogressbar.setVisibility(View.VISIBLE);
        this.lvTopicDiscussContent.setVisibility(View.GONE);
        this.initHeaderView();
        edtTopicDiscussInputComment.setVisibility(isCommentClosed()?View.INVISIBLE :View.VISIBLE);
        if (app.isDarkMode){
            // The input's background must be a GradientDrawable here, or the cast throws
            // ClassCastException.
            GradientDrawable shape =(GradientDrawable) edtTopicDiscussInputComment.getBackground();
            shape.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        this.edtTopicInputTopic.setVisibility(View.GONE);
        this.initFooter();
        this.initListeners();

        // The touch-driven toolbar only applies when the fragment sits in a scrolling home fence,
        // has an external toolbar in mode 0 and the config shows the toolbar header.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll)
        {
            if (collapsibleToolbar!=null && toolbarMode==0 &&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
            {
                // Top padding of 86dp plus the status bar height keeps the first row below the
                // overlaid toolbar and header. At density 3 that is 258px plus the status bar.
                this.lvTopicDiscussContent.setPadding(0,DensityUtils.dip2px(this.context, 80.0f+6)+app.staBarHeight,0,0);
                // Returning false keeps the ListView's own scrolling. The listener only watches
                // the finger.
                this.lvTopicDiscussContent.setOnTouchListener(new android.view.View.OnTouchListener() {
                    @Override
                    public boolean onTouch(android.view.View v, android.view.MotionEvent motionEvent) {

                        float y = motionEvent.getY();

                        collapsibleToolbar.getTranslationY();

                        int action = motionEvent.getAction();


                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int)motionEvent.getY();
                                lastY = touchDownY;
                                startY = touchDownY;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int)motionEvent.getY();
                                float previousLastY = lastY;
                                StringBuilder builder = new StringBuilder();
                                builder = builder.append(startY).append("Action_up").append(moveY).append("<==========>");
                                builder.append(moveY - startY);
                                // startY is updated on every move, so only a jump of more than
                                // 20px between two consecutive move events toggles the toolbar.
                                // Example: 400 to 415 does nothing, 415 to 440 calls
                                // toggleToolbarAnimation.
                                if (Math.abs(moveY - startY) > 20) {
                                    toggleToolbarAnimation(0, moveY, startY);
                                }

                                lastY = y;
                                startY = moveY;
                                break;

                            case MotionEvent.ACTION_UP:

                                break;

                            case MotionEvent.ACTION_CANCEL:


                                break;

                        }

                        return false;
                    }
                });

            }
            else {
                // Without the touch mode, the padding only clears a 46dp toolbar plus the status
                // bar.
                this.lvTopicDiscussContent.setPadding(0,DensityUtils.dip2px(this.context, 46.0f)+app.staBarHeight,0,0);

            }
        }


        // Keeps isScrolledToTop up to date for onVisible. The scroll check compares
        // getScrollOffset with 40dp plus the home toolbar height and the status bar. The idle
        // check needs row 0 with its top exactly at 0.
        lvTopicDiscussContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int offset = getScrollOffset();
                if (firstVisibleItem == 0 && Math.abs(DensityUtils.dip2px(context, 40.0F)
                        + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight) == Math.abs(offset)) {
                    isScrolledToTop = true;
                } else {
                    isScrolledToTop = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0 && lvTopicDiscussContent.getFirstVisiblePosition() == 0) {
                    View firstChild = lvTopicDiscussContent.getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0) {
                        isScrolledToTop = true;
                        new StringBuilder().append(firstChild.getTop()).append("===============>")
                                .append(isScrolledToTop);
                    } else {
                        isScrolledToTop = false;
                        new StringBuilder().append(firstChild.getTop()).append("===============>")
                                .append(isScrolledToTop);
                    }
                }

            }
        });


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void onVisible() {
        if (isHomeScroll && app.configBean.FenceSetting.isScroll && collapsibleToolbar!=null && toolbarMode==0 &&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))
        {
            if (isScrolledToTop && ReaderApplication.getInstace().isZoom) {
                lvTopicDiscussContent.scrollBy(0, DensityUtils.dip2px(context, 46.0F));
                isScrolledToTop = false;
            }
        }
        if (this.isCurrentFragment(this.getParentFragment())) {
            this.reloadData();
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void getOssImageInfo(OssImageInfoBean bean, int position) {


    }

    @Override
    public void getHotCommentsData(List list) {


        hotLoaded = true;
        if ((null != list) && list.size() > 0) {
            if (this.isRefreshing || isFirstLoad) {
                hotCommentData.clear();
                commentData.clear();
            }
            hotCommentData.addAll(list);
        } else if (isRefreshing) {
            hotCommentData.clear();
            commentData.clear();
        }

        if (normalLoaded) {
            Logger.d(tag, tag + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeComments(hotCommentData, normalCommentData);
            Logger.d(tag, tag + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentList("");
        }

    }

    @Override
    public void getNomalCommentsData(List list, String showType) {

        normalLoaded = true;
        if ((null != list) && list.size() > 0) {
            if (isRefreshing || isFirstLoad) {
                normalCommentData.clear();
                commentData.clear();
            }
            normalCommentData.addAll(list);

            if (isLoadingMore) {
                Logger.d(tag, tag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                // 获取更多数据
                isLoadingMore = false;
                commentData.addAll(list);
                commentAdapter.appendComments(list);
                refreshLayout.finishLoadMore();
            }

        } else if (isRefreshing) {
            normalCommentData.clear();
            commentData.clear();
        }

        if (hotLoaded) {
            Logger.d(tag, tag + "AAA-getNomalCommentsData-0-" + commentData.size());
            // A configured discussShowType of "1" overrides the server's showType. Show type "1"
            // drops the hot comments, so mergeComments sets hotCommentLimit to 0 and the list
            // holds only normal comments.
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                showType = "1";
            }
            if ("1".equals(showType)) {
                hotCommentData.clear();
            }
            commentData = mergeComments(hotCommentData, normalCommentData);
            Logger.d(tag, tag + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentList(showType);
        }

    }

    @Override
    public void getNomalCommentsDataFromRealTime(List list) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCommentItemDelete(HashMap map) {

        commentPresenter.deleteComment(map);
    }
    /**
     * Estimates pixels scrolled by assuming every row is as tall as the first visible one.
     * Example: first visible position 2, row height 300, top -120 gives 120 + 600 = 720. An empty
     * list returns 0.
     */
    public int getScrollOffset() {
        View firstChild = this.lvTopicDiscussContent.getChildAt(0);
        if (firstChild == null) {
            return 0;
        } else {
            int firstVisiblePosition = this.lvTopicDiscussContent.getFirstVisiblePosition();
            return -firstChild.getTop() + firstVisiblePosition * firstChild.getHeight();
        }
    }
    /**
     * A null player is ignored. Otherwise the header player slot is emptied and holds only this
     * view.
     */
    public void setPlayerView(AliyunVodPlayerView playerView){
        if(playerView != null){
            this.playerView = playerView;
            playerLayout.removeAllViews();
            playerLayout.addView(playerView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (playerView != null) {
            if (isPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    setPlayerView(savedPlayerView);
                }
            } else {
                ((ViewGroup) playerView.getParent()).removeAllViews();
                savedPlayerView = playerView;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }
            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

            playerView.setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.j1();
            playerView.setOpenGesture(!isPortrait);

            video_layout.bringToFront();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(discussPresenter != null) {
            discussPresenter.release();
            discussPresenter = null;
        }
        EventBus.getDefault().unregister(this);

        releasePlayer();
        if(hasPraised && null != discussContent) {
            EventBus.getDefault().postSticky(new CommonHolder.ColorHolder(discussId, praiseCount, commentCount));
        }
    }

    @Override
    public void onItemClick(Object item) {
        if (!isCommentClosed()) {
            NewsComment.ListEntity comment = (NewsComment.ListEntity)item;
            String hint = this.getResources().getString(R.string.base_replay) + CommonUtils.maskPhoneNumber(comment.getUserName());
            this.setCommentArgs(comment.getCommentID(), this.discussId, this.topicTitle, hint, this.homeColumn);
            this.showCommentDialog(true);
            if (this.commentDialog != null) {
                this.commentDialog.showDialog();
            }
        }

    }

    /**
     * Creates the three presenters before reloadData, because reloadData calls through all of
     * them. Then it wires the back, comment, scroll-to-top, refresh and share handlers, and
     * attaches the comment adapter to the list.
     */
    protected void initListeners() {


        this.commentPresenter = new CommentActionPresenter(this.context, this);
        this.commentListPresenter = new CommentListPresenter(this);
        this.discussPresenter = new TopicDetailPresenter(this);
        if (this.isCurrentFragment(this.getParentFragment())) {
            this.reloadData();
        }
        this.llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicDiscussDetailFragment.this.getActivity().finish();
            }
        });
        // Three outcomes: a login prompt when logged out and guest comments are off; a
        // phone-binding prompt for an account with uType above 0, no mobile and binding required;
        // otherwise the comment dialog for a top-level comment (parent id 0).
        this.edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Intent();

                if (!UserAccountManager.loggedIn && !app.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    OneKeyLoginHelper2 mOneKeyLogin2=new OneKeyLoginHelper2(activity,context,null);
                }else if(loadAccount()!=null && loadAccount().getuType()>0 && StringUtils.isEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                    Bundle bundles=new Bundle();
                    bundles.putBoolean("isBingPhone",true); bundles.putBoolean("isChangePhone",false);
                    OneKeyLoginHelper2 mOneKeyLogin2=new OneKeyLoginHelper2(activity,context,bundles,true);
                } else {
                    setCommentArgs(0,discussId, topicTitle, getResources().getString(R.string.quanerio_question_comment_hint_bottom), homeColumn);
                    showCommentDialog(false);
                    if (commentDialog!=null)commentDialog.showDialog();
                }

            }
        });
        this.appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });
        this.imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });

        this.header_view.setAccentColor(dialogColor);
        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more mode: the next normal-comment callback appends the page instead of
                // replacing the list.
                TopicDiscussDetailFragment.this.isRefreshing = false;
                TopicDiscussDetailFragment.this.isLoadingMore = true;
                normalLoaded = false;
                hotLoaded = false;
                // With no further pages, no request is made and the layout's finishLoadMore() is called
                // straight away.
                if (TopicDiscussDetailFragment.this.hasMore) {
                    TopicDiscussDetailFragment.this.loadNormalComments();
                } else {
                    layout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                TopicDiscussDetailFragment.this.isRefreshing = true;
                TopicDiscussDetailFragment.this.isLoadingMore = false;
                normalLoaded = false;
                hotLoaded = false;
                TopicDiscussDetailFragment.this.reloadData();
            }
        });
        // The adapter receives the current list reference and hot limit. Later changes reach it
        // through replaceComments, appendComments and clearComments.
        this.commentAdapter = new DetailTopicDiscussCommentListAdapter(this.context, this.commentData, hotCommentLimit, this, this);
        commentAdapter.setGovConfig(mainConfigBean);
        this.lvTopicDiscussContent.setAdapter(this.commentAdapter);
        this.imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicDiscussDetailFragment.this.shareTopic();
            }
        });
    }

    @Override
    public void setHasMoretData(boolean hasMoreData, String fileId, int offset) {

        Logger.d(tag, tag + "AAA-setHasMoretData-hasMore-" + hasMoreData + "，lastFileId：" + lastFileId);
        hasMore = hasMoreData;
        if (!"0".equals(fileId) && !StringUtils.isBlank(fileId)) {
            lastFileId = fileId;
        }
        if(offset > 0) {
            commentOffset = offset;
        }else {
            commentOffset = normalCommentData.size();
        }
        this.refreshLayout.setEnableLoadMore(hasMoreData);
    }

    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse data) {
        if (null != data) {
            isDisplayed = true;
            this.discussContent = data;
            this.shareImageUrl = data.getImgUrl();

            this.newsTitle = data.getTitle();

            praiseCount = data.getPraiseCount();
            commentCount = data.getCommentCount();

            // discussContent must be set before these two calls, since both read it.
            loadImageInfo();
            initPraiseView();
            this.topicTitle = data.getTitle();
            this.imageUrl = data.getImgUrl();
            commentAdapter.setContentConfig(data.getConfig());

            this.left_back.setColorFilter(Color.parseColor(app.configBean.TopNewSetting.toolbar_icon_bg));
            // Opened from a topic detail, the toolbar uses the theme colour, the title "详情", top
            // padding equal to the status bar height and a height of 46dp plus the status bar.
            // Otherwise it shows the topic title, and its padding or status bar colour depends on
            // the new-home flag, a white status colour or gray mode.
            if (isFromTopicDetail) {
                this.topicToolbar.setBackgroundColor(dialogColor);
                this.tvTopicDicussDetailTitle.setText("详情");
                this.imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                this.imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                topicToolbar.setPadding(0, statusBarHeight, 0, 0);
                DensityUtils.setViewHeight(topicToolbar, DensityUtils.dip2px(this.context, 46.0f) + statusBarHeight);
            } else {
                this.tvTopicDicussDetailTitle.setText(this.topicTitle);
                if(DeviceUtils.supportsStatusBarColor()) {
                    this.getActivity().getWindow().addFlags(-2147483648);
                }

                this.imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                this.imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                if (app.userNewHome || Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color) == getResources().getColor(R.color.white) || themeData.themeGray == 1) {
                    topicToolbar.setPadding(0, statusBarHeight, 0, 0);
                    DensityUtils.setViewHeight(topicToolbar, DensityUtils.dip2px(this.context, 46.0f) + statusBarHeight);
                } else {
                    applyStatusBarColor();
                }

            }
            // If the context is gone, the method returns here and leaves the spinner showing and
            // the list hidden.
            if(!StringUtils.isEmpty(data.getFaceUrl())) {
                if(DeviceUtils.isAtLeastJellyBeanMr1()) {
                    if(this.context == null) {
                        return;
                    }
                } else {
                    if(this.context == null) {
                        return;
                    }
                }
                // Avatars are requested from OSS as 160x160 filled crops. GIFs keep their format
                // and other images are converted to WebP.
                if(data.getFaceUrl() != null && (data.getFaceUrl().endsWith(".gif") || data.getFaceUrl().endsWith(".GIF"))) {
                    Glide.with(context).load(data.getFaceUrl() + "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1").diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.sub_normal_icon11).into(this.faceImage);
                } else {
                    Glide.with(context).load(data.getFaceUrl() + "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp").diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.sub_normal_icon11).into(this.faceImage);
                }
            } else {
                this.faceImage.setImageResource(R.drawable.sub_normal_icon11);
            }

            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(faceImage);
            }

            // Tapping the avatar opens the author's profile only when the author has a positive
            // uid.
            if(data.getUid() > 0) {
                this.faceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NorreDorHelper.openSocialUser(TopicDiscussDetailFragment.this.context, "" + data.getUid(), 4, 0);
                    }
                });
            }

            String nickName = data.getNickName();
            // A blank nickname is shown as "注销用户".
            this.nameView.setText(StringUtils.isBlank(nickName) ? "注销用户" : nickName);
            if (themeData.themeGray == 1) {
                nameView.setTextColor(getResources().getColor(R.color.one_key_grey));
                praiseAnimView.setTextColor(getResources().getColor(R.color.one_key_grey));
            } else {
                nameView.setTextColor(app.dialogColor);
                praiseAnimView.setTextColor(app.dialogColor);
            }


            if (!StringUtils.isEmpty(data.getCreateTime())) {
                String ipLocation = data.getIpLocation();
                // The IP location is appended directly after the formatted date, with no
                // separator.
                dateView.setText(DateUtils.formatDate(data.getCreateTime()) + ipLocation);
            }
            Account account = loadAccount();
            if (reportView != null) {
                // The report link is hidden on the viewer's own discussion. For other discussions
                // it opens ReportActivity with the discussion id, and with column id "0" when
                // there is no home column.
                if (account != null && data.getUid() == account.getUid()) {
                    reportView.setVisibility(View.GONE);
                } else {
                    reportView.setVisibility(View.VISIBLE);
                    reportView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putString("target", "3");
                            b.putString("targetID", "" + data.getDiscussID());
                            b.putString("targetType", "0");
                            b.putString("columnID", homeColumn != null ? "" + homeColumn.columnId : "0");
                            b.putString("reportTitle", "");
                            i.putExtras(b);
                            i.setClass(context, ReportActivity.class);
                            context.startActivity(i);
                        }
                    });
                }
            }

            // Plain text is used only when the item is not a creation article and the body holds
            // neither "<p>" nor "<font". Example: "hello" goes to contentView, while
            // "<p>hello</p>" goes to the WebView.
            if (!isCreationArticle && (StringUtils.isBlank(data.getContent()) || !data.getContent().contains("<p>")) && (StringUtils.isBlank(data.getContent()) || !data.getContent().contains("<font"))) {
                StringUtils.setContentText(this.context, this.contentView, data.getContent());
            } else {
                contentWebView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                String body = data.getContent();
                contentWebView.loadDataWithBaseURL("", body, "text/html", "utf-8", null);
            }


            // Bodies that hold both "<p>" and "</p>" also have their HTML rendered into
            // contentView, which the WebView branch above has hidden.
            if (!StringUtils.isBlank(data.getContent()) && data.getContent().contains("<p>") && data.getContent().contains("</p>") ){
                contentView.setText(Html.fromHtml(data.getContent(),Html.FROM_HTML_MODE_COMPACT));
            }

            // A non-null picture list takes priority over videos, even when it is empty; an empty
            // one just hides both picture views.
            if(data.getAttUrls() != null && data.getAttUrls().getPics() != null) {
                if(data.getAttUrls().getPics().size() == 0) {
                    this.onePicView.setVisibility(View.GONE);
                    this.picRecycler.setVisibility(View.GONE);
                } else if(data.getAttUrls().getPics().size() == 1) {
                    //当只有一张图时，获取图片信息，根据图片信息确定控件大小
                    final String picUrl = data.getAttUrls().getPics().get(0).getUrl();
                    // A single picture is first drawn at a size worked out from its real
                    // dimensions, which are fetched from the OSS info endpoint. If that request
                    // fails, it is loaded without resizing.
                    final String picConfigUrl =  TopicDetailDiscussListResponse.ConfigBean.getPicConfigUrl(configBean,picUrl,true);
                    String picInfoUrl = buildOssInfoUrl(picUrl);
                    ApiClient apiClient = ApiClient.getInstance();
                    apiClient.getRequest(picInfoUrl, new DataCallback<String>() {
                        @Override
                        public void onSuccess(String responseJson) {
                            if (!StringUtils.isEmpty(responseJson)) {
                                OssImageInfoBean mOssImageInfoBean = OssImageInfoBean.objectFromData(responseJson);
                                if (mOssImageInfoBean != null) {
                                    float oh = Float.parseFloat(mOssImageInfoBean.getImageHeight().getValue());
                                    float ow = Float.parseFloat(mOssImageInfoBean.getImageWidth().getValue());

                                    // computeImageSize turns the fetched height and width into
                                    // view dimensions before the image is loaded.
                                    TopicImageBean bean = computeImageSize(context, oh, ow);
                                    //更新控件大小
                                    ViewGroup.LayoutParams params = onePicView.getLayoutParams();
                                    params.width = (int) bean.getImageWidth();
                                    params.height = (int) bean.getImageHeight();
                                    onePicView.setLayoutParams(params);
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(picConfigUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(onePicView);


                                }
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            Glide.with(ReaderApplication.getInstace())
                                    .load(picConfigUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(onePicView);
                        }

                        @Override
                        public void onStart() {
                        }
                    });

                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGray(this.onePicView);//灰色处理
                    }

                    this.onePicView.setVisibility(View.VISIBLE);
                    this.picRecycler.setVisibility(View.GONE);

                    // Opens the image viewer on just this picture, at index 0.
                    this.onePicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> imgList=new ArrayList<>();
                            imgList.add(picConfigUrl);
                            Intent intent = new Intent(TopicDiscussDetailFragment.this.context,
                                    TopicDiscussImageShowActivity.class);
                            Bundle extras = new Bundle();
                            extras.putStringArrayList("topic_discuss_images_list", imgList);
                            extras.putInt("current_image_positon", 0);
                            intent.putExtras(extras);
                            TopicDiscussDetailFragment.this.context.startActivity(intent);
                        }
                    });
                } else {
                    // Two or more pictures go into a three-column grid. The divider is only added
                    // when the recycler has none, because the same recycler is reused on every
                    // reload.
                    this.onePicView.setVisibility(View.GONE);
                    this.picRecycler.setVisibility(View.VISIBLE);
                    ArrayList imgUrlList = new ArrayList();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : data.getAttUrls().getPics()) {
                        imgUrlList.add(pic.getUrl());
                    }
                    this.picAdapter = new TopicDetailDiscussAdapter(context, imgUrlList);
                    this.picAdapter.setPicConfig(configBean);
                    this.picRecycler.setLayoutManager(new GridLayoutManager(this.context, 3));
                    if(this.picRecycler.getItemDecorationCount() <= 0) {
                        this.picRecycler.addItemDecoration(new DrawableItemDecoration(this.context, this.getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                    }

                    this.picRecycler.setAdapter(this.picAdapter);
                    Logger.d(tag, tag + "-rvTopicDiscussImage.getWidth():" + picRecycler.getWidth());

                    picAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Each picture's URL is passed through the picture config when
                            // configBean is set, and the viewer opens at the tapped position.
                            ArrayList<String> imgList=new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : data.getAttUrls().getPics()) {
                                String picUrl = pic.getUrl();
                                if(configBean != null) {
                                    picUrl =  TopicDetailDiscussListResponse.ConfigBean.getPicConfigUrl(configBean,picUrl,true);
                                }
                                imgList.add(picUrl);
                            }
                            Intent intent = new Intent(TopicDiscussDetailFragment.this.context,TopicDiscussImageShowActivity.class);
                            Bundle extras = new Bundle();
                            extras.putStringArrayList("topic_discuss_images_list", imgList);
                            extras.putInt("current_image_positon", position);
                            intent.putExtras(extras);
                            TopicDiscussDetailFragment.this.context.startActivity(intent);
                        }
                    });

                }
            } else if(data.getAttUrls() != null && data.getAttUrls().getVideos() != null) {
                // Video posts show a cover image sized from its OSS info. Landscape or square
                // covers (width at least height) get the screen width minus 54dp by half the
                // screen width. Example: 1080px at density 3 gives 918 by 540, loaded as a 720x405
                // crop. Portrait covers take half of (screen - 10dp) as height and that value
                // /16*9 as width: 525 tall and 288 wide for the same screen.
                videoPlayerLayout.setVisibility(View.VISIBLE);
                bigImageLayout.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(5));
                smallPlayerLayout.setVisibility(View.VISIBLE);
                if(data.getAttUrls().getVideoPics() != null && data.getAttUrls().getVideoPics().size() > 0) {
                    if(data.getAttUrls().getVideoPics() != null && data.getAttUrls().getVideoPics().size() > 0) {
                        String picInfoUrl = buildOssInfoUrl(data.getAttUrls().getVideoPics().get(0).getUrl());
                        ApiClient apiClient = ApiClient.getInstance();
                        apiClient.getRequest(picInfoUrl, new DataCallback<String>() {
                            @Override
                            public void onStart() {


                            }

                            @Override
                            public void onSuccess(String responseBody) {


                                if (!StringUtils.isEmpty(responseBody)) {
                                    OssImageInfoBean mOssImageInfoBean = OssImageInfoBean.objectFromData(responseBody);
                                    if (mOssImageInfoBean != null) {

                                        float oh = Float.parseFloat(mOssImageInfoBean.getImageHeight().getValue());
                                        float ow = Float.parseFloat(mOssImageInfoBean.getImageWidth().getValue());

                                        int margin = DensityUtils.dip2px(context, 54.0F);
                                        int screenWidth = app.screenWidth;
                                        int halfWidth = screenWidth / 2;
                                        //更新控件大小
                                        ViewGroup.LayoutParams params = videoCoverImage.getLayoutParams();
                                        params.width = screenWidth - margin;
                                        params.height = halfWidth;
                                        videoCoverImage.setLayoutParams(params);

                                        if (ow >= oh) {
                                            Glide.with(ReaderApplication.getInstace())
                                                    .load(data.getAttUrls().getVideoPics().get(0).getUrl() + (data.getAttUrls().getVideoPics().get(0).getUrl() != null && (data.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif") || data.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                                    .centerCrop()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(videoCoverImage);

                                        } else {

                                            computeImageSize(context, oh, ow);
                                            int margingLeftRight = DensityUtils.dip2px(context, 10.0F);
                                            int widthtemp = app.screenWidth - margingLeftRight; //控件宽度
                                            widthtemp = widthtemp / 2;
                                            //更新控件大小
                                            ViewGroup.LayoutParams coverParams = videoCoverImage.getLayoutParams();
                                            // Integer division happens before multiplying: 525 /
                                            // 16 = 32, times 9 is 288.
                                            coverParams.width = widthtemp / 16 * 9;
                                            coverParams.height = widthtemp;
                                            videoCoverImage.setLayoutParams(coverParams);
                                            Glide.with(ReaderApplication.getInstace())
                                                    .load(data.getAttUrls().getVideoPics().get(0).getUrl())
                                                    .centerCrop()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(videoCoverImage);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onFail(String message) {
                                // Without size info, the cover is loaded at its current layout
                                // size.
                                Glide.with(ReaderApplication.getInstace())
                                        .load(data.getAttUrls().getVideoPics().get(0).getUrl())
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(videoCoverImage);
                            }
                        });
                    }
                }

                if(themeData.themeGray == 1) {
                    GrayscaleUtils.applyGray(videoCoverImage);
                }
                // Playback runs in a separate activity with the first video URL. When the
                // return-home monitor is on, its timer is disabled and reset to the configured
                // time first.
                playStopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            MonitorTimer.enabled = false;
                            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).reset();
                        }
                        String videoUrl = data.getAttUrls().getVideos().get(0).getUrl();
                        Intent i = new Intent();
                        i.setClass(context, VideoBraviZoViewActivity.class);
                        i.putExtra("url", videoUrl);
                        context.startActivity(i);
                    }
                });

            } else {
                this.onePicView.setVisibility(View.GONE);
                this.picRecycler.setVisibility(View.GONE);
            }
            // Outside home mode the app bar, hidden during loading, is shown once content exists.
            if (isHome) {
                this.appbarLayoutTopic.setVisibility(View.GONE);
            }else {
                this.appbarLayoutTopic.setVisibility(View.VISIBLE);
            }

            this.avloadingprogressbar.setVisibility(View.GONE);
            this.lvTopicDiscussContent.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fits a picture of width ow and height oh into a box based on the screen width minus 154dp,
     * with 12px margins and a base size 0.72 of that width. Example at 1080px and density 3: width
     * 618, imageWidth 606, diff 436.32. Ratio 0.5 gives 218.16x436.32; ratio 2 gives
     * 436.32x218.16; ratio 4 gives 618x202. A ratio of exactly 1 takes the first matching branch,
     * and a height of 0 with a positive width gives Infinity and falls into the last branch.
     */
    private TopicImageBean computeImageSize(Context context, float oh, float ow) {
        int margingLeftRight1 = DensityUtils.dip2px(context, 50 * 2 + 54);
        int width = app.screenWidth - margingLeftRight1;
        int margingLeftRight2 = 6 * 2;
        int imageWidth = width - margingLeftRight2;
        float diff = (float) (imageWidth * 0.72);
        TopicImageBean bean = new TopicImageBean();
        float float_div = ow / oh;
        if (float_div < 0.0F) {
            bean.setImageWidth(diff / 3);
            bean.setImageHeight(diff);
        } else if (0.0F <= float_div && float_div <= 1.0F) {
            bean.setImageWidth(float_div * diff);
            bean.setImageHeight(diff);
        } else if (1.0F <= float_div && float_div <= 3.0F) {
            bean.setImageWidth(diff);
            bean.setImageHeight(diff / float_div);
        } else if (3.0F < float_div) {
            bean.setImageWidth(width);
            // imageWidth / 3 is integer division, so 606 becomes 202.
            bean.setImageHeight(imageWidth / 3);
        }
        return bean;
    }

    /**
     * Starts an OSS info fetch only for a discussion with exactly one picture with a non-empty
     * URL. The result is delivered to getOssImageInfo on this fragment.
     */
    private void loadImageInfo() {
        if(discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null) {

            List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> pics = discussContent.getAttUrls().getPics();
            if(pics != null && pics.size() > 0) {

                final String picUrl = pics.get(0).getUrl();
                if(discussContent.getAttUrls().getPics().size() == 1) {
                    if(!StringUtils.isEmpty(picUrl)) {
                        OssImageInfoFetcher fetcher = new OssImageInfoFetcher(TopicDiscussDetailFragment.this);
                        fetcher.fetchImageInfo(picUrl);
                    }
                }

            }

        }

    }

    /**
     * Appends the OSS info query to the URL. Example: "a.jpg" becomes
     * "a.jpg?x-oss-process=image/info".
     */
    private String buildOssInfoUrl(String url) {
        final String INFO = "?x-oss-process=image/info";
        return url + INFO;
    }


    /**
     * Asks the presenter for the content of the current discussion. The presenter was built with
     * this fragment as its view.
     */
    private void loadDiscussDetail() {
        this.discussPresenter.loadDiscussContent(String.valueOf(this.discussId));
    }
    public void initFooter() {
        this.footerView = new FooterView(this.context);
        this.footerView.setTextView(this.context.getString(R.string.newslist_more_loading_text));
        this.footerView.setGravity(Gravity.CENTER);
    }


    /**
     * Inflates the header against the list without attaching it, so it gets list layout params. It
     * then collects the header views and adds the header as row 0. It must run before anything
     * touches faceImage, praise views or player views.
     */
    private void initHeaderView() {
        this.topView = LayoutInflater.from(this.context).inflate(R.layout.activity_topic_discuss_detail_top, this.lvTopicDiscussContent, false);
        this.errorLayout = (LinearLayout)this.topView.findViewById(R.id.layout_error);
        this.reportView = (TextView) this.topView.findViewById(R.id.text_newcomment_report);
        this.faceImage = (CircleImageView)this.topView.findViewById(R.id.img_topic_discuss_face);
        this.nameView = (TextView)this.topView.findViewById(R.id.tv_topic_discuss_name);
        this.dateView = (TextView)this.topView.findViewById(R.id.tv_topic_discuss_date);
        this.itemLayout = (LinearLayout)this.topView.findViewById(R.id.ll_topic_discuss_item);
        this.contentView = (TypefaceTextViewInCircle)this.topView.findViewById(R.id.tv_topic_discuss_content);
        contentWebView = (WebView) this.topView.findViewById(R.id.ttopic_discuss_content_webview);
        this.onePicView = (ImageView)this.topView.findViewById(R.id.img_topic_discuss_one_pic);
        this.picRecycler = (MyRecycelView)this.topView.findViewById(R.id.rv_topic_discuss_image);
        this.praiseCountView = (TypefaceTextViewInCircle)this.topView.findViewById(R.id.tv_topic_discuss_great_count);
        this.praiseAnimView = (TypefaceTextViewInCircle)this.topView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        this.praiseIcon = (ImageView)this.topView.findViewById(R.id.img_topic_discuss_great_image);

        cancelIcon = (ImageView)this.topView.findViewById(R.id.img_topic_discuss_cancel_image);

        praiseLayout = (LinearLayout) topView.findViewById(R.id.ll_topic_discuss_great);

        videoCoverImage = (ImageView) this.topView.findViewById(R.id.img_news_item_big_riv_image);
        bigImageLayout = (RatioFrameLayout) this.topView.findViewById(R.id.rfl_news_item_big_image);
        videoPlayerLayout = (LinearLayout) this.topView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = (RelativeLayout) topView.findViewById(R.id.small_player_layout);

        playerLayout = (RelativeLayout) topView.findViewById(R.id.player_layout);
        videoTopLayout = (RelativeLayout) topView.findViewById(R.id.video_top_layout);
        playStopButton = (ImageButton) topView.findViewById(R.id.controller_stop_play2);
        videoTitle = (TextView) topView.findViewById(R.id.videoplayer_title);
        progressBar = (SeekBar) topView.findViewById(R.id.bottom_progress_bar2);
        this.lvTopicDiscussContent.addHeaderView(this.topView);

        //点赞
        praiseLayout.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(context, 20),
                app.isDarkMode?getResources().getColor(R.color.gray_f6f6f6_dark):Color.parseColor("#F6F6F6"), false, DensityUtils.dip2px(context, 1)));
    }

    /**
     * Praise state is kept locally per discussion: a stored count above 0 shows the praised icon.
     * A tap while that icon shows only displays a toast, so a discussion can be praised once from
     * this screen.
     */
    private void initPraiseView() {

        praiseStore = new PraiseStore(context);
        int praiseOpCount = praiseStore.getPraiseCount(discussContent.getDiscussID());
        cancelIcon.setColorFilter(dialogColor);

        if(praiseOpCount > 0) {
            praiseIcon.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.VISIBLE);
        } else {
            praiseIcon.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.GONE);
        }


        praiseCountView.setText(String.valueOf(discussContent.getPraiseCount()));
        praiseAnimView.setVisibility(View.GONE);

        praiseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelIcon.getVisibility()==View.VISIBLE){
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }
                if(praiseCountView != null ) {

                    praiseIcon.setVisibility(View.GONE);
                    cancelIcon.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimView.setVisibility(View.GONE);
                            praiseAnimView.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Shows the already-incremented count, since the increment below runs
                            // before the animation starts.
                            praiseCountView.setText(String.valueOf(discussContent.getPraiseCount()));
                            praiseAnimView.setVisibility(View.VISIBLE);
                        }
                    });

                    praiseAnimView.startAnimation(animation);

                }
                // The count is raised and stored locally before the server replies. A failure
                // lowers both again, restores the icon and shows a toast.
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                praiseStore.savePraiseCount(discussContent.getDiscussID(), discussContent.getPraiseCount());

                final TopicFollowPresenter followPresenter = new TopicFollowPresenter(null);
                followPresenter.praiseDiscuss(discussContent.getDiscussID(), new DataCallback<String>() {
                    @Override
                    public void onFail(String message) {
                        discussContent.setPraiseCount(discussContent.getPraiseCount() - 1);
                        praiseStore.removePraise(discussContent.getDiscussID());
                        praiseCountView.setText(String.valueOf(discussContent.getPraiseCount()));
                        praiseIcon.setVisibility(View.VISIBLE);
                        cancelIcon.setVisibility(View.GONE);
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        if(!StringUtils.isEmpty(json)) {
                            try {
                                JSONObject result = new JSONObject(json);
                                int newPraiseCount = result.getInt("praiseCount");
                                if(newPraiseCount > 0){
                                    praiseCount = newPraiseCount;
                                    hasPraised = true;
                                    Logger.d("prise-" + "onSuccess",
                                            "prise-" + "onSuccess:" + newPraiseCount);
                                }

                            } catch (JSONException e) {
                                Logger.d("prise-" + "onFail",
                                        "prise-" + "onFail:" + e.toString());
                            }
                        }
                    }
                });

            }
        });
    }
    /**
     * Full reload: resets paging to the first page and marks the cycle as a refresh, then requests
     * the content, hot comments and normal comments. The two comment responses may arrive in
     * either order.
     */
    public void reloadData() {
        this.isRefreshing = true;
        this.isLoadingMore = false;
        this.lastFileId = "0";
        this.commentOffset= 0;
        this.loadDiscussDetail();
        this.loadHotComments();
        this.loadNormalComments();
    }
    private void loadHotComments() {
        this.commentListPresenter.loadHotComments(String.valueOf(discussId), sourceType);

    }
    @Override
    protected void onCommentSubmitted(boolean submitted) {
        if (submitted){
            hasPraised=true;
        }
    }
    /**
     * Requests the page after lastFileId at commentOffset. Its response goes to
     * getNomalCommentsData and setHasMoretData.
     */
    private void loadNormalComments() {
        //加载最后评论
        this.commentListPresenter.loadComments(String.valueOf(this.discussId), sourceType, this.lastFileId, commentOffset, 0, false, null);
    }
    /**
     * Ends a load cycle. It resets the loaded and refresh flags, passes the show type to the
     * adapter, then shows the merged list or, when empty, clears the adapter and shows the error
     * layout. Both the refresh and load-more indicators are finished whichever started the cycle.
     */
    private void refreshCommentList(String showType) {
        //加载列表结束
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        commentAdapter.forcedShowType = showType;
        if (commentData.size() > 0) {
            Logger.d(tag, tag + ":mCommentData:" + commentData.size());
            errorLayout.setVisibility(View.GONE);
            commentAdapter.replaceComments(commentData, hotCommentLimit);
        } else {
            commentAdapter.clearComments();
            errorLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }
    /**
     * Chooses the status bar colour from config. A colour equal to the theme colour, or gray mode,
     * is replaced by dialogColor. A white colour sets the light status bar flag where supported,
     * and gray mode sets a layout flag instead.
     */
    protected void applyStatusBarColor() {
        int statusColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            statusColor = dialogColor;
        }

        if (statusColor == this.getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            this.getActivity().getWindow().getDecorView().setSystemUiVisibility(8192);
        }

        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsStableLayout()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(256);
            }
            statusColor = dialogColor;
        }

        if (DeviceUtils.supportsStatusBarColor()) {
            this.getActivity().getWindow().setStatusBarColor(statusColor);
        }

    }
    /**
     * Shares a link built from the base URL, topicId and discussId. The body is cut to its first
     * 50 characters, so an 80-character body shares characters 0 to 49. When custom share titles
     * are configured, that excerpt also replaces newsTitle for later shares. Nothing opens when
     * the title is empty.
     */
    public void shareTopic() {
        final String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/topicColumn/hyrb/" + topicId + "/" + discussId;
        if (!StringUtils.isEmpty(this.newsTitle) && !StringUtils.isEmpty(shareUrl)) {

            String shareContent = "";
            int maxLength = 50;
            if (this.discussContent != null && this.discussContent.getContent() != null) {
                shareContent = this.discussContent.getContent();
            }

            if (shareContent.length() > maxLength) {
                shareContent = shareContent.substring(0, maxLength);
            }
            if(app.configBean.DetailsSetting.topic_discuss_details_title_share_custom) {
                this.newsTitle = shareContent;
            }

            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(this.context, this.newsTitle,
                    column != null ? column.columnId : -1,
                    this.columnFullName, shareContent, "0", "-1", shareImageUrl,
                    shareUrl, "" + topicId, "" + topicId, null, null);
            shareDialog.showShareDialog(activity, false, 10);
            shareDialog.setTargetType("105");
            shareDialog.removePosterItem();
            shareDialog.setColumnId("" + discussId);
            shareDialog.showDialog();
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        this.isRefreshing = true;
        this.isLoadingMore = false;
        this.lastFileId = "0";
        this.commentOffset=0;
        this.loadHotComments();
        this.loadNormalComments();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        if (msg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else{
            ToastUtils.show(msg.msg);
        }

        this.isRefreshing = true;
        this.isLoadingMore = false;
        this.lastFileId = "0";
        this.commentOffset=0;
        this.loadHotComments();
        this.loadNormalComments();
    }

    /**
     * Returns the header to its cover state: player slot and progress bar hidden, cover and top
     * bar shown. It also drops the player reference, so onConfigurationChanged does nothing until
     * a new player is set.
     */
    public void releasePlayer() {
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);
        if (playerView != null) {
            playerView.z0();
            playerView = null;
        }
    }
    /**
     * Without arguments, the toolbar fields stay null and the scroll-to-hide behaviour never turns
     * on.
     */
    public TopicDiscussDetailFragment() {

    }

    /**
     * Stores the external toolbar, header and status bar views used by toggleToolbarAnimation. All
     * of them are stored only when the toolbar is non-null, so a null toolbar behaves like the
     * no-argument constructor.
     */
    public TopicDiscussDetailFragment(Toolbar toolbar,
                                      LinearLayout headerLayout, View headerView, LinearLayout bottomLayout, View extraView, int toolbarMode, View statusBarView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.headerLayout = headerLayout;
            this.headerView = headerView;
            this.collapsibleToolbar = toolbar;
            this.extraView = extraView;
            this.toolbarMode = toolbarMode;
            this.statusBarView = statusBarView;
        }
    }


}

/*
 * Shows one topic discussion post with its author, text, pictures or video cover, praise button
 * and a paged comment list, and lets the user comment, reply, share and praise the post.
 * handleBundle reads the ids, initView inflates the post header into the comment ListView and
 * hides the page behind a spinner, and initData wires the listeners and calls loadData, which
 * requests the post, the hot comments and the normal comments. setTopicDiscussContent fills the
 * header and reveals the page, while the two comment lists arrive separately and are merged, hot
 * first, only after both have come back. EventBus messages about posted or deleted comments reset
 * the paging cursor and reload both lists, and onDestroy reports viewing time and any changed
 * praise count.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoBean;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoCallback;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDiscussContentResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicImageBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.DrawableItemDecoration;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.MyRecycelView;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bravizo.model.interfaces.ViewAction;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import callback.DataCallback;
import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;
import app.comment.view.CommentsView;
import share.ServerConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.monitor.MonitorTimer;
import praise.PraiseStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.request.ApiClient;
import toast.ToastUtils;
import app.publish.TopicDetailPresenter;
import app.publish.TopicFollowPresenter;
import app.topic.view.TopicDiscussContentView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDiscussDetailActivity
        extends CommentBaseActivity
        implements TopicDiscussContentView,
        DetailTopicDiscussCommentListAdapter.ItemClickListener,
        CommentsView,
        OssImageInfoCallback,
        DetailTopicDiscussCommentListAdapter.CommentDeleteListener {

    /**
     * Views bound from activity_topic_discuss_detail; lvTopicDiscussContent also carries the
     * inflated post header as its first row, so list position 0 is the post itself.
     */
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @BindView(R.id.comment_list)
    ListView lvTopicDiscussContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    // header 控件（帖子内容 + 点赞 + 视频）
    LinearLayout emptyLayout;
    CircleImageView faceImage;
    TextView nameText;
    TextView dateText;
    LinearLayout itemLayout;
    TypefaceTextViewInCircle contentText;
    ImageView onePicImage;
    MyRecycelView imageRecycler;
    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAnimText;
    ImageView praiseImage;
    ImageView praisedImage;
    LinearLayout praiseLayout;
    ImageView videoCoverImage;
    RatioFrameLayout bigImageFrame;
    LinearLayout videoPlayerLayout;
    RelativeLayout smallPlayerLayout;
    RelativeLayout playerLayout;
    RelativeLayout videoTopLayout;
    ImageButton stopPlayButton;
    TextView videoTitleText;
    SeekBar progressBar;

    /**
     * Created on first use in onDestroy, and only when the forced statistics setting is on.
     */
    ClientInfoUploader statisticsPresenter;
    /**
     * Player currently shown in the header's playerLayout; stopLastPlayer calls z0 on it and
     * clears it, and onConfigurationChanged moves it between containers.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Holds the player while it sits in the full-screen video_layout, so that returning to
     * portrait can hand the same instance back to check2PortaitWindow.
     */
    private AliyunVodPlayerView savedPlayerView;
    private FooterView footerView;
    private View topHeaderView;
    /**
     * Local record of praised discussions, rebuilt by each initPraiseView call; a stored value
     * above 0 shows the post as already praised.
     */
    private PraiseStore praiseStore;
    private TopicDetailPresenter detailPresenter;
    private Drawable placeholderDrawable;

    // 帖子基本信息字段
    private int discussId;
    /**
     * Starts as the bundle's title and is replaced by the response title in
     * setTopicDiscussContent; it is also the title passed when a comment or reply is committed.
     */
    private String topicTitle;
    private String imageUrl;
    /**
     * topicId goes into the share URL, the share dialog and the page-view statistics event.
     */
    private String topicId;
    /**
     * Title used by the share dialog; it falls back to topicTitle when the bundle carries no
     * newsTitle.
     */
    private String newsTitle;
    private String columnFullName;
    /**
     * Null until the first setTopicDiscussContent; initPraiseView and loadOssImageInfo read it
     * without a null check, while shareShowTopicPlus and onDestroy check it.
     */
    private TopicDiscussContentResponse discussContent;
    private TopicDetailDiscussAdapter topicImageAdapter;
    private DetailTopicDiscussCommentListAdapter commentAdapter;

    /**
     * Starts from the response counts; praiseCount is replaced by the server's count after a
     * successful praise, and both are posted from onDestroy when praiseChanged is set.
     */
    private int praiseCount;
    private int commentCount;
    /**
     * Read from the application in setContentView and added to the toolbar height when the page is
     * opened from topic detail.
     */
    private int statusBarHeight;

    // 评论数据
    private ArrayList commentData = new ArrayList<>();
    /**
     * hotComments and normalComments hold what each request returned; commentData is the merged
     * list handed to the adapter, and normalComments keeps growing across load-more pages.
     */
    private ArrayList hotComments = new ArrayList<>();
    private ArrayList normalComments = new ArrayList<>();
    // 热门评论与普通评论分别加载，两者都返回后才合并
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * Paging cursor filled by setHasMoretData; a lastFileId of "0" with offset 0 asks for the
     * first page, and every full reload resets both to those values.
     */
    private boolean hasMore = false;
    private String lastFileId = "0";
    /**
     * isRefresh makes the next callbacks clear the held lists before adding; isLoadingMore makes
     * the next normal page go straight into the adapter. refreshCommentList clears isRefresh after
     * a merge.
     */
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    /**
     * Cleared by the first merge; until then a non-empty callback also clears the held lists, as a
     * refresh does.
     */
    private boolean firstLoad = true;
    private static final int MAX_HOT_COMMENT_COUNT = 3;
    /**
     * Number of leading entries in commentData marked as hot, passed to the adapter together with
     * the list.
     */
    private int hotCommentCount = MAX_HOT_COMMENT_COUNT;
    private int commentOffset = 0;
    /**
     * Sent with every comment request and written into commitBundle as "sourceType".
     */
    private int sourceType = 5;
    /**
     * Chooses how setTopicDiscussContent styles the toolbar and title.
     */
    private boolean fromTopicDetail = false;
    private CommentListPresenter commentPresenter = null;
    private int lastPosition = 0;
    private int scrollDistance = 0;
    /**
     * Set only after the server confirms a praise with a positive count; onDestroy posts the new
     * counts only when it is true.
     */
    private boolean praiseChanged = false;

    /**
     * 合并热门评论与普通评论，热门评论排在前面
     */
    private ArrayList mergeCommentData(ArrayList hotList, ArrayList normalList) {
        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "AAA-getCommentData-0-" + commentData.size());
        // Clearing both flags here means the next merge waits again for both a hot and a normal
        // callback.
        normalLoaded = false;
        hotLoaded = false;
        if (firstLoad) {
            firstLoad = false;
        }
        // Builds a new list rather than editing commentData, so callers assign the result back to
        // commentData.
        ArrayList result = new ArrayList<>();
        if (hotList != null && hotList.size() > 0) {
            int count;
            // Each merge takes at most MAX_HOT_COMMENT_COUNT entries, clamped to the size of the
            // hot list; the stored count is set to 0 when one comes back empty.
            // With a maximum of 3 and a hot list of 2, two entries are marked hot and the count
            // becomes 2.
            if (MAX_HOT_COMMENT_COUNT <= hotList.size()) {
                count = MAX_HOT_COMMENT_COUNT;
            } else {
                count = hotList.size();
            }
            this.hotCommentCount = count;
            for (int i = 0; i < count; i++) {
                ((NewsComment.ListEntity) hotList.get(i)).setIsHotComment(true);
                result.add((NewsComment.ListEntity) hotList.get(i));
            }
        } else {
            this.hotCommentCount = 0;
        }
        if (normalList != null && normalList.size() > 0) {
            result.addAll(normalList);
        }
        return result;
    }

    /**
     * Requests the hot list for this discussion; the result comes back through getHotCommentsData.
     */
    private void loadHotComments() {
        commentPresenter.loadHotComments(String.valueOf(discussId), sourceType);
    }

    /**
     * Requests the next normal page from the current lastFileId and commentOffset; results come
     * back through getNomalCommentsData and the cursor through setHasMoretData.
     */
    private void loadNormalComments() {
        commentPresenter.loadComments(String.valueOf(discussId), sourceType, lastFileId, commentOffset, 0, false, null);
    }

    /**
     * 根据图片宽高比计算单图显示尺寸
     */
    private TopicImageBean calculateImageSize(Context context, float height, float width) {
        // With a 1080 px screen and a 154 dp margin of 462 px, maxWidth is 618, contentWidth 606
        // and baseSize 606 × 0.72 = 436.32.
        int margin = DensityUtils.dip2px(context, 154.0F);
        int maxWidth = readApp.screenWidth - margin;
        int contentWidth = maxWidth - 12;
        float baseSize = (float) (contentWidth * 0.72);
        TopicImageBean bean = new TopicImageBean();
        // Ratio is width over height. An 800 × 600 picture gives 1.33, so width 436.32 and height
        // 327.24; 600 × 900 gives 0.67, so width 290.88 and height 436.32; a ratio above 3 takes
        // maxWidth and contentWidth / 3, such as 618 × 202. A ratio of exactly 1 takes the second
        // branch.
        float ratio = width / height;
        if (ratio < 0.0F) {
            bean.setImageWidth(baseSize / 3.0F);
            bean.setImageHeight(baseSize);
        } else if (0.0F <= ratio && ratio <= 1.0F) {
            bean.setImageWidth(ratio * baseSize);
            bean.setImageHeight(baseSize);
        } else if (1.0F <= ratio && ratio <= 3.0F) {
            bean.setImageWidth(baseSize);
            bean.setImageHeight(baseSize / ratio);
        } else if (3.0F < ratio) {
            bean.setImageWidth(maxWidth);
            bean.setImageHeight(contentWidth / 3);
        }
        return bean;
    }

    /**
     * Runs only when the post has exactly one picture with a non-empty URL; the fetched metadata
     * is delivered to this activity's getOssImageInfo callback.
     */
    private void loadOssImageInfo() {
        if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null
                && discussContent.getAttUrls().getPics().size() == 1) {
            String url = discussContent.getAttUrls().getPics().get(0).getUrl();
            if (!StringUtils.isEmpty(url)) {
                new OssImageInfoFetcher(this).fetchImageInfo(url);
            }
        }
    }

    /**
     * Appends the OSS image info processing parameter, so the request returns the picture's
     * metadata rather than its pixels; the width and height are parsed through OssImageInfoBean.
     */
    private String getOssInfoUrl(String url) {
        return url + "?x-oss-process=image/info";
    }

    /**
     * The post comes back through setTopicDiscussContent, which also reveals the page.
     */
    private void loadDiscussContent() {
        detailPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    /**
     * 初始化 header：帖子顶部信息 + 图片列表 + 视频
     */
    private void initHeaderView() {
        // Inflated with the list as parent but not attached, so list layout params apply;
        // addHeaderView then makes the post scroll together with the comments.
        topHeaderView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        emptyLayout = (LinearLayout) topHeaderView.findViewById(R.id.layout_error);
        faceImage = (CircleImageView) topHeaderView.findViewById(R.id.img_topic_discuss_face);
        nameText = (TextView) topHeaderView.findViewById(R.id.tv_topic_discuss_name);
        dateText = (TextView) topHeaderView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_topic_discuss_item);
        contentText = (TypefaceTextViewInCircle) topHeaderView.findViewById(R.id.tv_topic_discuss_content);
        onePicImage = (ImageView) topHeaderView.findViewById(R.id.img_topic_discuss_one_pic);
        imageRecycler = (MyRecycelView) topHeaderView.findViewById(R.id.rv_topic_discuss_image);
        praiseCountText = (TypefaceTextViewInCircle) topHeaderView.findViewById(R.id.tv_topic_discuss_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) topHeaderView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        praiseImage = (ImageView) topHeaderView.findViewById(R.id.img_topic_discuss_great_image);
        praisedImage = (ImageView) topHeaderView.findViewById(R.id.img_topic_discuss_cancel_image);
        praiseLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_topic_discuss_great);
        videoCoverImage = (ImageView) topHeaderView.findViewById(R.id.img_news_item_big_riv_image);
        bigImageFrame = (RatioFrameLayout) topHeaderView.findViewById(R.id.rfl_news_item_big_image);
        videoPlayerLayout = (LinearLayout) topHeaderView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = (RelativeLayout) topHeaderView.findViewById(R.id.small_player_layout);
        playerLayout = (RelativeLayout) topHeaderView.findViewById(R.id.player_layout);
        videoTopLayout = (RelativeLayout) topHeaderView.findViewById(R.id.video_top_layout);
        stopPlayButton = (ImageButton) topHeaderView.findViewById(R.id.controller_stop_play2);
        videoTitleText = (TextView) topHeaderView.findViewById(R.id.videoplayer_title);
        progressBar = (SeekBar) topHeaderView.findViewById(R.id.bottom_progress_bar2);
        lvTopicDiscussContent.addHeaderView(topHeaderView);
    }

    /**
     * Called from setTopicDiscussContent each time the post arrives, so a pull-to-refresh rebuilds
     * the store, the icons and the click listener from the new response.
     */
    private void initPraiseView() {
        praiseStore = new PraiseStore(mContext);
        int praised = praiseStore.queryPraise(discussContent.getDiscussID());
        // Both praise icons are tinted grey in grey-theme mode, otherwise with
        // themeData.themeColor or, when that is empty, the configured overall theme colour.
        if (themeData.themeGray == 1) {
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(mContext.getResources()
                            .getDrawable(R.drawable.ic_topic_discuss_content_great_nomal)),
                    mContext.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            praiseImage.setImageDrawable(drawable);
            Bitmap pressedBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(mContext.getResources()
                            .getDrawable(R.drawable.ic_topic_discuss_content_great_press)),
                    mContext.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable pressedDrawable = new BitmapDrawable(pressedBitmap);
            praisedImage.setImageDrawable(pressedDrawable);
        } else {
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(mContext.getResources()
                            .getDrawable(R.drawable.ic_topic_discuss_content_great_nomal)),
                    !StringUtils.isEmpty(themeData.themeColor)
                            ? Color.parseColor(themeData.themeColor)
                            : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            praiseImage.setImageDrawable(drawable);
            Bitmap pressedBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(mContext.getResources()
                            .getDrawable(R.drawable.ic_topic_discuss_content_great_press)),
                    !StringUtils.isEmpty(themeData.themeColor)
                            ? Color.parseColor(themeData.themeColor)
                            : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            BitmapDrawable pressedDrawable = new BitmapDrawable(pressedBitmap);
            praisedImage.setImageDrawable(pressedDrawable);
        }
        // The stored value for this discussion picks which icon shows; the click handler later
        // reads the praised icon's visibility to tell whether the post was already praised.
        if (praised > 0) {
            praiseImage.setVisibility(View.GONE);
            praisedImage.setVisibility(View.VISIBLE);
        } else {
            praiseImage.setVisibility(View.VISIBLE);
            praisedImage.setVisibility(View.GONE);
        }
        praiseCountText.setText(String.valueOf(discussContent.getPraiseCount()));
        praiseAnimText.setVisibility(View.GONE);
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 已点赞则只提示
                if (praisedImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(mContext.getString(R.string.comment_dianzan_des));
                    return;
                }
                // Switches to the praised icon at once and plays the dianzan animation on
                // praiseAnimText; the count text is not updated here.
                if (praiseCountText != null) {
                    praiseImage.setVisibility(View.GONE);
                    praisedImage.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // This runs once the animation begins on a later frame, after the
                            // click handler has raised the count below, so it shows the new total.
                            praiseCountText.setText(String.valueOf(discussContent.getPraiseCount()));
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }
                    });
                    praiseAnimText.startAnimation(animation);
                }
                // The local count and the stored praise are raised before the request. onFail
                // below lowers both again and restores the unpraised state.
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                praiseStore.savePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());
                // The result arrives only through this callback; no view is given to the
                // presenter.
                new TopicFollowPresenter(null).praiseDiscuss(discussContent.getDiscussID(), new DataCallback<String>() {
                    @Override
                    public void onFail(String response) {
                        discussContent.setPraiseCount(discussContent.getPraiseCount() - 1);
                        praiseStore.removePraise(discussContent.getDiscussID());
                        praiseCountText.setText(String.valueOf(discussContent.getPraiseCount()));
                        praiseImage.setVisibility(View.VISIBLE);
                        praisedImage.setVisibility(View.GONE);
                        ToastUtils.show(mContext.getString(R.string.base_operator_fail));
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A positive "praiseCount" in the JSON reply is kept for onDestroy;
                        // discussContent and the on-screen count stay at the locally raised value,
                        // and a parse error is only logged.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                int count = new JSONObject(response).getInt("praiseCount");
                                if (count > 0) {
                                    praiseCount = count;
                                    praiseChanged = true;
                                    Logger.d("prise-onSuccess", "prise-onSuccess:" + count);
                                }
                            } catch (JSONException e) {
                                Logger.d("prise-onFail", "prise-onFail:" + e.toString());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Ends one load cycle: clears the loaded flags and isRefresh, shows either the merged comments
     * or the empty layout, and stops both the refresh and load-more indicators.
     */
    private void refreshCommentList() {
        normalLoaded = false;
        hotLoaded = false;
        isRefresh = false;
        if (commentData.size() > 0) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + ":mCommentData:" + commentData.size());
            emptyLayout.setVisibility(View.GONE);
            // hotCommentCount is passed along so the adapter knows how many leading rows are hot.
            commentAdapter.replaceComments(commentData, hotCommentCount);
        } else {
            commentAdapter.clearComments();
            emptyLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        if (msg.isSuccess()) {
            ToastUtils.show("\u5220\u9664\u6210\u529f");
        } else {
            ToastUtils.show(msg.msg);
        }
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        commentOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    /**
     * Puts the given player back into the header slot and makes it the current player; a null
     * player leaves everything as it is.
     */
    public void check2PortaitWindow(AliyunVodPlayerView player) {
        if (player != null) {
            playerView = player;
            playerLayout.removeAllViews();
            playerLayout.addView(playerView);
        }
    }

    @Override
    protected void handleBundle(Bundle commitBundle) {
        // The same bundle is kept and given extra keys for the comment base class: source type, a
        // fixed article type, the discussion id as "newsid" and the title as "topic".
        this.commitBundle = commitBundle;
        topicTitle = commitBundle.getString("topicTitle");
        discussId = commitBundle.getInt("discussID");
        this.commitBundle.putInt("sourceType", sourceType);
        this.commitBundle.putInt("articleType", 103);
        this.commitBundle.putInt("newsid", discussId);
        this.commitBundle.putString("topic", topicTitle);
        topicId = commitBundle.getString("topicID");
        // Falls back to topicTitle when "newsTitle" is absent.
        newsTitle = commitBundle.getString("newsTitle") == null ? topicTitle : commitBundle.getString("newsTitle");
        columnFullName = commitBundle.getString("columnFullName");
        fromTopicDetail = commitBundle.getBoolean("isFromTopicDetail");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_topic_discuss_detail;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {
        hotLoaded = true;
        if (list != null && list.size() > 0) {
            // On a refresh or the first load, old hot entries and the merged list are dropped
            // before the new ones are added; otherwise new entries are added to those already
            // held.
            if (isRefresh || firstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            hotComments.addAll(list);
        } else if (isRefresh) {
            hotComments.clear();
            commentData.clear();
        }
        if (normalLoaded) {
            Logger.d(BaseAppCompatActivity.TAG_LOG,
                    BaseAppCompatActivity.TAG_LOG + "AAA-getHotCommentsData-0-" + commentData.size());
            commentData = mergeCommentData(hotComments, normalComments);
            Logger.d(BaseAppCompatActivity.TAG_LOG,
                    BaseAppCompatActivity.TAG_LOG + "AAA-getHotCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String s) {
        normalLoaded = true;
        if (list != null && list.size() > 0) {
            if (isRefresh || firstLoad) {
                normalComments.clear();
                commentData.clear();
            }
            normalComments.addAll(list);
            // A normal page that arrives while loading more goes to the adapter with
            // appendComments and not through a full replace.
            if (isLoadingMore) {
                Logger.d(BaseAppCompatActivity.TAG_LOG,
                        BaseAppCompatActivity.TAG_LOG + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                commentData.addAll(list);
                commentAdapter.appendComments(list);
            }
        } else if (isRefresh) {
            normalComments.clear();
            commentData.clear();
        }
        if (hotLoaded) {
            Logger.d(BaseAppCompatActivity.TAG_LOG,
                    BaseAppCompatActivity.TAG_LOG + "AAA-getNomalCommentsData-0-" + commentData.size());
            commentData = mergeCommentData(hotComments, normalComments);
            Logger.d(BaseAppCompatActivity.TAG_LOG,
                    BaseAppCompatActivity.TAG_LOG + "AAA-getNomalCommentsData-1-" + commentData.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list) {
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean bean, int index) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void initData() {
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        commentPresenter = new CommentListPresenter(this);
        detailPresenter = new TopicDetailPresenter(this);
        loadData();
        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Intent();
                // A user who is not logged in, where the config forbids commenting without login,
                // is sent to login; a logged-in account with a positive user type and no mobile,
                // where binding is required, is sent to phone binding; anyone else gets the
                // comment sheet.
                if (!UserAccountManager.loggedIn
                        && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new OneKeyLoginHelper2(TopicDiscussDetailActivity.this, mContext, null);
                } else if (getAccountInfo() != null
                        && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    // 需要先绑定手机号
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(TopicDiscussDetailActivity.this, mContext, bundle, true);
                } else {
                    // Parent comment id 0 makes this a comment on the post itself, with the bottom
                    // hint text.
                    setCommitData(0, discussId, topicTitle,
                            getResources().getString(R.string.quanerio_question_comment_hint_bottom));
                    showCommentComit(false);
                    if (mMyBottomSheetDialog != null) {
                        mMyBottomSheetDialog.showDialog();
                    }
                }
            }
        });
        // Tapping the app bar or the top image scrolls back to position 0, the post header.
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });
        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more requests only the next normal page; with no more data it just stops
                // the indicator.
                isRefresh = false;
                isLoadingMore = true;
                normalLoaded = false;
                hotLoaded = false;
                if (hasMore) {
                    loadNormalComments();
                } else {
                    layout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh reloads the post as well as both comment lists through loadData.
                isRefresh = true;
                isLoadingMore = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });
        // The adapter is built around the same commentData list and hot count held at this moment;
        // later merges pass new lists through replaceComments.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(mContext, commentData, hotCommentCount,
                this, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);
        // The share icon is tinted like the praise icons and the same tinted drawable is given to
        // each of the selector's states after the first.
        if (themeData.themeGray == 1) {
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                            .getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                    getResources().getColor(R.color.one_key_grey));
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    drawable, drawable, drawable));
        } else {
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                            .getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                    !StringUtils.isEmpty(themeData.themeColor)
                            ? Color.parseColor(themeData.themeColor)
                            : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createSelector(mContext,
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                    drawable, drawable, drawable));
        }
        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareShowTopicPlus();
            }
        });
    }

    /**
     * Builds a centred footer view with the loading-more text.
     */
    public void initFooterView() {
        footerView = new FooterView(mContext);
        footerView.setTextView(mContext.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView() {
        // Start time in seconds, later used by onDestroy to compute the viewing duration.
        startTime = System.currentTimeMillis() / 1000L;
        // Registration is guarded so a second initView does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            this.themeData.themeColor = readApp.configresponse.theme.themeColor;
        }
        String imagePath;
        // Uses the cached placeholder bitmap only when a placeholder image is configured and the
        // file exists in the image cache, otherwise the bundled holder_21 drawable.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File((imagePath = AppPaths.imageCachePath) + "/bitmap_md21.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(imagePath + "/bitmap_md21.png"));
        } else {
            placeholderDrawable = mContext.getResources().getDrawable(R.drawable.holder_21);
        }
        // The app bar and list stay hidden behind the spinner until setTopicDiscussContent makes
        // them visible.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);
        initHeaderView();
        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);
        initFooterView();
        // Built from topicId and discussId as read in handleBundle.
        shareUrl = ServerConfig.getInstance().getBaseUrl() + "/topicColumn/hyrb/" + topicId + "/" + discussId;
    }

    /**
     * A full reload: marks a refresh, resets the paging cursor to the first page and fires the
     * post, hot and normal requests.
     */
    public void loadData() {
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        commentOffset = 0;
        loadDiscussContent();
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void onCommentItemDelete(HashMap map) {
        commitCommentPresenterIml.deleteComment(map);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean isPortrait;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        AliyunVodPlayerView player = playerView;
        if (player != null) {
            if (isPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    check2PortaitWindow(savedPlayerView);
                }
            } else {
                // 横屏时把播放器移到全屏容器
                ((ViewGroup) player.getParent()).removeAllViews();
                savedPlayerView = player;
                video_layout.removeAllViews();
                video_layout.addView(player);
            }
            // The full-screen container is shown only in landscape, where gestures are enabled and
            // the player and its controls switch to full-screen mode.
            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            playerView.setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.j1();
            playerView.setOpenGesture(!isPortrait);
            video_layout.bringToFront();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the post presenter and drops it so nothing more is delivered to this activity.
        super.onDestroy();
        if (detailPresenter != null) {
            detailPresenter.release();
            detailPresenter = null;
        }
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statisticsPresenter == null) {
                statisticsPresenter = new ClientInfoUploader();
            }
            // Duration is end minus start in seconds; a start of 1000 and end of 1090 sends a
            // duration of 90, with topicId as the news id.
            long endTime = System.currentTimeMillis() / 1000L;
            statisticsPresenter.uploadIfAgreed("news_page_view",
                    "{\"news_id\":\"" + topicId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\""
                            + endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}");
        }
        EventBus.getDefault().unregister(this);
        stopLastPlayer();
        // Posts the discussion id with the latest praise and comment counts only when a praise was
        // confirmed and the post had loaded.
        if (praiseChanged && discussContent != null) {
            EventBus.getDefault().post(new CommonHolder.ColorHolder(discussId, praiseCount, commentCount));
        }
    }

    @Override
    public void onItemClick(Object item) {
        if (!checkCloseAllComment()) {
            NewsComment.ListEntity entity = (NewsComment.ListEntity) item;
            String hint = getResources().getString(R.string.base_replay)
                    + CommonUtils.formatUserName(entity.getUserName());
            setCommitData(entity.getCommentID(), discussId, topicTitle, hint);
            showCommentComit(true);
            if (mMyBottomSheetDialog != null) {
                mMyBottomSheetDialog.showDialog();
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // The window flags and status bar colour are set before super.setContentView inflates the
        // layout; statusBarHeight is read afterwards for the toolbar height.
        if (DeviceUtils.isAboveLollipop()) {
            Window window = getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
            window.getDecorView().setSystemUiVisibility(1280);
        }
        super.setContentView(layoutResID);
        statusBarHeight = readApp.staBarHeight;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeQuaneRioDark;
    }

    @Override
    public void setHasMoretData(boolean hasMoreData, String fileId, int rowNumber) {
        Logger.d(BaseAppCompatActivity.TAG_LOG,
                BaseAppCompatActivity.TAG_LOG + "AAA-setHasMoretData-hasMore-" + hasMoreData + "\uff0clastFileId\uff1a" + lastFileId);
        hasMore = hasMoreData;
        if (!"0".equals(fileId) && !StringUtils.isBlank(fileId)) {
            lastFileId = fileId;
        }
        if (rowNumber > 0) {
            commentOffset = rowNumber;
        } else {
            commentOffset = normalComments.size();
        }
        refreshLayout.setEnableLoadMore(hasMoreData);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppThemeQuaneRio;
    }

    /**
     * Hides the player surface and controls, then gives the player a URL source with the title;
     * the network timeout is 30000 ms, retries are 5 and the user agent is the web view's.
     */
    public void setPlaySource(AliyunVodPlayerView view, String url, String title) {
        if (view == null) {
            return;
        }
        if (view.getPlayerView() != null && view.getmControlView() != null) {
            view.getPlayerView().setVisibility(View.GONE);
            view.getmControlView().B(ViewAction.HideType.Normal);
        }
        UrlSource source = new UrlSource();
        source.setUri(url);
        PlayerConfig playerConfig = view.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            view.setPlayerConfig(playerConfig);
        }
        source.setTitle(title);
        view.P0(source, false);
    }

    @Override
    public void setTopicDiscussContent(TopicDiscussContentResponse response) {
        if (response != null) {
            // The counts are stored before initPraiseView, which reads discussContent for the
            // praise state and count.
            discussContent = response;
            praiseCount = response.getPraiseCount();
            commentCount = response.getCommentCount();
            loadOssImageInfo();
            initPraiseView();
            topicTitle = response.getTitle();
            imageUrl = response.getImgUrl();
            commentAdapter.setContentConfig(response.getConfig());
            // Opened from topic detail, the toolbar gets the grey or theme colour and a fixed
            // title, and its height becomes 32 dp plus the status bar, such as 96 + 72 = 168 px at
            // density 3; otherwise the topic title is shown.
            if (fromTopicDetail) {
                topicToolbar.setBackgroundColor(dialogColor);
                if (themeData.themeGray == 1) {
                    topicToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    topicToolbar.setBackgroundColor(!StringUtils.isEmpty(themeData.themeColor)
                            ? Color.parseColor(this.themeData.themeColor)
                            : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                }
                tvTopicDicussDetailTitle.setText("\u8be6\u60c5");
                if (DeviceUtils.isAboveLollipop()) {
                    getWindow().addFlags(Integer.MIN_VALUE);
                }
                imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                // setStatusBar is called only when the configured toolbar status colour is not
                // white and grey mode is off.
                if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)
                        != getResources().getColor(R.color.white)
                        && this.themeData.themeGray != 1) {
                    setStatusBar();
                }
                DensityUtils.setHeight(topicToolbar, DensityUtils.dip2px(this, 32.0F) + statusBarHeight);
            } else {
                tvTopicDicussDetailTitle.setText(topicTitle);
                if (DeviceUtils.isAboveLollipop()) {
                    Window window = getWindow();
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                }
                if (DeviceUtils.isAboveLollipop()) {
                    getWindow().addFlags(Integer.MIN_VALUE);
                }
                imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
                imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
                if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)
                        != getResources().getColor(R.color.white)
                        && this.themeData.themeGray != 1) {
                    setStatusBar();
                }
            }
            if (!StringUtils.isEmpty(response.getFaceUrl())) {
                if (DeviceUtils.isAboveJellyBeanMr1()) {
                    // If the activity is already destroyed, the method returns here and the rest
                    // of the header, including the final reveal, is not filled in.
                    if (isDestroyed() || mContext == null) {
                        return;
                    }
                } else if (mContext == null) {
                    return;
                }
                // The avatar URL gets a 160 × 160 fill-resize suffix, with webp conversion added
                // unless the file ends in .gif or .GIF.
                Glide.with(mContext)
                        .load(response.getFaceUrl()
                                + (response.getFaceUrl() != null
                                && (response.getFaceUrl().endsWith(".gif") || response.getFaceUrl().endsWith(".GIF"))
                                ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                                : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp"))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(faceImage);
                if (this.themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(faceImage);
                }
            } else {
                faceImage.setImageResource(R.drawable.sub_normal_icon11);
            }
            nameText.setText(response.getNickName());
            if (themeData.themeGray == 1) {
                nameText.setTextColor(getResources().getColor(R.color.one_key_grey));
                praiseAnimText.setTextColor(getResources().getColor(R.color.one_key_grey));
            } else {
                nameText.setTextColor(!StringUtils.isEmpty(themeData.themeColor)
                        ? Color.parseColor(this.themeData.themeColor)
                        : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                praiseAnimText.setTextColor(!StringUtils.isEmpty(this.themeData.themeColor)
                        ? Color.parseColor(this.themeData.themeColor)
                        : Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            }
            // The IP location is appended directly after the formatted creation time.
            if (!StringUtils.isEmpty(response.getCreateTime())) {
                String ipLocation = response.getIpLocation();
                dateText.setText(DateUtils.formatCreateTime(response.getCreateTime()) + ipLocation);
            }
            contentText.setText(response.getContent());
            // A non-null picture list decides the layout: none hides both picture views, one uses
            // the sized single image, and more use the three-column grid; video is looked at only
            // when there is no picture list.
            if (response.getAttUrls() != null && response.getAttUrls().getPics() != null) {
                if (response.getAttUrls().getPics().size() == 0) {
                    onePicImage.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.GONE);
                } else if (response.getAttUrls().getPics().size() == 1) {
                    // 单图：先取 oss 图片宽高再按比例显示
                    ApiClient.getInstance()
                            .getRequest(getOssInfoUrl(response.getAttUrls().getPics().get(0).getUrl()), new DataCallback<String>() {
                                @Override
                                public void onFail(String result) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String result) {
                                    if (!StringUtils.isEmpty(result)) {
                                        OssImageInfoBean bean = OssImageInfoBean.objectFromData(result);
                                        if (bean != null) {
                                            // The image's width and height come from the metadata
                                            // strings; the single image view is sized by
                                            // calculateImageSize before Glide loads the picture
                                            // with a 720-wide resize suffix.
                                            float height = Float.parseFloat(bean.getImageHeight().getValue());
                                            float width = Float.parseFloat(bean.getImageWidth().getValue());
                                            TopicImageBean sizeBean = calculateImageSize(mContext, height, width);
                                            ViewGroup.LayoutParams layoutParams = onePicImage.getLayoutParams();
                                            layoutParams.width = (int) sizeBean.getImageWidth();
                                            layoutParams.height = (int) sizeBean.getImageHeight();
                                            onePicImage.setLayoutParams(layoutParams);
                                            Glide.with(ReaderApplication.getInstace())
                                                    .load(response.getAttUrls().getPics().get(0).getUrl()
                                                            + (response.getAttUrls().getPics().get(0).getUrl() != null
                                                            && (response.getAttUrls().getPics().get(0).getUrl().endsWith(".gif")
                                                            || response.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF"))
                                                            ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1"
                                                            : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(onePicImage);
                                        }
                                    }
                                }
                            });
                    // Grey mode is applied to the view when the request is sent, before the
                    // picture has been loaded.
                    if (this.themeData.themeGray == 1) {
                        GrayscaleUtils.setGray(onePicImage);
                    }
                    onePicImage.setVisibility(View.VISIBLE);
                    imageRecycler.setVisibility(View.GONE);
                    // Opens the picture viewer with a one-item list at position 0.
                    onePicImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> imageList = new ArrayList<>();
                            imageList.add(response.getAttUrls().getPics().get(0).getUrl());
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imageList);
                            bundle.putInt("current_image_positon", 0);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    onePicImage.setVisibility(View.GONE);
                    imageRecycler.setVisibility(View.VISIBLE);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity entity : response.getAttUrls().getPics()) {
                        imageUrls.add(entity.getUrl());
                    }
                    topicImageAdapter = new TopicDetailDiscussAdapter(mContext, imageUrls);
                    imageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                    // The divider is added only if none is present, so rebinding the post after a
                    // refresh does not stack dividers.
                    if (imageRecycler.getItemDecorationCount() <= 0) {
                        imageRecycler.addItemDecoration(new DrawableItemDecoration(mContext,
                                getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                    }
                    imageRecycler.setAdapter(topicImageAdapter);
                    Logger.d(BaseAppCompatActivity.TAG_LOG,
                            BaseAppCompatActivity.TAG_LOG + "-rvTopicDiscussImage.getWidth():" + imageRecycler.getWidth());
                    // Any grid cell opens the viewer with every picture and the tapped position as
                    // the start.
                    topicImageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ArrayList<String> imageList = new ArrayList<>();
                            for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity entity : response.getAttUrls().getPics()) {
                                imageList.add(entity.getUrl());
                            }
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imageList);
                            bundle.putInt("current_image_positon", position);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else if (response.getAttUrls() != null && response.getAttUrls().getVideos() != null) {
                // Shows the small player layout with a cover; the cover size depends on the
                // cover's own metadata, and a failed metadata request loads the raw cover
                // centre-cropped.
                videoPlayerLayout.setVisibility(View.VISIBLE);
                bigImageFrame.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(5));
                smallPlayerLayout.setVisibility(View.VISIBLE);
                if (response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0
                        && response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0) {
                    ApiClient.getInstance()
                            .getRequest(getOssInfoUrl(response.getAttUrls().getVideoPics().get(0).getUrl()), new DataCallback<String>() {
                                @Override
                                public void onFail(String result) {
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(videoCoverImage);
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String result) {
                                    if (!StringUtils.isEmpty(result)) {
                                        OssImageInfoBean bean = OssImageInfoBean.objectFromData(result);
                                        if (bean != null) {
                                            float height = Float.parseFloat(bean.getImageHeight().getValue());
                                            float width = Float.parseFloat(bean.getImageWidth().getValue());
                                            // Landscape sizing: with a 1080 px screen and 54 dp of
                                            // 162 px the cover is 918 px wide and 540 px high,
                                            // screenWidth / 2, whatever the picture's own size.
                                            int margin = DensityUtils.dip2px(mContext, 54.0F);
                                            int screenWidth = readApp.screenWidth;
                                            int coverHeight = screenWidth / 2;
                                            ViewGroup.LayoutParams layoutParams = videoCoverImage.getLayoutParams();
                                            layoutParams.width = screenWidth - margin;
                                            layoutParams.height = coverHeight;
                                            videoCoverImage.setLayoutParams(layoutParams);
                                            if (width >= height) {
                                                // 横版封面
                                                Glide.with(ReaderApplication.getInstace())
                                                        .load(response.getAttUrls().getVideoPics().get(0).getUrl()
                                                                + (response.getAttUrls().getVideoPics().get(0).getUrl() != null
                                                                && (response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif")
                                                                || response.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF"))
                                                                ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                                                : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                                        .centerCrop()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(videoCoverImage);
                                            } else {
                                                // 竖版封面
                                                calculateImageSize(mContext, height, width);
                                                // Portrait sizing: with 10 dp of 30 px the height is
                                                // (1080 - 30) / 2 = 525 and the width 525 / 16 * 9 =
                                                // 288, since integer division drops the remainder
                                                // before multiplying.
                                                int sideMargin = DensityUtils.dip2px(mContext, 10.0F);
                                                int portraitHeight = (readApp.screenWidth - sideMargin) / 2;
                                                ViewGroup.LayoutParams portraitParams = videoCoverImage.getLayoutParams();
                                                portraitParams.width = portraitHeight / 16 * 9;
                                                portraitParams.height = portraitHeight;
                                                videoCoverImage.setLayoutParams(portraitParams);
                                                Glide.with(ReaderApplication.getInstace())
                                                        .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                                        .centerCrop()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(videoCoverImage);
                                            }
                                        }
                                    }
                                }
                            });
                }
                if (this.themeData.themeGray == 1) {
                    GrayscaleUtils.setGray(videoCoverImage);
                }
                stopPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the return-home monitor is on, playing disables its countdown
                        // (start only logs while disabled), as TopicDiscussDetailFragment does.
                        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                            MonitorTimer.enabled = false;
                            MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,
                                    1000L).start();
                        }
                        // Playback is not inline: the first video's URL is handed to
                        // VideoBraviZoViewActivity.
                        String url = response.getAttUrls().getVideos().get(0).getUrl();
                        Intent intent = new Intent();
                        intent.setClass(mContext, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                onePicImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
            }
            // Reached for every non-null response unless the avatar check returned early, and it
            // swaps the spinner for the page.
            appbarLayoutTopic.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.GONE);
            lvTopicDiscussContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将当前帖子信息分享给第三方平台
     */
    public void shareShowTopicPlus() {
        // Sharing needs both a title and a share URL, otherwise nothing happens; the text is the
        // post content, or empty before the post has loaded.
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
            String content;
            if (discussContent != null) {
                content = discussContent.getContent();
            } else {
                content = "";
            }
            // Shares at most the first 50 characters, so a 120-character post sends characters 0
            // to 49 and a 30-character one is sent whole.
            String shareContent = content.length() > 50 ? content.substring(0, 50) : content;
            // parentColumn's id is passed when set, otherwise -1.
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle,
                    parentColumn != null ? parentColumn.columnId : -1, columnFullName, shareContent, "0", "-1", "",
                    shareUrl, "" + topicId, "" + topicId, null, null);
            shareDialog.showShareDialog(this, false, 10);
            // The dialog is set to target type "105" without the poster item, and the discussion
            // id is given as its column id.
            shareDialog.setTargetType("105");
            shareDialog.removePosterItem();
            shareDialog.setColumnId("" + discussId);
            shareDialog.showDialog();
        }
    }

    /**
     * These presenter callbacks do nothing, so errors and loading states leave the current views
     * as they are.
     */
    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showException(String errorMsg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Puts the header back to cover mode, hiding the player, progress bar and the slot, then calls
     * z0 on the current player and drops it; onDestroy runs this.
     */
    public void stopLastPlayer() {
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);
        if (playerView != null) {
            playerView.z0();
            playerView = null;
        }
    }

    protected void handleSavedInstanceState(Bundle bundle) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        commentOffset = 0;
        loadHotComments();
        loadNormalComments();
    }
}

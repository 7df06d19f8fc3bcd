/*
 * Shows the comments for one article in a pull-to-refresh list, with load-more paging. In
 * video-detail mode it also adds a header with title, counts, praise and share buttons, rich-text
 * abstract, related items, attachments and rotating ads. initViews creates CommentListPresenter
 * and sends two requests, one for hot comments and one for normal comments. The presenter answers
 * through getHotCommentsData, getNomalCommentsData and setHasMoretData. Whichever of the two
 * replies arrives second merges both lists in mergeComments and renders them in showComments.
 * Video details must arrive through getVideoDetailsData or setVideoDetails before the first
 * non-empty render, because that render builds the header from those fields; EventBus registration
 * and the ad timer are released in onDestroy.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.comment.presenter.CommentActionPresenter;
import app.comment.presenter.CommentListPresenter;
import app.comment.view.CommentsView;
import app.bean.ArticleDetail;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.CommentBaseFragment;
import com.raltetix.news.yuanherb.bean.AdvBean;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.comment.adapter.CommentAdapter;
import com.raltetix.news.yuanherb.comment.bean.CommentDeleteMsg;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingFragment;
import com.raltetix.news.yuanherb.newsdetail.model.LivingResponseEvent;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.HtmlUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.adapter.RelatedAdapter;
import com.raltetix.news.yuanherb.videoPlayer.adapter.VideoAttachmentAdapter;
import com.raltetix.news.yuanherb.videoPlayer.bean.VideoDetailResponse;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.view.NonScrollListView;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zzhoujay.richtext.ImageHolder;

import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.GrayscaleUtils;
import logging.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

import click.ClickUtils;

import share.ShareHelper;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *评论列表
 */

public class CommentListFragment extends CommentBaseFragment implements CommentsView,CommentAdapter.CommentActionListener,View.OnClickListener{
    @BindView(R.id.comment_list)
    ListView lvCommentList;

    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.listview_top)
    TextView listview_top;

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    /**
     * Set to the account's uid as text when initViews finds an account; otherwise it keeps "-1".
     */
    private String userId = "-1";
    /**
     * Paging cursor sent with every normal-comment request. reloadComments resets it to "0", and
     * setHasMoretData replaces it only with a non-empty value other than "0".
     */
    private String lastCommentId = "0";
    /**
     * Created in initViews before any request is sent; onDetach cancels its requests and clears
     * it.
     */
    private CommentListPresenter presenter = null;

    /**
     * The list last given to the adapter. A merge replaces it, load-more appends to it in place,
     * and a delete event removes a row from it.
     */
    private ArrayList comments = new ArrayList();
    /**
     * Hot comments collected for the current round; a refresh or the first load clears them before
     * new data is added.
     */
    private ArrayList hotComments = new ArrayList();
    private ArrayList normalComments = new ArrayList();
    /**
     * Each flag records that its reply has arrived for the current round, so rendering waits until
     * both are true; mergeComments and showComments reset them.
     */
    private boolean hotLoaded = false, normalLoaded = false;

    /**
     * Last value from setHasMoretData; onLoadMore only sends a request while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set by reloadComments so the next replies clear the old lists instead of appending to them.
     */
    private boolean isRefreshing = false;
    /**
     * Set by onLoadMore so the next normal reply is appended straight to the shown list instead of
     * being merged.
     */
    private boolean isLoadingBottom = false;
    /**
     * True from initViews until the first merge, which swaps the progress bar for the list.
     */
    private boolean isInitialLoading = false;
    private FooterView footerView = null;

    /**
     * Number of hot comments shown at the top. mergeComments sets it to the number actually used,
     * at most hotCommentLimit.
     */
    private int pageSize = 5;
    /**
     * Upper bound on hot comments placed at the top of the merged list.
     */
    private final int hotCommentLimit = 5;
    /**
     * Offset sent with the cursor; reset to 0 on reload and advanced by setHasMoretData.
     */
    private int commentOffset = 0;
    /**
     * Set by scrollToTop; a scroll listener consumes it once the list is idle at position 0 and
     * then starts a refresh.
     */
    private boolean pendingRefresh = false;
    /**
     * Touch positions and the last move delta, used to slide listview_top and to detect an upward
     * swipe on release.
     */
    private float downY = 0.0f;
    private float lastY = 0.0f;
    private float deltaY;
    private String pendingText = "";
    private int scrollPosition = 0;
    private Account account2;
    private ArrayList commentCache = new ArrayList();

    private String livingAid = "";
    /**
     * Keeps the video header from being added to the list more than once.
     */
    private boolean headerAdded = false;
    /**
     * Kept so a header built later can show the progress text passed to setSeeProgress before the
     * header existed.
     */
    private String seeProgress = "";
    private CommentAdapter commentAdapter;
    private boolean isPraised = false;
    /**
     * Limits the grayscale re-render in setRichText to a single extra pass.
     */
    private boolean isGrayApplied;
    /**
     * True while the list is idle. The replacement scroll listener keeps it updated, and
     * ScrollListToLineY only jumps to the first comment while it holds.
     */
    private boolean isScrollAtBottom = true;
    private TypefaceTextView likeCountView;
    private String countClick;
    private String videoFlag;
    private String publishTime;
    private String praiseCount;
    private String abstractText;
    private String mediaId;
    private int newsId3;
    private String topicTitle;
    private String editorName;
    private int sourceType;
    /**
     * Both lists come from the video detail holder and are read when the header is built.
     */
    private List relatedList;
    private List adList;
    private boolean canReply;
    private ImageView praiseImage;
    private ImageView cancelPraiseImage;
    Column column3;
    private boolean isLivingPage;
    private String shareDescription;
    private RelatedAdapter relatedAdapter;
    private ShareHelper shareHelper;
    /**
     * A value of 1 shows the header with an empty comment adapter and makes reloadComments skip
     * the network.
     */
    private int discussClosed;
    /**
     * A value of 1 hides the share row in the header.
     */
    private int shareClosed;
    private boolean forbidDownload;
    private Boolean isInput;
    /**
     * Attachment list read from the arguments in video mode; the header shows it only when it is
     * non-empty.
     */
    ArrayList attachments;
    /**
     * Handler and timer pair for ad rotation. The timer thread posts refreshMessageWhat, and the
     * handler advances adIndex on the thread that created it.
     */
    private Handler handler;
    private int refreshMessageWhat = 1;
    /**
     * -1 until the first rotation tick, so a single-ad header never moves it.
     */
    private int adIndex = -1;
    private Timer adTimer = null;

    private LinearLayout adBottomLayout;
    private TypefaceTextViewInCircle titleView;
    private TypefaceTextView adSubscriptView;
    private ImageView newsImageView;
    private TextView seeProgressView;
    private String shareText;

    public boolean isFlagged = false;


    /**
     * Opens the ad currently shown, or the first ad when rotation has not set an index. When
     * adLinkType is 1, the ad's content URL is opened in an activity. When it is 2, a bundle is
     * built and BaseActivity resolves the target. Any other value does nothing.
     */
    private void openAdLink() {
        // adIndex stays -1 for a header with one ad, because only startAdRotation changes it, so
        // index 0 is used.
        int setIndex = adIndex;
        if (adList.size() == 0 || adIndex == -1) {
            setIndex = 0;
        }
        if (((AdvBean) adList.get(setIndex)).adLinkType == 1) {
            // URLs containing "duiba" in any case go to CreditActivity; all other URLs open the
            // link-news detail screen with the topic title and ad images.
            if(((AdvBean) adList.get(setIndex)).contentUrl.toLowerCase().contains("duiba")){
                Account account = loadAccount();
                String linkUrl = ((AdvBean) adList.get(setIndex)).contentUrl;
                if(account != null ){
                    // The uid is added as an extra query parameter only when an account is loaded.
                    linkUrl += "&uid=" + account.getUid();
                }
                Intent intent = new Intent(context,CreditActivity.class);
                intent.putExtra("url",linkUrl);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                Bundle bun = new Bundle();
                bun.putString("news_title", topicTitle);
                bun.putString("article_type", String.valueOf(8));
                bun.putInt("news_id", newsId3);
                bun.putString("leftImageUrl", ((AdvBean) adList.get(setIndex)).imgUrl);
                bun.putString("share_pic", ((AdvBean) adList.get(setIndex)).sharePic);
                bun.putInt("discussClosed", 0);
                intent.putExtras(bun);
                intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                context.startActivity(intent);
            }
        } else if (((AdvBean) adList.get(setIndex)).adLinkType == 2) {
            Bundle bun;
            Intent intent;
            int ty = ((AdvBean) adList.get(setIndex)).adArticleType;
            int id = ((AdvBean) adList.get(setIndex)).articleLinkID;
            int aid = ((AdvBean) adList.get(setIndex)).articleID;
            String ti = ((AdvBean) adList.get(setIndex)).title;
            String link = ((AdvBean) adList.get(setIndex)).contentUrl;
            int liveMode = ((AdvBean) adList.get(setIndex)).liveMode;
            bun = new Bundle();
            // The id fields depend on the article type. Example: ty 3 with articleLinkID 12 and
            // articleID 40 sends id 12 and aid 40. ty 20 with the same values sends id 40 and aid
            // 12.
            bun.putInt("id", (ty == 6 || ty == 3) ? id : aid);
            bun.putInt("aid", ty == 20 ? id : aid);
            bun.putString("ti", ti);
            bun.putInt("ty", ty);
            bun.putString("link", link);
            bun.putInt("liveMode", liveMode);
            // The resolver may return null, and then the click opens nothing.
            intent = ((BaseActivity) activity).getActivityFromLinkType(bun);
            if (intent != null) {
                context.startActivity(intent);
            }

        }
    }

    /**
     * Fills the header's ad views from ad i; rotation calls it again on each tick.
     */
    private void bindAdvert(int i) {
        AdvBean advertizement = (AdvBean)adList.get(i);
        // An isShowTitle of 1 blanks the title. With that and an empty subscript, the whole bottom
        // strip is hidden.
        titleView.setText(advertizement.isShowTitle == 1 ? "" : advertizement.title);
        adSubscriptView.setText(advertizement.adSubscript);
        if (StringUtils.isEmpty(advertizement.adSubscript) && advertizement.isShowTitle == 1) {
            adBottomLayout.setVisibility(View.GONE);
        } else {
            adBottomLayout.setVisibility(View.VISIBLE);
        }
        if (context != null) {
            RequestManager with = Glide.with(context);
            StringBuilder sb = new StringBuilder();
            sb.append(advertizement.imgUrl);
            // A resize query for a 720x240 fill is appended to the image URL. URLs ending in .gif
            // or .GIF get the same query without the webp format step.
            sb.append((advertizement.imgUrl == null || (!advertizement.imgUrl.endsWith(".gif") && !advertizement.imgUrl.endsWith(".GIF"))) ?
                    "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp" :
                    "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1");
            ((RequestBuilder) ((RequestBuilder) with.load(sb.toString()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).placeholder(R.drawable.holder_31)).into(newsImageView);
        }
        // Under the gray theme the ad image is desaturated after each bind.
        if(theme.themeGray == 1){
            GrayscaleUtils.setGrayscale(newsImageView);
        }
    }

    /**
     * Renders the merged list; sy is passed on to the adapter as its hotMode. A new adapter is
     * built on every call, so the list is rebuilt rather than updated. An empty list shows the
     * no-data views, sized and worded by mode.
     */
    private void showComments(ArrayList list, String sy) {
        // Clearing both flags here and in mergeComments makes the next round wait for two fresh
        // replies.
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        Logger.d(tag, tag + ":mCommentData:" + list.size());
        if(list.size() > 0){
            // In video mode the header is inflated and added on the first non-empty render, before
            // setAdapter runs on this path.
            if(!headerAdded && isReplyMode){
                View createVideoTopView =  createVideoTopView();
                lvCommentList.addHeaderView(createVideoTopView);
                headerAdded = true;
                // When discussion is closed, the adapter gets an empty list, so only the header
                // shows; -1 is the opaque white color int for the background.
                commentAdapter = new CommentAdapter(context, discussClosed == 1 ? new ArrayList() : list,pageSize,this,false);
                if (discussClosed == 1) {
                    lvCommentList.setBackgroundColor(-1);
                }
            } else {
                if(isReplyMode){
                    commentAdapter = new CommentAdapter(context, list,pageSize,this,false);
                } else {
                    commentAdapter = new CommentAdapter(context, list,pageSize,this,false);
                }
            }
            commentAdapter.hotMode = sy;
            lvCommentList.setAdapter(commentAdapter);
            lvCommentList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }else{
            // The icon starts at 80dp. Live mode enlarges it to 240dp with its own text and image,
            // video mode keeps 80dp, and other pages shrink it to 40dp.
            ViewGroup.LayoutParams iconParams = ivNoData.getLayoutParams();
            iconParams.width = DensityUtils.dp2px(context, 80);
            iconParams.height = DensityUtils.dp2px(context, 80);
            ivNoData.setLayoutParams(iconParams);
            if (isSpecialMode) {
                ViewGroup.LayoutParams largeIconParams = ivNoData.getLayoutParams();
                largeIconParams.width = DensityUtils.dp2px(context, 240);
                largeIconParams.height = DensityUtils.dp2px(context,240);
                ivNoData.setLayoutParams(largeIconParams);
                tvNoData.setText(getResources().getString(R.string.str_not_diss));
                ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            } else {
                if(isReplyMode){
                    tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                    ivNoData.setImageResource(R.drawable.no_data_img_video);
                } else {
                    ivNoData.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams smallIconParams = ivNoData.getLayoutParams();
                    smallIconParams.width = DensityUtils.dp2px(context, 40);
                    smallIconParams.height = DensityUtils.dp2px(context, 40);
                    ivNoData.setLayoutParams(smallIconParams);
                    tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                    ivNoData.setImageResource(R.drawable.no_data_img_video);
                }


            }
            tvNoData.setVisibility(View.VISIBLE);
            // A saturation of 0 turns the no-data icon gray under the gray theme.
            if (theme.themeGray == 1) {
                ColorMatrix colorMatrix=new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter=new ColorMatrixColorFilter(colorMatrix);
                ivNoData.setColorFilter(colorMatrixColorFilter);
            }



        }
    }

    /**
     * Prepares article HTML and binds it to textView through the rich-text builder. Link taps are
     * routed to in-app screens or a web page. A later pre-draw pass may trim the line count.
     */
    private void setRichText(final String bas, final TextView textView) {
        String bs = bas;
        // Only this exact style block, newlines and indentation included, is removed; other style
        // blocks are kept.
        if (bs.contains("<style>\n    * {max-width:100%;}\n</style>")) {
            bs = bs.replace("<style>\n    * {max-width:100%;}\n</style>", "");
        }
        // font and span tags are renamed to myfont and myspan before parsing. Running this again
        // on raw changes nothing, because <myfont and /myfont> contain no <font or /font>.
        if (bs.contains("<font")) {
            bs = bs.replaceAll("<font", "<myfont").replaceAll("/font>", "/myfont>");
        }
        if (bs.contains("<span")) {
            bs = bs.replaceAll("<span", "<myspan").replaceAll("/span>", "/myspan>");
        }
        final String raw = bs;
        com.zzhoujay.richtext.d_2.g(bs).f(theme.isOneKeyGray).b(true).c(true).g(ImageHolder.ScaleType.center_inside).h(Integer.MAX_VALUE, Integer.MIN_VALUE).i(new OnUrlClickListener() {
            @Override
            public boolean a(String s) {
                // When the app setting is off, every tapped link opens the web page screen.
                if (app.configBean.ListFunctionSetting.isOpenIntentActivity) {
                    // Question-column links open the Q&A detail screen. Example:
                    // ".../askPlusColumn?newsid=123_4?version=2" loses "?version=2", keeps
                    // "newsid=123_4" after "askPlusColumn?", drops "newsid=" and takes "123"
                    // before the underscore.
                    if (s.contains("askPlusColumn")) {
                        try{
                            String url = s;
                            if (s.contains("?version")) {
                                url = s.split("\\?version")[0];
                            }
                            String f_sonid = url.split("askPlusColumn\\?")[1].replace("newsid=", "").split("_")[0];
                            Intent intent = new Intent(context,QuaneRioPlusDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("news_id", Integer.parseInt(f_sonid));
                            bundle.putString("news_title","问答");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", s);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            NavigationHelper.openWebPage(context, bundle);
                        }
                    } else if(s.contains("topicColumn")){
                        new StringBuilder().append("=====>").append(s);
                        try{
                            String url = s;
                            if (s.contains("?version")) {
                                url = s.split("\\?version")[0];
                            }
                            // topicDetailType defaults to 1 and is read from a "?topicDetailType="
                            // query, with any "&version" tail cut off first.
                            int topicDetailType = 1;
                            if (url.contains("?topicDetailType")) {
                                String topicType = url.split("\\?topicDetailType=")[1];
                                url = url.split("\\?topicDetailType=")[0];
                                if(topicType.contains("&version")){
                                    String urls[] = topicType.split("&version");
                                    new StringBuilder().append("====>").append(urls[0]);
                                    topicDetailType = Integer.parseInt(urls[0]);
                                }else {
                                    if(!StringUtils.isBlank(topicType)) {
                                        topicDetailType = Integer.parseInt(topicType);
                                    }
                                }

                            }

                            String topicID = "";
                            String discussID = "";
                            String topicJsonStr = "{";
                            // Example: "x/topicColumn/a/7/9?topicDetailType=2&version=1" gives
                            // type 2 and segments a, 7 and 9, so topicID is 7, discussID is 9 and
                            // the keyword is {topicDetailID:7,discussID:9}.
                            String[] ids = url.split("topicColumn/")[1].replace("topicColumn/","").split("/");
                            // The parseInt calls check that the segments are numeric; a failure
                            // throws into the web-page fallback below.
                            if(ids.length>=3){
                                for (int i = 0; i < ids.length ; i++){
                                    String segment = ids[i];
                                    if(i==1){
                                        int topicId = Integer.parseInt(ids[1]);
                                        topicID = ids[1];
                                        topicJsonStr = topicJsonStr+"topicDetailID"+":"+ids[1];
                                    } else if(i==2){
                                        int discussId = Integer.parseInt(ids[2]);
                                        discussID = ids[2];
                                        topicJsonStr = topicJsonStr+","+"discussID"+":"+ids[2]+"}";
                                    }

                                }
                            } else {
                                for (int i = 0; i < ids.length ; i++){
                                    String segment = ids[i];
                                    if(i==1){
                                        int id = Integer.parseInt(ids[1]);
                                        topicID = ids[1];
                                        topicJsonStr = topicJsonStr+"topicDetailID"+":"+ids[1]+"}";
                                        break;
                                    }
                                }
                            }

                            NewColumn newColumn = new NewColumn();
                            newColumn.keyword = topicJsonStr;

                            // Links with a discussion segment open that discussion. Links without
                            // one open the topic column screen, which gets the original link and
                            // column id 0.
                            if(ids.length>=3) {
                                Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("topicTitle", "话题");
                                bundle.putString("topicID", topicID);
                                bundle.putInt("discussID", Integer.parseInt(discussID));
                                bundle.putString("newsTitle", "话题");
                                bundle.putString("columnFullName", "话题");
                                bundle.putBoolean("isFromTopicDetail", true);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }else{
                                newColumn.linkUrl = s;
                                newColumn.columnID = 0;
                                Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("column", newColumn);
                                bundle.putString("topicTitle", "话题");
                                bundle.putInt("topicDetailType", topicDetailType);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Bundle bundle = new Bundle();
                            bundle.putString("url", s);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            NavigationHelper.openWebPage(context, bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", s);
                        bundle.putString("columnName", "");
                        bundle.putBoolean("isShowShare", false);
                        NavigationHelper.openWebPage(context, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    bundle.putString("columnName", "");
                    bundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(context, bundle);
                }
                // Every URL is reported as handled, after being routed by one of the branches
                // above.
                return true;
            }
        }).d(new Callback() {
            @Override
            public void a(boolean flag) {
                // A true flag under the gray theme triggers one more render of the same text,
                // guarded by isGrayApplied.
                if(flag){
                    if(theme.themeGray == 1 && !isGrayApplied){
                        isGrayApplied = true;
                        setRichText(raw,textView);
                    }
                }
            }
        }).e(textView, context);
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Only text without rgb colors and with paragraph tags is trimmed. Once it has
                // more than one line, the max is set to two fewer lines, so 5 lines become 3.
                if(!raw.contains("rgb")){
                    if(raw.contains("<p")) {
                        int lineCount = textView.getLineCount();
                        int lineHeight = textView.getLineHeight();
                        int height = textView.getHeight();
                        if (lineCount > 1) {
                            textView.getViewTreeObserver().removeOnPreDrawListener(this);
                            textView.setMaxLines(lineCount - 2);
                        }
                    }
                }
                // Returning true lets each frame draw normally.
                return true;
            }
        };
        // This listener runs before each draw of the text view until it has shortened the text once.
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener);
    }

    /**
     * Builds the video header from the fields set by parseArguments and setVideoDetails. It keeps
     * the views that other methods later update, such as praise images, like count, progress text
     * and ad views, in fields. setSeeProgress, updatePraiseButtons and bindAdvert depend on this
     * having run.
     */
    private View createVideoTopView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.video_top_layout, (ViewGroup) null);
        TextView videoplayer_title = (TextView) inflate.findViewById(R.id.videoplayer_title);
        seeProgressView = (TextView) inflate.findViewById(R.id.see_progress);
        TypefaceTextView videoplayer_editor = (TypefaceTextView) inflate.findViewById(R.id.videoplayer_editor);
        TypefaceTextView text_time = (TypefaceTextView) inflate.findViewById(R.id.video_item_flag);
        TypefaceTextView videoplayer_count = (TypefaceTextView) inflate.findViewById(R.id.see_count);
        ImageView videoplayer_eye = (ImageView) inflate.findViewById(R.id.videoplayer_eye);
        View bgView = (ImageView) inflate.findViewById(R.id.img_bj);
        TextView video_create_time = (TypefaceTextView) inflate.findViewById(R.id.video_create_time);
        cancelPraiseImage = (ImageView) inflate.findViewById(R.id.img_cancel_great);
        praiseImage = (ImageView) inflate.findViewById(R.id.img_great_nor);
        likeCountView = (TypefaceTextView) inflate.findViewById(R.id.like_count);
        TextView details_content = (TextView) inflate.findViewById(R.id.details_content);
        View btn_share_wechatmoments = (LinearLayout) inflate.findViewById(R.id.btn_share_wechatmoments);
        ImageView wechatmoments_img = (ImageView) inflate.findViewById(R.id.wechatmoments_img);
        View btn_share_wechat = (LinearLayout) inflate.findViewById(R.id.btn_share_wechat);
        ImageView wechat_img = (ImageView) inflate.findViewById(R.id.wechat_img);
        View btn_share_qq = (LinearLayout) inflate.findViewById(R.id.btn_share_qq);
        ImageView qq_img = (ImageView) inflate.findViewById(R.id.qq_img);
        View btn_share_sina = (LinearLayout) inflate.findViewById(R.id.btn_share_sina);
        ImageView sina_img = (ImageView) inflate.findViewById(R.id.sina_img);
        titleView = (TypefaceTextViewInCircle) inflate.findViewById(R.id.tv_news_item_title);
        adSubscriptView = (TypefaceTextView) inflate.findViewById(R.id.tv_news_item_title_ad);
        adBottomLayout = (LinearLayout) inflate.findViewById(R.id.adv_bottom_layout);
        newsImageView = (ImageView) inflate.findViewById(R.id.img_news_item_image);
        View adParentLayout = (LinearLayout) inflate.findViewById(R.id.news_list_ad_par_lay);
        View relatedFramelayout = (FrameLayout) inflate.findViewById(R.id.related_framelayout);
        TypefaceTextView relatedTv = (TypefaceTextView) inflate.findViewById(R.id.related_tv);
        View relatedParentLayout = (LinearLayout) inflate.findViewById(R.id.related_parent_layout);
        NonScrollListView listviewRelated = (NonScrollListView) inflate.findViewById(R.id.listview_related);
        View splitLineBig = inflate.findViewById(R.id.splite_line_big);
        View shareLineLayout = (LinearLayout) inflate.findViewById(R.id.share_line_layout);
        View shareBtnLayout = (LinearLayout) inflate.findViewById(R.id.share_btn_layout);
        View attachParentLayout = (LinearLayout) inflate.findViewById(R.id.attachement_parent_layout);
        View attachSplitView = inflate.findViewById(R.id.attachement_splite_view);
        AbsListView attchmentsList = (NonScrollListView) inflate.findViewById(R.id.attchments_list);
        // The attachment section is shown only for a non-empty list.
        if (attachments != null && attachments.size() > 0) {
            attachParentLayout.setVisibility(View.VISIBLE);
            attachSplitView.setBackgroundColor(dialogColor);
            attchmentsList.setAdapter(new VideoAttachmentAdapter(context, attachments, forbidDownload));
        }
        if(!StringUtils.isEmpty(seeProgress)){
            seeProgressView.setText(seeProgress);
            seeProgressView.setVisibility(View.VISIBLE);
        }else{
            seeProgressView.setVisibility(View.GONE);
        }
        videoplayer_title.setText(topicTitle);
        if (shareClosed == 1) {
            shareLineLayout.setVisibility(View.GONE);
            shareBtnLayout.setVisibility(View.GONE);
        }
        bgView.setBackgroundColor(dialogColor);
        if(theme.themeGray == 1){
            GrayscaleUtils.setGrayscale(wechatmoments_img);
            GrayscaleUtils.setGrayscale(wechat_img);
            GrayscaleUtils.setGrayscale(qq_img);
            GrayscaleUtils.setGrayscale(sina_img);
        }
        if (!StringUtils.isBlank(editorName)) {
            videoplayer_editor.setText(editorName);
            videoplayer_editor.setVisibility(View.VISIBLE);
        } else {
            videoplayer_editor.setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(videoFlag)) {
            text_time.setText(videoFlag);
            text_time.setVisibility(View.VISIBLE);
        } else {
            text_time.setVisibility(View.GONE);
        }
        // A count of 0 hides the count and the eye icon; counts above 999 display as "999+", so
        // "1500" shows "999+".
        if (Integer.valueOf(countClick).intValue() == 0) {
            videoplayer_count.setVisibility(View.GONE);
            videoplayer_eye.setVisibility(View.GONE);
        } else {
            videoplayer_count.setText(Integer.valueOf(countClick).intValue() > 999 ? "999+" : countClick);
            videoplayer_count.setVisibility(View.VISIBLE);
            videoplayer_eye.setVisibility(View.VISIBLE);
        }
        video_create_time.setText(publishTime);
        likeCountView.setText(praiseCount);
        // This runs after praiseImage and cancelPraiseImage are assigned above, because
        // updatePraiseButtons uses them.
        refreshPraiseState();
        // Share text is the abstract with HTML stripped. The displayed abstract first turns &lt;
        // and &gt; back into angle brackets.
        shareText = HtmlUtils.stripHtml(abstractText);
        if (StringUtils.isEmpty(abstractText)) {
            details_content.setVisibility(View.GONE);
        } else {
            details_content.setVisibility(View.VISIBLE);
            setRichText(abstractText.replaceAll("&lt;", "<").replaceAll("&gt;", ">"), details_content);
        }

        // A null related list takes the else branch and is handed to the adapter; only an empty
        // list hides the section.
        if(relatedList != null && relatedList.size()<=0) {
            relatedFramelayout.setVisibility(View.GONE);
            relatedParentLayout.setVisibility(View.GONE);
            splitLineBig.setVisibility(View.GONE);
        }else{
            relatedFramelayout.setVisibility(View.VISIBLE);
            relatedParentLayout.setVisibility(View.VISIBLE);
            splitLineBig.setVisibility(View.VISIBLE);
            initRelatedList(listviewRelated);
        }

        // Counts the share buttons hidden by configuration. When all four are hidden, the share
        // line is hidden too.
        int hideShareSwitch = 0;
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechatmoments) {
            btn_share_wechatmoments.setVisibility(View.GONE);
            hideShareSwitch = 1;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechat) {
            btn_share_wechat.setVisibility(View.GONE);
            hideShareSwitch++;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailQQ) {
            btn_share_qq.setVisibility(View.GONE);
            hideShareSwitch++;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailSina) {
            btn_share_sina.setVisibility(View.GONE);
            hideShareSwitch++;
        }
        if (hideShareSwitch == 4) {
            shareLineLayout.setVisibility(View.GONE);
        }

        // A config value of "0" hides ads. Otherwise no ads hides the block, one ad is bound once,
        // and several ads start rotation.
        if("0".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoAdv)){
            adParentLayout.setVisibility(View.GONE);
        }else{
            if (adList == null || adList.size() == 0) {
                adParentLayout.setVisibility(View.GONE);
            } else if (adList.size() == 1) {
                bindAdvert(0);
                adParentLayout.setVisibility(View.VISIBLE);
                adSubscriptView.setTextColor(dialogColor);
            } else {
                startAdRotation();
                adParentLayout.setVisibility(View.VISIBLE);
                adSubscriptView.setTextColor(CommentListFragment.this.dialogColor);
            }
        }


        adParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored before the ad is opened.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openAdLink();
            }
        });

        // Share and praise taps go to this fragment's onClick.
        btn_share_wechatmoments.setOnClickListener(this);
        btn_share_wechat.setOnClickListener(this);
        btn_share_qq.setOnClickListener(this);
        btn_share_sina.setOnClickListener(this);
        cancelPraiseImage.setOnClickListener(this);
        praiseImage.setOnClickListener(this);
        return inflate;
    }

    /**
     * Binds the related items. A tap on a type 2 item opens VideoDetailsActivity when the new
     * video detail screen is enabled; every other tap opens the news detail screen.
     */
    private void initRelatedList(NonScrollListView listview) {
        relatedAdapter = new RelatedAdapter(context,relatedList);
        listview.setAdapter(relatedAdapter);
        relatedAdapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onRelatedClick(int position, VideoDetailResponse.RelatedEntity relatedEntity) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title",relatedEntity.getTitle());
                bundle.putInt("news_id",relatedEntity.getRelId());
                bundle.putInt("column_id",relatedEntity.getColumnID());
                if(relatedEntity.getArticleType()==2 && app.configBean.DetailsSetting.isUseNewOriginalVideDetails){
                    bundle.putString("article_type",String.valueOf(2));
                    intent.setClass(context, VideoDetailsActivity.class);
                }else{
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                }
                intent.putExtras(bundle);
                CommentListFragment.this.startActivity(intent);
            }
        });
    }

    /**
     * Builds the shown list as the first hotCommentLimit hot comments, each flagged as hot, followed
     * by every normal comment. pageSize is overwritten with the number of hot comments actually
     * used. Example: 3 hot gives pageSize 3, and a later merge with 5 hot gives 5 again. With no
     * hot comments pageSize becomes 0 until hot comments return.
     */
    private ArrayList mergeComments(ArrayList hc, ArrayList nc) {
        // Also closes the first-load state and any running refresh animation, since a merge ends a
        // load round.
        Logger.d(tag,tag + "AAA-getCommentData-0-" + comments.size());
        int count = 0;
        normalLoaded = false;
        hotLoaded = false;
        if (isInitialLoading) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isInitialLoading = false;
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        }
        ArrayList merged = new ArrayList();
        if (hc == null || hc.size() <= 0) {
            // No hot comments are kept this time, and the adapter receives 0 as its pageSize.
            pageSize = 0;
        } else {
            int size = hotCommentLimit > hc.size() ? hc.size() : hotCommentLimit;
            pageSize = size;
            while (count < size) {
                ((NewsComment.ListEntity) hc.get(count)).setIsHotComment(true);
                merged.add((NewsComment.ListEntity) hc.get(count));
                count++;
            }
        }
        // Normal comments always follow the hot block, in their received order.
        if (nc != null && nc.size() > 0) {
            merged.addAll(nc);
        }
        return merged;
    }

    /**
     * Requests the hot comments for this article and source type; the reply arrives in
     * getHotCommentsData.
     */
    private void requestCommentCount() {
        presenter.loadHotComments("" + newsId3,sourceType);
    }

    /**
     * Requests the next normal page from lastCommentId and commentOffset; the reply arrives in
     * getNomalCommentsData and setHasMoretData.
     */
    private void requestComments() {
        presenter.loadComments("" + newsId3,sourceType, lastCommentId,commentOffset,0,false,null);
    }

    /**
     * Cycles the header ads every 3000 ms, starting at once. The timer thread only posts a
     * message, and the handler binds the ad on the thread that called this. Example with 3 ads:
     * adIndex goes -1, 0, 1, 2, 0.
     */
    private void startAdRotation() {
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == refreshMessageWhat) {
                    adIndex++;
                    if (adIndex > (adList.size() - 1)) {
                        adIndex = 0;
                    }
                    bindAdvert(adIndex);
                }
                return false;
            }
        });
        adTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = CommentListFragment.this.refreshMessageWhat;
                CommentListFragment.this.handler.sendMessage(message);
            }
        };
        adTimer.schedule(task, 0, 3000);
    }

    /**
     * Reads the stored praise state for this article and updates the header buttons to match.
     */
    private void refreshPraiseState() {
        isPraised = PriseManager.getInstance().isPrised("" + newsId3);
        updatePraiseButtons(isPraised);
    }

    /**
     * With true, reports a praise event. Success shows the server count and notifies the tracker,
     * if one is set. A failure, a missing or unsuccessful response, or an exception still saves
     * the praise locally and shows the old count plus one. With false it only shows the
     * already-praised toast.
     */
    public void praiseNews(boolean isPraised) {
        if(isPraised){
            EventReporter.getInstance().reportEvent("" + newsId3, "0",  "2", "0", new DataCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse obj) {
                    showPraised(obj);
                }

                public void showPraised(EventResponse obj) {
                    CommentListFragment.this.isPraised = PriseManager.getInstance().savePrise(context, "" + newsId3);
                    updatePraiseButtons(CommentListFragment.this.isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    // Example: praiseCount "12" is shown as 13; the stored praiseCount string is
                    // not changed.
                    likeCountView.setText(String.valueOf(StringUtils.parseInt(praiseCount) + 1));
                }

                public void handleResponse(EventResponse obj) {
                    if (obj != null && obj.isSuccess()) {
                        CommentListFragment.this.isPraised = PriseManager.getInstance().savePrise(context, "" + newsId3);
                        updatePraiseButtons(CommentListFragment.this.isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            float countPraise = obj.getCountPraise();
                            likeCountView.setText(StringUtils.formatCount(countPraise));
                            ArticleDetail articleDetail = new ArticleDetail();
                            articleDetail.setSubtitle(topicTitle);
                            articleDetail.setMediaId(mediaId);
                            // The tracked URL is empty when no share helper exists yet.
                            articleDetail.setUrl(shareHelper != null ? shareHelper.getNewsDetailUrlWithContext(newsId3, context) : "");
                            articleDetail.setCategory(""+ newsId3);
                            if(ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
                            }
                        } catch (Exception e) {
                            showPraised(null);
                        }
                    } else {
                        showPraised(null);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse obj) {
                    handleResponse(obj);
                }
            });
            return;
        }
        ToastUtils.show(getResources().getString(R.string.had_prise));
    }

    /**
     * A posted comment resets the living-page prompt and reloads both comment lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg content){
        DetailLivingFragment.livingRefreshPrompted = false;
        reloadComments();
    }

    /**
     * Can be called before the header exists; the value is stored and shown when the header is
     * built.
     */
    public void setSeeProgress(String sp) {
        this.seeProgress = sp;
        if (seeProgressView != null) {
            this.seeProgressView.setText(sp);
        }
    }

    /**
     * Needs the header's praise images, so it works only after createVideoTopView has run.
     */
    public void updatePraiseButtons(boolean isPriseNew) {
        praiseImage.setVisibility( isPriseNew ? View.GONE : View.VISIBLE);
        cancelPraiseImage.setVisibility(isPriseNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Reacts only to a holder carrying this exact message text. It swaps in a scroll listener that
     * also tracks idle state. If the list is idle, it then jumps to the first comment below the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollListToLineY(CommonHolder commonHolder) {
        if(commonHolder != null) {
            if (commonHolder.message.equals("滑动")) {
                // This replaces the scroll listener set in initViews and repeats its
                // pending-refresh check.
                lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int i) {
                        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                            isScrollAtBottom = true;
                            if (lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh) {
                                refreshLayout.autoRefresh();
                                pendingRefresh = false;
                            }
                        }else{
                            isScrollAtBottom = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

                if(isScrollAtBottom) {
                    lvCommentList.post(new Runnable() {
                        @Override
                        public void run() {
                            // Position getHeaderViewsCount() is the first comment row; with one
                            // header that is position 1.
                            lvCommentList.setSelection(lvCommentList.getHeaderViewsCount());
                        }
                    });
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more ends at once when the last page said there is no more data.
                isRefreshing = false;
                isLoadingBottom = true;
                if (hasMore) {
                    requestComments();
                } else {
                    layout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                DetailLivingFragment.livingRefreshPrompted = false;
                // A refresh started by a fast repeat gesture returns without reloading.
                if (isFastClick()){
                    return;
                }
                reloadComments();
            }
        });
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // Share info uses whatever mediaId is known at this point.
        shareHelper.setShareInfo(mediaId, "" + newsId3, "0", "3");
        presenter = new CommentListPresenter(this);
        presenter.start();
        isInitialLoading = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);

        requestCommentCount();
        commentOffset = 0;
        requestComments();
        if(app.isDarkMode){
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.no_data_bg_color_dark));
        }
        account2 = getAccount();
        if(account2 != null){
            userId = "" + account2.getUid();
        }
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.applyTheme(dialogColor,app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        commentPresenter = new CommentActionPresenter(getContext(), this);
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The refresh asked for by scrollToTop starts only after scrolling stops at the
                // top.
                if(i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lvCommentList.getFirstVisiblePosition() == 0 && pendingRefresh){
                    refreshLayout.autoRefresh();
                    pendingRefresh = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Slides listview_top with the finger, keeping its translation within [-height, 0].
        // Example: height 100 and translation -30; moving down 20 gives -10, applied; moving up 80
        // would give -110, so nothing moves.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Once the fragment is detached or the top view is gone, the touch is consumed and
                // ignored.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }
                float onTouchY = motionEvent.getY();
                float transY = listview_top.getTranslationY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = onTouchY;
                        lastY = downY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // an upward swipe asks the living page to react once
                        if (deltaY < 0.0f && !DetailLivingFragment.livingRefreshPrompted) {
                            DetailLivingFragment.livingRefreshPrompted = true;
                            LivingResponseEvent livingResponseEvent = new LivingResponseEvent();
                            livingResponseEvent.flag = 1;
                            EventBus.getDefault().postSticky(livingResponseEvent);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaY2 = onTouchY - lastY;
                        float transY2 = transY + deltaY2;
                        if (transY2 <= 0.0f && transY2 >= (-listview_top.getHeight())) {
                            listview_top.setTranslationY(transY2);
                        }
                        lastY = onTouchY;
                        deltaY =  deltaY2;
                        break;
                }
                // Returning false leaves scrolling and item taps to the ListView.
                return false;
            }
        });
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments.containsKey("Column")) {
            column3 = (Column) arguments.get("Column");
        }
        fromPush = arguments.getBoolean("fromPush",false);
        newsId3 = arguments.getInt("newsid");
        topicTitle = arguments.getString("topic");
        editorName = arguments.getString("editor");
        abstractText = arguments.getString("abstractX");
        canReply = arguments.getBoolean("canReply", true);
        sourceType = arguments.getInt("sourceType");
        isInput = arguments.getBoolean("isInput",false);
        if (arguments.containsKey("livingaid")) {
            livingAid = arguments.getString("livingaid");
        }
        if (arguments.containsKey("isLivingPage")) {
            isLivingPage = arguments.getBoolean("isLivingPage");
        }
        isSpecialMode = arguments.getBoolean("isLive");
        isReplyMode = arguments.getBoolean("isVideoDeatils");
        if (isReplyMode) {
            countClick = arguments.getString("countClick");
            publishTime = arguments.getString("publishTime");
            praiseCount = arguments.getString("countPraise");
            discussClosed = arguments.getInt("discussClosed");
            shareClosed = arguments.getInt("shareClosed");
            forbidDownload = arguments.getBoolean("forbidDownload",false);
            try {
                attachments = (ArrayList) arguments.getSerializable("attachment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoDetailsData(CommonHolder.ListItemHolder videoDetailsResponse){
        if(videoDetailsResponse != null){
            mediaId = videoDetailsResponse.id;
            videoFlag = videoDetailsResponse.title;
            shareDescription = videoDetailsResponse.cover;
            relatedList = videoDetailsResponse.images;
            adList = videoDetailsResponse.tags;
            countClick = videoDetailsResponse.author;
            abstractText = videoDetailsResponse.summary;
        }
    }

    @Override
    public void getNomalCommentsData(List data, String sy) {
        normalLoaded = true;
        if (data != null && data.size() > 0) {
            // Only a refresh or the first load replaces the old lists; other replies add to them.
            if (isRefreshing || isInitialLoading) {
                normalComments.clear();
                comments.clear();
            }
            normalComments.addAll(data);
            // The appended rows are added to both lists. Clearing normalLoaded stops the merge
            // below from rebuilding the adapter.
            if (isLoadingBottom) {
                Logger.d(tag,tag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingBottom);
                isLoadingBottom = false;
                comments.addAll(data);
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                normalLoaded = false;
            }
        } else {
            // An empty reply on refresh still empties the lists, so the next render shows the
            // no-data state.
            if (isRefreshing) {
                normalComments.clear();
                comments.clear();
            }
            if (isLoadingBottom) {
                normalLoaded = false;
            }
        }
        if (normalLoaded && hotLoaded) {
            Logger.d(tag,tag + "AAA|-getNomalCommentsData-0-" + comments.size());
            // The theme setting can force hot comments off, overriding the value from the
            // presenter.
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                sy = "1";
            }
            if ("1".equals(sy)) {
                // list only shows the normal comments (no hot)
                hotComments.clear();
            }
            comments = mergeComments(hotComments, normalComments);
            Logger.d(tag,tag + "AAA-getNomalCommentsData-1-" + comments.size());
            showComments(comments, sy);
        }
        // Both indicators are finished on every reply, including empty and load-more replies.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List data) {

    }

    @Override
    public void getHotCommentsData(List data) {
        if (data != null && data.size() > 0) {
            if (isRefreshing || isInitialLoading) {
                hotComments.clear();
                comments.clear();
            }
            hotComments.addAll(data);
        } else if (isRefreshing) {
            hotComments.clear();
            comments.clear();
        }
        hotLoaded = true;
        // Renders here only if the normal reply came first. The theme's discussShowType of "1"
        // drops the hot comments on this path too.
        if (normalLoaded) {
            // On this path sy is only ever "1" or empty, because the presenter supplies no flag
            // here.
            String sy = "1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType) ? "1" : "";
            if ("1".equals(sy)) {
                hotComments.clear();
            }
            Logger.d(tag,tag + "AAA-getHotCommentsData-0-" + comments.size());
            comments = mergeComments(hotComments, normalComments);
            Logger.d(tag,tag + "AAA-getHotCommentsData-1-" + comments.size());
            showComments(comments, sy);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void setHasMoretData(boolean flag, String lastCommentId, int offset) {
        hasMore = flag;
        if (!"0".equals(lastCommentId) && !StringUtils.isEmpty(lastCommentId)) {
            this.lastCommentId = lastCommentId;
        }
        if (offset > 0) {
            commentOffset = offset;
        } else {
            commentOffset = normalComments.size();
        }
        // Load-more is enabled or disabled to match the flag, so the gesture is blocked at the
        // end.
        refreshLayout.setEnableLoadMore(flag);
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Same field mapping as the event handler, for callers holding the fragment directly.
     */
    public void setVideoDetails(CommonHolder.ListItemHolder videoDetailsResponse) {
        mediaId = videoDetailsResponse.id;
        videoFlag = videoDetailsResponse.title;
        shareDescription = videoDetailsResponse.cover;
        relatedList = videoDetailsResponse.images;
        adList = videoDetailsResponse.tags;
        countClick = videoDetailsResponse.author;
        abstractText = videoDetailsResponse.summary;
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share_wechatmoments || view.getId() == R.id.btn_share_wechat || view.getId() == R.id.btn_share_qq || view.getId() == R.id.btn_share_sina) {
            // Without privacy consent and SDK init, the dialog is shown and the share is not
            // started.
            if (activity != null && (activity instanceof BaseActivity) && !app.isAgreePrivacy && !app.isInitedSDK) {
                ((BaseActivity) activity).showPrivacyDialog();
                return;
            }
        }
        switch (view.getId()) {
            case R.id.img_cancel_great:
                praiseNews(false);
                break;
            case R.id.img_great_nor:
                if (!isPraised) {
                    praiseNews(true);
                    break;
                }
                break;
            case R.id.like_count:
                ToastUtils.show("like_count");
                break;
            case R.id.btn_share_wechatmoments:
                shareHelper.share(shareText, topicTitle, "", shareDescription, shareHelper.getNewsDetailUrlWithContext(newsId3,context), ShareSDK.getPlatform(WechatMoments.NAME), "" + newsId3,column3);
                break;
            case R.id.btn_share_wechat:
                shareHelper.share(shareText, topicTitle, "", shareDescription, shareHelper.getNewsDetailUrlWithContext(newsId3,context), ShareSDK.getPlatform(Wechat.NAME), "" + newsId3,column3);
                break;
            case R.id.btn_share_qq:
                shareHelper.share(shareText, topicTitle, "", shareDescription, shareHelper.getNewsDetailUrlWithContext(newsId3,context), ShareSDK.getPlatform(QQ.NAME), "" + newsId3,column3);
                break;
            case R.id.btn_share_sina:
                shareHelper.share(shareText, topicTitle, "", shareDescription, shareHelper.getNewsDetailUrlWithContext(newsId3,context), ShareSDK.getPlatform(SinaWeibo.NAME), "" + newsId3,column3);
                break;
        }
    }

    /*fg life cycle*/
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /*delete item*/
    @Override
    public void onCommentItemDelete(HashMap map) {
        try{
            if(isReplyMode){
                EventBus.getDefault().post(new CommonHolder(2003,"删除评论"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (UserAccountManager.loggedIn) {
            commentPresenter.deleteComment(map);
        } else {
            new OneKeyLoginHelper2(activity, context, null);
        }
    }

    /*click item*/
    @Override
    public void onItemClick(Object object) {
        Intent intent = new Intent();
        if (MiscUtils.isClickIntervalPassed()) {
            if (UserAccountManager.loggedIn) {
                if(loadAccount() != null){
                    if (loadAccount().getuType() > 0 && StringUtils.isBlank(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(activity, context, bundle, true);
                        return;
                    }
                }
            } else {
                new OneKeyLoginHelper2(activity, context, null);
                return;
            }
            if (!isCommentClosed()) {
                NewsComment.ListEntity listEntity = (NewsComment.ListEntity) object;
                String userName = CommonUtils.maskPhoneNumber(listEntity.getUserName());
                String tittle = getResources().getString(R.string.base_replay) + userName;
                setCommentArgs(listEntity.getCommentID(), newsId3, topicTitle, tittle, column3);
                showCommentDialog(true);
                if (commentDialog != null) {
                    commentDialog.showDialog();
                }
            }
        }
    }

    @Override
    protected void onCommentSubmitted(boolean subErrorTab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        // In-flight requests are cancelled so no replies reach a detached fragment.
        super.onDetach();
        presenter.cancelRequests();
        presenter = null;
    }

    /*外部交互*/
    public void reloadComments() {
        isRefreshing = true;
        isLoadingBottom = false;
        lastCommentId = "0";
        commentOffset = 0;
        if(isReplyMode && discussClosed==1){
            refreshLayout.finishRefresh();
        }else{
            requestCommentCount();
            requestComments();
            if(isReplyMode) {
                EventBus.getDefault().post(new CommonHolder(2001,"刷新"));
            }
        }
    }

    /**
     * Marks a pending refresh and scrolls up. If already at the top it refreshes now; otherwise
     * the scroll listener refreshes once the list is idle at the top.
     */
    public void scrollToTop() {
        try {
            lvCommentList.smoothScrollToPosition(0);
            pendingRefresh = true;
            if (lvCommentList.getFirstVisiblePosition() == 0) {
                refreshLayout.autoRefresh();
            } else {
                lvCommentList.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg){
        if(msg.isSuccess()){
           ToastUtils.show("删除成功");
        }else{
            ToastUtils.show(msg.msg);
        }
        for(NewsComment.ListEntity entity : (ArrayList<NewsComment.ListEntity>)comments){
            if(msg.isSuccess() && entity.getCommentID() == msg.getCommentID()){
                comments.remove(entity);
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
        if(isSpecialMode){
            if(comments.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
                ivNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getResources().getString(R.string.str_not_diss));
                ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            }
        }
    }

    public boolean fromPush = false;
    /**
     * Lets onResume skip the first resume, which comes with the initial load, and act only on
     * later returns.
     */
    private boolean firstResume2 = true;
    @Override
    public void onResume() {
        super.onResume();
        if(fromPush && !firstResume2) {
            //先滚动到顶部，再上拉
            scrollToTop();
        }
        firstResume2 = false;
    }

}

/*
 * Shows a video article from fields that handleBundle first fills from the launch extras.
 * initData's article request then fills only the fields still empty, except the abstract, which it
 * always takes from the reply. showArticle redraws the views from those fields after each step,
 * and the same fields feed sharing and the local favourite record. Praise and favourite report an
 * event first and change the local records and buttons only on its reply. handleBundle must run
 * before initView and initData, since both read newsId and rely on the keys it adds to the extras.
 */
package com.raltetix.news.yuanherb.videoPlayer.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.bean.AdvBean;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReaderHelper;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.provider.CollectProvider;
import com.raltetix.news.yuanherb.comment.ui.CommentListFragment;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.NonScrollListView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;

import app.auth.OneKeyLoginHelper2;
import app.comment.presenter.CommentActionPresenter;
import app.account2.UserAccountManager;
import app.request.ApiClient;
import callback.DataCallback;
import database.CollectColumns;
import share.ServerConfig;
import toast.ToastUtils;

/**
 * The detail page of a video article (used when the config's isUseNewOriginalVideDetails is on):
 * the cover ("pic1") with a play button that opens the full-screen player on "liveVidoUrl" (both
 * taken from the article, fetched by "news_id" and "column_id", when the extras lack them), the
 * title, time, click and like counts, the article's abstract and advert, praise, favourite, the
 * comments (CommentListFragment) with the comment box, and sharing. The other views are those
 * VideoDetailsActivity_ViewBinding binds.
 */
public class VideoDetailsActivity extends CommentBaseActivity {
    @BindView(R.id.btn_share_wechatmoments)
    LinearLayout btn_share_wechatmoments;
    @BindView(R.id.wechatmoments_img)
    ImageView wechatmoments_img;
    @BindView(R.id.btn_share_wechat)
    LinearLayout btn_share_wechat;
    @BindView(R.id.wechat_img)
    ImageView wechat_img;
    @BindView(R.id.btn_share_qq)
    LinearLayout btn_share_qq;
    @BindView(R.id.qq_img)
    ImageView qq_img;
    @BindView(R.id.btn_share_sina)
    LinearLayout btn_share_sina;
    @BindView(R.id.sina_img)
    ImageView sina_img;
    @BindView(R.id.img_btn_commont_viewer)
    FrameLayout imgBtnCommontViewer;
    @BindView(R.id.img_btn_detail_share)
    LinearLayout imgBtnDetailShare;
    @BindView(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @BindView(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @BindView(R.id.collect_layout)
    FrameLayout collectLayout;
    @BindView(R.id.img_btn_comment_publish)
    RelativeLayout imgBtnCommentPublish;
    @BindView(R.id.comment_list_layout)
    LinearLayout comment_list_layout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.details_content)
    TextView details_content;
    @BindView(R.id.video_item_flag)
    TypefaceTextView video_item_flag;
    @BindView(R.id.videoplayer_title)
    TextView videoplayer_title;
    @BindView(R.id.flag_layout)
    RelativeLayout flag_layout;
    @BindView(R.id.see_count)
    TypefaceTextView see_count;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.video_create_time)
    TypefaceTextView video_create_time;
    @BindView(R.id.tv_detailed_comment_num)
    TypefaceTextView tv_detailed_comment_num;
    @BindView(R.id.listview_related)
    NonScrollListView listview_related;
    @BindView(R.id.related_parent_layout)
    LinearLayout related_parent_layout;
    @BindView(R.id.splite_line_big2)
    View splite_line_big2;
    @BindView(R.id.splite_line_big)
    View splite_line_big;
    @BindView(R.id.related_tv_nodata)
    TypefaceTextView related_tv_nodata;
    @BindView(R.id.related_tv)
    TypefaceTextView related_tv;
    @BindView(R.id.related_framelayout)
    FrameLayout related_framelayout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.like_count)
    TypefaceTextView like_count;
    @BindView(R.id.img_great_nor)
    ImageView img_great_nor;
    @BindView(R.id.img_cancel_great)
    ImageView img_cancel_great;
    @BindView(R.id.dianzan_tv)
    TypefaceTextViewInCircle dianzan_tv;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tv_no_data;
    @BindView(R.id.comment_fragment_container)
    FrameLayout comment_fragment_container;
    @BindView(R.id.v_comment_content)
    View vCommentContent;
    @BindView(R.id.adv_bottom_layout)
    LinearLayout adv_bottom_layout;
    @BindView(R.id.tv_news_item_title)
    TypefaceTextViewInCircle tv_news_item_title;
    @BindView(R.id.tv_news_item_title_ad)
    TypefaceTextView tv_news_item_title_ad;
    @BindView(R.id.img_news_item_image)
    ImageView img_news_item_image;
    @BindView(R.id.news_list_ad_par_lay)
    LinearLayout news_list_ad_par_lay;
    @BindView(R.id.bottom_progress_bar)
    SeekBar bottom_progress_bar;
    @BindView(R.id.splite_line_big1)
    View splite_line_big1;
    @BindView(R.id.nodata_layout)
    RelativeLayout nodata_layout;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.videoplayer_editor)
    TypefaceTextView videoplayer_editor;
    @BindView(R.id.video_source)
    TextView video_source;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.video_top_layout)
    RelativeLayout video_top_layout;
    @BindView(R.id.video_top_bg)
    ImageView video_top_bg;
    @BindView(R.id.controller_stop_play2)
    ImageButton controller_stop_play2;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.share_line_layout)
    LinearLayout share_line_layout;
    @BindView(R.id.share_btn_layout)
    LinearLayout share_btn_layout;
    @BindView(R.id.commit_tv)
    TypefaceTextView commit_tv;
    @BindView(R.id.not_data_layout)
    FrameLayout not_data_layout;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.great_layout)
    RelativeLayout great_layout;
    @BindView(R.id.loading_bg)
    RelativeLayout loading_bg;
    @BindView(R.id.img_bj)
    ImageView img_bj;
    @BindView(R.id.img_bj2)
    ImageView img_bj2;
    @BindView(R.id.attachement_parent_layout)
    LinearLayout attachement_parent_layout;
    @BindView(R.id.attachement_splite_view)
    View attachement_splite_view;
    @BindView(R.id.attchments_list)
    NonScrollListView attchments_list;
    @BindView(R.id.see_progress)
    TextView see_progress;

    /**
     * Article keys; Bundle.getInt gives 0 for a missing key, so a launch without news_id asks for
     * article 0 and shares and stores that id.
     */
    private int newsId;
    private int columnId;
    /**
     * Kept as text: "2" stays unless the extras give a non-empty article_type. It is also the
     * favourite record's data type and the share dialog's target type.
     */
    private String articleType = "2";
    /**
     * These start as empty strings, not null, so showArticle and the emptiness checks in initData
     * work before any data arrives; valueOf keeps them non-null afterwards.
     */
    private String title = "";
    private String videoUrl = "";
    private String cover = "";
    private String sharePic = "";
    private String publishTime = "";
    private String countClick = "";
    private String countPraise = "";
    private String summary = "";
    /**
     * The first running advert from the article reply. It stays null until one is found, and the
     * advert row click and openAdvert need it non-null.
     */
    private AdvBean adv;

    @Override
    protected void handleBundle(Bundle extras) {
        newsId = extras.getInt("news_id");
        columnId = extras.getInt("column_id");
        // An empty or missing article_type keeps the default "2".
        articleType = StringUtils.isEmpty(extras.getString("article_type")) ? articleType : extras.getString("article_type");
        title = valueOf(extras.getString("news_title"));
        videoUrl = valueOf(extras.getString("liveVidoUrl"));
        cover = valueOf(extras.getString("pic1"));
        sharePic = valueOf(extras.getString("share_pic"));
        publishTime = valueOf(extras.getString("publishTime"));
        countClick = valueOf(extras.getString("countClick"));
        // Read with get rather than getString, so a number stored under this key becomes text too;
        // getString would give null for a non-string value.
        countPraise = valueOf(extras.get("countPraise"));
        // The comment box and list read these from the same extras.
        extras.putInt("newsid", newsId);
        extras.putInt("sourceType", 0);
        // A type that isNumeric rejects falls back to 2; for "5" the comment parts get 5.
        extras.putInt("articleType", StringUtils.isNumeric(articleType) ? Integer.parseInt(articleType) : 2);
        extras.putString("topic", title);
        extras.putBoolean("showSubmitFrame", false);
    }

    /**
     * Turns null, and anything whose text is "null", into an empty string, so a JSON null shows as
     * nothing. For example, 12 becomes "12" and null becomes "".
     */
    private static String valueOf(Object value) {
        return value == null || "null".equals(String.valueOf(value)) ? "" : String.valueOf(value);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_details_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        nfProgressBar.setIndicatorColor(dialogColor);
        // The buttons start from the praise and favourite state stored on the device for this
        // article, keyed by the id as text, before any request is made.
        showCollectBtn(CollectStatusHelper.getInstance().isCollected(newsId + ""));
        showPraiseBtn(PriseManager.getInstance().isPrised(newsId + ""));
        news_list_ad_par_lay.setVisibility(View.GONE);
        // This first draw uses only the extras; initData draws again when the article arrives.
        showArticle();
        CommentListFragment comments = new CommentListFragment();
        comments.setArguments(commitBundle);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved, where commit would throw, at the cost of the fragment possibly missing after a
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.comment_fragment_container, comments).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        // Hidden again in both onSuccess and onFail.
        nfProgressBar.setVisibility(View.VISIBLE);
        // The session id from the common parameters becomes part of the article URL.
        String sid = ApiUrls.buildCommonParams().get("sid");
        ApiClient.getInstance().getRequest(ApiUrls.getArticleUrl(newsId, columnId, sid), new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                HashMap article = JSON.parseObject((String) response, HashMap.class);
                // Nothing is written to the views once the activity is finishing, but hideLoading
                // still runs.
                if (article != null && !isFinishing()) {
                    // The extras win: each field comes from the reply only while it is still
                    // empty, so a title passed in at launch is kept.
                    if (StringUtils.isEmpty(title)) {
                        title = valueOf(article.get("title"));
                    }
                    if (StringUtils.isEmpty(publishTime)) {
                        publishTime = valueOf(article.get("publishTime"));
                    }
                    // The abstract comes only from the reply; an absent key gives "", which hides
                    // the text.
                    summary = valueOf(article.get("abstract"));
                    if (StringUtils.isEmpty(videoUrl)) {
                        // The reply names this field videoUrl, whereas the extras name it
                        // liveVidoUrl.
                        videoUrl = valueOf(article.get("videoUrl"));
                    }
                    if (StringUtils.isEmpty(cover)) {
                        cover = valueOf(article.get("pic1"));
                    }
                    if (StringUtils.isEmpty(countClick)) {
                        countClick = valueOf(article.get("countClick"));
                    }
                    // The untyped adv value is written back to JSON and parsed into typed AdvBean
                    // objects.
                    List<AdvBean> advs = JSON.parseArray(JSON.toJSONString(article.get("adv")), AdvBean.class);
                    // Stops at the first advert still running, because adv is then non-null. With
                    // three adverts of which only the second is running, adv becomes the second
                    // and the third is never checked. When none is running, adv stays null. After
                    // a retry, an advert found on the earlier load is kept and the loop does not
                    // run.
                    for (int i = 0; advs != null && i < advs.size() && adv == null; i++) {
                        // The first advert still running, as the gallery keeps only those.
                        adv = ReaderHelper.isEndTimeAfterNow(advs.get(i).endTime) ? advs.get(i) : null;
                    }
                    // Without a running advert the row stays hidden, as initView left it.
                    if (adv != null) {
                        tv_news_item_title.setText(adv.title);
                        Glide.with(VideoDetailsActivity.this).load(adv.imgUrl).into(img_news_item_image);
                        news_list_ad_par_lay.setVisibility(View.VISIBLE);
                    }
                    showArticle();
                }
                hideLoading();
            }

            @Override
            public void onFail(Object message) {
                hideLoading();
                // The error view shows only when the extras gave no title; otherwise the page
                // keeps showing what the extras gave.
                if (StringUtils.isEmpty(title)) {
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both run as soon as the request is sent, not on its reply, so they happen even when the
        // request fails.
        commitJifenUserBehavior(newsId);
        markReadStatus(newsId);
    }

    private void showArticle() {
        // Only sets views from the fields, so it can run any number of times.
        videoplayer_title.setText(title);
        video_create_time.setText(publishTime);
        see_count.setText(countClick);
        like_count.setText(countPraise);
        details_content.setText(summary);
        details_content.setVisibility(StringUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        // An empty cover leaves the top image as it was.
        if (!StringUtils.isEmpty(cover)) {
            Glide.with(this).load(cover).into(video_top_bg);
        }
    }

    private void share() {
        // For newsId 12 and columnId 3 this is the base URL followed by
        // "/detailsvd/12_3_hyrb.html".
        String link = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + newsId + "_" + columnId + "_hyrb.html";
        // The dialog is built once, with the values current at the first share, and later shares
        // reuse it. Its picture is share_pic when given, otherwise the cover.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, title, columnId, "", summary, "0",
                    articleType, StringUtils.isEmpty(sharePic) ? cover : sharePic, link, newsId + "", newsId + "", null, null);
            shareAlertDialog.showShareDialog(this, false, 2);
            shareAlertDialog.setTargetType(articleType);
        }
        shareAlertDialog.showDialog();
    }

    public void onViewClicked(View view) {
        // Each branch goes by the id of the clicked view; ids not listed here do nothing.
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.controller_stop_play2 || id == R.id.video_top_layout) {
            // Does nothing while no video URL is known, for example before the article arrives
            // when the extras had no liveVidoUrl.
            if (!StringUtils.isEmpty(videoUrl)) {
                startActivity(new Intent(this, VideoBraviZoViewActivity.class).putExtra("url", videoUrl));
            }
        } else if (id == R.id.img_btn_comment_publish) {
            showCommentComit(false);
            // The dialog opens only when it exists after showCommentComit.
            if (mMyBottomSheetDialog != null) {
                mMyBottomSheetDialog.showDialog();
            }
        } else if (id == R.id.img_btn_commont_viewer) {
            // Scrolls to the comment list's top, which getTop measures within the list's parent.
            scrollview.smoothScrollTo(0, comment_list_layout.getTop());
        } else if (id == R.id.layout_error) {
            // A retry hides the error and sends the article request again.
            layoutError.setVisibility(View.GONE);
            initData();
        } else if (id == R.id.img_btn_detail_share || id == R.id.btn_share_wechat || id == R.id.btn_share_wechatmoments
                || id == R.id.btn_share_qq || id == R.id.btn_share_sina) {
            share();
        } else if (id == R.id.like_count || id == R.id.img_great_nor) {
            praise();
        } else if (id == R.id.img_cancel_great) {
            // Tapping the already-praised image only shows a toast.
            ToastUtils.show(getResources().getString(R.string.had_prise));
        } else if (id == R.id.img_btn_detail_collect || id == R.id.img_btn_detail_collect_cancle) {
            // Favouriting needs a login; otherwise a login helper is created, and this code does
            // not retry the favourite afterwards.
            if (UserAccountManager.loggedIn) {
                // true for the add button, false for the cancel button.
                collect(id == R.id.img_btn_detail_collect);
            } else {
                new OneKeyLoginHelper2(this, mContext, null);
            }
        } else if (id == R.id.news_list_ad_par_lay && adv != null) {
            openAdvert();
        }
    }

    /**
     * Exactly one of the two praise images is visible.
     */
    private void showPraiseBtn(boolean praised) {
        img_great_nor.setVisibility(praised ? View.GONE : View.VISIBLE);
        img_cancel_great.setVisibility(praised ? View.VISIBLE : View.GONE);
    }

    private void showCollectBtn(boolean collected) {
        imgBtnDetailCollect.setVisibility(collected ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(collected ? View.VISIBLE : View.GONE);
    }

    private void praise() {
        // The local record is checked first, so an article praised before sends no second report.
        if (PriseManager.getInstance().isPrised(newsId + "")) {
            ToastUtils.show(getResources().getString(R.string.had_prise));
            return;
        }
        // Event type "2" is a praise; the other arguments are the same fixed values collect sends.
        EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new DataCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse result) {
                // A failed result stops here and shows its message, unless that message contains
                // the text checked for, in which case it falls through as a praise. A null result
                // also falls through and counts as a praise.
                if (result != null && !result.isSuccess() && (StringUtils.isNullOrEmpty(result.getMsg()) || !result.getMsg().contains("重复互动"))) {
                    ToastUtils.show(result.getMsg());
                    return;
                }
                PriseManager.getInstance().savePrise(mContext, newsId + "");
                // The count goes up by one from the known value, or becomes 1 when the known value
                // is not numeric, and a reply count above zero wins. For example, "41" with a
                // reply count of 0 gives "42", while a reply count of 50 gives "50".
                int count = StringUtils.isNumeric(countPraise) ? Integer.parseInt(countPraise) + 1 : 1;
                countPraise = String.valueOf(result != null && result.getCountPraise() > 0 ? result.getCountPraise() : count);
                like_count.setText(countPraise);
                showPraiseBtn(true);
                ToastUtils.show(getResources().getString(R.string.prise_sucess));
            }

            // A failed request leaves the count and buttons unchanged and shows no message.
            @Override
            public void onFail(EventResponse message) {
            }
        });
    }

    /** eventType 6 collects, 7 cancels. */
    private void collect(final boolean add) {
        EventReporter.getInstance().reportEvent(newsId + "", "0", add ? "6" : "7", "0", new DataCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse result) {
                // The local record changes only on a successful reply.
                boolean done = result != null && result.isSuccess();
                if (done && add) {
                    // kept on the device too, where CollectStatusHelper looks it up
                    ContentValues values = new ContentValues();
                    values.put(CollectColumns.TITLE, title);
                    values.put(CollectColumns.ABSTRACT, summary);
                    values.put(CollectColumns.ICON, cover);
                    values.put(CollectColumns.NEWS_ID, newsId + "");
                    values.put(CollectColumns.COLUMN_ID, columnId + "");
                    values.put(CollectColumns.DATA_TYPE, articleType);
                    getContentResolver().insert(CollectProvider.CONTENT_URI, values);
                } else if (done) {
                    // Cancelling removes every local row with this news id.
                    getContentResolver().delete(CollectProvider.CONTENT_URI, CollectColumns.NEWS_ID + " = ?", new String[]{newsId + ""});
                }
                // After an add, the cancel button shows only on success. After a cancel, the add
                // button shows on success, and the cancel button stays on failure.
                showCollectBtn(add ? done : !done);
                // Success shows collect_success for an add and collect_cancle for a cancel; any
                // failure shows collect_fail.
                ToastUtils.show(getResources().getString(add ? (done ? R.string.collect_success : R.string.collect_fail) : (done ? R.string.collect_cancle : R.string.collect_fail)));
            }

            @Override
            public void onFail(EventResponse message) {
                // A failed request shows a toast but leaves the buttons as they were.
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }
        });
    }

    /** As a list's advert row opens it: adLinkType 1 its link, 2 the article it names. */
    private void openAdvert() {
        // A link advert with an empty contentUrl, or any adLinkType other than 1 or 2, opens
        // nothing.
        if (adv.adLinkType == 1 && !StringUtils.isEmpty(adv.contentUrl)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("fileID", String.valueOf(adv.advID));
            map.put("title", adv.title);
            map.put("contentUrl", adv.contentUrl);
            map.put("sharePic", adv.sharePic);
            NavigationHelper.openNewsLink(this, map, "8", null);
        } else if (adv.adLinkType == 2) {
            Bundle bundle = new Bundle();
            // Article types 6 and 3 take the linked id as id, and type 20 takes it as aid;
            // otherwise articleID fills the slot. For type 20, id is articleID and aid is
            // articleLinkID.
            bundle.putInt("id", (adv.adArticleType == 6 || adv.adArticleType == 3) ? adv.articleLinkID : adv.articleID);
            bundle.putInt("aid", adv.adArticleType == 20 ? adv.articleLinkID : adv.articleID);
            bundle.putString("ti", adv.title);
            bundle.putInt("ty", adv.adArticleType);
            bundle.putString("link", adv.contentUrl);
            // getActivityFromLinkType picks the screen from this bundle; a null intent means no
            // screen fits, and nothing opens.
            Intent intent = getActivityFromLinkType(bundle);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void showLoading() {
        nfProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        nfProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        hideLoading();
        // Unlike showError and showException, which only stop the loading indicator, this also
        // shows the error view that a tap can retry.
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }

    @Override
    public void showException(String msg) {
        hideLoading();
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * Network changes are ignored on this page.
     */
    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}

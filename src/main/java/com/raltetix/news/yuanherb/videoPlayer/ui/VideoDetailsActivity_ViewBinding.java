/*
 * Connects a VideoDetailsActivity to the views of its inflated layout and later disconnects them.
 * The constructor looks up each required view by resource id in the source view and stores it in a
 * field of the activity. For sixteen of those views it also installs a debouncing click listener
 * that forwards to the activity's single onViewClicked handler, and keeps the view in a private
 * field of its own. The expected order is one construction followed by at most one unbind. Unbind
 * nulls the activity's view fields, then removes the sixteen listeners so neither side keeps the
 * other reachable.
 */
package com.raltetix.news.yuanherb.videoPlayer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.NonScrollListView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all of these bindings through one
 * unbind call; the activity fields written here cannot be private, because this class assigns them
 * directly from outside the activity.
 */
public class VideoDetailsActivity_ViewBinding
        implements Unbinder {
    /**
     * Holds the bound activity between construction and unbind; unbind treats null here as the
     * sign that the bindings were already released.
     */
    private VideoDetailsActivity activity;

    /**
     * Each of these sixteen fields keeps one clickable view whose listener the constructor set, so
     * unbind can clear that listener; they duplicate the activity's own fields because unbind has
     * already nulled the activity's copies by the time it clears listeners.
     */
    private View wechatMomentsShareView;
    private View wechatShareView;
    private View qqShareView;
    private View sinaShareView;
    private View commontViewerView;
    private View detailShareView;
    private View detailCollectView;
    private View detailCollectCancelView;
    private View commentPublishView;
    private View errorLayoutView;
    private View likeCountView;
    private View greatNorView;
    private View cancelGreatView;
    private View newsListAdView;
    private View stopPlay2View;
    private View backView;

    /**
     * Precondition: source is the root of a layout that contains every id named below, each of the
     * type passed to the lookup. A missing id or a wrong type makes ButterKnife's Utils throw
     * IllegalStateException, with a message naming the field from the description string; the
     * activity then keeps the fields assigned before the throw and the rest stay unset.
     */
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target, View source) {
        // Stored before any lookup so that unbind, after a successful construction, finds a
        // non-null activity; the anonymous listeners below capture the target parameter directly
        // instead of reading this field.
        this.activity = target;

        // Clickable views use a two-step pattern: findRequiredView returns a plain View, castView
        // then checks it against the field's type, and the untyped reference is kept for the
        // listener. For example, if btn_share_wechatmoments were a FrameLayout in the layout,
        // castView would throw because a FrameLayout is not a LinearLayout.
        View btnShareWechatmomentsView = Utils.findRequiredView(source, R.id.btn_share_wechatmoments, "field 'btn_share_wechatmoments' and method 'onViewClicked'");
        target.btn_share_wechatmoments = Utils.castView(btnShareWechatmomentsView, R.id.btn_share_wechatmoments, "field 'btn_share_wechatmoments'", LinearLayout.class);
        wechatMomentsShareView = btnShareWechatmomentsView;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives after an earlier
        // one and before the main thread re-enables clicks, so a quick double tap reaches
        // onViewClicked once.
        btnShareWechatmomentsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Share, collect, like, comment, error, ad, playback and back views all call this
                // same method; it receives the clicked view, so it can tell the sources apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        // Non-clickable views use findRequiredViewAsType, which does the lookup and the type check
        // in one call; no extra reference is kept, because unbind has no listener to remove from
        // them.
        target.wechatmoments_img = Utils.findRequiredViewAsType(source, R.id.wechatmoments_img, "field 'wechatmoments_img'", ImageView.class);
        View btnShareWechatView = Utils.findRequiredView(source, R.id.btn_share_wechat, "field 'btn_share_wechat' and method 'onViewClicked'");
        target.btn_share_wechat = Utils.castView(btnShareWechatView, R.id.btn_share_wechat, "field 'btn_share_wechat'", LinearLayout.class);
        wechatShareView = btnShareWechatView;
        btnShareWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.wechat_img = Utils.findRequiredViewAsType(source, R.id.wechat_img, "field 'wechat_img'", ImageView.class);
        // The QQ and Sina share buttons follow the same pattern as the two WeChat buttons, each
        // paired with an icon image that is bound without a listener.
        View btnShareQqView = Utils.findRequiredView(source, R.id.btn_share_qq, "field 'btn_share_qq' and method 'onViewClicked'");
        target.btn_share_qq = Utils.castView(btnShareQqView, R.id.btn_share_qq, "field 'btn_share_qq'", LinearLayout.class);
        qqShareView = btnShareQqView;
        btnShareQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.qq_img = Utils.findRequiredViewAsType(source, R.id.qq_img, "field 'qq_img'", ImageView.class);
        View btnShareSinaView = Utils.findRequiredView(source, R.id.btn_share_sina, "field 'btn_share_sina' and method 'onViewClicked'");
        target.btn_share_sina = Utils.castView(btnShareSinaView, R.id.btn_share_sina, "field 'btn_share_sina'", LinearLayout.class);
        sinaShareView = btnShareSinaView;
        btnShareSinaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sina_img = Utils.findRequiredViewAsType(source, R.id.sina_img, "field 'sina_img'", ImageView.class);
        // The comment viewer is bound as a FrameLayout, while the neighbouring share and collect
        // controls use LinearLayout and ImageButton. Each layout element must be that class or a
        // subclass of it, or castView throws.
        View imgBtnCommontViewerView = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onViewClicked'");
        target.imgBtnCommontViewer = Utils.castView(imgBtnCommontViewerView, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", FrameLayout.class);
        commontViewerView = imgBtnCommontViewerView;
        imgBtnCommontViewerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View imgBtnDetailShareView = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onViewClicked'");
        target.imgBtnDetailShare = Utils.castView(imgBtnDetailShareView, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", LinearLayout.class);
        detailShareView = imgBtnDetailShareView;
        imgBtnDetailShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Collect and collect-cancel are two separate ImageButtons, each with its own listener and
        // its own reference for unbind; both ids must be present in the layout at bind time.
        View imgBtnDetailCollectView = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onViewClicked'");
        target.imgBtnDetailCollect = Utils.castView(imgBtnDetailCollectView, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect'", ImageButton.class);
        detailCollectView = imgBtnDetailCollectView;
        imgBtnDetailCollectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View imgBtnDetailCollectCancleView = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onViewClicked'");
        target.imgBtnDetailCollectCancle = Utils.castView(imgBtnDetailCollectCancleView, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'", ImageButton.class);
        detailCollectCancelView = imgBtnDetailCollectCancleView;
        imgBtnDetailCollectCancleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // collectLayout is looked up but gets no listener, so this binder keeps no reference to
        // it.
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", FrameLayout.class);
        View imgBtnCommentPublishView = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onViewClicked'");
        target.imgBtnCommentPublish = Utils.castView(imgBtnCommentPublishView, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish'", RelativeLayout.class);
        commentPublishView = imgBtnCommentPublishView;
        imgBtnCommentPublishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three are plain typed lookups; nfProgressBar comes from the avloadingprogressbar
        // id, so the field name and the id differ.
        target.comment_list_layout = Utils.findRequiredViewAsType(source, R.id.comment_list_layout, "field 'comment_list_layout'", LinearLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // The error layout itself is made clickable, so a tap anywhere on that area forwards to
        // onViewClicked in the same way the buttons do.
        View layoutErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(layoutErrorView, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        errorLayoutView = layoutErrorView;
        layoutErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.details_content = Utils.findRequiredViewAsType(source, R.id.details_content, "field 'details_content'", TextView.class);
        target.video_item_flag = Utils.findRequiredViewAsType(source, R.id.video_item_flag, "field 'video_item_flag'", TypefaceTextView.class);
        target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
        target.flag_layout = Utils.findRequiredViewAsType(source, R.id.flag_layout, "field 'flag_layout'", RelativeLayout.class);
        target.see_count = Utils.findRequiredViewAsType(source, R.id.see_count, "field 'see_count'", TypefaceTextView.class);
        // findRequiredView without a type is used for separator views held in plain View fields;
        // any view class is accepted.
        target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
        target.video_create_time = Utils.findRequiredViewAsType(source, R.id.video_create_time, "field 'video_create_time'", TypefaceTextView.class);
        target.tv_detailed_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_detailed_comment_num, "field 'tv_detailed_comment_num'", TypefaceTextView.class);
        target.listview_related = Utils.findRequiredViewAsType(source, R.id.listview_related, "field 'listview_related'", NonScrollListView.class);
        target.related_parent_layout = Utils.findRequiredViewAsType(source, R.id.related_parent_layout, "field 'related_parent_layout'", LinearLayout.class);
        target.splite_line_big2 = Utils.findRequiredView(source, R.id.splite_line_big2, "field 'splite_line_big2'");
        target.splite_line_big = Utils.findRequiredView(source, R.id.splite_line_big, "field 'splite_line_big'");
        target.related_tv_nodata = Utils.findRequiredViewAsType(source, R.id.related_tv_nodata, "field 'related_tv_nodata'", TypefaceTextView.class);
        target.related_tv = Utils.findRequiredViewAsType(source, R.id.related_tv, "field 'related_tv'", TypefaceTextView.class);
        target.related_framelayout = Utils.findRequiredViewAsType(source, R.id.related_framelayout, "field 'related_framelayout'", FrameLayout.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        // This local variable has the same name as the binder field, so the field has to be
        // written through this on the assignment below.
        View likeCountView = Utils.findRequiredView(source, R.id.like_count, "field 'like_count' and method 'onViewClicked'");
        target.like_count = Utils.castView(likeCountView, R.id.like_count, "field 'like_count'", TypefaceTextView.class);
        // Without this, the statement would assign the local to itself and leave the field null,
        // and unbind would then throw NullPointerException when it clears the like-count listener.
        this.likeCountView = likeCountView;
        likeCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // img_great_nor and img_cancel_great are separate clickable images bound like the share
        // buttons; onViewClicked receives whichever one was tapped.
        View imgGreatNorView = Utils.findRequiredView(source, R.id.img_great_nor, "field 'img_great_nor' and method 'onViewClicked'");
        target.img_great_nor = Utils.castView(imgGreatNorView, R.id.img_great_nor, "field 'img_great_nor'", ImageView.class);
        greatNorView = imgGreatNorView;
        imgGreatNorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View imgCancelGreatView = Utils.findRequiredView(source, R.id.img_cancel_great, "field 'img_cancel_great' and method 'onViewClicked'");
        target.img_cancel_great = Utils.castView(imgCancelGreatView, R.id.img_cancel_great, "field 'img_cancel_great'", ImageView.class);
        cancelGreatView = imgCancelGreatView;
        imgCancelGreatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // dianzan_tv and tv_news_item_title are declared as TypefaceTextViewInCircle rather than
        // the TypefaceTextView used for most text fields; the layout element must be that class or
        // a subclass for the cast to pass.
        target.dianzan_tv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzan_tv'", TypefaceTextViewInCircle.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TypefaceTextView.class);
        target.comment_fragment_container = Utils.findRequiredViewAsType(source, R.id.comment_fragment_container, "field 'comment_fragment_container'", FrameLayout.class);
        target.vCommentContent = Utils.findRequiredView(source, R.id.v_comment_content, "field 'vCommentContent'");
        target.adv_bottom_layout = Utils.findRequiredViewAsType(source, R.id.adv_bottom_layout, "field 'adv_bottom_layout'", LinearLayout.class);
        target.tv_news_item_title = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tv_news_item_title'", TypefaceTextViewInCircle.class);
        target.tv_news_item_title_ad = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title_ad, "field 'tv_news_item_title_ad'", TypefaceTextView.class);
        target.img_news_item_image = Utils.findRequiredViewAsType(source, R.id.img_news_item_image, "field 'img_news_item_image'", ImageView.class);
        // Only the ad's parent layout gets a listener from this binder; the ad title and image
        // bound just above are plain fields.
        View newsListAdParLayView = Utils.findRequiredView(source, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay' and method 'onViewClicked'");
        target.news_list_ad_par_lay = Utils.castView(newsListAdParLayView, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay'", LinearLayout.class);
        newsListAdView = newsListAdParLayView;
        newsListAdParLayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bottom_progress_bar is bound as a SeekBar so the activity can use SeekBar methods on it;
        // no listener is attached here.
        target.bottom_progress_bar = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar, "field 'bottom_progress_bar'", SeekBar.class);
        target.splite_line_big1 = Utils.findRequiredView(source, R.id.splite_line_big1, "field 'splite_line_big1'");
        target.nodata_layout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", RelativeLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.videoplayer_editor = Utils.findRequiredViewAsType(source, R.id.videoplayer_editor, "field 'videoplayer_editor'", TypefaceTextView.class);
        target.video_source = Utils.findRequiredViewAsType(source, R.id.video_source, "field 'video_source'", TextView.class);
        // ratio_framelayout and the player and top layouts are bound only as typed fields, with no
        // listener attached.
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
        target.video_top_bg = Utils.findRequiredViewAsType(source, R.id.video_top_bg, "field 'video_top_bg'", ImageView.class);
        // The stop/play control is an ImageButton that forwards its clicks to onViewClicked like
        // the other clickable views.
        View controllerStopPlay2View = Utils.findRequiredView(source, R.id.controller_stop_play2, "field 'controller_stop_play2' and method 'onViewClicked'");
        target.controller_stop_play2 = Utils.castView(controllerStopPlay2View, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
        stopPlay2View = controllerStopPlay2View;
        controllerStopPlay2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back image is the last clickable view bound; its listener and reference are also the
        // last ones released in unbind.
        View imgBackView = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(imgBackView, R.id.img_back, "field 'img_back'", ImageView.class);
        backView = imgBackView;
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The share rows, loading background, background images and attachment section are plain
        // typed lookups; attchments_list is a NonScrollListView, like listview_related.
        target.share_line_layout = Utils.findRequiredViewAsType(source, R.id.share_line_layout, "field 'share_line_layout'", LinearLayout.class);
        target.share_btn_layout = Utils.findRequiredViewAsType(source, R.id.share_btn_layout, "field 'share_btn_layout'", LinearLayout.class);
        target.commit_tv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commit_tv'", TypefaceTextView.class);
        target.not_data_layout = Utils.findRequiredViewAsType(source, R.id.not_data_layout, "field 'not_data_layout'", FrameLayout.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
        target.pip_hint = Utils.findRequiredViewAsType(source, R.id.pip_hint, "field 'pip_hint'", TextView.class);
        target.great_layout = Utils.findRequiredViewAsType(source, R.id.great_layout, "field 'great_layout'", RelativeLayout.class);
        target.loading_bg = Utils.findRequiredViewAsType(source, R.id.loading_bg, "field 'loading_bg'", RelativeLayout.class);
        target.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
        target.img_bj2 = Utils.findRequiredViewAsType(source, R.id.img_bj2, "field 'img_bj2'", ImageView.class);
        target.attachement_parent_layout = Utils.findRequiredViewAsType(source, R.id.attachement_parent_layout, "field 'attachement_parent_layout'", LinearLayout.class);
        target.attachement_splite_view = Utils.findRequiredView(source, R.id.attachement_splite_view, "field 'attachement_splite_view'");
        target.attchments_list = Utils.findRequiredViewAsType(source, R.id.attchments_list, "field 'attchments_list'", NonScrollListView.class);
        // This is the last lookup; reaching the end of the constructor means every required id
        // resolved, so all sixteen stored views are non-null when unbind uses them.
        target.see_progress = Utils.findRequiredViewAsType(source, R.id.see_progress, "field 'see_progress'", TextView.class);
    }

    /**
     * Releases the bindings; only the first call after construction succeeds, and any later call
     * throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared at once while the local is still used to
        // null the activity's fields.
        VideoDetailsActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a second unbind fails at the null check above even if
        // this call stops partway.
        this.activity = null;

        // The activity's view fields are nulled so the activity no longer holds the layout's views
        // after unbind.
        target.btn_share_wechatmoments = null;
        target.wechatmoments_img = null;
        target.btn_share_wechat = null;
        target.wechat_img = null;
        target.btn_share_qq = null;
        target.qq_img = null;
        target.btn_share_sina = null;
        target.sina_img = null;
        target.imgBtnCommontViewer = null;
        target.imgBtnDetailShare = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnDetailCollectCancle = null;
        target.collectLayout = null;
        target.imgBtnCommentPublish = null;
        target.comment_list_layout = null;
        target.nfProgressBar = null;
        target.bottom_layout = null;
        target.layoutError = null;
        target.errorIv = null;
        target.details_content = null;
        target.video_item_flag = null;
        target.videoplayer_title = null;
        target.flag_layout = null;
        target.see_count = null;
        target.splite_line = null;
        target.video_create_time = null;
        target.tv_detailed_comment_num = null;
        target.listview_related = null;
        target.related_parent_layout = null;
        target.splite_line_big2 = null;
        target.splite_line_big = null;
        target.related_tv_nodata = null;
        target.related_tv = null;
        target.related_framelayout = null;
        target.scrollview = null;
        target.like_count = null;
        target.img_great_nor = null;
        target.img_cancel_great = null;
        target.dianzan_tv = null;
        target.iv_no_data = null;
        target.tv_no_data = null;
        target.comment_fragment_container = null;
        target.vCommentContent = null;
        target.adv_bottom_layout = null;
        target.tv_news_item_title = null;
        target.tv_news_item_title_ad = null;
        target.img_news_item_image = null;
        target.news_list_ad_par_lay = null;
        target.bottom_progress_bar = null;
        target.splite_line_big1 = null;
        target.nodata_layout = null;
        target.view_error_tv = null;
        target.videoplayer_editor = null;
        target.video_source = null;
        target.ratio_framelayout = null;
        target.player_layout = null;
        target.video_top_layout = null;
        target.video_top_bg = null;
        target.controller_stop_play2 = null;
        target.img_back = null;
        target.share_line_layout = null;
        target.share_btn_layout = null;
        target.commit_tv = null;
        target.not_data_layout = null;
        target.top_layout = null;
        target.pip_hint = null;
        target.great_layout = null;
        target.loading_bg = null;
        target.img_bj = null;
        target.img_bj2 = null;
        target.attachement_parent_layout = null;
        target.attachement_splite_view = null;
        target.attchments_list = null;
        target.see_progress = null;

        // Listeners are removed from the views themselves because each anonymous listener holds
        // the target activity; left in place, they would keep the activity reachable from any view
        // that outlives this binding. Each stored reference is nulled right after its listener is
        // cleared.
        wechatMomentsShareView.setOnClickListener(null);
        wechatMomentsShareView = null;
        wechatShareView.setOnClickListener(null);
        wechatShareView = null;
        qqShareView.setOnClickListener(null);
        qqShareView = null;
        sinaShareView.setOnClickListener(null);
        sinaShareView = null;
        commontViewerView.setOnClickListener(null);
        commontViewerView = null;
        detailShareView.setOnClickListener(null);
        detailShareView = null;
        detailCollectView.setOnClickListener(null);
        detailCollectView = null;
        detailCollectCancelView.setOnClickListener(null);
        detailCollectCancelView = null;
        commentPublishView.setOnClickListener(null);
        commentPublishView = null;
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
        likeCountView.setOnClickListener(null);
        likeCountView = null;
        greatNorView.setOnClickListener(null);
        greatNorView = null;
        cancelGreatView.setOnClickListener(null);
        cancelGreatView = null;
        newsListAdView.setOnClickListener(null);
        newsListAdView = null;
        stopPlay2View.setOnClickListener(null);
        stopPlay2View = null;
        // Final release: after this line the binder holds no reference to the activity or to any
        // of its views.
        backView.setOnClickListener(null);
        backView = null;
    }
}

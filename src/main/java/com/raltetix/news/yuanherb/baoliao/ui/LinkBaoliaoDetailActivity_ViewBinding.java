/*
 * Connects a LinkBaoliaoDetailActivity to its inflated layout. The constructor finds each needed
 * view under the source root, casts it and stores it in a field of the activity. Fourteen
 * clickable views get listeners that all forward to the activity's single onClick(View), and each
 * of those views is also kept in a private field here so unbind can detach it. The constructor
 * runs once after the layout exists, and unbind runs at most once after that: it nulls all 29
 * activity fields the constructor set and removes all 14 listeners.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkBaoliaoDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null in unbind, which is how a repeat call is detected.
     */
    private LinkBaoliaoDetailActivity target;
    /**
     * Views that carry a click listener, held only so unbind can detach them. Each anonymous
     * listener captures target, so a listener left attached would keep the activity reachable from
     * its view.
     */
    private View viewLayoutError;
    private View viewLldetailBack;
    private View viewImgBtnDetailShare;
    private View viewImgBtnDetailCollect;
    private View viewImgBtnDetailCollectCancle;
    private View viewImgBtnCommentPublish;
    private View viewImgBtnCommontViewer;
    private View viewImgDetailPraise;
    private View viewImgDetailPraiseCancle;
    private View viewImgRightShare;
    private View viewIconIvVoice;
    private View viewImgLeftNavagationBack;
    private View viewVoiceLayoutController;
    private View viewVoiceLayoutControllerPlayPause;

    /**
     * Any lookup whose id is absent from source, or whose view is not of the named class, throws.
     * Fields and listeners set before that point stay in place, and no binding is returned. The
     * quoted strings only name the field or method in that exception's message.
     */
    public LinkBaoliaoDetailActivity_ViewBinding(final LinkBaoliaoDetailActivity target, View source) {
        this.target = target;
        // These are plain fields: each is found and cast in one call, with no listener. Field
        // names need not match ids; for example, mLayoutNewDetal takes R.id.fl_web_view and
        // nfProgressBar takes R.id.avloadingprogressbar.
        target.comment_parent_layout = Utils.findRequiredViewAsType(source, R.id.comment_parent_layout, "field 'comment_parent_layout'", LinearLayout.class);
        target.praise_layout = Utils.findRequiredViewAsType(source, R.id.praise_layout, "field 'praise_layout'", RelativeLayout.class);
        target.collect_parent_layout = Utils.findRequiredViewAsType(source, R.id.collect_parent_layout, "field 'collect_parent_layout'", FrameLayout.class);
        target.fullVieoLayout = Utils.findRequiredViewAsType(source, R.id.fullVieoLayout, "field 'fullVieoLayout'", RelativeLayout.class);
        target.content_botom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'content_botom'", LinearLayout.class);
        target.mLayoutNewDetal = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'mLayoutNewDetal'", FrameLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // A view that is both a field and a click source is found untyped first. The same View is
        // needed twice: castView puts it into the field, and it also receives the listener.
        View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        this.viewLayoutError = view;
        // DebouncingOnClickListener ignores clicks that follow a previous one too quickly and then
        // calls doClick. Every listener in this class calls the same target.onClick, so that
        // method has to tell the sources apart from the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layoutPraise'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.lldetail_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view2, R.id.lldetail_back, "field 'backBtn'", LinearLayout.class);
        this.viewLldetailBack = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view3, R.id.img_btn_detail_share, "field 'shareBtn'", ImageButton.class);
        this.viewImgBtnDetailShare = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.img_btn_detail_collect, "field 'collectBtn' and method 'onClick'");
        target.collectBtn = Utils.castView(view4, R.id.img_btn_detail_collect, "field 'collectBtn'", ImageButton.class);
        this.viewImgBtnDetailCollect = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn' and method 'onClick'");
        target.collectCancleBtn = Utils.castView(view5, R.id.img_btn_detail_collect_cancle, "field 'collectCancleBtn'", ImageButton.class);
        this.viewImgBtnDetailCollectCancle = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.img_btn_comment_publish, "field 'commontBtn' and method 'onClick'");
        target.commontBtn = Utils.castView(view6, R.id.img_btn_comment_publish, "field 'commontBtn'", ImageButton.class);
        this.viewImgBtnCommentPublish = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = Utils.castView(view7, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer'", ImageButton.class);
        this.viewImgBtnCommontViewer = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.img_detail_praise, "field 'praiseBtn' and method 'onClick'");
        target.praiseBtn = Utils.castView(view8, R.id.img_detail_praise, "field 'praiseBtn'", ImageButton.class);
        this.viewImgDetailPraise = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn' and method 'onClick'");
        target.praiseCancleBtn = Utils.castView(view9, R.id.img_detail_praise_cancle, "field 'praiseCancleBtn'", ImageButton.class);
        this.viewImgDetailPraiseCancle = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // img_right_share and iconVoice are cast to ImageView, while the other icon buttons are
        // ImageButton. The layout must declare matching types at these ids or castView throws.
        View view10 = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
        target.img_right_share = Utils.castView(view10, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
        this.viewImgRightShare = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // praiseNumTV and commentNumTV require the app's TypefaceTextView at these ids, not a
        // plain TextView.
        target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'praiseNumTV'", TypefaceTextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_detail_bottom, "field 'layoutBottom'", RelativeLayout.class);
        target.commentNumTV = Utils.findRequiredViewAsType(source, R.id.tv_detail_comment_num, "field 'commentNumTV'", TypefaceTextView.class);
        target.share_parent_layout = Utils.findRequiredViewAsType(source, R.id.share_parent_layout, "field 'share_parent_layout'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.vLinkAndAdvDetailContent = Utils.findRequiredView(source, R.id.v_link_and_adv_detail_content, "field 'vLinkAndAdvDetailContent'");
        target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
        View view11 = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'iconVoice' and method 'onClick'");
        target.iconVoice = Utils.castView(view11, R.id.icon_iv_voice, "field 'iconVoice'", ImageView.class);
        this.viewIconIvVoice = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These voice views are plain fields with no listener. The clickable play/pause area is
        // the separate voice_layout_controller_play_pause bound at the end.
        target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
        target.voiceArticleTitle = Utils.findRequiredViewAsType(source, R.id.voice_tv_acticletitle, "field 'voiceArticleTitle'", TypefaceTextView.class);
        target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
        // The last three views only get a listener. No activity field holds them, so the message
        // names the method alone.
        View view12 = Utils.findRequiredView(source, R.id.img_left_navagation_back, "method 'onClick'");
        this.viewImgLeftNavagationBack = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
        this.viewVoiceLayoutController = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
        this.viewVoiceLayoutControllerPlayPause = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reads and clears target before anything else, so a second call throws IllegalStateException
     * instead of reaching the nulled fields below. Nulling the activity's fields stops it from
     * holding views of a torn-down layout.
     */
    @Override
    public void unbind() {
        LinkBaoliaoDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.comment_parent_layout = null;
        target.praise_layout = null;
        target.collect_parent_layout = null;
        target.fullVieoLayout = null;
        target.content_botom = null;
        target.mLayoutNewDetal = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.layoutPraise = null;
        target.backBtn = null;
        target.shareBtn = null;
        target.collectBtn = null;
        target.collectCancleBtn = null;
        target.commontBtn = null;
        target.imgBtnCommontViewer = null;
        target.praiseBtn = null;
        target.praiseCancleBtn = null;
        target.img_right_share = null;
        target.praiseNumTV = null;
        target.layoutBottom = null;
        target.commentNumTV = null;
        target.share_parent_layout = null;
        target.vLinkAndAdvDetailContent = null;
        target.layoutVoice = null;
        target.iconVoice = null;
        target.voiceBtnPlayPause = null;
        target.voiceArticleTitle = null;
        target.audioProgressBar = null;
        // Each listener is removed before its view reference is dropped, because after that this
        // object could no longer reach the view. The constructor set all of these fields, so none
        // is null when unbind runs.
        this.viewLayoutError.setOnClickListener(null);
        this.viewLayoutError = null;
        this.viewLldetailBack.setOnClickListener(null);
        this.viewLldetailBack = null;
        this.viewImgBtnDetailShare.setOnClickListener(null);
        this.viewImgBtnDetailShare = null;
        this.viewImgBtnDetailCollect.setOnClickListener(null);
        this.viewImgBtnDetailCollect = null;
        this.viewImgBtnDetailCollectCancle.setOnClickListener(null);
        this.viewImgBtnDetailCollectCancle = null;
        this.viewImgBtnCommentPublish.setOnClickListener(null);
        this.viewImgBtnCommentPublish = null;
        this.viewImgBtnCommontViewer.setOnClickListener(null);
        this.viewImgBtnCommontViewer = null;
        this.viewImgDetailPraise.setOnClickListener(null);
        this.viewImgDetailPraise = null;
        this.viewImgDetailPraiseCancle.setOnClickListener(null);
        this.viewImgDetailPraiseCancle = null;
        this.viewImgRightShare.setOnClickListener(null);
        this.viewImgRightShare = null;
        this.viewIconIvVoice.setOnClickListener(null);
        this.viewIconIvVoice = null;
        this.viewImgLeftNavagationBack.setOnClickListener(null);
        this.viewImgLeftNavagationBack = null;
        this.viewVoiceLayoutController.setOnClickListener(null);
        this.viewVoiceLayoutController = null;
        this.viewVoiceLayoutControllerPlayPause.setOnClickListener(null);
        this.viewVoiceLayoutControllerPlayPause = null;
    }
}

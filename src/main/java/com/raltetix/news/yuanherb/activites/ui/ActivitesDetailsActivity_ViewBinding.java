/*
 * Connects ActivitesDetailsActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each view by id under source and writes it into the activity's
 * package-visible fields. Seven of the views get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and those views are also kept in private fields. unbind then clears the
 * activity's fields and detaches those seven listeners. unbind must be called at most once after
 * construction, because a second call throws.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitesDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ActivitesDetailsActivity target;

    /**
     * These seven fields keep the clickable views so unbind can remove their listeners. Each must
     * be set in the constructor, or unbind would throw a NullPointerException.
     */
    private View viewLeftComment;

    private View viewCommentImg;

    private View viewLikeImg;

    private View viewImgCollect;

    private View viewImgCall;

    private View viewTvSignUp;

    private View viewImgRightShare;

    public ActivitesDetailsActivity_ViewBinding(final ActivitesDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout
        // or the view is not of the given class. The quoted text only names the field in that
        // error message.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", LinearLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        // Looks up the view once, then uses the same instance both as a typed field and as the
        // click target. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.left_comment, "field 'left_comment' and method 'onViewClicked'");
        target.left_comment = Utils.castView(view, R.id.left_comment, "field 'left_comment'", TextView.class);
        viewLeftComment = view;
        // The debouncing listener drops rapid repeat taps, so onViewClicked runs at most once per
        // burst. Every clickable view shares the same handler, which must branch on v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment_img, "field 'commentImg' and method 'onViewClicked'");
        target.commentImg = Utils.castView(view, R.id.comment_img, "field 'commentImg'", ImageView.class);
        viewCommentImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These counters use the custom TypefaceTextViewInCircle class. A plain TextView in the
        // layout would fail the type check at bind time.
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TypefaceTextViewInCircle.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.like_img, "field 'likeImg' and method 'onViewClicked'");
        target.likeImg = Utils.castView(view, R.id.like_img, "field 'likeImg'", ImageView.class);
        viewLikeImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TypefaceTextViewInCircle.class);
        target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
        target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        viewImgCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_call, "field 'imgCall' and method 'onViewClicked'");
        target.imgCall = Utils.castView(view, R.id.img_call, "field 'imgCall'", ImageView.class);
        viewImgCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
        target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
        viewTvSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, so any view type is accepted for this id.
        target.collect_right_line = Utils.findRequiredView(source, R.id.collect_right_line, "field 'collect_right_line'");
        // This view only gets a click listener and no activity field, which is why unbind clears
        // only its listener.
        view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onViewClicked'");
        viewImgRightShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field and nulls it before clearing, so a second call finds null and throws
        // instead of nulling fields on a stale target.
        ActivitesDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to the view tree so the views are not kept alive
        // after unbinding. Any use of these fields after unbind gets null.
        target.loadingView = null;
        target.toorbar_back_lay = null;
        target.frameLayout = null;
        target.layoutError = null;
        target.errorIv = null;
        target.bottom_layout = null;
        target.left_comment = null;
        target.view_error_tv = null;
        target.commentImg = null;
        target.commentTv = null;
        target.commentLayout = null;
        target.likeImg = null;
        target.likeTv = null;
        target.likeLayout = null;
        target.imgCollect = null;
        target.collectLayout = null;
        target.imgCall = null;
        target.callLayout = null;
        target.tv_sign_up = null;
        target.collect_right_line = null;

        // Removing the listeners drops the anonymous classes' capture of target, so the views no
        // longer hold the activity.
        viewLeftComment.setOnClickListener(null);
        viewLeftComment = null;
        viewCommentImg.setOnClickListener(null);
        viewCommentImg = null;
        viewLikeImg.setOnClickListener(null);
        viewLikeImg = null;
        viewImgCollect.setOnClickListener(null);
        viewImgCollect = null;
        viewImgCall.setOnClickListener(null);
        viewImgCall = null;
        viewTvSignUp.setOnClickListener(null);
        viewTvSignUp = null;
        viewImgRightShare.setOnClickListener(null);
        viewImgRightShare = null;
    }
}

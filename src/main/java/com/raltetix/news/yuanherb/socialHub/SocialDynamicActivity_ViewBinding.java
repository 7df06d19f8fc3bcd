/*
 * Connects SocialDynamicActivity's fields to views in its layout and forwards taps on four views
 * to its onClick. The constructor looks up each required view, casts three of them into the
 * activity's fields and keeps all four, so unbind can remove their click listeners later. unbind
 * works once: it clears the target and those fields, and a second call throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SocialDynamicActivity_ViewBinding implements Unbinder {

    private SocialDynamicActivity target;

    private View shareTvView;
    private View commentLayoutView;
    private View dianzanView;
    private View imgRightShareView;

    public SocialDynamicActivity_ViewBinding(SocialDynamicActivity target, View source) {
        this.target = target;

        // findRequiredView fails with this description when the id is missing from the layout,
        // naming the field and method that needed it.
        View shareTv = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
        target.share_tv = Utils.castView(shareTv, R.id.share_tv, "field 'share_tv'", ImageView.class);
        shareTvView = shareTv;
        // The debouncing listener ignores a tap that follows another too quickly, then passes the
        // view to onClick.
        shareTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View commentLayout = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
        target.comment_publish_layout1 = Utils.castView(commentLayout, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
        commentLayoutView = commentLayout;
        commentLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View dianzanIv = Utils.findRequiredView(source, R.id.dianzan_iv, "field 'dianzan_iv' and method 'onClick'");
        target.dianzan_iv = Utils.castView(dianzanIv, R.id.dianzan_iv, "field 'dianzan_iv'", ImageView.class);
        dianzanView = dianzanIv;
        dianzanIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // img_right_share gets no field assignment here, only its click listener.
        View imgShareView = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
        imgRightShareView = imgShareView;
        imgShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SocialDynamicActivity localTarget = target;
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means any later unbind call reaches the exception above.
        target = null;

        localTarget.share_tv = null;
        localTarget.comment_publish_layout1 = null;
        localTarget.dianzan_iv = null;

        shareTvView.setOnClickListener(null);
        shareTvView = null;
        commentLayoutView.setOnClickListener(null);
        commentLayoutView = null;
        dianzanView.setOnClickListener(null);
        dianzanView = null;
        imgRightShareView.setOnClickListener(null);
        imgRightShareView = null;
    }
}

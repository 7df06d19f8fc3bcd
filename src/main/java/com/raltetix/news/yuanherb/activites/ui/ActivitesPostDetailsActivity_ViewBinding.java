/*
 * Connects ActivitesPostDetailsActivity's fields to an inflated layout by looking up each required
 * view by id under source. Only the view with id baoliao_save gets a click handler, a
 * DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls every field it
 * set, detaches that one listener, and throws if it is called a second time.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitesPostDetailsActivity_ViewBinding implements Unbinder {
    private ActivitesPostDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener. The constructor always sets it, because
     * findRequiredView throws rather than return null.
     */
    private View viewBaoliaoSave;

    public ActivitesPostDetailsActivity_ViewBinding(final ActivitesPostDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        // Requires the custom TypefaceTextView type, so a plain TextView at this id fails with
        // IllegalStateException during binding.
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        // The layout id and the field name differ: the view with id baoliao_save is stored in
        // right_submit, and the same instance receives the click listener.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'right_submit' and method 'onViewClicked'");
        target.right_submit = Utils.castView(view, R.id.baoliao_save, "field 'right_submit'", TextView.class);
        viewBaoliaoSave = view;
        // Repeat taps within the debounce window are dropped, so a submit-style handler is not
        // entered twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a second unbind sees null and throws.
        ActivitesPostDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.right_submit = null;
        target.tv_home_title = null;
        target.img_left_navagation_back = null;
        target.toorbar_back_lay = null;

        // Detaching the listener releases the anonymous class's reference to the activity.
        viewBaoliaoSave.setOnClickListener(null);
        viewBaoliaoSave = null;
    }
}

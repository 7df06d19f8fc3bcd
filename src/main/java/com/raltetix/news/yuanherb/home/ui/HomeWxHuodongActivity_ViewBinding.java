/*
 * Connects the views of HomeWxHuodongActivity to its fields by resource id and routes both toolbar
 * buttons to its onClick. The constructor must run after the layout is inflated, since every
 * lookup is required and fails if a view is missing. unbind reverses the work by clearing the
 * fields and click listeners, and throws if it is called a second time.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeWxHuodongActivity_ViewBinding implements Unbinder {

    private HomeWxHuodongActivity target;
    private View backView;
    private View submitView;

    public HomeWxHuodongActivity_ViewBinding(final HomeWxHuodongActivity target, View source) {
        this.target = target;

        // findRequiredView throws with this description when the id is absent, so layout and
        // fields must stay in step.
        View view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
        this.backView = view;
        // A debouncing listener drops repeated clicks that arrive too quickly, so each burst
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);

        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
        target.imgRightSubmit = Utils.castView(view2, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
        this.submitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        final HomeWxHuodongActivity target = this.target;
        // Clearing target first marks the binding as used, making any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeftNavagationBack = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.flWebView = null;
        target.imgRightSubmit = null;

        // The click views are kept only so their listeners can be removed, which frees the
        // captured activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}

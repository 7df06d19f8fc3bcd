/*
 * Binds SubRankingLinkDetailsActivity's views from a layout root and sends clicks on the error
 * layout and the back icon to the activity's onClick. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the activity. Each listener is a
 * DebouncingOnClickListener whose doClick forwards the clicked view, so onClick tells the two
 * apart by id. unbind may run only once: it clears the target first, nulls all five view fields,
 * and then removes both listeners. A second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SubRankingLinkDetailsActivity_ViewBinding implements Unbinder {
    private SubRankingLinkDetailsActivity target;

    /**
     * Kept only so that unbind can remove the click listeners set in the constructor.
     */
    private View layoutErrorView;
    private View navigationBackView;

    public SubRankingLinkDetailsActivity_ViewBinding(final SubRankingLinkDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        // The view is fetched untyped first, because it both fills layoutError and receives a
        // click listener.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // A debouncing listener drops a click that arrives right after another one, before onClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
        target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        navigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubRankingLinkDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flWebView = null;
        target.nfProgressBar = null;
        target.layoutError = null;
        target.errorIv = null;
        target.img_left_navagation_back = null;

        // Listeners are removed after the fields are cleared; these two references stay valid
        // because they are held here and not on the activity.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
    }
}

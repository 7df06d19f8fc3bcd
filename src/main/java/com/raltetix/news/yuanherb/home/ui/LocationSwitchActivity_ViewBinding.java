/*
 * Looks up the activity's grid, loading indicator and error views in the layout and routes clicks
 * on the error layout to onViewClicked, which retries the load. It keeps the error layout view so
 * that unbind can remove its listener after it nulls the activity's fields; unbind may run only
 * once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class LocationSwitchActivity_ViewBinding implements Unbinder {
    private LocationSwitchActivity target;

    private View layoutErrorView;

    public LocationSwitchActivity_ViewBinding(final LocationSwitchActivity target, View source) {
        this.target = target;

        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        // The error layout is looked up as a plain View and then cast, because it serves as both a
        // field and a click source; the failure message names both.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // ButterKnife's debouncing listener filters repeated clicks in quick succession before it
        // calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LocationSwitchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;

        // Removing the listener stops the view from holding a reference to the activity through
        // this binding.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}

/*
 * Binds ReadHistoryFragment's annotated view fields to views in an inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to the field's type, failing if a
 * view is missing or has another type. unbind nulls the same five fields and can succeed only
 * once.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
    private ReadHistoryFragment target;

    public ReadHistoryFragment_ViewBinding(ReadHistoryFragment target, View source) {
        this.target = target;
        target.newsListFragment = Utils.findRequiredViewAsType(source, R.id.listview, "field 'newsListFragment'", ListViewOfNews.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'tvNoData'", TextView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'ivNoData'", ImageView.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        ReadHistoryFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the fragment no longer holds the views after unbinding.
        target.newsListFragment = null;
        target.tvNoData = null;
        target.layout_error = null;
        target.ivNoData = null;
        target.avloadingprogressbar = null;
    }
}

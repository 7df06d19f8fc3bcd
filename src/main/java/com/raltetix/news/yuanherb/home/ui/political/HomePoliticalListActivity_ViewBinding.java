/*
 * Connects HomePoliticalListActivity's view fields to its layout: the constructor looks up each
 * required view by id, checks its type and assigns it, and unbind clears them all and drops the
 * target.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePoliticalListActivity_ViewBinding implements Unbinder {
    private HomePoliticalListActivity target;

    public HomePoliticalListActivity_ViewBinding(HomePoliticalListActivity target, View source) {
        this.target = target;

        // Lookups throw if a view is missing or has the wrong type, and the message names the
        // field.
        target.lvHomePoliticalNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'", ListViewOfNews.class);
        target.tvAreaPolitical = Utils.findRequiredViewAsType(source, R.id.tv_area_political, "field 'tvAreaPolitical'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        HomePoliticalListActivity target = this.target;
        // Unbinding twice throws, because the target is set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvHomePoliticalNewlist = null;
        target.tvAreaPolitical = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.contentInitProgressbar = null;
    }
}

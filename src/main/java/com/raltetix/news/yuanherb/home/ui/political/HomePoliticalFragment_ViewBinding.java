/*
 * Connects HomePoliticalFragment's view fields to the inflated layout. The constructor looks up
 * each required view by id in source, checks its type and assigns it to the matching fragment
 * field. unbind clears every field along with the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePoliticalFragment_ViewBinding implements Unbinder {
    private HomePoliticalFragment target;

    public HomePoliticalFragment_ViewBinding(HomePoliticalFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout or holds a view of
        // another type; the field name string is used in that error.
        target.tvAreaPolitical = Utils.findRequiredViewAsType(source, R.id.tv_area_political, "field 'tvAreaPolitical'", TextView.class);
        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomePoliticalFragment target = this.target;
        // The target reference is cleared first, so this check rejects any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAreaPolitical = null;
        target.btnRefresh = null;
        target.layoutError = null;
        target.list_layout = null;
        target.view_error_tv = null;
        target.errorIv = null;
        target.contentInitProgressbar = null;
        target.recyclerView = null;
    }
}

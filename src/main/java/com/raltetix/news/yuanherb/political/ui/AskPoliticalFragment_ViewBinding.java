/*
 * Butter Knife binder for AskPoliticalFragment. The constructor looks up each @BindView id inside
 * the inflated source view and writes the view into the matching fragment field, and unbind clears
 * those fields again. The pair brackets the fragment's use of its views: bind before any field
 * access, unbind once the view goes away.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalFragment_ViewBinding implements Unbinder {
    private AskPoliticalFragment target;

    /**
     * findRequiredViewAsType throws when an id is absent from source or has a different view type;
     * the quoted field name is used in that error message.
     */
    public AskPoliticalFragment_ViewBinding(AskPoliticalFragment target, View source) {
        this.target = target;

        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", ImageView.class);
        target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
        target.group_parent_layout = Utils.findRequiredViewAsType(source, R.id.group_parent_layout, "field 'group_parent_layout'", LinearLayout.class);
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        // The layout id comment_list fills the field lvPolitical, so the field name and the layout
        // id differ.
        target.lvPolitical = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvPolitical'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);

    }

    @Override
    public void unbind() {
        AskPoliticalFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder drops its fragment reference before clearing the fields, so it keeps nothing
        // alive after unbinding.
        this.target = null;

        target.avloadingprogressbar = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.political_group_layout = null;
        target.btn_search = null;
        target.tv_political_detail_i_take = null;
        target.group_parent_layout = null;
        target.top_scroll_view = null;
        target.lvPolitical = null;
        target.refreshLayout = null;
        target.header_view = null;
    }
}

/*
 * Binds ReporterListFragment's @BindView fields to the views in an inflated layout and clears them
 * again. The constructor looks up each view by id and casts it to its field's type, failing if one
 * is missing. unbind nulls the same fields and can run only once.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ReporterListFragment_ViewBinding implements Unbinder {

    private ReporterListFragment fragment;

    /**
     * The view must be the inflated fragment_reporter_layout root, since all five ids are looked
     * up under it.
     */
    public ReporterListFragment_ViewBinding(ReporterListFragment fragment, View view) {
        this.fragment = fragment;
        // The description string names the field in the error that is thrown when the view is
        // missing or has the wrong type.
        fragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.header_view = Utils.findRequiredViewAsType(view, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        fragment.layout_error = Utils.findRequiredViewAsType(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        fragment.view_error_tv = Utils.findRequiredViewAsType(view, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {

        // A null fragment reference here means unbind already ran, so a second call throws instead
        // of silently passing.
        ReporterListFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so any later unbind call reaches the throw above.
        this.fragment = null;
        // The fragment must not use these fields after this point, since every bound view is now
        // null.
        fragment.refreshLayout = null;
        fragment.header_view = null;
        fragment.recyclerView = null;

        fragment.layout_error = null;
        fragment.view_error_tv = null;

    }


}

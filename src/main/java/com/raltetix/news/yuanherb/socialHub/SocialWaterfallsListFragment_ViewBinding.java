/*
 * Assigns each bound view field of the fragment from the inflated source and routes add_icon
 * clicks to onViewClicked; unbind reverses both. Every lookup fails with an exception if an id is
 * missing or its view has the wrong type. add_icon is also stored here so its click listener can
 * be removed after the fragment's fields are cleared. unbind works once per binding and throws on
 * a second call.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class SocialWaterfallsListFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also serves as the marker that bindings are already cleared.
     */
    private SocialWaterfallsListFragment target;

    /**
     * Held separately so unbind can still detach the click listener after target.add_icon is
     * nulled.
     */
    private View addIconView;

    public SocialWaterfallsListFragment_ViewBinding(final SocialWaterfallsListFragment target, View source) {
        this.target = target;

        View view;
		target.loadingView = Utils.findRequiredViewAsType(source,
                R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.error_layout = Utils.findRequiredViewAsType(source,
                R.id.error_layout, "field 'error_layout'", LinearLayout.class);
        // Fetched as a plain View first because it serves both the field and the click binding;
        // castView then checks its type.
        view = Utils.findRequiredView(source, R.id.add_icon,
                "field 'add_icon' and method 'onViewClicked'");
        target.add_icon = Utils.castView(view, R.id.add_icon,
                "field 'add_icon'", ImageView.class);
        addIconView = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so a burst
        // of clicks reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.my_list_error_layout = Utils.findRequiredViewAsType(source,
                R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
        target.my_list_error_icon = Utils.findRequiredViewAsType(source,
                R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
        target.my_list_error_tv = Utils.findRequiredViewAsType(source,
                R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
        target.my_list_top_tv = Utils.findRequiredViewAsType(source,
                R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.comment_list, "field 'recyclerView'", XRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view,
                "field 'header_view'", ClassicsHeader.class);
    }


    @Override
    public void unbind() {
        // Copied to a local so the check and the clearing of this.target work on the same
        // reference.
        SocialWaterfallsListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
        target.error_layout = null;
        target.add_icon = null;
        target.my_list_error_layout = null;
        target.my_list_error_icon = null;
        target.my_list_error_tv = null;
        target.my_list_top_tv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.header_view = null;

        // Detached last, through the separately kept reference, since the fragment's own field is
        // already null.
        addIconView.setOnClickListener(null);
        addIconView = null;
    }
}

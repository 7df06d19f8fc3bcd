/*
 * Fills the four view fields of FlutterZQDetailActivity from the given root view and clears them
 * again on unbind.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FlutterZQDetailActivity_ViewBinding implements Unbinder {
    private FlutterZQDetailActivity target;

    public FlutterZQDetailActivity_ViewBinding(FlutterZQDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.flutter_details_view = Utils.findRequiredViewAsType(source, R.id.flutter_details_view, "field 'flutter_details_view'", FrameLayout.class);
        target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.nfProgressBar, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        FlutterZQDetailActivity target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flutter_details_view = null;
        target.nfProgressBar = null;
        target.parent_layout = null;
        target.view = null;
    }
}

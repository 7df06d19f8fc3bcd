/*
 * Binds LocalPoliticalActivity's grid and loading indicator fields to views in the activity's
 * layout, failing at once if either id is missing or has another type. unbind nulls both fields
 * and the target, and throws IllegalStateException if called again.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LocalPoliticalActivity_ViewBinding implements Unbinder {
    private LocalPoliticalActivity target;

    public LocalPoliticalActivity_ViewBinding(LocalPoliticalActivity target, View source) {
        this.target = target;
        target.gvHomeLocalPolitical = Utils.findRequiredViewAsType(source, R.id.gv_home_local_political, "field 'gvHomeLocalPolitical'", GridView.class);
        // The indicator view must be an AVLoadingIndicatorView for the cast to pass.
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        LocalPoliticalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.gvHomeLocalPolitical = null;
            target.avloadingprogressbar = null;
        }
    }
}

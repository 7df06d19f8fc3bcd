/*
 * Binds the toolbar and the interaction RecyclerView into MyInteractionActivity, failing at bind
 * time if either id is missing from the layout, and clears both fields on unbind.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MyInteractionActivity_ViewBinding implements Unbinder {
    private MyInteractionActivity target;

    public MyInteractionActivity_ViewBinding(MyInteractionActivity target, View source) {
        this.target = target;


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rcViewMyInteraction = Utils.findRequiredViewAsType(source, R.id.rc_view_my_interaction, "field 'rcViewMyInteraction'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyInteractionActivity target = this.target;
        // Unbinding twice throws here because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rcViewMyInteraction = null;
    }
}

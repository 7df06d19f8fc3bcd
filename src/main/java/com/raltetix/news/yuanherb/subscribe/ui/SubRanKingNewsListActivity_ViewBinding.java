/*
 * Binds the required FrameLayout from the given root view into SubRanKingNewsListActivity's field
 * by id and type. unbind clears the field and may run only once; a second call throws
 * IllegalStateException because the target was already nulled.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubRanKingNewsListActivity_ViewBinding implements Unbinder {
    private SubRanKingNewsListActivity target;

    public SubRanKingNewsListActivity_ViewBinding(SubRanKingNewsListActivity target, View source) {
        this.target = target;

        target.layout_newslist_content = Utils.findRequiredViewAsType(source, R.id.layout_newslist_content, "field 'layout_newslist_content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SubRanKingNewsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_newslist_content = null;
    }
}

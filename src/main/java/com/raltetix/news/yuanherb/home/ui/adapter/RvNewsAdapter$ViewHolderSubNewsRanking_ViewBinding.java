/*
 * Binds five views of the item view into a ViewHolderSubNewsRanking: the title TypefaceButton, the
 * list_layout SubNewsVerticalList, the see_ranking layout and text, and viewNomalLine. unbind
 * nulls those five fields and drops the holder reference.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSubNewsRanking target;

    public RvNewsAdapter$ViewHolderSubNewsRanking_ViewBinding(RvNewsAdapter.ViewHolderSubNewsRanking target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        // list_layout is looked up as the custom SubNewsVerticalList class, so the layout must
        // declare that class for this id.
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
        target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        // viewNomalLine is bound as a plain View with no class check.
        target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSubNewsRanking target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same order they were bound.
        target.title = null;
        target.list_layout = null;
        target.see_ranking_layout = null;
        target.see_ranking_list = null;
        target.viewNomalLine = null;
    }
}

/*
 * Binds a news ranking row into SubAdapter.ViewHolderSubNewsRanking: a title button, a
 * SubNewsVerticalList, a see-ranking layout with its text, and a divider view. The fields are
 * filled at construction and nulled by a single unbind; a second unbind throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class SubAdapter$ViewHolderSubNewsRanking_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSubNewsRanking target;

    public SubAdapter$ViewHolderSubNewsRanking_ViewBinding(SubAdapter.ViewHolderSubNewsRanking target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        // The list is looked up as SubNewsVerticalList, so the row layout must hold that class, or
        // a subclass of it, under list_layout.
        target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", SubNewsVerticalList.class);
        target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        // Only the divider's presence is checked; it is stored as a plain View without a cast.
        target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderSubNewsRanking target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.list_layout = null;
            target.see_ranking_layout = null;
            target.see_ranking_list = null;
            target.viewNomalLine = null;
        }
    }
}

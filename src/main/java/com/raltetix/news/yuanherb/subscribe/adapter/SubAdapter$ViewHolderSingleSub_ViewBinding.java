/*
 * Binds three views of a single subscription row, a RoundImageView, a TypefaceTextView and a
 * RelativeLayout, into SubAdapter.ViewHolderSingleSub. unbind nulls them again and may run only
 * once.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class SubAdapter$ViewHolderSingleSub_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSingleSub target;

    public SubAdapter$ViewHolderSingleSub_ViewBinding(SubAdapter.ViewHolderSingleSub target, View source) {
        this.target = target;

        target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", RoundImageView.class);
        // The field name singleSubTv differs from its id item_single_sub_title_tv. The quoted text
        // names the field, so a failed lookup reports singleSubTv rather than the id.
        target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
        target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderSingleSub target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.itemSingleSubTitleCiv = null;
            target.singleSubTv = null;
            target.singleSubMore = null;
        }
    }
}

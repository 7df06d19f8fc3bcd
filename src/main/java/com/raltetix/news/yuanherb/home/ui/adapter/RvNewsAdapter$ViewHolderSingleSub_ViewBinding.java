/*
 * Binds three views from the item view into a ViewHolderSingleSub: an ImageView, a
 * TypefaceTextView and a RelativeLayout. unbind nulls all three and drops the holder reference.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderSingleSub_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSingleSub target;

    public RvNewsAdapter$ViewHolderSingleSub_ViewBinding(RvNewsAdapter.ViewHolderSingleSub target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // quoted field name appears in that message.
        target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", ImageView.class);
        target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
        target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSingleSub target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemSingleSubTitleCiv = null;
        target.singleSubTv = null;
        target.singleSubMore = null;
    }
}

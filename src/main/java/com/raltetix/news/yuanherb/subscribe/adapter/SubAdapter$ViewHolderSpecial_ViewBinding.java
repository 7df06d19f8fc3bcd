/*
 * Binds three TextViews and an ImageView of a special row into SubAdapter.ViewHolderSpecial, and
 * nulls all four on a single unbind.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubAdapter$ViewHolderSpecial_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSpecial target;

    public SubAdapter$ViewHolderSpecial_ViewBinding(SubAdapter.ViewHolderSpecial target, View source) {
        this.target = target;

        // Every id here except img_bj begins with news_special_item. All four views are required,
        // so a special layout missing any of them fails when the holder is created.
        target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
        target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
        target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
        target.imgBj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderSpecial target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvSpecialNum = null;
            target.tvSpecialTitle = null;
            target.tvSpecialMore = null;
            target.imgBj = null;
        }
    }
}

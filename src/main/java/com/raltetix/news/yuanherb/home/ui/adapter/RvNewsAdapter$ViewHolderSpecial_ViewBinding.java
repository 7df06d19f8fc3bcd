/*
 * Binds four views of the item view into a ViewHolderSpecial: three TextViews, tvSpecialNum,
 * tvSpecialTitle and tvSpecialMore, and the ImageView imgBj. unbind nulls those four fields and
 * drops the holder reference.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RvNewsAdapter$ViewHolderSpecial_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSpecial target;

    public RvNewsAdapter$ViewHolderSpecial_ViewBinding(RvNewsAdapter.ViewHolderSpecial target, View source) {
        this.target = target;

        // The ids differ from the field names, so renaming an id in the layout must be matched
        // here; a missing id throws during construction.
        target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
        target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
        target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
        target.imgBj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSpecial target = this.target;
        // A holder can be unbound once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSpecialNum = null;
        target.tvSpecialTitle = null;
        target.tvSpecialMore = null;
        target.imgBj = null;
    }
}

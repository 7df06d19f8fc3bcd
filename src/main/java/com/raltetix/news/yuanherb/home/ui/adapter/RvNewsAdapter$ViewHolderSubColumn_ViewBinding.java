/*
 * Binds the ll_gallery LinearLayout into a ViewHolderSubColumn's layoutGallery field; unbind nulls
 * it.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RvNewsAdapter$ViewHolderSubColumn_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSubColumn target;

    public RvNewsAdapter$ViewHolderSubColumn_ViewBinding(RvNewsAdapter.ViewHolderSubColumn target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the item layout has no ll_gallery or that view is not a
        // LinearLayout.
        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSubColumn target = this.target;
        // A repeated unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}

/*
 * Binds the LinearLayout with id ll_gallery from the item view into the holder's layoutGallery;
 * unbind clears that field and drops the holder.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RvNewsAdapter$ViewHolderSingleSpecial_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSingleSpecial target;

    public RvNewsAdapter$ViewHolderSingleSpecial_ViewBinding(RvNewsAdapter.ViewHolderSingleSpecial target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSingleSpecial target = this.target;
        // Clearing target first makes a second unbind find it null and throw, so the bindings are
        // cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}

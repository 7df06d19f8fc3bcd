/*
 * Binds the ll_gallery LinearLayout of the item view into a ViewHolderSmallVideoSpecial's
 * layoutGallery; unbind nulls the field and the holder reference.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RvNewsAdapter$ViewHolderSmallVideoSpecial_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSmallVideoSpecial target;

    public RvNewsAdapter$ViewHolderSmallVideoSpecial_ViewBinding(RvNewsAdapter.ViewHolderSmallVideoSpecial target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSmallVideoSpecial target = this.target;
        // Target is set to null before the field is cleared, so a repeated unbind throws
        // IllegalStateException rather than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}

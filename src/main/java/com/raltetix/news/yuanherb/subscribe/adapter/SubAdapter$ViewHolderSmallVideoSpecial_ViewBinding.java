/*
 * Binds the one gallery LinearLayout of a small video special row into
 * SubAdapter.ViewHolderSmallVideoSpecial, and nulls it again on unbind.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubAdapter$ViewHolderSmallVideoSpecial_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSmallVideoSpecial target;

    public SubAdapter$ViewHolderSmallVideoSpecial_ViewBinding(SubAdapter.ViewHolderSmallVideoSpecial target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before clearing, so the null check and the field reset
        // work on one reference. A repeated unbind throws IllegalStateException.
        SubAdapter.ViewHolderSmallVideoSpecial target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutGallery = null;
        }
    }
}

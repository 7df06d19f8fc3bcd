/*
 * Binds a gallery LinearLayout and a separator view of a subscription column row into
 * SubAdapter.ViewHolderSubColumn, and clears both on a single unbind.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubAdapter$ViewHolderSubColumn_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSubColumn target;

    public SubAdapter$ViewHolderSubColumn_ViewBinding(SubAdapter.ViewHolderSubColumn target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
        // splite_line is fetched as a plain View. Only its presence under the id is checked, not
        // its class.
        target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderSubColumn target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutGallery = null;
            target.splite_line = null;
        }
    }
}

/*
 * Binds BlankFragment's error layout from the inflated view on construction and clears it on
 * unbind; the lookup fails if the layout lacks that id.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class BlankFragment_ViewBinding implements Unbinder {
    private BlankFragment target;

    public BlankFragment_ViewBinding(BlankFragment target, View source) {
        this.target = target;

        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BlankFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_error = null;
    }
}
